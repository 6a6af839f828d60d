/*
 * Background task runner: a shared pool that can also run a task after a delay, and a shared
 * single-thread executor for tasks that must run one at a time.
 */
package com.cyrorel.lib.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HTaskUtils {

    private static volatile HTaskUtils sDefault;
    private static volatile ExecutorService sSingle;

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "HTask");
        t.setDaemon(true);
        return t;
    });

    public static HTaskUtils getDefaultInstance() {
        if (sDefault == null) {
            synchronized (HTaskUtils.class) {
                if (sDefault == null) {
                    sDefault = new HTaskUtils();
                }
            }
        }
        return sDefault;
    }

    public static ExecutorService getSingleThreadExecutor() {
        if (sSingle == null) {
            synchronized (HTaskUtils.class) {
                if (sSingle == null) {
                    sSingle = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sSingle;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void execute(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
