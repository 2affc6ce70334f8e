/*
 * Runs a barcode decoder as a ScannerModule: init claims the hardware through ProductSdk, connects
 * and configures the decoder, then starts a background ScanLoop and a watcher on a status file. A
 * trigger call sets flags that ScanLoop polls; while they are set, the loop runs decode attempts
 * and pushes any decoded bytes into a bounded queue, which readBarcode drains with a 3 s wait. The
 * status file holds a usable flag and a scanner count. It is read at init, at each trigger and on
 * each modification: a changed count forces a reconnect at the next trigger, and a switch to not
 * usable disconnects the decoder. stopTrigger clears the flags, and uninit waits for the current
 * pass to end, stops the loop, disconnects and releases the hardware.
 */
package com.ralvivan;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quarevel.barcode.HoneywellN6603;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues;
import com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_FLAGS;
import static com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MAX_LEN;
import static com.quarevel.barcode.HoneywellN6603.DecoderConfigValues.SymbologyFlags.SymbologyFlag.SYM_MASK_MIN_LEN;

/**
 * Most entry points are synchronized on this instance, so init, uninit, the trigger calls,
 * clearBuffer and getState run one at a time. readBarcode is not synchronized, so a caller blocked
 * in its 3 s poll does not hold the lock against trigger or stop calls.
 */
class HoneywellScannerWorker implements ScannerModule {
    private static final String LOG_TAG = "BarcodeScannerModuleWorkerHoneywellN6603";
    /**
     * Scanner count last read from the status file. waitMinInterval compares each new reading
     * against it to decide whether to reconnect. It keeps its previous value whenever the file
     * cannot be read.
     */
    private int scannerCount = 0;
    /**
     * Status file whose content readUseableState splits on "_". For example, "true_1" yields the
     * flag "true" and the count "1".
     */
    private static final String useableFilePath = "/data/sys.n6603.scanner.useable";
    /**
     * Created lazily on the first successful init and reused afterwards. init starts watching and
     * uninit stops it.
     */
    private UseableFileObserver fileObserver;

    /**
     * Watches the status file and acts only when the usable flag changes. A change to not usable
     * disconnects the decoder; a change to usable only logs.
     */
    private class UseableFileObserver extends FileObserver {
        /**
         * Stays null until the first MODIFY event with readable content, so that first event
         * always acts. After that, only transitions act.
         */
        private Boolean lastState;

        public UseableFileObserver(String path) {
            super(path);
        }

        @Override
        public void onEvent(int event, String path) {

            // Only an event value exactly equal to MODIFY is handled; every other value falls out
            // of the switch and does nothing.
            switch (event) {
                case FileObserver.MODIFY:
                    // Rereads the whole file on each event rather than using the path argument, so
                    // the decision is based on the current content.
                    String[] data = readUseableState();
                    if (data == null) {
                        return;
                    } else {
                        // parseFlag treats only the exact string "true" as usable. Any other first
                        // token, including "TRUE" or "1", counts as not usable.
                        boolean isN6603Inited = parseFlag(data[0]);
                        // Repeated writes that leave the flag unchanged return here. For example,
                        // lastState true followed by a file that still says "true_1" does nothing.
                        if (lastState != null) {
                            if (lastState.booleanValue() == isN6603Inited) {
                                return;
                            }
                        }

                        // Nothing is reconnected here. A reconnect happens only in
                        // waitMinInterval, and only when the count read there differs from
                        // scannerCount.
                        if (isN6603Inited) {
                            if (DebugLog.isEnabled())
                                DebugLog.debug(LOG_TAG, "n6603 可用状态");
                        } else {
                            if (DebugLog.isEnabled())
                                DebugLog.debug(LOG_TAG, "n6603 不可用状态");
                            try {
                                // Only the decoder connection is dropped here. The state field
                                // still reports Inited and ScanLoop keeps running.
                                decoder.disconnectDecoderLibrary();   //断开扫描服务连接
                                if (DebugLog.isEnabled())
                                    DebugLog.debug(LOG_TAG, "n6603 已经断开");
                            } catch (HoneywellN6603.DecoderException e) {
                                e.printStackTrace();
                            }
                        }
                        // Recorded after the action whether or not the disconnect threw, so the
                        // same transition is not retried on later writes.
                        lastState = isN6603Inited;
                    }
                    break;
            }
        }
    }

