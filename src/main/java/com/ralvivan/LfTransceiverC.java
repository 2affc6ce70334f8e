/*
 * Drives the low-frequency module in its ModelC_125k6930 mode over a serial port through one
 * eagerly created shared instance. start powers the module and opens the port at 19200 baud. The
 * port's data listener either signals waitAck through responseFlag when the single byte 0xB2
 * arrives, or turns the packet into a TagInfoC handed to innerListener, which forwards it to the
 * caller's listener. transmit and waitAck need a started instance, and stop releases both port and
 * module.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfTransceiverC {
    private static final LfTransceiverC INSTANCE = new LfTransceiverC();

    private LfTransceiverC() {
    }

    public final static LfTransceiverC getInstance() {
        return INSTANCE;
    }

    /**
     * Tag built from a 6-byte packet, with the uid taken from bytes 0 to 4 passed to toLong in
     * frame order; byte 5 is not read and no checksum is checked.
     */
    public static class TagInfoC extends StLf.TransceiverModelC.TagInfo{
        private TagInfoC(byte[] frame) {
            if(frame==null){
                throw new IllegalArgumentException();
            }
            if(frame.length!=6){
                throw new IllegalArgumentException();
            }
            uid=SerialCommander.ByteUtils.toLong(new byte[]{frame[0],frame[1],frame[2],frame[3],frame[4]});
        }

        private final long uid;

        @Override
        public long uid(){
            return uid;
        }
    }

    /**
     * Thread recorded from the first packet after start, used to refuse hardware calls from tag
     * callbacks.
     */
    Thread callbackThread;
    SerialCommander.Transceiver port;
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
        // A non-empty obtain result means the module is taken, so start returns false without
        // powering on.
        if (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().obtain().size() != 0) {
            return false;
        }

            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930);
        callbackThread = null;
        port = SerialCommander.Transceiver.forPort(ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getPath(), 19200);
        port.setDataListener(new SerialCommander.Transceiver.DataListener() {
            @Override
            public void onData(byte[] bs) {
                if (callbackThread == null) {
                    // 当首次收到返回包时记录回调线程
                    callbackThread = Thread.currentThread();
                }

                // The single byte 0xB2 is the reply waitAck waits for. Every other packet becomes
                // a TagInfoC even when no caller listener is set, so a packet that is not 6 bytes
                // throws here regardless.
                if (bs.length == 1 && bs[0] == (byte) 0xB2) {
                    synchronized (responseFlag) {
                        responseFlag.set(true);
                        responseFlag.notifyAll();
                    }

                }else
                    innerListener.onNewTag(new TagInfoC(bs));
            }

        });
        // On open failure stop powers off and relinquishes the module and clears port, so start
        // may be retried.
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
        // No-op when not started, so repeated or post-failure calls do nothing.
        if (port != null) {
            port.close();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().relinquish();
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

        if (Thread.currentThread() == callbackThread) {
            // 不建议在tag监听回调时操作硬件代码
            throw new IllegalStateException(
                    "Do not call this method in call back thread");
        }

        try {

            // Sends 0xAA; a failure is only printed.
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

        // Holding the monitor from clearing the flag to the wait keeps an early reply from being
        // set before the wait and then missed.
        synchronized (responseFlag) {

            responseFlag.set(false);
            try {
                port.send(new byte[]{(byte) 0xBB});
            } catch (IOException e) {
                e.printStackTrace();
            }

            long gap;
            long begain = SystemClock.elapsedRealtime();
            final long timeout = 1000L;
            {
                // A pending interrupt is cleared so wait can block, then restored afterwards along
                // with any interrupt received while waiting.
                boolean interrupted = Thread.interrupted();
                // Waits for what remains of one second from begain; the first return from wait
                // ends the loop.
                while ((gap = timeout + begain - SystemClock.elapsedRealtime()) > 0) {
                    try {
                        responseFlag.wait(gap);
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
            // True on acknowledgement, null on timeout; false is never returned.
            if (responseFlag.get()) {
                return true;
            }

        }

        return null;
    }

    private StLf.TransceiverModelC.TagInfoListener tagListener;

    /**
     * 设置标签调用回调
     *
     *
     */
    public void setTagListener(StLf.TransceiverModelC.TagInfoListener lisener) {
        tagListener = lisener;
    }

    /**
     * Fixed forwarder for every parsed tag; it reads tagListener once into a local so a concurrent
     * reset to null cannot hit between the check and the call.
     */
    private final StLf.TransceiverModelC.TagInfoListener innerListener = new StLf.TransceiverModelC.TagInfoListener() {
        @Override
        public void onNewTag(StLf.TransceiverModelC.TagInfo tagInfo) {
            StLf.TransceiverModelC.TagInfoListener l = tagListener;
            if (l != null) {
                l.onNewTag(tagInfo);
            }
        }
    };
}
