/*
 * Shared cached thread pool for background work, with submit wrappers and a helper that runs
 * several Runnables in parallel and blocks until all of them finish. A custom factory creates
 * daemon threads on demand with a common name prefix, and the cached pool reuses idle ones.
 * runAllAndWait waits on every future even after one fails or the caller is interrupted. It then
 * restores the interrupt flag and rethrows the first failure's cause as a RuntimeException.
 */
package com.ralvivan.support.util;

import com.ralvivan.DebugLog;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 共享的后台线程池
 */
public class TaskExecutor {
    private static final String TAG = "SenterExecutorService";


    /**
     * The pool is created when the class is initialized and is never shut down here. Its threads
     * are daemon threads, so they do not keep the process alive.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger poolCounter = new AtomicInteger(1);

        private final ThreadGroup group;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        {
            // New threads join the security manager's thread group when one is installed, and
            // otherwise the group of the thread that runs this initializer.
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolCounter belongs to this single factory instance, so the prefix is always
            // commshell-pool-1-thread-. Threads are then named ...-thread-1, ...-thread-2 and so
            // on.
            namePrefix = "commshell-pool-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0L);
            t.setDaemon(true);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.MAX_PRIORITY);
            return t;
        }
    });

    public static Future<?> submit(Runnable r) {
        return executor.submit(r);
    }

    public static <T> Future<T> submit(Callable<T> c) {
        return executor.submit(c);
    }

    /**
     * 提交所有任务并等待全部结束, 等待期间的中断会在结束后重新设置
     */
    public static void runAllAndWait(Runnable... rs) {
        // Every entry is checked before anything is submitted, so a null array or a null element
        // throws IllegalArgumentException and no task runs.
        if (rs == null) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < rs.length; i++) {
            if (rs[i] == null) {
                throw new IllegalArgumentException();
            }
        }

        long begainTime = SystemClock.elapsedRealtime();
        ArrayList<Future<?>> futures = new ArrayList<Future<?>>();

        for (int i = 0; i < rs.length; i++) {
            futures.add(executor.submit(rs[i]));
        }

        // isInterrupted reads the flag without clearing it. An interrupt that was already pending
        // on entry is therefore remembered and restored at the end.
        boolean isCurrentThreadInterrupted = Thread.currentThread().isInterrupted();
        ExecutionException failure = null;

        for (int i = 0; i < futures.size(); i++) {
            try {
                // After an InterruptedException the same future is waited on again, because its
                // task may still be running. The interrupt is only recorded here and re-raised
                // after all waits finish.
                for (; ; ) {
                    try {
                        futures.get(i).get();
                        break;
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled()) {
                            e.printStackTrace();
                        }
                        isCurrentThreadInterrupted = true;
                    }
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                // Only the first task failure is kept for rethrowing. Later failures are just
                // printed, and waiting goes on for the remaining futures.
                if (failure == null) {
                    failure = e;
                }
            }
        }

        // The interrupt status is set again before any exception is thrown, so it is kept even
        // when the method ends with a RuntimeException.
        if (isCurrentThreadInterrupted) {
            Thread.currentThread().interrupt();
        }

        if (failure != null) {
            // The cause is the exception thrown inside the Runnable, wrapped once more in a
            // RuntimeException for the caller.
            throw new RuntimeException(failure.getCause());
        }

        if (DebugLog.isEnabled()) {
            // Logs the wall time from submission until every task finished, in milliseconds,
            // measured with elapsedRealtime.
            DebugLog.log(TAG, " completed:expensed ", (SystemClock.elapsedRealtime() - begainTime), "ms");


        }
    }
}
