/*
 * Holds one main-thread Handler and one small background pool, both built once in the static
 * initializer and shared through static fields.
 */
package util.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Concurrency {
    public static final Handler mainHandler;

    public static final ThreadPoolExecutor executor;

    static {

        mainHandler = new Handler(Looper.getMainLooper());

        final ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger count = new AtomicInteger(1);
            @Override
            public final Thread newThread(final Runnable r) {
                // Threads are named ConcurrencyUtil#1, ConcurrencyUtil#2 and so on.
                return new Thread(r, ("ConcurrencyUtil#" + this.count.getAndIncrement()));
            }
        };

        final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Rejected tasks are silently discarded.
            }
        };

        // With one core thread and room for 5 queued tasks, a second thread starts only when the
        // queue is full; with 2 running and 5 waiting, further tasks go to rejectionHandler.
        final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(5);
        final int corePoolSize = 1;
        final int maximumPoolSize = 2;
        final long keepAliveTime = 30L;
        final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        final boolean coreThreadTimeoutEnabled = true;
        ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, keepAliveUnit, workQueue, threadFactory, rejectionHandler);
        // Lets the core thread exit too after 30 idle seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(coreThreadTimeoutEnabled);
        executor = pool;
    }
}
