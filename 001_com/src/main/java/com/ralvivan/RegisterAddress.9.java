package com.ralvivan;

import com.ralvivan.RegisterBitFields.BitFieldSupport;
import com.ralvivan.RegisterBitFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterBitFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.DebugLog;
import com.ralvivan.support.util.bitfield.layout.FieldStore;

enum RegisterAddress {
	;

	/**
	 * In the register names used below, the leading byte of the hex prefix matches one of these
	 * codes. For example, Ox0901InventoryBlock belongs to block 0x09 and Ox0809TagSelectBlock to
	 * block 0x08. Codes 0x00 to 0x0C run without gaps, and after that only 0x0F and 0xF0 are
	 * defined.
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
		TagAccessBlock(0x0A),
		RFTCBlock(0x0B),
		FrequencyBlock(0x0C),
		ReservedCustomerBlock(0x0F),
		HostCommandBlock(0xF0);


		private final int block;

		BlockType(int block) {
			this.block = block;
		}

		/**
		 * This returns the numeric block code, not the ordinal, so reordering the constants does
		 * not change it.
		 */
		public int getBlock() {
			return block;
		}
	}

	public static final class MacDbg1Register extends Register {
		public enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * This initializer runs before the constructor body. So load or set always works on this
		 * instance's own copy of the layout, never on the shared static template.
		 */
		private final FieldStore<Field> bits = createBits();

		/**
		 * This class has no per-field constructor; instances come only from a raw 32-bit word. The
		 * same holds for MAC_DBG2, the error diagnostic, the tag mask, the inventory selector,
		 * AlgParam3 and the RSSI count registers.
		 */
		MacDbg1Register(int value) {
			bits.load(value);
		}

		/**
		 * The single field spans all 32 bits, so this reads the whole word, the same as getValue.
		 * As a Java int, any word with bit 31 set reads as negative.
		 */
		public int getReserved() {
			return bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		/**
		 * Each register class returns the one address constant it decodes. A new register class
		 * must name the address its word is read from.
		 */
		@Override
		public RegisterAddress getRegister() {
			return Ox0003GeneralBlock_MAC_DBG1;
		}

		// Template layout; each instance works on its own copy.
		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class MacDbg2Register extends Register {
		public enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		MacDbg2Register(int value) {
			bits.load(value);
		}

		public int getReserved() {
			return bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0004GeneralBlock_MAC_DBG2;
		}

		/**
		 * This is static, so it is built when the class initializes, before any instance
		 * initializer calls createBits. Placing it below the bits field is therefore safe in every
		 * register class here.
		 */
		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class ErrorDiagnosticBankedRegister extends Register {
		public enum Field implements BitField {
			F0_diag_code(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		ErrorDiagnosticBankedRegister(int value) {
			bits.load(value);
		}

		/**
		 * The diagnostic code fills all 32 bits and is returned as read.
		 */
		public int getDiagCode() {
			return bits.get(Field.F0_diag_code);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000CGeneralBlock_MAC_ERROR_DIAGNOSTIC_BankedRo;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	/**
	 * The four tag mask descriptors map to consecutive addresses 0x0809 to 0x080C, and each
	 * carries one full 32-bit word.
	 */
	public static final class TagSelectMask16Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		TagSelectMask16Descriptor(int value) {
			bits.load(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0809TagSelectBlock_HST_TAGMSK_16_19_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask20Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		TagSelectMask20Descriptor(int value) {
			bits.load(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080ATagSelectBlock_HST_TAGMSK_20_23_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask24Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		TagSelectMask24Descriptor(int value) {
			bits.load(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080BTagSelectBlock_HST_TAGMSK_24_27_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask28Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		TagSelectMask28Descriptor(int value) {
			bits.load(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080CTagSelectBlock_HST_TAGMSK_28_31_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class InventoryQueryDescriptor extends Register {
		public enum Field implements BitField {
			F0_reserved_3_0(BitRange.of(0, 3)),
			/**
			 * The target is the single bit 4, so it holds 0 or 1, while session and sel are 2 bits
			 * each and hold 0 to 3.
			 */
			F1_query_target(BitRange.of(4, 4)),
			F2_query_session(BitRange.of(5, 6)),
			F3_query_sel(BitRange.of(7, 8)),
			F4_reserved_31_9(BitRange.of(9, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventoryQueryDescriptor(int value) {
			bits.load(value);
		}

		/**
		 * Together the five ranges cover bits 0 to 31 with no gaps or overlaps, so every bit of
		 * getValue comes from an argument. With inclusive ranges, target 1, session 2 and sel 3
		 * give 0x10 | 0x40 | 0x180 = 0x1D0.
		 */
		InventoryQueryDescriptor(int F0_reserved_3_0, int F1_query_target, int F2_query_session, int F3_query_sel, int F4_reserved_31_9) {
			this.bits.set(Field.F0_reserved_3_0, F0_reserved_3_0);
			this.bits.set(Field.F1_query_target, F1_query_target);
			this.bits.set(Field.F2_query_session, F2_query_session);
			this.bits.set(Field.F3_query_sel, F3_query_sel);
			this.bits.set(Field.F4_reserved_31_9, F4_reserved_31_9);
		}

		public int getReservedField() {
			return bits.get(Field.F0_reserved_3_0);
		}

		public int getQueryTarget() {
			return bits.get(Field.F1_query_target);
		}

		public int getQuerySession() {
			return bits.get(Field.F2_query_session);
		}

		public int getQuerySel() {
			return bits.get(Field.F3_query_sel);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_9);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0900InventoryBlock_HST_QUERY_CFG;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class InventoryConfigDescriptor extends Register {
		public enum Field implements BitField {
			F0_inv_algo(BitRange.of(0, 5)),
			/**
			 * match_rep starts at bit 6, just above the 6-bit inv_algo field. So a match_rep of 1
			 * alone packs to 0x40, and its 8 bits allow 0 to 255.
			 */
			F1_match_rep(BitRange.of(6, 13)),
			F2_auto_sel(BitRange.of(14, 14)),
			/**
			 * disable_inv and auto_sel are single bits at 15 and 14, so each holds 0 or 1.
			 */
			F3_disable_inv(BitRange.of(15, 15)),
			F4_reserved_31_16(BitRange.of(16, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventoryConfigDescriptor(int value) {
			bits.load(value);
		}

		/**
		 * Unlike the other per-field constructors, this one is public. The two log calls bracket
		 * the field writes, so a begin entry with no matching completed entry shows that one of
		 * the set calls threw.
		 */
		public InventoryConfigDescriptor(int F0_inv_algo, int F1_match_rep, int F2_auto_sel, int F3_disable_inv, int F4_reserved_31_16) {
			DebugLog.log("!!!!", new Object[]{"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!DescriptorOfOx0901InventoryBlock_HST_INV_CFG begain"});
			this.bits.set(Field.F0_inv_algo, F0_inv_algo);
			this.bits.set(Field.F1_match_rep, F1_match_rep);
			this.bits.set(Field.F2_auto_sel, F2_auto_sel);
			this.bits.set(Field.F3_disable_inv, F3_disable_inv);
			this.bits.set(Field.F4_reserved_31_16, F4_reserved_31_16);
			DebugLog.log("!!!!", new Object[]{"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!DescriptorOfOx0901InventoryBlock_HST_INV_CFG completed"});
		}

		public int getInvAlgo() {
			return bits.get(Field.F0_inv_algo);
		}

		public int getMatchRep() {
			return bits.get(Field.F1_match_rep);
		}

		public int getAutoSel() {
			return bits.get(Field.F2_auto_sel);
		}

		public int getDisableInv() {
			return bits.get(Field.F3_disable_inv);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_16);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0901InventoryBlock_HST_INV_CFG;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class InventorySelectorDescriptor extends Register {
		public enum Field implements BitField {
			/**
			 * The bank field covers all 32 bits, so getBank returns the same value as getValue.
			 */
			F0_bank(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventorySelectorDescriptor(int value) {
			bits.load(value);
		}

		public int getBank() {
			return bits.get(Field.F0_bank);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0902InventoryBlock_HST_INV_SEL_Selector;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class InventoryAlgParm0Descriptor extends Register {
		public enum Field implements BitField {
			F0_start_q(BitRange.of(0, 3)),
			F1_max_q(BitRange.of(4, 7)),
			/**
			 * min_q sits at bits 8 to 11, so a min_q of 1 alone packs to 0x100.
			 */
			F2_min_q(BitRange.of(8, 11)),
			F3_tmult(BitRange.of(12, 19)),
			F4_reserved_31_20(BitRange.of(20, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventoryAlgParm0Descriptor(int value) {
			bits.load(value);
		}

		/**
		 * Each Q field is 4 bits wide, so it holds 0 to 15, and tmult is 8 bits wide at bits 12 to
		 * 19. For example, start_q 4, max_q 15, min_q 0 and tmult 0 pack to 0x4 | 0xF0 = 0xF4.
		 */
		InventoryAlgParm0Descriptor(int F0_start_q, int F1_max_q, int F2_min_q, int F3_tmult, int F4_reserved_31_20) {
			this.bits.set(Field.F0_start_q, F0_start_q);
			this.bits.set(Field.F1_max_q, F1_max_q);
			this.bits.set(Field.F2_min_q, F2_min_q);
			this.bits.set(Field.F3_tmult, F3_tmult);
			this.bits.set(Field.F4_reserved_31_20, F4_reserved_31_20);
		}

		public int getStartQ() {
			return bits.get(Field.F0_start_q);
		}

		public int getMaxQ() {
			return bits.get(Field.F1_max_q);
		}

		public int getMinQ() {
			return bits.get(Field.F2_min_q);
		}

		public int getTmult() {
			return bits.get(Field.F3_tmult);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_20);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class InventoryAlgParm1Descriptor extends Register {
		public enum Field implements BitField {
			F0_retry(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				// The retry range comes first in the enum and starts at bit 0. The other classes
				// keep the same low-to-high order.
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventoryAlgParm1Descriptor(int value) {
			bits.load(value);
		}

		/**
		 * retry takes the low 8 bits, so it holds 0 to 255. Everything above bit 7 comes from the
		 * reserved argument.
		 */
		InventoryAlgParm1Descriptor(int F0_retry, int F1_reserved_31_8) {
			bits.set(Field.F0_retry, F0_retry);
			bits.set(Field.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRetry() {
			return bits.get(Field.F0_retry);
		}

		public int getReservedHigh() {
			return bits.get(Field.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class InventoryAlgParm2Descriptor extends Register {
		public enum Field implements BitField {
			F0_ab_flip(BitRange.of(0, 0)),
			F1_run_till_zero(BitRange.of(1, 1)),
			F2_reserved_31_2(BitRange.of(2, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		InventoryAlgParm2Descriptor(int value) {
			bits.load(value);
		}

		/**
		 * ab_flip and run_till_zero are single bits, so each holds 0 or 1. The remaining 30 bits
		 * come from the reserved argument.
		 */
		InventoryAlgParm2Descriptor(int F0_ab_flip, int F1_run_till_zero, int F2_reserved_31_2) {
			this.bits.set(Field.F0_ab_flip, F0_ab_flip);
			this.bits.set(Field.F1_run_till_zero, F1_run_till_zero);
			this.bits.set(Field.F2_reserved_31_2, F2_reserved_31_2);
		}

		public int getAbFlip() {
			return bits.get(Field.F0_ab_flip);
		}

		public int getRunTillZero() {
			return bits.get(Field.F1_run_till_zero);
		}

		public int getReservedHigh() {
			return bits.get(Field.F2_reserved_31_2);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class AlgParam3 extends Register {
		public enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		AlgParam3(int value) {
			bits.load(value);
		}

		/**
		 * This reads the one field spanning all 32 bits, so it always equals getValue.
		 */
		public int getParamValue() {
			return bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}


	public static final class RssiFilteringConfigDescriptor extends Register {
		public enum Field implements BitField {
			F0_type(BitRange.of(0, 3)),
			F1_option(BitRange.of(4, 7)),
			F2_reserved(BitRange.of(8, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		RssiFilteringConfigDescriptor(int value) {
			bits.load(value);
		}

		/**
		 * type and option are 4 bits each, so each holds 0 to 15. Type 1 with option 2 packs to
		 * 0x21; the other 24 bits come from F2_reserved.
		 */
		RssiFilteringConfigDescriptor(int F0_type, int F1_option, int F2_reserved) {
			this.bits.set(Field.F0_type, F0_type);
			this.bits.set(Field.F1_option, F1_option);
			this.bits.set(Field.F2_reserved, F2_reserved);
		}

		public int getType() {
			return bits.get(Field.F0_type);
		}

		public int getOption() {
			return bits.get(Field.F1_option);
		}

		public int getReserved() {
			return bits.get(Field.F2_reserved);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0907InventoryBlock_HST_INV_RSSI_FILTERING_CONFIG;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


	public static final class RssiFilteringThresholdDescriptor extends Register {
		public enum Field implements BitField {
			/**
			 * Both thresholds are 16 bits wide, so each holds 0 to 65535 before packing.
			 */
			F0_threshold_1(BitRange.of(0, 15)),
			F1_threshold_2(BitRange.of(16, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		RssiFilteringThresholdDescriptor(int value) {
			bits.load(value);
		}

		/**
		 * threshold_1 fills the low 16 bits and threshold_2 the high 16, so 0x0010 and 0x0020 pack
		 * to 0x00200010. A threshold_2 of 0x8000 or more sets bit 31, which makes getValue
		 * negative as a Java int.
		 */
		RssiFilteringThresholdDescriptor(int F0_threshold_1, int F1_threshold_2) {
			bits.set(Field.F0_threshold_1, F0_threshold_1);
			bits.set(Field.F1_threshold_2, F1_threshold_2);
		}

		public int getThreshold1() {
			return bits.get(Field.F0_threshold_1);
		}

		public int getThreshold2() {
			return bits.get(Field.F1_threshold_2);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0908InventoryBlock_HST_INV_RSSI_FILTERING_THRESHOLD;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}

	}


	public static final class RssiFilterCount extends Register {
		public enum Field implements BitField {
			F0_count(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldStore<Field> bits = createBits();

		RssiFilterCount(int value) {
			bits.load(value);
		}

		/**
		 * The count spans the whole word, so a value of 0x80000000 or more comes back negative.
		 */
		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.toInt();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT;
		}

		private static final FieldStore<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static FieldStore<Field> createBits() {
			return layout.copy();
		}
	}


}
