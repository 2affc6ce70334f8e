package com.ralvivan;

import com.ralvivan.SpecHolder.SpecBuilder;
import com.ralvivan.SpecHolder.SpecBuilder.Rangeable;
import com.ralvivan.SpecHolder.SpecBuilder.Rangeable.Range;
import com.ralvivan.support.util.BitFields.Spec.FieldSet;

/**
 * Each nested class decodes one 32-bit register word into named bit fields and reports its address
 * through getAddress.
 */
enum OemCfgAddr {
	;

	public static final class VendSiteCode1Config extends OemCfgRegister {

		/**
		 * Package-private, so only code in com.ralvivan can build these views from a raw word.
		 */
		VendSiteCode1Config(int value) {
			// Field initializers run before the constructor body, so bits already holds its copy
			// of the layout when setRaw runs.
			bits.setRaw(value);
		}

		public static enum VendSiteCode1Field implements Rangeable {

			/**
			 * The single field spans all 32 bits, so getVendSiteCode1 returns the same bits as
			 * getValue.
			 */
			F0_vend_site_code1(Range.of(0, 31)),

			;

			private final Range range;

			private VendSiteCode1Field(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		/**
		 * Built once per class from the enum's ranges. Each instance copies it through createBits
		 * rather than writing into it.
		 */
		private static final FieldSet<VendSiteCode1Field> layout = SpecBuilder
				.buildSpec(VendSiteCode1Field.values());

		// every register starts from its own copy of the shared field layout
		private static FieldSet<VendSiteCode1Field> createBits() {
			return layout.copy();
		}

		private final FieldSet<VendSiteCode1Field> bits = createBits();

		public int getVendSiteCode1() {
			return this.bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}

		/**
		 * The word is a Java int, so a word with bit 31 set reads as negative. Widen it with &
		 * 0xFFFFFFFFL for an unsigned value.
		 */
		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		/**
		 * Ties this view to its constant in OemCfgAddr. A new register class needs a constant of
		 * its own to return here.
		 */
		@Override
		public OemCfgAddr getAddress() {
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}

	}

	public static final class VendSiteCode2Config extends OemCfgRegister {

		VendSiteCode2Config(int value) {
			bits.setRaw(value);
		}

		public static enum VendSiteCode2Field implements Rangeable {

			F0_vend_site_code2(Range.of(0, 31)),

			;

			private final Range range;

			private VendSiteCode2Field(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<VendSiteCode2Field> layout = SpecBuilder
				.buildSpec(VendSiteCode2Field.values());

		private static FieldSet<VendSiteCode2Field> createBits() {
			return layout.copy();
		}

		private final FieldSet<VendSiteCode2Field> bits = createBits();

		public int getVendSiteCode2() {
			return this.bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}

	}

	public static final class PbaNumRegister extends OemCfgRegister {

		PbaNumRegister(int value) {
			bits.setRaw(value);
		}

		public static enum PbaNumField implements Rangeable {

			F0_pba_num(Range.of(0, 31)),

			;

			private final Range range;

			private PbaNumField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<PbaNumField> layout = SpecBuilder
				.buildSpec(PbaNumField.values());

		private static FieldSet<PbaNumField> createBits() {
			return layout.copy();
		}

		private final FieldSet<PbaNumField> bits = createBits();

		public int getPbaNum() {
			return this.bits.get(PbaNumField.F0_pba_num);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}

	}

	/**
	 * This class only holds the stored word. Nothing here computes or checks a checksum.
	 */
	public static final class Checksum extends OemCfgRegister {

		Checksum(int value) {
			bits.setRaw(value);
		}

		public static enum ChecksumField implements Rangeable {

			F0_checksum(Range.of(0, 31)),

			;

			private final Range range;

			private ChecksumField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<ChecksumField> layout = SpecBuilder
				.buildSpec(ChecksumField.values());

		private static FieldSet<ChecksumField> createBits() {
			return layout.copy();
		}

		private final FieldSet<ChecksumField> bits = createBits();

		public int getChecksum() {
			return this.bits.get(ChecksumField.F0_checksum);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}

	}

	public static final class SkuCapCodeRegister extends OemCfgRegister {

		SkuCapCodeRegister(int value) {
			bits.setRaw(value);
		}

		public static enum SkuCapCodeField implements Rangeable {

			F0_sku_cap_code(Range.of(0, 31)),

			;

			private final Range range;

			private SkuCapCodeField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<SkuCapCodeField> layout = SpecBuilder
				.buildSpec(SkuCapCodeField.values());

