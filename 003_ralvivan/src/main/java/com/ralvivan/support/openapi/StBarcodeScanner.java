/*
 * Wraps a BarcodeScannerBase as a process-wide singleton offering a blocking one-shot scan and a
 * continuous mode built on it. The base delivers data to one proxy listener, which hands each
 * barcode to a pending one-shot listener if there is one, otherwise to the listener set by the
 * caller. scan initialises the device, arms the one-shot listener, triggers, waits up to 3 s, then
 * closes and stops the device, so it must start from an uninitialised device. Continuous mode runs
 * a thread that calls scan in a loop until interrupted, and the public methods synchronise on the
 * singleton.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BarcodeScannerBase;
import com.ralvivan.DebugLog;
import com.ralvivan.StatisticsReporter;
import com.ralvivan.support.util.SerialCommander;

import java.util.concurrent.atomic.AtomicReference;

public final class StBarcodeScanner {
    private static StBarcodeScanner mSinglton;
    private static final String TAG = "StBarcodeScanner";

    public enum Module {
        module_h, module_j
    }

    /**
     * Returns null on an unrecognised platform; otherwise creates the singleton on first use with
     * a null module.
     */
    public static synchronized StBarcodeScanner getInstance() {
        if (!ApiInfo.mayUhfExits())
            return null;
        if (mSinglton == null)
            mSinglton = new StBarcodeScanner(null);
        return mSinglton;
    }

    /**
     * The module only matters on the call that creates the singleton: later calls return the
     * existing one whatever module they pass, and a null module throws.
     */
    public static synchronized StBarcodeScanner getInstance(
            Module barcodeScannerModel) {
        if (!ApiInfo.mayUhfExits())
            return null;
        if (barcodeScannerModel == null)
            throw new IllegalArgumentException("pamrameter is null");
        if (mSinglton == null)
            mSinglton = new StBarcodeScanner(barcodeScannerModel);
        return mSinglton;
    }

    private StBarcodeScanner(Module barcodeScannerModel) {
        mBase = BarcodeScannerBase.getInstance(barcodeScannerModel);
        mContinousScanner = new ContinousScanning();
    }

    /**
     * when called,initialize the barcode scanner module
     *
     * @return return true if the init is succeed,else return false
     * @throws InterruptedException
     */
    public synchronized boolean init() throws InterruptedException {
        // Clears the caller's listener, so setOnBarcodeScannedLisener must be called after init to
        // receive barcodes.
        barcodeScannedLisener = null;
        mBase.setBarcodeScannedListener(barcodeScannedLisenerProxy);
        return mBase.startPolling();
    }

    /**
     * reset the barcode module
     *
     * @throws IllegalStateException
     */
    public synchronized void stopScan() throws IllegalStateException {
        mBase.closeDevice();
    }

    public synchronized void trigScan() {
        mBase.triggerScan();
    }

    /**
     * Stops continuous mode first, then stops the base; an interrupt caught while stopping is
     * restored on the current thread after the base is stopped.
     */
    public synchronized void uninit() {
        boolean isInterrupted = false;
        if (isInContinuousScanning()) {
            try {
                stopContinuousScanning();
            } catch (InterruptedException e) {
                e.printStackTrace();
                isInterrupted = true;
            }
        }
        mBase.stop();
        if (isInterrupted)
            Thread.currentThread().interrupt();
    }

    /**
     * The single listener registered with the base. A pending one-shot listener takes the barcode
     * first, and the caller's listener then gets nothing for it. Each field is read into a local
     * once, so a concurrent clear cannot cause a call on null.
     */
    private final BarcodeScannedLisener barcodeScannedLisenerProxy = new BarcodeScannedLisener() {
        @Override
        public void onBarcodeScanned(byte[] s) {
            DebugLog.error(TAG,
                    "barcodeScannedLisenerProxy:"
                            + SerialCommander.ByteUtils.formatHex(s));

            BarcodeScannedLisener tmp = barcodeScannedLisenerScanOnce;
            if (tmp != null) {
                DebugLog.error(TAG,
                        "barcodeScannedLisenerProxy:ScanOnce"
                                + SerialCommander.ByteUtils.formatHex(s));
                tmp.onBarcodeScanned(s);
                return;
            }

            tmp = barcodeScannedLisener;
            if (tmp != null) {
                DebugLog.error(TAG,
                        "barcodeScannedLisenerProxy:Lisener"
                                + SerialCommander.ByteUtils.formatHex(s));
                tmp.onBarcodeScanned(s);
                return;
            }
        }
    };

    public static abstract class BarcodeScannedLisener {
        /**
         * call back when some barcode is scanned
         */
        public abstract void onBarcodeScanned(byte[] s);
    }

    private BarcodeScannedLisener barcodeScannedLisener;

    public synchronized void setOnBarcodeScannedLisener(
            BarcodeScannedLisener lisener) {
        barcodeScannedLisener = lisener;
    }

    public synchronized boolean isInited() {
        return mBase.isInited();
    }

    private final BarcodeScannerBase mBase;

    /**
     * 扫描一次条码,阻塞直到有内容,或超时返回null
     *
     * @return 条码
     * @throws InterruptedException
     * @throws IllegalStateException
     */
    public synchronized String scan() throws InterruptedException,
            IllegalStateException {
        // While continuous mode runs, only its own thread may scan; any other caller gets
        // IllegalStateException.
        if (isInContinuousScanning()
                && Thread.currentThread() != mContinousScanner.__continuosScanThread) {
            throw new IllegalStateException(
                    "it is in continuos scanning mode ,please stop it first");
        }

        // scan brings the device up and down itself, so an already initialised device is rejected.
        if (mBase.isInited()) {
            throw new IllegalStateException(
                    "this method must be called when the device is not inited");
        }
        final boolean initResult = init();
        if (!initResult)
            return null;

        // The AtomicReference is both the result holder and the monitor used for wait and
        // notifyAll.
        final AtomicReference<byte[]> result = new AtomicReference<byte[]>();
        barcodeScannedLisenerScanOnce = new BarcodeScannedLisener() {
            @Override
            public void onBarcodeScanned(byte[] s) {
                DebugLog.verbose(
                        TAG,
                        "barcodeScannedLisenerScanOnce "
                                + SerialCommander.ByteUtils.formatHex(s));
                // Only the first barcode is kept; later ones that arrive before the listener is
                // cleared are dropped.
                if (result.get() != null)
                    return;
                synchronized (result) {
                    result.set(s);
                    result.notifyAll();
                }
                barcodeScannedLisenerScanOnce = null;
            }
        };

        mBase.triggerScan();

        // 在result上等待 或 超时
        byte[] ret;
        try {
            synchronized (result) {
                // Checking before waiting covers a barcode that arrived between triggerScan and
                // taking the lock; otherwise wait(3000) returns on notifyAll or after 3 s with ret
                // still null.
                ret = result.get();
                if (ret == null) {
                    result.wait(3000);
                    ret = result.get();
                }
            }
        } catch (InterruptedException e) {
            stopScan();
            mBase.stop();
            throw e;
        }
        SerialCommander.Logs.BytesLog.verboseBytes(TAG,"条码:getDataPiece",ret);
        // pure turns null, empty or zero-containing data into null, and a null barcode is not
        // counted in the statistics.
        String ret1 = pure(ret);
        stopScan();
        final String barcode = ret1;
        if (barcode != null)
            StatisticsReporter.getInstance().reportBarcodeScan();

        mBase.stop();
        return barcode;
    }

    private BarcodeScannedLisener barcodeScannedLisenerScanOnce;

    @Deprecated
    public static abstract class ContinuousScanningLisener {
        public abstract void onNewBarcodeScanned(String s);
    }

    /**
     * Rejects a null listener or an initialised device, then wraps the listener so each non-null
     * barcode is counted before being passed on.
     */
    @Deprecated
    public synchronized boolean startContinuousScanning(
            final ContinuousScanningLisener lisener)
            throws IllegalArgumentException, IllegalStateException,
            InterruptedException {
        if (lisener == null)
            throw new IllegalArgumentException("lisener can't be null");

        if (isInited())
            throw new IllegalStateException();


        DebugLog.error(TAG,"startContinuousScanning:State"+mBase.isInited());
        return mContinousScanner
                .startContinuousScanning(new ContinuousScanningLisener() {
                    @Override
                    public void onNewBarcodeScanned(String s) {
                        final String barcode = s;
                        if (barcode != null)
                            StatisticsReporter.getInstance()
                                    .reportBarcodeScan();
                        lisener.onNewBarcodeScanned(s);
                    }
                });
    }

    @Deprecated
    public synchronized void stopContinuousScanning() throws InterruptedException {
        mContinousScanner.stopContinuousScanning();
    }

    @Deprecated
    public synchronized boolean isInContinuousScanning() {
        return mContinousScanner.isInContinuousScanning();
    }

    private final ContinousScanning mContinousScanner;

    private final class ContinousScanning {
        private static final String TAG = "ContinousScanning";

        /**
         * 开始连续进行条码扫描
         *
         * @throws InterruptedException
         * @throws IllegalStateException
         */
        public synchronized boolean startContinuousScanning(
                final ContinuousScanningLisener lisener)
                throws IllegalArgumentException, IllegalStateException,
                InterruptedException {
            // Only one scanning thread may be live, as judged by isInContinuousScanning.
            if (isInContinuousScanning()) {
                throw new IllegalStateException(
                        "ContinuousScanning has been started");
            }

            if (mBase.isInited()) {
                throw new IllegalStateException(
                        "this method must be called when the device is not inited");
            }

            DebugLog.verbose(TAG, "startContinuousScanning getin");

            // The loop ends on interrupt or on any exception from scan, such as
            // IllegalStateException; a barcode read after the interrupt is discarded.
            __continuosScanThread = new Thread() {
                @Override
                public void run() {
                    DebugLog.verbose(TAG, "__continuosScanThread in");
                    try {
                        while (!isInterrupted()) {
                            String barcode = scan();
                            if (isInterrupted())
                                return;
                            if (barcode != null)
                                lisener.onNewBarcodeScanned(barcode);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            __continuosScanThread.start();

            return true;
        }

        /**
         * 停止连续扫描,停止后条码模块将关闭
         *
         * @throws InterruptedException
         */
        public synchronized void stopContinuousScanning()
                throws InterruptedException {
            // Interrupts the scanning thread and joins it. If the caller is interrupted during the
            // join, the join is retried until the thread ends, and InterruptedException is thrown
            // only afterwards, so this never returns while the thread still runs.
            DebugLog.verbose(TAG, "stopContinuousScanning in");
            if (isInContinuousScanning()) {
                final Thread thread = __continuosScanThread;
                boolean isinterrupted = false;
                if (thread != null) {
                    thread.interrupt();

                    while (true) {
                        try {
                            thread.join();
                            break;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            isinterrupted = true;
                        }
                    }
                }
                if (isinterrupted) {
                    throw new InterruptedException();
                }
            }
        }

        public synchronized boolean isInContinuousScanning() {
            // A thread that is missing, dead or already interrupted counts as not scanning; only a
            // live, uninterrupted thread counts as scanning.
            final Thread t = __continuosScanThread;
            if (t == null || !t.isAlive()) {
                return false;
            }
            boolean isInterrupted = t.isInterrupted();
            if (isInterrupted) {
                t.interrupt();
                return false;
            } else
                return true;
        }

        private Thread __continuosScanThread;
    }

    /**
     * Decodes with the platform default charset and strips one trailing CRLF, CR or LF, so
     * "ABC123\r\n" becomes "ABC123"; a zero byte anywhere gives null.
     */
    private static final String pure(byte[] rawBarcode) {
        if (rawBarcode == null)
            return null;
        if (rawBarcode.length == 0)
            return null;

        for (int j = 0; j < rawBarcode.length; j++) {
            if (rawBarcode[j] == 0) {
                return null;
            }
        }

        String ret = new String(rawBarcode);
        if (ret.endsWith("\r\n")) {
            ret = ret.substring(0, ret.lastIndexOf("\r\n"));
        } else if (ret.endsWith("\r")) {
            ret = ret.substring(0, ret.lastIndexOf("\r"));
        } else if (ret.endsWith("\n")) {
            ret = ret.substring(0, ret.lastIndexOf("\n"));
        }
        return ret;
    }
}
