/*
 * Gives the rest of the program register-level access to a reader chip: raw and banked register
 * reads and writes, block transfers, MAC bypass reads and writes, version and status queries, and
 * a nested ChipSettings class with one setter per configuration field. Each instance creates one
 * ReaderRegisters board, and the settings object, the register map and the host interface register
 * are all taken from it, so every call ends up on that one board. A banked access first asks
 * getRegisterInfo for the register's bank layout, then writes the bank selector, then reads or
 * writes the data. Outer methods lock the IndyRegisters instance, while ChipSettings methods lock
 * the ChipSettings instance.
 */
package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.ReaderRegisters.RegisterMap;
import com.ralvivan.ReaderRegisters.RegisterMap.AntennaRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.EpcRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.FrequencyRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.HostInterfaceRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.MacRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.PowerRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.RegionRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.SelectRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.TagRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.TimingRegisters.*;
import com.ralvivan.ReaderRegisters.RegisterMap.WriteRegisters.*;
import com.ralvivan.RfidFrame.LinkRate;
import com.ralvivan.RfidFrame.MacBypassReadFrame;
import com.ralvivan.RfidFrame.RegResponseFrame.RegInfo;
import com.ralvivan.RfidFrame.RegResponseFrame.RegInfo.RegType;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.*;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;
import com.ralvivan.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Register-level access to the reader chip.
 */
public class IndyRegisters {
    /**
     * Static factory. The constructor is private, so instances are made only here or inside the
     * class.
     */
    static final IndyRegisters create() {
        return new IndyRegisters();
    }


    private IndyRegisters() {

    }

    /**
     * One board per instance. The field initializers run in order, so board is set before
     * settings, registers and regAccess are built from it, and all three act on the same board.
     */
    private ReaderRegisters board = ReaderRegisters.create();
    private ChipSettings    settings = new ChipSettings(board);
    private RegisterMap     registers = board.registerMap;

    /**
     * Host interface register through which raw reads and writes, block transfers, commands,
     * cancel, restart and status queries all pass.
     */
    private HostInterfaceRegister regAccess = board.registerMap.hostInterface.register;

    static final int MAX_ANTENNA_PORTS = 8;
    static final int BANK_COUNT          = 4;
    static final int MAX_PASSWORD_BITS   = 32;
    static final int MAX_MASK_BANKS      = 3;
    static final int MAX_PROFILE_INDEX   = 10;

    public static final int  PASSWORD_LENGTH_BITS = 32;
    public static final int  MAX_DIAG_INDEX = 62;
    public static final int MAX_Q_VALUE = 6;
    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 2;
    public static final int DEFAULT_SESSION = 1;
    public static final int NO_ERROR = 0;
    public static int DEFAULT_MAX_ATTEMPTS = 16;
    public static final int DEFAULT_TIMEOUT_MS = 3000;
    static final int DEFAULT_RETRY_COUNT = 8;


    /**
     * Powers the module on, waits 500 ms, then closes and reopens the board, so the board is
     * reopened only after the power-on call and the pause. The result is whatever ensureOpen
     * reports.
     */
    public synchronized boolean resetBoard()  {
        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOn();
        SystemClock.sleep(500);
        this.board.close();
        return this.board.ensureOpen();
    }

    /**
     * Closes the board before powering the module off, which is the reverse of the order
     * resetBoard uses.
     */
    public final synchronized void  release()  {
        this.board.close();
        ProductSdk.getInstance().getModuleRegistry().getUhfModule().powerOff();
    }


    public ReaderRegisters getBoard() {
        return this.board;
    }

    public ChipSettings getSettings() {
        return this.settings;
    }


    /**
     * The address is masked to an unsigned 16-bit value, so a short such as (short)0x8000 is sent
     * as 32768 rather than -32768. The 32-bit value is passed unchanged.
     */
    public synchronized void writeRegister(short address, int value) throws IOException {
        this.regAccess.write(address & 0xFFFF, value);
    }

    /**
     * Both address and value are widened to unsigned 16 bits, so (short)-1 as the value is written
     * as 65535, not as a sign-extended 32-bit -1.
     */
    public synchronized void writeRegister(short address, short value) throws IOException {
        this.regAccess.write(address & 0xFFFF, value & 0xFFFF);
    }

    public synchronized void cancel() throws IOException {
        this.regAccess.cancel();
    }

    /**
     * Reads through the host interface with the short address passed as it is, without the 16-bit
     * mask the write methods apply.
     */
    public synchronized int readRegister(short address) throws IOException, TimeoutException {
        return regAccess.read(address);
    }

    /**
     * Writes one bank of a banked register. getRegisterInfo must report the address as Banked, and
     * the selector must be below the bank size, both compared as unsigned 16-bit values. With a
     * bank size of 4, selectors 0 to 3 are accepted and 4 is rejected. The selector register is
     * written before the data, so the data write goes to the bank just selected.
     */
    public synchronized void writeBankedRegister(short address, short bankSelector, int value) throws IOException, TimeoutException {
        MemoryAccessSpec info =  getRegisterInfo(address);

        if(info.bankMode != MemoryBankMode.Banked) {
            DebugLog.warn("IndyImpl", new Object[]{"Reject request to set banked register on non-banked address"});
            throw new IllegalArgumentException();
        }
        else {
            if((bankSelector & 0xFFFF) >= (info.bankSize & 0xFFFF)) {
                throw new IllegalArgumentException("Reject request to set banked register, over indexed bank selector=%d, bankSize=%d");
            }
            else {
                writeRegister(info.selectorAddress, bankSelector);
                writeRegister(address, value);
            }
        }
    }

