/*
 * Reads low-frequency tags over a serial port through an eagerly created singleton. open() claims
 * and powers the low-frequency module, then opens its port at 9600 baud. Every received frame
 * after the first is parsed into a TagFrameInfo and handed to whichever listener is currently set.
 * startInventory and stopInventory send short ASCII commands, and only after a successful open().
 * open(), startInventory and stopInventory refuse to run on the thread that last delivered a tag;
 * close() resets all state so that open() can be used again.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;

public class TagReader {

    private TagReader() {
    }

    private static final TagReader instance = new TagReader();

    public static final TagReader getInstance() {
        return instance;
    }

    public static class TagFrameInfo extends StLf.TransceiverModelA.TagInfo {

        private final TagType tagType;
        private final int country;
        private final long uidValue;

        /**
         * Expects 20 characters: '$', a type letter, 3 country digits, 12 uid digits, 2 hex
         * checksum digits, then '#'. The checksum is the XOR of characters 1 through 16. Any
         * mismatch throws IllegalArgumentException.
         */
        private TagFrameInfo(String LF_uid) {
            if (LF_uid == null) {
                throw new IllegalArgumentException();
            }
            if (LF_uid.length() != 20) {
                throw new IllegalArgumentException();
            }
            if (!LF_uid.startsWith("$")) {
                throw new IllegalArgumentException();
            }
            if (!LF_uid.endsWith("#")) {
                throw new IllegalArgumentException();
            }
            byte xor;
            {
                xor = 0;
                for (int i = 1; i < 17; i++) {
                    xor ^= (byte) LF_uid.charAt(i);
                }
                // Parsed as hexadecimal; non-hex characters throw NumberFormatException.
                byte xorField = Short.valueOf(LF_uid.substring(17, 19), 16).byteValue();
                if (xor != xorField) {
                    throw new IllegalArgumentException();
                }
            }
            String typeField = LF_uid.substring(1, 2);
            String country = LF_uid.substring(2, 5);
            String uid = LF_uid.substring(5, 17);

            // An unrecognised type letter gives a null type rather than an error.
            if (typeField.equals("E")) {
                tagType = TagType.EMID;
            } else if (typeField.equals("F")) {
                tagType = TagType.FDX_B;
            } else {
                tagType = null;
            }
            // Both fields are parsed as decimal, so non-digits throw NumberFormatException. Twelve
            // digits always fit in a long.
            this.country = Integer.valueOf(country);
            this.uidValue = Long.valueOf(uid);
        }

        @Override
        public int countryCode() {
            return country;
        }

        @Override
        public long uid() {
            return uidValue;
        }

        @Override
        public TagType type() {
            return tagType;
        }
    }

    public synchronized boolean open() {
        if (transport != null) {
            throw new IllegalStateException("this instance had been inited");
        }
        // The thread that last delivered a tag through the listener may not reopen the reader.
        if (Thread.currentThread() == callbackThread) {
            throw new IllegalStateException("Do not call this method in call back thread");
        }

        if (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().obtain().size() != 0) {
            return false;
        }
        ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900);

        // Cleared before a new transport exists, so a thread from an earlier session no longer
        // matches the check above.
        callbackThread = null;
        transport = SerialCommander.Transceiver.forPort(
                ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getPath(), 9600);
        transport.setDataListener(new SerialCommander.Transceiver.DataListener() {
            public void onData(byte[] b) {

                // The first frame after open() is discarded. A malformed later frame throws from
                // the TagFrameInfo constructor on the transport's thread, and nothing here catches
                // it.
                if (!skipFirstFrame) {
                    skipFirstFrame = true;
                } else {
                    // Recorded on every delivered frame, so the guards in open(), startInventory
                    // and stopInventory apply to the latest callback thread.
                    callbackThread = Thread.currentThread();
                    forwardingListener.onNewTag(new TagFrameInfo(new String(b)));
                }
            }
        });

        try {
            transport.open();
        } catch (IOException e1) {
            e1.printStackTrace();
            // transport is already set at this point, so close() powers the module off,
            // relinquishes it and clears the state.
            close();
            return false;
        }

        return true;

    }

    public synchronized void close() {
        // A no-op when not open. Resetting skipFirstFrame makes the next session discard its first
        // frame again.
        if (transport != null) {
            transport.close();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().relinquish();
            transport = null;
            callbackThread = null;
            skipFirstFrame = false;
        }
    }

    public synchronized void startInventory() {
        // Requires a successful open(); throws otherwise.
        if (transport == null) {
            throw new IllegalStateException("this instance had been inited");
        }
        if (Thread.currentThread() == callbackThread) {
            throw new IllegalStateException("Do not call this method in call back thread");
        }

        try {
            this.transport.send("$R#".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopInventory() {
        if (transport == null) {
            throw new IllegalStateException("this instance had been inited");
        }
        if (Thread.currentThread() == callbackThread) {
            throw new IllegalStateException("Do not call this method in call back thread");
        }

        try {
            this.transport.send("$S#".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Not synchronized and may be called at any time, before or after open(); passing null stops
     * delivery.
     */
    public void setTagListener(StLf.TransceiverModelA.TagInfoListener listener) {
        this.listener = listener;
    }

    SerialCommander.Transceiver transport;
    Thread callbackThread;

    /**
     * The transport callback always calls this fixed forwarder, so the user listener can be
     * swapped or cleared without touching the transport.
     */
    private final StLf.TransceiverModelA.TagInfoListener forwardingListener = new StLf.TransceiverModelA.TagInfoListener() {
        @Override
        public void onNewTag(StLf.TransceiverModelA.TagInfo tagInfo) {
            // 只读取一次listener，避免检查与调用之间被置为null
            StLf.TransceiverModelA.TagInfoListener current = listener;
            if (current != null) {
                current.onNewTag(tagInfo);
            }
        }
    };

    private StLf.TransceiverModelA.TagInfoListener listener;

    // 打开端口后收到的第一帧被忽略，收到后置为true
    private boolean skipFirstFrame = false;

}
