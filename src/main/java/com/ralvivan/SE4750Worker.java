/*
 * Drives a scanner through the LocalClientControl client and collects decoded barcodes in a
 * bounded queue that readBarcode drains. init opens the client, enables all code types and
 * registers a callback whose onDecode pushes each non-empty decode into the queue. waitMinInterval
 * starts decoding and stopTrigger stops it. IOException and BarcodeException from the client are
 * caught and printed, so failures show only as init returning false or as no results arriving.
 * getState reports the inited flag, which is set only after a successful init and cleared by
 * uninit.
 */
package com.ralvivan;

import com.ralvivan.iot.support.barcode.se4750.transport.client.BarcodeException;
import com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl;
import com.ralvivan.support.openapi.StBarcodeScanner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SE4750Worker implements ScannerModule {

    private static final String TAG = "BarcodeScannerModuleWorkerZebraSE4750";

    private LocalClientControl barcodeClient;
    private boolean inited = false;
    /**
     * Fair queue of up to 1000 results, filled by the decode callback and drained by readBarcode;
     * add throws IllegalStateException once it is full.
     */
    private final ArrayBlockingQueue<ScanResult> scanResults = new ArrayBlockingQueue<ScanResult>(1000, true);

    public SE4750Worker(){
        barcodeClient = LocalClientControl.getInstance();
    }

    @Override
    public boolean init() throws InterruptedException {
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "init:begian");
        // A second init without an uninit in between throws IllegalStateException instead of
        // reopening the client.
        if (inited) {
            throw new IllegalStateException();
        }

        try {
            // An interrupt during this 100 ms pause propagates as InterruptedException and leaves
            // the worker uninited.
            Thread.sleep(100);
            barcodeClient.init();
            barcodeClient.open();
            barcodeClient.enableAllCodeTypes();
            registerDecodeCallback();
            // Results left from a previous session are dropped before inited is set.
            scanResults.clear();
            inited = true;
            DebugLog.info(TAG, "se4750 init finished");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
        // Returns false if any client call threw, because inited is set only after every step has
        // completed.
        return inited;
    }


    @Override
    public void clearBuffer() {
        scanResults.clear();
    }

    @Override
    public void waitMinInterval() {
        try {
            if (!inited) {
                throw new IllegalStateException();
            }
            DebugLog.info(TAG, "se4750 startDecode pre");
            barcodeClient.startDecode();
            DebugLog.info(TAG, "se4750 startDecode post");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxWaitForBarcodeMs() {
        // 3s
        return 3000;
    }

    @Override
    public int getMinScanIntervalMs() {
        return 0;
    }

    @Override
    public ScanConfig getTimingConfig() {
        return null;
    }


    @Override
    public ScanResult readBarcode() throws InterruptedException {
        if (getState() == ScannerState.Uninited) {
            throw new IllegalStateException();
        }
        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "getBarcodeValue:pre");
        // Blocks up to 3000 ms, the same value getMaxWaitForBarcodeMs reports, and returns null on
        // timeout.
        ScanResult bl = scanResults.poll(3000, TimeUnit.MILLISECONDS);
        if (bl != null) {
            if (DebugLog.isEnabled())
                DebugLog.trace(TAG, "mReceivedData.poll:" + bl);
        }

        if (DebugLog.isEnabled()) DebugLog.trace(TAG, "getBarcodeValue:pst");

        return bl == null ? null : bl;
    }

    @Override
    public void stopTrigger() throws IllegalStateException {
        try {
            if (!inited) {
                throw new IllegalStateException();
            }
            barcodeClient.stopDecode();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uninit() {
        try {
            // There is no inited check here; every call releases and uninitialises the client, and
            // inited stays true if either call throws.
            barcodeClient.release();
            barcodeClient.uninit();
            inited = false;
            DebugLog.info(TAG, "se4750 uninit finished");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }

    }

    private void registerDecodeCallback() throws IOException, BarcodeException {
        barcodeClient.setDecodeCallback(new LocalClientControl.DecodeCallback() {
            @Override
            public void onDecode(int symbology, int length, byte[] data) {
                // Decodes whose length is zero or less are dropped; the data array is queued as
                // given.
                if(length > 0){
                    scanResults.add(ScanResult.ReadResultFactory.wrap(data));
                }
            }

            @Override
            public void onEvent(int event, int info, byte[] data) {
            }
        });
    }



    @Override
    public ScannerState getState() {
        return inited ? ScannerState.Inited : ScannerState.Uninited;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        // Reports the unknown model, so the factory only hands out the generic API for this
        // driver.
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }

}
