/*
 * Robolectric tests of the snap editor screen. The first opens it on a file URI of a JPEG written
 * to the cache folder and checks that back first shows a panel, and that only its exit button
 * finishes the activity. The second serves the same kind of JPEG through a content provider that
 * answers queries with nothing. It then checks that the picture still reaches the canvas at its
 * full 64-pixel width and that the screen stays open.
 */
package com.miribex.squarephoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.miribex.libfacesnap.view.SizeViewRename;
import com.miribex.piceditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SnapLibFaceActivityNewTest {

    @Test
    public void backAsksFirstAndOnlyExitLeavesTheEditor() throws Exception {
        // The photo is a real 64 by 48 JPEG in the cache folder, so the activity decodes actual
        // bytes from a file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapLibFaceActivityNew.class);
        intent.setData(Uri.fromFile(photo));
        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs whatever those steps posted, so the views are in place before the clicks.
        ActivityController<SnapLibFaceActivityNew> controller = Robolectric.buildActivity(SnapLibFaceActivityNew.class, intent).setup();
        ShadowLooper.idleMainLooper();
        SnapLibFaceActivityNew activity = controller.get();
        View backView = activity.findViewById(R.id.back_view);

        // The first tap on back must only show the back panel; the activity is not finishing yet.
        activity.findViewById(R.id.square_back).performClick();
        assertEquals(View.VISIBLE, backView.getVisibility());
        assertFalse(activity.isFinishing());

        // The exit button is looked up inside the back panel's own view tree, and tapping it is
        // what finishes the activity.
        backView.findViewById(R.id.back_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Another app's provider: hands out the files of the cache folder by name, with no media id. */
    public static class SharingProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Queries return null, so the editor gets no row or file path for the URI and can only
         * read the picture through openFile.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPictureSharedThroughAContentUriWithNoMediaIdLoads() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The provider is registered under the authority com.example.sharing, which must match the
        // authority of the URI set on the intent below.
        Robolectric.setupContentProvider(SharingProvider.class, "com.example.sharing");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapLibFaceActivityNew.class);
        intent.setData(Uri.parse("content://com.example.sharing/pictures/shared.jpg"));
        SnapLibFaceActivityNew activity = Robolectric.buildActivity(SnapLibFaceActivityNew.class, intent).setup().get();
        SizeViewRename canvas = activity.findViewById(R.id.squareImageView);

        // The test gives the canvas up to 5000 ms to receive a drawable. An intrinsic width of 64
        // equals the width of the written bitmap.
        assertTrue(AppHost.settle(5000, () -> canvas.getDrawable() != null));
        assertEquals(64, canvas.getDrawable().getIntrinsicWidth());
        assertFalse(activity.isFinishing());
    }
}
