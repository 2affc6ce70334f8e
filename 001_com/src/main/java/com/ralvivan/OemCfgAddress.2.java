package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.Utils.BitStores.BitStore;
import com.ralvivan.support.util.Utils.Checks;
import java.util.HashMap;

/**
 * Each constant pairs a configuration word address with the entry class that describes its bit
 * layout. The address is the key of the reverse lookup built at the bottom of this enum.
 */
enum OemCfgAddress {
	;

	private final int address;
	private final Class<? extends OemCfgEntryFactory> dataClass;

	/**
	 * Addresses should be unique across constants. When two constants share one, the map keeps
	 * only the later one, and the earlier one can never be found by address.
	 */
	OemCfgAddress(final int address, final Class<? extends OemCfgEntryFactory> dataClass) {
		this.address = address;
		this.dataClass = dataClass;
	}

	public int getAddress() {
		return address;
	}

	public Class<? extends OemCfgEntryFactory> getDescriptorClass() {
		return dataClass;
	}

	/**
	 * Filled in the static block at the end of the enum, not from the constructor. An enum
	 * constructor may not read a static field like this one, and the constants are all constructed
	 * before any static initializer below them runs.
	 */
	private static final HashMap<Integer, OemCfgAddress> BY_ADDRESS;

	/**
	 * Resolves a raw address back to its constant. An address with no constant gives null from the
	 * map, which is then passed to the check, so callers should only pass addresses of declared
	 * constants.
	 */
	public static OemCfgAddress fromAddress(final int address) {
		return (OemCfgAddress) Checks.nonNull(BY_ADDRESS.get(address));
	}

	public enum AccessMode {
		Normal, NormalReadOnly
	}

	/**
	 * Base type of every entry class. Each subclass overrides getValue to return its packed 32-bit
	 * word and getOemCfgAddress to name the constant it belongs to. The static methods below are
	 * the public way to build an entry from separate field values.
	 */
	public static abstract class OemCfgEntryFactory {

		/**
		 * Field arguments are forwarded to instantiate in F0, F1, ... order, the same order as the
		 * field enum of the target class. Reordering parameters here or in the enum moves values
		 * into the wrong bits. The address passed must be the one the target class returns from
		 * getOemCfgAddress.
		 */
		public static final Reserved0BA newReserved0Ba(final int F0_reserved_31_0) {
			return instantiate(Reserved0BA.class, Ox00BA_OEMCFGADDR_RESERVED_0BA, F0_reserved_31_0);
		}

		public static final Reserved0BB newReserved0Bb(final int F0_reserved_31_0) {
			return instantiate(Reserved0BB.class, Ox00BB_OEMCFGADDR_RESERVED_0BB, F0_reserved_31_0);
		}

		/**
		 * Three fields packed into one word. The reserved field is passed through as given, so
		 * callers choose what ends up in those bits.
		 */
		public static final OemCfgAddress.FreqCfgChanInfo newFreqCfgChanInfo(final int F0_UseEntry, final int F1_Channel_Enable, final int F2_reserved_31_2) {
			return instantiate(FreqCfgChanInfo.class, Ox00BC_OEMCFGADDR_FREQCFG_CHAN_INFO_Repeat, F0_UseEntry, F1_Channel_Enable, F2_reserved_31_2);
		}

		public static final OemCfgAddress.FreqCfgPllDivMult newPllDivMult(final int F0_mult_rat, final int F1_div_rat, final int F2_reserved_31_25) {
			return instantiate(FreqCfgPllDivMult.class, Ox00BD_OEMCFGADDR_FREQCFG_PLLDIVMULT_Repeat, F0_mult_rat, F1_div_rat, F2_reserved_31_25);
		}

		public static final OemCfgAddress.FreqCfgPllDacCtlReg newPllDacCtl(final int F0_min_band, final int F1_band_affinity, final int F2_max_band, final int F3_guard_band) {
			return instantiate(FreqCfgPllDacCtlReg.class, Ox00BE_OEMCFGADDR_FREQCFG_PLLDACCTL_Repeat, F0_min_band, F1_band_affinity, F2_max_band, F3_guard_band);
		}

