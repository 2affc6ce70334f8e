package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvivan.CmdFactory;
import com.ralvivan.OnuController;
import com.ralvivan.OnuDefs;
import com.ralvivan.OnuState;
import com.ralvivan.stubs.NetShell;
import com.ralvivan.stubs.OnuStandIn;
import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.ItmsConfig;
import com.ralvivan.support.onu.bean.OnuConfig;
import com.ralvivan.support.onu.bean.OnuInitParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The ONU inspection API against the ONU stand-in: a loopback telnet server at the address the
 * onu.ip setting gives (127.0.0.1 here, the code's default being the ONU's 192.168.2.1).
 */
@RunWith(RobolectricTestRunner.class)
public class StOnuInspectTest {
    private OnuStandIn onu;
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final StOnuInspect.OnuStateListener listener = new StOnuInspect.OnuStateListener() {
        @Override
        public void onInitSuccess() {
            events.add("success");
        }

        @Override
        public void onInitFailed(StOnuInspect.ONU_ERROR_NUM errorId) {
            events.add("failed " + errorId);
        }

        @Override
        public void onInitCanceled() {
            events.add("canceled");
        }

        @Override
        public void onDestroy() {
            events.add("destroy");
        }

        @Override
        public void onInitializing(int progressSteps) {
        }

        @Override
        public void onPPPoEStateChanged(OnuDefs.PppoeResult pppoeState) {
        }
    };

    private static final Path PINS = Paths.get("/sys/devices/soc.0/xt_dev.68");

    /** An ST327 tester (its shell commands through the root agent, the netshell stand-in). */
    @Before
    public void setUp() throws Exception {
        ShadowSystemProperties.override("onu.ip", "127.0.0.1");
        ShadowSystemProperties.override("onu.host.ip", "127.0.0.1");
        st327();
    }

    /** the ST327's shell and power pins (SystemCtl: /sys/devices/soc.0/xt_dev.68/xt_*), all low */
    static void st327() throws Exception {
        NetShell.linkAsRootAgent();
        ShadowSystemProperties.override("ro.product.name", "ST327");
        NetShell.reset();
        Files.createDirectories(PINS);
        for (String pin : new String[] {"xt_out_5v_en", "xt_id_gpio2", "xt_adsl_en", "xt_tracker_en", "xt_vbat_out_en",
                "xt_gpio_cpu2", "xt_gpio_redlight", "xt_gpio_cpu1", "xt_dsl_vbat_en", "xt_gpio_switch",
                "xt_tracker_power_en", "xt_id_5v_en", "xt_id_gpio1"}) {
            Files.write(PINS.resolve(pin), "0\n".getBytes());
        }
    }

    static String pin(String name) throws Exception {
        return new String(Files.readAllBytes(PINS.resolve(name))).trim();
    }

    /** the ONU's supply pins of the ST327 (its power function Onu) */
    private static boolean onuPowered() throws Exception {
        return pin("xt_id_gpio2").equals("1") && pin("xt_dsl_vbat_en").equals("1");
    }

