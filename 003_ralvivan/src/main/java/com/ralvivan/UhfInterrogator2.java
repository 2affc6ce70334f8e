/*
 * Drives a UHF tag reader module over a serial line using a framed binary protocol. Each request
 * is A5 5A, a two-byte total length, a command code, a payload, an XOR checksum and 0D 0A, and
 * each reply carries the command code plus one or the failure code 0xFF. Public calls reach
 * InterrogatorModelEAdapter, which forwards to a CommonCommander method. That method builds the
 * payload, runs the executor registered for its command on the SerialCommander, and decodes the
 * ResponseFrame that the ResponsePicker cut from incoming bytes. The singleton holds one
 * commander, which init creates, so every call that reaches it needs init to have run first.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.InterrogatorModel;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeFirmwareVersion;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeFrequncyHop;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeGen2;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeHardwareVersion;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeInventoryTagInfo;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeMask;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeOnContinousInventory;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeOutputPower;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelE.UmeRegion;
import com.ralvivan.support.openapi.StUhf.OnNewUiiInventoried;
import com.ralvivan.support.openapi.StUhf._StUhf_;
import com.ralvivan.support.util.Commands.AbortPolicy.AbortMode;
import com.ralvivan.support.util.Commands.AbortPolicy.AbortableMode;
import com.ralvivan.support.util.Commands.ListenerCommand;
import com.ralvivan.support.util.Commands.TimedCommand;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.ByteUtils.ByteBuilder;
import com.ralvivan.support.util.SerialCommander.Empty;
import com.ralvivan.support.util.SerialCommander.Frame;
import com.ralvivan.support.util.SerialCommander.Logs;
import com.ralvivan.support.util.SerialCommander.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton model of this reader. init powers the device and opens a fresh CommonCommander, the
 * overridden facade methods and the adapter all route through that commander, and uninit shuts it
 * down again.
 */
public class UhfInterrogator2 extends UhfModelSupport {

    /**
     * Only reachable through getInstance. It advertises exactly the four functions this class
     * overrides directly: reading power, setting power, starting tag inventory and stopping it.
     */
    protected UhfInterrogator2() {
        super();
        mSupportedFunctions.add(StUhf.Function.GetPower);
        mSupportedFunctions.add(StUhf.Function.SetPower);
        mSupportedFunctions.add(StUhf.Function.StartInventorySingleTag);
        mSupportedFunctions.add(StUhf.Function.StopOperation);
    }


    /**
     * Protocol layer bound to one serial port. Each public method is synchronized on the
     * commander, so only one exchange runs at a time, and each method maps one CommandId to the
     * executor registered for it in the constructor. Getters return null when no frame comes back,
     * when the device answers with the failure code, or, for replies that begin with a status
     * byte, when that byte is not 1. Setters return false for the failure code and otherwise the
     * decoded status flag.
     */
    protected static final class CommonCommander {

        /**
         * Parsed reply. The constructor validates the header, response code and checksum and
         * throws on any mismatch, so every instance the ResponsePicker passes on has a known type
         * and a payload spanning the bytes between the code and the checksum.
         */
        static final class ResponseFrame extends Response {

            /**
             * Declared length read from bytes 2 and 3. It covers the whole frame, header and
             * terminator included, which is how ResponsePicker knows where to cut.
             */
            private final int length;
            private final ResponseId responseType;
            private final byte[] payload;

            /**
             * Expects one complete frame as sliced by ResponsePicker. A frame too short for the
             * array reads fails with an index exception, which the picker catches just like the
             * explicit IllegalArgumentExceptions.
             */
            public ResponseFrame(byte[] frame) {
                if (frame == null) {
                    throw new NullPointerException();
                }
                if (frame[0] != (byte) 0xA5 || frame[1] != (byte) 0x5A) {
                    throw new IllegalArgumentException();
                }
                this.length = ByteUtils.toInt(frame[2], frame[3]);
                // An unknown code yields null from findByCode and rejects the frame, so only codes
                // listed in ResponseId ever reach an executor.
                this.responseType = ResponseId.findByCode(frame[4]);
                if (responseType == null) {
                    throw new IllegalArgumentException();
                }
                // The payload is everything after the code byte at index 4 and before the checksum
                // and the two terminator bytes. For an 8-byte frame it is empty; for a 9-byte
                // status reply it is the single byte at index 5.
                this.payload = ByteUtils.copyRange(frame, 5, frame.length - 3);
                // 计算校验值
                if (!verifyChecksum(frame)) {
                    throw new IllegalArgumentException();// 校验失败
                }
            }

            public int getLength() {
                return length;
            }

            public ResponseId getResponseType() {
                return responseType;
            }

            /**
             * Returns a copy, so callers that index or slice the payload cannot change the frame's
             * own array.
             */
            public byte[] getPayload() {
                return payload.clone();
            }

            /**
             * @return null if the payload is not a single byte of 0 or 1
             */
            public Boolean parseFlag() {
                // (1)不能是null,(2)长度必需为1Byte
                if (payload == null || payload.length != 1) {
                    return null;
                } else {
                    // (1)不为0,1异常
                    if (payload[0] == 1) {
                        return true;
                    } else if (payload[0] == 0) {
                        return false;
                    } else {
                        return null;

                    }
                }
            }

            /**
             * Reads only the first payload byte as a status: 1 gives true, 0 gives false, anything
             * else gives null. The bytes after it are left to the caller, which is why replies
             * carrying a status followed by data use this instead of parseFlag.
             */
            public Boolean parseFlagUnchecked() {
                if (payload == null) {
                    return null;
                } else {
                    if (payload[0] == 1) {
                        return true;
                    } else if (payload[0] == 0) {
                        return false;
                    } else {
                        return null;
                    }
                }
            }

            /**
             * A failed operation is reply code 0xFF. Every single-response executor accepts this
             * code alongside its own reply type, so each caller checks it before decoding the
             * payload.
             */
            public boolean isOperationFailed() {
                if (getResponseType() == ResponseId.Rsp39_OperationFailed) {
                    return true;
                }
                return false;
            }

            /**
             * XORs every byte from index 3 through the last payload byte and compares the result
             * with the byte just before the 0D 0A terminator. Example: for A5 5A 00 08 12 1A 0D
             * 0A, 08 ^ 12 = 1A, which matches the checksum byte.
             */
            private static boolean verifyChecksum(byte[] frame) {
                byte sum = 0;
                for (int i = 3; i < frame.length - 3; i++) {
                    sum ^= frame[i];
                }
                if (sum != frame[frame.length - 3]) {
                    return false;
                }
                return true;
            }

            /**
             * Decodes an inventory reply laid out as the UII, then an optional TID, then two RSSI
             * bytes and one antenna byte. It throws IllegalStateException for any other reply
             * type, and an empty payload gives null instead of a tag.
             */
            private StUhf.InterrogatorModelE.UmeInventoryTagInfo parseInventoryTag() {
                if (this.responseType != ResponseId.Rsp31_InventorySingleTag //
                        && this.responseType != ResponseId.Rsp32_InventoryContinously) {
                    throw new IllegalStateException("this frame is not a inventory result");
                }

                if (this.payload == null || this.payload.length == 0) {
                    return null;
                }
                StUhf.UII uii;
                byte[] tid;

                // The UII parser takes its own length from the payload starting at offset 0; that
                // length then marks where the TID begins.
                uii = StUhf.UII.getNewInstanceByBytes(payload, 0);

                int tidStartAddress = uii.getUiiLength();
                // The last three payload bytes are fixed: RSSI at tidOverAddress and
                // tidOverAddress+1, antenna id at tidOverAddress+2. With a 20-byte payload and a
                // 14-byte UII, the TID is bytes 14 to 16 and the RSSI starts at byte 17. If the
                // two RSSI bytes combine to 0xFC18, OR-ing with 0xffff0000 gives -1000, so the
                // rssi is -100.0.
                int tidOverAddress = payload.length - 3;

                // When the UII ends exactly where the RSSI bytes start, the frame carries no TID,
                // and tid is passed on as null rather than as an empty array.
                if (tidStartAddress == tidOverAddress) {
                    tid = null;
                } else {
                    tid = ByteUtils.copyRange(payload, tidStartAddress, tidOverAddress);
                }
                // the 16-bit rssi is taken as negative: the high bits are filled with ones
                float rssi = (ByteUtils.toInt(payload[tidOverAddress + 0], payload[tidOverAddress + 1]) | 0xffff0000) / 10F;
                int antennaId = ByteUtils.toInt(payload[tidOverAddress + 2]);

                return StUhf._StUhf_._InterrogatorModelE_.newUmeInventorySingleTagResult(uii, tid, rssi, antennaId);
            }

