/*
 * Runs StNetMnger's network calls on models whose shell commands go through the root agent. Before
 * each test the BarcodeControl singleton is cleared so the model is detected from this test's
 * properties, NetShell is linked, the product name is set and NetShell's recorded state is reset.
 * The DHCP result arrives asynchronously through the notify callback. The callback copies each
 * call into a blocking queue, and the test thread waits on that queue for a bounded time.
 */
package com.ralvivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralvivan.stubs.NetShell;
import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StNetCfgInfo;
import com.ralvivan.support.openapi.StNetMnger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * An ST327 tester: its shell commands go through the root agent /system/bin/senteragent (the
 * netshell stand-in, linked there in the test's private /system), and DHCP takes the older flow
 * (dhcpcd, resolver set through ndc).
 */
@RunWith(RobolectricTestRunner.class)
public class RootAgentModelTest {
    /**
     * The callback's four arguments are copied into one array per call. The queue hands them
     * safely from the callback's thread to the test thread.
     */
    private final BlockingQueue<Object[]> notes = new LinkedBlockingQueue<>();
    private final IHandlerLikeNotify notify = (what, arg1, arg2, obj) -> notes.add(new Object[] {what, arg1, arg2, obj});

    @Before
    public void st327() throws Exception {
        forgetModel();
        NetShell.linkAsRootAgent();
        ShadowSystemProperties.override("ro.product.name", "ST327");
        // The reset drops any lease or properties an earlier test left in NetShell.
        NetShell.reset();
    }

    /** BarcodeControl keeps the first model it detects; the other tests use their own. */
    @After
    public void forgetModel() throws Exception {
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
    }

    @Test
    public void dhcpLeaseIsReadBackThroughTheRootAgent() throws Exception {
        assertEquals(BarcodeControl.ProductModel.ST327, BarcodeControl.getInstance().getProduct());
        // The lease is set before startDHCP, so the agent's answer carries these five addresses.
        NetShell.dhcpLease("127.0.0.40", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54");
        StNetMnger.startDHCP(notify);
        // poll returns null after 40 seconds if no notification came, and assertNotNull then fails
        // the test instead of letting it hang.
        Object[] n = notes.poll(40, TimeUnit.SECONDS);
        assertNotNull(n);
        // The first two fields of the notification are compared with the values that the DHCP flow
        // reports on completion.
        assertEquals(163, n[0]);
        assertEquals(0, n[1]);
        StNetCfgInfo got = StNetMnger.getNCardProp();
        assertArrayEquals(new String[] {"127.0.0.40", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54"},
                new String[] {got.getIP(), got.getNetmask(), got.getGateway(), got.getDNS1(), got.getDNS2()});
        // The first DNS server must also be written to persist.lan.dns1 through the agent.
        assertEquals("127.0.0.53", NetShell.prop("persist.lan.dns1"));
    }

    @Test
    public void theNewerModelsAlsoUseTheRootAgent() throws Exception {
        // These two properties together give the ST908 model, and its MAC address is also read
        // through the root agent.
        ShadowSystemProperties.override("ro.product.name", "msm8916");
        ShadowSystemProperties.override("pt.label", "ST-T003");
        assertEquals(BarcodeControl.ProductModel.ST908, BarcodeControl.getInstance().getProduct());
        assertEquals("00:11:22:33:44:55", StNetMnger.getNetcardMAC());
    }
}
