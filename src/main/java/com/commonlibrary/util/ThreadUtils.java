/*
 * Runs background work on one shared cached pool, which makes threads on demand and reuses idle
 * ones; tasks run concurrently, in no set order.
 */
package com.commonlibrary.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs the task on a worker thread. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
