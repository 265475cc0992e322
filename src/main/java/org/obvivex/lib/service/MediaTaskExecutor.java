package org.obvivex.lib.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker thread the media loaders run on. shutdown drops the pending work; start (or the next
 * task) makes a new thread.
 */
public class MediaTaskExecutor {
    private static ExecutorService executor;

    public static synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    static synchronized void execute(Runnable task) {
        start();
        executor.execute(task);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
