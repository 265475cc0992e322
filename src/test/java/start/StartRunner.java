package start;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (start.sh): from the manifest's launcher, each screen the app opens is
 * written to target/start/ as a PNG with its texts. Photos come from -Dstart.photos=dir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    @Test
    public void start() throws Exception {
        AppHost.photos(new File(System.getProperty("start.photos", "photos")));
        Activity screen = AppHost.launch();
        for (int n = 1; screen != null; n++) {
            Intent next = AppHost.nextStarted(screen, 8000);
            AppHost.shot(screen, new File("target/start", n + "-" + screen.getClass().getSimpleName()));
            screen = next == null ? null : AppHost.start(next);
        }
    }
}
