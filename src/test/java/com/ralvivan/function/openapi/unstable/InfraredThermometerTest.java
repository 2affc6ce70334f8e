/*
 * Drives InfraredThermometer over a ThermometerStandIn serving /dev/ttyHSL0, with Devices choosing
 * the board label. Readings arrive on the driver's thread and pass through a listener into a
 * BlockingQueue, which next polls with a 3 s limit so a stalled driver fails the test instead of
 * hanging it. Each test picks a model, starts the serial peer, sets the emissivity and starts the
 * driver. stop releases the module claim and returns the encrypt_on line to '0'.
 */
package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.ProductSdk;
import com.ralvivan.stubs.ThermometerStandIn;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * InfraredThermometer on ST908V20 (its thermometer on ttyHSL0) over the thermometer stand-in: the
 * object temperature is the measured black-body one scaled by the emissivity set.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredThermometerTest {
    /**
     * This is one peer per test object, closed in newProcess both before and after each test.
     */
    private final ThermometerStandIn thermometer = new ThermometerStandIn();

    /**
     * Running on both sides means every test starts with no open port and no leftover device
     * state, even if the previous test failed midway.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        thermometer.close();
        Devices.reset();
    }

    private static InfraredThermometer.ObjectTemperature next(BlockingQueue<InfraredThermometer.ObjectTemperature> q)
            throws InterruptedException {
        // poll returns null on timeout, and that null becomes a test failure.
        InfraredThermometer.ObjectTemperature t = q.poll(3, TimeUnit.SECONDS);
        if (t == null)
            fail("no temperature came");
        return t;
    }

    /**
     * Adapts the listener callback to the queue. add on an unbounded LinkedBlockingQueue never
     * blocks the driver's thread.
     */
    private static InfraredThermometer.TemperatureListener into(BlockingQueue<InfraredThermometer.ObjectTemperature> q) {
        return new InfraredThermometer.TemperatureListener() {
            @Override
            public void onNewTemperature(InfraredThermometer.ObjectTemperature result) {
                q.add(result);
            }
        };
    }

    @Test
    public void temperaturesFollowTheEmissivitySet() throws Exception {
        Devices.on("ST-T007");
        thermometer.start("/dev/ttyHSL0");
        thermometer.setTemperature(25f);
        InfraredThermometer it = InfraredThermometer.getInstance();
        assertNotNull(it);
        BlockingQueue<InfraredThermometer.ObjectTemperature> results = new LinkedBlockingQueue<>();
        // The emissivity is set before start so the very first reading already carries 0.95.
        it.setCurrentObjectEmissivity(0.95f);
        assertTrue(it.start(into(results)));
        assertTrue(it.isWorking());
        // start raises this sysfs line to '1', and stop lowers it to '0' again.
        assertEquals('1', Devices.level("/sys/encrypt_ctrl/encrypt_on"));

        InfraredThermometer.ObjectTemperature t = next(results);
        // Each reading records the emissivity in force when it was made. Worked numbers: 298.15 /
        // 0.9873 ≈ 302.00 K, which is 28.85 °C.
        assertEquals(0.95f, t.getObjectEmissivity(), 0f);
        // (25 + 273.15) / 0.95^(1/4) - 273.15
        assertEquals(28.85f, t.getAsObjectTemperatureByCentigrade(), 0.01f);

        it.setCurrentObjectEmissivity(1f);
        thermometer.setTemperature(36.5f);
        // Readings made before the new emissivity and temperature took effect may still be queued,
        // so the loop skips until one has emissivity 1 and is above 30 °C. With emissivity 1 the
        // scaling is the identity, so the value is exactly 36.5.
        do {
            t = next(results);
        } while (t.getObjectEmissivity() != 1f || t.getAsObjectTemperatureByCentigrade() < 30f);
        assertEquals(36.5f, t.getAsObjectTemperatureByCentigrade(), 0.001f);

        it.stop();
        assertFalse(it.isWorking());
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().isObtainedHere());
        assertEquals('0', Devices.level("/sys/encrypt_ctrl/encrypt_on"));
        // Even after stop, an emissivity of 0 is rejected with IllegalArgumentException.
        try {
            it.setCurrentObjectEmissivity(0f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readingsGoOnAfterAStrayHeaderByte() throws Exception {
        Devices.on("ST-T007");
        thermometer.start("/dev/ttyHSL0");
        thermometer.setTemperature(25f);
        InfraredThermometer it = InfraredThermometer.getInstance();
        BlockingQueue<InfraredThermometer.ObjectTemperature> results = new LinkedBlockingQueue<>();
        it.setCurrentObjectEmissivity(1f);
        assertTrue(it.start(into(results)));
        next(results);
        // line noise: a header byte, then a version byte other than 0x00
        thermometer.send((byte) 0xAA, (byte) 0x01);
        // The pause gives the driver time to read the stray bytes. Clearing the queue then drops
        // the readings taken before them, so the next reading shows that parsing resumed.
        Thread.sleep(300);
        results.clear();
        assertEquals(25f, next(results).getAsObjectTemperatureByCentigrade(), 0.001f);
        it.stop();
    }

    @Test
    public void modelsWithoutTheThermometerGetNone() throws Exception {
        // ST907V60's handle has no port; S917V3 has no thermometer handle at all
        Devices.on("ST-T006");
        // For models without the thermometer, getInstance returns null instead of throwing.
        assertNull(InfraredThermometer.getInstance());
        // Resetting between the two models keeps the second label from inheriting device state
        // from the first.
        Devices.reset();
        Devices.on("ST-T010");
        assertNull(InfraredThermometer.getInstance());
    }
}
