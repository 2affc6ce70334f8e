package com.ralvivan.support.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvivan.NetCardManager;
import com.ralvivan.stubs.NetShell;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** Network set-up on an ST317 tester, whose shell tools are the netshell stand-in (loopback only). */
@RunWith(RobolectricTestRunner.class)
public class StNetMngerTest {
    private final BlockingQueue<Object[]> notes = new LinkedBlockingQueue<>();
    /**
     * Captures every notification in call order, so each await matches one request.
     */
    private final IHandlerLikeNotify notify = (what, arg1, arg2, obj) -> notes.add(new Object[] {what, arg1, arg2, obj});

    @Before
    public void st317() throws Exception {
        ShadowSystemProperties.override("ro.product.name", "ST317");
        NetShell.reset();
    }

    private Object[] await(int what) throws InterruptedException {
        // Waits up to 40 s, and a missing notification fails with a message rather than a null
        // array.
        Object[] n = notes.poll(40, TimeUnit.SECONDS);
        assertNotNull("no notification", n);
        assertEquals(what, n[0]);
        return n;
    }

    private static void assertConfig(StNetCfgInfo got, String ip, String mask, String gateway, String dns1, String dns2) {
        // Compared as one array so a mismatch shows all five fields at once.
        assertArrayEquals(new String[] {ip, mask, gateway, dns1, dns2},
                new String[] {got.getIP(), got.getNetmask(), got.getGateway(), got.getDNS1(), got.getDNS2()});
    }

    @Test
    public void staticIpIsAppliedAndReadBack() throws Exception {
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54"), notify);
        assertEquals(0, await(164)[1]);
        assertConfig(StNetMnger.getNCardProp(), "127.0.0.9", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54");
        assertEquals("127.0.0.9", NetShell.prop("net.nc.ip"));
        assertEquals("127.0.0.1", NetShell.prop("net.nc.gateway"));
    }

    @Test
    public void theCardsAddressAndMaskAreReadBack() throws Exception {
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54"), notify);
        assertEquals(0, await(164)[1]);
        // NetCardManager reports the same address and mask after the static setup.
        assertEquals("127.0.0.9", NetCardManager.getEth0Ip());
        assertEquals("255.0.0.0", NetCardManager.getNetmask());
    }

    @Test
    public void invalidAddressesReportTheirFieldAndTouchNothing() throws Exception {
        // An empty IP is reported as field code 256 with a null obj, even though the DNS entries
        // are also empty.
        StNetMnger.setStaticIP(new StNetCfgInfo("", "255.0.0.0", "127.0.0.1", "", ""), notify);
        assertArrayEquals(new Object[] {164, -1, 256, null}, await(164));
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.300", "255.0.0.0", "127.0.0.1", "", ""), notify);
        assertArrayEquals(new Object[] {164, -1, 256, null}, await(164));
        // A three-part gateway is reported as 258; the empty DNS entries pass here because the IP
        // is valid.
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0", "", ""), notify);
        assertArrayEquals(new Object[] {164, -1, 258, null}, await(164));
        // A non-numeric second DNS gives 260.
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0.1", "127.0.0.53", "dns"), notify);
        assertArrayEquals(new Object[] {164, -1, 260, null}, await(164));
        assertEquals("", StNetMnger.getNCardProp().getIP());
        assertEquals("", NetShell.prop("net.nc.ip"));
    }

    @Test
    public void dhcpLeaseIsReadBack() throws Exception {
        NetShell.dhcpLease("127.0.0.20", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54");
        StNetMnger.startDHCP(notify);
        assertEquals(0, await(163)[1]);
        assertConfig(StNetMnger.getNCardProp(), "127.0.0.20", "255.0.0.0", "127.0.0.1", "127.0.0.53", "127.0.0.54");
        assertEquals("127.0.0.20", NetShell.prop("net.nc.ip"));
        assertEquals("127.0.0.53", NetShell.prop("net.dns1"));
    }

    @Test
    public void dhcpWithoutALeaseTimesOut() throws Exception {
        StNetMnger.startDHCP(notify);
        // Without a lease, the failure carries 272 and a text message in obj, and no address is
        // set.
        assertArrayEquals(new Object[] {163, -1, 272, "DHCP 超时"}, await(163));
        assertEquals("", StNetMnger.getNCardProp().getIP());
    }

    @Test
    public void pppoeDialsReportsItsLinkAndHangsUp() throws Exception {
        NetShell.pppoePeer("alice", "secret", "127.0.0.30", "127.0.0.31", "127.0.0.53", "127.0.0.54");
        // The state is 3 before any dial and again after hang-up, and 1 while the link is up.
        assertEquals(3, StNetMnger.getPPPoEState());
        StNetMnger.startPPPoEDial("alice", "secret", notify);
        assertEquals(0, await(162)[1]);
        assertEquals(1, StNetMnger.getPPPoEState());
        assertConfig(StNetMnger.getPPPoEProp(), "127.0.0.30", "255.255.255.0", "127.0.0.31", "127.0.0.53", "127.0.0.54");
        // The last account dialled is remembered together with its password.
        StNetMnger.PPPoEAccount account = StNetMnger.getPPPoELatestAccount();
        assertEquals("alice", account.getUserName());
        assertEquals("secret", account.getPassWord());

        NetShell.traffic("ppp0", 1234, 5678);
        StNetMnger.PPPoETraffic traffic = StNetMnger.getPPPoECurrentTraffic();
        assertEquals(1234, traffic.getRxByByte());
        assertEquals(5678, traffic.getTxByByte());
        StNetMnger.NetworkNodeTraffic node = StNetMnger.getNetworkNodeCurrentTraffic(StNetMnger.NetworkNode.ppp0);
        assertEquals(1234, node.getRxByByte());
        assertEquals(5678, node.getTxByByte());

        // After hang-up, traffic is null and the PPPoE address is empty.
        assertTrue(StNetMnger.stopPPPoEDial());
        assertEquals(3, StNetMnger.getPPPoEState());
        assertNull(StNetMnger.getPPPoECurrentTraffic());
        assertEquals("", StNetMnger.getPPPoEProp().getIP());
    }

    @Test
    public void cardIsDisabledAndEnabledAgain() throws Exception {
        assertEquals("00:11:22:33:44:55", StNetMnger.getNetcardMAC());
        StNetMnger.setStaticIP(new StNetCfgInfo("127.0.0.9", "255.0.0.0", "127.0.0.1", "", ""), notify);
        assertEquals(0, await(164)[1]);

        StNetMnger.disableNcard();
        assertFalse(NetShell.hasInterface("eth0"));
        assertFalse(StNetMnger.getNCardState());
        assertEquals("", NetShell.prop("net.nc.ip"));
        assertEquals("", StNetMnger.getNetcardMAC());

        StNetMnger.enableNcard();
        assertTrue(StNetMnger.getNCardState());
        // Enabling the card again sets persist.lan.recover_dns to "1".
        assertEquals("1", NetShell.prop("persist.lan.recover_dns"));
    }
}
