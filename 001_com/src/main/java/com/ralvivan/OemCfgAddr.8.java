package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.IntBitFields.FieldValue;

/**
 * a) Each type of OEM config register can be further sub-divided and each field can have a
 * unique bit range in the sub-address space.
 * <p>
 * 一OEM配置寄存器类型可再进一步的分成若干区域，每区域占用子地址空间的唯一个bit区间
 * 
 */
enum OemCfgAddr {

	;

	/**
	 * @see #Ox0002_OEMCFGADDR_VEND_SITE_CODE1
	 */
	public static final class VendSiteCode1 extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so the register carries a single 32-bit value with no
		 * sub-fields.
		 */
		public enum Field implements BitField {
			/**
			 * 厂商代码1
			 */
			F0_vend_site_code1(BitField.BitRange.of(0, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		/**
		 * The bits field is declared below, but Java runs field initialisers before a constructor
		 * body, so bits is already a fresh copy of the layout when setValue is called here.
		 */
		VendSiteCode1(final int value) {
			// Loads all 32 bits at once; every field then reads its own part of this raw word.
			bits.setValue(value);
		}

		/**
		 * 厂商代码1
		 */
		public int getVendSiteCode1() {
			// The field spans bits 0–31, so it is the whole word and equals getValue(). Java int
			// is signed, so a code with bit 31 set reads negative; use Integer.toUnsignedLong for
			// its unsigned value.
			return bits.get(Field.F0_vend_site_code1);
		}

		/**
		 * Each instance holds its own FieldValue taken from layout.copy(); setValue in the
		 * constructor writes only to this one.
		 */
		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		/**
		 * Built once, when the class initialises, from Field.values() in declaration order. It is
		 * only read through copy(), so no instance writes to this shared layout.
		 */
		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			// Called from each instance's field initialiser. Class initialisation ends before any
			// instance is built, so layout is never null here.
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}
	}

