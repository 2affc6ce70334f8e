/*
 * Declares the abstract operations of a UHF RFID device, together with the value types those
 * operations take and return. Callers build request objects such as ReadCmd or LockCmd through
 * static of factories, which wrap raw bytes, shorts and ints in the Units wrappers.
 * Implementations turn these objects into UhfRfidCommander.Rfid18k6cTypes or StUhf forms through
 * the package-private to and from methods. Every enum conversion uses EnumMapper or a
 * values()[ordinal()] lookup, so a local enum and its counterpart must list their constants in the
 * same order. The only shared state is the public static limits and the static mapper fields,
 * which are set when each class initializes.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds only abstract operations and nested types, with no instance fields, so each subclass owns
 * all device state.
 */
public abstract class RfidDevice {

	public final static int DEFAULT_ANTENNA_PORT = 0;
	public final static int DEFAULT_SEARCH_FLAGS = 0x3;
	public final static int DEFAULT_RETRY_LIMIT = 6;
	public final static int DEFAULT_TIMEOUT_MS = 3000;
	public final static int DEFAULT_READ_COUNT = 1;
	public final static int DEFAULT_WRITE_COUNT = 2;
	public final static int DEFAULT_STEP = 1;

	/**
	 * Package-private, so only classes in com.ralvivan can subclass the device.
	 */
	RfidDevice() {
	}

	public abstract RfidStatus getStatus() throws IOException;

	public abstract void setRegister(Units.UnsignedShortValue registerId, Units.UnsignedIntValue data) throws IOException;

	public abstract Integer readRegister(Units.UnsignedShortValue registerId) throws IOException, TimeoutException;

	public abstract Boolean writeBankedRegister(Units.UnsignedShortValue address, Units.UnsignedShortValue bankSelector, Units.UnsignedIntValue value) throws IOException,
			TimeoutException;

	public abstract Integer readBankedRegister(Units.UnsignedShortValue address, Units.UnsignedShortValue bankSelector) throws IOException,
			TimeoutException;

	public abstract RegisterInfo getRegisterInfo(Units.UnsignedShortValue registerId) throws IOException, TimeoutException;

	public abstract Boolean setRadioOperationMode(RadioOperationMode mode) throws IOException;

	public abstract RadioOperationMode getRadioOperationMode() throws IOException, TimeoutException;

	public abstract Boolean setRadioPowerState(RadioPowerState state) throws IOException, TimeoutException, InterruptedException;

	public abstract RadioPowerState getRadioPowerState() throws IOException, TimeoutException;

	public abstract boolean setCurrentProfile(Units.UnsignedIntValue profile) throws IOException, TimeoutException, InterruptedException;

	public abstract Integer getCurrentProfile() throws IOException, TimeoutException;

	public abstract RadioProfile getRadioProfile(Units.UnsignedIntValue profileId) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean writeProfileRegister(Units.UnsignedIntValue profile, Units.UnsignedShortValue address, Units.UnsignedShortValue value) throws IOException,
			TimeoutException, InterruptedException;

	public abstract Short readProfileRegister(Units.UnsignedIntValue profile, Units.UnsignedShortValue address) throws IOException, TimeoutException,
			InterruptedException;

	public abstract AntennaPort getAntennaPort(Units.UnsignedIntValue portId) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean setAntennaPortState(Units.UnsignedIntValue portId, AntennaPort.AntennaPortState state) throws IOException, TimeoutException,
			InterruptedException;

	public abstract Boolean setAntennaConfig(Units.UnsignedIntValue portId, AntennaConfig config) throws IOException, TimeoutException, InterruptedException;

	public abstract AntennaConfig getAntennaConfig(Units.UnsignedIntValue portId) throws IOException, TimeoutException, InterruptedException;

	/**
	 * Void has no instances, so the second argument can only be null and carries no data;
	 * setSingulationCriteria, resetInventory, clearInventory and getMacRegion take the same kind
	 * of placeholder.
	 */
	public abstract Boolean setSelectCriteria(SelectCriteria selectCriteria, Void ignored) throws InterruptedException, IOException, TimeoutException;

	public abstract SelectCriteria getSelectCriteria() throws IOException, TimeoutException;

	public abstract Boolean setSingulationCriteria(SingulationCriteria singulationCriteria, Void ignored) throws IOException, TimeoutException;

	public abstract SingulationCriteria getSingulationCriteria() throws IOException, TimeoutException;

	public abstract Boolean setInventoryConfig(InventoryConfig inventoryConfig) throws IOException, TimeoutException;

	public abstract InventoryConfig getInventoryConfig() throws IOException, TimeoutException;

	public abstract Boolean setSingulationAlgorithm(SingulationAlgorithm algorithm) throws IOException, TimeoutException;

	public abstract SingulationAlgorithm getSingulationAlgorithm() throws IOException, TimeoutException;

	public abstract Boolean writeSingulationConfig(SingulationAlgorithm expectedSingulationAlgorithm, Reference<SingulationConfig> singulationConfigRef)
			throws IOException, TimeoutException;

	/**
	 * Takes an AtomicReference, unlike the plain Reference in writeSingulationConfig;
	 * AtomicReference offers set, so an implementation can store a SingulationConfig that the
	 * caller reads with get afterwards.
	 */
	public abstract Boolean readSingulationConfig(SingulationAlgorithm algo, AtomicReference<SingulationConfig> singulationConfigRef) throws IOException,
			TimeoutException;

