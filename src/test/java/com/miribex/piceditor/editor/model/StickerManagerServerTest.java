/*
 * Checks the sticker catalogue against a server process that runs for the whole class. The group
 * list starts with one group and gains a second after refresh. One image of that pack is then
 * downloaded and decoded on demand, and afterwards another image of the pack loads without a
 * download. Each wait polls a condition through StandInServerProcess.await instead of checking at
 * once.
 */
package com.miribex.piceditor.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.miribex.piceditor.editor.model.res.ImageRes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.effect2.ImageSet;
import stubserver.StandInServerProcess;

/** The online sticker list and a pack's download, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerManagerServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerProcess.stop();
    }

    @Test
    public void onlinePacksFollowTheEmojiAndLoadAfterDownload() throws Exception {
        // The await below polls this same reference, so the test passes only if the list it was
        // handed grows in place.
        List groups = StickerManager.getInstance().getGroups();
        assertEquals(1, groups.size());
        // The size is polled rather than asserted right away, which allows the server's answer to
        // arrive after refresh returns.
        StickerManager.getInstance().refresh();
        assertTrue(StandInServerProcess.await(() -> groups.size() == 2));

        // Index 1 is the group added by refresh; index 0 is the one present before it.
        ImageSet hearts = (ImageSet) groups.get(1);
        assertEquals("Hearts", hearts.getThumb().getName());
        assertEquals(3, hearts.size());
        ImageRes second = hearts.getImage(1);
        assertTrue(second.needsDownload(RuntimeEnvironment.getApplication()));

        // The callback may run on another thread, so the bitmap is handed over through an
        // AtomicReference that the await below polls.
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        second.load(RuntimeEnvironment.getApplication(), new ImageRes.ImageLoadCallback() {
            @Override public void onLoaded(Bitmap bitmap) { loaded.set(bitmap); }
            // A failed load leaves the reference null, so the await times out and the assertion
            // fails.
            @Override public void onLoadFailed() { }
        });
        assertTrue(StandInServerProcess.await(() -> loaded.get() != null));
        assertEquals(200, loaded.get().getWidth());
        // After the second image's download, the third is already on the device and decodes
        // directly, so one download covers the pack's other images.
        assertFalse(hearts.getImage(2).needsDownload(RuntimeEnvironment.getApplication()));
        assertNotNull(hearts.getImage(2).getBitmap(RuntimeEnvironment.getApplication()));
    }
}
