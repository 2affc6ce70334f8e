package com.ralvivan.stubs;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Stand-in for the device clock where the code times its waits on it: Robolectric's paused clock
 * stands still unless a test moves it, so a driver that waits "until elapsedRealtime() passes a
 * deadline" for an answer that never comes (a reset, the last frame of a burst) would wait forever,
 * and SystemClock.sleep would not give the device stand-in time to answer. Here SystemClock.sleep
 * waits for real, and the clock catches up with real time whenever it is read (through Robolectric's
 * own advanceBy, so its loopers see the same time). ShadowDeviceSystemClock (registered for every
 * test) waits in sleep only; the UHF reader tests take this one (@Config shadows).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealtimeSystemClock extends ShadowDeviceSystemClock {
    private static long synced = System.nanoTime();

    private static void catchUp() {
        long ms;
        synchronized (ShadowRealtimeSystemClock.class) {
            ms = (System.nanoTime() - synced) / 1000000L;
            synced += ms * 1000000L;
        }
        if (ms > 0)
            ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Implementation
    protected static void sleep(long millis) {
        sleepForReal(millis);
        catchUp();
    }

    @Implementation
    protected static long uptimeMillis() {
        catchUp();
        return ShadowPausedSystemClock.uptimeMillis();
    }

    @Implementation
    protected static long elapsedRealtime() {
        catchUp();
        return ShadowPausedSystemClock.elapsedRealtime();
    }

    @Resetter
    public static void reset() {
        synchronized (ShadowRealtimeSystemClock.class) {
            synced = System.nanoTime();
        }
        ShadowDeviceSystemClock.reset();
    }
}
