/*
 * Wraps a barcode scanner back end from BarcodeScannerFactory in one process-wide singleton whose
 * init, trigger, stop and uninit calls all go through a BarcodeScannerModelUnknown API object that
 * is fetched once and cached. Scanned barcodes reach a private proxy listener. During a blocking
 * scan the proxy hands each barcode to a one-shot listener; otherwise it hands it to the listener
 * the caller registered. The blocking scan methods need an uninited device: they init it, trigger,
 * wait up to three seconds for bytes, then stop and uninit in every case. scan() also decodes the
 * bytes and strips one trailing line ending. Public methods synchronize on the instance, so a
 * blocking scan holds that lock for its whole wait, while the unsynchronized proxy still receives
 * callbacks.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BarcodeScannerFactory;
import com.ralvivan.DebugLog;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

public final class StBarcodeScanner {

    private static final String TAG = "StBarcodeScanner";

    private boolean isFirstTrig = true;

    /**
     * Shared by both getInstance overloads: whichever runs first creates it, and its model is
     * fixed from then on.
     */
    private static StBarcodeScanner instance;

    public static enum BarcodeScannerModel {
        BarcodeScannerModelK, BarcodeScannerModelUnknown,
    }

    /**
     * Returns without waiting; any barcode comes back through the proxy listener that init()
     * installed.
     */
    public synchronized void trigScan() {
        barcodeScannerModelUnknown().trigScan();
    }

    public static synchronized StBarcodeScanner getInstance() {

        // Returns null instead of an instance when ApiInfo.mayUhfExits() is false, so callers must
        // check the result for null.
        if (!ApiInfo.mayUhfExits()) {
            return null;
        }
        if (instance == null) {
            // The factory is passed null here, and whatever model it then reports through
            // getModel() becomes this instance's model.
            instance = new StBarcodeScanner(null);
        }

        return instance;
    }

    public static synchronized StBarcodeScanner getInstance(
            BarcodeScannerModel barcodeScannerModel) {

        if (!ApiInfo.mayUhfExits()) {
            return null;
        }
        if (barcodeScannerModel == null) {
            throw new IllegalArgumentException("pamrameter is null");
        }
        if (instance == null) {
            instance = new StBarcodeScanner(barcodeScannerModel);
        }

        // The first caller fixes the model, and a later request for a different one throws instead
        // of creating a second scanner. For example, once the instance exists for
        // BarcodeScannerModelK, a call asking for BarcodeScannerModelUnknown throws
        // IllegalArgumentException.
        if (barcodeScannerModel == instance.getBarcodeScannerModel()) {
            return instance;
        } else {
            throw new IllegalArgumentException();
        }
    }

    private final BarcodeScannerFactory scannerFactory;

    private StBarcodeScanner(BarcodeScannerModel barcodeScannerModel) {
        scannerFactory = BarcodeScannerFactory.getInstance(barcodeScannerModel);
    }

    public BarcodeScannerModel getBarcodeScannerModel() {
        return scannerFactory.getModel();
    }

    /**
     * Holds the first API object obtained from the factory, and every later
     * getBarcodeScannerInterfaceAs call reuses it, whichever class it asks for.
     */
    private Object moduleApi;

    public final <BarcodeScannerModelX> BarcodeScannerModelX getBarcodeScannerInterfaceAs(
            Class<BarcodeScannerModelX> cls) {
        if (cls == null) {
            throw new IllegalArgumentException();
        }
        // The class named in the first call decides which API is fetched and cached. Later calls
        // succeed only if the cached object is an instance of their class, and otherwise throw
        // IllegalArgumentException.
        if (moduleApi == null) {
            BarcodeScannerModelX api = scannerFactory.getApi(cls);
            moduleApi = api;
            return api;
        } else {
            if (cls.isInstance(moduleApi)) {
                return cls.cast(moduleApi);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }



    // OpenApi

    public synchronized boolean init() throws InterruptedException {
        // Clearing the user listener here drops any listener set before init(), so
        // setOnBarcodeScannedLisener must be called after init() to receive barcodes. The proxy is
        // registered again on every init.
        BsmUnknownOnNewBarcodeScannedListener = null;
        barcodeScannerModelUnknown()
                .setBsmUnknownOnNewBarcodeScannedListener(
                        BsmUnknownOnNewBarcodeScannedListenerProxy);

        return barcodeScannerModelUnknown().init();

    }

    public synchronized void stopScan() throws IllegalStateException {
        barcodeScannerModelUnknown().stopScan();
    }

    public synchronized void uninit() {
        barcodeScannerModelUnknown().uninit();
    }

    public synchronized void setOnBarcodeScannedLisener(
            BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener lisener) {
        // Takes effect on the next barcode the proxy forwards, but only while no one-shot listener
        // is pending, and the next init() clears it again.
        this.BsmUnknownOnNewBarcodeScannedListener = lisener;
    }

    public synchronized boolean isInited() {
        return barcodeScannerModelUnknown().isInited();
    }

    // Listeners
    private BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListener;
    /**
     * Set only for the span of scanBarcodeInfo. It takes precedence over the user listener and is
     * cleared after its first delivery and again in scanBarcodeInfo's finally block.
     */
    private BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListenerScanOnce;
    // forwards each scanned barcode to the one-shot listener if set, else to the user listener
    private final BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListenerProxy = new BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener() {

        @Override
        public void onNewBarcodeScanned(BarcodeScannerModelUnknown.BsmUnknownBarcode bs) {

            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "BsmUnknownOnNewBarcodeScannedListenerProxy:",
                        bs);
            }
            // Each field is read once into tmp, so if another thread clears it between the null
            // check and the call, no NullPointerException follows.
            BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener tmp = BsmUnknownOnNewBarcodeScannedListenerScanOnce;
            if (tmp != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(TAG,
                            "BsmUnknownOnNewBarcodeScannedListenerProxy:ScanOnce",
                            bs);
                }
                tmp.onNewBarcodeScanned(bs);
                // Returning here means a barcode taken by the one-shot listener never also reaches
                // the user listener.
                return;
            }

            tmp = BsmUnknownOnNewBarcodeScannedListener;
            if (tmp != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(TAG, "BsmUnknownOnNewBarcodeScannedListenerProxy:Lisener", bs);
                }
                tmp.onNewBarcodeScanned(bs);
                return;
            }
        }
    };


    // Utils
    public synchronized String scan() throws InterruptedException,
            IllegalStateException {
        try {
            return scan(Charset.defaultCharset().displayName());
        } catch (UnsupportedEncodingException e) {
            // the platform default charset is always supported
            throw new IllegalStateException(e);
        }
    }

    public synchronized String scan(String charsetName) throws InterruptedException,
            IllegalStateException, UnsupportedEncodingException {
        // A null here, from a failed init or a three-second timeout, is passed through as null.
        BarcodeInfo barcodeInfo = scanBarcodeInfo();
        if (barcodeInfo == null) {
            return null;
        }

        return pure(barcodeInfo.getBarcodeValueAsBytes(), charsetName);

    }


    public synchronized BarcodeInfo scanBarcodeInfo() throws InterruptedException,
            IllegalStateException {
        // A blocking scan owns the whole init-to-uninit cycle, so it refuses to run while the
        // device is already inited.
        if (barcodeScannerModelUnknown().isInited()) {
            throw new IllegalStateException(
                    "this method must be called when the device is not inited");
        }

        // init() also clears the user listener, so after any blocking scan the caller has to
        // register its listener again.
        if (!init()) {
            return null;
        }

        final AtomicReference<byte[]> result = new AtomicReference<byte[]>();
        // Installed before trigScan so that a barcode delivered right after the trigger is caught
        // by this listener.
        BsmUnknownOnNewBarcodeScannedListenerScanOnce = new BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener() {

            @Override
            public void onNewBarcodeScanned(BarcodeScannerModelUnknown.BsmUnknownBarcode barcode) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(TAG,
                            "BsmUnknownOnNewBarcodeScannedListenerScanOnce ",
                            barcode);
                }
                // Only the first barcode counts; later callbacks cannot overwrite the value the
                // waiting thread will return.
                if (null != result.get()) {
                    return;
                }


                // Setting and notifying under the result monitor pairs with the waiter's
                // check-then-wait. A barcode arriving after the check therefore still wakes the
                // waiter, because wait() releases that same monitor.
                synchronized (result) {
                    result.set(barcode.getBarcodeBytes());
                    result.notifyAll();
                }
                // Clearing itself lets later barcodes flow to the user listener again.
                BsmUnknownOnNewBarcodeScannedListenerScanOnce = null;
            }
        };

        barcodeScannerModelUnknown().trigScan();

        byte[] ret;
        try {
            // wait up to 3 seconds for the one-shot listener to deliver a barcode
            synchronized (result) {
                ret = result.get();
                // Waits only if nothing has arrived yet. wait(3000) returns on notify, after 3000
                // ms or spuriously, and the second get() decides the outcome, with null meaning no
                // barcode in time.
                if (ret == null) {
                    result.wait(3000);
                    ret = result.get();
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "scan out " + ByteUtils.toHexDump(ret));
            }

            if (ret == null) {
                return null;
            }

            if (DebugLog.isEnabled()) {
                DebugLog.log(TAG, "scan :ret: ", ByteUtils.toHexDump(ret));
            }
            // The constructor copies ret, so the returned object shares no array with the
            // listener.
            return new BarcodeInfo(ret);
        } catch (InterruptedException e) {

            throw new InterruptedException();

        } finally {

            // These always run, even on timeout or interrupt, so the device ends uninited and the
            // next scanBarcodeInfo() passes the isInited() check. The one-shot listener goes too, or
            // after a timeout it would swallow the next barcode meant for the user listener.
            BsmUnknownOnNewBarcodeScannedListenerScanOnce = null;
            stopScan();
            uninit();
        }


    }

    /**
     * Returns null for null or empty bytes. Otherwise it decodes with the named charset, throwing
     * UnsupportedEncodingException for an unknown name, and removes at most one trailing CRLF, CR
     * or LF. For example, "ABC\r\n" gives "ABC", while "ABC\n\n" gives "ABC\n".
     */
    private static final String pure(byte[] rawBarcode, String charsetName)
            throws UnsupportedEncodingException {
        String ret;
        if (rawBarcode == null) {
            return null;
        }

        if (rawBarcode.length == 0) {
            return null;
        }

        ret = new String(rawBarcode, charsetName);
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "pure charsetName: " + charsetName);
        }
        // strip one trailing line ending
        if (ret.endsWith("\r\n")) {
            ret = ret.substring(0, ret.lastIndexOf("\r\n"));
        } else if (ret.endsWith("\r")) {
            ret = ret.substring(0, ret.lastIndexOf("\r"));
        } else if (ret.endsWith("\n")) {
            ret = ret.substring(0, ret.lastIndexOf("\n"));
        }
        return ret;
    }


    /**
     * The bytes are copied in the constructor and again on every read, so changes to the source
     * array or to a returned array never alter the stored value.
     */
    public final static class BarcodeInfo {

        private final byte[] barcodeBytes;

        private BarcodeInfo(byte[] barcodeBytes) {
            if (barcodeBytes == null) {
                throw new IllegalArgumentException();
            }
            this.barcodeBytes = barcodeBytes.clone();
        }

        public final byte[] getBarcodeValueAsBytes() {
            return barcodeBytes.clone();
        }
    }

    // interfaces

    public static abstract class BarcodeScannerModelUnknown {
        public static abstract class BsmUnknownOnNewBarcodeScannedListener {

            public abstract void onNewBarcodeScanned(BsmUnknownBarcode barcode);

        }

        public static abstract class BsmUnknownBarcode {
            public abstract byte[] getBarcodeBytes();

            @Override
            public String toString() {
                // This text is what the DebugLog calls in the proxy and one-shot listener print,
                // as a hex dump of the bytes.
                return "BsmUnknownBarcode:  barcodeBytes:"
                        + ByteUtils.toHexDump(getBarcodeBytes());
            }
        }

        /**
         * For back ends to wrap raw bytes. The array is kept as given, not copied, so later
         * changes to it show in getBarcodeBytes and toString.
         */
        protected static final BsmUnknownBarcode newInstanceOfBsmUnknownBarcode(
                final byte[] bs) {
            return new BsmUnknownBarcode() {

                @Override
                public byte[] getBarcodeBytes() {
                    return bs;
                }
            };
        }

        public abstract boolean isInited();

        public abstract void setBsmUnknownOnNewBarcodeScannedListener(
                BsmUnknownOnNewBarcodeScannedListener listener);

        public abstract boolean init() throws InterruptedException;



        public abstract boolean trigScan();

        public abstract boolean stopScan();

        public abstract void uninit();

    }

    /**
     * Every scanner operation in this class goes through here, so the cached API has to be a
     * BarcodeScannerModelUnknown. If getBarcodeScannerInterfaceAs was first called with another
     * class, these operations throw IllegalArgumentException.
     */
    private BarcodeScannerModelUnknown barcodeScannerModelUnknown() {
        return getBarcodeScannerInterfaceAs(BarcodeScannerModelUnknown.class);
    }

    /**
     * API for the K model, which has startScan in place of trigScan and barcodes that may carry a
     * decoded image. Callers obtain it through getBarcodeScannerInterfaceAs.
     */
    public static abstract class BarcodeScannerModelK {

        public static abstract class OnNewBsmkOnNewBarcodeScannedListener {
            public abstract void onNewBarcodeScanned(BsmkBarcode barcode);
        }

        public static abstract class BsmkBarcode {

            public abstract boolean isDecodedImageAttached();

            public abstract byte[] getDecodedImage();

            public abstract byte[] getBarcodeBytes();
        }

        @Deprecated
        public abstract boolean setParameter(int key, int value);

        public abstract Boolean isInited();

        public abstract void setOnNewBsmUnknownOnNewBarcodeScannedListener(
                OnNewBsmkOnNewBarcodeScannedListener onNewBsmkOnNewBarcodeScannedListener);

        public abstract boolean init() throws InterruptedException;

        public abstract boolean startScan();

        public abstract boolean stopScan();

        public abstract void uninit();

    }
}
