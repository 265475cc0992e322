/*
 * Builds a catalogue of collage layouts. Each addGnTemplates method appends a fixed sequence of
 * CollageTemplate objects to the caller's list. Each template wraps a list of ClipPiece polygons,
 * and every vertex comes from one of three point helpers. makePoint and makeIndexedPoint take
 * coordinates directly on a 3060-unit square; makeScaledPoint maps a 1024-unit grid onto that same
 * square, so all layouts share one coordinate space. The caller's id becomes every template's
 * group. Each method hands back its start counter after its own increments, since the int
 * parameter itself is a copy.
 */
package collage.template;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

import template.CollageTemplate;
import clip.ClipPiece;

/**
 * Holds no fields, so one instance can serve any number of add calls in any order. Every helper is
 * protected: a subclass that overrides makePoint, makeIndexedPoint or makeScaledPoint changes the
 * vertices of every template these methods build afterwards, because no vertex is created any
 * other way.
 */
public class TemplateBuilder {
    /**
     * Wraps a finished piece list as an asset-backed template. name goes to setName and assetPath
     * is used as both the icon and the image asset path. imageWidth is written to width, height and
     * spacing alike, so a caller passing 0 gets 0 for all three. group is stored as the template's
     * group; start is not used. The pieces list is kept as given, so the caller must build a fresh
     * list for every template.
     */
    protected CollageTemplate newTemplateItem(String name, String assetPath, List pieces, int group, int start, int imageWidth) {
        CollageTemplate item = new CollageTemplate();
        item.setName(name);
        item.setIconFileName(assetPath);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setWidth(imageWidth);
        item.setHeight(imageWidth);
        item.setPieces(pieces);
        item.setGroup(group);
        item.setSpacing(imageWidth);
        item.setImage(assetPath);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setScaleType(WBImageRes.FitType.TITLE);
        return item;

    }

    /**
     * Leaves (x, y) unchanged for the values used here. The 1.0f factor, the +0.5f and the cast
     * give back the same int: for example 1530 becomes 1530.5f and then truncates to 1530. For a
     * negative input the cast truncates toward zero, so -3 would come back as -2, but every
     * coordinate passed to this helper in this class lies between 0 and 3060. Unlike
     * makeIndexedPoint, it makes no setVerticalLine or setHorizontalLine call on the point.
     */
    protected LibCollagePoint makePoint(int x, int y) {
        LibCollagePoint pt = new LibCollagePoint();
        pt.setPoint(new Point((int) (x * 1.0f + 0.5f), (int) (y * 1.0f + 0.5f)));
        return pt;
    }

    /**
     * Same canvas as makePoint, but with no float round trip. The two extra ints are handed to
     * setVerticalLine and setHorizontalLine in that order. Vertices shared by neighbouring pieces usually repeat the same pair,
     * but not always. For example, (1530,1020) carries 1,1 in the top pieces of g5_16 and 2,1 in
     * its middle pieces, so copy these values with the vertex rather than deriving them.
     */
    protected LibCollagePoint makeIndexedPoint(int x, int y, int col, int row) {
        LibCollagePoint pt = new LibCollagePoint();
        pt.setPoint(new Point(x, y));
        pt.setVerticalLine(col);
        pt.setHorizontalLine(row);
        return pt;
    }

    /**
     * Maps a point on a 1024-unit grid onto the 3060-unit canvas used by makePoint. As a float,
     * 2.9882812f is 3060 / 1024 = 2.98828125, so 1024 lands on 3060, 512 on 1530, 256 on 765 and
     * 768 on 2295. Other values are rounded half up by the +0.5f and the truncating cast. For
     * example, 150 × 2.98828125 = 448.24; adding 0.5 gives 448.74, which truncates to 448.
     * Likewise 874 gives 2611.76 + 0.5, which truncates to 2612. Like makePoint, it sets no line
     * indices.
     */
    protected LibCollagePoint makeScaledPoint(int x, int y) {
        LibCollagePoint pt = new LibCollagePoint();
        pt.setPoint(new Point((int) (x * 2.9882812f + 0.5f), (int) (y * 2.9882812f + 0.5f)));
        return pt;
    }

