package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.support.util.Bits.Packing.PackedInt;

// MAC register addresses, with one class per register that splits its 32-bit value into named bit fields.
enum RegisterAddress {
	;

	/**
	 * Each code matches the upper byte of the register addresses below. For example, 0x0003 lies
	 * in GeneralBlock (0x00) and 0x0B68 in RFTCBlock (0x0B). The codes are not contiguous: 0x0D
	 * and 0x0E are absent, and HostCommandBlock jumps to 0xF0.
	 */
	public static enum BlockType {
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

		private BlockType(final int block) {
			this.block = block;
		}

		/**
		 * Returns the single block code, not a span of addresses.
		 */
		public int getRange() {
			return this.block;
		}
	}

	/**
	 * Raw view of MAC_DBG1 at 0x0003 in GeneralBlock. Its one field covers all 32 bits, so the
	 * register has no sub-fields to decode.
	 */
	public static final class MacDbg1Register extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * This instance field reads layout, which is declared further down. Static fields are set
		 * when the class itself is initialised, before any constructor runs, so the layout is
		 * always built by the time this copy is taken.
		 */
		private final PackedInt<Field> bits = MacDbg1Register.createBits();

		/**
		 * Package-private, so only code in com.ralvivan can build a register from a raw value.
		 */
		MacDbg1Register(final int value) {
			this.bits.setValue(value);
		}

		public int getReserved() {
			return this.bits.get(Field.F0_reserved_31_0);
		}

		/**
		 * The register is 32 bits wide but held in a Java int. A value with bit 31 set, anything
		 * above 0x7FFFFFFF, reads as negative, so convert with Integer.toUnsignedLong before
		 * comparing or printing it as a magnitude.
		 */
		@Override
		public int getValue() {
			return this.bits.getValue();
		}

		// Shared field layout; each register instance works on its own copy.
		private static final PackedInt<Field> layout = BitFieldSupport.layoutOf(Field.values());

