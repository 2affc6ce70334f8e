/*
 * Runs one scan in its own JVM for the engine named by the "imager" system property, and prints
 * what the app receives. scan() sets the device properties, removes the stored engine choice,
 * starts a decoder server through ImagerDecoderServersTest.serve where the engine needs one, and
 * shows the barcode 300 ms later on a daemon thread. Every server started is closed in finally,
 * even when the scan throws.
 */
package com.ralvivan.support.openapi;

import android.hardware.scanner.ScannerManager;
import android.net.LocalServerSocket;

import com.quarevel.barcode.Decoder;
import com.ralvivan.ProductSdk;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.iot.support.barcode.ImagerDecoderServersTest;
import com.zebra.adc.decoder.BarCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An app on a handheld whose barcode engine is an imager (the ST908V20, pt.label ST-T007; the
 * ST927, ST-T005, for the SE4750; the ST907V60, ST-T006, for the SE2100), for
 * {@link StBarcodeScannerImagerTest} (run in a second JVM per engine, as the chain keeps the model
 * it found once; not a test of its own). The system property "imager" names the engine: n6603,
 * se4750 and se2100 (their decoder servers started on their sockets, as the system app does), se4710 (the
 * system scanner service, scan()) and se4710k (the same through the model-K API). Prints what the
 * app gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagerScanProcess {

    /** The servers started here, closed at the end (their names are files that outlive the JVM). */
    private static final java.util.List<LocalServerSocket> servers = new java.util.ArrayList<>();

    /**
     * The user holds the barcode before the imager once the scan has begun (a scan drops what was
     * read before its reader started).
     */
    private static void presentLater(final Runnable present) {
        // The 300 ms delay gives the scan time to start its reader, so the barcode is not shown
        // too early and dropped.
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            present.run();
        });
        // A daemon thread still sleeping cannot keep the JVM alive after the test.
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void scan() throws Exception {
        // The properties are set before any SDK call, so the chain sees this device from its first
        // lookup.
        ShadowSystemProperties.override("ro.product.name", "ST907");
        ShadowSystemProperties.override("pt.label", "ST-T007");
        new java.io.File("/sys/uartscanner_ctrl").mkdirs();
        // a handheld of its own: no engine chosen on another product of an earlier run
        new java.io.File("/data2/senter/private/sdk/platform/manufacture/hardware_configuration").delete();
        // If the property is missing, the switch on a null string throws NullPointerException; an
        // unknown name reaches the default case and throws IllegalArgumentException.
        String imager = System.getProperty("imager");
        try {
            scan(imager);
        } finally {
            for (LocalServerSocket server : servers) server.close();
        }
    }

    private void scan(String imager) throws Exception {
        switch (imager) {
            case "n6603":
                // The barcode model is set before the server starts and the scan runs, so the
                // scanner uses that engine.
                ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(BarcodeModel.HoneywellN6603);
                servers.add(ImagerDecoderServersTest.serve(com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl.SERVER_NAME, true));
                presentLater(() -> Decoder.show(3 /* SYM_CODE128 */, 'j', "N6603-SCAN-1".getBytes(StandardCharsets.US_ASCII)));
                System.out.println("scan " + StBarcodeScanner.getInstance().scan());
                break;
            case "se4750":
                // the ST927 (ST-T005) lists the SE4750 among its engines
                ShadowSystemProperties.override("pt.label", "ST-T005");
                ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(BarcodeModel.ZebraSE4750);
                // The se4750 and se2100 cases bind the same socket name, because both drivers talk
                // to the se4750 decoder server.
                servers.add(ImagerDecoderServersTest.serve("com.ralvivan.support.iot.barcode.se4750.server.remote.node", false));
                presentLater(() -> BarCodeReader.show(3, "SE4750-SCAN-2".getBytes(StandardCharsets.US_ASCII)));
                System.out.println("scan " + StBarcodeScanner.getInstance().scan());
                break;
            case "se2100":
                // the ST907V60 (ST-T006) lists the SE2100, whose driver talks to the se4750 decoder server
                ShadowSystemProperties.override("pt.label", "ST-T006");
                ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().set(BarcodeModel.ZebraSE2100);
                servers.add(ImagerDecoderServersTest.serve("com.ralvivan.support.iot.barcode.se4750.server.remote.node", false));
                presentLater(() -> BarCodeReader.show(3, "SE2100-SCAN-5".getBytes(StandardCharsets.US_ASCII)));
                System.out.println("scan " + StBarcodeScanner.getInstance().scan());
                break;
            case "se4710":
                // the model-K instance scans through the Unknown API too
                presentLater(() -> ScannerManager.getInstance().show("SE4710-SCAN-3".getBytes(StandardCharsets.US_ASCII)));
                System.out.println("scan " + StBarcodeScanner.getInstance(StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelK).scan());
                break;
            case "se4710k": {
                StBarcodeScanner.BarcodeScannerModelK k = StBarcodeScanner.getInstance(StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelK)
                        .getBarcodeScannerInterfaceAs(StBarcodeScanner.BarcodeScannerModelK.class);
                // init clears the listener of an earlier session: the listener is set after it
                System.out.println("scan init " + k.init());
                final BlockingQueue<String> got = new LinkedBlockingQueue<>();
                k.setOnNewBsmUnknownOnNewBarcodeScannedListener(new StBarcodeScanner.BarcodeScannerModelK.OnNewBsmkOnNewBarcodeScannedListener() {
                    @Override
                    public void onNewBarcodeScanned(StBarcodeScanner.BarcodeScannerModelK.BsmkBarcode barcode) {
                        got.add(new String(barcode.getBarcodeBytes(), StandardCharsets.US_ASCII));
                    }
                });
                // Prints what setParameter returns next to the value ScannerManager then holds for
                // parameter 140, to show whether the setting reached the service.
                System.out.println("scan setParameter " + k.setParameter(140, 7) + " " + ScannerManager.getInstance().getParam(140));
                // Unlike the other cases, the barcode is shown before startScan instead of later.
                ScannerManager.getInstance().show("K-4".getBytes(StandardCharsets.US_ASCII));
                k.startScan();
                // Waits up to 5 s for the listener and prints null if nothing was scanned.
                System.out.println("scan " + got.poll(5, TimeUnit.SECONDS));
                // The scan is stopped before uninit, the reverse of init then startScan.
                k.stopScan();
                k.uninit();
                break;
            }
            default:
                throw new IllegalArgumentException(imager);
        }
    }
}
