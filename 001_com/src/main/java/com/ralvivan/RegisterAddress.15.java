package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitPacking.Fields.BitFieldSet;

/**
 * Serves as a namespace for the block codes and for one Register subclass per register. Each
 * subclass decodes a 32-bit word through its own field enum and reports its address through
 * getRegister().
 */
enum RegisterAddress {

	;

	/**
	 * Codes run 0x00 to 0x0c in order, then jump to 0x0f and 0xf0. The register constants named
	 * below start with the matching code, such as Ox0B.. with RFTCBlock's 0x0b and Ox0003 with
	 * GeneralBlock's 0x00.
	 */
	public enum BlockType {

		GeneralBlock(0x00),

		TestBlock(0x01),

		PlatformControlBlock(0x02),

		ProtocolSchedulerBlock(0x03),

		MACBypassBlock(0x04),

		OEMConfigBlock(0x05),

		GPIOBlock(0x06),

		AntennaBlock(0x07),

		TagSelectBlock(0x08),

		InventoryBlock(0x09),

		TagAccessBlock(0x0a),

		RFTCBlock(0x0b),

		FrequencyBlock(0x0c),

		ReservedCustomerBlock(0x0f),

		HostCommandBlock(0xf0);

		final private int block;

		private BlockType(int block) {
			this.block = block;
		}

		/**
		 * Returns the block code, not a bit range; it only shares its name with BitField.getRange.
		 */
		public int getRange() {
			return block;
		}
	}

	/**
	 * Views the MAC_DBG1 word as one reserved field spanning all 32 bits.
	 */
	public static final class MacDbg1Register extends Register {
	
		public enum Field implements BitField {
			/**
			 * A single field over bits 0 to 31, so get returns the whole word.
			 */
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			Field(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		/**
		 * Instance initializers run before the constructor body, so bits already holds its own
		 * copy when the constructor writes into it. layout is declared further down, but as a
		 * static field it is set when the class initializes, before any instance exists.
		 */
		private final BitFieldSet<Field> bits = createBits();
	
		/**
		 * Loads the whole 32-bit word at once; the getters read fields back from it.
		 */
		MacDbg1Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved() {
			return bits.get(Field.F0_reserved_31_0);
		}
	
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		/**
		 * values() returns the constants in declaration order, so reordering the Field constants
		 * changes the order handed to buildSpec.
		 */
		private static final BitFieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());
	
		/**
		 * Every instance works on what copy() returns; layout itself is only read in this class,
		 * never written.
		 */
		static BitFieldSet<Field> createBits() {
			return layout.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			// Ties this class to its address constant; every class here returns a different
			// constant.
			return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
		}
	}

	/**
	 * Same one-field layout as MacDbg1Register, bound to MAC_DBG2.
	 */
	public static final class MacDbg2Register extends Register {
	
		public enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			Field(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<Field> bits = createBits();
	
		MacDbg2Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved() {
			return bits.get(Field.F0_reserved_31_0);
		}
	
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());
	
		static BitFieldSet<Field> createBits() {
			return layout.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
		}
	}
	
	/**
	 * Read-only view (the constant ends in _Ro) with one reserved field over the full word.
	 */
	public static final class GgPlus5Register extends Register {
	
		public enum GgPlus5Bits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			GgPlus5Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<GgPlus5Bits> bits = createBits();
	
		GgPlus5Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(GgPlus5Bits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<GgPlus5Bits> LAYOUT = BitFieldSupport
				.buildSpec(GgPlus5Bits.values());
	
		static BitFieldSet<GgPlus5Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B26RftcBlock_HST_RFTC_CAL_GGPLUS5_X_Ro;
		}
	}

	/**
	 * Same single full-width field as GgPlus5Register, bound to the GGPLUS7 address.
	 */
	public static final class GgPlus7Register extends Register {
	
		public enum GgPlus7Bits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			GgPlus7Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<GgPlus7Bits> bits = createBits();
	
		GgPlus7Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(GgPlus7Bits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<GgPlus7Bits> LAYOUT = BitFieldSupport
				.buildSpec(GgPlus7Bits.values());
	
		static BitFieldSet<GgPlus7Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B27RftcBlock_HST_RFTC_CAL_GGPLUS7_X_Ro;
		}
	}

	/**
	 * One of three full-word coefficient registers, A2, A1 and A0, at consecutive addresses 0x0B29
	 * to 0x0B2B.
	 */
	public static final class RfFwdPwrA2Register extends Register {
	