    @After
    public void tearDown() throws Exception {
        StOnuInspect.initializer().destroy();
        idle();
        if (onu != null) {
            onu.close();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the next listener event, the main looper run while waiting (the init task reports there) */
    private String nextEvent(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            String e = events.poll();
            if (e != null && !e.equals("destroy")) {
                return e;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private StOnuInspect initOn(OnuStandIn.Chip chip, OnuState.OnuType type) throws Exception {
        onu = new OnuStandIn(chip);
        StOnuInspect st = StOnuInspect.initializer();
        st.setOnuStateListener(listener);
        st.init(type);
        assertEquals("success", nextEvent(20000));
        return st;
    }

    /** an INTERNET PPPoE WAN on VLAN 100, user01/pw01 */
    private static BeanOnuWanInstance pppoeWan() {
        BeanOnuWanInstance wan = new BeanOnuWanInstance();
        wan.setNetMode(OnuDefs.NetMode.ONU_NET_PPPOE);
        wan.setVlanMode(OnuDefs.VlanMode.ONU_VLAN_TAG);
        wan.setVlanID(100);
        wan.setPppoeUser("user01");
        wan.setPppoePwd("pw01");
        wan.setBusinessMode(new ArrayList<>(Collections.singletonList(OnuDefs.BusinessType.ONU_BUSINESS_INTERNET)));
        return wan;
    }

    @Test
    public void zteGponInitQueriesAndSettings() throws Exception {
        onu = new OnuStandIn(OnuStandIn.Chip.ZTE_GPON);
        onu.loid = "loid0001";
        onu.rxPower = "-17.25(dbm)";
        onu.gponRegState = 5;
        onu.gponLoidState = 1;
        StOnuInspect st = StOnuInspect.initializer();
        st.setOnuStateListener(listener);
        st.init(OnuState.OnuType.GPON);
        assertEquals("success", nextEvent(20000));
        assertTrue(onuPowered());
        assertEquals(OnuState.Manufacturer.ZTE, OnuState.getInstance().getManufacturer());
        assertEquals("V1.0.10", OnuState.getInstance().getSysVersion());

        assertEquals("ZTEG1A2B3C4D", st.getSn());
        assertEquals("5A5445471A2B3C4D", st.getSnHex());
        assertEquals("loid0001", st.getLoid());
        assertEquals("00:1A:2B:3C:4D:5E", st.getMac());
        assertEquals("-17.25(dbm)", st.getRxPower());
        assertTrue(st.isOpticalConnected());
        onu.lossInfo = 1;
        assertFalse(st.isOpticalConnected());
        assertEquals(OnuDefs.RegisterState.REG_OPERATION, st.getGponRegState());
        assertEquals(OnuDefs.AuthStep.AUTH_SUCCESS, st.getGponAuthState());

        assertTrue(st.setLoid("loid0002", "secret"));
        assertEquals("loid0002", st.getLoid());
        assertEquals("secret", onu.loidPwd);

        onu.addWan("DHCP", "Tag", "46", "", "", "TR069");
        onu.addWan("PPPoE", "Tag", "41", "old", "oldpw", "INTERNET");
        assertTrue(st.setPPPoEWan(pppoeWan()));
        assertEquals(2, onu.wans.size());
        BeanOnuWanInstance got = st.getPPPoEWan();
        assertNotNull(got);
        assertEquals("user01", got.getPppoeUser());
        assertEquals("pw01", got.getPppoePwd());
        assertEquals(100, got.getVlanID());
        assertEquals(OnuDefs.VlanMode.ONU_VLAN_TAG, got.getVlanMode());
        assertEquals(StOnuInspect.PPPoEState.CONNECTED, st.getPPPoEWanState());

        st.setLanMode(OnuDefs.LanMode.IPTV);
        assertEquals(2, onu.lanMode);
        assertEquals(OnuDefs.LanMode.IPTV, st.getLanMode());

        onu.settings.clear();
        assertTrue(st.saveConfig());
        assertEquals("done", onu.settings.get("DB save"));
    }

    /** A PPPoE user name and password holding a colon are read back whole. */
    @Test
    public void ztePppoeUserAndPasswordWithAColon() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.ZTE_GPON, OnuState.OnuType.GPON);
        onu.addWan("PPPoE", "Tag", "41", "user:01", "pw:01", "INTERNET");
        BeanOnuWanInstance got = st.getPPPoEWan();
        assertEquals("user:01", got.getPppoeUser());
        assertEquals("pw:01", got.getPppoePwd());
    }

    @Test
    public void eponRegAuthState() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.ZTE_EPON, OnuState.OnuType.EPON);
        assertEquals(OnuState.OnuType.EPON, OnuState.getInstance().getOnuType());
        onu.eponAuthState = 1;
        assertEquals(OnuDefs.RegisteredState.ONU_REGISTERED_UNAUTHENTICATED, st.getEponRegAuthState());
        onu.eponAuthState = 0;
        assertEquals(OnuDefs.RegisteredState.ONU_REGISTERED_AUTHENTICATED, st.getEponRegAuthState());
    }

