/*
 * Shares one fixed pool of two threads through getInstance, so at most two submitted tasks run at
 * once and the rest wait in the pool's queue in submission order.
 */
package com.photoart.libmultieffecter.pre;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that parse effects and run their preprocessing.
 */
public class PreEffectExecutor {
    private static final PreEffectExecutor INSTANCE = new PreEffectExecutor();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static PreEffectExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
