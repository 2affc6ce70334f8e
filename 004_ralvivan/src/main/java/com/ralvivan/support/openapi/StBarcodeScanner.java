/*
 * Presents the barcode hardware as one shared scanner, with a blocking single-shot scan built on
 * top of the init, trigger, stop and uninit calls. Every operation goes through
 * barcodeScannerModelUnknown(), which asks BarcodeScannerBase for the model interface once and
 * caches it in moduleApi. init() installs a proxy listener that hands each barcode to the one-shot
 * listener while scan() has one set, and otherwise to the listener from
 * setOnBarcodeScannedLisener. scan() needs an uninitialised device and runs init, trigger, a wait
 * of up to 3 s, then stopScan and uninit.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BarcodeScannerBase;
import com.ralvivan.StatisticsProxy;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.DebugLog;

import java.util.concurrent.atomic.AtomicReference;

public final class StBarcodeScanner {
    private final static String TAG = "StBarcodeScanner";

    public static enum BarcodeScannerModel {
        BarcodeScannerModelK, BarcodeScannerModelUnknown
    }

    private static StBarcodeScanner mSinglton;

    /**
     * Returns null when ApiInfo.mayUhfExits() is false; otherwise it creates the singleton on
     * first use, passing a null model to BarcodeScannerBase.getInstance.
     */
    public synchronized static StBarcodeScanner getInstance() {
        if (!ApiInfo.mayUhfExits()) {
            return null;
        }
        if (null == mSinglton) {
            mSinglton = new StBarcodeScanner(null);
        }
        return mSinglton;
    }

    /**
     * 第一次调用传入的值为有效值，后续的调用传入的参数类型必须与本API首次调用的相同.
     */
    public synchronized static StBarcodeScanner getInstance(BarcodeScannerModel barcodeScannerModel) {
        // The first successful call fixes the model. A later call whose model differs from what
        // getBarcodeScannerModel() reports throws IllegalArgumentException, and so does a null
        // argument, though the platform check runs before the null check and can return null
        // first.
        if (!ApiInfo.mayUhfExits()) {
            return null;
        }
        if (null == barcodeScannerModel) {
            throw new IllegalArgumentException("pamrameter is null");
        }
        if (null == mSinglton) {
            mSinglton = new StBarcodeScanner(barcodeScannerModel);
        }
        if (barcodeScannerModel == mSinglton.getBarcodeScannerModel()) {
            return mSinglton;
        }
        throw new IllegalArgumentException();
    }

    private final BarcodeScannerBase mBase;

    private StBarcodeScanner(BarcodeScannerModel barcodeScannerModel) {

        mBase = BarcodeScannerBase.getInstance(barcodeScannerModel);
    }

    public BarcodeScannerModel getBarcodeScannerModel() {
        return mBase.getModel();
    }

    /**
     * 每种接口只保存唯一实例
     *
     * @throws IllegalArgumentException model为null或与已保存的实例类型不符时
     */
    @SuppressWarnings("unchecked")
    public final <BarcodeScannerModelX> BarcodeScannerModelX getBarcodeScannerInterfaceAs(
            Class<BarcodeScannerModelX> model) {
        // The first call caches whatever mBase.getInterfaceAs returns, so the class asked for
        // first decides the cached type. Later calls succeed only if that object is an instance of
        // the requested class, otherwise they throw IllegalArgumentException. If getInterfaceAs
        // returns null, nothing is cached and the next call asks again.
        if (null == model)
            throw new IllegalArgumentException();
        if (null == moduleApi) {
            BarcodeScannerModelX x = mBase.getInterfaceAs(model);
            moduleApi = x;
            return x;
        } else {
            if (model.isInstance(moduleApi)) {
                return model.cast(moduleApi);
            }
            throw new IllegalArgumentException();
        }
    }

    private Object moduleApi = null;

    /**
     * 初始化后方可使用扫描方法
     */
    public synchronized boolean init() throws InterruptedException {
        // Clears the external listener, so setOnBarcodeScannedLisener must be called after init()
        // or its listener is lost. It then routes hardware callbacks through the proxy before
        // initialising.
        BsmUnknownOnNewBarcodeScannedListener = null;
        barcodeScannerModelUnknown().setBsmUnknownOnNewBarcodeScannedListener(BsmUnknownOnNewBarcodeScannedListenerProxy);
        return barcodeScannerModelUnknown().init();
    }

    public synchronized void trigScan()
    {
        barcodeScannerModelUnknown().trigScan();
    }

    public synchronized void stopScan() throws IllegalStateException {
        barcodeScannerModelUnknown().stopScan();
    }

    public synchronized void uninit() {
        barcodeScannerModelUnknown().uninit();
    }

    /**
     * External listener: set by setOnBarcodeScannedLisener and nulled by every init(), including
     * the init() inside scan().
     */
    private BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListener;

    public synchronized void setOnBarcodeScannedLisener(BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener lisener) {
        this.BsmUnknownOnNewBarcodeScannedListener = lisener;
    }

    public synchronized boolean isInited() {
        return barcodeScannerModelUnknown().isInited();
    }

    private BarcodeScannerModelUnknown barcodeScannerModelUnknown() {
        return getBarcodeScannerInterfaceAs(BarcodeScannerModelUnknown.class);
    }

    /**
     * One-shot listener set by scan(); while it is non-null it takes every barcode ahead of the
     * external listener.
     */
    private BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListenerScanOnce;

    // 单次扫描监听优先, 否则转发给外部设置的监听
    private final BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener BsmUnknownOnNewBarcodeScannedListenerProxy = new BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener() {
        @Override
        public void onNewBarcodeScanned(BarcodeScannerModelUnknown.BsmUnknownBarcode newBarcode) {

            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "BsmUnknownOnNewBarcodeScannedListenerProxy:", newBarcode);
            }
            // Each field is read once into a local, so the null check and the call see the same
            // listener even if another thread clears the field meanwhile. When both are null the
            // barcode is dropped.
            final BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener tmp = BsmUnknownOnNewBarcodeScannedListenerScanOnce;
            if (null != tmp) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, "BsmUnknownOnNewBarcodeScannedListenerProxy:ScanOnce", newBarcode);
                }
                tmp.onNewBarcodeScanned(newBarcode);
                return;
            }
            final BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener tmp1 = BsmUnknownOnNewBarcodeScannedListener;
            if (null != tmp1) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, "BsmUnknownOnNewBarcodeScannedListenerProxy:Lisener", newBarcode);
                }
                tmp1.onNewBarcodeScanned(newBarcode);
                return;
            }
        }
    };

    /**
     * 等待式的唯一一次的完整的硬件扫描.触发硬件扫描后，一直得不到结果的超时时间为3秒(在超时前收到可用barcode立刻返回)。
     * 方法内部完成init()/uninit(), 超时或者成功都会导致硬件扫描结束。
     *
     * @return 有效barcode的字符串形式或者null(初始化失败或3秒无结果)
     * @throws IllegalStateException 当模块已经被初始化时候抛出
     */
    public synchronized String scan() throws InterruptedException, IllegalStateException {
        // Throws if the device is already initialised; the finally block below always ends with
        // stopScan() and uninit().
        if (barcodeScannerModelUnknown().isInited()) {
            throw new IllegalStateException("this method must be called when the device is not inited");
        }
        // A failed init returns null before the try, so no stopScan or uninit is issued.
        if (false == init()) {
            return null;
        }
        final AtomicReference<byte[]> result = new AtomicReference<byte[]>();

        BsmUnknownOnNewBarcodeScannedListenerScanOnce = new BarcodeScannerModelUnknown.BsmUnknownOnNewBarcodeScannedListener() {

            @Override
            public void onNewBarcodeScanned(BarcodeScannerModelUnknown.BsmUnknownBarcode barcode) {
                if (DebugLog.isEnabled())
                    DebugLog.debug(TAG, "BsmUnknownOnNewBarcodeScannedListenerScanOnce ", barcode);
                // Keeps only the first barcode; later callbacks in the same scan return here
                // without touching result.
                if (result.get() != null) {
                    return;
                }
                // Setting and notifying under the result monitor pairs with the waiter below,
                // which rereads result under the same monitor.
                synchronized (result) {
                    result.set(barcode.getBarcodeBytes());
                    result.notifyAll();
                }

                BsmUnknownOnNewBarcodeScannedListenerScanOnce = null;
            }
        };
        // The one-shot listener is already in place before the trigger, so an early barcode still
        // reaches it.
        trigScan();
        try {
            byte[] bs;
            // Checks result before waiting, so a barcode that arrived between trigScan() and this
            // block is taken at once instead of waiting out the 3000 ms. After the wait, bs stays
            // null when nothing came in time.
            synchronized (result) {
                bs = result.get();
                if (null == bs) {
                    result.wait(3000);
                    bs = result.get();
                }
            }
            CommandTransceiver.BytesLog.instance.verbose(TAG, "条码", bs);
            final String ret = pure(bs);
            // Statistics are reported only when pure() yields a string, that is, when some bytes
            // arrived.
            if (null != ret) {
                StatisticsProxy.getInstance().reportBarcodeScan();
            }
            return ret;
        } catch (final InterruptedException e) {
            throw new InterruptedException();
        } finally {
            // Runs on success, timeout and interruption alike. It drops the one-shot listener so
            // later barcodes go back to the external listener, if any, then stops and
            // uninitialises the hardware.
            BsmUnknownOnNewBarcodeScannedListenerScanOnce = null;
            stopScan();
            uninit();
        }
    }

    /**
     * Decodes with the platform default charset and strips one trailing line end: "ABC\r\n"
     * becomes "ABC" and "ABC\n\n" becomes "ABC\n". Null or zero-length input gives null.
     */
    private final static String pure(byte[] rawBarcode) {
        if (null == rawBarcode) {
            return null;
        }
        if (rawBarcode.length == 0) {
            return null;
        }
        String ret = new String(rawBarcode);
        // \r\n is tested first, since testing \n first would leave a trailing \r behind.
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
     * Model-neutral scanner contract that StBarcodeScanner drives through its cached interface;
     * implementations deliver barcodes to the listener set by
     * setBsmUnknownOnNewBarcodeScannedListener.
     */
    public static abstract class BarcodeScannerModelUnknown {
        // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        protected static final BsmUnknownBarcode newInstanceOfBsmUnknownBarcode(final byte[] bs) {
            // The returned barcode hands out the captured array itself, so later changes to bs
            // show through getBarcodeBytes().
            return new BsmUnknownBarcode() {
                @Override
                public byte[] getBarcodeBytes() {
                    return bs;
                }
            };
        }

        public static abstract class BsmUnknownOnNewBarcodeScannedListener {
            public abstract void onNewBarcodeScanned(BsmUnknownBarcode barcode);
        }

        public static abstract class BsmUnknownBarcode {
            /**
             * <li>
             * 条码原始bytes流（不转换为字符）</li>
             */
            public abstract byte[] getBarcodeBytes();

            @Override
            public String toString() {
                // Renders the raw bytes as hex via CommandTransceiver.ByteUtils.
                return "BsmUnknownBarcode:  barcodeBytes:" + CommandTransceiver.ByteUtils.toHexString(getBarcodeBytes());
            }
        }

        public abstract void setBsmUnknownOnNewBarcodeScannedListener(
                BsmUnknownOnNewBarcodeScannedListener lisener);

        // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * 首先应该调用此方法
         */
        public abstract boolean init() throws InterruptedException;

        public abstract boolean isInited();

        /**
         * 触发硬件扫描, 此前应该调用<code>init()</code>
         */
        public abstract boolean trigScan();

        /**
         * 此前应该调用<code>init()</code>
         */
        public abstract boolean stopScan();

        public abstract void uninit();
    }

    /**
     * Separate model contract whose barcodes may carry decoded image bytes; unlike the unknown
     * model, its isInited returns a boxed Boolean.
     */
    public static abstract class BarcodeScannerModelK {
        // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        public static abstract class OnNewBsmkOnNewBarcodeScannedListener {
            public abstract void onNewBarcodeScanned(BsmkBarcode barcode);
        }

        public static abstract class BsmkBarcode {
            /**
             * <li>
             * 条码原始bytes流（不转换为字符）</li>
             */
            public abstract byte[] getBarcodeBytes();

            /**
             * @return barcode扫描后是否带上了图像数据
             */
            public abstract boolean isDecodedImageAttached();

            public abstract byte[] getDecodedImage();
        }

        public abstract void setOnNewBsmUnknownOnNewBarcodeScannedListener(OnNewBsmkOnNewBarcodeScannedListener listener);

        // ////////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * 首先应该调用此方法
         */
        public abstract boolean init() throws InterruptedException;

        public abstract Boolean isInited();

        /**
         * 触发硬件扫描, 此前应该调用<code>init()</code>
         */
        public abstract boolean startScan();

        /**
         * 此前应该调用<code>init()</code>
         */
        public abstract boolean stopScan();

        @Deprecated
        public abstract boolean setParameter(int paramId, int param);

        public abstract void uninit();
    }
}
