package com.ralvivan;

import com.ralvivan.BitFields.BitFieldSupport;
import com.ralvivan.BitFields.BitFieldSupport.BitField;
import com.ralvivan.BitFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtils.Fields.FieldRegister;

// Register classes for the vendor site codes, PBA number, checksum and the HW options 1 to F,
// each with its bit-field enum.
enum OemCfgAddr {
	/**
	 * Java needs this semicolon to close the constant list before the nested register classes.
	 */
	;
	/**
	 * Wraps one 32-bit word. Its value lives in a per-instance FieldRegister copied from the
	 * class's static layout.
	 */
	public static final class VendSiteCode1 extends OemCfgRegister {
		/**
		 * One field spans bits 0 to 31, so getVendSiteCode1() reads the same bits as getValue(). A
		 * raw value with bit 31 set is a negative int in Java; use Integer.toUnsignedString or
		 * toUnsignedLong where the sign matters.
		 */
		public enum VendSiteCode1Field implements BitField {
			F0_vend_site_code1(BitRange.of(0, 31)),

			/**
			 * The trailing comma and separate semicolon let a field be appended without editing
			 * the line above.
			 */
			;

			private final BitRange range;

			private VendSiteCode1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * The static layout is declared further down, but static fields are initialised when the
		 * class is first loaded, before any instance exists, so createBits() always sees it built.
		 */
		private final FieldRegister<VendSiteCode1Field> bits = createBits();

		/**
		 * Package-private, so only classes in com.ralvivan can wrap a raw value. Any 32-bit value is
		 * accepted as is, with no bits checked.
		 */
		VendSiteCode1(int value) {
			this.bits.setRaw(value);
		}

		public int getVendSiteCode1() {
			return bits.getField(VendSiteCode1Field.F0_vend_site_code1);
		}

		/**
		 * Returns the whole word, including reserved bits and anything written through setRaw.
		 */
		@Override
		public int getValue() {
			return bits.getRaw();
		}

		/**
		 * Built once per class from the enum constants in declaration order. Adding, removing or
		 * resizing a field changes how every instance splits its raw value.
		 */
		private final static FieldRegister<VendSiteCode1Field> layout = BitFieldSupport
				.buildSpec(VendSiteCode1Field.values());

		/**
		 * Hands each instance layout.copy() rather than layout itself. Writing into the shared
		 * layout would make every VendSiteCode1 report the last value any of them was given.
		 */
		private static FieldRegister<VendSiteCode1Field> createBits() {
			return layout.copy();
		}

		/**
		 * Returns a fixed constant, so the address depends only on the class and never on the
		 * wrapped value.
		 */
		@Override
		public OemCfgAddr getAddress() {
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}
	}

