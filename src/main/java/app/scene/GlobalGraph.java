/*
 * Acts as the root node of a scene, carrying the format version, export settings, an optional
 * background sound and the directory the scene was loaded from. setImageFileName reads a JSON file
 * into a node tree whose root must be this class, then records basePath and fileName.
 * loadResources then registers the graph with the render context, so other nodes and the sound
 * resolve their files against basePath. update forwards the frame time to the children and hands
 * it to the sound's feed thread as a seek request.
 */
package app.scene;

import com.picsjoin.sggl.core.SGException;

import java.io.FileOutputStream;

import geom.Bounds;
import geom.Matrix2;
import media.gl.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGraph extends DisplayNode {
    public int version = 1;
    public ExporterInfo exporter = new ExporterInfo();
    public SoundLayer bgSound = null;
    public String basePath = "";
    public String fileName = "";

    @Override
    public String getClassName() {
        return "global";
    }

    @Override
    public void parseExtra(JSONObject json) {
        version = json.optInt("version", 0);

        final JSONObject dExporter = json.optJSONObject("exporter");
        if (dExporter != null) {
            // This is cleared first, so an exporter object without effectRect yields null rather
            // than the 768 by 1376 default.
            exporter.effectRect = null;
            final JSONObject dRect = dExporter.optJSONObject("effectRect");
            if (dRect != null) {
                exporter.effectRect = new Bounds(
                        (float) dRect.optDouble("minX", 0),
                        (float) dRect.optDouble("minY", 0),
                        (float) dRect.optDouble("maxX", 0),
                        (float) dRect.optDouble("maxY", 0)
                );
            }
            exporter.durationMillis = dExporter.optLong("durationMillis", 0);
            exporter.frameRate = dExporter.optLong("frameRate", 24);
            // These fallbacks (1280 wide, height -1) differ from ExporterInfo's field defaults,
            // which apply only when the exporter object is absent.
            exporter.widthPx = dExporter.optInt("widthPx", 1280);
            exporter.heightPx = dExporter.optInt("heightPx", -1);
        }

        bgSound = null;
        final JSONObject audioInfo = json.optJSONObject("bgSound");
        if (audioInfo != null) {
            bgSound = new SoundLayer();
            bgSound.beginTime = audioInfo.optLong("beginTime", 0);
            bgSound.numberCycles = audioInfo.optInt("numberCycles", 1);
            bgSound.path = audioInfo.optString("audioFileName", "");
        }
    }

    @Override
    public void releaseResources() {
        if (bgSound != null) {
            bgSound.release();
            bgSound = null;
        }
    }

    @Override
    public void createResources() {
    }

    @Override
    public void loadResources() {
        // This must come before prepare, because SoundLayer.prepare opens its file through
        // getScene().basePath.
        renderContext.setScene(this);
        if (bgSound != null) {
            try {
                bgSound.prepare(renderContext);
            } catch (SGException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void update(final long frameTime) {
        for (final DisplayNode child : children) {
            child.update(frameTime);
        }
        if (bgSound != null) {
            // Each frame posts its time as a pending seek, and the feed thread takes it with
            // compareAndSet and repositions the decoder.
            bgSound.seekTarget = frameTime;
        }
    }

    @Override
    public void drawSelf(Matrix2 matrix) {
    }

    @Override
    public void writeExtra(JSONObject json) {
        try {
            json.put("version", version);
            json.put("exporter", exporter.toJson());
            if (bgSound != null) {
                final JSONObject audioInfo = new JSONObject();
                audioInfo.put("beginTime", bgSound.beginTime);
                audioInfo.put("numberCycles", bgSound.numberCycles);
                audioInfo.put("audioFileName", bgSound.path);
                json.put("bgSound", audioInfo);
            }
        } catch (Exception ignored) {
        }
    }

    public static GlobalGraph setImageFileName(String filePath) throws SGException {
        try {
            final JSONObject json = new JSONObject(FileUtils.readFile(filePath));
            final GlobalGraph grap = (GlobalGraph) DisplayNode.fromJson(json);
            grap.basePath = FileUtils.getDirectory(filePath);
            int idx = filePath.lastIndexOf("/");
            int len = filePath.length();
            // This keeps the name after the last slash, so /data/s/scene.json gives scene.json; it
            // is null when there is no slash or only a leading one.
            grap.fileName = (idx > 0) ? filePath.substring(idx + 1, len) : null;
            return grap;
        } catch (JSONException e) {
            // Only JSON errors are wrapped here; a root node that is not a GlobalGraph fails the
            // cast with ClassCastException.
            throw new SGException("SGGlobalGraphjson load Exception,josnPaht=" + filePath);
        }
    }

    /**
     * Writes the scene as JSON indented by two spaces to basePath + relativePath. JSON errors are
     * thrown and file errors are rethrown as RuntimeException.
     */
    public void saveToFile(String relativePath) throws JSONException {
        final JSONObject obj = toJson();
        String s = obj.toString(2);
        String fullPath = basePath + relativePath;
        try (FileOutputStream out = new FileOutputStream(fullPath)) {
            // getBytes uses the platform's default charset.
            out.write(s.getBytes());
        } catch (Exception e) {
            throw new RuntimeException("Failed to write scene file " + fullPath, e);
        }
    }
}
