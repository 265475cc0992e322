package com.miribex.piceditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.miribex.piceditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import start.AppHost;

/** The older program's screens, from its start screen as a user goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo;
    private ActivityController<HomeActivity> home;

    @Before
    public void openHome() throws Exception {
        File dir = AppHost.makePhotos(tmp.newFolder("DCIM"), 1, 400);
        AppHost.photos(dir);
        photo = new File(dir, "photo0.jpg");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The pixels of b at a 5 x 5 grid match those of the input photo (same framing, any size). */
    static void assertShowsPhoto(File expected, Bitmap b) {
        Bitmap p = BitmapFactory.decodeFile(expected.getAbsolutePath());
        for (int i = 1; i < 10; i += 2) {
            for (int j = 1; j < 10; j += 2) {
                int e = p.getPixel(p.getWidth() * i / 10, p.getHeight() * j / 10);
                int a = b.getPixel(b.getWidth() * i / 10, b.getHeight() * j / 10);
                assertTrue(Integer.toHexString(e) + " vs " + Integer.toHexString(a), Math.abs(Color.red(e) - Color.red(a)) < 24
                        && Math.abs(Color.green(e) - Color.green(a)) < 24 && Math.abs(Color.blue(e) - Color.blue(a)) < 24);
            }
        }
    }

    /** The request the tap started, answered with this result; the screen the answer opens, or null. */
    private Intent answer(int tile, int resultCode, Intent data) {
        home.get().findViewById(tile).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(asked.intent, resultCode, data);
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static Bitmap shown(Activity main) throws InterruptedException {
        ImageView img = main.findViewById(R.id.imgMain);
        assertTrue(AppHost.settle(10000, () -> img.getDrawable() != null));
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    @Test
    public void galleryPickOpensThePreviewWithThePhoto() throws Exception {
        home.get().findViewById(R.id.f_photo).performClick();
        Intent pick = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        Intent next = answer(R.id.f_photo, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked, next.getData());
        assertShowsPhoto(photo, shown(AppHost.start(next)));
    }
}
