/*
 * Translates each RfidDevice operation into calls on one UhfRfidCommander, turning the unsigned
 * wrapper values into the bytes, shorts and ints the commander takes, and mapping local enums to
 * remote types through their mapper objects. Register-level work such as plain, banked, MBP and
 * block registers, versions, status, region and restart goes through the commander's core
 * commander. Tag operations such as inventory, read, write, erase, kill, lock and QT go to the
 * commander itself, each with a four-byte access password, a one-byte tag stop count, the select
 * and post-match flags, and the processor from params.common. The only field the adapter adds is
 * the commander, so any configuration state lives on the reader side and is read back through the
 * getters. The nested Converter holds the shared packing, pairing and bank-mapping steps.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.RfidDevice.AntennaPort.AntennaPortState;
import com.ralvivan.RfidDevice.Units.UnsignedIntValue;
import com.ralvivan.RfidDevice.Units.UnsignedShortValue;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Adapts RfidDevice calls onto a UhfRfidCommander. Every public operation is synchronized on the
 * adapter, so commands sent through one instance reach the commander one at a time. MAC errors are
 * mostly caught, printed and turned into a null or false result or a MacError value, while
 * IOException, TimeoutException and InterruptedException pass through to the caller.
 */
public class Rfid18K6cAdapter extends RfidDevice {
    /**
     * Set once in the constructor and never replaced. Every method except the deprecated stubs and
     * readTagAccess reaches the reader through it.
     */
    private final UhfRfidCommander commander;

    /**
     * There is no null check here; a null commander fails only on the first call that uses it.
     */
    public static final Rfid18K6cAdapter of(UhfRfidCommander complexCommander) {
        return new Rfid18K6cAdapter(complexCommander);
    }

    /**
     * Private, so instances come only from the static factory of().
     */
    private Rfid18K6cAdapter(UhfRfidCommander complexCommander) {
        commander = complexCommander;
    }

    /**
     * The result is whatever commander.reopen() returns, so a connection check goes through the
     * reopen path rather than reading a stored flag.
     */
    public synchronized boolean isConnected() {
        return commander.reopen();
    }


    /**
     * Calls made through the returned commander do not take this adapter's lock, so they can
     * interleave with the synchronized methods here.
     */
    public UhfRfidCommander getCommander() {
        return commander;
    }

    /**
     * Takes the adapter lock, so it runs only after any synchronized command already under way
     * through this adapter has returned.
     */
    public final synchronized void disconnect() {
        commander.disconnect();
    }


    @Override
    public synchronized RfidStatus getStatus() {
        // The commander's last status is converted to the local RfidStatus type by fromRfidStatus.
        return RfidStatus.fromRfidStatus(commander.getLastStatus());
    }

    @Override
    public synchronized void setRegister(UnsignedShortValue address,
                                       UnsignedIntValue value) throws IOException {
        // The address is narrowed to a short and the value passed as the int from getIntValueD.
        // There is no try block, so any exception from the write goes straight to the caller and
        // nothing is returned.
        commander.getCoreCommander().writeRegister(address.toShort(), value.getIntValueD());
    }

    @Override
    public synchronized Integer readRegister(UnsignedShortValue address) throws IOException,
            TimeoutException {
        // The core commander's Integer is returned as is, with no MAC-error translation.
        return commander.getCoreCommander().readRegister(address.toShort());
    }

    @Override
    public synchronized Boolean writeBankedRegister(UnsignedShortValue address,
                                                UnsignedShortValue bankSelector, UnsignedIntValue value)
            throws IOException, TimeoutException {
        commander.getCoreCommander().writeBankedRegister(address.toShort(), bankSelector.toShort(),
                value.getIntValueD());
        // Returns true whenever the write call returns; a failure shows up only as an exception.
        return true;
    }

    @Override
    public synchronized Integer readBankedRegister(UnsignedShortValue address,
                                                 UnsignedShortValue bankSelector) throws IOException, TimeoutException {
        // Both the register address and the bank selector are narrowed to shorts, matching
        // writeBankedRegister.
        return commander.getCoreCommander().readBankedRegister(address.toShort(), bankSelector.toShort());
    }

