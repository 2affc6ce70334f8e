package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.BarcodeControl;
import com.ralvivan.OnuDefs;
import com.ralvivan.OnuState;
import com.ralvivan.OrderBuilder;
import com.ralvivan.stubs.NetShell;
import com.ralvivan.stubs.OnuStandIn;
import com.ralvivan.stubs.SpeedModuleStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.net.BindException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The speed module on an ST907 tester: over TCP the handset serves port 15566 and the module's
 * stand-in connects to it, as the module does on the Ethernet; the ONU speed module answers on the
 * tester's serial port. The tester's shell tools are the netshell stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestOpenApiTest {

    static class Recorder extends SpeedTestOpenApi.UICallback {
        final BlockingQueue<SpeedTestOpenApi.SpeedModuleProperty> properties = new LinkedBlockingQueue<>();
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
        final CountDownLatch powerOff = new CountDownLatch(1);

        @Override
        public void speedModulePropertyReport(SpeedTestOpenApi.SpeedModuleProperty p) {
            properties.add(p);
        }

        @Override
        public void moduleInitStateReport(int state) {
        }

        @Override
        public void speedTestResultReport(int state, SpeedTestOpenApi.SpeedTestResult r) {
            results.add(new Object[]{state, r});
        }

        @Override
        public void powerOffReport() {
            powerOff.countDown();
        }

        @Override
        public void ReportTest(int state, String url) {
            reports.add(new Object[]{state, url});
        }
    }

    private static final SpeedTestOpenApi.ONUCloser NO_CLOSER = new SpeedTestOpenApi.ONUCloser() {
        public void onPostExecute() {
        }

        public void onPreExecute() {
        }
    };

    private SpeedModuleStandIn module;
    private boolean started;
    private boolean onuStarted;
    private OnuStandIn onuStandIn;

    @Before
    public void st907() throws Exception {
        forgetModel();
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ShadowSystemProperties.override("speedtest.host.ip", "127.0.0.1");
        ShadowSystemProperties.override("onu.ip", "127.0.0.1");
        ShadowSystemProperties.override("onu.host.ip", "127.0.0.1");
        NetShell.reset();
    }

    /** BarcodeControl keeps the first model it detects; the other tests use their own. */
    private static void forgetModel() throws Exception {
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        if (started) {
            SpeedTestOpenApi.destroySpeedModule();
        }
        if (module != null) {
            module.close();
        }
        SpeedTestOpenApi.destroySpeedManager();
        if (onuStarted) {
            SpeedTestOpenApi.stopONU(NO_CLOSER, false);
        }
        if (onuStandIn != null) {
            onuStandIn.close();
        }
        forgetModel();
    }

    private Recorder start(SpeedModuleStandIn standIn) throws Exception {
        module = standIn;
        Recorder ui = new Recorder();
        SpeedTestOpenApi.InitSpeedManager();
        SpeedTestOpenApi.initSpeedModule(ui);
        started = true;
        module.connect(15566, 15000);
        return ui;
    }

    private static Object[] poll(BlockingQueue<Object[]> q) throws InterruptedException {
        Object[] e = q.poll(15, TimeUnit.SECONDS);
        assertNotNull("no report", e);
        return e;
    }

    @Test
    public void orderWithNonAsciiTextCarriesAllItsBytes() throws Exception {
        String json = new JSONObject().put("pppoeName", "宽带用户").toString();
        byte[] frame = OrderBuilder.buildNetworkOrder(json);
        assertEquals(frame.length, ((frame[5] & 0xff) << 8) | (frame[6] & 0xff));
        assertEquals(json, new String(frame, 8, frame.length - 12, StandardCharsets.UTF_8));
    }

    /** A speed manager destroyed before it was started frees its port for the next one. */
    @Test
    public void speedManagerIsMadeAgainAfterADestroy() throws Exception {
        SpeedTestOpenApi.InitSpeedManager();
        SpeedTestOpenApi.destroySpeedManager();
        // the closed server lets the port go once its accept thread has left accept
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(50)) {
            try (ServerSocket free = new ServerSocket(15566)) {
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
        SpeedTestOpenApi.InitSpeedManager();
    }

    @Test
    public void m2pModuleReportsVersionNetworkAndResult() throws Exception {
        Recorder ui = start(new SpeedModuleStandIn(4, "510000", "V2.3", "00:11:22:33:44:55"));

        SpeedTestOpenApi.SpeedModuleProperty p = ui.properties.poll(15, TimeUnit.SECONDS);
        assertNotNull(p);
        assertEquals("V2.3", p.getSpeedModuleSoftVersion());
        assertEquals("510000", p.getRegion());
        assertEquals("00:11:22:33:44:55", p.getSpeedModuleMac());

        // a static address on the module's network is applied; one off it is refused by the module
        assertTrue(SpeedTestOpenApi.setNetWork(
                SpeedTestOpenApi.getParamToStaticIP("127.0.0.2", "127.0.0.1", "255.0.0.0", "127.0.0.1")));
        assertEquals(114, poll(ui.reports)[0]);
        assertEquals("127.0.0.2", module.lastOrder(0xA6).getString("staticIp"));
        SpeedTestOpenApi.setNetWork(
                SpeedTestOpenApi.getParamToStaticIP("10.0.0.2", "127.0.0.1", "255.255.255.0", "127.0.0.1"));
        Object[] refused = poll(ui.reports);
        assertEquals(115, refused[0]);
        assertEquals("参数配置有误", refused[1]);

        JSONObject result = new JSONObject().put("avgSpeed", "95").put("peakSpeed", "120")
                .put("upAvgSpeed", "30").put("upPeakSpeed", "41").put("isCompliance", "1").put("id", "T-7");
        module.setTestResult(new JSONObject().put("teststate", 1).put("result", result.toString()));
        assertTrue(SpeedTestOpenApi.startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean
                .getParamToNetST(2, 3, "ann", "p'w", "u1", 1, "WS-9")));
        String hx = module.awaitOrder(0x0C, 2000).getString("hxparam");
        assertEquals("./hxbox -n 'ann' -p 'p'\\''w' -u 'u1' -t '1' -s 'WS-9' -i '2' -m '3'", hx);

        Object[] r = poll(ui.results);
        assertEquals(1, r[0]);
        SpeedTestOpenApi.SpeedTestResult res = (SpeedTestOpenApi.SpeedTestResult) r[1];
        assertEquals(95.0, res.downAvgSpeed, 0);
        assertEquals(120.0, res.downPeakSpeed, 0);
        assertEquals(30.0, res.upAvgSpeed, 0);
        assertEquals(41.0, res.upPeakSpeed, 0);
        assertEquals("合格", res.isCompliance);
        assertEquals("T-7", res.id);

        // destroySpeedModule reboots the module, closes the server and powers the module off
        started = false;
        assertTrue(SpeedTestOpenApi.destroySpeedModule());
        assertTrue(ui.powerOff.await(1, TimeUnit.SECONDS));
        assertTrue(module.getCommands().contains(0x1E));
        // the handset had taken its address on the module's network; destroying cleared the settings
        assertEquals("127.0.0.1", new String(Files.readAllBytes(
                Paths.get(System.getenv("NETSHELL_STATE"), "if/eth0/addr")), StandardCharsets.UTF_8));
        assertEquals("", NetShell.prop("net.nc.ip"));
        for (int i = 0; i < 50 && !module.isClosedByPeer(); i++) {
            Thread.sleep(20);
        }
        assertTrue(module.isClosedByPeer());
    }

    @Test
    public void zhejiangModuleReportsItsResultText() throws Exception {
        Recorder ui = start(new SpeedModuleStandIn(6, "330000", "ZJ-1.0", "aa:bb:cc:dd:ee:ff"));
        SpeedTestOpenApi.SpeedModuleProperty p = ui.properties.poll(15, TimeUnit.SECONDS);
        assertNotNull(p);
        assertEquals("ZJ-1.0", p.getSpeedModuleSoftVersion());
        assertEquals("330000", p.getRegion());

        module.setTestResult(new JSONObject().put("teststate", 1).put("zjresult", "down=88.5;up=20.1"));
        SpeedTestOpenApi.startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean.getParamToNetST("zj://order?id=5"));
        assertEquals("zj://order?id=5", module.awaitOrder(0x0C, 2000).getString("zjparam"));
        Object[] r = poll(ui.results);
        assertEquals(1, r[0]);
        assertEquals("down=88.5;up=20.1", ((SpeedTestOpenApi.SpeedTestResult) r[1]).fFTestResult);
    }

    /** The ONU speed process: once the ONU's PPPoE is up, the module answers on the serial port. */
    @Test
    public void onuSpeedModuleOnTheSerialPort() throws Exception {
        final BlockingQueue<OnuDefs.PppoeResult> pppoe = new LinkedBlockingQueue<>();
        SpeedTestOpenApi.initOnuManager();
        SpeedTestOpenApi.setMyOnuStateListener(new SpeedTestOpenApi.MyONUStateListener() {
            public void onIllegalParameters(String report) {
            }

            public void onInitSuccess() {
            }

            public void onInitFailed(StOnuInspect.ONU_ERROR_NUM errorId) {
            }

            public void onInitCanceled() {
            }

            public void onDestroy() {
            }

            public void onInitializing(int progressSteps) {
            }

            public void onPPPoEStateChanged(OnuDefs.PppoeResult state) {
                pppoe.add(state);
            }
        });
        SpeedTestOpenApi.OnuParamBean onu = new SpeedTestOpenApi.OnuParamBean();
        onu.onuType = OnuState.OnuType.GPON;
        onu.pppoeVid = -1;
        onu.loid = "L-1";
        onu.sn = "ZTEG00000001";
        onu.pppoeUser = "user";
        onu.pppoePassword = "pw";
        // the Broadcom ONU writes the configuration at login (the ZTE one logs in only)
        onuStandIn = new OnuStandIn(OnuStandIn.Chip.BROADCOM);
        SpeedTestOpenApi.startONU(onu);
        onuStarted = true;
        // the ONU's init task reports on the main looper
        OnuDefs.PppoeResult dialed = null;
        for (int i = 0; i < 600 && dialed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialed = pppoe.poll(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(OnuDefs.PppoeResult.SUCCESS, dialed);
        assertEquals("user", onuStandIn.wans.get(0).user);
        assertTrue(SpeedTestOpenApi.checkOnuWorkState());

        module = new SpeedModuleStandIn(3, "510000", "V3.0", "00:0a:0b:0c:0d:0e");
        module.attachSerial(BarcodeControl.getInstance().getSubDriver().getSerial().getAttributes().getName());
        Recorder ui = new Recorder();
        SpeedTestOpenApi.InitSpeedManager();
        SpeedTestOpenApi.initSpeedModule(ui);
        started = true;
        // the module announces itself until the handset, which opens the port after powering it, hears it
        SpeedTestOpenApi.SpeedModuleProperty p = null;
        for (int i = 0; i < 80 && p == null; i++) {
            module.sendBoard();
            p = ui.properties.poll(250, TimeUnit.MILLISECONDS);
        }
        assertNotNull(p);
        assertEquals("V3.0", p.getSpeedModuleSoftVersion());

        module.setTestResult(new JSONObject().put("teststate", 1).put("currentspeed", 500).put("avgspeed", 450)
                .put("maxspeed", 600).put("minspeed", 100).put("bandwidth", 1000).put("cpu", 20).put("memory", 30)
                .put("assessquality", 2));
        SpeedTestOpenApi.startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean.getParamToNetST(3, 1, "http://127.0.0.1/f"));
        JSONObject order = module.awaitOrder(0x0C, 2000);
        assertEquals(3, order.getInt("threadnumber"));
        assertEquals(1, order.getInt("testtime"));
        assertEquals("http://127.0.0.1/f", order.getString("url"));
        Object[] r = poll(ui.results);
        assertEquals(1, r[0]);
        SpeedTestOpenApi.SpeedTestResult res = (SpeedTestOpenApi.SpeedTestResult) r[1];
        assertEquals(500.0, res.currentSpeed, 0);
        assertEquals(450.0, res.downAvgSpeed, 0);
        assertEquals(600.0, res.downPeakSpeed, 0);
        assertEquals(100.0, res.downMinSpeed, 0);
        assertEquals(1000.0, res.bandWidth, 0);
        assertEquals(20.0, res.cpuRate, 0);
        assertEquals("较好", res.other);
        // a second test right after the first also gets its report
        module.setTestResult(new JSONObject().put("teststate", 1).put("avgspeed", 460).put("assessquality", 1));
        SpeedTestOpenApi.startSpeedTest(SpeedTestOpenApi.NetSpeedTestConfigBean.getParamToNetST(3, 1, "http://127.0.0.1/f"));
        r = poll(ui.results);
        assertEquals(1, r[0]);
        assertEquals(460.0, ((SpeedTestOpenApi.SpeedTestResult) r[1]).downAvgSpeed, 0);

        started = false;
        assertTrue(SpeedTestOpenApi.destroySpeedModule());
        assertTrue(ui.powerOff.await(1, TimeUnit.SECONDS));
        assertTrue(module.getCommands().contains(0x1E));
        SpeedTestOpenApi.destroySpeedManager();
        onuStarted = false;
        // the ONU is shut down off the calling thread; its closer hears the end on the main looper
        final CountDownLatch closed = new CountDownLatch(1);
        SpeedTestOpenApi.stopONU(new SpeedTestOpenApi.ONUCloser() {
            public void onPostExecute() {
                closed.countDown();
            }

            public void onPreExecute() {
            }
        }, false);
        for (int i = 0; i < 200 && closed.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            closed.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, closed.getCount());
        assertFalse(SpeedTestOpenApi.checkOnuWorkState());
    }

    @Test
    public void staticAddressTheCodeRejectsIsRefusedBeforeSending() throws Exception {
        try {
            SpeedTestOpenApi.getParamToStaticIP("10.0.0.300", "10.0.0.1", "255.255.255.0", "10.0.0.1");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            SpeedTestOpenApi.getParamToPPPoe("user", " ");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
