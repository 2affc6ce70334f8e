/*
 * Runs in its own JVM and prints lines for the parent test to read. It sets the product name, SDK
 * level and label system property, and creates the directories, flash region file and usability
 * file that the driver reads. It then scans while a helper thread delivers an EAN-13 decode 300 ms
 * later, and prints the result. Next it initialises a fresh HoneywellScannerWorker and writes
 * "false_1" to the usability file. Finally it polls the decoder until a call throws, and prints
 * that result code, or "connected" if nothing throws within 3 s.
 */
package com.ralvivan;

import com.quarevel.barcode.Decoder;
import com.quarevel.barcode.HoneywellN6603;

import android.os.Build;
import android.os.SystemClock;

import com.ralvivan.support.openapi.StBarcodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The in-process N6603 driver (HoneywellScannerWorker, which ScannerModel gives the N6603 on the
 * products without a decoder server) on the ST908 (ST-T003, Android 5.1), for
 * {@link com.ralvivan.support.openapi.StBarcodeScannerImagerTest} (a second JVM; not a test of its
 * own): StBarcodeScanner's scan, then the system marking the engine unusable in
 * /data/sys.n6603.scanner.useable. Prints what it sees.
 */
@RunWith(RobolectricTestRunner.class)
public class N6603WorkerProcess {
    @Test
    public void scan() throws Exception {
        // These overrides must come before the SDK first reads the model, since they select the
        // device layer and the N6603 path.
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        ShadowSystemProperties.override("pt.label", "ST-T003");
        // the ST908's power pins and the flash region that keeps its settings
        for (String d : new String[]{"/sys/devices/soc.0/xt_dev.68", "/sys/uartscanner_ctrl", "/dev/block/platform/7824900.sdhci/by-name"})
            new java.io.File(d).mkdirs();
        // A 1024-byte file stands for the flash region; setLength creates it empty at that size.
        try (java.io.RandomAccessFile region = new java.io.RandomAccessFile("/dev/block/platform/7824900.sdhci/by-name/property", "rw")) {
            region.setLength(1024);
        }
        // "true_1" marks the engine usable, so the scan below may start it.
        Files.write(Paths.get("/data/sys.n6603.scanner.useable"), "true_1".getBytes(StandardCharsets.US_ASCII));
        ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(ProductSdk.DeviceBase.BarcodeModel.HoneywellN6603);
        // The delay gives scan() time to start waiting before the decode arrives, since scan()
        // blocks until a result is presented.
        Thread present = new Thread(() -> {
            SystemClock.sleep(300);
            Decoder.show(10 /* SYM_EAN13 */, 'd', "4006381333931".getBytes(StandardCharsets.US_ASCII));
        });
        present.start();
        System.out.println("scan " + StBarcodeScanner.getInstance().scan());

        // the chain has let the engine go; the driver connects again, then the engine goes unusable:
        // the driver drops the decoder connection
        System.out.println("scan init " + new HoneywellScannerWorker().init());
        Files.write(Paths.get("/data/sys.n6603.scanner.useable"), "false_1".getBytes(StandardCharsets.US_ASCII));
        // The loop polls every 50 ms, with a 3 s limit. While calls succeed the state stays
        // "connected". The first DecoderException replaces it with its result code, which ends the
        // loop.
        long end = System.currentTimeMillis() + 3000;
        String state = "connected";
        while (System.currentTimeMillis() < end && state.equals("connected")) {
            try {
                HoneywellN6603.getInstance().getMaxMessageLength();
                Thread.sleep(50);
            } catch (HoneywellN6603.DecoderException e) {
                state = String.valueOf(e.getResultCode());
            }
        }
        System.out.println("scan after unusable: " + state);
    }
}
