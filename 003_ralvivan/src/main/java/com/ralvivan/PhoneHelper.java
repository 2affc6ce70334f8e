/*
 * Drives a phone module over a serial channel using fixed five-byte frames. Each command goes out
 * as 0xaa, a two-byte request code, a fill byte and 0xbb. Each reply comes back as 0x55, a
 * two-byte response code, one more byte and 0x0d. The nested Commander owns the SerialCommander
 * channel, registers one executor per request type, and installs a picker that cuts reply frames
 * out of the receive buffer; sendAndCheck then compares each reply code with the expected
 * acknowledgement. The outer singleton wraps each Commander call in a null check and a retry loop
 * of up to three attempts. initPhone must run first to build and open the Commander, and
 * uninitPhone sets it back to null, after which every command method throws IllegalStateException.
 */
package com.ralvivan;

import com.ralvivan.support.util.Commands;
import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.SerialCommander;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * A singleton whose only changing state is the current Commander: null before initPhone and after
 * uninitPhone, set by a successful initPhone.
 */
public final class PhoneHelper implements PhoneControl {

    /**
     * SDK操作Phone的主要逻辑
     *
     */
    private static final class Commander {
        /**
         * 发向Phone的命令类型
         *
         */
        private static enum RequestType {
            /**
             * Each constant holds the two code bytes placed after 0xaa in a request frame, so
             * setOffHook with the zero fill byte used by every registered executor is sent as aa
             * db cb 00 bb. No RequestFrame is built for setWait4Ringing, because its executor is a
             * WaitRingingExecutor; here it serves only as the registry key for the ringing
             * listener.
             */
            setPhoneMode(0xda, 0xca),
            setOffHook(0xdb, 0xcb),
            setOnHook(0xdc, 0xcc),
            setWait4Ringing(0xff, 0xff),
            setDisconnPhoneMode(0xdf, 0xcf),
            /**
             * The digit, star and pound requests all share the first byte 0xef and differ only in
             * the second byte.
             */
            sendDial0(0xef, 0x30),
            sendDial1(0xef, 0x31),
            sendDial2(0xef, 0x32),
            sendDial3(0xef, 0x33),
            sendDial4(0xef, 0x34),
            sendDial5(0xef, 0x35),
            sendDial6(0xef, 0x36),
            sendDial7(0xef, 0x37),
            sendDial8(0xef, 0x38),
            sendDial9(0xef, 0x39),
            sendDialStar(0xef, 0x2a),
            sendDialPound(0xef, 0x23),
            /**
             * It is registered with no expected response, so it is sent through sendOnly rather
             * than sendAndCheck.
             */
            sendRingingHookAck(0xde, 0xae);
            /**
             * Filled by the constructor, where the (byte) casts keep the low eight bits, so 0xda
             * is stored as -38.
             */
            private final byte[] bytes = new byte[2];

            RequestType(int ub1, int ub2) {
                bytes[0] = (byte) ub1;
                bytes[1] = (byte) ub2;
            }

            /**
             * Returns the internal array itself, not a copy, and RequestFrame keeps that same
             * array, so it must not be modified.
             */
            public byte[] getBytes() {
                return bytes;
            }
        }

        /**
         * Phone返回的响应类型
         *
         */

        public static enum ResponseType {
            /**
             * The mode and hook acknowledgements reuse the request's first byte with 0xae as the
             * second byte. The dial acknowledgements repeat the request pair exactly. The two
             * ringing codes are only listened for, by WaitRingingExecutor.
             */
            recvPhoneModeAck(0xda, 0xae),
            recvOffHookAck(0xdb, 0xae),
            recvOnHookAck(0xdc, 0xae),
            recvDisconnPhoneMode(0xdf, 0xae),
            recvDial0Ack(0xef, 0x30),
            recvDial1Ack(0xef, 0x31),
            recvDial2Ack(0xef, 0x32),
            recvDial3Ack(0xef, 0x33),
            recvDial4Ack(0xef, 0x34),
            recvDial5Ack(0xef, 0x35),
            recvDial6Ack(0xef, 0x36),
            recvDial7Ack(0xef, 0x37),
            recvDial8Ack(0xef, 0x38),
            recvDial9Ack(0xef, 0x39),
            recvDialStarAck(0xef, 0x2a),
            recvDialPoundAck(0xef, 0x23),
            recvRingingStart(0xdd, 0xad),
            recvRingingEnd(0xde, 0xad);
            private final byte[] bytes = new byte[2];

