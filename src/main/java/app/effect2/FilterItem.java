/*
 * Plain holder for a filter type together with a GPU filter and a color-matrix filter. Every field
 * starts null and is set and read only through its accessors.
 */
package app.effect2;

import android.graphics.ColorMatrixColorFilter;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.filter.gpu.father.GPUImageFilter;

public class FilterItem {
    private ColorMatrixColorFilter colorFilter;
    private GPUImageFilter filter;
    private GPUFilterType filterType;

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public ColorMatrixColorFilter getColorFilter() {
        return this.colorFilter;
    }

    public GPUFilterType getFilterType() {
        return this.filterType;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setColorFilter(ColorMatrixColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }
}
