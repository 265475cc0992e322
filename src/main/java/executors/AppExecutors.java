/*
 * Runs submitted work on one lazily created background thread, so tasks run one at a time in
 * submission order. UiExecutors posts each runnable to the main looper.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the app's data work, and UiExecutors for the main thread.
 */
public class AppExecutors {
    private static AppExecutors instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads calling at once still get the same instance.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class UiExecutors {
        /**
         * Each call posts through a new main-looper Handler, so the runnable runs later even when
         * the caller is already on the main thread.
         */
        private static final Executor executor = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

        public static Executor getExecutor() {
            return executor;
        }
    }
}
