/*
 * Drives a scanner through the LocalClientControl singleton instead of a serial transceiver. init
 * opens the client, enables all code types, sets a no-display parameter and registers a decode
 * callback that queues each non-empty decode as a ScanResult. waitMinInterval and stopTrigger
 * start and stop decoding, and readBarcode polls the queue for up to 3000 ms. uninit releases the
 * client. The initialized flag is the only lifecycle state, and getState is derived from it.
 */
package com.ralvivan;

import com.ralvivan.iot.support.barcode.se4750.transport.client.BarcodeException;
import com.ralvivan.iot.support.barcode.se4750.transport.client.LocalClientControl;
import com.ralvivan.support.openapi.StBarcodeScanner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 基于 LocalClientControl 的条码扫描模块。
 */
public class ZebraSE2100Worker implements ScannerModule {

    private static final String TAG = "BarcodeScannerModuleWorkerZebraSE2100";
    private LocalClientControl client;
    private boolean initialized = false;

    public ZebraSE2100Worker() {
        client = LocalClientControl.getInstance();
    }

    @Override
    public boolean init() throws InterruptedException {
        if (com.ralvivan.DebugLog.isEnabled())
            DebugLog.debug(TAG, "init:begian");
        // A second init before uninit throws. If any client step fails, the error is printed and
        // initialized stays false, so init returns false, but the client steps already done are
        // not undone.
        if (this.initialized) {
            throw new IllegalStateException();
        }
        try {
            // Fixed 100 ms pause before client setup; an interrupt here propagates as
            // InterruptedException.
            Thread.sleep(100);
            client.init();
            client.open();
            client.enableAllCodeTypes();
            final LocalClientControl.Parameters parameters = client.getParameters();
            parameters.set("no-display-mode", "1");
            client.setParameters(parameters);

            registerDecodeCallback();
            // Cleared after the callback is registered, so a decode arriving between registration
            // and this line is dropped.
            this.receivedQueue.clear();
            initialized = true;

            DebugLog.log(TAG, "se4750 init finished");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
        return initialized;
    }

    @Override
    public void clearBuffer() {
        receivedQueue.clear();
    }

    @Override
    public void waitMinInterval() {
        try {
            // Nothing here enforces spacing between scans, which matches the 0 from
            // getMinScanIntervalMs; a call before init throws IllegalStateException, which the
            // catch clauses do not intercept.
            if (this.initialized) {
                DebugLog.log(TAG, "se2100 startDecode pre");
                client.startDecode();
                DebugLog.log(TAG, "se2100 startDecode post");
            } else {
                throw new IllegalStateException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxWaitForBarcodeMs() {
        return 3000;
    }

    @Override
    public int getMinScanIntervalMs() {
        return 0;
    }

    @Override
    public ScanConfig getTimingConfig() {
        // Returns null, so a caller that adjusts timings must handle a module without a
        // ScanConfig.
        return null;
    }

    @Override
    public ScanResult readBarcode() throws InterruptedException {
        if (getState() == ScannerState.Uninited) {
            throw new IllegalStateException();
        }
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "getBarcodeValue:pre");
        // The 3000 ms wait is fixed and equals getMaxWaitForBarcodeMs; null on timeout.
        final ScanResult bl = this.receivedQueue.poll(3000, TimeUnit.MILLISECONDS);
        if (bl != null) {
            if (DebugLog.isEnabled())
                DebugLog.debug(TAG, "mReceivedData.poll:" + bl);
        }
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "getBarcodeValue:pst");
        if (bl == null) {
            return null;
        } else {
            return bl;
        }
    }

    @Override
    public void stopTrigger() throws IllegalStateException {
        try {
            // As in waitMinInterval, a call before init throws, while client failures are only
            // printed.
            if (this.initialized) {
                client.stopDecode();
            } else {
                throw new IllegalStateException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uninit() {
        // Runs whatever the current state is; if release or uninit throws, initialized stays true.
        try {
            client.release();
            client.uninit();
            initialized = false;

            DebugLog.log(TAG, "se2100 uninit finished");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    private final ArrayBlockingQueue<ScanResult> receivedQueue = new ArrayBlockingQueue<>(1000, true);

    private void registerDecodeCallback() throws IOException, BarcodeException {
        client.setDecodeCallback(new LocalClientControl.DecodeCallback() {

            @Override
            public void onDecode(int symbology, int length, byte[] data) {
                if (length > 0) {
                    // add throws IllegalStateException if all 1000 queue slots are taken; decodes
                    // with zero length are skipped.
                    receivedQueue.add(ScanResult.ReadResultFactory.wrap(data));
                }
            }

            @Override
            public void onEvent(int event, int info, byte[] data) {

            }
        });
    }

    @Override
    public ScannerState getState() {
        return initialized ? ScannerState.Inited : ScannerState.Uninited;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }
}