    /**
     * Reads one bank of a banked register, with the same Banked and bank-size checks as
     * writeBankedRegister. The selector is written first, so the read that follows returns the
     * selected bank's contents.
     */
    public synchronized int readBankedRegister(short address, short bankSelector) throws IOException, TimeoutException {
        MemoryAccessSpec info =  getRegisterInfo(address);

        if(MemoryBankMode.Banked != info.bankMode) {
            DebugLog.warn("IndyImpl", new Object[]{"Reject request to set banked register on non-banked address"});
            throw new IllegalArgumentException();
        }
        else {
            if((bankSelector & 0xFFFF) >= (info.bankSize & 0xFFFF)) {
                throw new IllegalArgumentException("Reject request to set banked register, over indexed bank selector=%d, bankSize=%d");
            }
            else {
                writeRegister(info.selectorAddress, bankSelector);

                return new Integer(regAccess.read(address));
            }
        }
    }

    /**
     * Builds the bank layout of a register from the chip's register info. Bank mode and access
     * mode are mapped by ordinal, so the local enums must list their values in the same order as
     * RegType and the info's access type.
     */
    public synchronized MemoryAccessSpec getRegisterInfo(short address) throws IOException, TimeoutException {
        MemoryAccessSpec ret = new MemoryAccessSpec();
        RegInfo reginfo = regAccess.readRegisterInfo(address&0xFFFF);
        ret.bankMode = MemoryBankMode.values()[reginfo.getRegType().ordinal()];
        ret.accessMode = AccessMode.values()[ reginfo.getAccessType().ordinal()];
        ret.reserved =0;
        ret.bankSize = (short)reginfo.getBankSize();
        ret.selectorAddress =(short)0;
        ret.selectorValue =(short)0;


        if(reginfo.getRegType() == RegType.Banked) {
            // The selector's address combines the selector offset from the register info with bits
            // 8 to 11 of the banked register's own address. For example, address 0x0A05 with
            // offset 0x01 gives selector address 0x0A01.
            ret.selectorAddress = (short)(reginfo.getSelectorOffset() | (address&0x0F00) );
            // Records which bank is selected at the time of the call. A later selector write in
            // the banked methods changes it.
            ret.selectorValue = (short)regAccess.read(ret.selectorAddress);
            // For a banked register, the bank size comes from the selector register's info and
            // replaces the size read for the register itself.
            ret.bankSize = (short)regAccess.readRegisterInfo(ret.selectorAddress).getBankSize();
        }
        else if(reginfo.getRegType() == RegType.Selector) {
            ret.selectorValue=0;
        }
        return ret;
    }

    /**
     * Reads the MAC version register. If all four fields read 255, it throws
     * IllegalStateException. Any other combination, even one with some fields at 255, is accepted.
     */
    public synchronized MacVersion getMacVersion() throws IOException, TimeoutException{
        MacVersionRegister ver = this.registers.mac.macVersion.read();
        if (ver.getMajor() == 255 && ver.getMinor() == 255 && ver.getMaintenance() == 255 && ver.getRelease() == 255) {
            throw new IllegalStateException("Invalid MAC Firmware Version");
        }
        return MacVersion.create(ver.getMajor(), ver.getMinor(), ver.getMaintenance(), ver.getRelease());
    }

    /**
     * Same check as getMacVersion, applied to the boot loader version register. Only the case
     * where all four fields read 255 is rejected.
     */
    public synchronized DriverVersion getBootLoaderVersion() throws IOException, TimeoutException {
        BootLoaderVersionRegister ver = registers.mac.bootLoaderVersion.read();
        if(ver.getMajor() == 255 && ver.getMinor() == 255 && ver.getMaintenance() == 255 && ver.getRelease() == 255) {
            throw new IllegalStateException("Invalid BootLoader Version");
        }
        return DriverVersion.create(ver.getMajor(), ver.getMinor(), ver.getMaintenance(), ver.getRelease());
    }

    /**
     * Maps the model id from the MAC model register to a link rate. Ids 1, 2 and 3 map to R1000,
     * R2000 and R500. Any other id, such as 0, throws IllegalStateException with the id appended
     * to the message.
     */
    public synchronized LinkRate getModel() throws IOException, TimeoutException
    {
        ModelRegister modelInfo = board.registerMap.mac.model.read();
        int model = modelInfo.getModelId();
        switch(model) {
            case 1:
                return LinkRate.R1000;
            case 2:
                return LinkRate.R2000;
            case 3:
                return LinkRate.R500;
            default:
                throw new IllegalStateException("unknown impinj model,mac info:target_build:"
                        +model);
        }
    }

    /**
     * Reads pCount consecutive words, one readWord call per address, starting at address. For
     * example, address 0x100 and a count of 3 read 0x100, 0x101 and 0x102. A count of zero or less
     * returns an empty array.
     */
    public synchronized int[] readBlock(int address, int pCount) throws IOException, TimeoutException, InterruptedException, MacErrorException {
        List<Integer> retRaw = new ArrayList<Integer>();
        for(int i=0; i<pCount; ++i)
        {
            int v= this.regAccess.readWord(address+i);
            retRaw.add(new Integer(v)
            );
        }

        // Copies the boxed list into a plain int array of the same length and order.
        int [] ret = new int[retRaw.size()];
        for(int i=0; i<ret.length; ++i)
        {
            ret[i]=retRaw.get(i);
        }
        return ret;
    }

