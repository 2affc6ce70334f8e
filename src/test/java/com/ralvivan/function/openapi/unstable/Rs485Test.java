/*
 * Checks Rs485 on the ST908 layout, with a PtyDevice as the peer on /dev/ttyHSL1. Instances are
 * handed out one at a time. getNewInstance throws IllegalStateException while the build mode is
 * not JacketAsFarIrWithRs485 or while another instance is held, and uninit frees the slot. init
 * sets the xt_uhf_en and xt_uart pins, after which write and read move bytes to and from the peer.
 * read gives null whenever the port is not open.
 */
package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.ProductSdk;
import com.ralvivan.ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode;
import com.ralvivan.stubs.PtyDevice;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rs485 on ST908 with the RS485 jacket (ttyHSL1 routed out) and a peer on the bus. */
@RunWith(RobolectricTestRunner.class)
public class Rs485Test {
    /**
     * This sysfs folder holds the pin files whose levels the tests check.
     */
    private static final String PIN = "/sys/devices/soc.0/xt_dev.68/";
    /**
     * The peer is started on ttyHSL1 before each test and closed after it.
     */
    private final PtyDevice peer = new PtyDevice();

    @Before
    public void onSt908() throws Exception {
        Devices.reset();
        Devices.onSt908();
        peer.start("/dev/ttyHSL1");
    }

    @After
    public void close() throws Exception {
        peer.close();
        Devices.reset();
    }

    @Test
    public void writesReachThePeerAndReadsReturnWhatItSends() throws Exception {
        // without the jacket stored as the build mode there is no RS485 port
        try {
            // This call throws because no build mode has been stored yet after the reset.
            Rs485.getNewInstance(Rs485.Rs485BitRate.B9600, Rs485.Rs485CharSize.CSize8, Rs485.Rs485Parity.Non,
                    Rs485.Rs485StopBits.StopBits1);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Storing the jacket mode in the module config is what lets getNewInstance succeed.
        ProductSdk.getInstance().getModuleRegistry().getRs485Module().getConfig().getBuildModeHolder()
                .set(Rs485BuildMode.JacketAsFarIrWithRs485);

        Rs485 rs485 = Rs485.getNewInstance(Rs485.Rs485BitRate.B9600, Rs485.Rs485CharSize.CSize8,
                Rs485.Rs485Parity.Non, Rs485.Rs485StopBits.StopBits1);
        try {
            // A second instance is refused while the first one is held.
            Rs485.getNewInstance(Rs485.Rs485BitRate.B9600, Rs485.Rs485CharSize.CSize8, Rs485.Rs485Parity.Non,
                    Rs485.Rs485StopBits.StopBits1);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Before init, read returns null.
        assertNull(rs485.read());
        assertTrue(rs485.init());
        // init powers xt_uhf_en and routes the port with xt_uart_a at '0' and xt_uart_b at '1'.
        assertEquals('1', Devices.level(PIN + "xt_uhf_en"));
        assertEquals('0', Devices.level(PIN + "xt_uart_a"));
        assertEquals('1', Devices.level(PIN + "xt_uart_b"));

        rs485.write(new byte[]{0x01, 0x03, 0x00, 0x00, 0x00, 0x01});
        assertArrayEquals(new byte[]{0x01, 0x03, 0x00, 0x00, 0x00, 0x01}, peer.await(6, 2000));
        peer.send((byte) 0x01, (byte) 0x03, (byte) 0x02, (byte) 0x12, (byte) 0x34);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + 2000;
        // One read may return only part of the peer's reply, so the loop polls every 20 ms until
        // all 5 bytes arrive or 2 s pass.
        while (got.size() < 5 && System.currentTimeMillis() < end) {
            got.write(rs485.read());
            Thread.sleep(20);
        }
        assertArrayEquals(new byte[]{0x01, 0x03, 0x02, 0x12, 0x34}, got.toByteArray());

        // uninit lowers the power pin and frees the instance slot, so the getNewInstance below
        // succeeds.
        rs485.uninit();
        assertEquals('0', Devices.level(PIN + "xt_uhf_en"));
        assertNull(rs485.read());
        // the next instance may be taken now
        Rs485 again = Rs485.getNewInstance(Rs485.Rs485BitRate.B19200, Rs485.Rs485CharSize.CSize7,
                Rs485.Rs485Parity.Event, Rs485.Rs485StopBits.StopBits2);
        // Other settings (19200 baud, 7 bits, Event parity, 2 stop bits) open the same way.
        assertTrue(again.init());
        again.uninit();
    }

    @Test
    public void uninitAfterAFailedInitFreesTheInstance() throws Exception {
        // The build mode lives in the shared module config, so this test saves it and restores it
        // in finally for later tests.
        ProductSdk.ModuleRegistry.Rs485Module.Rs485Config.Rs485BuildModeHolder mode =
                ProductSdk.getInstance().getModuleRegistry().getRs485Module().getConfig().getBuildModeHolder();
        Rs485BuildMode before = mode.get();
        mode.set(Rs485BuildMode.JacketAsFarIrWithRs485);
        try {
            // nothing on the port, so the connect in init fails
            peer.close();
            Rs485 rs485 = Rs485.getNewInstance(Rs485.Rs485BitRate.B9600, Rs485.Rs485CharSize.CSize8,
                    Rs485.Rs485Parity.Non, Rs485.Rs485StopBits.StopBits1);
            // A failed connect makes init return false instead of throwing.
            assertFalse(rs485.init());
            // Even after a failed init, uninit releases the module claim and the instance slot.
            rs485.uninit();
            assertFalse(ProductSdk.getInstance().getModuleRegistry().getRs485Module().isObtainedHere());
            // A new instance granted and released at once shows that the slot is free.
            Rs485.getNewInstance(Rs485.Rs485BitRate.B9600, Rs485.Rs485CharSize.CSize8, Rs485.Rs485Parity.Non,
                    Rs485.Rs485StopBits.StopBits1).uninit();
        } finally {
            mode.set(before);
        }
    }
}
