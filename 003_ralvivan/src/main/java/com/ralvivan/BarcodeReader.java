/*
 * Drives a serial-port barcode scanner module. A lazily created singleton powers the module, opens
 * its port and feeds each received chunk into a bounded queue, which device objects poll for scan
 * data. init installs the data listener and opens the port. It then either waits for a preset
 * device to become ready or probes the module to choose one, and any failure powers off and
 * returns to Uninited. Each BarcodeModel constant owns one BarcodeDevice holding its timings, and
 * attach binds that device to the reader so it can reach the queue and serial controller. uninit
 * closes the port, powers the module down and releases it.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.ByteUtils;
import com.ralvivan.support.util.Logs;
import com.ralvivan.support.util.Transceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 串口条码扫描模块
 *
 */
final class BarcodeReader {
    static private final String TAG = "BarcodeModelAbstract";

    /**
     * Set by the first getInstance call that produces a reader; later calls return it whatever
     * model they pass.
     */
    private static BarcodeReader instance;

    /**
     * init moves Uninited to Initing and then to Inited or back to Uninited; uninit passes through
     * Uniniting to Uninited.
     */
    public static enum ReaderState {
        Initing,
        Inited,
        Uniniting,
        Uninited
    }

    /** 条码扫描模块型号 */
    public static enum BarcodeModel {
        /**
         * Triggered by writing the single byte 'U' to the serial port instead of the module
         * trigger pin. A send failure is rethrown unchecked, and stopping sends nothing.
         */
        CZ100(new BarcodeDevice(400,3000,75) {
            @Override
            public void scanOnce() {
                DebugLog.verbose("BarcodeModelSZ100","scanOnce:send U");
                try {
                    model.getController().send(new byte[] { 'U' });
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void stopScan() {
                /** 不需要停止 */
            }

        }) ,

        /**
         * Keeps the default pin trigger and stop; detectModel also falls back to it when no CZ100
         * banner is found.
         */
        CompatibleTrigPin(new BarcodeDevice(175,3000,75) {

        }) ,

        /**
         * Waits 10000 ms after power-on before it counts as ready.
         */
        BarcodeScannerModelH(new BarcodeDevice(10000,3000,75) {

        }) ,

        /**
         * Waits 1600 ms after power-on before it counts as ready.
         */
        BarcodeScannerModelJ(new BarcodeDevice(1600,3000,75) {

        });

        /**
         * One device object per constant; attaching rebinds that same object to the given reader.
         */
        private final BarcodeDevice device;

        private BarcodeModel(BarcodeDevice device) {
            this.device = device;
        }

        private BarcodeDevice attach(BarcodeReader model) {
            return device.attach(model);
        }

        /** 获取扫码器类型编号,异常返回null */
        public final StBarcodeScanner.Module scanOnce() {
            // Only the H and J models map to a scanner-module value; CZ100 and CompatibleTrigPin
            // give null.
            switch (this) {
                case BarcodeScannerModelH:
                    return StBarcodeScanner.Module.module_h;

                case BarcodeScannerModelJ:
                    return StBarcodeScanner.Module.module_j;

                default:
                    return null;
            }
        }

        /**
         * Reverse of the mapping above: null, or any module other than H or J, gives null.
         */
        public static final BarcodeModel fromScannerModule(StBarcodeScanner.Module module) {
            if (module == null)
                return null;

            switch (module) {

                case module_h:
                    return BarcodeScannerModelH;

                case module_j:
                    return BarcodeScannerModelJ;

                default:
                    return null;

            }
        }

    }

    /**
     * The queue helpers and waitReady dereference model, so attach must run first or they throw
     * NullPointerException.
     */
    public static abstract class BarcodeDevice {
        /** 所属的扫码模块 */
        protected BarcodeReader model;

        /** 模块扫码超时时长(扫描指令到读回第一个编码数据的最大时长) */
        protected final int scanTimeoutMs;

        /** 模块最小扫描间隔 */
        protected final int minScanIntervalMs;

        /** 上电后等待模块就绪的时长 */
        protected final int readyWaitMs;

        /**
         * Arguments come in the order ready wait, scan timeout, minimum interval. For CZ100, (400,
         * 3000, 75) means a 400 ms ready wait, a 3000 ms scan timeout and 75 ms between scans.
         */
        private BarcodeDevice(int waitTimeForDeviceReadyAfterPowerOn, int maxTimeWaitingForBarcodeAfterTrig,
                              int minTimeBetweenScanningByMs) {
            this.readyWaitMs = waitTimeForDeviceReadyAfterPowerOn;
            this.scanTimeoutMs= maxTimeWaitingForBarcodeAfterTrig;
            this.minScanIntervalMs=minTimeBetweenScanningByMs;
        }

        /**
         * Returns the device itself so BarcodeModel.attach can hand it straight to the reader.
         */
        private final BarcodeDevice attach(BarcodeReader model) {
            this.model = model;
            return this;
        }

        /** 普通扫码触发 不管上层的指令处理 */
        public void scanOnce() {
            // Goes through the system module's trigger rather than the serial port; CZ100
            // overrides this.
            SystemManager.getInstance().getModule().trigger();
        }

        /** 停止扫码  不管上层的指令处理 */
        public void stopScan() {
            SystemManager.getInstance().getModule().stopTrigger();
        }

        /**
         * Blocks up to timeByMs for the next single chunk queued by the serial listener and
         * returns null if none arrives in time; chunks are not merged here.
         */
        public final byte[] readResponse(int timeByMs) throws InterruptedException {
            return model.queue.poll(timeByMs, TimeUnit.MILLISECONDS);
        }

        public final void clearQueue() {
            model.queue.clear();
        }

        /** 获取扫描超时毫秒数 */
        public final int getScanTimeout() {
            return scanTimeoutMs;
        }

        /** 获取最小扫描间隔 */
        public final int getMinScanInterval() {
            return minScanIntervalMs;
        }

        /** 等待就绪
         * @throws IOException
         * @throws InterruptedException */
        protected final boolean waitReady() throws InterruptedException, IOException {
            // Sleeps the fixed ready time, then clears the queue so output received during
            // power-up is not read as scan data. It always returns true.
            Thread.sleep(readyWaitMs);
            model.clearQueue();
            return true;
        }

    }

    /** 得到模块指定代理 @param model null表示自动识别
     *   @return 无法识别返回 null */
    public static final synchronized BarcodeReader getInstance(BarcodeModel model) {
        if (instance != null)
            return instance;
        if(model!=null)
        {
            instance=new BarcodeReader(model);
        }
        else
        {
            SystemManager.ProductModel productModel=SystemManager.getInstance().getProductModel();
            if(productModel!=null)
            {
                switch (productModel)
                {
                    case ST917:
                    case ST327:
                    case ST306B:
                    case ST307:
                        instance=new BarcodeReader(BarcodeModel.CompatibleTrigPin);
                        break;
                    default:
                        instance=new BarcodeReader(null);
                        break;
                }
            }
        }

        return instance;
    }

    /**
     * Null until the constructor is given a model or initModel detects one.
     */
    protected BarcodeDevice device;

    private ReaderState state = ReaderState.Uninited;

    /**
     * 初始化并加载模块. 会检查初始化及加载是否通过. 如果模块初始化或加载不成功将表状态变为
     * <code>State.Uninited</code>.
     *
     * @throws InterruptedException 初始化中发生的意外的异常
     * @return 初始化是否成功
     */
    public synchronized boolean init() throws InterruptedException {
        // Throws IllegalStateException unless the state is Uninited.
        if (getState() != ReaderState.Uninited) {
            DebugLog.error(TAG,"init:State"+getState().toString());
            throw new IllegalStateException();
        }
        DebugLog.error(TAG,"init");
        SystemManager.getInstance().getModule().powerOn();

        // A power-on that reports any module error returns false before the state changes or the
        // port opens.
        if (SystemManager.getInstance().getModule().getErrors().size() != 0) {
            return false;
        }

        state = ReaderState.Initing;

        // Cleared before the listener is installed so chunks from an earlier session are not read
        // as new replies.
        queue.clear();
        boolean result = false;
        try {
            serial.setDataListener(new Transceiver.DataListener() {
                @Override
                public void onData(byte[] data) {
                    // Drops empty chunks and a lone zero byte. offer does not block, so a chunk
                    // arriving while all 1000 slots are full is lost.
                    if(data==null||data.length==0)return;

                    if(data.length==1&&data[0]=='\0')return;
                    Logs.BytesLog.verboseBytes(TAG, "收到串口来的回复：", data);
                    queue.offer(data);
                }
            });
            try {
                serial.open();
                result = initModel();		// 识别模块并等待就绪
            } catch (IOException e) {
                // An IOException from open or initModel leaves result false, so the finally block
                // shuts down.
                e.printStackTrace();
            }
        } finally {
            // Also runs when initModel throws InterruptedException or IllegalStateException:
            // anything but success closes the port, resets to Uninited and powers off.
            if(result){
                state = ReaderState.Inited;
            }else{
                serial.close();
                state = ReaderState.Uninited;
                SystemManager.getInstance().getModule().powerOff();
            }
        }
        return result;
    }

    /** 获取状态 */
    public ReaderState getState() {
        return state;
    }

    /** 模块反初始 */
    public synchronized void uninit() {
        DebugLog.error(TAG,"uninit");
        // Returns at once when already Uninited. Otherwise it also calls release, which a failed
        // init does not.
        if (state == ReaderState.Uninited) {
            return;
        }
        state = ReaderState.Uniniting;
        queue.clear();
        serial.close();
        SystemManager.getInstance().getModule().powerOff();
        SystemManager.getInstance().getModule().release();

        state = ReaderState.Uninited;
    }

    /** 返回任意多个byte[]内容.<br>
     * <b>注意：返回null表示无</b> */
    private final byte[] readResponse() {
        // Non-blocking: concatenates every chunk queued at this moment in arrival order, so chunks
        // of 3 and 5 bytes give one 8-byte array. Returns null if the first poll finds nothing.
        byte[] mergedResponse = null;
            byte[] received = queue.poll();

            if (received != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    out.write(received);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                while (true) {
                    received = queue.poll();
                    if (received == null) {
                        break;
                    }

                    try {
                        out.write(received);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mergedResponse = out.toByteArray();
            }

        return mergedResponse;
    }

    protected final void clearQueue() {
        queue.clear();
    }

    /**
     * Fair bounded queue of up to 1000 chunks, filled by the serial listener and drained by device
     * reads and by readResponse.
     */
    private final ArrayBlockingQueue<byte[]> queue = new ArrayBlockingQueue<byte[]>(1000, true);

    private final Transceiver serial;

    protected final Transceiver getController() {
        return serial;
    }

    protected BarcodeReader(BarcodeModel model) {
        // Only creates the transceiver from the module's port and baud rate; init opens it.
        serial = Transceiver.openPort(SystemManager.getInstance().getModule().getSerialPort(),
                SystemManager.getInstance().getModule().getBaudrate());

        // All four constants attach, so any non-null model presets the device. Null leaves it
        // unset so initModel probes.
        if (model != null) {
            switch (model) {
                case CZ100:
                case CompatibleTrigPin:
                case BarcodeScannerModelH:
                case BarcodeScannerModelJ:
                    device = model.attach(this);
                    break;

                default:
                    break;
            }
        }
    }

    /** 获取模块设备代理,如果初始化未完成则返回null */
    public synchronized BarcodeDevice getDevice() {
        return device;
    }

    protected boolean initModel() throws InterruptedException, IOException {
        // A preset device only waits for readiness.
        if (device != null) {
            return device.waitReady();
        }

        // detectModel only returns CZ100 or CompatibleTrigPin, so one of the attaching cases runs.
        // A probed device returns true without waitReady's sleep.
        BarcodeModel model = detectModel();
        switch (model) {
            case CZ100:
            case CompatibleTrigPin:
                device = model.attach(this);
                break;

            default:
                throw new IllegalStateException(
                        "新模块需要加入本分枝选择");
        }
        return true;
    }

    /**
     * 识别模块型号,不是Cz100时返回CompatibleTrigPin
     *
     * @throws IOException
     */
    private synchronized BarcodeModel detectModel() throws IOException {
        // Sends one zero byte as a probe. Any reply not recognised as CZ100, including no reply at
        // all, falls back to CompatibleTrigPin.
        getController().send(new byte[1]);// 发送一个字节0
        /** 先尝试识别Cz100 不是则按CompatibleTrigPin处理 */
        BarcodeModel model = recognizeCz100();
        if(model!=null)
        {
            return model;
        }
        DebugLog.verbose(TAG, "不是Cz100");

        return BarcodeModel.CompatibleTrigPin;
    }

    /** 尝试识别Cz100,如果可以则return mode */
    private synchronized BarcodeModel recognizeCz100() throws IOException {
        DebugLog.verbose(TAG, "开始识别Cz100");
        // Waits 200 ms, then merges every chunk queued by then and searches it for the fixed
        // banner bytes.
        SystemClock.sleep(200);
        DebugLog.verbose(TAG, "已等200ms");
        byte[] bytes;
            bytes = readResponse();
            if (bytes != null && bytes.length > 0) {
                // indexOfPattern gives 0 or more when the banner occurs anywhere in the merged
                // bytes.
                if (ByteUtils.indexOfPattern(bytes, new byte[] { 'f', 'f', 't', ' ', 's', 'c', 'a', 'n', ' ',
                        'i', 'n', 'i', 't', ' ', '2', '0', '1', '1', '_', '0', '2', '\r', '\n' }) >= 0) {
                    DebugLog.verbose(TAG, "发现是富立叶Cz100");
                    return BarcodeModel.CZ100;
                }
            }

        return null;
    }

}
