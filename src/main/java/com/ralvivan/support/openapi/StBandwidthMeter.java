/*
 * Static front end for one shared BandwidthTestThread. The CONFIG and SET_ methods store settings
 * in static fields, START copies them into a new thread, and STOP aborts it. A test counts as
 * running while testThread is non-null and BandwidthTestThread.aborted is false, so settings
 * changed during a run only apply to the next START. START hands the given IHandlerLikeNotify to
 * the thread, and both methods send their own notices through it.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BandwidthTestThread;

public class StBandwidthMeter {
    public static final int DEFAULT_THREAD_COUNT = 20;
    public static final int DEFAULT_THREAD_BUFFER = 5555;

    public static final int DEFAULT_CONNECT_TIMEOUT_COUNT = 10;
    public static final int DEFAULT_MAXIMUM_TIMEOUT = 10;

    public static final int DEFAULT_HTTP_TIMEOUT = 10000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 10000;

    /**
     * Public and mutable; SET_EVALUATION_LEAP writes it directly, and START does not pass it to
     * the thread.
     */
    public static int EVA_LEAP = 5;

    private static int THREAD_COUNT = DEFAULT_THREAD_COUNT;
    private static int THREAD_BUFFER = DEFAULT_THREAD_BUFFER;

    private static int TIMEOUT = DEFAULT_MAXIMUM_TIMEOUT;
    private static int CONNECT_TIMEOUT = DEFAULT_CONNECT_TIMEOUT_COUNT;

    private static int HTTP_TIMEOUT = DEFAULT_HTTP_TIMEOUT;
    private static int SOCKET_TIMEOUT = DEFAULT_SOCKET_TIMEOUT;

    private static BandwidthTestThread testThread = null;

    /**
     * 配置网速测试线程, 默认配置为DEFAULT_THREAD_COUNT和DEFAULT_THREAD_BUFFER
     */
    public static void CONFIG(int threadCount, int threadBuffer) {
        THREAD_COUNT = threadCount;
        THREAD_BUFFER = threadBuffer;
    }

    /**
     * 停止超时设置, 默认为DEFAULT_MAXIMUM_TIMEOUT
     */
    public static void SET_TIMEOUT(int stopTimeout) {
        TIMEOUT = stopTimeout;
    }

    /**
     * 连接超时设置, 默认为: DEFAULT_CONNECT_TIMEOUT_COUNT, DEFAULT_HTTP_TIMEOUT, DEFAULT_SOCKET_TIMEOUT
     */
    public static void SET_CONNECT_TIMEOUT(int count, int httpTimeout, int socketTimeout) {
        CONNECT_TIMEOUT = count;
        HTTP_TIMEOUT = httpTimeout;
        SOCKET_TIMEOUT = socketTimeout;
    }

    public static void SET_EVALUATION_LEAP(int length) {
        EVA_LEAP = length;
    }


    /**
     * 启动下载测速线程, 并立即报告ARG1_WORKING和ARG2_WORKING_BUILD。
     * 测速进行中再次调用时报告ARG1_ERROR和ARG2_ERROR_ALREADY_WORKING。
     *
     * @param notify 为空时不执行测试
     * @param url    测速所用的下载地址
     */
    public static void START(IHandlerLikeNotify notify, String url) {
        // The thread stays referenced after a run, so a new START is allowed only once the static
        // aborted flag is true; while a test runs, START answers with ARG2_ERROR_ALREADY_WORKING
        // instead.
        if ((null != testThread && false == BandwidthTestThread.aborted)) {
            if (null != notify) notify.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR, BandwidthMeterKit.ARG2_ERROR_ALREADY_WORKING, null);
        } else {
            if (null != notify) {
                testThread = new BandwidthTestThread(notify, url);
                testThread.configureThreads(THREAD_COUNT, THREAD_BUFFER);
                testThread.configureTimeouts(TIMEOUT, CONNECT_TIMEOUT, HTTP_TIMEOUT, SOCKET_TIMEOUT);
                testThread.setPriority(Thread.MAX_PRIORITY);
                testThread.start();

                // The WORKING_BUILD notice is sent on the caller's thread, right after start().
                notify.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_WORKING, BandwidthMeterKit.ARG2_WORKING_BUILD, null);
            }
        }
    }

    /**
     * 停止测速。当前没有测速时报告ARG1_ERROR和ARG2_ERROR_NOT_STARTED。
     */
    public static void STOP(IHandlerLikeNotify notify) {
        if ((null != testThread && false == BandwidthTestThread.aborted)) {
            // STOP sends no notice of its own when a test is running. Only the idle case reports
            // ARG2_ERROR_NOT_STARTED, and with a null notify even that is skipped.
            testThread.abort();
        } else if (null != notify) {
            notify.onNotify(BandwidthMeterKit.WHAT, BandwidthMeterKit.ARG1_ERROR, BandwidthMeterKit.ARG2_ERROR_NOT_STARTED, null);
        }
    }

}