		/**
		 * Every instance takes its bits from here, so all MacDbg1Register objects decode with the
		 * same layout.
		 */
		static PackedInt<Field> createBits() {
			return MacDbg1Register.layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
		}
	}

	public static final class MacDbg2Register extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> bits = MacDbg2Register.createBits();

		MacDbg2Register(final int value) {
			this.bits.setValue(value);
		}

		public int getReserved() {
			return this.bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.bits.getValue();
		}

		private static final PackedInt<Field> layout = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> createBits() {
			return MacDbg2Register.layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
		}
	}

	/**
	 * The RFTC profile registers run from 0x0B68 to 0x0B77 in address order, one class each. Each
	 * class's getRegister must name the address whose bits its Field layout describes, or a value
	 * read there is decoded with the wrong fields.
	 */
	public static final class RftcProfTariRegister extends Register {
		public static enum Field implements BitField {
			F0_tari(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfTariRegister.newFieldSet();

		RftcProfTariRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Tari fills the whole word, so this returns the same bits as getValue.
		 */
		public int getTari() {
			return this.fieldValues.get(Field.F0_tari);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfTariRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked;
		}
	}

	/**
	 * The name is used as it stands; the register is a single 32-bit field.
	 */
	public static final class RftcProfXRegister extends Register {
		public static enum Field implements BitField {
			F0_x(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfXRegister.newFieldSet();

		RftcProfXRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getX() {
			return this.fieldValues.get(Field.F0_x);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfXRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked;
		}
	}

	public static final class RftcProfPwRegister extends Register {
		public static enum Field implements BitField {
			F0_pw(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfPwRegister.newFieldSet();

		RftcProfPwRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getPw() {
			return this.fieldValues.get(Field.F0_pw);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfPwRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked;
		}
	}

	public static final class RftcProfRtcalRegister extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfRtcalRegister.newFieldSet();

		RftcProfRtcalRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfRtcalRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked;
		}
	}

	public static final class RftcProfTrcalRegister extends Register {
		public static enum Field implements BitField {
			F0_trcal(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfTrcalRegister.newFieldSet();

		RftcProfTrcalRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getTrcal() {
			return this.fieldValues.get(Field.F0_trcal);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfTrcalRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked;
		}
	}

	public static final class RftcProfDivideRatioRegister extends Register {
		public static enum Field implements BitField {
			/**
			 * BitRange.of takes inclusive bounds at both ends. So of(0, 0) is bit 0 alone and
			 * of(2, 31) spans 30 bits. A raw value of 0x6 therefore has dr clear, trext set, and
			 * bit 2 of the reserved span set.
			 */
			F0_dr(BitRange.of(0, 0)),
			F1_trext(BitRange.of(1, 1)),
			/**
			 * These 30 upper bits are kept as one field, so they survive a round trip through
			 * getValue unchanged.
			 */
			F2_Reserved(BitRange.of(2, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfDivideRatioRegister.newFieldSet();

		RftcProfDivideRatioRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Builds the word field by field instead of from one raw int. The arguments follow the
		 * Field declaration order, lowest bits first, and every field, the reserved span included,
		 * is given a value.
		 */
		RftcProfDivideRatioRegister(
				final int F0_dr,
				final int F1_trext,
				final int F2_Reserved
		) {
			this.fieldValues.set(Field.F0_dr, F0_dr);
			this.fieldValues.set(Field.F1_trext, F1_trext);
			this.fieldValues.set(Field.F2_Reserved, F2_Reserved);
		}

		/**
		 * Bit 0 only, so the result is 0 or 1.
		 */
		public int getDr() {
			return this.fieldValues.get(Field.F0_dr);
		}

		/**
		 * Bit 1 only, so the result is 0 or 1.
		 */
		public int getTrext() {
			return this.fieldValues.get(Field.F1_trext);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F2_Reserved);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfDivideRatioRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked;
		}
	}

	/**
	 * Miller number held as one 32-bit field with no sub-fields.
	 */
	public static final class RftcProfMillerNumRegister extends Register {
		public static enum Field implements BitField {
			F0_miller_num(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfMillerNumRegister.newFieldSet();

		RftcProfMillerNumRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getMillerNum() {
			return this.fieldValues.get(Field.F0_miller_num);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfMillerNumRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked;
		}
	}

	/**
	 * Link frequency held as one 32-bit field; any scaling is not applied here.
	 */
	public static final class RftcProfT2rLinkFreqRegister extends Register {
		public static enum Field implements BitField {
			F0_link_freq(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfT2rLinkFreqRegister.newFieldSet();

		RftcProfT2rLinkFreqRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getLinkFreq() {
			return this.fieldValues.get(Field.F0_link_freq);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfT2rLinkFreqRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked;
		}
	}

	public static final class RftcProfVarT2DelayRegister extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfVarT2DelayRegister.newFieldSet();

		RftcProfVarT2DelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfVarT2DelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked;
		}
	}

	public static final class RftcProfRxDelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfRxDelayRegister.newFieldSet();

		RftcProfRxDelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfRxDelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked;
		}
	}

	public static final class RftcProfMinTotT2DelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfMinTotT2DelayRegister.newFieldSet();

		RftcProfMinTotT2DelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfMinTotT2DelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked;
		}
	}

	public static final class RftcProfTxPropDelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfTxPropDelayRegister.newFieldSet();

		RftcProfTxPropDelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfTxPropDelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked;
		}
	}

	public static final class RftcProfRssiAveCfgRegister extends Register {
		public static enum Field implements BitField {
			/**
			 * The seven ranges tile bits 0 to 31 with no gap or overlap, so a raw value splits
			 * into fields and reassembles whole. Widening or moving one range means shifting its
			 * neighbours too. Three-bit fields hold 0 to 7, and bit 6 is a one-bit flag: a raw
			 * 0x0040 sets only enable_rt_rssi.
			 */
			F0_ave_normal_wb(BitRange.of(0, 2)),
			F1_ave_normal_nb(BitRange.of(3, 5)),
			F2_enable_rt_rssi(BitRange.of(6, 6)),
			F3_ave_rt_wb(BitRange.of(7, 9)),
			F4_ave_rt_nb(BitRange.of(10, 12)),
			F5_ave_shift_on_to(BitRange.of(13, 15)),
			F6_reserved_31_16(BitRange.of(16, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfRssiAveCfgRegister.newFieldSet();

		RftcProfRssiAveCfgRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Arguments run in the same order as Field, from bits 0-2 up to the reserved bits 16-31.
		 * Swapping two of the three-bit arguments still compiles but puts each value in the other
		 * field.
		 */
		RftcProfRssiAveCfgRegister(
				final int F0_ave_normal_wb,
				final int F1_ave_normal_nb,
				final int F2_enable_rt_rssi,
				final int F3_ave_rt_wb,
				final int F4_ave_rt_nb,
				final int F5_ave_shift_on_to,
				final int F6_reserved_31_16
		) {
			this.fieldValues.set(Field.F0_ave_normal_wb, F0_ave_normal_wb);
			this.fieldValues.set(Field.F1_ave_normal_nb, F1_ave_normal_nb);
			this.fieldValues.set(Field.F2_enable_rt_rssi, F2_enable_rt_rssi);
			this.fieldValues.set(Field.F3_ave_rt_wb, F3_ave_rt_wb);
			this.fieldValues.set(Field.F4_ave_rt_nb, F4_ave_rt_nb);
			this.fieldValues.set(Field.F5_ave_shift_on_to, F5_ave_shift_on_to);
			this.fieldValues.set(Field.F6_reserved_31_16, F6_reserved_31_16);
		}

		public int getAveNormalWb() {
			return this.fieldValues.get(Field.F0_ave_normal_wb);
		}

		public int getAveNormalNb() {
			return this.fieldValues.get(Field.F1_ave_normal_nb);
		}

		/**
		 * Bit 6 only, so the result is 0 or 1.
		 */
		public int getEnableRtRssi() {
			return this.fieldValues.get(Field.F2_enable_rt_rssi);
		}

		public int getAveRtWb() {
			return this.fieldValues.get(Field.F3_ave_rt_wb);
		}

		public int getAveRtNb() {
			return this.fieldValues.get(Field.F4_ave_rt_nb);
		}

		public int getAveShiftOnTo() {
			return this.fieldValues.get(Field.F5_ave_shift_on_to);
		}

		/**
		 * Upper 16 bits, 16 to 31, returned as one number.
		 */
		public int getReserved31_16() {
			return this.fieldValues.get(Field.F6_reserved_31_16);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfRssiAveCfgRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked;
		}
	}

	/**
	 * The three command registers from 0x0B75 to 0x0B77 share this single full-width layout and
	 * differ only in address.
	 */
	public static final class RftcProfPreamCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfPreamCmdRegister.newFieldSet();

		RftcProfPreamCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfPreamCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked;
		}
	}

	public static final class RftcProfFsyncCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfFsyncCmdRegister.newFieldSet();

		RftcProfFsyncCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfFsyncCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked;
		}
	}

	public static final class RftcProfT2WaitCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = RftcProfT2WaitCmdRegister.newFieldSet();

		RftcProfT2WaitCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return RftcProfT2WaitCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked;
		}
	}

	/**
	 * Addressed 0x0B80 to 0x0B82, inside RFTCBlock's 0x0B range despite the HST prefix. A2, A1 and
	 * A0 are separate full-width words at consecutive addresses, with A2 at the lowest.
	 */
	public static final class HstRftcCalRfRevPwrA2Register extends Register {
		public static enum Field implements BitField {
			F0_a2(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = HstRftcCalRfRevPwrA2Register.newFieldSet();

		HstRftcCalRfRevPwrA2Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA2() {
			return this.fieldValues.get(Field.F0_a2);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA2Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2;
		}
	}

	/**
	 * Sits one address above A2, at 0x0B81.
	 */
	public static final class HstRftcCalRfRevPwrA1Register extends Register {
		public static enum Field implements BitField {
			F0_a1(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = HstRftcCalRfRevPwrA1Register.newFieldSet();

		HstRftcCalRfRevPwrA1Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA1() {
			return this.fieldValues.get(Field.F0_a1);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA1Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1;
		}
	}

	/**
	 * Last of the three words, at 0x0B82.
	 */
	public static final class HstRftcCalRfRevPwrA0Register extends Register {
		public static enum Field implements BitField {
			F0_a0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final PackedInt<Field> fieldValues = HstRftcCalRfRevPwrA0Register.newFieldSet();

		HstRftcCalRfRevPwrA0Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA0() {
			return this.fieldValues.get(Field.F0_a0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final PackedInt<Field> fieldSet = BitFieldSupport.layoutOf(Field.values());

		static PackedInt<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA0Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0;
		}
	}

}