            ResponseType(int ub1, int ub2) {
                bytes[0] = (byte) ub1;
                bytes[1] = (byte) ub2;

            }

            public byte[] getBytes() {
                return bytes;
            }

            /**
             * Scans values() in order and returns the constant whose pair equals ids[0] and
             * ids[1], or null when none does; all pairs are distinct, so at most one can match.
             * Only the first two elements are read, and a shorter array throws
             * ArrayIndexOutOfBoundsException. Example: {0xdd, 0xad} gives recvRingingStart, while
             * {0xdd, 0xae} gives null.
             */
            public static final ResponseType fromBytes(byte[] ids) {
                for (ResponseType res : values()) {
                    if ((res.getBytes()[0] == ids[0]) && (res.getBytes()[1] == ids[1])) {
                        return res;
                    }
                }
                // ResponsePicker uses this null to reject a candidate frame whose code bytes are
                // unknown.
                return null;
            }

            /**
             * 判断响应类型是否匹配
             */
            public static boolean matches(ResponseType src, ResponseType des) {
                // Compares both code bytes. Because no two constants share a pair, this is true
                // exactly when src and des are the same constant. A null argument throws
                // NullPointerException.
                if (src.bytes[0] == des.bytes[0] && src.bytes[1] == des.getBytes()[1]) {
                    return true;
                } else {
                    return false;
                }
            }

        }

        /**
         * Holds the request code and fill byte captured at construction; toBytes rebuilds the same
         * bytes on every call.
         */
        private static final class RequestFrame extends SerialCommander.Frame {
            private final byte[] request;
            private final byte fillByte;

            public RequestFrame(RequestType requestType, byte fillByte) {
                this.request = requestType.getBytes();
                this.fillByte = fillByte;
            }

            @Override
            public byte[] toBytes() {
                // The layout is start byte 0xaa, the two request bytes, the fill byte, then end
                // byte 0xbb, five bytes in all; for example, setPhoneMode with fill 0 gives aa da
                // ca 00 bb.
                SerialCommander.ByteUtils.ByteBuilder builder = SerialCommander.ByteUtils.newByteBuilder();
                builder.append((byte) 0xaa);
                builder.append(request);
                builder.append(fillByte);
                builder.append((byte) 0xbb);
                return builder.toByteArray();
            }
        }

        /**
         * 响应帧格式
         *
         */
        private static final class ResponseFrame extends SerialCommander.Response {

            /**
             * Null when the code bytes match no ResponseType; frames built by ResponsePicker have
             * already passed that check.
             */
            ResponseType type;

            public ResponseFrame(byte[] recvBuf) {
                if (recvBuf == null) {
                    throw new NullPointerException();
                }
                final int recvBufSize = recvBuf.length;
                // Accepts exactly five bytes with 0x55 first and 0x0d last; anything else throws
                // IllegalArgumentException. The code comes from bytes 1 and 2, and byte 3 is never
                // examined, so 55 db ae 7f 0d and 55 db ae 00 0d both give recvOffHookAck.
                if (recvBufSize != 5 || recvBuf[0] != 0x55 || recvBuf[recvBufSize - 1] != 0x0d) {// 长度，开始结束符
                    throw new IllegalArgumentException();
                } else {
                    this.type = ResponseType.fromBytes(new byte[]{recvBuf[1], recvBuf[2]});
                }
            }

            public ResponseType getType() {
                return type;
            }


            /**
             * open exposes the frame only as its ResponseType, so any caller working through the
             * generic Response sees just the code.
             */
            @Override
            public Object open() {
                return getType();
            }


        }