    /**
     * Writes pData to consecutive addresses starting at address, one write per element. An empty
     * array writes nothing.
     */
    public synchronized void writeBlock(int address, int[] pData) throws IOException, TimeoutException, InterruptedException, MacErrorException {
        // The address is widened as unsigned, so a negative int address becomes a large positive
        // long and address plus i increases without wrapping into negative values.
        long laddress = address&0xFFFFFFFFL;
        for(int i=0; i<pData.length; ++i){
            regAccess.write(laddress+i, pData[i]);
        }
    }

    public synchronized void restart() throws TimeoutException, IOException, InterruptedException, MacErrorException {
        this.regAccess.restart();
    }

    /**
     * Returns the status kept by the host interface register. getMacStatus, by contrast, reads the
     * MAC status register and converts its code.
     */
    public synchronized MacError readStatus() throws IOException, TimeoutException {
        return this.regAccess.getLastStatus();
    }

    /**
     * Reads the MAC status register and converts its raw status code with MacError.fromErrorCode.
     */
    public synchronized MacError getMacStatus() throws IOException, TimeoutException {
        MacStatusRegister macStatus = this.registers.mac.macStatus.read();
        return MacError.fromErrorCode(macStatus.getStatus());

    }

    /**
     * Both bypass registers are set before the bypass write command is issued, so the address and
     * the data are already in place when the command runs.
     */
    public synchronized void writeMbpRegister(short address, short value) throws IOException, TimeoutException, InterruptedException, MacErrorException {
        settings.setMbpAddress(address);
        settings.setMbpData(value);

        regAccess.execute(CommandCode.CMD_MBPWRREG);
    }

    /**
     * Sets the bypass address, then runs the bypass read command. The response handler takes the
     * data only from a response whose address matches the requested one.
     */
    public synchronized short readMbpRegister(short address) throws IOException, TimeoutException, InterruptedException, MacErrorException {
        settings.setMbpAddress(address);
        // Holds the value the anonymous handler sets. It starts at 0, so if no matching response
        // arrives, the method returns 0.
        AtomicInteger data = new AtomicInteger();
        try {
            regAccess.execute(CommandCode.CMD_MBPRDREG, (new AbstractResponseHandler() {

                @Override public void onResponse(MacBypassReadFrame resp) {
                    // The requested address is compared as an unsigned 16-bit value, so a short
                    // such as (short)0x8001 matches a response address of 32769.
                    if((address&0xFFFF) == resp.getAddress()) {
                        // The response bytes are assembled low byte first.
                        data.set( ByteUtils.toIntLow2Hi(resp.getData()));
                    }
                }

            }).getCallback());
        } catch (UhfOperationException e) {
            // A UhfOperationException is printed and rethrown as an IllegalStateException without
            // a message, so callers never see the original exception type.
            e.printStackTrace();
            throw new IllegalStateException();
        }


        // The cast keeps only the low 16 bits of the assembled value.
        return (short) data.get();
    }

    /**
     * The inventory configuration: whether each inventoried tag is reported with the tag data read
     * with it (the tag-read field, bit 16 of HST_INV_CFG).
     */
    public synchronized InventoryConfig getInventoryConfig() {
        return new InventoryConfig();
    }

    /**
     * Inner class that is created only through getInventoryConfig. It reaches the outer instance's
     * register map.
     */
    public final class InventoryConfig {
        private InventoryConfig() {
        }

        /**
         * Read-modify-write of the singulation algorithm register that changes only bit 0 of its
         * reserved field. With reserved at 0b110, true writes 0b111 and false writes 0b110. The
         * inventory algorithm, tag stop count, auto-select and disable fields are written back as
         * read.
         */
        public void setTagDataAppended(boolean appended) throws IOException, TimeoutException {
            // Locks the outer IndyRegisters instance rather than this object, so the read and the
            // write cannot be interleaved with the outer class's synchronized methods.
            synchronized (IndyRegisters.this) {
                SingulationAlgorithmRegister cfg = registers.singulation.algorithm.read();
                registers.singulation.algorithm.write(SingulationAlgorithmRegister.create(cfg.getInventoryAlgorithm(),
                        cfg.getTagStopCount(), cfg.getAutoSelect(), cfg.getDisableInventory(),
                        (cfg.getReserved() & ~1) | (appended ? 1 : 0)));
            }
        }
    }

    public synchronized RegulatoryRegion getRegion() throws IOException, TimeoutException {

        RegionRegister region = this.registers.region.regionRegister.read();
        // Region ids from 0 up to EtsiLbt's index are mapped to RegulatoryRegion by ordinal, so the
        // enum order must match the register encoding. Higher ids throw.
        if(RegulatoryRegion.EtsiLbt.getValue() >= region.getRegionId()) {
            return RegulatoryRegion.values()[region.getRegionId()];
        }
        else {
            throw new IllegalStateException("RFID_ERROR_UNEXPECTED_VALUE");
        }
    }


    /**
     * Per-field setters over one register map, shared with the enclosing IndyRegisters through the
     * same board. A null argument means leave the field unchanged. Registers with several fields
     * are read once and rebuilt from new or kept values, and when every argument is null, nothing
     * is read or written. Single-field setters write the whole register, with the remaining field
     * set to 0 and no read.
     */
    public static class ChipSettings {



        /**
         * The board the register map was taken from. It is returned by getRegisterBoard.
         */
        private final ReaderRegisters registerBoard;
        private final RegisterMap registers;

        private ChipSettings(ReaderRegisters registerBoard){
            this.registerBoard = registerBoard;
            this.registers =  registerBoard.registerMap;
        }

        public final ReaderRegisters  getRegisterBoard(){
            return this.registerBoard;
        }