	/**
	 * @see #Ox0003_OEMCFGADDR_VEND_SITE_CODE2
	 */
	public static final class VendSiteCode2 extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getVendSiteCode2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			/**
			 * 厂商代码2
			 */
			F0_vend_site_code2(BitField.BitRange.of(0, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		VendSiteCode2(final int value) {
			bits.setValue(value);
		}

		/**
		 * 厂商代码2
		 */
		public int getVendSiteCode2() {
			return bits.get(Field.F0_vend_site_code2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}
	}

	/**
	 * @see #Ox0004_OEMCFGADDR_PBA_NUM_Repeat
	 */
	public static final class PbaNumRegister extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getPbaNum and getValue return the same word.
		 */
		public enum Field implements BitField {
			/**
			 * pba编号
			 */
			F0_pba_num(BitField.BitRange.of(0, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		PbaNumRegister(final int value) {
			bits.setValue(value);
		}

		/**
		 * pba编号
		 */
		public int getPbaNum() {
			return bits.get(Field.F0_pba_num);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}
	}

	/**
	 * @see #Ox0008_OEMCFGADDR_CHECKSUM
	 */
	public static final class Checksum extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31. The class only holds the word; nothing here computes or
		 * verifies a checksum.
		 */
		public enum Field implements BitField {
			/**
			 * 校验和
			 */
			F0_checksum(BitField.BitRange.of(0, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		Checksum(final int value) {
			bits.setValue(value);
		}

		/**
		 * 校验和
		 */
		public int getChecksum() {
			return bits.get(Field.F0_checksum);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}
	}

	/**
	 * @see #Ox0009_OEMCFGADDR_SKU_CAP_CODE
	 */
	public static final class SkuCapCodeRegister extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getSkuCapCode and getValue return the same word.
		 */
		public enum Field implements BitField {
			/**
			 * SKU能力编号
			 */
			F0_sku_cap_code(BitField.BitRange.of(0, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		SkuCapCodeRegister(final int value) {
			bits.setValue(value);
		}

		/**
		 * SKU能力编号
		 */
		public int getSkuCapCode() {
			return bits.get(Field.F0_sku_cap_code);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
		}
	}

	/**
	 * @see #Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0
	 */
	public static final class RfcalRevPwrA0Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getRfcalRevPwrA0 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_rfcal_revpwr_a0(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		RfcalRevPwrA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * rfcal revpwr a0
		 */
		public int getRfcalRevPwrA0() {
			return bits.get(Field.F0_rfcal_revpwr_a0);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0;
		}
	}

	/**
	 * @see #Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2
	 */
	public static final class CalAmbientTempA2Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAmbientTempA2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ambient_temp_a2(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAmbientTempA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ambient Temp A2
		 */
		public int getCalAmbientTempA2() {
			return bits.get(Field.F0_cal_ambient_temp_a2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1
	 */
	public static final class CalAmbientTempA1Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAmbientTempA1 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ambient_temp_a1(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAmbientTempA1Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ambient Temp A1
		 */
		public int getCalAmbientTempA1() {
			return bits.get(Field.F0_cal_ambient_temp_a1);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0
	 */
	public static final class CalAmbientTempA0Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAmbientTempA0 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ambient_temp_a0(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAmbientTempA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ambient Temp A0
		 */
		public int getCalAmbientTempA0() {
			return bits.get(Field.F0_cal_ambient_temp_a0);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2
	 */
	public static final class CalXcvrTempA2Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalXcvrTempA2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_xcvr_temp_a2(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalXcvrTempA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Xcvr Temp A2
		 */
		public int getCalXcvrTempA2() {
			return bits.get(Field.F0_cal_xcvr_temp_a2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1
	 */
	public static final class CalXcvrTempA1Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalXcvrTempA1 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_xcvr_temp_a1(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalXcvrTempA1Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Xcvr Temp A1
		 */
		public int getCalXcvrTempA1() {
			return bits.get(Field.F0_cal_xcvr_temp_a1);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0
	 */
	public static final class CalXcvrTempA0Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalXcvrTempA0 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_xcvr_temp_a0(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalXcvrTempA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Xcvr Temp A0
		 */
		public int getCalXcvrTempA0() {
			return bits.get(Field.F0_cal_xcvr_temp_a0);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2
	 */
	public static final class CalAntSenseA2Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAntSenseA2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ant_sense_a2(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAntSenseA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ant Sense A2
		 */
		public int getCalAntSenseA2() {
			return bits.get(Field.F0_cal_ant_sense_a2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2;
		}
	}

	/**
	 * @see #Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1
	 */
	public static final class CalAntSenseA1Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAntSenseA1 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ant_sense_a1(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAntSenseA1Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ant Sense A1
		 */
		public int getCalAntSenseA1() {
			return bits.get(Field.F0_cal_ant_sense_a1);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1;
		}
	}

	/**
	 * @see #Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0
	 */
	public static final class CalAntSenseA0Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalAntSenseA0 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_ant_sense_a0(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalAntSenseA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ant Sense A0
		 */
		public int getCalAntSenseA0() {
			return bits.get(Field.F0_cal_ant_sense_a0);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0;
		}
	}

	/**
	 * @see #Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG
	 */
	public static final class XcvrHealthCheckCfgConfig extends OemCfgEntryFactory {

		public enum Field implements BitField {
			/**
			 * Ranges are inclusive bit positions counted from bit 0: 0–0, 1–2, 3–3, 4–15 and 16–31
			 * tile the 32-bit word with no gap and no overlap. Adding, widening or moving a field
			 * must keep that tiling, or two getters will read the same bits.
			 */
			F0_Enable(BitField.BitRange.of(0, 0)),
			F1_Health_Check_Handler_Option(BitField.BitRange.of(1, 2)),
			/**
			 * The reserved bit is still part of the word: the field-wise constructor writes it and
			 * getF2Reserved reads it back.
			 */
			F2_Reserved(BitField.BitRange.of(3, 3)),
			/**
			 * Health check register address
			 */
			F3_Health_Check_Address(BitField.BitRange.of(4, 15)),
			/**
			 * Health check data
			 */
			F4_Health_Check_Data_(BitField.BitRange.of(16, 31)),;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		/**
		 * Splits a raw word into the five fields by their ranges. For example 0xABCD1235 reads
		 * Enable 1, option 2, reserved 0, address 0x123 and data 0xABCD.
		 */
		XcvrHealthCheckCfgConfig(final int value) {
			bits.setValue(value);
		}

		/**
		 * Builds the word from five field values. Widths are 1, 2, 1, 12 and 16 bits, 32 in all,
		 * so the handler option holds 0 to 3, the address 0 to 0xFFF and the data 0 to 0xFFFF. For
		 * example Enable 1, option 2, reserved 0, address 0x123 and data 0xABCD pack to
		 * 0xABCD1235.
		 */
		XcvrHealthCheckCfgConfig(//
		final int F0_Enable, //
				final int F1_Health_Check_Handler_Option, final int F2_Reserved, //
				final int F3_Health_Check_Address, final int F4_Health_Check_Data_ //
		) {
			// Each set writes a disjoint bit range, so the order of these calls does not change
			// the packed word.
			bits.set(Field.F0_Enable, F0_Enable);
			bits.set(Field.F1_Health_Check_Handler_Option, F1_Health_Check_Handler_Option);
			bits.set(Field.F2_Reserved, F2_Reserved);
			bits.set(Field.F3_Health_Check_Address, F3_Health_Check_Address);
			bits.set(Field.F4_Health_Check_Data_, F4_Health_Check_Data_);
		}

		public int getF0Enable() {
			return bits.get(Field.F0_Enable);
		}

		public int getF1HealthCheckHandlerOption() {
			return bits.get(Field.F1_Health_Check_Handler_Option);
		}

		public int getF2Reserved() {
			return bits.get(Field.F2_Reserved);
		}

		/**
		 * Health check register address
		 */
		public int getF3HealthCheckAddress() {
			return bits.get(Field.F3_Health_Check_Address);
		}

		/**
		 * Health check data
		 */
		public int getF4HealthCheckData() {
			return bits.get(Field.F4_Health_Check_Data_);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG;
		}
	}

	/**
	 * @see #Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2
	 */
	public static final class CalPaTempA2Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalPaTempA2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_pa_temp_a2(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalPaTempA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal PA Temp A2
		 */
		public int getCalPaTempA2() {
			return bits.get(Field.F0_cal_pa_temp_a2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1
	 */
	public static final class CalPaTempA1Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalPaTempA1 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_pa_temp_a1(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalPaTempA1Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal PA Temp A1
		 */
		public int getCalPaTempA1() {
			return bits.get(Field.F0_cal_pa_temp_a1);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0
	 */
	public static final class CalPaTempA0Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalPaTempA0 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_pa_temp_a0(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalPaTempA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal PA Temp A0
		 */
		public int getCalPaTempA0() {
			return bits.get(Field.F0_cal_pa_temp_a0);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2
	 */
	public static final class CalPaCurrentA2Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalPaCurrentA2 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_pa_current_a2(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalPaCurrentA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal PA Current A2
		 */
		public int getCalPaCurrentA2() {
			return bits.get(Field.F0_cal_pa_current_a2);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2;
		}
	}

	/**
	 * @see #Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1
	 */
	public static final class CalPaCurrentA1Config extends OemCfgEntryFactory {

		/**
		 * One field over bits 0–31, so getCalPaCurrentA1 and getValue return the same word.
		 */
		public enum Field implements BitField {
			F0_cal_pa_current_a1(BitField.BitRange.of(0, 31)),

			;

			private final BitRange range;

			Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		CalPaCurrentA1Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal PA Current A1
		 */
		public int getCalPaCurrentA1() {
			return bits.get(Field.F0_cal_pa_current_a1);
		}

		private final FieldValue<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldValue<Field> layout = BitFieldSupport.layoutOf(Field.values());

		private static FieldValue<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddr getRange() {
			return Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1;
		}
	}

}
