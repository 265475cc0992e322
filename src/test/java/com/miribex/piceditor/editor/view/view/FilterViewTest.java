/*
 * Checks that FilterView's list items bound before the filter thumbnail is ready still get a
 * bitmap once it is. The panel is built, attached and laid out while the asset manager is locked.
 * After the lock is released, the test polls until every shown item's image has a bitmap.
 */
package com.miribex.piceditor.editor.view.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {
    @Test
    public void filterItemsShownBeforeTheThumbHasLoadedGetItOnceItHas() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterView panel;
        // The thumb is read from the assets; holding their lock keeps it loading while the list
        // shows its first items, as on a slow device.
        synchronized (activity.getResources().getAssets()) {
            panel = new FilterView(activity);
            activity.setContentView(panel);
            // Running the main looper inside the lock lets the list lay out and bind its first
            // items while the thumbnail cannot be read yet.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list is found as the grandparent of the first item's image view, so this depends on
        // the item layout nesting the image one level below the item's root.
        RecyclerView list = (RecyclerView) panel.findViewById(R.id.imageView).getParent().getParent();
        assertTrue(AppHost.settle(3000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i).findViewById(R.id.imageView);
                // An item with no bitmap was bound before the thumbnail and not updated since; the
                // cast relies on each item's drawable being a BitmapDrawable.
                if (((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap() == null) return false;
            }
            // With no children the check returns false, so the test cannot pass before any item is
            // shown.
            return list.getChildCount() > 0;
        }));
    }
}