        /**
         * Rebuilds the singulation algorithm register. Each Boolean becomes 1 or 0, and the tag
         * stop count is used as an int. Any argument left null keeps its value from the read, and
         * the reserved field is always kept.
         */
        public synchronized void setInventoryConfig(Boolean inv_algo_trueDynamicFalseFix, Byte tagStopCount_0NoStop,
                                                    Boolean auto_sel, Boolean diable_inv) throws IOException, TimeoutException{
            if(inv_algo_trueDynamicFalseFix!=null||tagStopCount_0NoStop!=null||auto_sel!=null||diable_inv!=null){
                SingulationAlgorithmRegister invCfg = this.registers.singulation.algorithm.read();

                this.registers.singulation.algorithm.write(SingulationAlgorithmRegister.create(
                        inv_algo_trueDynamicFalseFix != null ? (inv_algo_trueDynamicFalseFix ? 1 : 0) : invCfg.getInventoryAlgorithm(),
                        tagStopCount_0NoStop != null ? (int)(tagStopCount_0NoStop) : invCfg.getTagStopCount(),
                        auto_sel != null ? (auto_sel ? 1 : 0) : invCfg.getAutoSelect(),
                        diable_inv != null ? (diable_inv ? 1 : 0) : invCfg.getDisableInventory(),
                        invCfg.getReserved()
                ));
            }
        }

        /**
         * Offset and count are primitives, so they are always written. Only a null bank skips its
         * own write.
         */
        public synchronized void setAccessParams(StUhf.Bank bank, short offset, byte count) throws IOException {
            // Bank, pointer and count are written in that order, each as its own register
            // write.
            setBank(bank);
            setPointer(offset);
            setCount(count);
        }



        public synchronized void setBank(StUhf.Bank bank) throws IOException {
            if(bank ==null) return;
            // The bank is written as its enum ordinal, so the order of StUhf.Bank must match the
            // chip's bank encoding. The second field is 0.
            this.registers.write.bank.write(BankRegister.create(bank.ordinal(), 0));
        }

        public synchronized void setPointer(Short prt) throws IOException {
            if(prt ==null )return;
            // The pointer is masked to unsigned 16 bits, so (short)-1 is written as 65535.
            this.registers.write.pointer.write(PointerRegister.create(prt&0xFFFF));
        }

        public synchronized void setCount(Byte cnt) throws IOException {
            if(cnt==null)return;
            // The count is masked to unsigned 8 bits, so the byte -1 is written as 255. The second
            // field is 0.
            this.registers.write.count.write(MaskLengthRegister.create(cnt & 0xFF, 0));
        }
        /**
         * Packs the password bytes into an int with the first byte most significant.
         */
        private static int toWord(StUhf.Password password) {
            return ByteUtils.toIntHi2Low(password.getBytes());
        }

        public synchronized void setAccessPassword(StUhf.AccessPassword accessPassword) throws IOException {
            if(accessPassword==null)return;
            int accpwd = toWord(accessPassword);
            // The packed password is split into its low and high 16-bit halves, low half first.
            // For example, 0x12345678 becomes create(0x5678, 0x1234).
            this.registers.write.accessPassword.write(AccessPasswordRegister.create(accpwd & 0xFFFF, (accpwd >> 16) & 0xFFFF));
        }

        /**
         * Rebuilds the singulation criteria register. Note the inverted match flag: true writes 0
         * and false writes 1. Offset and mask count are masked to unsigned 16 bits and passed to
         * create with the mask count before the offset. The reserved field is always kept.
         */
        public synchronized void setPostMatchConfig(Boolean enable, Boolean trueMatchFalseNoMatch, Short offset, Short maskCount) throws IOException, TimeoutException {
            if(enable!=null || trueMatchFalseNoMatch!=null||offset!=null||maskCount!=null){
                SingulationCriteriaRegister cfg = this.registers.singulation.criteria.read();
                this.registers.singulation.criteria.write(SingulationCriteriaRegister.create(
                        enable != null ? (enable ? 1 : 0) : cfg.getEnabled(),
                        trueMatchFalseNoMatch != null ? (trueMatchFalseNoMatch ? 0 : 1) : cfg.getTrueMatch(),
                        maskCount != null ?(maskCount&0xFFFF) : cfg.getMaskCount(),
                        offset != null ?(offset&0xFFFF) : cfg.getOffset(),
                        cfg.getReserved()
                ));
            }
        }

        /**
         * Changes only the enabled field by passing null for the match flag, offset and mask
         * count, so those keep their current values.
         */
        public synchronized void setPostMatchEnabled(Boolean enable) throws IOException, TimeoutException {
            if(enable== null)return;
            setPostMatchConfig(enable, null, null, null);
        }
        /**
         * Any nonzero value in the enabled field counts as enabled.
         */
        public boolean isPostMatchEnabled() throws IOException, TimeoutException {
            SingulationCriteriaRegister cfg = this.registers.singulation.criteria.read();
            return cfg.getEnabled() == 0 ? false : true;
        }


        /**
         * Writes the selector with a second field of 0, without reading the register first.
         */
        public synchronized void setSelector(Integer selector) throws IOException {
            if(selector == null) return;
            this.registers.write.selector.write(SelectorRegister.create(selector, 0));
        }

        public synchronized void setKillPassword(StUhf.KillPassword killPassword) throws IOException {
            if(killPassword==null) {
                return;
            } else {
                int killpwd = toWord(killPassword);
                // Split the same way as the access password: low 16 bits first, then high 16 bits.
                this.registers.write.killPassword.write(KillPasswordRegister.create(killpwd&0xFFFF, (killpwd>>16)&0xFFFF));
            }
        }

