package com.ralvivan.stubs;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Stand-in for the device's clock where the code waits on a device: Robolectric's SystemClock.sleep
 * only moves its fake clock forward, so a driver that writes a frame, sleeps, and then reads would
 * read before the device stand-in has answered. Here sleep waits that long for real and then moves
 * the fake clock the same way Robolectric does; the rest of the clock is Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        sleepForReal(millis);
        // Android's SystemClock.sleep lets uptime advance only by the time that actually passes.
        // Here, after the real wait, the fake clock moves by exactly millis, however long the wait
        // really took.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    /** Waits this long for real (ShadowRealtimeSystemClock.sleep too). */
    static void sleepForReal(long millis) {
        long end = System.nanoTime() + millis * 1000000L;
        boolean interrupted = false;
        for (long left; (left = end - System.nanoTime()) > 0; ) {
            try {
                Thread.sleep(left / 1000000L, (int) (left % 1000000L));
            } catch (InterruptedException e) {
                // SystemClock.sleep ignores interrupts and keeps the flag
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    @Resetter
    public static synchronized void reset() {
        ShadowPausedSystemClock.reset();
    }
}
