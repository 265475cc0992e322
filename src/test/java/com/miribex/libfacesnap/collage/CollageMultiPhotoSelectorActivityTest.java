/*
 * Robolectric tests of CollageMultiPhotoSelectorActivity, which is configured by the
 * "RequestAddPictureCount" extra and shares its selection through the static
 * SelectedMediaHolder.selectedItems list. Choosing photos finishes it with result code 514 and a
 * "uris" string list, and replaces the shared list. With a "firstBitmapPath" extra and an empty
 * shared list it stays open. A count of 10 finishes it already during create.
 */
package com.miribex.libfacesnap.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.miribex.libfacesnap.config.SelectedMediaHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.lib.service.ImageMediaItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageMultiPhotoSelectorActivityTest {
    /**
     * Items carry only an id and a path; getImageUri on them supplies the uris passed to the
     * activity.
     */
    private static ImageMediaItem item(String id, String path) {
        ImageMediaItem item = new ImageMediaItem();
        item.setId(id);
        item.setPath(path);
        return item;
    }

    @Test
    public void chosenPhotosComeBackWithResult514AndBecomeTheSharedSelection() {
        // selectedItems is static and outlives a test, so it is cleared first; the old item then
        // shows that selecting replaces the list instead of adding to it.
        SelectedMediaHolder.selectedItems.clear();
        SelectedMediaHolder.selectedItems.add(item("1", "/sdcard/old.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMultiPhotoSelectorActivity.class);
        intent.putExtra("RequestAddPictureCount", 2);
        CollageMultiPhotoSelectorActivity activity = Robolectric.buildActivity(CollageMultiPhotoSelectorActivity.class, intent)
                .setup().get();

        List<ImageMediaItem> medias = Arrays.asList(item("7", "/sdcard/a.jpg"), item("8", "/sdcard/b.jpg"));
        List<Uri> uris = new ArrayList<Uri>();
        for (ImageMediaItem m : medias) {
            uris.add(m.getImageUri());
        }
        // The selection callback is called directly instead of tapping grid cells.
        activity.onItemsSelected(uris, medias);

        assertEquals(514, shadowOf(activity).getResultCode());
        ArrayList<String> returned = shadowOf(activity).getResultIntent().getStringArrayListExtra("uris");
        // Uris come back as strings in the order they were chosen.
        assertEquals(Arrays.asList(uris.get(0).toString(), uris.get(1).toString()), returned);
        // The shared list now holds exactly the two new items, so the old one is gone.
        assertEquals(medias, SelectedMediaHolder.selectedItems);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedForTheSnapPhotoWithNoSharedSelectionThePickerStaysOpen() {
        SelectedMediaHolder.selectedItems.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMultiPhotoSelectorActivity.class);
        intent.putExtra("RequestAddPictureCount", 2);
        // An empty shared selection with this extra keeps the picker open, in contrast to the
        // first test.
        intent.putExtra("firstBitmapPath", Uri.parse("content://media/external/images/media/1"));
        CollageMultiPhotoSelectorActivity activity = Robolectric.buildActivity(CollageMultiPhotoSelectorActivity.class, intent)
                .setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCountOutsideOneToNineClosesThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMultiPhotoSelectorActivity.class);
        intent.putExtra("RequestAddPictureCount", 10);
        CollageMultiPhotoSelectorActivity activity = Robolectric.buildActivity(CollageMultiPhotoSelectorActivity.class, intent)
                .create().get();
        assertTrue(activity.isFinishing());
    }
}