        /**
         * 从接收缓冲区中解析出响应帧
         *
         */
        private static final class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {

            private static final String TAG = "SDK PhoneProtocolHelper.Commander.ResponsePicker";

            /**
             * Consumes complete frames from the front of fromBuffer and appends each one to
             * outputBuffer. Any incomplete tail stays in fromBuffer for a later call. Every pass
             * of the loop either removes at least one byte or breaks, so the loop always ends.
             */
            @Override
            public void pick(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {

                SerialCommander.Logs.BytesLog.infoList(TAG, "当前缓冲区字节：", fromBuffer);//批量打印List<Byte>
                // Worked trace for the bytes 01 55 dd ad 00 0d 55: the 01 is dropped; dd ad is
                // recvRingingStart; the fifth byte is 0d, so 55 dd ad 00 0d becomes a frame. The
                // remaining single 55 is shorter than five bytes and is kept.
                valid:
                while (true) {
                    // 跳过开始标识前面的所有字节
                    if (fromBuffer.size() > 0 && fromBuffer.get(0).byteValue() != 0x55) {
                        SerialCommander.Logs.BytesLog.warnBytes(TAG, "舍弃一个不成帧的字节：", new byte[]{fromBuffer.get(0).byteValue()});
                        fromBuffer.remove(0);
                    } else {
                        // 需要判断缓冲区字节个数是否足够成为一个响应帧
                        if (fromBuffer.size() < 5) {
                            // Too few bytes for a frame, so they stay buffered; an empty buffer
                            // also ends up here, because the first test needs a size above zero.
                            break valid;
                        }
                        // 需要判断第一个字节之后的一到两个字节是否能成为一个有效的响应类型
                        if (null == ResponseType.fromBytes(new byte[]{fromBuffer.get(1).byteValue(), fromBuffer.get(2).byteValue()})) {
                            // 舍弃当前的55开头字符，重新匹配
                            fromBuffer.remove(0);
                            // Only the 0x55 is dropped, so a real start byte inside the rejected
                            // bytes is found on a later pass.
                            continue valid;
                        }
                        // 所有条件都匹配，认为是能成帧的字节序列，但需要判断帧结束字节
                        {


                            final int frameLength = 5;
                            // Index 4 is the last byte of a five-byte frame and must be the 0x0d
                            // end byte.
                            if (fromBuffer.get(frameLength - 1).byteValue() != 0x0d) {
                                // 舍弃开始字节，重新匹配
                                fromBuffer.remove(0);
                                continue valid;
                            }
                            // 成帧
                            byte[] frame = SerialCommander.ByteUtils.sliceList(fromBuffer, 0, frameLength);
                            // The bytes are removed before parsing, so a frame that fails in the
                            // constructor is discarded instead of being read again on every pass.
                            fromBuffer.subList(0, frameLength).clear();
                            try {
                                // The constructor repeats the length and delimiter checks already
                                // made above, so the catch below only logs and discards the frame.
                                ResponseFrame newRspFrame = new ResponseFrame(frame);
                                outputBuffer.add(newRspFrame);
                                SerialCommander.Logs.BytesLog.infoBytes(TAG, "成帧：", frame);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                SerialCommander.Logs.BytesLog.warnBytes(TAG, "舍弃一个异常的帧：", frame);
                            }
                        }
                    }
                }
            }
        }

        /**
         * 发出一个命令，校验响应类型，并返回校验结果
         *
         * @throws IOException
         * @throws TimeoutException 命令没有返回
         */
        private boolean sendAndCheck(RequestType req, ResponseType expectedRsp) throws IOException, TimeoutException {
            // Looks up the executor that the constructor registered for req; every request type
            // except setWait4Ringing maps to a RequestExecutor.
            RequestExecutor executor = (RequestExecutor) channel.getExecutor(req);
            ResponseFrame responseFrame = executor.execute(req);
            // A null frame from execute is reported as TimeoutException, which the outer retry
            // loop treats as a failed attempt to repeat.
            if (responseFrame == null) {
                throw new TimeoutException("命令没有返回");
            }
            try {
                // Returns false, rather than throwing, when a different known response arrives;
                // each outer caller then either turns that false into IllegalStateException or
                // ignores it.
                return ResponseType.matches(expectedRsp, responseFrame.getType());
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException();
            }
        }

