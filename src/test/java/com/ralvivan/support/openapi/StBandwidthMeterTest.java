/*
 * Runs the static StBandwidthMeter against a JDK HttpServer on a free loopback port with three
 * paths: a fixed 2 MiB body, a slow chunked stream and a 404. The notify lambda queues reports
 * from the meter's threads, and next() takes them on the test thread, failing after 15 seconds of
 * silence. The meter's settings are static, so every case sets the timeout before starting, and
 * stopServer stops any run and restores the default thread count and buffer before the server goes
 * down.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP download meter against a JDK HttpServer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StBandwidthMeterTest {
    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes.
     */
    private static final int BODY = 2 * 1024 * 1024;

    private HttpServer server;
    private String base;
    /** One report: what, arg1, arg2 and its object. */
    private static final class Report {
        final int what, arg1, arg2;
        final Object obj;

        Report(int what, int arg1, int arg2, Object obj) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }
    }

    private final BlockingQueue<Report> events = new LinkedBlockingQueue<>();
    private final IHandlerLikeNotify notify = (what, arg1, arg2, obj) -> events.add(new Report(what, arg1, arg2, obj));

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> {
            // A known length of BODY bytes, all zeros.
            ex.sendResponseHeaders(200, BODY);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[BODY]);
            }
        });
        server.createContext("/slow", ex -> {
            // Length 0 sends the body chunked with no set length; 400 writes of 16 KiB with 25 ms
            // pauses take at least 10 seconds and carry 6,553,600 bytes, longer than any case
            // waits.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 400; i++) {
                    out.write(new byte[16 * 1024]);
                    out.flush();
                    Thread.sleep(25);
                }
            } catch (Exception ignored) {
                // the meter closed the connection
            }
        });
        server.createContext("/missing", ex -> {
            // -1 means no body follows.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        // A thread pool lets the slow handler run alongside other requests, such as several meter
        // threads at once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        StBandwidthMeter.SET_TIMEOUT(10);
    }

    @After
    public void stopServer() throws Exception {
        // Stops any run left over and resets the static thread settings, so the next case starts
        // from the defaults.
        StBandwidthMeter.STOP(null);
        StBandwidthMeter.CONFIG(StBandwidthMeter.DEFAULT_THREAD_COUNT, StBandwidthMeter.DEFAULT_THREAD_BUFFER);
        // A pause before the server stops, while the stopped workers wind down.
        Thread.sleep(600);
        server.stop(0);
    }

    private Report next() throws InterruptedException {
        Report e = events.poll(15, TimeUnit.SECONDS);
        assertNotNull("no report", e);
        // Every report carries the same what code, BandwidthMeterKit.WHAT.
        assertEquals(BandwidthMeterKit.WHAT, e.what);
        return e;
    }

    /** Skips the stop notices that the download workers send while a run is aborted. */
    private Report nextSkippingStopped() throws InterruptedException {
        Report e;
        do {
            e = next();
        } while (e.arg1 == BandwidthMeterKit.ARG1_STOPPED);
        return e;
    }

    /** A thread count other than the default: the run ends when its workers finish, before the time limit. */
    @Test
    public void meteredDownloadReportsPositiveSpeedsThenEnds() throws Exception {
        // Three threads with 4096-byte buffers against the 2 MiB file.
        StBandwidthMeter.CONFIG(3, 4096);
        StBandwidthMeter.SET_TIMEOUT(8);
        StBandwidthMeter.START(notify, base + "/file");
        boolean working = false;
        boolean reported = false;
        Report e;
        while (true) {
            e = nextSkippingStopped();
            // Reports are read until the end, noting whether the build step and a speed report
            // were seen along the way.
            if (e.arg1 == BandwidthMeterKit.ARG1_END) break;
            if (e.arg1 == BandwidthMeterKit.ARG1_WORKING && e.arg2 == BandwidthMeterKit.ARG2_WORKING_BUILD) working = true;
            if (e.arg1 == BandwidthMeterKit.ARG1_WORKING && e.arg2 == BandwidthMeterKit.ARG2_WORKING_REPORT) {
                reported = true;
            }
        }
        assertTrue(working);
        assertTrue(reported);
        // The run ends because the file is too small, not by the time limit.
        assertEquals(BandwidthMeterKit.ARG2_END_BY_FILE_TOO_SMALL, e.arg2);
    }

    @Test
    public void speedReportsCarryPositiveFigures() throws Exception {
        StBandwidthMeter.START(notify, base + "/slow");
        // No explicit bound: next() fails the test after 15 seconds without a report.
        while (true) {
            Report e = next();
            if (e.arg2 == BandwidthMeterKit.ARG2_WORKING_REPORT && e.arg1 == BandwidthMeterKit.ARG1_WORKING) {
                BandwidthMeterKit kit = (BandwidthMeterKit) e.obj;
                assertTrue(kit.getCurrent() > 0);
                assertTrue(kit.getAverage() > 0);
                assertTrue(kit.getMaximum() > 0);
                break;
            }
        }
    }

    @Test
    public void stopDuringRunEndsByForce() throws Exception {
        StBandwidthMeter.START(notify, base + "/slow");
        Report e;
        do {
            e = nextSkippingStopped();
        } while (e.arg2 != BandwidthMeterKit.ARG2_WORKING_REPORT);
        StBandwidthMeter.STOP(notify);
        do {
            e = nextSkippingStopped();
        } while (e.arg1 != BandwidthMeterKit.ARG1_END);
        assertEquals(BandwidthMeterKit.ARG2_END_BY_FORCE, e.arg2);
    }

    @Test
    public void stopWithNothingRunningReportsNotStarted() throws Exception {
        // With no run started, STOP answers with one error report.
        StBandwidthMeter.STOP(notify);
        Report e = next();
        assertEquals(BandwidthMeterKit.ARG1_ERROR, e.arg1);
        assertEquals(BandwidthMeterKit.ARG2_ERROR_NOT_STARTED, e.arg2);
    }

    @Test
    public void missingFileReportsBadResponseCode() throws Exception {
        StBandwidthMeter.START(notify, base + "/missing");
        Report e;
        do {
            e = next();
        } while (e.arg1 != BandwidthMeterKit.ARG1_ERROR);
        assertEquals(BandwidthMeterKit.ARG2_ERROR_BAD_RESPONSE_CODE, e.arg2);
        // The object of the error report is the status code as a String.
        assertEquals("404", e.obj);
    }
}
