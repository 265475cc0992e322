/*
 * Drives the app from the home screen through the AI box to saving. AppHost makes one photo in a
 * temporary DCIM folder and opens the home screen. Each AppHost.follow step takes the screen
 * started by the previous one: effect list, gallery, then the AI process screen, which must finish
 * before Save is clicked. The saved file named by the share screen's "uri" extra is decoded and
 * compared, on a sampled grid, with the bitmap the process screen showed.
 */
package com.miribex.aibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miribex.fotocollage.activity.ShareActivity;
import com.miribex.piceditor.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import start.AppHost;
import stubserver.StandInServerProcess;

/** The AI box from the launcher: home → AI box → effect → photo → AI step → Save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIBoxSaveTest {
    /**
     * Fresh folder per test for the generated photos.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The AI step reaches the server started here, shared by the class and stopped in stopServer.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Test
    public void saveWritesTheShownResultAndOpensTheShareScreen() throws Exception {
        // The gallery reads media only with this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppHost.photos(AppHost.makePhotos(tmp.newFolder("DCIM"), 1, 400));
        Activity home = AppHost.home();
        home.findViewById(R.id.btn_ai_box).performClick();
        Activity list = AppHost.follow(home);
        RecyclerView effects = list.findViewById(R.id.ai_effect_list);
        // The effect list fills asynchronously, so the first row's holder is awaited for up to
        // 1000 before clicking it.
        AppHost.settle(1000, () -> effects.findViewHolderForAdapterPosition(0) != null);
        effects.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity gallery = AppHost.follow(list);
        AppHost.pick(gallery, 0);
        Activity process = AppHost.follow(gallery);
        assertTrue(process instanceof AIBoxProcessAdActivity);
        View progress = process.findViewById(R.id.ai_process_progress);
        // The progress view hides when processing ends; settle returns false after 20000 without
        // that, failing the test.
        assertTrue(AppHost.settle(20000, () -> progress.getVisibility() == View.GONE));
        // A hidden retry button tells a finished result apart from a failed one, since both hide
        // the progress.
        assertEquals(View.GONE, process.findViewById(R.id.ai_process_retry).getVisibility());
        // Captured before Save so the file can be compared with exactly what was displayed.
        Bitmap shown = ((BitmapDrawable) ((ImageView) process.findViewById(R.id.ai_process_image)).getDrawable()).getBitmap();

        // The ad stand-in fills nothing; with the network up the save goes on.
        process.findViewById(R.id.ai_process_save).performClick();
        Activity share = AppHost.follow(process);
        assertTrue(share instanceof ShareActivity);
        // The share screen gets the file as a uri string, and its path is the saved file.
        File saved = new File(Uri.parse(share.getIntent().getStringExtra("uri")).getPath());
        assertTrue(saved.isFile());
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(shown.getWidth(), file.getWidth());
        assertEquals(shown.getHeight(), file.getHeight());
        // Samples about an 8x8 grid: for a bitmap 400 wide, x steps by 50 through 0, 50, ... 350.
        for (int y = 0; y < shown.getHeight(); y += shown.getHeight() / 8) {
            for (int x = 0; x < shown.getWidth(); x += shown.getWidth() / 8) {
                int a = shown.getPixel(x, y);
                int b = file.getPixel(x, y);
                // The summed red, green and blue differences must stay under 30, allowing small
                // colour changes from writing and reading the file.
                assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) < 30);
            }
        }
    }
}