		public enum RfFwdPwrA2Bits implements BitField {
			F0_a2(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA2Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<RfFwdPwrA2Bits> bits = createBits();
	
		RfFwdPwrA2Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field: when bit 31 is set the int is negative, and Integer.toUnsignedLong
		 * gives the unsigned reading.
		 */
		public int getA2() {
			return bits.get(RfFwdPwrA2Bits.F0_a2);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<RfFwdPwrA2Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA2Bits.values());
	
		static BitFieldSet<RfFwdPwrA2Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B29RftcBlock_HST_RFTC_CAL_RFFWDPWR_A2;
		}
	}

	public static final class RfFwdPwrA1Register extends Register {
	
		public enum RfFwdPwrA1Bits implements BitField {
			F0_a1(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA1Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<RfFwdPwrA1Bits> bits = createBits();
	
		RfFwdPwrA1Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field, so bit 31 set shows up as a negative int.
		 */
		public int getA1() {
			return bits.get(RfFwdPwrA1Bits.F0_a1);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<RfFwdPwrA1Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA1Bits.values());
	
		static BitFieldSet<RfFwdPwrA1Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2ARftcBlock_HST_RFTC_CAL_RFFWDPWR_A1;
		}
	}
	
	public static final class RfFwdPwrA0Register extends Register {
	
		public enum RfFwdPwrA0Bits implements BitField {
			F0_a0(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA0Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<RfFwdPwrA0Bits> bits = createBits();
	
		RfFwdPwrA0Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field, so bit 31 set shows up as a negative int.
		 */
		public int getA0() {
			return bits.get(RfFwdPwrA0Bits.F0_a0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<RfFwdPwrA0Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA0Bits.values());
	
		static BitFieldSet<RfFwdPwrA0Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2BRftcBlock_HST_RFTC_CAL_RFFWDPWR_A0;
		}
	}

	public static final class FwdPwrThresholdRegister extends Register {
	
		public enum FwdPwrThresholdBits implements BitField {
			F0_power_threshold(BitRange.of(0,31));
	
			private final BitRange range;
	
			FwdPwrThresholdBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FwdPwrThresholdBits> bits = createBits();
	
		FwdPwrThresholdRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Returns all 32 bits; bit 31 set shows up as a negative int.
		 */
		public int getPowerThreshold() {
			return bits.get(FwdPwrThresholdBits.F0_power_threshold);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FwdPwrThresholdBits> LAYOUT = BitFieldSupport
				.buildSpec(FwdPwrThresholdBits.values());
	
		static BitFieldSet<FwdPwrThresholdBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2CRftcBlock_HST_RFTC_FWDPWRTHRSH;
		}
	}

	public static final class ClkDblrCfgRegister extends Register {
	
		/**
		 * The ranges 0..7, 8..15 and 16..31 meet without a gap only if both bounds are inclusive;
		 * together they cover each of the 32 bits once.
		 */
		public enum ClkDblrCfgBits implements BitField {
			F0_table_entries_in_use(BitRange.of(0,7)),
			F1_loop_cnt(BitRange.of(8,15)),
			F2_reserved_31_16(BitRange.of(16,31));
	
			private final BitRange range;
	
			ClkDblrCfgBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<ClkDblrCfgBits> bits = createBits();
	
		/**
		 * Loads the packed word; the three getters below split it back into its fields.
		 */
		ClkDblrCfgRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Sets each field through its own range instead of packing the word by hand. Example, with
		 * bit 0 as the least significant bit: table entries 3, loop count 2 and reserved 0 give
		 * getValue() 0x00000203.
		 */
		ClkDblrCfgRegister(int F0_table_entries_in_use, int F1_loop_cnt,
				int F2_reserved_31_16) {
			this.bits.set(ClkDblrCfgBits.F0_table_entries_in_use, F0_table_entries_in_use);
			this.bits.set(ClkDblrCfgBits.F1_loop_cnt, F1_loop_cnt);
			this.bits.set(ClkDblrCfgBits.F2_reserved_31_16, F2_reserved_31_16);
		}

		/**
		 * Bits 0..7, so the result lies in 0 to 255 when get returns the field unshifted.
		 */
		public int getTableEntriesInUse() {
			return bits.get(ClkDblrCfgBits.F0_table_entries_in_use);
		}
	
		/**
		 * Bits 8..15, returned as a separate 0 to 255 value rather than in place.
		 */
		public int getLoopCnt() {
			return bits.get(ClkDblrCfgBits.F1_loop_cnt);
		}
	
