/*
 * Tests MultiPhotoSelectorActivity through Picker, a subclass that keeps the Uris passed to
 * onUrisSelected. The first test sets both limits to two and adds three photos. It checks that
 * Done is enabled only once the minimum is reached and that only the first two picks come back, in
 * pick order. The second test opens the camera and checks the capture intent, its request code and
 * the file name of its output Uri.
 */
package org.obvivex.lib.sysphotoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import camera.TempPathHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.lib.service.ImageMediaItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MultiPhotoSelectorActivityTest {
    public static class Picker extends MultiPhotoSelectorActivity {
        /**
         * Null until Done hands the selection over.
         */
        List<Uri> picked;

        @Override
        public void onUrisSelected(List<Uri> uris) {
            picked = uris;
        }
    }

    private static ImageMediaItem photo(String path) {
        ImageMediaItem item = new ImageMediaItem();
        item.setPath(path);
        item.setUri(Uri.parse("content://photos" + path));
        item.setSelected(true);
        return item;
    }

    /**
     * Depth-first search of the view tree for the first Button whose text starts with Done;
     * returns null if there is none.
     */
    private static Button doneButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString().startsWith("Done")) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = doneButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void picksStopAtTheMaximumAndDoneWaitsForTheMinimum() {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        picker.setMinPickCount(2);
        picker.setMaxSelectCount(2);
        // android.R.id.content is the root of the activity's own layout, so the search covers all
        // the views it inflated.
        Button done = doneButton(picker.findViewById(android.R.id.content));

        picker.addMediaItem(photo("/a.jpg"), null);
        // One pick is below the minimum of two.
        assertFalse(done.isEnabled());

        picker.addMediaItem(photo("/b.jpg"), null);
        // A third pick is over the maximum of two; it is expected to be left out rather than
        // replace an earlier pick.
        picker.addMediaItem(photo("/c.jpg"), null);
        assertTrue(done.isEnabled());
        done.performClick();
        assertEquals(2, picker.picked.size());
        assertEquals(Uri.parse("content://photos/a.jpg"), picker.picked.get(0));
        assertEquals(Uri.parse("content://photos/b.jpg"), picker.picked.get(1));
    }

    @Test
    public void theCameraWritesToTheFileTheHolderNames() {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        picker.openCamera();

        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the file name after the last slash is compared, so the test does not depend on how
        // the path is turned into a Uri.
        assertTrue(output.toString(), output.getPath().endsWith(
                TempPathHolder.photoPath.substring(TempPathHolder.photoPath.lastIndexOf('/'))));
    }
}
