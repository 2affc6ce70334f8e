package com.ralvivan;
import java.util.HashMap;

import com.ralvivan.BitFieldUtil.BitFieldSupport;
import com.ralvivan.BitFieldUtil.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtils.Packed.FieldSet;

/**
 * Each constant pairs an address with a block code and the Register subclass that decodes it. The
 * nested register classes point back to their constant through getRegister.
 */
enum RegisterAddress {
	;

	private final int address;
	private final int blockCode;
	private final Class<? extends Register> descriptor;

	/**
	 * Filled once by the static block below. If two constants share an address, HashMap.put keeps
	 * the one declared later.
	 */
	private static final HashMap<Integer, RegisterAddress> addressMap = new HashMap<Integer, RegisterAddress>();

	/**
	 * Keyed by descriptor class. If two constants name the same class, the one declared later
	 * wins.
	 */
	private static final HashMap<Class<? extends Register>, RegisterAddress> byDescriptor = new HashMap<Class<? extends Register>, RegisterAddress>();
	// Lookup tables by register address and by descriptor class.
	static {
		// Enum constants are built before this block runs, so values() is complete here. Both maps
		// are declared above the block, so they already exist when it runs. An enum constructor
		// cannot use them because they are still null at that point.
		for (final RegisterAddress register : RegisterAddress.values()) {
			addressMap.put(register.getAddress(), register);
		}
		for (final RegisterAddress register : RegisterAddress.values()) {
			byDescriptor.put(register.getDescriptor(), register);
		}
	}

	/**
	 * Codes 0x0 to 0xc are contiguous, and no constant uses 0xd or 0xe. HostCommandBlock's 0xf0
	 * needs more than four bits, so code that packs a block code into a nibble cannot hold it.
	 */
	public static enum BlockType {
		GeneralBlock(0), TestBlock(1), PlatformControlBlock(2), ProtocolSchedulerBlock(3), MACBypassBlock(4), OEMConfigBlock(5), GPIOBlock(
				6), AntennaBlock(7), TagSelectBlock(8), InventoryBlock(9), TagAccessBlock(0xa), RFTCBlock(
						0xb), FrequencyBlock(0xc), ReservedCustomerBlock(0xf), HostCommandBlock(0xf0);
		private BlockType(final int block) {
			this.block = block;
		}

		public int getCode() {
			return block;
		}

		private final int block;
	}

	

	/**
	 * Splits the 32-bit version word into four byte-wide fields, with the release number in the
	 * lowest byte. For example, raw 0x01020304 gives major 1, minor 2, maintenance 3 and release
	 * 4.
	 */
	public static final class MacVersionRegister extends Register {
		public static enum VersionField implements BitFieldSupport.BitField {
			F0_release_number(BitRange.of(0, 7)), F1_maintenance_version(
					BitRange.of(8, 15)), F2_minor_version(BitRange.of(16, 23)), F3_major_version(BitRange.of(24, 31));

			private VersionField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		/**
		 * Each instance takes its own FieldSet from newFields() instead of sharing defaultFields,
		 * because both constructors write into it.
		 */
		private final FieldSet<VersionField> fields = newFields();

		MacVersionRegister(final int value) {
			fields.setRaw(value);
		}

		/**
		 * The four fields do not overlap, so the order of these set calls does not change the
		 * packed result.
		 */
		MacVersionRegister(int F0_release_number, int F1_maintenance_version,
				int F2_minor_version, int F3_major_version) {
			this.fields.set(VersionField.F0_release_number, F0_release_number);
			this.fields.set(VersionField.F1_maintenance_version, F1_maintenance_version);
			this.fields.set(VersionField.F2_minor_version, F2_minor_version);
			this.fields.set(VersionField.F3_major_version, F3_major_version);
		}

		public int getReleaseNumber() {
			return fields.get(VersionField.F0_release_number);
		}

		public int getMaintenanceVersion() {
			return fields.get(VersionField.F1_maintenance_version);
		}

