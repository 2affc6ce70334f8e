package com.ralvivan.function.openapi.unstable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralvivan.stubs.PrinterStandIn;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PrinterA on ST908 (the printer on ttyHSL1) over the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrinterATest {
    private PrinterStandIn printer;
    private final ExecutorService app = Executors.newSingleThreadExecutor();

    @Before
    public void onSt908() throws Exception {
        Devices.reset();
        Devices.onSt908();
    }

    @After
    public void close() throws Exception {
        app.shutdownNow();
        if (PrinterA.getInstance().isInitialized())
            PrinterA.getInstance().uninit();
        printer.close();
        Devices.reset();
    }

    private PrinterA init(boolean paperLoaded) throws Exception {
        printer = new PrinterStandIn(paperLoaded);
        printer.start("/dev/ttyHSL1");
        PrinterA p = PrinterA.getInstance();
        assertTrue(p.init());
        return p;
    }

    @Test
    public void printingSendsTheCommandsTheDriverBuilds() throws Exception {
        PrinterA p = init(true);
        assertEquals('1', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_dc_in_en"));
        p.feedPape(10);
        p.setLineSpacing(24);
        p.setBarcodeHeight(80);
        p.printBarcode("123");
        Bitmap bitmap = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(2, 1, Color.BLACK);
        bitmap.setPixel(9, 2, Color.BLACK);
        p.setBitImage(PrinterA.BitImage.newInstanceOf(bitmap));
        p.printBitImage(PrinterA.BitImagePrintMode.DoubleWidth);
        // the charset name printText encodes with is blank in 001: encoding fails, nothing is sent
        p.printCharacters("abc");
        p.feedPape(1);

        byte[] image = new byte[16];
        image[0] = (byte) 0x80;
        image[2] = 0x40;
        image[9] = 0x20;
        byte[] expected = concat(new byte[]{0x1B, 0x4A, 10, 0x1B, 0x31, 24, 0x1D, 0x68, 80,
                        0x1D, 0x6B, 0x04, '1', '2', '3', 0x00,
                        0x1C, 0x71, 1, 2, 0, 1, 0}, image,
                new byte[]{0x1C, 0x70, 1, 1, 0x1B, 0x4A, 1});
        assertArrayEquals(expected, printer.await(expected.length, 3000));

        p.uninit();
        assertFalse(p.isInitialized());
        assertEquals('0', Devices.level("/sys/devices/soc.0/xt_dev.68/xt_dc_in_en"));
        try {
            p.feedPape(0);
            fail();
        } catch (IllegalArgumentException expected2) {
        }
    }

    @Test
    public void rightSideSpacingOfCharactersIsEscSp() throws Exception {
        PrinterA p = init(true);
        p.setRightSideSpacingOfCharacter(5);
        assertArrayEquals(new byte[]{0x1B, 0x20, 5}, printer.await(3, 3000));
    }

    @Test
    public void paperStatusIsTheFirstStatusByteReported() throws Exception {
        final PrinterA p = init(false);
        Future<Boolean> ready = app.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return p.isPaperReady();
            }
        });
        Thread.sleep(500);
        printer.setPaperLoaded(true);
        assertTrue(ready.get(7, TimeUnit.SECONDS));

        ready = app.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return p.isPaperReady();
            }
        });
        Thread.sleep(500);
        printer.setPaperLoaded(false);
        assertFalse(ready.get(7, TimeUnit.SECONDS));

        // the version query's bytes are blank in 001, so the printer is asked nothing and the
        // driver gives null after its 7 s wait
        assertNull(p.getVersion());
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] b : parts)
            n += b.length;
        byte[] all = new byte[n];
        n = 0;
        for (byte[] b : parts) {
            System.arraycopy(b, 0, all, n, b.length);
            n += b.length;
        }
        return all;
    }
}
