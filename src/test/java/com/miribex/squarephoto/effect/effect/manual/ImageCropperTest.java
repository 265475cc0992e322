/*
 * Checks that ImageCropper.decode reads a picture through a file URI and scales it down so its
 * longer side meets the given limit while keeping the aspect ratio. It also checks that a URI
 * naming no file gives null rather than a bitmap or a thrown exception.
 */
package com.miribex.squarephoto.effect.effect.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperTest {

    @Test
    public void scalesThePictureDownToTheMaximumSide() throws Exception {
        // A real Activity is built only to get a cache directory and a Context for decode.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 400x200 picture is limited to 100, so both sides shrink by 4 and the result is
        // 100x50.
        Bitmap bitmap = ImageCropper.decode(activity, Uri.fromFile(file), 100);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());

        assertNull(ImageCropper.decode(activity, Uri.fromFile(new File(file.getPath() + ".missing")), 100));
    }
}