		public static final OemCfgAddress.LbtCordicConfig newLbtCordic(final int F0_CORDIC_Low_Value, final int F1_CORDIC_High_Value) {
			return instantiate(LbtCordicConfig.class, Ox0152_OEMCFGADDR_LBT_CORDIC_Repeat, F0_CORDIC_Low_Value, F1_CORDIC_High_Value);
		}

		public static final OemCfgAddress.LbtRfu1Config newLbtRfu1(final int F0_reserved_31_0) {
			return instantiate(LbtRfu1Config.class, Ox0157_OEMCFGADDR_LBT_RFU1_Repeat, F0_reserved_31_0);
		}

		public static final OemCfgAddress.LbtRegCfgEntry newLbtRegCfg(final int F0_Indy_Register_Data, final int F1_Indy_Register_Address, final int F2_reserved_30_28, final int F3_Entry_Valid) {
			return instantiate(LbtRegCfgEntry.class, Ox015C_OEMCFGADDR_LBT_REGCFG_Repeat, F0_Indy_Register_Data, F1_Indy_Register_Address, F2_reserved_30_28, F3_Entry_Valid);
		}

		public static final OemCfgAddress.LbtRfu2Config newLbtRfu2(final int F0_reserved_31_0) {
			return instantiate(LbtRfu2Config.class, Ox02D8_OEMCFGADDR_LBT_RFU2_Repeat, F0_reserved_31_0);
		}

		/**
		 * Seven fields, including two single reserved bits. Keep the argument order aligned with
		 * the field enum of LbtCfgOpts1Entry.
		 */
		public static final OemCfgAddress.LbtCfgOpts1Entry newLbtCfgOpts1(final int F0_Enable_LBT, final int F1_Enable_Scan_Mode, final int F2_reserved_2_2, final int F3_reserved_3_3, final int F4_LBT_Listen_Channel, final int F5_LBT_Gain_Setting, final int F6_reserved_31_7) {
			return instantiate(LbtCfgOpts1Entry.class, Ox03C3_OEMCFGADDR_LBT_CFGOPTS1, F0_Enable_LBT, F1_Enable_Scan_Mode, F2_reserved_2_2, F3_reserved_3_3, F4_LBT_Listen_Channel, F5_LBT_Gain_Setting, F6_reserved_31_7);
		}

		public static final OemCfgAddress.BootOptsConfig newBootOpts(final int F0_Debug_shell_delay, final int F1_Debug_UART_splash_screen_control, final int F2_Debug_Host_Access_Messages, final int F3_reserved_31_6) {
			return instantiate(BootOptsConfig.class, Ox03C4_OEMCFGADDR_BOOTOPTS, F0_Debug_shell_delay, F1_Debug_UART_splash_screen_control, F2_Debug_Host_Access_Messages, F3_reserved_31_6);
		}

		public static final OemCfgAddress.SjcCfgConfig newSjcCfg(final int F0_SJC_Enable, final int F1_RFU_0, final int F2_Full_Scan___Scan_Size, final int F3_Full_Scan___Step_Size, final int F4_Matrix_Scan_Count, final int F5_enable_rssi_reporting, final int F6_RFU_1) {
			return instantiate(SjcCfgConfig.class, Ox03C5_OEMCFGADDR_SJC_CFG, F0_SJC_Enable, F1_RFU_0, F2_Full_Scan___Scan_Size, F3_Full_Scan___Step_Size, F4_Matrix_Scan_Count, F5_enable_rssi_reporting, F6_RFU_1);
		}

		public static final OemCfgAddress.RfcalRevPwrA2Config newRfcalRevpwrA2(final int F0_rfcal_revpwr_a2) {
			return instantiate(RfcalRevPwrA2Config.class, Ox03C6_OEMCFGADDR_RFCAL_REVPWR_A2, F0_rfcal_revpwr_a2);
		}