    /**
     * Appends 24 templates, each with five pieces, to listTemplate in the fixed order below. id
     * becomes every template's group. cellWidth becomes every template's size except g5_n_0's,
     * which is 0. Every ClipPiece gets 10, cellWidth and cellHeight, except the pieces of g5_n_3,
     * which pass 0 and cellWidth twice. context is read only by the masked pieces of g5_n_0,
     * g5_n_3 and g5_n_1. It is also the one add method where every template, the last included, is
     * followed by start++.
     */
    public int addG5Templates(List listTemplate, Context context, int cellHeight, int cellWidth, int id, int start) {

        // Neither list is ever cleared. Each new piece gets a newly allocated points list, and
        // each new template a new pieces list. The previous list object has already been passed to
        // ClipPiece or newTemplateItem, so appending to it or clearing it would change exactly
        // what was handed over.
        List pieces = new ArrayList();
        List points = new ArrayList();
        // g5_14 has two top cells split at x=1530 over y 0..1020, one full-width band over y
        // 1020..2040, and two bottom cells split at x=1530 over y 2040..3060; 1020 and 2040 are
        // thirds of 3060. Each piece lists its corners top-left, top-right, bottom-right,
        // bottom-left. Only the four canvas corners use makePoint; every other vertex goes through
        // makeIndexedPoint.
        points.add(makePoint(0, 0));
        // The first extra int numbers the vertical split and the second the horizontal line. In
        // g5_14 the split at x=1530 is 1 in the top row, y=1020 is row 1 and y=2040 is row 2.
        // Vertices on the canvas border get 0 on that axis, so (3060,1020) carries 0,1 and
        // (1530,0) carries 1,0.
        points.add(makeIndexedPoint(1530, 0, 1, 0));
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        // This list is separate from the one just passed to ClipPiece, so the top-right corners do
        // not end up on the top-left piece's vertex list. The shared corners (1530,0) and
        // (1530,1020) are created again with the same index pairs instead of being reused.
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The middle band spans the full width, so its top edge runs from (0,1020) to (3060,1020)
        // with no vertex at x=1530, even though the top split ends there. Both its top vertices
        // carry row 1 and both its bottom vertices row 2; its column values are 0 because they sit
        // on the left and right borders.
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        // The bottom split reuses x=1530 but is numbered 2, not 1 like the top split, because the
        // band between them breaks it into a separate segment. So (1530,2040) carries 2,2 and
        // (1530,3060) carries 2,0. These pairs belong to the bottom row only and must not be
        // copied into the top row.
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        points.add(makeIndexedPoint(1530, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1530, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_14", "template/g5_14.png", pieces, id, start, cellWidth));
        // The counter goes up after each template, so after g5_14 it holds start + 1.
        // newTemplateItem has already been given the pre-increment value, so the first template
        // here sees the caller's own start.
        start++;
        // A new pieces list: the previous one is the object handed to g5_14's template, and adding
        // g5_1's pieces to it would give g5_14 ten pieces.
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_1 puts the full-width band on top, over y 0..1020, followed by two rows of two cells,
        // each row split at x=1530. As in g5_14, the middle-row split is column 1 and the
        // bottom-row split is column 2, because they are separate segments at the same x. So
        // (1530,2040) carries 1,2 in the middle-row pieces and 2,2 in the bottom-row pieces.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        points.add(makeIndexedPoint(1530, 2040, 1, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(1530, 2040, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        points.add(makeIndexedPoint(1530, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1530, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_1", "template/g5_1.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_2 has two columns meeting at x=1224, which is two fifths of 3060. The left column is
        // halved at y=1530; the right column is cut into thirds at y=1020 and y=2040. Row numbers
        // name lines, not heights: y=1530 is row 1, while y=1020 and y=2040 in the right column
        // are rows 2 and 3. The split x=1224 is column 1 everywhere, including (1224,3060) on the
        // bottom edge.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1224, 0, 1, 0));
        points.add(makeIndexedPoint(1224, 1530, 1, 1));
        points.add(makeIndexedPoint(0, 1530, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1530, 0, 1));
        points.add(makeIndexedPoint(1224, 1530, 1, 1));
        points.add(makeIndexedPoint(1224, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // Both right-column pieces come after the two left-column pieces, so the list runs
        // left-top, left-bottom, then right top to bottom rather than row by row. Code that walks
        // pieces by index sees this order.
        points.add(makeIndexedPoint(1224, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makeIndexedPoint(1224, 1020, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1224, 1020, 1, 2));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 3));
        points.add(makeIndexedPoint(1224, 2040, 1, 3));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1224, 2040, 1, 3));
        points.add(makeIndexedPoint(3060, 2040, 0, 3));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1224, 3060, 1, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_2", "template/g5_2.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_n_0 is four 1530-unit quadrants. Each is built with a mask image path and context, so
        // the six-argument constructor is used instead of the four-argument one. Only makePoint is
        // used here, so no vertex carries line indices. The masks are added as top-left img1,
        // bottom-left img4, top-right img2, bottom-right img3, so a mask's file number is not its
        // list position.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5_h/img1.png", context));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5_h/img4.png", context));
        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5_h/img2.png", context));
        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5_h/img3.png", context));
        points = new ArrayList();
        // The fifth rectangle spans x 622..2437 and y 764..2295, placing it over the middle of the
        // four quadrants: 622 from the left edge and 623 from the right, 764 from the top and 765
        // from the bottom. It is 1815 wide and 1531 high, so it overlaps part of every quadrant,
        // and it is the last piece in the list.
        points.add(makePoint(622, 764));
        points.add(makePoint(2437, 764));
        points.add(makePoint(2437, 2295));
        points.add(makePoint(622, 2295));

        ClipPiece pihome = new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5_h/img5.png", context);
        // Of g5_n_0's five pieces, only this overlay gets setSelectable(false); the four quadrants
        // keep whatever ClipPiece sets by default.
        pihome.setSelectable(false);
        pieces.add(pihome);
        // g5_n_0 is the only template in this class built with imageWidth 0, so its width, height
        // and spacing are 0, while every other template gets cellWidth for all three. After it the
        // counter holds start + 4.
        listTemplate.add(newTemplateItem("g5_n_0", "template/g5_n_0.png", pieces, id, start, 0));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g5_n_3 is a frame of four trapezoids around a centre square. Each trapezoid runs from
        // two canvas corners to inner corners near (934,935), (2123,935), (2123,2124) and
        // (937,2123). Unlike every other ClipPiece in this class, these pass 0 instead of 10, and
        // cellWidth in both size arguments, so cellHeight has no effect on this template.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(2123, 935));
        points.add(makePoint(934, 935));
        pieces.add(new ClipPiece(points, 0, cellWidth, cellWidth, "template/mask/5/g5_n_3/1.png", context));
        points = new ArrayList();
        // The right trapezoid, added second, lists the top-right canvas corner, the bottom-right
        // canvas corner, then its inner corners bottom first, (2123,2124) before (2122,934). This
        // keeps the same turning direction as the top piece. Its mask is 2.png.
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2123, 2124));
        points.add(makePoint(2122, 934));
        pieces.add(new ClipPiece(points, 0, cellWidth, cellWidth, "template/mask/5/g5_n_3/2.png", context));
        points = new ArrayList();
        // The bottom trapezoid is added third with mask 4.png, and the left one fourth with 5.png.
        // 3.png is kept for the centre square added last, so from the third piece on, the mask
        // number and the list position differ.
        points.add(makePoint(934, 2123));
        points.add(makePoint(2125, 2123));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 0, cellWidth, cellWidth, "template/mask/5/g5_n_3/4.png", context));
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(937, 935));
        points.add(makePoint(937, 2123));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 0, cellWidth, cellWidth, "template/mask/5/g5_n_3/5.png", context));;
        points = new ArrayList();
        // The centre square spans 689..2372 on both axes, which is wider than the roughly
        // 935..2123 opening the trapezoids leave. It therefore overlaps their inner parts by about
        // 246 units on each side. It is added last and made unselectable, like g5_n_0's overlay.
        points.add(makePoint(689, 689));
        points.add(makePoint(2372, 689));
        points.add(makePoint(2372, 2372));
        points.add(makePoint(689, 2372));
        ClipPiece clipPiece = new ClipPiece(points, 0, cellWidth, cellWidth, "template/mask/5/g5_n_3/3.png", context);
        clipPiece.setSelectable(false);
        pieces.add(clipPiece);
        listTemplate.add(newTemplateItem("g5_n_3", "template/g5_n_3.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_n_1 uses the same four 1530 quadrants as g5_n_0, with masks from g_5x and the usual
        // 10 and cellHeight arguments. The masks are added as top-left img2, bottom-left img3,
        // top-right img4, bottom-right img5. Only makePoint is used, so no index pairs are set.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5x/img2.png", context));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5x/img3.png", context));
        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5x/img4.png", context));
        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/5/g_5x/img5.png", context));
        points = new ArrayList();
        // The centre square spans 838..2222 and is exactly centred, since 838 + 2222 = 3060; its
        // side is 1384. It takes mask_circle.png from template/mask instead of a file from g_5x,
        // and it is made unselectable like g5_n_0's overlay.
        points.add(makePoint(838, 838));
        points.add(makePoint(2222, 838));
        points.add(makePoint(2222, 2222));
        points.add(makePoint(838, 2222));

        ClipPiece piExampleLower = new ClipPiece(points, 10, cellWidth, cellHeight, "template/mask/mask_circle.png", context);
        piExampleLower.setSelectable(false);
        pieces.add(piExampleLower);
        listTemplate.add(newTemplateItem("g5_n_1", "template/g5_n_1.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_n_2 is drawn on the 1024 grid: a frame of four trapezoids 256 units deep around a
        // centre square spanning 256..768. On the canvas 256 becomes 765 and 768 becomes 2295, so
        // the centre is 1530 square. There is no mask and no overlay, and the centre piece stays
        // selectable. Each trapezoid's slanted edge runs from a canvas corner to a centre corner,
        // for example (0,0) to (256,256).
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(768, 256));
        points.add(makeScaledPoint(256, 256));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The left trapezoid starts again at (0,0) and shares the diagonal (0,0)-(256,256) with
        // the top piece. Pieces here are listed top, left, right, bottom, then centre.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(256, 256));
        points.add(makeScaledPoint(256, 768));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(768, 768));
        points.add(makeScaledPoint(768, 256));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(256, 768));
        points.add(makeScaledPoint(768, 768));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(256, 256));
        points.add(makeScaledPoint(768, 256));
        points.add(makeScaledPoint(768, 768));
        points.add(makeScaledPoint(256, 768));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_n_2", "template/g5_n_2.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_10 has a full-height left column out to x=1020, then two columns, 1020..2040 and
        // 2040..3060, each halved at y=1530. The left column's right edge has only two vertices,
        // (1020,0) and (1020,3060), both column 1, although the middle column's pieces put a
        // vertex at (1020,1530) on that same edge.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makeIndexedPoint(1020, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makeIndexedPoint(2040, 0, 2, 0));
        points.add(makeIndexedPoint(2040, 1530, 2, 1));
        points.add(makeIndexedPoint(1020, 1530, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 1530, 1, 1));
        points.add(makeIndexedPoint(2040, 1530, 2, 1));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        points.add(makeIndexedPoint(1020, 3060, 1, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The right column reuses y=1530 but numbers it row 2, while the middle column calls it
        // row 1. So (2040,1530) carries 2,1 in the middle pieces and 2,2 in the right ones. Copy
        // the pair from the piece being edited, not from a neighbour at the same point.
        points.add(makeIndexedPoint(2040, 0, 2, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1530, 0, 2));
        points.add(makeIndexedPoint(2040, 1530, 2, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 1530, 2, 2));
        points.add(makeIndexedPoint(3060, 1530, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_10", "template/g5_10.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_16 has two rows of two cells split at x=1530 over y 0..2040, then a full-width bottom
        // band. The top-row split is column 1 and the middle-row split is column 2; the lines
        // y=1020 and y=2040 are rows 1 and 2.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1530, 0, 1, 0));
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(1530, 1020, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(1530, 1020, 2, 1));
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1530, 1020, 2, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(1530, 2040, 2, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The bottom band's top edge has no vertex at x=1530, so both of its top vertices carry
        // column 0, row 2. Its lower corners are canvas corners and use makePoint.
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_16", "template/g5_16.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_5 has a 2040 square at the top-left with a 1020-wide column beside it, then a bottom
        // row over y 2040..3060 cut into thirds at x=1020 and x=2040. Two different splits share
        // x=2040: the upper one is column 1 and the bottom-row one is column 3. So (2040,2040)
        // carries 1,1 in the top pieces and 3,1 in the bottom ones. Here y=2040 is row 1, not row
        // 2.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makeIndexedPoint(2040, 2040, 1, 1));
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 2040, 0, 1));
        points.add(makeIndexedPoint(2040, 2040, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        points.add(makeIndexedPoint(1020, 2040, 2, 1));
        points.add(makeIndexedPoint(1020, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 2040, 2, 1));
        points.add(makeIndexedPoint(2040, 2040, 3, 1));
        points.add(makeIndexedPoint(2040, 3060, 3, 0));
        points.add(makeIndexedPoint(1020, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 2040, 3, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2040, 3060, 3, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_5", "template/g5_5.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_6 has a 2040-wide full-height left block and a right column cut into four 765-unit
        // bands, 765 being a quarter of 3060. The band edges y=765, 1530 and 2295 are rows 1, 2
        // and 3. The block's right edge, x=2040, is column 1 all the way from (2040,0) to
        // (2040,3060), with no vertices in between on the block itself.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makeIndexedPoint(2040, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 765, 0, 1));
        points.add(makeIndexedPoint(2040, 765, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 765, 1, 1));
        points.add(makeIndexedPoint(3060, 765, 0, 1));
        points.add(makeIndexedPoint(3060, 1530, 0, 2));
        points.add(makeIndexedPoint(2040, 1530, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 1530, 1, 2));
        points.add(makeIndexedPoint(3060, 1530, 0, 2));
        points.add(makeIndexedPoint(3060, 2295, 0, 3));
        points.add(makeIndexedPoint(2040, 2295, 1, 3));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 2295, 1, 3));
        points.add(makeIndexedPoint(3060, 2295, 0, 3));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2040, 3060, 1, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_6", "template/g5_6.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_3 has a top row split at x=1020 into a square and a 2040-wide cell, a full-width
        // middle band, and a bottom row split at x=2040. The top split is column 1 and the bottom
        // split column 2, so the two outer rows mirror each other about the band.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makeIndexedPoint(1020, 1020, 1, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(1020, 1020, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        points.add(makeIndexedPoint(2040, 2040, 2, 2));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 2040, 2, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_3", "template/g5_3.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_7 has a 2040 square at the top-left, a right column halved at y=1020, and a bottom
        // row split at x=1020. Here y=2040 is row 1 and the shorter line y=1020 in the right
        // column is row 2, so (3060,2040) carries 0,1 while (3060,1020) carries 0,2. Row numbers
        // do not grow with y.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makeIndexedPoint(2040, 2040, 1, 1));
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makeIndexedPoint(2040, 1020, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 1020, 1, 2));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 1));
        points.add(makeIndexedPoint(2040, 2040, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        points.add(makeIndexedPoint(1020, 2040, 2, 1));
        points.add(makeIndexedPoint(1020, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 2040, 2, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1020, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_7", "template/g5_7.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_8 moves g5_3's band to the top: a full-width band over y 0..1020, a middle row split
        // at x=1020 (column 1), and a bottom row split at x=2040 (column 2). The rows are y=1020
        // (row 1) and y=2040 (row 2), as in g5_14.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(1020, 1020, 1, 1));
        points.add(makeIndexedPoint(1020, 2040, 1, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 1020, 1, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(1020, 2040, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        points.add(makeIndexedPoint(2040, 2040, 2, 2));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 2040, 2, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2040, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_8", "template/g5_8.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_15 has a left column over x 0..1020 split at y=2040, a top strip over y 0..1020
        // starting at x=1020 and split at x=2040, and one large block over x 1020..3060 and y
        // 1020..3060. The block is added last. Its top-left vertex (1020,1020) carries 1,2, the
        // same pair the top strip's lower-left corner uses.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makeIndexedPoint(1020, 2040, 1, 1));
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 1));
        points.add(makeIndexedPoint(1020, 2040, 1, 1));
        points.add(makeIndexedPoint(1020, 3060, 1, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 0, 1, 0));
        points.add(makeIndexedPoint(2040, 0, 2, 0));
        points.add(makeIndexedPoint(2040, 1020, 2, 2));
        points.add(makeIndexedPoint(1020, 1020, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2040, 0, 2, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makeIndexedPoint(2040, 1020, 2, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1020, 1020, 1, 2));
        points.add(makeIndexedPoint(3060, 1020, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1020, 3060, 1, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_15", "template/g5_15.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_25 uses off-grid splits: a top row over y 0..1167 split at x=1105, a left block out
        // to x=1891 below it, and a right column split at y=2113. Unlike the templates above, the
        // top-right and bottom-left canvas corners go through makeIndexedPoint with 0,0 here,
        // while (0,0) and (3060,3060) still use makePoint.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1105, 0, 1, 0));
        points.add(makeIndexedPoint(1105, 1167, 1, 1));
        points.add(makeIndexedPoint(0, 1167, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1105, 0, 1, 0));
        points.add(makeIndexedPoint(3060, 0, 0, 0));
        points.add(makeIndexedPoint(3060, 1167, 0, 1));
        points.add(makeIndexedPoint(1105, 1167, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1167, 0, 1));
        // The left block's right edge, x=1891, is column 2 and runs the full height from y=1167 to
        // 3060. The right column's pieces meet that edge at (1891,1167) and (1891,2113); only the
        // first of these is on the block's own vertex list.
        points.add(makeIndexedPoint(1891, 1167, 2, 1));
        points.add(makeIndexedPoint(1891, 3060, 2, 0));
        points.add(makeIndexedPoint(0, 3060, 0, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1891, 1167, 2, 1));
        points.add(makeIndexedPoint(3060, 1167, 0, 1));
        points.add(makeIndexedPoint(3060, 2113, 0, 2));
        points.add(makeIndexedPoint(1891, 2113, 2, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1891, 2113, 2, 2));
        points.add(makeIndexedPoint(3060, 2113, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1891, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_25", "template/g5_25.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_17 has a top band down to y=936, a middle row over y 936..2081 cut into three at
        // x=1022 and x=2055, and a bottom band. The bands are 936 and 979 high, and the middle
        // cells are 1022, 1033 and 1005 wide. The vertical splits are columns 1 and 2, and the
        // horizontal lines rows 1 and 2.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(3060, 0, 0, 0));
        points.add(makeIndexedPoint(3060, 936, 0, 1));
        points.add(makeIndexedPoint(0, 936, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 936, 0, 1));
        points.add(makeIndexedPoint(1022, 936, 1, 1));
        points.add(makeIndexedPoint(1022, 2081, 1, 2));
        points.add(makeIndexedPoint(0, 2081, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1022, 936, 1, 1));
        points.add(makeIndexedPoint(2055, 936, 2, 1));
        points.add(makeIndexedPoint(2055, 2081, 2, 2));
        points.add(makeIndexedPoint(1022, 2081, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2055, 936, 2, 1));
        points.add(makeIndexedPoint(3060, 936, 0, 1));
        points.add(makeIndexedPoint(3060, 2081, 0, 2));
        points.add(makeIndexedPoint(2055, 2081, 2, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2081, 0, 2));
        points.add(makeIndexedPoint(3060, 2081, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(0, 3060, 0, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_17", "template/g5_17.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_18 follows g5_14's pattern with slanted splits. The top row is cut along the line
        // from (1970,0) to (1689,1020), and the bottom row along (1346,2040) to (1053,3060). Both
        // ends of a slanted split carry the same column number, 1 or 2, so the number names the
        // split, not an x value.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(1970, 0, 1, 0));
        points.add(makeIndexedPoint(1689, 1020, 1, 1));
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1970, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(1689, 1020, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 1020, 0, 1));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2040, 0, 2));
        points.add(makeIndexedPoint(1346, 2040, 2, 2));
        points.add(makeIndexedPoint(1053, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1346, 2040, 2, 2));
        points.add(makeIndexedPoint(3060, 2040, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1053, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_18", "template/g5_18.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_19 tilts both horizontal lines. The upper one runs from (0,1169) to (3060,870) and
        // the lower one from (0,1932) to (3060,2230); the strip between them is cut at x=986 and
        // x=1998. Inner vertices sit on those straight lines to within about two units: for
        // example, 1169 − 299 × 986 / 3060 ≈ 1072.7, against 1073. Every vertex here carries 0 as
        // its first int, including those on the vertical cuts.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(3060, 0, 0, 0));
        points.add(makeIndexedPoint(3060, 870, 0, 1));
        points.add(makeIndexedPoint(0, 1169, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1169, 0, 1));
        points.add(makeIndexedPoint(986, 1073, 0, 1));
        points.add(makeIndexedPoint(986, 2028, 0, 2));
        points.add(makeIndexedPoint(0, 1932, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(986, 1073, 0, 1));
        points.add(makeIndexedPoint(1998, 975, 0, 1));
        points.add(makeIndexedPoint(1998, 2126, 0, 2));
        points.add(makeIndexedPoint(986, 2028, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1998, 975, 0, 1));
        points.add(makeIndexedPoint(3060, 870, 0, 1));
        points.add(makeIndexedPoint(3060, 2230, 0, 2));
        points.add(makeIndexedPoint(1998, 2126, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1932, 0, 2));
        points.add(makeIndexedPoint(3060, 2230, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(0, 3060, 0, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_19", "template/g5_19.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_20 tilts the lines the other way: the upper one goes from (0,829) to (3060,1126) and
        // the lower one from (0,2188) to (3060,1889). The middle strip is therefore 1359 high at
        // the left edge and 763 at the right, where g5_19's strip grows from 763 to 1360. Its cuts
        // are at x=1058 and x=2070, and again every first int is 0.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(3060, 0, 0, 0));
        points.add(makeIndexedPoint(3060, 1126, 0, 1));
        points.add(makeIndexedPoint(0, 829, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 829, 0, 1));
        points.add(makeIndexedPoint(1058, 933, 0, 1));
        points.add(makeIndexedPoint(1058, 2084, 0, 2));
        points.add(makeIndexedPoint(0, 2188, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1058, 933, 0, 1));
        points.add(makeIndexedPoint(2070, 1031, 0, 1));
        points.add(makeIndexedPoint(2070, 1986, 0, 2));
        points.add(makeIndexedPoint(1058, 2084, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2070, 1031, 0, 1));
        points.add(makeIndexedPoint(3060, 1126, 0, 1));
        points.add(makeIndexedPoint(3060, 1889, 0, 2));
        points.add(makeIndexedPoint(2070, 1986, 0, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2188, 0, 2));
        points.add(makeIndexedPoint(3060, 1889, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(0, 3060, 0, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_20", "template/g5_20.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_21 has two rows split at y=1551, just below the middle. The top row is cut by the
        // slanted lines (869,0)-(1060,1551) and (2184,0)-(1992,1551), columns 1 and 2, so its
        // middle piece is 1315 wide at the top and 932 at the bottom. The bottom row is cut once,
        // along (1593,1551)-(1324,3060), column 3.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(869, 0, 1, 0));
        points.add(makeIndexedPoint(1060, 1551, 1, 1));
        points.add(makeIndexedPoint(0, 1551, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(869, 0, 1, 0));
        points.add(makeIndexedPoint(2184, 0, 2, 0));
        points.add(makeIndexedPoint(1992, 1551, 2, 1));
        points.add(makeIndexedPoint(1060, 1551, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2184, 0, 2, 0));
        points.add(makeIndexedPoint(3060, 0, 0, 0));
        points.add(makeIndexedPoint(3060, 1551, 0, 1));
        points.add(makeIndexedPoint(1992, 1551, 2, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 1551, 0, 1));
        points.add(makeIndexedPoint(1593, 1551, 3, 1));
        points.add(makeIndexedPoint(1324, 3060, 3, 0));
        points.add(makeIndexedPoint(0, 3060, 0, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(1593, 1551, 3, 1));
        points.add(makeIndexedPoint(3060, 1551, 0, 1));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(1324, 3060, 3, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_21", "template/g5_21.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_22 has no indexed points. A tilted square with corners (1530,694), (2365,1530),
        // (1530,2365) and (694,1530) sits in the middle, with four pieces around it bounded by
        // cuts at about 45 degrees. For example, the cut from (2224,0) to (694,1530) moves 1530
        // along each axis. The tilted square is the third piece added, after the top-left and
        // top-right pieces.
        points.add(makePoint(0, 0));
        points.add(makePoint(2224, 0));
        points.add(makePoint(694, 1530));
        points.add(makePoint(0, 835));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2224, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 2224));
        points.add(makePoint(1530, 694));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The tilted square's corners lie on its neighbours' cut lines. For example, (1530,694) is
        // on the top-left piece's edge from (2224,0) to (694,1530), 694 units along each axis from
        // its start.
        points.add(makePoint(1530, 694));
        points.add(makePoint(2365, 1530));
        points.add(makePoint(1530, 2365));
        points.add(makePoint(694, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2365, 1530));
        points.add(makePoint(3060, 2224));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(834, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 835));
        points.add(makePoint(1530, 2365));
        points.add(makePoint(834, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_22", "template/g5_22.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_23 is a pinwheel: four rectangles turn around a centre square spanning 965..2094. The
        // left column runs down to y=2094, the top strip down to y=965 starting at x=965, the
        // right column down from y=965, and the bottom strip across to x=2094. Each rectangle is
        // therefore 965 or 966 thick, and the centre is 1129 square. x=965 and x=2094 are columns
        // 1 and 2; y=2094 and y=965 are rows 1 and 2.
        points.add(makePoint(0, 0));
        points.add(makeIndexedPoint(965, 0, 1, 0));
        points.add(makeIndexedPoint(965, 2094, 1, 1));
        points.add(makeIndexedPoint(0, 2094, 0, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(965, 0, 1, 0));
        points.add(makePoint(3060, 0));
        points.add(makeIndexedPoint(3060, 965, 0, 2));
        points.add(makeIndexedPoint(965, 965, 1, 2));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(965, 965, 1, 2));
        points.add(makeIndexedPoint(2094, 965, 2, 2));
        points.add(makeIndexedPoint(2094, 2094, 2, 1));
        points.add(makeIndexedPoint(965, 2094, 1, 1));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(2094, 965, 2, 2));
        points.add(makeIndexedPoint(3060, 965, 0, 2));
        points.add(makePoint(3060, 3060));
        points.add(makeIndexedPoint(2094, 3060, 2, 0));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeIndexedPoint(0, 2094, 0, 1));
        points.add(makeIndexedPoint(2094, 2094, 2, 1));
        points.add(makeIndexedPoint(2094, 3060, 2, 0));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_23", "template/g5_23.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g5_24 cuts the canvas along the four lines joining the edge midpoints. That leaves
        // corner triangles with 1530-unit legs and a centre diamond through (1530,0), (3060,1530),
        // (1530,3060) and (0,1530). The four corner pieces get three-vertex lists. The diamond's
        // diagonals are both 3060, so it covers half the canvas. Pieces go top-left, top-right,
        // diamond, bottom-right, bottom-left.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g5_24", "template/g5_24.png", pieces, id, start, cellWidth));
        start++;

        // Here start is the caller's value plus 24, one for each template appended above.
        return start;
    }

    /**
     * Appends 13 templates of six pieces each. Every piece uses the four-argument ClipPiece form
     * with 10, cellWidth and cellHeight, every template gets id as group and cellWidth as size,
     * and no vertex carries line indices, since only makePoint and makeScaledPoint are used.
     * context is accepted but never read, because no piece here has a mask.
     */
    public int addG6Templates(List listTemplate, Context context, int cellHeight, int cellWidth, int id, int start) {
        List pieces = new ArrayList();
        List points = new ArrayList();
        // g6_1 has three 1020-wide columns, each halved at y=1530. Pieces go column by column, top
        // then bottom, so the third piece in the list is the top of the middle column, not a
        // bottom-row cell.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1020, 1530));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(1020, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        listTemplate.add(newTemplateItem("g6_1", "template/g6_1.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_n_1, on the 1024 grid: each 512-unit quadrant loses a corner triangle at the centre,
        // leaving four five-vertex pieces around a diamond through (512,150), (874,512), (512,874)
        // and (150,512). On the canvas those corners become 1530 paired with 448 or 2612. The
        // diamond is split down x=512 into two triangles, which are added last.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(512, 150));
        points.add(makeScaledPoint(150, 512));
        points.add(makeScaledPoint(0, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(512, 150));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 512));
        points.add(makeScaledPoint(150, 512));
        points.add(makeScaledPoint(512, 874));
        points.add(makeScaledPoint(512, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(512, 1024));
        points.add(makeScaledPoint(512, 874));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // Left half of the diamond. Its first two vertices run down the split from (512,150) to
        // (512,874), and the third is the diamond's left tip, (150,512).
        points.add(makeScaledPoint(512, 150));
        points.add(makeScaledPoint(512, 874));
        points.add(makeScaledPoint(150, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 150));
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(512, 874));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_n_1", "template/g6_n_1.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_n_2 repeats g6_n_1's four corner pieces vertex for vertex. It differs only in the
        // diamond, which is split across y=512 into a top and a bottom triangle.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(512, 150));
        points.add(makeScaledPoint(150, 512));
        points.add(makeScaledPoint(0, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(512, 150));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 512));
        points.add(makeScaledPoint(150, 512));
        points.add(makeScaledPoint(512, 874));
        points.add(makeScaledPoint(512, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(512, 1024));
        points.add(makeScaledPoint(512, 874));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 150));
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(150, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(150, 512));
        points.add(makeScaledPoint(874, 512));
        points.add(makeScaledPoint(512, 874));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_n_2", "template/g6_n_2.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_2 has two 1530-wide columns and three 1020-high rows, listed row by row with left
        // before right, the opposite order to g6_1's column-by-column listing.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1530, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_2", "template/g6_2.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_6 has a top row of two 1530 cells, a middle row of three 1020 cells, and a full-width
        // bottom band from y=2040, listed top to bottom and left to right.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1530, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_6", "template/g6_6.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_3 has a 2040 square at the top-left with two 1020 cells stacked to its right, then a
        // bottom row of three 1020 cells.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_3", "template/g6_3.png", pieces, id, start, cellWidth));
        start++;
        pieces = new ArrayList();
        points = new ArrayList();
        // g6_4 has a left block 2040 wide cut into four 765-high strips, then a right column cut
        // at y=2295 into a 2295-high piece and a 765-high piece. The four left strips come first,
        // top to bottom.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(2040, 765));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_4", "template/g6_4.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_5 has full-width bands at the top and bottom, each 765 high, around two rows of two
        // 1530 cells between y=765 and y=2295.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(1530, 765));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(1530, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_5", "template/g6_5.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_7 has three 1020-high rows whose split alternates: x=2040 in the top and bottom rows
        // and x=1020 in the middle row, so the cuts form a brick-like pattern.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_7", "template/g6_7.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_8 has three 1020-high rows, each split at x=1020 into a square on the left and a
        // 2040-wide cell on the right.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_8", "template/g6_8.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_9: the left half, up to x=1530, holds a 2040-high cell over two 765-wide cells; the
        // right half holds two 765-wide cells over a 2040-high cell. Turning the layout half a
        // turn about the centre maps each half onto the other.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(765, 2040));
        points.add(makePoint(765, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 2040));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(765, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(2295, 0));
        points.add(makePoint(2295, 1020));
        points.add(makePoint(1530, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2295, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_9", "template/g6_9.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_10 has a left column of three 1020 squares. To its right is a block down to y=1836,
        // three fifths of 3060, above two cells split at x=2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1836));
        points.add(makePoint(1020, 1836));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1836));
        points.add(makePoint(2040, 1836));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1836));
        points.add(makePoint(3060, 1836));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_10", "template/g6_10.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g6_12 has three 1020-high rows whose split moves right row by row: x=1020, then 1530,
        // then 2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g6_12", "template/g6_12.png", pieces, id, start, cellWidth));
        // start is the caller's value plus 12, because no increment follows g6_12, the thirteenth
        // template.
        return start;
    }

    /**
     * Appends 11 templates of seven pieces each: three polygonal ones on the 1024 grid, then eight
     * rectangular ones. As in addG6Templates, every piece uses 10, cellWidth and cellHeight,
     * context is never read, and no vertex carries line indices.
     */
    public int addG7Templates(List listTemplate, Context context, int cellHeight, int cellWidth, int id, int start) {
        List pieces = new ArrayList();
        List points = new ArrayList();
        // g7_n_1: a hexagon with flat top and bottom edges and corners (340,225), (684,225),
        // (818,512), (684,799), (340,799) and (206,512) on the 1024 grid, ringed by four corner
        // pentagons and a trapezoid above and below. On the canvas the hexagon spans x 616..2444
        // and y 672..2388. For example, 818 × 2.98828125 = 2444.4, plus 0.5, truncates to 2444.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(302, 0));
        points.add(makeScaledPoint(340, 225));
        points.add(makeScaledPoint(206, 512));
        points.add(makeScaledPoint(0, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(302, 0));
        points.add(makeScaledPoint(722, 0));
        points.add(makeScaledPoint(684, 225));
        points.add(makeScaledPoint(340, 225));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(722, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(818, 512));
        points.add(makeScaledPoint(684, 225));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        // The hexagon is the fourth piece added, between the top-right pentagon and the
        // bottom-left one. Its six vertices use exactly the values of its neighbours' inner
        // corners.
        points.add(makeScaledPoint(340, 225));
        points.add(makeScaledPoint(684, 225));
        points.add(makeScaledPoint(818, 512));
        points.add(makeScaledPoint(684, 799));
        points.add(makeScaledPoint(340, 799));
        points.add(makeScaledPoint(206, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 512));
        points.add(makeScaledPoint(206, 512));
        points.add(makeScaledPoint(340, 799));
        points.add(makeScaledPoint(302, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(818, 512));
        points.add(makeScaledPoint(1024, 512));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(722, 1024));
        points.add(makeScaledPoint(684, 799));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(340, 799));
        points.add(makeScaledPoint(684, 799));
        points.add(makeScaledPoint(722, 1024));
        points.add(makeScaledPoint(302, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_n_1", "template/g7_n_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_n_2 keeps a hexagon in the middle but with its own values, (342,225), (684,225),
        // (809,503), (684,801), (342,801) and (212,518). Around it are a top strip, a lower band
        // and four triangles; those four are the pieces given three-vertex lists.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(582, 0));
        points.add(makeScaledPoint(684, 225));
        points.add(makeScaledPoint(0, 225));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(582, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(818, 512));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 799));
        points.add(makeScaledPoint(684, 799));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(342, 225));
        points.add(makeScaledPoint(684, 225));
        points.add(makeScaledPoint(809, 503));
        points.add(makeScaledPoint(684, 801));
        points.add(makeScaledPoint(342, 801));
        points.add(makeScaledPoint(212, 518));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(340, 799));
        points.add(makeScaledPoint(1024, 799));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(442, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(206, 512));
        points.add(makeScaledPoint(442, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 225));
        points.add(makeScaledPoint(340, 225));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_n_2", "template/g7_n_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_n_3 is g7_n_1 with x and y swapped. Its hexagon has points at the top and bottom,
        // (512,206) and (512,818), and flat sides at x=225 and x=799, so the trapezoids sit left
        // and right. Pieces are listed top-left, top-right, left, hexagon, right, bottom-left,
        // bottom-right.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(512, 206));
        points.add(makeScaledPoint(225, 340));
        points.add(makeScaledPoint(0, 302));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 302));
        points.add(makeScaledPoint(799, 340));
        points.add(makeScaledPoint(512, 206));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 302));
        points.add(makeScaledPoint(225, 340));
        points.add(makeScaledPoint(225, 684));
        points.add(makeScaledPoint(0, 722));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(225, 340));
        points.add(makeScaledPoint(512, 206));
        points.add(makeScaledPoint(799, 340));
        points.add(makeScaledPoint(799, 684));
        points.add(makeScaledPoint(512, 818));
        points.add(makeScaledPoint(225, 684));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(799, 340));
        points.add(makeScaledPoint(1024, 302));
        points.add(makeScaledPoint(1024, 722));
        points.add(makeScaledPoint(799, 684));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 722));
        points.add(makeScaledPoint(225, 684));
        points.add(makeScaledPoint(512, 819));
        points.add(makeScaledPoint(512, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(512, 818));
        points.add(makeScaledPoint(799, 684));
        points.add(makeScaledPoint(1024, 722));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(512, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_n_3", "template/g7_n_3.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_1 has two rows of three 1020 squares above a full-width bottom band from y=2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_1", "template/g7_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_2 has rows of three 1020 squares at the top and bottom, with a full-width band
        // between them over y 1020..2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_2", "template/g7_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_3 has two rows split at x=2040 into a wide cell and a narrow cell, then a bottom row
        // of three 1020 squares.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_3", "template/g7_3.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_4 has three 1020-high rows whose cuts change row by row: x=1224, then x=1530, then
        // two cuts at the thirds. 1224 is 3060 × 2 / 5, so the top row's cells are 1224 and 1836
        // wide.
        points.add(makePoint(0, 0));
        points.add(makePoint(1224, 0));
        points.add(makePoint(1224, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1224, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1224, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_4", "template/g7_4.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_5 has a left column 2040 wide cut into three 1020-high rows, and a right column cut
        // into four 765-high rows; the left pieces come first.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_5", "template/g7_5.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_6 has its top row split at x=1020, a middle row of three 1020 squares, and a bottom
        // row split at x=2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_6", "template/g7_6.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_7 has a full-height strip 765 wide on the left, then three 765-wide strips, each
        // halved at y=1530. Each strip's top and bottom pieces are added one after the other.
        points.add(makePoint(0, 0));
        points.add(makePoint(765, 0));
        points.add(makePoint(765, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(765, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(765, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(2295, 0));
        points.add(makePoint(2295, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(2295, 1530));
        points.add(makePoint(2295, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2295, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2295, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_7", "template/g7_7.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g7_8 has a left column of three 1020 squares. To its right, an upper band down to y=1836
        // is split at x=2240 and a lower band is split at x=1840, so the two right-hand cuts do
        // not line up.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2240, 0));
        points.add(makePoint(2240, 1836));
        points.add(makePoint(1020, 1836));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2240, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1836));
        points.add(makePoint(2240, 1836));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1836));
        points.add(makePoint(1840, 1836));
        points.add(makePoint(1840, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1840, 1836));
        points.add(makePoint(3060, 1836));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1840, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g7_8", "template/g7_8.png", pieces, id, start, cellWidth));
        // start is the caller's value plus 10, because g7_8, the eleventh template, is not
        // followed by an increment.
        return start;
    }

    /**
     * Appends ten templates of eight pieces each, with the same piece arguments, group and size as
     * the G6 and G7 methods. context is never read, and no vertex carries line indices.
     */
    public int addG8Templates(List listTemplate, Context context, int cellHeight, int cellWidth, int id, int start) {
        List pieces = new ArrayList();
        List points = new ArrayList();
        // g8_13 has outer columns of three 1020 squares each and a middle column of two 1530-high
        // cells. Pieces go left column, then middle, then right, each top to bottom.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(1020, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_13", "template/g8_13.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_n_1 is a tilted two-by-four grid on the 1024 grid. The column cut runs from (370,0)
        // through (430,290), (484,556) and (540,823) to (582,1024). Three row cuts run from the
        // left edge to the right edge; the first goes from y=323 at the left to y=257 at the
        // right. Pieces go row by row, left before right. On the canvas 370 becomes 1106 and 582
        // becomes 1739.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(370, 0));
        points.add(makeScaledPoint(430, 290));
        points.add(makeScaledPoint(0, 323));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(370, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 257));
        points.add(makeScaledPoint(430, 290));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 322));
        points.add(makeScaledPoint(430, 289));
        points.add(makeScaledPoint(484, 556));
        points.add(makeScaledPoint(0, 522));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(430, 289));
        points.add(makeScaledPoint(1024, 256));
        points.add(makeScaledPoint(1024, 602));
        points.add(makeScaledPoint(484, 556));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 522));
        points.add(makeScaledPoint(484, 556));
        points.add(makeScaledPoint(540, 823));
        points.add(makeScaledPoint(0, 854));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(484, 556));
        points.add(makeScaledPoint(1024, 602));
        points.add(makeScaledPoint(1024, 786));
        points.add(makeScaledPoint(540, 823));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 850));
        points.add(makeScaledPoint(540, 822));
        points.add(makeScaledPoint(582, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(540, 823));
        points.add(makeScaledPoint(1024, 786));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(582, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_n_1", "template/g8_n_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_n_2 tilts the column cut the other way, from (656,0) through (598,288), about
        // (540,556) and (488,816) to (448,1024). Its row cuts run from y=256 at the left to 316 at
        // the right, from 600 down to 516, and from 786 to 848. Pieces again go row by row, left
        // before right.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(656, 0));
        points.add(makeScaledPoint(598, 288));
        points.add(makeScaledPoint(0, 256));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(656, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 316));
        points.add(makeScaledPoint(598, 288));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 252));
        points.add(makeScaledPoint(598, 284));
        points.add(makeScaledPoint(540, 554));
        points.add(makeScaledPoint(0, 600));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(598, 288));
        points.add(makeScaledPoint(1024, 316));
        points.add(makeScaledPoint(1024, 516));
        points.add(makeScaledPoint(540, 558));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 604));
        points.add(makeScaledPoint(540, 558));
        points.add(makeScaledPoint(488, 816));
        points.add(makeScaledPoint(0, 786));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(540, 558));
        points.add(makeScaledPoint(1024, 516));
        points.add(makeScaledPoint(1024, 848));
        points.add(makeScaledPoint(488, 816));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 786));
        points.add(makeScaledPoint(488, 816));
        points.add(makeScaledPoint(448, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(488, 818));
        points.add(makeScaledPoint(1024, 850));
        points.add(makeScaledPoint(1024, 1026));
        points.add(makeScaledPoint(448, 1026));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_n_2", "template/g8_n_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_1 has a left block 2040 wide holding two stacked cells down to y=2295, cut at y=1142,
        // over a bottom row of two 1020 cells. The right column is cut into four 765-high bands.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1142));
        points.add(makePoint(0, 1142));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1142));
        points.add(makePoint(2040, 1142));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_1", "template/g8_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_2 has two 1530-wide columns, each cut into four 765-high cells, listed down the left
        // column first.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(1530, 765));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(1530, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(1530, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_2", "template/g8_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_3 has a 2040 by 1530 block at the top-left above a two-by-two grid of 1020 by 765
        // cells. The right column holds one 1530-high cell and two 765-high cells.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1020, 1530));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(1020, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_3", "template/g8_3.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_6 has rows of three 1020 squares at the top and bottom, and a middle row split at
        // x=2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_6", "template/g8_6.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_12 is laid out like g8_6 except that the middle row is split at x=1530 into two equal
        // cells.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_12", "template/g8_12.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_4 has four 765-high rows whose split alternates between x=1020 and x=2040, starting
        // with 1020 in the top row.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(1020, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(2040, 765));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1020, 1530));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(1020, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_4", "template/g8_4.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g8_5 has rows of three 1020 by 765 cells at the top and bottom, around two full-width
        // bands 765 high.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 765));
        points.add(makePoint(1020, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(1020, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g8_5", "template/g8_5.png", pieces, id, start, cellWidth));
        // start is the caller's value plus 9, because g8_5, the tenth template, is not followed by
        // an increment.
        return start;
    }

    /**
     * Appends 11 templates of nine pieces each, with the same piece arguments as the G6 to G8
     * methods. context is never read, and no vertex carries line indices.
     */
    public int addG9Templates(List listTemplate, Context context, int cellHeight, int cellWidth, int id, int start) {
        List pieces = new ArrayList();
        List points = new ArrayList();
        // g9_1 is a three-by-three grid of 1020 squares, listed row by row from the top-left.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(1020, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_1", "template/g9_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_n_1 is a three-by-three grid on the 1024 grid with tilted cuts. The column cuts lean
        // right going down, from x=290 to 412 and from 620 to 742. The row cuts run from the left
        // edge to the right, from y=390 to 288 and from 714 to 618. Pieces go row by row.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(290, 0));
        points.add(makeScaledPoint(330, 358));
        points.add(makeScaledPoint(0, 390));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(290, 0));
        points.add(makeScaledPoint(620, 0));
        points.add(makeScaledPoint(660, 322));
        points.add(makeScaledPoint(330, 358));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(616, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 288));
        points.add(makeScaledPoint(656, 324));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 388));
        points.add(makeScaledPoint(330, 356));
        points.add(makeScaledPoint(370, 678));
        points.add(makeScaledPoint(0, 714));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(330, 356));
        points.add(makeScaledPoint(660, 322));
        points.add(makeScaledPoint(696, 646));
        points.add(makeScaledPoint(370, 682));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(658, 322));
        points.add(makeScaledPoint(1024, 288));
        points.add(makeScaledPoint(1024, 618));
        points.add(makeScaledPoint(694, 648));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 710));
        points.add(makeScaledPoint(370, 676));
        points.add(makeScaledPoint(412, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(370, 678));
        points.add(makeScaledPoint(696, 646));
        points.add(makeScaledPoint(742, 1024));
        points.add(makeScaledPoint(412, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(696, 646));
        points.add(makeScaledPoint(1027, 616));
        points.add(makeScaledPoint(1027, 1024));
        points.add(makeScaledPoint(742, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_n_1", "template/g9_n_1.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_n_2 leans the other way. Its column cuts move left going down, from x=408 to 290 and
        // from 736 to 622, and its row cuts run from y=286 at the left to 382 at the right and
        // from 616 to 710.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(408, 0));
        points.add(makeScaledPoint(372, 320));
        points.add(makeScaledPoint(0, 286));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(408, 0));
        points.add(makeScaledPoint(736, 0));
        points.add(makeScaledPoint(696, 352));
        points.add(makeScaledPoint(372, 320));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(736, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 382));
        points.add(makeScaledPoint(696, 352));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 286));
        points.add(makeScaledPoint(372, 320));
        points.add(makeScaledPoint(330, 644));
        points.add(makeScaledPoint(0, 616));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(372, 320));
        points.add(makeScaledPoint(696, 352));
        points.add(makeScaledPoint(656, 678));
        points.add(makeScaledPoint(330, 644));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(696, 352));
        points.add(makeScaledPoint(1024, 382));
        points.add(makeScaledPoint(1024, 710));
        points.add(makeScaledPoint(656, 678));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 616));
        points.add(makeScaledPoint(330, 644));
        points.add(makeScaledPoint(290, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(330, 644));
        points.add(makeScaledPoint(656, 678));
        points.add(makeScaledPoint(622, 1024));
        points.add(makeScaledPoint(290, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(656, 678));
        points.add(makeScaledPoint(1024, 710));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(622, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_n_2", "template/g9_n_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_n_3 has a centre square spanning 298..722 on the 1024 grid, which is 891..2158 on the
        // canvas. It is ringed by four corner pieces and four edge trapezoids that are wider at
        // the canvas edge: the top one spans 259..762 along the top but 296..720 along the square.
        // The centre is the fifth piece added, after the right-edge piece.
        points.add(makeScaledPoint(0, 0));
        points.add(makeScaledPoint(259, 0));
        points.add(makeScaledPoint(298, 296));
        points.add(makeScaledPoint(0, 259));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(259, 0));
        points.add(makeScaledPoint(762, 0));
        points.add(makeScaledPoint(720, 298));
        points.add(makeScaledPoint(296, 298));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(758, 0));
        points.add(makeScaledPoint(1024, 0));
        points.add(makeScaledPoint(1024, 259));
        points.add(makeScaledPoint(722, 296));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(722, 298));
        points.add(makeScaledPoint(1024, 259));
        points.add(makeScaledPoint(1024, 762));
        points.add(makeScaledPoint(722, 722));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(298, 298));
        points.add(makeScaledPoint(722, 298));
        points.add(makeScaledPoint(722, 722));
        points.add(makeScaledPoint(298, 722));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 259));
        points.add(makeScaledPoint(298, 298));
        points.add(makeScaledPoint(298, 722));
        points.add(makeScaledPoint(0, 762));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(0, 762));
        points.add(makeScaledPoint(299, 722));
        points.add(makeScaledPoint(259, 1024));
        points.add(makeScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(298, 722));
        points.add(makeScaledPoint(722, 722));
        points.add(makeScaledPoint(762, 1024));
        points.add(makeScaledPoint(259, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        points = new ArrayList();
        points.add(makeScaledPoint(722, 722));
        points.add(makeScaledPoint(1024, 762));
        points.add(makeScaledPoint(1024, 1024));
        points.add(makeScaledPoint(762, 1024));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_n_3", "template/g9_n_3.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_2 has a top row of three 1020 squares, a middle row halved at x=1530, and a bottom
        // row of four 765-wide cells.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2040));
        points.add(makePoint(765, 2040));
        points.add(makePoint(765, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 2040));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(765, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 2040));
        points.add(makePoint(2295, 2040));
        points.add(makePoint(2295, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2295, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_2", "template/g9_2.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_3 has a top row halved at x=1530, 765 high. Below it is a 2040 by 1530 block beside a
        // right column cut into three 510-high cells at y=1275 and 1785 (510 is 1530 / 3). At the
        // bottom is a row of three 1020 cells.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(1530, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(2040, 765));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1275));
        points.add(makePoint(2040, 1275));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1275));
        points.add(makePoint(3060, 1275));
        points.add(makePoint(3060, 1785));
        points.add(makePoint(2040, 1785));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1785));
        points.add(makePoint(3060, 1785));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_3", "template/g9_3.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_4 has a top row of three 1020 by 765 cells. Below it, a left column is cut at y=1730
        // and a wider right block at y=1430, so the two cuts do not meet. At the bottom is a row
        // halved at x=1530.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 765));
        points.add(makePoint(1020, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(1020, 765));
        points.add(makePoint(1020, 1730));
        points.add(makePoint(0, 1730));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1730));
        points.add(makePoint(1020, 1730));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));


        points = new ArrayList();
        points.add(makePoint(1020, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1430));
        points.add(makePoint(1020, 1430));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1430));
        points.add(makePoint(3060, 1430));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(1020, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_4", "template/g9_4.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_5 has a full-height strip 612 wide, a fifth of 3060, followed by four more 612-wide
        // strips, each halved at y=1530. Each strip's pair of cells is added top then bottom.
        points.add(makePoint(0, 0));
        points.add(makePoint(612, 0));
        points.add(makePoint(612, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(612, 0));
        points.add(makePoint(1224, 0));
        points.add(makePoint(1224, 1530));
        points.add(makePoint(612, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(612, 1530));
        points.add(makePoint(1224, 1530));
        points.add(makePoint(1224, 3060));
        points.add(makePoint(612, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1224, 0));
        points.add(makePoint(1836, 0));
        points.add(makePoint(1836, 1530));
        points.add(makePoint(1224, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1224, 1530));
        points.add(makePoint(1836, 1530));
        points.add(makePoint(1836, 3060));
        points.add(makePoint(1224, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1836, 0));
        points.add(makePoint(2448, 0));
        points.add(makePoint(2448, 1530));
        points.add(makePoint(1836, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1836, 1530));
        points.add(makePoint(2448, 1530));
        points.add(makePoint(2448, 3060));
        points.add(makePoint(1836, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2448, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2448, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2448, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2448, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_5", "template/g9_5.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_7 has a 2040 by 1530 block at the top-left above a two-by-two grid of 1020 by 765
        // cells, and a right column of four 765-high bands. Compared with g8_3, the right column's
        // top cell is split in two.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1020, 1530));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(1020, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1020, 2295));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 2295));
        points.add(makePoint(2040, 2295));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_7", "template/g9_7.png", pieces, id, start, cellWidth));

        // shares its index with g9_7
        pieces = new ArrayList();
        // g9_10 is a three-by-three grid with 765-unit borders and a 1530 centre: both axes are
        // cut at 765 and 2295, and pieces go row by row.
        points = new ArrayList();
        points.add(makePoint(0, 0));
        points.add(makePoint(765, 0));
        points.add(makePoint(765, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 0));
        points.add(makePoint(2295, 0));
        points.add(makePoint(2295, 765));
        points.add(makePoint(765, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2295, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(765, 765));
        points.add(makePoint(765, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 765));
        points.add(makePoint(2295, 765));
        points.add(makePoint(2295, 2295));
        points.add(makePoint(765, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2295, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));


        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(765, 2295));
        points.add(makePoint(765, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(765, 2295));
        points.add(makePoint(2295, 2295));
        points.add(makePoint(2295, 3060));
        points.add(makePoint(765, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2295, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2295, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_10", "template/g9_10.png", pieces, id, start, cellWidth));
        start++;

        pieces = new ArrayList();
        points = new ArrayList();
        // g9_11 has a top row of three 1020 by 765 cells, then three 765-high rows, each halved at
        // x=1530.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 765));
        points.add(makePoint(0, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 765));
        points.add(makePoint(1020, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 765));
        points.add(makePoint(1530, 765));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(0, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(1530, 2295));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));


        points = new ArrayList();
        points.add(makePoint(0, 2295));
        points.add(makePoint(1530, 2295));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));

        points = new ArrayList();
        points.add(makePoint(1530, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        pieces.add(new ClipPiece(points, 10, cellWidth, cellHeight));
        listTemplate.add(newTemplateItem("g9_11", "template/g9_11.png", pieces, id, start, cellWidth));
        // start is the caller's value plus 9, one for each increment made above; the eleven
        // templates include g9_7 and g9_11, neither of which is followed by one.
        return start;
    }
}
