/*
 * Checks that the template strip reports a tap on a new position as a template change, and a
 * second tap on the position already selected as a request for the adjust panel. A BaseCallback
 * over a two-element array feeds the list. A listener records each callback as a string, so one
 * assertion checks both which callbacks fired and their order.
 */
package com.miribex.libfacesnap.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.resource.BaseCallback;
import org.obvivex.sysresource.resource.WBRes;

@RunWith(RobolectricTestRunner.class)
public class ViewTemplateHorizonListTest {

    @Test
    public void clickingTheSelectedTemplateAgainAsksForItsAdjustPanel() {
        final WBRes[] templates = {new WBRes(), new WBRes()};
        ViewTemplateHorizonList list = new ViewTemplateHorizonList(RuntimeEnvironment.getApplication(), null);
        list.setManager(new BaseCallback() {
            @Override
            public WBRes getResource(int index) {
                return templates[index];
            }

            @Override
            public int getCount() {
                return templates.length;
            }
        });
        // Each callback appends a string, so the final list keeps both the kind of call and its
        // order.
        final List<String> calls = new ArrayList<>();
        list.setOnTemplateChangedListener(new ViewTemplateHorizonList.OnTemplateChangedListener() {
            @Override
            public void onTemplateChanged(Bitmap miniBitmap, WBRes res, int index) {
                calls.add("template " + index);
            }

            @Override
            public void onAdjustClick() {
                calls.add("adjust");
            }
        });

        list.onItemClick(null, null, 1, 1);
        // This repeats the tap on position 1, which is now the selected position, so the listener
        // is expected to get onAdjustClick rather than a second change for index 1.
        list.onItemClick(null, null, 1, 1);
        // Tapping a different position after the adjust request is expected to be a plain template
        // change again.
        list.onItemClick(null, null, 0, 0);

        assertEquals("[template 1, adjust, template 0]", calls.toString());
    }
}
