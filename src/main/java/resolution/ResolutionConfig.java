package resolution;

import android.content.Context;

/**
 * Output resolution chosen at start: the "high" size and the normal size of saved images, and
 * whether the device is set to high resolution.
 */
public final class ResolutionConfig {
    public static boolean highRes;
    private static int highSize;
    private static int normalSize;

    private ResolutionConfig() {
    }

    public static void init(Context context, String materialUrl, boolean highRes, Class<?> homeActivity,
                            int highSize, int normalSize) {
        ResolutionConfig.highRes = highRes;
        ResolutionConfig.highSize = highSize;
        ResolutionConfig.normalSize = normalSize;
    }

    public static int getSize(String quality) {
        return "high".equals(quality) ? highSize : normalSize;
    }
}
