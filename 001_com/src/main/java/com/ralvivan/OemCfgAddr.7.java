package com.ralvivan;

import com.ralvivan.BitFields.BitFieldSupport;
import com.ralvivan.BitFields.BitFieldSupport.BitField;
import com.ralvivan.BitFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.Fields.FieldSet;

/**
 * Addresses of the OEM configuration section. Each nested entry class splits
 * the 32-bit value stored at one address into its bit fields.
 */
/*package*/enum OemCfgAddr
{
	/**
	 * Java requires this semicolon before any member declarations in an enum body.
	 */
	;

	/**
	 * Entry at the VEND_SITE_CODE1 address. Its single field spans bits 0 to 31, so
	 * getVendSiteCode1() carries the same bits as getValue().
	 */
	public static final class VendSiteCode1 extends OemCfgEntryFactory
	{
		public int getVendSiteCode1()
		{
			return bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}

		@Override
		public int getValue()
		{
			return bits.getValue();
		}

		/**
		 * Returns the address constant this entry belongs to, not a BitRange, despite the method
		 * name.
		 */
		@Override
		public OemCfgAddr getRange()
		{
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}

		/**
		 * Instance field initializers run before the constructor body, so bits is already set when
		 * setValue is called. The static layout it copies is initialized with the class, before
		 * any instance exists, so its later place in the source does not matter.
		 */
		private final FieldSet<VendSiteCode1Field> bits = createBits();

		public enum VendSiteCode1Field implements BitField
		{

			F0_vend_site_code1(BitRange.of(0, 31));

			private final BitRange range;

			private VendSiteCode1Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		/**
		 * Package-private, so entries are only created from within com.ralvivan. The value is taken
		 * whole and is not split here.
		 */
		VendSiteCode1(int value)
		{
			bits.setValue(value);
		}

		/**
		 * Built once per class from the field declarations. Instances write only into what copy()
		 * returns, never into this shared spec.
		 */
		private static final FieldSet<VendSiteCode1Field> layout = BitFieldSupport.<VendSiteCode1Field> buildSpec(VendSiteCode1Field.values());

		private static final FieldSet<VendSiteCode1Field> createBits()
		{
			return layout.copy();
		}

	}
	
	public static final class VendSiteCode2 extends OemCfgEntryFactory
	{
		public int getVendSiteCode2()
		{
			return bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue()
		{
			return bits.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}

		private final FieldSet<VendSiteCode2Field> bits = createBits();

		public enum VendSiteCode2Field implements BitField
		{

			F0_vend_site_code2(BitRange.of(0, 31));

			private final BitRange range;

			private VendSiteCode2Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		VendSiteCode2(int value)
		{
			bits.setValue(value);
		}

		private static final FieldSet<VendSiteCode2Field> layout = BitFieldSupport.<VendSiteCode2Field> buildSpec(VendSiteCode2Field.values());

		private static final FieldSet<VendSiteCode2Field> createBits()
		{
			return layout.copy();
		}

	}
	
	/**
	 * Entry at the PBA_NUM address, held as one 32-bit field.
	 */
	public static final class PbaNumRegister extends OemCfgEntryFactory
	{
		public int getPbaNum()
		{
			return bits.get(PbaNumField.F0_pba_num);
		}

		@Override
		public int getValue()
		{
			return bits.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
		}

		private final FieldSet<PbaNumField> bits = createBits();

		public enum PbaNumField implements BitField
		{

			F0_pba_num(BitRange.of(0, 31));

			private final BitRange range;

			private PbaNumField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		PbaNumRegister(int value)
		{
			bits.setValue(value);
		}

		private static final FieldSet<PbaNumField> layout = BitFieldSupport.<PbaNumField> buildSpec(PbaNumField.values());

		private static final FieldSet<PbaNumField> createBits()
		{
			return layout.copy();
		}

	}
	
	/**
	 * Entry at the CHECKSUM address. It only holds the stored word; nothing here computes or
	 * checks it.
	 */
	public static final class Checksum extends OemCfgEntryFactory
	{
		public int getChecksum()
		{
			return bits.get(ChecksumField.F0_checksum);
		}

		@Override
		public int getValue()
		{
			return bits.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0008_OEMCFGADDR_CHECKSUM;
		}

		private final FieldSet<ChecksumField> bits = createBits();

		public enum ChecksumField implements BitField
		{

			F0_checksum(BitRange.of(0, 31));

			private final BitRange range;

			private ChecksumField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		Checksum(int value)
		{
			bits.setValue(value);
		}

		private static final FieldSet<ChecksumField> layout = BitFieldSupport.<ChecksumField> buildSpec(ChecksumField.values());

		private static final FieldSet<ChecksumField> createBits()
		{
			return layout.copy();
		}

	}

	/**
	 * Entry at the SKU_CAP_CODE address, held as one 32-bit field.
	 */
	public static final class SkuCapCodeRegister extends OemCfgEntryFactory
	{
		public int getSkuCapCode()
		{
			return bits.get(SkuCapCodeField.F0_sku_cap_code);
		}

		@Override
		public int getValue()
		{
			return bits.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
		}

		private final FieldSet<SkuCapCodeField> bits = createBits();

		public enum SkuCapCodeField implements BitField
		{

			F0_sku_cap_code(BitRange.of(0, 31));

			private final BitRange range;

			private SkuCapCodeField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		SkuCapCodeRegister(int value)
		{
			bits.setValue(value);
		}

		private static final FieldSet<SkuCapCodeField> layout = BitFieldSupport.<SkuCapCodeField> buildSpec(SkuCapCodeField.values());

		private static final FieldSet<SkuCapCodeField> createBits()
		{
			return layout.copy();
		}

	}
	
	/**
	 * Can be built from a raw word or from its four byte fields.
	 */
	public static final class FreqCfgPllDacCtlReg extends OemCfgEntryFactory
	{
		public int getMinBand()
		{
			return register.get(FreqCfgPllDacCtlField.F0_min_band);
		}
		public int getBandAffinity()
		{
			return register.get(FreqCfgPllDacCtlField.F1_band_affinity);
		}
		public int getMaxBand()
		{
			return register.get(FreqCfgPllDacCtlField.F2_max_band);
		}
		public int getGuardBand()
		{
			return register.get(FreqCfgPllDacCtlField.F3_guard_band);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox00BE_OEMCFGADDR_FREQCFG_PLLDACCTL_Repeat;
		}

		private final FieldSet<FreqCfgPllDacCtlField> register = newFieldSet();

		public enum FreqCfgPllDacCtlField implements BitField
		{

			/**
			 * Four 8-bit fields, lowest byte first. Example: 0x1A2B3C4D gives min band 0x4D, band
			 * affinity 0x3C, max band 0x2B and guard band 0x1A.
			 */
			F0_min_band(BitRange.of(0, 7)),
			F1_band_affinity(BitRange.of(8, 15)),
			F2_max_band(BitRange.of(16, 23)),
			F3_guard_band(BitRange.of(24, 31));

			private final BitRange range;

			private FreqCfgPllDacCtlField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		FreqCfgPllDacCtlReg(int value)
		{
			register.setValue(value);
		}

		/**
		 * The four ranges are disjoint and together cover all 32 bits. Each argument therefore
		 * targets its own byte, and the order of the set calls can change freely.
		 */
		FreqCfgPllDacCtlReg(
			int F0_min_band,
			int F1_band_affinity,
			int F2_max_band,
			int F3_guard_band
		)
		{
			register.set(FreqCfgPllDacCtlField.F0_min_band, F0_min_band);
			register.set(FreqCfgPllDacCtlField.F1_band_affinity, F1_band_affinity);
			register.set(FreqCfgPllDacCtlField.F2_max_band, F2_max_band);
			register.set(FreqCfgPllDacCtlField.F3_guard_band, F3_guard_band);
		}

		private static final FieldSet<FreqCfgPllDacCtlField> fieldSet = BitFieldSupport.<FreqCfgPllDacCtlField> buildSpec(FreqCfgPllDacCtlField.values());

		private static final FieldSet<FreqCfgPllDacCtlField> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	public static final class LbtCordicConfig extends OemCfgEntryFactory
	{
		public int getCordicLowValue()
		{
			return register.get(LbtCordicField.F0_CORDIC_Low_Value);
		}
		public int getCordicHighValue()
		{
			return register.get(LbtCordicField.F1_CORDIC_High_Value);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0152_OEMCFGADDR_LBT_CORDIC_Repeat;
		}

		private final FieldSet<LbtCordicField> register = newFieldSet();

		public enum LbtCordicField implements BitField
		{

			/**
			 * The low half is in bits 0 to 15 and the high half in bits 16 to 31. Example:
			 * 0x00050003 gives low 3 and high 5.
			 */
			F0_CORDIC_Low_Value(BitRange.of(0, 15)),
			F1_CORDIC_High_Value(BitRange.of(16, 31));

			private final BitRange range;

			private LbtCordicField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		LbtCordicConfig(int value)
		{
			register.setValue(value);
		}

		/**
		 * Each argument is one 16-bit half. The two ranges are disjoint, so the order of the set
		 * calls does not matter.
		 */
		LbtCordicConfig(
			int F0_CORDIC_Low_Value,
			int F1_CORDIC_High_Value
		)
		{
			register.set(LbtCordicField.F0_CORDIC_Low_Value, F0_CORDIC_Low_Value);
			register.set(LbtCordicField.F1_CORDIC_High_Value, F1_CORDIC_High_Value);
		}

		private static final FieldSet<LbtCordicField> fieldSet = BitFieldSupport.<LbtCordicField> buildSpec(LbtCordicField.values());

		private static final FieldSet<LbtCordicField> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	/**
	 * The whole 32-bit word is one reserved field, so getReserved31To0() and getValue() carry the
	 * same bits.
	 */
	public static final class LbtRfu1Config extends OemCfgEntryFactory
	{
		public int getReserved31To0()
		{
			return register.get(LbtRfu1Field.F0_reserved_31_0);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox0157_OEMCFGADDR_LBT_RFU1_Repeat;
		}

		private final FieldSet<LbtRfu1Field> register = newFieldSet();

		public enum LbtRfu1Field implements BitField
		{

			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			private LbtRfu1Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		LbtRfu1Config(int value)
		{
			register.setValue(value);
		}

		private static final FieldSet<LbtRfu1Field> fieldSet = BitFieldSupport.<LbtRfu1Field> buildSpec(LbtRfu1Field.values());

		private static final FieldSet<LbtRfu1Field> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	/**
	 * Register configuration entry. The address and data parts come back as separate ints through
	 * their own getters.
	 */
	public static final class LbtRegCfgEntry extends OemCfgEntryFactory
	{
		public int getIndyRegisterData()
		{
			return register.get(LbtRegCfgField.F0_Indy_Register_Data);
		}
		public int getIndyRegisterAddress()
		{
			return register.get(LbtRegCfgField.F1_Indy_Register_Address);
		}
		public int getReserved30To28()
		{
			return register.get(LbtRegCfgField.F2_reserved_30_28);
		}
		public int getEntryValid()
		{
			return register.get(LbtRegCfgField.F3_Entry_Valid);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox015C_OEMCFGADDR_LBT_REGCFG_Repeat;
		}

		private final FieldSet<LbtRegCfgField> register = newFieldSet();

		public enum LbtRegCfgField implements BitField
		{

			F0_Indy_Register_Data(BitRange.of(0, 15)),
			/**
			 * The address field is 12 bits wide (bits 16 to 27), so it holds 0 to 0xFFF. The data
			 * field below it is 16 bits wide.
			 */
			F1_Indy_Register_Address(BitRange.of(16, 27)),
			F2_reserved_30_28(BitRange.of(28, 30)),
			/**
			 * Entry_Valid is bit 31, the int sign bit, so getValue() is negative for every entry
			 * with this bit set. Example: valid 1, address 0x123 and data 0x4567 give 0x81234567.
			 */
			F3_Entry_Valid(BitRange.of(31, 31));

			private final BitRange range;

			private LbtRegCfgField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		LbtRegCfgEntry(int value)
		{
			register.setValue(value);
		}

		/**
		 * Argument widths follow the field ranges: 16, 12, 3 and 1 bits. Passing 1 for Entry_Valid
		 * sets the sign bit of the resulting value.
		 */
		LbtRegCfgEntry(
			int F0_Indy_Register_Data,
			int F1_Indy_Register_Address,
			int F2_reserved_30_28,
			int F3_Entry_Valid
		)
		{
			register.set(LbtRegCfgField.F0_Indy_Register_Data, F0_Indy_Register_Data);
			register.set(LbtRegCfgField.F1_Indy_Register_Address, F1_Indy_Register_Address);
			register.set(LbtRegCfgField.F2_reserved_30_28, F2_reserved_30_28);
			register.set(LbtRegCfgField.F3_Entry_Valid, F3_Entry_Valid);
		}

		private static final FieldSet<LbtRegCfgField> fieldSet = BitFieldSupport.<LbtRegCfgField> buildSpec(LbtRegCfgField.values());

		private static final FieldSet<LbtRegCfgField> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	/**
	 * The whole 32-bit word is one reserved field, so getReserved31To0() and getValue() carry the
	 * same bits.
	 */
	public static final class LbtRfu2Config extends OemCfgEntryFactory
	{
		public int getReserved31To0()
		{
			return register.get(LbtRfu2Field.F0_reserved_31_0);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox02D8_OEMCFGADDR_LBT_RFU2_Repeat;
		}

		private final FieldSet<LbtRfu2Field> register = newFieldSet();

		public enum LbtRfu2Field implements BitField
		{

			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			private LbtRfu2Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		LbtRfu2Config(int value)
		{
			register.setValue(value);
		}

		private static final FieldSet<LbtRfu2Field> fieldSet = BitFieldSupport.<LbtRfu2Field> buildSpec(LbtRfu2Field.values());

		private static final FieldSet<LbtRfu2Field> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	public static final class LbtCfgOpts1Entry extends OemCfgEntryFactory
	{
		public int getEnableLbt()
		{
			return register.get(LbtCfgOpts1Field.F0_Enable_LBT);
		}
		public int getEnableScanMode()
		{
			return register.get(LbtCfgOpts1Field.F1_Enable_Scan_Mode);
		}
		public int getReserved2To2()
		{
			return register.get(LbtCfgOpts1Field.F2_reserved_2_2);
		}
		public int getReserved3To3()
		{
			return register.get(LbtCfgOpts1Field.F3_reserved_3_3);
		}
		public int getListenChannel()
		{
			return register.get(LbtCfgOpts1Field.F4_LBT_Listen_Channel);
		}
		public int getGainSetting()
		{
			return register.get(LbtCfgOpts1Field.F5_LBT_Gain_Setting);
		}
		public int getReserved31To7()
		{
			return register.get(LbtCfgOpts1Field.F6_reserved_31_7);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox03C3_OEMCFGADDR_LBT_CFGOPTS1;
		}

		private final FieldSet<LbtCfgOpts1Field> register = newFieldSet();

		public enum LbtCfgOpts1Field implements BitField
		{

			/**
			 * Bits 0 to 3 are single flags. The listen channel is two bits (0 to 3), the gain is
			 * one bit, and bits 7 to 31 form one 25-bit reserved field. Example: 0x31 gives LBT
			 * enabled, scan mode off, listen channel 3 and gain 0.
			 */
			F0_Enable_LBT(BitRange.of(0, 0)),
			F1_Enable_Scan_Mode(BitRange.of(1, 1)),
			F2_reserved_2_2(BitRange.of(2, 2)),
			F3_reserved_3_3(BitRange.of(3, 3)),
			F4_LBT_Listen_Channel(BitRange.of(4, 5)),
			F5_LBT_Gain_Setting(BitRange.of(6, 6)),
			F6_reserved_31_7(BitRange.of(7, 31));

			private final BitRange range;

			private LbtCfgOpts1Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		LbtCfgOpts1Entry(int value)
		{
			register.setValue(value);
		}

		/**
		 * The reserved fields are arguments too. A caller can pass back what the getReserved
		 * getters returned and so keep those bits unchanged.
		 */
		LbtCfgOpts1Entry(
			int F0_Enable_LBT,
			int F1_Enable_Scan_Mode,
			int F2_reserved_2_2,
			int F3_reserved_3_3,
			int F4_LBT_Listen_Channel,
			int F5_LBT_Gain_Setting,
			int F6_reserved_31_7
		)
		{
			register.set(LbtCfgOpts1Field.F0_Enable_LBT, F0_Enable_LBT);
			register.set(LbtCfgOpts1Field.F1_Enable_Scan_Mode, F1_Enable_Scan_Mode);
			register.set(LbtCfgOpts1Field.F2_reserved_2_2, F2_reserved_2_2);
			register.set(LbtCfgOpts1Field.F3_reserved_3_3, F3_reserved_3_3);
			register.set(LbtCfgOpts1Field.F4_LBT_Listen_Channel, F4_LBT_Listen_Channel);
			register.set(LbtCfgOpts1Field.F5_LBT_Gain_Setting, F5_LBT_Gain_Setting);
			register.set(LbtCfgOpts1Field.F6_reserved_31_7, F6_reserved_31_7);
		}

		private static final FieldSet<LbtCfgOpts1Field> fieldSet = BitFieldSupport.<LbtCfgOpts1Field> buildSpec(LbtCfgOpts1Field.values());

		private static final FieldSet<LbtCfgOpts1Field> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	public static final class BootOptsConfig extends OemCfgEntryFactory
	{
		public int getShellDelay()
		{
			return register.get(BootOptsField.F0_Debug_shell_delay);
		}
		public int getUartSplashScreenControl()
		{
			return register.get(BootOptsField.F1_Debug_UART_splash_screen_control);
		}
		public int getHostAccessMessages()
		{
			return register.get(BootOptsField.F2_Debug_Host_Access_Messages);
		}
		public int getReserved31To6()
		{
			return register.get(BootOptsField.F3_reserved_31_6);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox03C4_OEMCFGADDR_BOOTOPTS;
		}

		private final FieldSet<BootOptsField> register = newFieldSet();

		public enum BootOptsField implements BitField
		{

			/**
			 * The shell delay is 4 bits (0 to 15), bits 4 and 5 are single flags, and bits 6 to 31
			 * are reserved. Example: 0x25 gives shell delay 5, splash control 0 and host access
			 * messages 1.
			 */
			F0_Debug_shell_delay(BitRange.of(0, 3)),
			F1_Debug_UART_splash_screen_control(BitRange.of(4, 4)),
			F2_Debug_Host_Access_Messages(BitRange.of(5, 5)),
			F3_reserved_31_6(BitRange.of(6, 31));

			private final BitRange range;

			private BootOptsField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		BootOptsConfig(int value)
		{
			register.setValue(value);
		}

		/**
		 * The ranges are disjoint and cover bits 0 to 31, so the order of the set calls does not
		 * matter.
		 */
		BootOptsConfig(
			int F0_Debug_shell_delay,
			int F1_Debug_UART_splash_screen_control,
			int F2_Debug_Host_Access_Messages,
			int F3_reserved_31_6
		)
		{
			register.set(BootOptsField.F0_Debug_shell_delay, F0_Debug_shell_delay);
			register.set(BootOptsField.F1_Debug_UART_splash_screen_control, F1_Debug_UART_splash_screen_control);
			register.set(BootOptsField.F2_Debug_Host_Access_Messages, F2_Debug_Host_Access_Messages);
			register.set(BootOptsField.F3_reserved_31_6, F3_reserved_31_6);
		}

		private static final FieldSet<BootOptsField> fieldSet = BitFieldSupport.<BootOptsField> buildSpec(BootOptsField.values());

		private static final FieldSet<BootOptsField> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	public static final class SjcCfgConfig extends OemCfgEntryFactory
	{
		public int getSjcEnable()
		{
			return register.get(SjcCfgField.F0_SJC_Enable);
		}
		public int getRfuZero()
		{
			return register.get(SjcCfgField.F1_RFU_0);
		}
		public int getScanSize()
		{
			return register.get(SjcCfgField.F2_Full_Scan___Scan_Size);
		}
		public int getStepSize()
		{
			return register.get(SjcCfgField.F3_Full_Scan___Step_Size);
		}
		public int getMatrixScanCount()
		{
			return register.get(SjcCfgField.F4_Matrix_Scan_Count);
		}
		public int getEnableRssiReporting()
		{
			return register.get(SjcCfgField.F5_enable_rssi_reporting);
		}
		public int getRfuOne()
		{
			return register.get(SjcCfgField.F6_RFU_1);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox03C5_OEMCFGADDR_SJC_CFG;
		}

		private final FieldSet<SjcCfgField> register = newFieldSet();

		public enum SjcCfgField implements BitField
		{

			/**
			 * Fields from bit 0 upward are: enable (1 bit), RFU (3), scan size (4), step size (4),
			 * matrix scan count (4), RSSI reporting (1) and RFU (15). Example: 0x00013A51 gives
			 * enable 1, scan size 5, step size 10, matrix scan count 3 and RSSI reporting 1.
			 */
			F0_SJC_Enable(BitRange.of(0, 0)),
			F1_RFU_0(BitRange.of(1, 3)),
			F2_Full_Scan___Scan_Size(BitRange.of(4, 7)),
			F3_Full_Scan___Step_Size(BitRange.of(8, 11)),
			F4_Matrix_Scan_Count(BitRange.of(12, 15)),
			F5_enable_rssi_reporting(BitRange.of(16, 16)),
			F6_RFU_1(BitRange.of(17, 31));

			private final BitRange range;

			private SjcCfgField(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		SjcCfgConfig(int value)
		{
			register.setValue(value);
		}

		/**
		 * Each 4-bit scan argument holds 0 to 15. Both RFU ranges are taken as arguments, so every
		 * bit of the word comes from the caller's values.
		 */
		SjcCfgConfig(
			int F0_SJC_Enable,
			int F1_RFU_0,
			int F2_Full_Scan___Scan_Size,
			int F3_Full_Scan___Step_Size,
			int F4_Matrix_Scan_Count,
			int F5_enable_rssi_reporting,
			int F6_RFU_1
		)
		{
			register.set(SjcCfgField.F0_SJC_Enable, F0_SJC_Enable);
			register.set(SjcCfgField.F1_RFU_0, F1_RFU_0);
			register.set(SjcCfgField.F2_Full_Scan___Scan_Size, F2_Full_Scan___Scan_Size);
			register.set(SjcCfgField.F3_Full_Scan___Step_Size, F3_Full_Scan___Step_Size);
			register.set(SjcCfgField.F4_Matrix_Scan_Count, F4_Matrix_Scan_Count);
			register.set(SjcCfgField.F5_enable_rssi_reporting, F5_enable_rssi_reporting);
			register.set(SjcCfgField.F6_RFU_1, F6_RFU_1);
		}

		private static final FieldSet<SjcCfgField> fieldSet = BitFieldSupport.<SjcCfgField> buildSpec(SjcCfgField.values());

		private static final FieldSet<SjcCfgField> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	/**
	 * Entry at the RFCAL_REVPWR_A2 address. Its single field spans all 32 bits, the same bits as
	 * getValue().
	 */
	public static final class RfcalRevPwrA2Config extends OemCfgEntryFactory
	{
		public int getRevpwrA2()
		{
			return register.get(RfcalRevpwrA2Field.F0_rfcal_revpwr_a2);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox03C6_OEMCFGADDR_RFCAL_REVPWR_A2;
		}

		private final FieldSet<RfcalRevpwrA2Field> register = newFieldSet();

		public enum RfcalRevpwrA2Field implements BitField
		{

			F0_rfcal_revpwr_a2(BitRange.of(0, 31));

			private final BitRange range;

			private RfcalRevpwrA2Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		RfcalRevPwrA2Config(int value)
		{
			register.setValue(value);
		}

		private static final FieldSet<RfcalRevpwrA2Field> fieldSet = BitFieldSupport.<RfcalRevpwrA2Field> buildSpec(RfcalRevpwrA2Field.values());

		private static final FieldSet<RfcalRevpwrA2Field> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
	/**
	 * Entry at the RFCAL_REVPWR_A1 address. Its single field spans all 32 bits, the same bits as
	 * getValue().
	 */
	public static final class RfcalRevPwrA1Config extends OemCfgEntryFactory
	{
		public int getRevpwrA1()
		{
			return register.get(RfcalRevpwrA1Field.F0_rfcal_revpwr_a1);
		}

		@Override
		public int getValue()
		{
			return register.getValue();
		}

		@Override
		public OemCfgAddr getRange()
		{
			return Ox03C7_OEMCFGADDR_RFCAL_REVPWR_A1;
		}

		private final FieldSet<RfcalRevpwrA1Field> register = newFieldSet();

		public enum RfcalRevpwrA1Field implements BitField
		{

			F0_rfcal_revpwr_a1(BitRange.of(0, 31));

			private final BitRange range;

			private RfcalRevpwrA1Field(BitRange range)
			{
				this.range = range;
			}

			@Override
			public BitRange getRange()
			{
				return range;
			}
		}

		RfcalRevPwrA1Config(int value)
		{
			register.setValue(value);
		}

		private static final FieldSet<RfcalRevpwrA1Field> fieldSet = BitFieldSupport.<RfcalRevpwrA1Field> buildSpec(RfcalRevpwrA1Field.values());

		private static final FieldSet<RfcalRevpwrA1Field> newFieldSet()
		{
			return fieldSet.copy();
		}

	}
	
}
