package com.ralvivan.support.openapi;

import com.ralvivan.ProductSdk;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.stubs.SerialScannerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * An app on the ST907V60 (pt.label ST-T006) with a Newland EM3096, whose driver triggers the
 * engine with a command on the tty (ESC '1'), for {@link StBarcodeScannerTest} (run in a second
 * JVM, as the chain keeps the product it found once; not a test of its own): scans twice against
 * the scanner stand-in and prints what scan() returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialTriggerScanProcess {
    @Test
    public void scan() throws Exception {
        // Both properties are set before any lookup, because the first product found is kept for
        // the life of the JVM.
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ShadowSystemProperties.override("pt.label", "ST-T006");
        // the engine's power pins (bb2, bb3, bb_ctrl_on, switch_vbat)
        new java.io.File("/sys/bb_ctrl").mkdirs();
        ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(BarcodeModel.NewLandEm3096);
        SerialScannerStandIn scanner = new SerialScannerStandIn(new byte[]{0x1b, '1'});
        scanner.start(ProductSdk.getInstance().getDeviceBase().getPath());
        try {
            StBarcodeScanner st = StBarcodeScanner.getInstance();
            scanner.present("4006381333931");
            System.out.println("scan " + st.scan());
            scanner.present("Z-9");
            System.out.println("scan " + st.scan());
        } finally {
            scanner.close();
        }
    }
}