	public static final class VendSiteCode2 extends OemCfgRegister {
		public enum VendSiteCode2Field implements BitField {
			F0_vend_site_code2(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private VendSiteCode2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<VendSiteCode2Field> bits = createBits();

		VendSiteCode2(int value) {
			this.bits.setRaw(value);
		}

		public int getVendSiteCode2() {
			return bits.getField(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private final static FieldRegister<VendSiteCode2Field> layout = BitFieldSupport
				.buildSpec(VendSiteCode2Field.values());

		private static FieldRegister<VendSiteCode2Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}
	}

	/**
	 * Same one-field, full-width layout as the vendor site code registers.
	 */
	public static final class PbaNumRegister extends OemCfgRegister {
		public enum PbaNumField implements BitField {
			F0_pba_num(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private PbaNumField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<PbaNumField> bits = createBits();

		PbaNumRegister(int value) {
			this.bits.setRaw(value);
		}

		public int getPbaNum() {
			return bits.getField(PbaNumField.F0_pba_num);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private final static FieldRegister<PbaNumField> layout = BitFieldSupport
				.buildSpec(PbaNumField.values());

		private static FieldRegister<PbaNumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}
	}

	/**
	 * Holds the checksum word as read. Nothing here computes or verifies it.
	 */
	public static final class Checksum extends OemCfgRegister {
		public enum ChecksumField implements BitField {
			F0_checksum(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private ChecksumField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<ChecksumField> bits = createBits();

		Checksum(int value) {
			this.bits.setRaw(value);
		}

		public int getChecksum() {
			return bits.getField(ChecksumField.F0_checksum);
		}

		@Override
		public int getValue() {
			return bits.getRaw();
		}

		private final static FieldRegister<ChecksumField> layout = BitFieldSupport
				.buildSpec(ChecksumField.values());

		private static FieldRegister<ChecksumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}
	}

	/**
	 * Unlike the single-field registers, this word is split into named fields. The two-argument
	 * constructor builds it from field values instead of a raw int.
	 */
	public static final class HwOptions1 extends OemCfgRegister {
		public enum HwOptions1Field implements BitField {
			/**
			 * The two ranges do not overlap and together cover bits 0 to 31. That is why the field
			 * constructor writes every bit and the order of its setField calls does not matter.
			 * Keep both true when splitting the reserved range.
			 */
			F0_Communication_Port(BitRange.of(0, 3)), F1_reserved_31_4(
					BitRange.of(4, 31)),

			;

			private final BitRange range;

			private HwOptions1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions1Field> register = createRegister();

		/**
		 * Raw form: reserved bits are kept exactly as given, which the field form only does if the
		 * caller passes them back in.
		 */
		HwOptions1(int value) {
			this.register.setRaw(value);
		}

		/**
		 * Runs after register has been set from the layout copy, because instance field
		 * initialisers run before a constructor body. With ranges read as inclusive bit numbers,
		 * HwOptions1(2, 0) gives a raw value of 0x2.
		 */
		HwOptions1(int F0_Communication_Port, int F1_reserved_31_4) {
			this.register.setField(HwOptions1Field.F0_Communication_Port,
					F0_Communication_Port);
			this.register.setField(HwOptions1Field.F1_reserved_31_4,
					F1_reserved_31_4);
		}

		public int getCommunicationPort() {
			return register.getField(HwOptions1Field.F0_Communication_Port);

		}

		/**
		 * Reserved bits are passed through unchanged, so a round trip through getValue() keeps
		 * whatever they held.
		 */
		public int getReserved31To4() {
			return register.getField(HwOptions1Field.F1_reserved_31_4);

		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions1Field> layout = BitFieldSupport
				.buildSpec(HwOptions1Field.values());

		private static FieldRegister<HwOptions1Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A0_OEMCFGADDR_HW_OPTIONS1;
		}
	}

	public static final class HwOptions2 extends OemCfgRegister {
		public enum HwOptions2Field implements BitField {
			/**
			 * Three non-overlapping ranges covering bits 0 to 31: two 4-bit fields and 24 reserved
			 * bits.
			 */
			F0_Forward_Power_Detector_Compensation(BitRange.of(0, 3)), F1_PA_Bias_DAC_Control(
					BitRange.of(4, 7)), F2_reserved_31_8(BitRange.of(8, 31)),

			;

			private final BitRange range;

			private HwOptions2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions2Field> register = createRegister();

		HwOptions2(int value) {
			this.register.setRaw(value);
		}

		/**
		 * Example with inclusive ranges: HwOptions2(1, 3, 0) puts 1 in bits 0 to 3 and 3 in bits 4
		 * to 7, giving a raw value of 0x31.
		 */
		HwOptions2(int F0_Forward_Power_Detector_Compensation,
				int F1_PA_Bias_DAC_Control, int F2_reserved_31_8) {
			this.register.setField(HwOptions2Field.F0_Forward_Power_Detector_Compensation,
					F0_Forward_Power_Detector_Compensation);
			this.register.setField(HwOptions2Field.F1_PA_Bias_DAC_Control,
					F1_PA_Bias_DAC_Control);
			this.register.setField(HwOptions2Field.F2_reserved_31_8,
					F2_reserved_31_8);
		}

		public int getForwardPowerDetectorCompensation() {
			return register.getField(HwOptions2Field.F0_Forward_Power_Detector_Compensation);
		}

		public int getPaBiasDacControl() {
			return register.getField(HwOptions2Field.F1_PA_Bias_DAC_Control);
		}

		public int getReserved31To8() {
			return register.getField(HwOptions2Field.F2_reserved_31_8);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions2Field> layout = BitFieldSupport
				.buildSpec(HwOptions2Field.values());

		private static FieldRegister<HwOptions2Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A1_OEMCFGADDR_HW_OPTIONS2;
		}
	}

	public static final class HwOptions3 extends OemCfgRegister {
		public enum HwOptions3Field implements BitField {
			/**
			 * The ranges are 4, 4, 1 and 23 bits wide, covering bits 0 to 31 with no overlap. F2
			 * is the single bit 8, so it can hold only 0 or 1.
			 */
			F0_Custom_Rx_LO_Selection_Enable(BitRange.of(0, 3)), F1_Custom_Rx_LO_Selection_Value(
					BitRange.of(4, 7)), F2_External_Low_Gain_Enable_GPO_Level_Option(
					BitRange.of(8, 8)), F3_reserved_31_9(BitRange.of(9, 31)),

			;

			private final BitRange range;

			private HwOptions3Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions3Field> register = createRegister();

		HwOptions3(int value) {
			this.register.setRaw(value);
		}

		/**
		 * Example with inclusive ranges: HwOptions3(1, 2, 1, 0) gives 0x1 | 0x20 | 0x100 = 0x121.
		 */
		HwOptions3(int F0_Custom_Rx_LO_Selection_Enable,
				int F1_Custom_Rx_LO_Selection_Value,
				int F2_External_Low_Gain_Enable_GPO_Level_Option,
				int F3_reserved_31_9) {
			this.register.setField(HwOptions3Field.F0_Custom_Rx_LO_Selection_Enable,
					F0_Custom_Rx_LO_Selection_Enable);
			this.register.setField(HwOptions3Field.F1_Custom_Rx_LO_Selection_Value,
					F1_Custom_Rx_LO_Selection_Value);
			this.register.setField(HwOptions3Field.F2_External_Low_Gain_Enable_GPO_Level_Option,
					F2_External_Low_Gain_Enable_GPO_Level_Option);
			this.register.setField(HwOptions3Field.F3_reserved_31_9,
					F3_reserved_31_9);
		}

		public int getCustomRxLoSelectionEnable() {
			return register.getField(HwOptions3Field.F0_Custom_Rx_LO_Selection_Enable);
		}

		public int getCustomRxLoSelectionValue() {
			return register.getField(HwOptions3Field.F1_Custom_Rx_LO_Selection_Value);
		}

		public int getExternalLowGainEnableGpoLevelOption() {
			return register
					.getField(HwOptions3Field.F2_External_Low_Gain_Enable_GPO_Level_Option);
		}

		public int getReserved31To9() {
			return register.getField(HwOptions3Field.F3_reserved_31_9);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions3Field> layout = BitFieldSupport
				.buildSpec(HwOptions3Field.values());

		private static FieldRegister<HwOptions3Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A2_OEMCFGADDR_HW_OPTIONS3;
		}
	}

	public static final class HwOptions4 extends OemCfgRegister {
		public enum HwOptions4Field implements BitField {
			/**
			 * Full-width field: getPlatform() and getValue() read the same 32 bits.
			 */
			F0_platform(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions4Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions4Field> register = createRegister();

		HwOptions4(int value) {
			this.register.setRaw(value);
		}

		public int getPlatform() {
			return register.getField(HwOptions4Field.F0_platform);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions4Field> layout = BitFieldSupport
				.buildSpec(HwOptions4Field.values());

		private static FieldRegister<HwOptions4Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A3_OEMCFGADDR_HW_OPTIONS4;
		}
	}

	public static final class HwOptions5 extends OemCfgRegister {
		public enum HwOptions5Field implements BitField {
			/**
			 * Full-width field with no unit or range check here; any 32-bit value, including a
			 * negative int, is held as given.
			 */
			F0_baud_rate(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions5Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions5Field> register = createRegister();

		HwOptions5(int value) {
			this.register.setRaw(value);
		}

		public int getBaudRate() {
			return register.getField(HwOptions5Field.F0_baud_rate);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions5Field> layout = BitFieldSupport
				.buildSpec(HwOptions5Field.values());

		private static FieldRegister<HwOptions5Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A4_OEMCFGADDR_HW_OPTIONS5;
		}
	}

	public static final class HwOptions6 extends OemCfgRegister {
		public enum HwOptions6Field implements BitField {
			/**
			 * The whole word is reserved, so getReserved31To0() and getValue() read the same 32
			 * bits. HwOptions7 to HwOptionsF use the same layout.
			 */
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions6Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions6Field> register = createRegister();

		HwOptions6(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptions6Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions6Field> layout = BitFieldSupport
				.buildSpec(HwOptions6Field.values());

		private static FieldRegister<HwOptions6Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A5_OEMCFGADDR_HW_OPTIONS6;
		}
	}

	public static final class HwOptions7 extends OemCfgRegister {
		public enum HwOptions7Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions7Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions7Field> register = createRegister();

		HwOptions7(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptions7Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions7Field> layout = BitFieldSupport
				.buildSpec(HwOptions7Field.values());

		private static FieldRegister<HwOptions7Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A6_OEMCFGADDR_HW_OPTIONS7;
		}
	}

	public static final class HwOptions8 extends OemCfgRegister {
		public enum HwOptions8Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions8Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions8Field> register = createRegister();

		HwOptions8(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptions8Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions8Field> layout = BitFieldSupport
				.buildSpec(HwOptions8Field.values());

		private static FieldRegister<HwOptions8Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A7_OEMCFGADDR_HW_OPTIONS8;
		}
	}

	public static final class HwOptions9 extends OemCfgRegister {
		public enum HwOptions9Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptions9Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptions9Field> register = createRegister();

		HwOptions9(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptions9Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptions9Field> layout = BitFieldSupport
				.buildSpec(HwOptions9Field.values());

		private static FieldRegister<HwOptions9Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A8_OEMCFGADDR_HW_OPTIONS9;
		}
	}

	public static final class HwOptionsA extends OemCfgRegister {
		public enum HwOptionsAField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsAField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsAField> register = createRegister();

		HwOptionsA(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsAField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsAField> layout = BitFieldSupport
				.buildSpec(HwOptionsAField.values());

		private static FieldRegister<HwOptionsAField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00A9_OEMCFGADDR_HW_OPTIONSA;
		}
	}

	public static final class HwOptionsB extends OemCfgRegister {
		public enum HwOptionsBField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsBField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsBField> register = createRegister();

		HwOptionsB(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsBField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsBField> layout = BitFieldSupport
				.buildSpec(HwOptionsBField.values());

		private static FieldRegister<HwOptionsBField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00AA_OEMCFGADDR_HW_OPTIONSB;
		}
	}

	public static final class HwOptionsC extends OemCfgRegister {
		public enum HwOptionsCField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsCField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsCField> register = createRegister();

		HwOptionsC(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsCField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsCField> layout = BitFieldSupport
				.buildSpec(HwOptionsCField.values());

		private static FieldRegister<HwOptionsCField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00AB_OEMCFGADDR_HW_OPTIONSC;
		}
	}

	public static final class HwOptionsD extends OemCfgRegister {
		public enum HwOptionsDField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsDField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsDField> register = createRegister();

		HwOptionsD(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsDField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsDField> layout = BitFieldSupport
				.buildSpec(HwOptionsDField.values());

		private static FieldRegister<HwOptionsDField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00AC_OEMCFGADDR_HW_OPTIONSD;
		}

	}

	public static final class HwOptionsE extends OemCfgRegister {
		public enum HwOptionsEField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsEField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsEField> register = createRegister();

		HwOptionsE(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsEField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsEField> layout = BitFieldSupport
				.buildSpec(HwOptionsEField.values());

		private static FieldRegister<HwOptionsEField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00AD_OEMCFGADDR_HW_OPTIONSE;
		}
	}

	public static final class HwOptionsF extends OemCfgRegister {
		public enum HwOptionsFField implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private HwOptionsFField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldRegister<HwOptionsFField> register = createRegister();

		HwOptionsF(int value) {
			this.register.setRaw(value);
		}

		public int getReserved31To0() {
			return register.getField(HwOptionsFField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getRaw();
		}

		private final static FieldRegister<HwOptionsFField> layout = BitFieldSupport
				.buildSpec(HwOptionsFField.values());

		private static FieldRegister<HwOptionsFField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox00AE_OEMCFGADDR_HW_OPTIONSF;
		}
	}

}
