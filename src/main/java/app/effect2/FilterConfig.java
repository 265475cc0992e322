/*
 * Collects a filter type, a mix intensity and an optional source bitmap, then builds a GPU filter
 * from them on request. With a bitmap, the factory receives a mutable ARGB_8888 copy of it;
 * without one, the plain factory method is used.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Bitmap;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

import app.factory.FilterFactory;

public class FilterConfig {
    private GPUFilterType filterType;
    private float intensity;
    private Bitmap sourceBitmap;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public GPUImageFilter createFilter(Context context) {
        GPUImageFilter filter;
        if (this.sourceBitmap != null) {
            filter = FilterFactory.createFilterWithBitmap(context, this.filterType, this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        } else {
            filter = FilterFactory.createFilter(context, this.filterType);
        }
        // Intensity becomes the filter's mix; if it was never set it stays 0.
        filter.setMix(this.intensity);
        return filter;
    }
}
