package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ScannerRegistry.Product;
import com.ralvivan.ScannerRegistry.Terminal.Model;
import com.ralvivan.support.openapi.StBarcodeScanner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 各个扫描模块抽象父类
 */
public abstract class BarcodeModelAbstract implements ScannerModule {

    private static final String TAG = "BarcodeModelAbstract";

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


    private long lastBarcodeTimeMs = 0;

    final private TimingSettings settings = new TimingSettings();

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
        final long time2Sleep = getMinScanIntervalMs() - gap2lastestBarcode;
        if (time2Sleep > 0) {
            SystemClock.sleep(time2Sleep);
        }
        //发送打开扫描仪的指令
        try {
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
            transceiver.send(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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
        byte[] bs = readPiece(maxWaitMs);
        if (bs == null) {

            return null;
        } else {
            if (ModelConfig.getCurrent().getPieceDelayThresholdMs() != null) {
                final int maxLengthPerRead = ModelConfig.getCurrent().getPieceDelayThresholdMs();
                final int maxTimePerRead = ModelConfig.getCurrent().getPieceDelayTimeoutMs();
                if (bs.length < maxLengthPerRead) {
                    return ScanResult.ReadResultFactory.wrap(bs);
                } else {
                    final HexUtil.ByteAccumulator bb = HexUtil.newAccumulator();
                    bb.add(bs);
                    for (; ; ) {
                        bs = readPiece(maxTimePerRead);
                        if (bs == null) {
                            return ScanResult.ReadResultFactory.wrap(bb.toBytes());
                        } else {
                            if (bs.length < maxLengthPerRead) {
                                bb.add(bs);
                                return ScanResult.ReadResultFactory.wrap(bb.toBytes());
                            } else {
                                bb.add(bs);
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

    final protected boolean waitForDeviceReady() throws InterruptedException, IOException {
        Thread.sleep(powerOnWaitMs);
        receivedQueue.clear();
        return true;
    }


    final private ArrayBlockingQueue<byte[]> receivedQueue = new ArrayBlockingQueue<>(1000, true);
    private ScannerState state = ScannerState.Uninited;

    @Override
    public ScannerState getState() {
        return state;
    }

    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "uninit");
        if (state != ScannerState.Uninited) {
            state = ScannerState.Uniniting;
            receivedQueue.clear();
            transceiver.stop();
            boolean delayBoolean = BarcodeDelayPowerDownClientFacade.getInstance().notifyPowerDownDelay3();
            if(!delayBoolean){
                ScannerRegistry.getInstance().getDevice().powerOff();
            }
            ScannerRegistry.getInstance().getDevice().close();
            state = ScannerState.Uninited;
        }
    }

    final private Transceiver transceiver = Transceiver.create(5L, ScannerRegistry.getInstance().getDevice().getSerialPort(), ScannerRegistry.getInstance().getDevice().getBaudRate());

    final protected Transceiver getTransceiver() {
        return transceiver;
    }

    @Override
    public synchronized boolean init() throws InterruptedException {
        if (getState() != ScannerState.Uninited) {
            if (DebugLog.isEnabled()) DebugLog.info(TAG, "init:State", getState());
            throw new IllegalStateException();
        }
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "init");

        // 已有连接的设备时不初始化
        if(ScannerRegistry.getInstance().getDevice().getConnectedDevices().size() != 0 ){
            return false;
        }


        final Boolean hadBeen = BarcodeDelayPowerDownClientFacade.getInstance().queryPowerState();
        
        ScannerRegistry.getInstance().getDevice().powerOn();

        if (hadBeen == null || !hadBeen) {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:powered On");
        } else {
            if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:had been powered On");
        }

        boolean ret = false;
        state = ScannerState.Initing;
        receivedQueue.clear();

        try {
            transceiver.setDataListener(new Transceiver.DataListener() {
                @Override
                public void onDataReceived(byte[] bs) {
                    if (bs != null && bs.length != 0) {
                        if (bs.length == 1 && bs[0] == 0) {
                            return;
                        }

                        if ("".equals(HexUtil.toHexString(bs)) || "".equals(HexUtil.toHexString(bs))) {
                            return;
                        }

                        lastBarcodeTimeMs = SystemClock.elapsedRealtime();
                        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "收到串口来的回复：[" + bs.length + "] " + HexUtil.toHexString(bs));
                        receivedQueue.offer(bs);
                    }
                }
            });

            try {
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:Transceiver.startWork pre");
                transceiver.start();
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:Transceiver.startWork post");
                if (hadBeen!=null&&hadBeen) {
                    ret = true;
                } else {
                    ret = waitForDeviceReady();
                }
                if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:WaitingAvalibleAfterPowerOn");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (ret) {
                state = ScannerState.Inited;
            } else {
                transceiver.stop();
                state = ScannerState.Uninited;
                ScannerRegistry.getInstance().getDevice().powerOff();
                ScannerRegistry.getInstance().getDevice().close();
            }
        }
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "init:return:" + ret);
        return ret;
    }

    // 按当前产品和机型选择分段读取的阈值与超时
    private enum ModelConfig {
        Item0(new Product[]{Product.NO_SPLIT_FIRST, Product.NO_SPLIT_SECOND, Product.NO_SPLIT_THIRD,}, new Model[]{Model.STANDARD_FIRST, Model.STANDARD_SECOND, Model.STANDARD_THIRD, Model.STANDARD_FOURTH, Model.STANDARD_FIFTH, Model.STANDARD_SIXTH, Model.STANDARD_SEVENTH, Model.STANDARD_EIGHTH, Model.STANDARD_NINTH, Model.ALTERNATE,}, null, null),
        Item1(new Product[]{Product.SHORT_SPLIT_FIRST, Product.SHORT_SPLIT_SECOND,}, new Model[]{Model.STANDARD_FIRST, Model.STANDARD_SECOND, Model.STANDARD_THIRD, Model.STANDARD_FOURTH, Model.STANDARD_FIFTH, Model.STANDARD_SIXTH, Model.STANDARD_SEVENTH, Model.STANDARD_EIGHTH, Model.STANDARD_NINTH, Model.ALTERNATE,}, 34, 60),
        Item2(new Product[]{Product.MODEL_DEPENDENT_FIRST, Product.MODEL_DEPENDENT_SECOND,}, new Model[]{Model.STANDARD_FIRST, Model.STANDARD_SECOND, Model.STANDARD_THIRD, Model.STANDARD_FOURTH, Model.STANDARD_FIFTH, Model.STANDARD_SIXTH, Model.STANDARD_SEVENTH, Model.STANDARD_EIGHTH, Model.STANDARD_NINTH,}, 34, 200),
        Item3(new Product[]{Product.LONG_SPLIT_FIRST, Product.LONG_SPLIT_SECOND, Product.LONG_SPLIT_THIRD, Product.LONG_SPLIT_FOURTH,}, new Model[]{Model.STANDARD_FIRST, Model.STANDARD_SECOND, Model.STANDARD_THIRD, Model.STANDARD_FOURTH, Model.STANDARD_FIFTH, Model.STANDARD_SIXTH, Model.STANDARD_SEVENTH, Model.STANDARD_EIGHTH, Model.STANDARD_NINTH, Model.ALTERNATE}, 130, 250),
        Item4(new Product[]{Product.MODEL_DEPENDENT_FIRST, Product.MODEL_DEPENDENT_SECOND,}, new Model[]{Model.ALTERNATE}, 60, 100),
        ;

        private final Product[] products;
        private final Model[] models;
        private final Integer pieceDelayThresholdMs;
        private final Integer pieceDelayTimeoutMs;

        public final Integer getPieceDelayThresholdMs() {
            return pieceDelayThresholdMs;
        }

        public final Integer getPieceDelayTimeoutMs() {
            return pieceDelayTimeoutMs;
        }

        ModelConfig(final Product[] products, final Model[] models, Integer pieceDelayThresholdMs, Integer pieceDelayWarrantyMs) {

            Preconditions.checkArgument(products != null && products.length != 0);
            for (final Product p : products) {
                Preconditions.checkArgument(p != null);
            }
            Preconditions.checkArgument(models != null && models.length != 0);
            for (final Model m : models) {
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
            ModelConfig crrtCfg = null;
            final ModelConfig[] items = ModelConfig.values();
            for (int index = 0; index < items.length; ++index) {
                final ModelConfig cfg = items[index];
                for (final Product p : cfg.products) {
                    if (ScannerRegistry.getInstance().getProduct() == p) {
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

        private static boolean supportsCurrentModel(final Model[] models) {
            for (final Model model : models) {
                if (ScannerRegistry.getInstance().getDevice().getDeviceInfo().getTerminal().getModel() == model) {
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
