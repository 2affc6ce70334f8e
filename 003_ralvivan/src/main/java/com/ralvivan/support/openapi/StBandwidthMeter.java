/*
 * Static front end that runs one BandwidthManager measurement at a time against a given URL. The
 * CONFIG and SET_ methods only store values, which take effect when the next START builds a
 * manager. START and STOP report through the caller's IHandlerLikeNotify with code 170: arg1 1
 * means started, and arg1 4 means a start was refused because a measurement is running (arg2 1) or
 * a stop found nothing running (arg2 2).
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BandwidthManager;

public class StBandwidthMeter {
    public static final int DEFAULT_THREAD_COUNT = 20;
    public static final int DEFAULT_THREAD_BUFFER = 5555;
    public static final int DEFAULT_CONNECT_TIMEOUT_COUNT = 10;
    public static final int DEFAULT_MAXIMUM_TIMEOUT = 10;
    public static final int DEFAULT_HTTP_TIMEOUT = 10000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 10000;
    public static int EVA_LEAP = 5;
    private static int THREAD_COUNT = DEFAULT_THREAD_COUNT;
    private static int THREAD_BUFFER = DEFAULT_THREAD_BUFFER;
    private static int TIMEOUT = DEFAULT_MAXIMUM_TIMEOUT;
    private static int CONNECT_TIMEOUT = DEFAULT_CONNECT_TIMEOUT_COUNT;
    private static int HTTP_TIMEOUT = DEFAULT_HTTP_TIMEOUT;
    private static int SOCKET_TIMEOUT = DEFAULT_SOCKET_TIMEOUT;
    private static BandwidthManager management;

    public static void CONFIG(int threadCount, int threadBuffer) {
        THREAD_COUNT = threadCount;
        THREAD_BUFFER = threadBuffer;
    }

    public static void SET_TIMEOUT(int stopTimeout) {
        TIMEOUT = stopTimeout;
    }

    public static void SET_CONNECT_TIMEOUT(int count, int httpTimeout,
                                           int socketTimeout) {
        CONNECT_TIMEOUT = count;
        HTTP_TIMEOUT = httpTimeout;
        SOCKET_TIMEOUT = socketTimeout;
    }

    public static void SET_EVALUATION_LEAP(int length) {
        EVA_LEAP = length;
    }

    public static void START(IHandlerLikeNotify notify, String url) {
        // A measurement counts as running while a manager exists and the static
        // BandwidthManager.finished flag is false.
        if (management != null && !BandwidthManager.finished) {
            if (notify != null) {
                notify.onNotify(170, 4, 1, null);
            }
            return;
        }
        // With a null notify, nothing is started and nothing is reported.
        if (notify != null) {
            management = new BandwidthManager(notify, url);
            management.configure(THREAD_COUNT, THREAD_BUFFER);
            management.setTimeouts(TIMEOUT, CONNECT_TIMEOUT, HTTP_TIMEOUT,
                    SOCKET_TIMEOUT);
            management.setPriority(10);
            management.start();
            notify.onNotify(170, 1, 1, null);
        }
    }

    public static void STOP(IHandlerLikeNotify notify) {
        // A running measurement is cancelled without any 170 report from here.
        if (management != null && !BandwidthManager.finished) {
            management.cancel();
        } else if (notify != null) {
            notify.onNotify(170, 4, 2, null);
        }
    }
}
