package com.miribex.libfacesnap.config;

import android.content.res.Resources;

/**
 * What the device allows: tablet layout, a small heap (smaller decode and output sizes) or a large
 * one (full-size decoding), and the output size of a saved collage.
 */
public class LocalSetting {
    private static final long MB = 1024L * 1024L;
    public static boolean isTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    public static boolean isLowMemory = Runtime.getRuntime().maxMemory() < 128 * MB;
    public static boolean isMax = Runtime.getRuntime().maxMemory() >= 256 * MB;

    /** Side of the saved image for "high" (1920 on large heaps, else 1600), "middle" (1080), else 960. */
    public static int getOutputSize(String level) {
        if ("high".equals(level)) {
            return isMax ? 1920 : 1600;
        }
        if ("middle".equals(level)) {
            return 1080;
        }
        return 960;
    }
}