	public abstract MacError inventory(InventoryRequest inventoryRequest, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError readTag(ReadCmd readCmd, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError writeTag(WriteCmd writeCmd, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError killTag(KillCmd killCmd, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError lockTag(LockCmd lockCmd, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError writeBlock(BlockWriteCmd writeBlock, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError eraseBlock(BlockEraseCmd eraseBlock, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract MacError qtCommand(QtCmd qtCmd, SelectFlags selectFlags) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean resetInventory(Void ignored) throws IOException;

	public abstract Boolean clearInventory(Void ignored) throws IOException;

	public abstract Boolean setResponseMode(ResponseType responseType, ResponseMode responseMode) throws IOException;

	public abstract ResponseMode getResponseMode(ResponseType responseType) throws IOException, TimeoutException;

	public abstract Boolean readTagAccess(Units.UnsignedIntValue memoryBank, Reference<TagAccessRecord> tagAccessListRef, Units.UnsignedIntValue count);

	public abstract TagCounters getMacVersion() throws IOException, TimeoutException;

	public abstract TagCounters getBootLoaderVersion() throws IOException, TimeoutException;

	public abstract Integer[] readRegisterValues(Units.UnsignedIntValue address, int len) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean writeRegisterValues(Units.UnsignedIntValue address, int[] data) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean resetMac(MacResetType resetType);

	public abstract Boolean restart() throws TimeoutException, IOException, InterruptedException;

	public abstract MacError getMacError() throws IOException, TimeoutException;

	public abstract MacError getLastMacError() throws IOException, TimeoutException;

	public abstract MacError writeMbpRegister(Units.UnsignedShortValue address, Units.UnsignedShortValue value) throws IOException, TimeoutException, InterruptedException;

	public abstract Units.UnsignedShortValue readMbpRegister(Units.UnsignedShortValue address) throws IOException, TimeoutException, InterruptedException;

	public abstract MacRegion getMacRegion(Void ignored) throws IOException, TimeoutException;

	public abstract Boolean setRegionParam(Units.UnsignedIntValue paramId, Units.UnsignedIntValue value);

	public abstract Boolean readSelector(Reference<Units.UnsignedIntValue> selectorRef);

	public abstract Boolean readValue(Units.UnsignedIntValue offset, Reference<Integer> valueRef);

	public abstract Boolean writeValue(Units.UnsignedIntValue offset, Units.UnsignedIntValue value);

	public abstract Boolean startCarrierWave() throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean stopCarrierWave() throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean setTagField(TagFieldRecord tagField) throws IOException, TimeoutException, InterruptedException;

	public abstract Boolean readTagReports(Reference<TagReportRecord> tagReport);

	public abstract Boolean readBlockWriteConfig(Reference<BlockWriteConfig> blockWriteConfig);

	public abstract Boolean writeBlockWriteConfig(Reference<BlockWriteConfig> blockWriteConfig);

	/**
	 * Constants are matched by position against UhfRfidCommander.Rfid18k6cTypes.RfidStatus, so
	 * inserting, removing or reordering one here shifts every conversion after it.
	 */
	public enum RfidStatus {
		RFID_STATUS_OK,
		RFID_ERROR_ALREADY_OPEN,
		RFID_ERROR_BUFFER_TOO_SMALL,
		RFID_ERROR_FAILURE,
		RFID_ERROR_DRIVER_LOAD,
		RFID_ERROR_DRIVER_MISMATCH,
		RFID_ERROR_RESERVED_01,
		RFID_ERROR_INVALID_ANTENNA,
		RFID_ERROR_INVALID_HANDLE,
		RFID_ERROR_INVALID_PARAMETER,
		RFID_ERROR_NO_SUCH_RADIO,
		RFID_ERROR_NOT_INITIALIZED,
		RFID_ERROR_NOT_SUPPORTED,
		RFID_ERROR_OPERATION_CANCELLED,
		RFID_ERROR_OUT_OF_MEMORY,
		RFID_ERROR_RADIO_BUSY,
		RFID_ERROR_RADIO_FAILURE,
		RFID_ERROR_RADIO_NOT_PRESENT,
		RFID_ERROR_CURRENTLY_NOT_ALLOWED,
		RFID_ERROR_RADIO_NOT_RESPONDING,
		RFID_ERROR_NONVOLATILE_INIT_FAILED,
		RFID_ERROR_NONVOLATILE_OUT_OF_BOUNDS,
		RFID_ERROR_NONVOLATILE_WRITE_FAILED,
		RFID_ERROR_RECEIVE_OVERFLOW,
		RFID_ERROR_UNEXPECTED_VALUE,
		RFID_ERROR_NONVOLATILE_CRC_FAILED,
		RFID_ERROR_NONVOLATILE_PACKET_HEADER,
		RFID_ERROR_NONVOLATILE_MAX_PACKET_LENGTH;

		/**
		 * Looks up the commander constant at this constant's ordinal; if the commander enum has
		 * fewer constants, the lookup throws ArrayIndexOutOfBoundsException.
		 */
		UhfRfidCommander.Rfid18k6cTypes.RfidStatus toRfidStatus() {
			return UhfRfidCommander.Rfid18k6cTypes.RfidStatus.values()[ordinal()];
		}

		/**
		 * Null maps to null; otherwise the same ordinal lookup runs the other way, so the
		 * commander constant at position 0 becomes RFID_STATUS_OK.
		 */
		static RfidStatus fromRfidStatus(UhfRfidCommander.Rfid18k6cTypes.RfidStatus rfidStatus) {
			if (rfidStatus == null) return null;
			return RfidStatus.values()[rfidStatus.ordinal()];
		}
	}

	public enum RadioOperationMode {
		RFID_RADIO_OPERATION_MODE_CONTINUOUS,
		RFID_RADIO_OPERATION_MODE_NONCONTINUOUS;
		/**
		 * Pairs CONTINUOUS with the first ReportMode constant and NONCONTINUOUS with the second,
		 * by position.
		 */
		static EnumMapper<RadioOperationMode, UhfRfidCommander.Rfid18k6cTypes.ReportMode> mapper = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.ReportMode.values());
	}

	public enum RadioPowerState {
		RFID_RADIO_POWER_STATE_FULL,
		RFID_RADIO_POWER_STATE_STANDBY;
		/**
		 * Pairs FULL with the first PowerMode constant and STANDBY with the second; a PowerMode at
		 * position 2 or later makes mapToLocal throw ArrayIndexOutOfBoundsException.
		 */
		static EnumMapper<RadioPowerState, UhfRfidCommander.Rfid18k6cTypes.PowerMode> mapper = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.PowerMode.values());
	}

	public enum RadioProtocol {
		RFID_RADIO_PROTOCOL_ISO18K6C,;
	}

	/**
	 * Each constant carries a bank number equal to its ordinal here; bankMap converts to
	 * StUhf.Bank by ordinal, not by that number.
	 */
	public enum MemoryBank {
		RFID_18K6C_MEMORY_BANK_RESERVED(0),
		RFID_18K6C_MEMORY_BANK_EPC(1),
		RFID_18K6C_MEMORY_BANK_TID(2),
		RFID_18K6C_MEMORY_BANK_USER(3),
		;

		private final int bits;
		static EnumMapper<MemoryBank, StUhf.Bank> bankMap = new EnumMapper<>(RfidDevice.MemoryBank.values(), StUhf.Bank.values());

		private MemoryBank(int bits) {
			this.bits = bits;
		}

		public int getBits() {
			return bits;
		}

	}

	/**
	 * FIXEDQ carries 0 and DYNAMICQ 1; the mapper and both helper methods below convert by
	 * ordinal.
	 */
	public enum SingulationAlgorithm {
		RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ(0),
		RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ(1),;

		private final int bits;
		static EnumMapper<SingulationAlgorithm, UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType> algorithmMap = new EnumMapper<>(SingulationAlgorithm

				.values(), UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType.values());

		private SingulationAlgorithm(int bits) {
			this.bits = bits;
		}

		public int getBits() {
			return bits;
		}

		/**
		 * Gives the same result as algorithmMap.mapToRemote(this), looked up directly by ordinal.
		 */
		UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType getAlgorithmEnum() {
			return UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType.values()[ordinal()];
		}

		/**
		 * Unlike algorithmMap.mapToLocal, a null argument throws NullPointerException here instead
		 * of returning null.
		 */
		static SingulationAlgorithm fromAlgorithmType(UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithmType sa) {
			return SingulationAlgorithm.values()[sa.ordinal()];
		}
	}

	public enum ResponseType {
		RFID_RESPONSE_TYPE_DATA,;
	}

	/**
	 * Paired by position with the commander ResponseMode: COMPACT with the first constant, NORMAL
	 * with the second and EXTENDED with the third.
	 */
	public enum ResponseMode {
		RFID_RESPONSE_MODE_COMPACT,
		RFID_RESPONSE_MODE_NORMAL,
		RFID_RESPONSE_MODE_EXTENDED,;

		static EnumMapper<ResponseMode, UhfRfidCommander.Rfid18k6cTypes.ResponseMode> responseModeMap = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.ResponseMode.values());
	}

	public enum MacResetType {
		RFID_MAC_RESET_TYPE_SOFT,
		RFID_MAC_RESET_TYPE_TO_BOOTLOADER,
		;
	}

	public enum MacRegion {
		RFID_MAC_REGION_FCC_GENERIC,
		RFID_MAC_REGION_ETSI_GENERIC,
		RFID_MAC_REGION_ETSI_LBT;

		static EnumMapper<MacRegion, UhfRfidCommander.Rfid18k6cTypes.RegulatoryRegion> macRegionMap = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.RegulatoryRegion.values());

		/**
		 * Returns the ordinal, so FCC_GENERIC gives 0, ETSI_GENERIC 1 and ETSI_LBT 2; reordering
		 * the constants changes these numbers.
		 */
		public int getValue() {
			return ordinal();
		}
	}
	public enum RegisterType {
		RFID_REGISTER_NORMAL,
		RFID_REGISTER_BANKED,
		RFID_REGISTER_SELECTOR,
		RFID_REGISTER_RESERVED,

		;

		/**
		 * Maps to MemoryBankMode by ordinal, so NORMAL pairs with the first MemoryBankMode
		 * constant; RegisterInfo.fromRegisterInfo reads the bank mode through it.
		 */
		static EnumMapper<RegisterType, UhfRfidCommander.Rfid18k6cTypes.MemoryBankMode> registerTypeMap = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.MemoryBankMode.values());
	}

	public enum RegisterAccess {
		RFID_REGISTER_ACCESS_RW,
		RFID_REGISTER_ACCESS_RO,
		RFID_REGISTER_ACCESS_WO,;

		/**
		 * Maps to AccessMode by ordinal; RegisterInfo.fromRegisterInfo reads the access type
		 * through it.
		 */
		static EnumMapper<RegisterAccess, UhfRfidCommander.Rfid18k6cTypes.AccessMode> registerAccessMap = new EnumMapper<>(values(),

				UhfRfidCommander.Rfid18k6cTypes.AccessMode.values());
	}
	/**
	 * Holds 32 constants whose ordinals 0 to 31 match the number in each name.
	 */
	public enum GpioPin {
		RFID_RADIO_GPIO_PIN_0,
		RFID_RADIO_GPIO_PIN_1,
		RFID_RADIO_GPIO_PIN_2,
		RFID_RADIO_GPIO_PIN_3,
		RFID_RADIO_GPIO_PIN_4,
		RFID_RADIO_GPIO_PIN_5,
		RFID_RADIO_GPIO_PIN_6,
		RFID_RADIO_GPIO_PIN_7,
		RFID_RADIO_GPIO_PIN_8,
		RFID_RADIO_GPIO_PIN_9,
		RFID_RADIO_GPIO_PIN_10,
		RFID_RADIO_GPIO_PIN_11,
		RFID_RADIO_GPIO_PIN_12,
		RFID_RADIO_GPIO_PIN_13,
		RFID_RADIO_GPIO_PIN_14,
		RFID_RADIO_GPIO_PIN_15,
		RFID_RADIO_GPIO_PIN_16,
		RFID_RADIO_GPIO_PIN_17,
		RFID_RADIO_GPIO_PIN_18,
		RFID_RADIO_GPIO_PIN_19,
		RFID_RADIO_GPIO_PIN_20,
		RFID_RADIO_GPIO_PIN_21,
		RFID_RADIO_GPIO_PIN_22,
		RFID_RADIO_GPIO_PIN_23,
		RFID_RADIO_GPIO_PIN_24,
		RFID_RADIO_GPIO_PIN_25,
		RFID_RADIO_GPIO_PIN_26,
		RFID_RADIO_GPIO_PIN_27,
		RFID_RADIO_GPIO_PIN_28,
		RFID_RADIO_GPIO_PIN_29,
		RFID_RADIO_GPIO_PIN_30,
		RFID_RADIO_GPIO_PIN_31,;
	}

	public static int maxTagsPerRound = 8;
	public static int maxAntennaPorts = 4;
	/**
	 * Computed once, when the class initializes, as 8 * 4 = 32; assigning a new maxTagsPerRound or
	 * maxAntennaPorts later leaves this at 32 unless it is recomputed.
	 */
	public static int maxSearchSlots = maxTagsPerRound * maxAntennaPorts;
	public static int maxRetryCount = 10;
	public static int maxPowerLevel = 16;
	/**
	 * Sets the fixed length of SelectMask.mask, 32 bytes, which caps how many mask bytes a
	 * SelectMask can hold.
	 */
	public static final int MAX_PASSWORD_BYTES = 32;
	public static final int MAX_MASK_BITS = 62;

	/**
	 * Bundles the two settings that every command holder here carries as its common field:
	 * InventoryRequest, ReadCmd, WriteCmd, KillCmd, LockCmd, BlockWriteCmd, BlockEraseCmd and
	 * QtCmd. Both fields are final.
	 */
	public static final class CommonCmdParams {
		public final Units.UnsignedByteValue tagStopCount;
		public final AbstractResponseHandler processor;

		private CommonCmdParams(Units.UnsignedByteValue tagStopCount, AbstractResponseHandler processor) {
			this.tagStopCount = tagStopCount;
			this.processor = processor;
		}

		/**
		 * The byte keeps its raw bits in UnsignedByteValue, so (byte) -56 reads back through
		 * toInt() as 200.
		 */
		public static final CommonCmdParams of(byte tagStopCount, AbstractResponseHandler processor) {
			return new CommonCmdParams(Units.UnsignedByteValue.of(tagStopCount), processor);
		}

	}

	/**
	 * Wraps only the shared CommonCmdParams; the two factories differ only in whether the caller
	 * builds that object first.
	 */
	public static final class InventoryRequest {
		public final CommonCmdParams common;

		InventoryRequest(CommonCmdParams common) {
			this.common = common;
		}

		public static final InventoryRequest of(CommonCmdParams common) {
			return new InventoryRequest(common);
		}

		public static final InventoryRequest of(byte tagStopCount, AbstractResponseHandler processor) {
			return new InventoryRequest(CommonCmdParams.of(tagStopCount, processor));
		}
	}

	/**
	 * Offset and count arrive as signed shorts and are stored as UnsignedShortValue, so (short) -1
	 * reads back through getIntValueU() as 65535; the fields stay public and mutable after
	 * construction.
	 */
	public static final class ReadParams {
		public MemoryBank bank;
		public Units.UnsignedShortValue offset;
		public Units.UnsignedShortValue count;

		private ReadParams(MemoryBank bank, short offset, short count) {
			this.bank = bank;
			this.offset = Units.UnsignedShortValue.of(offset);
			this.count = Units.UnsignedShortValue.of(count);
		}

		public static ReadParams of(MemoryBank bank, short offset, short count) {
			return new ReadParams(bank, offset, count);
		}
	}

	public static final class ReadCmd {
		public CommonCmdParams common;
		public ReadParams readCmdParms;
		public Units.UnsignedIntValue accessPassword;

		private ReadCmd(CommonCmdParams common, ReadParams readCmdParms, Units.UnsignedIntValue accessPassword) {
			this.common = common;
			this.readCmdParms = readCmdParms;
			this.accessPassword = accessPassword;
		}

		public static final ReadCmd of(CommonCmdParams common, ReadParams readCmdParms, Units.UnsignedIntValue accessPassword) {
			return new ReadCmd(common, readCmdParms, accessPassword);
		}

		/**
		 * Builds the CommonCmdParams and ReadParams in one call; the access password is stored as
		 * given, with no conversion.
		 */
		public static final ReadCmd of(byte tagStopCount, MemoryBank bank, short offset, short count, Units.UnsignedIntValue accessPassword, AbstractResponseHandler processor) {
			return new ReadCmd(CommonCmdParams.of(tagStopCount, processor), ReadParams.of(bank, offset, count), accessPassword);
		}

	}

	/**
	 * Has no constructor, so bank, offset and data stay null until the caller assigns them.
	 */
	public static final class WriteAddressData {
		public MemoryBank bank;
		public Units.UnsignedShortValue offset;
		public ArrayList<Units.UnsignedShortValue> data;
	}

	/**
	 * Likewise has no constructor, so every field starts null; dataA and dataB are separate word
	 * lists for the one bank.
	 */
	public static final class WriteBlockData {
		public MemoryBank bank;
		public ArrayList<Units.UnsignedShortValue> dataA;
		public ArrayList<Units.UnsignedShortValue> dataB;
	}

	/**
	 * Has no factory or constructor, so common, writeMode, writeData and accessPassword start null
	 * and are filled by direct assignment.
	 */
	public static final class WriteCmd {
		public CommonCmdParams common;
		public WriteType writeMode;
		public WriteData writeData;
		public Units.UnsignedIntValue accessPassword;

		public enum WriteType {
			RFID_18K6C_WRITE_TYPE_SEQUENTIAL,
			RFID_18K6C_WRITE_TYPE_RANDOM,
			;
		}

		/**
		 * Both payload fields start null and are set independently of each other.
		 */
		public static class WriteData {
			public WriteAddressData addressData;
			public WriteBlockData blockData;
		}
	}

	/**
	 * Unlike the command holders, the constructor is public and takes a password that is already
	 * wrapped.
	 */
	public static final class KillCmdParams {
		public Units.UnsignedIntValue killPassword;

		public KillCmdParams(Units.UnsignedIntValue killPassword) {
			this.killPassword = killPassword;
		}

		/**
		 * Converts the kill password bytes through PasswordConverter, the same way access
		 * passwords are converted.
		 */
		public static KillCmdParams of(StUhf.KillPassword killPassword) {
			return new KillCmdParams(PasswordConverter.toUnsigned(killPassword));
		}
	}

	public static final class KillCmd {
		public CommonCmdParams common;
		public KillCmdParams killCmdParms;
		public Units.UnsignedIntValue accessPassword;

		private KillCmd(CommonCmdParams common, KillCmdParams killCmdParms, Units.UnsignedIntValue accessPassword) {
			this.common = common;
			this.killCmdParms = killCmdParms;
			this.accessPassword = accessPassword;
		}

		/**
		 * Parameters come in the order access password, kill password, stop count, handler; both
		 * passwords go through PasswordConverter, so a null password throws NullPointerException.
		 */
		public static KillCmd of(StUhf.AccessPassword accessPassword,
				                 StUhf.KillPassword killCmdParms, byte tagStopCount, AbstractResponseHandler processor) {
			return new KillCmd(CommonCmdParams.of(tagStopCount, processor), KillCmdParams.of(killCmdParms), PasswordConverter.toUnsigned(
					accessPassword));
		}

	}

	/**
	 * Holds one permission per lockable area: the two passwords use PwdPermission and the three
	 * memory banks use MemPermission.
	 */
	public static final class LockPermissions {
		public PwdPermission killPasswordPermissions;
		public PwdPermission accessPasswordPermissions;
		public MemPermission epcMemoryBankPermissions;
		public MemPermission tidMemoryBankPermissions;
		public MemPermission userMemoryBankPermissions;

		private LockPermissions(PwdPermission killPasswordPermissions, PwdPermission accessPasswordPermissions, MemPermission epcMemoryBankPermissions,
				MemPermission tidMemoryBankPermissions, MemPermission userMemoryBankPermissions) {
			this.killPasswordPermissions = killPasswordPermissions;
			this.accessPasswordPermissions = accessPasswordPermissions;
			this.epcMemoryBankPermissions = epcMemoryBankPermissions;
			this.tidMemoryBankPermissions = tidMemoryBankPermissions;
			this.userMemoryBankPermissions = userMemoryBankPermissions;
		}

		public static LockPermissions of(PwdPermission killPasswordPermissions, PwdPermission accessPasswordPermissions, MemPermission epcMemoryBankPermissions, MemPermission tidMemoryBankPermissions, MemPermission userMemoryBankPermissions) {
			return new LockPermissions(killPasswordPermissions, accessPasswordPermissions, epcMemoryBankPermissions, tidMemoryBankPermissions, userMemoryBankPermissions);
		}

		/**
		 * Ordinals and bit values agree for every constant (0 to 4), so getPermByte and
		 * getPermByteLow return the same byte; mapper pairs the constants with MemoryPermission by
		 * ordinal.
		 */
		public enum MemPermission {
			RFID_18K6C_TAG_MEM_PERM_WRITEABLE(0),
			RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE(1),
			RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE(2),
			RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE(3),
			RFID_18K6C_TAG_MEM_PERM_NO_CHANGE(4),
			;

			static EnumMapper<MemPermission, UhfRfidCommander.Rfid18k6cTypes.TagMemoryPermissions.MemoryPermission> mapper =
					new EnumMapper<>(MemPermission.values(), UhfRfidCommander.Rfid18k6cTypes.TagMemoryPermissions.MemoryPermission.values());
			private final int bits;

			/**
			 * Returns the ordinal as a byte, so ALWAYS_NOT_WRITEABLE gives 3.
			 */
			public byte getPermByte() {
				return (byte) ordinal();
			}

			private MemPermission(int bits) {
				this.bits = bits;
			}

			/**
			 * Returns the constructor value rather than the ordinal.
			 */
			public byte getPermByteLow() {
				return (byte) bits;
			}

			/**
			 * The explicit check covers the values 2 and 3, and among the values 0 to 4 the bit
			 * test is also true only for 2 and 3. So only SECURED_WRITEABLE and
			 * ALWAYS_NOT_WRITEABLE count as secured, and NO_CHANGE does not (4 & 2 = 0).
			 */
			boolean isSecured() {
				if (this == RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE || this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE) return true;
				return (bits & 0x2) != 0;
			}

			/**
			 * True only for the two ALWAYS constants; NO_CHANGE and the rest return false.
			 */
			boolean isPermaLocked() {
				if (this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE || this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE) return true;
				return false;
			}
		}

		/**
		 * Mirrors MemPermission for the passwords: the bit values 0 to 4 equal the ordinals, and
		 * mapper pairs the constants with PasswordPermission by ordinal.
		 */
		public enum PwdPermission {
			RFID_18K6C_TAG_PWD_PERM_ACCESSIBLE(0),
			RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE(1),
			RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE(2),
			RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE(3),
			RFID_18K6C_TAG_PWD_PERM_NO_CHANGE(4),
			;
			private final int bits;
			static EnumMapper<PwdPermission, UhfRfidCommander.Rfid18k6cTypes.TagMemoryPermissions.PasswordPermission> mapper = new EnumMapper<>(PwdPermission

					.values(), UhfRfidCommander.Rfid18k6cTypes.TagMemoryPermissions.PasswordPermission.values());

			private PwdPermission(int bits) {
				this.bits = bits;
			}

			/**
			 * Returns the constructor value, which equals the ordinal for every constant.
			 */
			public byte getPwdPermByte() {
				return (byte) bits;
			}

			/**
			 * True only for SECURED_ACCESSIBLE and ALWAYS_NOT_ACCESSIBLE; among the values 0 to 4,
			 * the bit test (bits & 0x2) matches the same two.
			 */
			boolean isPwdSecured() {
				if (this == RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE || this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE) return true;
				return (bits & 0x2) != 0;
			}

			/**
			 * True only for ALWAYS_ACCESSIBLE and ALWAYS_NOT_ACCESSIBLE.
			 */
			boolean isPwdPermaLocked() {
				if (this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE || this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE) return true;
				return false;
			}

		}
	}

	/**
	 * Adds one level of wrapping around LockPermissions; the five-argument factory builds the
	 * inner object in the same step.
	 */
	public static final class LockPerms {
		public LockPermissions permissions;

		private LockPerms(LockPermissions permissions) {
			this.permissions = permissions;
		}

		public static LockPerms of(LockPermissions permissions) {
			return new LockPerms(permissions);
		}

		public static LockPerms of(LockPermissions.PwdPermission killPasswordPermissions, LockPermissions.PwdPermission accessPasswordPermissions,
				LockPermissions.MemPermission epcMemoryBankPermissions, LockPermissions.MemPermission tidMemoryBankPermissions, LockPermissions

				.MemPermission userMemoryBankPermissions) {
			return new LockPerms(LockPermissions.of(killPasswordPermissions, accessPasswordPermissions, epcMemoryBankPermissions,
					tidMemoryBankPermissions, userMemoryBankPermissions));
		}
	}

	/**
	 * The public constructor takes (accessPassword, lockCmdParms, common), the reverse of the
	 * field order; the factory converts a StUhf.AccessPassword first.
	 */
	public static final class LockCmd {
		public CommonCmdParams common;
		public LockPerms lockCmdParms;
		public Units.UnsignedIntValue accessPassword;

		public LockCmd(Units.UnsignedIntValue accessPassword, LockPerms lockCmdParms, CommonCmdParams common) {
			this.common = common;
			this.lockCmdParms = lockCmdParms;
			this.accessPassword = accessPassword;
		}

		public static LockCmd of(StUhf.AccessPassword accessPassword, LockPerms lockCmdParms, byte tagStopCount, AbstractResponseHandler processor) {
			return new LockCmd(PasswordConverter.toUnsigned(accessPassword), lockCmdParms, CommonCmdParams.of(tagStopCount, processor));
		}
	}

	/**
	 * data is final and created empty, so each instance owns its own list and the constructor only
	 * appends to it.
	 */
	public static final class BlockWriteParams {
		public MemoryBank bank;
		public Units.UnsignedShortValue offset;
		public final ArrayList<Units.UnsignedShortValue> data = new ArrayList<>();

		/**
		 * Appends one UnsignedShortValue per input short, in order; a null array throws
		 * NullPointerException when its length is read, and an empty array leaves data empty.
		 */
		private BlockWriteParams(MemoryBank bank, short offset, short[] values) {
			this.bank = bank;
			this.offset = Units.UnsignedShortValue.of(offset);
			for (int i = 0; i < values.length; i++)
				data.add(Units.UnsignedShortValue.of(values[i]));
		}

		/**
		 * Hands the array straight to the constructor, with no null or length checks.
		 */
		public static BlockWriteParams of(MemoryBank bank, short offset, short[] values) {
			return new BlockWriteParams(bank, offset, values);
		}

		/**
		 * Rejects null, empty and odd-length input with IllegalArgumentException before pairing.
		 * For example, 6 bytes become 3 words built by BitUtils.makeShort from bytes 0-1, 2-3 and
		 * 4-5, while 5 bytes are refused.
		 */
		public static BlockWriteParams of(MemoryBank bank, short offset, byte[] values) {
			if (values == null) throw new IllegalArgumentException();
			if (values.length == 0) throw new IllegalArgumentException();
			if ((values.length % 2) != 0) throw new IllegalArgumentException();
			// every two bytes form one 16-bit word
			short[] shortValues = new short[values.length / 2];
			for (int i = 0; i < shortValues.length; i++)
				shortValues[i] = BitUtils.makeShort(values[i * 2], values[i * 2 + 1]);
			return of(bank, offset, shortValues);
		}

	}

	public static final class BlockWriteCmd {
		public CommonCmdParams common;
		public BlockWriteParams blockWriteCmdParms;
		public Units.UnsignedIntValue accessPassword;

		private BlockWriteCmd(CommonCmdParams common, BlockWriteParams blockWriteCmdParms, Units.UnsignedIntValue accessPassword) {
			this.common = common;
			this.blockWriteCmdParms = blockWriteCmdParms;
			this.accessPassword = accessPassword;
		}

		public static BlockWriteCmd of(CommonCmdParams common, BlockWriteParams blockWriteCmdParms, Units.UnsignedIntValue accessPassword) {
			return new BlockWriteCmd(common, blockWriteCmdParms, accessPassword);
		}

		/**
		 * Converts raw shorts through BlockWriteParams.of(short[]), so this path skips the
		 * byte-array checks.
		 */
		public static BlockWriteCmd of(byte tagStopCount, MemoryBank bank, short offset, short[] values, Units.UnsignedIntValue accessPassword,
				AbstractResponseHandler processor) {
			return new BlockWriteCmd(CommonCmdParams.of(tagStopCount, processor), BlockWriteParams.of(bank, offset, values), accessPassword);
		}

	}

	/**
	 * Each nested enum maps to its counterpart in the commander QtConfig by ordinal, and its
	 * getValue returns that ordinal, 0 or 1.
	 */
	public static final class QtConfig {
		public enum QtCtrl {
			RFID_18K6C_QT_CTRL_READ,
			RFID_18K6C_QT_CTRL_WRITE,
			;

			static EnumMapper<QtCtrl, UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtReadWrite> mapper = new EnumMapper<>(QtCtrl.values(),

					UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtReadWrite.values());

			/**
			 * READ gives 0 and WRITE gives 1.
			 */
			public int getValue() {
				return this.ordinal();
			}
		}

		public enum QtMemMap {
			RFID_18K6C_QT_MEMMAP_PRIVATE,
			RFID_18K6C_QT_MEMMAP_PUBLIC,
			;

			static EnumMapper<QtMemMap, UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtMemoryMap> mapper = new EnumMapper<>(QtMemMap.values(),

					UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtMemoryMap.values());

			/**
			 * PRIVATE gives 0 and PUBLIC gives 1.
			 */
			public int getValue() {
				return this.ordinal();
			}
		}

		public enum QtPersistence {
			RFID_18K6C_QT_PERSISTENCE_TEMPORARY,
			RFID_18K6C_QT_PERSISTENCE_PERMANENT,
			;

			static EnumMapper<QtPersistence, UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtPersistence> mapper = new EnumMapper<>(QtPersistence.values(),

					UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtPersistence.values());

			/**
			 * TEMPORARY gives 0 and PERMANENT gives 1.
			 */
			public int getValue() {
				return this.ordinal();
			}
		}

		public enum QtSr {
			RFID_18K6C_QT_SR_DISABLE,
			RFID_18K6C_QT_SR_ENABLE,
			;
			static EnumMapper<QtSr, UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtShortRange> mapper = new EnumMapper<>(QtSr.values(),

					UhfRfidCommander.Rfid18k6cTypes.QtConfig.QtShortRange.values());

			/**
			 * DISABLE gives 0 and ENABLE gives 1.
			 */
			public int getValue() {
				return this.ordinal();
			}
		}

		/**
		 * All four settings start null until the caller assigns them.
		 */
		public QtCtrl ctrl;
		public QtMemMap memMap;
		public QtPersistence persistence;
		public QtSr sr;
	}

	/**
	 * Built by direct assignment, like WriteCmd, so every field starts null.
	 */
	public static final class QtCmd {
		public CommonCmdParams common;
		public QtOption option;
		public QtData qtData;
		public QtConfig qtConfig;
		public Units.UnsignedIntValue accessPassword;

		public enum QtOption {
			RFID_18K6C_QT_OPT_NONE,
			RFID_18K6C_QT_OPT_READ,
			RFID_18K6C_QT_OPT_WRITE_TYPE_SEQUENTIAL,
			RFID_18K6C_QT_OPT_WRITE_TYPE_RANDOM,
			;
		}

		/**
		 * Holds three payload slots, for a read, an address write and a block write; each starts
		 * null.
		 */
		public static class QtData {
			public ReadParams readParams;
			public WriteAddressData writeAddress;
			public WriteBlockData writeBlock;
		}
	}

	/**
	 * Takes an offset and count that are already wrapped, so no masking happens here, unlike
	 * ReadParams.
	 */
	public static final class BlockEraseParams {
		public MemoryBank bank;
		public Units.UnsignedShortValue offset;
		public Units.UnsignedShortValue count;

		private BlockEraseParams(MemoryBank bank, Units.UnsignedShortValue offset, Units.UnsignedShortValue count) {
			this.bank = bank;
			this.offset = offset;
			this.count = count;
		}

		public static BlockEraseParams of(MemoryBank bank, Units.UnsignedShortValue offset, Units.UnsignedShortValue count) {
			return new BlockEraseParams(bank, offset, count);
		}
	}

	/**
	 * All three fields are final, so the parts of a built command cannot be swapped later, though
	 * the objects they point to keep their own public fields.
	 */
	public static final class BlockEraseCmd {
		public final CommonCmdParams common;
		public final BlockEraseParams blockEraseCmdParms;
		public final Units.UnsignedIntValue accessPassword;

		private BlockEraseCmd(CommonCmdParams common, BlockEraseParams blockEraseCmdParms, Units.UnsignedIntValue accessPassword) {
			this.common = common;
			this.blockEraseCmdParms = blockEraseCmdParms;
			this.accessPassword = accessPassword;
		}

		public static BlockEraseCmd of(CommonCmdParams common, BlockEraseParams blockEraseCmdParms, Units.UnsignedIntValue accessPassword) {
			return new BlockEraseCmd(common, blockEraseCmdParms, accessPassword);
		}

		public static BlockEraseCmd of(byte tagStopCount, MemoryBank bank, Units.UnsignedShortValue offset, Units.UnsignedShortValue count,
				Units.UnsignedIntValue accessPassword, AbstractResponseHandler processor) {
			return new BlockEraseCmd(CommonCmdParams.of(tagStopCount, processor), BlockEraseParams.of(bank, offset, count), accessPassword);
		}
	}

	/**
	 * Pairs a port state with a sense value and converts both to and from the commander
	 * AntennaState.
	 */
	public static final class AntennaPort {
		public enum AntennaPortState {
			RFID_ANTENNA_PORT_STATE_DISABLED,
			RFID_ANTENNA_PORT_STATE_ENABLED,;

			/**
			 * DISABLED pairs with the first PortState constant and ENABLED with the second.
			 */
			static EnumMapper<AntennaPortState, UhfRfidCommander.Rfid18k6cTypes.AntennaState.PortState> mapper = new EnumMapper<>(AntennaPortState.values(),

					UhfRfidCommander.Rfid18k6cTypes.AntennaState.PortState.values());
		}

		public AntennaPortState antennaPortState;
		public Units.UnsignedIntValue antennaSenseValue;

		AntennaPort(AntennaPortState state, Units.UnsignedIntValue antennaSenseValue) {
			this.antennaPortState = state;
			this.antennaSenseValue = antennaSenseValue;
		}

		static AntennaPort of(AntennaPortState state, Units.UnsignedIntValue antennaSenseValue) {
			return new AntennaPort(state, antennaSenseValue);
		}

		/**
		 * A null aps throws NullPointerException; a null aps.state becomes a null antennaPortState
		 * through the mapper.
		 */
		static AntennaPort fromAntennaState(UhfRfidCommander.Rfid18k6cTypes.AntennaState aps) {
			return new AntennaPort(AntennaPortState.mapper.mapToLocal(aps.state), Units.UnsignedIntValue.of(aps.antennaSenseValue));
		}

		/**
		 * A null antennaSenseValue throws NullPointerException, while a null state is passed on as
		 * null by mapToRemote.
		 */
		UhfRfidCommander.Rfid18k6cTypes.AntennaState toAntennaState() {
			return UhfRfidCommander.Rfid18k6cTypes.AntennaState.create(AntennaPortState.mapper.mapToRemote(antennaPortState), antennaSenseValue

					.getIntValueD());
		}
	}

	public static final class AntennaConfig {

		public Units.UnsignedIntValue powerLevel;
		public Units.UnsignedIntValue dwellTime;
		public Units.UnsignedIntValue numberInventoryCycles;
		public Units.UnsignedIntValue physicalRxPort;
		public Units.UnsignedIntValue physicalTxPort;
		public Units.UnsignedIntValue antennaSenseThreshold;

		AntennaConfig(Units.UnsignedIntValue powerLevel, Units.UnsignedIntValue dwellTime, Units.UnsignedIntValue numberInventoryCycles, Units

				.UnsignedIntValue physicalRxPort, Units.UnsignedIntValue physicalTxPort, Units.UnsignedIntValue antennaSenseThreshold) {
			this.powerLevel = powerLevel;
			this.dwellTime = dwellTime;
			this.numberInventoryCycles = numberInventoryCycles;
			this.physicalRxPort = physicalRxPort;
			this.physicalTxPort = physicalTxPort;
			this.antennaSenseThreshold = antennaSenseThreshold;
		}

		public static AntennaConfig of(Units.UnsignedIntValue powerLevel, Units.UnsignedIntValue dwellTime, Units.UnsignedIntValue numberInventoryCycles,
				Units.UnsignedIntValue physicalRxPort, Units.UnsignedIntValue physicalTxPort, Units.UnsignedIntValue antennaSenseThreshold) {
			return new AntennaConfig(powerLevel, dwellTime, numberInventoryCycles, physicalRxPort, physicalTxPort, antennaSenseThreshold);
		}

		/**
		 * Wraps each int with UnsignedIntValue.of(int), which keeps the bits unchanged.
		 */
		static AntennaConfig of(int powerLevel, int dwellTime, int numberInventoryCycles, int physicalRxPort, int physicalTxPort, int antennaSenseThreshold) {
			return new AntennaConfig(Units.UnsignedIntValue.of(powerLevel), Units.UnsignedIntValue.of(dwellTime), Units.UnsignedIntValue.of(numberInventoryCycles),
					Units.UnsignedIntValue.of(physicalRxPort), Units.UnsignedIntValue.of(physicalTxPort), Units.UnsignedIntValue.of(antennaSenseThreshold));
		}

		/**
		 * Copies the six commander fields by name into the int factory; a null apc throws
		 * NullPointerException.
		 */
		static AntennaConfig fromAntennaConfig(UhfRfidCommander.Rfid18k6cTypes.AntennaConfig apc) {
			return of(apc.powerLevel, apc.dwellTime, apc.numberInventoryCycles, apc.physicalRxPort, apc.physicalTxPort, apc.antennaSenseThreshold);
		}

		/**
		 * Power level, dwell time, cycle count and threshold pass as full ints from getIntValueD.
		 * The two physical ports are narrowed with toByte, which keeps only the low 8 bits, so 258
		 * becomes 2.
		 */
		UhfRfidCommander.Rfid18k6cTypes.AntennaConfig toAntennaConfig() {
			return UhfRfidCommander.Rfid18k6cTypes.AntennaConfig.create(powerLevel.getIntValueD(), dwellTime.getIntValueD(), numberInventoryCycles.getIntValueD(),

					physicalRxPort.toByte(), physicalTxPort.toByte(), antennaSenseThreshold.getIntValueD());
		}
	}

	/**
	 * Plain holder whose public fields all start null.
	 */
	public static final class TagFieldRecord {
		public Units.UnsignedIntValue value;
		public ResultMapper resultMapper;
		public Reference<?> reference;
		public Reference<Units.ConstZero> constReference;
	}

	/**
	 * Same field layout as TagFieldRecord; every field starts null.
	 */
	public static final class TagReportRecord {
		public Units.UnsignedIntValue value;
		public ResultMapper resultMapper;
		public Reference<?> reference;
		public Reference<Units.ConstZero> constReference;
	}

	/**
	 * Holds the link parameters of one radio profile; the public constructor takes all thirteen of
	 * them in field order.
	 */
	public static final class Gen2LinkConfig
	{
		public ModulationType modulationType;
		public Units.UnsignedIntValue tari;
		public Data01Difference data01Difference;
		public Units.UnsignedIntValue pulseWidth;
		public Units.UnsignedIntValue rtCalibration;
		public Units.UnsignedIntValue trCalibration;
		public DivideRatio divideRatio;
		public MillerNumber millerNumber;
		public Units.UnsignedIntValue trLinkFrequency;
		public Units.UnsignedIntValue varT2Delay;
		public Units.UnsignedIntValue rxDelay;
		public Units.UnsignedIntValue minT2Delay;
		public Units.UnsignedIntValue txPropagationDelay;

		public Gen2LinkConfig(ModulationType modulationType, Units.UnsignedIntValue tari, Data01Difference data01Difference, Units.UnsignedIntValue pulseWidth,
				Units.UnsignedIntValue rtCalibration, Units.UnsignedIntValue trCalibration, DivideRatio divideRatio, MillerNumber millerNumber,
				Units.UnsignedIntValue trLinkFrequency, Units.UnsignedIntValue varT2Delay, Units.UnsignedIntValue rxDelay, Units.UnsignedIntValue minT2Delay,
				Units.UnsignedIntValue txPropagationDelay) {
			this.modulationType = modulationType;
			this.tari = tari;
			this.data01Difference = data01Difference;
			this.pulseWidth = pulseWidth;
			this.rtCalibration = rtCalibration;
			this.trCalibration = trCalibration;
			this.divideRatio = divideRatio;
			this.millerNumber = millerNumber;
			this.trLinkFrequency = trLinkFrequency;
			this.varT2Delay = varT2Delay;
			this.rxDelay = rxDelay;
			this.minT2Delay = minT2Delay;
			this.txPropagationDelay = txPropagationDelay;
		}

		/**
		 * Maps the four enum fields through their mappers, so a null remote enum becomes null, and
		 * wraps each numeric field with UnsignedIntValue.of. The overload used depends on the
		 * field's type, and a null cfg throws NullPointerException.
		 */
		static Gen2LinkConfig fromRadioParams(UhfRfidCommander.Rfid18k6cTypes.TagRadioParams cfg) {
			return new Gen2LinkConfig(
					ModulationType.mapper.mapToLocal(cfg.askMode),
					Units.UnsignedIntValue.of(cfg.profX),
					Data01Difference.mapper.mapToLocal(cfg.tari),
					Units.UnsignedIntValue.of(cfg.pulseWidth),
					Units.UnsignedIntValue.of(cfg.rtcal),
					Units.UnsignedIntValue.of(cfg.trcal),
					DivideRatio.mapper.mapToLocal(cfg.divideRatio),
					MillerNumber.mapper.mapToLocal(cfg.millerNumber),
					Units.UnsignedIntValue.of(cfg.linkFrequency),
					Units.UnsignedIntValue.of(cfg.varT2Delay),
					Units.UnsignedIntValue.of(cfg.rxDelay),
					Units.UnsignedIntValue.of(cfg.minT2Delay),
					Units.UnsignedIntValue.of(cfg.txPropagationDelay)
			);
		}

		/**
		 * Constants pair with AskMode by ordinal: DSB with the first, SSB with the second and PR
		 * with the third.
		 */
		public enum ModulationType {
			RFID_18K6C_MODULATION_TYPE_DSB_ASK,
			RFID_18K6C_MODULATION_TYPE_SSB_ASK,
			RFID_18K6C_MODULATION_TYPE_PR_ASK;

			static EnumMapper<ModulationType, UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.AskMode> mapper = new EnumMapper<>(ModulationType.values(),

					UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.AskMode.values());

		}

		/**
		 * HALF_TARI pairs with the first TariMode constant and ONE_TARI with the second.
		 */
		public enum Data01Difference {
			RFID_18K6C_DATA_0_1_DIFFERENCE_HALF_TARI,
			RFID_18K6C_DATA_0_1_DIFFERENCE_ONE_TARI;

			static EnumMapper<Data01Difference, UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.TariMode> mapper = new EnumMapper<>(Data01Difference.values(),

					UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.TariMode.values());
		}

		/**
		 * RATIO_8 pairs with the first commander DivideRatio constant and RATIO_64DIV3 with the
		 * second.
		 */
		public enum DivideRatio {
			RFID_18K6C_DIVIDE_RATIO_8,
			RFID_18K6C_DIVIDE_RATIO_64DIV3;

			static EnumMapper<DivideRatio, UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.DivideRatio> mapper = new EnumMapper<>(DivideRatio.values(),

					UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.DivideRatio.values());
		}

		/**
		 * FM0, 2, 4 and 8 pair with the commander MillerNumber constants at positions 0 to 3.
		 */
		public enum MillerNumber {
			RFID_18K6C_MILLER_NUMBER_FM0,
			RFID_18K6C_MILLER_NUMBER_2,
			RFID_18K6C_MILLER_NUMBER_4,
			RFID_18K6C_MILLER_NUMBER_8;

			static EnumMapper<MillerNumber, UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.MillerNumber> mapper = new EnumMapper<>(MillerNumber.values(),

					UhfRfidCommander.Rfid18k6cTypes.TagRadioParams.MillerNumber.values());
		}

	}

	public static final class RegisterInfo {
		public RegisterType type;
		public Units.UnsignedShortValue bankSize;
		public Units.UnsignedShortValue selectorAddress;
		public Units.UnsignedShortValue currentSelector;
		public Units.UnsignedShortValue reserved;
		public RegisterAccess accessType;

		RegisterInfo(RegisterType type, Units.UnsignedShortValue bankSize, Units.UnsignedShortValue selectorAddress, Units.UnsignedShortValue currentSelector,
				Units.UnsignedShortValue reserved, RegisterAccess accessType) {
			this.type = type;
			this.bankSize = bankSize;
			this.selectorAddress = selectorAddress;
			this.currentSelector = currentSelector;
			this.reserved = reserved;
			this.accessType = accessType;
		}

		static RegisterInfo of(RegisterType type, Units.UnsignedShortValue bankSize, Units.UnsignedShortValue selectorAddress,
				Units.UnsignedShortValue currentSelector, Units.UnsignedShortValue reserved, RegisterAccess accessType) {
			return new RegisterInfo(type, bankSize, selectorAddress, currentSelector, reserved, accessType);
		}

		/**
		 * currentSelector is filled from the commander's selectorValue. Each numeric field goes
		 * through UnsignedShortValue.of, which keeps only the low 16 bits, and the two enums map
		 * by ordinal.
		 */
		static RegisterInfo fromRegisterInfo(UhfRfidCommander.Rfid18k6cTypes.MemoryAccessSpec registerInfo) {
			return RegisterInfo.of(
					RegisterType.registerTypeMap.mapToLocal(registerInfo.bankMode),
					Units.UnsignedShortValue.of(registerInfo.bankSize),
					Units.UnsignedShortValue.of(registerInfo.selectorAddress),
					Units.UnsignedShortValue.of(registerInfo.selectorValue),
					Units.UnsignedShortValue.of(registerInfo.reserved),
					RegisterAccess.registerAccessMap.mapToLocal(registerInfo.accessMode)
			);
		}
	}

	/**
	 * Four plain counters that start null; getMacVersion and getBootLoaderVersion are declared to
	 * return this type.
	 */
	public static final class TagCounters {
		public Units.UnsignedIntValue roundCount;
		public Units.UnsignedIntValue slotCount;
		public Units.UnsignedIntValue collisionCount;
		public Units.UnsignedIntValue emptyCount;
	}

	/**
	 * Plain holder whose fields all start null.
	 */
	public static final class TagRecord
	{
		public TagCounters tagInfo;
		public Units.UnsignedIntValue firstValue;
		public Units.UnsignedIntValue secondValue;
		public Reference<Units.UnsignedByteValue> byteReference;
	}

	public static final class TagInfoRecord
	{
		public Units.UnsignedIntValue tagRecord;
		public Units.UnsignedIntValue tagCount;
		/**
		 * A reference to a reference, so reaching a TagRecord takes two get() calls.
		 */
		public Reference<Reference<TagRecord>> tagRecords;
	}

	public static final class TagAccessRecord
	{
		public Units.UnsignedIntValue tagId;
		public Units.UnsignedIntValue accessCount;
		public Reference<Units.UnsignedByteValue> byteRef;
		public Units.UnsignedIntValue extra;
	}

	// Translates enum constants by ordinal between a local enum and its commander counterpart.
	static final class EnumMapper<TOfLocal extends Enum<TOfLocal>, TOfRemote extends Enum<TOfRemote>> {
		/**
		 * Both arrays are stored as passed; each enum passes its values() result, which is a new
		 * array on every call, so no other code holds these arrays.
		 */
		private final TOfLocal[] localValues;
		private final TOfRemote[] remoteValues;

		public EnumMapper(TOfLocal[] localValues, TOfRemote[] remoteValues) {
			this.localValues = localValues;
			this.remoteValues = remoteValues;
		}

		/**
		 * Indexes localValues with the remote ordinal, so a remote constant at position 1 gives
		 * the second local constant. An ordinal past the end of the local array throws
		 * ArrayIndexOutOfBoundsException, and null stays null.
		 */
		public TOfLocal mapToLocal(TOfRemote r) {
			if (r == null) return null;
			return localValues[r.ordinal()];
		}

		/**
		 * Runs the same lookup in the other direction; null stays null.
		 */
		public TOfRemote mapToRemote(TOfLocal l) {
			if (l == null) return null;
			return remoteValues[l.ordinal()];
		}
	}



	/**
	 * Both flags are final and set only through of; the order of the assignments in the
	 * constructor has no effect.
	 */
	public static final class SelectFlags {
		public final boolean performSelect;
		public final boolean performPostMatch;

		private SelectFlags(boolean performSelect, boolean performPostMatch) {
			this.performPostMatch = performPostMatch;
			this.performSelect = performSelect;
		}

		public static SelectFlags of(boolean performSelect, boolean performPostMatch) {
			return new SelectFlags(performSelect, performPostMatch);
		}
	}

	public static final class SelectMask {

		public MemoryBank bank;
		public Units.UnsignedIntValue offset;
		public Units.UnsignedIntValue count;
		/**
		 * Always 32 bytes (MAX_PASSWORD_BYTES), whatever count holds; trailing bytes that are not
		 * copied stay 0.
		 */
		public byte[] mask = new byte[MAX_PASSWORD_BYTES];

		/**
		 * Copies mask byte by byte into the fixed array, so a 4-byte mask fills indexes 0-3 and
		 * leaves 4-31 at 0. A mask longer than 32 bytes throws ArrayIndexOutOfBoundsException and
		 * a null mask throws NullPointerException. offset and count are wrapped without masking.
		 */
		public SelectMask(MemoryBank bank, int offset, int count, byte[] mask) {
			this.bank = bank;
			this.offset = Units.UnsignedIntValue.of(offset);
			this.count = Units.UnsignedIntValue.of(count);
			for (int i = 0; i < mask.length; i++)
				this.mask[i] = mask[i];
		}

		public static SelectMask of(MemoryBank bank, int offset, int count, byte[] mask) {
			return new SelectMask(bank, offset, count, mask);
		}

		/**
		 * Keeps the array's length and order; a null element becomes null because fromRfidMask
		 * returns null for it.
		 */
		public static SelectMask[] fromRfidArray(UhfRfidCommander.Rfid18k6cTypes.SelectMask[] sm) {
			if (sm == null) return null;
			SelectMask[] ret = new SelectMask[sm.length];
			for (int i = 0; i < ret.length; i++)
				ret[i] = fromRfidMask(sm[i]);
			return ret;
		}

		/**
		 * Maps the commander bank to MemoryBank by ordinal and copies maskBytes through the
		 * constructor, so the same 32-byte limit applies.
		 */
		public static SelectMask fromRfidMask(UhfRfidCommander.Rfid18k6cTypes.SelectMask sm) {
			if (sm == null) return null;
			return of(MemoryBank.bankMap.mapToLocal(sm.bank), sm.offset, sm.count, sm.maskBytes);
		}

	}

	/**
	 * Immutable pair of a target and an action, plus a truncate flag.
	 */
	public static final class SelectAction {

		public final TargetType target;
		public final ActionType action;
		public final Units.FlagValue enableTruncate;

		private SelectAction(TargetType target, ActionType action, Units.FlagValue enableTruncate) {
			this.target = target;
			this.action = action;
			this.enableTruncate = enableTruncate;
		}

		public static final SelectAction of(TargetType target, ActionType action, Units.FlagValue enableTruncate) {
			return new SelectAction(target, action, enableTruncate);
		}

		/**
		 * enableTruncate becomes FlagValue 1 for true and 0 for false.
		 */
		public static final SelectAction fromRfid(UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget target, UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType action,
				boolean enableTruncate) {
			return of(TargetType.rfidMapper.mapToLocal(target), ActionType.rfidMapper.mapToLocal(action), Units.FlagValue.of(enableTruncate));
		}

		/**
		 * Eight constants; both mappers match by ordinal, so the commander SelectActionType and
		 * the StUhf Action must both list their actions in this order.
		 */
		public enum ActionType {
			RFID_18K6C_ACTION_ASLINVA_DSLINVB,
			RFID_18K6C_ACTION_ASLINVA_NOTHING,
			RFID_18K6C_ACTION_NOTHING_DSLINVB,
			RFID_18K6C_ACTION_NSLINVS_NOTHING,
			RFID_18K6C_ACTION_DSLINVB_ASLINVA,
			RFID_18K6C_ACTION_DSLINVB_NOTHING,
			RFID_18K6C_ACTION_NOTHING_ASLINVA,
			RFID_18K6C_ACTION_NOTHING_NSLINVS,
			;
			static EnumMapper<ActionType, UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType> rfidMapper = new EnumMapper<>(ActionType.values(),

					UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectActionType.values());
			static EnumMapper<ActionType, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action> stUhfMapper = new EnumMapper<>

					(ActionType.values(), StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action.values());

		}

		/**
		 * Five targets; like ActionType, this enum keeps one ordinal mapper for the commander enum
		 * and one for StUhf.
		 */
		public enum TargetType {
			RFID_18K6C_TARGET_INVENTORY_S0,
			RFID_18K6C_TARGET_INVENTORY_S1,
			RFID_18K6C_TARGET_INVENTORY_S2,
			RFID_18K6C_TARGET_INVENTORY_S3,
			RFID_18K6C_TARGET_SELECTED,

			;
			static EnumMapper<TargetType, UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget> rfidMapper = new EnumMapper<>(TargetType.values(),

					UhfRfidCommander.Rfid18k6cTypes.SelectAction.SelectTarget.values());
			static EnumMapper<TargetType, StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target> stUhfMapper = new EnumMapper<>

					(TargetType.values(), StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target.values());
		}

	}

	/**
	 * Joins one SelectMask with one SelectAction; SelectCriteria holds up to eight of these.
	 */
	public static final class SelectCriterion {

		public final SelectMask mask;
		public final SelectAction action;

		private SelectCriterion(SelectMask mask, SelectAction action) {
			this.mask = mask;
			this.action = action;
		}

		public static final SelectCriterion of(SelectMask mask, SelectAction action) {
			return new SelectCriterion(mask, action);
		}

		/**
		 * Builds the mask and action from raw values; SelectMask copies the mask bytes into its
		 * own 32-byte array.
		 */
		public static final SelectCriterion of(
				MemoryBank bank,
				int offset,
				int count,
				byte[] mask,
				SelectAction.TargetType target,
				SelectAction.ActionType action,
				Units.FlagValue enableTruncate) {
			return new SelectCriterion(SelectMask.of(bank, offset, count, mask), SelectAction.of(target, action, enableTruncate));
		}

		/**
		 * Works like the previous factory but converts the StUhf bank, target and action by
		 * ordinal through bankMap and the stUhfMapper fields. The boolean truncate flag is wrapped
		 * as 1 or 0.
		 */
		public static final SelectCriterion of(
				StUhf.Bank bank,
				int offset,
				int count,
				byte[] mask,
				StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Target target,
				StUhf.InterrogatorModelB.UmbSelectionRecord.SelectionCommand.Action action,
				boolean enableTruncate) {

			return new SelectCriterion(SelectMask.of(MemoryBank.bankMap.mapToLocal(bank), offset, count, mask),
					SelectAction.of(SelectAction.TargetType.stUhfMapper.mapToLocal(target), SelectAction.ActionType.stUhfMapper.mapToLocal(action), Units

					.FlagValue.of(
							enableTruncate)));
		}

		/**
		 * A null sc, sc.mask or sc.action throws NullPointerException; null enum fields inside
		 * them pass through as null.
		 */
		public static final SelectCriterion fromRfidCriterion(UhfRfidCommander.Rfid18k6cTypes.SelectCriterion sc) {
			return of(
					MemoryBank.bankMap.mapToLocal(sc.mask.bank),
					sc.mask.offset,
					sc.mask.count,
					sc.mask.maskBytes,
					SelectAction.TargetType.rfidMapper.mapToLocal(sc.action.target),
					SelectAction.ActionType.rfidMapper.mapToLocal(sc.action.action),
					Units.FlagValue.of(sc.action.enableTruncate)
			);
		}

		/**
		 * Keeps length and order; a null array gives null, but a null element throws
		 * NullPointerException inside fromRfidCriterion.
		 */
		static SelectCriterion[] fromRfidArray(UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[] criteria) {
			if (criteria == null) return null;
			SelectCriterion[] ret = new SelectCriterion[criteria.length];
			for (int i = 0; i < ret.length; i++)
				ret[i] = fromRfidCriterion(criteria[i]);
			return ret;
		}

		/**
		 * Passes the whole 32-byte mask array, whatever count holds. Offset and count are
		 * unwrapped with getIntValueD, and enableTruncate becomes true for any nonzero flag.
		 */
		UhfRfidCommander.Rfid18k6cTypes.SelectCriterion toRfidCriterion() {
			return UhfRfidCommander.Rfid18k6cTypes.SelectCriterion.createFromParts(MemoryBank.bankMap.mapToRemote(mask.bank), mask.offset.getIntValueD(), mask

					.count.getIntValueD(), mask.mask, SelectAction.TargetType.rfidMapper.mapToRemote(action.target), SelectAction.ActionType.rfidMapper

					.mapToRemote(action.action), action.enableTruncate.getBoolValue());
		}

		/**
		 * A null criteria array gives null; a null element throws NullPointerException when
		 * toRfidCriterion is called on it.
		 */
		static UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[] toRfidArray(SelectCriterion[] criteria) {
			if (criteria == null) return null;
			UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[] ret = new UhfRfidCommander.Rfid18k6cTypes.SelectCriterion[criteria.length];
			for (int i = 0; i < ret.length; i++)
				ret[i] = criteria[i].toRfidCriterion();
			return ret;
		}

	}

	/**
	 * The constructor accepts at most eight criteria, but the public field can still be replaced
	 * afterwards.
	 */
	public static final class SelectCriteria {

		public SelectCriterion[] criteria;

		private SelectCriteria(SelectCriterion... criteria) {
			// at most 8 select criteria are accepted
			if (criteria == null || criteria.length > 8) throw new IllegalArgumentException();
			// Cloning copies the array but not the criteria, so later writes to the caller's array
			// do not reach this object, while the SelectCriterion objects themselves stay shared.
			this.criteria = criteria.clone();
		}

		public static final SelectCriteria of(SelectCriterion... criteria) {
			return new SelectCriteria(criteria);
		}

		/**
		 * An empty commander list gives an empty SelectCriteria; more than eight commander
		 * criteria make the constructor throw IllegalArgumentException.
		 */
		public static final SelectCriteria fromRfid(UhfRfidCommander.Rfid18k6cTypes.SelectCriteria criterias) {
			if (criterias == null) return null;
			if (criterias.criteria.length == 0) return of(new SelectCriterion[]{});
			return new SelectCriteria(SelectCriterion.fromRfidArray(criterias.criteria));
		}

		/**
		 * An empty list goes to the no-argument create; otherwise each criterion is converted in
		 * order.
		 */
		public final UhfRfidCommander.Rfid18k6cTypes.SelectCriteria toRfid() {
			if (criteria.length == 0) return UhfRfidCommander.Rfid18k6cTypes.SelectCriteria.create();
			return UhfRfidCommander.Rfid18k6cTypes.SelectCriteria.create(SelectCriterion.toRfidArray(criteria));
		}

	}

	public static final class SingulationMask {

		public Units.UnsignedIntValue offset;
		public Units.UnsignedIntValue count;
		public byte[] mask;

		private SingulationMask(int offset, int count, byte[] mask) {
			this.offset = Units.UnsignedIntValue.of(offset);
			this.count = Units.UnsignedIntValue.of(count);
			// The mask is cloned, so later changes to the caller's array do not show here; a null
			// mask throws NullPointerException.
			this.mask = mask.clone();
		}

		public static final SingulationMask of(int offset, int count, byte[] mask) {
			return new SingulationMask(offset, count, mask);
		}

	}

	public static final class SingulationCriterion {

		public final Units.FlagValue match;
		public final SingulationMask singulationMask;

		/**
		 * Stores the match flag as FlagValue 1 or 0.
		 */
		private SingulationCriterion(boolean match, SingulationMask singulationMask) {
			this.match = Units.FlagValue.of(match ? 1 : 0);
			this.singulationMask = singulationMask;
		}

		public static final SingulationCriterion of(boolean match, SingulationMask singulationMask) {
			return new SingulationCriterion(match, singulationMask);
		}

		public static final SingulationCriterion of(boolean match, int offset, int count, byte[] mask) {
			return new SingulationCriterion(match, SingulationMask.of(offset, count, mask));
		}

		/**
		 * Masks offset and count with 0xFFFF, so a raw value whose low 16 bits are all set, such
		 * as a short -1, becomes 65535 rather than -1. A null input gives null.
		 */
		static SingulationCriterion fromRfidCriterion(UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion spmc) {
			if (spmc == null) return null;
			return of(spmc.match, spmc.mask.offset & 0xFFFF, spmc.mask.count & 0xFFFF, spmc.mask.maskBytes);
		}

		static SingulationCriterion[] fromRfidArray(UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion[] spmc) {
			if (spmc == null) return null;
			SingulationCriterion[] retCriterions = new SingulationCriterion[spmc.length];
			for (int i = 0; i < retCriterions.length; i++)
				retCriterions[i] = fromRfidCriterion(spmc[i]);
			return retCriterions;
		}

		/**
		 * Narrows offset and count with toShort, so 65535 goes back as (short) -1 and the 0xFFFF
		 * masking above round-trips; the mask array is passed on as stored.
		 */
		static UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion toRfidCriterion(SingulationCriterion sc) {
			if (sc == null) return null;
			return UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion.createFromBytes(
					sc.match.getBoolValue(),
					sc.singulationMask.offset.toShort(),
					sc.singulationMask.count.toShort(),
					sc.singulationMask.mask
			);
		}

		/**
		 * Keeps length and order; null elements stay null.
		 */
		static UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion[] toRfidArray(SingulationCriterion[] scs) {
			if (scs == null) return null;
			UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion[] ret = new UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion[scs.length];
			for (int i = 0; i < scs.length; i++)
				ret[i] = toRfidCriterion(scs[i]);
			return ret;
		}

	}

	/**
	 * count is taken from the array length when an instance is built, but afterwards both fields
	 * are public and independent, and toRfid looks at count, not at the array.
	 */
	public static final class SingulationCriteria {

		public Units.UnsignedIntValue count;
		public SingulationCriterion[] criteria;

		private SingulationCriteria(int count, SingulationCriterion... criteria) {
			this.count = Units.UnsignedIntValue.of(count);
			this.criteria = criteria;
		}

		/**
		 * A null varargs array throws NullPointerException when its length is read.
		 */
		public static SingulationCriteria of(SingulationCriterion... criteria) {
			return new SingulationCriteria(criteria.length, criteria);
		}

		static SingulationCriteria fromRfid(UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria spc) {
			if (spc == null) return null;
			// Decides on spc.count rather than on the array's length, so a zero count gives an
			// empty SingulationCriteria whatever spc.criteria holds.
			if (spc.count == 0) return of(new SingulationCriterion[]{});
			return of(SingulationCriterion.fromRfidArray(spc.criteria));
		}

		UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria toRfid() {
			// A count of 0 sends the no-argument create; otherwise every element of criteria is
			// converted, so count 2 with three criteria still sends all three.
			if (count.getIntValueD() == 0) return UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria.create();
			return UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria.create(SingulationCriterion.toRfidArray(criteria));
		}

	}

	private static final class PasswordConverter {
		public static Units.UnsignedIntValue toUnsigned(StUhf.AccessPassword accessPassword) {
			// Packs the password bytes into one int with ByteUtils.toIntHi2Low.
			// UnsignedIntValue.of(int) then keeps that bit pattern unchanged. A null password
			// throws NullPointerException.
			return Units.UnsignedIntValue.of(ByteUtils.toIntHi2Low(accessPassword.getBytes()));
		}

		/**
		 * Packs the bytes the same way as the access-password overload; a null kill password
		 * throws NullPointerException.
		 */
		public static Units.UnsignedIntValue toUnsigned(StUhf.KillPassword killPassword) {
			return Units.UnsignedIntValue.of(ByteUtils.toIntHi2Low(killPassword.getBytes()));
		}
	}

	/**
	 * Base of the two Q-algorithm settings; getAlgorithm tells which subclass an instance is and
	 * drives both the casts and the commander conversion.
	 */
	public abstract static class SingulationConfig
	{
		public abstract SingulationAlgorithm getAlgorithm();

		/**
		 * Checks the algorithm before casting, so a mismatch throws IllegalStateException instead
		 * of ClassCastException.
		 */
		public final FixedQConfig asFixedQ() {
			if (getAlgorithm() != SingulationAlgorithm.RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ) throw new IllegalStateException();
			return (FixedQConfig) this;
		}

		public final DynamicQConfig asDynamicQ() {
			if (getAlgorithm() != SingulationAlgorithm.RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ) throw new IllegalStateException();
			return (DynamicQConfig) this;
		}

		/**
		 * Chooses the subclass from algorithm.getType() and copies each field through asFixedQ or
		 * asDynamicQ; null, or any other type, gives null. Numbers are wrapped with
		 * UnsignedIntValue.of, and the dynamic toggle flag becomes a FlagValue while the fixed one
		 * stays a boolean.
		 */
		static SingulationConfig fromAlgorithm(UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithm algorithm) {
			if (algorithm == null) return null;
			switch (algorithm.getType()) {
				case FixedQ: {
					FixedQConfig ret = new FixedQConfig();
					ret.qValue = Units.UnsignedIntValue.of(algorithm.asFixedQ().qValue);
					ret.repeatUntilNoTags = algorithm.asFixedQ().repeatUntilNoTags;
					ret.retryCount = Units.UnsignedIntValue.of(algorithm.asFixedQ().retryCount);
					ret.toggleTarget = algorithm.asFixedQ().toggleTarget;
					return ret;
				}
				case DynamicQ: {
					DynamicQConfig ret = new DynamicQConfig();
					ret.maxQValue = Units.UnsignedIntValue.of(algorithm.asDynamicQ().maxQValue);
					ret.minQValue = Units.UnsignedIntValue.of(algorithm.asDynamicQ().minQValue);
					ret.retryCount = Units.UnsignedIntValue.of(algorithm.asDynamicQ().retryCount);
					ret.startQValue = Units.UnsignedIntValue.of(algorithm.asDynamicQ().startQValue);
					ret.thresholdMultiplier = Units.UnsignedIntValue.of(algorithm.asDynamicQ().thresholdMultiplier);
					ret.toggleTarget = Units.FlagValue.of(algorithm.asDynamicQ().toggleTarget);
					return ret;
				}
				default:
					break;
			}
			return null;
		}

		/**
		 * Dispatches on getAlgorithm and casts to the matching subclass. retryCount is narrowed
		 * with toByte, which keeps its low 8 bits so 300 becomes 44, while the other numbers pass
		 * as full ints.
		 */
		UhfRfidCommander.Rfid18k6cTypes.SingulationAlgorithm toRfidConfig() {
			switch (getAlgorithm()) {
				case RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ: {
					DynamicQConfig thiz = (DynamicQConfig) this;
					return UhfRfidCommander.Rfid18k6cTypes.DynamicQAlgorithm.create(thiz.startQValue

							.getIntValueD(),
							thiz.minQValue.getIntValueD(),
							thiz.maxQValue.getIntValueD(),
							thiz.retryCount.toByte(),
							thiz.toggleTarget.getBoolValue(),
							thiz.thresholdMultiplier.getIntValueD());
				}
				case RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ: {
					FixedQConfig thiz = (FixedQConfig) this;
					return UhfRfidCommander.Rfid18k6cTypes.FixedQAlgorithm.create(

							thiz.qValue.getIntValueD(),
							thiz.retryCount.toByte(),
							thiz.toggleTarget,
							thiz.repeatUntilNoTags);
				}
				default:
					break;
			}
			return null;
		}
	}

	/**
	 * Fields start null or false until assigned.
	 */
	public static final class FixedQConfig extends SingulationConfig {
		public Units.UnsignedIntValue qValue;
		public Units.UnsignedIntValue retryCount;
		public boolean toggleTarget;
		public boolean repeatUntilNoTags;

		@Override
		public SingulationAlgorithm getAlgorithm() {
			return SingulationAlgorithm.RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ;
		}
	}

	/**
	 * Fields start null until assigned; toRfidConfig reads all six, so any null one throws
	 * NullPointerException there.
	 */
	public static final class DynamicQConfig extends SingulationConfig {
		public Units.UnsignedIntValue startQValue;
		public Units.UnsignedIntValue minQValue;
		public Units.UnsignedIntValue maxQValue;
		public Units.UnsignedIntValue retryCount;
		public Units.FlagValue toggleTarget;
		public Units.UnsignedIntValue thresholdMultiplier;

		@Override
		public SingulationAlgorithm getAlgorithm() {
			return SingulationAlgorithm.RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ;
		}
	}

	public static final class InventoryConfig {
		public SelectedFlag selected;
		public InventorySession session;
		public InventoryTarget target;

		private InventoryConfig(SelectedFlag selected, InventorySession session, InventoryTarget target) {
			this.selected = selected;
			this.session = session;
			this.target = target;
		}

		public static InventoryConfig of(SelectedFlag selected, InventorySession session, InventoryTarget target) {
			return new InventoryConfig(selected, session, target);
		}

		/**
		 * Converts each of the three enums by ordinal; a null field becomes null in the group.
		 */
		UhfRfidCommander.Rfid18k6cTypes.InventoryGroup toInventoryGroup() {
			return UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.create(

					SelectedFlag.selectMap.mapToRemote(selected),
					InventorySession.mapper.mapToRemote(session),
					InventoryTarget.targetMap.mapToRemote(target)
			);
		}

		/**
		 * A null group gives null; each field maps back by ordinal.
		 */
		static InventoryConfig fromInventoryGroup(UhfRfidCommander.Rfid18k6cTypes.InventoryGroup group) {
			if (group == null) return null;
			return of(
					SelectedFlag.selectMap.mapToLocal(group.select),
					InventorySession.mapper.mapToLocal(group.session),
					InventoryTarget.targetMap.mapToLocal(group.target)
			);
		}

		public enum InventorySession {
			RFID_18K6C_INVENTORY_SESSION_S0,
			RFID_18K6C_INVENTORY_SESSION_S1,
			RFID_18K6C_INVENTORY_SESSION_S2,
			RFID_18K6C_INVENTORY_SESSION_S3,
			;
			static EnumMapper<InventorySession, UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession> mapper = new EnumMapper<>(InventorySession

					.values(), UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession.values());

			/**
			 * Gives the same result as mapper.mapToRemote(this), looked up directly by ordinal.
			 */
			UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession getSessionValue() {
				return UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession.values()[ordinal()];
			}
		}

		public enum InventoryTarget {
			RFID_18K6C_INVENTORY_SESSION_TARGET_A,
			RFID_18K6C_INVENTORY_SESSION_TARGET_B,
			;
			static EnumMapper<InventoryTarget, UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventoryTarget> targetMap = new EnumMapper<>(InventoryTarget

					.values(), UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventoryTarget.values());
		}

		/**
		 * Each constant carries an id of 1, 2 or 3, one more than its ordinal; selectMap converts
		 * by ordinal, while selectFromId matches on the id.
		 */
		public enum SelectedFlag {
			RFID_18K6C_SELECT_ALL(1),
			RFID_18K6C_SELECT_DEASSERTED(2),
			RFID_18K6C_SELECT_ASSERTED(3),;
			int selectId;

			SelectedFlag(int id) {
				selectId = id;
			}

			/**
			 * Scans the constants for a matching id, so 2 gives DEASSERTED; 0, 4 or any other
			 * unmatched id throws IllegalArgumentException.
			 */
			static SelectedFlag selectFromId(int id) {
				for (SelectedFlag flag : SelectedFlag.values()) {
					if (id == flag.selectId) return flag;
				}
				throw new IllegalArgumentException();
			}

			static EnumMapper<SelectedFlag, UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.SelectMode> selectMap = new EnumMapper<>(SelectedFlag.values(),

					UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.SelectMode.values());
		}
	}

	/**
	 * Three settings with no mappers here; all of them start null.
	 */
	public static final class BlockWriteConfig {
		public BlockWriteMode mode;
		public TagFocus tagFocus;
		public FastIdMode fastIdMode;

		public enum BlockWriteMode {
			RFID_BLOCKWRITE_MODE_AUTO,
			RFID_BLOCKWRITE_MODE_FORCE_ONE,
			RFID_BLOCKWRITE_MODE_FORCE_TWO,
			;
		}

		public enum FastIdMode {
			RFID_FAST_ID_DISABLED,
			RFID_FAST_ID_ENABLED,
			;
		}
	}

	public enum TagFocus {
		RFID_TAG_FOCUS_DISABLED,
		RFID_TAG_FOCUS_ENABLED,;
	}

	/**
	 * fromTagInfo builds one of these from a commander TagInfo; the public constructor takes all
	 * eleven fields in field order.
	 */
	public static final class RadioProfile
	{
		public Units.FlagValue enabled;
		public Units.UnsignedLongValue profileId;
		public Units.UnsignedIntValue profileVersion;
		public RadioProtocol profileProtocol;
		public Units.FlagValue denseReaderMode;
		public Units.UnsignedIntValue widebandRssiSamples;
		public Units.UnsignedIntValue narrowbandRssiSamples;
		public Units.FlagValue realtimeRssiEnabled;
		public Units.UnsignedIntValue realtimeWidebandRssiSamples;
		public Units.UnsignedIntValue realtimeNarrowbandRssiSamples;
		public RadioProfileConfig profileConfig;

		public static class RadioProfileConfig {
			public Gen2LinkConfig gen2LinkConfig;

			/**
			 * Keeps only the radio parameters of the tag data, converted to a Gen2LinkConfig; a
			 * null pcu throws NullPointerException.
			 */
			static RadioProfileConfig fromIso18k6cData(UhfRfidCommander.Rfid18k6cTypes.TagInfo.Iso18k6cTagData pcu) {
				RadioProfileConfig ret = new RadioProfileConfig();
				ret.gen2LinkConfig = Gen2LinkConfig.fromRadioParams(pcu.radioParams);
				return ret;
			}
		}

		public RadioProfile(Units.FlagValue enabled, Units.UnsignedLongValue profileId, Units.UnsignedIntValue profileVersion, RadioProtocol

				profileProtocol, Units.FlagValue denseReaderMode, Units.UnsignedIntValue widebandRssiSamples, Units.UnsignedIntValue narrowbandRssiSamples, Units

				.FlagValue realtimeRssiEnabled, Units.UnsignedIntValue realtimeWidebandRssiSamples, Units.UnsignedIntValue realtimeNarrowbandRssiSamples,

				RadioProfileConfig profileConfig) {
			this.enabled = enabled;
			this.profileId = profileId;
			this.profileVersion = profileVersion;
			this.profileProtocol = profileProtocol;
			this.denseReaderMode = denseReaderMode;
			this.widebandRssiSamples = widebandRssiSamples;
			this.narrowbandRssiSamples = narrowbandRssiSamples;
			this.realtimeRssiEnabled = realtimeRssiEnabled;
			this.realtimeWidebandRssiSamples = realtimeWidebandRssiSamples;
			this.realtimeNarrowbandRssiSamples = realtimeNarrowbandRssiSamples;
			this.profileConfig = profileConfig;
		}

		static RadioProfile fromTagInfo(UhfRfidCommander.Rfid18k6cTypes.TagInfo tagInfo) {
			// The protocol is converted by ordinal into RadioProtocol, which has a single
			// constant. Only a protocol at position 0 converts; any other throws
			// ArrayIndexOutOfBoundsException. A null tagInfo, or a null tagInfo.iso18k6cData, throws
			// NullPointerException.
			return new RadioProfile(

					Units.FlagValue.of(
							tagInfo.present),
					Units.UnsignedLongValue.of(
							tagInfo.profileId),
					Units.UnsignedIntValue.of(
							tagInfo.profileVersion),
					RadioProtocol.values()[tagInfo.protocol.ordinal()],
					Units.FlagValue.of(
							tagInfo.denseReaderMode),
					Units.UnsignedIntValue.of(
							tagInfo.widebandRssiSamples),
					Units.UnsignedIntValue.of(
							tagInfo.narrowbandRssiSamples),
					Units.FlagValue.of(
							tagInfo.realtimeRssiEnabled),
					Units.UnsignedIntValue.of(
							tagInfo.realtimeWidebandRssiSamples),
					Units.UnsignedIntValue.of(
							tagInfo.realtimeNarrowbandRssiSamples),
					RadioProfileConfig.fromIso18k6cData(tagInfo.iso18k6cData));
		}
	}

	// Value wrappers that keep the masked (unsigned) form of the given number.
	public static final class Units {
		/**
		 * Carries no state; getValue always returns 0.
		 */
		public static final class ConstZero {
			public int getValue() {
				return 0;
			}
		}

		/**
		 * Stores the flag as a long; getBoolValue treats any nonzero value as true.
		 */
		public static final class FlagValue {
			private final long flagBits;

			private FlagValue(long value) {
				flagBits = value;
			}

			public static FlagValue of(boolean value) {
				return new FlagValue(value ? 1L : 0L);
			}

			/**
			 * Zero-extends the byte, so (byte) -1 becomes 255.
			 */
			public static FlagValue of(byte value) {
				return new FlagValue((((long) value) & 0xFFL));
			}

			public static FlagValue of(short value) {
				return new FlagValue((((long) value) & 0xFFFFL));
			}

			/**
			 * Keeps 32 bits, zero-extended, so -1 becomes 4294967295; getIntValue casts it back to
			 * -1.
			 */
			public static FlagValue of(int value) {
				return new FlagValue((((long) value) & 0xFFFFFFFFL));
			}

			/**
			 * The all-ones mask leaves the value unchanged.
			 */
			public static FlagValue of(long value) {
				return new FlagValue((value & 0xFFFFFFFFFFFFFFFFL));
			}

			public boolean getBoolValue() {
				return flagBits != 0;
			}

			/**
			 * Keeps only the low 32 bits of the stored long.
			 */
			public int getIntValue() {
				return (int) flagBits;
			}
		}

		/**
		 * Keeps a 16-bit pattern and reads it back through getIntValueU as a value from 0 to
		 * 65535.
		 */
		public static final class UnsignedShortValue {
			private final short shortValue;

			private UnsignedShortValue(short value) {
				shortValue = value;
			}

			/**
			 * The byte is zero-extended first, so (byte) -1 becomes 255, not 65535.
			 */
			public static UnsignedShortValue of(byte value) {
				return new UnsignedShortValue((short) (value & 0xFF));
			}

			public static UnsignedShortValue of(short value) {
				return new UnsignedShortValue((short) (value & 0xFFFF));
			}

			/**
			 * Keeps the low 16 bits, so 70000 becomes 4464 (70000 - 65536).
			 */
			public static UnsignedShortValue of(int value) {
				return new UnsignedShortValue((short) (value & 0xFFFF));
			}

			public static UnsignedShortValue of(long value) {
				return new UnsignedShortValue((short) (value & 0xFFFFL));
			}

			public double toDouble() {
				return toFloat();
			}

			public float toFloat() {
				return getIntValueU();
			}

			public int getIntValueU() {
				return shortValue & 0xFFFF;
			}

			public long toLong() {
				return getIntValueU();
			}

			/**
			 * Keeps the low 8 bits, so 300 gives 44.
			 */
			public byte toByte() {
				return (byte) getIntValueU();
			}

			public short toShort() {
				return (short) getIntValueU();
			}

			/**
			 * Converts each element, in list order, to a signed short, so values above 32767 come
			 * back negative and 65535 gives -1. A null list or element throws
			 * NullPointerException.
			 */
			static final ArrayList<Short> toShortList(ArrayList<UnsignedShortValue> uss) {
				ArrayList<Short> ret = new ArrayList<Short>();
				for (int i = 0; i < uss.size(); i++)
					ret.add(uss.get(i).toShort());
				return ret;
			}
		}

		/**
		 * Unlike the short wrapper, getIntValueD returns the raw signed int, so values of 2^31 and
		 * above read back as negative.
		 */
		public static final class UnsignedIntValue {

			private final int intValue;

			private UnsignedIntValue(int value) {
				intValue = value;
			}

			/**
			 * Zero-extends, so (byte) -1 becomes 255.
			 */
			public static UnsignedIntValue of(byte value) {
				return new UnsignedIntValue(value & 0xFF);
			}

			public static UnsignedIntValue of(short value) {
				return new UnsignedIntValue(value & 0xFFFF);
			}

			public static UnsignedIntValue of(int value) {
				return new UnsignedIntValue(value);
			}

			/**
			 * Keeps the low 32 bits, so 4294967296L becomes 0.
			 */
			public static UnsignedIntValue of(long value) {
				return new UnsignedIntValue((int) value);
			}

			public double toDouble() {
				return toFloat();
			}

			public float toFloat() {
				return getIntValueD();
			}

			public int getIntValueD() {
				return intValue;
			}

			/**
			 * Widens the signed int, so a value stored from -1 gives -1, not 4294967295.
			 */
			public long toLong() {
				return getIntValueD();
			}

			public byte toByte() {
				return (byte) getIntValueD();
			}

			public short toShort() {
				return (short) getIntValueD();
			}

		}

		/**
		 * Stores the raw byte; toInt reads it back as a value from 0 to 255.
		 */
		public static final class UnsignedByteValue {

			private final byte byteValue;

			private UnsignedByteValue(byte value) {
				byteValue = value;
			}

			public static UnsignedByteValue of(byte value) {
				return new UnsignedByteValue(value);
			}

			/**
			 * Each wider overload keeps only the low 8 bits, so 256 gives 0 and 511 gives 255.
			 */
			public static UnsignedByteValue of(short value) {
				return new UnsignedByteValue((byte) value);
			}

			public static UnsignedByteValue of(int value) {
				return new UnsignedByteValue((byte) value);
			}

			public static UnsignedByteValue of(long value) {
				return new UnsignedByteValue((byte) value);
			}

			public double toDouble() {
				return toFloat();
			}

			public float toFloat() {
				return toInt();
			}

			public int toInt() {
				return byteValue & 0xFF;
			}

			public long toLong() {
				return toInt();
			}

			public byte toByte() {
				return (byte) toInt();
			}

			public short toShort() {
				return (short) toInt();
			}

		}

		/**
		 * The int overloads zero-extend into the long; the long overload keeps all 64 bits.
		 */
		public static final class UnsignedLongValue {

			private final long longValue;

			private UnsignedLongValue(long value) {
				this.longValue = value;
			}

			public static UnsignedLongValue of(byte value) {
				return new UnsignedLongValue(value & 0xFF);
			}

			public static UnsignedLongValue of(short value) {
				return new UnsignedLongValue(value & 0xFFFF);
			}

			/**
			 * Zero-extends, so -1 becomes 4294967295.
			 */
			public static UnsignedLongValue of(int value) {
				return new UnsignedLongValue(value & 0xFFFFFFFFL);
			}

			// combines a high and a low 32-bit half into one 64-bit value
			public static UnsignedLongValue of(int valueH, int valueL) {
				// For example, of(1, -1) gives 0x1FFFFFFFF, which is 8589934591; masking valueL
				// stops a negative low half from sign-extending over the high half.
				return new UnsignedLongValue(((valueH & 0xFFFFFFFFL) << 32) | (valueL & 0xFFFFFFFFL));
			}

			public static UnsignedLongValue of(long value) {
				return new UnsignedLongValue(value & 0xFFFFFFFFFFFFFFFFL);
			}

			public double toDouble() {
				return toFloat();
			}

			/**
			 * Converts the signed long, so a value with the top bit set gives a negative float.
			 */
			public float toFloat() {
				return getLongValue();
			}

			public int toInt() {
				return (int) getLongValue();
			}

			public long getLongValue() {
				return longValue;
			}

			public byte toByte() {
				return (byte) toInt();
			}

			public short toShort() {
				return (short) toInt();
			}

		}

	}




	/**
	 * Turns a report frame into a ConstZero; TagFieldRecord and TagReportRecord hold one as
	 * resultMapper.
	 */
	interface ResultMapper {
		Units.ConstZero mapReport(RfidFrame reportFrame);
	}

}
