/*
 * Checks the far-infrared port on the S917V3 across its whole life: refused before init, powered
 * and registered after init, passing bytes both ways once open, and refused again after close. A
 * pty device stands at /dev/ttyHSL3 in place of the hardware. Devices.reset runs before and after
 * each test, so the cached product and the pin folders start fresh.
 */
package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.ProductSdk;
import com.ralvivan.stubs.PtyDevice;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FarIR1 on S917V3: the raw far-infrared port (ttyHSL3) between its power-up and release. */
@RunWith(RobolectricTestRunner.class)
public class FarIR1Test {
    /**
     * A pty with its slave end at /dev/ttyHSL3; the test uses send and await to act as the far
     * end.
     */
    private final PtyDevice farIr = new PtyDevice();

    @Before
    public void onS917V3() throws Exception {
        Devices.reset();
        // Label of the S917V3, applied to the product built after reset forgot the previous one.
        Devices.on("ST-T010");
        farIr.start("/dev/ttyHSL3");
    }

    @After
    public void close() throws Exception {
        farIr.close();
        Devices.reset();
    }

    @Test
    public void bytesGoBothWaysBetweenInitAndUninit() throws Exception {
        FarIR1 ir = FarIR1.getInstance();
        try {
            // open before init must throw IllegalStateException.
            ir.open();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertTrue(ir.init());
        assertTrue(ProductSdk.getInstance().getModuleRegistry().getFarIrModule().isObtainedHere());
        // init has to drive this pin high, as read back from its value file.
        assertEquals('1', Devices.level("/sys/senter_ctrl/senter_gpio_22"));
        assertTrue(ir.open());

        ir.getOutputStream().write(new byte[]{0x68, 0x01, 0x02, 0x16});
        // Bytes written by the SDK must come out unchanged at the pty side.
        assertArrayEquals(new byte[]{0x68, 0x01, 0x02, 0x16}, farIr.await(4, 2000));
        farIr.send((byte) 0x68, (byte) 0x7F, (byte) 0x16);
        InputStream in = ir.getInputStream();
        byte[] got = new byte[3];
        // A single read may return fewer bytes than asked, so the loop keeps reading until all
        // three have arrived.
        for (int n = 0; n < 3; )
            n += in.read(got, n, 3 - n);
        assertArrayEquals(new byte[]{0x68, 0x7F, 0x16}, got);

        ir.close();
        // After close, stream access throws IllegalStateException, while the module stays held
        // until uninit.
        try {
            ir.getInputStream();
            fail();
        } catch (IllegalStateException expected) {
        }
        ir.uninit();
        // uninit releases the registry claim and drives this power pin low.
        assertFalse(ProductSdk.getInstance().getModuleRegistry().getFarIrModule().isObtainedHere());
        assertEquals('0', Devices.level("/sys/senter_ctrl/senter_gpio_3p3_en"));
    }
}
