package com.miribex.squarephoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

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
import java.io.FileOutputStream;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SnapLibFaceActivityNewTest {

    @Test
    public void backAsksFirstAndOnlyExitLeavesTheEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapLibFaceActivityNew.class);
        intent.setData(Uri.fromFile(photo));
        ActivityController<SnapLibFaceActivityNew> controller = Robolectric.buildActivity(SnapLibFaceActivityNew.class, intent).setup();
        ShadowLooper.idleMainLooper();
        SnapLibFaceActivityNew activity = controller.get();
        View backView = activity.findViewById(R.id.back_view);

        activity.findViewById(R.id.square_back).performClick();
        assertEquals(View.VISIBLE, backView.getVisibility());
        assertFalse(activity.isFinishing());

        backView.findViewById(R.id.back_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureSharedThroughTheFileProviderLoads() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapLibFaceActivityNew.class);
        intent.setData(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.miribex.piceditor.fileprovider", photo));
        SnapLibFaceActivityNew activity = Robolectric.buildActivity(SnapLibFaceActivityNew.class, intent).setup().get();
        SizeViewRename canvas = activity.findViewById(R.id.squareImageView);

        assertTrue(AppHost.settle(5000, () -> canvas.getDrawable() != null));
        assertEquals(64, canvas.getDrawable().getIntrinsicWidth());
        assertFalse(activity.isFinishing());
    }
}
