package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/server (run.sh) on the port the test JVM's https.proxyPort names, unless it is
 * already running, and stops it afterwards only when it started it here. await() runs the main
 * looper until the app's callbacks have come back.
 */
public final class StandInServerProcess {
    private static boolean startedHere;

    private StandInServerProcess() {
    }

    public static synchronized void start() throws Exception {
        String out = run(System.getProperty("https.proxyPort", "8089"));
        if (out.startsWith("started")) startedHere = true;
    }

    public static synchronized void stop() throws Exception {
        if (startedHere) run("stop");
        startedHere = false;
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static String run(String arg) throws Exception {
        Process p = new ProcessBuilder("bash", new File("stubs/server/run.sh").getAbsolutePath(), arg)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("stubs/server/run.sh " + arg + ": " + out);
        return out;
    }
}
