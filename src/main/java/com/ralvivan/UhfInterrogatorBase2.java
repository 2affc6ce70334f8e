/*
 * Drives a UHF RFID reader module over a serial port and exposes its commands as interrogator
 * calls. init powers the module, waits, and opens a CommonCommander; the InterrogatorHeritage
 * adapter and getPower/setPower forward every call to that commander, so init must succeed before
 * any of them run. CommonCommander encodes each request as a frame (header, length, address,
 * command code, payload, checksum) and hands it to a SerialCommander transceiver that holds one
 * executor per supported command code. Incoming bytes are cut into ResponseFrames by
 * ResponsePicker and routed back by command code. Blocking commands decode the reply and return
 * it, usually null when nothing comes back; streaming commands install a listener and report
 * through callbacks.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.openapi.StUhf.AccessPassword;
import com.ralvivan.support.openapi.StUhf.Bank;
import com.ralvivan.support.openapi.StUhf.Function;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdEpcMatchSetting;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdErrorCode;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdFirmwareVersion;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdFrequencyPoint;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdIso18k6bLockResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdIso18k6bQueryLockResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdIso18k6bReadResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdIso18k6bWriteResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdLinkProfile;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdLockField;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdLockType;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnGetInventoryBuffer;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6bInventory;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cCustomizedSessionTargetInventory;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cInventory;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cKill;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cLock;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cRead;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cRealTimeInventory;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdOnIso18k6cWrite;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdRssi;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdSession;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelDs.UmdTarget;
import com.ralvivan.support.openapi.StUhf.KillPassword;
import com.ralvivan.support.openapi.StUhf.UID;
import com.ralvivan.support.openapi.StUhf.UII;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.CommandExecutors;
import com.ralvivan.support.util.SerialCommander;

import java.io.IOException;
import java.util.List;

/**
 * Base for interrogators built on this serial reader protocol; subclasses inherit power-up, port
 * handling and the command adapter, while init and uninit are final so the power and port order
 * cannot be changed.
 */
abstract public class UhfInterrogatorBase2 extends UhfInterrogatorBase {

    /**
     * Adds GetPower and SetPower to the inherited supported-function set; those two functions are
     * served by getPower and setPower at the end of this class.
     */
    protected UhfInterrogatorBase2() {
        mSupportedFunctions.add(Function.GetPower);
        mSupportedFunctions.add(Function.SetPower);
    }

    /**
     * Null until the first init call, then replaced by a new instance on each init. Heritage
     * methods read this field at call time, so calling them before init ends in a
     * NullPointerException.
     */
    protected CommonCommander commander;