        /**
         * Used for requests that have no acknowledgement: the frame is written through the
         * executor and the result is dropped. The method returns true unless execute throws
         * IOException. The null argument is never read, because buildRequest ignores its
         * parameter.
         */
        private boolean sendOnly(RequestType req) throws IOException {
            RequestExecutor executor = (RequestExecutor) channel.getExecutor(req);
            executor.execute(null);
            return true;
        }

        /**
         * One picker serves the whole channel; the constructor installs it after registering the
         * executors.
         */
        private final ResponsePicker responsePicker = new ResponsePicker();

        /**
         * One instance exists per request type and is reused for every send of that type. The 150L
         * and the abort options go to TimedCommand unchanged. rspTypes holds the ResponseType
         * values given at registration, and is empty for sendRingingHookAck.
         */
        private static final class RequestExecutor extends Commands.TimedCommand<RequestType, ResponseType, ResponseFrame, ResponseFrame> {

            /**
             * Built once in the constructor, so every send through this executor writes the same
             * five bytes.
             */
            RequestFrame frame;

            public RequestExecutor(RequestType reqType, byte fillByte, ResponseType... rspTypes) {
                super(150L, Commands.AbortOptions.AbortMode.Unabort, Commands.AbortOptions.AbortableMode.Unabortable, rspTypes);
                this.frame = new RequestFrame(reqType, fillByte);
            }

            @Override
            protected void run2() {
                // Because one executor instance serves every call of its request type,
                // clearResponses runs after each base run2 rather than once.
                super.run2();
                clearResponses();
            }

            @Override
            protected byte[] buildRequest(RequestType parameter) {
                // The parameter is ignored, and the frame prepared at construction is always used.
                return frame.toBytes();
            }

            @Override
            protected ResponseFrame handleResponse(ResponseFrame response) {
                // Passes the frame through unchanged, so sendAndCheck receives the ResponseFrame
                // itself.
                return response;
            }

        }

        /**
         * Registered under setWait4Ringing with the two ringing codes; it writes no request and
         * only sets up a handler for incoming frames.
         */
        private static final class WaitRingingExecutor extends Commands.ListenerCommand<ResponseType, ResponseFrame, SerialCommander.Empty, SerialCommander.Empty> {

            public WaitRingingExecutor(ResponseType... rspTypes) {
                super(rspTypes);
            }

            @Override
            public SerialCommander.Empty execute(SerialCommander.Empty parameter) {
                // Returns null because there is no single result; ringing events reach the
                // listener that waitForRinging sets with setConnector just before calling execute.
                createHandler();
                return null;
            }

        }

        /**
         * Built in the constructor but started only by connect, so no frames move until connect
         * runs.
         */
        private final SerialCommander<RequestType, ResponseType, ResponseFrame> channel;