        public synchronized void setRfProfile(Byte profile) throws IOException {
            if(profile==null)return;
            // Writes the profile to the tag profile selector with a second field of 0. The byte is
            // passed without a mask.
            this.registers.tag.profileSelector.write(EpcProfileRegister.create(profile, 0));
        }

        /**
         * Writes one data word with its index to the write register at the given offset. Both
         * values are masked to unsigned 16 bits.
         */
        public synchronized void setRawRegister(short offset, short index, short data) throws IOException {
            this.registers.write.writeRegister(offset, RegisterWord.create(data&0xFFFF, index&0xFFFF));
        }

        public synchronized void setSelectBank(Integer bank) throws IOException {
            if(bank== null)return;
            // Writes the bank with a second field of 0. getSelectBankCount reads this same
            // register's count back from the cache.
            this.registers.select.selectBank.write(SelectBankRegister.create(bank, 0));
        }

        public synchronized void setQuerySettings(InventoryGroup.SelectMode selected, InventoryGroup.InventorySession session, InventoryGroup.InventoryTarget target) throws IOException, TimeoutException {
            if(selected!=null||session!=null||target!=null){
                InventoryGroupRegister cfg = this.registers.singulation.inventoryGroup.read();
                // Target and session are written as their enum ordinals, the select mode as its
                // value (1 to 3, as getInventoryGroup reads it back). The first and last fields are
                // always written as 0 and are not kept from the read.
                this.registers.singulation.inventoryGroup.write(InventoryGroupRegister.create(0,
                        target != null ?target.ordinal() : cfg.getTarget(),
                        session != null ?session.ordinal() : cfg.getSession(),
                        selected != null ?selected.value : cfg.getSelect(), 0));
            }
        }
        /**
         * Rebuilds the select configuration register. Target and action are written as their enum
         * ordinals, so the order of those enums must match the register encoding. The reserved
         * field is kept from the read.
         */
        public synchronized void setSelectConfig(Boolean enable, SelectAction.SelectTarget target, SelectAction.SelectActionType action,Boolean enableTruncate) throws IOException, TimeoutException {
            if(enable!=null||target!=null||action!=null||enableTruncate!=null){
                SelectConfigRegister cfg = this.registers.select.selectConfig.read();
                this.registers.select.selectConfig.write(SelectConfigRegister.create(
                        enable!=null?(enable ? 1:0):cfg.getEnabled(),
                        target!=null?target.ordinal():cfg.getTarget(),
                        action!=null?action.ordinal():cfg.getAction(),
                        enableTruncate!=null?(enableTruncate?1:0):cfg.getEnableTruncate(),
                        cfg.getReserved()
                ));
            }
        }


        public synchronized void setMask(int count, byte[] msk) throws IOException {
            // Hands the count and the mask bytes straight to the select register group, with no
            // null check on either.
            this.registers.select.writeMask(count, msk);
        }

        public synchronized void setSelectLength(Integer len) throws IOException {
            if(len==null)return;
            // Writes the select length with a second field of 0.
            this.registers.select.length.write(SelectLengthRegister.create(len,0));
        }
        public synchronized void setMaskPointer(Integer ptr) throws IOException {
            if(ptr==null) {
                return;
            }
            this.registers.select.pointer.write(SelectPointerRegister.create(ptr));
        }
        public synchronized void setMaskBank(StUhf.Bank bank) throws IOException {
            if(bank==null)return;
            // Writes the mask bank as the enum ordinal, with a second field of 0. The register
            // type used here is the write bank type rather than a select type.
            this.registers.select.maskBank.write(WriteBankRegister.create(bank.ordinal(),0));
        }
        /**
         * Rewrites the mask descriptor with 1 as its first field and keeps its offset and size
         * from the read.
         */
        public synchronized void restartSelect() throws IOException, TimeoutException {
            MaskDescriptorRegister desc = this.registers.write.maskDescriptor.read();
            this.registers.write.maskDescriptor.write(MaskDescriptorRegister.create(1,desc.getOffset(),desc.getSize()));
        }



        public synchronized void setAntennaPort(Integer antennaPort) throws IOException {
            if(antennaPort==null)return;
            // Writes the antenna port number as given, with no range check against
            // MAX_ANTENNA_PORTS.
            this.registers.antenna.antennaPort.write(AntennaPortRegister.create(antennaPort));
        }


        /**
         * Returns early on null, so the kept enabled value is never used. Only the enabled field
         * changes, and the reserved field is kept.
         */
        public synchronized void setAntennaEnabled(Boolean enable) throws IOException, TimeoutException {
            if(enable==null)return;
            AntennaEnabledRegister cfg = this.registers.antenna.antennaEnabled.read();
            this.registers.antenna.antennaEnabled.write(AntennaEnabledRegister.create(enable!=null?(enable ? 1 : 0):cfg.getEnabled(), cfg.getReserved()));
        }


        /**
         * The value is written as given, with a second field of 0.
         */
        public synchronized void setPowerMode(Integer powerMode0x0NormalMode0x1LowPowerStandbyMode) throws IOException {
            if(powerMode0x0NormalMode0x1LowPowerStandbyMode==null)return;
            this.registers.power.powerMode.write(PowerModeRegister.create(powerMode0x0NormalMode0x1LowPowerStandbyMode,0));
        }


        public synchronized void setPowerCycles(Short cycles) throws IOException {
            if(cycles==null)return;
            // The cycle count is masked to unsigned 16 bits, with a second field of 0.
            this.registers.antenna.powerCycles.write(PowerCyclesRegister.create( cycles&0xFFFF, 0));
        }


