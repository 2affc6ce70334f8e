/*
 * Wraps the platform barcode ScannerManager behind one shared proxy instance. Each operation
 * obtains the ScannerManager on first use through confirmScannerManager, forwards the call, and
 * returns the manager's result, so callers need no setup step first. Scan results reach callers
 * through OnNewBarcodeScannedListenerForSystemApiProxy, whose inner platform listener is the
 * object that actually gets registered.
 */
package com.ralvivan.system.barcode.scanner.zebra;

import android.hardware.scanner.ScannerManager;

// 对系统ScannerManager的代理包装
public final class BarcodeZebraSE4710SystemApiProxy {
    private BarcodeZebraSE4710SystemApiProxy() {
    }

    private static final BarcodeZebraSE4710SystemApiProxy singlton = new BarcodeZebraSE4710SystemApiProxy();

    public final static synchronized BarcodeZebraSE4710SystemApiProxy getInstance() {
        return singlton;
    }

    /**
     * Static and filled lazily. Every instance method checks it for null before calling through,
     * and confirmScannerManager checks again under the class lock.
     */
    private static ScannerManager scannerManager;

    public final synchronized boolean lock() {
        boolean rst = false;
        if (null == scannerManager) {
            confirmScannerManager();
        }
        rst = scannerManager.lock();
        return rst;
    }

    /**
     * 释放barcodescanner,即释放占用的资源
     */
    public final synchronized boolean release() {
        boolean rst = false;
        if (null == scannerManager) {
            confirmScannerManager();
        }
        rst = scannerManager.release();
        return rst;
    }

    /**
     * 设置相关参数
     */
    public final synchronized boolean setParam(int arg0, int arg1) {


        boolean rst = false;
        if (null == scannerManager) {
            confirmScannerManager();
        }
        rst = scannerManager.setParam(arg0, arg1);
        return rst;

    }

    /**
     * Registers the listener's wrapped platform listener, not the listener itself. A null listener
     * throws before the manager is obtained.
     */
    public final synchronized void setStatusChangeListener(
            OnNewBarcodeScannedListenerForSystemApiProxy listener) {
        if (null == listener)
            throw new IllegalArgumentException();
        if (null == scannerManager) {
            confirmScannerManager();
        }
        scannerManager.setStatusChangeListener(listener.systemListener);
        return;
    }

    /**
     * Only 0 is accepted. Any other value throws IllegalArgumentException before the manager is
     * touched.
     */
    public final synchronized boolean startScan(int arg0) {

        boolean rst = false;
        if (0 != arg0) {
            throw new IllegalArgumentException();

        }
        if (null == scannerManager) {
            confirmScannerManager();
        }
        rst = scannerManager.startScan(arg0);
        return rst;
    }

    public final synchronized boolean stopScan() {
        boolean rst = false;
        if (null == scannerManager) {
            confirmScannerManager();
        }
        rst = scannerManager.stopScan();
        return rst;
    }

    /**
     * 扫描成功后的回调
     */
    public abstract static class OnNewBarcodeScannedListenerForSystemApiProxy {
        /**
         * Adapter handed to ScannerManager. Each status callback is forwarded unchanged to
         * onNewBarcodeScanned, so the status value arrives as the type argument and the bytes as
         * barcodeData.
         */
        private ScannerManager.BarCodeScannerStatusChangeListener systemListener = new ScannerManager.BarCodeScannerStatusChangeListener() {

            @Override
            public void onStatusChangeListener(int status, byte[] data) {
                onNewBarcodeScanned(status, data);
            }
        };

        protected abstract void onNewBarcodeScanned(int type, byte[] barcodeData);
    }

    /**
     * Synchronized static, so it locks the class, not the single instance. The inner null check
     * means getInstance runs once even if two callers pass the outer check together.
     */
    private final static synchronized void confirmScannerManager() {

        if (null == scannerManager) {
            scannerManager = ScannerManager.getInstance();
        }
        return;
    }

}