		public int getReserved31_16() {
			return bits.get(ClkDblrCfgBits.F2_reserved_31_16);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<ClkDblrCfgBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrCfgBits.values());
	
		static BitFieldSet<ClkDblrCfgBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B30RftcBlock_HST_RFTC_CLKDBLR_CFG;
		}
	}

	public static final class ClkDblrSelRegister extends Register {
	
		/**
		 * Two 16-bit halves: bank in the low half, reserved in the high half.
		 */
		public enum ClkDblrSelBits implements BitField {
			F0_bank(BitRange.of(0,15)),
			F1_reserved_31_16(BitRange.of(16,31));
	
			private final BitRange range;
	
			ClkDblrSelBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<ClkDblrSelBits> bits = createBits();
	
		/**
		 * Loads the packed word; getBank reads the low 16 bits.
		 */
		ClkDblrSelRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Example, with bit 0 as the least significant bit: bank 2 and reserved 0 give getValue()
		 * 0x00000002. The bank field is 16 bits wide, so 0 to 0xFFFF fits.
		 */
		ClkDblrSelRegister(int F0_bank, int F1_reserved_31_16) {
			bits.set(ClkDblrSelBits.F0_bank, F0_bank);
			bits.set(ClkDblrSelBits.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getBank() {
			return bits.get(ClkDblrSelBits.F0_bank);
		}
	
		public int getReserved31_16() {
			return bits.get(ClkDblrSelBits.F1_reserved_31_16);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<ClkDblrSelBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrSelBits.values());
	
		static BitFieldSet<ClkDblrSelBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B31RftcBlock_HST_RFTC_CLKDBLR_SEL_Selector;
		}
	}

	public static final class ClkDblrLutEntryRegister extends Register {
	
		/**
		 * Four byte-wide fields, 0..7, 8..15, 16..23 and 24..31, cover the word with no overlap.
		 */
		public enum ClkDblrLutEntryBits implements BitField {
			F0_override(BitRange.of(0,7)),
			F1_reference(BitRange.of(8,15)),
			F2_max_minus_min(BitRange.of(16,23)),
			F3_reserved_31_24(BitRange.of(24,31));
	
			private final BitRange range;
	
			ClkDblrLutEntryBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<ClkDblrLutEntryBits> bits = createBits();
	
		/**
		 * Loads the packed word; each getter reads one byte of it.
		 */
		ClkDblrLutEntryRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Example, with bit 0 as the least significant bit: override 0x10, reference 0x20, max
		 * minus min 0x05 and reserved 0 give getValue() 0x00052010.
		 */
		ClkDblrLutEntryRegister(int F0_override, int F1_reference,
				int F2_max_minus_min, int F3_reserved_31_24) {
			this.bits.set(ClkDblrLutEntryBits.F0_override, F0_override);
			this.bits.set(ClkDblrLutEntryBits.F1_reference, F1_reference);
			this.bits.set(ClkDblrLutEntryBits.F2_max_minus_min, F2_max_minus_min);
			this.bits.set(ClkDblrLutEntryBits.F3_reserved_31_24, F3_reserved_31_24);
		}

		public int getOverride() {
			return bits.get(ClkDblrLutEntryBits.F0_override);
		}
	
		public int getReference() {
			return bits.get(ClkDblrLutEntryBits.F1_reference);
		}
	
		/**
		 * Bits 16..23 of the entry.
		 */
		public int getMaxMinusMin() {
			return bits.get(ClkDblrLutEntryBits.F2_max_minus_min);
		}
	
		public int getReserved31_24() {
			return bits.get(ClkDblrLutEntryBits.F3_reserved_31_24);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<ClkDblrLutEntryBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrLutEntryBits.values());
	
		static BitFieldSet<ClkDblrLutEntryBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B32RftcBlock_HST_RFTC_CLKDBLR_LUTENTRY_Banked;
		}
	}

	/**
	 * The name suggests a mode, but the layout has one reserved field over the whole word.
	 */
	public static final class FrqHopModeRegister extends Register {
	
		public enum FrqHopModeBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopModeBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopModeBits> bits = createBits();
	
		FrqHopModeRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Reads the single full-width field, so the result equals getValue().
		 */
		public int getFrqHopMode() {
			return bits.get(FrqHopModeBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopModeBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopModeBits.values());
	
		static BitFieldSet<FrqHopModeBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE;
		}
	}

