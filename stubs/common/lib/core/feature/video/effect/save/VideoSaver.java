// Stand-in for the video effect export (GL rendering of the effect video through the filter and
// MP4 encoding, which do not run under Robolectric): start() reports the export finished at once
// and writes no file.
package common.lib.core.feature.video.effect.save;

import android.content.Context;

import com.miribex.squarephoto.effect.effect.video_effect.render.MovieRenderer;

import org.obvivex.lib.filter.gpu.father.BaseGpuFilter;

public class VideoSaver {

    public interface Listener {
        void onProgress(VideoSaver source, boolean finished, int progress);
    }

    private Listener listener;

    public static VideoSaver create(Context context, BaseGpuFilter filter, String videoPath,
                                    MovieRenderer.VideoLocationType locationType, String outPath, int width, int height) {
        return new VideoSaver();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onProgress(this, true, 100);
        }
    }

    public void release() {
    }
}
