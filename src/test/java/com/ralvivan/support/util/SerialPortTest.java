package com.ralvivan.support.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivan.BarcodeControl;
import com.ralvivan.SerialChannel;
import com.ralvivan.stubs.PtyDevice;
import com.ralvivan.support.util.SerialPort.NativeFunctions;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The project's SerialPort over the StSerialPort stand-in, against a device on a pty. */
@RunWith(RobolectricTestRunner.class)
public class SerialPortTest {
    private static final String TTY = "/dev/ttyHSL1";

    private final PtyDevice device = new PtyDevice();

    @After
    public void stopDevice() throws IOException {
        device.close();
    }

    @Test
    public void roundTripWithThePortSettings() throws Exception {
        device.start(TTY);
        FileDescriptor fd = SerialPort.openPortWith(SerialPort.PortConfig.of(TTY, 115200, 386,
                TermiosConfigurator.DataBits.CSize8, TermiosConfigurator.Parity.Non,
                TermiosConfigurator.StopBits.StopBits2));
        try {
            NativeFunctions.V0.Termios settings = new NativeFunctions.V0.Termios();
            assertEquals(0, NativeFunctions.getTermios(NativeFunctions.peekFd(fd), settings));
            assertEquals(115200, NativeFunctions.getSpeedRate(NativeFunctions.getOutputSpeed(settings)));
            // (a pty keeps CS8 and no parity whatever is set; the stop bits and raw mode stay)
            assertEquals(0x40, settings.c_cflag & 0x40);       // CSTOPB
            assertEquals(0, settings.c_lflag & 0x2);           // raw: no ICANON

            new FileOutputStream(fd).write(new byte[]{0x5A, 0x01, 0x02, 0x0D});
            assertArrayEquals(new byte[]{0x5A, 0x01, 0x02, 0x0D}, device.await(4, 2000));
            assertFalse("nothing sent yet", SerialPort.waitReadable(fd, 100));

            device.send((byte) 0xA5, (byte) 0x00, (byte) 0xFF);
            assertTrue(SerialPort.waitReadable(fd, 2000));
            byte[] answer = new byte[3];
            FileInputStream in = new FileInputStream(fd);
            for (int got = 0; got < 3; got += in.read(answer, got, 3 - got))
                assertTrue(SerialPort.waitReadable(fd, 2000));
            assertArrayEquals(new byte[]{(byte) 0xA5, 0x00, (byte) 0xFF}, answer);
        } finally {
            SerialPort.closePort(fd);
        }
    }

    @Test
    public void transceiverOpensAfterAFailedOpen() throws Exception {
        SerialCommander.Transceiver t = SerialCommander.Transceiver.forPort(TTY, 115200);
        try {
            t.open();
            fail();
        } catch (IOException expected) {
        }
        device.start(TTY);
        t.open();
        assertTrue(t.isOpen());
        t.close();
    }

    @Test
    public void refusesARateWithoutSpeedFlagAndAMissingDevice() throws Exception {
        device.start(TTY);
        try {
            SerialPort.openPortDefault(TTY, 12345);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            SerialPort.openPortDefault("/dev/ttyHSL9", 9600);
            fail();
        } catch (IOException expected) {
            assertEquals(2, NativeFunctions.getErrno());    // ENOENT
        }
    }

    @Test
    public void serialChannelWhosePortDidNotOpenSendsNothing() throws Exception {
        // an ST907 tester with no speed module on its port, so the channel's open fails
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
        ShadowSystemProperties.override("ro.product.name", "ST907");
        SerialChannel channel = new SerialChannel(null);
        channel.open(BarcodeControl.getInstance());
        assertFalse(channel.send(new byte[]{(byte) 0xDD}));
        ReflectionHelpers.setStaticField(BarcodeControl.class, "instance", null);
    }
}
