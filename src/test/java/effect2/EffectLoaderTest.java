/*
 * Drives EffectLoader for a single model with an empty step group and records which task
 * broadcasts it sends. loaderFor builds a one-model session and points the loader at the work
 * folder and task file of effect "fx". It then registers a receiver for the step-done and
 * step-failed actions, sets the source and processes model 0. Each test runs the loader, drains
 * the main looper, and checks the saved picture and the recorded actions. The three tests cover
 * success, a photo that cannot be loaded and a work folder that cannot be written.
 */
package effect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.photoart.libmultieffecter.pre.PreEffectParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import broadcast.TaskBroadcast;

/** One model's preparation: load the photo, run its (empty) step group, save it, broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Broadcast actions in the order they arrive; every test expects exactly one.
     */
    private final List<String> actions = new ArrayList<>();

    private EffectLoader loaderFor(String source) throws Exception {
        PreEffectParser parser = new PreEffectParser();
        // One model, m0.png, in one group with no pre steps, so the loader only loads the photo,
        // saves it and reports.
        parser.parse("{\"groups\":1,\"groupDetail\":[1],\"model_list\":[{\"model_path\":\"m0.png\",\"group\":1}]}");
        // The second parse turns the bean into the session that the loader reads.
        parser.parse(parser.getEffectBean());
        EffectLoader loader = new EffectLoader(EffectPaths.getWorkDir(context, "fx"),
                EffectPaths.getTaskFileName(context, "fx", 0), parser.getSession());
        // Registered before run so that no report is missed; the double-brace filter adds the
        // failed action to a filter built for the done action, and registerReceiver needs an
        // explicit exported flag on recent Android versions.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter(TaskBroadcast.ACTION_STEP_DONE) {{ addAction(TaskBroadcast.ACTION_STEP_FAILED); }},
                Context.RECEIVER_EXPORTED);
        // The source is set before process selects model 0; the tests call run after this helper
        // returns.
        loader.setSource(context, source);
        loader.process(context, 0);
        return loader;
    }

    @Test
    public void savesThePhotoWhereThePlayerReadsItAndReportsTheStep() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // run executes on the test thread; idling the main looper then delivers the broadcast to
        // the receiver.
        loaderFor("file://" + photo.getAbsolutePath()).run();
        shadowOf(Looper.getMainLooper()).idle();

        // getWorkDir is joined directly to getUserPicName, so the work folder string must end with
        // a separator; for model 0 of fx the file ends in /effect/fx/0.png.
        File saved = new File(EffectPaths.getWorkDir(context, "fx") + EffectPaths.getUserPicName(context, "fx", 0));
        assertTrue(saved.getPath().endsWith("/effect/fx/0.png"));
        // Decoding the file and finding the width of 40 shows that the photo itself was written.
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(List.of(TaskBroadcast.ACTION_STEP_DONE), actions);
    }

    @Test
    public void aPhotoThatCannotBeLoadedReportsAFailedStep() throws Exception {
        // A file URI to a path that does not exist makes loading fail, so only the failed action
        // may arrive.
        loaderFor("file:///missing/photo.png").run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(TaskBroadcast.ACTION_STEP_FAILED), actions);
    }

    @Test
    public void aWorkFolderThatCannotBeWrittenReportsAFailedStep() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file where the effect folder should be: the work folder can't be made.
        new File(EffectPaths.getEffectDir(context)).getParentFile().mkdirs();
        new File(EffectPaths.getEffectDir(context)).createNewFile();

        loaderFor("file://" + photo.getAbsolutePath()).run();
        shadowOf(Looper.getMainLooper()).idle();

        // The photo loads but cannot be saved, and the step must still be reported, as failed.
        assertEquals(List.of(TaskBroadcast.ACTION_STEP_FAILED), actions);
    }
}
