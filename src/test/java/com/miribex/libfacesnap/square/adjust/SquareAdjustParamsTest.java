/*
 * Checks the static index-based accessors of SquareAdjustParams, and that createFilters builds
 * filters only for adjustments moved off their neutral value. A fresh instance holds the neutral
 * value at every index below COUNT and yields no filters. Setting brightness and vignette then
 * yields exactly two filters, brightness first and vignette second.
 */
package com.miribex.libfacesnap.square.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import org.junit.Test;

public class SquareAdjustParamsTest {
    @Test
    public void onlyAdjustmentsAwayFromTheirNeutralValueMakeFilters() {
        SquareAdjustParams params = new SquareAdjustParams();
        for (int i = 0; i < SquareAdjustParams.COUNT; i++) {
            assertEquals(SquareAdjustParams.neutral(i), SquareAdjustParams.get(params, i));
        }
        assertTrue(SquareAdjustParams.createFilters(params).isEmpty());

        // The index-based set is expected to write the same fields the typed getters below read
        // back.
        SquareAdjustParams.set(params, SquareAdjustParams.BRIGHTNESS, 80);
        SquareAdjustParams.set(params, SquareAdjustParams.VIGNETTE, 40);
        assertEquals(80, params.getBrightness());
        assertEquals(40, params.getVignette());
        // The filter types and their order are checked, not their strengths: only the two changed
        // adjustments may appear.
        List<GPUImageFilter> filters = SquareAdjustParams.createFilters(params);
        assertEquals(2, filters.size());
        assertTrue(filters.get(0) instanceof GPUImageBrightnessFilter);
        assertTrue(filters.get(1) instanceof GPUImageVignetteFilter);
    }
}
