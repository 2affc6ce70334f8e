/*
 * Hands out one process-wide factory that wraps a BarcodeScannerAdapter and, from it, a single
 * typed API object for either the generic model or the K model. getApi checks the requested API
 * class against the model that the adapter's driver reports. It then builds the matching inner API
 * and caches it, so later calls succeed only for a class the cached object is an instance of. Each
 * API's init starts a reader thread that loops reading results from the driver and passes each one
 * to the listener current at that moment. uninit interrupts that thread and uninitialises the
 * driver; trigger and stop calls throw IllegalStateException unless the driver is inited.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StBarcodeScanner;

public class BarcodeScannerFactory {
    /**
     * Lazily creates the single instance under the class lock; the model argument only matters on
     * the first call, and later calls return the existing factory whatever model they pass.
     */
    public static synchronized BarcodeScannerFactory getInstance(StBarcodeScanner.BarcodeScannerModel barcodeScannerModel)  {
        return instance == null
                ? (instance = new BarcodeScannerFactory(barcodeScannerModel))
                : instance;
    }


    private static final String TAG = "StBarcodeScannerBase";
    private static BarcodeScannerFactory instance;
    /**
     * Holds the first API object getApi built; nothing resets it, so the factory exposes one API
     * type for its lifetime.
     */
    private Object cachedApi;

    private BarcodeScannerFactory(StBarcodeScanner.BarcodeScannerModel barcodeScannerModel) {
        // All model checks read the model from this adapter's driver, not from the constructor
        // argument.
        scannerHolder = BarcodeScannerAdapter.getInstance(barcodeScannerModel);
    }

    private final BarcodeScannerAdapter scannerHolder;


    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return scannerHolder.getDriver().getModel();
    }

    /**
     * Returns the API for the requested class. Example: with a driver reporting
     * BarcodeScannerModelK, asking for BarcodeScannerModelUnknown.class builds an UnknownModelApi
     * and asking for BarcodeScannerModelK.class builds a ModelKApi; with a driver reporting
     * BarcodeScannerModelUnknown only the first succeeds. A null class, any other class or a model
     * mismatch throws IllegalArgumentException.
     */
    public final <BarcodeScannerModelX> BarcodeScannerModelX getApi(Class<BarcodeScannerModelX> model) {
        if (model == null) throw new IllegalArgumentException();
        if (cachedApi == null) {
            if (model.equals(StBarcodeScanner.BarcodeScannerModelUnknown.class)) {
                // The generic API is accepted for both the unknown and the K drivers because it
                // only calls the common ScannerModule methods.
                switch (scannerHolder.getDriver().getModel()) {
                    case BarcodeScannerModelUnknown:
                    case BarcodeScannerModelK:
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                UnknownModelApi api = new UnknownModelApi(scannerHolder);
                BarcodeScannerModelX castApi = model.cast(api);
                cachedApi = castApi;
                return castApi;
            } else if (model.equals(StBarcodeScanner.BarcodeScannerModelK.class)) {
                switch (scannerHolder.getDriver().getModel()) {
                    case BarcodeScannerModelK:
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                ModelKApi api = new ModelKApi(scannerHolder);
                BarcodeScannerModelX castApi = model.cast(api);
                cachedApi = castApi;
                return castApi;
            } else {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "getBarcodeScannerInterfaceAs:" + model.getName());
                throw new IllegalArgumentException("current");
            }

        } else {
            // Once an API is cached the check uses isInstance, so a later request succeeds only
            // for the cached object's own type or one of its supertypes; anything else throws.
            if (model.isInstance(cachedApi)) {
                return model.cast(cachedApi);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }


    /**
     * Generic API that works only through the ScannerModule methods of the adapter's driver and
     * turns each result's raw bytes into a BsmUnknown barcode for the listener.
     */
    final class UnknownModelApi extends StBarcodeScanner.BarcodeScannerModelUnknown {

        private UnknownModelApi(BarcodeScannerAdapter barcodeScanner) {
            workerHolder = barcodeScanner;
        }

        private final BarcodeScannerAdapter workerHolder;
        /**
         * Read by the reader thread once per result; a null value means results are read and
         * dropped.
         */
        private  BsmUnknownOnNewBarcodeScannedListener listener;

        private  Thread readerThread;

        @Override
        public boolean init() throws InterruptedException {
            // Fails fast if the calling thread is already interrupted, before the driver is
            // touched.
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
            final   boolean ret = workerHolder.getDriver().init();
            // If the driver fails to init, no reader thread is started and any earlier thread is
            // left as it is.
            if (!ret) return false;
            {
                final Thread thread = this.readerThread;
                // A reader from an earlier init is interrupted and joined first, so this object
                // does not end up with two threads polling the driver.
                if (thread != null && thread.isAlive()) {
                    thread.interrupt();
                    {
                        try {
                            thread.join();
                        } catch (InterruptedException e) {
                            if (DebugLog.isEnabled()) e.printStackTrace();
                            // The wait for the old reader was interrupted; a fresh
                            // InterruptedException is thrown and no new reader is started.
                            throw new InterruptedException();
                        }
                    }
                }
            }

            {
                readerThread = new Thread() {

                    @Override
                    public void run() {
                        // Drops results queued before this reader started, so the listener only
                        // gets barcodes read from here on.
                        workerHolder.getDriver().clearBuffer();
                        while (true) {
                            try {
                                // readBarcode blocks up to the driver's poll timeout and returns
                                // null when nothing arrived, in which case the loop simply polls
                                // again.
                                final ScannerModule.ScanResult result = workerHolder.getDriver().readBarcode();
                                if (result != null) {
                                    if (DebugLog.isEnabled()) DebugLog.trace(TAG, "readingThread:POLL:",result);
                                }
                                if (result == null) continue;

                                if (DebugLog.isEnabled()) DebugLog.trace(TAG, "base barcodeScannedLisenerProxy:", result);
                                // The listener is copied into a local so that a concurrent change
                                // between the null check and the call cannot swap it out.
                                final BsmUnknownOnNewBarcodeScannedListener tmp = listener;
                                if (tmp != null) {
                                    if (DebugLog.isEnabled()) DebugLog.trace(TAG, "base Lisener:", result);
                                    tmp.onNewBarcodeScanned(newInstanceOfBsmUnknownBarcode(result.getBytes()));
                                }

                            } catch (IllegalStateException e) {
                                // A driver that reports itself uninited can throw
                                // IllegalStateException from readBarcode; the reader thread then
                                // ends.
                                e.printStackTrace();
                                return;
                            } catch (InterruptedException e) {
                                if (DebugLog.isEnabled())
                                    DebugLog.info(TAG, "Exception:InterruptedException: Barcode:readingThread:Interrupted:", e != null ? e.getMessage() : "");

                                // An interrupt from uninit or from a later init ends the loop.
                                return;
                            }
                        }
                    }
                };
                readerThread.start();
            }
            return ret;
        }

        @Override
        public boolean stopScan() throws IllegalStateException {
            // Requires an inited driver; stopTrigger then ends the current scan.
            if (!isInited()) {
                throw new IllegalStateException();
            }
            workerHolder.getDriver().stopTrigger();
            return true;
        }

        @Override
        public void setBsmUnknownOnNewBarcodeScannedListener(BsmUnknownOnNewBarcodeScannedListener lisener) {
            listener = lisener;
        }

        @Override
        public void uninit() {
            // The reader thread is interrupted but not joined, so it may still be finishing a poll
            // while the driver uninitialises.
            final Thread thread = readerThread;
            if (thread != null) {
                thread.interrupt();
            }
            workerHolder.getDriver().uninit();
        }

        @Override
        public boolean isInited() {
            // State is read from the shared driver each time, not kept in this object.
            return workerHolder.getDriver().getState() == ScannerModule.ScannerState.Inited;
        }


        @Override
        public boolean trigScan() {

            if (!isInited()) {
                throw new IllegalStateException();
            }
            // Requires an inited driver; waitMinInterval is the call that starts a scan:
            // SE4750Worker begins decoding and ZebraSE4710Worker calls startScan.
            workerHolder.getDriver().waitMinInterval();
            return true;

        }


    }


    /**
     * API for the K model that talks directly to a ZebraSE4710Worker and hands the listener the
     * driver's own ZebraSE4710Barcode objects, with any attached decoded image. Every method
     * except the listener setter and setParameter synchronizes on this object.
     */
    public static final class ModelKApi extends StBarcodeScanner.BarcodeScannerModelK {

        private final ZebraSE4710Worker worker;

        private  Thread readerThread;

        private OnNewBsmkOnNewBarcodeScannedListener listener;

        private ModelKApi(BarcodeScannerAdapter barcodeScanner) {
            ScannerModule driver = barcodeScanner.getDriver();
            // Only a ZebraSE4710Worker driver is accepted; any other driver throws
            // IllegalArgumentException, even if it reports the K model.
            if (driver instanceof ZebraSE4710Worker) {
                worker = (ZebraSE4710Worker) driver;
            } else {
                throw new IllegalArgumentException();
            }
        }

        @Override
        public synchronized boolean init() throws InterruptedException {
            // Unlike the generic API, init refuses a second run: a driver that is not Uninited
            // throws IllegalStateException.
            if (worker.getState() != ScannerModule.ScannerState.Uninited) {
                throw new IllegalStateException();
            }

            // A listener set before init is discarded here, so callers set it after init returns.
            listener = null;
            final boolean inited = worker.init();
            if (inited) {
                readerThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                // pollScanResult waits up to 3000 ms and returns null on timeout;
                                // the loop keeps polling until interrupted.
                                final ZebraSE4710Worker.ZebraSE4710Barcode result = worker.pollScanResult();
                                if (result != null) {
                                    OnNewBsmkOnNewBarcodeScannedListener tmp = listener;
                                    if (tmp != null) {
                                        tmp.onNewBarcodeScanned(result);
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            if (DebugLog.isEnabled()) e.printStackTrace();
                        }
                    }
                };
                // The reader thread starts only when the worker's init succeeded.
                readerThread.start();
            }

            return inited;
        }

        @Override
        public synchronized Boolean isInited() {
            return worker.getState() == ScannerModule.ScannerState.Inited;
        }

        @Override
        public boolean setParameter(int item, int value) {
            // Not synchronized here; the worker's own lock covers the parameter write and the wait
            // for its reply.
            return worker.setParameter(item, value);
        }

        @Override
        public synchronized void uninit() {
            // Only an inited driver is touched, so a second uninit does nothing.
            if (isInited()) {
                final Thread thread = readerThread;
                if (thread != null) {
                    thread.interrupt();
                }
                worker.uninit();
            }
        }

        @Override
        public synchronized boolean startScan() {
            if (!isInited()) {
                throw new IllegalStateException();
            }
            // On this driver waitMinInterval calls startScan; barcodes then arrive through the
            // reader thread.
            worker.waitMinInterval();
            return true;
        }

        @Override
        public synchronized boolean stopScan() {
            if (!isInited()) {
                throw new IllegalStateException();
            }
            worker.stopTrigger();
            return true;
        }

        @Override
        public void setOnNewBsmUnknownOnNewBarcodeScannedListener(OnNewBsmkOnNewBarcodeScannedListener onNewBsmUnknownOnNewBarcodeScannedListener) {
            listener = onNewBsmUnknownOnNewBarcodeScannedListener;
        }


    }
}
