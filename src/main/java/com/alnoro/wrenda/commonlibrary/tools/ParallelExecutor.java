package com.alnoro.wrenda.commonlibrary.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A shared pool that runs tasks in parallel, one thread per processor. */
public final class ParallelExecutor {
    private static final ExecutorService pool =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ParallelExecutor() {
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