    /**
     * The decoder instance is fetched once when the worker is constructed and used by every
     * method, including ScanLoop and the file observer.
     */
    private HoneywellN6603 decoder = HoneywellN6603.getInstance();
    /**
     * Returned by both decoder callbacks. It is true from a trigger until stopTrigger, and
     * volatile because the callbacks read it without taking the lock.
     */
    private volatile boolean keepGoing = false;

    /**
     * Registered after every connect, in init, in waitMinInterval and in the ScanLoop recovery
     * path. Both callbacks return keepGoing, so the decoder's answer follows the trigger state.
     */
    private final HoneywellN6603.DecoderObserver decoderListener = new HoneywellN6603.DecoderObserver() {
        @Override
        public boolean onKeepGoing() {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "decoderListener:onKeepGoingCallback:return " + keepGoing);
            return keepGoing;
        }

        @Override
        public boolean onMultiRead() {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "decoderListener:onMultiReadCallback:return " + keepGoing);
            return keepGoing;
        }
    };

    @Override
    public synchronized boolean init() throws InterruptedException {
        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "init");

        if (getState() != ScannerState.Uninited) {
            if (DebugLog.isEnabled())
                DebugLog.info(LOG_TAG, "init:State", getState());
            throw new IllegalStateException();
        }

        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "init");
        // obtain returns the set of functions that collide with the claim. An empty set means the
        // claim succeeded; for example, a one-element set returns false before any decoder call is
        // made.
        Set<ProductSdk.FunctionType> collision = ProductSdk.getInstance().getDeviceBase().obtain();
        //没有硬件使用权
        if (collision.size() != 0) {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "obtainOrCollision:" + collision);
            return false;

        }

        // The queue is cleared so that results left over from an earlier session cannot be read
        // after this init.
        state = ScannerState.Initing;
        dataQueue.clear();
        boolean ret = false;


        try {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(LOG_TAG, "init: connectDecoderLibrary pre");
            }

            //查看 useable文件状态
            String[] data = readUseableState();
            if (data != null) {
                scannerCount = parseCount(data[1]);
            }

            // Same order everywhere it is repeated: connect, register the listener, reset every
            // symbology to defaults, enable them all, then apply the per-symbology overrides on
            // top of those defaults.
            decoder.connectDecoderLibrary();
            decoder.setDecoderListeners(decoderListener);
            decoder.setSymbologyDefaultsAll();
            decoder.enableSymbologyAll();
            configureSymbologies();

            if (DebugLog.isEnabled()) {
                DebugLog.debug(LOG_TAG, "init: connectDecoderLibrary pst");
            }


            // Reached only if every call above returned. configureSymbologies swallows
            // DecoderException itself, so a rejected symbology setting does not fail init.
            ret = true;
        } catch (HoneywellN6603.DecoderException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(LOG_TAG, "init: connectDecoderLibrary pst");
            }
            e.printStackTrace();
        } finally {
            // On failure the partly set up decoder is disconnected and the hardware released. The
            // state then returns to Uninited, so init can be called again.
            if (ret) {
                state = ScannerState.Inited;
            } else {
                try {
                    decoder.disconnectDecoderLibrary();
                } catch (HoneywellN6603.DecoderException e) {
                    e.printStackTrace();
                }
                ProductSdk.getInstance().getDeviceBase().relinquish();
                state = ScannerState.Uninited;
            }
        }

        // The loop and the watcher start only once the state is Inited.
        if (ret) {
            //开始循环扫码
            active = true;
            // active is set before submitting so that ScanLoop's while condition is already true
            // when its thread starts.
            scanTask = TaskExecutor.submit(new ScanLoop());
            if (fileObserver == null) {
                fileObserver = new UseableFileObserver(useableFilePath);
            }
            //开始监听 扫码模块可用文件变化
            fileObserver.startWatching();
        }
        if (DebugLog.isEnabled()) {
            DebugLog.debug(LOG_TAG, "init:" + ret);
        }
        return ret;
    }

    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "uninit");

        // Clearing triggered stops ScanLoop from starting new decode attempts. The loop below then
        // spins, without sleeping and while holding the lock, until ScanLoop clears scanning at
        // the end of its current pass, which can take up to the decode timeouts.
        stopTrigger();
        while (scanning) {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "waiting for scan stop...");
        }
        // Setting active to false ends ScanLoop's outer while loop at its next check.
        active = false;

        // cancel(true) interrupts the loop thread if it is still running. ScanLoop catches that
        // interrupt and keeps looping until it sees active false.
        if (scanTask != null && !scanTask.isCancelled()) {
            scanTask.cancel(true);
        }

        // Uniniting is visible only inside this block. The queue is cleared so that a later init
        // starts with no stale results.
        if (state != ScannerState.Uninited) {
            state = ScannerState.Uniniting;
            dataQueue.clear();
            try {
                decoder.disconnectDecoderLibrary();
            } catch (HoneywellN6603.DecoderException e) {
                e.printStackTrace();
            }
            ProductSdk.getInstance().getDeviceBase().relinquish();
            state = ScannerState.Uninited;
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }

    }


    @Override
    public synchronized void waitMinInterval() {

        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "trig:pre");
        String[] data = readUseableState();
        if (data != null) {
            if (parseFlag(data[0])) {
                //重新计算 初始化 decoder
                int tmpScannerCount = parseCount(data[1]);
                if (scannerCount != tmpScannerCount) {
                    if (DebugLog.isEnabled())
                        DebugLog.info(LOG_TAG, "scannerCount 变化");
                    try {   //重新connect
                        // Same connect and configure sequence as init. A failure here is only
                        // printed and the trigger still proceeds.
                        decoder.connectDecoderLibrary();
                        decoder.setDecoderListeners(decoderListener);
                        decoder.setSymbologyDefaultsAll();
                        decoder.enableSymbologyAll();
                        configureSymbologies();

                    } catch (HoneywellN6603.DecoderException e1) {
                        e1.printStackTrace();
                    }
                    // Updated whether or not the reconnect succeeded, so the next trigger with the
                    // same count skips the reconnect.
                    scannerCount = tmpScannerCount;
                } else {
                    if (DebugLog.isEnabled())
                        DebugLog.info(LOG_TAG, "scannerCount 无变化");
                }

                // keepGoing feeds the decoder callbacks and triggered starts ScanLoop. The queue
                // is cleared after both are set, so only results produced for this trigger are
                // meant to be read.
                keepGoing = true;
                triggered = true;
                dataQueue.clear();
                if (DebugLog.isEnabled())
                    DebugLog.debug(LOG_TAG, "trig:pst");
            }
        } else { //检查不出来
            // A missing, empty or unreadable file is treated as usable: the trigger proceeds
            // without any count comparison or reconnect.
            keepGoing = true;
            triggered = true;
            dataQueue.clear();
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "trig:pst");
        }
    }

    @Override
    public synchronized void stopTrigger() {
        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "untrig:pre");
        keepGoing = false;
        triggered = false;
        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "untrig:pst");
    }

    //读取文件的状态
    private String[] readUseableState() {
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(useableFilePath);
            br = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            //格式为 可用状态_scanner数量 boolean_int
            if (!TextUtils.isEmpty(sb)) {
                // trim removes surrounding whitespace before the split, so a trailing space does
                // not end up in the count token.
                return sb.toString().trim().split("_");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other
            // close.
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (br != null) br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A case-sensitive exact match on "true". Null or any other text returns false.
     */
    private boolean parseFlag(String str) {
        if ("true".equals(str)) return true;
        return false;
    }

    /**
     * Null or empty returns 0. Any other text goes to Integer.parseInt, so "3" becomes 3.
     */
    private int parseCount(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        return Integer.parseInt(str);
    }

    /**
     * Holds the handle from TaskExecutor.submit so that uninit can cancel the loop thread.
     */
    Future scanTask;
    /**
     * active keeps ScanLoop alive, triggered asks for a decode pass, and scanning is true while a
     * pass runs. The locked methods set them and the loop thread reads them without the lock.
     */
    // volatile: ScanLoop's thread polls them while other threads set them
    private volatile boolean active, triggered, scanning;

    /**
     * Polls without sleeping while active is true. When triggered is set and no pass is running,
     * it makes up to two decode attempts, using the timeouts in delays. A pass ends after the
     * first attempt that does not throw. If triggered is still set when the pass ends, the next
     * pass starts at once, so scanning repeats until stopTrigger is called.
     */
    private class ScanLoop implements Runnable {
        /**
         * Per-attempt decode timeouts in milliseconds. The 2500 ms attempt runs only after the 500
         * ms attempt has thrown, so a pass lasts at most about 50 + 500 + 50 + 2500 ms, plus any
         * recovery time.
         */
        private final int[] delays = new int[]{500, 2500};

        @Override
        public void run() {
            while (active) {
                if (triggered && !scanning) {
                    // Set before any attempt so that uninit's wait loop blocks until this pass is
                    // over.
                    scanning = true;
                    for (int i = 0; i < delays.length; i++) {
                        try {
                            // Because triggered is rechecked after this pause, a stopTrigger that
                            // arrives during the pause skips the decode.
                            Thread.sleep(50);
                            if (triggered) {
                                HoneywellN6603.DecodeResultWrapper dr = new HoneywellN6603.DecodeResultWrapper();
                                decoder.waitForDecodeTwo(delays[i], dr);
                                if (DebugLog.isEnabled())
                                    DebugLog.info(LOG_TAG, "waitForDecodeTwo" + dr);

                                // The decoded bytes are fetched separately after the wait. A null
                                // result queues nothing.
                                byte[] bytes = decoder.getBarcodeByteData();
                                if (bytes != null) {
                                    dataQueue.add(ScanResult.ReadResultFactory.wrap(bytes));
                                }
                            }
                            // Reached after any attempt that did not throw, including when
                            // triggered was false. Only a DecoderException moves the pass on to
                            // the longer second timeout.
                            break;
                        } catch (HoneywellN6603.DecoderException e) {
                            e.printStackTrace();
                            // No data, no decode and similar codes are only printed and the next
                            // timeout is tried. RESULT_ERR_CANCEL only logs. Driver, engine,
                            // memory and connection errors run the reconnect below before the next
                            // attempt.
                            switch (e.getResultCode()) {
                                case RESULT_ERR_NOTRIGGER:
                                case RESULT_ERR_TOO_MUCH_INTERPOLATION:
                                case RESULT_ERR_NODATA:
                                case RESULT_ERR_NODECODE:
                                case RESULT_SUCCESS:
                                    break;
                                case RESULT_ERR_CANCEL:
                                    DebugLog.debug(LOG_TAG, "RESULT_ERR_CANCEL,so stop scan and return");
                                    break;
                                case RESULT_ERR_BADREGION:
                                case RESULT_ERR_BADSMARTIMAGE:
                                case RESULT_ERR_DRIVER:
                                case RESULT_ERR_ENGINEBUSY:
                                case RESULT_ERR_EXCEPTION:
                                case RESULT_ERR_EXMFILE_INVALID:
                                case RESULT_ERR_LOAD_EXMFILE:
                                case RESULT_ERR_MEMORY:
                                case RESULT_ERR_MISSING_EXMSECTION:
                                case RESULT_ERR_NOTCONNECTED:
                                case RESULT_ERR_PARAMETER:
                                case RESULT_ERR_PROCESSING_EXMSECTION:
                                case RESULT_ERR_SMARTIMAGETOOLARGE:
                                case RESULT_ERR_THREAD:
                                case RESULT_ERR_UNSUPPORTED:
                                case RESULT_ERR_NOIMAGE:
                                case RESULT_ERR_NORESPONSE:
                                case RESULT_ERR_UNSUPPORTED_IQ_BARCODE:
                                case RESULT_ERR_WRONGRESULTSTRUCT:
                                // Disconnects, pauses 100 ms and repeats the init connect and
                                // configure sequence. A failure here is only printed, and the pass
                                // continues with the next timeout or ends.
                                case RESULT_INITIALIZE: {
                                    try {
                                        //尝试断开N6603 ,重新连接
                                        decoder.disconnectDecoderLibrary();
                                        SystemClock.sleep(100);
                                        decoder.connectDecoderLibrary();
                                        decoder.setDecoderListeners(decoderListener);
                                        decoder.setSymbologyDefaultsAll();
                                        decoder.enableSymbologyAll();
                                        configureSymbologies();
                                    } catch (HoneywellN6603.DecoderException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                break;
                                // Codes not listed above only produce a warning. The pass then
                                // continues as if the attempt had failed.
                                default:
                                    DebugLog.warn(LOG_TAG, "unsuppported result id:" + e.getResultCode());
                                    break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared after the pass, which lets a blocked uninit continue and lets the
                    // next pass start.
                    scanning = false;
                }
            }
        }
    }

    @Override
    public int getMaxWaitForBarcodeMs() {
        // Matches the 3000 ms poll timeout in readBarcode.
        return 3000;
    }

    @Override
    public int getMinScanIntervalMs() {
        // Zero means callers are given no minimum gap between scans.
        return 0;
    }

    /**
     * Holds at most 1000 results. Fairness is on, so threads blocked on the queue are served in
     * arrival order.
     */
    private final ArrayBlockingQueue<ScanResult> dataQueue = new ArrayBlockingQueue<ScanResult>(1000, true);

    @Override
    public ScanResult readBarcode() throws InterruptedException {
        if (getState() == ScannerState.Uninited) {
            throw new IllegalStateException();
        }

        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "getBarcodeValue:pre");

        ScanResult barcode = dataQueue.poll(3000L, TimeUnit.MILLISECONDS);
        if (null != barcode) {
            if (DebugLog.isEnabled())
                DebugLog.debug(LOG_TAG, "mReceivedData.poll:" + barcode);
        }

        if (DebugLog.isEnabled())
            DebugLog.debug(LOG_TAG, "getBarcodeValue:pst");

        if (barcode == null) {
            return null;
        }
        return barcode;
    }

    @Override
    public final synchronized void clearBuffer() {
        dataQueue.clear();
    }

    /**
     * Moves Uninited to Initing to Inited, or back to Uninited on a failed init, and Inited to
     * Uniniting to Uninited in uninit. It is written and read under the instance lock.
     */
    private ScannerState state = ScannerState.Uninited;

    @Override
    public synchronized ScannerState getState() {
        return state;
    }

    @Override
    public ScanConfig getTimingConfig() {
        return null;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }


    /**
     * Sends one setSymbology call per entry, passing the first array as the mask set, the second
     * as the flag set, then the minimum and maximum lengths. Each call catches its own
     * DecoderException, so a rejected entry does not stop the rest. Where an ID appears more than
     * once, the later call is applied last.
     */
    void configureSymbologies() {
        setSymbology(DecoderConfigValues.SymbologyID.SYM_AZTEC, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS}, 1, 3832);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODABAR, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS}, 2, 60);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODE11, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 4, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODE128, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 0, 80);

        // Unlike its neighbours, this entry's flag set holds only SYMBOLOGY_ENABLE.
        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODE39, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE}, 2, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODE93, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 0, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_COMPOSITE, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 300);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_DATAMATRIX, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_DATAMATRIX, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE,
                SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);

        // From here on, several entries pass only SYM_MASK_FLAGS as the mask, yet still send
        // minimum and maximum lengths.
        setSymbology(DecoderConfigValues.SymbologyID.SYM_EAN8, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);

        // This entry is the only one whose flag set includes SYMBOLOGY_CHECK_TRANSMIT.
        setSymbology(DecoderConfigValues.SymbologyID.SYM_EAN13, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_TRANSMIT, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 3166);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_INT25, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 4, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_MAXICODE, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 150);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_MICROPDF, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_PDF417, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_POSTNET, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 2750);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_QR, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 7089);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_RSS, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE}, 1, 80);

        // The UPC and later postal-style entries add SYMBOLOGY_NUM_SYS_TRANSMIT to the usual
        // enable and check flags.
        setSymbology(DecoderConfigValues.SymbologyID.SYM_UPCA, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_UPCE0, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_UPCE1, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_ISBT, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_BPO, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CANPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_AUSPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_IATA25, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE,
                SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODABLOCK, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE,
                SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_JAPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_PLANET, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_DUTCHPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 2048);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_MSI, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE,
                SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_TLCODE39, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_TRIOPTIC, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CODE32, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS, SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_STRT25, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_MATRIX25, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_CHINAPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS},
                new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT},
                4, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_KOREAPOST, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 4, 48);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_TELEPEN, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_COUPONCODE, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_USPS4CB, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_IDTAG, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 60);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_GS1_128, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 0, 80);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_HANXIN, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 6000);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_GRIDMATRIX, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_MIN_LEN, SYM_MASK_MAX_LEN, SYM_MASK_FLAGS}, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 2751);

        setSymbology(DecoderConfigValues.SymbologyID.SYM_US_POSTALS1, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SYM_MASK_FLAGS
        }, new DecoderConfigValues.SymbologyFlags.SymbologyFlag[]{
                SymbologyFlag.SYMBOLOGY_ENABLE, SymbologyFlag.SYMBOLOGY_CHECK_ENABLE, SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
                SymbologyFlag.SYMBOLOGY_NUM_SYS_TRANSMIT}, 1, 2751);
    }

    /**
     * toFlagSet runs while the wrapper's arguments are built, outside the try. A null element
     * therefore throws IllegalArgumentException, which is not caught here or in init's catch and
     * so propagates to the caller after init's finally cleanup. Only a DecoderException from the
     * decoder is printed and swallowed.
     */
    void setSymbology(DecoderConfigValues.SymbologyID symbologyID, DecoderConfigValues.SymbologyFlags.SymbologyFlag[] mask,
                      DecoderConfigValues.SymbologyFlags.SymbologyFlag[] flags, int min, int max) {
        final HoneywellN6603.SymbologyConfigWrapper symConfig = new HoneywellN6603.SymbologyConfigWrapper(symbologyID, toFlagSet(mask), toFlagSet(flags), min, max);
        try {
            decoder.setSymbologyConfig(symConfig);
        } catch (HoneywellN6603.DecoderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the array into a set, so duplicates collapse: {SYM_MASK_MIN_LEN, SYM_MASK_FLAGS,
     * SYM_MASK_MIN_LEN} gives a set of two. An empty array gives an empty set, a null element
     * throws IllegalArgumentException, and a null array fails in the for-each with a
     * NullPointerException.
     */
    HashSet<DecoderConfigValues.SymbologyFlags.SymbologyFlag> toFlagSet(DecoderConfigValues.SymbologyFlags.SymbologyFlag[] flags) {
        final HashSet<DecoderConfigValues.SymbologyFlags.SymbologyFlag> ret = new HashSet<>();
        for (DecoderConfigValues.SymbologyFlags.SymbologyFlag flag : flags) {
            if (flag == null) {
                throw new IllegalArgumentException();
            }
            ret.add(flag);
        }
        return ret;
    }
}