		public static final OemCfgAddress.RfcalRevPwrA1Config newRfcalRevpwrA1(final int F0_rfcal_revpwr_a1) {
			return instantiate(RfcalRevPwrA1Config.class, Ox03C7_OEMCFGADDR_RFCAL_REVPWR_A1, F0_rfcal_revpwr_a1);
		}

		public static final OemCfgAddress.RfcalRevPwrA0Config newRfcalRevpwrA0(final int F0_rfcal_revpwr_a0) {
			return instantiate(RfcalRevPwrA0Config.class, Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0, F0_rfcal_revpwr_a0);
		}

		public static final OemCfgAddress.CalAmbientTempA2Config newCalAmbientTempA2(final int F0_cal_ambient_temp_a2) {
			return instantiate(CalAmbientTempA2Config.class, Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2, F0_cal_ambient_temp_a2);
		}

		public static final OemCfgAddress.CalAmbientTempA1Config newCalAmbientTempA1(final int F0_cal_ambient_temp_a1) {
			return instantiate(CalAmbientTempA1Config.class, Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1, F0_cal_ambient_temp_a1);
		}

		public static final OemCfgAddress.CalAmbientTempA0Config newCalAmbientTempA0(final int F0_cal_ambient_temp_a0) {
			return instantiate(CalAmbientTempA0Config.class, Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0, F0_cal_ambient_temp_a0);
		}

		public static final OemCfgAddress.CalXcvrTempA2Config newCalXcvrTempA2(final int F0_cal_xcvr_temp_a2) {
			return instantiate(CalXcvrTempA2Config.class, Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2, F0_cal_xcvr_temp_a2);
		}

		public static final OemCfgAddress.CalXcvrTempA1Config newCalXcvrTempA1(final int F0_cal_xcvr_temp_a1) {
			return instantiate(CalXcvrTempA1Config.class, Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1, F0_cal_xcvr_temp_a1);
		}

		public static final OemCfgAddress.CalXcvrTempA0Config newCalXcvrTempA0(final int F0_cal_xcvr_temp_a0) {
			return instantiate(CalXcvrTempA0Config.class, Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0, F0_cal_xcvr_temp_a0);
		}

		public static final OemCfgAddress.CalAntSenseA2Config newCalAntSenseA2(final int F0_cal_ant_sense_a2) {
			return instantiate(CalAntSenseA2Config.class, Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2, F0_cal_ant_sense_a2);
		}

		public static final OemCfgAddress.CalAntSenseA1Config newCalAntSenseA1(final int F0_cal_ant_sense_a1) {
			return instantiate(CalAntSenseA1Config.class, Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1, F0_cal_ant_sense_a1);
		}

		public static final OemCfgAddress.CalAntSenseA0Config newCalAntSenseA0(final int F0_cal_ant_sense_a0) {
			return instantiate(CalAntSenseA0Config.class, Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0, F0_cal_ant_sense_a0);
		}

		public static final OemCfgAddress.XcvrHealthCheckCfgConfig newXcvrHealthCheckCfg(final int F0_Enable, final int F1_Health_Check_Handler_Option, final int F2_Reserved, final int F3_Health_Check_Address, final int F4_Health_Check_Data_) {
			return instantiate(XcvrHealthCheckCfgConfig.class, Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG, F0_Enable, F1_Health_Check_Handler_Option, F2_Reserved, F3_Health_Check_Address, F4_Health_Check_Data_);
		}

		public static final OemCfgAddress.CalPaTempA2Config newCalPaTempA2(final int F0_cal_pa_temp_a2) {
			return instantiate(CalPaTempA2Config.class, Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2, F0_cal_pa_temp_a2);
		}

		public static final OemCfgAddress.CalPaTempA1Config newCalPaTempA1(final int F0_cal_pa_temp_a1) {
			return instantiate(CalPaTempA1Config.class, Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1, F0_cal_pa_temp_a1);
		}

		public static final OemCfgAddress.CalPaTempA0Config newCalPaTempA0(final int F0_cal_pa_temp_a0) {
			return instantiate(CalPaTempA0Config.class, Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0, F0_cal_pa_temp_a0);
		}

