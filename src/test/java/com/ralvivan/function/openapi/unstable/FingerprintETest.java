/*
 * Tests FingerprintE on a device labelled ST-T013. Before each test the code clears three
 * singletons, sets up the board pins, writes an all-0xff frame to the sensor path and registers a
 * matching UsbDevice with Robolectric's UsbManager shadow, so openDevice can find it. Each capture
 * overwrites that file just before getFingerImage reads it, which lets one test feed different
 * fingers in turn. The calls must run in the order init, openDevice, capture, uninit.
 */
package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

import com.ralvivan.FingerprintDevice;
import com.ralvivan.ProductSdk;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * FingerprintE on S917V12 (ST-T013): init claims and powers the fingerprint handle, openDevice finds
 * the sensor UsbManager lists (Robolectric's USB shadow) and the LAPI stand-in reads its frames
 * from the device's file.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintETest {
    /**
     * This path is both the UsbDevice name and an ordinary file whose bytes become the frame, so
     * the test makes its parent folders before writing it.
     */
    private static final String SENSOR = "/dev/bus/usb/001/002";

    @Before
    public void listTheSensor() throws Exception {
        // These are cleared first so getInstance builds fresh objects instead of reusing state
        // left in the process by another test class.
        Devices.forget(ProductSdk.class, "instance");
        Devices.forget(FingerprintE.class, "Singleton");
        Devices.forget(FingerprintDevice.class, "instance");
        FingerprintATest.makeSenterPins();
        ShadowSystemProperties.override("pt.label", "ST-T013");
        new File(SENSOR).getParentFile().mkdirs();
        // 256 × 360 = 92160 bytes at one byte per pixel, which matches the width and height
        // asserted later for a captured image.
        byte[] empty = new byte[256 * 360]; // no finger on the sensor: all white
        java.util.Arrays.fill(empty, (byte) 0xff);
        Files.write(new File(SENSOR).toPath(), empty);
        Context context = RuntimeEnvironment.getApplication();
        UsbDevice sensor = new UsbDevice.Builder(SENSOR, 0x2109, 0x7638, 0, 0, 0, "stand-in", "A360", "1.0",
                new UsbConfiguration[0], "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        // The second argument grants USB permission for the device, so openDevice does not stop at
        // a permission check.
        Shadows.shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(sensor, true);
    }

    @After
    public void release() throws Exception {
        // The singletons are forgotten again so the next test's init starts from nothing. The
        // sensor file is deleted last.
        Devices.forget(FingerprintE.class, "Singleton");
        Devices.forget(FingerprintDevice.class, "instance");
        Devices.forget(ProductSdk.class, "instance");
        Files.deleteIfExists(new File(SENSOR).toPath());
    }

    /**
     * The frame is written before the read, so the returned image reflects exactly these bytes.
     * Callers pass frames of the same 256 × 360 size.
     */
    private static FingerprintE.FingerImage capture(FingerprintE fp, byte[] finger) throws Exception {
        Files.write(new File(SENSOR).toPath(), finger);
        return fp.getFingerImage();
    }

    @Test
    public void theSameFingerScoresHighAndAnotherLow() throws Exception {
        FingerprintE fp = FingerprintE.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(fp.init());
        assertTrue(fp.isInited());
        assertTrue(ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().isObtainedHere());
        assertTrue(fp.openDevice());
        // With the all-white frame from setup, createFingerTemplate yields null.
        assertNull(fp.createFingerTemplate(fp.getFingerImage().image)); // no finger pressed

        // The scores asserted below show that frames with the same first argument count as one
        // finger and a different first argument as another.
        FingerprintE.FingerImage first = capture(fp, FingerprintATest.finger(1, 1, 256, 360));
        assertEquals(256, first.width);
        assertEquals(360, first.height);
        assertTrue(first.quality > 0);
        byte[] t1 = fp.createFingerTemplate(first.image);
        byte[] again = fp.createFingerTemplate(capture(fp, FingerprintATest.finger(1, 2, 256, 360)).image);
        byte[] other = fp.createFingerTemplate(capture(fp, FingerprintATest.finger(2, 1, 256, 360)).image);
        assertNotNull(t1);
        // Thresholds: the same finger must score 90 or more, and a different finger less than 40.
        assertTrue(fp.compareTemplates(t1, again) >= 90);
        assertTrue(fp.compareTemplates(t1, other) < 40);

        // uninit also drops the module registry's fingerprint claim, which is checked next.
        fp.uninit();
        assertFalse(fp.isInited());
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().isObtainedHere());
        // After uninit, compareTemplates returns -1 instead of a score, even for templates that
        // matched before.
        assertEquals(-1, fp.compareTemplates(t1, again));
    }
}
