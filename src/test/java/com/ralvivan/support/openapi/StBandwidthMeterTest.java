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
    private static final int BODY = 2 * 1024 * 1024;

    private HttpServer server;
    private String base;
    private final BlockingQueue<int[]> events = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object> objects = new LinkedBlockingQueue<>();
    private final IHandlerLikeNotify notify = (what, arg1, arg2, obj) -> {
        // the object goes in first, under one lock, so a taken event always finds its own object
        synchronized (events) {
            objects.add(obj == null ? "" : obj);
            events.add(new int[] {what, arg1, arg2});
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> {
            ex.sendResponseHeaders(200, BODY);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[BODY]);
            }
        });
        server.createContext("/slow", ex -> {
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
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        StBandwidthMeter.SET_TIMEOUT(10);
    }

    @After
    public void stopServer() throws Exception {
        StBandwidthMeter.STOP(null);
        Thread.sleep(600);
        server.stop(0);
    }

    private int[] next() throws InterruptedException {
        int[] e = events.poll(15, TimeUnit.SECONDS);
        assertNotNull("no report", e);
        assertEquals(BandwidthMeterKit.WHAT, e[0]);
        return e;
    }

    /** Skips the stop notices that the download workers send while a run is aborted. */
    private int[] nextSkippingStopped() throws InterruptedException {
        int[] e;
        do {
            e = next();
            objects.poll();
        } while (e[1] == BandwidthMeterKit.ARG1_STOPPED);
        return e;
    }

    @Test
    public void meteredDownloadReportsPositiveSpeedsThenEnds() throws Exception {
        StBandwidthMeter.START(notify, base + "/file");
        boolean working = false;
        boolean reported = false;
        int[] e;
        while (true) {
            e = nextSkippingStopped();
            if (e[1] == BandwidthMeterKit.ARG1_END) break;
            if (e[1] == BandwidthMeterKit.ARG1_WORKING && e[2] == BandwidthMeterKit.ARG2_WORKING_BUILD) working = true;
            if (e[1] == BandwidthMeterKit.ARG1_WORKING && e[2] == BandwidthMeterKit.ARG2_WORKING_REPORT) {
                reported = true;
            }
        }
        assertTrue(working);
        assertTrue(reported);
        assertEquals(BandwidthMeterKit.ARG2_END_BY_FILE_TOO_SMALL, e[2]);
    }

    @Test
    public void speedReportsCarryPositiveFigures() throws Exception {
        StBandwidthMeter.START(notify, base + "/slow");
        while (true) {
            int[] e = next();
            Object obj = objects.poll();
            if (e[2] == BandwidthMeterKit.ARG2_WORKING_REPORT && e[1] == BandwidthMeterKit.ARG1_WORKING) {
                BandwidthMeterKit kit = (BandwidthMeterKit) obj;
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
        int[] e;
        do {
            e = nextSkippingStopped();
        } while (e[2] != BandwidthMeterKit.ARG2_WORKING_REPORT);
        StBandwidthMeter.STOP(notify);
        do {
            e = nextSkippingStopped();
        } while (e[1] != BandwidthMeterKit.ARG1_END);
        assertEquals(BandwidthMeterKit.ARG2_END_BY_FORCE, e[2]);
    }

    @Test
    public void stopWithNothingRunningReportsNotStarted() throws Exception {
        StBandwidthMeter.STOP(notify);
        int[] e = next();
        assertEquals(BandwidthMeterKit.ARG1_ERROR, e[1]);
        assertEquals(BandwidthMeterKit.ARG2_ERROR_NOT_STARTED, e[2]);
    }

    @Test
    public void missingFileReportsBadResponseCode() throws Exception {
        StBandwidthMeter.START(notify, base + "/missing");
        int[] e;
        do {
            e = next();
        } while (e[1] != BandwidthMeterKit.ARG1_ERROR);
        assertEquals(BandwidthMeterKit.ARG2_ERROR_BAD_RESPONSE_CODE, e[2]);
        while (!"404".equals(objects.poll())) {
            assertTrue(!objects.isEmpty());
        }
    }
}
