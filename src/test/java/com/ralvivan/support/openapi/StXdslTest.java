package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralvivan.BarcodeControl;
import com.ralvivan.DslInfoProvider;
import com.ralvivan.ModemClient;
import com.ralvivan.ModemMonitor;
import com.ralvivan.QlnParser;
import com.ralvivan.TelnetClient2;
import com.ralvivan.standin.ModemStandIn;
import com.ralvivan.stubs.NetShell;
import com.ralvivan.support.openapi.StXdsl.Config.ConfigType;
import com.ralvivan.support.openapi.StXdsl.ErrorStats.ErrorStatsType;
import com.ralvivan.support.openapi.StXdsl.PhyParams.PhyParamsType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The xDSL line test on an ST327 tester against a modem stand-in (Broadcom BCM96338 or Conexant)
 * at the modem's address, which the xdsl.* settings point at loopback. start() waits for the
 * modem as the code does: detection, then a fixed 20 s settle time.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StXdslTest {
    /** A loopback address of its own, so that the ONU stand-in (127.0.0.1:23) never meets it. */
    private static final String MODEM = "127.0.0.18";
    private ModemStandIn modem;

    /** An ST327 tester (shell through its root agent, the netshell stand-in) whose modem is on loopback. */
    public static void pointAtLoopback() throws Exception {
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
        NetShell.linkAsRootAgent();
        ShadowSystemProperties.override("ro.product.name", "ST327");
        NetShell.reset();
        ShadowSystemProperties.override("xdsl.modem.ip", MODEM);
        ShadowSystemProperties.override("xdsl.host.ip", "127.0.0.1");
        ModemMonitor.setContext(RuntimeEnvironment.getApplication());
        // The modem client is chosen once per process, by the first chip detected.
        ReflectionHelpers.setStaticField(ModemClient.class, "instance", null);
    }

    @Before
    public void setUp() throws Exception {
        pointAtLoopback();
    }

    @After
    public void tearDown() throws Exception {
        StXdsl.getInstance().stop();
        if (modem != null) {
            modem.close();
        }
    }

    @Test
    public void a_modemRefusingTheLoginLeavesTheTestStopped() throws Exception {
        modem = new ModemStandIn("BCM96338", "admin", "secret", MODEM, 23);
        StXdsl xdsl = StXdsl.getInstance();
        assertFalse(xdsl.start());
        assertSame(StXdsl.State.Stoped, xdsl.getState());
        assertEquals(null, xdsl.getConfig());
        assertEquals(0, modem.getLogins());
    }

    /** A modem that hangs up after asking for the login makes the login fail, not hang. */
    @Test
    public void a_modemHangingUpDuringTheLoginFailsIt() throws Exception {
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(MODEM), 23));
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getOutputStream().write("BCM96338 ADSL Router\r\nLogin: ".getBytes());
                } catch (IOException e) {
                }
            }).start();
            final boolean[] loggedIn = {true};
            Thread login = new Thread(() -> loggedIn[0] = new TelnetClient2(MODEM, "admin", "admin").login());
            login.start();
            login.join(20000);
            assertFalse(login.isAlive());
            assertFalse(loggedIn[0]);
        }
    }

    @Test
    public void b_startReadsTheLineOfABroadcomModem() throws Exception {
        modem = new ModemStandIn("BCM96338", "admin", "admin", MODEM, 23);
        ModemStandIn.Line line = modem.line;
        line.standard = "ADSL2+";
        line.maxUp = 1100;
        line.maxDown = 24000;
        line.rateUp = 768;
        line.rateDown = 8192;
        line.snrUp = "8.5";
        line.snrDown = "11.0";
        line.attnUp = "9.5";
        line.attnDown = "18.5";
        line.pwrUp = "12.0";
        line.pwrDown = "19.5";
        line.crcUp = 3;
        line.crcDown = 14;
        line.hecUp = 1;
        line.hecDown = 6;
        line.fecUp = 20;
        line.fecDown = 51;
        line.ocdDown = 2;

        StXdsl xdsl = StXdsl.getInstance();
        assertNotNull(xdsl);
        assertTrue(xdsl.start());
        assertSame(StXdsl.State.Running, xdsl.getState());
        assertTrue(xdsl.isActived());

        StXdsl.Config config = xdsl.getConfig();
        assertEquals("ADSL2+", config.getData(ConfigType.ConnStandard));
        assertEquals("Showtime", config.getData(ConfigType.OperStatus));
        assertEquals("1", config.getData(ConfigType.ActivedTimes));

        StXdsl.PhyParams phy = xdsl.getPhyParams();
        assertEquals("768 Kbps", phy.getData(PhyParamsType.FastChannelRateUp));
        assertEquals("8192 Kbps", phy.getData(PhyParamsType.FastChannelRateDw));
        assertEquals("0 Kbps", phy.getData(PhyParamsType.InterleavedRateDw));
        assertEquals("1100 Kbps", phy.getData(PhyParamsType.MaxSpeedUp));
        assertEquals("24000 Kbps", phy.getData(PhyParamsType.MaxSpeedDw));
        assertEquals("8.5dB", phy.getData(PhyParamsType.SNRMarginUp));
        assertEquals("11.0dB", phy.getData(PhyParamsType.SNRMarginDw));
        assertEquals("9.5dB", phy.getData(PhyParamsType.LineAttnUp));
        assertEquals("18.5dB", phy.getData(PhyParamsType.LineAttnDw));
        assertEquals("12.0dBm", phy.getData(PhyParamsType.TxPowerUp));
        assertEquals("19.5dBm", phy.getData(PhyParamsType.TxPowerDw));

        StXdsl.ErrorStats errors = xdsl.getErrorStats();
        assertEquals("3", errors.getData(ErrorStatsType.CrcUp));
        assertEquals("14", errors.getData(ErrorStatsType.CrcDw));
        assertEquals("1", errors.getData(ErrorStatsType.HecUp));
        assertEquals("6", errors.getData(ErrorStatsType.HecDw));
        assertEquals("20", errors.getData(ErrorStatsType.FecUp));
        assertEquals("51", errors.getData(ErrorStatsType.FecDw));
        assertEquals("2", errors.getData(ErrorStatsType.OcdDw));

        xdsl.stop();
        assertSame(StXdsl.State.Stoped, xdsl.getState());
        // stop() ends the modem session ("quit") on a thread of its own
        assertTrue(modem.awaitNoSessions(20000));
        assertEquals(null, xdsl.getPhyParams());
    }

    @Test
    public void c_startReadsTheLineOfAConexantModem() throws Exception {
        modem = new ModemStandIn("CX94610", "admin", "admin", MODEM, 23);
        ModemStandIn.Line line = modem.line;
        line.standard = "ADSL2/2+";
        line.status = "Showtime/Data";
        line.maxUp = 1280;
        line.maxDown = 20059;
        line.rateUp = 509;
        line.rateDown = 4091;
        line.snrUp = "25.5";
        line.snrDown = "34.5";
        line.attnUp = "13.5";
        line.attnDown = "25.5";
        line.pwrUp = "12.4";
        line.pwrDown = "20.5";
        line.crcUp = 4;
        line.crcDown = 9;
        line.hecUp = 2;
        line.hecDown = 7;
        line.fecUp = 30;
        line.fecDown = 81;
        line.ncdUp = 1;
        line.ncdDown = 5;
        line.ocdDown = 3;

        StXdsl xdsl = StXdsl.getInstance();
        assertTrue(xdsl.start());
        assertSame(StXdsl.State.Running, xdsl.getState());
        assertTrue(xdsl.isActived());

        StXdsl.Config config = xdsl.getConfig();
        assertEquals("ADSL2/2+", config.getData(ConfigType.ConnStandard));
        assertEquals("Showtime/Data", config.getData(ConfigType.OperStatus));

        StXdsl.PhyParams phy = xdsl.getPhyParams();
        assertEquals("509kbps", phy.getData(PhyParamsType.InterleavedRateUp));
        assertEquals("4091kbps", phy.getData(PhyParamsType.InterleavedRateDw));
        assertEquals("0kbps", phy.getData(PhyParamsType.FastChannelRateDw));
        assertEquals("1280 kbps", phy.getData(PhyParamsType.MaxSpeedUp));
        assertEquals("20059 kbps", phy.getData(PhyParamsType.MaxSpeedDw));
        assertEquals("25.5dB", phy.getData(PhyParamsType.SNRMarginUp));
        assertEquals("34.5dB", phy.getData(PhyParamsType.SNRMarginDw));
        assertEquals("13.5dB", phy.getData(PhyParamsType.LineAttnUp));
        assertEquals("25.5dB", phy.getData(PhyParamsType.LineAttnDw));
        assertEquals("12.4dBm", phy.getData(PhyParamsType.TxPowerUp));
        assertEquals("20.5dBm", phy.getData(PhyParamsType.TxPowerDw));

        StXdsl.ErrorStats errors = xdsl.getErrorStats();
        assertEquals("4", errors.getData(ErrorStatsType.CrcUp));
        assertEquals("9", errors.getData(ErrorStatsType.CrcDw));
        assertEquals("2", errors.getData(ErrorStatsType.HecUp));
        assertEquals("7", errors.getData(ErrorStatsType.HecDw));
        assertEquals("30", errors.getData(ErrorStatsType.FecUp));
        assertEquals("81", errors.getData(ErrorStatsType.FecDw));
        assertEquals("1", errors.getData(ErrorStatsType.NcdUp));
        assertEquals("5", errors.getData(ErrorStatsType.NcdDw));
        assertEquals("3", errors.getData(ErrorStatsType.OcdDw));

        xdsl.stop();
        assertSame(StXdsl.State.Stoped, xdsl.getState());
        // stop() ends the modem session ("quit") on a thread of its own
        assertTrue(modem.awaitNoSessions(20000));
    }

    /** A QLN tone the modem prints as a whole number (no point) is reported whole. */
    @Test
    public void d_qlnToneWithoutAPointStaysWhole() {
        QlnParser qln = new QlnParser(null);
        assertTrue(qln.parse(DslInfoProvider.CMD_QLN, Arrays.asList("0: -150", "1: -140.25")));
        assertEquals("-150", qln.getResults().get(0).get("Value"));
        assertEquals("-140.2", qln.getResults().get(1).get("Value"));
    }
}
