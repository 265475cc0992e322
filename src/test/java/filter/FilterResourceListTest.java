/*
 * Checks the preset filters of FilterResourceList: there are 14, the first is NOFILTER shown as
 * Original and the last is KELVIN shown as Kelvin. A type without a string of its own falls back
 * to its enum name. FilterFactory must have a colour matrix for every preset except NOFILTER.
 */
package filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.instafilter.filter.gpu.GPUFilterType;
import org.obvivex.instafilter.resource.FilterResource;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.factory.FilterFactory;

@RunWith(RobolectricTestRunner.class)
public class FilterResourceListTest {
    @Test
    public void presetsKeepTheirOrderAndLocalisedLabels() {
        FilterResourceList list = new FilterResourceList(RuntimeEnvironment.getApplication());
        // With 14 presets, index 13 below is the last one.
        assertEquals(14, list.getCount());
        FilterResource first = (FilterResource) list.getResource(0);
        assertEquals(GPUFilterType.NOFILTER, first.getFilterType());
        assertEquals("Original", first.getShowText());
        FilterResource last = (FilterResource) list.getResource(13);
        assertEquals(GPUFilterType.KELVIN, last.getFilterType());
        assertEquals("Kelvin", last.getShowText());
        // Types without a string of their own show their name.
        assertEquals("TOASTER", list.getLabel(GPUFilterType.TOASTER));
    }

    @Test
    public void everyPresetButNoFilterHasAColourMatrix() {
        FilterResourceList list = new FilterResourceList(RuntimeEnvironment.getApplication());
        // Starts at 1 to skip NOFILTER at index 0, which is checked separately to have no matrix.
        for (int i = 1; i < list.getCount(); i++) {
            GPUFilterType type = ((FilterResource) list.getResource(i)).getFilterType();
            // The type name is the assertion message, so a failure names the preset that lacks a
            // matrix.
            assertEquals(type.name(), true, FilterFactory.presetMatrix(type) != null);
        }
        assertEquals(null, FilterFactory.presetMatrix(GPUFilterType.NOFILTER));
    }
}