		private static FieldSet<SkuCapCodeField> createBits() {
			return layout.copy();
		}

		private final FieldSet<SkuCapCodeField> bits = createBits();

		public int getSkuCapCode() {
			return this.bits.get(SkuCapCodeField.F0_sku_cap_code);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
		}

	}

	public static final class AntAvailConfig extends OemCfgRegister {

		AntAvailConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * The five fields cover all 32 bits, so passing back the value from getReserved31To4
		 * rebuilds the original word unchanged. The reserved argument must fit 28 bits, at most
		 * 0x0FFFFFFF.
		 */
		AntAvailConfig(int F0_antenna_0, int F1_antenna_1, int F2_antenna_2,
				int F3_antenna_3, int F4_reserved_31_4) {
			this.bits.set(AntennaAvailField.F0_antenna_0, F0_antenna_0);
			this.bits.set(AntennaAvailField.F1_antenna_1, F1_antenna_1);
			this.bits.set(AntennaAvailField.F2_antenna_2, F2_antenna_2);
			this.bits.set(AntennaAvailField.F3_antenna_3, F3_antenna_3);
			this.bits.set(AntennaAvailField.F4_reserved_31_4, F4_reserved_31_4);
		}

		/**
		 * Bits 0-3 hold one bit per antenna, and the other 28 bits stay a field of their own so no
		 * bit of the word is lost. Example: raw 0x5 reads 1 for antennas 0 and 2 and 0 for
		 * antennas 1 and 3.
		 */
		public static enum AntennaAvailField implements Rangeable {

			F0_antenna_0(Range.of(0, 0)),

			F1_antenna_1(Range.of(1, 1)),

			F2_antenna_2(Range.of(2, 2)),

			F3_antenna_3(Range.of(3, 3)),

			F4_reserved_31_4(Range.of(4, 31)),

			;

			private final Range range;

			private AntennaAvailField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<AntennaAvailField> TEMPLATE = SpecBuilder
				.buildSpec(AntennaAvailField.values());

		private static FieldSet<AntennaAvailField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<AntennaAvailField> bits = createBits();

		public int getAntenna0() {
			return this.bits.get(AntennaAvailField.F0_antenna_0);
		}

		public int getAntenna1() {
			return this.bits.get(AntennaAvailField.F1_antenna_1);
		}

		public int getAntenna2() {
			return this.bits.get(AntennaAvailField.F2_antenna_2);
		}

		public int getAntenna3() {
			return this.bits.get(AntennaAvailField.F3_antenna_3);
		}

		public int getReserved31To4() {
			return this.bits.get(AntennaAvailField.F4_reserved_31_4);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0087_OEMCFGADDR_ANT_AVAIL;
		}

	}

	public static final class GpioAvailConfig extends OemCfgRegister {

		GpioAvailConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * The reserved argument must fit 28 bits. Passing back getReserved31To4 keeps the upper
		 * bits as they were read.
		 */
		GpioAvailConfig(int F0_gpio_0, int F1_gpio_1, int F2_gpio_2,
				int F3_gpio_3, int F4_reserved_31_4) {
			this.bits.set(GpioAvailField.F0_gpio_0, F0_gpio_0);
			this.bits.set(GpioAvailField.F1_gpio_1, F1_gpio_1);
			this.bits.set(GpioAvailField.F2_gpio_2, F2_gpio_2);
			this.bits.set(GpioAvailField.F3_gpio_3, F3_gpio_3);
			this.bits.set(GpioAvailField.F4_reserved_31_4, F4_reserved_31_4);
		}

		/**
		 * Same layout as the antenna word: bits 0-3 hold one bit per GPIO and bits 4-31 are
		 * reserved. Example: raw 0x9 reads 1 for GPIO 0 and GPIO 3.
		 */
		public static enum GpioAvailField implements Rangeable {

			F0_gpio_0(Range.of(0, 0)),

			F1_gpio_1(Range.of(1, 1)),

			F2_gpio_2(Range.of(2, 2)),

			F3_gpio_3(Range.of(3, 3)),

			F4_reserved_31_4(Range.of(4, 31)),

			;

			private final Range range;

			private GpioAvailField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<GpioAvailField> TEMPLATE = SpecBuilder
				.buildSpec(GpioAvailField.values());

		private static FieldSet<GpioAvailField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<GpioAvailField> bits = createBits();

		public int getGpio0() {
			return this.bits.get(GpioAvailField.F0_gpio_0);
		}

		public int getGpio1() {
			return this.bits.get(GpioAvailField.F1_gpio_1);
		}