        /**
         * Any nonzero value in the enabled field counts as enabled.
         */
        public synchronized boolean isDiagnosticsEnabled() throws IOException, TimeoutException {
            DiagnosticsRegister diagnostics = this.registers.power.diagnostics.read();
            return diagnostics.getEnabled() == 0 ? false : true;
        }

        /**
         * Changes only the enabled field. Mode, flags and option are written back as read.
         */
        public synchronized void setDiagnosticsEnabled(Boolean enabled) throws IOException, TimeoutException {
            if(enabled==null)return;
            DiagnosticsRegister diagnostics = this.registers.power.diagnostics.read();
            this.registers.power.diagnostics.write(DiagnosticsRegister.create(
                    diagnostics.getMode(),
                    diagnostics.getFlags(),
                    enabled ? 1 : 0,
                    diagnostics.getOption()
            ));
        }

        public synchronized void setQAlgorithm(Integer oFix1Dynamic) throws IOException {
            if(oFix1Dynamic == null)return;
            // Writes the Q algorithm value as given, with no read first.
            this.registers.singulation.qAlgorithm.write(QAlgorithmRegister.create(oFix1Dynamic));
        }

        public synchronized int getQAlgorithm() throws IOException, TimeoutException {
            return this.registers.singulation.qAlgorithm.read().getQAlgorithm();
        }

        /**
         * Rebuilds the Q parameter register. Each StUhf.Q is written as its ordinal, so the
         * ordinal must equal the Q value. The last field is always written as 0.
         */
        public synchronized void setQParams(StUhf.Q startQ, StUhf.Q maxQ, StUhf.Q minQ, Integer tmult) throws IOException, TimeoutException {
            if(startQ!=null||maxQ!=null||minQ!=null||tmult!=null){
                FixedQRegister fixedQ = this.registers.singulation.qParams.read();
                this.registers.singulation.qParams.write(FixedQRegister.create(
                        startQ!=null?startQ.ordinal():fixedQ.getStartQ(),
                        maxQ!=null?maxQ.ordinal():fixedQ.getMaxQ(),
                        minQ!=null?minQ.ordinal():fixedQ.getMinQ(),
                        tmult!=null?tmult:fixedQ.getTmult(),0
                ));
            }
        }
        /**
         * Same as setQParams, but takes integer Q values directly, so no enum is involved.
         */
        public synchronized void setQParamsRaw(Integer startQ, Integer maxQ, Integer minQ,Integer tmult) throws IOException, TimeoutException {
            if(startQ!=null||maxQ!=null||minQ!=null||tmult!=null){
                FixedQRegister fixedQ = this.registers.singulation.qParams.read();
                this.registers.singulation.qParams.write(FixedQRegister.create(
                        startQ!=null?startQ:fixedQ.getStartQ(),
                        maxQ!=null?maxQ:fixedQ.getMaxQ(),
                        minQ!=null?minQ:fixedQ.getMinQ(),
                        tmult!=null?tmult:fixedQ.getTmult(),
                        0));
            }
        }

        /**
         * Turns the ten nullable flags into mask and action pairs. A non-null flag sets its mask
         * bit, and its action bit is set only when it is true. For example, passing only
         * EpcPwdRWAction=false gives mask bit 5 (32) and an action of 0, while null leaves both
         * bits clear.
         */
        public synchronized void setLockActions(Boolean KillPwdRWAction, Boolean KillPermaLockAction, Boolean AccsPwdRWAction,
                                                Boolean AccsPermaLockAction, Boolean EpcPwdRWAction, Boolean EpcPermaLockAction,
                                                Boolean TidPwdRWAction, Boolean TidPermaLockAction, Boolean UsrPwdRWAction, Boolean UsrPermaLockAction) throws IOException {

            setLockRegister(
                    KillPwdRWAction!=null, KillPwdRWAction != null && KillPwdRWAction,
                    KillPermaLockAction!=null, KillPermaLockAction != null && KillPermaLockAction,
                    AccsPwdRWAction!=null, AccsPwdRWAction != null && AccsPwdRWAction,
                    AccsPermaLockAction!=null, AccsPermaLockAction != null && AccsPermaLockAction,
                    EpcPwdRWAction!=null, EpcPwdRWAction != null && EpcPwdRWAction,
                    EpcPermaLockAction!=null, EpcPermaLockAction != null && EpcPermaLockAction,
                    TidPwdRWAction!=null, TidPwdRWAction != null && TidPwdRWAction,
                    TidPermaLockAction!=null, TidPermaLockAction != null && TidPermaLockAction,
                    UsrPwdRWAction!=null, UsrPwdRWAction != null && UsrPwdRWAction,
                    UsrPermaLockAction!=null, UsrPermaLockAction != null && UsrPermaLockAction);
        }

