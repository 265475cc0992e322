package org.obvivex.lib.collagelib.template;

import android.graphics.Point;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import clip.ClipPiece;
import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import template.CollageTemplate;

/**
 * Reads a template's TemplateInfo.xml:
 * <pre>
 * &lt;template&gt;
 *   &lt;piece points="x,y x,y ..." mask="1.png" curved="true" rotatable="false"/&gt;
 * &lt;/template&gt;
 * </pre>
 * Points are on the 3060 x 3060 canvas; a point may carry two more numbers (x,y,v,h): the vertical
 * and horizontal divider it lies on. A mask is a file in the template's folder.
 */
public class TemplateXmlParser {
    public static CollageTemplate parse(InputStream in, CollageTemplate template) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        List<ClipPiece> pieces = new ArrayList<>();
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e != XmlPullParser.START_TAG || !"piece".equals(parser.getName())) {
                continue;
            }
            List<LibCollagePoint> points = new ArrayList<>();
            for (String p : parser.getAttributeValue(null, "points").trim().split("\\s+")) {
                String[] v = p.split(",");
                LibCollagePoint point = new LibCollagePoint();
                point.setPoint(new Point(Integer.parseInt(v[0]), Integer.parseInt(v[1])));
                if (v.length == 4) {
                    point.setVerticalLine(Integer.parseInt(v[2]));
                    point.setHorizontalLine(Integer.parseInt(v[3]));
                }
                points.add(point);
            }
            ClipPiece piece = new ClipPiece(points, template.getSpacing(), template.getPadding(), template.getOuterMargin());
            String mask = parser.getAttributeValue(null, "mask");
            if (mask != null) {
                String folder = template.getFolder() == null ? "" : template.getFolder();
                piece.setMaskPath(folder + mask, template.getContext());
            }
            piece.setCurved("true".equals(parser.getAttributeValue(null, "curved")));
            piece.setRotatable(!"false".equals(parser.getAttributeValue(null, "rotatable")));
            pieces.add(piece);
        }
        template.setPieces(pieces);
        return template;
    }
}