		public static final OemCfgAddress.CalPaCurrentA2Config newCalPaCurrentA2(final int F0_cal_pa_current_a2) {
			return instantiate(CalPaCurrentA2Config.class, Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2, F0_cal_pa_current_a2);
		}

		public static final OemCfgAddress.CalPaCurrentA1Config newCalPaCurrentA1(final int F0_cal_pa_current_a1) {
			return instantiate(CalPaCurrentA1Config.class, Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1, F0_cal_pa_current_a1);
		}

		public static final OemCfgAddress.CalPaCurrentA0Config newCalPaCurrentA0(final int F0_cal_pa_current_a0) {
			return instantiate(CalPaCurrentA0Config.class, Ox03D8_OEMCFGADDR_CAL_PA_CURRENT_A0, F0_cal_pa_current_a0);
		}

		public static final OemCfgAddress.CalPaBiasDacConfig newCalPaBiasDac(final int F0_pa_bias_dac, final int F1_reserved_31_16) {
			return instantiate(CalPaBiasDacConfig.class, Ox03D9_OEMCFGADDR_CAL_PA_BIAS_DAC, F0_pa_bias_dac, F1_reserved_31_16);
		}

		public static final OemCfgAddress.AutoLowPowerConfigConfig newAutoLowPowerConfig(final int F0_boot, final int F1_reserved) {
			return instantiate(AutoLowPowerConfigConfig.class, Ox03DA_OEMCFGADDR_AUTO_LOW_POWER_CONFIG, F0_boot, F1_reserved);
		}

		public static final OemCfgAddress.AutoLowPowerCmd0Config newAutoLowPowerCmd0(final int F0_cmd_0) {
			return instantiate(AutoLowPowerCmd0Config.class, Ox03DB_OEMCFGADDR_AUTO_LOW_POWER_CMD_0, F0_cmd_0);
		}

		public static final OemCfgAddress.AutoLowPowerCmd1Config newAutoLowPowerCmd1(final int F0_cmd_1) {
			return instantiate(AutoLowPowerCmd1Config.class, Ox03DC_OEMCFGADDR_AUTO_LOW_POWER_CMD_1, F0_cmd_1);
		}

		public static final OemCfgAddress.AutoLowPowerCmd2Config newAutoLowPowerCmd2(final int F0_cmd_2) {
			return instantiate(AutoLowPowerCmd2Config.class, Ox03DD_OEMCFGADDR_AUTO_LOW_POWER_CMD_2, F0_cmd_2);
		}

		public static final OemCfgAddress.CalEpcRssiConfig newCalEpcRssi(final int F0_epc_rssi_ref) {
			return instantiate(CalEpcRssiConfig.class, Ox03DE_OEMCFGADDR_CAL_EPC_RSSI, F0_epc_rssi_ref);
		}

		public static final OemCfgAddress.Expansion0Config newExpansion0(final int F0_reserved_31_0) {
			return instantiate(Expansion0Config.class, Ox03DF_OEMCFGADDR_EXPANSION_0_Repeat, F0_reserved_31_0);
		}

		public static final OemCfgAddress.BlSerialNumberOptionsConfig newBlSerialNumberOptions(final int F0_string_source, final int F1_string_prepend, final int F2_reserved_31_2) {
			return instantiate(BlSerialNumberOptionsConfig.class, Ox03FE_OEMCFGADDR_BL_SERIAL_NUMBER_OPTIONS, F0_string_source, F1_string_prepend, F2_reserved_31_2);
		}

		public static final OemCfgAddress.GrossgainConfigConfig newGrossgainConfig(final int F0_min_index, final int F1_max_index, final int F2_reserved_31_16) {
			return instantiate(GrossgainConfigConfig.class, Ox03FF_OEMCFGADDR_GROSSGAIN_CONFIG, F0_min_index, F1_max_index, F2_reserved_31_16);
		}

		public static final OemCfgAddress.CalGrossgainValueConfig newCalGrossgainValue(final int F0_cal_values) {
			return instantiate(CalGrossgainValueConfig.class, Ox0400_OEMCFGADDR_CAL_GROSSGAIN_VALUE_Repeat, F0_cal_values);
		}