		public int getGpio2() {
			return this.bits.get(GpioAvailField.F2_gpio_2);
		}

		public int getGpio3() {
			return this.bits.get(GpioAvailField.F3_gpio_3);
		}

		public int getReserved31To4() {
			return this.bits.get(GpioAvailField.F4_reserved_31_4);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0088_OEMCFGADDR_GPIO_AVAIL;
		}

	}

	public static final class LedAvailConfig extends OemCfgRegister {

		LedAvailConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * The reserved argument must fit 29 bits. Passing back getReserved31To3 keeps the upper
		 * bits as they were read.
		 */
		LedAvailConfig(int F0_LED_0, int F1_LED_1, int F2_LED_2,
				int F3_reserved_31_3) {
			this.bits.set(LedAvailField.F0_LED_0, F0_LED_0);
			this.bits.set(LedAvailField.F1_LED_1, F1_LED_1);
			this.bits.set(LedAvailField.F2_LED_2, F2_LED_2);
			this.bits.set(LedAvailField.F3_reserved_31_3, F3_reserved_31_3);
		}

		/**
		 * Only three bits are used here, so the reserved field starts at bit 3 and spans 29 bits.
		 * Example: raw 0x6 reads 1 for LED 1 and LED 2 and 0 for LED 0.
		 */
		public static enum LedAvailField implements Rangeable {

			F0_LED_0(Range.of(0, 0)),

			F1_LED_1(Range.of(1, 1)),

			F2_LED_2(Range.of(2, 2)),

			F3_reserved_31_3(Range.of(3, 31)),

			;

			private final Range range;

			private LedAvailField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<LedAvailField> TEMPLATE = SpecBuilder
				.buildSpec(LedAvailField.values());

		private static FieldSet<LedAvailField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<LedAvailField> bits = createBits();

		public int getLed0() {
			return this.bits.get(LedAvailField.F0_LED_0);
		}

		public int getLed1() {
			return this.bits.get(LedAvailField.F1_LED_1);
		}

		public int getLed2() {
			return this.bits.get(LedAvailField.F2_LED_2);
		}

		public int getReserved31To3() {
			return this.bits.get(LedAvailField.F3_reserved_31_3);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0089_OEMCFGADDR_LED_AVAIL;
		}

	}

	public static final class DcOffsetCoeffConfig extends OemCfgRegister {

		DcOffsetCoeffConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * Arguments run from the low field up. The coefficient must fit 16 bits, the enable flag 1
		 * bit and the reserved part 15 bits.
		 */
		DcOffsetCoeffConfig(int F0_DC_Offset_Coefficient,
				int F1_DC_Offset_Adjustment_Enable, int F2_reserved_31_17) {
			this.bits
					.set(DcOffsetCoeffField.F0_DC_Offset_Coefficient, F0_DC_Offset_Coefficient);
			this.bits
					.set(DcOffsetCoeffField.F1_DC_Offset_Adjustment_Enable, F1_DC_Offset_Adjustment_Enable);
			this.bits.set(DcOffsetCoeffField.F2_reserved_31_17, F2_reserved_31_17);
		}

		/**
		 * The coefficient takes bits 0-15, the enable flag is bit 16 and bits 17-31 are reserved.
		 * Example: raw 0x00018003 gives coefficient 0x8003 and enable 1.
		 */
		public static enum DcOffsetCoeffField implements Rangeable {

			F0_DC_Offset_Coefficient(Range.of(0, 15)),

			F1_DC_Offset_Adjustment_Enable(Range.of(16, 16)),

			F2_reserved_31_17(Range.of(17, 31)),

			;

			private final Range range;

			private DcOffsetCoeffField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<DcOffsetCoeffField> TEMPLATE = SpecBuilder
				.buildSpec(DcOffsetCoeffField.values());

		private static FieldSet<DcOffsetCoeffField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<DcOffsetCoeffField> bits = createBits();

		public int getDcOffsetCoefficient() {
			return this.bits.get(DcOffsetCoeffField.F0_DC_Offset_Coefficient);
		}

		public int getDcOffsetAdjustmentEnable() {
			return this.bits
					.get(DcOffsetCoeffField.F1_DC_Offset_Adjustment_Enable);
		}

		public int getReserved31To17() {
			return this.bits.get(DcOffsetCoeffField.F2_reserved_31_17);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008A_OEMCFGADDR_DC_OFFSET_COEFF;
		}

	}

