/*
 * Tests the ping and bandwidth-meter wrappers with the product name overridden and NetShell reset
 * before each test. Results arrive as handler-style notifications (what, arg1, arg2, obj), which
 * notify queues and next() takes, failing after 40 s. The ping test sets a static address first
 * and checks afterward that it was restored. The meter test gets a DHCP lease and then meters a
 * slow download served by a local HttpServer.
 */
package com.ralvivan.support.client.hangzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvivan.stubs.NetShell;
import com.ralvivan.support.openapi.BandwidthMeterKit;
import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The Hangzhou wrappers on an ST317 tester (netshell stand-in, loopback addresses only). */
@RunWith(RobolectricTestRunner.class)
public class HangzhouApiTest {
    private final BlockingQueue<Object[]> notes = new LinkedBlockingQueue<>();
    /**
     * Each array keeps the callback's order, so n[0] is what, n[1] is arg1, n[2] is arg2 and n[3]
     * is obj.
     */
    private final IHandlerLikeNotify notify = (what, arg1, arg2, obj) -> notes.add(new Object[] {what, arg1, arg2, obj});

    @Before
    public void st317() throws Exception {
        ShadowSystemProperties.override("ro.product.name", "ST317");
        NetShell.reset();
    }

    private Object[] next() throws InterruptedException {
        Object[] n = notes.poll(40, TimeUnit.SECONDS);
        assertNotNull("no notification", n);
        return n;
    }

    @Test
    public void pingStreamsTheRepliesThenRestoresTheSettings() throws Exception {
        // The static address must be confirmed (arg1 0) before the ping starts, because the ping
        // is expected to restore exactly these settings.
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0.3", "", ""), notify);
        assertEquals(0, next()[1]);
        assertTrue(NetLayerAPI.PING("127.0.0.1", notify));
        // a second ping while this one runs would save the target's settings as the card's own
        assertFalse(NetLayerAPI.PING("127.0.0.1", notify));
        List<String> lines = new ArrayList<>();
        Object[] n;
        // Notifications with arg1 85 are progress; those with arg2 1 carry a reply line in obj.
        // The first notification with a different arg1 ends the loop, and it must be the same what
        // with arg1 0.
        while ((n = next())[1].equals(85)) {
            assertEquals(165, n[0]);
            if (n[2].equals(1)) lines.add((String) n[3]);
        }
        assertEquals(165, n[0]);
        assertEquals(0, n[1]);
        // Four reply lines of 1408 bytes are expected from the loopback target.
        assertEquals(4, lines.stream().filter(l -> l.startsWith("1408 bytes from 127.0.0.1")).count());
        assertEquals("127.0.0.9", StNetMnger.getNCardProp().getIP());
        assertEquals("127.0.0.3", StNetMnger.getNCardProp().getGateway());
    }

    @Test
    public void badPingTargetsAreRefused() {
        // An empty target and a host name are both rejected at once, with false and no
        // notification expected.
        assertFalse(NetLayerAPI.PING("", notify));
        assertFalse(NetLayerAPI.PING("localhost", notify));
    }

    @Test
    public void pingTargetEndingWithADotIsRefused() {
        assertFalse(NetLayerAPI.PING("127.0.0.", notify));
    }

    @Test
    public void dhcpThenMetersADownload() throws Exception {
        // Port 0 gets a free port. The handler sends 200 chunks of 16 KiB with 20 ms pauses, which
        // is 3,276,800 bytes over at least 4 s, so the meter sees a steady stream within its 6 s
        // timeout.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 200; i++) {
                    out.write(new byte[16 * 1024]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
                // the meter closed the connection
            }
        });
        server.start();
        try {
            NetShell.dhcpLease("127.0.0.20", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54");
            BMOptions options = new BMOptions();
            options.setBridge(false);
            options.setTimeout(6);
            options.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
            assertTrue(BandwidthMeterAPI.START(options, notify));
            Object[] n = next();
            assertEquals(163, n[0]);
            assertEquals(0, n[1]);
            BandwidthMeterKit kit = null;
            // Every notification here must be a working one, but only a report carries a kit; the
            // loop waits for the first kit with a positive current rate.
            while (kit == null || kit.getCurrent() <= 0) {
                n = next();
                assertEquals(BandwidthMeterKit.WHAT, n[0]);
                assertEquals(BandwidthMeterKit.ARG1_WORKING, n[1]);
                if (n[2].equals(BandwidthMeterKit.ARG2_WORKING_REPORT)) {
                    kit = (BandwidthMeterKit) n[3];
                }
            }
            assertTrue(kit.getMaximum() > 0);
            assertEquals("127.0.0.20", StNetMnger.getNCardProp().getIP());
        } finally {
            // The meter is stopped first, with a 600 ms pause before the server stops, so the
            // server goes away after the meter has had time to close its connection.
            BandwidthMeterAPI.STOP();
            Thread.sleep(600);
            server.stop(0);
        }
    }

    @Test
    public void meterOptionsOutOfRangeAreRefused() {
        // Two configurations must be rejected: bridge mode with an empty user, and a timeout of 21
        // (6 is accepted in the test above).
        BMOptions options = new BMOptions();
        options.setBridge(true);
        options.setUser("");
        options.setPwd("x");
        options.setTimeout(6);
        assertFalse(BandwidthMeterAPI.START(options, notify));
        options.setBridge(false);
        options.setTimeout(21);
        assertFalse(BandwidthMeterAPI.START(options, notify));
    }
}