		public static final OemCfgAddress.Expansion1Config newExpansion1(final int F0_reserved_31_0) {
			return instantiate(Expansion1Config.class, Ox0420_OEMCFGADDR_EXPANSION_1_Repeat, F0_reserved_31_0);
		}

		public static final OemCfgAddress.CustomerConfig newCustomer(final int F0_reserved_31_0) {
			return instantiate(CustomerConfig.class, Ox0500_OEMCFGADDR_CUSTOMER_Repeat, F0_reserved_31_0);
		}

		/**
		 * Profile 0 and profile 1 use parallel header, MAC and Indy factories that differ only in
		 * their addresses. Pair each method with the address of its own profile.
		 */
		public static final OemCfgAddress.CustomLprof0Header1Config newCustomLprof0Header1(final int F0_Number_of_Indy_register_Entries, final int F1_Number_of_VREG_Entries, final int F2_Valid_Flag) {
			return instantiate(CustomLprof0Header1Config.class, Ox0600_OEMCFGADDR_CUSTOM_LPROF0_HEADER_1, F0_Number_of_Indy_register_Entries, F1_Number_of_VREG_Entries, F2_Valid_Flag);
		}

		public static final OemCfgAddress.CustomLprof0Header2Config newCustomLprof0Header2(final int F0_Indy_chip_stepping, final int F1_Indy_chip_revision, final int F2_reserved_31_16) {
			return instantiate(CustomLprof0Header2Config.class, Ox0601_OEMCFGADDR_CUSTOM_LPROF0_HEADER_2, F0_Indy_chip_stepping, F1_Indy_chip_revision, F2_reserved_31_16);
		}

		public static final OemCfgAddress.CustomLprof0MacConfig newCustomLprof0Mac(final int F0_Register_Value) {
			return instantiate(CustomLprof0MacConfig.class, Ox0602_OEMCFGADDR_CUSTOM_LPROF0_MAC_Repeat, F0_Register_Value);
		}

		public static final OemCfgAddress.CustomLprof0IndyConfig newCustomLprof0Indy(final int F0_Indy_Register_Value, final int F1_Indy_Register_Address, final int F2_reserved_31_28) {
			return instantiate(CustomLprof0IndyConfig.class, Ox0630_OEMCFGADDR_CUSTOM_LPROF0_INDY_Repeat, F0_Indy_Register_Value, F1_Indy_Register_Address, F2_reserved_31_28);
		}

		public static final OemCfgAddress.CustomLprof1Header1Config newCustomLprof1Header1(final int F0_Number_of_Indy_register_Entries, final int F1_Number_of_VREG_Entries, final int F2_Valid_Flag) {
			return instantiate(CustomLprof1Header1Config.class, Ox0930_OEMCFGADDR_CUSTOM_LPROF1_HEADER_1, F0_Number_of_Indy_register_Entries, F1_Number_of_VREG_Entries, F2_Valid_Flag);
		}

		public static final OemCfgAddress.CustomLprof1Header2Config newCustomLprof1Header2(final int F0_Indy_chip_stepping, final int F1_Indy_chip_revision, final int F2_reserved_31_16) {
			return instantiate(CustomLprof1Header2Config.class, Ox0931_OEMCFGADDR_CUSTOM_LPROF1_HEADER_2, F0_Indy_chip_stepping, F1_Indy_chip_revision, F2_reserved_31_16);
		}

		public static final OemCfgAddress.CustomLprof1MacConfig newCustomLprof1Mac(final int F0_Register_Value) {
			return instantiate(CustomLprof1MacConfig.class, Ox0932_OEMCFGADDR_CUSTOM_LPROF1_MAC_Repeat, F0_Register_Value);
		}

		public static final OemCfgAddress.CustomLprof1IndyConfig newCustomLprof1Indy(final int F0_Indy_Register_Value, final int F1_Indy_Register_Address, final int F2_reserved_31_28) {
			return instantiate(CustomLprof1IndyConfig.class, Ox0960_OEMCFGADDR_CUSTOM_LPROF1_INDY_Repeat, F0_Indy_Register_Value, F1_Indy_Register_Address, F2_reserved_31_28);
		}