	/**
	 * Example: raw 0x00030005 gives use entry 1 and TX-on overhead 2 from the low half, and use
	 * entry 1 and TX-off overhead 1 from the high half.
	 */
	public static final class ProtschTxtimeOverheadRegister extends
			OemCfgRegister {

		ProtschTxtimeOverheadRegister(int value) {
			bits.setRaw(value);
		}

		/**
		 * Each argument is the field value itself, not shifted into place. Pass 2 for an overhead
		 * of 2, because the range already puts it above the flag bit.
		 */
		ProtschTxtimeOverheadRegister(int F0_UseEntry,
				int F1_TX_ON_time_overhead, int F2_UseEntry,
				int F3_TX_OFF_time_overhead) {
			this.bits.set(ProtschTxtimeOverheadField.F0_UseEntry, F0_UseEntry);
			this.bits.set(ProtschTxtimeOverheadField.F1_TX_ON_time_overhead, F1_TX_ON_time_overhead);
			this.bits.set(ProtschTxtimeOverheadField.F2_UseEntry, F2_UseEntry);
			this.bits.set(ProtschTxtimeOverheadField.F3_TX_OFF_time_overhead, F3_TX_OFF_time_overhead);
		}

		/**
		 * The word holds two halves of the same shape: bits 0 and 16 are use flags, and bits 1-15
		 * and 17-31 are 15-bit overheads, so each overhead runs from 0 to 32767.
		 */
		public static enum ProtschTxtimeOverheadField implements Rangeable {

			F0_UseEntry(Range.of(0, 0)),

			F1_TX_ON_time_overhead(Range.of(1, 15)),

			F2_UseEntry(Range.of(16, 16)),

			F3_TX_OFF_time_overhead(Range.of(17, 31)),

			;

			private final Range range;

			private ProtschTxtimeOverheadField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<ProtschTxtimeOverheadField> TEMPLATE = SpecBuilder
				.buildSpec(ProtschTxtimeOverheadField.values());

		private static FieldSet<ProtschTxtimeOverheadField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<ProtschTxtimeOverheadField> bits = createBits();

		public int getUseEntry() {
			return this.bits.get(ProtschTxtimeOverheadField.F0_UseEntry);
		}

		public int getTxOnTimeOverhead() {
			return this.bits
					.get(ProtschTxtimeOverheadField.F1_TX_ON_time_overhead);
		}

		/**
		 * Reads the flag at bit 16, the one paired with the TX-off half. getUseEntry reads bit 0,
		 * the flag paired with the TX-on half.
		 */
		public int getUseEntry2() {
			return this.bits.get(ProtschTxtimeOverheadField.F2_UseEntry);
		}

		public int getTxOffTimeOverhead() {
			return this.bits
					.get(ProtschTxtimeOverheadField.F3_TX_OFF_time_overhead);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008B_OEMCFGADDR_PROTSCH_TXTIME_OVHD;
		}

	}

	public static final class DefaultLinkProfileConfig extends OemCfgRegister {

		DefaultLinkProfileConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * The reserved arguments take 7 and 16 bits. Passing back the values read from the getters
		 * rebuilds the original word, because the four fields cover all 32 bits.
		 */
		DefaultLinkProfileConfig(int F0_UseEntry, int F1_reserved_7_1,
				int F2_Default_Link_Profile, int F3_reserved_31_16) {
			this.bits.set(DefaultLinkProfileField.F0_UseEntry, F0_UseEntry);
			this.bits.set(DefaultLinkProfileField.F1_reserved_7_1, F1_reserved_7_1);
			this.bits
					.set(DefaultLinkProfileField.F2_Default_Link_Profile, F2_Default_Link_Profile);
			this.bits
					.set(DefaultLinkProfileField.F3_reserved_31_16, F3_reserved_31_16);
		}

		/**
		 * The profile sits in bits 8-15, above a use flag and seven reserved bits, so it runs from
		 * 0 to 255. Example: raw 0x00000301 gives use entry 1 and profile 3.
		 */
		public static enum DefaultLinkProfileField implements Rangeable {

			F0_UseEntry(Range.of(0, 0)),

			F1_reserved_7_1(Range.of(1, 7)),

			F2_Default_Link_Profile(Range.of(8, 15)),

			F3_reserved_31_16(Range.of(16, 31)),

			;

			private final Range range;

			private DefaultLinkProfileField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<DefaultLinkProfileField> TEMPLATE = SpecBuilder
				.buildSpec(DefaultLinkProfileField.values());

		private static FieldSet<DefaultLinkProfileField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<DefaultLinkProfileField> bits = createBits();

		public int getUseEntry() {
			return this.bits.get(DefaultLinkProfileField.F0_UseEntry);
		}

		public int getReserved7To1() {
			return this.bits.get(DefaultLinkProfileField.F1_reserved_7_1);
		}

		public int getDefaultLinkProfile() {
			return this.bits.get(DefaultLinkProfileField.F2_Default_Link_Profile);
		}

		public int getReserved31To16() {
			return this.bits.get(DefaultLinkProfileField.F3_reserved_31_16);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008C_OEMCFGADDR_DEFAULT_LINK_PROFILE;
		}

	}

	public static final class Reserved08DConfig extends OemCfgRegister {

		Reserved08DConfig(int value) {
			bits.setRaw(value);
		}

		/**
		 * The whole word is one reserved field. It is kept so the value can be read back and
		 * passed on intact.
		 */
		public static enum Reserved08DField implements Rangeable {

			F0_reserved_31_0(Range.of(0, 31)),

			;

			private final Range range;

			private Reserved08DField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08DField> TEMPLATE = SpecBuilder
				.buildSpec(Reserved08DField.values());

		private static FieldSet<Reserved08DField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<Reserved08DField> bits = createBits();

		public int getReserved31To0() {
			return this.bits.get(Reserved08DField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008D_OEMCFGADDR_RESERVED_08D;
		}

	}

	public static final class Reserved08EConfig extends OemCfgRegister {

		Reserved08EConfig(int value) {
			bits.setRaw(value);
		}

		public static enum Reserved08EField implements Rangeable {

			F0_reserved_31_0(Range.of(0, 31)),

			;

			private final Range range;

			private Reserved08EField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08EField> TEMPLATE = SpecBuilder
				.buildSpec(Reserved08EField.values());

		private static FieldSet<Reserved08EField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<Reserved08EField> bits = createBits();

		public int getReserved31To0() {
			return this.bits.get(Reserved08EField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008E_OEMCFGADDR_RESERVED_08E;
		}

	}

	public static final class Reserved08FConfig extends OemCfgRegister {

		Reserved08FConfig(int value) {
			bits.setRaw(value);
		}

		public static enum Reserved08FField implements Rangeable {

			F0_reserved_31_0(Range.of(0, 31)),

			;

			private final Range range;

			private Reserved08FField(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08FField> TEMPLATE = SpecBuilder
				.buildSpec(Reserved08FField.values());

		private static FieldSet<Reserved08FField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<Reserved08FField> bits = createBits();

		public int getReserved31To0() {
			return this.bits.get(Reserved08FField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox008F_OEMCFGADDR_RESERVED_08F;
		}

	}

	public static final class Reserved090Config extends OemCfgRegister {

		Reserved090Config(int value) {
			bits.setRaw(value);
		}

		public static enum Reserved090Field implements Rangeable {

			F0_reserved_31_0(Range.of(0, 31)),

			;

			private final Range range;

			private Reserved090Field(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved090Field> TEMPLATE = SpecBuilder
				.buildSpec(Reserved090Field.values());

		private static FieldSet<Reserved090Field> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<Reserved090Field> bits = createBits();

		public int getReserved31To0() {
			return this.bits.get(Reserved090Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0090_OEMCFGADDR_RESERVED_090;
		}

	}

	/**
	 * A single field spanning bits 0-31, so getRfcalFwdpwrA2 carries the same sign caveat as
	 * getValue for words with bit 31 set.
	 */
	public static final class RfcalFwdPwrA2Config extends OemCfgRegister {

		RfcalFwdPwrA2Config(int value) {
			bits.setRaw(value);
		}

		public static enum RfcalFwdpwrA2Field implements Rangeable {

			F0_rfcal_fwdpwr_a2(Range.of(0, 31)),

			;

			private final Range range;

			private RfcalFwdpwrA2Field(Range range) {
				this.range = range;
			}

			@Override
			public Range getRange() {
				return this.range;
			}

		}

		private static final FieldSet<RfcalFwdpwrA2Field> TEMPLATE = SpecBuilder
				.buildSpec(RfcalFwdpwrA2Field.values());

		private static FieldSet<RfcalFwdpwrA2Field> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<RfcalFwdpwrA2Field> bits = createBits();

		public int getRfcalFwdpwrA2() {
			return this.bits.get(RfcalFwdpwrA2Field.F0_rfcal_fwdpwr_a2);
		}

		@Override
		public int getValue() {
			return this.bits.getRaw();
		}

		@Override
		public OemCfgAddr getAddress() {
			return Ox0091_OEMCFGADDR_RFCAL_FWDPWR_A2;
		}

	}

}
