package media.gl;

import android.graphics.Bitmap;

import app.render.SaveCallback;

/**
 * A pending request to write the next drawn frame to a file.
 */
public class SaveTask {
    public String path;
    public Bitmap.CompressFormat format;
    public int quality;
    public SaveCallback callback;
}