    @Test
    public void broadcomGponQueriesAndSettings() throws Exception {
        onu = new OnuStandIn(OnuStandIn.Chip.BROADCOM);
        onu.mac = "00:1A:2B:3C:4D:50";
        onu.loid = "loid0001";
        onu.addWan("PPPoE", "Tag", "41", "old", "oldpw", "INTERNET");
        StOnuInspect st = StOnuInspect.initializer();
        st.setOnuStateListener(listener);
        st.init(OnuState.OnuType.GPON);
        assertEquals("success", nextEvent(20000));
        assertEquals(OnuState.Manufacturer.BROADCOM, OnuState.getInstance().getManufacturer());
        // init clears the ONU's WANs
        assertTrue(onu.wans.isEmpty());
        // the base MAC plus 10 is the PON MAC
        assertEquals("00:1A:2B:3C:4D:5A", st.getMac());
        assertEquals(OnuDefs.RegisterState.REG_OPERATION, st.getGponRegState());
        assertEquals(OnuDefs.AuthStep.AUTH_SUCCESS, st.getGponAuthState());
        onu.gponRegState = 3;
        onu.gponLoidState = 2;
        assertEquals(OnuDefs.RegisterState.REG_SN, st.getGponRegState());
        assertEquals(OnuDefs.AuthStep.AUTH_LOID_NOT_EXIST, st.getGponAuthState());

        assertEquals("ZTEG1A2B3C4D", st.getSn());
        assertEquals("5A5445471A2B3C4D", st.getSnHex());
        assertEquals("loid0001", st.getLoid());
        assertEquals("-18.500 dBm", st.getRxPower());

        assertTrue(st.setLoid("loid0002", "secret"));
        assertEquals("loid0002", st.getLoid());
        assertEquals("secret", onu.loidPwd);
        assertTrue(st.setSN("ABCD", "87654321", "pw\"$1"));
        assertEquals("ABCD87654321", st.getSn());
        assertEquals("pw\"$1", onu.snPwd);
        assertTrue(st.setMac("00:1A:2B:3C:4D:6A"));
        assertEquals("00:1A:2B:3C:4D:60", onu.mac);
        assertEquals("00:1A:2B:3C:4D:6A", st.getMac());

        st.setLanMode(OnuDefs.LanMode.IPTV);
        assertEquals(OnuDefs.LanMode.IPTV, st.getLanMode());
        st.setLanMode(OnuDefs.LanMode.INTERNET);
        assertEquals(OnuDefs.LanMode.INTERNET, st.getLanMode());

        assertTrue(st.setPPPoEWan(pppoeWan()));
        BeanOnuWanInstance got = st.getPPPoEWan();
        assertEquals("user01", got.getPppoeUser());
        assertEquals(100, got.getVlanID());
        // the connection's name from "wan show", matched by its interface
        assertEquals(onu.wans.get(0).name, got.getName());
    }