        /**
         * Packs two 10-bit fields, each in the same order. The first kill flag lands in bit 9 and
         * the last user flag in bit 0, because every flag except the last is followed by a left
         * shift of one.
         */
        public synchronized void setLockRegister(boolean KillPwdRWMask,boolean KillPwdRWAction,
                                                 boolean KillPermaLockMask,boolean KillPermaLockAction,
                                                 boolean AccsPwdRWMask,boolean AccsPwdRWAction,
                                                 boolean AccsPermaLockMask,boolean AccsPermaLockAction,
                                                 boolean EpcPwdRWMask,boolean EpcPwdRWAction,
                                                 boolean EpcPermaLockMask,boolean EpcPermaLockAction,
                                                 boolean TidPwdRWMask,boolean TidPwdRWAction,
                                                 boolean TidPermaLockMask,boolean TidPermaLockAction,
                                                 boolean UsrPwdRWMask,boolean UsrPwdRWAction,
                                                 boolean UsrPermaLockMask,boolean UsrPermaLockAction) throws IOException
        {
            int registerValueAction = 0;
            // Trace: if only KillPwdRWAction is true, the bit set here is shifted nine times,
            // which gives 0x200 (512).
            registerValueAction |= (KillPwdRWAction ?1:0);    registerValueAction<<=1;
            registerValueAction |= (KillPermaLockAction ?1:0);  registerValueAction<<=1;   //Pwd
            registerValueAction |= (AccsPwdRWAction ?1:0);    registerValueAction<<=1;
            registerValueAction |= (AccsPermaLockAction ?1:0);  registerValueAction<<=1;   //Pwd
            registerValueAction |= (EpcPwdRWAction ?1:0);     registerValueAction<<=1;
            registerValueAction |= (EpcPermaLockAction ?1:0);   registerValueAction<<=1;   //Epc
            registerValueAction |= (TidPwdRWAction ?1:0);     registerValueAction<<=1;
            registerValueAction |= (TidPermaLockAction ?1:0);   registerValueAction<<=1;   //Tid
            registerValueAction |= (UsrPwdRWAction ?1:0);     registerValueAction<<=1;
            registerValueAction |= (UsrPermaLockAction ?1:0);   //Usr

            // The mask is built with the same shift order as the action, so each mask bit sits at
            // the same position as its action bit.
            int registerValueMask = 0;
            registerValueMask |= (KillPwdRWMask ?1:0);    registerValueMask<<=1;
            registerValueMask |= (KillPermaLockMask ?1:0);  registerValueMask<<=1;   //Pwd
            registerValueMask |= (AccsPwdRWMask ?1:0);    registerValueMask<<=1;
            registerValueMask |= (AccsPermaLockMask ?1:0);  registerValueMask<<=1;   //Pwd
            registerValueMask |= (EpcPwdRWMask ?1:0);     registerValueMask<<=1;
            registerValueMask |= (EpcPermaLockMask ?1:0);   registerValueMask<<=1;   //Epc
            registerValueMask |= (TidPwdRWMask ?1:0);     registerValueMask<<=1;
            registerValueMask |= (TidPermaLockMask ?1:0);   registerValueMask<<=1;   //Tid
            registerValueMask |= (UsrPwdRWMask ?1:0);     registerValueMask<<=1;
            registerValueMask |= (UsrPermaLockMask ?1:0);   //Usr

            // Both fields are written in a single register write, so the mask and the action
            // always reach the chip together.
            writeLockRegister(registerValueAction, registerValueMask);
        }

        public synchronized void writeLockRegister(int registerValueAction, int registerValueMask) throws IOException{
            // Writes the action, then the mask, then 0 for the remaining field, with no read
            // first.
            this.registers.write.lock.write(LockRegister.create(registerValueAction, registerValueMask, 0));
        }


        /**
         * Rebuilds the singulation flag register. Each Boolean becomes 1 or 0, any null flag keeps
         * its value from the read, and the reserved field is always kept.
         */
        public synchronized void setToggleTarget(Boolean toggleTarget, Boolean repeatUntilNoTags) throws IOException, TimeoutException {
            if(toggleTarget!=null||repeatUntilNoTags!=null){
                FlagRegister pre = this.registers.singulation.flags.read();
                this.registers.singulation.flags.write(FlagRegister.create(
                        toggleTarget!=null?(toggleTarget ? 1:0):pre.getToggleTarget(),
                        repeatUntilNoTags!=null?(repeatUntilNoTags?1:0):pre.getRepeatUntilNoTags(),
                        pre.getReserved()));
            }
        }

        public synchronized void resetStartRound() throws IOException {
            // Always writes 0, with no read first.
            this.registers.singulation.startRound.write(StartRoundRegister.create(0));
        }

        /**
         * Writes the retry count and keeps the reserved field from the read. The byte is passed
         * without a mask.
         */
        public synchronized void setRetryCount(Byte retryCount) throws IOException, TimeoutException {
            if(retryCount==null)return;
            RetryRegister pre = this.registers.singulation.retry.read();
            this.registers.singulation.retry.write(RetryRegister.create (retryCount, pre.getReserved()));
        }


        /**
         * Rebuilds the antenna select register. The ports are masked to unsigned 8 bits, so the
         * byte -1 becomes 255. Both spare fields are kept from the read.
         */
        public synchronized void setTxRxPorts(Byte tx_port, Byte rx_port) throws IOException, TimeoutException {
            if(tx_port!=null||rx_port!=null){
                AntennaSelectRegister pre = this.registers.antenna.antennaSelect.read();
                this.registers.antenna.antennaSelect.write(AntennaSelectRegister.create(
                        tx_port!=null?(tx_port&0xFF):pre.getTxPort(),
                        pre.getSpare1(),
                        rx_port!=null?(rx_port&0xFF):pre.getRxPort(),
                        pre.getSpare2()
                ));
            }
        }



        public synchronized void setDwellTime(Integer dwellTimeByMs) throws IOException {
            if(dwellTimeByMs==null)return;
            // The dwell time is written as given.
            this.registers.antenna.dwellTime.write(DwellTimeRegister.create(dwellTimeByMs));
        }


