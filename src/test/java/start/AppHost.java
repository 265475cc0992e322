package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.miribex.piceditor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediaprovider.FolderMediaProvider;

/** The host's part, shared by the start runner and the screen tests. */
public final class AppHost {
    private AppHost() {
    }

    /** The media provider answers from the image files under dir. */
    public static void photos(File dir) {
        Robolectric.setupContentProvider(FolderMediaProvider.class, MediaStore.AUTHORITY).setFolder(dir);
    }

    /** Writes n photos of size x size px into dir: a coloured disc on a light ground. */
    public static File makePhotos(File dir, int n, int size) throws IOException {
        dir.mkdirs();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.rgb(235, 235, 225));
            paint.setColor(Color.HSVToColor(new float[]{i * 110f, 0.8f, 0.7f}));
            c.drawCircle(size / 2f, size / 2f, size / 3f, paint);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return dir;
    }

    /**
     * Starts the manifest's launcher activity, found through PackageManager (MAIN/LAUNCHER). As in
     * a new process, Blankj's Utils holds this test's Application, not an earlier test's (whose
     * files are gone).
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and the clock) until the screen starts an activity; its intent, or null. */
    public static Intent nextStarted(Activity screen, long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(millis, () -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until done, or until millis have passed on the clock and on the wall. */
    public static boolean settle(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (long clock = 0; !done.getAsBoolean() && (clock < millis || System.currentTimeMillis() < end); clock += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The home screen, reached from the launcher once the splash has passed. */
    public static Activity home() throws Exception {
        Activity splash = launch();
        return start(nextStarted(splash, 5000));
    }

    /** Waits for the screen's next activity and starts it. */
    public static Activity follow(Activity screen) throws Exception {
        Intent next = nextStarted(screen, 10000);
        if (next == null) throw new AssertionError(screen.getClass().getSimpleName() + " started nothing");
        return start(next);
    }

    /** Taps the photos at these positions in the picker's shown folder. */
    public static void pick(Activity gallery, int... positions) throws InterruptedException {
        ViewGroup pager = gallery.findViewById(R.id.pager);
        settle(10000, () -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        for (int position : positions) {
            grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
            settle(600, () -> false);
        }
    }

    /** Draws the activity's window into name.png and writes the texts shown on it to name.txt. */
    public static void shot(Activity activity, File name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        name.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        Files.write(new File(name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
