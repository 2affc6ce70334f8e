/*
 * Drives a fingerprint module over a serial link through one shared controller. Each command
 * method checks that init has run, probes the device, sends one command and logs the result. Work
 * passes from the controller into the nested CommandSession, which builds a request frame (STX,
 * two-byte length, four-byte header, payload, XOR check byte, ETX), hands it to the executor
 * registered for that command, and waits on that executor's queue for the reply. On the receive
 * side, ResponsePicker cuts incoming bytes into frames, and ResponseFrame validates each one and
 * splits out the result code and data. init must come before any command and release after; null
 * from a command means the probe failed or no reply arrived, false from a Boolean command means a
 * non-zero result code, and other commands return null for a non-zero result code too.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.function.openapi.unstable.FingerprintA;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Eager singleton; every public method except getInstance is synchronized on the one instance, so
 * commands from different threads run one at a time and their frames never interleave on the port.
 */
public class FingerprintController {
    /**
     * Built when the class loads; it holds no session until init runs.
     */
    private static FingerprintController INSTANCE = new FingerprintController();

    public static FingerprintController getInstance() {
        return INSTANCE;
    }

    /**
     * Log tag shared with CommandSession, whose log calls resolve to this field.
     */
    private final static String TAG = "FingerPrint1";
    /**
     * Null before init and after release; every command method throws IllegalStateException while
     * it is null.
     */
    private CommandSession commandSession;

    /**
     * 初始化指纹模组，已初始化时抛出异常
     */
    public synchronized Boolean init() {
        // A second init without release throws even if the earlier open failed, because the
        // session is stored before open runs; call release to reset.
        if (commandSession != null) {
            throw new IllegalStateException("had been inited already");
        }
        // The session is built only after power-on and a 1000 ms pause; its constructor reads the
        // module's port config and open starts the transport.
        ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOn();
        SystemClock.sleep(1000);
        commandSession = new CommandSession();
        // False means the transport did not start; commandSession stays set in that case.
        return commandSession.open();
    }

    /**
     * 释放指纹资源
     */
    public synchronized void release() {
        if (null != commandSession) {
            // Power is cut before the transport stops; afterwards commandSession is null and init
            // may be called again.
            ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().powerOff();
            commandSession.close();
            commandSession = null;
        }
    }

