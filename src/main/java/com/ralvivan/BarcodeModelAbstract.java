/*
 * Provides the shared serial-port scanning flow that concrete scanner modules extend. init claims
 * the device, powers it on and attaches a data listener to the transceiver, then marks the state
 * Inited; it waits powerOnWaitMs first unless the power-delay facade reports the device was
 * already powered, and a failed start tears everything down. The listener stamps lastBarcodeTimeMs
 * and pushes accepted chunks into receivedQueue. readBarcode drains that queue, joining
 * consecutive pieces when the current ModelConfig entry sets a threshold. waitMinInterval keeps
 * the spacing since the last chunk before sending its trigger commands, and stopTrigger and uninit
 * end a scan or the session.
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

/**
 * 各个扫描模块抽象父类
 */
public abstract class BarcodeModelAbstract implements ScannerModule {

    private static final String TAG = "BarcodeModelAbstract";

    /**
     * Live view over the outer instance's three timing fields, so a setter here changes the values
     * that waitMinInterval, readBarcode and waitForDeviceReady read on their next call.
     */
    public class TimingSettings implements ScanConfig {
        @Override
        public int getMinScanIntervalMs() {
            return minIntervalMs;
        }

        @Override
        public void setMinScanIntervalMs(int v) {
            minIntervalMs = v;
        }

        @Override
        public int getMaxWaitForBarcodeMs() {
            return maxWaitMs;
        }

        @Override
        public void setMaxWaitForBarcodeMs(int v) {
            maxWaitMs = v;
        }

        @Override
        public int getReadyWaitMs() {
            return powerOnWaitMs;
        }

        @Override
        public void setReadyWaitMs(int v) {
            powerOnWaitMs = v;
        }
    }


    /**
     * 触发扫描前，设备上电后的等待时间（毫秒）
     */
    protected int powerOnWaitMs;

    /**
     * 触发扫面后，设备获取条码的最大等待时间（毫秒）
     */
    protected int maxWaitMs;

    /**
     * 触发扫描距离最近一次收到数据的最小间隔时间（毫秒）
     */

    protected int minIntervalMs;


    /**
     * Elapsed-realtime stamp of the last chunk the listener accepted; it stays 0 until the first
     * chunk, so the first waitMinInterval call sees a gap equal to the time since boot and
     * normally does not sleep.
     */
    private long lastBarcodeTimeMs = 0;

    final private TimingSettings settings = new TimingSettings();

    /**
     * Arguments map in order to powerOnWaitMs, maxWaitMs and minIntervalMs; no range check is done
     * here.
     */
    BarcodeModelAbstract(final int waitTimeForDeviceReadyAfterPowerOn, final int maxTimeWaitingForBarcodeAfterTrig, final int minTimeBetweenScanningByMs) {
        this.powerOnWaitMs = waitTimeForDeviceReadyAfterPowerOn;
        this.maxWaitMs = maxTimeWaitingForBarcodeAfterTrig;
        this.minIntervalMs = minTimeBetweenScanningByMs;
    }

    public TimingSettings getSettings() {
        return settings;
    }

