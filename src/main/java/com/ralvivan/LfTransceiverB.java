/*
 * Drives a low-frequency transceiver module in one of two B-type variants over a serial port,
 * turning 8-byte tag frames into tag info objects for registered listeners. forModel hands out one
 * shared instance whose variant is fixed by the first call that creates it. start must run before
 * transmit or waitAck, and stop releases the port and the module. The serial data listener records
 * the thread of the first packet it gets, then either signals a pending waitAck through
 * responseFlag or parses a tag frame. Public hardware calls are synchronized on the instance and
 * refuse to run on that recorded callback thread.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfTransceiverB {
    /**
     * Variant chosen by the caller; it decides which XOR value parse expects and which of the two
     * listeners receives tags.
     */
    private final StLf.TransceiverModel model;
    private final ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel mode;
    private LfTransceiverB(StLf.TransceiverModel model){
        if(model==null){
            throw new IllegalArgumentException();
        }
        this.model = model;
        // Module power mode matching the variant, resolved once here; the anonymous Callable only
        // scopes resolveMode, which is invoked directly. TransceiverModelB maps to
        // ModelB_134k6830, TransceiverModelB2 to ModelB2_134k6830, and anything else throws.
        this.mode = new Callable<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel>() {
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel resolveMode(){
                switch (model){
                    case TransceiverModelB:
                        return ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB_134k6830;
                    case TransceiverModelB2:
                        return ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830;
                    default:
                        throw new IllegalArgumentException("unsupported lf model on this class ,there must be some bug in sdk");
                }


            }
            @Override
            public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel call() throws Exception {
                return resolveMode();
            }
        }.resolveMode();
    }

    /**
     * Single shared instance, created lazily by forModel and never replaced afterwards.
     */
    private static LfTransceiverB instance;

    /**
     * Returns the shared instance, creating it for the first supported model passed in. Later
     * calls must pass the same model: after a first call with TransceiverModelB, another
     * TransceiverModelB call returns the existing instance while a TransceiverModelB2 call throws.
     */
    public final static LfTransceiverB forModel(StLf.TransceiverModel model) {
        if (model == null) {
            throw new IllegalArgumentException("null is not allowed");
        }
        // Only the two B variants are accepted, and they are checked before any instance is
        // created, so an unsupported model never becomes the fixed one.
        switch (model){
            case TransceiverModelB:
            case TransceiverModelB2:
                break;
            default:
                throw new IllegalArgumentException("unsupported model "+model);
        }

        if(instance ==null){
            instance = new LfTransceiverB(model);
        }
        if(instance.model==model){
            return instance;
        }else

            throw new IllegalArgumentException("a different model is not allowed, pre model is "+instance.model+" current model is "+model);
    }

    /**
     * Decoded 8-byte tag frame holding a country code built from two frame bytes and a uid built
     * from five.
     */
    public static class TagFrameB {
        public static TagFrameB parse(StLf.TransceiverModel model,byte[] frame) {
            if (frame == null) {
                throw new IllegalArgumentException();
            }
            if (frame.length != 8) {
                throw new IllegalArgumentException();
            }
            // XOR of all eight bytes, check byte included; the result that counts as valid differs
            // per variant.
            byte xor = 0;
            for (int i = 0; i < 8; i++) {
                xor = (byte) (xor ^ frame[i]);
                        }

            switch(model){
                case TransceiverModelB:
                    // For TransceiverModelB the bytes must cancel out to zero; for
                    // TransceiverModelB2 the XOR must equal 0x3b.
                    if (xor != (byte) 0x00) {
                        throw new IllegalArgumentException();
                    }
                            break;
                case TransceiverModelB2:
                    if (xor != 0x3b) {
                        throw new IllegalArgumentException();
                    }
                            break;
                    default:
                        throw new IllegalStateException("unknown TransceiverModel:"+model);

            }
            // Country code comes from bytes 1 and 0 and uid from bytes 6 down to 2, each handed to
            // toLong in reverse frame order; byte 7 only takes part in the XOR check.
            return new TagFrameB((int) SerialCommander.ByteUtils.toLong(new byte[]{frame[1], frame[0]}), SerialCommander.ByteUtils.toLong(new byte[]{frame[6], frame[5], frame[4], frame[3], frame[2]}));

        }

        private TagFrameB(int countryCode, long uid) {
            this.countryCode = countryCode;
            this.uid = uid;
        }

        private final int countryCode;
        private final long uid;

        public int getCountryCode() {
            return countryCode;
        }

        public long getUid() {
            return uid;
        }

        /**
         * Adapts this frame to the TransceiverModelB tag type; the returned view reads the same
         * final fields.
         */
        public StLf.TransceiverModelB.TagInfo toTagInfoB() {
            return new StLf.TransceiverModelB.TagInfo() {
                @Override
                public int countryCode() {
                    return getCountryCode();
                }

                @Override
                public long uid() {
                    return getUid();
                }
            };
        }

        /**
         * Same adaptation for the TransceiverModelB2 tag type.
         */
        public StLf.TransceiverModelB2.TagInfo toTagInfoB2() {
            return new StLf.TransceiverModelB2.TagInfo() {
                @Override
                public int countryCode() {
                    return getCountryCode();
                }

                @Override
                public long uid() {
                    return getUid();
                }
            };
        }
    }

    /**
     * Thread that delivered the first incoming packet after start; used to reject hardware calls
     * made from inside a listener callback. Reset to null by start and stop.
     */
    Thread callbackThread;
    /**
     * Open serial transceiver; non-null only while started, so it doubles as the started flag for
     * every public method.
     */
    SerialCommander.Transceiver port;
    /**
     * Set by the data listener when the single-byte acknowledgement arrives; its monitor also
     * pairs waitAck's wait with the listener's notifyAll.
     */
    final AtomicBoolean responseFlag = new AtomicBoolean(false);


    /**
     * 初始化，开始从相应的端口读取数据
     *
     * @return 端口被占用或打开失败时为false
     */
    public synchronized boolean start() {
        if (port != null) {
            throw new IllegalStateException("this instance had been inited");
        }

        if (Thread.currentThread() == callbackThread) {
            // 不建议在tag监听回调时操作硬件代码
            throw new IllegalStateException(
                    "Do not call this method in call back thread");
        }
        // A non-empty result from obtain is taken as the module being occupied, so start returns
        // false without powering anything.
        if(ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().obtain().size()!=0){
            return false;
        }

        // Powers the module in the variant's mode before the port is opened at 19200 baud.
        ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOn(mode);
        callbackThread = null;
        port = SerialCommander.Transceiver.forPort(ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getPath(), 19200);
        port.setDataListener(new SerialCommander.Transceiver.DataListener() {
            @Override
            public void onData(byte[] bs) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("LfModelB134K6830Impl", "收到原始信息："
                            + SerialCommander.ByteUtils.toHexString(bs));
                }
                // Only the first packet after start sets this; later packets leave it unchanged.
                if (callbackThread == null) {
                    // 当首次收到返回包时记录回调线程
                    callbackThread = Thread.currentThread();
                }

                // A lone 0xB1 byte is the reply waitAck waits for; any other packet is treated as
                // a tag frame.
                if (bs.length == 1 && bs[0] == (byte) 0xB1) {
                    // Setting the flag under the monitor means a waitAck holding it is either not
                    // yet waiting, so this block stalls until wait releases the monitor, or
                    // already waiting and gets woken.
                    synchronized (responseFlag) {
                        responseFlag.set(true);
                        responseFlag.notifyAll();
                    }

                } else {
                    switch (model){
                        case TransceiverModelB:
                            // The listener is read once into a local so a concurrent
                            // setTagListenerB(null) cannot land between the null check and the
                            // call. Parsing only happens when a listener is set, and a frame that
                            // is not 8 bytes or fails the XOR check then throws from parse.
                            StLf.TransceiverModelB.TagInfoListener l1=tagListenerB;
                                    if(l1!=null){
                                        l1.onNewTag(TagFrameB.parse(model,bs).toTagInfoB());
                                    }
                                    break;
                        case TransceiverModelB2:
                            StLf.TransceiverModelB2.TagInfoListener l2=tagListenerB2;
                            if(l2!=null){
                                l2.onNewTag(TagFrameB.parse(model,bs).toTagInfoB2());
                            }
                            break;
                            default:
                                throw new IllegalStateException("unknown model :"+model);
                    }
                    }
                }

        });
        // If opening fails, stop closes the port, powers off and relinquishes the module and
        // clears port, leaving the instance ready for another start.
        try {
            port.open();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            return false;
        }
    }

    /**
     * 停止，释放串口资源
     */
    public synchronized void stop() {
        // Does nothing when not started, so stop may be called repeatedly or after a failed start.
        if (port != null) {
            port.close();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().relinquish();
            // Clearing port lets start run again; clearing callbackThread lets the next start
            // record a new callback thread.
            port = null;
            callbackThread = null;
        }
    }

    /**
     * 发射
     */
    public synchronized void transmit() {
        if (port == null) {
            throw new IllegalStateException(
                    "this instance has not been inited");
        }

        // Hardware calls are refused on the thread that delivers tag callbacks.
        if (Thread.currentThread() == callbackThread) {
            // 不建议在tag监听回调时操作硬件代码
            throw new IllegalStateException(
                    "Do not call this method in call back thread");
        }

        try {
            if (DebugLog.isEnabled()) {
                DebugLog
                        .log("LfModelB134K6830Impl", "transmite");
            }
            // Sends the single byte 0xAA; a send failure is only printed, so the caller gets no
            // signal of it.
            port.send(new byte[]{(byte) 0xAA});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送询问相关指令后等待读取回应
     *
     * @return 超时返回null
     */
    public synchronized Boolean waitAck() {
        if (port == null) {
            throw new IllegalStateException(
                    "this instance has not been inited");
        }

        if (Thread.currentThread() == callbackThread) {
            // 不建议在tag监听回调时操作硬件代码
            throw new IllegalStateException(
                    "Do not call this method in call back thread");
        }

        // The flag's monitor is held from clearing the flag through the wait, so a reply arriving
        // right after the 0xBB send cannot be set and then overwritten or missed before waiting
        // starts.
        synchronized (responseFlag) {

            responseFlag.set(false);
            try {
                port.send(new byte[]{(byte) 0xBB});
            } catch (IOException e) {
                e.printStackTrace();
            }

            long gap;
            // The deadline is one second after begain, and gap is the time left: begain 5000 ms
            // and now 5300 ms gives a wait of 700 ms.
            long begain = SystemClock.elapsedRealtime();
            final long timeout = 1000L;
            {
                // Clears any pending interrupt so wait can block; an interrupt seen here or during
                // the wait is restored on exit.
                boolean interrupted = Thread.interrupted();
                while ((gap = timeout + begain - SystemClock.elapsedRealtime()) > 0) {
                    try {
                        responseFlag.wait(gap);
                        // Any return from wait ends the loop, whether by notify, timeout or a
                        // spurious wakeup; the flag decides the result below.
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // Returns true only when the acknowledgement arrived; otherwise null, never false.
            if (responseFlag.get()) {
                return true;
            }

        }

        return null;
    }

    /**
     * Receives decoded tags for TransceiverModelB; the data listener reads it without locking.
     */
    private StLf.TransceiverModelB.TagInfoListener tagListenerB;

    /**
     * 设置标签调用回调
     *
     *
     */
    public void setTagListenerB(StLf.TransceiverModelB.TagInfoListener lisener) {
        tagListenerB = lisener;
    }

    /**
     * Receives decoded tags for TransceiverModelB2; only the listener matching the instance's
     * model is ever called.
     */
    private StLf.TransceiverModelB2.TagInfoListener tagListenerB2;

    /**
     * 设置标签调用回调
     *
     *
     */
    public void setTagListenerB2(StLf.TransceiverModelB2.TagInfoListener lisener) {
        tagListenerB2 = lisener;
    }


}
