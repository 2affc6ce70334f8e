package com.ralvivan.support.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.ralvivan.stubs.ShadowSpeedBoxDevice;
import com.ralvivan.stubs.SpeedBoxStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The speed box over Bluetooth (SPP): the handset connects to the box, asks its version, orders a
 * test and reads the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpeedBoxDevice.class)
public class SpeedTestBluetoothTest {
    private static final String BOX = "00:11:22:33:AA:BB";

    /**
     * Only service discovery and disconnection are counted; the other callbacks do nothing.
     */
    static class Gatt extends SpeedTestOpenApi.GattStateChangeCallback {
        final CountDownLatch ready = new CountDownLatch(1);
        final CountDownLatch disconnected = new CountDownLatch(1);

        @Override
        public void onGattServicesConnectFail() {
        }

        @Override
        public void onGattDisconnected() {
            disconnected.countDown();
        }

        @Override
        public void onGattConnected() {
        }

        @Override
        public void onGattServicesDiscovered() {
            ready.countDown();
        }
    }

    private SpeedBoxStandIn box;

    @After
    public void tearDown() {
        if (box != null) {
            box.remove();
        }
        SpeedTestOpenApi.destroySpeedManager();
    }

    @Test
    public void boxReportsVersionAndResultThenDisconnects() throws Exception {
        // Region 510000, version 23 and six MAC bytes, which come back as "510000", "2.3" and
        // "16-32-48-64-80-96", each byte written in decimal (0x10 is 16).
        box = new SpeedBoxStandIn(BOX, 510000, 23, new byte[]{0x10, 0x20, 0x30, 0x40, 0x50, 0x60});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with the adapter off exercises the enable request; the adapter is then switched
        // on by hand, as no user answers the request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        // Bluetooth off: the user is asked to turn it on
        assertTrue(SpeedTestOpenApi.turnOnBluetooth(activity));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        SpeedTestOpenApiTest.Recorder ui = new SpeedTestOpenApiTest.Recorder();
        SpeedTestOpenApi.InitSpeedManager();
        assertTrue(SpeedTestOpenApi.initSpeedModule(ui));
        Gatt gatt = new Gatt();
        SpeedTestOpenApi.connectBlueTooth(BOX, gatt);
        assertTrue(gatt.ready.await(5, TimeUnit.SECONDS));

        // no speed order before the box has told its version
        assertFalse(SpeedTestOpenApi.startSpeedTest(
                SpeedTestOpenApi.NetSpeedTestConfigBean.getParamToNetST(4, 5, "http://127.0.0.1/f")));
        // The refused start is reported with 226 as the first element.
        assertEquals(226, ui.reports.poll(1, TimeUnit.SECONDS)[0]);

        // the link is reported ready just before the socket is registered: ask again until it answers
        SpeedTestOpenApi.SpeedModuleProperty p = null;
        // Up to five tries, each waiting one second for the property report.
        for (int i = 0; i < 5 && p == null; i++) {
            SpeedTestOpenApi.askRegionAndVer();
            p = ui.properties.poll(1, TimeUnit.SECONDS);
        }
        assertNotNull(p);
        assertEquals("510000", p.getRegion());
        assertEquals("2.3", p.getSpeedModuleSoftVersion());
        assertEquals("16-32-48-64-80-96", p.getSpeedModuleMac());

        assertTrue(SpeedTestOpenApi.setNetWork(SpeedTestOpenApi.getParamToDHCP()));
        // The eight values come back in order as the current, average, peak, minimum, bandwidth,
        // assessed, CPU and memory figures.
        box.setSpeeds(new int[]{700, 650, 900, 300, 1000, 640, 12, 34}, 1);
        assertTrue(SpeedTestOpenApi.startSpeedTest(
                SpeedTestOpenApi.NetSpeedTestConfigBean.getParamToNetST(4, 5, "http://127.0.0.1/f")));
        Object[] r = ui.results.poll(5, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals(1, r[0]);
        SpeedTestOpenApi.SpeedTestResult res = (SpeedTestOpenApi.SpeedTestResult) r[1];
        assertEquals(700.0, res.currentSpeed, 0);
        assertEquals(650.0, res.downAvgSpeed, 0);
        assertEquals(900.0, res.downPeakSpeed, 0);
        assertEquals(300.0, res.downMinSpeed, 0);
        assertEquals(1000.0, res.bandWidth, 0);
        assertEquals(640.0, res.assessSpeed, 0);
        assertEquals(12.0, res.cpuRate, 0);
        assertEquals(34.0, res.memoryRate, 0);
        assertEquals("好", res.other);
        // The last order the box got: bytes 4 and 5 hold 0x0C and 0xC2, byte 6 the thread count 4,
        // byte 8 the URL length (18 for this URL) and the URL itself starts at byte 9.
        byte[] order = box.getOrders().get(box.getOrders().size() - 1);
        assertEquals(0x0C, order[4]);
        assertEquals((byte) 0xC2, order[5]);
        assertEquals(4, order[6]);
        assertEquals("http://127.0.0.1/f", new String(order, 9, order[8]));

        SpeedTestOpenApi.disConnectBlue(BOX);
        assertTrue(gatt.disconnected.await(5, TimeUnit.SECONDS));
        SpeedTestOpenApi.turnOffBluetooth();
    }
}
