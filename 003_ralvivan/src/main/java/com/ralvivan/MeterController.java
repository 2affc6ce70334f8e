/*
 * Talks to a meter through the device's serial module: it builds request frames, sends them
 * through a SerialCommander and rebuilds response frames from the incoming byte stream. start
 * checks the product model and that the serial module has no owners, then opens the module and
 * starts a MeterSession. The session registers one Commander per CommandType plus a
 * ResponsePicker. Each command method calls session.execute, which finds the Commander for a type;
 * that Commander sends one Request and collects Responses until a frame without the follow-up bit
 * arrives. The command methods dereference session, so they need a prior start.
 */
package com.ralvivan;

import com.ralvivan.MeterController.MeterSession.FrameCodec.ControlField;
import com.ralvivan.MeterController.MeterSession.FrameCodec.MeterAddress;
import com.ralvivan.support.util.CommandExecution.AbortableCommand.AbortMode;
import com.ralvivan.support.util.CommandExecution.AbortableCommand.AbortableMode;
import com.ralvivan.support.util.CommandExecution.QueuedCommand;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;
import com.ralvivan.support.util.SerialCommander.Frame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MeterController {
    static abstract class Packet {
        public abstract byte[] toBytes();

        static final class Placeholder {
        }
    }

    protected static final class MeterSession {
        /**
         * Created when the session is constructed, from the serial module's attribution;
         * MeterController.start opens the module before building the session.
         */
        private final SerialCommander<CommandType, CommandType, Response> commander = SerialCommander.createFromAttribution(SystemManager.getInstance().getHardwareManager().getSerialModule().getAttribution());

        /**
         * Registers a Commander for every CommandType, so execute finds an executor for any type.
         * The picker turns received bytes into Response objects.
         */
        public MeterSession() {
            for (CommandType type : CommandType.values()) {
                commander.registerExecutor(type, new Commander(type));
            }
            commander.setPicker(new ResponsePicker());
        }

        /**
         * An IOException from the commander becomes a false return rather than an exception.
         */
        public synchronized boolean start() {
            try {
                commander.start();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        public synchronized void stop() {
            commander.stop();
        }

        /**
         * Returns null when the Commander throws IOException. Otherwise it returns at least one
         * element, and the last element is null if waiting for a frame ran out. The cast holds
         * because the constructor registers only Commander instances.
         */
        public synchronized Response[] execute(CommandType typeOfCommandAndResponse, Commander.Parameter parameter) {
            Commander exector = (Commander) commander.getExecutor(typeOfCommandAndResponse);
            Response[] rs = null;
            try {
                rs = exector.execute(parameter);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rs;
        }

        /**
         * <pre>
         *     帧格式<p>1: 68H：1字节<p>2: 表地址：6字节<p>3: 68H：1字节<p>4: 控制码：1字节<p>5: L：1字节<p>6: 数据域：N字节<p>7: CS：1字节<p>8: 16H：1字节<p>
         * 控制域定义：<p>
         *     bit8：传送方向位<p>dir = 0：由主站发出的命令帧<p>dir = 1：由从站发出的应答帧<p>bit7：从站正常/异常应答标志位<p>SI = 0：正常应答<p>SI = 1：异常应答<p>bit6：后续帧标志位<p>1：还有后续帧, 0：无后续帧<p>bit5~bit1：功能码
         * </pre>
         */
        protected static abstract class FrameCodec {
            //<editor-fold defaultstate="collapsed" desc="常量">
            public final static byte startFlagFirst = 0x68;
            /**
             * Both start flags are 0x68; ResponsePicker expects the first at index 0 and the
             * second at index 7, after the six address bytes.
             */
            public final static byte startFlagSecond = 0x68;
            public final static byte endFlag = 0x16;
            //</editor-fold>

            public final static class ControlField {
                /**
                 * The four fields map to the control byte's bit 7, bit 6, bit 5 and low five bits
                 * respectively.
                 */
                private final Direction direction;
                private final ResponseStatus slaveAckFlag;

                private final FrameSequence successive;

                private final CommandType funCode;

                public enum Direction {
                    M2S(0), S2M(1);
                    private final byte value;

                    private Direction(int flag) {
                        if (flag == 0 || flag == 1) {
                            this.value = (byte) flag;
                        } else
                            throw new IllegalArgumentException();
                    }

                    /**
                     * M2S gives 0x00 and S2M gives 0x80, ready to OR into the control byte.
                     */
                    public byte getBit() {
                        return (byte) ((value == 0) ? 0 : 0x80);
                    }

                    public static Direction fromValue(int flag) {
                        if (flag != 0 && flag != 1)
                            throw new IllegalArgumentException();

                        for (Direction direction : Direction.values()) {
                            if (direction.value == (byte) flag)
                                return direction;
                        }

                        throw new IllegalArgumentException();
                    }
                }

                public enum ResponseStatus {
                    Normal(0), Abnormal(1);
                    private final int value;

                    private ResponseStatus(int flag) {
                        if (flag == 0 || flag == 1) {
                            this.value = flag;
                        } else
                            throw new IllegalArgumentException();
                    }

                    /**
                     * Normal gives 0x00 and Abnormal gives 0x40.
                     */
                    public byte getBit() {
                        return (byte) ((value == 0) ? 0 : 0x40);
                    }

                    public static ResponseStatus fromValue(int flag) {
                        if (flag != 0 && flag != 1)
                            throw new IllegalArgumentException();

                        for (ResponseStatus responseStatus : ResponseStatus.values()) {
                            if (responseStatus.value == (int) flag)
                                return responseStatus;
                        }

                        throw new IllegalArgumentException();
                    }
                }

                public enum FrameSequence {
                    Completed(0), Continuous(1);
                    private final int value;

                    private FrameSequence(int flag) {
                        if (flag == 0 || flag == 1) {
                            this.value = flag;
                        } else
                            throw new IllegalArgumentException();
                    }

                    /**
                     * Completed gives 0x00 and Continuous gives 0x20; Continuous means more frames
                     * follow.
                     */
                    public byte getBit() {
                        return (byte) ((value == 0) ? 0 : 0x20);
                    }

                    public static FrameSequence fromValue(int flag) {
                        if (flag != 0 && flag != 1)
                            throw new IllegalArgumentException();

                        for (FrameSequence frameSequence : FrameSequence.values()) {
                            if (frameSequence.value == (int) flag)
                                return frameSequence;
                        }

                        throw new IllegalArgumentException();
                    }
                }

                public ControlField(Direction direction, ResponseStatus slaveAckFlag, FrameSequence successive, CommandType funCode) {
                    this.direction = direction;
                    this.slaveAckFlag = slaveAckFlag;
                    this.successive = successive;
                    this.funCode = funCode;
                }

                /**
                 * Each flag bit is masked and shifted down to 0 or 1 before lookup, so fromValue
                 * cannot reject it. The function code comes from the low five bits and is null
                 * when no CommandType matches. Example: 0x91 gives S2M (0x80 set), Normal,
                 * Completed, and code 0x11, which is V2007读数据.
                 */
                public ControlField(byte controlByte) {
                    this.direction = Direction.fromValue(((int) controlByte & 0x80) >> 7);
                    this.slaveAckFlag = ResponseStatus.fromValue(((int) controlByte & 0x40) >> 6);
                    this.successive = FrameSequence.fromValue(((int) controlByte & 0x20) >> 5);
                    this.funCode = CommandType.fromCode(controlByte & 0x1f);
                }

                public Direction getDirection() {
                    return direction;
                }

                public ResponseStatus getSlaveAckFlag() {
                    return slaveAckFlag;
                }

                public FrameSequence getSuccessive() {
                    return successive;
                }

                public CommandType getFunCode() {
                    return funCode;
                }

                /**
                 * ORs the three flag bits with the function code; a request built as M2S, Normal,
                 * Completed for V2007读数据 gives 0x11.
                 */
                public byte toByte() {
                    return (byte) (
                            (this.direction.getBit())
                                    | (this.slaveAckFlag.getBit())
                                    | (this.successive.getBit())
                                    | (this.funCode.getCode()));
                }
            }

            public final static class MeterAddress {
                // A0 A1 A2 A3 A4 A5
                // A5 A4 A3 A2 A1 A0
                // AA AA AA AA AA AA
                // 高4位, 低4位
                private byte bytes[];

                /**
                 * Exactly six bytes are required. The constructor and getBytes both clone the
                 * array, so no caller shares the stored bytes.
                 */
                public MeterAddress(byte[] bytes) {
                    if (bytes == null || bytes.length != 6)
                        throw new IllegalArgumentException();
                    this.bytes = bytes.clone();
                }

                public byte[] getBytes() {
                    return this.bytes.clone();
                }

                /**
                 * Repeated multiplication; the largest use, power(10, 11), fits easily in a long.
                 */
                private static final long power(int base, int xp) {
                    long ret = 1L;
                    for (int i = 0; i < xp; i++) {
                        ret *= (long) base;
                    }
                    return ret;
                }

                /**
                 * Reads the bytes as packed BCD, least significant byte first: byte i supplies
                 * digit 2i from its low nibble and digit 2i+1 from its high nibble. Any nibble of
                 * 10 or more throws IllegalStateException. Example: 0x21 0x43 0x65 0x00 0x00 0x00
                 * gives 1 + 20 + 300 + 4000 + 50000 + 600000 = 654321.
                 */
                public long toDecimal() {
                    int[] intsL2H = new int[12];
                    for (int i = 0; i < this.bytes.length; i++) {
                        final int bL;
                        final int bH;
                        byte b = this.bytes[i];
                        bH = (b & 0xf0) >> 4;
                        bL = b & 0x0f;
                        intsL2H[i * 2] = bL;
                        intsL2H[i * 2 + 1] = bH;
                    }
                    for (int i = 0; i < intsL2H.length; i++) {
                        if (intsL2H[i] >= 10)
                            throw new IllegalStateException();
                    }
                    long ret = 0L;
                    for (int i = 0; i < intsL2H.length; i++) {
                        ret += intsL2H[i] * power(10, i);
                    }
                    return ret;
                }

                public static final MeterAddress wildcard() {
                    byte fill = (byte) 0x99;
                    return new MeterAddress(new byte[]{fill, fill, fill, fill, fill, fill});
                }

                /**
                 * Copies exactly six bytes from the argument over the 0xAA-filled array, so the
                 * fill never survives. Bytes past the sixth are ignored, and an argument shorter
                 * than six makes System.arraycopy throw IndexOutOfBoundsException.
                 */
                public static final MeterAddress ofBytes(byte... address) {
                    final byte[] retBytes;
                    retBytes = new byte[]{(byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa};
                    System.arraycopy(address, 0, retBytes, 0, retBytes.length);
                    return new MeterAddress(retBytes);
                }

                /**
                 * The inverse of toDecimal: keeps the low twelve decimal digits and packs them two
                 * per byte, least significant pair first. For example, 654321 gives 0x21 0x43 0x65
                 * 0x00 0x00 0x00.
                 */
                public static final MeterAddress ofDecimal(long address) {
                    int[] intsL2H = new int[12];
                    for (int i = 0; i < intsL2H.length; i++) {
                        intsL2H[i] = (int) ((address / power(10, i)) % 10);
                    }
                    byte[] bytes = new byte[6];
                    for (int i = 0; i < bytes.length; i++) {
                        final int bL = intsL2H[2 * i];
                        final int bH = intsL2H[2 * i + 1];
                        bytes[i] = (byte) ((bH << 4) + bL);
                    }
                    return new MeterAddress(bytes);
                }
            }

            /**
             * Adds 0x33 to each byte modulo 256; for example, 0x00 becomes 0x33 and 0xD0 becomes
             * 0x03.
             */
            private static byte[] encodeBytes(byte[] bytes) {
                byte ret[] = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    short value = bytes[i];
                    value = (short) (value & 0x00ff);
                    value = (byte) (value + 0x33);
                    ret[i] = (byte) value;
                }
                return ret;
            }

            /**
             * Subtracts 0x33 modulo 256, undoing encodeBytes, so 0x03 gives back 0xD0.
             */
            private static byte decodeByte(byte encoded) {
                short value = encoded;
                value = (short) (value & 0x00ff);
                value = (byte) (value - 0x33);
                return (byte) value;
            }


            /**
             * Sums from firstHeaderIndex up to but not including endOfFrame - 2, the checksum
             * slot, with endOfFrame - 1 holding the end flag. Only the low eight bits are kept, so
             * signed byte values give the same result. In a 12-byte frame with no data, indices 0
             * to 9 are added.
             */
            private static byte checksum(byte[] rawFrameBytes, int firstHeaderIndex, int endOfFrame) {
                final int csIndex = endOfFrame - 1 - 1;
                long cs = 0;
                for (int i = firstHeaderIndex; i < csIndex; i++) {
                    cs += rawFrameBytes[i];
                }
                return (byte) cs;
            }

            /**
             * The same sum over the picker's List<Byte> buffer, so received frames are checked by
             * the rule used to build requests.
             */
            private static byte checksum(List<Byte> rawFrameBytes, int firstHeaderIndex, int endOfFrame) {
                final int csIndex = endOfFrame - 1 - 1;
                long cs = 0;
                for (int i = firstHeaderIndex; i < csIndex; i++) {
                    cs += rawFrameBytes.get(i);
                }
                return (byte) cs;
            }

        }

        /**
         * Each constant holds the function code placed in the low five bits of the control byte.
         */
        private enum CommandType {
            保留((int) 0x00),
            V1997读数据((int) 0x01),
            V1997读后续数据((int) 0x02),
            V1997重读数据((int) 0x03),
            V1997写数据((int) 0x04),
            V1997XXXXX((int) 0x06),
            V1997广播校时((int) 0x08),
            V1997写设备地址((int) 0x0a),
            V1997更改通信速率((int) 0x0c),
            V1997修改密码((int) 0x0f),
            V1997最大需量清零((int) 0x10),

            V2007广播校时((int) 0x08),
            V2007读数据((int) 0x11),
            V2007读后续数据((int) 0x12),
            V2007读通信地址((int) 0x13),
            V2007写数据((int) 0x14),
            V2007写通信地址((int) 0x15),
            V2007冻结命令((int) 0x16),
            V2007更改通信速率((int) 0x17),
            V2007修改密码((int) 0x18),
            V2007最大需量清零((int) 0x19),
            V2007电表清零((int) 0x1a),
            V2007事件清零((int) 0x1b),;

            private final byte code;

            private CommandType(int flag) {
                this.code = (byte) flag;
            }

            public byte getCode() {
                return code;
            }


            /**
             * Linear search in declaration order, returning null when no constant matches.
             * V1997广播校时 and V2007广播校时 both use 0x08, so a decoded 0x08 always yields V1997广播校时.
             */
            public static final CommandType fromCode(int id) {
                CommandType[] commandTypes = CommandType.values();
                for (int i = 0; i < commandTypes.length; i++) {
                    if (commandTypes[i].getCode() == id)
                        return commandTypes[i];
                }
                return null;
            }
        }

        /**
         * Each Commander reuses one Request; configure replaces the address and data before every
         * send.
         */
        private static final class Request extends Frame {
            private final ControlField control;
            private MeterAddress address;
            private byte data[] = new byte[0];

            public Request(CommandType cmdId) {
                control = new ControlField(ControlField.Direction.M2S, ControlField.ResponseStatus.Normal, ControlField.FrameSequence.Completed, cmdId);
            }

            /**
             * The address is required. data is cloned so later caller changes cannot alter the
             * frame, and null becomes an empty array.
             */
            public Request configure(MeterAddress address, byte[] data) {
                if (address == null)
                    throw new IllegalArgumentException();

                this.address = address;
                if (data != null)
                    this.data = data.clone();
                else
                    this.data = new byte[0];

                return this;
            }

            /**
             * Writes 68, the address bytes in stored order, 68, the control byte, the length byte,
             * the data, a zero checksum slot and 16. It then fills the slot, so a request with no
             * data is 12 bytes before the prefix.
             */
            @Override
            public byte[] toBytes() {
                final byte[] rawBytes = ByteUtils.newByteBuilder()
                        .append2(com.ralvivan.MeterController.MeterSession.FrameCodec.startFlagFirst)
                        .append2(address.getBytes())
                        .append2(com.ralvivan.MeterController.MeterSession.FrameCodec.startFlagSecond)
                        .append2(control.toByte())
                        .append2(ByteUtils.intToBytes(data.length, 1))
                        .append2(data)
                        .append2(new byte[1])//cs
                        .append2(FrameCodec.endFlag)
                        .toByteArray();
                //set cs
                int csIndex = rawBytes.length - 1 - 1;
                // Computed over rawBytes before the prefix is added, so the two 0xFE bytes are
                // outside the checksum.
                rawBytes[csIndex] = (byte) com.ralvivan.MeterController.MeterSession.FrameCodec.checksum(rawBytes, 0, rawBytes.length);
                // The two 0xFE lead bytes are later discarded by a receiving ResponsePicker's
                // resync step, because they are not 0x68.
                byte[] frame = ByteUtils.newByteBuilder()
                        .append2((byte) 0xfe, (byte) 0xfe)
                        .append2(rawBytes)
                        .toByteArray();
                return frame;
            }
        }

        /**
         * Parses a frame that ResponsePicker has already checked: address from indices 1 to 6,
         * control byte at 8, length at 9, data from 10. The data bytes are kept as received, with
         * no 0x33 removal.
         */
        protected static final class Response extends SerialCommander.Response {
            private final ControlField control;
            private MeterAddress address;
            private byte[] data;

            public Response(byte[] bytes) {
                if (bytes == null)
                    throw new NullPointerException();
                this.address = new MeterAddress(ByteUtils.copyOfRange(bytes, 1, 7));
                this.control = new ControlField(bytes[8]);
                final int dataLen = ByteUtils.toIntReversed(bytes[9]);
                data = ByteUtils.copyOfRange(bytes, 10, 10 + dataLen);
            }

            public com.ralvivan.MeterController.MeterSession.CommandType getFunCode() {
                return control.getFunCode();
            }

            public MeterAddress getAddress() {
                return address;
            }

            public byte[] getData() {
                return data.clone();
            }

            public ControlField getControl() {
                return control;
            }

            /**
             * Exposes the function code; each Commander passes its own CommandType to
             * QueuedCommand, the same kind of value returned here.
             */
            @Override
            public Object open() {
                return this.getFunCode();
            }
        }

        /**
         * A command bound to one CommandType and constructed with AbortMode.Unabort and
         * AbortableMode.Unabortable; it owns the Request it reuses for every send.
         */
        protected static final class Commander extends QueuedCommand<CommandType, Response, Commander.Parameter, Response[]> {

            private final Request requestBuilder;

            public Commander(CommandType typeOfCommandAndResponse) {
                super(AbortMode.Unabort, AbortableMode.Unabortable, new CommandType[]{typeOfCommandAndResponse});
                this.requestBuilder = new Request(typeOfCommandAndResponse);
            }

            @Override
            public Response[] execute(Parameter parameter) throws IOException {
                // reset() from QueuedCommand runs before every send, ahead of execute2.
                reset();
                return execute2(parameter);
            }

            @Override
            protected Response[] execute2(Parameter parameter) throws IOException {
                // A Parameter whose address is null makes configure throw IllegalArgumentException
                // before anything is sent.
                send(requestBuilder.configure(parameter.address, parameter.data).toBytes());
                ArrayList<Response> retArrayList = new ArrayList<>();
                for (; ; ) {
                    Response response = awaitResponse(600L);
                    if (response == null) {
                        LogUtil.error("", "received a response as null");
                        retArrayList.add(null);
                        break;
                    }
                    if (response.getControl().getDirection() != ControlField.Direction.S2M) {
                        LogUtil.error("", "received a response is not s2m");
                        continue;
                    }
                    if (response.getControl().successive == ControlField.FrameSequence.Completed) {
                        LogUtil.verbose("", "received a response is not s2m");
                        retArrayList.add(response);
                        break;
                    } else {
                        retArrayList.add(response);
                    }
                }
                Response[] ret = new Response[retArrayList.size()];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = retArrayList.get(i);
                }
                return ret;
            }

            /**
             * Carries the target address and payload for one execute call; data is cloned and null
             * becomes empty, while the address is stored as given.
             */
            public static final class Parameter {
                private final MeterAddress address;
                private final byte[] data;

                public Parameter(MeterAddress address, byte[] data) {
                    this.address = address;
                    this.data = data == null ? new byte[0] : data.clone();
                }

                public MeterAddress getAddress() {
                    return address;
                }

                public byte[] getData() {
                    return data.clone();
                }
            }
        }

        /**
         * buffer keeps unconsumed bytes between pick calls, so a frame split across several reads
         * is completed on a later call.
         */
        private static final class ResponsePicker extends SerialCommander.ResponsePicker<Response> {
            private static final String LOG_TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";
            private final ArrayList<Byte> buffer = new ArrayList<>();

            @Override
            public void pick(List<Byte> fromBuffer, List<Response> outputBuffer) {
                com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(LOG_TAG, "接收到字节：", fromBuffer);
                buffer.addAll(fromBuffer);
                fromBuffer.clear();
                com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(LOG_TAG, "当前缓冲区字节：", buffer);
                for (; ; ) {
                    //丢弃一个字节
                    block:
                    for (int i = 0; ; ) {
                        if (i < buffer.size() && buffer.get(0) != FrameCodec.startFlagFirst) {
                            com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(LOG_TAG, "舍弃一个不成帧的字节：", new byte[]{buffer.get(0)});
                            buffer.remove(0);
                        } else {
                            break block;
                        }
                    }

                    // 测试是否不够组成一个帧
                    if (buffer.size() < 12)
                        return;

                    if (buffer.get(7) != FrameCodec.startFlagSecond) {
                        buffer.remove(0);
                        continue;
                    }

                    int dataLen = 0;
                    dataLen = ByteUtils.toIntReversed(buffer.get(9));
                    // Twelve bytes of framing surround the data: two 0x68, six address bytes,
                    // control, length, checksum and 0x16. A length of 4 gives a 16-byte frame.
                    int frameLen = 12 + dataLen;

                    if (buffer.size() < frameLen)
                        return;

                    if (buffer.get(frameLen - 1) != FrameCodec.endFlag) {
                        buffer.remove(0);
                        continue;
                    }

                    {//校验
                        byte crc = FrameCodec.checksum(buffer, 0, frameLen);
                        if (buffer.get(frameLen - 2) != crc) {
                            buffer.remove(0);
                            continue;
                        }
                    }

                    {// 剪出这个帧来
                        // The frame is copied out before its bytes are removed; the outer loop
                        // then continues in case more whole frames are waiting.
                        byte[] frame = ByteUtils.sliceList(buffer, 0, frameLen);

                        buffer.subList(0, frameLen).clear();

                        // A RuntimeException while parsing drops only this frame, whose bytes have
                        // already left buffer.
                        try {
                            com.ralvivan.MeterController.MeterSession.Response newRspFrame = new com.ralvivan.MeterController.MeterSession.Response(frame);
                            outputBuffer.add(newRspFrame);
                            com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(LOG_TAG, "成帧：", frame);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            com.ralvivan.support.util.SerialCommander.Logs.BytesLog.errorList(LOG_TAG, "舍弃一个异常的帧：", frame);
                        }
                    }
                }
            }


        }
    }

    /**
     * Assigned in start before the session starts, so it stays set even when start returns false.
     * stop clears it, and start throws IllegalStateException while it is set.
     */
    MeterSession session;

    public MeterController() {
    }

    /**
     * Throws unless the product model is ST907, and returns false without opening when the serial
     * module already has owners. Otherwise it opens the module, creates the session and returns
     * whether that session started.
     */
    public boolean start() {
        if (SystemManager.getInstance().getProductModel() != SystemManager.ProductModel.ST907)
            throw new IllegalStateException();

        // 串口模块已被占用
        if (SystemManager.getInstance().getHardwareManager().getSerialModule().getOwners().size() != 0)
            return false;

        if (session != null)
            throw new IllegalStateException();

        SystemManager.getInstance().getHardwareManager().getSerialModule().open();

        session = new MeterSession();
        return session.start();
    }

    /**
     * Closes and releases the serial module only if it is open, then stops the session. It does
     * nothing when there is no session.
     */
    public void stop() {
        if (session != null) {
            if (SystemManager.getInstance().getHardwareManager().getSerialModule().isOpened()) {
                SystemManager.getInstance().getHardwareManager().getSerialModule().close();
                SystemManager.getInstance().getHardwareManager().getSerialModule().release();
            }


            session.stop();

            session = null;
        }
    }

    /**
     * Sends V1997XXXXX to the wildcard address 99 99 99 99 99 99 with empty data and ignores the
     * responses.
     */
    public void sendV1997Command() {
        MeterSession.Commander.Parameter p;
        {
            MeterSession.FrameCodec.MeterAddress addr;
            {
                addr = MeterSession.FrameCodec.MeterAddress.wildcard();
            }
            byte[] data;
            {
                data = null;
            }
            p = new MeterSession.Commander.Parameter(addr, data);
        }
        session.execute(MeterSession.CommandType.V1997XXXXX, p);
    }

    /**
     * rs is null after an IOException. When it is not null it holds at least one element, because
     * execute2 always adds one before returning, so rs[0] exists.
     */
    public void clearEvents() {
        MeterSession.Response[] rs = session.execute(MeterSession.CommandType.V2007事件清零, new MeterSession.Commander.Parameter(MeterSession.FrameCodec.MeterAddress.wildcard(), null));
        if (rs != null && rs[0] != null)
            rs[0].getData();
    }

    /**
     * Addresses six zero bytes through ofBytes and sends these four data bytes unchanged, since
     * Commander applies no 0x33 encoding.
     */
    public void readMeterData() {
        MeterSession.Commander.Parameter p;
        {
            MeterSession.FrameCodec.MeterAddress addr;
            {
                byte[] data = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
                addr = MeterSession.FrameCodec.MeterAddress.ofBytes(data);
            }
            byte[] data;
            {
                data = new byte[] {0x33, 0x33, 0x34, 0x33};
            }
            p = new MeterSession.Commander.Parameter(addr, data);
        }
        session.execute(MeterSession.CommandType.V2007读数据, p);
    }

    public void noopF() {
    }

    public void noopG() {
    }

    public void noopH() {
    }

    public void noopI() {
    }

    public void noopJ() {
    }

    public void noopK() {
    }

    public void noopL() {
    }

    public void noopM() {
    }

    public void noopN() {
    }

    public void noopO() {
    }
}
