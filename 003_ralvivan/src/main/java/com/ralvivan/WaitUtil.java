/*
 * Provides two deadline-bounded waits measured on SystemClock.elapsedRealtime. waitUntilTrue
 * sleeps on a monitor and re-evaluates a condition after each wake-up. pollResult repeatedly asks
 * a supplier for a value, handing it the time left. Both clear the thread's interrupt flag on
 * entry, record any interruption while waiting, and restore the flag before returning.
 */
package com.ralvivan;

import android.os.SystemClock;

public class WaitUtil {

    private static long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static abstract class Condition<T> {
        public abstract T check();
    }

    /**
     * Waits on {@code objectForWait} until {@code postcondition} yields a non-null result
     * or {@code waitTimeByMs} has elapsed.
     *
     * @return the non-null result of {@code postcondition}, or null on timeout
     */
    public static <T> T waitUntilTrue(Object objectForWait, long waitTimeByMs, Condition<T> postcondition) {
        // The objectForWait monitor must be the same one that producers notify on, or the call
        // simply runs to its deadline.
        Preconditions.checkNotNull(objectForWait);
        Preconditions.checkNotNull(postcondition);
        Preconditions.checkArgument(waitTimeByMs > 0);
        T retT;
        boolean isInterrupted;
        synchronized (objectForWait) {
            // The interrupt flag is cleared up front so a pending interrupt does not make wait
            // throw at once. It is re-asserted on every return path.
            isInterrupted = Thread.interrupted();
            long srcT = elapsedMillis();
            long dstT = srcT + waitTimeByMs;
            do {
                // The remaining time is recomputed on each pass, so spurious wake-ups or unrelated
                // notifies do not stretch the overall deadline.
                long gap = dstT - elapsedMillis();

                if (gap > waitTimeByMs) {
                    if (Log2.enabled) {
                        Log2.warn("excuteInner", "waitTimeByMs error,gap:" + gap + " waitTimeByMs" + waitTimeByMs);
                    }
                    gap = waitTimeByMs;
                }
                // The condition is only checked after a wait. On expiry, null is returned without
                // a final check. For example, with a 100 ms budget and no result, the method waits
                // once for about 100 ms, the check yields null, and the next gap is 0 or less, so
                // it returns null.
                if (gap <= 0) {
                    if (isInterrupted) Thread.currentThread().interrupt();
                    return null;
                }
                try {
                    // wait releases the monitor while sleeping and reacquires it before the
                    // condition is checked.
                    objectForWait.wait(gap);
                    if (Log2.enabled) Log2.debug("excuteInner", "结束等待");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isInterrupted = true;
                }

            } while ((retT = postcondition.check()) == null);
            if (isInterrupted) Thread.currentThread().interrupt();
            return retT;
        }
    }

    public static abstract class TimedSupplier<T> {
        public abstract T fetch(long timeoutMs) throws InterruptedException;
    }

    /**
     * There is no argument check here. A waitTimeByMs of 0 or less breaks out on the first pass
     * and returns null without ever calling the supplier.
     */
    public static <T> T pollResult(TimedSupplier<T> supplier, long waitTimeByMs) {
        boolean isInterrupted = Thread.interrupted();
        long srcT = elapsedMillis();
        long dstT = srcT + waitTimeByMs;
        do {
            long gap = dstT - elapsedMillis();

            if (gap > waitTimeByMs) {
                if (Log2.enabled)
                    Log2.warn("excuteInner", "waitTimeByMs error,gap:" + gap + " waitTimeByMs" + waitTimeByMs);
                gap = waitTimeByMs;
            }

            if (gap <= 0) break;

            T retT = null;
            try {
                // The supplier receives only the milliseconds still left. A null result sends the
                // loop round again until the deadline passes.
                retT = supplier.fetch(gap);
            } catch (InterruptedException e) {
                e.printStackTrace();
                isInterrupted = true;
            }

            if (retT != null) {
                if (isInterrupted) Thread.currentThread().interrupt();
                return retT;
            }
        } while (true);
        if (isInterrupted) Thread.currentThread().interrupt();
        return null;
    }


}