    @Test
    public void zeroConfigWritesConfigAndReportsRegistration() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.ZTE_GPON, OnuState.OnuType.GPON);
        onu.registerProgress.add(new int[]{-1, -1, 31, 0});
        onu.registerProgress.add(new int[]{-1, -1, 32, 0});
        onu.registerProgress.add(new int[]{0, 1, 34, 0});
        BlockingQueue<OnuDefs.RegisterPhase> phases = new LinkedBlockingQueue<>();
        assertTrue(st.startZeroConfig(zeroConfig(), m -> phases.add(m.nextPhase())));

        assertEquals("ABCD", onu.snPrefix);
        assertEquals("87654321", onu.sn);
        assertEquals("0123456789", onu.snPwd);
        assertEquals("zeroloid", onu.loid);
        assertEquals("zeropw", onu.loidPwd);
        assertEquals(1, onu.wans.size());
        assertEquals("46", onu.wans.get(0).vlanId);
        assertEquals("'zeroloid' 'zeropw'", onu.settings.get("regist"));
        assertTrue(onu.settings.get("setitmsconn").contains("acs.example"));

        assertEquals(OnuDefs.RegisterPhase.REGISTER_OLT, phases.poll(10, TimeUnit.SECONDS));
        assertEquals(OnuDefs.RegisterPhase.DOWN_MANAGER_CHANNEL, phases.poll(10, TimeUnit.SECONDS));
        assertEquals(OnuDefs.RegisterPhase.SUCCESS, phases.poll(10, TimeUnit.SECONDS));
    }

    /** A Broadcom zero configuration gives the ONU an ACS user, password and request user holding a space whole. */
    @Test
    public void broadcomZeroConfigSetsTheAcsAccountWhole() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.BROADCOM, OnuState.OnuType.GPON);
        OnuConfig cfg = zeroConfig();
        cfg.itmsConfig = new ItmsConfig();
        cfg.itmsConfig.acsUrl = "http://acs.example:9090/ACS-server/ACS";
        cfg.itmsConfig.acsUser = "acs user";
        cfg.itmsConfig.acsPwd = "acs pw";
        cfg.itmsConfig.requestUser = "req user";
        st.startZeroConfig(cfg, m -> { });
        assertEquals("http://acs.example:9090/ACS-server/ACS", onu.settings.get("ManagementServer.URL"));
        assertEquals("acs user", onu.settings.get("ManagementServer.Username"));
        assertEquals("acs pw", onu.settings.get("ManagementServer.Password"));
        assertEquals("req user", onu.settings.get("ManagementServer.ConnectionRequestUsername"));
    }

    /** A listener that throws doesn't keep the next zero configuration waiting. */
    @Test
    public void zeroConfigStartsAgainAfterAListenerThatThrows() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.ZTE_GPON, OnuState.OnuType.GPON);
        onu.registerProgress.add(new int[]{-1, -1, 31, 0});
        BlockingQueue<OnuDefs.RegisterPhase> phases = new LinkedBlockingQueue<>();
        assertTrue(st.startZeroConfig(zeroConfig(), m -> {
            phases.add(m.nextPhase());
            throw new IllegalStateException("the app's listener fails");
        }));
        assertEquals(OnuDefs.RegisterPhase.REGISTER_OLT, phases.poll(10, TimeUnit.SECONDS));
        FutureTask<Boolean> again = new FutureTask<>(() -> st.startZeroConfig(zeroConfig(), m -> { }));
        new Thread(again).start();
        assertTrue(again.get(20, TimeUnit.SECONDS));
    }

    /** configure reports a WAN the ONU refuses, though the steps after it succeed. */
    @Test
    public void configureReportsAWanTheOnuRefuses() throws Exception {
        initOn(OnuStandIn.Chip.ZTE_GPON, OnuState.OnuType.GPON);
        OnuConfig cfg = zeroConfig();
        assertTrue(CmdFactory.createCmdsUtil().configure(cfg));
        // the stand-in's ONU takes no bridge WAN: it answers "fttxcmd failed"
        BeanOnuWanInstance bridge = OnuDefs.buildWanInstance(47);
        bridge.setNetMode(OnuDefs.NetMode.ONU_NET_BRIDGE);
        cfg.getWans().add(0, bridge);
        assertFalse(CmdFactory.createCmdsUtil().configure(cfg));
    }

    private static OnuConfig zeroConfig() {
        OnuConfig cfg = new OnuConfig();
        cfg.sn = "ABCD87654321";
        cfg.snPwd = "0123456789";
        cfg.loid = "zeroloid";
        cfg.loidPwd = "zeropw";
        cfg.itmsConfig = OnuDefs.getOperatorConfigs().get("CTCC");
        ArrayList<BeanOnuWanInstance> wans = new ArrayList<>();
        wans.add(OnuDefs.buildWanInstance(46));
        cfg.setWans(wans);
        return cfg;
    }

    @Test
    public void wrongLoginFailsAndTheOnuIsPoweredOff() throws Exception {
        onu = new OnuStandIn(OnuStandIn.Chip.ZTE_GPON);
        onu.password = "other";
        StOnuInspect.initializer().setOnuStateListener(listener);
        OnuInitParameter p = new OnuInitParameter();
        p.onuConfig = new OnuConfig();
        p.maxWaitTime = 1;
        p.workIntervalTime = -1;
        OnuController.getInstance().initOnu(p);
        assertEquals("failed " + StOnuInspect.ONU_ERROR_NUM.ERROR_DISCONNECT_TELNET, nextEvent(30000));
        assertFalse(onuPowered());
    }

    @Test
    public void resetCancelAndDestroyPowerTheOnuOff() throws Exception {
        StOnuInspect st = initOn(OnuStandIn.Chip.ZTE_GPON, OnuState.OnuType.GPON);
        onu.addWan("PPPoE", "Tag", "41", "u", "p", "INTERNET");
        st.reset();
        assertTrue(onu.received.contains("sendcmd 1 DB rreset"));
        assertTrue(onu.wans.isEmpty());

        events.clear();
        st.init(OnuState.OnuType.GPON);
        assertEquals("success", nextEvent(20000));
        assertTrue(onuPowered());
        assertTrue(st.cancelInit());
        idle();
        assertFalse(onuPowered());

        st.init(OnuState.OnuType.GPON);
        assertEquals("success", nextEvent(20000));
        assertTrue(onuPowered());
        events.clear();
        assertTrue(st.destroy());
        idle();
        assertTrue(events.contains("destroy"));
        assertFalse(onuPowered());
        assertNull(nextEvent(100));
    }
}
