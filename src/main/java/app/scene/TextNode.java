/*
 * Image node whose bitmap is rendered from its text field instead of decoded from a file, storing
 * text alongside the inherited image fields in JSON.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import geom.Bounds;

import org.json.JSONException;
import org.json.JSONObject;

/*
    文本
 */
public class TextNode extends ImageNode {
    public String text = null;

    @Override
    public String getClassName() {
        return "text";
    }

    @Override
    public void parseExtra(JSONObject jsonObject) {
        super.parseExtra(jsonObject);
        this.text = jsonObject.optString("text", "");
    }

    @Override
    public void writeExtra(JSONObject jsonObject) throws JSONException {
        super.writeExtra(jsonObject);
        try {
            jsonObject.put("text", this.text);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadResources() {
        // Empty or missing text skips the rendering and leaves only the inherited loading.
        if (text != null && text.length() != 0) {
            int texWidth, texHeight;
            texWidth = 256;
            texHeight = 32;
            // 创建bitmap
            Bitmap bmp;
            Canvas canvas;
            // Fixed 256x32 canvas in RGB_565, which has no alpha channel, so the black fill is
            // opaque and text past the edges is clipped.
            bmp = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.RGB_565);
            canvas = new Canvas(bmp);
            canvas.drawColor(Color.BLACK);
            Typeface font = Typeface.create("宋体", Typeface.BOLD);
            Paint pt = new Paint();
            pt.setColor(Color.RED);
            pt.setTypeface(font);
            pt.setTextSize(22);

            // A baseline at y 22 matches the text size of 22, so the glyphs start near the top
            // edge.
            canvas.drawText(text, 0, 22, pt);

            this.bitmap = bmp;
            bounds = new Bounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dirty = true;
        }
        // Runs afterwards, so when imageFileName is set, its loadBitmap replaces this bitmap and
        // these bounds with the decoded file.
        super.loadResources();
    }
}
