package com.ralvivan;

import com.ralvivan.Registers.BitFieldSupport;
import com.ralvivan.Registers.BitFieldSupport.BitField;
import com.ralvivan.Registers.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.Fields.FieldSet;

/**
 * Holds one nested class per 32-bit OEM config register. Each class reports its own OemCfgAddr
 * through getAddress.
 */
enum OemCfgAddr {
	;

	/**
	 * A single field spans bits 0-31, so the getter below reads the whole word.
	 */
	public static final class VendSiteCode1 extends OemCfgRegister {

		public enum VendSiteCode1Field implements BitField {
			F0_vend_site_code1(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private VendSiteCode1Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Instance initializers run before the constructor body, so the setValue call below always
		 * acts on a set just taken from layout.copy().
		 */
		private final FieldSet<VendSiteCode1Field> bits = createBits();

		/**
		 * The constructor is package-private, so only code in com.ralvivan builds these registers
		 * from a raw int.
		 */
		VendSiteCode1(int value) {
			bits.setValue(value);
		}

		/**
		 * The field fills all 32 bits of an int, so a word with bit 31 set, such as 0x80000000,
		 * reads back negative. Integer.toUnsignedLong gives the unsigned reading.
		 */
		public int getVendSiteCode1() {
			return bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		/**
		 * Static initializers run before any constructor, so createBits() finds this field set
		 * even though it is declared below the bits field. A static initializer placed above this
		 * line that created an instance would find it null. Instances never write to layout
		 * itself; they only work on what layout.copy() returns.
		 */
		private static final FieldSet<VendSiteCode1Field> layout = BitFieldSupport.layoutOf(VendSiteCode1Field.values());

		private static FieldSet<VendSiteCode1Field> createBits() {
			return layout.copy();
		}

		/**
		 * Each register class shown here returns a different address constant. A new class needs
		 * its own constant.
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

			private VendSiteCode2Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<VendSiteCode2Field> bits = createBits();

		VendSiteCode2(int value) {
			bits.setValue(value);
		}

		public int getVendSiteCode2() {
			return bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<VendSiteCode2Field> layout = BitFieldSupport.layoutOf(VendSiteCode2Field.values());

		private static FieldSet<VendSiteCode2Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}
	}

	public static final class PbaNumRegister extends OemCfgRegister {

		public enum PbaNumField implements BitField {
			F0_pba_num(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private PbaNumField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<PbaNumField> bits = createBits();

		PbaNumRegister(int value) {
			bits.setValue(value);
		}

		public int getPbaNum() {
			return bits.get(PbaNumField.F0_pba_num);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<PbaNumField> layout = BitFieldSupport.layoutOf(PbaNumField.values());

		private static FieldSet<PbaNumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}
	}

	public static final class Checksum extends OemCfgRegister {

		public enum ChecksumField implements BitField {
			F0_checksum(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private ChecksumField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<ChecksumField> bits = createBits();

		Checksum(int value) {
			bits.setValue(value);
		}

		public int getChecksum() {
			return bits.get(ChecksumField.F0_checksum);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<ChecksumField> layout = BitFieldSupport.layoutOf(ChecksumField.values());

		private static FieldSet<ChecksumField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}
	}

	public static final class SkuCapCodeRegister extends OemCfgRegister {

		public enum SkuCapCodeField implements BitField {
			F0_sku_cap_code(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private SkuCapCodeField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<SkuCapCodeField> bits = createBits();

		SkuCapCodeRegister(int value) {
			bits.setValue(value);
		}

		public int getSkuCapCode() {
			return bits.get(SkuCapCodeField.F0_sku_cap_code);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<SkuCapCodeField> layout = BitFieldSupport.layoutOf(SkuCapCodeField.values());

		private static FieldSet<SkuCapCodeField> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
		}
	}

	public static final class RfcalFwdPwrA1Config extends OemCfgRegister {

		public enum RfcalFwdpwrA1Field implements BitField {
			F0_rfcal_fwdpwr_a1(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private RfcalFwdpwrA1Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<RfcalFwdpwrA1Field> bits = newFieldSet();

		RfcalFwdPwrA1Config(int value) {
			bits.setValue(value);
		}

		public int getRfcalFwdpwrA1() {
			return bits.get(RfcalFwdpwrA1Field.F0_rfcal_fwdpwr_a1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RfcalFwdpwrA1Field> layout = BitFieldSupport.layoutOf(RfcalFwdpwrA1Field.values());

		private static FieldSet<RfcalFwdpwrA1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0092_OEMCFGADDR_RFCAL_FWDPWR_A1;
		}
	}

	public static final class RfcalFwdPwrA0Config extends OemCfgRegister {

		public enum RfcalFwdpwrA0Field implements BitField {
			F0_rfcal_fwdpwr_a0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private RfcalFwdpwrA0Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<RfcalFwdpwrA0Field> bits = newFieldSet();

		RfcalFwdPwrA0Config(int value) {
			bits.setValue(value);
		}

		public int getRfcalFwdpwrA0() {
			return bits.get(RfcalFwdpwrA0Field.F0_rfcal_fwdpwr_a0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RfcalFwdpwrA0Field> layout = BitFieldSupport.layoutOf(RfcalFwdpwrA0Field.values());

		private static FieldSet<RfcalFwdpwrA0Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0093_OEMCFGADDR_RFCAL_FWDPWR_A0;
		}
	}

	/**
	 * This register and the seven gain registers that follow share one shape. Their single field,
	 * F0_reserved_31_0, spans bits 0-31, and the getter returns that field. Their addresses run in
	 * sequence from 0x94 to 0x9B.
	 */
	public static final class GgainNeg7Address extends OemCfgRegister {

		public enum GgainNeg7Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainNeg7Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainNeg7Field> bits = newFieldSet();

		GgainNeg7Address(int value) {
			bits.setValue(value);
		}

		public int getGgainNeg7() {
			return bits.get(GgainNeg7Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainNeg7Field> layout = BitFieldSupport.layoutOf(GgainNeg7Field.values());

		private static FieldSet<GgainNeg7Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0094_OEMCFGADDR_GGAIN_NEG7_X;
		}
	}

	public static final class GgainNeg5Address extends OemCfgRegister {

		public enum GgainNeg5Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainNeg5Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainNeg5Field> bits = newFieldSet();

		GgainNeg5Address(int value) {
			bits.setValue(value);
		}

		public int getGgainNeg5() {
			return bits.get(GgainNeg5Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainNeg5Field> layout = BitFieldSupport.layoutOf(GgainNeg5Field.values());

		private static FieldSet<GgainNeg5Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0095_OEMCFGADDR_GGAIN_NEG5_X;
		}
	}

	public static final class GgainNeg3Address extends OemCfgRegister {

		public enum GgainNeg3Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainNeg3Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainNeg3Field> bits = newFieldSet();

		GgainNeg3Address(int value) {
			bits.setValue(value);
		}

		public int getGgainNeg3() {
			return bits.get(GgainNeg3Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainNeg3Field> layout = BitFieldSupport.layoutOf(GgainNeg3Field.values());

		private static FieldSet<GgainNeg3Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0096_OEMCFGADDR_GGAIN_NEG3_X;
		}
	}

	public static final class GgainNeg1Address extends OemCfgRegister {

		public enum GgainNeg1Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainNeg1Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainNeg1Field> bits = newFieldSet();

		GgainNeg1Address(int value) {
			bits.setValue(value);
		}

		public int getGgainNeg1() {
			return bits.get(GgainNeg1Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainNeg1Field> layout = BitFieldSupport.layoutOf(GgainNeg1Field.values());

		private static FieldSet<GgainNeg1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0097_OEMCFGADDR_GGAIN_NEG1_X;
		}
	}

	public static final class GgainPlus1Address extends OemCfgRegister {

		public enum GgainPlus1Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainPlus1Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainPlus1Field> bits = newFieldSet();

		GgainPlus1Address(int value) {
			bits.setValue(value);
		}

		public int getGgainPlus1() {
			return bits.get(GgainPlus1Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainPlus1Field> layout = BitFieldSupport.layoutOf(GgainPlus1Field.values());

		private static FieldSet<GgainPlus1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0098_OEMCFGADDR_GGAIN_PLUS1_X;
		}
	}

	public static final class GgainPlus3Address extends OemCfgRegister {

		public enum GgainPlus3Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainPlus3Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainPlus3Field> bits = newFieldSet();

		GgainPlus3Address(int value) {
			bits.setValue(value);
		}

		public int getGgainPlus3() {
			return bits.get(GgainPlus3Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainPlus3Field> layout = BitFieldSupport.layoutOf(GgainPlus3Field.values());

		private static FieldSet<GgainPlus3Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0099_OEMCFGADDR_GGAIN_PLUS3_X;
		}
	}

	public static final class GgainPlus5Address extends OemCfgRegister {

		public enum GgainPlus5Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainPlus5Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainPlus5Field> bits = newFieldSet();

		GgainPlus5Address(int value) {
			bits.setValue(value);
		}

		public int getGgainPlus5() {
			return bits.get(GgainPlus5Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainPlus5Field> layout = BitFieldSupport.layoutOf(GgainPlus5Field.values());

		private static FieldSet<GgainPlus5Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009A_OEMCFGADDR_GGAIN_PLUS5_X;
		}
	}

	public static final class GgainPlus7Address extends OemCfgRegister {

		public enum GgainPlus7Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private GgainPlus7Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<GgainPlus7Field> bits = newFieldSet();

		GgainPlus7Address(int value) {
			bits.setValue(value);
		}

		public int getGgainPlus7() {
			return bits.get(GgainPlus7Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainPlus7Field> layout = BitFieldSupport.layoutOf(GgainPlus7Field.values());

		private static FieldSet<GgainPlus7Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009B_OEMCFGADDR_GGAIN_PLUS7_X;
		}
	}

	/**
	 * This is one of the two registers here with more than one field and a constructor that takes
	 * the fields separately.
	 */
	public static final class RssiThresholdAddress extends OemCfgRegister {

		public enum RssiThresholdField implements BitField {
			/**
			 * Bits 0-7 give a threshold of 0 to 255, and bits 8-31 form a separate field. The raw
			 * word 0x00000150 holds 0x50 (80) as the threshold and 1 in the upper field.
			 */
			F0_rssi_threshold(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31)),
			;
			private final BitRange range;

			private RssiThresholdField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<RssiThresholdField> bits = newFieldSet();

		RssiThresholdAddress(int value) {
			bits.setValue(value);
		}

		/**
		 * Builds the word from its two parts instead of from a raw int. F0_rssi_threshold must fit
		 * 0 to 255 and F1_reserved_31_8 must fit 0 to 0xFFFFFF (24 bits). The two ranges are
		 * disjoint and together cover bits 0-31.
		 */
		RssiThresholdAddress(int F0_rssi_threshold, int F1_reserved_31_8) {
			bits.set(RssiThresholdField.F0_rssi_threshold, F0_rssi_threshold);
			bits.set(RssiThresholdField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRssiThreshold() {
			return bits.get(RssiThresholdField.F0_rssi_threshold);
		}

		/**
		 * Returns bits 8-31 on their own, apart from the threshold in bits 0-7.
		 */
		public int getReservedBits() {
			return bits.get(RssiThresholdField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RssiThresholdField> layout = BitFieldSupport.layoutOf(RssiThresholdField.values());

		private static FieldSet<RssiThresholdField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009C_OEMCFGADDR_RSSI_THRESHOLD;
		}
	}

	public static final class RegulatoryRegionAddress extends OemCfgRegister {

		public enum RegulatoryRegionField implements BitField {
			F0_region_sel(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private RegulatoryRegionField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<RegulatoryRegionField> bits = newFieldSet();

		RegulatoryRegionAddress(int value) {
			bits.setValue(value);
		}

		public int getRegulatoryRegion() {
			return bits.get(RegulatoryRegionField.F0_region_sel);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RegulatoryRegionField> layout = BitFieldSupport.layoutOf(RegulatoryRegionField.values());

		private static FieldSet<RegulatoryRegionField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009D_OEMCFGADDR_REGULATORY_REGION;
		}
	}

	public static final class HwOptionsFormatAddress extends OemCfgRegister {

		public enum HwOptionsFormatField implements BitField {
			F0_hw_options_format(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private HwOptionsFormatField(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<HwOptionsFormatField> bits = newFieldSet();

		HwOptionsFormatAddress(int value) {
			bits.setValue(value);
		}

		public int getHwOptionsFormat() {
			return bits.get(HwOptionsFormatField.F0_hw_options_format);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<HwOptionsFormatField> layout = BitFieldSupport.layoutOf(HwOptionsFormatField.values());

		private static FieldSet<HwOptionsFormatField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009E_OEMCFGADDR_HW_OPTIONS_FORMAT;
		}
	}

	/**
	 * Splits one word into nine option fields. Unlike the single-field registers, it also has a
	 * constructor that assembles the word field by field.
	 */
	public static final class HwOptions0Address extends OemCfgRegister {

		public enum HwOptions0Field implements BitField {
			/**
			 * The nine ranges tile bits 0-31 with no gap or overlap: 4+4+3+1+4+4+4+4+4 = 32. For
			 * the raw word 0x12345678, bits 0-3 hold 8, bits 4-7 hold 7, bits 8-10 hold 6, bit 11
			 * holds 0, and the nibbles from bits 12-15 up to 28-31 hold 5, 4, 3, 2 and 1.
			 */
			F0_Forward_power_control_options(BitRange.of(0, 3)),
			F1_Reverse_power_detection_options(BitRange.of(4, 7)),
			F2_DRM_Filter_options(BitRange.of(8, 10)),
			/**
			 * Both bounds of a range are inclusive, since of(11, 11) names a single bit. This
			 * field holds only 0 or 1, while F2 above spans three bits and holds 0 to 7.
			 */
			F3_External_DRM_Filter_GPO_Level_Option(BitRange.of(11, 11)),
			F4_PA_Temperature_Sensor_options(BitRange.of(12, 15)),
			F5_Ambient_temperature_sensor_options(BitRange.of(16, 19)),
			F6_Transceiver_temperature_sensor_options(BitRange.of(20, 23)),
			F7_Antenna_sense_detection_options(BitRange.of(24, 27)),
			F8_Enhanced_Transmit_Gain_Programming_options(BitRange.of(28, 31)),
			;
			private final BitRange range;

			private HwOptions0Field(BitRange bitRange) {
				this.range = bitRange;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<HwOptions0Field> bits = newFieldSet();

		HwOptions0Address(int value) {
			bits.setValue(value);
		}

		/**
		 * Arguments follow the field order from bit 0 upward. Each must fit its range: F2 takes 0
		 * to 7, F3 takes 0 or 1, and every other field takes 0 to 15. All parameters are int, so a
		 * swapped pair still compiles but lands in the wrong bits.
		 */
		HwOptions0Address(int F0_Forward_power_control_options, int F1_Reverse_power_detection_options, int F2_DRM_Filter_options,
				int F3_External_DRM_Filter_GPO_Level_Option, int F4_PA_Temperature_Sensor_options, int F5_Ambient_temperature_sensor_options,
				int F6_Transceiver_temperature_sensor_options, int F7_Antenna_sense_detection_options,
				int F8_Enhanced_Transmit_Gain_Programming_options) {
			// Between them, the nine calls below cover all 32 bits of the word.
			bits.set(HwOptions0Field.F0_Forward_power_control_options, F0_Forward_power_control_options);
			bits.set(HwOptions0Field.F1_Reverse_power_detection_options, F1_Reverse_power_detection_options);
			bits.set(HwOptions0Field.F2_DRM_Filter_options, F2_DRM_Filter_options);
			bits.set(HwOptions0Field.F3_External_DRM_Filter_GPO_Level_Option, F3_External_DRM_Filter_GPO_Level_Option);
			bits.set(HwOptions0Field.F4_PA_Temperature_Sensor_options, F4_PA_Temperature_Sensor_options);
			bits.set(HwOptions0Field.F5_Ambient_temperature_sensor_options, F5_Ambient_temperature_sensor_options);
			bits.set(HwOptions0Field.F6_Transceiver_temperature_sensor_options, F6_Transceiver_temperature_sensor_options);
			bits.set(HwOptions0Field.F7_Antenna_sense_detection_options, F7_Antenna_sense_detection_options);
			bits.set(HwOptions0Field.F8_Enhanced_Transmit_Gain_Programming_options, F8_Enhanced_Transmit_Gain_Programming_options);
		}

		public int getForwardPowerControl() {
			return bits.get(HwOptions0Field.F0_Forward_power_control_options);
		}

		public int getReversePowerDetection() {
			return bits.get(HwOptions0Field.F1_Reverse_power_detection_options);
		}

		public int getDrmFilter() {
			return bits.get(HwOptions0Field.F2_DRM_Filter_options);
		}

		public int getExternalDrmFilterGpoLevel() {
			return bits.get(HwOptions0Field.F3_External_DRM_Filter_GPO_Level_Option);
		}

		public int getPaTemperatureSensor() {
			return bits.get(HwOptions0Field.F4_PA_Temperature_Sensor_options);
		}

		public int getAmbientTemperatureSensor() {
			return bits.get(HwOptions0Field.F5_Ambient_temperature_sensor_options);
		}

		public int getTransceiverTemperatureSensor() {
			return bits.get(HwOptions0Field.F6_Transceiver_temperature_sensor_options);
		}

		public int getAntennaSenseDetection() {
			return bits.get(HwOptions0Field.F7_Antenna_sense_detection_options);
		}

		public int getEnhancedTransmitGainProgramming() {
			return bits.get(HwOptions0Field.F8_Enhanced_Transmit_Gain_Programming_options);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<HwOptions0Field> layout = BitFieldSupport.layoutOf(HwOptions0Field.values());

		private static FieldSet<HwOptions0Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox009F_OEMCFGADDR_HW_OPTIONS0;
		}
	}

}
