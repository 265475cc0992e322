/*
 * Judges heap size by screen width alone: a reported width of 800 or more counts as large.
 */
package app.device;

import android.content.Context;

import util.DensityUtil;

public abstract class DeviceMemory {

    public static boolean isLargeHeap(Context context) {
        int width = DensityUtil.getScreenWidth(context);

        return width >= 800;
    }
}