    @Override
    public final synchronized boolean init() {
        // When the UHF module's obtain() result is non-empty, init returns false at once and does
        // not power the module or touch the port.
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0)
            return false;
        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
        // The 500 pause falls between powering the module on and opening its serial port, so the
        // port is opened only after that delay.
        SystemClock.sleep(500);
        // Any commander left over from an earlier init is closed first, so its transceiver stops
        // before a new one starts on the same port path.
        if (commander != null)
            commander.close();
        commander = new CommonCommander();
        // The return value is whether the transceiver started; on failure the new commander still
        // stays assigned, so a later uninit or init can still close it.
        return commander.open();
    }

    @Override
    public final synchronized void uninit() {
        // Only a powered module is shut down, in the order port close, power off, relinquish; if
        // the module is not powered, uninit does nothing and the commander field is left as it is.
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
            commander.close();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
        }
    }

    /**
     * Adapter from the InterrogatorModelD2Heritage contract to CommonCommander. Each method is a
     * single forward, so its result, null cases and threading come from the matching commander
     * method, which is synchronized on the commander.
     */
    protected final class InterrogatorHeritage extends StUhfHeritages.InterrogatorModelD2Heritage {

        public InterrogatorHeritage() {
        }

        @Override
        public Boolean reset() {
            return commander.reset();
        }

        @Override
        public UmdFirmwareVersion getFirmwareVersion() {
            return commander.getFirmwareVersion();
        }

        @Override
        public Integer getOutputPower() {
            return commander.getOutputPower();
        }

        @Override
        public Boolean setOutputPower(int power) {
            return commander.setOutputPower(power);
        }

        @Override
        public void iso18k6cInventory(UmdOnIso18k6cInventory onIso18k6cInventory) {
            commander.iso18k6cInventory(onIso18k6cInventory);
        }

        @Override
        public Boolean iso18k6cSetAccessEpcMatch(
                UmdEpcMatchSetting epcMatchSetting) {
            return commander.setAccessEpcMatch(epcMatchSetting);
        }

        @Override
        public UmdEpcMatchSetting iso18k6cGetAccessEpcMatch() {
            return commander.getAccessEpcMatch();
        }

        @Override
        public void iso18k6bInventory(UmdOnIso18k6bInventory onIso18k6bInventory) {
            commander.iso18k6bInventory(onIso18k6bInventory);
        }

        @Override
        public UmdIso18k6bReadResult iso18k6bRead(UID selected, int wordAddress,
                                                  int wordLength) {
            return commander.iso18k6bRead(selected, wordAddress, wordLength);
        }

        @Override
        public UmdIso18k6bWriteResult iso18k6bWrite(UID selected,
                                                    int wordAddress, byte[] wordData) {
            return commander.iso18k6bWrite(selected, wordAddress, wordData);
        }

        @Override
        public UmdIso18k6bLockResult iso18k6bLock(UID selected, int lockAddress) {
            return commander.iso18k6bLock(selected, lockAddress);
        }

        @Override
        public UmdIso18k6bQueryLockResult iso18k6bQueryLock(UID selected,
                                                            int lockAddress) {
            return commander.iso18k6bQueryLock(selected, lockAddress);
        }

        /**
         * Routes to setTemporaryOutputPower, which checks 0..32 before anything is sent;
         * setOutputPower below does no such check.
         */
        @Override
        public Boolean setOutputPowerTemporarily(int power) {
            return commander.setTemporaryOutputPower(power);
        }

        @Override
        public Integer getReadersTemperature() {
            return commander.getReaderTemperature();
        }

        /**
         * The heritage signature has the password first, while the commander takes bank, address
         * and length first and the password fourth, so this forward reorders the arguments.
         */
        @Override
        public void iso18k6cRead(AccessPassword ePassword, Bank bank,
                                 int wordAddress, int wordLength,
                                 UmdOnIso18k6cRead onIso18k6cRead) {
            commander.iso18k6cRead(bank, wordAddress, wordLength, ePassword,
                    onIso18k6cRead);
        }

        /**
         * Write keeps the same argument order on both sides; the commander turns wordData into a
         * word count by halving its byte length.
         */
        @Override
        public void iso18k6cWrite(AccessPassword password, Bank bank,
                                  int wordAddress, byte[] wordData,
                                  UmdOnIso18k6cWrite onIso18k6cWrite) {
            commander.iso18k6cWrite(password, bank, wordAddress, wordData,
                    onIso18k6cWrite);
        }

        @Override
        public void iso18k6cLock(AccessPassword password,
                                 UmdLockField lockField, UmdLockType lockType,
                                 UmdOnIso18k6cLock onIso18k6cLock) {
            commander.iso18k6cLock(password, lockField, lockType, onIso18k6cLock);
        }

        @Override
        public void iso18k6cKill(KillPassword killPassword,
                                 UmdOnIso18k6cKill onIso18k6cKill) {
            commander.iso18k6cKill(killPassword, onIso18k6cKill);
        }

        /**
         * The count is cast to a single byte by the commander, so only values from 0 to 255 reach
         * the reader unchanged.
         */
        @Override
        public void iso18k6cRealTimeInventory(
                int immediateInventoriedUIIsCallbackCount,
                UmdOnIso18k6cRealTimeInventory onIso18k6cRealTimeInventory) {

            commander.iso18k6cRealTimeInventory(
                    immediateInventoriedUIIsCallbackCount,
                    onIso18k6cRealTimeInventory);
        }

        @Override
        public void iso18k6cCustomizedSessionTargetInventory(
                UmdSession session,
                UmdTarget target,
                UmdOnIso18k6cCustomizedSessionTargetInventory onIso18k6cCustomizedSessionTargetInventory) {

            commander.iso18k6cCustomizedSessionTargetInventory(session, target,
                    onIso18k6cCustomizedSessionTargetInventory);

        }

        @Override
        public void inventoryBufferGet(
                UmdOnGetInventoryBuffer onGetInventoryBuffer) {

            commander.inventoryBufferGet(onGetInventoryBuffer);

        }

        @Override
        public void inventoryBufferGetAndReset(
                UmdOnGetInventoryBuffer onGetInventoryBuffer) {

            commander.inventoryBufferGetAndReset(onGetInventoryBuffer);
        }

        @Override
        public Integer inventoryBufferGetCount() {
            return commander.inventoryBufferGetCount();
        }

        @Override
        public Boolean inventoryBufferReset() {
            return commander.inventoryBufferReset();
        }

        @Override
        public Integer getSwr(UmdFrequencyPoint frequencyPoint) {
            return commander.getSwr(frequencyPoint);
        }

        @Override
        public UmdLinkProfile getLinkProfile() {
            return commander.getLinkProfile();
        }

        @Override
        public Boolean setLinkProfile(UmdLinkProfile profile) {
            return commander.setLinkProfile(profile);
        }
    }

    /**
     * Created together with the interrogator. Because it is an inner class, it reads the current
     * commander on each call and so follows the replacement done by every init.
     */
    final protected InterrogatorHeritage heritage = new InterrogatorHeritage();

    /**
     * Encodes requests, decodes replies and owns the serial transceiver. Every public method is
     * synchronized on the instance, which keeps the shared per-command RequestFrame and listener
     * setup from interleaving between threads.
     */
    static protected final class CommonCommander {
        /**
         * First byte of every request and reply; ResponsePicker also uses it to find the start of
         * the next frame in the byte stream.
         */
        static private final byte FRAME_HEADER = (byte) 0xA0;

        /**
         * Wire code for each command, used both to build requests and to route replies back to
         * their executor.
         */
        private static enum CommandCode {

            cmd_reset(0x70),
            cmd_set_uart_baudrate(0x71),

            cmd_get_firmware_version(0x72),

            cmd_set_reader_address(0x73),
            cmd_set_work_antenna(0x74),
            cmd_get_work_antenna(0x75),
            cmd_set_output_power(0x76),
            cmd_get_output_power(0x77),
            cmd_set_frequency_region(0x78),
            cmd_get_frequency_region(0x79),
            cmd_set_beeper_mode(0x7A),
            cmd_get_reader_temperature(0x7B),

            cmd_read_gpio_value(0x60),
            cmd_write_gpio_value(0x61),

            cmd_set_ant_connection_detector(0x62),
            cmd_get_ant_connection_detector(0x63),

            cmd_set_temporary_output_power(0x66),

            cmd_set_reader_identifier(0x67),
            cmd_get_reader_identifier(0x68),

            cmd_set_rf_link_profile(0x69),
            cmd_get_rf_link_profile(0x6A),

            cmd_get_rf_port_return_loss(0x7E),

            cmd_inventory(0x80),
            cmd_read(0x81),
            cmd_write(0x82),
            cmd_lock(0x83),
            cmd_kill(0x84),

            cmd_set_access_epc_match(0x85),
            cmd_get_access_epc_match(0x86),

            cmd_real_time_inventory(0x89),

            cmd_fast_switch_ant_inventory(0x8A),

            cmd_customized_session_target_inventory(0x8B),

            cmd_set_impinj_fast_tid(0x8C),
            cmd_set_and_save_impinj_fast_tid(0x8D),
            cmd_get_impinj_fast_tid(0x8E),

            cmd_iso18000_6b_inventory(0xB0),
            cmd_iso18000_6b_read(0xB1),
            cmd_iso18000_6b_write(0xB2),
            cmd_iso18000_6b_lock(0xB3),
            cmd_iso18000_6b_query_lock(0xB4),

            cmd_get_inventory_buffer(0x90),

            cmd_get_and_reset_inventory_buffer(0x91),

            cmd_get_inventory_buffer_tag_count(0x92),

            cmd_reset_inventory_buffer(0x93),;

            /**
             * Kept as a signed Java byte, so codes of 0x80 and above, such as 0xB0, are stored as
             * negative values.
             */
            private final byte code;

            private CommandCode(int code) {
                this.code = (byte) code;
            }

            public byte getCode() {
                return this.code;
            }

            /**
             * Linear search over all constants. The argument must be the code as a signed byte
             * value, as ResponseFrame passes rs[3]: 0xB0 matches when given as -80 but not when
             * given as the int 176. An unknown code gives null.
             */
            public final static CommandCode fromCode(int code) {
                CommandCode[] crs = CommandCode.values();
                for (int i = 0; i < crs.length; i++)
                    if (crs[i].getCode() == code)
                        return crs[i];
                return null;
            }
        }

        /**
         * One request frame per executor, reused for every call of that command; only the payload
         * changes between calls.
         */
        private static final class RequestFrame extends SerialCommander.Frame {
            /**
             * Written into the address byte of every request; replies are not checked against any
             * address.
             */
            private static final byte BROADCAST_ADDRESS = (byte) 0xFF;

            final private byte commandCode;
            private byte[] payload;

            public RequestFrame(CommandCode requestCommandCode) {
                // Starts with an empty payload, so commands sent with no parameter still produce a
                // well-formed frame.
                payload = new byte[0];
                this.commandCode = requestCommandCode.getCode();
            }

            /**
             * Null is stored as an empty payload, which is how execute(null) calls end up with a
             * five-byte frame.
             */
            public void setPayload(byte[] requestPayload) {
                if (requestPayload != null)
                    this.payload = requestPayload;
                else
                    this.payload = new byte[0];
            }

            /**
             * Layout is header, length, address, command, payload, checksum. The length byte
             * counts address, command, payload and checksum but not the header or itself, so a
             * reset with no payload is five bytes with length 3. For that frame the bytes 0xA0,
             * 0x03, 0xFF, 0x70 sum to 0x212, whose low byte 0x12 negates to 0xEE. The length byte
             * can hold up to 255, which limits the payload to 252 bytes.
             */
            @Override
            public byte[] toBytes() {
                byte[] ret = new byte[1 + 1 + 1 + 1 + payload.length + 1];
                ret[0] = FRAME_HEADER;
                ret[1] = (byte) (1 + 1 + payload.length + 1);
                ret[2] = BROADCAST_ADDRESS;
                ret[3] = commandCode;
                for (int i = 0; i < payload.length; i++)
                    ret[4 + i] = payload[i];
                ret[ret.length - 1] = checksum(ret, ret.length - 1);
                return ret;
            }

            /**
             * Sums the bytes modulo 256 and takes the two's complement, so all bytes of a frame,
             * checksum included, add up to zero modulo 256.
             */
            private static byte checksum(byte[] uBuff, int uBuffLen) {
                byte uSum = 0;
                for (int i = 0; i < uBuffLen; i++)
                    uSum = (byte) (uSum + uBuff[i]);
                uSum = (byte) ((~uSum) + 1);
                return uSum;
            }
        }

        /**
         * Built from exactly one complete frame. Every check that fails throws a RuntimeException,
         * which ResponsePicker catches so the frame is dropped.
         */
        static final class ResponseFrame extends
                SerialCommander.Response<CommandCode> {

            final private int length;
            final private CommandCode command;
            final private byte[] payload;

            @Override
            public CommandCode getResponseType() {
                return getCommand();
            }

            public ResponseFrame(byte[] rs) {
                super();
                if (rs == null) {
                    throw new NullPointerException();
                }

                // An empty array fails here with an index exception rather than the
                // IllegalArgumentException, but it is still a RuntimeException.
                if (rs[0] != CommonCommander.FRAME_HEADER) {
                    throw new IllegalArgumentException();
                }
                //
                // 这里传过来的不是rs[1]，而是rs[1]&0xff;
                // 清最高位，使值范围在0--255
                //
                int len = (int) rs[1] & 0xff;
                // The whole frame must be len plus the header and length bytes. For example,
                // length byte 4 requires exactly 6 bytes.
                this.length = len;
                if ((len + 1 + 1) != rs.length) {
                    throw new IllegalArgumentException();
                }
                // Uses the same rule as RequestFrame.checksum over every byte but the last. Only
                // the low eight bits are kept, so whether ByteUtils.toInt reads a byte as signed
                // or unsigned does not change the result.
                byte realCheck = checksum(rs, 0, rs.length - 1);
                if (realCheck != rs[rs.length - 1]) {
                    throw new IllegalArgumentException("check sum incorrect");
                }
                // rs[3] is passed as a signed byte, which matches how fromCode compares codes. The
                // address byte rs[2] is never checked.
                this.command = CommandCode.fromCode(rs[3]);
                if (this.command == null) {
                    throw new IllegalArgumentException();
                }

                // The payload is len minus address, command and checksum bytes, copied from index
                // 4. Length bytes below 3 end in an exception at this step or earlier, so such
                // frames are dropped.
                this.payload = new byte[len - 1 - 1 - 1];
                for (int i = 0; i < this.payload.length; i++)
                    this.payload[i] = rs[4 + i];
            }

            /**
             * Raw length byte, which equals payload length plus 3. The real-time inventory
             * listeners rely on this: length 10 means a 7-byte payload.
             */
            public int getLength() {
                return length;
            }

            public CommandCode getCommand() {
                return command;
            }

            /**
             * Each call copies the payload, so callers may change the array they get, but methods
             * that call it repeatedly also pay for a copy each time.
             */
            public byte[] getPayload() {
                return payload.clone();
            }

            /**
             * Valid only for one-byte payloads, which is how the reader's error-only replies are
             * shaped; any other length throws IllegalStateException.
             */
            public UmdErrorCode getErrorCode() {
                if (payload.length != 1)
                    throw new IllegalStateException();
                return UmdErrorCode.ValueOf(payload[0]);
            }

            /**
             * Null when getErrorCode returns null. Because it goes through getErrorCode, it also
             * throws for any reply whose payload is not exactly one byte.
             */
            public Boolean isSuccess() {
                UmdErrorCode ec = getErrorCode();
                if (ec == null)
                    return null;
                return ec == UmdErrorCode.command_success;
            }

            /**
             * Adds the bytes from start up to end, exclusive, then negates; byteValue keeps the
             * low eight bits, matching RequestFrame.checksum.
             */
            public byte checksum(byte[] rs, int start, int end) {
                Integer ret = 0;
                for (int i = start; i < end; i++) {
                    ret += SerialCommander.ByteUtils.toInt(new byte[] { rs[i] });
                }
                ret = ~ret + 1;
                return ret.byteValue();
            }

        }

        /**
         * Cuts complete frames out of the shared receive buffer. Consumed bytes are removed, and
         * an incomplete tail stays in place for the next call.
         */
        static final class ResponsePicker extends
                SerialCommander.ResponsePicker<ResponseFrame> {
            private static final String TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

            @Override
            public void pick(List<Byte> buffer,
                                    List<ResponseFrame> result) {

                SerialCommander.Logs.BytesLog.debugList(TAG, "当前缓冲区字节：", buffer);

                while (true) {
                    // Resynchronizes by dropping bytes until the buffer starts with the frame
                    // header; an empty buffer ends this loop at once.
                    while (buffer.size() > 0 && buffer.get(0).byteValue() != FRAME_HEADER) {
                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "舍弃一个不成帧的字节：", new byte[] {
                                buffer.get(0).byteValue(), });
                        buffer.remove(0);
                    }
                    // Five bytes is the smallest frame (header, length, address, command,
                    // checksum). Below that, pick returns and waits for more data before reading
                    // the length byte.
                    if (buffer.size() < 1 + 1 + 1 + 1 + 1)
                        return;

                    // Masked to 0..255 so a length byte such as 0x80 is not read as negative.
                    int len = (int) buffer.get(1) & 0xff;
                    // A frame that has not fully arrived is left in the buffer untouched. For
                    // example, a buffer of 00 A0 04 FF 76 00 E7 A0 04 loses the leading 00, yields
                    // one six-byte frame for cmd_set_output_power, and then returns with A0 04
                    // still waiting.
                    if (buffer.size() < len + 1 + 1)
                        return;
                    //
                    // 现在准备好了一个，或多个帧
                    //

                    //
                    // 把第一帧取出来
                    //
                    byte[] frame = new byte[len + 1 + 1];

                    // The frame's bytes are removed before parsing, so a malformed frame is
                    // skipped as a whole and the next loop pass starts right after it.
                    for (int i = 0; i < len + 1 + 1; i++) {

                        frame[i] = buffer.get(0).byteValue();
                        buffer.remove(0);

                    }

                    //
                    // 有可能格式错误抛出异常
                    //
                    try {
                        // A single pick call can add several frames. Only a successfully parsed
                        // frame reaches result; a parse exception is logged and the loop
                        // continues.
                        ResponseFrame newRspFrame = new ResponseFrame(frame);
                        result.add(newRspFrame);
                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "成帧：", frame);
                    } catch (RuntimeException e) {

                        e.printStackTrace();
                        SerialCommander.Logs.BytesLog.debugBytes(TAG, "舍弃一个异常的帧：", frame);
                    }
                }
            }
        }

        /**
         * Blocking executor that sends a request and waits for one reply routed under its command
         * code. The default timeout is 4000; both constructors make it unabortable.
         */
        private static final class SyncCommandExecutor
                extends
                CommandExecutors.TimedCommand<CommandCode, ResponseFrame, byte[], ResponseFrame> {

            public SyncCommandExecutor(CommandCode commandKey) {
                super(4000, AbortMode.Unabort, AbortableMode.Unabortable,
                        new CommandCode[] { commandKey, });
                // The request frame lives for the executor's whole life, and its payload is
                // overwritten on each buildRequest.
                request = new RequestFrame(commandKey);
            }

            public SyncCommandExecutor(long timeout , CommandCode commandKey){
                super(timeout, AbortMode.Unabort, AbortableMode.Unabortable, new CommandCode[]{commandKey});
                   request=new RequestFrame(commandKey);
            }

            RequestFrame request;

            /**
             * Called with the execute parameter; a null parameter becomes an empty payload through
             * setPayload.
             */
            @Override
            protected byte[] buildRequest(byte[] parameter) {
                request.setPayload(parameter);
                return request.toBytes();
            }

            /**
             * Passes the routed frame through unchanged, so each CommonCommander method decodes
             * the payload itself.
             */
            @Override
            protected ResponseFrame toResult(
                    ResponseFrame responseExItCh) {
                return responseExItCh;
            }

        }

        /**
         * Non-blocking executor: execute registers routes and sends, then returns null at once,
         * and replies go to the listener set on it.
         */
        private static final class AsyncCommandExecutor
                extends
                CommandExecutors.ListenerCommand<CommandCode, ResponseFrame, byte[], SerialCommander.Empty> {

            RequestFrame request;

            public AsyncCommandExecutor(CommandCode commandKey) {
                super(new CommandCode[] { commandKey, });
                request = new RequestFrame(commandKey);

            }

            /**
             * Routes are registered before the send, so a reply that arrives quickly still finds
             * its route.
             */
            @Override
            public SerialCommander.Empty execute(byte[] parameter)
                    throws IOException {
                registerRoutes();
                request.setPayload(parameter);
                send(request.toBytes());
                return null;
            }

        }

        /**
         * Created with the commander, before the constructor body runs. It uses the module's port
         * path at 115200 baud and has no executors or picker until the constructor registers them.
         */
        private final SerialCommander<CommandCode, CommandCode, ResponseFrame> transceiver = SerialCommander.createFromPort(
                ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath(), 115200// 0x1C200
        );

        private final ResponsePicker responsePicker = new ResponsePicker();

        /**
         * Registers one executor per supported command. Streaming commands get
         * AsyncCommandExecutor and one-reply commands get SyncCommandExecutor. Codes with no
         * registration here, such as baud rate, reader address, GPIO, reader identifier and fast
         * antenna switch, are only backed by deprecated stubs that return null without sending.
         */
        public CommonCommander() {

            // Reset gets a timeout of 200 instead of the 4000 default, so reset comes back
            // quickly when the reader sends nothing.
            transceiver.registerExecutor(CommandCode.cmd_reset,
                    new SyncCommandExecutor(200L,CommandCode.cmd_reset));
            // All of the following one-reply commands use the default timeout; only reset above is
            // given its own value.
            transceiver.registerExecutor(CommandCode.cmd_get_firmware_version,
                    new SyncCommandExecutor(
                            CommandCode.cmd_get_firmware_version));
            transceiver.registerExecutor(CommandCode.cmd_set_work_antenna,
                    new SyncCommandExecutor(CommandCode.cmd_set_work_antenna));
            transceiver.registerExecutor(CommandCode.cmd_get_work_antenna,
                    new SyncCommandExecutor(CommandCode.cmd_get_work_antenna));
            transceiver.registerExecutor(CommandCode.cmd_set_output_power,
                    new SyncCommandExecutor(CommandCode.cmd_set_output_power));
            transceiver.registerExecutor(CommandCode.cmd_get_output_power,
                    new SyncCommandExecutor(CommandCode.cmd_get_output_power));
            transceiver
                    .registerExecutor(CommandCode.cmd_set_frequency_region,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_set_frequency_region));
            transceiver
                    .registerExecutor(CommandCode.cmd_get_frequency_region,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_get_frequency_region));
            transceiver.registerExecutor(CommandCode.cmd_set_beeper_mode,
                    new SyncCommandExecutor(CommandCode.cmd_set_beeper_mode));
            transceiver
                    .registerExecutor(CommandCode.cmd_get_reader_temperature,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_get_reader_temperature));
            transceiver
                    .registerExecutor(CommandCode.cmd_set_ant_connection_detector,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_set_ant_connection_detector));
            transceiver
                    .registerExecutor(CommandCode.cmd_get_ant_connection_detector,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_get_ant_connection_detector));
            transceiver
                    .registerExecutor(CommandCode.cmd_set_temporary_output_power,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_set_temporary_output_power));
            transceiver
                    .registerExecutor(CommandCode.cmd_set_rf_link_profile,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_set_rf_link_profile));
            transceiver
                    .registerExecutor(CommandCode.cmd_get_rf_link_profile,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_get_rf_link_profile));
            transceiver.registerExecutor(CommandCode.cmd_get_rf_port_return_loss,
                    new SyncCommandExecutor(
                            CommandCode.cmd_get_rf_port_return_loss));
            // The ISO 18000-6C tag operations are asynchronous, and their listeners decode per-tag
            // fields such as a tag count and UII, so results reach the caller only through
            // callbacks.
            transceiver.registerExecutor(CommandCode.cmd_inventory, new AsyncCommandExecutor(
                    CommandCode.cmd_inventory));
            transceiver.registerExecutor(CommandCode.cmd_read, new AsyncCommandExecutor(
                    CommandCode.cmd_read));
            transceiver.registerExecutor(CommandCode.cmd_write, new AsyncCommandExecutor(
                    CommandCode.cmd_write));
            transceiver.registerExecutor(CommandCode.cmd_lock, new AsyncCommandExecutor(
                    CommandCode.cmd_lock));
            transceiver.registerExecutor(CommandCode.cmd_kill, new AsyncCommandExecutor(
                    CommandCode.cmd_kill));
            transceiver.registerExecutor(CommandCode.cmd_set_access_epc_match,
                    new SyncCommandExecutor(
                            CommandCode.cmd_set_access_epc_match));
            transceiver.registerExecutor(CommandCode.cmd_get_access_epc_match,
                    new SyncCommandExecutor(
                            CommandCode.cmd_get_access_epc_match));
            transceiver.registerExecutor(CommandCode.cmd_real_time_inventory,
                    new AsyncCommandExecutor(
                            CommandCode.cmd_real_time_inventory));
            transceiver
                    .registerExecutor(CommandCode.cmd_customized_session_target_inventory,
                            new AsyncCommandExecutor(
                                    CommandCode.cmd_customized_session_target_inventory));
            transceiver.registerExecutor(CommandCode.cmd_set_impinj_fast_tid,
                    new SyncCommandExecutor(
                            CommandCode.cmd_set_impinj_fast_tid));
            transceiver.registerExecutor(CommandCode.cmd_get_impinj_fast_tid,
                    new SyncCommandExecutor(
                            CommandCode.cmd_get_impinj_fast_tid));
            transceiver.registerExecutor(CommandCode.cmd_set_and_save_impinj_fast_tid,
                    new SyncCommandExecutor(
                            CommandCode.cmd_set_and_save_impinj_fast_tid));

            // ISO 18000-6B inventory is asynchronous, while the 6B read, write, lock and
            // query-lock below are blocking and return their results directly.
            transceiver
                    .registerExecutor(CommandCode.cmd_iso18000_6b_inventory,
                            new AsyncCommandExecutor(
                                    CommandCode.cmd_iso18000_6b_inventory)

                    );
            transceiver
                    .registerExecutor(CommandCode.cmd_iso18000_6b_read,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_iso18000_6b_read)

                    );
            transceiver
                    .registerExecutor(CommandCode.cmd_iso18000_6b_write,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_iso18000_6b_write)

                    );
            transceiver
                    .registerExecutor(CommandCode.cmd_iso18000_6b_lock,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_iso18000_6b_lock));
            transceiver.registerExecutor(CommandCode.cmd_iso18000_6b_query_lock,
                    new SyncCommandExecutor(
                            CommandCode.cmd_iso18000_6b_query_lock));
            // Both buffer-dump commands are asynchronous with per-tag callbacks, while count and
            // reset below return a value directly.
            transceiver
                    .registerExecutor(CommandCode.cmd_get_inventory_buffer,
                            new AsyncCommandExecutor(
                                    CommandCode.cmd_get_inventory_buffer)

                    );
            transceiver
                    .registerExecutor(CommandCode.cmd_get_and_reset_inventory_buffer,
                            new AsyncCommandExecutor(
                                    CommandCode.cmd_get_and_reset_inventory_buffer)

                    );
            transceiver
                    .registerExecutor(CommandCode.cmd_get_inventory_buffer_tag_count,
                            new SyncCommandExecutor(
                                    CommandCode.cmd_get_inventory_buffer_tag_count));
            transceiver.registerExecutor(CommandCode.cmd_reset_inventory_buffer,
                    new SyncCommandExecutor(
                            CommandCode.cmd_reset_inventory_buffer));

            // The picker is set after all executors are registered and before open, so the first
            // bytes received can already be framed and routed.
            transceiver.setPicker(responsePicker);

        }

        /**
         * Starts the transceiver; an IOException is printed and reported as false instead of being
         * thrown.
         */
        synchronized public boolean open() {
            try {
                transceiver.start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Stops the transceiver; the executors stay registered, so open could be called again on
         * the same instance.
         */
        synchronized public void close() {
            transceiver.stop();
        }

        /**
         * Uses the short reset timeout. It returns true exactly when execute gives back no frame,
         * false when any frame is returned whatever its content, and null on IOException.
         */
        synchronized public Boolean reset() {
            SyncCommandExecutor reset = ((SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_reset));
            try {
                ResponseFrame res = reset.execute(null);
                if (res == null)
                    return true;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return false;
        }

        /**
         * The deprecated stubs like this one send nothing and always return null.
         */
        @Deprecated
        synchronized public ResponseFrame setUartBaudrate() {
            return null;
        }

        /**
         * A one-byte payload is the error shape and gives null; otherwise the first two payload
         * bytes go to newUmdFirmwareVersion in order.
         */
        synchronized public UmdFirmwareVersion getFirmwareVersion() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_firmware_version);
            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null)
                    return null;
                if (res.getPayload().length == 1)
                    return null;
                return StUhfHeritages.InterrogatorModelDsHeritage.newUmdFirmwareVersion(
                        res.getPayload()[0], res.getPayload()[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame setReaderAddress() {
            return null;
        }

        /**
         * Success is judged by comparing payload[0] with the success code byte directly, without
         * the one-byte length check that isSuccess makes.
         */
        @Deprecated
        synchronized public Boolean setWorkAntenna(int antId) {
            SyncCommandExecutor exector = ((SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_work_antenna));

            try {
                ResponseFrame res = exector.execute(new byte[] { (byte) antId });
                if (res == null)
                    return null;
                if (res.getPayload()[0] == UmdErrorCode.command_success
                        .getErrorCodeAsByte())
                    return true;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public Integer getWorkAntenna() {
            SyncCommandExecutor exector = ((SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_work_antenna));
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                // The cast widens the signed byte, so the result lies between -128 and 127.
                return (int) res.getPayload()[0];
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The power is cast to a byte without a range check, so 30 goes out as 0x1E and 256 as
         * 0x00. The reply must be one byte for isSuccess to decode it.
         */
        synchronized public Boolean setOutputPower(int power) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_output_power);
            try {
                ResponseFrame res = exector.execute(new byte[] { (byte) power });
                if (res == null)
                    return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        synchronized public Integer getOutputPower() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_output_power);

            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                // payload[0] is widened with sign, so values from 0x80 up come back negative.
                return (int) res.getPayload()[0];
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame setFrequencyRegion() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame getFrequencyRegion() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame setBeeperMode() {
            return null;
        }

        /**
         * Expects a two-byte payload of a sign flag and a magnitude; a one-byte payload is the
         * error shape and gives null.
         */
        synchronized public Integer getReaderTemperature() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_reader_temperature);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                byte[] ds = res.getPayload();
                if (ds.length == 1)
                    return null;
                // The magnitude is masked to 0..255 and negated when the flag byte is 0. Payload
                // 00 05 gives -5, while 01 19 gives 25.
                int ret = ds[1];
                ret &= 0xFF;
                if (ds[0] == 0)
                    ret = 0 - ret;
                return ret;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame readGpioValue() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame writeGpioValue() {
            return null;
        }

        /**
         * Sends the allowed value as one byte with no range check; the result comes from isSuccess
         * on the one-byte reply.
         */
        @Deprecated
        synchronized public Boolean setAntConnectionDetector(int admissibleVswr) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_ant_connection_detector);
            try {
                ResponseFrame res = exector
                        .execute(new byte[] { (byte) admissibleVswr });
                if (res == null)
                    return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public Integer getAntConnectionDetector() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_ant_connection_detector);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                // Only the first payload byte is read, converted by ByteUtils.toInt.
                return SerialCommander.ByteUtils.toInt(new byte[] {res.getPayload()[0]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        synchronized public Boolean setTemporaryOutputPower(int power) {
            // Out-of-range power goes to Preconditions before anything is sent to the reader.
            Preconditions.check(0 <= power && power <= 32,
                    new IllegalArgumentException(
                            "power shuld be in [0,32]"));
            // Past the range check, power fits in one byte, so the cast below cannot wrap.
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_temporary_output_power);
            try {
                ResponseFrame res = exector.execute(new byte[] { (byte) power });
                if (res == null)
                    return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame setReaderIdentifier() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame getReaderIdentifier() {
            return null;
        }

        /**
         * A null profile fails at getByte with a NullPointerException before anything is sent.
         */
        synchronized public Boolean setLinkProfile(UmdLinkProfile profile) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_rf_link_profile);

            try {
                // The profile goes out as the single byte from getByte, and getLinkProfile maps
                // byte 0 back the same way.
                ResponseFrame res = exector.execute(new byte[] { profile.getByte() });
                if (res == null)
                    return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        synchronized public UmdLinkProfile getLinkProfile() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_rf_link_profile);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                byte[] data = res.getPayload();
                // Only the first payload byte is read; what ValueOf returns for an unknown byte
                // depends on UmdLinkProfile.
                return UmdLinkProfile.ValueOf(data[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The request is the frequency point's single byte, and the answer is read from the first
         * payload byte alone.
         */
        synchronized public Integer getSwr(UmdFrequencyPoint frequencyPoint) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_rf_port_return_loss);
            try {
                ResponseFrame res = exector.execute(new byte[] { frequencyPoint
                        .getByte() });
                if (res == null)
                    return null;
                byte[] data = res.getPayload();

                // When the first byte maps to a known error code, the method returns null;
                // otherwise that byte is returned through ByteUtils.toInt.
                UmdErrorCode errorCode = UmdErrorCode.ValueOf(data[0]);
                if (errorCode != null)
                    return null;

                return SerialCommander.ByteUtils.toInt(new byte[] { data[0] });

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Installs the listener before sending, so the reply is already expected when the request
         * goes out. The request carries the single byte 1.
         */
        synchronized public void iso18k6cInventory(
                final UmdOnIso18k6cInventory on18k6cInventory) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_inventory);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    // A one-byte payload goes to onFailed. Any longer payload is read as byte 0,
                    // bytes 1-2, bytes 3-4 and bytes 5-8, so it must have at least nine bytes.
                    if (data.length == 1)
                        on18k6cInventory.onFailed(UmdErrorCode
                                .ValueOf(data[0]));
                    else
                        on18k6cInventory.onSuccessed(SerialCommander.ByteUtils.toInt(new byte[] { data[0] }),
                                SerialCommander.ByteUtils.toInt(new byte[] { data[1], data[2] }), SerialCommander.ByteUtils
                                        .toInt(new byte[] { data[3], data[4] }), SerialCommander.ByteUtils
                                        .toLong(new byte[] { data[5], data[6],
                                                data[7], data[8] }));
                }

            });
            try {
                // An IOException here is only printed, so the callback is never invoked in that
                // case.
                exector.execute(new byte[] { 1 });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The request is bank, word address, word length and then the password bytes; address and
         * length are each cast to one byte, so 256 words would go out as 0.
         */
        synchronized public void iso18k6cRead(Bank bank, int wordAddress,
                                               int wordLength, AccessPassword password,
                                               final UmdOnIso18k6cRead on18k6cRead) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_read);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cRead.onFailed(UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        // Tag count comes from bytes 0-1 and the UII starts at index 3. The read
                        // data lies between 3 + UII length + 2 and datum.length - 3. With a
                        // 30-byte payload and a 14-byte UII, that span runs from 19 up to 27;
                        // index 28 is the frequency/antenna byte and index 29 the read count.
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        UII uii = UII
                                .getNewInstanceByBytes(datum, 3);
                        byte[] data = SerialCommander.ByteUtils.slice(datum, 3
                                + uii.getUiiLength() + 2, datum.length - 3);
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfUmdFrequencyPointByFreAntByte(datum[datum.length
                                        - 1 - 1]);
                        int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfAntennaIdByFreAntByte(datum[datum.length
                                - 1 - 1]);
                        int readCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[datum.length - 1] });
                        on18k6cRead.onTagRead(tagCount, uii, data,
                                frequencyPoint, antennaId, readCount);
                    }
                }

            });

            try {
                exector
                        .execute(SerialCommander.ByteUtils.newByteBuilder()
                                .append(new byte[] { bank.getByte() })
                                .append(new byte[] { (byte) wordAddress })
                                .append(new byte[] { (byte) wordLength })
                                .append(password.getBytes()).toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Write payload is password, bank, word address, word count and data. The count is the
         * byte length halved with integer division, so 4 bytes give 2 words and 5 bytes also give
         * 2.
         */
        synchronized public void iso18k6cWrite(AccessPassword password,
                                                Bank bank, int wordAddress, byte[] wordData,
                                                final UmdOnIso18k6cWrite on18k6cWrite) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_write);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cWrite
                                .onFailed(UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        // Fields are placed by the length byte at index 2. With dataLength 14, the
                        // error code is at index 17, the frequency/antenna byte at 18 and the
                        // write count at 19; the UII itself is parsed from index 3.
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        int dataLength = SerialCommander.ByteUtils.toInt(new byte[] { datum[2] });
                        UII uii = UII
                                .getNewInstanceByBytes(datum, 3);
                        UmdErrorCode errorCode = UmdErrorCode
                                .ValueOf(datum[3 + dataLength]);
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfUmdFrequencyPointByFreAntByte(datum[3
                                        + dataLength + 1]);
                        int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfAntennaIdByFreAntByte(datum[3
                                        + dataLength + 1]);
                        int writeCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[3
                                + dataLength + 1 + 1] });
                        on18k6cWrite.onTagWrite(tagCount, uii, errorCode,
                                frequencyPoint, antennaId, writeCount);
                    }
                }

            });
            try {
                exector.execute(SerialCommander.ByteUtils.newByteBuilder()
                        .append(password.getBytes())
                        .append(new byte[] { bank.getByte() })
                        .append(new byte[] { (byte) wordAddress })
                        .append(new byte[] { (byte) (wordData.length / 2) })
                        .append(wordData).toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The lock request is the password followed by one byte each for the lock field and the
         * lock type.
         */
        synchronized public void iso18k6cLock(AccessPassword ePassword,
                                               UmdLockField lockField, UmdLockType lockType,
                                               final UmdOnIso18k6cLock on18k6cLock) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_lock);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cLock.onFailed(UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        int dataLength = SerialCommander.ByteUtils.toInt(new byte[] { datum[2] });
                        UII uii = UII.getNewInstanceByBytes(datum, 3);
                        // The error code is placed by the length byte, while the frequency/antenna
                        // byte is taken from the second-to-last payload byte. The lock count is at
                        // 3 + UII length + 4.
                        UmdErrorCode errorCode = UmdErrorCode
                                .ValueOf(datum[3 + dataLength]);
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfUmdFrequencyPointByFreAntByte(datum[datum.length
                                        - 1 - 1]);
                        int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfAntennaIdByFreAntByte(datum[datum.length
                                - 1 - 1]);
                        int lockCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[3
                                + uii.getUiiLength() + 2 + 1 + 1] });

                        on18k6cLock.onTagLock(tagCount, uii, errorCode,
                                frequencyPoint, antennaId, lockCount);

                    }
                }

            });

            try {
                exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(ePassword.getBytes())
                        .append(new byte[] { lockField.getByte() })
                        .append(new byte[] { lockType.getByte() }).toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The kill request carries only the kill password bytes; the reply is decoded with the
         * same offsets as write.
         */
        synchronized public void iso18k6cKill(KillPassword killPassword,
                                               final UmdOnIso18k6cKill on18k6cKill) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_kill);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cKill
                                .onFailed(UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        int dataLength = SerialCommander.ByteUtils.toInt(new byte[] { datum[2] });
                        UII uii = UII
                                .getNewInstanceByBytes(datum, 3);
                        // With dataLength 14, the error code is at 17, the frequency/antenna byte
                        // at 18 and the kill count at 19, all counted from the length byte at
                        // index 2.
                        UmdErrorCode errorCode = UmdErrorCode
                                .ValueOf(datum[3 + dataLength]);
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfUmdFrequencyPointByFreAntByte(datum[3
                                        + dataLength + 1]);
                        int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfAntennaIdByFreAntByte(datum[3
                                        + dataLength + 1]);
                        int killCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[3 + dataLength
                                + 1 + 1] });
                        on18k6cKill.onTagKill(tagCount, uii, errorCode,
                                frequencyPoint, antennaId, killCount);
                    }
                }

            });

            try {
                exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(killPassword.getBytes())
                        .toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * A disabled setting is sent as the single byte 1. An enabled one is 0, then the EPC
         * length as one byte, then the EPC, so a 12-byte EPC gives a 14-byte payload.
         */
        synchronized public Boolean setAccessEpcMatch(
                UmdEpcMatchSetting epcMatchSetting) {
            byte[] parameter = null;
            if (!epcMatchSetting.isEpcMatchEnabled())
                parameter = new byte[] { 1 };
            else
                parameter = SerialCommander.ByteUtils.newByteBuilder()
                        .append(new byte[] { 0 })
                        .append(
                                new byte[] { (byte) epcMatchSetting.getEpc()
                                        .getBytesLength() })
                        .append(epcMatchSetting.getEpc().getBytes()).toByteArray();

            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_set_access_epc_match);
            try {
                ResponseFrame res = exector.execute(parameter);
                if (res == null)
                    return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        synchronized public UmdEpcMatchSetting getAccessEpcMatch() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_access_epc_match);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                // Any one-byte payload is taken as matching turned off. A longer one skips two
                // leading bytes and passes the rest as the EPC, which mirrors the flag-and-length
                // layout that setAccessEpcMatch sends.
                if (datum.length == 1)
                    return UmdEpcMatchSetting.newInstanceOfDisable();
                else
                    return UmdEpcMatchSetting.newInstanceOfMatchingEpcFieldInUii(SerialCommander.ByteUtils.slice(datum, 2, datum.length));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The callback count is cast to one byte and sent as the only request byte; the same
         * listener receives every tag frame and the final summary or error.
         */
        synchronized public void iso18k6cRealTimeInventory(
                int immediateInventoriedUIIsCallbackCount,
                final UmdOnIso18k6cRealTimeInventory onIso18k6cRealTimeInventory) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_real_time_inventory);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    if (data.length == 1)
                        onIso18k6cRealTimeInventory
                                .onFinishedWithError(UmdErrorCode
                                        .ValueOf(data[0]));
                    else {
                        byte[] datum = response.getPayload();
                        // Length 10 means a 7-byte payload, read as the end-of-round summary:
                        // antenna in byte 0, read rate from bytes 1-2, total from bytes 3-6. Any
                        // other multi-byte reply is read as one tag.
                        if (response.getLength() == 10) {

                            int antennaId = SerialCommander.ByteUtils.toInt(new byte[] { datum[0] });
                            int readRate = SerialCommander.ByteUtils.toInt(new byte[] { datum[1], datum[2] });
                            int totalRead = SerialCommander.ByteUtils.toInt(new byte[] { datum[3], datum[4],
                                    datum[5], datum[6] });
                            onIso18k6cRealTimeInventory.onFinishedSuccessfully(
                                    antennaId, readRate, totalRead);

                        } else {
                            // A tag frame packs frequency point and antenna in byte 0, the UII
                            // from index 1, and the RSSI in the last byte.
                            UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                    .ValueOfUmdFrequencyPointByFreAntByte(datum[0]);
                            Integer antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                    .ValueOfAntennaIdByFreAntByte(datum[0]);
                            UII uii = UII
                                    .getNewInstanceByBytes(datum, 1);
                            UmdRssi rssi = StUhfHeritages.InterrogatorModelDsHeritage
                                    ._UmdRssi_.ValueOfId(datum[datum.length - 1]);
                            onIso18k6cRealTimeInventory.onTagInventory(uii,
                                    frequencyPoint, antennaId, rssi);
                        }

                    }
                }

            });

            try {
                exector.execute(new byte[] { (byte) immediateInventoriedUIIsCallbackCount });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Deprecated
        synchronized public ResponseFrame fastSwitchAntInventory() {
            return null;
        }

        /**
         * The request is session, target and then the constant 1; replies are split by the same
         * length-10 rule as real-time inventory.
         */
        synchronized public void iso18k6cCustomizedSessionTargetInventory(
                UmdSession session,
                UmdTarget target,
                final UmdOnIso18k6cCustomizedSessionTargetInventory onIso18k6cCustomizedSessionTargetInventory) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_customized_session_target_inventory);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    if (data.length == 1)
                        onIso18k6cCustomizedSessionTargetInventory
                                .onFinishedWithError(UmdErrorCode
                                        .ValueOf(data[0]));
                    else {
                        byte[] datum = response.getPayload();
                        // A length byte of 10 means a 7-byte summary payload; every other
                        // multi-byte reply is decoded as a single tag.
                        if (response.getLength() == 10) {

                            int antennaId = SerialCommander.ByteUtils.toInt(new byte[] { datum[0] });
                            int readRate = SerialCommander.ByteUtils.toInt(new byte[] { datum[1], datum[2] });
                            int totalRead = SerialCommander.ByteUtils.toInt(new byte[] { datum[3], datum[4],
                                    datum[5], datum[6] });
                            onIso18k6cCustomizedSessionTargetInventory
                                    .onFinishedSuccessfully(antennaId, readRate,
                                            totalRead);

                        } else {
                            UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                    .ValueOfUmdFrequencyPointByFreAntByte(datum[0]);
                            int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                    .ValueOfAntennaIdByFreAntByte(datum[0]);
                            UII uii = UII
                                    .getNewInstanceByBytes(datum, 1);
                            UmdRssi rssi = StUhfHeritages.InterrogatorModelDsHeritage._UmdRssi_
                                    .ValueOfId(datum[datum.length - 1]);
                            onIso18k6cCustomizedSessionTargetInventory
                                    .onTagInventory(uii, frequencyPoint,
                                            antennaId, rssi);
                        }
                    }
                }

            });

            try {
                exector.execute(SerialCommander.ByteUtils.newByteBuilder()
                        .append(new byte[] { session.getByte() })
                        .append(new byte[] { target.getByte() })
                        .append(new byte[] { (byte) 1 }).toByteArray()

                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Deprecated
        synchronized public ResponseFrame setImpinjFastTid() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame setAndSaveImpinjFastTid() {
            return null;
        }

        @Deprecated
        synchronized public ResponseFrame getImpinjFastTid() {
            return null;
        }

        /**
         * Sent with no parameter. The listener splits replies by payload size: one byte is an
         * error, two bytes are antenna and tag-found count, and anything longer is a tag.
         */
        synchronized public void iso18k6bInventory(
                final UmdOnIso18k6bInventory onIso18k6bInventory) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_iso18000_6b_inventory);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        onIso18k6bInventory.onFinishedWithError(UmdErrorCode.ValueOf(datum[0]));
                    } else if (datum.length == 2) {
                        int antId = SerialCommander.ByteUtils.toInt(new byte[] { datum[0] });
                        int tagFound = SerialCommander.ByteUtils.toInt(new byte[] { datum[1] });
                        onIso18k6bInventory.onFinishedSuccessfully(antId, tagFound);
                    } else {
                        // The UID is taken from the payload slice 1 to 9, and the second argument
                        // is always 0.
                        onIso18k6bInventory.onTagInventory(
                                StUhfHeritages.InterrogatorModelDsHeritage.newIso18k6bInventoryResult(
                                        UID.newUidInstance(SerialCommander.ByteUtils.slice(datum, 1, 9))
                                ),
                                0
                        );
                    }
                }

            });
            try {
                exector.execute(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The request is the selected UID bytes, then word address and word count, each cast to
         * one byte. A one-byte reply becomes an error result; otherwise byte 0 and the remaining
         * bytes build the read result.
         */
        synchronized public UmdIso18k6bReadResult iso18k6bRead(
                UID selectedUid, int wordAddress, int wordCount) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_iso18000_6b_read);
            try {
                ResponseFrame res = exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(selectedUid.getBytes())
                        .append(new byte[] { (byte) wordAddress })
                        .append(new byte[] { (byte) wordCount }).toByteArray());
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                if (datum.length == 1)
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bReadResult(UmdErrorCode.ValueOf(datum[0]));
                else
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bReadResult(
                            datum[0],
                            SerialCommander.ByteUtils.slice(datum, 1, datum.length));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Unlike iso18k6cWrite, the length byte here is the raw byte count of wordData, not half
         * of it. A null wordData fails with a NullPointerException before sending.
         */
        synchronized public UmdIso18k6bWriteResult iso18k6bWrite(
                UID selectedUid, int wordAddress, byte[] wordData) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_iso18000_6b_write);
            try {
                ResponseFrame res = exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(selectedUid.getBytes())
                        .append(new byte[] { (byte) wordAddress })
                        .append(new byte[] { (byte) wordData.length }).append(wordData).toByteArray());
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                if (datum.length == 1)
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bWriteResult(UmdErrorCode.ValueOf(datum[0]));
                else
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bWriteResult(
                            SerialCommander.ByteUtils.toInt(new byte[] { datum[0] })
                            , SerialCommander.ByteUtils.toInt(new byte[] { datum[1] }));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The request is the UID followed by one address byte; a reply of two or more bytes is
         * read as byte 0 plus a lock status from byte 1.
         */
        synchronized public UmdIso18k6bLockResult iso18k6bLock(
                UID selectedUid, int lockAddress) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_iso18000_6b_lock);
            try {
                ResponseFrame res = exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(selectedUid.getBytes())
                        .append(new byte[] { (byte) lockAddress }).toByteArray());
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                if (datum.length == 1)
                    return StUhfHeritages.InterrogatorModelDsHeritage
                            .newUmdIso18k6bLockResult(UmdErrorCode.ValueOf(datum[0]));
                else
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bLockResult(
                            SerialCommander.ByteUtils.toInt(new byte[] { datum[0]})
                            , UmdIso18k6bLockResult.LockResultStatus.ValueOf(datum[1]));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same request shape as iso18k6bLock; byte 1 of a longer reply is decoded as an address
         * lock status.
         */
        synchronized public UmdIso18k6bQueryLockResult iso18k6bQueryLock(
                UID selectedUid, int lockAddress) {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_iso18000_6b_query_lock);
            try {
                ResponseFrame res = exector.execute(SerialCommander.ByteUtils.newByteBuilder().append(selectedUid.getBytes())
                        .append(new byte[] { (byte) lockAddress }).toByteArray());
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                if (datum.length == 1)
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bQueryLockResult(UmdErrorCode.ValueOf(datum[0]));
                else
                    return StUhfHeritages.InterrogatorModelDsHeritage.newUmdIso18k6bQueryLockResult(
                            SerialCommander.ByteUtils.toInt(new byte[] { datum[0]})
                            , UmdIso18k6bQueryLockResult.AddressLockStatus.ValueOf(datum[1]));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Each tag in the reader's buffer comes back as its own reply to this listener, with the
         * tag count in bytes 0-1.
         */
        synchronized public void inventoryBufferGet(
                final UmdOnGetInventoryBuffer onGetInventoryBuffer) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_inventory_buffer);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        onGetInventoryBuffer.onFailed(UmdErrorCode
                                .ValueOf(datum[0]));
                    } else {
                        // Offsets hang off the length byte at index 2. With dataLen 16, the RSSI
                        // is read at index 17 and the frequency/antenna byte at 18, while the
                        // inventoried count is always the last byte.
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        int dataLen = SerialCommander.ByteUtils.toInt(new byte[] { datum[2] });
                        UII uii = UII
                                .getNewInstanceByBytes(datum, 3);
                        UmdRssi rssi = StUhfHeritages.InterrogatorModelDsHeritage
                                ._UmdRssi_.ValueOfId(datum[1 + dataLen]);
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfUmdFrequencyPointByFreAntByte(datum[1
                                        + dataLen + 1]);
                        int antennaId = StUhfHeritages.InterrogatorModelDsHeritage
                                .ValueOfAntennaIdByFreAntByte(datum[1 + dataLen
                                + 1]);
                        int inventoriedCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[datum.length - 1] });
                        onGetInventoryBuffer.onTagReceived(tagCount, uii, rssi,
                                frequencyPoint, antennaId, inventoriedCount);
                    }
                }

            });
            try {
                exector.execute(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same reply layout as inventoryBufferGet, but the reader also clears its buffer, so
         * repeating the call returns only tags seen since then.
         */
        synchronized public void inventoryBufferGetAndReset(
                final UmdOnGetInventoryBuffer onGetInventoryBuffer) {
            AsyncCommandExecutor exector = (AsyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_and_reset_inventory_buffer);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {

                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        onGetInventoryBuffer.onFailed(UmdErrorCode
                                .ValueOf(datum[0]));
                    } else {
                        int tagCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
                        int dataLen = SerialCommander.ByteUtils.toInt(new byte[] { datum[2] });
                        UII uii = UII
                                .getNewInstanceByBytes(datum, 3);
                        UmdRssi rssi = StUhfHeritages.InterrogatorModelDsHeritage
                                ._UmdRssi_.ValueOfId(datum[1 + dataLen]);
                        // The frequency/antenna byte is split inline here: bits 2-7 give the
                        // frequency point id and bits 0-1 the antenna. The mask drops any sign
                        // extension, so 0x29 yields id 10 and antenna 1.
                        UmdFrequencyPoint frequencyPoint = StUhfHeritages.InterrogatorModelDsHeritage._UmdFrequencyPoint_
                                .ValueOfId((byte) (datum[1 + dataLen + 1] >> 2 & 0x3f));
                        int antennaId = SerialCommander.ByteUtils.toInt(new byte[] { datum[1 + dataLen
                                + 1] })
                                & 0x03;
                        int inventoriedCount = SerialCommander.ByteUtils.toInt(new byte[] { datum[datum.length - 1] });
                        onGetInventoryBuffer.onTagReceived(tagCount, uii, rssi,
                                frequencyPoint, antennaId, inventoriedCount);
                    }
                }

            });
            try {
                exector.execute(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The count is built from the first two payload bytes; a one-byte error payload would
         * throw an index exception here.
         */
        synchronized public Integer inventoryBufferGetCount() {
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_get_inventory_buffer_tag_count);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                return SerialCommander.ByteUtils.toInt(new byte[] { datum[0], datum[1] });
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        synchronized public Boolean inventoryBufferReset() {
            // sends the inventory buffer reset command
            SyncCommandExecutor exector = (SyncCommandExecutor) transceiver
                    .getExecutor(CommandCode.cmd_reset_inventory_buffer);
            try {
                ResponseFrame res = exector.execute(null);
                if (res == null)
                    return null;
                byte[] datum = res.getPayload();
                // Only datum[0] is read, with no length check. Anything other than
                // command_success, including a null from ValueOf, gives false, so null is left
                // only for a missing frame or an IOException.
                UmdErrorCode errorCode = UmdErrorCode.ValueOf(datum[0]);
                return errorCode == UmdErrorCode.command_success;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Null when the reader does not answer or an IOException occurs; otherwise it is the signed
     * first byte of the reply.
     */
    @Override
    public final synchronized Integer getPower() {
        return heritage.getOutputPower();
    }

    /**
     * Only an explicit TRUE counts; false, and null from a missing reply, an IOException or an
     * unknown error code, all map to false.
     */
    @Override
    public final synchronized boolean setPower(int powerInDbm) {
        return Boolean.TRUE.equals(heritage.setOutputPower(powerInDbm));
    }
}
