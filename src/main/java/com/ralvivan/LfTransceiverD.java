/*
 * Drives the low-frequency module in its ModelD_134kSmcHrm20 mode over a serial port at 9600 baud,
 * 8 data bits, odd parity and one stop bit, through one eagerly created shared instance. The
 * port's data listener validates each 30-byte frame by its start and end bytes and two checksum
 * bytes. It then splits the checksummed region into six fields of hexadecimal text, each read back
 * to front, and passes their values as a TagInfoD to the caller's listener. TagInfoD packs five of
 * those values into one 64-bit word through a shared bit layout. The instance offers start, stop
 * and a listener setter, with no transmit or acknowledgement call.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;
import com.ralvivan.support.util.SerialPortOpener;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class LfTransceiverD {
    /**
     * Tag for DebugLog output from this class.
     */
    private static final String TAG = "LfModelDSmcHrm20Impl";

    private static final LfTransceiverD INSTANCE = new LfTransceiverD();

    private LfTransceiverD() {
    }

    public final static LfTransceiverD getInstance() {
        return INSTANCE;
    }

    /**
     * Thread recorded from the first frame after start; start and setTagListener refuse to run on
     * it.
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
        if(ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().obtain().size()!=0){
            return false;
        }

        ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelD_134kSmcHrm20);
        callbackThread = null;
        port = SerialCommander.Transceiver.forPortFull(ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getPath(), 9600, 386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Odd, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
        port.setDataListener(new SerialCommander.Transceiver.DataListener() {
            @Override
            public void onData(final byte[] frame) {
                if (callbackThread == null) {
                    // 当首次收到返回包时记录回调线程
                    callbackThread = Thread.currentThread();
                }

                // Every raw frame is logged as hex at error level before any check, so rejected
                // frames still appear in the log.
                DebugLog.error(TAG, SerialCommander.ByteUtils.toHexString(frame));
                // Anything that is not exactly 30 bytes, null included, throws at the else branch
                // below instead of reaching the listener.
                if (frame != null && frame.length == 30) {
                    byte startByte = frame[0];
                    byte endByte = frame[29];
                    // Byte 0 must be 0x02 and byte 29 either 0x03 or 0x07.
                    if (!(startByte == 0x02 && (endByte == 0x03 || endByte == 0x07))) {
                        throw new IllegalArgumentException();
                    }
                    // XOR of bytes 1 to 26, the region holding the six fields; the anonymous
                    // Callable only scopes the helper, which is called directly.
                    byte checksum = new Callable<Byte>() {
                        public Byte checksum() {
                            byte cs = 0;
                            for (int i = 1; i < 27; i++) {
                                cs = (byte) (cs ^ frame[i]);
                            }
                            return cs;
                        }

                        @Override
                        public Byte call() throws Exception {
                            return checksum();
                        }
                    }.checksum();

                    // Byte 27 must equal the checksum and byte 28 its bitwise complement, so a
                    // checksum of 0x5A requires 0xA5 after it.
                    if (frame[27] != checksum) {
                        throw new IllegalArgumentException();
                    }
                    if (!(frame[28] == (byte) ~checksum)) {
                        throw new IllegalArgumentException();
                    }

                    // Slice bounds 1, 11, 15, 16, 17, 21 and 27 split the checksummed region into
                    // the six text fields in order: serial, country code, data block, animal,
                    // reserved and extension.
                    byte[] 序号b = SerialCommander.ByteUtils.slice(frame, 1, 11);
                    byte[] 国码b = SerialCommander.ByteUtils.slice(frame, 11, 15);
                    byte[] DataBlockb = SerialCommander.ByteUtils.slice(frame, 15, 16);
                    byte[] animalb = SerialCommander.ByteUtils.slice(frame, 16, 17);
                    byte[] 保留码b = SerialCommander.ByteUtils.slice(frame, 17, 21);
                    byte[] 扩充码b = SerialCommander.ByteUtils.slice(frame, 21, 27);

                    if (DebugLog.isEnabled()) {
                        DebugLog.log(TAG, " infoOrg:", new Object() {
                            @Override
                            public String toString() {
                                return "  序号:" + new String(序号b) +
                                        "  国码:" + new String(国码b) +
                                        "  DataBlock:" + new String(DataBlockb) +
                                        "  animal:" + new String(animalb) +
                                        "  保留码:" + new String(保留码b) +
                                        "  扩充码:" + new String(扩充码b);
                            }
                        });
                    }

                    // Logged without the isEnabled guard used above. Each field's text is reversed
                    // before use, so country characters "12A0" read as "0A21".
                    DebugLog.log(TAG, " infoRead:", new Object() {
                        @Override
                        public String toString() {
                            return "  序号:" + reverseString(new String(序号b)) +
                                    "  国码:" + reverseString(new String(国码b)) +
                                    "  DataBlock:" + reverseString(new String(DataBlockb)) +
                                    "  animal:" + reverseString(new String(animalb)) +
                                    "  保留码:" + reverseString(new String(保留码b)) +
                                    "  扩充码:" + reverseString(new String(扩充码b));
                        }
                    });

                    // The reversed text parsed as hexadecimal; "0A21" from the example above gives
                    // 2593.
                    DebugLog.log(TAG, " infoInt:", new Object() {
                        @Override
                        public String toString() {
                            return "  序号:" + Long.valueOf(reverseString(new String(序号b)), 16) +
                                    "  国码:" + Integer.valueOf(reverseString(new String(国码b)), 16) +
                                    "  DataBlock:" + Integer.valueOf(reverseString(new String(DataBlockb)), 16) +
                                    "  animal:" + Integer.valueOf(reverseString(new String(animalb)), 16) +
                                    "  保留码:" + Integer.valueOf(reverseString(new String(保留码b)), 16) +
                                    "  扩充码:" + Integer.valueOf(reverseString(new String(扩充码b)), 16);
                        }
                    });

                    // The listener is read once into a local before the null check. Each field is
                    // reversed and parsed as hexadecimal into a long, where non-hex text throws
                    // NumberFormatException, and the values go to TagInfoD in animal, reserved,
                    // data block, country, serial, extension order.
                    StLf.TransceiverModelD.TagInfoListener l = tagListener;
                    if (l != null) {
                        l.onNewTag(new TagInfoD(Long.valueOf(reverseString(new String(animalb)), 16),
                                Long.valueOf(reverseString(new String(保留码b)), 16),
                                Long.valueOf(reverseString(new String(DataBlockb)), 16),
                                Long.valueOf(reverseString(new String(国码b)), 16),
                                Long.valueOf(reverseString(new String(序号b)), 16),
                                Long.valueOf(reverseString(new String(扩充码b)), 16)));
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            }

        });
        // A failed open runs stop, which powers off and relinquishes the module and clears port;
        // start then returns false.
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
        // No-op when not started, so repeated calls do nothing.
        if (port != null) {
            port.close();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().relinquish();
            port = null;
            callbackThread = null;
        }
    }

    private StLf.TransceiverModelD.TagInfoListener tagListener;

    /**
     * 设置标签调用回调
     *
     *
     */
    public void setTagListener(StLf.TransceiverModelD.TagInfoListener lisener) {
        // Rejected when called from a tag callback on the recorded callback thread.
        if (Thread.currentThread() == callbackThread) {
            // 不建议在tag监听回调时操作硬件代码
            throw new IllegalStateException(
                    "Do not call this method in call back thread");
        }
        tagListener = lisener;
    }

    /**
     * Tag holding the six decoded values plus a 64-bit packing of all of them except the extension
     * code.
     */
    public static class TagInfoD extends StLf.TransceiverModelD.TagInfo {
        /**
         * Keys for the bit layout; the extension code has no span.
         */
        private static enum DataField {
            animal, 保留码, DataBlock, 国码, 序号, 扩充码;
        }

        /**
         * Shared mutable packer used by every instance; its spans match the bit ranges in the
         * field comments below.
         */
        private static final SerialCommander.BitOps.BitsMapper<DataField> LAYOUT = SerialCommander.BitOps.<DataField>newBuilder()
                .span(DataField.animal, 63, 63)
                .span(DataField.保留码, 49, 62)
                .span(DataField.DataBlock, 48, 48)
                .span(DataField.国码, 38, 47)
                .span(DataField.序号, 0, 37)
                .build();

        private TagInfoD(long animal, long 保留码, long DataBlock, long 国码, long 序号, long 扩充码) {
            // animal and DataBlock must be 0 or 1, since each gets a single bit; a DataBlock of 2
            // shifts to 1 and throws.
            if ((animal >> 1) != 0) {
                throw new IllegalArgumentException();
            } else if ((DataBlock >> 1) != 0) {
                throw new IllegalArgumentException();
            }
            this.animal = animal;
            this.reservedCode = 保留码;
            this.dataBlock = DataBlock;
            this.countryCodeBits = 国码;
            this.serial = 序号;
            this.extensionCode = 扩充码;

            // LAYOUT keeps state between setBits and getBits, so the whole sequence is locked on
            // it to stop concurrent constructions from mixing fields; starting from 0 clears the
            // previous tag's bits.
            synchronized (LAYOUT) {
                LAYOUT.setBits(0L);
                LAYOUT.putField(DataField.animal, animal);
                LAYOUT.putField(DataField.保留码, 保留码);
                LAYOUT.putField(DataField.DataBlock, DataBlock);
                LAYOUT.putField(DataField.国码, 国码);
                LAYOUT.putField(DataField.序号, 序号);
                this.packed = LAYOUT.getBits();
            }

        }


        /**
         * bit 63
         */
        private final long animal;

        /**
         * bit 49 - 62
         */
        private final long reservedCode;
        /**
         * bit 48
         */
        private final long dataBlock;
        /**
         * bit 38 - 47
         */
        private final long countryCodeBits;

        /**
         * bit 0 - 37
         */
        private final long serial;

        /**
         * Parsed from the last text field but not placed in packed.
         */
        private final long extensionCode;

        /**
         * All fields except the extension code, packed by LAYOUT and returned as the first 64
         * bits.
         */
        private final long packed;

        @Override
        public int countryCode() {
            // Returns the parsed country value cast to int, not the bits read back from packed.
            return (int) countryCodeBits;
        }

        @Override
        public long uid() {
            // The uid is the serial field as parsed, not read back from packed.
            return serial;
        }

        @Override
        public long getFirst64BitsAsLong() {
            return packed;
        }

        @Override
        public boolean animalFlag() {
            return animal == 1;
        }

        @Override
        public boolean dataBlockFlag() {
            return dataBlock == 1;
        }
    }

    /**
     * Returns the characters in reverse order, so "21A0" becomes "0A12" and each field's text is
     * parsed back to front.
     */
    private static String reverseString(String string) {
        char[] retRaw = new char[string.length()];
        for (int i = 0; i < retRaw.length; i++) {
            retRaw[i] = string.charAt(string.length() - 1 - i);
        }
        return new String(retRaw);
    }
}