        public synchronized void setTransmitPower(Integer powerByDot1Dbm) throws IOException {
            if(powerByDot1Dbm==null)return;
            // The power is written as given, with no range check.
            this.registers.antenna.transmitPower.write(TransmitPowerRegister.create(powerByDot1Dbm));
        }

        public synchronized void setMbpAddress(Short address) throws IOException {
            if(address==null)return;
            // The bypass address is masked to unsigned 16 bits, with a second field of 0.
            // readMbpRegister and writeMbpRegister both set it before running their commands.
            this.registers.macBypass.mbpAddress.write(AddressRegister.create(address & 0xFFFF, 0));
        }

        public synchronized void setInventoryCount(Integer invCnt) throws IOException {
            if(invCnt == null)return;
            // The count is written as given.
            this.registers.antenna.inventoryCount.write(InventoryCountRegister.create(invCnt.intValue()));
        }

        public synchronized void setAntennaSenseThreshold(Integer antennaSenseThreshold) throws IOException {
            if(antennaSenseThreshold==null)return;
            // The threshold is written as given, with no read first.
            this.registers.tag.antennaSenseThreshold.write(AntennaSenseThresholdRegister.create(antennaSenseThreshold));
        }



        public synchronized void setMbpData(Short value) throws IOException {
            if(value==null)return;
            // The short is passed without a mask.
            this.registers.macBypass.mbpData.write(ValueRegister.create(value));
        }


        public synchronized void setProfileIndex(Byte profile) throws IOException {
            if(profile==null)return;
            // The profile byte is masked to unsigned 8 bits, with a second field of 0.
            this.registers.tag.currentProfile.write(ResultRegister.create(profile &0xFF, 0));
        }


        public synchronized void setLinkProfileSelector(Byte profile) throws IOException {
            if(profile==null)return;
            // The selector byte is masked to unsigned 8 bits, with a second field of 0.
            this.registers.macBypass.linkProfileSelector.write(ProfileRegister.create(profile &0xFF, 0));
        }

        public synchronized void setLinkProfileAddress(Byte address) throws IOException {
            if(address==null)return;
            // Only the low 7 bits of the address are kept. For example, 0x85 becomes 0x05.
            this.registers.macBypass.linkProfileAddress.write(FilterAddressRegister.create(address &0x7F, 0));
        }

        public synchronized void setLinkProfileData(Short value) throws IOException {
            if(value==null)return;
            // The data is masked to unsigned 16 bits, with a second field of 0.
            this.registers.macBypass.linkProfileData.write(FilterValueRegister.create(value &0xFFFF, 0));
        }

        public synchronized void setDuration(Integer duration) throws IOException {
            if(duration==null)return;
            // The duration is written as given.
            this.registers.timing.duration.write(DurationRegister.create(duration));
        }

        public synchronized int getSelectBankCount() throws IOException, TimeoutException {
            // Takes the count from readCached rather than read.
            return this.registers.select.selectBank.readCached().getCount();
        }

        /**
         * Writes all ten flags in one register write, with no read first. Every call therefore
         * sets every flag, and any flag passed as false is cleared. The last field is 0.
         */
        public synchronized void setDiagnosticFlags(
                boolean F0_en_diags,
                boolean F1_en_status,
                boolean F2_en_cycle,
                boolean F3_en_round,
                boolean F4_en_invresp,
                boolean F5_en_cwdiags,
                boolean F6_en_accessdiags,
                boolean F7_en_randoncwdiags,
                boolean F8_en_csmdiags,
                boolean F9_en_commandactive) throws IOException {
            this.registers.power.responseMode.write(
                    ResponseModeRegister.create(
                            F0_en_diags?1:0,
                            F1_en_status?1:0,
                            F2_en_cycle?1:0,
                            F3_en_round?1:0,
                            F4_en_invresp?1:0,
                            F5_en_cwdiags?1:0,
                            F6_en_accessdiags?1:0,
                            F7_en_randoncwdiags?1:0,
                            F8_en_csmdiags?1:0,
                            F9_en_commandactive?1:0,
                            0
                    )
            );
        }


        public synchronized void setChannelSelector(Integer selector) throws IOException {
            if(selector==null)return;
            // The selector is written as given.
            this.registers.frequency.channelSelector.write(ChannelSelectorRegister.create(selector));
        }

        public synchronized void setChannelEnabled(Boolean channelEnabled) throws IOException {
            if(channelEnabled==null)return;
            // Writes 1 or 0, with a second field of 0.
            this.registers.frequency.channelEnabled.write(FrequencyChannelRegister.create(channelEnabled?1:0,0));
        }

        /**
         * Both ratio parts are masked to unsigned 16 bits and written in one register write, with
         * a final field of 0.
         */
        public  synchronized void setFrequencyRatio(short mult_rat, short div_rat) throws IOException {

            this.registers.frequency.ratio.write(FrequencyDividerRegister.create(mult_rat&0xFFFF, div_rat&0xFFFF, 0));
        }


        /**
         * Returns the value field of the frame time register.
         */
        public synchronized int getFrameTime() throws IOException, TimeoutException {
            Timer1Register timer = this.registers.tag.frameTime.read();
            return timer.getValue();
        }

        /**
         * Returns the value field of the transmit-on time register.
         */
        public synchronized int getTxOnTime() throws IOException, TimeoutException {
            Timer2Register timer = this.registers.tag.txOnTime.read();
            return timer.getValue();
        }
        /**
         * Returns the value field of the transmit-off time register.
         */
        public synchronized int getTxOffTime() throws IOException, TimeoutException {
            Timer3Register timer = this.registers.tag.txOffTime.read();
            return timer.getValue();
        }
    }


}