            /**
             * The response type serves as the key, matching the ResponseId values that each
             * executor was constructed with.
             */
            @Override
            public Object getKey() {
                return getResponseType();
            }
        }

        /**
         * Executor for the streaming inventory. request only sends the frame and returns at once;
         * each later Rsp32 frame goes to the listener installed with setConnector instead of being
         * returned.
         */
        private static final class ContinuousInventoryCommand extends ListenerCommand<ResponseId, ResponseFrame, byte[], Empty> {
            RequestFrame request;

            public ContinuousInventoryCommand(CommandId cmdType, ResponseId... rspTypes) {
                super(rspTypes);
                request = new RequestFrame(cmdType);
            }

            @Override
            public Empty request(byte[] parameter) throws IOException {
                // reset is called before the payload is set and sent, so it always precedes any
                // reply to the new request.
                reset();
                request.setPayload(parameter);
                send(request.toBytes());
                return null;
            }
        }

        /**
         * Executor for request/response commands. buildRequest turns the byte[] parameter into a
         * full frame, and toResult hands back the matched ResponseFrame unchanged, so callers
         * receive the raw frame and decode it themselves.
         */
        private static final class SingleResponseCommand extends TimedCommand {

            RequestFrame request;

            public SingleResponseCommand(CommandId cmdType, ResponseId... rspTypes) {
                // 4000 is the timeout given to TimedCommand. inventorySingleStep2 rejects any
                // device-side timeout larger than this executor's getDelay.
                super(4000, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
                request = new RequestFrame(cmdType);
            }

            public SingleResponseCommand(long timeout, CommandId cmdType, ResponseId... rspTypes) {
                super(timeout, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
                request = new RequestFrame(cmdType);
            }

            /**
             * Reuses this executor's single RequestFrame. The commander's synchronized methods
             * keep two calls from setting its payload at the same time.
             */
            protected byte[] transceive(byte[] parameter) {
                request.setPayload(parameter);
                return request.toBytes();
            }

            protected ResponseFrame convertResponse(ResponseFrame responseFrame) {
                return responseFrame;
            }

            /**
             * The parameter must be a byte[] or null; null becomes an empty payload in setPayload.
             */
            @Override
            protected byte[] buildRequest(Object parameter) {
                return transceive((byte[]) parameter);
            }

            @Override
            protected Object toResult(Response response) {
                return convertResponse((ResponseFrame) response);
            }
        }

        /**
         * Request codes, sent as byte 4 of a frame; each is answered by a code one higher in
         * ResponseId, e.g. 0x12 by 0x13. Codes are stored as bytes, so 0x80 and above become
         * negative but still compare equal to the received bytes.
         */
        private static enum CommandId {
            Cmd01_GetHardwareVersion(0x00), //
            Cmd02_GetFirmwareVersion(0x02), //
            Cmd0201_GetSn(0x04), //
            Cmd03_SetOutputPower(0x10), //
            Cmd04_GetOutputPower(0x12), //
            Cmd05_SetFrequncyHop(0x14), //
            Cmd06_GetFrequncyHop(0x16), //
            Cmd07_SetGen2(0x20), //
            Cmd08_GetGen2(0x22), //
            Cmd09_SetCW(0x24), //
            Cmd10_GetCW(0x26), //
            @Deprecated
            Cmd11_SetAntSettings(0x28), //
            @Deprecated
            Cmd12_GetAntSettings(0x2A), //
            Cmd13_SetRegion(0x2C), //
            Cmd14_GetRegion(0x2E), //
            Cmd15_GetBW(0x32), //
            Cmd16_GetTemporary(0x34), //
            Cmd17_SetTemporaryProtection(0x38), //
            Cmd18_GetTemporaryProtection(0x3A), //
            Cmd19_SetWaitingTimeOfContinousSearchingTag(0x3C), //
            Cmd20_GetWaitingTimeOfContinousSearchingTag(0x3E), //
            Cmd21_GetError(0x40), //
            Cmd22_ClearError(0x42), //
            Cmd23_SetGpio(0x46), //
            Cmd24_GetGpio(0x48), //
            @Deprecated
            Cmd25_SetAntWrokingTime(0x4A), //
            @Deprecated
            Cmd26_GetAntWorkingTime(0x4C), //
            @Deprecated
            Cmd27_SetMultiAntGapTime(0x4E), //
            @Deprecated
            Cmd28_GetMultiAntGapTime(0x50), //
            Cmd29_SetSuggestedRfLink(0x52), //
            Cmd30_GetSuggestedRfLink(0x54), //
            Cmd31_InventorySingleTag(0x80), //
            Cmd32_InventoryContinously(0x82), //
            Cmd33_StopInventoryContinously(0x8C), //
            Cmd34_Read(0x84), //
            Cmd35_Write(0x86), //
            Cmd36_Lock(0x88), //
            Cmd37_Kill(0x8A), //
            Cmd38_FastReadTid(0x8E), //
            ;

            private final byte code;

            private CommandId(int id) {
                this.code = (byte) id;
            }

            public byte getCode() {
                return code;
            }
        }

        /**
         * Reply codes accepted by ResponseFrame. Each is its CommandId code plus one, and 0xFF
         * marks a failed operation for any command.
         */
        private static enum ResponseId {
            Rsp01_GetHardwareVersion(0x01), //
            Rsp02_GetFirmwareVersion(0x03), //
            Rsp0201_GetSn(0x05), //
            Rsp03_SetOutputPower(0x11), //
            Rsp04_GetOutputPower(0x13), //
            Rsp05_SetFrequncyHop(0x15), //
            Rsp06_GetFrequncyHop(0x17), //
            Rsp07_SetGen2(0x21), //
            Rsp08_GetGen2(0x23), //
            Rsp09_SetCW(0x25), //
            Rsp10_GetCW(0x27), //
            Rsp11_SetAntSettings(0x29), //
            Rsp12_GetAntSettings(0x2B), //
            Rsp13_SetRegion(0x2D), //
            Rsp14_GetRegion(0x2F), //
            Rsp15_GetBW(0x33), //
            Rsp16_GetTemporary(0x35), //
            Rsp17_SetTemporaryProtection(0x39), //
            Rsp18_GetTemporaryProtection(0x3B), //
            Rsp19_SetWaitingTimeOfContinousSearchingTag(0x3D), //
            Rsp20_GetWaitingTimeOfContinousSearchingTag(0x3F), //
            Rsp21_GetError(0x41), //
            Rsp22_ClearError(0x43), //
            Rsp23_SetGpio(0x47), //
            Rsp24_GetGpio(0x49), //
            Rsp25_SetAntWrokingTime(0x4B), //
            Rsp26_GetAntWorkingTime(0x4D), //
            Rsp27_SetMultiAntGapTime(0x4F), //
            Rsp28_GetMultiAntGapTime(0x51), //
            Rsp29_SetSuggestedRfLink(0x53), //
            Rsp30_GetSuggestedRfLink(0x55), //
            Rsp31_InventorySingleTag(0x81), //
            Rsp32_InventoryContinously(0x83), //
            Rsp33_StopInventoryContinously(0x8d), //
            Rsp34_Read(0x85), //
            Rsp35_Write(0x87), //
            Rsp36_Lock(0x89), //
            Rsp37_Kill(0x8B), //
            Rsp38_FastReadTid(0x8F), //
            Rsp39_OperationFailed(0xFF), //
            ;

            private final byte code;

            private ResponseId(int id) {
                this.code = (byte) id;
            }

            public byte getCode() {
                return code;
            }

            /**
             * Linear scan over all constants comparing signed bytes. An unlisted code returns
             * null, which ResponseFrame turns into IllegalArgumentException.
             */
            public static final ResponseId findByCode(byte id) {
                ResponseId[] crs = values();
                for (int i = 0; i < crs.length; i++) {
                    if (crs[i].getCode() == id) {
                        return crs[i];
                    }
                }
                return null;
            }
        }

        /**
         * Outgoing frame for one command. The code is fixed at construction, while the payload
         * changes with every call.
         */
        private static final class RequestFrame extends Frame {

            private final byte cmdId;
            /**
             * Starts empty, so a frame built before any setPayload still has a valid length of 8.
             */
            private byte[] payload = new byte[0];

            public RequestFrame(CommandId cmdId) {
                this.cmdId = cmdId.getCode();
            }

            /**
             * Keeps the caller's array itself rather than a copy, so changing that array before
             * toBytes changes the frame. null is stored as an empty array.
             */
            public void setPayload(byte[] data) {
                if (data != null) {
                    this.payload = data;
                } else {
                    this.payload = new byte[0];
                }
            }

            /**
             * Example for Cmd04_GetOutputPower with no payload: the length is 5+0+1+2 = 8 and the
             * checksum is 00^08^12 = 1A, giving A5 5A 00 08 12 1A 0D 0A.
             */
            @Override
            public byte[] toBytes() {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                bb.append((byte) 0xA5).append((byte) 0x5A);
                bb.append(buildLength(payload));
                bb.append(cmdId);
                bb.append(payload);
                bb.append(computeChecksum(payload));
                bb.append((byte) 0x0D).append((byte) 0x0A);
                return bb.toByteArray();
            }

            /**
             * XOR over both length bytes, the command code and the payload; the header and
             * terminator are not included.
             */
            private byte computeChecksum(byte[] payload) {
                byte[] data = ByteUtils.newByteBuilder()//
                        .append(buildLength(payload))//
                        .append(cmdId)//
                        .append(payload).toByteArray();

                byte ret = 0x00;
                for (int i = 0; i < data.length; i++) {
                    ret ^= data[i];
                }
                return ret;
            }

            /**
             * Total frame size is 5 bytes of header, length and code, plus the payload, the
             * checksum and the terminator, written high byte first. A 6-byte payload gives 14,
             * sent as 00 0E; only the low 16 bits of the size are kept.
             */
            private static byte[] buildLength(byte[] payload) {
                final int overheadLength = 5;
                final int checkSumLength = 1;
                final int terminatorLength = 2;

                int len = overheadLength + payload.length + checkSumLength + terminatorLength;
                byte[] ret = new byte[2];
                ret[0] = (byte) (len >> 8);
                ret[1] = (byte) (len >> 0);
                return ret;
            }
        }

        /**
         * Cuts complete ResponseFrames out of the shared receive buffer and leaves any incomplete
         * trailing frame in place for the next call.
         */
        final static class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {

            private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

            /**
             * Removes consumed bytes from fromBuffer as it goes and appends every frame that
             * parses to outputBuffer; a frame that throws while parsing is dropped whole. It
             * returns only when the buffer holds no complete frame.
             */
            @Override
            public void pick(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {

                Logs.BytesLog.errorList(TAG, "当前缓冲区字节：", fromBuffer);

                // Each continue LOOP restarts at the buffer front after bytes were removed, so
                // resynchronising and extracting alternate until the data runs out.
                LOOP:
                while (true) {
                    // 找第一个包头
                    // while( <2 || 前两字节不等于a55a)
                    // 移除一个不成帧的字节
                    while (true) {
                        // With two or fewer bytes the header cannot be checked. Control then falls
                        // to the size test below, which returns to wait for more data.
                        if (fromBuffer.size() <= 2) {
                            break;
                        }
                        // Drops one byte at a time until the buffer starts with A5 5A. Example: 00
                        // A5 5A ... loses the 00 and the next pass finds the header; A5 00 5A
                        // loses the A5 because its second byte is not 5A.
                        if (fromBuffer.get(0) != (byte) 0xA5) {
                            Logs.BytesLog.errorBytes(TAG, "舍弃一个不成帧的字节：", new byte[]{fromBuffer.get(0)});
                            fromBuffer.remove(0);
                            continue LOOP;

                        } else if (fromBuffer.get(1) != (byte) 0x5A) {
                            Logs.BytesLog.errorBytes(TAG, "舍弃一个不成帧的字节：", new byte[]{fromBuffer.get(0)});
                            fromBuffer.remove(0);
                            continue LOOP;
                        } else {
                            break;
                        }
                    }

                    // 当前成帧字节小于8(包头(2byte)+长度(2byte)+命令(1byte)+校验(1byte)+结束符(2byte))
                    if (fromBuffer.size() < 8) {
                        // Eight bytes is the smallest frame, one with an empty payload; fewer
                        // bytes means the frame is still arriving.
                        return;
                    }
                    // 比较长度，不足则return
                    final int len = ByteUtils.toInt(fromBuffer.get(2), fromBuffer.get(3));
                    // a header with no length would never leave the buffer
                    if (len <= 0) {
                        // Dropping the first header byte makes the next pass search for another A5
                        // 5A further on.
                        Logs.BytesLog.errorBytes(TAG, "舍弃一个不成帧的字节：", new byte[]{fromBuffer.get(0)});
                        fromBuffer.remove(0);
                        continue LOOP;
                    }
                    // The declared length counts the whole frame, so the buffer must hold at least
                    // that many bytes; otherwise the partial frame stays for the next call.
                    if (fromBuffer.size() < len) {
                        return;
                    }
                    // 从字节数组缓存中pick出一帧
                    byte[] frame = ByteUtils.sliceList(fromBuffer, 0, len);
                    // 从缓存中除去这帧
                    fromBuffer.subList(0, len).clear();
                    // 尝试接受返回包
                    try {
                        // Any RuntimeException from parsing, such as an unknown code or a checksum
                        // mismatch, lands in the catch below. The bytes were already removed from
                        // the buffer, so a bad frame is discarded rather than scanned again.
                        ResponseFrame newRspFrame = new ResponseFrame(frame);
                        outputBuffer.add(newRspFrame);

                        Logs.BytesLog.errorBytes(TAG, "", frame);

                        continue LOOP;// 继续取下一个
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        Logs.BytesLog.errorBytes(TAG, "舍弃一个异常的帧：", frame);
                        continue LOOP;// 继续取下一个
                    }
                }
            }

        }

        /**
         * Created at 115200 baud on the port of the hardware manager's UHF device. The field is
         * initialised when a commander is constructed, which init does only after powering the
         * device on.
         */
        private final SerialCommander<CommandId, ResponseId, ResponseFrame> port//
                = SerialCommander.createFromPort(HardwareManager.getInstance().getUhf().getDevice().getPort(), 115200);
        private final ResponsePicker responsePicker = new ResponsePicker();

        /**
         * Registers one executor for every CommandId, keyed by that command, and attaches the
         * picker last, after all executors exist.
         */
        public CommonCommander() {
            port.registerExecutor(CommandId.Cmd01_GetHardwareVersion, new SingleResponseCommand(CommandId.Cmd01_GetHardwareVersion, ResponseId.Rsp01_GetHardwareVersion, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd02_GetFirmwareVersion, new SingleResponseCommand(CommandId.Cmd02_GetFirmwareVersion, ResponseId.Rsp02_GetFirmwareVersion, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd0201_GetSn, new SingleResponseCommand(CommandId.Cmd0201_GetSn, ResponseId.Rsp0201_GetSn, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd03_SetOutputPower, new SingleResponseCommand(CommandId.Cmd03_SetOutputPower, ResponseId.Rsp03_SetOutputPower, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd04_GetOutputPower, new SingleResponseCommand(CommandId.Cmd04_GetOutputPower, ResponseId.Rsp04_GetOutputPower, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd05_SetFrequncyHop, new SingleResponseCommand(CommandId.Cmd05_SetFrequncyHop, ResponseId.Rsp05_SetFrequncyHop, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd06_GetFrequncyHop, new SingleResponseCommand(CommandId.Cmd06_GetFrequncyHop, ResponseId.Rsp06_GetFrequncyHop, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd07_SetGen2, new SingleResponseCommand(CommandId.Cmd07_SetGen2, ResponseId.Rsp07_SetGen2, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd08_GetGen2, new SingleResponseCommand(CommandId.Cmd08_GetGen2, ResponseId.Rsp08_GetGen2, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd09_SetCW, new SingleResponseCommand(CommandId.Cmd09_SetCW, ResponseId.Rsp09_SetCW, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd10_GetCW, new SingleResponseCommand(CommandId.Cmd10_GetCW, ResponseId.Rsp10_GetCW, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd11_SetAntSettings, new SingleResponseCommand(CommandId.Cmd11_SetAntSettings, ResponseId.Rsp11_SetAntSettings, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd12_GetAntSettings, new SingleResponseCommand(CommandId.Cmd12_GetAntSettings, ResponseId.Rsp12_GetAntSettings, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd13_SetRegion, new SingleResponseCommand(CommandId.Cmd13_SetRegion, ResponseId.Rsp13_SetRegion, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd14_GetRegion, new SingleResponseCommand(CommandId.Cmd14_GetRegion, ResponseId.Rsp14_GetRegion, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd15_GetBW, new SingleResponseCommand(CommandId.Cmd15_GetBW, ResponseId.Rsp15_GetBW, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd16_GetTemporary, new SingleResponseCommand(CommandId.Cmd16_GetTemporary, ResponseId.Rsp16_GetTemporary, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd17_SetTemporaryProtection, new SingleResponseCommand(CommandId.Cmd17_SetTemporaryProtection, ResponseId.Rsp17_SetTemporaryProtection, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd18_GetTemporaryProtection, new SingleResponseCommand(CommandId.Cmd18_GetTemporaryProtection, ResponseId.Rsp18_GetTemporaryProtection, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd19_SetWaitingTimeOfContinousSearchingTag, new SingleResponseCommand(CommandId.Cmd19_SetWaitingTimeOfContinousSearchingTag, ResponseId.Rsp19_SetWaitingTimeOfContinousSearchingTag, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd20_GetWaitingTimeOfContinousSearchingTag, new SingleResponseCommand(CommandId.Cmd20_GetWaitingTimeOfContinousSearchingTag, ResponseId.Rsp20_GetWaitingTimeOfContinousSearchingTag, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd21_GetError, new SingleResponseCommand(CommandId.Cmd21_GetError, ResponseId.Rsp21_GetError, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd22_ClearError, new SingleResponseCommand(CommandId.Cmd22_ClearError, ResponseId.Rsp22_ClearError, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd23_SetGpio, new SingleResponseCommand(CommandId.Cmd23_SetGpio, ResponseId.Rsp23_SetGpio, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd24_GetGpio, new SingleResponseCommand(CommandId.Cmd24_GetGpio, ResponseId.Rsp24_GetGpio, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd25_SetAntWrokingTime, new SingleResponseCommand(CommandId.Cmd25_SetAntWrokingTime, ResponseId.Rsp25_SetAntWrokingTime, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd26_GetAntWorkingTime, new SingleResponseCommand(CommandId.Cmd26_GetAntWorkingTime, ResponseId.Rsp26_GetAntWorkingTime, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd27_SetMultiAntGapTime, new SingleResponseCommand(CommandId.Cmd27_SetMultiAntGapTime, ResponseId.Rsp27_SetMultiAntGapTime, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd28_GetMultiAntGapTime, new SingleResponseCommand(CommandId.Cmd28_GetMultiAntGapTime, ResponseId.Rsp28_GetMultiAntGapTime, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd29_SetSuggestedRfLink, new SingleResponseCommand(CommandId.Cmd29_SetSuggestedRfLink, ResponseId.Rsp29_SetSuggestedRfLink, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd30_GetSuggestedRfLink, new SingleResponseCommand(CommandId.Cmd30_GetSuggestedRfLink, ResponseId.Rsp30_GetSuggestedRfLink, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd31_InventorySingleTag, new SingleResponseCommand(CommandId.Cmd31_InventorySingleTag, ResponseId.Rsp31_InventorySingleTag, ResponseId.Rsp39_OperationFailed));
            // The continuous inventory executor is given Rsp32 as its only response type, unlike
            // the others, which also list Rsp39_OperationFailed.
            port.registerExecutor(CommandId.Cmd32_InventoryContinously, new ContinuousInventoryCommand(CommandId.Cmd32_InventoryContinously, ResponseId.Rsp32_InventoryContinously));
            port.registerExecutor(CommandId.Cmd33_StopInventoryContinously, new SingleResponseCommand(CommandId.Cmd33_StopInventoryContinously, ResponseId.Rsp33_StopInventoryContinously, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd34_Read, new SingleResponseCommand(CommandId.Cmd34_Read, ResponseId.Rsp34_Read, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd35_Write, new SingleResponseCommand(CommandId.Cmd35_Write, ResponseId.Rsp35_Write, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd36_Lock, new SingleResponseCommand(CommandId.Cmd36_Lock, ResponseId.Rsp36_Lock, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd37_Kill, new SingleResponseCommand(CommandId.Cmd37_Kill, ResponseId.Rsp37_Kill, ResponseId.Rsp39_OperationFailed));
            port.registerExecutor(CommandId.Cmd38_FastReadTid, new SingleResponseCommand(CommandId.Cmd38_FastReadTid, ResponseId.Rsp38_FastReadTid, ResponseId.Rsp39_OperationFailed));
            port.setPicker(responsePicker);
        }

        /**
         * Starts the serial commander. An IOException is printed and reported as false.
         */
        public synchronized boolean open() {
            try {
                port.start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Stops the port. uninit calls this before powering the device off, and init calls it on
         * any earlier commander before creating a new one.
         */
        public synchronized void close() {
            port.stop();
        }

        /**
         * Sends no payload and, on a successful reply, reads three version numbers from payload
         * bytes 0 to 2.
         */
        public synchronized UmeHardwareVersion getHardwareVersion2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd01_GetHardwareVersion);
            ResponseFrame frame;
            try {
                frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] bs = frame.getPayload();
                return StUhf._StUhf_._InterrogatorModelE_.newUmeHardwareVersion(ByteUtils.toInt(bs[0]), ByteUtils.toInt(bs[1]), ByteUtils.toInt(bs[2]));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        public synchronized StUhf.InterrogatorModelE.UmeFirmwareVersion getFirmwareVersion2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd02_GetFirmwareVersion);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] bs = frame.getPayload();
                return StUhf._StUhf_._InterrogatorModelE_.newUmeFirmwareVersion(ByteUtils.toInt(bs[0]), ByteUtils.toInt(bs[1]), ByteUtils.toInt(bs[2]));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns the whole reply payload as the serial number bytes, or null on no reply or
         * failure.
         */
        public synchronized byte[] getSn() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd0201_GetSn);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                return frame.getPayload();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The payload is six bytes: the loop byte, a reserved zero, then the read power and the
         * write power, each multiplied by 100 and sent as two big-endian bytes. A failure reply
         * gives false; otherwise the first payload byte decides, and null means no reply or an
         * unexpected status.
         */
        public synchronized Boolean setOutputPower2(UmeOutputPower.Loop loop, UmeOutputPower.AntennaPower power, boolean saveToFlash) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd03_SetOutputPower);
            try {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                // saveToFlash adds 2 to the loop id within this one byte; when it is false, the
                // byte is the loop id alone.
                bb.append((byte) (loop.getId() + (saveToFlash == true ? 0x000002 : 0x000000)));// 环路号
                bb.append((byte) 0x00);// 保留
                // The long cast keeps two decimals and drops the rest: 30.0 becomes 3000, sent as
                // 0B B8, and 12.345 becomes 1234.
                bb.append(ByteUtils.toBytesBE((long) (power.getReadPower() * 100), 2));// 天线读写器功率
                bb.append(ByteUtils.toBytesBE((long) (power.getWritePower() * 100), 2));// 天线读写器功率
                ResponseFrame frame = (ResponseFrame) exector.execute(bb.toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlagUnchecked();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Decodes a reply of one loop byte followed by 5-byte antenna records. Each record holds
         * the id, the read power ×100 and the write power ×100, each power in two bytes. An
         * unknown loop byte gives null.
         */
        public synchronized StUhf.InterrogatorModelE.UmeOutputPower getOutputPower2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd04_GetOutputPower);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                UmeOutputPower.Loop loop;
                {
                    loop = StUhf._StUhf_._InterrogatorModelE_._UmeOutputPower_._Loop_.ValueOf(datum[0]);
                    if (loop == null) {
                        return null;
                    }
                }
                ArrayList<StUhf.InterrogatorModelE.UmeOutputPower.AntennaPower> antsPowers = new ArrayList<StUhf.InterrogatorModelE.UmeOutputPower.AntennaPower>();
                // (length - 1) / 5 counts only whole records and ignores a trailing partial one,
                // so an 11-byte payload yields records at offsets 1 and 6.
                for (int i = 0; i < (datum.length - 1) / (1 + 2 + 2); i++) {
                    byte[] bs = ByteUtils.copyRange(datum, 1 + i * 5, 1 + i * 5 + 5);
                    UmeOutputPower.AntennaPower antennaPower;
                    {
                        // The id byte is widened as a signed value, so ids of 0x80 and above
                        // become negative; the powers are divided by 100, so 0B B8 reads as 30.0.
                        int intId = bs[0];
                        antennaPower = _StUhf_._InterrogatorModelE_._UmeOutputPower_._AntennaPower_
                                .newAntennaPower_Default(intId, ByteUtils.toInt(bs[1], bs[2]) / 100F, ByteUtils.toInt(bs[3], bs[4]) / 100F);
                    }
                    antsPowers.add(antennaPower);
                }
                UmeOutputPower umeOutputPower = StUhf._StUhf_._InterrogatorModelE_
                        .newUmeOutputPower_DefaultInstance(loop, antsPowers.toArray(new UmeOutputPower.AntennaPower[0]));
                return umeOutputPower;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The payload is a count byte followed by three big-endian bytes per hop frequency in kHz.
         * The reply must be exactly one status byte to give true or false.
         */
        public synchronized Boolean setFrequncyHop2(UmeFrequncyHop[] hops) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd05_SetFrequncyHop);
            try {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                // The count is cast to a byte, so only the low 8 bits of hops.length are sent.
                bb.append((byte) hops.length);
                for (int i = 0; i < hops.length; i++) {
                    // Example: 920125 kHz is 0x0E0A3D and is sent as 0E 0A 3D.
                    bb.append(ByteUtils.toBytesBE(hops[i].getFrequncyByKHz(), 3));
                }
                ResponseFrame frame = (ResponseFrame) exector.execute(bb.toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reads the hop count from payload byte 0, then one 3-byte frequency per hop starting at
         * byte 1; a count of 2 reads bytes 1–3 and 4–6.
         */
        public synchronized StUhf.InterrogatorModelE.UmeFrequncyHop[] getFrequncyHop2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd06_GetFrequncyHop);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                UmeFrequncyHop[] ret = new UmeFrequncyHop[datum[0]];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = _StUhf_._InterrogatorModelE_.ValueOfUmeFrequncyHop(ByteUtils.toLongObj(datum[1 + i * 3], datum[1 + i * 3 + 1], datum[1 + i * 3 + 2]).intValue());
                }
                return ret;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Packs the Gen2 settings into four bytes, DB7 to DB4, followed by four zero bytes. Each
         * getByte value is shifted into place and OR-ed without masking, so it must fit its field;
         * getGen22 reads the same bit positions back.
         */
        public synchronized Boolean setGen22(StUhf.InterrogatorModelE.UmeGen2 gen2) {
            // DB7 holds STarget in bits 7–5, action in bits 4–2, truncate in bit 1 and algorithm
            // in bit 0.
            int db7 = (gen2.getSTarget().getByte() << 5)//
                    | (gen2.getAction().getByte() << 2)//
                    | (gen2.gettTruncate().getByte() << 1)// Truncate
                    | (gen2.getaAlgorithm().getByte() << 0)//
                    ;

            // DB6 holds StartQ in the high nibble and MinQ in the low nibble; StartQ 4 with MinQ 0
            // gives 0x40.
            int db6 = (gen2.getStartQ().getByte() << 4)// StartQ
                    | (gen2.getMinQ().getByte() << 0)// MinQ
                    ;

            // DB5 holds MaxQ in bits 7–4, DR in bit 3, coding in bits 2–1 and TRext in bit 0.
            int db5 = (gen2.getMaxQ().getByte() << 4)// MaxQ
                    | (gen2.getDr().getByte() << 3)//
                    | (gen2.getcCoding().getByte() << 1)//
                    | (gen2.getTRext().getByte() << 0)//
                    ;

            // DB4 holds Sel in bits 7–6, session in bits 5–4, target in bit 3 and link frequency
            // in bits 2–0.
            int db4 = (gen2.getSel().getByte() << 6)//
                    | (gen2.getSession().getByte() << 4)// session
                    | (gen2.getTarget().getByte() << 3)// target
                    | (gen2.getLinkFrequency().getByte() << 0)// LinkFrequency
                    ;

            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd07_SetGen2);
            try {
                // 8-byte payload: DB7..DB4 followed by four zero bytes
                ResponseFrame frame = (ResponseFrame) exector.execute(new byte[]{(byte) db7, (byte) db6, (byte) db5, (byte) db4, 0, 0, 0, 0});
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Decodes the first four payload bytes with the bit layout that setGen22 writes, passing
         * each masked field to its ValueOf lookup. Example: DB6 0x40 gives StartQ from 4 and MinQ
         * from 0.
         */
        public synchronized StUhf.InterrogatorModelE.UmeGen2 getGen22() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd08_GetGen2);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }

                if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();

                // DB7
                StUhf.InterrogatorModelE.UmeGen2.STarget m00_57sTarget = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfSTarget((byte) (0x07 & (datum[0] >> 5)));
                StUhf.InterrogatorModelE.UmeGen2.Action m01_24action = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfAction((byte) (0x07 & (datum[0] >> 2)));
                StUhf.InterrogatorModelE.UmeGen2.Truncate m02_11truncate = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfTruncate((byte) (0x01 & (datum[0] >> 1)));
                StUhf.InterrogatorModelE.UmeGen2.Algorithm m03_00algorithm = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfAlgorithm((byte) (0x01 & (datum[0] >> 0)));
                // DB6
                StUhf.Q m10_47startQ = StUhf.Q.ValueOf((byte) (0x0F & (datum[1] >> 4)));
                StUhf.Q m11_03minQ = StUhf.Q.ValueOf((byte) (0x0F & (datum[1] >> 0)));
                // DB5
                StUhf.Q m21_47maxQ = StUhf.Q.ValueOf((byte) (0x0F & (datum[2] >> 4)));
                StUhf.InterrogatorModelE.UmeGen2.DR m22_33dr = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfDR((byte) (0x01 & (datum[2] >> 3)));
                StUhf.InterrogatorModelE.UmeGen2.Coding m23_12coding = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfCoding((byte) (0x03 & (datum[2] >> 1)));
                StUhf.InterrogatorModelE.UmeGen2.TRext m24_00tRext = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfTRext((byte) (0x01 & (datum[2] >> 0)));
                // DB4
                StUhf.InterrogatorModelE.UmeGen2.Sel m30_67sel = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfSel((byte) (0x03 & (datum[3] >> 6)));
                StUhf.InterrogatorModelE.UmeGen2.Session m31_45session = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfSession((byte) (0x03 & (datum[3] >> 4)));
                StUhf.InterrogatorModelE.UmeGen2.Target m32_33target = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_.ValueOfTarget((byte) (0x01 & (datum[3] >> 3)));
                StUhf.InterrogatorModelE.UmeGen2.LinkFrequency m33_02linkFrequency = StUhf._StUhf_._InterrogatorModelE_._UmeGen2_
                        .ValueOfLinkFrequency((byte) (0x07 & (datum[3] >> 0)));
                return UmeGen2.getNewInstance(m00_57sTarget, m01_24action, m02_11truncate, m03_00algorithm, //
                        m10_47startQ, m11_03minQ, //
                        m21_47maxQ, m22_33dr, m23_12coding, m24_00tRext, //
                        m30_67sel, m31_45session, m32_33target, m33_02linkFrequency//
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends one byte, 1 to enable and 0 to disable; the reply must be a single 0 or 1 byte.
         */
        public synchronized Boolean enableCW2(boolean enable) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd09_SetCW);
            try {
                byte[] bs = new byte[]{enable ? (byte) 0x01 : 0x00};
                ResponseFrame frame = (ResponseFrame) exector.execute(bs);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Unlike most getters here, a failure reply gives false rather than null; a single-byte
         * reply of 1 or 0 gives true or false.
         */
        public synchronized Boolean isCWEnabled2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd10_GetCW);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Empty body: this method and the other deprecated ones below send no frame and return
         * nothing.
         */
        @Deprecated
        public synchronized void setAntSettings() {
        }

        @Deprecated
        public synchronized void getAntSettings() {
        }

        /**
         * The payload is the save flag, 1 or 0, followed by the region byte.
         */
        public synchronized Boolean setRegion2(StUhf.InterrogatorModelE.UmeRegion region, boolean saveToFlash) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd13_SetRegion);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(ByteUtils.newByteBuilder().append(saveToFlash == true ? (byte) 0x01 : 0x00).append(region.getByte()).toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The reply holds a status byte and then the region byte. Only status 1 leads to a region
         * lookup; status 0 or any other value gives null.
         */
        public synchronized StUhf.InterrogatorModelE.UmeRegion getRegion2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd14_GetRegion);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        return _StUhf_._InterrogatorModelE_.ValueOfRegion(frame.getPayload()[1]);
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The reply is a status byte followed by the value ×100 in two bytes, so 01 02 58 gives
         * 600 and returns 6.0.
         */
        public synchronized Float getBW2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd15_GetBW);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        byte[] data = frame.getPayload();
                        int i100 = ByteUtils.toInt(data[1], data[2]);
                        float ret100 = (float) i100;
                        return ret100 / 100F;
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same layout as getBW2: after status 1, two bytes hold the temperature ×100, so 01 0A 8C
         * returns 27.0.
         */
        public synchronized Float getTemperature2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd16_GetTemporary);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        return ByteUtils.toInt(datum[1], datum[2]) / 100F;
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * One-byte payload, where 1 enables and 0 disables; success is a single-byte reply of 1.
         */
        public synchronized Boolean enableTemperatureProtection2(boolean enable) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd17_SetTemporaryProtection);
            try {
                byte[] bs = new byte[]{enable ? (byte) 0x01 : 0x00};
                ResponseFrame frame = (ResponseFrame) exector.execute(bs);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The reply is a status byte and then a flag byte. With status 1, flag 1 gives true and
         * flag 0 gives false; other flag values, other statuses or a failure reply give null.
         */
        public synchronized Boolean isTemperatureProtectionEnabled2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd18_GetTemporaryProtection);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        if (datum[1] == 1) {
                            return true;
                        } else if (datum[1] == 0) {
                            return false;
                        }
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The waiting time goes out as two big-endian bytes, so 500 ms is sent as 01 F4.
         */
        public synchronized Boolean setWaitingTimeOfContinousSearchingTag2(int waitingTimeByMs) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd19_SetWaitingTimeOfContinousSearchingTag);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(ByteUtils.toBytesBE(waitingTimeByMs, 2));
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After status 1, bytes 1 and 2 hold the waiting time, so 01 01 F4 returns 500.
         */
        public synchronized Integer getWaitingTimeOfContinousSearchingTag2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd20_GetWaitingTimeOfContinousSearchingTag);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        return ByteUtils.toInt(datum[1], datum[2]);
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same status-then-two-bytes layout as the waiting time; the number is returned as is,
         * without further decoding.
         */
        public synchronized Integer getError2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd21_GetError);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] datum = frame.getPayload();
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        return ByteUtils.toInt(datum[1], datum[2]);
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends no payload; the reply must be a single status byte.
         */
        public synchronized Boolean clearError2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd22_ClearError);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        public synchronized void setAntWorkingTime() {
        }

        @Deprecated
        public synchronized void getAntWorkingTime() {
        }

        @Deprecated
        public synchronized void setMultiAntGapTime() {
        }

        @Deprecated
        public synchronized void getMultiAntGapTime() {
        }

        @Deprecated
        public synchronized void setLegacyAntWorkingTime() {
        }

        @Deprecated
        public synchronized void getLegacyAntWorkingTime() {
        }

        /**
         * The payload is a zero byte, the save flag and the link profile byte, in that order.
         */
        public synchronized Boolean setSuggestedRfLink2(StUhf.InterrogatorModelE.UmeLinkProfile linkProfile, boolean saveToFlash) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd29_SetSuggestedRfLink);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(//
                        ByteUtils.newByteBuilder()//
                                .append((byte) 0)//
                                .append((byte) (saveToFlash == true ? 0x01 : 0x00))//
                                .append(linkProfile.getByte())//
                                .toByteArray());//
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends two zero bytes. The reply is read as status at byte 0 and the profile at byte 2,
         * and only status 1 returns a profile.
         */
        public synchronized StUhf.InterrogatorModelE.UmeLinkProfile getSuggestedRfLink2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd30_GetSuggestedRfLink);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(//
                        ByteUtils.newByteBuilder()//
                                .append((byte) 0)//
                                .append((byte) 0)//
                                .toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        return _StUhf_._InterrogatorModelE_.ValueOfUmeLinkProfile(frame.getPayload()[2]);
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs one device-side search bounded by timeoutByMs, sent as two bytes, and decodes any
         * tag in the reply. An empty reply or a failure gives null.
         */
        public synchronized StUhf.InterrogatorModelE.UmeInventoryTagInfo inventorySingleStep2(int timeoutByMs) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd31_InventorySingleTag);
            try {
                // A device timeout longer than this executor's delay is rejected before anything
                // is sent. The IllegalArgumentException is not caught here, so it reaches the
                // caller.
                if (timeoutByMs > exector.getDelay()) {
                    throw new IllegalArgumentException("the timeout is too long to work");
                }

                ResponseFrame frame = (ResponseFrame) exector.execute(ByteUtils.toBytesBE(timeoutByMs, 2));
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                return frame.parseInventoryTag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Starts a continuous inventory and returns once the request is sent. Results arrive later
         * as Rsp32 frames, each parsed and passed to the callback, as null when a frame's payload
         * is empty. times is sent as two bytes.
         */
        public synchronized void inventoryContinously2(long times, final StUhf.InterrogatorModelE.UmeOnContinousInventory onContinousInventory) {
            // Long.MAX_VALUE is sent to the device as 0
            if (times == Long.MAX_VALUE) {
                times = 0;
            }

            ContinuousInventoryCommand exector = (ContinuousInventoryCommand) port.getExecutor(CommandId.Cmd32_InventoryContinously);
            try {
                // The listener is installed before the request goes out, so the first Rsp32 frame
                // already has somewhere to go.
                exector.setConnector(new ListenerCommand.ResponseListener<CommonCommander.ResponseFrame>() {
                    @Override
                    protected void onResponse(ResponseFrame response) {
                        onContinousInventory.onNewUiiReceived(response.parseInventoryTag());
                    }
                });
                // Only an IOException from sending is caught and printed; the caller gets no
                // indication whether the request went out.
                exector.request(ByteUtils.toBytesBE(times, 2));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends no payload and expects a single status byte; stopOperation uses it to end the
         * continuous inventory.
         */
        public synchronized Boolean stopContinuousInventory2() {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd33_StopInventoryContinously);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute((byte[]) null);
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlag();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The payload is the access password bytes, the mask bytes, the bank byte, then the start
         * address and the length in words as two big-endian bytes each. With reply status 1,
         * everything from payload byte 4 onward is returned.
         */
        public synchronized byte[] read2(StUhf.AccessPassword accessPassword, UmeMask mask, StUhf.Bank bank, int startAddressByWord, int lengthByWord) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd34_Read);
            try {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                bb.append(accessPassword.getBytes());
                bb.append(mask.getBytes());
                bb.append(bank.getByte());
                bb.append(ByteUtils.toBytesBE(startAddressByWord, 2));// SA
                bb.append(ByteUtils.toBytesBE(lengthByWord, 2));// SL
                ResponseFrame frame = (ResponseFrame) exector.execute(bb.toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                byte[] bs = frame.getPayload();

                if (frame.parseFlagUnchecked() != null) {
                    if (frame.parseFlagUnchecked()) {
                        // the data follows the first 4 bytes of the payload
                        return ByteUtils.copyRange(bs, 4, bs.length);
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same fields as read2 up to the start address, then the length of data in two bytes and
         * the data itself. The first reply byte decides: 1 gives true, 0 false, other values null.
         */
        public synchronized Boolean write2(StUhf.AccessPassword accessPassword, UmeMask mask, StUhf.Bank bank, int startAddressByWord, byte[] data) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd35_Write);
            try {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                bb.append(accessPassword.getBytes());
                bb.append(mask.getBytes());
                bb.append(bank.getByte());
                bb.append(ByteUtils.toBytesBE(startAddressByWord, 2));
                // This field carries data.length, a count of bytes, while startAddressByWord above
                // is sent as given.
                bb.append(ByteUtils.toBytesBE(data.length, 2));
                bb.append(data);
                ResponseFrame frame = (ResponseFrame) exector.execute(bb.toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlagUnchecked();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The payload is the access password, the mask and the lock mask that
         * UhfModelSupport.LockEncoding builds from lockParameter.
         */
        public synchronized Boolean lock2(StUhf.AccessPassword accessPassword, UmeMask mask, StUhf.LockParameter lockParameter) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd36_Lock);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(ByteUtils.newByteBuilder().append(accessPassword.getBytes()).append(mask.getBytes())
                        .append(UhfModelSupport.LockEncoding.MaskBuilder.of(lockParameter).getMask()).toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlagUnchecked();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The payload is the kill password followed by the mask; the first reply byte gives the
         * result.
         */
        public synchronized Boolean kill2(StUhf.KillPassword killPassword, UmeMask mask) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd37_Kill);
            try {
                ByteBuilder bb = ByteUtils.newByteBuilder();
                bb.append(killPassword.getBytes());
                bb.append(mask.getBytes());
                ResponseFrame frame = (ResponseFrame) exector.execute(bb.toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return false;
                }
                return frame.parseFlagUnchecked();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends the start address and the length as two big-endian bytes each. As in read2, the
         * data follows the first four payload bytes and is returned only when the status is 1.
         */
        public synchronized byte[] fastReadTid2(int startAddress, int length) {
            SingleResponseCommand exector = (SingleResponseCommand) port.getExecutor(CommandId.Cmd38_FastReadTid);
            try {
                ResponseFrame frame = (ResponseFrame) exector.execute(ByteUtils.newByteBuilder().append(ByteUtils.toBytesBE(startAddress, 2))//
                        .append(ByteUtils.toBytesBE(length, 2))//
                        .toByteArray());
                if (frame == null) {
                    return null;
                } else if (frame.isOperationFailed()) {
                    return null;
                }
                // Boolean.TRUE.equals treats a null status as failure without unboxing it.
                if (Boolean.TRUE.equals(frame.parseFlagUnchecked())) {
                    byte[] datum = frame.getPayload();
                    return ByteUtils.copyRange(datum, 4, datum.length);
                } else {
                    return null;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Null until init runs, and every adapter method dereferences it, so init must come first.
     * Each init replaces it after closing the old one.
     */
    protected CommonCommander commander;

    /**
     * Adapter through which all model-E operations, and the facade methods below, reach the
     * commander.
     */
    protected final InterrogatorModelEAdapter interrogatorModel = new InterrogatorModelEAdapter();

    static UhfInterrogator2 instance;

    /**
     * Synchronized on the class, so concurrent first calls create the instance only once.
     */
    public synchronized static final UhfInterrogator2 getInstance() {
        if (instance == null) {
            instance = new UhfInterrogator2();
        }
        return instance;
    }

    /**
     * Always reports model E, which matches the adapter returned below.
     */
    @Override
    public final InterrogatorModel getInterrogatorModel() {
        return InterrogatorModel.InterrogatorModelE;
    }

    @Override
    protected final InterrogatorModelE getInterrogatorInterfaceAsModelE() {
        return interrogatorModel;
    }

    /**
     * Returns false without touching the device when it already has users. Otherwise it powers the
     * device on, waits 500 ms, closes any earlier commander and opens a new one; the result is
     * whether the port started.
     */
    @Override
    public final synchronized boolean init() {

        // give up while the device already has users
        if (HardwareManager.getInstance().getUhf().getDevice().getUsers().size() != 0) {
            return false;
        }
        HardwareManager.getInstance().getUhf().getDevice().powerOn();

        SystemClock.sleep(500);// let the power settle

        // Closes the previous commander's port before a new commander opens the same port.
        if (commander != null)
            commander.close();
        commander = new CommonCommander();
        boolean ret = commander.open();
        return ret;
    }

    /**
     * Acts only while the device is powered: it closes the commander, powers the device off and
     * releases it.
     */
    @Override
    public final synchronized void uninit() {
        if (HardwareManager.getInstance().getUhf().getDevice().isPowered()) {
            commander.close();
            HardwareManager.getInstance().getUhf().getDevice().powerOff();
            HardwareManager.getInstance().getUhf().getDevice().release();
        }
    }

    /**
     * Implements the model-E interface by forwarding every call to the current commander. Most
     * methods also synchronize on the adapter, on top of the commander's own lock.
     */
    @SuppressWarnings("deprecation")
    protected final class InterrogatorModelEAdapter extends StUhf._StUhf_._InterrogatorModelE_ {

        public InterrogatorModelEAdapter() {

        }

        /**
         * Not synchronized on the adapter, but getHardwareVersion2 is itself synchronized on the
         * commander.
         */
        @Override
        public UmeHardwareVersion getHardwareVersion() {
            return commander.getHardwareVersion2();
        }

        @Override
        public UmeFirmwareVersion getFirmwareVersion() {
            return commander.getFirmwareVersion2();
        }

        @Override
        public synchronized Boolean setOutputPower(UmeOutputPower.Loop loop, UmeOutputPower.AntennaPower power, boolean saveToFlash) {
            return commander.setOutputPower2(loop, power, saveToFlash);
        }

        @Override
        public synchronized UmeOutputPower getOutputPower() {
            return commander.getOutputPower2();
        }

        @Override
        public synchronized Boolean setFrequncyHop(UmeFrequncyHop[] hops) {
            return commander.setFrequncyHop2(hops);
        }

        @Override
        public synchronized UmeFrequncyHop[] getFrequncyHop() {
            return commander.getFrequncyHop2();
        }

        @Override
        public synchronized Boolean setGen2(UmeGen2 gen2) {
            return commander.setGen22(gen2);
        }

        @Override
        public synchronized UmeGen2 getGen2() {
            return commander.getGen22();
        }

        @Override
        public synchronized Boolean enableCW(boolean enable) {
            return commander.enableCW2(enable);
        }

        @Override
        public synchronized Boolean isCWEnabled() {
            return commander.isCWEnabled2();
        }

        @Override
        public synchronized Boolean setRegion(UmeRegion region, boolean saveToFlash) {
            return commander.setRegion2(region, saveToFlash);
        }

        @Override
        public synchronized UmeRegion getRegion() {
            return commander.getRegion2();
        }

        @Override
        public synchronized Float getBW() {
            return commander.getBW2();
        }

        @Override
        public synchronized Float getTemperature() {
            return commander.getTemperature2();
        }

        @Override
        public synchronized Boolean enableTemperatureProtection(boolean enable) {
            return commander.enableTemperatureProtection2(enable);
        }

        @Override
        public synchronized Boolean isTemperatureProtectionEnabled() {
            return commander.isTemperatureProtectionEnabled2();
        }

        @Override
        public synchronized Boolean setWaitingTimeOfContinousSearchingTag(int waitingTimeByMs) {
            return commander.setWaitingTimeOfContinousSearchingTag2(waitingTimeByMs);
        }

        @Override
        public synchronized Integer getWaitingTimeOfContinousSearchingTag() {
            return commander.getWaitingTimeOfContinousSearchingTag2();
        }

        @Override
        public synchronized Integer getError() {
            return commander.getError2();
        }

        @Override
        public synchronized Boolean clearError() {
            return commander.clearError2();
        }

        @Override
        public synchronized Boolean setSuggestedRfLink(StUhf.InterrogatorModelE.UmeLinkProfile linkProfile, boolean saveToFlash) {
            return commander.setSuggestedRfLink2(linkProfile, saveToFlash);
        }

        @Override
        public synchronized StUhf.InterrogatorModelE.UmeLinkProfile getSuggestedRfLink() {
            return commander.getSuggestedRfLink2();
        }

        @Override
        public synchronized UmeInventoryTagInfo inventorySingleStep(int timeoutByMs) {
            return commander.inventorySingleStep2(timeoutByMs);
        }

        /**
         * Accepts times from 1 to 0xFFFF, the range of the two-byte field, or Long.MAX_VALUE,
         * which the commander sends as 0. Example: 65535 passes, while 65536 and 0 throw
         * IllegalArgumentException.
         */
        @Override
        public synchronized void inventoryContinously(long times, UmeOnContinousInventory onContinousInventory) {

            if (times <= 0) {
                throw new IllegalArgumentException();
            }
            if (times > 0x0000FFFF && times != Long.MAX_VALUE) {
                throw new IllegalArgumentException();
            }

            commander.inventoryContinously2(times, onContinousInventory);
        }

        @Override
        public synchronized Boolean stopContinuousInventory() {
            return commander.stopContinuousInventory2();
        }

        @Override
        public synchronized byte[] read(StUhf.AccessPassword accessPassword, UmeMask umeMask, StUhf.Bank bank, int startAddressByWord, int lengthByWord) {
            return commander.read2(accessPassword, umeMask, bank, startAddressByWord, lengthByWord);
        }

        @Override
        public synchronized Boolean write(StUhf.AccessPassword accessPassword, UmeMask umeMask, StUhf.Bank bank, int startAddressByWord, byte[] dataToWrite) {
            return commander.write2(accessPassword, umeMask, bank, startAddressByWord, dataToWrite);
        }

        @Override
        public synchronized Boolean lock(StUhf.AccessPassword accessPassword, UmeMask umeMask, StUhf.LockParameter lockParameter) {
            return commander.lock2(accessPassword, umeMask, lockParameter);
        }

        @Override
        public synchronized Boolean kill(StUhf.KillPassword killPassword, UmeMask umeMask) {
            return commander.kill2(killPassword, umeMask);
        }

        @Override
        public synchronized byte[] fastReadTid(int startAddress, int length) {
            return commander.fastReadTid2(startAddress, length);
        }

    }

    /**
     * True only when the stop command got a single-byte reply of 1; no reply, a failure or an
     * unexpected status all give false.
     */
    @Override
    public final synchronized boolean stopOperation() {
        return Boolean.TRUE.equals(interrogatorModel.stopContinuousInventory());
    }

    /**
     * Starts an unbounded continuous inventory by passing Long.MAX_VALUE and reports each tag's
     * UII to the listener. It returns true once the request has been handed off, because
     * inventoryContinously2 gives no result back.
     */
    @Override
    public final synchronized boolean startInventorySingleTag(final OnNewUiiInventoried lisener) {
        if (lisener == null) {
            throw new IllegalArgumentException();
        }
        interrogatorModel.inventoryContinously(Long.MAX_VALUE, new StUhf.InterrogatorModelE.UmeOnContinousInventory() {
            @Override
            public void onNewUiiReceived(StUhf.InterrogatorModelE.UmeInventoryTagInfo singleTagInfo) {
                // Null results, which come from inventory frames with empty payloads, are skipped.
                if (singleTagInfo != null) {
                    lisener.onNewUiiReceived(singleTagInfo.getUii());
                }
            }
        });
        return true;
    }

    /**
     * Sets both the read and write power of antenna 0 to the given integer, with Loop.Open, saved
     * to flash. For example, 26 goes out as 2600, bytes 0A 28.
     */
    @Override
    public final synchronized boolean setPower(int power) {
        return Boolean.TRUE.equals(interrogatorModel.setOutputPower(UmeOutputPower.Loop.Open,
                StUhf._StUhf_._InterrogatorModelE_._UmeOutputPower_._AntennaPower_.newAntennaPower_Default(0, power, power), true));
    }

    /**
     * Queries the output power and returns the read power of the default antenna entry, cast to
     * int so 25.5 becomes 25. Returns null when the query fails or there is no default entry.
     */
    @Override
    public synchronized Integer getPower() {
        StUhf.InterrogatorModelE.UmeOutputPower ap = interrogatorModel.getOutputPower();
        if (ap == null) {
            return null;
        }
        if (ap.getDefaultAntennasPower() == null) {
            return null;
        } else {
            return (int) (ap.getDefaultAntennasPower().getReadPower());
        }
    }

    /**
     * Builds a new set on each call holding only the model-E interface, the one this class
     * implements through its adapter.
     */
    @Override
    public Set<Class<?>> getInterrogatorInterfaces() {
        Set<Class<?>> ret = new HashSet<Class<?>>();
        ret.add(StUhf.InterrogatorModelE.class);
        return ret;
    }
}