		public static final OemCfgAddress.RegInitCtrlConfig newRegInitCtrl(final int F0_address, final int F1_type, final int F2_bit_shift, final int F3_bank, final int F4_reserved) {
			return instantiate(RegInitCtrlConfig.class, Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat, F0_address, F1_type, F2_bit_shift, F3_bank, F4_reserved);
		}

		public static final OemCfgAddress.RegInitDataConfig newRegInitData(final int F0_data_0, final int F1_data_1) {
			return instantiate(RegInitDataConfig.class, Ox0C61_OEMCFGADDR_REG_INIT_DATA_Repeat, F0_data_0, F1_data_1);
		}

		public static final OemCfgAddress.Expansion2Config newExpansion2(final int F0_reserved_31_0) {
			return instantiate(Expansion2Config.class, Ox0E60_OEMCFGADDR_EXPANSION_2_Repeat, F0_reserved_31_0);
		}

		public static final OemCfgAddress.OemAutoInit1Config newOemAutoInit1(final int F0_oem_auto_init_1) {
			return instantiate(OemAutoInit1Config.class, Ox1FF6_OEMCFGADDR_OEM_AUTO_INIT_1, F0_oem_auto_init_1);
		}

		public static final OemCfgAddress.OemAutoInit2Config newOemAutoInit2(final int F0_oem_auto_init_2) {
			return instantiate(OemAutoInit2Config.class, Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2, F0_oem_auto_init_2);
		}

	}

	/**
	 * Entry with a single field covering the whole word. Both getVendSiteCode1 and getValue read
	 * the same bits.
	 */
	public static final class VendSiteCode1 extends OemCfgEntryFactory {

		public enum VendSiteCode1Field implements BitFieldSupport.BitField {

			/**
			 * BitRange.of(0, 31) spans all 32 bits, so the field value is the entire word.
			 */
			F0_vend_site_code1(BitRange.of(0, 31));

			private final BitRange range;

			VendSiteCode1Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Instance initializers run at construction, after the static block below has set layout.
		 * That makes it valid to copy from layout here even though layout is declared further
		 * down.
		 */
		private final BitStore<VendSiteCode1Field> bits = createBits();

		/**
		 * Package-private, so code outside the package obtains entries through the factory
		 * methods. The argument is the raw 32-bit word, stored unchanged into this entry's own
		 * store.
		 */
		VendSiteCode1(final int value) {
			bits.setValue(value);
		}

		public int getVendSiteCode1() {
			return bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		/**
		 * Shared template built once per class from the field enum. It is only ever read, through
		 * copy(). Each entry writes to the store it gets from createBits instead.
		 */
		private static final BitStore<VendSiteCode1Field> layout;

		static {
			layout = BitFieldSupport.<VendSiteCode1Field> createSpec(VendSiteCode1Field.values());
		}

		private static BitStore<VendSiteCode1Field> createBits() {
			return layout.copy();
		}

		/**
		 * Must return the constant whose address matches this class. Here that is the one at vend
		 * site code 1. A mismatch would make the entry report an address other than the one it was
		 * built for.
		 */
		@Override
		public OemCfgAddress getOemCfgAddress() {
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}

	}

	public static final class VendSiteCode2 extends OemCfgEntryFactory {

		public enum VendSiteCode2Field implements BitFieldSupport.BitField {

			F0_vend_site_code2(BitRange.of(0, 31));

			private final BitRange range;

