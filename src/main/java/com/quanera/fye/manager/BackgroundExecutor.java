/*
 * One shared worker thread runs the jobs in the order they were submitted, so a slow job delays
 * every later one.
 */
package com.quanera.fye.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short jobs off the calling thread, one after another. */
public class BackgroundExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