        /**
         * 创建Commander对象
         */
        public Commander() {
            // Reads the hardware version from the same SystemManager singleton the outer class
            // uses, and passes it to createFromPort together with 9600.
            SystemManager systemManager = SystemManager.getInstance();
            channel = SerialCommander.createFromPort(systemManager.getHardwareVersion(), 9600);
            // Every executor uses fill byte 0 and lists the same acknowledgement that the matching
            // Commander method later passes to sendAndCheck.
            channel.registerExecutor(RequestType.setPhoneMode, new RequestExecutor(RequestType.setPhoneMode, (byte) 0x0, ResponseType.recvPhoneModeAck));
            channel.registerExecutor(RequestType.setDisconnPhoneMode, new RequestExecutor(RequestType.setDisconnPhoneMode, (byte) 0x0, ResponseType.recvDisconnPhoneMode));
            channel.registerExecutor(RequestType.setOffHook, new RequestExecutor(RequestType.setOffHook, (byte) 0x0, ResponseType.recvOffHookAck));
            channel.registerExecutor(RequestType.setWait4Ringing, new WaitRingingExecutor(ResponseType.recvRingingStart, ResponseType.recvRingingEnd));
            channel.registerExecutor(RequestType.setOnHook, new RequestExecutor(RequestType.setOnHook, (byte) 0x0, ResponseType.recvOnHookAck));
            channel.registerExecutor(RequestType.sendRingingHookAck, new RequestExecutor(RequestType.sendRingingHookAck, (byte) 0x0));//接摘机命令没有应答
            channel.registerExecutor(RequestType.sendDial0, new RequestExecutor(RequestType.sendDial0, (byte) 0x0, ResponseType.recvDial0Ack));
            channel.registerExecutor(RequestType.sendDial1, new RequestExecutor(RequestType.sendDial1, (byte) 0x0, ResponseType.recvDial1Ack));
            channel.registerExecutor(RequestType.sendDial2, new RequestExecutor(RequestType.sendDial2, (byte) 0x0, ResponseType.recvDial2Ack));
            channel.registerExecutor(RequestType.sendDial3, new RequestExecutor(RequestType.sendDial3, (byte) 0x0, ResponseType.recvDial3Ack));
            channel.registerExecutor(RequestType.sendDial4, new RequestExecutor(RequestType.sendDial4, (byte) 0x0, ResponseType.recvDial4Ack));
            channel.registerExecutor(RequestType.sendDial5, new RequestExecutor(RequestType.sendDial5, (byte) 0x0, ResponseType.recvDial5Ack));
            channel.registerExecutor(RequestType.sendDial6, new RequestExecutor(RequestType.sendDial6, (byte) 0x0, ResponseType.recvDial6Ack));
            channel.registerExecutor(RequestType.sendDial7, new RequestExecutor(RequestType.sendDial7, (byte) 0x0, ResponseType.recvDial7Ack));
            channel.registerExecutor(RequestType.sendDial8, new RequestExecutor(RequestType.sendDial8, (byte) 0x0, ResponseType.recvDial8Ack));
            channel.registerExecutor(RequestType.sendDial9, new RequestExecutor(RequestType.sendDial9, (byte) 0x0, ResponseType.recvDial9Ack));
            channel.registerExecutor(RequestType.sendDialStar, new RequestExecutor(RequestType.sendDialStar, (byte) 0x0, ResponseType.recvDialStarAck));
            channel.registerExecutor(RequestType.sendDialPound, new RequestExecutor(RequestType.sendDialPound, (byte) 0x0, ResponseType.recvDialPoundAck));

            // Installed last, so the picker is in place before connect starts the channel.
            channel.setPicker(responsePicker);// 注册Picker
        }

        /**
         * Sends one request and returns the result of sendAndCheck: true for the expected ack,
         * false for another known response, and TimeoutException when no frame comes back.
         */
        public boolean setPhoneMode2() throws TimeoutException, IOException        //设置电话模式
        {
            return sendAndCheck(RequestType.setPhoneMode, ResponseType.recvPhoneModeAck);
        }

        public boolean setDisconnPhoneMode2() throws TimeoutException, IOException        //断开电话模式
        {
            return sendAndCheck(RequestType.setDisconnPhoneMode, ResponseType.recvDisconnPhoneMode);
        }


        public boolean setOffHook2() throws IOException, TimeoutException                 //摘机
        {
            return sendAndCheck(RequestType.setOffHook, ResponseType.recvOffHookAck);
        }

        public boolean setOnHook2() throws IOException, TimeoutException                //挂机
        {
            return sendAndCheck(RequestType.setOnHook, ResponseType.recvOnHookAck);
        }

