package org.obvivex.instafilter.resource;

import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.sysresource.resource.WBRes;

/**
 * A filter preset in a list: its name, label and the filter type it applies.
 */
public class FilterResource extends WBRes {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }
}
