package com.ralvivan;

import android.util.Pair;

import com.ralvivan.RfidDevice.AntennaPort.AntennaPortState;
import com.ralvivan.RfidDevice.Values.UnsignedIntValue;
import com.ralvivan.RfidDevice.Values.UnsignedShortValue;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.ByteUtils;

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
    private final UhfRfidCommander commander;

    /**
     * There is no null check here; a null commander fails only on the first call that uses it.
     */
    public static final Rfid18K6cAdapter of(UhfRfidCommander complexCommander) {
        return new Rfid18K6cAdapter(complexCommander);
    }

    private Rfid18K6cAdapter(UhfRfidCommander complexCommander) {
        commander = complexCommander;
    }

    public synchronized boolean isConnected() {
        return commander.isOpen();
    }


    /**
     * Calls made through the returned commander do not take this adapter's lock, so they can
     * interleave with the synchronized methods here.
     */
    public UhfRfidCommander getCommander() {
        return commander;
    }

    public final synchronized void disconnect() {
        commander.disconnect();
    }


    @Override
    public synchronized RfidStatus getStatus() {
        return RfidStatus.from(commander.getLastStatus());
    }

    @Override
    public synchronized void writeWord(UnsignedShortValue address,
                                       UnsignedIntValue value) throws IOException {
        commander.getCoreCommander().writeMacRegister(address.getShortValue(), value.getIntValueD());
    }

    @Override
    public synchronized Integer readWord(UnsignedShortValue address) throws IOException,
            TimeoutException {
        return commander.getCoreCommander().readMacRegister(address.getShortValue());
    }

    @Override
    public synchronized Boolean writeWordInBank(UnsignedShortValue address,
                                                UnsignedShortValue bankSelector, UnsignedIntValue value)
            throws IOException, TimeoutException {
        commander.getCoreCommander().writeBankedMacRegister(address.getShortValue(), bankSelector.getShortValue(),
                value.getIntValueD());
        // Returns true whenever the write call returns; a failure shows up only as an exception.
        return true;
    }

    @Override
    public synchronized Integer readWordFromBank(UnsignedShortValue address,
                                                 UnsignedShortValue bankSelector) throws IOException, TimeoutException {
        return commander.getCoreCommander().readBankedMacRegister(address.getShortValue(), bankSelector.getShortValue());
    }

    @Override
    public synchronized RegisterInfo readRegister(
            UnsignedShortValue address) throws IOException, TimeoutException {
        return RegisterInfo.from(commander.getCoreCommander().readRegisterInfo(
                address.getShortValue()));
    }

    @Override
    public synchronized Boolean setMode(RadioOperationMode mode)
            throws IOException {
        commander.setReportMode(RadioOperationMode.modeMap.toRaw(mode));
        return true;
    }

    @Override
    public synchronized RadioOperationMode getMode() throws IOException,
            TimeoutException {
        Rfid18k6cTypes.ReportMode reportMode = commander.getReportMode();
        return RadioOperationMode.modeMap.fromRaw(reportMode);
    }

    @Override
    public synchronized Boolean setState(RadioPowerState state)
            throws IOException, TimeoutException, InterruptedException {
        // Returns null whether or not the power mode change succeeds. A MacErrorException is only
        // printed.
        try {
            commander.setPowerMode(RadioPowerState.powerStateMap
                    .toRaw(state));
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized RadioPowerState getState() throws IOException,
            TimeoutException {
        Rfid18k6cTypes.PowerMode powerMode = commander.getPowerMode();
        return RadioPowerState.powerStateMap.fromRaw(powerMode);
    }

    @Override
    public synchronized boolean selectProfile(UnsignedIntValue type)
            throws IOException, TimeoutException, InterruptedException {
        // Returns false even after a successful update. A MacErrorException is only printed.
        try {
            commander.updateLinkProfile(type.getByteValue());
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public synchronized Integer getProfile() throws IOException, TimeoutException {
        return commander.getLinkSetting();
    }

    @Override
    public synchronized RadioProfile getProfileParams(
            UnsignedIntValue type) throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            Rfid18k6cTypes.TagInfo tagInfo = commander.getTagInfo(type.getByteValue());
            return RadioProfile.from(tagInfo);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean setProfileValue(UnsignedIntValue type, UnsignedShortValue address,
                                                UnsignedShortValue value) throws IOException, TimeoutException, InterruptedException {
        try {
            // A MAC error yields null, which keeps it distinct from a false result of the write
            // itself.
            return commander.writeRegister(type.getByteValue(), address.getIntValue(), value.getShortValue());
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Short getProfileValue(UnsignedIntValue type, UnsignedShortValue address)
            throws IOException, TimeoutException, InterruptedException {
        try {
            // Returns null on a MAC error.
            return commander.readRegister(type.getByteValue(), address.getIntValue());
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized AntennaPort getAntennaState(UnsignedIntValue port)
            throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            Rfid18k6cTypes.AntennaState ret = commander.getAntennaState(port.getIntValueD());
            return AntennaPort.from(ret);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean setAntennaState(
            UnsignedIntValue port, AntennaPortState state) throws IOException,
            TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            return commander.setSelectCriterionEnabled(port.getIntValueD(),
                    AntennaPortState.portStateMap.toRaw(state));
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean setAntennaConfig(UnsignedIntValue port, AntennaConfig config) throws IOException, TimeoutException, InterruptedException {
        // Returns null on a MAC error.
        try {
            return commander.setAntennaConfig(port.getIntValueD(), config.toRaw());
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
            Rfid18k6cTypes.AntennaConfig ret = commander.getAntennaConfig(port.getIntValueD());
            return AntennaConfig.from(ret);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public synchronized Boolean setSelectCriteria(SelectCriteria criteria, Void flags) throws InterruptedException, IOException, TimeoutException {
        return commander.setSelectCriteria(criteria.toRaw());
    }

    @Override
    public synchronized SelectCriteria getSelectCriteria() throws IOException, TimeoutException {
        return SelectCriteria.from(commander.getSelectCriteria());

    }

    public synchronized SelectCriterion getPortInfo(int port) throws IOException, TimeoutException {
        return SelectCriterion.from(commander.getSelectCriterion(port));

    }

    public synchronized boolean isPortEnabled(int port) throws IOException, TimeoutException {
        return commander.isSelectCriterionEnabled(port);

    }

    @Override
    public synchronized Boolean setInventoryParams(
            SingulationCriteria params, Void flags) throws IOException, TimeoutException {
        return commander
                .setSingulationCriteria(params.toRaw());
    }

    @Override
    public synchronized SingulationCriteria getInventoryParams() throws IOException, TimeoutException {
        return SingulationCriteria.from(commander
                .getSingulationCriteria());
    }

    @Override
    public synchronized Boolean setGroup(InventoryConfig group) throws IOException, TimeoutException {
        return commander.setInventoryGroup(group.toRaw());

    }

    @Override
    public synchronized InventoryConfig getGroup() throws IOException, TimeoutException {
        return InventoryConfig.from(commander.getInventoryGroup());
    }

    @Override
    public synchronized Boolean setAlgorithm(SingulationAlgorithm algorithm) throws IOException, TimeoutException {
        return commander.setSingulationAlgorithm(SingulationAlgorithm.algorithmMap
                .toRaw(algorithm));

    }

    @Override
    public synchronized SingulationAlgorithm getAlgorithm() throws IOException, TimeoutException {
        return SingulationAlgorithm.from(commander.getSingulationAlgorithm());
    }

    @Override
    public synchronized Boolean setAlgorithmParams(
            SingulationAlgorithm algorithm, Reference<SingulationConfig> params) throws IOException, TimeoutException {
        return commander.setSingulationAlgorithmConfig(params.get().toRaw());
    }

    @Override
    public synchronized Boolean getAlgorithmParams(SingulationAlgorithm algorithm,
                                                   AtomicReference<SingulationConfig> params) throws IOException, TimeoutException {
        Rfid18k6cTypes.SingulationAlgorithm ret = commander.readSingulationAlgorithm(SingulationAlgorithm.algorithmMap
                .toRaw(algorithm));
        // On a null read this returns false and leaves params holding whatever it held before. Its
        // content is only meaningful after a true result.
        if (ret == null) {
            return false;
        }
        params.set(SingulationConfig.from(ret));
        return true;
    }

    @Override
    public synchronized MacError killTag(InventoryRequest params,
                                         SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            commander.inventory(params.common.stopCount.getByteValue(),
                    flags.performSelect, flags.performPostMatch, params.common.handler);
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        } catch (UhfOperationException e) {
            e.printStackTrace();
            // A UhfOperationException becomes an AssertionError, which is an Error rather than an
            // Exception, so it bypasses the MacError result and any catch of Exception.
            throw new AssertionError("MacCommandAbortException never thrown here");
        }
    }

    @Override
    public synchronized MacError lockTag(ReadCmd params, SelectFlags flags)
            throws IOException, TimeoutException, InterruptedException {
        // Builds the access password the same way Converter.toAccessPassword does, packing the
        // value into 4 bytes.
        try {
            commander.readBlock(
                    StUhf.AccessPassword.getNewInstance(ByteUtils.IntBytes.toBytes(
                            params.accessPassword.getIntValueD(), 4)),
                    params.common.stopCount.getByteValue(),
                    flags.performSelect, flags.performPostMatch,
                    Converter.toBank(params.readParams.bank),
                    params.readParams.offset.getShortValue(), params.readParams.count.getByteValue(),
                    params.common.handler);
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
    public synchronized MacError readMemory(KillCmd params,
                                            SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            commander.killTag(Converter.toAccessPassword(params.accessPassword),
                    params.common.stopCount.getByteValue(), flags.performSelect,
                    flags.performPostMatch, Converter.toKillPassword(params.killParams.killPassword),
                    params.common.handler);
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
    public synchronized MacError setLockBits(LockCmd params, SelectFlags flags)
            throws IOException, TimeoutException, InterruptedException {
        try {
            // Lock flags are passed as (locked, permaLocked) pairs in the order kill password,
            // access password, EPC, TID, user. This order has to match the commander's parameter
            // list.
            commander.setTagLock(Converter.toAccessPassword(params.accessPassword),
                    params.common.stopCount.getByteValue(),
                    flags.performSelect, flags.performPostMatch,
                    params.lockCmdParms.permissions.killPasswordLock.isLocked(),
                    params.lockCmdParms.permissions.killPasswordLock.isPermaLocked(),
                    params.lockCmdParms.permissions.accessPasswordLock.isLocked(),
                    params.lockCmdParms.permissions.accessPasswordLock.isPermaLocked(),
                    params.lockCmdParms.permissions.epcLock.isLocked(),
                    params.lockCmdParms.permissions.epcLock.isPermaLocked(),
                    params.lockCmdParms.permissions.tidLock.isLocked(),
                    params.lockCmdParms.permissions.tidLock.isPermaLocked(),
                    params.lockCmdParms.permissions.userLock.isLocked(),
                    params.lockCmdParms.permissions.userLock.isPermaLocked(), params.common.handler);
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
            commander.writeBlock(
                    Converter.toAccessPassword(params.accessPassword),
                    params.common.stopCount.getByteValue(),
                    flags.performSelect,
                    flags.performPostMatch,
                    Converter.toBank(params.blockWriteCmdParms.bank),
                    params.blockWriteCmdParms.offset.getShortValue(),
                    Converter.toShortList(params.blockWriteCmdParms.data),
                    params.common.handler);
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
    public synchronized MacError writeBankWords(BlockEraseCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            commander.eraseBlock(Converter.toAccessPassword(params.accessPassword),
                    params.common.stopCount.getByteValue(),
                    flags.performSelect, flags.performPostMatch,
                    MemoryBank.bankMap.toRaw(params.blockEraseCmdParms.bank),
                    params.blockEraseCmdParms.offset.getShortValue(),
                    params.blockEraseCmdParms.count.getByteValue(),
                    params.common.handler);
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
    public synchronized MacError writeData(WriteCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        // (word pointer, data word) pairs to be written
        ArrayList<Pair<Short, Short>> pointer2Data = new ArrayList<>();
        switch (params.writeMode) {
            case RFID_18K6C_WRITE_TYPE_SEQUENTIAL:
                // Sequential mode gives consecutive word pointers starting at the offset, one per
                // data word; offset 2 with three words yields the pairs (2, d0), (3, d1), (4, d2).
                for (int count = 0, offset = params.writeType.sequential.offset.toInt(); count < params.writeType.sequential.data.size(); count++, offset++) {
                    pointer2Data.add(new Pair<>(UnsignedShortValue.of(offset).getShortValue(),
                            params.writeType.sequential.data.get(count).getShortValue()));
                }
                break;
            case RFID_18K6C_WRITE_TYPE_RANDOM:
                // Random mode pairs pointers and data by index, so pointers must hold at least as
                // many entries as data; any extra pointers are ignored.
                for (int count = 0; count < params.writeType.random.data.size(); count++) {
                    pointer2Data.add(new Pair<>(params.writeType.random.pointers.get(count).getShortValue(),
                            params.writeType.random.data.get(count).getShortValue()));
                }
                break;
            // An unrecognized write mode leaves the list empty, and the empty list is still passed
            // to writePairs.
            default:
                break;
        }
        try {
            // The bank is read from writeType.sequential in both modes, so that field has to be
            // set even for a random write.
            commander.writePairs(
                    Converter.toAccessPassword(params.accessPassword),
                    params.common.stopCount.getByteValue(),
                    flags.performSelect, flags.performPostMatch,
                    Converter.toBank(params.writeType.sequential.bank),
                    pointer2Data,
                    params.common.handler);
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
    public synchronized MacError executeOperation(QtCmd params, SelectFlags flags) throws IOException, TimeoutException, InterruptedException {
        try {
            switch (params.option) {
                case RFID_18K6C_QT_OPT_NONE:
                    commander.setQtConfig(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.stopCount.getByteValue(),
                            flags.performSelect, flags.performPostMatch,
                            QtConfig.QtCtrl.ctrlMap.toRaw(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.persistenceMap.toRaw(params.qtConfig.memMap),
                            QtConfig.QtSr.srMap.toRaw(params.qtConfig.persistence),
                            QtConfig.QtMemMap.memMapMap.toRaw(params.qtConfig.sr),
                            params.common.handler);
                    break;
                case RFID_18K6C_QT_OPT_READ:
                    commander.readWithQt(Converter.toAccessPassword(params.accessPassword),
                            params.common.stopCount.getByteValue(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.ctrlMap.toRaw(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.persistenceMap.toRaw(params.qtConfig.memMap),
                            QtConfig.QtSr.srMap.toRaw(params.qtConfig.persistence),
                            QtConfig.QtMemMap.memMapMap.toRaw(params.qtConfig.sr),
                            MemoryBank.bankMap.toRaw(params.qtData.read.bank),
                            params.qtData.read.offset.getShortValue(),
                            params.qtData.read.count.getByteValue(),
                            params.common.handler);
                    break;
                case RFID_18K6C_QT_OPT_WRITE_TYPE_RANDOM:
                    commander.writeRandomWithQt(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.stopCount.getByteValue(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.ctrlMap.toRaw(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.persistenceMap.toRaw(params.qtConfig.memMap),
                            QtConfig.QtSr.srMap.toRaw(params.qtConfig.persistence),
                            QtConfig.QtMemMap.memMapMap.toRaw(params.qtConfig.sr),
                            MemoryBank.bankMap.toRaw(params.qtData.randomWrite.bank),
                            UnsignedShortValue.of(params.qtData.randomWrite.offset),
                            UnsignedShortValue.of(params.qtData.randomWrite.value),
                            params.common.handler);
                    break;
                case RFID_18K6C_QT_OPT_WRITE_TYPE_SEQUENTIAL:
                    commander.writeSequentialWithQt(
                            Converter.toAccessPassword(params.accessPassword),
                            params.common.stopCount.getByteValue(),
                            flags.performSelect,
                            flags.performPostMatch,
                            QtConfig.QtCtrl.ctrlMap.toRaw(params.qtConfig.ctrl),
                            QtConfig.QtPersistence.persistenceMap.toRaw(params.qtConfig.memMap),
                            QtConfig.QtSr.srMap.toRaw(params.qtConfig.persistence),
                            QtConfig.QtMemMap.memMapMap.toRaw(params.qtConfig.sr),
                            MemoryBank.bankMap.toRaw(params.qtData.sequentialWrite.bank),
                            params.qtData.sequentialWrite.offset.getShortValue(),
                            UnsignedShortValue.of(params.qtData.sequentialWrite.value),
                            params.common.handler);
                    break;
                // An unrecognized option sends nothing to the reader and still returns
                // MACERR_SUCCESS.
                default:
                    break;
            }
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
    public synchronized Boolean stopTagOperation(Void flags) throws IOException {
        // Returns true once the stop command has been sent.
        commander.getCoreCommander().stopOperation();
        return true;
    }

    @Override
    @Deprecated
    public synchronized Boolean clearSelect(Void flags) throws IOException {
        // Does nothing and returns null.
        return null;
    }

    @Override
    public synchronized Boolean setResponseMode(ResponseType responseType, ResponseMode responseMode) throws IOException {
        return commander
                .setResponseMode(ResponseMode.responseModeMap.toRaw(responseMode));
    }

    @Override
    public synchronized ResponseMode getResponseMode(ResponseType responseType) throws IOException, TimeoutException {
        return ResponseMode.responseModeMap
                .fromRaw(commander.getResponseMode());
    }

    @Override
    @Deprecated
    public synchronized Boolean readBlocks(UnsignedIntValue maxCount,
                                           Reference<TagAccessRecord> records, UnsignedIntValue flags) {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized TagCounters getAnalysisResult() throws IOException, TimeoutException {
        Rfid18k6cTypes.ProtocolVersion ret = commander.getCoreCommander().getProtocolVersion();
        TagCounters rv = new TagCounters();
        rv.collisionCount = UnsignedIntValue.of(ret.maintenance);
        rv.roundCount = UnsignedIntValue.of(ret.major);
        rv.slotCount = UnsignedIntValue.of(ret.minor);
        rv.emptyCount = UnsignedIntValue.of(ret.release);
        return rv;
    }

    @Override
    public synchronized TagCounters getAnalysisStats()
            throws IOException, TimeoutException {
        Rfid18k6cTypes.FirmwareVersion ret = commander.getCoreCommander().getFirmwareVersion();
        TagCounters rv = new TagCounters();
        rv.collisionCount = UnsignedIntValue.of(ret.maintenance);
        rv.roundCount = UnsignedIntValue.of(ret.major);
        rv.slotCount = UnsignedIntValue.of(ret.minor);
        rv.emptyCount = UnsignedIntValue.of(ret.release);
        return rv;
    }


    @Override
    public synchronized Integer[] readWords(UnsignedIntValue address, int pCount) throws IOException, TimeoutException, InterruptedException {
        try {
            int[] retRaw = commander.getCoreCommander().readWords(address.getIntValueD(), pCount);
            // The result length follows the array returned by the core commander, not pCount. The
            // method returns null on a MAC error.
            Integer[] ret = new Integer[retRaw.length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = retRaw[i];
            }
            return ret;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized Boolean writeWords(UnsignedIntValue address, int[] pData) throws IOException, TimeoutException, InterruptedException {
        try {
            // Returns true on success and null on a MAC error.
            commander.getCoreCommander().writeWords(address.getIntValueD(), pData);
        } catch (MacErrorException e) {
            e.printStackTrace();
            return null;
        }
        return true;
    }


    @Override
    @Deprecated
    public synchronized Boolean reset(MacResetType resetType)  {
        // Does nothing and returns null.
        return null;
    }

    @Override
    public synchronized Boolean flushTags() throws TimeoutException, IOException, InterruptedException {
        // Returns null in every case. A MacErrorException is only printed.
        try {
            commander.getCoreCommander().flushTags();
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized MacError getOpError() throws IOException, TimeoutException {
        return commander.getCoreCommander().getOperationError();
    }

    @Override
    public synchronized MacError getAccessError() throws IOException, TimeoutException {
        return commander.getCoreCommander().getAccessError();
    }

    @Override
    public synchronized MacError writeMemoryWord(UnsignedShortValue address, UnsignedShortValue value) throws IOException, TimeoutException, InterruptedException {
        // Returns the MAC error value instead of throwing it.
        try {
            commander.getCoreCommander().writeMemoryWord(address.getShortValue(), value.getShortValue());
            return MacError.MACERR_SUCCESS;
        } catch (MacErrorException e) {
            e.printStackTrace();
            return e.getMacError();
        }
    }

    @Override
    public synchronized UnsignedShortValue readMemoryWord(UnsignedShortValue address) throws IOException, TimeoutException, InterruptedException {
        try {
            return UnsignedShortValue.of(commander.getCoreCommander().readMemoryWord(address.getShortValue()));
        } catch (MacErrorException e) {
            e.printStackTrace();
            // On a MAC error the address argument is returned in place of a read value.
            return address;
        }
    }

    @Override
    public synchronized MacRegion getRegionConfig(Void regionConfig) throws IOException, TimeoutException {
        Rfid18k6cTypes.RegionProfile r = commander.getCoreCommander().getRegionProfile();
        return MacRegion.macRegionMap.fromRaw(r);
    }

    @Override
    @Deprecated
    public synchronized Boolean setMaskConfig(UnsignedIntValue mask, UnsignedIntValue configuration)  {
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean setConfigRef(Reference<UnsignedIntValue> configuration)  {
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean getMaskValue(UnsignedIntValue mask, Reference<Integer> value)  {
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean setMaskValue(UnsignedIntValue mask, UnsignedIntValue value)  {
        return null;
    }

    @Override
    public synchronized Boolean setRfOn() throws IOException, TimeoutException, InterruptedException {
        // Returns true once the carrier is switched on, and null on a MAC error.
        try {
            commander.setCarrierWave(true);
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized Boolean setRfOff() throws IOException, TimeoutException, InterruptedException {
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
    public synchronized Boolean setSession(TagFieldRecord params) throws IOException, TimeoutException, InterruptedException {
        // Returns true once the value is sent, and null on a MAC error.
        try {
            commander.transmitRandom(params.value.getIntValueD());
            return true;
        } catch (MacErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean getLegacyParams(
            Reference<TagReportRecord> params)  {
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean getExtensions(
            Reference<BlockWriteConfig> extensions)  {
        return null;
    }

    @Override
    @Deprecated
    public synchronized Boolean setExtensions(
            Reference<BlockWriteConfig> extensions)  {
        return null;
    }




    private final static class Converter {
        public static StUhf.AccessPassword toAccessPassword(UnsignedIntValue accessPassword) {
            // Packs the 32-bit value into a 4-byte access password.
            return StUhf.AccessPassword.getNewInstance(ByteUtils.IntBytes.toBytes(accessPassword.getIntValueD(), 4));
        }

        /**
         * An empty input gives an empty list, and a null entry throws NullPointerException.
         */
        public static ArrayList<Short> toShortList(ArrayList<UnsignedShortValue> values) {
            ArrayList<Short> ret = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                ret.add(values.get(i).getShortValue());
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
            return StUhf.KillPassword.getNewInstance(ByteUtils.IntBytes.toBytes(killPassword.getIntValueD(), 4));
        }


    }
}