		public int getMinorVersion() {
			return fields.get(VersionField.F2_minor_version);
		}

		public int getMajorVersion() {
			return fields.get(VersionField.F3_major_version);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		/**
		 * This is declared below the instance field that uses it, but static fields are set during
		 * class initialization, before any constructor runs.
		 */
		private static final FieldSet<VersionField> defaultFields = BitFieldSupport
				.buildSpec(VersionField.values());

		static FieldSet<VersionField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0000GeneralBlock_MAC_VER_Ro;
		}
	}

	/**
	 * Bit ranges tile the whole word with no gaps: 4, 4, 4, 1, 1, 2, 4, 4 and 8 bits. F3 and F4
	 * are single bits, so they read back as 0 or 1, and each 4-bit field reads 0 to 15. For
	 * example, raw 0x00123456 gives target build 6, host MAC interface type 5, boot delay 4,
	 * splash screen 1, boot loader info 1, reserved 15_14 0, target platform 2 and transceiver
	 * chip 1.
	 */
	public static final class BootConfigRegister extends Register {
		public static enum BootConfigField implements BitFieldSupport.BitField {
			F0_target_build(BitRange.of(0, 3)), F1_host_mac_interface_type(
					BitRange.of(4, 7)), F2_debug_shell_boot_delay(BitRange.of(8, 11)), F3_boot_splash_screen(
							BitRange.of(12, 12)), F4_boot_loader_info(BitRange.of(13, 13)), F5_reserved_15_14(
									BitRange.of(14, 15)), F6_target_platform(
											BitRange.of(16, 19)), F7_transceiver_chip(
													BitRange.of(20, 23)), F8_reserved_31_24(BitRange.of(24, 31));

			private BootConfigField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<BootConfigField> fields = newFields();

		BootConfigRegister(int value) {
			fields.setRaw(value);
		}

		/**
		 * The parameters follow the bit order from low to high, so swapping two adjacent int
		 * arguments still compiles but writes them into the wrong ranges.
		 */
		BootConfigRegister(int F0_target_build,
				int F1_host_mac_interface_type, int F2_debug_shell_boot_delay,
				int F3_boot_splash_screen, int F4_boot_loader_info,
				int F5_reserved_15_14, int F6_target_platform,
				int F7_transceiver_chip, int F8_reserved_31_24) {
			this.fields.set(BootConfigField.F0_target_build, F0_target_build);
			this.fields.set(BootConfigField.F1_host_mac_interface_type,
					F1_host_mac_interface_type);
			this.fields.set(BootConfigField.F2_debug_shell_boot_delay,
					F2_debug_shell_boot_delay);
			this.fields.set(BootConfigField.F3_boot_splash_screen,
					F3_boot_splash_screen);
			this.fields.set(BootConfigField.F4_boot_loader_info, F4_boot_loader_info);
			this.fields.set(BootConfigField.F5_reserved_15_14, F5_reserved_15_14);
			this.fields.set(BootConfigField.F6_target_platform, F6_target_platform);
			this.fields.set(BootConfigField.F7_transceiver_chip, F7_transceiver_chip);
			this.fields.set(BootConfigField.F8_reserved_31_24, F8_reserved_31_24);
		}

		public int getTargetBuild() {
			return fields.get(BootConfigField.F0_target_build);
		}

		public int getHostMacInterfaceType() {
			return fields.get(BootConfigField.F1_host_mac_interface_type);
		}

		public int getDebugShellBootDelay() {
			return fields.get(BootConfigField.F2_debug_shell_boot_delay);
		}

		public int getBootSplashScreen() {
			return fields.get(BootConfigField.F3_boot_splash_screen);
		}

		public int getBootLoaderInfo() {
			return fields.get(BootConfigField.F4_boot_loader_info);
		}

		public int getReserved1514() {
			return fields.get(BootConfigField.F5_reserved_15_14);
		}

