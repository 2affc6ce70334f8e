/*
 * Runs a barcode decoder reached through the shared LocalClientControl instance and collects
 * decoded barcodes in a background loop. init claims the device base, brings the decoder library
 * up and configures it, then submits a ScanLoop to TaskExecutor. waitMinInterval arms one decode
 * and sets triggered. ScanLoop sees the flag, waits up to 2500 ms for a result and queues the
 * barcode bytes, and readBarcode takes them from receivedQueue. Public methods other than
 * readBarcode run under the object's monitor, while ScanLoop reaches the rest of the object only
 * through volatile flags and the thread-safe queue. uninit stops the loop, then tears down the
 * decoder and device base in the reverse order of init.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.iot.support.barcode.n6603.transport.client.BarcodeException;
import com.ralvivan.iot.support.barcode.n6603.transport.client.DecodeResult;
import com.ralvivan.iot.support.barcode.n6603.transport.client.LocalClientControl;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.TaskExecutor;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class BarcodeScannerHoneywellN6603 implements ScannerModule {

    private static final String TAG = "BarcodeScannerModuleWorkerHoneywellN6603On927";
    /**
     * Every decoder call in this class, including those from the ScanLoop thread, goes through
     * this one shared instance.
     */
    private LocalClientControl decoder;

    BarcodeScannerHoneywellN6603() {
        decoder = LocalClientControl.getInstance();
    }

    @Override
    public synchronized boolean init() throws InterruptedException {
        if (DebugLog.isEnabled()) {

            DebugLog.info(TAG, "init");
        }
        // init is allowed only from Uninited; any other state, including Initing and Inited,
        // throws before any hardware is touched.
        if (getState() != ScannerState.Uninited) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(TAG, "init:State", getState());
            }
            throw new IllegalStateException();
        }

        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "init");
        }


        // A non-empty set means other functions collide with the scanner, and init returns false
        // while still Uninited. An empty set counts as success, and from here on every failure
        // path and uninit relinquish the device base.
        final Set<ProductSdk.FunctionType> collision = ProductSdk.getInstance().getDeviceBase().obtain();
        if (collision.size() != 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "obtainOrCollision:" + collision);
            }
            return false;
        }
        // The queue is cleared so barcodes left from an earlier session are never returned by
        // readBarcode.
        this.state = ScannerState.Initing;
        receivedQueue.clear();

        boolean ret = false;
        try {
                Thread.sleep(100);
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: connectDecoderLibrary pre");
                }
                // The order is init, connect, symbology defaults, enable all. The first
                // IOException or BarcodeException skips the remaining steps and leaves ret false,
                // so the finally block tears everything down.
                decoder.init();
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: honeywellN6603.init() post");
                }
                decoder.connectDecoderLibrary();
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: honeywellN6603.connectDecoderLibrary() post");
                }
                decoder.setSymbologyDefaultsAll();
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: honeywellN6603.setSymbologyDefaultsAll() post");
                }
                decoder.enableSymbologyAll();
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: honeywellN6603.enableSymbologyAll() post");
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: connectDecoderLibrary pst");
                }

                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (BarcodeException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "init: connectDecoderLibrary pst");
                }
                e.printStackTrace();
            }
            finally {
            // Disconnect and uninit each have their own try, so a failure in one does not skip the
            // other. The state then returns to Uninited so init can be retried. Other exceptions,
            // such as an interrupt during the sleep, also pass through this cleanup before they
            // propagate.
            if (ret) {
                this.state = ScannerState.Inited;
            } else {
                try {
                    decoder.disconnectDecoderLibrary();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (BarcodeException e) {
                    e.printStackTrace();
                }
                try {
                    decoder.uninit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ProductSdk.getInstance().getDeviceBase().relinquish();
                this.state = ScannerState.Uninited;
            }
        }
        // The scan thread starts only after the state is Inited. running is set before submit so
        // the loop does not see false and exit at once.
        if (ret) {
            this.running = true;
            this.scanTask = TaskExecutor.submit(new ScanLoop());

        }
        if (DebugLog.isEnabled()) {

            DebugLog.info(TAG, "init:" + ret);
        }


        return ret;
    }

    @Override
    public synchronized void uninit() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "uninit");
        }

        // Runs in any state. The trigger is stopped and running cleared first so ScanLoop stops
        // taking work. cancel(true) interrupts the loop thread, but only the running flag ends its
        // loop. Hardware teardown is skipped when already Uninited.
        this.stopTrigger();
        this.running = false;
        this.decoding = false;
        if (this.scanTask != null && !this.scanTask.isCancelled()) {
            this.scanTask.cancel(true);
        }
        if (state != ScannerState.Uninited) {

            this.state = ScannerState.Uniniting;
            receivedQueue.clear();
            try {
                decoder.disconnectDecoderLibrary();
                decoder.uninit();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (BarcodeException e) {
                e.printStackTrace();
            }


            ProductSdk.getInstance().getDeviceBase().relinquish();

            this.state = ScannerState.Uninited;
        }
    }

    @Override
    public synchronized void waitMinInterval() {
        try {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "trig:pre");
            }
            receivedQueue.clear();
            decoder.startWaitForDecode();
            triggered = true;
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "trig:pst");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void stopTrigger() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "untrig:pre");
        }
        // Clearing triggered first keeps ScanLoop from starting a new wait for this trigger while
        // the decoder is being stopped.
        triggered = false;
        try {
            decoder.stopWaitForDecode();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "untrig:pst");
        }

    }

    // volatile: ScanLoop's thread polls them while other threads set them
    private volatile boolean running;
    private volatile boolean triggered;
    private volatile boolean decoding;
    /**
     * Future of the submitted ScanLoop, kept only so uninit can cancel it.
     */
    Future scanTask;

    // 扫描线程：触发后等待解码结果并放入队列，无图像错误时重连解码库
    private class ScanLoop implements Runnable {
        /**
         * Each round spins until a trigger is pending and no earlier round is still decoding, then
         * handles that one trigger.
         */
        public void run() {

            while (BarcodeScannerHoneywellN6603.this.running) {
                if(!triggered){
                    continue;
                }
                if (triggered == true) {
                    if(decoding==true){continue;}
                }

                // decoding marks a round in progress. The finally block resets it on every path,
                // so a failed round cannot block later triggers.
                decoding = true;
                try {
                    Thread.sleep(50);
                    // triggered is checked again after the 50 ms pause because stopTrigger may
                    // have cleared it meanwhile. Consuming the flag here means one trigger leads
                    // to at most one waitForDecodeTwo call.
                    if(triggered==true) {
                        triggered = false;
                       DecodeResult  result = decoder.waitForDecodeTwo(2500);
                        byte[] bytes=null;
                        // A null result or a codeId of 0 counts as no barcode; bytes stays null
                        // and nothing is queued.
                        if(result!= null && result.codeId  != 0) {
                                bytes = decoder.getBarcodeByteData();
                            if(DebugLog.isEnabled()){
                                DebugLog.debug("mine","bytes: " + CommandTransceiver.ByteUtils.toHex(bytes));
                            }


                        }
                        else{
                            DebugLog.debug("mine","result null");

                        }

                        // add on a full queue of 1000 throws IllegalStateException, which the
                        // final catch logs, so that barcode is dropped.
                        if(bytes!=null)
                        receivedQueue.add(ScanResult.ReadResultFactory.wrap(bytes));


                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (BarcodeException e) {
                    e.printStackTrace();
                    if(DebugLog.isEnabled()) {
                        DebugLog.debug(TAG, "异常-->" + e.getMessage());
                    }
                    // Only RESULT_ERR_NOIMAGE triggers a reconnect. Disconnect and reconnect have
                    // separate try blocks, so reconnect is tried even when disconnect fails. The
                    // reconnect also calls setSymbologySettings, which init does not.
                    switch (e.getResultID()) {
                        case RESULT_ERR_NOIMAGE:
                            DebugLog.debug("alex", "result RESULT_ERR_NOIMAGE error start");
                            try {
                                SystemClock.sleep(50);
                                decoder.disconnectDecoderLibrary();
                                SystemClock.sleep(50);

                                if (DebugLog.isEnabled()) {
                                   DebugLog.debug(TAG, "异常后断开 disconnectDecoderLibrary");
                                }

                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (BarcodeException e1) {
                                e1.printStackTrace();
                            }

                            try {

                                decoder.connectDecoderLibrary();
                                decoder.setSymbologyDefaultsAll();
                                decoder.enableSymbologyAll();
                                decoder.setSymbologySettings();
                                SystemClock.sleep(50);

                                if (DebugLog.isEnabled()) {
                                    DebugLog.debug(TAG, "异常后断开后重新连接 connectDecoderLibrary");
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (BarcodeException e1) {
                                e1.printStackTrace();
                            }
                            DebugLog.debug("alex", "result RESULT_ERR_NOIMAGE error finish");
                            break;

                        default:
                            break;
                    }



                } catch (Exception e) {
                    // This also catches the InterruptedException from Thread.sleep when uninit
                    // cancels the task, so the loop goes on and ends only because running is
                    // false.
                    e.printStackTrace();
                }finally {
                    decoding = false;
                    if(DebugLog.isEnabled()) {
                        DebugLog.debug(TAG,"一轮扫描完成");
                    }
                    if(DebugLog.isEnabled()) {
                        DebugLog.debug(TAG,"isTaskThreadRunning-->"+running);
                    }

                }

            }
            DebugLog.warn(TAG, "扫描线程退出了");
        }
    }


    @Override
    public ScanResult readBarcode() throws InterruptedException {
        if (getState() == ScannerState.Uninited) {
            throw new IllegalStateException();
        }

        final ScanResult ret = receivedQueue.poll(3000, TimeUnit.MILLISECONDS);


        if (ret != null && DebugLog.isEnabled()) {
            DebugLog.info(TAG, "mReceivedData.poll:" + ret);
        }

        if (ret == null) {
            return null;
        }
        return ret;
    }

    /**
     * Fair bounded queue of 1000 results. ScanLoop produces into it, readBarcode consumes, and
     * waitMinInterval, init, uninit and clearBuffer empty it.
     */
    private final ArrayBlockingQueue<ScanResult> receivedQueue = new ArrayBlockingQueue<ScanResult>(1000, true);

    @Override
    public final synchronized void clearBuffer() {
        receivedQueue.clear();
    }


    private ScannerState state = ScannerState.Uninited;

    @Override
    public synchronized ScannerState getState() {
        return state;
    }

    @Override
    public ScanConfig getTimingConfig() {
        // Returns no ScanConfig, so this module has no adjustable timings.
        return null;
    }

    @Override
    public int getMaxWaitForBarcodeMs() {
        // Matches the 3000 ms poll timeout used in readBarcode.
        return 3000;
    }

    @Override
    public int getMinScanIntervalMs() {
        // No pause is enforced between triggers here; waitMinInterval arms the decoder at once.
        return 0;
    }

    @Override
    public StBarcodeScanner.BarcodeScannerModel getModel() {
        return StBarcodeScanner.BarcodeScannerModel.BarcodeScannerModelUnknown;
    }
}