    /**
     * 采集指纹特征
     */
    public synchronized FingerprintA.FingerprintTemplate captureTemplate() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        // Every command method repeats this guard: isDeviceAvailable sends up to three probes with
        // 500 ms waits, so an absent device costs about 1.5 s before null comes back, and the real
        // command is never sent.
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // Null here covers both a missing reply and a non-zero result code; only a zero result
        // code yields a parsed template.
        FingerprintA.FingerprintTemplate ret = commandSession.captureTemplate();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_采集指纹特征 结果" + ret);
        return ret;
    }


    /**
     * 采集指纹模板数据
     */
    public synchronized FingerprintA.FingerprintTemplate captureTemplateData() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        FingerprintA.FingerprintTemplate ret = commandSession.captureTemplateData();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_采集指纹模版数据 结果" + ret);
        return ret;
    }

    /**
     * 采集指纹图像到芯片
     */
    public synchronized Boolean captureImageToChip() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // Tri-state: null when the module did not answer, false on a non-zero result code, true on
        // success.
        Boolean ret = commandSession.captureImageToChip();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_采集指纹图像_到芯片 结果" + ret);
        return ret;
    }

    /**
     * 上传指纹图像（小图像）
     */
    @Deprecated
    public synchronized FingerprintA.FingerprintGraph uploadSmallImage() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // The small and large image commands differ only in their command byte; both parse the
        // whole reply data as a graph.
        FingerprintA.FingerprintGraph ret = commandSession.uploadSmallImage();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_上传指纹图像数据_小 结果" + ret);
        return ret;
    }

    /**
     * 上传指纹图像（大图像）
     */
    public synchronized FingerprintA.FingerprintGraph uploadLargeImage() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        FingerprintA.FingerprintGraph ret = commandSession.uploadLargeImage();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_上传指纹图像数据_大 结果" + ret);
        return ret;
    }

    /**
     * 上传指纹特征数据
     */
    public synchronized FingerprintA.FingerprintTemplate uploadTemplate() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        FingerprintA.FingerprintTemplate ret = commandSession.uploadTemplate();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_上传指纹特征数据 结果" + ret);
        return ret;
    }

    /**
     * 片内图像转特征
     */
    public synchronized Boolean convertChipImageToFeature1() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // Sub-command 1 goes into the second header byte; convertChipImageToFeature2 sends 2 in an
        // otherwise identical frame.
        Boolean ret = commandSession.convertImageToFeature(1);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_片内图像转特征 结果" + ret);
        // The lock stays held for a further 500 ms after the reply, so no other command from any
        // thread can start during it; the variant with sub-command 2 has no such pause.
        SystemClock.sleep(500);
        return ret;
    }

    /**
     * 片内图像转特征
     */
    public synchronized Boolean convertChipImageToFeature2() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        Boolean ret = commandSession.convertImageToFeature(2);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_片内图像转特征 结果" + ret);
        return ret;
    }

    /**
     * 取设备参数
     */
    public synchronized FingerprintA.ModuleInfo getModuleInfo() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // The preceding availability probe sends this same command with a 500 ms wait; this call
        // uses the executor's 10 s default.
        FingerprintA.ModuleInfo ret = commandSession.getModuleInfo();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_取设备参数 结果" + ret);
        return ret;
    }

    /**
     * 取随机数
     */
    public synchronized Integer getRandomNumber() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        Integer ret = commandSession.getRandomNumber();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "基本功能_取随机数 结果" + ret);
        return ret;
    }

    /**
     * 片内注册指纹
     */
    public synchronized Integer enrollInChip(FingerprintA.UserInfo userInfo) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // userInfo must be non-null: its bytes form the request payload, and getBytes on null
        // throws NullPointerException.
        Integer ret = commandSession.enrollInChip(userInfo);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_片内注册指纹 结果" + ret);
        return ret;
    }

    /**
     * 片内指纹比对
     */
    public synchronized FingerprintA.UserInfoAndFingerprintTemplateId matchInChip() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // The result pairs the template id from the first two data bytes with user info built from
        // the remaining bytes.
        FingerprintA.UserInfoAndFingerprintTemplateId ret = commandSession.matchInChip();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_片内指纹比对 结果" + ret);
        return ret;

    }

    /**
     * 存储指纹模板数据到片内
     *
     * @param id id号 2byte
     */
    public synchronized Boolean storeTemplateInChip(FingerprintA.FingerprintTemplateAndUserInfo templateAndUserInfo, int id) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // Argument order flips here, with the slot id first; a null templateAndUserInfo makes the
        // session throw IllegalArgumentException.
        Boolean ret = commandSession.storeTemplateInChip(id, templateAndUserInfo);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_存储指纹模板数据到片内 结果" + ret);
        return ret;
    }

    /**
     * 上传指纹模板_片内指纹比对
     */
    public synchronized Integer matchTemplateInChip(FingerprintA.FingerprintTemplate template) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // template must be non-null; the returned Integer is the whole reply data converted by
        // ByteUtils.toInt.
        Integer ret = commandSession.matchTemplateInChip(template);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_上传指纹模板_片内指纹比对 结果" + ret);
        return ret;
    }

    /**
     * 将片内指定ID编号指纹模板下载到PC
     */
    public synchronized FingerprintA.FingerprintTemplateAndUserInfo downloadTemplateToPc(int id) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // id is sent as a two-byte big-endian field, so only its low 16 bits reach the module.
        FingerprintA.FingerprintTemplateAndUserInfo ret = commandSession.downloadTemplate(id);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_将片内指定ID编号指纹模板下载到PC  结果" + ret);
        return ret;
    }

    /**
     * 注册已生成的指纹模板到芯片内
     */
    public synchronized Integer registerTemplateInChip(FingerprintA.UserInfo additionalInfo) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        Integer ret = commandSession.registerTemplateInChip(additionalInfo);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_写记录数据 结果" + ret);
        return ret;
    }


    /**
     * 删除片内指纹模版
     *
     * @param index 编号
     */
    public synchronized Boolean deleteTemplateInChip(int index) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // False rather than null means the module answered but with a non-zero result code.
        Boolean ret = commandSession.deleteTemplate(index);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_删除片内指纹模版 结果" + ret);
        return ret;
    }

    /**
     * 片内指纹模版数量
     */
    public synchronized Integer getTemplateCount() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        // The count is the whole reply data converted to one integer.
        Integer ret = commandSession.getTemplateCount();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_片内指纹模版数量 结果" + ret);
        return ret;
    }

    /**
     * 清空片内指纹库
     *
     * @return true: 成功
     */
    public synchronized Boolean clearTemplateLibrary() {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        Boolean ret = commandSession.clearLibrary();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_清空片内指纹库 结果" + ret);
        return ret;
    }

    /**
     * 写记录数据
     *
     * @param record 写入的记录
     */
    public synchronized Boolean writeRecord(FingerprintA.Record record, int id) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        // The record is checked before the probe, so a null record throws even when the device is
        // absent; id has no range check here and only its low 8 bits are sent.
        if (record == null) {
            throw new IllegalStateException("record can not be null");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        Boolean ret = commandSession.writeRecord(id, record);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_写记录数据 结果" + ret);
        return ret;
    }

    /**
     * 读记录数据
     *
     * @param id 0~15
     */
    public synchronized FingerprintA.Record readRecord(int id) {
        if (commandSession == null) {
            throw new IllegalStateException("has not been inited,init it first");
        }
        // The 0 to 15 range is enforced before any I/O, so an out-of-range id throws without
        // probing the device.
        if (id < 0 || id > 15) {
            throw new IllegalStateException("id must in [0,15]");
        }
        if (!commandSession.isDeviceAvailable()) {
            return null;
        }
        FingerprintA.Record ret = commandSession.readRecord(id);
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "片内功能_读记录数据 结果" + ret);
        return ret;
    }

    /**
     * Owns the serial transport and one executor per command type; all its command methods
     * synchronize on the session, and calls from the controller already hold the controller's
     * lock, so two commands never overlap.
     */
    private static class CommandSession {

        /**
         * Each constant carries the command byte written as the first header byte of a request,
         * and the constant also keys its executor in the transport.
         */
        private enum CommandType {
            基本功能_采集指纹特征((byte) 0x0c),
            基本功能_采集指纹模版数据((byte) 0x0b),
            基本功能_采集指纹图像_到芯片((byte) 0x11),
            基本功能_上传指纹图像数据_小((byte) 0xA2),
            基本功能_上传指纹图像数据_大((byte) 0x22),
            基本功能_上传指纹特征数据((byte) 0x21),
            基本功能_片内图像转特征((byte) 0x23),
            基本功能_取设备参数((byte) 0x26),
            基本功能_取随机数((byte) 0x25),

            片内功能_片内注册指纹((byte) 0x31),
            片内功能_片内指纹比对((byte) 0x32),
            片内功能_存储指纹模板数据到片内((byte) 0x33),
            片内功能_上传指纹模板_片内指纹比对((byte) 0x24),
            片内功能_将片内指定ID编号指纹模板下载到PC((byte) 0x37),
            片内功能_注册已生成的指纹模板到芯片内((byte) 0x38),
            片内功能_删除片内指纹模版((byte) 0x34),
            片内功能_片内指纹模版数量((byte) 0x35),
            片内功能_清空片内指纹库((byte) 0x36),
            片内功能_写记录数据((byte) 0x29),
            片内功能_读记录数据((byte) 0x28);

            private final byte code;

            /**
             * The (byte) casts in the constants widen to int here and narrow back, so the stored
             * byte equals the listed value.
             */
            CommandType(int s) {
                code = (byte) s;
            }

            public byte getCode() {
                return code;
            }

        }

        /**
         * Single response type that every ResponseFrame reports and every executor is built with.
         */
        private enum ResponseType {
            返回帧类型
        }


        /**
         * Static helpers for the frame layout STX, two length bytes, the counted bytes, check
         * byte, ETX.
         */
        protected static class FrameChecker {

            public final static byte STX = 0x02;
            public final static byte ETX = 0x03;

            /**
             * Seven bytes is the smallest frame: STX, two length bytes, two counted bytes, check
             * byte and ETX, i.e. a length field of 2 with no data.
             */
            public final static int MIN_FRAME_LENGTH = 7;


            /**
             * XORs every byte from index 1 up to the one before the check byte, skipping STX, the
             * check slot and ETX; for 02 00 04 26 00 00 00 cc 03 it XORs indices 1..6:
             * 00^04^26^00^00^00 = 22.
             */
            private static byte computeCrcA(byte[] wholeFrame) {
                byte crc = 0;
                for (int i = 1; i < wholeFrame.length - 2; i++) {
                    crc ^= wholeFrame[i];
                }
                return crc;
            }

            /**
             * Like computeCrcA but leaves out the byte just before the check byte; in a nine-byte
             * frame it covers indices 1..5 only.
             */
            private static byte computeCrcB(byte[] wholeFrame) {
                byte crc = 0;
                for (int i = 1; i < wholeFrame.length - 3; i++) {
                    crc ^= wholeFrame[i];
                }
                return crc;
            }

            private static boolean isStartByteValid(byte[] wholeFrame) {
                if (wholeFrame[0] != STX) {
                    return false;
                }
                return true;
            }

            private static boolean isEndByteValid(byte[] wholeFrame) {
                if (wholeFrame[wholeFrame.length - 1] != ETX) {
                    return false;
                }
                return true;
            }

            /**
             * Bytes 1 and 2 give the count of bytes from index 3 up to, but not including, the
             * check byte.
             */
            private static int readFrameLength(byte[] wholeFrame) {
                return SerialCommander.ByteUtils.toInt(new byte[]{
                        wholeFrame[1],
                        wholeFrame[2]});
            }

            /**
             * 两种异或校验方式任一匹配即认为校验通过
             */
            private static boolean checkCrc(byte[] wholeFrame) {

                {
                    // Both variants are compared with the byte just before ETX; the frame passes
                    // if either matches.
                    final byte crcCalculated = computeCrcA(wholeFrame);
                    if (crcCalculated == wholeFrame[wholeFrame.length - 2]) {
                        return true;
                    }
                }
                {
                    final byte crcCalculated = computeCrcB(wholeFrame);
                    if (crcCalculated == wholeFrame[wholeFrame.length - 2]) {
                        return true;
                    }
                }
                return false;
            }

        }

        /**
         * One instance lives in each executor and is reused; setCommandAndData replaces
         * sub-command and payload before every send.
         */
        private static final class RequestFrame extends SerialCommander.Frame {
            private final CommandType commandType;
            private Byte subCommand;
            private byte[] data = new byte[0];


            public RequestFrame(CommandType cmdType) {
                commandType = cmdType;
            }

            public RequestFrame setCommandAndData(Byte subCommand, byte[] data) {
                this.subCommand = subCommand;
                // A null payload becomes empty, and a non-null array is cloned, so later changes
                // by the caller do not alter the frame.
                this.data = data == null ? new byte[0] : data.clone();
                return this;
            }


            public byte[] toBytes() {
                // The length field is 4 header bytes plus the payload and must fit in two bytes;
                // deleting template 5 sends payload 00 05, length 6, frame 02 00 06 34 00 00 00 00
                // 05 37 03, where 37 = 00^06^34^00^00^00^00^05. The check slot is zero while
                // XORing, and computeCrcA skips it anyway.
                byte[] frame = SerialCommander.ByteUtils.newByteBuilder()
                        .append(new byte[]{FrameChecker.STX})
                        .append(SerialCommander.ByteUtils.toBytesBE(4 + data.length, 2))
                        .append(buildHeader())
                        .append(data)
                        .append(new byte[1])
                        .append(new byte[]{FrameChecker.ETX}).toByteArray();
                //求校验位，异或
                frame[frame.length - 1 - 1] = FrameChecker.computeCrcA(frame);
                return frame;
            }

            /**
             * Header bytes: command code, sub-command or 0 when none, then two zero bytes.
             */
            private final byte[] buildHeader() {
                return new byte[]{commandType.getCode(),
                        subCommand == null ? (byte) 0 : subCommand,
                        (byte) 0,
                        (byte) 0};
            }
        }

        /**
         * Parsed reply: byte 3 is the result code, byte 4 is not kept, and data starts at index 5.
         */
        private static final class ResponseFrame extends SerialCommander.Response<ResponseType> {
            private final int resultCode;
            private final byte[] data;

            /**
             * @param wholeFrame 完整的数据包,不正确会抛异常
             * @throws NullPointerException
             * @throws IllegalArgumentException wholeFrame长度不够或者数据包不标准
             */
            public ResponseFrame(byte[] wholeFrame)
                    throws NullPointerException, IllegalArgumentException {
                if (wholeFrame == null) {
                    throw new NullPointerException();
                }

                // Frames shorter than seven bytes are rejected before any fixed index is read.
                if (wholeFrame.length < FrameChecker.MIN_FRAME_LENGTH) {
                    throw new IllegalArgumentException();
                }

                if (!FrameChecker.isStartByteValid(wholeFrame)) {
                    throw new IllegalArgumentException();
                }

                //长度：长度字段之后到CRC之前的字节数
                final int length = FrameChecker.readFrameLength(wholeFrame);
                // Read as an unsigned value 0..255; callers treat only 0x00 as success.
                this.resultCode = wholeFrame[3] & 0xff;

                if (!FrameChecker.isEndByteValid(wholeFrame) || !FrameChecker.checkCrc(wholeFrame)) {
                    // A bad end byte or checksum is rejected when the declared length is below
                    // 0x3E8; at 0x3E8 or more the frame is still accepted, and data then runs from
                    // index 5 to the very end, including the last two bytes.
                    if (length < 0x3E8) {
                        if (!FrameChecker.isEndByteValid(wholeFrame)) {
                            throw new IllegalArgumentException();
                        }
                        throw new IllegalArgumentException();
                    } else {
                        data = SerialCommander.ByteUtils.slice(wholeFrame, 5, wholeFrame.length);
                    }
                } else {

                    // With a good end byte and checksum the frame must be exactly length + 5 bytes
                    // (STX, two length bytes, counted bytes, check byte, ETX); ResponsePicker
                    // always cuts frames to that size.
                    if (wholeFrame.length != 3 + length + 1 + 1) {
                        throw new IllegalArgumentException();
                    }
                    // Data stops before the check byte and ETX; with a length field of 2 it is
                    // empty.
                    this.data = SerialCommander.ByteUtils.slice(wholeFrame, 5, wholeFrame.length - 2);
                }

            }

            @Override
            public ResponseType getResponseType() {
                return ResponseType.返回帧类型;
            }

            public int getResultCode() {
                return resultCode;
            }

            /**
             * Returns a copy, so callers cannot change the stored bytes.
             */
            public byte[] getData() {
                return data.clone();
            }
        }


        /**
         * Consumes fromBuffer in place: each complete frame is removed and parsed into
         * outputBuffer, and a trailing partial frame stays in fromBuffer for the next call.
         */
        private static final class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {
            private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

            /**
             * Every byte skipped while searching for STX is appended here.
             */
            private final ArrayList<Byte> buffer = new ArrayList<Byte>();

            @Override
            public void pick(List<Byte> fromBuffer,
                             List<ResponseFrame> outputBuffer) {

                SerialCommander.Logs.BytesLog.debugList(TAG, "当前缓冲区字节：length:" + fromBuffer.size() + " bytes:", fromBuffer);

                // Loops while at least a minimal frame's worth of bytes remains; fewer than seven
                // bytes are left untouched until more arrive.
                while (fromBuffer.size() >= FrameChecker.MIN_FRAME_LENGTH) {

                    // Anything before an STX is dropped one byte at a time until the buffer starts
                    // on an STX again.
                    if (fromBuffer.get(0) != FrameChecker.STX) {

                        final byte droppedByte = fromBuffer.get(0);

                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "舍弃一个异常的字节：", new byte[]{droppedByte});

                        this.buffer.add(droppedByte);

                        fromBuffer.subList(0, 0 + 1).clear();
                        continue;
                    }

                    //长度：长度字段之后到CRC之前的字节数
                    final byte length_h = fromBuffer.get(0 + 1);
                    final byte length_l = fromBuffer.get(0 + 2);
                    final int length = SerialCommander.ByteUtils.toInt(new byte[]{length_h, length_l});
                    // Example: length bytes 00 0A give 10, so the whole frame is 1 + 2 + 10 + 1 +
                    // 1 = 15 bytes.
                    final int wholeLength = 1 + 2 + length + 1 + 1;

                    // Incomplete frame: return without consuming anything, so these bytes wait for
                    // the next pick call.
                    if (fromBuffer.size() < wholeLength) {
                        return;
                    }

                    final byte[] frame = SerialCommander.ByteUtils.sliceList(fromBuffer, 0, wholeLength);

                    // The frame is removed before parsing, so one that fails validation is dropped
                    // whole rather than rescanned byte by byte.
                    fromBuffer.subList(0, wholeLength).clear();
                    try {
                        final ResponseFrame newRspFrame = new ResponseFrame(frame);
                        outputBuffer.add(newRspFrame);

                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "成帧：length=" + frame.length + ",bytes:", frame);
                    } catch (RuntimeException e) {
                        // A malformed frame is logged and skipped, and the loop carries on with
                        // the bytes after it.
                        e.printStackTrace();

                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "舍弃一个异常的帧：length:" + frame.length + " bytes:", frame);
                    }
                }
            }
        }


        /**
         * 每个命令类型对应一个执行器，负责发送请求帧并等待响应帧。
         */
        protected static final class CommandExecutor
                extends SerialCommander.CommandExecutor<ResponseType, ResponseFrame, byte[], ResponseFrame> {

            /**
             * Reused for every send of this command type; only its sub-command and payload change.
             */
            private final RequestFrame requestFrame;
            /**
             * Default wait in milliseconds; the constructor without a timeout fixes it at 10 s.
             */
            private final int timeOut;

            /**
             * 这个字段会在每次命令时更新一次，传输命令时直接用，命令完成后设置为null；
             */
            private Byte subCommand;
            /**
             * One-shot wait override in milliseconds, cleared after each execute;
             * isDeviceAvailable sets it to 500.
             */
            private Integer timeOutOverride;


            public CommandExecutor(
                    CommandType typeOfCommandAndResponse,
                    ResponseType... responseTypes) {
                super(responseTypes);
                requestFrame = new RequestFrame(typeOfCommandAndResponse);
                timeOut = 10 * 1000;
            }

            public CommandExecutor(
                    CommandType typeOfCommandAndResponse,
                    int timeOut, ResponseType... responseTypes) {
                super(responseTypes);
                requestFrame = new RequestFrame(typeOfCommandAndResponse);
                this.timeOut = timeOut;
            }


            public CommandExecutor setSubCommand(Byte subCommand) {
                this.subCommand = subCommand;
                return this;
            }

            public CommandExecutor setTimeOut(int timeOut) {
                this.timeOutOverride = timeOut;
                return this;
            }

            @Override
            public ResponseFrame execute(byte[] parameter)
                    throws IOException {
                // Order matters: routes are registered and stale replies are cleared before the
                // request goes out, so a reply that arrived earlier is never taken as this
                // command's answer.
                checkReady();
                clearResponses();
                final ResponseFrame ret = doExecute(parameter);
                // Reset after a normal return so the next call to this executor starts from no
                // sub-command and the default wait.
                this.subCommand = null;
                this.timeOutOverride = null;
                return ret;
            }

            protected ResponseFrame doExecute(byte[] data)
                    throws IOException {
                send(requestFrame.setCommandAndData(subCommand, data).toBytes());
                // Null from waitResponse means the wait ran out, and sendCommand passes it on as a
                // null response.
                return waitResponse(timeOutOverride != null ? timeOutOverride : timeOut);
            }

            // The queue part of the executor: responses land here on the dispatcher's thread, and
            // the wait is timed by the queue itself.
            private final LinkedBlockingQueue<ResponseFrame> responses = new LinkedBlockingQueue<ResponseFrame>();

            @Override
            protected void onResponse(ResponseFrame response) {
                // The queue is unbounded, so add never blocks the thread that delivers replies.
                responses.add(response);
            }

            /**
             * Routes the response type to this executor; the commander forgets routes when it starts.
             */
            private void checkReady() {
                registerRoutes();
            }

            private void clearResponses() {
                responses.clear();
            }

            /**
             * The first response within timeout ms, or null.
             */
            private ResponseFrame waitResponse(long timeout) throws IOException {
                try {
                    // poll gives null after timeout ms with no reply; an interrupt is flagged on
                    // the thread again and reported as IOException.
                    return responses.poll(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }

        }


        /**
         * Created with the session from the fingerprint module's port config, so the module
         * registry must be usable whenever a CommandSession is constructed.
         */
        private final SerialCommander<CommandType, ResponseType, ResponseFrame> transport =
                SerialCommander.createFromAttribution(ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().getPortConfig());

        private final ResponsePicker picker = new ResponsePicker();


        /**
         * Registers one executor per command type, each waiting 10 s by default, then installs the
         * picker; open must follow before any command is sent.
         */
        public CommandSession() {
            for (CommandType type : CommandType.values()) {
                transport
                        .registerExecutor(type, new CommandExecutor(type, ResponseType.返回帧类型));
            }
            transport.setPicker(picker);
        }


        /**
         * Starts the transport; an IOException is printed and reported as false.
         */
        public synchronized boolean open() {
            try {
                transport.start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }


        public synchronized void close() {
            transport.stop();
        }

        /**
         * 通过命令类型对应的执行器发送命令并等待响应，出错时返回null
         *
         * @param typeOfCommand 命令类型
         * @param payload       数据部分，可为null
         */
        private synchronized ResponseFrame sendCommand(
                CommandType typeOfCommand, Byte subCommand, byte[] payload) {
            // The cast holds because the constructor registered a CommandExecutor for every
            // CommandType.
            final CommandExecutor executor =
                    (CommandExecutor) transport.getExecutor(typeOfCommand);
            try {
                executor.setSubCommand(subCommand);
                final ResponseFrame responseFrame =
                        executor.execute(payload);
                return responseFrame;
            } catch (IOException e) {
                // An I/O failure is printed and ends as null, the same result as a timeout.
                e.printStackTrace();
            }
            return null;
        }


        /**
         * 用取设备参数命令，用于测试命令是否正常。
         *
         * @return true，测试成功；false，测试失败；
         */
        private synchronized boolean isDeviceAvailable() {
            // Up to three probes of the module-info command, each waiting 500 ms.
            final int testTimes = 3;
            for (int i = 1; i <= testTimes; i++) {
                {
                    CommandExecutor executor = (CommandExecutor) transport.getExecutor(CommandType.基本功能_取设备参数);
                    try {
                        executor.setTimeOut(500);
                        ResponseFrame responseFrame =
                                executor.execute(null);

                        if (DebugLog.isEnabled())
                            DebugLog.verbose(TAG, "testDeviceAvialbe " + i + " times," + (responseFrame != null ? "ok" : "failed"));

                        // Example: if the first two probes time out and the third answers, the
                        // loop below waits for up to two more replies, 500 ms each, and stops at
                        // the first timeout; a first-try success drains nothing.
                        if (responseFrame == null) {
                            continue;
                        } else {
                            // After a timed-out attempt this reply may belong to an earlier probe.
                            // The replies still on the way are taken here, so the next command
                            // does not read one of them as its answer.
                            for (int j = 1; j < i && executor.waitResponse(500) != null; j++) {
                            }
                            return true;
                        }
                    } catch (IOException e) {
                        // An I/O failure counts as a failed attempt, and the loop tries again.
                        e.printStackTrace();
                    }
                }
            }
            // All three attempts failed, so callers return null without sending their own command.
            return false;
        }

        /**
         * 采集指纹特征
         */
        public synchronized FingerprintA.FingerprintTemplate captureTemplate() {
            // No reply and a non-zero result code both give null, so the caller cannot tell them
            // apart.
            ResponseFrame response = sendCommand(CommandType.基本功能_采集指纹特征, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return FingerprintA.FingerprintTemplate.newInstanceOf(response.getData());
            }
        }

        /**
         * 采集指纹模板数据
         */
        public synchronized FingerprintA.FingerprintTemplate captureTemplateData() {
            ResponseFrame response = sendCommand(CommandType.基本功能_采集指纹模版数据, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return FingerprintA.FingerprintTemplate.newInstanceOf(response.getData());
            }

        }

        /**
         * 采集指纹图像到芯片
         */
        @Deprecated
        public synchronized Boolean captureImageToChip() {
            ResponseFrame response = sendCommand(CommandType.基本功能_采集指纹图像_到芯片, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return false;
            } else {
                // On success the reply data is only logged as hex; the Boolean alone carries the
                // outcome.
                if (DebugLog.isEnabled())
                    DebugLog.verbose(TAG, "基本功能_采集指纹图像_到芯片:图像长度:" + SerialCommander.ByteUtils.formatHex(response.getData()));
                return true;
            }
        }


        /**
         * 上传指纹图像（小图像）
         */
        @Deprecated
        public synchronized FingerprintA.FingerprintGraph uploadSmallImage() {
            final ResponseFrame response = sendCommand(CommandType.基本功能_上传指纹图像数据_小, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return FingerprintA.FingerprintGraph.newInstanceOf(response.getData());
            }
        }

        /**
         * 上传指纹图像（大图像）
         */
        @Deprecated
        public synchronized FingerprintA.FingerprintGraph uploadLargeImage() {
            final ResponseFrame response = sendCommand(CommandType.基本功能_上传指纹图像数据_大, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return FingerprintA.FingerprintGraph.newInstanceOf(response.getData());
            }
        }

        /**
         * 上传指纹特征数据
         */
        public synchronized FingerprintA.FingerprintTemplate uploadTemplate() {
            final ResponseFrame response = sendCommand(CommandType.基本功能_上传指纹特征数据, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return FingerprintA.FingerprintTemplate.newInstanceOf(response.getData());
            }
        }

        /**
         * 片内图像转特征
         */
        public synchronized Boolean convertImageToFeature(int index) {
            // index is narrowed to one byte and sent as the sub-command header byte, with no
            // payload.
            final ResponseFrame response = sendCommand(CommandType.基本功能_片内图像转特征, (byte) index, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * 取设备参数
         */
        protected synchronized FingerprintA.ModuleInfo getModuleInfo() {
            final ResponseFrame response = sendCommand(CommandType.基本功能_取设备参数, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                byte[] data = response.getData();
                // Fixed layout: four two-byte fields at 0..7, then blocks of 16, 16 and 32 bytes
                // at offsets 8, 24 and 40, and a two-byte field at 72..73; data shorter than 8
                // bytes makes the array reads throw.
                short CFG_PORT = (short) SerialCommander.ByteUtils.toInt(new byte[]{data[0], data[1]});
                short CFG_Sensor = (short) SerialCommander.ByteUtils.toInt(new byte[]{data[2], data[3]});
                short CFG_BaudRate = (short) SerialCommander.ByteUtils.toInt(new byte[]{data[4], data[5]});
                short CFG_Match = (short) SerialCommander.ByteUtils.toInt(new byte[]{data[6], data[7]});
                byte[] ProductSN = SerialCommander.ByteUtils.slice(data, 8, 24);
                byte[] SWVersion = SerialCommander.ByteUtils.slice(data, 24, 40);
                byte[] ManuFacture = SerialCommander.ByteUtils.slice(data, 40, 72);
                short ParaBcc = (short) SerialCommander.ByteUtils.toInt(SerialCommander.ByteUtils.slice(data, 72, 74));
                return FingerprintA.ModuleInfo.getInstanceOf(CFG_PORT, CFG_Sensor, CFG_BaudRate, CFG_Match, ProductSN, SWVersion, ManuFacture, ParaBcc);
            }
        }

        /**
         * 取随机数
         */
        @Deprecated
        public synchronized Integer getRandomNumber() {
            final ResponseFrame response = sendCommand(CommandType.基本功能_取随机数, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                // The whole data array is turned into one integer by ByteUtils.toInt.
                return SerialCommander.ByteUtils.toInt(response.getData());
            }
        }

        /**
         * 片内注册指纹
         */
        @Deprecated
        public synchronized Integer enrollInChip(FingerprintA.UserInfo userInfo) {
            // The payload is the user info bytes alone, with no sub-command.
            final ResponseFrame response = sendCommand(CommandType.片内功能_片内注册指纹, null, userInfo.getBytes());
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return SerialCommander.ByteUtils.toInt(response.getData());
            }
        }


        /**
         * 片内指纹比对
         */
        @Deprecated
        public synchronized FingerprintA.UserInfoAndFingerprintTemplateId matchInChip() {
            final ResponseFrame response = sendCommand(CommandType.片内功能_片内指纹比对, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                final byte[] data = response.getData();

                // Bytes 0..1 give the template id and the rest the user info; reply data shorter
                // than two bytes makes the index reads throw.
                final FingerprintA.UserInfoAndFingerprintTemplateId ret = FingerprintA.UserInfoAndFingerprintTemplateId.newInstanceOf(
                        FingerprintA.UserInfo.newInstanceOf(SerialCommander.ByteUtils.slice(data,
                                2, data.length)),
                        SerialCommander.ByteUtils.toInt(new byte[]{data[0], data[1]}));
                return ret;
            }
        }

        /**
         * 存储指纹模板数据到片内
         *
         * @param slotId id号 2byte
         */
        @Deprecated
        public synchronized Boolean storeTemplateInChip(int slotId, FingerprintA.FingerprintTemplateAndUserInfo templateAndUserInfo) {
            // A null argument throws here, before anything is sent.
            if (templateAndUserInfo == null) {
                throw new IllegalArgumentException();
            }
            // Payload: two-byte big-endian slot id, user info bytes, then template bytes; slot 3
            // starts the payload with 00 03.
            final byte[] payload = SerialCommander.ByteUtils.newByteBuilder()
                    .append(SerialCommander.ByteUtils.toBytesBE(slotId, 2))
                    .append(templateAndUserInfo.userInfo().getBytes())
                    .append(templateAndUserInfo.template().getAsBytes()).toByteArray();
            final ResponseFrame response = sendCommand(CommandType.片内功能_存储指纹模板数据到片内, null, payload);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * 上传指纹模板_片内指纹比对
         */
        public synchronized Integer matchTemplateInChip(FingerprintA.FingerprintTemplate template) {
            // The template bytes go out as the payload; the match result is the reply data as one
            // integer.
            final ResponseFrame response = sendCommand(CommandType.片内功能_上传指纹模板_片内指纹比对, null, template.getAsBytes());
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                if (DebugLog.isEnabled())
                    DebugLog.debug(TAG, "片内功能_上传指纹模板_片内指纹比对");
                return SerialCommander.ByteUtils.toInt(response.getData());
            }
        }

        /**
         * 将片内指定ID编号指纹模板下载到PC
         */
        public synchronized FingerprintA.FingerprintTemplateAndUserInfo downloadTemplate(int index) {
            // A two-byte big-endian index is the payload; the reply data holds 64 bytes of user
            // info and then the template.
            final ResponseFrame response = sendCommand(CommandType.片内功能_将片内指定ID编号指纹模板下载到PC, null, SerialCommander.ByteUtils.toBytesBE(index, 2));
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {

                final byte[] data = response.getData();

                final FingerprintA.FingerprintTemplateAndUserInfo ret = FingerprintA.FingerprintTemplateAndUserInfo.newInstanceOf(
                        FingerprintA.UserInfo.newInstanceOf(
                                SerialCommander.ByteUtils.slice(data,
                                        0,
                                        64)),
                        FingerprintA.FingerprintTemplate.newInstanceOf(
                                SerialCommander.ByteUtils.slice(data,
                                        64,
                                        data.length)));
                return ret;
            }
        }

        /**
         * 注册已生成的指纹模板到芯片内
         */
        @Deprecated
        public synchronized Integer registerTemplateInChip(FingerprintA.UserInfo additionalInfo) {
            final ResponseFrame response = sendCommand(CommandType.片内功能_注册已生成的指纹模板到芯片内, null, additionalInfo.getBytes());
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return SerialCommander.ByteUtils.toInt(response.getData());
            }
        }

        /**
         * 删除片内指纹模版
         */
        public synchronized Boolean deleteTemplate(int buildN) {
            // The payload is buildN as a two-byte big-endian field.
            final ResponseFrame response = sendCommand(CommandType.片内功能_删除片内指纹模版, null, SerialCommander.ByteUtils.toBytesBE(buildN, 2));
            if (response == null) {
                return null;
            } else {
                // Any reply counts as answered: result code zero gives true and every other code
                // false.
                if (response.getResultCode() == 0x00) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * 片内指纹模版数量
         */
        public synchronized Integer getTemplateCount() {
            // The count is read from the whole reply data, however many bytes it has.
            final ResponseFrame response = sendCommand(CommandType.片内功能_片内指纹模版数量, null, null);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                return SerialCommander.ByteUtils.toInt(response.getData());
            }
        }

        /**
         * 清空片内指纹库
         *
         * @return true: 成功
         */
        public synchronized Boolean clearLibrary() {
            final ResponseFrame response = sendCommand(CommandType.片内功能_清空片内指纹库, null, null);
            if (response == null) {
                return null;
            } else {
                // Same rule as deleteTemplate: zero is true, any other result code false, and only
                // a missing reply gives null.
                if (response.getResultCode() == 0x00) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * 写记录数据
         */
        @Deprecated
        public synchronized Boolean writeRecord(int index, FingerprintA.Record record) {
            // Payload: index narrowed to one byte, then the record bytes; record must be non-null,
            // which the controller checks before calling.
            final byte[] payload = SerialCommander.ByteUtils.newByteBuilder()
                    .append(new byte[]{(byte) index})
                    .append(record.getAsBytes()).toByteArray();
            final ResponseFrame response = sendCommand(CommandType.片内功能_写记录数据, null, payload);
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * 读记录数据
         */
        @Deprecated
        public synchronized FingerprintA.Record readRecord(int indexId) {
            // The index is sent as a single byte; the controller limits it to 0..15.
            final ResponseFrame response = sendCommand(CommandType.片内功能_读记录数据, null, new byte[]{(byte) indexId});
            if (response == null) {
                return null;
            } else if (response.getResultCode() != 0x00) {
                return null;
            } else {
                // The whole reply data is parsed as the record.
                return FingerprintA.Record.newInstanceOf(response.getData());
            }
        }
    }


}