        public void waitForRinging(final RingListener ringReceived)                         //等待响铃,接收到响铃事件则回调ringReceived
        {
            // Fetches the one WaitRingingExecutor registered under setWait4Ringing and gives it a
            // new listener before execute creates its handler.
            WaitRingingExecutor executor = (WaitRingingExecutor) channel.getExecutor(RequestType.setWait4Ringing);
            executor.setConnector(new Commands.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame responseFrame) {
                    LogUtil.error("SDK", "收到监听");
                    if (ringReceived != null) {
                        SerialCommander.Logs.BytesLog.errorBytes("SDK", "收到监听：", responseFrame.getType().getBytes());
                        // recvRingingStart is reported as state 1 and recvRingingEnd as state 0;
                        // any other frame type is ignored.
                        if (ResponseType.matches(responseFrame.getType(), ResponseType.recvRingingStart)) {
                            ringReceived.onRinging(1);

                        } else if (ResponseType.matches(responseFrame.getType(), ResponseType.recvRingingEnd)) {
                            ringReceived.onRinging(0);

                        }
                    } else {
                        LogUtil.error("SDK", "setWite4Ringing-->监听到null");
                    }
                }
            });
            executor.execute(null);
        }

        /**
         * Goes through sendOnly because this request was registered without an expected response.
         */
        public boolean sendRingingHookAck2() throws IOException {   //接摘机，无应答
            return sendOnly(RequestType.sendRingingHookAck);
        }

