/*
 * Base for serial-port scanners: data arrives in chunks on a Transceiver and is reassembled into
 * barcodes. init claims the device base, powers the scanner on, registers a listener that queues
 * every non-trivial chunk, starts the transceiver and waits readyDelayMs unless the power-delay
 * facade reports the scanner was already powered. waitMinInterval holds off until minIntervalMs
 * has passed since the last received data, then sends a trigger command. readBarcode joins chunks
 * according to the ScanConfig item chosen once for the current product and barcode model. uninit
 * stops the transceiver and powers off only when the power-down delay facade does not take over,
 * then relinquishes.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ProductModel;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class BarcodeScannerNewlandSerial implements ScannerModule {
    private static final String TAG = "BarcodeScannerModuleWorkerNewlandHardOnSerialTrig";
    /**
     * Time of the last accepted chunk in elapsedRealtime milliseconds, written by the data
     * listener. It starts at 0, so before any data the gap equals the time since boot and the
     * first trigger normally does not sleep.
     */
    private long lastBarcodeTime = 0;

    public Settings getSettings() {
        return settings;
    }

    /**
     * Live view of the outer timing fields. Setters write through with no range checks, and new
     * values take effect on the next waitMinInterval or readBarcode.
     */
    public class Settings implements ScannerModule.ScanConfig {
        @Override
        public int getMinScanIntervalMs() {
            return BarcodeScannerNewlandSerial.this.minIntervalMs;
        }
        @Override
        public void setMinScanIntervalMs(int value) {
            BarcodeScannerNewlandSerial.this.minIntervalMs = value;
        }

        @Override
        public int getMaxWaitForBarcodeMs() {
            return BarcodeScannerNewlandSerial.this.maxWaitMs;
        }
        @Override
        public void setMaxWaitForBarcodeMs(int value) {
            BarcodeScannerNewlandSerial.this.maxWaitMs = value;
        }

        @Override
        public int getReadyWaitMs() {
            return BarcodeScannerNewlandSerial.this.readyDelayMs;
        }

        @Override
        public void setReadyWaitMs(int value) {
            BarcodeScannerNewlandSerial.this.readyDelayMs = value;
        }
    }
    private final Settings settings = new Settings();

    /**
     * Arguments are taken in the order ready delay, maximum barcode wait, then minimum interval
     * between scans, all in milliseconds.
     */
    BarcodeScannerNewlandSerial(final int waitTimeForDeviceReadyAfterPowerOn, final int maxTimeWaitingForBarcodeAfterTrig, final int minTimeBetweenScanningByMs) {
        this.readyDelayMs = waitTimeForDeviceReadyAfterPowerOn;
        this.maxWaitMs = maxTimeWaitingForBarcodeAfterTrig;
        this.minIntervalMs = minTimeBetweenScanningByMs;
    }


    @Override
    public synchronized void waitMinInterval() {


        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "trig()");
        }
        // Example: with a 500 ms interval and the last chunk 200 ms ago, time2Sleep is 300 and the
        // thread sleeps 300 ms. With the last chunk 600 ms ago it is -100 and no sleep happens.
        // The sleep holds the monitor.
        final long gap2lastestBarcode = SystemClock.elapsedRealtime() - lastBarcodeTime;
        final long time2Sleep = this.getMinScanIntervalMs() - gap2lastestBarcode;
        if (time2Sleep > 0) {
            SystemClock.sleep(time2Sleep);
        }


        try {
            // The trigger bytes are sent as is. An IOException is only logged, so the caller sees
            // no failure and readBarcode simply times out.
            this.getTransceiver().send(new byte[]{(byte) 0x1b, (byte) 49});

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public synchronized void stopTrigger() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "untrig()");
        }
    }

    /**
     * Returns null when no chunk arrives within timeByMs.
     */
    private final byte[] pollPiece(int timeByMs) throws InterruptedException {
        final byte[] ret = receivedPieces.poll(timeByMs, TimeUnit.MILLISECONDS);
        if (ret != null && DebugLog.isEnabled()) {
            DebugLog.info(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length=" + (ret != null ? ret.length : 0));
        }
        return ret;
    }


    /**
     * 本方法可被多次调用，每次调用只会返回一个段数据
     */
    @Override
    public ScanResult readBarcode() throws InterruptedException {

        // Only the first chunk waits the full maxWaitMs; continuation chunks use the shorter
        // per-item timeout.
        final byte[] dataFirst = pollPiece(maxWaitMs);
        if (null == dataFirst) {
            return null;
        }

        // ScanConfig here is the private enum below, which hides ScannerModule.ScanConfig. A null
        // value means every chunk is returned as its own result.
        if (ScanConfig.current().getPieceDelayThresholdMs() == null) { //单片数据返回
            return ScanResult.ReadResultFactory.wrap(dataFirst);
        }

        // Although named in milliseconds, the first value is compared with chunk lengths in bytes.
        // A chunk shorter than it ends the barcode.
        final int maxLengthPerRead = ScanConfig.current().getPieceDelayThresholdMs();
        final int maxTimePerRead = ScanConfig.current().getPieceDelayTimeoutMs();

        if (dataFirst.length < maxLengthPerRead) { //少于额定长度，直接返回
            return ScanResult.ReadResultFactory.wrap(dataFirst);
        }

        //多片数据连续读
        final ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
        bb.append(dataFirst);
        for (; ; ) {
            final byte[] dataCnt = pollPiece(maxTimePerRead);
            if (null == dataCnt) {
                break;
            }
            bb.append(dataCnt);
            if (dataCnt.length < maxLengthPerRead) {
                break;
            }
        }

        return ScanResult.ReadResultFactory.wrap(bb.toByteArray());

    }

    /**
     * Fed by the data listener with offer, so chunks arriving while 1000 are queued are silently
     * dropped.
     */
    private final ArrayBlockingQueue<byte[]> receivedPieces = new ArrayBlockingQueue<byte[]>(1000, true);

    @Override
    public final synchronized void clearBuffer() {
        receivedPieces.clear();
    }

    @Override
    public final int getMaxWaitForBarcodeMs() {
        return maxWaitMs;
    }
    @Override
    public final int getMinScanIntervalMs() {
        return minIntervalMs;
    }

    protected int readyDelayMs;
    protected int maxWaitMs;
    protected int minIntervalMs;

    /**
     * Sleeps readyDelayMs after power-on, then clears the queue to discard anything the scanner
     * sent while starting. Always returns true.
     */
    protected final boolean waitReady() throws InterruptedException, IOException {
        Thread.sleep(readyDelayMs);
        receivedPieces.clear();
        return true;
    }


    @Override
    public ScannerState getState() {
        return this.state;
    }

    /**
     * Each item pairs product models and barcode models with chunk-joining settings. The
     * constructor enforces non-empty, non-null arrays and requires both settings to be null or
     * both set.
     */
    private enum ScanConfig {
        Item0(new ProductModel[]{ProductModel.ST308, ProductModel.ST907, ProductModel.ST917Os51WithoutSeiralportExpander},
                new BarcodeModel[]{
                        BarcodeModel.TriggedByPin,
                        BarcodeModel.MotorolaSE655,
                        BarcodeModel.MotorolaSE955,
                        BarcodeModel.HoneywellN3680,
                        BarcodeModel.HoneywellN4313,
                        BarcodeModel.NewLandEm3070,
                        BarcodeModel.NewLandEm3096,
                        BarcodeModel.MindeouE966,
                        BarcodeModel.ZebraEm1350,
                        BarcodeModel.NewLandEm3096_115200
                }, null, null),
        Item1(new ProductModel[]{ProductModel.ST917Os44WithSeiralportExpander, ProductModel.ST917Os51WithSeiralportExpander},
                new BarcodeModel[]{
                        BarcodeModel.TriggedByPin,
                        BarcodeModel.MotorolaSE655,
                        BarcodeModel.MotorolaSE955,
                        BarcodeModel.HoneywellN3680,
                        BarcodeModel.HoneywellN4313,
                        BarcodeModel.NewLandEm3070,
                        BarcodeModel.NewLandEm3096,
                        BarcodeModel.MindeouE966,
                        BarcodeModel.ZebraEm1350,
                        BarcodeModel.NewLandEm3096_115200
                }, 34, 60),
        Item2(new ProductModel[]{ProductModel.ST908Os44, ProductModel.ST908Os51},
                new BarcodeModel[]{
                        BarcodeModel.TriggedByPin,
                        BarcodeModel.MotorolaSE655,
                        BarcodeModel.MotorolaSE955,
                        BarcodeModel.HoneywellN3680,
                        BarcodeModel.HoneywellN4313,
                        BarcodeModel.NewLandEm3070,
                        BarcodeModel.NewLandEm3096,
                        BarcodeModel.MindeouE966,
                        BarcodeModel.ZebraEm1350
                }, 34, 200),
        Item3(new ProductModel[]{ProductModel.ST927, ProductModel.ST907V60, ProductModel.S917Os81Qingdao, ProductModel.S917Os81Qingdao_HaixinDevice},
                new BarcodeModel[]{
                        BarcodeModel.TriggedByPin,
                        BarcodeModel.MotorolaSE655,
                        BarcodeModel.MotorolaSE955,
                        BarcodeModel.HoneywellN3680,
                        BarcodeModel.HoneywellN4313,
                        BarcodeModel.NewLandEm3070,
                        BarcodeModel.NewLandEm3096,
                        BarcodeModel.MindeouE966,
                        BarcodeModel.ZebraEm1350,
                        BarcodeModel.NewLandEm3096_115200
                }, 130, 250),


        /**
         * Shares its products with Item2 but lists only NewLandEm3096_115200, which Item2 lacks,
         * so an ST908 with that model selects this item.
         */
        Item4(new ProductModel[]{ProductModel.ST908Os44, ProductModel.ST908Os51},
                new BarcodeModel[]{
                        BarcodeModel.NewLandEm3096_115200
                }, 60, 100);

        private final ProductModel[] products;
        private final BarcodeModel[] models;
        private final Integer pieceDelayThresholdMs;
        private final Integer pieceDelayTimeoutMs;

        ScanConfig(final ProductModel[] products, final BarcodeModel[] models, final Integer pieceDelayThreshold, final Integer pieceDelayTimeOut) {
            Preconditions.checkArgument(products != null && products.length != 0);
            for (final ProductModel p : products) {
                Preconditions.checkArgument(p != null);
            }
            Preconditions.checkArgument(models != null && models.length != 0);
            for (final BarcodeModel m : models) {
                Preconditions.checkArgument(m != null);
            }
            if (pieceDelayThreshold == null) {
                Preconditions.checkArgument(pieceDelayTimeOut == null, "threshold==null,but timeout!=null,is meaningless");
            }
            if (pieceDelayThreshold != null) {
                Preconditions.checkArgument(pieceDelayTimeOut != null, "threshold!=null,but timeout==null,is meaningless");
            }
            this.products = products;
            this.models = models;
            this.pieceDelayThresholdMs = pieceDelayThreshold;
            this.pieceDelayTimeoutMs = pieceDelayTimeOut;
        }

        public final Integer getPieceDelayThresholdMs() {
            return pieceDelayThresholdMs;
        }

        public final Integer getPieceDelayTimeoutMs() {
            return pieceDelayTimeoutMs;
        }

        /**
         * Compares each entry with the barcode model held in the device base configuration.
         */
        private static boolean supportsCurrentModel(final BarcodeModel[] models) {
            for (final BarcodeModel model : models) {
                if (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get() == model) {
                    return true;
                }
            }
            return false;
        }

        private static final ScanConfig current;

        static {
            // break leaves only the product loop, and the outer loop keeps going, so a later
            // matching item replaces an earlier one. With no match, checkState throws during class
            // initialization, and the first use of ScanConfig in readBarcode then fails.
            ScanConfig crrtCfg = null;
            for (final ScanConfig cfg : ScanConfig.values()) {
                for (final ProductModel p : cfg.products) {
                    if (ProductSdk.getInstance().getProduct() == p) {
                        if (ScanConfig.supportsCurrentModel(cfg.models)) {
                            crrtCfg = cfg;
                            break;
                        }
                    }
                }
            }
            current = crrtCfg;
            Preconditions.checkState(current != null, "current product has not been specifed");
            DebugLog.warn(TAG, "当前的配置时间  pieceDelayThreshold->"+current.pieceDelayThresholdMs+" pieceDelayTimeOut->"+current.pieceDelayTimeoutMs);
        }

        public static final ScanConfig current() {
            return current;
        }
    }


    protected final Transceiver getTransceiver() {
        return transceiver;
    }

    /**
     * Created when the object is constructed, with the port path and baud rate read from the
     * device base at that moment.
     */
    private Transceiver transceiver = Transceiver.create(5L,
                                                    ProductSdk.getInstance().getDeviceBase().getPath(),
                                                    ProductSdk.getInstance().getDeviceBase().getBaudRate());
    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "uninit");
        }
        if (state != ScannerState.Uninited) {
            this.state = ScannerState.Uniniting;
            receivedPieces.clear();

            transceiver.stop();
            final boolean delayBoolean = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay();
            if (!delayBoolean) {
                ProductSdk.getInstance().getDeviceBase().powerOff();
            }
            ProductSdk.getInstance().getDeviceBase().relinquish();

            this.state = ScannerState.Uninited;
        }
    }


    @Override
    public synchronized boolean init() throws InterruptedException {
        // init is allowed only from Uninited; any other state throws.
        if (this.getState() != ScannerState.Uninited) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "init:State", this.getState());
            }
            throw new IllegalStateException();
        }


        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "init");
        }
        // On a collision, init returns false before powering on, and the state stays Uninited.
        if (0 != ProductSdk.getInstance().getDeviceBase().obtain().size()) {
            return false;
        }

        // Queried before powerOn so it reflects the power state before this init. A null answer is
        // handled like false, which leads to the full ready wait.
        final Boolean hadBeenPowered = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
        ProductSdk.getInstance().getDeviceBase().powerOn(); //上电

        if (DebugLog.isEnabled()) {
            if (hadBeenPowered != null && hadBeenPowered) {
                DebugLog.info(TAG, "init:had been powered On");
            } else {
                DebugLog.info(TAG, "init:powered On");
            }
        }

        this.state = ScannerState.Initing;
        receivedPieces.clear();


        boolean ret = false;
        try {
            this.getTransceiver().setDataListener(new Transceiver.DataListener() {
                @Override
                public void write(byte[] bytes) {
                    // Called with each received chunk. Null, empty and the single-byte replies 0
                    // and 6 are dropped without updating lastBarcodeTime, so they neither reach
                    // readBarcode nor delay the next trigger.
                    if (null == bytes) {
                        return;
                    }
                    if (bytes.length == 0) {
                        return;
                    }


                    if (bytes.length==1&&bytes[0] == (byte) 0) {
                        return;
                    }
                    if (bytes.length==1&&bytes[0] == (byte) 6) {
                        return;
                    }

                    lastBarcodeTime = SystemClock.elapsedRealtime();
                    if (DebugLog.isEnabled()) {
                        DebugLog.info(TAG, "收到串口来的回复：[" + bytes.length + "] " + ByteUtils.toHex(bytes));
                    }
                    receivedPieces.offer(bytes);
                }
            });

            try {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init:Transceiver.startWork pre");
                }
                this.getTransceiver().start();
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init:Transceiver.startWork post");
                }

                // An already powered scanner skips the readyDelayMs wait; otherwise waitReady
                // sleeps and flushes the queue.
                if (hadBeenPowered != null && hadBeenPowered) {
                    ret = true;
                } else {
                    ret = this.waitReady();
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init:WaitingAvalibleAfterPowerOn");
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            // Unlike uninit, the failure path powers off unconditionally, without asking the
            // power-down delay facade.
            if (ret) {
                this.state = ScannerState.Inited;
            } else {
                this.getTransceiver().stop();


                this.state = ScannerState.Uninited;

                ProductSdk.getInstance().getDeviceBase().powerOff();

                ProductSdk.getInstance().getDeviceBase().relinquish();
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "init:return:" + ret);
        }

        return ret;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }

    @Override
    public ScannerModule.ScanConfig getTimingConfig() {
        // Returns the live Settings object, so callers can change the three timings at runtime.
        return this.getSettings();
    }

    private ScannerState state = ScannerState.Uninited;

}
