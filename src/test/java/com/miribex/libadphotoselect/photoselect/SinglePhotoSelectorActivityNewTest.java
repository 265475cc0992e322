/*
 * Tests SinglePhotoSelectorActivityNew through the nested Picker subclass, which turns on the
 * camera tile and logs each callback as a string in calls. Setup makes the same two albums, marks
 * external storage mounted and builds the picker. The tests reuse the multi picker's helpers to
 * read albums and lay out the grid. They cover the folder toggle, a photo tap, the camera tile
 * through a capture result, opening on DCIM/Camera when it exists, and the gallery button's
 * success and error callbacks.
 */
package com.miribex.libadphotoselect.photoselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.libadphotoselect.R;
import com.miribex.libadphotoselect.view.PhotoItemView2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.obvivex.lib.service.ImageMediaItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import start.AppHost;

/** The abstract single picker through a subclass, as its callers would make one. */
@RunWith(RobolectricTestRunner.class)
public class SinglePhotoSelectorActivityNewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * addCameraItem is set before super.onCreate so the base class already sees it while building
     * the grid.
     */
    public static class Picker extends SinglePhotoSelectorActivityNew {
        /**
         * Callbacks are logged in order, so a test can assert both which callbacks ran and their
         * sequence.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            addCameraItem = true;
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCameraError(String error) {
            calls.add("cameraError " + error);
        }

        @Override
        public void onPickError(String error) {
            calls.add("pickError " + error);
        }

        @Override
        public void onCameraPhotoTaken(Uri uri) {
            calls.add("camera " + uri);
        }

        @Override
        public void onPickPhotoTaken(Uri uri) {
            calls.add("pick " + uri);
        }

        @Override
        public void onSelectedImageReady(Uri uri, Uri bitUri) {
            calls.add("photo " + uri + " " + bitUri);
        }
    }

    private Picker picker;

    @Before
    public void start() throws Exception {
        File root = tmp.newFolder("photos");
        AppHost.makePhotos(new File(root, "Holiday"), 3, 64);
        AppHost.makePhotos(new File(root, "Pets"), 2, 64);
        AppHost.photos(root);
        // The capture file is created under external storage, which is marked as mounted here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picker = Robolectric.buildActivity(Picker.class).setup().get();
    }

    @Test
    public void theFolderToggleListsAlbumsAndTheGridsCameraTileEndsInTheCameraCallback() throws Exception {
        // With no DCIM/camera photos, the grid fills with the first album and the camera tile.
        RecyclerView grid = MultiPhotoSelectorActivityNewTest.grid(picker, 4);
        // The camera tile comes first in the grid.
        assertTrue(((PhotoItemView2) grid.getChildAt(0)).getDataItem().isCameraItem());

        // The folder toggle shows the album list with its own title.
        picker.findViewById(R.id.selectDoc_container).performClick();
        ListView albums = picker.findViewById(R.id.listView1);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals("Select an album", ((TextView) picker.findViewById(R.id.tx_title)).getText().toString());
        assertEquals(new HashSet<String>(Arrays.asList("Holiday (3)", "Pets (2)")),
                MultiPhotoSelectorActivityNewTest.albumRows(albums));

        MultiPhotoSelectorActivityNewTest.openAlbum(albums, "Pets");
        assertEquals("Pets", ((TextView) picker.findViewById(R.id.tx_title)).getText().toString());
        // Pets has 2 photos plus the camera tile, so 3 cells, and cell 1 is the first photo.
        grid = MultiPhotoSelectorActivityNewTest.grid(picker, 3);
        ImageMediaItem photo = ((PhotoItemView2) grid.getChildAt(1)).getDataItem();
        assertTrue(photo.getPath().contains("/Pets/"));
        grid.getChildAt(1).performClick();
        // The selection callback gets the file uri built from the item's path, then the item's own
        // image uri.
        assertEquals("photo " + Uri.fromFile(new File(photo.getPath())) + " " + photo.getImageUri(), picker.calls.get(0));

        grid.getChildAt(0).performClick();
        // Tapping the camera tile starts an image capture for result; feeding RESULT_OK back with
        // an empty intent completes it.
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        File taken = new File(Environment.getExternalStorageDirectory(), ".tmpb/capture.jpg");
        // The camera callback names the file .tmpb/capture.jpg under external storage, as the
        // second logged call after the photo pick.
        assertEquals("camera " + Uri.fromFile(taken), picker.calls.get(1));
    }

    @Test
    public void theGridOpensOnThePhonesDcimCameraFolder() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        AppHost.makePhotos(new File(dcim, "Camera"), 2, 64);
        // Beach is the first album of all the photos, so only the query for DCIM/camera opens on Camera.
        AppHost.makePhotos(new File(dcim, "Beach"), 3, 64);
        AppHost.photos(dcim);
        Picker camera = Robolectric.buildActivity(Picker.class).setup().get();
        // Two DCIM/Camera photos plus the tile give 3 cells, while opening on Beach would give 4;
        // cell 1 must come from DCIM/Camera.
        RecyclerView grid = MultiPhotoSelectorActivityNewTest.grid(camera, 3);
        assertTrue(((PhotoItemView2) grid.getChildAt(1)).getDataItem().getPath().contains("/DCIM/Camera/"));
    }

    @Test
    public void theGalleryButtonEndsInThePickCallbackOrItsError() {
        picker.findViewById(R.id.single_selector_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // The gallery button asks another app to pick one image of any image type.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/2");
        // A result carrying a uri reports it through onPickPhotoTaken.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // A RESULT_OK with no data reports "No picture was picked" through onPickError instead.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // The exact list also proves no other callback ran.
        assertEquals(Arrays.asList("pick " + photo, "pickError No picture was picked"), picker.calls);
    }
}
