/*
 * Drives an optical power meter over a serial port through one shared instance. init opens the
 * port and uninit closes it, and the synchronized public methods send single commands through the
 * nested Commander. Each command is wrapped in retry, so an IOException or TimeoutException gets
 * up to three attempts. Commander frames each request as 0xAA, a command code, nine payload bytes
 * and 0xBB, and its ResponsePicker cuts replies that start with 0x55 and end with 0x0D out of the
 * incoming bytes. setWaveLength records the wavelength and the first reported power range, and
 * startReading turns each streamed payload into a PowerReading built from those two fields.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandExecutors;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class OpticalPowerHelper {
    private LogUtil.Logger      log = LogUtil.forCaller();

    /**
     * Attempt count used by retry(Retryable): one first try plus two more after an IOException or
     * TimeoutException.
     */
    private static final int RETRY_TIMES = 3;

    /**
     * Creates the instance on first use; the method is static synchronized, so two first callers
     * cannot build two instances.
     */
    public static synchronized OpticalPowerHelper getInstance() {
        if (instance == null)
            instance = new OpticalPowerHelper();
        return instance;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private static OpticalPowerHelper instance;

    private OpticalPowerHelper() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private Commander commander;
    private PowerRange powerRange;
    private WaveLength waveLength;

    /**
     * Needs ModemMonitor to be ready first, because the Commander constructor takes its serial
     * port from it and the picker reads its mode. After opening the port, a StopReading command is
     * sent with retries. If open or that command fails, uninit clears commander and uninitializes
     * ModemMonitor, then the same exception is rethrown.
     */
    public synchronized void init() throws IOException, TimeoutException {

        log.info("init:in");
        ModemMonitor.getInstance().init();

        // A Commander from an earlier init is closed before it is replaced, so two Commanders
        // never hold the port.
        if (commander != null) {
            log.info("init:myCommander!=null");
            commander.close();
        }

        commander = new Commander();
        try {
            commander.open();
            stopReading();
            log.info("init:success");
        } catch (IOException e) {
            e.printStackTrace();
            log.info("init:failed");
            // uninit leaves commander null, so isInited reports false after a failed init.
            uninit();
            throw e;
        } catch (TimeoutException e) {
            e.printStackTrace();
            log.info("init:failed");
            uninit();
            throw e;
        }
    }

    /**
     * Can be called more than once: commander is closed and cleared only when present, but
     * ModemMonitor.uninit runs on every call.
     */
    public synchronized void uninit() {
        log.info("uninit:in");

        if (commander != null) {
            log.info("uninit:myCommander!=null");
            commander.close();
            commander = null;
        }

        ModemMonitor.getInstance().uninit();

        log.info("uninit:uninit");
    }

    /**
     * Sends the wavelength id and returns whether the device accepted it and echoed the same
     * wavelength. Only an IOException or TimeoutException leads to another attempt, so a mismatch
     * or a NAK returns false at once.
     */
    public synchronized boolean setWaveLength(final WaveLength waveLength) throws TimeoutException, IOException {
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                // The field is set before the command is sent, so later readings carry this
                // wavelength even when the device rejects it or every attempt fails.
                OpticalPowerHelper.this.waveLength = WaveLength.fromNanometers(waveLength.getNanometers());
                WaveLengthResult rslt = commander.setWaveLength(waveLength);
                // Only the first reply that carries a range is kept, and later calls never replace
                // a non-null powerRange. A NAK gives a null range, which leaves the field null.
                if (powerRange == null) {
                    powerRange = rslt.getPowerRange();
                }
                return rslt.isMatched();
            }
        });
    }

    /**
     * When ModemMonitor is not in PON mode, this returns true without touching the port or
     * checking commander. In PON mode it queries the function type, and a Pon reply returns true.
     */
    public synchronized boolean setPonMode() throws IOException, TimeoutException {
        if (ModemMonitor.getInstance().getMode() != ModemMonitor.Mode.PON) {
            return true;
        }

        log.info("setPonMode");

        if (commander == null) {
            throw new IllegalStateException();
        }

        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                Commander.ResponseType.FunctionMode rslt = commander.queryFunctionType();
                if (rslt == Commander.ResponseType.FunctionMode.Pon) {
                    LogUtil.info("SDK", "打开光功成功");
                    return true;
                } else {
                    // IllegalStateException is not caught by retry, so any reply other than Pon,
                    // including Retry, ends the call on the first attempt. The message carries the
                    // reply code in hex.
                    throw new IllegalStateException("光功设置失败:状态id-->"
                            + SerialCommander.ByteUtils.toHexString(new byte[]{rslt.getCode()}));
                }
            }
        });
    }

    /**
     * Sends SetReadingState with retries. When init has not run, it raises
     * IllegalArgumentException before any attempt.
     */
    public synchronized void setReadingState() throws IOException, TimeoutException {
        if (commander == null) {
            throw new IllegalArgumentException();
        }

        retry(new Retryable<Object>() {
            @Override
            public Object attempt() throws TimeoutException, IOException {
                commander.setReadingState();
                return null;
            }
        });
    }

    /**
     * Hands each streamed payload to the listener as a PowerReading. Nothing is retried here,
     * because ReadingExecutor only registers routes and returns. powerRange and waveLength are
     * read as each payload arrives, so a later setWaveLength changes the wavelength of the
     * readings that follow.
     */
    public synchronized void startReading(final PowerListener onNewPowerReceived) throws IOException, TimeoutException {
        log.info("test-->startReading:");
        if (onNewPowerReceived == null || commander == null) {
            throw new IllegalArgumentException();
        }

        commander.startReading(new Commander.FramePayloadListener() {
            @Override
            public void onPayloadReceived(byte[] payload) {
                log.info("startReading:onNewFramePayloadReceived:payload:", SerialCommander.ByteUtils.toHexString(payload));

                // Payloads shorter than five bytes still produce a reading, at 0 dBm.
                float powerByDbm = 0;

                if (payload.length >= 5) {
                    // the first four payload bytes hold the level as a float with reversed byte order
                    byte[] fs = new byte[4];
                    fs[3] = payload[0];
                    fs[2] = payload[1];
                    fs[1] = payload[2];
                    fs[0] = payload[3];
                    ByteBuffer bb = ByteBuffer.wrap(fs);
                    // ByteBuffer reads big-endian by default. After the swap, a payload starting
                    // 00 00 20 C1 gives fs = C1 20 00 00, which is -10.0.
                    powerByDbm = bb.asFloatBuffer().get();
                }
                PowerReading lastestInfo = new PowerReading(powerRange, waveLength, powerByDbm);
                onNewPowerReceived.onNewPowerReceived(lastestInfo);
            }
        });
    }

    /**
     * Also called by init right after open. When init has not run, it throws IllegalStateException
     * before any attempt.
     */
    public synchronized void stopReading() throws TimeoutException, IOException, IllegalStateException {
        log.info("stopReading");

        if (commander == null) {
            throw new IllegalStateException();
        }

        retry(new Retryable<Object>() {
            @Override
            public Object attempt() throws TimeoutException, IOException {
                commander.stopReading();
                return null;
            }
        });
    }

    public synchronized boolean isInited() {
        log.info("isInited:", commander != null);
        return commander != null;
    }


    /**
     * Null until a setWaveLength reply carries a range.
     */
    public synchronized PowerRange getPowerRange() {
        log.info("powerRange:", powerRange);
        return this.powerRange;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private static class Commander {
        /**
         * Starts the serial port built in the constructor; close stops it.
         */
        public synchronized void open() throws IOException {
            this.port.start();
        }

        public synchronized void close() {
            this.port.stop();
        }

        /**
         * Sends SelectFunction with the Pon function code as its only payload byte, then maps the
         * first reply payload byte to a FunctionMode. A null frame from execute means no matching
         * reply and becomes a TimeoutException, so retry tries again. An unknown code becomes an
         * IllegalStateException, which retry passes straight through.
         */
        public ResponseType.FunctionMode queryFunctionType() //
                throws IOException, TimeoutException, IllegalStateException {
            CommandExecutor exector = (CommandExecutor) this.port.getExecutor(CommandId.SelectFunction);
            ResponseFrame responseFrame = exector
                    .execute(new byte[]{CommandId.FunctionType.Pon.getCode()});
            if (responseFrame == null)
                throw new TimeoutException("命令没有返回");

            byte rsp = responseFrame.getPayload()[0];
            try {
                return ResponseType.FunctionMode.fromCode(rsp);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException();
            }
        }

        /**
         * The wavelength id is the single payload byte. For WL1310nm (id 2), the request is AA AA
         * 02, then eight AA fill bytes, then BB.
         */
        public WaveLengthResult setWaveLength(WaveLength waveLength) //
                throws TimeoutException, IOException {
            CommandExecutor exector = (CommandExecutor) this.port.getExecutor(CommandId.SetWaveLength);
            ResponseFrame responseFrame = exector.execute(new byte[]{(byte) waveLength.getId()});
            if (responseFrame == null) {
                throw new TimeoutException("命令没有返回");
            }
            switch (responseFrame.getType()) {
                case SetWaveLengthAck:
                    final byte[] payload = responseFrame.getPayload();
                    // Bit 7 set means Min70; clear means Min50. Bits 6-3 hold the wavelength id.
                    final PowerRange minPower = ((payload[0] & 0x80) == 0x80) ? PowerRange.Min70 : PowerRange.Min50;
                    // The id bits index values(), whose order matches ids 0 to 5. For example,
                    // 0x90 has bit 7 set, giving Min70, and (0x90 & 0x78) >> 3 = 2 gives WL1310nm.
                    // An index from 6 to 15 throws ArrayIndexOutOfBoundsException, which retry
                    // does not catch.
                    final WaveLength rspWaveLength = WaveLength.values()[(payload[0] & 0x78) >> 3];
                    return new WaveLengthResult(minPower, waveLength, rspWaveLength);
                case SetWaveLengthNak:
                    // A NAK yields no range and no echoed wavelength, so isMatched is false.
                    return new WaveLengthResult(null, waveLength, null);
                default:
                    // Any other reply type is reported as a TimeoutException, which retry treats
                    // like a missing reply and tries again.
                    throw new TimeoutException("命令返回错误");
            }
        }

        public void setReadingState() throws IOException, TimeoutException {
            CommandExecutor exector = (CommandExecutor) this.port.getExecutor(CommandId.SetReadingState);
            // The null payload is padded, so all nine payload bytes are the 0x00 fill byte.
            ResponseFrame rf = exector.execute(null);
            // a missing response only counts as a timeout in PON mode
            if (ModemMonitor.getInstance().getMode() != ModemMonitor.Mode.PON) {
                return;
            }
            if (rf == null) {
                throw new TimeoutException();
            }
        }

        /**
         * The listener is set before execute registers the routes. With a null listener, every
         * payload is dropped.
         */
        public void startReading(final FramePayloadListener onNewPowerReceived) {
            ReadingExecutor exectorReading = (ReadingExecutor) this.port.getExecutor(CommandId.StartReading);
            exectorReading.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    if (onNewPowerReceived != null) {
                        byte[] fs = response.getPayload();
                        onNewPowerReceived.onPayloadReceived(fs);
                    }
                }
            });
            exectorReading.execute(null);
        }

        /**
         * Any reply of the accepted StopReadingAck type counts as success; only a missing reply
         * throws.
         */
        public void stopReading() throws TimeoutException, IOException {
            CommandExecutor exector = (CommandExecutor) this.port.getExecutor(CommandId.StopReading);
            final ResponseFrame responseFrame = exector.execute(null);
            if (responseFrame == null) {
                throw new TimeoutException("命令没有返回");
            } else {
                return;
            }
        }

        //////////////////////////////////////////////////////////////////////////////////////////

        private final SerialCommander<CommandId, //
                ResponseType, ResponseFrame> port;


        /**
         * One picker per Commander, installed on the port by the constructor; it splits the
         * incoming bytes into ResponseFrames.
         */
        private final ResponsePicker picker = new ResponsePicker();

        /**
         * Wraps ModemMonitor's serial port at 115200 baud and registers executors for five of the
         * command ids, each listing the reply types it accepts. SetWaveLength accepts both the ACK
         * and the NAK. SelectFunction and SetWaveLength pad their payload with 0xAA, and the
         * others pad with 0x00.
         */
        public Commander() {
            this.port = SerialCommander.createFromPort( //
                    ModemMonitor.getInstance().getSerialPort(), 115200);

            this.port.registerExecutor(CommandId.SelectFunction, new CommandExecutor(
                    CommandId.SelectFunction, //
                    (byte) 0xAA, //
                    ResponseType.SelectFunctionAck));

            this.port.registerExecutor(CommandId.SetWaveLength, new CommandExecutor(
                    CommandId.SetWaveLength, //
                    (byte) 0xAA, //
                    ResponseType.SetWaveLengthAck, ResponseType.SetWaveLengthNak));

            this.port.registerExecutor(CommandId.SetReadingState, new CommandExecutor(
                    CommandId.SetReadingState, //
                    (byte) 0x00, //
                    ResponseType.SetReadingStateAck));

            // StartReading uses a listener executor, which only registers routes for
            // StartReadingAck frames and sends no request frame.
            this.port.registerExecutor(CommandId.StartReading, new ReadingExecutor(ResponseType.StartReadingAck));

            this.port.registerExecutor(CommandId.StopReading, new CommandExecutor(
                    CommandId.StopReading, //
                    (byte) 0x00, //
                    ResponseType.StopReadingAck));

            this.port.setPicker(picker);
        }

        /////////////////////////////////////////////////////////////////

        private enum CommandId {
            /**
             * Command codes, sent as the second byte of each request frame; the constructor
             * narrows each int to a byte.
             */
            SelectFunction(0xDD), //
            SetWaveLength(0xAA), //
            SetReadingState(0xBA), //
            StartReading(0xFF), //
            StopReading(0xBC), //
            PrepareCalibration(0xFA), //
            Calibration(0x20); //

            /**
             * Function codes that can be sent as the SelectFunction payload; queryFunctionType
             * sends only Pon.
             */
            public enum FunctionType {
                Pon(0xDE), //
                CableTester(0xDC),//
                ;

                private final byte code;

                FunctionType(int id) {
                    this.code = (byte) id;
                }

                public byte getCode() {
                    return this.code;
                }
            }

            private final byte code;

            CommandId(int id) {
                this.code = (byte) id;
            }

            public byte getCode() {
                return this.code;
            }
        }

        private enum ResponseType {
            /**
             * Reply codes, found in the second byte of each response frame. ResponsePicker and
             * ResponseFrame look them up with fromCode.
             */
            SelectFunctionAck((byte) 0xDD), //
            SetWaveLengthAck((byte) 0xAA), //
            SetWaveLengthNak((byte) 0x55), //
            SetReadingStateAck((byte) 0xBA), //
            StartReadingAck((byte) 0xBB), //
            StopReadingAck((byte) 0xBC), //
            CalibrationAck((byte) 0xFA), //

            ;

            /**
             * Modes the device reports in the first payload byte of a SelectFunctionAck.
             */
            public enum FunctionMode {
                Pon((byte) 0xDE), //
                CableTester((byte) 0xDC), //
                Retry((byte) 0xEE),//
                ;

                private final byte code;

                FunctionMode(int id) {
                    this.code = (byte) id;
                }

                public byte getCode() {
                    return this.code;
                }

                /**
                 * Linear search. An unknown code throws IllegalArgumentException, which
                 * queryFunctionType turns into IllegalStateException.
                 */
                public static final FunctionMode fromCode(byte code) {
                    FunctionMode[] sfs = FunctionMode.values();
                    for (int i = 0; i < sfs.length; i++) {
                        if (sfs[i].getCode() == code)
                            return sfs[i];
                    }
                    throw new IllegalArgumentException();
                }
            }

            private final byte code;

            ResponseType(int id) {
                this.code = (byte) id;
            }

            public byte getCode() {
                return this.code;
            }

            /**
             * Returns null for an unknown code instead of throwing, and both callers check for
             * null.
             */
            public static final ResponseType fromCode(byte id) {
                ResponseType[] crs = ResponseType.values();
                for (int i = 0; i < crs.length; i++) {
                    if (crs[i].getCode() == id)
                        return crs[i];
                }
                return null;
            }
        }

        /////////////////////////////////////////////////////////////////

        private static final class CommandFrame extends SerialCommander.Frame {

            /**
             * Builds the request frames for one command. The executor reuses the same instance on
             * every send, so setPayload rewrites all nine bytes each time.
             */
            public CommandFrame(CommandId cmdId, byte fillByte) {
                commandCode = cmdId.getCode();
                this.fillByte = fillByte;
            }

            /**
             * Copies data to the front and pads the rest with fillByte. Null counts as empty, and
             * more than nine bytes throws IllegalArgumentException.
             */
            public void setPayload(byte[] data) {
                if (data == null) {
                    data = new byte[0];
                }
                if (data.length > this.payload.length) {
                    throw new IllegalArgumentException();
                }

                for (int i = 0; i < data.length; i++) {
                    this.payload[i] = data[i];
                }

                for (int i = data.length; i < this.payload.length; i++) {
                    this.payload[i] = this.fillByte;
                }
            }

            /**
             * The result is always 12 bytes: 0xAA, the command code, the nine payload bytes and
             * 0xBB.
             */
            public byte[] toBytes() {
                SerialCommander.ByteUtils.ByteBuilder bb = SerialCommander.ByteUtils.newByteBuilder();
                bb.append(new byte[]{(byte) 0xAA});
                bb.append(new byte[]{this.commandCode});
                bb.append(this.payload);
                bb.append(new byte[]{(byte) 0xBB});
                return bb.toByteArray();
            }

            //////////////////////////////////////////

            private final byte commandCode;
            private final byte[] payload = new byte[9];
            private final byte fillByte;
        }

        /**
         * Accepts only arrays that start with 0x55, end with 0x0D and carry a known type code in
         * the second byte. Anything else throws, and ResponsePicker then discards the frame. A
         * null array throws NullPointerException.
         */
        static final class ResponseFrame extends SerialCommander.Response<ResponseType> {
            public ResponseFrame(byte[] bs) {
                if (bs == null) {
                    throw new NullPointerException();
                }
                if (bs[0] == 0x55 && bs[bs.length - 1] == 0x0D) {
                    this.type = ResponseType.fromCode(bs[1]);
                    if (this.type == null) {
                        throw new IllegalArgumentException();
                    }
                    // The payload is sliced from index 2, after the header and type bytes, with
                    // bs.length - 1 as the end bound.
                    this.payload = SerialCommander.ByteUtils.slice(bs, 2, bs.length - 1);
                } else {
                    throw new IllegalArgumentException();
                }
            }

            public ResponseType getType() {
                return this.type;
            }

            public byte[] getPayload() {
                // Returns a copy on each call, so callers cannot change the stored bytes.
                return this.payload.clone();
            }

            @Override
            public ResponseType getResponseType() {
                return getType();
            }

            private final ResponseType type;
            private final byte[] payload;
        }

        static final class ResponsePicker
                extends SerialCommander.ResponsePicker<ResponseFrame> {
            private static final String logTag = //
                    "OpticalPowerHelper.CommonCommander.ResponsePicker";

            /**
             * Consumes complete frames from the front of fromBuffer and returns as soon as the
             * next frame is incomplete, leaving its bytes for a later call. For example, 12 55 BA
             * 00 00 0D drops 12, reads type SetReadingStateAck with length 5, finds 0x0D at index
             * 4, and outputs 55 BA 00 00 0D.
             */
            @Override
            public void pick(List<Byte> fromBuffer,
                                   List<ResponseFrame> outputBuffer) {
                SerialCommander.Logs.BytesLog.debugList(logTag, "当前缓冲区字节：", fromBuffer);

                while (true) {
                    // 舍弃多余的垃圾字节
                    while (true) {
                        if (fromBuffer.size() > 0 && fromBuffer.get(0) != 0x55) {
                            SerialCommander.Logs.BytesLog
                                    .warnBytes(logTag, "舍弃一个不成帧的字节：",
                                            new byte[]{fromBuffer.get(0)});
                            LogUtil.warn("test", "fromBuffer.remove0(0)");
                            fromBuffer.remove(0);
                        } else {
                            break;
                        }
                    }

                    // Five bytes is the shortest frame length used below, so fewer bytes cannot
                    // hold a frame yet.
                    if (fromBuffer.size() < 5) {
                        return;
                    }

                    ResponseType type = ResponseType.fromCode(fromBuffer.get(1));
                    // An unknown type byte means this 0x55 is not a frame header. Dropping only
                    // that byte lets the scan resume at the next one.
                    if (type == null) {
                        LogUtil.warn("test", "这个帧头是错误的，移除。");
                        fromBuffer.remove(0);
                        continue;
                    }

                    int frameLength = -1;

                    LogUtil.debug("test", "type.name()-->" + type.name());
                    switch (type) {
                        case SelectFunctionAck:
                            frameLength = 5;

                            break;

                        case SetWaveLengthAck:
                        case SetWaveLengthNak:
                        case SetReadingStateAck:
                            frameLength = 5;
                            break;

                        // The frame length depends on the current ModemMonitor mode: 9 bytes in
                        // PON mode and 8 otherwise.
                        case StartReadingAck:
                            if (ModemMonitor.getInstance().getMode() ==
                                    ModemMonitor.Mode.PON) {
                                frameLength = 9;
                            } else {
                                frameLength = 8;
                            }
                            break;

                        case StopReadingAck:
                            frameLength = 5;
                            break;

                        default:
                            // No length is known for this type, so only the header byte is dropped.
                            fromBuffer.remove(0);
                            continue;
                    }

                    if (frameLength > 0) {
                        if (fromBuffer.size() < frameLength) {
                            LogUtil.debug("test", "帧还没有接收完全[" + frameLength + "]-->" + fromBuffer.size());
                            return;
                        }
                    }

                    // A wrong terminator drops only the header byte, so a real frame that starts
                    // inside these bytes can still be found.
                    if (fromBuffer.get(frameLength - 1) != 0x0D) {
                        // 帧结尾不对
                        LogUtil.warn("test", "没有找到正确的结尾");
                        fromBuffer.remove(0);
                        continue;
                    }

                    LogUtil.debug("test", "frameLength-->" + frameLength + ", fromBuffer.size()-->" + fromBuffer.size());

                    byte[] frame = SerialCommander.ByteUtils.sliceList(fromBuffer, 0, frameLength);
                    SerialCommander.Logs.BytesLog.debugBytes(logTag, "当前数据帧frame[" + frameLength
                            + "]-->", frame);

                    // The bytes are removed before parsing, so a frame that fails to parse is
                    // discarded rather than scanned again.
                    fromBuffer.subList(0, frameLength).clear();
                    try {
                        ResponseFrame newRspFrame = new ResponseFrame(frame);
                        outputBuffer.add(newRspFrame);
                        SerialCommander.Logs.BytesLog.debugBytes(logTag, "成帧：", frame);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        SerialCommander.Logs.BytesLog.warnBytes(logTag, "舍弃一个异常的帧：", frame);
                    }
                }
            }
        }

        private static final class CommandExecutor extends
                CommandExecutors.TimedCommand<ResponseType, ResponseFrame, byte[], ResponseFrame> {
            /**
             * Shared frame builder; buildRequest rewrites its payload before each send.
             */
            CommandFrame frameBuilder;

            public CommandExecutor(CommandId cmdType, byte fillByte,
                                   ResponseType... rspTypes) {
                super(150, AbortMode.Unabort, AbortableMode.Unabortable, rspTypes);
                this.frameBuilder = new CommandFrame(cmdType, fillByte);
            }

            @Override
            protected byte[] buildRequest(byte[] parameter) {
                this.frameBuilder.setPayload(parameter); //
                return this.frameBuilder.toBytes(); //
            }

            @Override
            protected ResponseFrame toResult(ResponseFrame responseExItCh) {
                return responseExItCh;
            }

            @Override
            protected void prepareExecution() {
                super.prepareExecution();
                this.clearResponses();
            }

        }

        private static final class ReadingExecutor extends
                CommandExecutors.ListenerCommand<ResponseType, ResponseFrame, SerialCommander.Empty, SerialCommander.Empty> {
            public ReadingExecutor(ResponseType... rspTypes) {
                super(rspTypes);
            }

            /**
             * Sends no request. It only calls registerRoutes and returns null, so frames reach the
             * ResponseListener that Commander.startReading sets beforehand.
             */
            @Override
            public SerialCommander.Empty execute(SerialCommander.Empty parameter) {
                registerRoutes();

                return null;
            }
        }

        abstract static class FramePayloadListener {
            public abstract void onPayloadReceived(byte[] payload);
        }

    }

    /**
     * Pairs the requested wavelength with the one echoed by the device and the reported power
     * range.
     */
    private final static class WaveLengthResult {

        public WaveLengthResult(PowerRange powerRange, //
                                WaveLength cmdWaveLength, WaveLength rspWaveLength) {
            this.powerRange = powerRange;
            this.cmdWaveLength = cmdWaveLength;
            this.rspWaveLength = rspWaveLength;
        }

        public PowerRange getPowerRange() {
            return this.powerRange;
        }

        /**
         * True only when a range was reported and the echoed constant is the requested one. A NAK,
         * with both values null, gives false.
         */
        public boolean isMatched() {
            return this.powerRange != null && this.cmdWaveLength == this.rspWaveLength;
        }

        private final PowerRange powerRange;
        private final WaveLength cmdWaveLength;
        private final WaveLength rspWaveLength;
    }

    public abstract static class PowerListener {
        public abstract void onNewPowerReceived(PowerReading readingInfo);
    }

    /**
     * One attempt of an operation; an IOException or TimeoutException from it triggers another
     * attempt in retry.
     */
    interface Retryable<T> {
        T attempt() throws TimeoutException, IOException;
    }

    private static final <T> T retry(Retryable<T> retryRunnalbe) //
            throws IOException, TimeoutException {
        return retry(RETRY_TIMES, retryRunnalbe);
    }

    /**
     * Returns the result of the first attempt that finishes. An IOException or TimeoutException is
     * rethrown only from the last attempt, and any other exception leaves at once. With times = 3,
     * failures on attempts 0 and 1 continue and a failure on attempt 2 is rethrown. A times of
     * zero or less runs nothing and returns null.
     */
    private static final <T> T retry(int times, Retryable<T> retryRunnalbe) //
            throws IOException, TimeoutException {
        for (int i = 0; i < times; i++) {
            try {
                return retryRunnalbe.attempt();
            } catch (IOException e) {
                if (i < times - 1) {
                    continue;
                }
                throw e;
            } catch (TimeoutException e) {
                if (i < times - 1) {
                    continue;
                }
                throw e;
            }
        }
        return null;
    }
}
