/*
 * Keeps one process-wide single-thread scheduled executor. start creates it only when none exists,
 * and release shuts it down and forgets it, so release followed by start yields a new executor;
 * both methods lock the instance.
 */
package com.ralvivan;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The line tools' background scheduler, one per process: start makes its executor once a modem
 * driver runs, release ends it and drops what it still holds.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private ScheduledExecutorService executor;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public synchronized void release() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones without waiting for them
            // to end.
            executor.shutdownNow();
            executor = null;
        }
    }
}