    /**
     * 发送指令，让硬件等待扫描。
     */
    @Override
    public synchronized void waitMinInterval() {
        //等待，以达到最短的扫描时间间隔
        final long gap2lastestBarcode = SystemClock.elapsedRealtime() - lastBarcodeTimeMs;
        // Example: with a 500 ms minimum and the last chunk 120 ms ago, time2Sleep is 380 and the
        // thread sleeps that long; if 600 ms have passed, the result is negative and there is no
        // sleep.
        final long time2Sleep = getMinScanIntervalMs() - gap2lastestBarcode;
        if (time2Sleep > 0) {
            SystemClock.sleep(time2Sleep);
        }
        //发送打开扫描仪的指令
        try {
            // Sends three commands with 20 ms and then 150 ms pauses between them; an IOException
            // on any send skips the rest and is only printed, so the caller is not told the
            // trigger failed.
            transceiver.send(new byte[]{});
            SystemClock.sleep(20);
            transceiver.send(new byte[]{});
            SystemClock.sleep(150);
            transceiver.send(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向硬件发送命令，让硬件停止获取条码的操作
     */
    @Override
    public synchronized void stopTrigger() {
        try {
            // As in waitMinInterval, a send failure is printed and not passed on to the caller.
            transceiver.send(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits up to timeByMs for the next chunk queued by the data listener and returns null on
     * timeout; the length is logged only for non-null results.
     */
    private final byte[] readPiece(final int timeByMs) throws InterruptedException {
        byte[] ret = receivedQueue.poll(timeByMs, TimeUnit.MILLISECONDS);
        if (ret != null && DebugLog.isEnabled())
            DebugLog.debug(TAG, "BarcodeScanner:BarcodeScannerModuleAbstract:getDataPiece:length=" + ((ret != null) ? ret.length : 0));
        return ret;
    }

    /**
     * 读取条码
     *
     * @return 条码值，未读到返回null
     * @throws InterruptedException
     */
    @Override
    public ScanResult readBarcode() throws InterruptedException {
        // The first piece gets the full maxWaitMs window; null here means nothing arrived in time,
        // and no further pieces are awaited.
        byte[] bs = readPiece(maxWaitMs);
        if (bs == null) {

            return null;
        } else {
            // When the current entry has a threshold, a piece whose length is at or above it is
            // taken as possibly incomplete and more pieces are awaited; entries with null values
            // return the first piece as it is.
            if (ModelConfig.getCurrent().getPieceDelayThresholdMs() != null) {
                final int maxLengthPerRead = ModelConfig.getCurrent().getPieceDelayThresholdMs();
                final int maxTimePerRead = ModelConfig.getCurrent().getPieceDelayTimeoutMs();
                if (bs.length < maxLengthPerRead) {
                    return ScanResult.ReadResultFactory.wrap(bs);
                } else {
                    final ByteUtils.ByteBuilder bb = ByteUtils.newByteBuilder();
                    bb.append(bs);
                    // Each further piece gets the shorter per-piece timeout. The loop ends when a
                    // shorter-than-threshold piece arrives, which is appended and then returned,
                    // or when the timeout passes with nothing, which returns the bytes joined so
                    // far. With threshold 34 and timeout 60, pieces of 34, 34 and 10 bytes give
                    // one 78-byte result; 34 bytes followed by 60 ms of silence give 34 bytes.
                    for (; ; ) {
                        bs = readPiece(maxTimePerRead);
                        if (bs == null) {
                            return ScanResult.ReadResultFactory.wrap(bb.toByteArray());
                        } else {
                            if (bs.length < maxLengthPerRead) {
                                bb.append(bs);
                                return ScanResult.ReadResultFactory.wrap(bb.toByteArray());
                            } else {
                                bb.append(bs);
                            }
                        }
                    }
                }
            } else {
                return ScanResult.ReadResultFactory.wrap(bs);
            }
        }
    }

    /**
     * 清除硬件和本地程序缓存
     */
    @Override
    final public synchronized void clearBuffer() {
        // Discards only the locally queued chunks; nothing is sent to the device.
        receivedQueue.clear();
    }

    @Override
    final public int getMaxWaitForBarcodeMs() {
        return maxWaitMs;
    }

    @Override
    final public int getMinScanIntervalMs() {
        return minIntervalMs;
    }

    /**
     * Sleeps the power-on delay, then drops whatever arrived during start-up so readBarcode does
     * not return it as a barcode; it returns true whenever the sleep completes.
     */
    final protected boolean waitForDeviceReady() throws InterruptedException, IOException {
        Thread.sleep(powerOnWaitMs);
        receivedQueue.clear();
        return true;
    }


    /**
     * Capacity 1000 with fair ordering; the listener uses offer, so once the queue is full new
     * chunks are dropped instead of blocking the transceiver's callback.
     */
    final private ArrayBlockingQueue<byte[]> receivedQueue = new ArrayBlockingQueue<>(1000, true);
    /**
     * init moves it from Uninited through Initing to Inited, or back to Uninited on failure;
     * uninit moves it through Uniniting back to Uninited.
     */
    private ScannerState state = ScannerState.Uninited;

    @Override
    public ScannerState getState() {
        return state;
    }

    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "uninit");
        // Teardown runs only when not already Uninited, so repeated calls do nothing. Power is cut
        // only when the power-delay facade returns false; the device is relinquished in both
        // cases.
        if (state != ScannerState.Uninited) {
            state = ScannerState.Uniniting;
            receivedQueue.clear();
            transceiver.stop();
            boolean delayBoolean = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay();
            if(!delayBoolean){
                ProductSdk.getInstance().getDeviceBase().powerOff();
            }
            ProductSdk.getInstance().getDeviceBase().relinquish();
            state = ScannerState.Uninited;
        }
    }

    /**
     * Built when the instance is constructed, from the device base's path and baud rate, so
     * ProductSdk must already be set up before any subclass is instantiated.
     */
    final private Transceiver transceiver = Transceiver.create(5L, ProductSdk.getInstance().getDeviceBase().getPath(), ProductSdk.getInstance().getDeviceBase().getBaudRate());

    final protected Transceiver getTransceiver() {
        return transceiver;
    }

    @Override
    public synchronized boolean init() throws InterruptedException {
        // Calling init again without uninit throws IllegalStateException, and so does a call while
        // a previous init or uninit is in progress.
        if (getState() != ScannerState.Uninited) {
            if (DebugLog.isEnabled()) DebugLog.info(TAG, "init:State", getState());
            throw new IllegalStateException();
        }
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "init");

        // 已有连接的设备时不初始化
        if(ProductSdk.getInstance().getDeviceBase().obtain().size() != 0 ){
            // Returns false without touching state or power when obtain() gives a non-empty
            // collection, so the scanner stays Uninited.
            return false;
        }


        // Queried before powerOn so it reflects the earlier power state; null or false is treated
        // as not powered and leads to the full power-on wait later.
        final Boolean hadBeen = BarcodePowerDelay.BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
        
        ProductSdk.getInstance().getDeviceBase().powerOn();

        if (hadBeen == null || !hadBeen) {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:powered On");
        } else {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:had been powered On");
        }

        boolean ret = false;
        state = ScannerState.Initing;
        // Empties the queue before the listener is attached so chunks from a previous session are
        // not read.
        receivedQueue.clear();

        try {
            transceiver.setDataListener(new Transceiver.DataListener() {
                @Override
                public void write(byte[] bs) {
                    // Empty chunks and a single zero byte are ignored: they neither update
                    // lastBarcodeTimeMs nor reach the queue.
                    if (bs != null && bs.length != 0) {
                        if (bs.length == 1 && bs[0] == 0) {
                            return;
                        }

                        if ("".equals(ByteUtils.toHexDump(bs)) || "".equals(ByteUtils.toHexDump(bs))) {
                            return;
                        }

                        // The stamp is taken for each accepted chunk, so a barcode that arrives in
                        // several pieces starts the minimum-interval window at its last piece.
                        lastBarcodeTimeMs = SystemClock.elapsedRealtime();
                        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + ByteUtils.toHexDump(bs));
                        receivedQueue.offer(bs);
                    }
                }
            });

            try {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:Transceiver.startWork pre");
                transceiver.start();
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:Transceiver.startWork post");
                // A device that was already powered is taken as ready and skips
                // waitForDeviceReady's sleep and queue clear.
                if (hadBeen!=null&&hadBeen) {
                    ret = true;
                } else {
                    ret = waitForDeviceReady();
                }
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:WaitingAvalibleAfterPowerOn");
            } catch (IOException e1) {
                // An IOException from start or from the wait leaves ret false, so the finally
                // block rolls back.
                e1.printStackTrace();
            }
        } finally {
            // Also runs when an InterruptedException escapes the wait, so an interrupted init
            // still stops the transceiver, powers off and relinquishes the device.
            if (ret) {
                state = ScannerState.Inited;
            } else {
                transceiver.stop();
                state = ScannerState.Uninited;
                ProductSdk.getInstance().getDeviceBase().powerOff();
                ProductSdk.getInstance().getDeviceBase().relinquish();
            }
        }
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:return:" + ret);
        return ret;
    }

    // 按当前产品和机型选择分段读取的阈值与超时
    private enum ModelConfig {
        /**
         * Item0 sets no threshold, so readBarcode returns each first piece unjoined; every other
         * entry gives a piece-length threshold and a per-piece timeout in milliseconds as its last
         * two arguments. Item2 and Item4 list the same products and have no model in common.
         */
        Item0(new ProductModel[]{ProductModel.ST308, ProductModel.ST907, ProductModel.ST917Os51WithoutSeiralportExpander,}, new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200,}, null, null),
        Item1(new ProductModel[]{ProductModel.ST917Os44WithSeiralportExpander, ProductModel.ST917Os51WithSeiralportExpander,}, new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200,}, 34, 60),
        Item2(new ProductModel[]{ProductModel.ST908Os44, ProductModel.ST908Os51,}, new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350,}, 34, 200),
        Item3(new ProductModel[]{ProductModel.ST927, ProductModel.ST907V60, ProductModel.S917Os81Qingdao, ProductModel.S917Os81Qingdao_HaixinDevice,}, new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.MotorolaSE655, BarcodeModel.MotorolaSE955, BarcodeModel.HoneywellN3680, BarcodeModel.HoneywellN4313, BarcodeModel.NewLandEm3070, BarcodeModel.NewLandEm3096, BarcodeModel.MindeouE966, BarcodeModel.ZebraEm1350, BarcodeModel.NewLandEm3096_115200}, 130, 250),
        Item4(new ProductModel[]{ProductModel.ST908Os44, ProductModel.ST908Os51,}, new BarcodeModel[]{BarcodeModel.NewLandEm3096_115200}, 60, 100),
        ;

        private final ProductModel[] products;
        private final BarcodeModel[] models;
        /**
         * Compared in readBarcode against a piece's byte length; null turns joining off.
         */
        private final Integer pieceDelayThresholdMs;
        private final Integer pieceDelayTimeoutMs;

        public final Integer getPieceDelayThresholdMs() {
            return pieceDelayThresholdMs;
        }

        public final Integer getPieceDelayTimeoutMs() {
            return pieceDelayTimeoutMs;
        }

        /**
         * The two piece values must be both null or both non-null, and both lists must be
         * non-empty and free of nulls, each case checked through checkArgument.
         */
        ModelConfig(final ProductModel[] products, final BarcodeModel[] models, Integer pieceDelayThresholdMs, Integer pieceDelayWarrantyMs) {

            Preconditions.checkArgument(products != null && products.length != 0);
            for (final ProductModel p : products) {
                Preconditions.checkArgument(p != null);
            }
            Preconditions.checkArgument(models != null && models.length != 0);
            for (final BarcodeModel m : models) {
                Preconditions.checkArgument(m != null);
            }

            if (pieceDelayThresholdMs == null) {
                Preconditions.checkArgument(pieceDelayWarrantyMs == null, "threshold==null,but timeout!=null,is meaningless");
            }
            if (pieceDelayThresholdMs != null) {
                Preconditions.checkArgument(pieceDelayWarrantyMs != null, "threshold!=null,but timeout==null,is meaningless");
            }

            this.products = products;
            this.models = models;
            this.pieceDelayThresholdMs = pieceDelayThresholdMs;
            this.pieceDelayTimeoutMs = pieceDelayWarrantyMs;
        }

        private static final ModelConfig current;

        static {
            // Every entry is checked and the inner break ends only the product scan, so when
            // several entries match, the last one assigned is kept; with no match, checkState is
            // given false.
            ModelConfig crrtCfg = null;
            final ModelConfig[] items = ModelConfig.values();
            for (int index = 0; index < items.length; ++index) {
                final ModelConfig cfg = items[index];
                for (final ProductModel p : cfg.products) {
                    if (ProductSdk.getInstance().getProduct() == p) {
                        if (supportsCurrentModel(cfg.models)) {
                            crrtCfg = cfg;
                            break;
                        }
                    }
                }
            }
            current = crrtCfg;
            Preconditions.checkState(current != null, "current product has not been specifed");
            DebugLog.log(TAG, "当前的配置时间  pieceDelayThreshold->" + current.pieceDelayThresholdMs + " pieceDelayTimeOut->" + current.pieceDelayTimeoutMs);
        }

        private static boolean supportsCurrentModel(final BarcodeModel[] models) {
            for (final BarcodeModel model : models) {
                // Reads the configured scanner model from the device base on each call and
                // compares by identity.
                if (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get() == model) {
                    return true;
                }
            }
            return false;
        }

        public static final ModelConfig getCurrent() {
            return current;
        }

    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }

    @Override
    public ScanConfig getTimingConfig() {
        return getSettings();
    }

}
