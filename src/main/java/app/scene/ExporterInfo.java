/*
 * Holds a scene's export settings (output rectangle, duration, frame rate and pixel size) and
 * turns them into JSON. GlobalGraph fills these fields from its exporter object and writes them
 * back through toJson.
 */
package app.scene;

import org.json.JSONException;
import org.json.JSONObject;

import geom.Bounds;

public class ExporterInfo {
    public Bounds effectRect = new Bounds(0, 0, 768, 1376);
    public long durationMillis = 0;
    public long frameRate = 24;
    public int widthPx = 768;
    public int heightPx = 0;

    public ExporterInfo() {
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        // A null rect leaves the key out, and GlobalGraph.parseExtra reads a missing key back as a
        // null rect.
        if (effectRect != null) {
            final JSONObject rect = new JSONObject();
            rect.put("minX", effectRect.left);
            rect.put("minY", effectRect.top);
            rect.put("maxX", effectRect.right);
            rect.put("maxY", effectRect.bottom);
            json.put("effectRect", rect);
        }
        json.put("durationMillis", durationMillis);
        json.put("frameRate", frameRate);
        json.put("widthPx", widthPx);
        json.put("heightPx", heightPx);

        return json;
    }

}