	/**
	 * Entry count kept as one full-width field.
	 */
	public static final class FrqHopEntryCntRegister extends Register {
	
		public enum FrqHopEntryCntBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopEntryCntBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopEntryCntBits> bits = createBits();
	
		FrqHopEntryCntRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Reads the single full-width field, so the result equals getValue().
		 */
		public int getFrqHopEntryCount() {
			return bits.get(FrqHopEntryCntBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopEntryCntBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopEntryCntBits.values());
	
		static BitFieldSet<FrqHopEntryCntBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT;
		}
	}

	/**
	 * Table index kept as one full-width field.
	 */
	public static final class FrqHopTableIndexRegister extends Register {
	
		public enum FrqHopTableIndexBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopTableIndexBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopTableIndexBits> bits = createBits();
	
		FrqHopTableIndexRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopTableIndexBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopTableIndexBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopTableIndexBits.values());
	
		static BitFieldSet<FrqHopTableIndexBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX;
		}
	}

	/**
	 * One full-width field at 0x0B43; this constant carries the MAC_ prefix instead of HST_.
	 */
	public static final class HopCountRegister extends Register {
	
		public enum HopCountBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			HopCountBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<HopCountBits> bits = createBits();
	
		HopCountRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(HopCountBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<HopCountBits> LAYOUT = BitFieldSupport
				.buildSpec(HopCountBits.values());
	
		static BitFieldSet<HopCountBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B43RftcBlock_MAC_RFTC_HOPCNT;
		}
	}

	/**
	 * Minimum and maximum hop durations sit at consecutive addresses 0x0B44 and 0x0B45, each one
	 * full-width field.
	 */
	public static final class MinHopDurRegister extends Register {
	
		public enum MinHopDurBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			MinHopDurBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<MinHopDurBits> bits = createBits();
	
		MinHopDurRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(MinHopDurBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<MinHopDurBits> LAYOUT = BitFieldSupport
				.buildSpec(MinHopDurBits.values());
	
		static BitFieldSet<MinHopDurBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B44RftcBlock_HST_RFTC_MINHOPDUR;
		}
	}

	public static final class MaxHopDurRegister extends Register {
	
		public enum MaxHopDurBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			MaxHopDurBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<MaxHopDurBits> bits = createBits();
	
		MaxHopDurRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(MaxHopDurBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<MaxHopDurBits> LAYOUT = BitFieldSupport
				.buildSpec(MaxHopDurBits.values());
	
		static BitFieldSet<MaxHopDurBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR;
		}
	}

	/**
	 * Seed word kept whole; no sub-fields are split out.
	 */
	public static final class FrqHopRandSeedRegister extends Register {
	
		public enum FrqHopRandSeedBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopRandSeedBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopRandSeedBits> bits = createBits();
	
		FrqHopRandSeedRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopRandSeedBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopRandSeedBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopRandSeedBits.values());
	
		static BitFieldSet<FrqHopRandSeedBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED;
		}
	}

	/**
	 * Shift register value kept whole at 0x0B47, under a MAC_ constant.
	 */
	public static final class FrqHopShiftRegValRegister extends Register {
	
		public enum FrqHopShiftRegValBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopShiftRegValBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopShiftRegValBits> bits = createBits();
	
		FrqHopShiftRegValRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopShiftRegValBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopShiftRegValBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopShiftRegValBits.values());
	
		static BitFieldSet<FrqHopShiftRegValBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL;
		}
	}

	/**
	 * Count kept whole at 0x0B48, under a MAC_ constant.
	 */
	public static final class FrqHopRandNumCntRegister extends Register {
	
		public enum FrqHopRandNumCntBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopRandNumCntBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqHopRandNumCntBits> bits = createBits();
	
		FrqHopRandNumCntRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopRandNumCntBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqHopRandNumCntBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopRandNumCntBits.values());
	
		static BitFieldSet<FrqHopRandNumCntBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT;
		}
	}

	/**
	 * Channel index kept whole at 0x0B49, the last address in this group.
	 */
	public static final class FrqChIndexRegister extends Register {
	
		public enum FrqChIndexBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqChIndexBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final BitFieldSet<FrqChIndexBits> bits = createBits();
	
		FrqChIndexRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqChIndexBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final BitFieldSet<FrqChIndexBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqChIndexBits.values());
	
		static BitFieldSet<FrqChIndexBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX;
		}
	}

}
