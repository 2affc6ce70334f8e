/*
 * Drives a serial-attached UHF tag-reader module. UhfReaderManager is a process-wide singleton
 * that powers the module on through ProductSdk, opens a CommonCommander on the module's port at
 * 115200 baud and forwards each public call to it. CommonCommander wraps each request in a frame
 * with header, length, address, command code, payload and checksum, and sends it through a
 * SerialCommander. ResponsePicker splits the incoming byte stream back into ResponseFrame objects.
 * Synchronous commands block until a matching frame or their timeout; asynchronous ones return
 * after sending and hand each later matching frame to a listener that decodes it into callbacks.
 * start() must run before any other call, and stop() powers the module off and releases it.
 */
package com.ralvivan;

import android.os.Environment;
import android.os.SystemClock;

import com.ralvivan.iot.support.openapi.uhf.UhfD2;
import com.ralvivan.support.util.CommandExecutors;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.ExecutorPool;
import com.ralvivan.support.util.SerialCommander;
import com.ralvivan.support.util.SerialCommander.ByteUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton front end: every method except start() and stop() forwards to the current commander,
 * so each one throws NullPointerException until start() has run at least once.
 */
public class UhfReaderManager {
    /**
     * Created on the first getInstance() call and kept for the life of the process; the
     * constructor is private, so this is the only instance.
     */
    private static UhfReaderManager instance;
    /**
     * Replaced with a fresh CommonCommander on every start(); it stays set even when the last
     * open() failed, so later calls then reach a channel that never started.
     */
    protected CommonCommander commander;

    public static UhfReaderManager getInstance() {
        if (instance == null) instance = new UhfReaderManager();
        return instance;
    }

    private UhfReaderManager() {}

