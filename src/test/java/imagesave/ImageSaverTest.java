/*
 * Saves an 8×8 PNG with ImageSaver into a named folder under public Pictures and checks that the
 * reported Uri points at a .png file in that folder. The save reports back asynchronously, so the
 * test polls up to 100 times, sleeping 20 ms and draining the main looper each time, about two
 * seconds at most.
 */
package imagesave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvivex.sysutillib.bitmap.output.save.SaveDIR;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void savesANewImageInPicturesPiceditorAndReportsItsUri() throws Exception {
        final Uri[] saved = {null};
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // onError turns any reported failure into an assertion error that carries its cause.
        ImageSaver.save(RuntimeEnvironment.getApplication(), bitmap, SaveDIR.PICTURES, "piceditor",
                Bitmap.CompressFormat.PNG, new ImageSaveCallback() {
                    @Override
                    public void onSaved(Uri uri) {
                        saved[0] = uri;
                    }

                    @Override
                    public void onError(Exception exception) {
                        throw new AssertionError(exception);
                    }
                });
        // Stops as soon as the Uri arrives; sleeping gives the save time to finish, and idling
        // delivers the callback it posted.
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(saved[0]);
        // The Uri's path is read as a file path, so the test expects a file Uri.
        File file = new File(saved[0].getPath());
        assertTrue(file.isFile());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "piceditor");
        assertEquals(folder.getAbsolutePath(), file.getParentFile().getAbsolutePath());
        assertTrue(file.getName().endsWith(".png"));
    }
}
