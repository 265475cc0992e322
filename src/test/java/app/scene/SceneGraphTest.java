/*
 * Loads small JSON scenes into GlobalGraph with an SGRenderer and checks the nodes they build. The
 * cases are a group whose translation track follows the renderer's PlayManager clock, a text
 * node's bitmap, and an image node whose model picture is swapped for a user picture. loadScene
 * writes the JSON to index.json in a scene folder under the cache directory and loads it. advance
 * moves the main looper's clock, which the player's time follows.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.render.PlayManager;
import app.render.SGRenderer;
import geom.Bounds;
import geom.Matrix2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneGraphTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private GlobalGraph loadScene(String json, SGRenderer renderer) throws Exception {
        // The image test writes its pictures into this same folder, next to index.json.
        File dir = new File(context.getCacheDir(), "scene");
        dir.mkdirs();
        File file = new File(dir, "index.json");
        Files.write(file.toPath(), json.getBytes());
        GlobalGraph scene = GlobalGraph.setImageFileName(file.getAbsolutePath());
        scene.load(renderer);
        return scene;
    }

    private static void advance(long ms) {
        // idleFor advances the simulated clock by ms and runs any main-looper tasks that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tracksAreSampledAtThePlayersTimeAndRepeatForTheirCycles() throws Exception {
        SGRenderer renderer = new SGRenderer(context);
        // One cycle runs from 0 to 1000 ms and moves x from 0 to 100; it repeats twice, and the
        // export lasts 3000 ms.
        GlobalGraph scene = loadScene("{\"className\":\"global\",\"exporter\":{\"durationMillis\":3000},"
                + "\"childList\":[{\"className\":\"group\",\"animation\":{\"tranTrack\":{\"numberCycles\":2,"
                + "\"time\":[0,1000],\"xOffset\":[0,100],\"yOffset\":[0,0]}}}]}", renderer);
        DisplayNode moving = scene.children.get(0);
        PlayManager player = renderer.playManager;
        player.start();

        advance(500);
        scene.draw(Matrix2.identity());
        // At 500 ms the first cycle is halfway through: 500 / 1000 × 100 = 50. The assertions read
        // the x offset from m20.
        assertEquals(50f, moving.matrix.m20, 0.5f);

        advance(750);
        scene.draw(Matrix2.identity());
        // At 500 + 750 = 1250 ms, the second cycle is 250 ms in, giving 25.
        assertEquals(25f, moving.matrix.m20, 0.5f);

        player.pause();
        advance(500);
        assertEquals(PlayManager.PAUSED, player.getState());
        // While paused, the player's time stays at 1250 even though the clock moves on by 500.
        assertEquals(1250, player.getTimeMillis());

        player.resume();
        advance(1000);
        scene.draw(Matrix2.identity());
        // Resuming from 1250 and advancing 1000 ms gives 2250, which is past both 1000 ms cycles,
        // so x holds at the last key, 100.
        assertEquals(100f, moving.matrix.m20, 0.5f);
    }

    @Test
    public void aTextNodeKeepsTheTextItDrew() throws Exception {
        GlobalGraph scene = loadScene("{\"className\":\"global\",\"childList\":[{\"className\":\"text\",\"text\":\"Hi\"}]}",
                new SGRenderer(context));
        Bitmap text = ((TextNode) scene.children.get(0)).bitmap;

        assertFalse(text.isRecycled());
        // The text bitmap is still usable after loading, and it is 256 pixels wide.
        assertEquals(256, text.getWidth());
    }

    @Test
    public void modelPicturesAreReplacedByTheUsersInTheirPlace() throws Exception {
        File dir = new File(context.getCacheDir(), "scene");
        dir.mkdirs();
        write(new File(dir, "m0.png"), 100, 50);
        write(new File(dir, "0.png"), 40, 40);
        SGRenderer renderer = new SGRenderer(context);
        // Pairs the user picture 0.png with the model picture m0.png before the scene is loaded.
        renderer.listener.setPictures(List.of("0.png"), List.of("m0.png"));

        GlobalGraph scene = loadScene("{\"className\":\"global\",\"childList\":[{\"className\":\"image\","
                + "\"imageFileName\":\"m0.png\",\"isModel\":true}]}", renderer);

        ImageNode node = (ImageNode) scene.children.get(0);
        // The node's file name is now the user's picture instead of the model's.
        assertEquals("0.png", node.imageFileName);
        // Mapping the node's bounds through its matrix gives where the picture lands. A 40 by 40
        // picture scaled to the model's height of 50 becomes 50 wide, and centred in the model's
        // 100-pixel width it spans 25 to 75.
        Bounds placed = node.matrix.mapBounds(node.bounds);
        assertEquals(25f, placed.left, 0.01f);
        assertEquals(75f, placed.right, 0.01f);
        assertEquals(0f, placed.top, 0.01f);
        assertEquals(50f, placed.bottom, 0.01f);
    }

    private static void write(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