		public int getTargetPlatform() {
			return fields.get(BootConfigField.F6_target_platform);
		}

		public int getTransceiverChip() {
			return fields.get(BootConfigField.F7_transceiver_chip);
		}

		public int getReserved3124() {
			return fields.get(BootConfigField.F8_reserved_31_24);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<BootConfigField> defaultFields = BitFieldSupport
				.buildSpec(BootConfigField.values());

		static FieldSet<BootConfigField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0001GeneralBlock_MAC_INFO_Ro;
		}
	}

	/**
	 * F0_chip_rev takes the low 16 bits and F1_ctl_blk_rev the high 16. Raw 0x00020001 gives chip
	 * rev 1 and ctl blk rev 2. getRegister returns the RFTRANSINFO constant, not a GPIO one.
	 */
	public static final class GpioRegister extends Register {
		public static enum RevisionField implements BitFieldSupport.BitField {
			F0_chip_rev(BitRange.of(0, 15)), F1_ctl_blk_rev(BitRange.of(16, 31));

			private RevisionField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<RevisionField> fields = newFields();

		GpioRegister(final int value) {
			fields.setRaw(value);
		}

		GpioRegister(int F0_chip_rev, int F1_ctl_blk_rev) {
			fields.set(RevisionField.F0_chip_rev, F0_chip_rev);
			fields.set(RevisionField.F1_ctl_blk_rev, F1_ctl_blk_rev);
		}

		public int getChipRev() {
			return fields.get(RevisionField.F0_chip_rev);
		}

		public int getCtlBlkRev() {
			return fields.get(RevisionField.F1_ctl_blk_rev);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<RevisionField> defaultFields = BitFieldSupport
				.buildSpec(RevisionField.values());

		static FieldSet<RevisionField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0002GeneralBlock_MAC_RFTRANSINFO_Ro;
		}
	}

	/**
	 * The single field covers all 32 bits, so getReserved and getValue return the same number.
	 * Only the raw-word constructor exists.
	 */
	public static final class MacDbg1Register extends Register {
		public static enum Field implements BitFieldSupport.BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<Field> bits = newBits();

		MacDbg1Register(final int value) {
			bits.setRaw(value);
		}

		public int getReserved() {
			return bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldSet<Field> layout = BitFieldSupport
				.buildSpec(Field.values());

		static FieldSet<Field> newBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0003GeneralBlock_MAC_DBG1;
		}
	}

	public static final class MacDbg2Register extends Register {
		public static enum MacDebug2Field implements BitFieldSupport.BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private MacDebug2Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<MacDebug2Field> bits = newBits();

		MacDbg2Register(final int value) {
			bits.setRaw(value);
		}

		public int getReserved() {
			return bits.get(MacDebug2Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldSet<MacDebug2Field> layout = BitFieldSupport
				.buildSpec(MacDebug2Field.values());

		static FieldSet<MacDebug2Field> newBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0004GeneralBlock_MAC_DBG2;
		}
	}

	/**
	 * The code occupies bits 0 to 15, so it ranges from 0 to 65535. Raw 0x0001002A gives code 42
	 * and reserved 31_16 equal to 1.
	 */
	public static final class ErrorRegister extends Register {
		public static enum ErrorField implements BitFieldSupport.BitField {
			F0_code(BitRange.of(0, 15)), F1_reserved_31_16(BitRange.of(16, 31));

			private ErrorField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<ErrorField> fields = newFields();

		ErrorRegister(final int value) {
			fields.setRaw(value);
		}