    @Override
    public synchronized RegisterInfo getRegisterInfo(
            UnsignedShortValue address) throws IOException, TimeoutException {
        // The core commander's register description is wrapped in the local RegisterInfo type by
        // fromRegisterInfo.
        return RegisterInfo.fromRegisterInfo(commander.getCoreCommander().getRegisterInfo(
                address.toShort()));
    }

    @Override
    public synchronized Boolean setRadioOperationMode(RadioOperationMode mode)
            throws IOException {
        // The local mode is translated through RadioOperationMode.mapper before sending, and the
        // method returns true whenever setReportMode returns without throwing.
        commander.setReportMode(RadioOperationMode.mapper.mapToRemote(mode));
        return true;
    }

    @Override
    public synchronized RadioOperationMode getRadioOperationMode() throws IOException,
            TimeoutException {
        Rfid18k6cTypes.ReportMode reportMode = commander.getReportMode();
        // This is the inverse of setRadioOperationMode: the commander's report mode is mapped back
        // to the local enum by the same mapper.
        return RadioOperationMode.mapper.mapToLocal(reportMode);
    }

    @Override
    public synchronized Boolean setRadioPowerState(RadioPowerState state)
            throws IOException, TimeoutException, InterruptedException {
        // Returns true once the power mode is set, and null on a MAC error.
        try {
            commander.setPowerMode(RadioPowerState.mapper
                    .mapToRemote(state));
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized RadioPowerState getRadioPowerState() throws IOException,
            TimeoutException {
        Rfid18k6cTypes.PowerMode powerMode = commander.getPowerMode();
        return RadioPowerState.mapper.mapToLocal(powerMode);
    }

    @Override
    public synchronized boolean setCurrentProfile(UnsignedIntValue profile)
            throws IOException, TimeoutException, InterruptedException {
        // Returns true after a successful update, and false on a MAC error.
        try {
            // The profile number is sent as a single byte produced by toByte.
            commander.updateLinkProfile(profile.toByte());
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public synchronized Integer getCurrentProfile() throws IOException, TimeoutException {
        // The commander's value is returned unconverted. Unlike setCurrentProfile, this method has
        // no MAC-error handling.
        return commander.getCurrentProfile();
    }

    @Override
    public synchronized RadioProfile getRadioProfile(
            UnsignedIntValue profile) throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            // Profile details come back as a TagInfo and are converted by
            // RadioProfile.fromTagInfo.
            Rfid18k6cTypes.TagInfo tagInfo = commander.getProfileInfo(profile.toByte());
            return RadioProfile.fromTagInfo(tagInfo);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean writeProfileRegister(UnsignedIntValue profile, UnsignedShortValue address,
                                                UnsignedShortValue value) throws IOException, TimeoutException, InterruptedException {
        try {
            // A MAC error yields null, which keeps it distinct from a false result of the write
            // itself.
            return commander.writeRegister(profile.toByte(), address.toByte(), value.toShort());
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Short readProfileRegister(UnsignedIntValue profile, UnsignedShortValue address)
            throws IOException, TimeoutException, InterruptedException {
        try {
            // Returns null on a MAC error.
            return commander.readRegister(profile.toByte(), address.toByte());
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized AntennaPort getAntennaPort(UnsignedIntValue port)
            throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            // The port goes as the int from getIntValueD, while the profile calls above narrow
            // their numbers to a byte.
            Rfid18k6cTypes.AntennaState ret = commander.getAntennaState(port.getIntValueD());
            return AntennaPort.fromAntennaState(ret);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean setAntennaPortState(
            UnsignedIntValue port, AntennaPortState state) throws IOException,
            TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            // The commander's own boolean is returned, so a false comes from the commander and a
            // null from a caught MAC error.
            return commander.setAntennaState(port.getIntValueD(),
                    AntennaPortState.mapper.mapToRemote(state));
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean setAntennaConfig(UnsignedIntValue port, AntennaConfig config) throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            // The config is converted with toAntennaConfig before sending, and the commander's
            // boolean is passed back unchanged.
            return commander.setAntennaConfig(port.getIntValueD(), config.toAntennaConfig());
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized AntennaConfig getAntennaConfig(UnsignedIntValue port)
            throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            // The commander's antenna config is converted back to the local type by
            // AntennaConfig.fromAntennaConfig.
            Rfid18k6cTypes.AntennaConfig ret = commander.getAntennaConfig(port.getIntValueD());
            return AntennaConfig.fromAntennaConfig(ret);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public synchronized Boolean setSelectCriteria(SelectCriteria criteria, Void flags) throws InterruptedException, IOException, TimeoutException {
        // The Void flags argument is ignored, and only the criteria converted by toRfid are sent.
        // There is no MAC-error catch here, so failures propagate.
        return commander.setSelectCriteria(criteria.toRfid());
    }

    @Override
    public synchronized SelectCriteria getSelectCriteria() throws IOException, TimeoutException {
        // Reads the full criteria set back and converts it with SelectCriteria.fromRfid.
        return SelectCriteria.fromRfid(commander.getSelectCriteria());

    }

    /**
     * The index is passed through without a range check, so an out-of-range index is handled only
     * by the commander.
     */
    public synchronized SelectCriterion getSelectCriterion(int index) throws IOException, TimeoutException {
        return SelectCriterion.fromRfidCriterion(commander.getSelectCriterion(index));

    }

    public synchronized boolean isSelectCriterionEnabled(int index) throws IOException, TimeoutException {
        // Returns the enabled flag of the criterion at the given index exactly as the commander
        // reports it.
        return commander.isSelectCriterionEnabled(index);

    }

    @Override
    public synchronized Boolean setSingulationCriteria(
            SingulationCriteria params, Void flags) throws IOException, TimeoutException {
        // As in setSelectCriteria, the Void flags argument is ignored.
        return commander
                .setSingulationCriteria(params.toRfid());
    }

    @Override
    public synchronized SingulationCriteria getSingulationCriteria() throws IOException, TimeoutException {
        return SingulationCriteria.fromRfid(commander
                .getSingulationCriteria());
    }

    @Override
    public synchronized Boolean setInventoryConfig(InventoryConfig group) throws IOException, TimeoutException {
        // InventoryConfig maps onto the commander's inventory group through toInventoryGroup, and
        // getInventoryConfig maps it back with fromInventoryGroup.
        return commander.setInventoryGroup(group.toInventoryGroup());

    }

    @Override
    public synchronized InventoryConfig getInventoryConfig() throws IOException, TimeoutException {
        return InventoryConfig.fromInventoryGroup(commander.getInventoryGroup());
    }

    @Override
    public synchronized Boolean setSingulationAlgorithm(SingulationAlgorithm algorithm) throws IOException, TimeoutException {
        // The local algorithm is mapped through algorithmMap, while getSingulationAlgorithm
        // converts back with fromAlgorithmType instead of the map.
        return commander.setSingulationAlgorithm(SingulationAlgorithm.algorithmMap
                .mapToRemote(algorithm));

    }

    @Override
    public synchronized SingulationAlgorithm getSingulationAlgorithm() throws IOException, TimeoutException {
        return SingulationAlgorithm.fromAlgorithmType(commander.getSingulationAlgorithm());
    }

    @Override
    public synchronized Boolean writeSingulationConfig(
            SingulationAlgorithm algorithm, Reference<SingulationConfig> params) throws IOException, TimeoutException {
        // The algorithm argument is not passed on, and only the config held by params is sent. If
        // params.get() returns null, the call throws NullPointerException before anything reaches
        // the commander.
        return commander.setSingulationAlgorithmConfig(params.get().toRfidConfig());
    }

    @Override
    public synchronized Boolean readSingulationConfig(SingulationAlgorithm algorithm,
                                                   AtomicReference<SingulationConfig> params) throws IOException, TimeoutException {
        // The algorithm, mapped through algorithmMap, selects which configuration the commander
        // reads.
        Rfid18k6cTypes.SingulationAlgorithm ret = commander.readSingulationAlgorithm(SingulationAlgorithm.algorithmMap
                .mapToRemote(algorithm));
        // On a null read this returns false and leaves params holding whatever it held before. Its
        // content is only meaningful after a true result.
        if (ret == null) {
            return false;
        }
        // The caller's holder is the output channel. A new SingulationConfig built from the read
        // algorithm replaces its content.
        params.set(SingulationConfig.fromAlgorithm(ret));
        return true;
    }

    @Override
    public synchronized MacError inventory(InventoryRequest params,
                                         SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            // The tag stop count goes as one byte, and performSelect, performPostMatch and
            // params.common.processor are passed along unchanged.
            commander.inventory(params.common.tagStopCount.toByte(),
                    flags.performSelect, flags.performPostMatch, params.common.processor);
            // MACERR_SUCCESS here only means the commander call returned without throwing a
            // MacErrorException.
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            // The MAC error carried by the exception is returned rather than rethrown, so callers
            // have to check the result value to detect a failure.
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            // A UhfOperationException becomes an AssertionError, which is an Error rather than an
            // Exception, so it bypasses the MacError result and any catch of Exception.
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError readTag(ReadCmd params, SelectFlags flags)
            throws IOException, TimeoutException, InterruptedException {
        // Builds the access password the same way Converter.toAccessPassword does, packing the
        // value into 4 bytes.
        try {
            // The bank is mapped by Converter.toBank, the word offset is sent as a short and the
            // word count as a single byte.
            commander.readBlock(
                    StUhf.AccessPassword.getNewInstance(ByteUtils.toBytesHi2Low(
                            params.accessPassword.getIntValueD(), 4)),
                    params.common.tagStopCount.toByte(),
                    flags.performSelect, flags.performPostMatch,
                    Converter.toBank(params.readCmdParms.bank),
                    params.readCmdParms.offset.toShort(), params.readCmdParms.count.toByte(),
                    params.common.processor);
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError killTag(KillCmd params,
                                            SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            // Both the access password and the kill password are packed into four bytes by
            // Converter before the call.
            commander.killTag(Converter.toAccessPassword(params.accessPassword),
                    params.common.tagStopCount.toByte(), flags.performSelect,
                    flags.performPostMatch, Converter.toKillPassword(params.killCmdParms.killPassword),
                    params.common.processor);
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError lockTag(LockCmd params, SelectFlags flags)
            throws IOException, TimeoutException, InterruptedException {
        try {
            // Lock flags are passed as (locked, permaLocked) pairs in the order kill password,
            // access password, EPC, TID, user. This order has to match the commander's parameter
            // list.
            commander.setTagLock(Converter.toAccessPassword(params.accessPassword),
                    params.common.tagStopCount.toByte(),
                    flags.performSelect, flags.performPostMatch,
                    params.lockCmdParms.permissions.killPasswordPermissions.isPwdSecured(),
                    params.lockCmdParms.permissions.killPasswordPermissions.isPwdPermaLocked(),
                    params.lockCmdParms.permissions.accessPasswordPermissions.isPwdSecured(),
                    params.lockCmdParms.permissions.accessPasswordPermissions.isPwdPermaLocked(),
                    params.lockCmdParms.permissions.epcMemoryBankPermissions.isSecured(),
                    params.lockCmdParms.permissions.epcMemoryBankPermissions.isPermaLocked(),
                    params.lockCmdParms.permissions.tidMemoryBankPermissions.isSecured(),
                    params.lockCmdParms.permissions.tidMemoryBankPermissions.isPermaLocked(),
                    params.lockCmdParms.permissions.userMemoryBankPermissions.isSecured(),
                    params.lockCmdParms.permissions.userMemoryBankPermissions.isPermaLocked(), params.common.processor);
            // Reached only when setTagLock returns normally. All ten lock flags are sent in this
            // one call.
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError writeBlock(BlockWriteCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            // Block write uses the writePairs form that takes a start offset and a flat list of
            // data words. writeTag uses the form that takes explicit pointer and data pairs.
            commander.writePairs(
                    Converter.toAccessPassword(params.accessPassword),
                    params.common.tagStopCount.toByte(),
                    flags.performSelect,
                    flags.performPostMatch,
                    Converter.toBank(params.blockWriteCmdParms.bank),
                    params.blockWriteCmdParms.offset.toShort(),
                    Converter.toShortList(params.blockWriteCmdParms.data),
                    params.common.processor);
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError eraseBlock(BlockEraseCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            // Unlike writeBlock and readTag, this method maps the bank with MemoryBank.bankMap
            // instead of the ordinal-based Converter.toBank.
            commander.eraseBlock(Converter.toAccessPassword(params.accessPassword),
                    params.common.tagStopCount.toByte(),
                    flags.performSelect, flags.performPostMatch,
                    MemoryBank.bankMap.mapToRemote(params.blockEraseCmdParms.bank),
                    params.blockEraseCmdParms.offset.toShort(),
                    params.blockEraseCmdParms.count.toByte(),
                    params.common.processor);
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError writeTag(WriteCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        // (word pointer, data word) pairs to be written
        ArrayList<Pair<Short, Short>> pointer2Data = new ArrayList<>();
        // A null writeMode throws NullPointerException at this switch, before any command is sent.
        switch (params.writeMode) {
            case RFID_18K6C_WRITE_TYPE_SEQUENTIAL:
                // Sequential mode gives consecutive word pointers starting at the offset, one per
                // data word; offset 2 with three words yields the pairs (2, d0), (3, d1), (4, d2).
                for (int count = 0, offset = params.writeData.addressData.offset.getIntValueU(); count < params.writeData.addressData.data.size(); count++, offset++) {
                    // UnsignedShortValue.of(offset).toShort() turns the running int offset into
                    // the short word pointer stored in the pair.
                    pointer2Data.add(new Pair<>(UnsignedShortValue.of(offset).toShort(),
                            params.writeData.addressData.data.get(count).toShort()));
                }
                break;
            case RFID_18K6C_WRITE_TYPE_RANDOM:
                // Random mode pairs pointers and data by index, so pointers must hold at least as
                // many entries as data; any extra pointers are ignored.
                pointer2Data.addAll(Converter.toPairs(params.writeData.blockData.dataA, params.writeData.blockData.dataB));
                break;
            // An unrecognized write mode leaves the list empty, and the empty list is still passed
            // to writePairs.
            default:
                break;
        }
        try {
            // The bank is read from the data of the mode: addressData for a sequential write,
            // blockData for a random one.
            commander.writePairs(
                    Converter.toAccessPassword(params.accessPassword),
                    params.common.tagStopCount.toByte(),
                    flags.performSelect, flags.performPostMatch,
                    Converter.toBank(params.writeMode == WriteCmd.WriteType.RFID_18K6C_WRITE_TYPE_RANDOM
                            ? params.writeData.blockData.bank : params.writeData.addressData.bank),
                    pointer2Data,
                    params.common.processor);
            // The same success value is returned for both modes and for the empty list that an
            // unknown mode produces.
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError qtCommand(QtCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            // A null option throws NullPointerException at this switch. The exception is inside
            // the try but matches neither catch, so it reaches the caller.
            switch (params.option) {
                case RFID_18K6C_QT_OPT_NONE:
                    // Option NONE sends only the QT settings ctrl, persistence, sr and memMap,
                    // each mapped through its own mapper, with no memory bank access.
                    commander.setQtConfig(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.tagStopCount.toByte(),
                            flags.performSelect, flags.performPostMatch,
                            QtConfig.QtCtrl.mapper.mapToRemote(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.mapper.mapToRemote(params.qtConfig.persistence),
                            QtConfig.QtSr.mapper.mapToRemote(params.qtConfig.sr),
                            QtConfig.QtMemMap.mapper.mapToRemote(params.qtConfig.memMap),
                            params.common.processor);
                    break;
                case RFID_18K6C_QT_OPT_READ:
                    // A QT read adds the bank, mapped by bankMap, the start offset as a short and
                    // the word count as a byte.
                    commander.readWithQt(Converter.toAccessPassword(params.accessPassword),
                            params.common.tagStopCount.toByte(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.mapper.mapToRemote(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.mapper.mapToRemote(params.qtConfig.persistence),
                            QtConfig.QtSr.mapper.mapToRemote(params.qtConfig.sr),
                            QtConfig.QtMemMap.mapper.mapToRemote(params.qtConfig.memMap),
                            MemoryBank.bankMap.mapToRemote(params.qtData.readParams.bank),
                            params.qtData.readParams.offset.toShort(),
                            params.qtData.readParams.count.toByte(),
                            params.common.processor);
                    break;
                case RFID_18K6C_QT_OPT_WRITE_TYPE_RANDOM:
                    // A random QT write pairs pointers with data by index through
                    // Converter.toPairs, the same rule as the random mode of writeTag. With dataA
                    // of (5, 9) and dataB of (w0, w1), the pairs sent are (5, w0) and (9, w1).
                    commander.writeRandomWithQt(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.tagStopCount.toByte(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.mapper.mapToRemote(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.mapper.mapToRemote(params.qtConfig.persistence),
                            QtConfig.QtSr.mapper.mapToRemote(params.qtConfig.sr),
                            QtConfig.QtMemMap.mapper.mapToRemote(params.qtConfig.memMap),
                            MemoryBank.bankMap.mapToRemote(params.qtData.writeBlock.bank),
                            Converter.toPairs(params.qtData.writeBlock.dataA, params.qtData.writeBlock.dataB),
                            params.common.processor);
                    break;
                case RFID_18K6C_QT_OPT_WRITE_TYPE_SEQUENTIAL:
                    // A sequential QT write sends the start offset and the flat list of data
                    // words, like writeBlock, together with the QT settings.
                    commander.writeBlock(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.tagStopCount.toByte(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.mapper.mapToRemote(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.mapper.mapToRemote(params.qtConfig.persistence),
                            QtConfig.QtSr.mapper.mapToRemote(params.qtConfig.sr),
                            QtConfig.QtMemMap.mapper.mapToRemote(params.qtConfig.memMap),
                            MemoryBank.bankMap.mapToRemote(params.qtData.writeAddress.bank),
                            params.qtData.writeAddress.offset.toShort(),
                            Converter.toShortList(params.qtData.writeAddress.data),
                            params.common.processor);
                    break;
                // An unrecognized option sends nothing to the reader and still returns
                // MACERR_SUCCESS.
                default:
                    break;
            }
            // Reached after every case, including default, so success does not show which branch
            // ran.
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized Boolean resetInventory(Void flags) throws IOException {
        // Returns true once the stop command has been sent.
        commander.getCoreCommander().cancel();
        return true;
    }

    @Override
    @Deprecated
    public synchronized Boolean clearInventory(Void flags) throws IOException {
        // Does nothing and returns null.
        return null;
    }

    @Override
    public synchronized Boolean setResponseMode(ResponseType responseType, ResponseMode responseMode) throws IOException {
        // responseType is ignored, so the same response mode is set whatever type is given.
        return commander
                .setResponseMode(ResponseMode.responseModeMap.mapToRemote(responseMode));
    }

    @Override
    public synchronized ResponseMode getResponseMode(ResponseType responseType) throws IOException, TimeoutException {
        // responseType is ignored here too, and the commander's one response mode is mapped back
        // to the local enum.
        return ResponseMode.responseModeMap
                .mapToLocal(commander.getResponseMode());
    }

    @Override
    @Deprecated
    public synchronized Boolean readTagAccess(UnsignedIntValue maxCount,
                                           Reference<TagAccessRecord> records, UnsignedIntValue flags) {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized TagCounters getMacVersion() throws IOException, TimeoutException {
        Rfid18k6cTypes.MacVersion ret = commander.getCoreCommander().getMacVersion();
        // The four version fields are carried in a TagCounters object: maintenance in
        // collisionCount, major in roundCount, minor in slotCount and release in emptyCount.
        // Callers have to read the version from those fields.
        TagCounters rv = new TagCounters();
        rv.collisionCount = UnsignedIntValue.of(ret.maintenance);
        rv.roundCount = UnsignedIntValue.of(ret.major);
        rv.slotCount = UnsignedIntValue.of(ret.minor);
        rv.emptyCount = UnsignedIntValue.of(ret.release);
        return rv;
    }

    @Override
    public synchronized TagCounters getBootLoaderVersion()
            throws IOException, TimeoutException {
        Rfid18k6cTypes.DriverVersion ret = commander.getCoreCommander().getBootLoaderVersion();
        // Uses the same field layout as getMacVersion, filled from the boot loader's
        // DriverVersion.
        TagCounters rv = new TagCounters();
        rv.collisionCount = UnsignedIntValue.of(ret.maintenance);
        rv.roundCount = UnsignedIntValue.of(ret.major);
        rv.slotCount = UnsignedIntValue.of(ret.minor);
        rv.emptyCount = UnsignedIntValue.of(ret.release);
        return rv;
    }


    @Override
    public synchronized Integer[] readRegisterValues(UnsignedIntValue address, int pCount) throws IOException, TimeoutException, InterruptedException {
        try {
            // The start address goes as the int from getIntValueD, and pCount is passed to
            // readBlock unchanged.
            int[] retRaw = commander.getCoreCommander().readBlock(address.getIntValueD(), pCount);
            // The result length follows the array returned by the core commander, not pCount. The
            // method returns null on a MAC error.
            Integer[] ret = new Integer[retRaw.length];
            for (int i = 0; i < ret.length; i++) {
                // Each int is autoboxed into the Integer array. For example, a raw result of {7,
                // 0} becomes Integer[] {7, 0}.
                ret[i] = retRaw[i];
            }
            return ret;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean writeRegisterValues(UnsignedIntValue address, int[] pData) throws IOException, TimeoutException, InterruptedException {
        try {
            // Returns true on success and null on a MAC error.
            commander.getCoreCommander().writeBlock(address.getIntValueD(), pData);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only when writeBlock returned normally. The pData array is handed over without a
        // length check.
        return true;
    }


    @Override
    @Deprecated
    public synchronized Boolean resetMac(MacResetType resetType)  {
        // Does nothing and returns null.
        return null;
    }

    @Override
    public synchronized Boolean restart() throws TimeoutException, IOException, InterruptedException {
        // Returns true once the restart command succeeds, and null on a MAC error.
        try {
            commander.getCoreCommander().restart();
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized MacError getMacError() throws IOException, TimeoutException {
        // getMacError uses the core commander's readStatus, while getLastMacError uses its
        // getMacStatus. Both values are returned without conversion.
        return commander.getCoreCommander().readStatus();
    }

    @Override
    public synchronized MacError getLastMacError() throws IOException, TimeoutException {
        return commander.getCoreCommander().getMacStatus();
    }

    @Override
    public synchronized MacError writeMbpRegister(UnsignedShortValue address, UnsignedShortValue value) throws IOException, TimeoutException, InterruptedException {
        // Returns the MAC error value instead of throwing it.
        try {
            // Both the address and the value are narrowed to shorts before the write.
            commander.getCoreCommander().writeMbpRegister(address.toShort(), value.toShort());
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        }
    }

    @Override
    public synchronized UnsignedShortValue readMbpRegister(UnsignedShortValue address) throws IOException, TimeoutException, InterruptedException {
        try {
            // The short that is read is wrapped back into an UnsignedShortValue for the caller.
            return UnsignedShortValue.of(commander.getCoreCommander().readMbpRegister(address.toShort()));
        } catch (MacErrorException e) {
            e.printStackTrace();
            // On a MAC error the address argument is returned in place of a read value.
            return address;
        }
    }

    @Override
    public synchronized MacRegion getMacRegion(Void regionConfig) throws IOException, TimeoutException {
        Rfid18k6cTypes.RegulatoryRegion r = commander.getCoreCommander().getRegion();
        // The Void regionConfig is ignored, and the region read from the core commander is mapped
        // to MacRegion through macRegionMap.
        return MacRegion.macRegionMap.mapToLocal(r);
    }

    @Override
    @Deprecated
    public synchronized Boolean setRegionParam(UnsignedIntValue mask, UnsignedIntValue configuration)  {
        // Deprecated stub: it sends no command and returns null.
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean readSelector(Reference<UnsignedIntValue> configuration)  {
        // Deprecated stub: it leaves the configuration reference untouched and returns null.
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean readValue(UnsignedIntValue mask, Reference<Integer> value)  {
        // Deprecated stub: it leaves the value reference untouched and returns null.
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean writeValue(UnsignedIntValue mask, UnsignedIntValue value)  {
        // Deprecated stub: it writes nothing and returns null.
        return null;
    }

    @Override
    public synchronized Boolean startCarrierWave() throws IOException, TimeoutException, InterruptedException {
        // Returns true once the carrier is switched on, and null on a MAC error.
        try {
            // Carrier control uses one commander call, setCarrierWave, with true here and false in
            // stopCarrierWave.
            commander.setCarrierWave(true);
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized Boolean stopCarrierWave() throws IOException, TimeoutException, InterruptedException {
        // Returns true once the carrier is switched off, and null on a MAC error.
        try {
            commander.setCarrierWave(false);
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized Boolean setTagField(TagFieldRecord params) throws IOException, TimeoutException, InterruptedException {
        // Returns true once the value is sent, and null on a MAC error.
        try {
            // Only params.value is taken from the record and sent as the int from getIntValueD.
            commander.transmitRandom(params.value.getIntValueD());
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean readTagReports(
            Reference<TagReportRecord> params)  {
        // Deprecated stub: it fills no report and returns null.
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean readBlockWriteConfig(
            Reference<BlockWriteConfig> extensions)  {
        // Deprecated stub: it leaves the extensions reference untouched and returns null.
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean writeBlockWriteConfig(
            Reference<BlockWriteConfig> extensions)  {
        // Deprecated stub: it sends nothing and returns null.
        return null;
    }




    /**
     * Static helpers used by the tag operations to turn local wrapper types into the StUhf and
     * Pair types that the commander takes.
     */
    private final static class Converter {
        public static StUhf.AccessPassword toAccessPassword(UnsignedIntValue accessPassword) {
            // Packs the 32-bit value into a 4-byte access password.
            return StUhf.AccessPassword.getNewInstance(ByteUtils.toBytesHi2Low(accessPassword.getIntValueD(), 4));
        }

        /** Pairs pointers and data by index, as the random write takes them. */
        public static ArrayList<Pair<Short, Short>> toPairs(ArrayList<UnsignedShortValue> pointers, ArrayList<UnsignedShortValue> data) {
            ArrayList<Pair<Short, Short>> ret = new ArrayList<>();
            // The loop runs over data.size(). With three data words and two pointers, the third
            // pass calls pointers.get(2) and throws IndexOutOfBoundsException, and an empty data
            // list gives an empty result.
            for (int i = 0; i < data.size(); i++)
                ret.add(new Pair<>(pointers.get(i).toShort(), data.get(i).toShort()));
            return ret;
        }

        /**
         * An empty input gives an empty list, and a null entry throws NullPointerException.
         */
        public static ArrayList<Short> toShortList(ArrayList<UnsignedShortValue> values) {
            ArrayList<Short> ret = new ArrayList<>();
            // Order is kept, so entry i of the result is word i of the input.
            for (int i = 0; i < values.size(); i++) {
                ret.add(values.get(i).toShort());
            }
            return ret;
        }


        public static StUhf.Bank toBank(MemoryBank bank) {
            // Relies on MemoryBank and StUhf.Bank declaring their constants in the same order.
            // Reordering either enum changes which bank is addressed, and a MemoryBank constant
            // past the last StUhf.Bank throws ArrayIndexOutOfBoundsException.
            return StUhf.Bank.values()[bank.ordinal()];
        }


        /**
         * Packs the 32-bit value into a 4-byte kill password.
         */
        public static StUhf.KillPassword toKillPassword(UnsignedIntValue killPassword) {
            return StUhf.KillPassword.getNewInstance(ByteUtils.toBytesHi2Low(killPassword.getIntValueD(), 4));
        }


    }
}
