/*
 * Drives an infrared thermometer through one shared instance, over a serial transceiver set to
 * 9600 baud, 8 data bits, no parity and one stop bit. start needs a listener, and an emissivity
 * set beforehand; it obtains the module, registers a fresh byte receiver, opens the port, powers
 * on and sends the start command. Incoming chunks collect in the receiver's buffer. FrameParser
 * cuts checked frames out of that buffer, and each one becomes a TemperatureResult corrected with
 * the current emissivity and handed to the listener. stop closes the port, powers off and
 * relinquishes the module; the public methods synchronize on the instance.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.InfraredThermometer;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

final public class ThermometerController {
    private static final String TAG = "InfraredThermometerBase";
    /**
     * Built when the class is first initialized, which is also the one time the module path for
     * serialPort is read.
     */
    private final static     ThermometerController INSTANCE = new ThermometerController();

    private InfraredThermometer.TemperatureListener temperatureListener = null;
    /**
     * Boxed so that null can mean not yet set; start throws IllegalStateException until
     * setEmissivity has run. A later call changes the value used for frames parsed after it.
     */
    private Float                                emissivity = null;
    /**
     * Sent once by start, 15 ms after power-on.
     */
    byte[]          startCommand = {(byte) 0xAA, (byte) 0x00, (byte) 0x00, (byte) 0xE0, (byte) 0x51, (byte) 0xFF};
    private final SerialCommander.Transceiver serialPort   = SerialCommander.Transceiver.forPortFull(ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().getPath(), 9600, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Non, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    /**
     * Every start replaces this with a new receiver whose buffer is empty, so bytes left from an
     * earlier session are not parsed.
     */
    private SerialByteReceiver byteReceiver;

    private ThermometerController() {
    }

    public static final synchronized ThermometerController getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isOpen() {
        return serialPort.isOpen();
    }

    public synchronized void setEmissivity(float emissivity) {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "用户设置新的发射率：" + emissivity);
        }

        this.emissivity = emissivity;
    }

    /**
     * Throws IllegalArgumentException on a null listener, and IllegalStateException if no
     * emissivity is set or the port is already open. Returns false if the module cannot be
     * obtained or the port fails to open. Once the port is open it returns true even if sending
     * the start command throws, because that IOException is only printed.
     */
    public synchronized boolean start(InfraredThermometer.TemperatureListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }

        if (emissivity == null) {
            throw new IllegalStateException();
        }

        if (serialPort.isOpen()) {
            throw new IllegalStateException();
        }

        // A non-empty set from obtain means refusal; in that case nothing is opened or stored.
        Set<ProductSdk.FunctionType> obtainOrCollision = ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().obtain();
        if (obtainOrCollision.size() != 0) {
            if (DebugLog.isEnabled()) {
                DebugLog.warn(TAG, "start:检测到有冲突的功能正在启用" + obtainOrCollision + " 启用失败");
            }

            return false;
        } else {
            // The listener is stored before the port opens, so the receiver has a listener for the
            // first data.
            this.temperatureListener = listener;

            try {
                this.byteReceiver = new ThermometerController.SerialByteReceiver();
                this.serialPort.setDataListener(this.byteReceiver);
                this.serialPort.open();
            } catch (IOException e) {
                e.printStackTrace();
                // When opening fails, the module obtained above is handed back and the port stays
                // closed.
                ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().relinquish();
                if (DebugLog.isEnabled()) {
                    DebugLog.warn(TAG, "start:串口打开失败" + e.toString());
                }

                return false;
            }

            // Power goes on only after the port is open, and the start command follows after a 15
            // ms wait.
            ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().powerOn();
            try {
                SystemClock.sleep(15L);
                this.serialPort.send(this.startCommand);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (DebugLog.isEnabled()) {
                DebugLog.warn(TAG, "发送数据位" + this.startCommand) ;
                DebugLog.info(TAG, "start:串口打开成功");
            }

            return true;
        }
    }

    /**
     * Throws IllegalStateException when the port is not open. If the module is obtained here, it
     * closes the port, waits 20 ms, powers off and relinquishes the module, reversing start;
     * otherwise it only logs a warning.
     */
    public synchronized void stop() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(TAG, "stop");
        }

        if (!this.isOpen()) {
            throw new IllegalStateException();
        } else if (ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().isObtainedHere()) {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "stop:当前红外测温功能已启用，执行关闭");
            }

            if (this.serialPort.isOpen()) {
                this.serialPort.close();
            }

            SystemClock.sleep(20L);
            ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().relinquish();
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.warn(TAG, "stop:当前红外测温功能未启用");
            }

        }
    }

    /**
     * Keeps bytes across onData calls because a frame may arrive in several chunks; every complete
     * frame in the buffer is delivered before onData returns.
     */
    private class SerialByteReceiver implements SerialCommander.Transceiver.DataListener {
        private final ArrayList<Byte> buffer = new ArrayList<>();

        public void onData(byte[] readMessage) {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "新收到串口数据：" + SerialCommander.ByteUtils.formatHex(readMessage));
            }

            for (int i = 0; i < readMessage.length; ++i) {
                this.buffer.add(readMessage[i]);
            }

            TemperatureResult temperature;
            // parseFrame removes each frame it returns, so the loop ends when only a partial
            // frame, or nothing, is left.
            while ((temperature = FrameParser.parseFrame(this.buffer, emissivity)) != null) {
                ThermometerController.this.temperatureListener.onNewTemperature(temperature);
            }

        }
    }

    private static final class FrameParser {
        /**
         * 0xAA and 0xFF are written as signed bytes so they compare directly with the Byte values
         * held in the buffer.
         */
        private static final byte HEADER_BYTE = -86;
        private static final byte FOOTER_BYTE = -1;

        /**
         * A version-0 frame is ten bytes: the header at 0, version 0x00 at 1, a big-endian float
         * at 3 to 6, a checksum at 7 and 8 and the footer at 9; byte 2 is not read. Returns null
         * and keeps the bytes while more are needed, and removes the frame on success. A wrong
         * footer, a wrong checksum or an unknown version drops only the first byte and retries, so
         * a real header inside the rejected bytes is still found.
         */
        private static TemperatureResult parseFrame(ArrayList<Byte> buffer, float emissivity) {
            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "当前待解析数据：" + SerialCommander.ByteUtils.formatHexList(buffer));
            }

            // Leading bytes are skipped until a header byte comes first.
            while (buffer.size() > 0 && buffer.get(0) != HEADER_BYTE) {
                if (DebugLog.isEnabled()) {
                    DebugLog.warn(TAG, "抛除一个非帧开始字符" + SerialCommander.ByteUtils.formatHex(new byte[]{buffer.get(0)}));
                }

                buffer.remove(0);
            }

            // Fewer than two bytes cannot show the version, so the header stays for the next call.
            if (buffer.size() < 2) {
                if (DebugLog.isEnabled()) {
                    DebugLog.info(TAG, "当前缓冲区中没有版本数据，返回");
                }

                return null;
            } else {
                // Masked to 0–255 so the switch compares unsigned values.
                int version = buffer.get(1) & 255;
                switch (version) {
                    case 0:
                        if (DebugLog.isEnabled()) {
                            DebugLog.info(TAG, "尝试识别为0x00版本的协议");
                        }

                        // A partial frame is kept whole until at least ten bytes have arrived.
                        if (buffer.size() < 10) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.info(TAG, "尝试识别为0x00版本的协议：数据不足10个字节，返回");
                            }

                            return null;
                        } else if (buffer.get(9) != FOOTER_BYTE) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.warn(TAG, "尝试识别为0x00版本的协议：帧尾结束符不为0xFF，删除第一个字节，重新解析，抛除的首字节：" + SerialCommander.ByteUtils.formatHex(new byte[]{buffer.get(0)}));
                            }

                            buffer.remove(0);
                            return parseFrame(buffer, emissivity);
                        } else {
                            // The stored checksum is compared with crc16 computed over the first
                            // seven bytes, from the header through the float.
                            byte[] realCrc = SerialCommander.ByteUtils.sliceList(buffer, 7, 9);
                            byte[] dataCrc = crc16(SerialCommander.ByteUtils.sliceList(buffer, 0, 7));
                            if (Arrays.equals(realCrc, dataCrc)) {
                                // ByteBuffer reads big-endian by default, so byte 3 is the most
                                // significant byte of the float.
                                byte[] b = SerialCommander.ByteUtils.toPrimitiveList(buffer.subList(3, 7));
                                float tBlack = ByteBuffer.wrap(b).asFloatBuffer().get(0);
                                // The frame is removed only after it has passed every check.
                                buffer.subList(0, 10).clear();
                                if (DebugLog.isEnabled()) {
                                    DebugLog.warn(TAG, "尝试识别为0x00版本的协议：成功：黑体温度：" + tBlack);
                                }

                                return TemperatureResult.of(tBlack, emissivity);
                            } else {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.warn(TAG, "尝试识别为0x00版本的协议：校验字不对，删除第一个字节，重新解析，  "
                                                    + "应为：" + SerialCommander.ByteUtils.formatHex(dataCrc) + "  实为：" + SerialCommander.ByteUtils.formatHex(realCrc)+ "  抛除的首字节：" + SerialCommander.ByteUtils.formatHex(new byte[]{buffer.get(0)}));
                                }

                                buffer.remove(0);
                                return parseFrame(buffer, emissivity);
                            }
                        }
                    // Any version byte other than 0x00 is not a known frame; the first byte is
                    // dropped and parsing resumes from the next header.
                    default:
                        buffer.remove(0);
                        return parseFrame(buffer, emissivity);
                }
            }
        }

        //签名：小端位，初始为0xFFFF，生成多项式为0xA001
        private static byte[] crc16(byte[] data) {
            // An empty array leaves the register at 0xFFFF, which gives {0xFF, 0xFF}.
            if (data == null) {
                throw new IllegalArgumentException();
            } else {
                int xorValue = 0xFFFF;//为初始值
                int carry;
                for (int i = 0; i < data.length; i++) {
                    // Each byte is masked to 0–255 before it is xored into the low byte of the
                    // register.
                    xorValue ^= data[i] & 0xFF;
                    for (int j = 0; j < 8; j++) {
                        carry = xorValue;
                        xorValue = xorValue >> 1 & 0x7FFF;//高位补零
                        if ((carry & 1) != 0) {
                            xorValue ^= 0xA001;//异或多项式
                        }
                    }
                }
                // Returns the high byte first, then the low byte; parseFrame compares this against
                // the bytes at positions 7 and 8 in that order.
                return new byte[]{(byte) (xorValue >> 8), (byte) xorValue};
            }
        }
    }

    /**
     * Immutable pair holding the corrected temperature and the emissivity used to compute it; the
     * shown code creates it only through of.
     */
    public static final class TemperatureResult extends InfraredThermometer.ObjectTemperature {
        private final float objectTemperature;
        private final float objectEmissivity;

        private TemperatureResult(float objectTemperatureByCentigrade, float currentObjectEmissivity) {
            this.objectTemperature = objectTemperatureByCentigrade;
            this.objectEmissivity = currentObjectEmissivity;
        }

        @Override
        public float getAsObjectTemperatureByCentigrade() {
            return this.objectTemperature;
        }

        @Override
        public float getObjectEmissivity() {
            return this.objectEmissivity;
        }

        /**
         * Converts a black-body reading in °C to an object temperature as (tBlack + 273.15) ×
         * emissivity^(−1/4) − 273.15. With tBlack 36.85 and emissivity 1 the result stays 36.85;
         * with emissivity 0.95 it is 310 × 1.0129 − 273.15 ≈ 40.85. Math.pow gives Infinity at
         * emissivity 0 and NaN for negative values.
         */
        public static final TemperatureResult of(float tBlack, float emissivity) {
            double tObject = (tBlack + 273.15D) * Math.pow(emissivity, -0.25D) - 273.15D;
            return new TemperatureResult((float) tObject, emissivity);
        }
    }
}