			VendSiteCode2Field(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final BitStore<VendSiteCode2Field> bits = createBits();

		VendSiteCode2(final int value) {
			bits.setValue(value);
		}

		public int getVendSiteCode2() {
			return bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final BitStore<VendSiteCode2Field> layout;

		static {
			layout = BitFieldSupport.<VendSiteCode2Field> createSpec(VendSiteCode2Field.values());
		}

		private static BitStore<VendSiteCode2Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getOemCfgAddress() {
			return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
		}

	}

	/**
	 * Same shape as VendSiteCode1. One field spans bits 0 to 31, so getUsbVid equals getValue.
	 */
	public static final class UsbVid extends OemCfgEntryFactory {

		public enum UsbVidField implements BitFieldSupport.BitField {

			F0_usb_vid(BitRange.of(0, 31));

			private final BitRange range;

			UsbVidField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Per-instance store copied from fieldLayout. Instances never write to the shared layout.
		 */
		private final BitStore<UsbVidField> fieldValues = createFieldSet();

		UsbVid(final int value) {
			fieldValues.setValue(value);
		}

		public int getUsbVid() {
			return fieldValues.get(UsbVidField.F0_usb_vid);
		}

		@Override
		public int getValue() {
			return fieldValues.getValue();
		}

		private static final BitStore<UsbVidField> fieldLayout;

		static {
			fieldLayout = BitFieldSupport.<UsbVidField> createSpec(UsbVidField.values());
		}

		private static BitStore<UsbVidField> createFieldSet() {
			return fieldLayout.copy();
		}

		@Override
		public OemCfgAddress getOemCfgAddress() {
			return Ox000D_OEMCFGADDR_USB_VID;
		}

	}

	/**
	 * The single field is named reserved_31_0 and covers the whole word. The factory value is kept
	 * as is and returned unchanged by both getters.
	 */
	public static final class Reserved0BA extends OemCfgEntryFactory {

		public enum Reserved0BAField implements BitFieldSupport.BitField {

			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Reserved0BAField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Relies on fieldLayout already being set, which the static block guarantees before any
		 * constructor runs.
		 */
		private final BitStore<Reserved0BAField> fieldValues = newFieldSet();

		Reserved0BA(final int value) {
			fieldValues.setValue(value);
		}

		public int getReserved31To0() {
			return fieldValues.get(Reserved0BAField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return fieldValues.getValue();
		}

		private static final BitStore<Reserved0BAField> fieldLayout;

		static {
			fieldLayout = BitFieldSupport.<Reserved0BAField> createSpec(Reserved0BAField.values());
		}

		private static BitStore<Reserved0BAField> newFieldSet() {
			return fieldLayout.copy();
		}

		/**
		 * Matches the address newReserved0Ba passes to instantiate. Keep the two in step when
		 * either changes.
		 */
		@Override
		public OemCfgAddress getOemCfgAddress() {
			return Ox00BA_OEMCFGADDR_RESERVED_0BA;
		}

	}

	/**
	 * Layout identical to Reserved0BA; only the address differs.
	 */
	public static final class Reserved0BB extends OemCfgEntryFactory {

		public enum Reserved0BBField implements BitFieldSupport.BitField {

			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Reserved0BBField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final BitStore<Reserved0BBField> fieldValues = newFieldSet();

		Reserved0BB(final int value) {
			fieldValues.setValue(value);
		}

		public int getReserved31To0() {
			return fieldValues.get(Reserved0BBField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return fieldValues.getValue();
		}

		private static final BitStore<Reserved0BBField> fieldLayout;

		static {
			fieldLayout = BitFieldSupport.<Reserved0BBField> createSpec(Reserved0BBField.values());
		}

		private static BitStore<Reserved0BBField> newFieldSet() {
			return fieldLayout.copy();
		}

		/**
		 * Matches the address used by newReserved0Bb.
		 */
		@Override
		public OemCfgAddress getOemCfgAddress() {
			return Ox00BB_OEMCFGADDR_RESERVED_0BB;
		}

	}

	// index of all entries by their configuration address
	static {
		// Built in a local map and assigned once, so BY_ADDRESS can stay final. It only becomes
		// visible after every constant has been added. values() already holds every constant here,
		// because enum constants are initialized before this block. Iterating in declaration order
		// means a duplicate address resolves to the last constant declared with it.
		final HashMap<Integer, OemCfgAddress> byAddress = new HashMap<Integer, OemCfgAddress>();
		for (final OemCfgAddress item : OemCfgAddress.values()) {
			byAddress.put(item.getAddress(), item);
		}
		BY_ADDRESS = byAddress;
	}

}