		ErrorRegister(int F0_code, int F1_reserved_31_16) {
			fields.set(ErrorField.F0_code, F0_code);
			fields.set(ErrorField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCode() {
			return fields.get(ErrorField.F0_code);
		}

		public int getReserved3116() {
			return fields.get(ErrorField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<ErrorField> defaultFields = BitFieldSupport
				.buildSpec(ErrorField.values());

		static FieldSet<ErrorField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0005GeneralBlock_MAC_ERROR_Ro;
		}
	}

	/**
	 * Same layout as ErrorRegister, but with its own field enum, and it reports the LAST_ERROR
	 * constant from getRegister.
	 */
	public static final class MacLastErrorRegister extends Register {
		public static enum LastErrorField implements BitFieldSupport.BitField {
			F0_code(BitRange.of(0, 15)), F1_reserved_31_16(BitRange.of(16, 31));

			private LastErrorField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<LastErrorField> fields = newFields();

		MacLastErrorRegister(final int value) {
			fields.setRaw(value);
		}

		MacLastErrorRegister(int F0_code, int F1_reserved_31_16) {
			fields.set(LastErrorField.F0_code, F0_code);
			fields.set(LastErrorField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCode() {
			return fields.get(LastErrorField.F0_code);
		}

		public int getReserved3116() {
			return fields.get(LastErrorField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<LastErrorField> defaultFields = BitFieldSupport
				.buildSpec(LastErrorField.values());

		static FieldSet<LastErrorField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0006GeneralBlock_MAC_LAST_ERROR_Ro;
		}
	}

	/**
	 * Bits 0 to 1 hold the state, so it is one of 0, 1, 2 or 3. The other 30 bits go to
	 * F1_reserved_31_2. Raw 0x00000006 gives state 2 and reserved 1.
	 */
	public static final class MacStateRegister extends Register {
		public static enum StateField implements BitFieldSupport.BitField {
			F0_state(BitRange.of(0, 1)), F1_reserved_31_2(BitRange.of(2, 31));

			private StateField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<StateField> fields = newFields();

		MacStateRegister(final int value) {
			fields.setRaw(value);
		}

		MacStateRegister(int F0_state, int F1_reserved_31_2) {
			fields.set(StateField.F0_state, F0_state);
			fields.set(StateField.F1_reserved_31_2, F1_reserved_31_2);
		}

		public int getState() {
			return fields.get(StateField.F0_state);
		}

		public int getReserved312() {
			return fields.get(StateField.F1_reserved_31_2);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<StateField> defaultFields = BitFieldSupport
				.buildSpec(StateField.values());

		static FieldSet<StateField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0007GeneralBlock_MAC_STATE_Ro;
		}
	}

	/**
	 * The count fills all 32 bits of an int. A count with bit 31 set comes back negative from
	 * getFailCount and getValue, and Integer.toUnsignedLong recovers it.
	 */
	public static final class XcvrHealthFailCount extends Register {
		public static enum XcvrHealthFailCountField implements BitFieldSupport.BitField {
			F0_fail_count(BitRange.of(0, 31));

			private XcvrHealthFailCountField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<XcvrHealthFailCountField> bits = newBits();

		XcvrHealthFailCount(final int value) {
			bits.setRaw(value);
		}

		public int getFailCount() {
			return bits.get(XcvrHealthFailCountField.F0_fail_count);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldSet<XcvrHealthFailCountField> layout = BitFieldSupport
				.buildSpec(XcvrHealthFailCountField.values());

		static FieldSet<XcvrHealthFailCountField> newBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro;
		}
	}

	/**
	 * The duration spans all 32 bits. Values of 2^31 ms or more read as a negative int, and
	 * Integer.toUnsignedLong gives the unsigned count.
	 */
	public static final class LastCommandDurationRegister extends Register {
		public static enum LastCommandDurationField implements BitFieldSupport.BitField {
			F0_duration_ms(BitRange.of(0, 31));

			private LastCommandDurationField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<LastCommandDurationField> bits = newBits();

		LastCommandDurationRegister(final int value) {
			bits.setRaw(value);
		}

		public int getDurationMs() {
			return bits.get(LastCommandDurationField.F0_duration_ms);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldSet<LastCommandDurationField> layout = BitFieldSupport
				.buildSpec(LastCommandDurationField.values());

		static FieldSet<LastCommandDurationField> newBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro;
		}
	}

	/**
	 * One field spans the whole word, so getKey and getValue always agree. Only the raw-word
	 * constructor exists.
	 */
	public static final class KeyRegister extends Register {
		public static enum Fields implements BitFieldSupport.BitField {
			F0_key(BitRange.of(0, 31));

			private Fields(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<Fields> fields = newFields();

		KeyRegister(final int value) {
			fields.setRaw(value);
		}

		public int getKey() {
			return fields.get(Fields.F0_key);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<Fields> layout = BitFieldSupport
				.buildSpec(Fields.values());

		static FieldSet<Fields> newFields() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000AGeneralBlock_MAC_KEY_Ro;
		}
	}

	/**
	 * One 32-bit field holds the bank, so getBank equals getValue. getRegister returns the
	 * selector constant, while ErrorDiagnosticBankedRegister returns the banked one.
	 */
	public static final class ErrorDiagnosticSelDescriptor extends Register {
		public static enum ErrorDiagnosticSelFields implements BitFieldSupport.BitField {
			F0_bank(BitRange.of(0, 31));

			private ErrorDiagnosticSelFields(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<ErrorDiagnosticSelFields> fields = newFields();

		ErrorDiagnosticSelDescriptor(final int value) {
			fields.setRaw(value);
		}

		public int getBank() {
			return fields.get(ErrorDiagnosticSelFields.F0_bank);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<ErrorDiagnosticSelFields> allFields = BitFieldSupport
				.buildSpec(ErrorDiagnosticSelFields.values());

		static FieldSet<ErrorDiagnosticSelFields> newFields() {
			return allFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector;
		}
	}

	/**
	 * The whole word is the diagnostic code, so getDiagCode and getValue return the same int.
	 */
	public static final class ErrorDiagnosticBankedRegister extends Register {
		public static enum DiagCodeField implements BitFieldSupport.BitField {
			F0_diag_code(BitRange.of(0, 31));

			private DiagCodeField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<DiagCodeField> bits = newBits();

		ErrorDiagnosticBankedRegister(final int value) {
			bits.setRaw(value);
		}

		public int getDiagCode() {
			return bits.get(DiagCodeField.F0_diag_code);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private static final FieldSet<DiagCodeField> defaultFields = BitFieldSupport
				.buildSpec(DiagCodeField.values());

		static FieldSet<DiagCodeField> newBits() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000CGeneralBlock_MAC_ERROR_DIAGNOSTIC_BankedRo;
		}
	}

	/**
	 * Bits 0 to 9 are one flag each, read as 0 or 1, and bits 10 to 31 are reserved. For example,
	 * raw 0x205 sets rffwdpwr (bit 0), ambient temp (bit 2) and gross gain (bit 9), and all other
	 * flags read 0.
	 */
	public static final class FwDefaultValueSourceRegister extends Register {
		public static enum RftcCalField implements BitFieldSupport.BitField {
			F0_rftc_cal_rffwdpwr(BitRange.of(0, 0)), F1_rftc_cal_rfrevpwr(
					BitRange.of(1, 1)), F2_rftc_cal_ambient_temp(BitRange.of(2, 2)), F3_rftc_cal_xcvr_temp(
							BitRange.of(3, 3)), F4_rftc_cal_ant_sense(BitRange.of(4, 4)), F5_rftc_cal_pa_temp(
									BitRange.of(5, 5)), F6_rftc_cal_pa_current(
											BitRange.of(6, 6)), F7_rftc_cal_pa_bias_dac(BitRange.of(7, 7)), F8_rftc_cal_epc_rssi(
													BitRange.of(8, 8)), F9_rftc_cal_gross_gain(BitRange.of(9, 9)), F10_reserved_31_10(
															BitRange.of(10, 31));

			private RftcCalField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<RftcCalField> fields = newFields();

		FwDefaultValueSourceRegister(final int value) {
			fields.setRaw(value);
		}

		/**
		 * Arguments map to bits 0 through 9 in order, then the 22-bit reserved field. The ranges
		 * do not overlap, so the order of the set calls does not affect the packed value.
		 */
		FwDefaultValueSourceRegister(int F0_rftc_cal_rffwdpwr,
				int F1_rftc_cal_rfrevpwr, int F2_rftc_cal_ambient_temp,
				int F3_rftc_cal_xcvr_temp, int F4_rftc_cal_ant_sense,
				int F5_rftc_cal_pa_temp, int F6_rftc_cal_pa_current,
				int F7_rftc_cal_pa_bias_dac, int F8_rftc_cal_epc_rssi,
				int F9_rftc_cal_gross_gain, int F10_reserved_31_10) {
			this.fields.set(RftcCalField.F0_rftc_cal_rffwdpwr,
					F0_rftc_cal_rffwdpwr);
			this.fields.set(RftcCalField.F1_rftc_cal_rfrevpwr,
					F1_rftc_cal_rfrevpwr);
			this.fields.set(RftcCalField.F2_rftc_cal_ambient_temp,
					F2_rftc_cal_ambient_temp);
			this.fields.set(RftcCalField.F3_rftc_cal_xcvr_temp,
					F3_rftc_cal_xcvr_temp);
			this.fields.set(RftcCalField.F4_rftc_cal_ant_sense,
					F4_rftc_cal_ant_sense);
			this.fields.set(RftcCalField.F5_rftc_cal_pa_temp, F5_rftc_cal_pa_temp);
			this.fields.set(RftcCalField.F6_rftc_cal_pa_current,
					F6_rftc_cal_pa_current);
			this.fields.set(RftcCalField.F7_rftc_cal_pa_bias_dac,
					F7_rftc_cal_pa_bias_dac);
			this.fields.set(RftcCalField.F8_rftc_cal_epc_rssi, F8_rftc_cal_epc_rssi);
			this.fields.set(RftcCalField.F9_rftc_cal_gross_gain,
					F9_rftc_cal_gross_gain);
			this.fields.set(RftcCalField.F10_reserved_31_10, F10_reserved_31_10);
		}

		public int getRftcCalRffwdpwr() {
			return fields.get(RftcCalField.F0_rftc_cal_rffwdpwr);
		}

		public int getRftcCalRfrevpwr() {
			return fields.get(RftcCalField.F1_rftc_cal_rfrevpwr);
		}

		public int getRftcCalAmbientTemp() {
			return fields.get(RftcCalField.F2_rftc_cal_ambient_temp);
		}

		public int getRftcCalXcvrTemp() {
			return fields.get(RftcCalField.F3_rftc_cal_xcvr_temp);
		}

		public int getRftcCalAntSense() {
			return fields.get(RftcCalField.F4_rftc_cal_ant_sense);
		}

		public int getRftcCalPaTemp() {
			return fields.get(RftcCalField.F5_rftc_cal_pa_temp);
		}

		public int getRftcCalPaCurrent() {
			return fields.get(RftcCalField.F6_rftc_cal_pa_current);
		}

		public int getRftcCalPaBiasDac() {
			return fields.get(RftcCalField.F7_rftc_cal_pa_bias_dac);
		}

		public int getRftcCalEpcRssi() {
			return fields.get(RftcCalField.F8_rftc_cal_epc_rssi);
		}

		public int getRftcCalGrossGain() {
			return fields.get(RftcCalField.F9_rftc_cal_gross_gain);
		}

		public int getReserved3110() {
			return fields.get(RftcCalField.F10_reserved_31_10);
		}

		@Override
		public int getValue() {
			return fields.getRaw();
		}

		private static final FieldSet<RftcCalField> defaultFields = BitFieldSupport
				.buildSpec(RftcCalField.values());

		static FieldSet<RftcCalField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000DGeneralBlock_MAC_FW_DEFAULT_VALUE_SOURCE_Ro;
		}
	}

}
