// Stand-in for the SGGL player's MP4 export (the scene drawn frame by frame with OpenGL and encoded
// with MediaCodec, neither of which runs here). start() loads the effect JSON through the project's
// scene classes to check it, then reports that no video was written.
package app.render;

import android.app.Activity;

import app.scene.GlobalGraph;

public class VideoSaver {
    private volatile boolean cancelled;

    public VideoSaver(Activity activity) {
    }

    public void start(String effectJsonPath, String outPath, SaveCallback callback) throws Exception {
        GlobalGraph.setImageFileName(effectJsonPath);
        new Thread(() -> {
            if (!cancelled) {
                callback.onResult(false, "Video export is not available: " + outPath + " was not written");
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
