/*
 * Drives the StPonTest singleton, which reads optical power, against a meter simulated on a pty at
 * the serial port the class opens. setUp resets the shell agent and the product property before
 * every test. meter() starts the meter with known powers at 1310 and 1490 nm. Each test then calls
 * start(), getPower() and stop() and checks both the readings and the power pin file that the
 * shell writes. tearDown always stops the singleton and closes any pty the test opened, so the
 * next test begins with an idle reader.
 */
package com.ralvivan.support.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.BarcodeControl;
import com.ralvivan.stubs.NetShell;
import com.ralvivan.stubs.OpticalPowerMeterStandIn;
import com.ralvivan.stubs.PtyDevice;
import com.ralvivan.stubs.ShadowRealtimeSystemClock;
import com.ralvivan.support.openapi.StPonTest.OpticalPower;
import com.ralvivan.support.openapi.StPonTest.WaveLength;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/**
 * The optical power meter of an ST327 tester (PON mode), on the line-tool board's serial port
 * (/dev/ttyHSL0), stood in for by a meter on a pty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealtimeSystemClock.class)
public class StPonTestTest {
    /**
     * Device path the meter listens on; the readings in these tests only arrive if it matches the
     * port StPonTest opens.
     */
    private static final String PORT = "/dev/ttyHSL0";
    /** One of the meter's power pins (xt_gpio_cpu1), written through the shell. */
    private static final Path POWER_PIN = Paths.get("/sys/devices/soc.0/xt_dev.68/xt_gpio_cpu1");
    /**
     * The pty the current test opened, closed in tearDown; null when a test opened none.
     */
    private PtyDevice meter;

    @Before
    public void setUp() throws Exception {
        // Clears the BarcodeControl singleton by reflection, so it is rebuilt under this test's
        // shell and properties rather than kept from an earlier test.
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
        NetShell.linkAsRootAgent();
        // The pin is written as a file at this path, so its parent directories must exist before
        // start() writes to it.
        Files.createDirectories(POWER_PIN.getParent());
        // Sets the product name property the code checks to decide which tester it runs on.
        ShadowSystemProperties.override("ro.product.name", "ST327");
        NetShell.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even in tests that never started a reading, and before the pty is closed.
        StPonTest.getInstance().stop();
        if (meter != null)
            meter.close();
    }

    /**
     * Starts the meter on PORT with -12.5 dBm at 1310 nm and -20.25 dBm at 1490 nm. Both values
     * are exact in binary float, so the tests compare them with a delta of 0.
     */
    private OpticalPowerMeterStandIn meter() throws Exception {
        OpticalPowerMeterStandIn m = new OpticalPowerMeterStandIn();
        // Stored before start() so that tearDown closes the pty even if starting it throws.
        meter = m;
        m.start(PORT);
        m.setPower(1310, -12.5f);
        m.setPower(1490, -20.25f);
        return m;
    }

    @Test
    public void supportedWavelengths() {
        // The order matters: assertArrayEquals compares element by element.
        assertArrayEquals(new WaveLength[]{WaveLength.WL850nm, WaveLength.WL1300nm, WaveLength.WL1310nm,
                        WaveLength.WL1490nm, WaveLength.WL1550nm, WaveLength.WL1625nm},
                StPonTest.getInstance().getSupportedWavelengths());
    }

    @Test
    public void startAt1310ReadsTheMetersPower() throws Exception {
        meter();
        StPonTest pon = StPonTest.getInstance();
        assertTrue(pon.start(WaveLength.WL1310nm));
        // A successful start switches the meter's power pin to "1"; trim() drops any trailing
        // newline left in the file.
        assertEquals("1", new String(Files.readAllBytes(POWER_PIN)).trim());
        OpticalPower op = pon.getPower();
        assertSame(WaveLength.WL1310nm, op.getWaveLenth());
        assertEquals(-12.5, op.getPowerByDbm(), 0);
    }

    /** While reading at 1310 nm, start(1490 nm) switches the meter; readings then come at 1490 nm. */
    @Test
    public void startAt1490WhileReadingSwitchesTheWavelength() throws Exception {
        meter();
        StPonTest pon = StPonTest.getInstance();
        assertTrue(pon.start(WaveLength.WL1310nm));
        // readings at 1310 nm come in meanwhile
        Thread.sleep(300);
        assertTrue(pon.start(WaveLength.WL1490nm));
        // Three reads in a row, so a 1310 nm reading still delivered after the switch would fail
        // the check.
        for (int i = 0; i < 3; i++) {
            OpticalPower op = pon.getPower();
            assertSame(WaveLength.WL1490nm, op.getWaveLenth());
            assertEquals(-20.25, op.getPowerByDbm(), 0);
        }
    }

    /** A frame whose length the reader does not know (a calibration acknowledgement) is skipped; readings go on. */
    @Test
    public void readingsGoOnAfterAFrameOfUnknownLength() throws Exception {
        OpticalPowerMeterStandIn m = meter();
        StPonTest pon = StPonTest.getInstance();
        assertTrue(pon.start(WaveLength.WL1310nm));
        // One good reading first, so the unknown frame lands in a stream that is already running.
        pon.getPower();
        // Sent while holding the meter object's monitor, so no other write that synchronizes on
        // the meter can split this five-byte frame.
        synchronized (m) {
            m.send((byte) 0x55, (byte) 0xFA, (byte) 0, (byte) 0, (byte) 0x0D);
        }
        // A new power value marks the readings taken after the unknown frame.
        m.setPower(1310, -30f);
        OpticalPower op;
        // Loops until the new -30 dBm value arrives; a null reading means delivery stopped, and
        // the test fails at once instead of looping forever.
        do {
            op = pon.getPower();
            assertNotNull("no readings", op);
        } while (op.getPowerByDbm() != -30);
    }

    @Test
    public void stopEndsTheReadings() throws Exception {
        meter();
        StPonTest pon = StPonTest.getInstance();
        assertTrue(pon.start(WaveLength.WL1310nm));
        pon.getPower();
        pon.stop();
        // stop() switches the power pin back to "0".
        assertEquals("0", new String(Files.readAllBytes(POWER_PIN)).trim());
        // Once stopped, getPower() throws IllegalStateException rather than returning the last
        // value.
        try {
            pon.getPower();
            fail("no readings after stop");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void startWithNoMeterAnsweringFails() throws Exception {
        // A pty that never answers, so start() has no meter to talk to.
        meter = new PtyDevice().start(PORT);
        long t0 = System.nanoTime();
        assertFalse(StPonTest.getInstance().start(WaveLength.WL1310nm));
        // start() must give up within 2 s; dividing nanoTime by 1,000,000 gives milliseconds.
        assertTrue((System.nanoTime() - t0) / 1000000L < 2000);
        // A failed start leaves the power pin at "0".
        assertEquals("0", new String(Files.readAllBytes(POWER_PIN)).trim());
    }
}
