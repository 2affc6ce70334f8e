package com.ralvivan;

import com.quarevel.barcode.Decoder;
import com.quarevel.barcode.HoneywellN6603;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The in-process N6603 driver (HoneywellScannerWorker, which ScannerModel gives the N6603 on the
 * products without a decoder server) on the ST908V20, for
 * {@link com.ralvivan.support.openapi.StBarcodeScannerImagerTest} (a second JVM; not a test of its
 * own): a scan, then the system marking the engine unusable in /data/sys.n6603.scanner.useable. Prints
 * what it sees.
 */
@RunWith(RobolectricTestRunner.class)
public class N6603WorkerProcess {
    @Test
    public void scan() throws Exception {
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ShadowSystemProperties.override("pt.label", "ST-T007");
        Files.write(Paths.get("/data/sys.n6603.scanner.useable"), "true_1".getBytes(StandardCharsets.US_ASCII));
        ScannerModule worker = new HoneywellScannerWorker();
        System.out.println("scan init " + worker.init());
        Decoder.show(10 /* SYM_EAN13 */, 'd', "4006381333931".getBytes(StandardCharsets.US_ASCII));
        worker.waitMinInterval();
        System.out.println("scan " + new String(worker.readBarcode().getBytes(), StandardCharsets.US_ASCII));
        worker.stopTrigger();

        // the engine goes unusable: the worker drops the decoder connection
        Files.write(Paths.get("/data/sys.n6603.scanner.useable"), "false_1".getBytes(StandardCharsets.US_ASCII));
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
