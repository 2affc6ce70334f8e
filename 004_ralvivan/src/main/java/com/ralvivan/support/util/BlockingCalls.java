package com.ralvivan.support.util;

import com.ralvivan.DebugLog;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public final class BlockingCalls {
    private static long currentElapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Interruptible and Interrupted
     */
    public static interface InterruptibleCallable<T> {
        T call() throws InterruptedException;
    }

    public static interface InterruptibleRunnable {
        void run() throws InterruptedException;
    }

    /**
     * Runs the callable without a time limit.
     */
    public static <T> T runWithoutTimeout(InterruptibleCallable<T> callable) {
        try {
            // With Long.MAX_VALUE, srcT + wait wraps negative, but dstT - now wraps back to MAX -
            // (now - srcT), which stays positive. The loop therefore ends only when the callable
            // returns, and neither exception is reached.
            return runWithTimeout(callable, Long.MAX_VALUE);
        } catch (InterruptedException e) {
            throw new AssertionError("should not run to here");
        } catch (TimeoutException e) {
            throw new AssertionError("should not run to here");
        }
    }
    public static void runVoidWithoutTimeout(final InterruptibleRunnable runnable) {
        try {
            runWithTimeout(new InterruptibleCallable<Object>() {
                @Override
                public Object call() throws InterruptedException {
                    runnable.run();
                    return null;
                }
            }, Long.MAX_VALUE);
        } catch (InterruptedException e) {
            throw new AssertionError("should not run to here");
        } catch (TimeoutException e) {
            throw new AssertionError("should not run to here");
        }
    }



    /**
     * 等待一段时间执行
     *
     * @param callable
     * @param waitTimeByMs 等待执行的时间(单位:ms)
     * @param <T>
     * @return 执行成功后返回的值
     * @throws InterruptedException
     * @throws TimeoutException
     */
    public static <T> T runWithTimeout(InterruptibleCallable<T> callable, long waitTimeByMs)
            throws InterruptedException, TimeoutException {
        boolean isCurrentThreadInterrupted = false;
        // Clears the interrupt flag on entry and records it, so the first attempt runs without a
        // pending interrupt. An interrupt on entry still makes the method end with
        // InterruptedException.
        isCurrentThreadInterrupted = Thread.interrupted();

        long srcT = currentElapsedMillis();
        long dstT = srcT + waitTimeByMs;
        while (true) {
            long gap = dstT - currentElapsedMillis();
            // Clamps gap so it never exceeds the requested wait.
            if (gap > waitTimeByMs) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("excuteInner", "waitTimeByMs error,gap:" + gap + " waitTimeByMs" + waitTimeByMs);
                }
                //时间校准
                gap = waitTimeByMs;
            }
            if (gap <= 0) break;
            boolean retry = false;
            try {
                // The callable is retried after each InterruptedException until it returns or the
                // deadline passes. A call already running is never cut short at the deadline.
                T result = callable.call();// this is the line of code you want to run with a timeout.
                return result;
            } catch (InterruptedException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                isCurrentThreadInterrupted = true;
                retry = true;
                // DO notingExcept Conitnue running it again,if timeout has
                // not occurred
            } finally {
                // Once any interrupt is seen, the flag is raised again when the callable returns
                // or throws, but not before a retry, so later attempts do not run on an
                // interrupted thread.
                if (isCurrentThreadInterrupted && !retry) {
                    // restore the thread`s interrupted flag
                    Thread.currentThread().interrupt();
                }
            }
        }


        // An interrupt at any point takes precedence over the timeout, even though it was the
        // deadline that ended the loop.
        if (isCurrentThreadInterrupted) {
            throw new InterruptedException();
        } else {
            throw new TimeoutException();
        }
    }
}