    /**
     * Order matters: the module is powered before the serial channel is built, and any previous
     * channel is closed before a new one is created on the same port path. Returns false without
     * touching power when obtain() reports a non-empty list, otherwise the result of open().
     */
    public synchronized final boolean start() {
        // A non-empty list from obtain() makes start() give up immediately: nothing is powered on
        // and the old commander, if any, is left as it was.
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().obtain().size() != 0) {
            return false;
        }

        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
        // Blocks the calling thread for 500 ms between powerOn() and opening the port, so no frame
        // is sent during that interval.
        SystemClock.sleep(500);
        // Both the old and the new commander open the same module path, so the old channel is
        // stopped first.
        if (commander != null) {
            commander.close();
        }
        commander = new CommonCommander();
        // true only if SerialCommander.start() did not throw IOException; the commander field
        // keeps the new instance either way.
        return commander.open();
    }

    /**
     * Does nothing when the module is not powered. Otherwise it stops the serial channel first,
     * then cuts power, then relinquishes the module, so no frame is written to an unpowered
     * device.
     */
    public final synchronized void stop() {
        if (ProductSdk.getInstance().getModuleRegistry().getUhfModule().isPowered()) {
            commander.close();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
            ProductSdk.getInstance().getModuleRegistry().getUhfModule().relinquish();
        }
    }

    /**
     *  Reset
     */
    public Boolean reset() {
        // true when the module sends no frame within the 200 ms reset timeout, false when a frame
        // does arrive, null on IOException.
        return commander.reset();
    }

    /**
     *  Get Firmware Version
     */
    public UhfD2.UmdFirmwareVersion getFirmwareVersion() {
        return commander.getFirmwareVersion();
    }

    /**
     *  Get UHF module output power
     *
     * @return null:failed or meet exception, otherwise output power
     */
    public Integer getOutputPower() {
        // The value is the first response byte read as a signed number, so a byte of 0x1E gives
        // 30; null on timeout or IOException.
        return commander.getOutputPower();
    }

    /**
     * Set UHF module output power
     *
     * @param outputPower output power
     */
    public Boolean setOutputPower(int outputPower) {
        // Three-state result: true or false from the module's one-byte status reply, null when no
        // reply came or sending failed.
        return commander.setOutputPower(outputPower);
    }

    /**
     * Get Frequency Region
     */
    public UhfD2.UmdFrequencyRegionInfo getFrequencyRegion() {
        return commander.getFrequencyRegion();
    }

    /**
     *
     * Set Frequency Region
     *
     * @param frequencyRegion
     * @param startFrequencyPoint
     * @param endFrequencyPoint either startFrequencyPoint and endFrequencyPoint must not null'
     */
    public Boolean setFrequencyRegion(UhfD2.UmdFrequencyRegion frequencyRegion, UhfD2.UmdFrequencyPoint startFrequencyPoint, UhfD2.UmdFrequencyPoint endFrequencyPoint) {
        // CommonCommander rejects any null argument through Preconditions before a byte is sent.
        return commander.setFrequencyRegion(frequencyRegion, startFrequencyPoint, endFrequencyPoint);
    }

    /*
    *Inventory
    * */

    public void inventory(final UhfD2.UmdOnIso18k6cInventory on18k6cInventory) {
        // Returns as soon as the request is sent; the outcome arrives later through onSuccessed or
        // onFailed of the given callback.
        commander.inventory(on18k6cInventory);
    }

    /**
     * Set Epc Match
     *
     * @param epcMatchSetting
     * @throws NullPointerException     if epcMatchSetting is null
     */
    public Boolean setEpcMatch(UhfD2.UmdEpcMatchSetting epcMatchSetting) {
        // A disabled setting sends a one-byte request; an enabled one sends the EPC bytes with
        // their length.
        return commander.setEpcMatch(epcMatchSetting);
    }

    /**
     * Get Epc Match
     */
    public UhfD2.UmdEpcMatchSetting getEpcMatch() {
        // Any one-byte reply, whatever its value, is reported as a disabled setting; null only on
        // timeout or IOException.
        return commander.getEpcMatch();
    }

    /**
     * Inventory ISO18000-6B
     *
     * @param on18k6bInventory
     */
    public void inventory18k6b(UhfD2.UmdOnIso18k6bInventory on18k6bInventory) {
        // Asynchronous: tag frames, the summary and any error arrive through the callback after
        // this returns.
        commander.inventory18k6b(on18k6bInventory);
    }

    /**
     * Read ISO18000-6B
     *
     * @param uid
     * @param readAddress
     * @param length
     */
    public UhfD2.UmdIso18k6bReadResult readIso18k6b(UhfD2.UID uid, int readAddress, int length) {
        // Synchronous: the UID, address and length go out as one request and the call waits up to
        // 4000 ms for the reply.
        return commander.readIso18k6b(uid, readAddress, length);
    }

    /**
     * write ISO18000-6B
     *
     * @param uid
     * @param writeAddress
     * @param data
     */
    public UhfD2.UmdIso18k6bWriteResult writeIso18k6b(UhfD2.UID uid, int writeAddress, byte[] data) {
        // The data length is sent as one byte, so data longer than 255 bytes is announced with a
        // wrapped count.
        return commander.writeIso18k6b(uid, writeAddress, data);
    }

    /**
     * Lock ISO18000-6B
     *
     * @param uid
     * @param byteAddress one byte address: 00 - FF
     */
    public UhfD2.UmdIso18k6bLockResult lockIso18k6b(UhfD2.UID uid, int byteAddress) {
        // Only the low byte of byteAddress is sent.
        return commander.lockIso18k6b(uid, byteAddress);
    }

    /**
     * Query-Lock ISO18000-6B
     *
     * @param uid
     * @param byteAddress one byte address: 00 - FF
     */
    public UhfD2.UmdIso18k6bQueryLockResult queryLockIso18k6b(UhfD2.UID uid, int byteAddress) {
        // Only the low byte of byteAddress is sent, as for lockIso18k6b.
        return commander.queryLockIso18k6b(uid, byteAddress);
    }

    /**
     * Set Temporary Output Power (Write Power)
     *
     * @param temporaryOutputPower [0,32]
     */
    public Boolean setTemporaryOutputPower(int temporaryOutputPower) {
        // Values outside 0..32 throw IllegalArgumentException inside CommonCommander before
        // anything is sent.
        return commander.setTemporaryOutputPower(temporaryOutputPower);
    }

    /**
     * Get reader temperature
     */
    public Integer getReaderTemperature() {
        // Sign comes from the first reply byte and magnitude from the second; see
        // CommonCommander.getReaderTemperature for a worked value.
        return commander.getReaderTemperature();
    }


    /**
     * Read tag memory
     *
     * @param accessPassword       access password
     * @param bank                 region id
     * @param startIndexByWord     start address by word
     * @param lengthByWord         length by word
     * @param on18k6cRead
     */
    public void read(UhfD2.AccessPassword accessPassword, UhfD2.Bank bank, int startIndexByWord, int lengthByWord, final UhfD2.UmdOnIso18k6cRead on18k6cRead) {
        // The password moves from first to fourth position here because CommonCommander.read takes
        // the bank first.
        commander.read(bank, startIndexByWord, lengthByWord, accessPassword, on18k6cRead);
    }

    /**
     * Read Multi 18k6c
     *
     * @param accessPassword access password
     */
    public void readMulti(UhfD2.AccessPassword accessPassword,
                          int read, int readLen, // reserved bank
                          int tid, int tidLen, // tid bank
                          int userData, int userDataLen, // user bank

                          UhfD2.UmdSession session,
                          UhfD2.UmdTarget target,
                          UhfD2.UmdReadMode readMode,

                          final UhfD2.UmdOnIso18k6cReadMulti on18k6cRead) {

        // The timeout byte sent to the module is fixed at 5 here; callers cannot change it through
        // this method.
        commander.readMulti(read, readLen, tid, tidLen, userData, userDataLen, accessPassword, session, target, readMode, 5, on18k6cRead);
    }

    /**
     * Read 16 bit
     *
     * @param bank             region id
     * @param startIndexByWord start address by word
     * @param lengthByWord     length by word
     */
    public void readBankWords(UhfD2.Bank bank, int startIndexByWord, int lengthByWord, final UhfD2.UmdOnIso18k6cRead on18k6cRead) {
        // No access password is sent, and the start word is sent as two bytes, so addresses above
        // 255 reach the module intact.
        commander.read16bit(bank, startIndexByWord, lengthByWord, on18k6cRead);
    }

    /**
     * Write 18k6c
     *
     * @param accessPassword       access password
     * @param bank                 region id
     * @param startAddressByWord   start address by word
     * @param data                 data to write(should be   length by word)
     */
    public void write(UhfD2.AccessPassword accessPassword, UhfD2.Bank bank, int startAddressByWord, byte[] data, final UhfD2.UmdOnIso18k6cWrite on18k6cWrite) {
        // data is expected to hold whole 16-bit words; the word count sent is data.length / 2.
        commander.write(accessPassword, bank, startAddressByWord, data, on18k6cWrite);
    }

    /**
     * Write 16 bit 18k6c
     *
     * @param accessPassword       access password
     * @param bank                 region id
     * @param startAddressByWord   start address by word
     * @param data                 data to write(should be   length by word)
     */

    public void writeBank16(UhfD2.AccessPassword accessPassword, UhfD2.Bank bank, int startAddressByWord, byte[] data, final UhfD2.UmdOnIso18k6cWrite on18k6cWrite) {
        // Same as write() except the start address is sent as two big-endian bytes instead of one.
        commander.write16bit(accessPassword, bank, startAddressByWord, data, on18k6cWrite);
    }

    /**
     * Lock 18k6c
     *
     * @param accessPassword access password
     * @param lockField      field to lock
     * @param lockType       lock type
     */

    public void lock(UhfD2.AccessPassword accessPassword, UhfD2.UmdLockField lockField, UhfD2.UmdLockType lockType, final UhfD2.UmdOnIso18k6cLock on18k6cLock) {
        // Asynchronous: the result, including the per-tag error code, arrives through the
        // callback.
        commander.lock(accessPassword, lockField, lockType, on18k6cLock);
    }

    /**
     * Kill
     *
     * @param killPassword kill password
     */
    public void kill(UhfD2.KillPassword killPassword, final UhfD2.UmdOnIso18k6cKill on18k6cKill) {
        // Only the kill password is sent; per-tag results arrive through the callback.
        commander.kill(killPassword, on18k6cKill);
    }


    /**
     * Real Time Inventory
     *
     * @param repeat
     */
    public void realTimeInventory(int repeat, UhfD2.UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {
        // repeat is sent as a single byte, so only its low eight bits reach the module, and a 500
        // ms silence timer reports multi_return_timeout if frames stop coming.
        commander.realTimeInventory(repeat, on18k6cRealTimeInventory);
    }

    /**
     * Customized Session Target Inventory
     *
     * @param session
     * @param target
     * @param on18k6cCustomizedSessionTargetInventory
     */
    public void customizedSessionTargetInventory(UhfD2.UmdSession session, UhfD2.UmdTarget target, UhfD2.UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
        // Same frame handling as realTimeInventory but without the silence timer, so the callback
        // gets nothing if the module never answers.
        commander.customizedSessionTargetInventory(session, target, on18k6cCustomizedSessionTargetInventory);
    }


    /**
     * Get Inventory Buffer
     */
    public void getInventoryBuffer(final UhfD2.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
        // Each buffered tag arrives as its own frame and produces one onTagReceived call.
        commander.getInventoryBuffer(onGetInventoryBuffer);
    }

    /**
     * Get and Reset Inventory Buffer
     */

    public void getAndResetInventoryBuffer(final UhfD2.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
        // Decodes frames exactly as getInventoryBuffer does; only the command code differs.
        commander.getAndResetInventoryBuffer(onGetInventoryBuffer);
    }

    /**
     * Get Inventory Buffer Tag Count
     *
     * @return null: error , otherwise count
     */
    public Integer getInventoryBufferTagCount() {
        // The count is the first two reply bytes combined; null on timeout or IOException.
        return commander.getInventoryBufferTagCount();
    }

    /**
     * Judge Inventory Buffer Is OK
     */

    public Boolean isInventoryBufferOk() {
        // This sends the buffer reset command, so calling it has a side effect on the module.
        return commander.isInventoryBufferOk();
    }


    /**
     * Get rf return loss
     *
     * @param frequencyPoint frequency point to measure at
     * @return null:failed
     */
    public Integer getRfPortReturnLoss(UhfD2.UmdFrequencyPoint frequencyPoint) {
        // null both on failure and when the reply byte matches a known error code.
        return commander.getRfPortReturnLoss(frequencyPoint);
    }

    /**
     * get uhf module link profile
     */
    public UhfD2.UmdLinkProfile getRfLinkProfile() {
        // The first reply byte is mapped through UmdLinkProfile.ValueOf.
        return commander.getRfLinkProfile();
    }

    /**
     * set uhf module link profile
     *
     * @param linkProfile
     */
    public Boolean setRfLinkProfile(UhfD2.UmdLinkProfile linkProfile) {
        // A null linkProfile throws NullPointerException while the request is built.
        return commander.setRfLinkProfile(linkProfile);
    }

    /**
     * UHF module commander
     */
    protected static final class CommonCommander {

        /**
         * frame header
         */
        private static final byte FRAME_HEADER = (byte) 0xa0;

        /**
         * command codes
         */
        private enum CommandCode {

            /**
             * Each constant's number becomes the byte written into the command slot of a request
             * and is matched against byte 3 of every incoming frame.
             */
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

            cmd_16bit_address_read(0x87),

            cmd_16bit_address_write(0x88),

            cmd_iso18000_6b_inventory(0xB0),

            cmd_iso18000_6b_read(0xB1),

            cmd_iso18000_6b_write(0xB2),

            cmd_iso18000_6b_lock(0xB3),

            cmd_iso18000_6b_query_lock(0xB4),

            cmd_get_inventory_buffer(0x90),

            cmd_get_and_reset_inventory_buffer(0x91),

            cmd_get_inventory_buffer_tag_count(0x92),

            cmd_reset_inventory_buffer(0x93);

            /**
             * command code
             */
            private final byte code;

            /**
             * Constructor
             *
             * @param commandCode commandCode
             */
            private CommandCode(int commandCode) {
                // The cast keeps the low eight bits, so codes of 0x80 and above are stored as
                // negative bytes, e.g. 0xB0 becomes -80.
                this.code = (byte) commandCode;
            }

            /**
             * @return command code byte
             */
            public final byte getCode() {
                return code;
            }


            /**
             * Linear search over values(); returns null when no constant matches, which
             * ResponseFrame turns into a rejected frame.
             */
            public static final CommandCode fromCode(int cmdCode) {
                CommandCode[] crs = CommandCode.values();
                for (int i = 0; i < crs.length; ++i) {
                    // Both sides widen from byte to int with sign extension, so a raw frame byte
                    // 0xB0 matches cmd_iso18000_6b_inventory; passing the unsigned int 176 would
                    // find nothing.
                    if (crs[i].getCode() == cmdCode)
                        return crs[i];
                }
                return null;
            }
        }

        /**
         * command frame
         * <p>
         * default :reserve/reader address ,0xff
         */
        private final static class CommandFrame extends SerialCommander.Frame {
            /**
             * reader address
             */
            private static final byte READER_ADDRESS = (byte) 0xff;
            /**
             * command code
             */
            private final byte commandCode;
            /**
             * command content
             */
            private byte[] payload = new byte[0];

            /**
             * Constructor
             *
             * @param cmdId
             */
            public CommandFrame(CommandCode cmdId) {
                // Only the code byte is kept; the payload starts empty, so toBytes() works even if
                // setPayload() is never called.
                this.commandCode = cmdId.getCode();
            }

            /**
             * set command payload
             *
             * @param data can be null , (reset "payload" to 0)
             */
            public void setPayload(byte[] data) {
                // The array is stored by reference, not copied, so changing it after this call
                // changes the next frame built.
                if (data != null)
                    this.payload = data;
                else this.payload = new byte[0];
            }

            /**
             * build command frame,which can be send to uhf module
             */
            @Override
            public byte[] toBytes() {
                // Frame layout: FRAME_HEADER (0xa0), length, reader address, command
                // code, payload, checksum. That is payload.length + 5 bytes; an empty payload
                // gives 5.
                byte[] ret = new byte[4 + payload.length + 1];
                // Byte 0 is the constant header that ResponsePicker also looks for when
                // resynchronising.
                ret[0] = FRAME_HEADER;
                // The length counts everything after itself: address, code, payload and checksum.
                // A 2-byte payload gives 2 + 2 + 1 = 5, and the whole frame is 7 bytes.
                ret[1] = (byte) (2 + payload.length + 1);//lenOfReserveAddrCmdCode+lenOfPayload+lenOfSum
                // Every outgoing frame carries 0xff in the address slot; incoming frames' address
                // byte is never checked.
                ret[2] = READER_ADDRESS;
                ret[3] = commandCode;
                for (int i = 0; i < payload.length; ++i)
                    ret[4 + i] = payload[i];
                // The checksum covers every earlier byte including the header, and is written into
                // the last slot.
                ret[ret.length - 1] = checksum(ret, ret.length - 1);
                return ret;
            }


            /**
             * Summation and take final results
             *
             * @param uBuff
             * @param uBuffLen
             */
            private static byte checksum(byte[] uBuff, final int uBuffLen) {
                // Two's-complement checksum: bytes are summed with 8-bit wraparound, then negated.
                // For a reset frame A0 03 FF 70 the sum 0x212 keeps low byte 0x12, and ~0x12 + 1
                // gives 0xEE, so the frame is A0 03 FF 70 EE. Adding all bytes including the
                // checksum then gives zero modulo 256.
                byte uSum = 0x00;
                for (int i = 0; i < uBuffLen; i++)
                    uSum = (byte) (uSum + uBuff[i]);
                uSum = (byte) (~uSum + 0x01);
                return uSum;
            }
        }


        /**
         * response frame
         */
        final static class ResponseFrame extends SerialCommander.Response<CommandCode> {
            /**
             * response frame carry data length
             */
            private final int length;
            /**
             * command code
             */
            private final CommandCode commandCode;
            /**
             * payload
             */
            private final byte[] payload;

            /**
             * Constructor
             *
             * @param data raw frame
             * @throws IllegalArgumentException if data's format is illegal
             * @throws NullPointerException     if data is null
             */

            public ResponseFrame(byte[] data) {
                // Validation order: header, declared length against real size, checksum, then
                // command code. The first failed check throws, and ResponsePicker treats any
                // RuntimeException as a bad frame.
                if (data == null)
                    throw new NullPointerException();
                if (data[0] != FRAME_HEADER)
                    throw new IllegalArgumentException();
                // Masked to 0..255 so a length byte such as 0x83 means 131, not -125.
                this.length = ((int) data[1]) & 0xff;
                // The declared length excludes the header and length bytes, hence the +2; a 5-byte
                // frame must declare 3.
                if (length + 2 != data.length)
                    throw new IllegalArgumentException();
                // Sums everything except the final byte, the same range that CommandFrame.checksum
                // covers when building.
                final byte realCheck = checksum(data, 0, data.length - 1);
                if (realCheck != data[data.length - 1]) {
                    throw new IllegalArgumentException("check sum incorrect");
                }
                // Byte 2, the address slot, is skipped; byte 3 must name a known command or the
                // frame is rejected.
                this.commandCode = CommandCode.fromCode(data[3]);
                if (this.commandCode == null)
                    throw new IllegalArgumentException();
                // Payload is what remains after address, code and checksum: a declared length of 3
                // gives an empty payload, and 4 gives a single status byte.
                this.payload = new byte[length - 3];
                for (int i = 0; i < this.payload.length; ++i)
                    this.payload[i] = data[4 + i];
            }

            /**
             * @return int - length
             */
            public int getLength() {
                // The raw declared length, payload length + 3; realTimeInventory uses it to
                // recognise its 7-byte summary frame (length 10).
                return length;
            }

            /**
             * @return CommandCode - command code
             */
            public CommandCode getCommandCode() {
                return commandCode;
            }

            /**
             * @return byte[] - payload
             */
            public byte[] getPayload() {
                // Returns a copy, so decoders may index or slice it freely without affecting the
                // frame.
                return payload.clone();
            }

            /**
             * Valid only for one-byte status replies; any other payload length throws
             * IllegalStateException, so callers must not use it on data replies.
             */
            public UhfD2.UmdErrorCode getErrorCode() {
                if (payload.length != 1)
                    throw new IllegalStateException();
                // UmdErrorCode.ValueOf may give null for a byte it does not recognise; isSuccess
                // passes that on as null.
                return UhfD2.UmdErrorCode.ValueOf(payload[0]);
            }

            /**
             * null for an unrecognised status byte, true only for command_success, false for every
             * other known code.
             */
            public Boolean isSuccess() {
                final UhfD2.UmdErrorCode ec = getErrorCode();
                if (ec == null)
                    return null;
                else return ec == UhfD2.UmdErrorCode.command_success;
            }

            /**
             * @param bs
             * @param start
             * @param end
             */
            public byte checksum(byte[] bs, final int start, final int end) {
                // Same negated-sum rule as CommandFrame.checksum but over the range start..end-1;
                // only the low byte of the result is compared with the frame's last byte.
                Integer ret = 0;
                for (int i = start; i < end; ++i)
                    ret += ByteUtils.toInt(new byte[]{bs[i]});
                ret = ~ret + 1;
                return ret.byteValue();
            }

            /**
             * Lets SerialCommander route a parsed frame to the executor registered for its command
             * code.
             */
            @Override
            public CommandCode getResponseType() {
                return getCommandCode();
            }
        }

        /**
         * response picker
         */
        static final class ResponsePicker extends SerialCommander.ResponsePicker<ResponseFrame> {

            /**
             * Tag string passed to DebugLog for every message this picker writes.
             */
            private final static String LOG_TAG = "UhfModelD0Abstract.CommonCommander.ResponsePicker";

            /**
             * Consumes bytes from the front of fromBuffer and appends each complete, valid frame
             * to outputBuffer. Incomplete frames are left in the buffer for the next call, and
             * corrupt ones are dropped up to the next header byte.
             */
            @Override
            public void pick(List<Byte> fromBuffer,
                                       List<ResponseFrame> outputBuffer) {
                // Dumps the whole pending buffer when debug logging is on; the log text is in
                // Chinese.
                if (DebugLog.isEnabled()) DebugLog.log(LOG_TAG, new Object[]{"当前缓冲区字节：" + ByteUtils.formatHexList(fromBuffer)});
                // Loops until the buffer is empty, starts with a header but holds fewer than 5
                // bytes, or holds a header whose declared frame is not yet complete.
                while (true) {
                    // Bytes before a header can never start a frame, so they are discarded one at
                    // a time.
                    while (fromBuffer.size() >= 1 && fromBuffer.get(0) != FRAME_HEADER) {//no 0xa0
                        if (DebugLog.isEnabled()) DebugLog.log(LOG_TAG, new Object[]{"舍弃一个不成帧的字节：" + ByteUtils.formatHex(new byte[]{fromBuffer.get(0)})}
                        );
                        fromBuffer.remove(0);
                    }// there will be first byte as 0xa0 ,or empty buffer
                    // 5 bytes is the smallest possible frame (header, length, address, code,
                    // checksum), so with fewer there is not yet enough to read a length.
                    if (fromBuffer.size() < 5) return;// the minimal size of a frame
                    // Read without removing, so a frame that is still short remains intact for the
                    // next pick() call.
                    final int len = ((int) fromBuffer.get(1).byteValue()) & 0xff;
                    // Example: a length byte of 0x06 needs 8 buffered bytes; with 7 the method
                    // returns and waits for more input.
                    if (fromBuffer.size() < len + 2) return;//frame not full
                    // The frame bytes are moved out of fromBuffer before parsing, so a failed
                    // parse must put any salvageable tail back.
                    final byte[] frame = new byte[len + 2];
                    for (int i = 0; i < len + 2; ++i) {
                        frame[i] = fromBuffer.get(0);
                        fromBuffer.remove(0);
                    }
                    try {
                        // Full validation happens in the ResponseFrame constructor; a frame that
                        // passes is handed on unchanged.
                        final ResponseFrame newRspFrame = new ResponseFrame(frame);
                        outputBuffer.add(newRspFrame);
                        if (DebugLog.isEnabled()) DebugLog.log(LOG_TAG, new Object[]{"成帧：" + ByteUtils.formatHex(frame)});
                        // Goes straight on to the next frame, since one read may deliver several
                        // frames back to back.
                        continue;
                    } catch (final RuntimeException e) {
                        // Covers every rejection from ResponseFrame, including bad header, length,
                        // checksum, unknown code and short-array index errors.
                        e.printStackTrace();
                        if (DebugLog.isEnabled()) DebugLog.log(LOG_TAG, new Object[]{"准备要舍弃一个异常的帧：" + ByteUtils.formatHex(frame)});
                        // frame can not parsed,data copyed
                        int position = -1;
                        // Looks for a second header byte inside the rejected bytes, since the true
                        // start of the next frame may have been swallowed by a bad length byte.
                        for (int i = 0; i < frame.length; ++i) {
                            // Index 0 is the header that started this attempt, so a match there
                            // would retry the same frame forever.
                            if (i == 0) continue;//frame's first byte has been found not 0xa0 ,not need test again
                            if (frame[i] == FRAME_HEADER) {
                                position = i;
                                break;// found a 0xa0 after first byte
                            }
                        }
                        // Example: rejected bytes A0 03 FF A0 05 give position 3, so A0 05 are
                        // returned to the front of the buffer and parsing restarts there.
                        if (position != -1) {
                            final byte[] save = new byte[frame.length - position];
                            for (int i = 0; i < save.length; ++i)
                                save[i] = frame[position + i];
                            // Inserting at index 0 from the last byte backwards leaves the saved
                            // bytes in their original order.
                            for (int i = save.length - 1; i >= 0; --i)
                                fromBuffer.add(0, save[i]);
                            if (DebugLog.isEnabled())
                                DebugLog.log(LOG_TAG, new Object[]{"提取舍弃帧的部分数据，并存入原始数据列表：" + ByteUtils.formatHexList(fromBuffer)});
                        } else {
                            if (DebugLog.isEnabled())
                                DebugLog.log(LOG_TAG, new Object[]{"舍弃一个异常的帧,全部移除：" + ByteUtils.formatHex(frame)});
                        }

                        // Reached both when bytes were put back and when the whole frame was
                        // dropped; either way the scan starts again from the buffer front.
                        continue;
                    }
                }
            }
        }

        /**
         * Blocking executor: execute() sends the request built by buildRequest() and returns the
         * first matching ResponseFrame. The null checks in every caller treat a null result as no
         * reply in time.
         */
        private static final class SyncCommandExecutor extends CommandExecutors.TimedCommand<CommandCode, ResponseFrame, byte[], ResponseFrame> {

            /**
             * One frame object per executor, reused on every call; its payload is overwritten each
             * time, which is why the commander's methods are synchronized.
             */
            CommandFrame frame;

            public SyncCommandExecutor(CommandCode cmdType) {
                // 4000 ms is the wait used by every synchronous command except reset, and the
                // request cannot be aborted once sent.
                super(
                        4000,
                        AbortMode.Unabort,
                        AbortableMode.Unabortable,
                        new CommandCode[]{cmdType});
                this.frame = new CommandFrame(cmdType);
            }

            /**
             * Used for reset with 200 ms, so a module that never answers reset does not hold the
             * caller for the default 4000 ms.
             */
            public SyncCommandExecutor(long timeoutMillis, CommandCode cmdType) {
                super(
                        timeoutMillis,
                        AbortMode.Unabort,
                        AbortableMode.Unabortable,
                        new CommandCode[]{cmdType});
                this.frame = new CommandFrame(cmdType);
            }

            @Override
            protected byte[] buildRequest(byte[] parameter) {
                // A null parameter becomes an empty payload, so commands that take no arguments
                // pass (byte[]) null.
                frame.setPayload(parameter);
                return frame.toBytes();
            }

            /**
             * Hands the parsed frame back as is; every decoder reads the payload itself.
             */
            @Override
            protected ResponseFrame toResult(final ResponseFrame responseExItCh) {
                return responseExItCh;
            }


        }

        /**
         * Async Command Executor
         */
        private static final class AsyncCommandExecutor extends CommandExecutors.ListenerCommand<CommandCode, ResponseFrame, byte[], SerialCommander.Empty> {

            /**
             * Shared per command code like the synchronous frame; every call overwrites its
             * payload before sending.
             */
            CommandFrame frame;

            /**
             * Registered for a single command code, so only frames with that code reach its
             * response listener.
             */
            public AsyncCommandExecutor(CommandCode cmdType) {
                super(new CommandCode[]{cmdType});
                this.frame = new CommandFrame(cmdType);
            }

            @Override
            public SerialCommander.Empty execute(byte[] parameter) throws IOException {
                // registerRoutes() runs before the frame is built and sent.
                registerRoutes();
                frame.setPayload(parameter);
                final byte[] frame = this.frame.toBytes();
                // Sends and returns at once; replies are delivered to whatever listener is set on
                // this executor when they arrive.
                send(frame);
                // Always null; asynchronous callers get their results only through the listener.
                return null;
            }

        }

        /**
         * One SerialCommander per commander, keyed by CommandCode both for executors and for
         * routing parsed frames.
         */
        private final SerialCommander<CommandCode, CommandCode, ResponseFrame> frameChannel;
        /**
         * Set on the channel at the end of the constructor; it turns raw port bytes into
         * ResponseFrame objects.
         */
        private final ResponsePicker responsePicker;

        /**
         * Constructor
         */
        public CommonCommander() {
            // Only builds the channel for the module path at 115200 baud; open() later starts it.
            this.frameChannel = SerialCommander.createFromPort(ProductSdk.getInstance().getModuleRegistry().getUhfModule().getPath(), 115200);
            this.responsePicker = new ResponsePicker();
            // Each supported command gets exactly one executor here, and every method below casts
            // getExecutor's result to the type registered for its code. Changing a code between
            // synchronous and asynchronous means changing both places.
            frameChannel.registerExecutor(CommandCode.cmd_reset, new SyncCommandExecutor(200, CommandCode.cmd_reset));
            frameChannel.registerExecutor(CommandCode.cmd_get_firmware_version, new SyncCommandExecutor(CommandCode.cmd_get_firmware_version));

            frameChannel.registerExecutor(CommandCode.cmd_set_work_antenna, new SyncCommandExecutor(CommandCode.cmd_set_work_antenna));
            frameChannel.registerExecutor(CommandCode.cmd_get_work_antenna, new SyncCommandExecutor(CommandCode.cmd_get_work_antenna));

            frameChannel.registerExecutor(CommandCode.cmd_set_output_power, new SyncCommandExecutor(CommandCode.cmd_set_output_power));
            frameChannel.registerExecutor(CommandCode.cmd_get_output_power, new SyncCommandExecutor(CommandCode.cmd_get_output_power));

            frameChannel.registerExecutor(CommandCode.cmd_set_frequency_region, new SyncCommandExecutor(CommandCode.cmd_set_frequency_region));
            frameChannel.registerExecutor(CommandCode.cmd_get_frequency_region, new SyncCommandExecutor(CommandCode.cmd_get_frequency_region));

            frameChannel.registerExecutor(CommandCode.cmd_set_beeper_mode, new SyncCommandExecutor(CommandCode.cmd_set_beeper_mode));
            frameChannel.registerExecutor(CommandCode.cmd_get_reader_temperature, new SyncCommandExecutor(CommandCode.cmd_get_reader_temperature));

            frameChannel.registerExecutor(CommandCode.cmd_set_ant_connection_detector, new SyncCommandExecutor(CommandCode.cmd_set_ant_connection_detector));
            frameChannel.registerExecutor(CommandCode.cmd_get_ant_connection_detector, new SyncCommandExecutor(CommandCode.cmd_get_ant_connection_detector));

            frameChannel.registerExecutor(CommandCode.cmd_set_temporary_output_power, new SyncCommandExecutor(CommandCode.cmd_set_temporary_output_power));

            frameChannel.registerExecutor(CommandCode.cmd_set_rf_link_profile, new SyncCommandExecutor(CommandCode.cmd_set_rf_link_profile));
            frameChannel.registerExecutor(CommandCode.cmd_get_rf_link_profile, new SyncCommandExecutor(CommandCode.cmd_get_rf_link_profile));

            frameChannel.registerExecutor(CommandCode.cmd_get_rf_port_return_loss, new SyncCommandExecutor(CommandCode.cmd_get_rf_port_return_loss));

            // Asynchronous codes: the module may answer with several frames (one per tag plus a
            // summary), which a single blocking wait could not collect.
            frameChannel.registerExecutor(CommandCode.cmd_inventory, new AsyncCommandExecutor(CommandCode.cmd_inventory));
            frameChannel.registerExecutor(CommandCode.cmd_read, new AsyncCommandExecutor(CommandCode.cmd_read));
            frameChannel.registerExecutor(CommandCode.cmd_write, new AsyncCommandExecutor(CommandCode.cmd_write));
            frameChannel.registerExecutor(CommandCode.cmd_lock, new AsyncCommandExecutor(CommandCode.cmd_lock));
            frameChannel.registerExecutor(CommandCode.cmd_kill, new AsyncCommandExecutor(CommandCode.cmd_kill));

            frameChannel.registerExecutor(CommandCode.cmd_set_access_epc_match, new SyncCommandExecutor(CommandCode.cmd_set_access_epc_match));
            frameChannel.registerExecutor(CommandCode.cmd_get_access_epc_match, new SyncCommandExecutor(CommandCode.cmd_get_access_epc_match));

            frameChannel.registerExecutor(CommandCode.cmd_real_time_inventory, new AsyncCommandExecutor(CommandCode.cmd_real_time_inventory));
            frameChannel.registerExecutor(CommandCode.cmd_customized_session_target_inventory, new AsyncCommandExecutor(CommandCode.cmd_customized_session_target_inventory));

            frameChannel.registerExecutor(CommandCode.cmd_set_impinj_fast_tid, new SyncCommandExecutor(CommandCode.cmd_set_impinj_fast_tid));
            frameChannel.registerExecutor(CommandCode.cmd_get_impinj_fast_tid, new SyncCommandExecutor(CommandCode.cmd_get_impinj_fast_tid));

            frameChannel.registerExecutor(CommandCode.cmd_16bit_address_read, new AsyncCommandExecutor(CommandCode.cmd_16bit_address_read));
            frameChannel.registerExecutor(CommandCode.cmd_16bit_address_write, new AsyncCommandExecutor(CommandCode.cmd_16bit_address_write));

            frameChannel.registerExecutor(CommandCode.cmd_set_and_save_impinj_fast_tid, new SyncCommandExecutor(CommandCode.cmd_set_and_save_impinj_fast_tid));

            frameChannel.registerExecutor(CommandCode.cmd_iso18000_6b_inventory, new AsyncCommandExecutor(CommandCode.cmd_iso18000_6b_inventory));
            // The ISO 18000-6B read, write, lock and query-lock are synchronous because each gets
            // one reply, unlike the 6B inventory above.
            frameChannel.registerExecutor(CommandCode.cmd_iso18000_6b_read, new SyncCommandExecutor(CommandCode.cmd_iso18000_6b_read));
            frameChannel.registerExecutor(CommandCode.cmd_iso18000_6b_write, new SyncCommandExecutor(CommandCode.cmd_iso18000_6b_write));
            frameChannel.registerExecutor(CommandCode.cmd_iso18000_6b_lock, new SyncCommandExecutor(CommandCode.cmd_iso18000_6b_lock));
            frameChannel.registerExecutor(CommandCode.cmd_iso18000_6b_query_lock, new SyncCommandExecutor(CommandCode.cmd_iso18000_6b_query_lock));

            frameChannel.registerExecutor(CommandCode.cmd_get_inventory_buffer, new AsyncCommandExecutor(CommandCode.cmd_get_inventory_buffer));
            frameChannel.registerExecutor(CommandCode.cmd_get_and_reset_inventory_buffer, new AsyncCommandExecutor(CommandCode.cmd_get_and_reset_inventory_buffer));
            frameChannel.registerExecutor(CommandCode.cmd_get_inventory_buffer_tag_count, new SyncCommandExecutor(CommandCode.cmd_get_inventory_buffer_tag_count));
            frameChannel.registerExecutor(CommandCode.cmd_reset_inventory_buffer, new SyncCommandExecutor(CommandCode.cmd_reset_inventory_buffer));

            // Frames can only be recognised after this is set; open() is called after the
            // constructor, so the picker is in place before data flows.
            this.frameChannel.setPicker(responsePicker);

        }

        /**
         * open connect
         */
        public synchronized boolean open() {
            // Failure is reported as false rather than thrown; the stack trace is printed and the
            // channel stays unstarted.
            try {
                frameChannel.start();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * close connect
         */
        public synchronized void close() {
            // Called both by UhfReaderManager.stop() and before a new commander replaces this one
            // in start().
            frameChannel.stop();
        }

        /**
         * Reset the module; it sends no answer, so a missing response counts as success
         */
        public synchronized Boolean reset() {
            // The reset executor waits only 200 ms, as configured in the constructor.
            SyncCommandExecutor reset = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_reset);

            try {
                ResponseFrame res = reset.execute((byte[]) null);
                // A received frame of any content returns false.
                if (res == null) return true;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameD() {
            return null;
        }

        /**
         * Two payload bytes become the version; a one-byte payload is a status reply and gives
         * null.
         */
        public synchronized UhfD2.UmdFirmwareVersion getFirmwareVersion() {
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_firmware_version);

            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                if (res.getPayload().length == 1) return null;
                // getPayload() copies on every call, so each index read here makes its own copy.
                return (new UhfD2.UmdFirmwareVersion(res.getPayload()[0], res.getPayload()[1]));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameF() {
            return null;
        }

        /**
         * @param workAntenna antenna index
         */
        @Deprecated
        public synchronized Boolean setWorkAntenna(int workAntenna) {
            // Compares the first payload byte directly with command_success instead of going
            // through isSuccess, so it does not throw for longer payloads.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_work_antenna);
            try {
                ResponseFrame res = exector.execute(new byte[]{(byte) workAntenna});
                if (res == null) return null;
                if (res.getPayload()[0] == UhfD2.UmdErrorCode.command_success.getErrorCodeAsByte())
                    return true;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * get work antenna
         */
        @Deprecated
        public synchronized Integer getWorkAntenna() {
            // Returns the first payload byte as a signed int; null on timeout or IOException.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_work_antenna);
            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                return ((int) res.getPayload()[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * @param power output power
         */
        public synchronized Boolean setOutputPower(int power) {
            // power is sent as one byte, so only its low eight bits reach the module.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_output_power);
            try {
                ResponseFrame res = exector.execute(new byte[]{(byte) power});
                if (res == null) return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * @return output power
         */
        public synchronized Integer getOutputPower() {
            // Reads the first payload byte, so a one-byte status reply would also come back as a
            // number.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_output_power);

            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                return ((int) res.getPayload()[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         *
         * setting frequency must be valid in frequency region
         *
         * @param frequencyRegion        can not be null
         * @param startFrequencyPoint    cant not be null
         * @param endFrequencyPoint      can not be null
         */
        public synchronized Boolean setFrequencyRegion(
                UhfD2.UmdFrequencyRegion frequencyRegion,
                UhfD2.UmdFrequencyPoint startFrequencyPoint,
                UhfD2.UmdFrequencyPoint endFrequencyPoint) {
            // All three arguments are checked before the executor is fetched, so a null never
            // reaches the payload builder.
            Preconditions.checkArgument(frequencyRegion != null, "Frequency Region is null");
            Preconditions.checkArgument(startFrequencyPoint != null, "start frequency point is null");
            Preconditions.checkArgument(endFrequencyPoint != null, "end frequency point is null");
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_frequency_region);
            try {
                // Three-byte payload: region value, start point byte, end point byte.
                ResponseFrame res = exector.execute(new byte[]{
                        frequencyRegion.getValue(),
                        startFrequencyPoint != null ? startFrequencyPoint.getByte() : 0,
                        endFrequencyPoint != null ? endFrequencyPoint.getByte() : 0
                });
                // null when no frame arrives within 4000 ms; otherwise the one-byte status decides
                // the result.
                if (res == null) return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * get frequency region
         */
        public synchronized UhfD2.UmdFrequencyRegionInfo getFrequencyRegion() {
            // Reply layout read here: byte 0 region id, byte 1 start point id, byte 2 end point
            // id.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_frequency_region);
            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                // A first payload byte of 0x04 gives null instead of a region object.
                if (res.getPayload()[0] == 0x04) return null;
                return new UhfD2.UmdFrequencyRegionInfo(
                                UhfD2.UmdFrequencyRegion.ValueOfId(res.getPayload()[0]),
                                UhfD2.UmdFrequencyPoint.ValueOfId(res.getPayload()[1]),
                                UhfD2.UmdFrequencyPoint.ValueOfId(res.getPayload()[2])
                        );
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameJ() {
            return null;
        }

        /**
         * get reader temperature
         */
        public synchronized Integer getReaderTemperature() {
            // Two-byte reply: byte 0 is a sign flag and byte 1 the magnitude.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_reader_temperature);

            try {
                ResponseFrame res = exector.execute((byte[]) null);

                if (res == null) return null;
                byte[] ds = res.getPayload();

                // A single byte is a status reply, so there is no temperature to return.
                if (ds.length == 1) return null;
                int ret = ds[1] & 0xff;
                // Byte 0 equal to 0 means negative: 00 05 gives -5, while 01 1A gives 26.
                if (ds[0] == 0) ret = 0 - ret;
                return ret;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameL() {
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameM() {
            return null;
        }

        @Deprecated
        public synchronized Boolean setAntConnectionDetector(int sensitivity) {
            // sensitivity is sent as one byte; the one-byte status decides the Boolean.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_ant_connection_detector);
            try {
                ResponseFrame res = exector.execute(new byte[]{(byte) sensitivity});
                if (res == null) return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * get ant connection detector
         *
         * @return, null if error or exception
         */
        @Deprecated
        public synchronized Integer getAntConnectionDetector() {
            // Returns the first payload byte through ByteUtils.toInt; null on timeout or
            // IOException.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_ant_connection_detector);

            try {
                ResponseFrame res = exector.execute((byte[]) null);

                if (res == null) return null;
                return ByteUtils.toInt(new byte[]{res.getPayload()[0]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Set Temporary Output Power
         *
         * @param power [0,32]
         */
        public synchronized Boolean setTemporaryOutputPower(int power) {
            // Checked before anything is sent: 32 is accepted, 33 or -1 throws
            // IllegalArgumentException.
            Preconditions.check(0 <= power && power <= 32, new IllegalArgumentException("power shuld be in [0,32]"));
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_temporary_output_power);

            try {
                ResponseFrame res = exector.execute(new byte[]{(byte) power});
                if (res == null) return null;

                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameO() {
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameP() {
            return null;
        }

        /**
         * set rf link profile
         */
        public synchronized Boolean setRfLinkProfile(UhfD2.UmdLinkProfile linkProfile) {
            // Single-byte payload taken from the profile; the module's one-byte status decides the
            // result.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_rf_link_profile);

            try {
                ResponseFrame res = exector.execute(new byte[]{linkProfile.getByte(),});
                if (res == null) return null;

                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * get rf link profile
         */
        public synchronized UhfD2.UmdLinkProfile getRfLinkProfile() {
            // The profile is taken from the first payload byte; a byte that UmdLinkProfile does
            // not know is passed to ValueOf unchanged.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_rf_link_profile);

            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;

                byte[] data = res.getPayload();
                return UhfD2.UmdLinkProfile.ValueOf(data[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * get rf port return loss
         */
        public synchronized Integer getRfPortReturnLoss(UhfD2.UmdFrequencyPoint frequencyPoint) {
            // One-byte request naming the frequency point to measure.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_rf_port_return_loss);

            try {
                ResponseFrame res = exector.execute(new byte[]{frequencyPoint.getByte(),});
                if (res == null) return null;

                byte[] data = res.getPayload();
                // The single reply byte is first tried as an error code. If it maps to one, null
                // is returned; otherwise the same byte is returned as the loss value.
                UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(data[0]);
                if (errorCode != null) return null;
                return ByteUtils.toInt(new byte[]{data[0]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         *
         *
         * Inventory
         *
         */

        public synchronized void inventory(final UhfD2.UmdOnIso18k6cInventory on18k6cInventory) {
            // Replaces any listener left from an earlier inventory call, so only the newest
            // callback receives further inventory frames.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_inventory);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    // A one-byte payload is a status code; the module reports failure that way
                    // instead of sending counts.
                    if (data.length == 1) {
                        on18k6cInventory.onFailed(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {
                        // Fields by offset: byte 0, bytes 1-2, bytes 3-4, then bytes 5-8 combined
                        // as a long.
                        on18k6cInventory.onSuccessed(
                                ByteUtils.toInt(new byte[]{data[0]}),
                                ByteUtils.toInt(new byte[]{data[1], data[2]}),
                                ByteUtils.toInt(new byte[]{data[3], data[4]}),
                                ByteUtils.toLong(new byte[]{data[5], data[6], data[7], data[8],})
                        );
                    }
                }
            });
            try {
                // The single request byte is fixed at 0x01 here.
                exector.execute(new byte[]{0x01});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Read
         *
         * @param bank
         * @param startIndexByWord
         * @param lengthByWord
         * @param accessPassword access password
         * @param on18k6cRead
         */
        public synchronized void read(UhfD2.Bank bank,
                                      int startIndexByWord,
                                      final int lengthByWord,
                                      final UhfD2.AccessPassword accessPassword,
                                      final UhfD2.UmdOnIso18k6cRead on18k6cRead) {
            // This executor is shared with readMulti, so the listener set by whichever of the two
            // ran last receives the cmd_read frames.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_read);

            // Called once per frame: either a one-byte status or one frame per tag that answered.
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(final ResponseFrame response) {
                    final byte[] datum = response.getPayload();
                    // One-byte payloads are failures; any longer payload is a tag record.
                    if (datum.length == 1) {
                        on18k6cRead.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        // Tag record: bytes 0-1 tag count, byte 2 skipped here, UII from offset 3,
                        // bank data after the UII, then a frequency/antenna byte and a count byte
                        // at the end.
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        // The UII object decides its own length, and the bank-data offset below
                        // depends on it.
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        // Bank data starts 2 bytes past the end of the UII and stops 3 bytes
                        // before the end of the payload.
                        byte[] dataOfBank = ByteUtils.slice(datum, 3 + uii.getUiiLength() + 2, datum.length - 3);
                        // The second-to-last byte packs the frequency point id in its upper six
                        // bits and the antenna id in its lower two.
                        byte frequencyPointIdByte = datum[datum.length - 1 - 1];
                        // The shift happens on a sign-extended int, so the mask below is needed:
                        // 0xA9 shifts to 0xEA, and masking gives 0x2A (42).
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        // Same byte, lower two bits: 0xA9 gives antenna 1.
                        int antennaId = datum[datum.length - 1 - 1];
                        antennaId &= 0x03;
                        // The last byte is the count passed as readCount.
                        int readCount = ByteUtils.toInt(new byte[]{datum[datum.length - 1]});
                        on18k6cRead.onTagRead(tagCount, uii, dataOfBank, frequencyPoint, antennaId, readCount);
                    }
                }
            });

            try {
                // Request: bank byte, start word and length as single bytes, then the password. A
                // start of 300 wraps to 44, so addresses above 255 need read16bit.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(new byte[]{bank.getByte(),})
                        .append(new byte[]{(byte) startIndexByWord,})
                        .append(new byte[]{(byte) lengthByWord,})
                        .append(accessPassword.getBytes())
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * read18k6cMulti
         *
         * @param res
         * @param resLen bank read length bt word
         * @param tid
         * @param tidLen bank read length by word
         * @param userData
         * @param userDataLen bank read length by word
         * @param rPassword
         * @param session
         * @param target
         * @param readMode
         * @param timeOut
         * @param on18k6cRead
         */
        public synchronized void readMulti(final int res,
                                           final int resLen,
                                           final int tid,
                                           final int tidLen,
                                           final int userData,
                                           final int userDataLen,
                                           final UhfD2.AccessPassword rPassword,
                                           UhfD2.UmdSession session,
                                           UhfD2.UmdTarget target,
                                           UhfD2.UmdReadMode readMode,
                                           final int timeOut,
                                           final UhfD2.UmdOnIso18k6cReadMulti on18k6cRead) {
            // Uses the plain read command's executor and overwrites its listener, so a pending
            // read() callback stops receiving frames.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_read);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(final ResponseFrame response) {
                    final byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cRead.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        // Header fields are decoded exactly as in read(); only the bank data is
                        // split further below.
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        final byte[] dataOfBank = ByteUtils.slice(datum, 3 + uii.getUiiLength() + 2, datum.length - 3);

                        byte[] dataOfRes = null;
                        byte[] dataOfTid = null;
                        byte[] dataOfUserData = null;

                        // The bank data is cut into consecutive parts by word counts ×2. With
                        // resLen 2, tidLen 6, userDataLen 4: reserved bytes 0-4, TID 4-16, user
                        // 16-24. A zero length leaves that part null.
                        if (0 != resLen) dataOfRes = Arrays.copyOfRange(dataOfBank, 0, resLen * 2);
                        // Starts where the reserved part ends, so TID bytes follow at resLen * 2.
                        if (0 != tidLen)
                            dataOfTid = Arrays.copyOfRange(dataOfBank, resLen * 2, (resLen + tidLen) * 2);
                        // Starts after both earlier parts, at (resLen + tidLen) * 2.
                        if (0 != userDataLen)
                            dataOfUserData = Arrays.copyOfRange(dataOfBank, (resLen + tidLen) * 2, (resLen + tidLen + userDataLen) * 2);

                        byte frequencyPointIdByte = datum[datum.length - 1 - 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = datum[datum.length - 1 - 1];
                        antennaId &= 0x03;
                        int readCount = ByteUtils.toInt(new byte[]{datum[datum.length - 1]});
                        on18k6cRead.onTagRead(tagCount, uii, dataOfRes, dataOfTid, dataOfUserData, frequencyPoint, antennaId, readCount);

                    }
                }
            });

            try {
                // Request order: for each of the three banks an address byte and a word-count
                // byte, then the password, session, target, read mode and timeout bytes. Each int
                // is cut to its low byte.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(new byte[]{(byte) res,})
                        .append(new byte[]{(byte) resLen,})
                        .append(new byte[]{(byte) tid,})
                        .append(new byte[]{(byte) tidLen,})
                        .append(new byte[]{(byte) userData,})
                        .append(new byte[]{(byte) userDataLen,})
                        .append(rPassword.getBytes())
                        .append(new byte[]{session.getByte(),})
                        .append(new byte[]{target.getByte(),})
                        .append(new byte[]{readMode.getByte(),})
                        .append(new byte[]{(byte) timeOut,})
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Write
         *
         * @param password
         * @param bank               memory bank
         * @param startAddressByWord start address by word
         * @param data
         */
        public synchronized void write(final UhfD2.AccessPassword password,
                                       UhfD2.Bank bank,
                                       final int startAddressByWord,
                                       final byte[] data,
                                       final UhfD2.UmdOnIso18k6cWrite on18k6cWrite) {
            // This listener replaces any previous cmd_write listener, so only the newest callback
            // receives write results.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_write);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(final ResponseFrame response) {
                    final byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cWrite.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        // Byte 2 gives the length of the block that follows from offset 3; every
                        // later field is located from it.
                        int dataLength = ByteUtils.toInt(new byte[]{datum[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        // Per-tag error code sits right after that block. With byte 2 = 14 it is
                        // at 17, the frequency/antenna byte at 18 and the count at 19.
                        UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(datum[3 + dataLength]);
                        // Upper six bits are the frequency point id, lower two the antenna,
                        // decoded as in read().
                        byte frequencyPointIdByte = datum[3 + dataLength + 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = datum[3 + dataLength + 1];
                        antennaId &= 0x03;
                        // Last field, two bytes past the error code.
                        int writeCount = ByteUtils.toInt(new byte[]{datum[3 + dataLength + 1 + 1]});
                        on18k6cWrite.onTagWrite(tagCount, uii, errorCode, frequencyPoint, antennaId, writeCount);
                    }
                }
            });

            try {
                // Request: password, bank, start word as one byte, word count data.length / 2,
                // then the data bytes.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(password.getBytes())
                        .append(new byte[]{bank.getByte(),})
                        .append(new byte[]{(byte) startAddressByWord,})
                        .append(new byte[]{(byte) (data.length / 2),})
                        .append(data)
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Lock
         *
         * @param password
         * @param lockField
         * @param lockType
         */
        public synchronized void lock(final UhfD2.AccessPassword password,
                                      UhfD2.UmdLockField lockField,
                                      UhfD2.UmdLockType lockType,
                                      final UhfD2.UmdOnIso18k6cLock on18k6cLock) {
            // Replaces any earlier cmd_lock listener, so only the newest callback sees lock
            // results.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_lock);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(final ResponseFrame response) {
                    final byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cLock.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        int dataLength = ByteUtils.toInt(new byte[]{datum[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        // Per-tag error code is located from byte 2, as in write().
                        UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(datum[3 + dataLength]);
                        // Frequency/antenna byte taken from the second-to-last payload byte, not
                        // from the byte-2 offset.
                        byte frequencyPointIdByte = datum[datum.length - 1 - 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = datum[datum.length - 1 - 1];
                        antennaId &= 0x03;
                        // Count read at offset 3 + UII length + 4.
                        int lockCount = ByteUtils.toInt(new byte[]{datum[3 + uii.getUiiLength() + 2 + 1 + 1]});
                        on18k6cLock.onTagLock(tagCount, uii, errorCode, frequencyPoint, antennaId, lockCount);
                    }
                }
            });

            try {
                // Request: password bytes, then one lock-field byte and one lock-type byte.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(password.getBytes())
                        .append(new byte[]{lockField.getByte(),})
                        .append(new byte[]{lockType.getByte(),})
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Kill
         *
         * @param password
         */
        public synchronized void kill(final UhfD2.KillPassword password, final UhfD2.UmdOnIso18k6cKill on18k6cKill) {
            // Replaces any earlier cmd_kill listener, so only the newest callback sees kill
            // results.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_kill);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(final ResponseFrame response) {
                    final byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cKill.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        int dataLength = ByteUtils.toInt(new byte[]{datum[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        // Error code, frequency/antenna byte and count use the same byte-2-based
                        // offsets as write().
                        UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(datum[3 + dataLength]);
                        byte frequencyPointIdByte = datum[3 + dataLength + 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = datum[3 + dataLength + 1];
                        antennaId &= 0x03;
                        int killCount = ByteUtils.toInt(new byte[]{datum[3 + dataLength + 1 + 1]});
                        on18k6cKill.onTagKill(tagCount, uii, errorCode, frequencyPoint, antennaId, killCount);
                    }
                }
            });
            try {
                // Payload is only the kill password bytes.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(password.getBytes())
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Set Access Epc Match
         *
         * @param epcMatchSetting
         */
        public synchronized Boolean setEpcMatch(UhfD2.UmdEpcMatchSetting epcMatchSetting) {
            // epcMatchSetting is dereferenced without a check, so null throws NullPointerException
            // here.
            byte[] parameter = null;
            // Disabled matching is a single 0x01 byte.
            if (!epcMatchSetting.isEpcMatchEnabled()) parameter = new byte[]{0x01,};
            else {
                // Enabled matching: 0x00, the EPC length in bytes, then the EPC itself. The length
                // goes out as one byte, so an EPC longer than 255 bytes has its count wrapped.
                parameter = ByteUtils.newByteBuilder()
                        .append(new byte[]{0x00,})
                        .append(new byte[]{(byte) epcMatchSetting.getEpc().getBytesLength(),})
                        .append(epcMatchSetting.getEpc().getBytes())
                        .toByteArray();
            }
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_set_access_epc_match);

            try {
                // Reply is a one-byte status; null only when nothing arrives in time or sending
                // fails.
                ResponseFrame res = exector.execute(parameter);
                if (res == null) return null;
                return res.isSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Get Access Epc Match
         */
        public synchronized UhfD2.UmdEpcMatchSetting getEpcMatch() {
            // No request payload; the reply length tells whether matching is set.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_access_epc_match);

            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                byte[] data = res.getPayload();
                // Any one-byte reply becomes a disabled setting, including error codes.
                if (data.length == 1)
                    return UhfD2.UmdEpcMatchSetting.newInstanceOfDisable();
                else {
                    // The first two payload bytes are skipped and the rest is taken as the EPC.
                    return UhfD2.UmdEpcMatchSetting.newInstanceOfMatchingEpcFieldInUii(ByteUtils.slice(data, 2, data.length));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Real Time Inventory
         *
         * @param times
         * @param on18k6cRealTimeInventory
         */
        public synchronized void realTimeInventory(int times, final UhfD2.UmdOnIso18k6cRealTimeInventory on18k6cRealTimeInventory) {

            // Listener and timeout are both set up before the request goes out, so no frame
            // arriving right after sending can miss its handler.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_real_time_inventory);
            // The 500 ms window counts from the send and is restarted by each tag frame. Only an
            // error frame or the summary frame cancels it. A summary that arrives after the window
            // can reach the callback after the timeout error has already been reported.
            final Timeout controller = new Timeout(500);
            // Handles three frame kinds: a one-byte error, a 7-byte summary and a per-tag record.
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {

                    byte[] data = response.getPayload();
                    // Error replies stop the timer before the callback, so onFinishedWithError is
                    // not also raised by the timeout.
                    if (data.length == 1) {

                        controller.cancel();
                        on18k6cRealTimeInventory.onFinishedWithError(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {

                        final byte[] datum = response.getPayload();
                        // A declared length of 10 means a 7-byte payload: byte 0 antenna, bytes
                        // 1-2 and bytes 3-6 as counts.
                        if (response.getLength() == 10) {
                            controller.cancel();
                            int workAntennaId = ByteUtils.toInt(new byte[]{datum[0],});
                            int successfulInventoryUii = ByteUtils.toInt(new byte[]{datum[1], datum[2],});
                            int totalInventory = ByteUtils.toInt(new byte[]{datum[3], datum[4], datum[5], datum[6],});
                            on18k6cRealTimeInventory.onFinishedSuccessfully(workAntennaId, successfulInventoryUii, totalInventory);
                        } else {
                            // Each tag record moves the deadline 500 ms past now, so a steady
                            // stream of tags keeps the inventory alive.
                            controller.extend();
                            byte frequencyPointIdByte = datum[0];
                            // The shift binds tighter than the mask, so this is (byte >> 2) &
                            // 0x3f: 0xA9 gives point id 42.
                            frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2 & 0x3f);
                            UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                            // Lower two bits of the same first byte: 0xA9 gives antenna 1.
                            int workAntennaId = datum[0] & 0x3;
                            UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 1);
                            // RSSI is the last payload byte; the UII starts right after the first
                            // byte.
                            UhfD2.UmdRssi rssi = new UhfD2.UmdRssi(datum[datum.length - 1]);

                            on18k6cRealTimeInventory.onTagInventory(uii, frequencyPoint, workAntennaId, rssi);
                        }
                    }
                }
            });
            // Runs on the timeout's own pool thread, not on the thread that delivers responses.
            controller.setListener(new Timeout.TimeoutListener() {
                @Override
                public void onTimeout() {
                    on18k6cRealTimeInventory.onFinishedWithError(UhfD2.UmdErrorCode.multi_return_timeout);
                }
            });
            try {
                // times is cut to one byte, so 256 is sent as 0.
                exector.execute(new byte[]{(byte) times});
                // The timer starts only after a successful send; if execute throws, no timeout
                // error is ever reported.
                controller.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameS() {
            return null;
        }

        /**
         * Customized Session Target Inventory
         *
         * @param session
         * @param target
         * @param on18k6cCustomizedSessionTargetInventory
         */
        public synchronized void customizedSessionTargetInventory(UhfD2.UmdSession session, UhfD2.UmdTarget target, final UhfD2.UmdOnIso18k6cCustomizedSessionTargetInventory on18k6cCustomizedSessionTargetInventory) {
            // Replaces any earlier listener for this command; no timer is created, so silence
            // produces no callback.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_customized_session_target_inventory);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {

                    byte[] data = response.getPayload();
                    if (data.length == 1) {
                        on18k6cCustomizedSessionTargetInventory.onFinishedWithError(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {

                        final byte[] datum = response.getPayload();
                        // Same summary test as realTimeInventory: length 10 means the 7-byte
                        // summary.
                        if (response.getLength() == 10) {
                            int workAntennaId = ByteUtils.toInt(new byte[]{datum[0],});
                            int successfulInventoryUii = ByteUtils.toInt(new byte[]{datum[1], datum[2],});
                            int totalInventory = ByteUtils.toInt(new byte[]{datum[3], datum[4], datum[5], datum[6],});
                            on18k6cCustomizedSessionTargetInventory.onFinishedSuccessfully(workAntennaId, successfulInventoryUii, totalInventory);
                        } else {
                            byte frequencyPointIdByte = datum[0];
                            frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2 & 0x3f);
                            UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                            int workAntennaId = datum[0] & 0x3;
                            UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 1);
                            UhfD2.UmdRssi rssi = new UhfD2.UmdRssi(datum[datum.length - 1]);
                            on18k6cCustomizedSessionTargetInventory.onTagInventory(uii, frequencyPoint, workAntennaId, rssi);
                        }
                    }
                }
            });
            try {
                // Request: session byte, target byte and a fixed 0x01.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(new byte[]{session.getByte(),})
                        .append(new byte[]{target.getByte(),})
                        .append(new byte[]{0x01,})
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameT() {
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameU() {
            return null;
        }

        @Deprecated
        public synchronized ResponseFrame legacyFrameV() {
            return null;
        }

        /**
         * 16bit read
         *
         * @param bank
         * @param startIndexByWord
         * @param lengthByWord
         */
        public synchronized void read16bit(UhfD2.Bank bank,
                                           final int startIndexByWord,
                                           final int lengthByWord,
                                           final UhfD2.UmdOnIso18k6cRead on18k6cRead) {
            // Decodes frames exactly as read(); only the request format differs.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_16bit_address_read);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    if (data.length == 1) {
                        on18k6cRead.onFailed(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{data[0], data[1]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(data, 3);
                        // Tag data sits between 2 bytes past the UII and 3 bytes before the end,
                        // as in read().
                        byte[] tagData = ByteUtils.slice(data, 3 + uii.getUiiLength() + 2, data.length - 3);
                        byte frequencyPointIdByte = data[data.length - 1 - 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = data[data.length - 1 - 1];
                        antennaId &= 0x03;
                        int readCount = ByteUtils.toInt(new byte[]{data[data.length - 1]});
                        on18k6cRead.onTagRead(tagCount, uii, tagData, frequencyPoint, antennaId, readCount);
                    }
                }
            });
            try {
                // No password; the start word is two big-endian bytes, so 300 goes out as 0x01
                // 0x2C, followed by a one-byte word count.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(new byte[]{bank.getByte(),})
                        .append(ByteUtils.toBytesBE(startIndexByWord, 2))
                        .append(new byte[]{(byte) lengthByWord,})
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 16bit write
         *
         * @param accessPassword
         * @param bank
         * @param startAddressByWord
         * @param data
         * @param on18k6cWrite
         */
        public synchronized void write16bit(UhfD2.AccessPassword accessPassword,
                                            UhfD2.Bank bank,
                                            final int startAddressByWord,
                                            final byte[] data,
                                            final UhfD2.UmdOnIso18k6cWrite on18k6cWrite) {
            // Replaces any earlier 16-bit write listener; frames are decoded with the same offsets
            // as write().
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_16bit_address_write);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] datum = response.getPayload();
                    if (datum.length == 1) {
                        on18k6cWrite.onFailed(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{datum[0], datum[1]});
                        int writeLength = ByteUtils.toInt(new byte[]{datum[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(datum, 3);
                        // Error code at 3 + byte 2, then the frequency/antenna byte and the count.
                        UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(datum[3 + writeLength]);
                        byte frequencyPointIdByte = datum[3 + writeLength + 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2);
                        frequencyPointIdByte &= 0x3f;
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = datum[3 + writeLength + 1];
                        antennaId &= 0x03;
                        int writedCount = ByteUtils.toInt(new byte[]{datum[3 + writeLength + 1 + 1]});
                        on18k6cWrite.onTagWrite(tagCount, uii, errorCode, frequencyPoint, antennaId, writedCount);
                    }
                }
            });

            try {
                // Request: password, bank, two-byte big-endian start word, word count data.length
                // / 2, then the data.
                exector.execute(ByteUtils.newByteBuilder()
                        .append(accessPassword.getBytes())
                        .append(new byte[]{bank.getByte(),})
                        .append(ByteUtils.toBytesBE(startAddressByWord, 2))
                        .append(new byte[]{(byte) (data.length / 2),})
                        .append(data)
                        .toByteArray()
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 18000-6b inventory
         *
         * @param on18k6bInventory
         */
        public synchronized void inventory18k6b(final UhfD2.UmdOnIso18k6bInventory on18k6bInventory) {
            // Three reply shapes are told apart by payload length: 1 byte error, 2 bytes summary,
            // anything longer is a tag.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_iso18000_6b_inventory);
            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    // One-byte payloads end the inventory with an error code.
                    if (data.length == 1) {
                        on18k6bInventory.onFinishedWithError(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else if (data.length == 2) {
                        int antId = ByteUtils.toInt(new byte[]{data[0]});
                        int tagFound = ByteUtils.toInt(new byte[]{data[1]});
                        on18k6bInventory.onFinishedSuccessfully(antId, tagFound);
                    } else {
                        // The UID is taken from payload offsets 1 up to 9; byte 0 is not used, and
                        // the second callback argument is always 0.
                        on18k6bInventory.onTagInventory(
                                new UhfD2.UmdOnIso18k6bInventory.Iso18k6bInventoryResult(UhfD2.UID.newUidInstance(ByteUtils.slice(data, 1, 9))),
                                0
                        );
                    }
                }
            });
            try {
                // The 6B inventory request carries no payload.
                exector.execute((byte[]) null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 18000-6b read
         *
         * @param uid
         * @param readAddress
         * @param length
         */
        public synchronized UhfD2.UmdIso18k6bReadResult readIso18k6b(UhfD2.UID uid, int readAddress, int length) {
            // Blocks up to 4000 ms; request is UID, one address byte and one length byte.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_iso18000_6b_read);
            try {
                ResponseFrame res = exector.execute(ByteUtils.newByteBuilder()
                        .append(uid.getBytes())
                        .append(new byte[]{(byte) readAddress,})
                        .append(new byte[]{(byte) length,})
                        .toByteArray());
                if (res == null) return null;
                byte[] data = res.getPayload();
                // A one-byte payload becomes an error result carrying that code.
                if (data.length == 1)
                    return new UhfD2.UmdIso18k6bReadResult(UhfD2.UmdErrorCode.ValueOf(data[0]));
                // Otherwise byte 0 is passed first and the remaining bytes are the data read.
                return new UhfD2.UmdIso18k6bReadResult(
                        data[0],
                        ByteUtils.slice(data, 1, data.length)
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 18000-6b write
         *
         * @param uid
         * @param writeAddress
         * @param data
         */
        public synchronized UhfD2.UmdIso18k6bWriteResult writeIso18k6b(UhfD2.UID uid, int writeAddress, byte[] data) {
            // data is dereferenced for its length, so null throws before anything is sent.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_iso18000_6b_write);
            try {
                // Request: UID, address byte, data length byte, then the data.
                ResponseFrame res = exector.execute(ByteUtils.newByteBuilder()
                        .append(uid.getBytes())
                        .append(new byte[]{(byte) writeAddress,})
                        .append(new byte[]{(byte) data.length,})
                        .append(data)
                        .toByteArray());
                if (res == null) return null;
                byte[] datum = res.getPayload();
                if (datum.length == 1) {
                    return new UhfD2.UmdIso18k6bWriteResult(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                }
                // The first two reply bytes, each read as one-byte integers, form the success
                // result.
                return new UhfD2.UmdIso18k6bWriteResult(ByteUtils.toInt(new byte[]{datum[0]}), ByteUtils.toInt(new byte[]{datum[1]}));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * lock 18k6b
         *
         * @param uid
         * @param lockAddress
         */
        public synchronized UhfD2.UmdIso18k6bLockResult lockIso18k6b(UhfD2.UID uid,
                                                                     int lockAddress) {
            // Request: UID followed by one address byte; only its low eight bits are sent.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_iso18000_6b_lock);

            try {
                ResponseFrame res = exector.execute(ByteUtils.newByteBuilder()
                        .append(uid.getBytes())
                        .append(new byte[]{(byte) lockAddress,})
                        .toByteArray());
                if (res == null) return null;

                byte[] datum = res.getPayload();

                if (datum.length == 1)
                    return new UhfD2.UmdIso18k6bLockResult(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                // Byte 0 as an integer, byte 1 mapped to a lock status.
                return new UhfD2.UmdIso18k6bLockResult(
                        ByteUtils.toInt(new byte[]{datum[0]}),
                        UhfD2.UmdIso18k6bLockResult.LockResultStatus.ValueOf(datum[1])
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * query lock iso18k6b
         *
         * @param uid
         * @param lockAddress
         */
        public synchronized UhfD2.UmdIso18k6bQueryLockResult queryLockIso18k6b(UhfD2.UID uid,
                                                                               int lockAddress) {
            // Same request and reply layout as lockIso18k6b, with byte 1 mapped to an address lock
            // status.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_iso18000_6b_query_lock);
            try {
                ResponseFrame res = exector.execute(ByteUtils.newByteBuilder()
                        .append(uid.getBytes())
                        .append(new byte[]{(byte) lockAddress,})
                        .toByteArray());
                if (res == null) return null;

                byte[] datum = res.getPayload();

                if (datum.length == 1)
                    return new UhfD2.UmdIso18k6bQueryLockResult(UhfD2.UmdErrorCode.ValueOf(datum[0]));
                return new UhfD2.UmdIso18k6bQueryLockResult(
                        ByteUtils.toInt(new byte[]{datum[0]}),
                        UhfD2.UmdIso18k6bQueryLockResult.AddressLockStatus.ValueOf(datum[1])
                );
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Get Inventory Buffer
         */
        public synchronized void getInventoryBuffer(final UhfD2.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
            // Replaces any earlier listener for this command; one frame arrives per buffered tag.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_inventory_buffer);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {
                    byte[] data = response.getPayload();
                    if (data.length == 1) {
                        onGetInventoryBuffer.onFailed(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{data[0], data[1]});
                        // Byte 2 locates the trailing fields: with byte 2 = 16, RSSI is read at 17
                        // and the frequency/antenna byte at 18.
                        int dataLen = ByteUtils.toInt(new byte[]{data[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(data, 3);
                        // The RSSI offset is 1 + byte 2, two less than the error-code offset
                        // write() uses with the same byte.
                        UhfD2.UmdRssi rssi = new UhfD2.UmdRssi(data[1 + dataLen]);
                        // Same packing as elsewhere: upper six bits the point id, lower two the
                        // antenna.
                        byte frequencyPointIdByte = data[1 + dataLen + 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2 & 0x3f);
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = data[1 + dataLen + 1];
                        antennaId &= 0x03;
                        // The count comes from the last payload byte, not from a byte-2 offset.
                        int inventoriedCount = ByteUtils.toInt(new byte[]{data[data.length - 1]});
                        onGetInventoryBuffer.onTagReceived(tagCount, uii, rssi, frequencyPoint, antennaId, inventoriedCount);
                    }
                }
            });

            try {
                exector.execute((byte[]) null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Get and Reset Inventory Buffer
         */
        public synchronized void getAndResetInventoryBuffer(final UhfD2.UmdOnGetInventoryBuffer onGetInventoryBuffer) {
            // Uses its own executor and listener; frame decoding is identical to
            // getInventoryBuffer.
            AsyncCommandExecutor exector = (AsyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_and_reset_inventory_buffer);

            exector.setResponseListener(new CommandExecutors.ListenerCommand.ResponseListener<ResponseFrame>() {
                @Override
                protected void onResponse(ResponseFrame response) {

                    byte[] data = response.getPayload();
                    if (data.length == 1) {
                        onGetInventoryBuffer.onFailed(UhfD2.UmdErrorCode.ValueOf(data[0]));
                    } else {
                        int tagCount = ByteUtils.toInt(new byte[]{data[0], data[1]});
                        int dataLen = ByteUtils.toInt(new byte[]{data[2]});
                        UhfD2.UII uii = UhfD2.UII.getNewInstanceByBytes(data, 3);
                        UhfD2.UmdRssi rssi = new UhfD2.UmdRssi(data[1 + dataLen]);
                        byte frequencyPointIdByte = data[1 + dataLen + 1];
                        frequencyPointIdByte = (byte) ((int) frequencyPointIdByte >> 2 & 0x3f);
                        UhfD2.UmdFrequencyPoint frequencyPoint = UhfD2.UmdFrequencyPoint.ValueOfId(frequencyPointIdByte);
                        int antennaId = data[1 + dataLen + 1];
                        antennaId &= 0x03;
                        int inventoriedCount = ByteUtils.toInt(new byte[]{data[data.length - 1]});
                        onGetInventoryBuffer.onTagReceived(tagCount, uii, rssi, frequencyPoint, antennaId, inventoriedCount);
                    }
                }
            });

            try {
                exector.execute((byte[]) null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Get Inventory Buffer Tag Count
         */
        public synchronized Integer getInventoryBufferTagCount() {
            // The count is the first two payload bytes combined by ByteUtils.toInt.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_get_inventory_buffer_tag_count);
            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                byte[] datum = res.getPayload();
                return (Integer) ByteUtils.toInt(new byte[]{datum[0], datum[1]});
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Judge Inventory Buffer Is OK
         */
        public synchronized Boolean isInventoryBufferOk() {
            // Sends the buffer reset command and reads its first payload byte as an error code.
            // Only command_success gives true.
            SyncCommandExecutor exector = (SyncCommandExecutor) frameChannel.getExecutor(CommandCode.cmd_reset_inventory_buffer);
            try {
                ResponseFrame res = exector.execute((byte[]) null);
                if (res == null) return null;
                byte[] datum = res.getPayload();
                // A status byte that UmdErrorCode does not know gives null from ValueOf, and the
                // comparison then returns false.
                UhfD2.UmdErrorCode errorCode = UhfD2.UmdErrorCode.ValueOf(datum[0]);
                return errorCode == UhfD2.UmdErrorCode.command_success;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     *  Timeout helper
     */
    private static class Timeout {

        /**
         * cancel flag
         */
        private boolean cancelled;
        /**
         * timeout millis default 3000
         */
        private long timeoutMillis = (long) 3000;

        /**
         * Volatile because extend() runs on the response thread while the pool task reads it.
         */
        private volatile long deadline;

        /**
         * Keeps the 3000 ms default.
         */
        public Timeout() {
        }

        /**
         * realTimeInventory uses 500 ms.
         */
        public Timeout(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Sets the first deadline, then submits a task to ExecutorPool that keeps checking the
         * clock. The task stops either when cancel() has been called or once the deadline passes,
         * in which case it calls the listener one time.
         */
        public void start() {
            // SystemClock.elapsedRealtime() keeps counting during deep sleep and is not changed by
            // wall-clock adjustments, so the deadline is not moved by clock changes.
            deadline = SystemClock.elapsedRealtime() + timeoutMillis;
            ExecutorPool.submit(new Runnable() {
                @Override
                public void run() {
                    for (; ; ) {
                        long now = SystemClock.elapsedRealtime();
                        // Cancellation is checked before the deadline, so a cancel that lands just
                        // as time runs out still suppresses onTimeout.
                        if (cancelled) {
                            break;
                        } else if (now < deadline) {
                            continue;
                        } else {
                            // The listener is read at fire time, so setListener() may be called
                            // after start() as long as it runs before the deadline.
                            if (listener != null) listener.onTimeout();
                            break;
                        }
                    }
                    SystemClock.sleep(50);
                }
            });

        }


        /**
         * Once set, the flag is never cleared, so a cancelled Timeout cannot be restarted.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * Moves the deadline to now + timeoutMillis rather than adding to the old deadline, so a
         * burst of frames never stretches it beyond one period.
         */
        private void extend() {
            deadline = SystemClock.elapsedRealtime() + timeoutMillis;
        }

        /**
         *  timeout listener
         */
        public static abstract class TimeoutListener {
            /**
             * Called at most once per start(), from the pool thread.
             */
            public abstract void onTimeout();
        }


        /**
         * Null until setListener; if still null when time runs out, the timeout passes silently.
         */
        private TimeoutListener listener;

        public void setListener(TimeoutListener listener) {
            this.listener = listener;
        }
    }

    private static void writeLogFile(String content, String fileName) {
        //getExternalStorageDirectory获取手机路径

        File dir = new File(Environment.getExternalStorageDirectory(), "vendor");
        if(!dir.exists()) {
            //如果文件夹不存在则创建它
            dir.mkdir();
        }

        File file = new File(dir, fileName == null ? "uhf_log.txt" : fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write(content.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