        /**
         * Each dial method expects an ack with the same two bytes as its request; for example,
         * sendDial0 sends aa ef 30 00 bb and expects 55 ef 30, any byte, then 0d.
         */
        public boolean sendDial02() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial0, ResponseType.recvDial0Ack);
        }

        public boolean sendDial12() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial1, ResponseType.recvDial1Ack);
        }

        public boolean sendDial22() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial2, ResponseType.recvDial2Ack);
        }

        public boolean sendDial32() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial3, ResponseType.recvDial3Ack);
        }

        public boolean sendDial42() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial4, ResponseType.recvDial4Ack);
        }

        public boolean sendDial52() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial5, ResponseType.recvDial5Ack);
        }

        public boolean sendDial62() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial6, ResponseType.recvDial6Ack);
        }

        public boolean sendDial72() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial7, ResponseType.recvDial7Ack);
        }

        public boolean sendDial82() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial8, ResponseType.recvDial8Ack);
        }

        public boolean sendDial92() throws IOException, TimeoutException {
            return sendAndCheck(RequestType.sendDial9, ResponseType.recvDial9Ack);
        }

        /**
         * Sends aa ef 2a 00 bb and expects the ack code ef 2a.
         */
        public boolean sendDialStar2() throws IOException, TimeoutException        //*
        {
            return sendAndCheck(RequestType.sendDialStar, ResponseType.recvDialStarAck);
        }

        /**
         * Sends aa ef 23 00 bb and expects the ack code ef 23.
         */
        public boolean sendDialPound2() throws IOException, TimeoutException      //#
        {
            return sendAndCheck(RequestType.sendDialPound, ResponseType.recvDialPoundAck);
        }


        /**
         * Must run before any send, because the constructor only builds the channel.
         */
        public void connect() throws IOException                                       //打开串口
        {
            channel.start();
        }

        /**
         * After this call the outer class drops the Commander, and the next initPhone builds a new
         * one.
         */
        public void disconnect()                                                       //关闭串口
        {
            channel.stop();
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PhoneHelper getInstance() {
        if (instance == null) {
            instance = new PhoneHelper();
        }
        return instance;
    }


    private PhoneHelper() {
    }

    /**
     * One try at a command; retry calls it again until it returns a result or the attempts run
     * out.
     */
    interface Retryable<T> {
        T attempt() throws TimeoutException, IOException;
    }

    /**
     * This is the total number of attempts, not extra retries, so a command is tried at most three
     * times.
     */
    private static final int RETRY_TIMES = 3;

    private static final <T> T retry(Retryable<T> retryRunnalbe) throws IOException, TimeoutException {
        return retry(RETRY_TIMES, retryRunnalbe);
    }

    /**
     * Calls attempt up to `times` times and returns the first result. IOException and
     * TimeoutException are swallowed on every attempt except the last, which rethrows. Other
     * exceptions, such as the IllegalStateException for a wrong ack, leave at once. Example with
     * times 3: the attempts at i 0 and 1 time out silently, and a timeout at i 2 is thrown.
     */
    private static final <T> T retry(int times, Retryable<T> retryRunnalbe) throws IOException, TimeoutException {
        for (int i = 0; i < times; i++) {
            try {
                return retryRunnalbe.attempt();
            } catch (IOException e) {
                if (i < times - 1) {
                } else {
                    throw e;
                }
            } catch (TimeoutException e) {
                if (i < times - 1) {
                } else {
                    throw e;
                }
            }
        }
        // Reached only when times is zero or less, because every pass of the loop either returns
        // or, on its last pass, throws.
        return null;
    }


    private static PhoneHelper instance = null;

    private LogUtil.Logger logger = LogUtil.forCaller();

    /**
     * The same SystemManager singleton that the Commander constructor reads the hardware version
     * from.
     */
    SystemManager deviceManager = SystemManager.getInstance();

    /**
     * Null before initPhone and after uninitPhone; every command method checks it before use.
     */
    private Commander commander = null;


    /**
     * Reinitialises from scratch: any old Commander is disconnected, scanning starts, and a new
     * Commander is built and connected. On IOException the state is torn down through uninitPhone
     * and the exception is rethrown, which leaves commander null.
     */
    @Override
    public boolean initPhone() throws IOException {//打开串口Phone初始化
        logger.verbose("initPhone:in");
        if (commander != null) {
            logger.verbose("init:myCommander!=null");
            commander.disconnect();
        }
        deviceManager.startScan();
        commander = new Commander();
        try {
            commander.connect();//打开串口
            logger.verbose("initPhone:success");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            logger.verbose("initPhone:failed");
            uninitPhone();//关闭串口功能
            throw e;
        }

    }

    /**
     * Only stops the scan started in initPhone; the Commander and its channel stay open.
     */
    @Override
    public boolean stopPhone() throws IOException {
        deviceManager.stopScan();
        return true;
    }

    /**
     * Can be called when already uninitialised: the null check skips the disconnect, and
     * openDevice still runs. It returns true in every case.
     */
    @Override
    public boolean uninitPhone() {//uninit
        logger.verbose("uninitPhone:in");
        if (commander != null) {
            logger.verbose("uninit:myCommander!=null");
            commander.disconnect();
            commander = null;
        }
        deviceManager.openDevice();

        logger.verbose("uninitPhone:uninit");

        return true;
    }


    /**
     * The mode and hook methods treat a wrong ack as failure: retry does not catch the
     * IllegalStateException thrown inside attempt, so only timeouts and I/O errors are retried.
     */
    @Override
    public boolean setPhoneMode() throws IOException, TimeoutException {
        logger.verbose("setPonMode");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.setPhoneMode2()) {
                    LogUtil.verbose("SDK", "setPhoneMode");
                    return true;
                } else {
                    throw new IllegalStateException("setPhoneMode失败");
                }
            }
        });
    }

    @Override
    public boolean setDisconnPhoneMode() throws IOException, TimeoutException, IllegalStateException {
        logger.verbose("setDisconnPhoneMode");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.setDisconnPhoneMode2()) {
                    LogUtil.verbose("SDK", "setDisconnPhoneMode");
                    return true;
                } else {
                    throw new IllegalStateException("setDisconnPhoneMode失败");                }
            }
        });
    }

    /**
     * Not wrapped in retry, because waitForRinging declares no checked exceptions.
     */
    @Override
    public void listenRinging(RingListener ringReceived) {
        logger.verbose("sendRingingHookAck");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        commander.waitForRinging(ringReceived);
    }

    /**
     * The attempt ends only in true or IOException, since sendOnly never returns false and throws
     * no TimeoutException; retry repeats it on IOException.
     */
    @Override
    public boolean sendRingingHookAck() throws IOException, TimeoutException {

        logger.verbose("sendRingingHookAck");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendRingingHookAck2()) LogUtil.verbose("SDK", "sendRingingHookAck");//摘机，无响应
                return true;
            }
        });

    }

    /**
     * Same pattern as setPhoneMode, checked against recvOffHookAck.
     */
    @Override
    public boolean setOffHook() throws IOException, TimeoutException {
        logger.verbose("setOffHook");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.setOffHook2()) {
                    LogUtil.verbose("SDK", "setOffHook");
                    return true;
                } else {
                    throw new IllegalStateException("setOffHook失败");                }
            }
        });

    }

    /**
     * Same pattern as setPhoneMode, checked against recvOnHookAck.
     */
    @Override
    public boolean setOnHook() throws IOException, TimeoutException {
        logger.verbose("setOnHook");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.setOnHook2()) {
                    LogUtil.verbose("SDK", "setOnHook");
                    return true;
                } else {
                    throw new IllegalStateException("setOnHook失败");                }
            }
        });

    }


    /**
     * Unlike the mode and hook methods, a false from sendAndCheck only skips the log line, and
     * attempt still returns true. A wrong ack therefore counts as success, and only timeouts and
     * I/O errors are retried.
     */
    @Override
    public boolean sendDial0() throws IOException, TimeoutException {
        logger.verbose("sendDial0");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial02()) LogUtil.verbose("SDK", "sendDial0");
                return true;
            }
        });

    }

    /**
     * Sends aa ef 31 00 bb; as with sendDial0, any known reply is accepted.
     */
    @Override
    public boolean sendDial1() throws IOException, TimeoutException {
        logger.verbose("sendDial1");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial12()) LogUtil.verbose("SDK", "sendDial1");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial2() throws IOException, TimeoutException {
        logger.verbose("sendDial2");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial22()) LogUtil.verbose("SDK", "sendDial2");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial3() throws IOException, TimeoutException {
        logger.verbose("sendDial3");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial32()) LogUtil.verbose("SDK", "sendDial3");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial4() throws IOException, TimeoutException {
        logger.verbose("sendDial4");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial42()) LogUtil.verbose("SDK", "sendDial4");
                return true;
            }
        });

    }

    /**
     * Sends aa ef 35 00 bb; as with sendDial0, any known reply is accepted.
     */
    @Override
    public boolean sendDial5() throws IOException, TimeoutException {
        logger.verbose("sendDial5");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial52()) LogUtil.verbose("SDK", "sendDial5");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial6() throws IOException, TimeoutException {
        logger.verbose("sendDial6");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial62()) LogUtil.verbose("SDK", "sendDial6");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial7() throws IOException, TimeoutException {
        logger.verbose("sendDial7");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial72()) LogUtil.verbose("SDK", "sendDial7");
                return true;
            }
        });

    }

    @Override
    public boolean sendDial8() throws IOException, TimeoutException {
        logger.verbose("sendDial8");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial82()) LogUtil.verbose("SDK", "sendDial8");
                return true;
            }
        });

    }

    /**
     * Sends aa ef 39 00 bb; as with sendDial0, any known reply is accepted.
     */
    @Override
    public boolean sendDial9() throws IOException, TimeoutException {
        logger.verbose("sendDial9");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDial92()) LogUtil.verbose("SDK", "sendDial9");
                return true;
            }
        });

    }

    @Override
    public boolean sendDialStar() throws IOException, TimeoutException {
        logger.verbose("sendDialStar");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDialStar2()) LogUtil.verbose("SDK", "sendDialStar");
                return true;
            }
        });

    }

    /**
     * The last dial key; it returns true unless all three attempts time out or fail with I/O
     * errors.
     */
    @Override
    public boolean sendDialPound() throws IOException, TimeoutException {
        logger.verbose("sendDialPound");
        if (commander == null) {
            throw new IllegalStateException("Commander is null");
        }
        return retry(new Retryable<Boolean>() {
            @Override
            public Boolean attempt() throws TimeoutException, IOException {
                if (commander.sendDialPound2()) LogUtil.verbose("SDK", "sendDialPound");
                return true;
            }
        });

    }

}
