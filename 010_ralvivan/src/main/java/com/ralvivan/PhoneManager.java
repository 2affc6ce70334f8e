/*
 * Drives a telephone line over a serial request/response protocol. A singleton manager owns a
 * nested commander that frames two-byte commands, sends them through a ProtocolClient and compares
 * the reply against the expected acknowledgement. queryPowerLevel must run first: it enables the
 * modem hardware, builds a fresh commander and opens it, while isSupported closes it, clears it
 * and disables the hardware. Apart from setOpticalTest, which only resumes the hardware, the
 * remaining methods throw IllegalStateException while no commander exists, and all of them except
 * applyConfig run their exchange through withRetry. Incoming bytes are cut into five-byte response
 * frames by a picker, and ringing start and end frames reach a RingListener through a wait
 * executor armed by applyConfig.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.ProtocolClient;
import com.ralvivan.support.util.Requests;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

final public class PhoneManager implements OnuExtCommand {
    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private PhoneManager() {
    }

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static PhoneManager getInstance() {
        if (instance == null) {
            instance = new PhoneManager();
        }
        return instance;
    }

    /**
     * Opens the line. Any existing commander is disconnected first, and then a new commander is
     * built, which registers every executor. If opening fails, isSupported tears the new commander
     * down and disables the hardware before the IOException is rethrown, so the manager is left
     * uninitialised rather than half open.
     */
    @Override
    public boolean queryPowerLevel() throws IOException {
        logger.info("initPhone:in");

        if (commander != null) {
            logger.info("init:myCommander!=null");
            // The old commander is disconnected but not nulled here, because the assignment below
            // replaces it right away.
            commander.disconnect();
        }
        // The hardware is enabled before the commander is built, because the commander's
        // constructor reads the serial port from ModemMonitor.
        hardware.enable();

        commander = new PhoneCommander();

        try {
            commander.connect();
            logger.info("initPhone:success");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            logger.info("initPhone:failed");
            // Calls the teardown so that the failed commander is disconnected and nulled and the
            // hardware is disabled, and later commands then hit the null-commander check.
            this.isSupported();
            throw e;
        }
    }

    /**
     * Only resumes the modem hardware and always reports true; it neither needs nor touches the
     * commander.
     */
    @Override
    public boolean setOpticalTest() throws IOException {
        hardware.resume();
        return true;
    }

    /**
     * Tears the line down: it disconnects and clears the commander if there is one, then always
     * disables the hardware. Calling it again is harmless, because a null commander only leads to
     * the hardware being disabled once more.
     */
    @Override
    public boolean isSupported() {
        logger.info("uninitPhone:in");
        if (commander != null) {
            logger.info("uninit:myCommander!=null");
            commander.disconnect();
            commander = null;
        }
        hardware.disable();

        logger.info("uninitPhone:uninit");
        return true;
    }

    /**
     * Sends the phone-mode request and expects its acknowledgement. A timeout or I/O error is
     * retried up to three times. A reply of the wrong type throws IllegalStateException, which
     * withRetry does not catch, so that case fails at once with no retry.
     */
    @Override
    public boolean queryOpticalPower() throws IOException, TimeoutException {
        logger.info("setPonMode");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                // A false result here means a frame arrived but carried a different response id
                // than the one expected.
                if (commander.queryPhoneMode()) {
                    LogUtil.info("SDK", "setPhoneMode");
                    return true;
                } else
                    throw new IllegalStateException("setPhoneMode失败");
            }
        });
    }

    /**
     * Same pattern as queryOpticalPower, but for the disconnect-phone-mode request and its
     * acknowledgement.
     */
    @Override
    public boolean queryTemperature() throws IOException, TimeoutException, IllegalStateException {
        logger.info("setDisconnPhoneMode");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.queryDisconnPhoneMode()) {
                    LogUtil.info("SDK", "setDisconnPhoneMode");
                    return true;
                } else
                    throw new IllegalStateException("setDisconnPhoneMode失败");
            }
        });
    }

    /**
     * Arms the ringing wait executor with the given listener. There is no retry and no return
     * value; notifications arrive later through RingListener.onRinging.
     */
    @Override
    public void applyConfig(final RingListener ringReceived) {
        logger.info("sendRingingHookAck");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        commander.waitForRinging(ringReceived);
    }

    /**
     * Sends the ringing hook acknowledgement without waiting for a reply. The commander always
     * returns true for that send, so this reports true unless the write throws.
     */
    @Override
    public boolean queryFirmware() throws IOException, TimeoutException {
        logger.info("sendRingingHookAck");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        // Retried only when the write throws IOException, since a send without a reply cannot time
        // out in sendOnly.
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.ackRinging()) {
                    LogUtil.info("SDK", "sendRingingHookAck");
                }
                return true;
            }
        });
    }

    /**
     * Sends the off-hook request and, as with the mode commands, throws IllegalStateException
     * without retrying when the acknowledgement has the wrong type.
     */
    @Override
    public boolean ping() throws IOException, TimeoutException {
        logger.info("setOffHook");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.queryOffHook()) {
                    LogUtil.info("SDK", "setOffHook");
                    return true;
                } else
                    throw new IllegalStateException("setOffHook失败");
            }
        });
    }

    /**
     * Sends the on-hook request and checks for its acknowledgement, with the same retry and
     * mismatch behaviour as ping.
     */
    @Override
    public boolean login() throws IOException, TimeoutException {
        logger.info("setOnHook");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.queryOnHook()) {
                    LogUtil.info("SDK", "setOnHook");
                    return true;
                } else
                    throw new IllegalStateException("setOnHook失败");
            }
        });
    }

    /**
     * Dials the digit 0. Unlike the hook commands, a reply of the wrong type is only left
     * unlogged, and the method still returns true; only a timeout or I/O error on all three
     * attempts makes it fail.
     */
    @Override
    public boolean logout() throws IOException, TimeoutException {
        logger.info("sendDial0");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit0()) {
                    LogUtil.info("SDK", "sendDial0");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 1; a mismatched reply still yields true, and only exhausted timeouts or I/O
     * errors fail.
     */
    @Override
    public boolean reboot() throws IOException, TimeoutException {
        logger.info("sendDial1");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit1()) {
                    LogUtil.info("SDK", "sendDial1");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 2 with the same lenient handling of mismatched replies as the other dial
     * methods.
     */
    @Override
    public boolean queryVersion() throws IOException, TimeoutException {
        logger.info("sendDial2");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit2()) {
                    LogUtil.info("SDK", "sendDial2");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 3; true is returned whether or not the acknowledgement type matched.
     */
    @Override
    public boolean queryStatus() throws IOException, TimeoutException {
        logger.info("sendDial3");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit3()) {
                    LogUtil.info("SDK", "sendDial3");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 4; the acknowledgement check only decides whether the success is logged.
     */
    @Override
    public boolean queryRegistration() throws IOException, TimeoutException {
        logger.info("sendDial4");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit4()) {
                    LogUtil.info("SDK", "sendDial4");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 5; a timeout is retried, while a wrong reply type is ignored.
     */
    @Override
    public boolean queryUptime() throws IOException, TimeoutException {
        logger.info("sendDial5");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit5()) {
                    LogUtil.info("SDK", "sendDial5");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 6 with the shared retry and lenient acknowledgement handling.
     */
    @Override
    public boolean queryWan() throws IOException, TimeoutException {
        logger.info("sendDial6");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit6()) {
                    LogUtil.info("SDK", "sendDial6");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 7; the result is true unless all three attempts time out or fail on I/O.
     */
    @Override
    public boolean queryLan() throws IOException, TimeoutException {
        logger.info("sendDial7");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit7()) {
                    LogUtil.info("SDK", "sendDial7");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 8 in the same way as the other digit methods.
     */
    @Override
    public boolean queryVoip() throws IOException, TimeoutException {
        logger.info("sendDial8");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit8()) {
                    LogUtil.info("SDK", "sendDial8");
                }
                return true;
            }
        });
    }

    /**
     * Dials the digit 9 in the same way as the other digit methods.
     */
    @Override
    public boolean queryOtdr() throws IOException, TimeoutException {
        logger.info("sendDial9");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialDigit9()) {
                    LogUtil.info("SDK", "sendDial9");
                }
                return true;
            }
        });
    }

    /**
     * Dials the star key, using the same exchange and retry as the digit methods.
     */
    @Override
    public boolean queryClients() throws IOException, TimeoutException {
        logger.info("sendDialStar");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialStar()) {
                    LogUtil.info("SDK", "sendDialStar");
                }
                return true;
            }
        });
    }

    /**
     * Dials the pound key, using the same exchange and retry as the digit methods.
     */
    @Override
    public boolean queryAuth() throws IOException, TimeoutException {
        logger.info("sendDialPound");
        if (commander == null)
            throw new IllegalStateException("Commander is null");
        return withRetry(new RetryTask<Boolean>() {
            @Override
            public Boolean run() throws TimeoutException, IOException {
                if (commander.dialPound()) {
                    LogUtil.info("SDK", "sendDialPound");
                }
                return true;
            }
        });
    }

    /**
     * Lazily created by getInstance.
     */
    private static PhoneManager instance = null;

    private LogUtil.LogWriter logger = LogUtil.getLogger();

    /**
     * Modem hardware that is enabled, resumed and disabled around the commander's lifetime.
     */
    ModemMonitor hardware = ModemMonitor.getInstance();
    /**
     * Null until queryPowerLevel succeeds and again after isSupported; every line command method
     * except setOpticalTest checks it first.
     */
    private PhoneCommander commander = null;

    /**
     * Owns the protocol client for the serial line and maps each high-level command to a
     * registered executor keyed by RequestId.
     */
    private final static class PhoneCommander {


        public PhoneCommander() {
            // The client is bound to the serial port that ModemMonitor exposes, so the hardware
            // must already be enabled when a commander is constructed.
            phoneRequests = ProtocolClient.create(ModemMonitor.getInstance().getSerialPort(), 9600);

            // Each request is registered with an executor that sends its fixed five-byte frame
            // with fill byte 0 and waits for the listed response type.
            phoneRequests.register(RequestId.setPhoneMode,
                    new RequestExecutor(RequestId.setPhoneMode, (byte) 0,
                            ResponseId.recvPhoneModeAck));
            phoneRequests.register(RequestId.setDisconnPhoneMode,
                    new RequestExecutor(RequestId.setDisconnPhoneMode,
                            (byte) 0, ResponseId.recvDisconnPhoneMode));
            phoneRequests.register(RequestId.setOffHook, new RequestExecutor(
                    RequestId.setOffHook, (byte) 0, ResponseId.recvOffHookAck));
            // The ringing wait is registered under its own request key, but its executor only
            // listens for the ringing start and end responses and sends nothing.
            phoneRequests
                    .register(
                            RequestId.setWait4Ringing,
                            new WaitRingingExecutor(
                                    ResponseId.recvRingingStart,
                                    ResponseId.recvRingingEnd));
            phoneRequests.register(RequestId.setOnHook, new RequestExecutor(
                    RequestId.setOnHook, (byte) 0, ResponseId.recvOnHookAck));
            // This executor is given no response types, because the ringing hook acknowledgement
            // is sent without awaiting a reply.
            phoneRequests
                    .register(RequestId.sendRingingHookAck, new RequestExecutor(
                            RequestId.sendRingingHookAck, (byte) 0));
            phoneRequests
                    .register(RequestId.sendDial0, new RequestExecutor(
                            RequestId.sendDial0, (byte) 0,
                            ResponseId.recvDial0Ack));
            phoneRequests
                    .register(RequestId.sendDial1, new RequestExecutor(
                            RequestId.sendDial1, (byte) 0,
                            ResponseId.recvDial1Ack));
            phoneRequests
                    .register(RequestId.sendDial2, new RequestExecutor(
                            RequestId.sendDial2, (byte) 0,
                            ResponseId.recvDial2Ack));
            phoneRequests
                    .register(RequestId.sendDial3, new RequestExecutor(
                            RequestId.sendDial3, (byte) 0,
                            ResponseId.recvDial3Ack));
            phoneRequests
                    .register(RequestId.sendDial4, new RequestExecutor(
                            RequestId.sendDial4, (byte) 0,
                            ResponseId.recvDial4Ack));
            phoneRequests
                    .register(RequestId.sendDial5, new RequestExecutor(
                            RequestId.sendDial5, (byte) 0,
                            ResponseId.recvDial5Ack));
            phoneRequests
                    .register(RequestId.sendDial6, new RequestExecutor(
                            RequestId.sendDial6, (byte) 0,
                            ResponseId.recvDial6Ack));
            phoneRequests
                    .register(RequestId.sendDial7, new RequestExecutor(
                            RequestId.sendDial7, (byte) 0,
                            ResponseId.recvDial7Ack));
            phoneRequests
                    .register(RequestId.sendDial8, new RequestExecutor(
                            RequestId.sendDial8, (byte) 0,
                            ResponseId.recvDial8Ack));
            phoneRequests
                    .register(RequestId.sendDial9, new RequestExecutor(
                            RequestId.sendDial9, (byte) 0,
                            ResponseId.recvDial9Ack));
            phoneRequests.register(RequestId.sendDialStar, new RequestExecutor(
                    RequestId.sendDialStar, (byte) 0,
                    ResponseId.recvDialStarAck));
            phoneRequests.register(RequestId.sendDialPound,
                    new RequestExecutor(RequestId.sendDialPound, (byte) 0,
                            ResponseId.recvDialPoundAck));
            // The picker is what turns raw received bytes into ResponseFrame objects for the
            // executors to match.
            phoneRequests.register(responsePicker);
        }

        public boolean queryPhoneMode() throws TimeoutException, IOException {
            return this.sendAndCheck(RequestId.setPhoneMode,
                    ResponseId.recvPhoneModeAck);
        }

        public boolean queryDisconnPhoneMode() throws TimeoutException, IOException {
            return this.sendAndCheck(RequestId.setDisconnPhoneMode,
                    ResponseId.recvDisconnPhoneMode);
        }

        public boolean queryOffHook() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.setOffHook,
                    ResponseId.recvOffHookAck);
        }

        public boolean queryOnHook() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.setOnHook,
                    ResponseId.recvOnHookAck);
        }

        /**
         * Installs a listener that turns ringing frames into onRinging(1) for start and
         * onRinging(0) for end, then starts the wait executor. Other response types are logged and
         * ignored, and a null listener only produces a debug message.
         */
        public void waitForRinging(final RingListener ringReceived) {
            WaitRingingExecutor requestExectorWithListener = (WaitRingingExecutor) phoneRequests
                    .getExecutor(RequestId.setWait4Ringing);
            requestExectorWithListener
                    .setListener(new Requests.WaitExecutor.Listener<ResponseFrame>() {

                        @Override
                        protected void onResponse(ResponseFrame responseFrame) {
                            LogUtil.debug("SDK", "收到监听");
                            if (ringReceived != null) {
                                ProtocolClient.Log.sink.info("SDK", "收到监听：", responseFrame.getType().getBytes());
                                if (ResponseId.matches(responseFrame.getType(), ResponseId.recvRingingStart)) {
                                    ringReceived.onRinging(1);
                                } else if (ResponseId.matches(responseFrame.getType(), ResponseId.recvRingingEnd)) {
                                    ringReceived.onRinging(0);
                                }
                            } else {
                                LogUtil.debug("SDK", "setWite4Ringing-->监听到null");
                            }
                        }
                    });
            // The overridden start calls finish and returns null, so this call does not block the
            // caller.
            requestExectorWithListener.start(null);
        }

        /**
         * Sends the hook acknowledgement without reading a reply and always returns true if no
         * IOException is thrown.
         */
        public boolean ackRinging() throws IOException {
            return this.sendOnly(RequestId.sendRingingHookAck);
        }

        /**
         * Each dial method sends the keypad request and reports whether the reply carried the
         * matching acknowledgement id.
         */
        public boolean dialDigit0() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial0,
                    ResponseId.recvDial0Ack);
        }

        public boolean dialDigit1() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial1,
                    ResponseId.recvDial1Ack);
        }

        public boolean dialDigit2() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial2,
                    ResponseId.recvDial2Ack);
        }

        public boolean dialDigit3() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial3,
                    ResponseId.recvDial3Ack);
        }

        public boolean dialDigit4() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial4,
                    ResponseId.recvDial4Ack);
        }

        public boolean dialDigit5() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial5,
                    ResponseId.recvDial5Ack);
        }

        public boolean dialDigit6() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial6,
                    ResponseId.recvDial6Ack);
        }

        public boolean dialDigit7() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial7,
                    ResponseId.recvDial7Ack);
        }

        public boolean dialDigit8() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial8,
                    ResponseId.recvDial8Ack);
        }

        public boolean dialDigit9() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDial9,
                    ResponseId.recvDial9Ack);
        }

        public boolean dialStar() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDialStar,
                    ResponseId.recvDialStarAck);
        }

        public boolean dialPound() throws IOException, TimeoutException {
            return this.sendAndCheck(RequestId.sendDialPound,
                    ResponseId.recvDialPoundAck);
        }

        /**
         * Opens the underlying protocol client; queryPowerLevel relies on this throwing
         * IOException when the port cannot be opened.
         */
        public void connect() throws IOException {
            phoneRequests.open();
        }

        public void disconnect() {
            phoneRequests.close();
        }

        /**
         * Two command bytes per request. Each dial request carries the keypad character itself as
         * its second byte.
         */
        private static enum RequestId {
            setPhoneMode(0xda, 0xca),
            // daca
            setOffHook(0xdb, 0xcb),
            // dbcb
            setOnHook(0xdc, 0xcc),
            // dccc
            setWait4Ringing(0xff, 0xff),
            setDisconnPhoneMode(0xdf, 0xcf),
            // dfcf
            sendDial0(0xef, '0'),
            sendDial1(0xef, '1'),
            sendDial2(0xef, '2'),
            sendDial3(0xef, '3'),
            sendDial4(0xef, '4'),
            sendDial5(0xef, '5'),
            sendDial6(0xef, '6'),
            sendDial7(0xef, '7'),
            sendDial8(0xef, '8'),
            sendDial9(0xef, '9'),
            sendDialStar(0xef, '*'),
            sendDialPound(0xef, '#'),

            sendRingingHookAck(0xde, 0xae),
            ;

            /**
             * Fills the per-constant two-byte array once at class initialisation, narrowing each
             * int to a byte.
             */
            RequestId(int ub1, int ub2) {
                bytes[0] = (byte) ub1;
                bytes[1] = (byte) ub2;
            }

            /**
             * Returns the internal array itself, which RequestFrame then embeds in every frame it
             * builds.
             */
            public byte[] getBytes() {
                return bytes;
            }

            private final byte[] bytes = new byte[2];
        }

        /**
         * Wraps a request's two id bytes and a fill byte into a send-ready frame.
         */
        private static final class RequestFrame extends
                ProtocolClient.RequestFrame {

            private final byte[] requestBytes;
            private final byte fillByte;

            public RequestFrame(RequestId request, byte byte4fillframe) {
                requestBytes = request.getBytes();
                fillByte = byte4fillframe;
            }

            // frame layout: 0xaa, two request bytes, fill byte, 0xbb
            @Override
            public byte[] toBytes() {
                // For example, setOffHook with fill byte 0 produces aa db cb 00 bb.
                final ProtocolClient.Bytes.Builder builder = ProtocolClient.Bytes.builder();
                builder.append(new byte[]{(byte) 0xaa});
                builder.append(requestBytes);
                builder.append(new byte[]{fillByte});
                builder.append(new byte[]{(byte) 0xbb});
                return builder.build();
            }
        }

        /**
         * Two identifying bytes per response; these must match bytes 1 and 2 of a received
         * five-byte frame.
         */
        public enum ResponseId {
            recvPhoneModeAck(0xda, 0xae),
            //daae
            recvOffHookAck(0xdb, 0xae),
            //dbae
            recvOnHookAck(0xdc, 0xae),
            //dcae
            recvDisconnPhoneMode(0xdf, 0xae),
            //dfae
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
            recvRingingEnd(0xde, 0xad),
            ;

            ResponseId(int ub1, int ub2) {
                bytes[0] = (byte) ub1;
                bytes[1] = (byte) ub2;
            }


            public byte[] getBytes() {
                return bytes;
            }

            /**
             * Linear search over all constants for one whose two bytes equal ids[0] and ids[1]. It
             * returns null for an unknown pair, and the array must hold at least two bytes.
             */
            public final static ResponseId fromBytes(byte[] ids) {
                ResponseId[] ress = ResponseId.values();
                for (ResponseId res : ress)
                    if (res.getBytes()[0] == ids[0]
                            && res.getBytes()[1] == ids[1])
                        return res;
                return null;
            }

            /**
             * True only when both id bytes of the two constants are equal.
             */
            public final static boolean matches(ResponseId src, ResponseId des) {
                if (src.bytes[0] == des.bytes[0]) {
                    if (src.bytes[1] == des.getBytes()[1])
                        return true;
                    else
                        return false;
                } else {
                    return false;
                }
            }

            private final byte[] bytes = new byte[2];
        }

        /**
         * Validated five-byte response holding the id decoded from bytes 1 and 2.
         */
        private final static class ResponseFrame extends
                ProtocolClient.ResponseFrame<ResponseId> {
            ResponseId responseId;

            // frame layout: 0x55, two response id bytes, one byte, 0x0d
            public ResponseFrame(final byte[] recvBuf) {
                if (recvBuf == null)
                    throw new NullPointerException();

                final int recvBufSize = recvBuf.length;
                // Any other length or framing byte throws IllegalArgumentException, which the
                // picker catches so that it can discard the frame. An unknown id pair leaves
                // responseId null.
                if (recvBufSize == 5 && recvBuf[0] == 0x55
                        && recvBuf[recvBufSize - 1] == 0x0d)
                    responseId = ResponseId.fromBytes(new byte[]{recvBuf[1], recvBuf[2]});
                else
                    throw new IllegalArgumentException();
            }

            @Override
            public ResponseId getType() {
                return responseId;
            }

            /**
             * The frame's value is just its response id; it carries no separate payload.
             */
            @Override
            public Object getValue() {
                return getType();
            }

        }

        /**
         * Executor for a fixed request. It sends the same prebuilt frame each time and hands the
         * matched response frame back unchanged.
         */
        private final static class RequestExecutor
                extends
                Requests.Executor<ResponseId, ResponseFrame, RequestId, ResponseFrame> {

            RequestFrame frameSender;

            public RequestExecutor(RequestId reqType, byte byte4fillframe,
                                   ResponseId... rspTypes) {
                // Passes 150L, the default option kind and mode, and the expected response types
                // to the base executor.
                super(150L, Requests.Options.Kind.DEFAULT, Requests.Options.Mode.DEFAULT, rspTypes);
                frameSender = new RequestFrame(reqType, byte4fillframe);
            }

            /**
             * Ignores the parameter and always sends the fixed frame, so execute(null) in sendOnly
             * sends the same bytes as execute(req).
             */
            @Override
            protected byte[] buildRequest(RequestId parameter) {
                return frameSender.toBytes();
            }

            /**
             * After the base reset, the executor is also marked complete.
             */
            @Override
            protected void reset() {
                super.reset();
                this.complete();
            }

            @Override
            protected ResponseFrame handleResponse(ResponseFrame responseExItCh) {
                return responseExItCh;
            }
        }

        /**
         * Listens for ringing frames instead of sending a request; the listener is attached in
         * waitForRinging.
         */
        private final static class WaitRingingExecutor
                extends
                Requests.WaitExecutor<ResponseId, ResponseFrame, ProtocolClient.Callback, ProtocolClient.Callback> {


            public WaitRingingExecutor(ResponseId... rspTypes) {
                super(rspTypes);
            }


            /**
             * Finishes immediately and returns null, so starting the wait sends nothing and
             * returns at once to the caller.
             */
            @Override
            public ProtocolClient.Callback start(ProtocolClient.Callback parameter) {
                this.finish();
                return null;
            }
        }

        /**
         * Resynchronising framer that consumes bytes from the head of the receive buffer and emits
         * complete response frames.
         */
        private final static class ResponsePicker extends
                ProtocolClient.ResponsePicker<ResponseFrame> {
            private static final String LOG_TAG = "SDK PhoneProtocolHelper.Commander.ResponsePicker";

            /**
             * For example, the buffer 01 55 da ae 00 0d first drops 01. The next five bytes start
             * with 0x55, da ae is a known id and the last byte is 0x0d, so one frame is emitted.
             * The now empty buffer then ends the loop.
             */
            @Override
            public void pick(List<Byte> fromBuffer, List<ResponseFrame> outputBuffer) {
                ProtocolClient.Log.sink.debug(LOG_TAG, "当前缓冲区字节：", fromBuffer);
                final int frameLength = 5;

                // The loop ends only at the length check below, so bytes that cannot form a frame
                // are dropped one at a time until either a frame fits or fewer than five bytes
                // remain.
                for (; ; ) {
                    // Bytes before a 0x55 start byte cannot begin a frame and are removed.
                    if (fromBuffer.size() <= 0 || fromBuffer.get(0) == 0x55)
                        ;
                    else {
                        ProtocolClient.Log.sink.warn(LOG_TAG, "舍弃一个不成帧的字节：",
                                new byte[]{fromBuffer.get(0)});
                        fromBuffer.remove(0);
                        continue;
                    }

                    // Waits for more input: a partial frame stays in the buffer for the next pick
                    // call.
                    if (fromBuffer.size() < frameLength)
                        // 结束成帧
                        break;

                    final ResponseId id = ResponseId.fromBytes(new byte[]{
                            fromBuffer.get(1), fromBuffer.get(2)});

                    // An unknown id means this 0x55 was not a real frame start, so only that byte
                    // is dropped and the scan resumes at the next byte.
                    if (id == null) {
                        fromBuffer.remove(0);
                        continue;
                    }

                    // The fifth byte must be 0x0d; otherwise the start byte is dropped in the same
                    // way as for an unknown id.
                    if (fromBuffer.get(frameLength - 1) == 0x0d)
                        ;
                    else {
                        fromBuffer.remove(0);
                        continue;
                    }

                    // The frame bytes are copied out before the five bytes are cleared from the
                    // shared buffer.
                    final byte[] frame = ProtocolClient.Bytes.slice(fromBuffer, 0, frameLength);
                    fromBuffer.subList(0, frameLength).clear();

                    // A frame that fails construction is logged and discarded, and the loop keeps
                    // framing the rest of the buffer.
                    try {
                        final ResponseFrame newRspFrame = new ResponseFrame(
                                frame);
                        outputBuffer.add(newRspFrame);
                        ProtocolClient.Log.sink.debug(LOG_TAG, "成帧：", frame);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        ProtocolClient.Log.sink.warn(LOG_TAG, "舍弃一个异常的帧：", frame);
                    }
                }
            }
        }

        /**
         * Runs the registered executor for the request. A null result, meaning no reply arrived,
         * becomes TimeoutException so that withRetry can repeat it. Otherwise the method reports
         * whether the reply's id equals the expected one.
         */
        private boolean sendAndCheck(RequestId req, ResponseId res)
                throws IOException, TimeoutException {
            RequestExecutor exector = (RequestExecutor) phoneRequests
                    .getExecutor(req);
            ResponseFrame responseFrame = exector.execute(req);
            if (null == responseFrame)
                throw new TimeoutException("命令没有返回");
            else
                try {
                    return ResponseId.matches(res, responseFrame.getType());

                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException();
                }
        }

        /**
         * Fires the request without inspecting any reply and always returns true unless the send
         * throws.
         */
        private boolean sendOnly(RequestId req) throws IOException {
            RequestExecutor exector = (RequestExecutor) phoneRequests
                    .getExecutor(req);
            exector.execute(null);
            return true;
        }

        /**
         * Single client for the serial line; it holds the executors registered in the constructor.
         */
        private final ProtocolClient<RequestId, ResponseId, ResponseFrame> phoneRequests;
        private final ResponsePicker responsePicker = new ResponsePicker();
    }

    /**
     * One attempt of a command, which withRetry may run several times.
     */
    interface RetryTask<T> {
        T run() throws TimeoutException, IOException;
    }

    /**
     * Runs the task with up to three attempts.
     */
    private final static <T> T withRetry(RetryTask<T> retryRunnalbe)
            throws IOException, TimeoutException {
        return withRetry(3, retryRunnalbe);
    }

    /**
     * Tries the task up to the given number of times. IOException and TimeoutException are
     * swallowed on every attempt but the last, where they are rethrown; any runtime exception
     * escapes on the first attempt. With 3 attempts and three timeouts, attempts 0 and 1 are
     * swallowed and the timeout from attempt 2 is rethrown.
     */
    private final static <T> T withRetry(int times, RetryTask<T> retryRunnalbe)
            throws IOException, TimeoutException {
        for (int i = 0; i < times; i++)
            try {
                return retryRunnalbe.run();
            } catch (IOException e) {
                if (i >= (times - 1)) {
                    throw e;
                }
            } catch (TimeoutException e) {
                if (i >= (times - 1))
                    throw e;
            }
        // Reached only when times is zero or negative, because any successful attempt returns and
        // the last failing one throws.
        return null;
    }

    private final static int RETRY_TIMES = 3;

}
