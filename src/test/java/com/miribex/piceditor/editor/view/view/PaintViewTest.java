/*
 * Checks PaintView's calls to its listener. Attaching the panel reports one default brush through
 * onItemSelected, and the OK button followed by close() reach onOk and then onClose, in that
 * order.
 */
package com.miribex.piceditor.editor.view.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.effect2.StrokeConfig;

@RunWith(RobolectricTestRunner.class)
public class PaintViewTest {
    @Test
    public void theShownPanelPublishesTheDefaultBrushAndItsButtonsReachTheTool() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaintView paint = new PaintView(activity);
        List<Object> picked = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        paint.setOnCloseListener(new BaseBottomView.OnCloseListener() {
            @Override public void onItemSelected(Object item) { picked.add(item); }
            @Override public void onItemPreview(Object item) { }
            @Override public void onClose() { calls.add("close"); }
            @Override public void onOk() { calls.add("ok"); }
        });

        // The listener is set first, so the brush reported while the view is attached is caught;
        // exactly one report is expected.
        activity.setContentView(paint);
        assertEquals(1, picked.size());
        StrokeConfig brush = (StrokeConfig) picked.get(0);
        assertEquals(35f, brush.getWidth(), 0f);
        assertEquals(0, brush.getType());

        paint.findViewById(R.id.ok_btn).performClick();
        // Idling the main looper runs anything the click posted, so "ok" is recorded before
        // close() adds "close".
        shadowOf(Looper.getMainLooper()).idle();
        paint.close();
        assertEquals(List.of("ok", "close"), calls);
    }
}
