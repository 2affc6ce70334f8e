/*
 * Maps each word address of an OEM configuration area to a class that splits the 32-bit word at
 * that address into named bit fields. Each enum constant pairs a numeric address with an entry
 * class. Every entry class extends OemCfgEntryFactory, describes its layout as an enum of BitField
 * ranges, builds a FieldSet layout from that enum once per class, and gives each new instance its
 * own copy of that layout. A raw word becomes an entry through createByAddress, which looks the
 * address up in a map filled when the enum is initialised, or through createByRegister, which
 * calls the class's single-int constructor by reflection. The typed create and new factories
 * instead pass individual field values to instantiate, which finds the constructor with that many
 * int parameters.
 */
package com.ralvivan;

import static com.ralvivan.RegisterFields.BitFieldSupport.buildSpec;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.RegisterFields.FieldSet;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;

/**
 * Constants are declared in ascending address order, from 0 up to 8183, and the hex in each name
 * equals the decimal first argument: Ox0152 carries 338 because 0x152 = 338, and Ox1FF6 carries
 * 8182. The second argument is the class whose single-int constructor decodes the word at that
 * address. createByRegister reaches that constructor through dataClass, so every class listed here
 * has to keep an (int) constructor, even when it also has a field-by-field one.
 */
enum OemCfgAddress {
/* The actual OEM configuration word addresses */
Ox0000_OEMCFGADDR_WW_YEAR(0, WwYearConfig.class),
Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC(1, MonDayMinSecConfig.class),
Ox0002_OEMCFGADDR_VEND_SITE_CODE1(2, VendSiteCode1.class),
Ox0003_OEMCFGADDR_VEND_SITE_CODE2(3, VendSiteCode2.class),
/**
 * A _Repeat constant marks only the first word of a run. PBA_NUM sits at 4 and the next constant,
 * CHECKSUM, is at 8, so addresses 5, 6 and 7 have no constant of their own. fromAddress finds
 * nothing for them, although their words can still be decoded by passing this constant to
 * createByRegister.
 */
Ox0004_OEMCFGADDR_PBA_NUM_Repeat(4, PbaNumRegister.class),
Ox0008_OEMCFGADDR_CHECKSUM(8, Checksum.class),
Ox0009_OEMCFGADDR_SKU_CAP_CODE(9, SkuCapCodeRegister.class),
Ox000A_OEMCFGADDR_OEM_CODE(10, OemCodeConfig.class),
Ox000B_OEMCFGADDR_OEM_VERSION(11, OemVersion.class),
Ox000C_OEMCFGADDR_OEM_CONTENT_ID(12, OemContentId.class),
Ox000D_OEMCFGADDR_USB_VID(13, UsbVid.class),
Ox000E_OEMCFGADDR_USB_PID(14, UsbPid.class),
Ox000F_OEMCFGADDR_MFG_NAME_HEADER(15, MfgNameHeader.class),
/**
 * The manufacturer-name string run starts at 16, right after its header at 15. Addresses 17
 * through 54, which are 38 words, have no constant. Every word of the run decodes through
 * MfgNameString and reports address 16, so callers have to track each word's position themselves.
 */
Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat(16, MfgNameString.class),
Ox0037_OEMCFGADDR_PROD_NAME_HEADER(55, ProdNameHeader.class),
Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat(56, ProdNameString.class),
Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER(95, SerialNumHeader.class),
/**
 * The product-name and serial-number runs follow the same scheme as the manufacturer name: a
 * header at 55 or 95, a string run starting at 56 or 96, and 38 more addresses in each run (57-94
 * and 97-134) without a constant.
 */
Ox0060_OEMCFGADDR_SERIAL_NUM_STRING_Repeat(96, SerialNumString.class),
Ox0087_OEMCFGADDR_ANT_AVAIL(135, AntAvailConfig.class),
Ox0088_OEMCFGADDR_GPIO_AVAIL(136, GpioAvailConfig.class),
Ox0089_OEMCFGADDR_LED_AVAIL(137, LedAvailConfig.class),
Ox008A_OEMCFGADDR_DC_OFFSET_COEFF(138, DcOffsetCoeffConfig.class),
Ox008B_OEMCFGADDR_PROTSCH_TXTIME_OVHD(139, ProtschTxtimeOverheadRegister.class),
Ox008C_OEMCFGADDR_DEFAULT_LINK_PROFILE(140, DefaultLinkProfileConfig.class),
Ox008D_OEMCFGADDR_RESERVED_08D(141, Reserved08DConfig.class),
Ox008E_OEMCFGADDR_RESERVED_08E(142, Reserved08EConfig.class),
Ox008F_OEMCFGADDR_RESERVED_08F(143, Reserved08FConfig.class),
Ox0090_OEMCFGADDR_RESERVED_090(144, Reserved090Config.class),
Ox0091_OEMCFGADDR_RFCAL_FWDPWR_A2(145, RfcalFwdPwrA2Config.class),
Ox0092_OEMCFGADDR_RFCAL_FWDPWR_A1(146, RfcalFwdPwrA1Config.class),
Ox0093_OEMCFGADDR_RFCAL_FWDPWR_A0(147, RfcalFwdPwrA0Config.class),
Ox0094_OEMCFGADDR_GGAIN_NEG7_X(148, GgainNeg7Address.class),
Ox0095_OEMCFGADDR_GGAIN_NEG5_X(149, GgainNeg5Address.class),
Ox0096_OEMCFGADDR_GGAIN_NEG3_X(150, GgainNeg3Address.class),
Ox0097_OEMCFGADDR_GGAIN_NEG1_X(151, GgainNeg1Address.class),
Ox0098_OEMCFGADDR_GGAIN_PLUS1_X(152, GgainPlus1Address.class),
Ox0099_OEMCFGADDR_GGAIN_PLUS3_X(153, GgainPlus3Address.class),
Ox009A_OEMCFGADDR_GGAIN_PLUS5_X(154, GgainPlus5Address.class),
Ox009B_OEMCFGADDR_GGAIN_PLUS7_X(155, GgainPlus7Address.class),
Ox009C_OEMCFGADDR_RSSI_THRESHOLD(156, RssiThresholdAddress.class),
Ox009D_OEMCFGADDR_REGULATORY_REGION(157, RegulatoryRegionAddress.class),
Ox009E_OEMCFGADDR_HW_OPTIONS_FORMAT(158, HwOptionsFormatAddress.class),
Ox009F_OEMCFGADDR_HW_OPTIONS0(159, HwOptions0Address.class),
Ox00A0_OEMCFGADDR_HW_OPTIONS1(160, HwOptions1.class),
Ox00A1_OEMCFGADDR_HW_OPTIONS2(161, HwOptions2.class),
Ox00A2_OEMCFGADDR_HW_OPTIONS3(162, HwOptions3.class),
Ox00A3_OEMCFGADDR_HW_OPTIONS4(163, HwOptions4.class),
Ox00A4_OEMCFGADDR_HW_OPTIONS5(164, HwOptions5.class),
Ox00A5_OEMCFGADDR_HW_OPTIONS6(165, HwOptions6.class),
Ox00A6_OEMCFGADDR_HW_OPTIONS7(166, HwOptions7.class),
Ox00A7_OEMCFGADDR_HW_OPTIONS8(167, HwOptions8.class),
Ox00A8_OEMCFGADDR_HW_OPTIONS9(168, HwOptions9.class),
Ox00A9_OEMCFGADDR_HW_OPTIONSA(169, HwOptionsA.class),
Ox00AA_OEMCFGADDR_HW_OPTIONSB(170, HwOptionsB.class),
Ox00AB_OEMCFGADDR_HW_OPTIONSC(171, HwOptionsC.class),
Ox00AC_OEMCFGADDR_HW_OPTIONSD(172, HwOptionsD.class),
Ox00AD_OEMCFGADDR_HW_OPTIONSE(173, HwOptionsE.class),
Ox00AE_OEMCFGADDR_HW_OPTIONSF(174, HwOptionsF.class),
Ox00AF_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C0(175, RfcalFwdPwrTempCompC0.class),
Ox00B0_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C1(176, RfcalFwdPwrTempCompC1.class),
Ox00B1_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_RFU(177, RfcalFwdPwrTempCompRfu.class),
Ox00B2_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C0(178, RfcalFwdPwrFreqCompC0.class),
Ox00B3_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C1(179, RfcalFwdPwrFreqCompC1.class),
Ox00B4_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_RFU(180, RfcalFwdPwrFreqCompRfu.class),
Ox00B5_OEMCFGADDR_PROTSCH_TXTIME(181, ProtschTxTime.class),
Ox00B6_OEMCFGADDR_PROTSCH_FTIME(182, ProtschFallbackTime.class),
Ox00B7_OEMCFGADDR_RESERVED_0B7(183, Reserved0B7.class),
Ox00B8_OEMCFGADDR_RESERVED_0B8(184, Reserved0B8.class),
Ox00B9_OEMCFGADDR_RESERVED_0B9(185, Reserved0B9.class),
Ox00BA_OEMCFGADDR_RESERVED_0BA(186, Reserved0BA.class),
Ox00BB_OEMCFGADDR_RESERVED_0BB(187, Reserved0BB.class),
/**
 * The three FREQCFG constants sit at the consecutive addresses 188, 189 and 190, and each is
 * marked _Repeat. The next constant is at 338, so addresses 191 through 337 have no entry in the
 * lookup map, and fromAddress finds nothing for any of them.
 */
Ox00BC_OEMCFGADDR_FREQCFG_CHAN_INFO_Repeat(188, FreqCfgChanInfo.class),
Ox00BD_OEMCFGADDR_FREQCFG_PLLDIVMULT_Repeat(189, FreqCfgPllDivMult.class),
Ox00BE_OEMCFGADDR_FREQCFG_PLLDACCTL_Repeat(190, FreqCfgPllDacCtlReg.class),
/**
 * The four LBT runs start at 338, 343, 348 and 728, and only these first addresses are keys in the
 * lookup map. The next constant, LBT_CFGOPTS1 at 963, is a single word without the _Repeat suffix.
 */
Ox0152_OEMCFGADDR_LBT_CORDIC_Repeat(338, LbtCordicConfig.class),
Ox0157_OEMCFGADDR_LBT_RFU1_Repeat(343, LbtRfu1Config.class),
Ox015C_OEMCFGADDR_LBT_REGCFG_Repeat(348, LbtRegCfgEntry.class),
Ox02D8_OEMCFGADDR_LBT_RFU2_Repeat(728, LbtRfu2Config.class),
/**
 * From 963 up to 990 every address has its own constant, one per word, so fromAddress resolves
 * each of them directly.
 */
Ox03C3_OEMCFGADDR_LBT_CFGOPTS1(963, LbtCfgOpts1Entry.class),
Ox03C4_OEMCFGADDR_BOOTOPTS(964, BootOptsConfig.class),
Ox03C5_OEMCFGADDR_SJC_CFG(965, SjcCfgConfig.class),
Ox03C6_OEMCFGADDR_RFCAL_REVPWR_A2(966, RfcalRevPwrA2Config.class),
Ox03C7_OEMCFGADDR_RFCAL_REVPWR_A1(967, RfcalRevPwrA1Config.class),
Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0(968, RfcalRevPwrA0Config.class),
Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2(969, CalAmbientTempA2Config.class),
Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1(970, CalAmbientTempA1Config.class),
Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0(971, CalAmbientTempA0Config.class),
Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2(972, CalXcvrTempA2Config.class),
Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1(973, CalXcvrTempA1Config.class),
Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0(974, CalXcvrTempA0Config.class),
Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2(975, CalAntSenseA2Config.class),
Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1(976, CalAntSenseA1Config.class),
Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0(977, CalAntSenseA0Config.class),
Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG(978, XcvrHealthCheckCfgConfig.class),
Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2(979, CalPaTempA2Config.class),
Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1(980, CalPaTempA1Config.class),
Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0(981, CalPaTempA0Config.class),
Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2(982, CalPaCurrentA2Config.class),
Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1(983, CalPaCurrentA1Config.class),
Ox03D8_OEMCFGADDR_CAL_PA_CURRENT_A0(984, CalPaCurrentA0Config.class),
Ox03D9_OEMCFGADDR_CAL_PA_BIAS_DAC(985, CalPaBiasDacConfig.class),
Ox03DA_OEMCFGADDR_AUTO_LOW_POWER_CONFIG(986, AutoLowPowerConfigConfig.class),
Ox03DB_OEMCFGADDR_AUTO_LOW_POWER_CMD_0(987, AutoLowPowerCmd0Config.class),
Ox03DC_OEMCFGADDR_AUTO_LOW_POWER_CMD_1(988, AutoLowPowerCmd1Config.class),
Ox03DD_OEMCFGADDR_AUTO_LOW_POWER_CMD_2(989, AutoLowPowerCmd2Config.class),
Ox03DE_OEMCFGADDR_CAL_EPC_RSSI(990, CalEpcRssiConfig.class),
/**
 * EXPANSION_0 runs from 991 up to 1021, ending just below BL_SERIAL_NUMBER_OPTIONS at 1022 and
 * GROSSGAIN_CONFIG at 1023.
 */
Ox03DF_OEMCFGADDR_EXPANSION_0_Repeat(991, Expansion0Config.class),
Ox03FE_OEMCFGADDR_BL_SERIAL_NUMBER_OPTIONS(1022, BlSerialNumberOptionsConfig.class),
Ox03FF_OEMCFGADDR_GROSSGAIN_CONFIG(1023, GrossgainConfigConfig.class),
/**
 * The gross-gain calibration run covers 1024 to 1055, and the next run, EXPANSION_1 at 1056,
 * reaches up to 1279.
 */
Ox0400_OEMCFGADDR_CAL_GROSSGAIN_VALUE_Repeat(1024, CalGrossgainValueConfig.class),
Ox0420_OEMCFGADDR_EXPANSION_1_Repeat(1056, Expansion1Config.class),
Ox0500_OEMCFGADDR_CUSTOMER_Repeat(1280, CustomerConfig.class),
/**
 * The LPROF0 block is two headers at 1536 and 1537, a MAC run from 1538 and a register run from
 * 1584. It is mirrored by the LPROF1 block 816 (0x330) addresses higher, at 2352, 2353, 2354 and
 * 2400, and each pair of mirrored constants shares the same field layout.
 */
Ox0600_OEMCFGADDR_CUSTOM_LPROF0_HEADER_1(1536, CustomLprof0Header1Config.class),
Ox0601_OEMCFGADDR_CUSTOM_LPROF0_HEADER_2(1537, CustomLprof0Header2Config.class),
Ox0602_OEMCFGADDR_CUSTOM_LPROF0_MAC_Repeat(1538, CustomLprof0MacConfig.class),
Ox0630_OEMCFGADDR_CUSTOM_LPROF0_INDY_Repeat(1584, CustomLprof0IndyConfig.class),
Ox0930_OEMCFGADDR_CUSTOM_LPROF1_HEADER_1(2352, CustomLprof1Header1Config.class),
Ox0931_OEMCFGADDR_CUSTOM_LPROF1_HEADER_2(2353, CustomLprof1Header2Config.class),
Ox0932_OEMCFGADDR_CUSTOM_LPROF1_MAC_Repeat(2354, CustomLprof1MacConfig.class),
Ox0960_OEMCFGADDR_CUSTOM_LPROF1_INDY_Repeat(2400, CustomLprof1IndyConfig.class),
/**
 * REG_INIT_CTRL at 3168 and REG_INIT_DATA at 3169 are adjacent and both marked _Repeat. The next
 * constant is EXPANSION_2 at 3680, so 3170 through 3679 have no constant.
 */
Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat(3168, RegInitCtrlConfig.class),
Ox0C61_OEMCFGADDR_REG_INIT_DATA_Repeat(3169, RegInitDataConfig.class),
Ox0E60_OEMCFGADDR_EXPANSION_2_Repeat(3680, Expansion2Config.class),
/**
 * The two AUTO_INIT words at 8182 and 8183 are the highest addresses in the table. They sit far
 * past the start of EXPANSION_2, whose run covers everything in between.
 */
Ox1FF6_OEMCFGADDR_OEM_AUTO_INIT_1(8182, OemAutoInit1Config.class),
Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2(8183, OemAutoInit2Config.class),
;

	/* OEM configuration entries */
	/**
	 * Work week and year
	 *
	 */
	static public final class WwYearConfig extends OemCfgEntryFactory {
		/**
		 * Ranges 0-15, 16-23 and 24-31 abut and together cover all 32 bits, so each bit of the
		 * word belongs to exactly one field. For example, the word 0x00120100 carries 0x0100 in
		 * F0_year, 0x12 in F1_work_week and zero in the reserved top byte.
		 */
		public static enum WwYearField implements BitField {
			F0_year(BitRange.of(0, 15)),
			F1_work_week(BitRange.of(16, 23)),
			F2_reserved_31_24(BitRange.of(24, 31));
			
			private final BitRange range;
			
			private WwYearField(BitRange range) {
				this.range = range;
			}
			
			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Initialised from the static FIELD_TEMPLATE even though that field is declared further
		 * down. A class's static initialisers finish before its first instance is built, so the
		 * template is always set by the time this runs.
		 */
		private final FieldSet<WwYearField> bits = createBits();
		
		/**
		 * Loads the whole raw word in one step. Having exactly one int parameter makes this the
		 * constructor that createByRegister, and createByAddress through it, calls by reflection.
		 */
		WwYearConfig(int value) {
			bits.setValue(value);
		}
		
		/**
		 * Reached by createWorkWeekYear through instantiate, which looks up a constructor with
		 * three int parameters. The order year, work week, reserved must match the order in which
		 * that factory fills its array, or values land in the wrong bit ranges.
		 */
		WwYearConfig(int F0_year, int F1_work_week, int F2_reserved_31_24) {
			bits.set(WwYearField.F0_year, F0_year);
			bits.set(WwYearField.F1_work_week, F1_work_week);
			bits.set(WwYearField.F2_reserved_31_24, F2_reserved_31_24);
		}
		
		public int getYear() {
			return bits.get(WwYearField.F0_year);
		}
		
		public int getWorkWeek() {
			return bits.get(WwYearField.F1_work_week);
		}
		
		/**
		 * Exposes the reserved top byte, so a caller that rebuilds the word through the
		 * three-field constructor can pass the same bits back and keep the word unchanged.
		 */
		public int getReserved31To24() {
			return bits.get(WwYearField.F2_reserved_31_24);
		}
		
		/**
		 * Returns the packed word held by bits. After the three-argument constructor, this is the
		 * three arguments placed in their bit ranges; after the raw constructor, it is the word
		 * that was passed in.
		 */
		@Override
		public int getValue() {return bits.getValue();};


		/**
		 * Built once per class from the enum constants in declaration order. createBits gives each
		 * instance a copy of it, so no instance ever writes into this shared layout object.
		 */
		private static final FieldSet<WwYearField> FIELD_TEMPLATE = BitFieldSupport
				.buildSpec(WwYearField.values());

		private static FieldSet<WwYearField> createBits() {
			return FIELD_TEMPLATE.copy();
		}	
		@Override
		public OemCfgAddress getRange() {
			return OemCfgAddress.Ox0000_OEMCFGADDR_WW_YEAR;
		}
	}

	/**
	 * Decodes the word at address 1 into month, day, minute, second and a reserved top nibble,
	 * using the same layout-and-copy pattern as WwYearConfig.
	 */
	public static final class MonDayMinSecConfig extends OemCfgEntryFactory {
		/**
		 * Ranges 0-3, 4-7, 8-19, 20-27 and 28-31 tile the word with widths of 4, 4, 12, 8 and 4
		 * bits. The word 0x02501E53 carries month 3, day 5, minute 0x01E (30) and second 0x25
		 * (37), with the reserved nibble zero.
		 */
		public static enum MonDayMinSecField implements BitField {
			F0_month(BitRange.of(0, 3)),
			F1_day(BitRange.of(4,7)), 
			F2_minute(BitRange.of(8,19)),
			F3_second(BitRange.of(20,27)),
			F4_reserved_31_28(BitRange.of(28,31)), 
			;
			
			private final BitRange range;
			
			private MonDayMinSecField(BitRange range) {
				this.range = range;
			}
			@Override
			public BitRange getRange() {
				return range;
			}
		}

		/**
		 * Filled from a copy of the shared FIELD_TEMPLATE before either constructor body runs,
		 * because Java runs instance field initialisers ahead of constructor bodies.
		 */
		private final FieldSet<MonDayMinSecField> bits = createBits();
		
		/**
		 * Raw-word constructor, used by createByRegister for address 1. It is the only constructor
		 * here with one int parameter.
		 */
		MonDayMinSecConfig(int value) {
			bits.setValue(value);
		}
		
		/**
		 * Target of createMonthDaySecond through instantiate, which resolves a constructor with
		 * five int parameters. Keep the argument order month, day, minute, second, reserved in
		 * step with that factory.
		 */
		MonDayMinSecConfig(int F0_month, int F1_day, int F2_minute, int F3_second, int F4_reserved_31_28) {
			bits.set(MonDayMinSecField.F0_month, F0_month);
			bits.set(MonDayMinSecField.F1_day, F1_day);
			bits.set(MonDayMinSecField.F2_minute, F2_minute);
			bits.set(MonDayMinSecField.F3_second, F3_second);
			bits.set(MonDayMinSecField.F4_reserved_31_28, F4_reserved_31_28);
		}
		
		public int getMonth() {
			return bits.get(MonDayMinSecField.F0_month);
		}
	
		public int getDay() {
			return bits.get(MonDayMinSecField.F1_day);
		}
		
		public int getMinute() {
			return bits.get(MonDayMinSecField.F2_minute);
		}
		
		public int getSecond() {
			return bits.get(MonDayMinSecField.F3_second);
		}
				
		public int getReserved31To28() {
			return bits.get(MonDayMinSecField.F4_reserved_31_28);
		}
		
		/**
		 * Hands back the packed word, with all five fields in their positions from bit 0 upward.
		 */
		@Override
		public int getValue() {return bits.getValue();};


		/**
		 * Shared static layout. Instances never write to it directly, because createBits returns a
		 * copy for each one.
		 */
		private static final FieldSet<MonDayMinSecField> FIELD_TEMPLATE = BitFieldSupport
				.buildSpec(MonDayMinSecField.values());

		private static FieldSet<MonDayMinSecField> createBits() {
			return FIELD_TEMPLATE.copy();
		}	
		/**
		 * Every instance reports Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC, which is address 1.
		 */
		@Override
		public OemCfgAddress getRange() {return OemCfgAddress.Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC;}
	}

	//0x000B OEM_Version
	final public static class OemVersion extends OemCfgEntryFactory{
		/**
		 * Final and without an initialiser, so each constructor must assign it from createFields
		 * before any setValue or set call. The compiler rejects a constructor that leaves it
		 * unassigned.
		 */
		final private FieldSet<Field> fields;
		/**
		 * The only constructor, and it takes the whole word. createOemVersion lands here as well,
		 * because instantiate called with one value searches for an (int) constructor.
		 */
		OemVersion(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Reads the single 0-31 field, which is the whole word.
		 */
		final public int getOemVersion() {
			return fields.get(Field.F0_oem_version);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * A single field covering bits 0-31, so getOemVersion and getValue describe the same 32
		 * bits.
		 */
		public enum Field implements BitField {
			F0_oem_version(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		/**
		 * Built once when the class is initialised, which happens before the first constructor
		 * call, so createFields always finds it set.
		 */
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Returns the constant for address 11 (0x000B).
		 */
		@Override	public OemCfgAddress getRange(){
			return OemCfgAddress.Ox000B_OEMCFGADDR_OEM_VERSION;
		}
	}

	//0x000C OEM_Content_ID
	final public static class OemContentId extends OemCfgEntryFactory{
		/**
		 * Same shape as OemVersion: a final field assigned in the constructor from createFields.
		 */
		final private FieldSet<Field> fields;
		/**
		 * Used by createByRegister and by createOemContentId, both of which supply exactly one
		 * int.
		 */
		OemContentId(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getOemContentId() {
			return fields.get(Field.F0_oem_content_id);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Bits 0-31 form the only field. The class therefore needs no field-by-field constructor,
		 * because there is nothing to split.
		 */
		public enum Field implements BitField {
			F0_oem_content_id(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }

		/**
		 * Refers to the constant without the enum name. This works because a class nested in an
		 * enum sees the enum's constants by their simple names. The constant is address 12.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox000C_OEMCFGADDR_OEM_CONTENT_ID;
		}
	}

	//0x000D USB_VID
	final public static class UsbVid extends OemCfgEntryFactory{
		/**
		 * Assigned only in the constructor below, from a copy of bitSpec.
		 */
		final private FieldSet<Field> fields;
		/**
		 * Stores the full 32-bit word. Its single int parameter makes it the reflective target for
		 * both createByRegister and createUsbVid.
		 */
		UsbVid(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getUsbVid() {
			return fields.get(Field.F0_usb_vid);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * The field spans the whole word, bits 0-31, not only the low 16 bits.
		 */
		public enum Field implements BitField {
			F0_usb_vid(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 13 (0x000D).
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox000D_OEMCFGADDR_USB_VID;
		}
	}

	//0x000E USB_PID
	final public static class UsbPid extends OemCfgEntryFactory{
		/**
		 * Final and set in the constructor, like the other entries in this group.
		 */
		final private FieldSet<Field> fields;
		/**
		 * Whole-word constructor, reached by createByRegister and by createUsbPid.
		 */
		UsbPid(int value){
			fields=createFields();
			fields.setValue(value);
		}

		final public int getUsbPid() {
			return fields.get(Field.F0_usb_pid);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * One field covering bits 0-31, the whole word.
		 */
		public enum Field implements BitField {
			F0_usb_pid(BitRange.of(0, 31));

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 14 (0x000E).
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox000E_OEMCFGADDR_USB_PID;
		}
	}

	//0x000F MfgName_Header
	final public static class MfgNameHeader extends OemCfgEntryFactory{
		/**
		 * Both constructors below assign this final field first, from createFields. A new
		 * constructor has to do the same before setting any field.
		 */
		final private FieldSet<Field> fields;

		/**
		 * Raw-word constructor. createByRegister chooses it because it is the only one with a
		 * single int parameter.
		 */
		MfgNameHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Field-by-field constructor with four ints, the one createMfgNameHeader reaches through
		 * instantiate. Each argument fills one byte; the last two parameter names differ only in
		 * their F2/F3 prefix, matching the enum.
		 */
		MfgNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_MfgName_Character1, int F3_MfgName_Character1) {
			fields = createFields();
			fields.set(Field.F0_Length, F0_Length);
			fields.set(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.set(Field.F2_MfgName_Character1, F2_MfgName_Character1);
			fields.set(Field.F3_MfgName_Character1, F3_MfgName_Character1);
		}

		/**
		 * Reads bits 0-7.
		 */
		final public int getLength() {
			return fields.get(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.get(Field.F1_String_Descriptor_Indicator);}

		/**
		 * Reads bits 16-23, which the getter names the low byte of the first character.
		 * getMfgNameCharacter1High reads bits 24-31, from the field with the same Character1
		 * suffix.
		 */
		final public int getMfgNameCharacter1Low() {
			return fields.get(Field.F2_MfgName_Character1);}

		final public int getMfgNameCharacter1High() {
			return fields.get(Field.F3_MfgName_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Four byte-wide fields tile the word: length in 0-7, indicator in 8-15, and the first
		 * character in 16-23 and 24-31. The word 0x00410312 gives length 0x12, indicator 0x03, low
		 * byte 0x41 and high byte 0x00.
		 */
		public enum Field implements BitField {
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			F2_MfgName_Character1(BitRange.of(16, 23)),
			F3_MfgName_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 15, the header just before the string run that starts at 16.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox000F_OEMCFGADDR_MFG_NAME_HEADER;
		}
	}

	//0x0010 MfgName_String REPEAT
	final public static class MfgNameString extends OemCfgEntryFactory{
		/**
		 * Assigned from a copy of bitSpec in both constructors.
		 */
		final private FieldSet<Field> fields;

		/**
		 * Raw-word constructor, used when any word of the run is decoded through createByRegister.
		 */
		MfgNameString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Parameters follow the byte order of the word: character N-1 low then high, then
		 * character N-2 low then high, as createMfgNameString passes them.
		 */
		MfgNameString(int F0_MfgName_CharacterN_1, int F1_MfgName_CharacterN_1, int F2_MfgName_CharacterN_2, int F3_MfgName_CharacterN_2) {
			fields = createFields();
			fields.set(Field.F0_MfgName_CharacterN_1, F0_MfgName_CharacterN_1);
			fields.set(Field.F1_MfgName_CharacterN_1, F1_MfgName_CharacterN_1);
			fields.set(Field.F2_MfgName_CharacterN_2, F2_MfgName_CharacterN_2);
			fields.set(Field.F3_MfgName_CharacterN_2, F3_MfgName_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.get(Field.F0_MfgName_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.get(Field.F1_MfgName_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.get(Field.F2_MfgName_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.get(Field.F3_MfgName_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Each word carries two characters, each split into a low byte and a high byte: bits 0-7
		 * and 8-15 for the first, 16-23 and 24-31 for the second. The word 0x00420041 has low
		 * bytes 0x41 and 0x42 and both high bytes zero.
		 */
		public enum Field implements BitField {
			F0_MfgName_CharacterN_1(BitRange.of(0, 7)),
			F1_MfgName_CharacterN_1(BitRange.of(8, 15)),
			F2_MfgName_CharacterN_2(BitRange.of(16, 23)),
			F3_MfgName_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Always returns the first address of the run, 16. An instance therefore does not record
		 * which word of the run it was read from, and callers that need the exact position must
		 * keep it themselves.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat;
		}
	}

	//0x0037 ProdName_Header
	final public static class ProdNameHeader extends OemCfgEntryFactory{
		/**
		 * Final; both constructors assign it from createFields before use.
		 */
		final private FieldSet<Field> fields;

		ProdNameHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Four-int constructor matching the argument order of createProdNameHeader: length,
		 * indicator, then the two bytes of the first character.
		 */
		ProdNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_ProdName_Character1, int F3_ProdName_Character1) {
			fields = createFields();
			fields.set(Field.F0_Length, F0_Length);
			fields.set(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.set(Field.F2_ProdName_Character1, F2_ProdName_Character1);
			fields.set(Field.F3_ProdName_Character1, F3_ProdName_Character1);
		}

		final public int getLength() {
			return fields.get(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.get(Field.F1_String_Descriptor_Indicator);}

		/**
		 * Reads bits 16-23; its partner getProdNameCharacter1High reads bits 24-31.
		 */
		final public int getProdNameCharacter1Low() {
			return fields.get(Field.F2_ProdName_Character1);}

		final public int getProdNameCharacter1High() {
			return fields.get(Field.F3_ProdName_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Same byte layout as the manufacturer-name header: 0-7, 8-15, 16-23, 24-31. A word
		 * 0x00500820 has length 0x20, indicator 0x08 and first-character bytes 0x50 and 0x00.
		 */
		public enum Field implements BitField {
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			F2_ProdName_Character1(BitRange.of(16, 23)),
			F3_ProdName_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 55 (0x0037), directly before the product-name string run at 56.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox0037_OEMCFGADDR_PROD_NAME_HEADER;
		}
	}

	//0x0038 ProdName_String REPEAT
	final public static class ProdNameString extends OemCfgEntryFactory{
		/**
		 * Set in each constructor from a copy of the static bitSpec.
		 */
		final private FieldSet<Field> fields;

		ProdNameString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Takes the four bytes in word order; createProdNameString passes them unchanged through
		 * instantiate.
		 */
		ProdNameString(int F0_ProdName_CharacterN_1, int F1_ProdName_CharacterN_1, int F2_ProdName_CharacterN_2, int F3_ProdName_CharacterN_2) {
			fields = createFields();
			fields.set(Field.F0_ProdName_CharacterN_1, F0_ProdName_CharacterN_1);
			fields.set(Field.F1_ProdName_CharacterN_1, F1_ProdName_CharacterN_1);
			fields.set(Field.F2_ProdName_CharacterN_2, F2_ProdName_CharacterN_2);
			fields.set(Field.F3_ProdName_CharacterN_2, F3_ProdName_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.get(Field.F0_ProdName_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.get(Field.F1_ProdName_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.get(Field.F2_ProdName_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.get(Field.F3_ProdName_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Two characters per word, each stored low byte then high byte, in bits 0-15 and 16-31.
		 */
		public enum Field implements BitField {
			F0_ProdName_CharacterN_1(BitRange.of(0, 7)),
			F1_ProdName_CharacterN_1(BitRange.of(8, 15)),
			F2_ProdName_CharacterN_2(BitRange.of(16, 23)),
			F3_ProdName_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Reports address 56 for every word of the run, regardless of which word was decoded.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat;
		}
	}

	//0x005F SerialNum_Header
	final public static class SerialNumHeader extends OemCfgEntryFactory{
		/**
		 * Both constructors assign this final field before setting any bits.
		 */
		final private FieldSet<Field> fields;

		SerialNumHeader(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Four-int form used by createSerialNumHeader. The argument order equals the field order
		 * in the enum.
		 */
		SerialNumHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_SerialNum_Character1, int F3_SerialNum_Character1) {
			fields = createFields();
			fields.set(Field.F0_Length, F0_Length);
			fields.set(Field.F1_String_Descriptor_Indicator, F1_String_Descriptor_Indicator);
			fields.set(Field.F2_SerialNum_Character1, F2_SerialNum_Character1);
			fields.set(Field.F3_SerialNum_Character1, F3_SerialNum_Character1);
		}

		final public int getLength() {
			return fields.get(Field.F0_Length);}

		final public int getStringDescriptorIndicator() {
			return fields.get(Field.F1_String_Descriptor_Indicator);}

		final public int getSerialNumCharacter1Low() {
			return fields.get(Field.F2_SerialNum_Character1);}

		final public int getSerialNumCharacter1High() {
			return fields.get(Field.F3_SerialNum_Character1);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Length, indicator and the two bytes of the first character, one byte each from bit 0
		 * upward.
		 */
		public enum Field implements BitField {
			F0_Length(BitRange.of(0, 7)),
			F1_String_Descriptor_Indicator(BitRange.of(8, 15)),
			F2_SerialNum_Character1(BitRange.of(16, 23)),
			F3_SerialNum_Character1(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 95 (0x005F).
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER;
		}
	}

	//0x0060 SerialNum_String REPEAT
	final public static class SerialNumString extends OemCfgEntryFactory{
		/**
		 * Assigned in both constructors from createFields.
		 */
		final private FieldSet<Field> fields;

		SerialNumString(int value){
			fields=createFields();
			fields.setValue(value);
		}

		/**
		 * Field-by-field constructor for createSerialNumString. The four ints fill bytes 0-7,
		 * 8-15, 16-23 and 24-31, in that order.
		 */
		SerialNumString(int F0_SerialNum_CharacterN_1, int F1_SerialNum_CharacterN_1, int F2_SerialNum_CharacterN_2, int F3_SerialNum_CharacterN_2) {
			fields = createFields();
			fields.set(Field.F0_SerialNum_CharacterN_1, F0_SerialNum_CharacterN_1);
			fields.set(Field.F1_SerialNum_CharacterN_1, F1_SerialNum_CharacterN_1);
			fields.set(Field.F2_SerialNum_CharacterN_2, F2_SerialNum_CharacterN_2);
			fields.set(Field.F3_SerialNum_CharacterN_2, F3_SerialNum_CharacterN_2);
		}

		final public int getCharacterN1Low() {
			return fields.get(Field.F0_SerialNum_CharacterN_1);}

		final public int getCharacterN1High() {
			return fields.get(Field.F1_SerialNum_CharacterN_1);}

		final public int getCharacterN2Low() {
			return fields.get(Field.F2_SerialNum_CharacterN_2);}

		final public int getCharacterN2High() {
			return fields.get(Field.F3_SerialNum_CharacterN_2);}
		@Override public int getValue(){ return fields.getValue(); }
		/**
		 * Same two-characters-per-word layout as the manufacturer-name and product-name runs.
		 */
		public enum Field implements BitField {
			F0_SerialNum_CharacterN_1(BitRange.of(0, 7)),
			F1_SerialNum_CharacterN_1(BitRange.of(8, 15)),
			F2_SerialNum_CharacterN_2(BitRange.of(16, 23)),
			F3_SerialNum_CharacterN_2(BitRange.of(24, 31)),
			;

			final private BitRange range;
			Field(BitRange bitRange) {this.range = bitRange;}
			@Override final public BitRange getRange() { return this.range; }
		}
		private static final FieldSet<Field> bitSpec= buildSpec(Field.values());
		private static FieldSet<Field> createFields() { return bitSpec.copy(); }
		/**
		 * Address 96 for every word of the serial-number run.
		 */
		@Override	public OemCfgAddress getRange(){
			return Ox0060_OEMCFGADDR_SERIAL_NUM_STRING_Repeat;
		}
	}

	/**
	 * The constructors appear above the bits field, but Java runs instance field initialisers
	 * before any constructor body. bits therefore already holds a copy of TEMPLATE when setValue
	 * or set is called.
	 */
	public static final class AntAvailConfig extends OemCfgEntryFactory {

		/**
		 * Whole-word constructor, used by createByRegister for address 135.
		 */
		AntAvailConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * Target of createAntAvail with five ints: four one-bit antenna flags followed by the
		 * 28-bit reserved remainder.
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
		 * Bits 0 to 3 hold one flag per antenna, and bits 4-31 hold the reserved rest. The word
		 * 0x0000000B (binary 1011) sets antennas 0, 1 and 3 and leaves antenna 2 clear.
		 */
		public static enum AntennaAvailField implements BitField {

			F0_antenna_0(BitRange.of(0, 0)),

			F1_antenna_1(BitRange.of(1, 1)),

			F2_antenna_2(BitRange.of(2, 2)),

			F3_antenna_3(BitRange.of(3, 3)),

			F4_reserved_31_4(BitRange.of(4, 31)),

			;

			private final BitRange range;

			private AntennaAvailField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		/**
		 * Declared after the enum and before bits. As a static field it is ready before the first
		 * instance, wherever it sits in the source.
		 */
		private static final FieldSet<AntennaAvailField> TEMPLATE = BitFieldSupport
				.buildSpec(AntennaAvailField.values());

		private static FieldSet<AntennaAvailField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<AntennaAvailField> bits = createBits();

		/**
		 * Reads bit 0 alone. For 0x0000000B the flag is set.
		 */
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
			return this.bits.getValue();
		}

		/**
		 * Address 135 (0x0087).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox0087_OEMCFGADDR_ANT_AVAIL;
		}

	}

	/**
	 * Same structure as AntAvailConfig, with four GPIO flags instead of antenna flags.
	 */
	public static final class GpioAvailConfig extends OemCfgEntryFactory {

		GpioAvailConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * Five-int constructor reached from createGpioAvail. The order is gpio 0 to 3, then the
		 * reserved bits.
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
		 * One-bit flags in bits 0-3 and a 28-bit reserved field in 4-31. The word 0x00000006 sets
		 * GPIO 1 and GPIO 2 only.
		 */
		public static enum GpioAvailField implements BitField {

			F0_gpio_0(BitRange.of(0, 0)),

			F1_gpio_1(BitRange.of(1, 1)),

			F2_gpio_2(BitRange.of(2, 2)),

			F3_gpio_3(BitRange.of(3, 3)),

			F4_reserved_31_4(BitRange.of(4, 31)),

			;

			private final BitRange range;

			private GpioAvailField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<GpioAvailField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		/**
		 * Address 136 (0x0088).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox0088_OEMCFGADDR_GPIO_AVAIL;
		}

	}

	/**
	 * Like the antenna and GPIO entries but with three flags, so its reserved field starts one bit
	 * lower, at bit 3.
	 */
	public static final class LedAvailConfig extends OemCfgEntryFactory {

		LedAvailConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * Takes four ints, not five: three LED flags and the reserved field from bit 3, as
		 * createLedAvail passes them.
		 */
		LedAvailConfig(int F0_LED_0, int F1_LED_1, int F2_LED_2,
				int F3_reserved_31_3) {
			this.bits.set(LedAvailField.F0_LED_0, F0_LED_0);
			this.bits.set(LedAvailField.F1_LED_1, F1_LED_1);
			this.bits.set(LedAvailField.F2_LED_2, F2_LED_2);
			this.bits.set(LedAvailField.F3_reserved_31_3, F3_reserved_31_3);
		}

		/**
		 * Bits 0-2 are the LED flags and bits 3-31 are reserved. The word 0x00000005 sets LEDs 0
		 * and 2.
		 */
		public static enum LedAvailField implements BitField {

			F0_LED_0(BitRange.of(0, 0)),

			F1_LED_1(BitRange.of(1, 1)),

			F2_LED_2(BitRange.of(2, 2)),

			F3_reserved_31_3(BitRange.of(3, 31)),

			;

			private final BitRange range;

			private LedAvailField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<LedAvailField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		/**
		 * Address 137 (0x0089).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox0089_OEMCFGADDR_LED_AVAIL;
		}

	}

	/**
	 * Splits address 138 into a 16-bit coefficient, an enable flag and reserved bits.
	 */
	public static final class DcOffsetCoeffConfig extends OemCfgEntryFactory {

		DcOffsetCoeffConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * Three-int form used by createDcOffsetCoeff: coefficient, enable flag, reserved bits, in
		 * that order.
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
		 * Coefficient in 0-15, enable flag in bit 16, reserved in 17-31. The word 0x0001FFF0
		 * carries coefficient 0xFFF0 with the flag set.
		 */
		public static enum DcOffsetCoeffField implements BitField {

			F0_DC_Offset_Coefficient(BitRange.of(0, 15)),

			F1_DC_Offset_Adjustment_Enable(BitRange.of(16, 16)),

			F2_reserved_31_17(BitRange.of(17, 31)),

			;

			private final BitRange range;

			private DcOffsetCoeffField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<DcOffsetCoeffField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		/**
		 * Address 138 (0x008A).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox008A_OEMCFGADDR_DC_OFFSET_COEFF;
		}

	}

	/**
	 * Holds two halves with the same shape: a use flag followed by a 15-bit overhead, once for TX
	 * ON in the low half and once for TX OFF in the high half.
	 */
	public static final class ProtschTxtimeOverheadRegister extends
			OemCfgEntryFactory {

		ProtschTxtimeOverheadRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Four ints in bit order, as createProtschTxtimeOverhead passes them. The two UseEntry
		 * parameters fill bits 0 and 16 respectively.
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
		 * Bit 0 flags the low half and bits 1-15 hold the TX ON overhead; bit 16 flags the high
		 * half and bits 17-31 hold the TX OFF overhead. The word 0x00030003 sets both flags, with
		 * an overhead field of 1 in each half.
		 */
		public static enum ProtschTxtimeOverheadField implements BitField {

			F0_UseEntry(BitRange.of(0, 0)),

			F1_TX_ON_time_overhead(BitRange.of(1, 15)),

			F2_UseEntry(BitRange.of(16, 16)),

			F3_TX_OFF_time_overhead(BitRange.of(17, 31)),

			;

			private final BitRange range;

			private ProtschTxtimeOverheadField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<ProtschTxtimeOverheadField> TEMPLATE = BitFieldSupport
				.buildSpec(ProtschTxtimeOverheadField.values());

		private static FieldSet<ProtschTxtimeOverheadField> createBits() {
			return TEMPLATE.copy();
		}

		private final FieldSet<ProtschTxtimeOverheadField> bits = createBits();

		public int getUseEntry() {
			return this.bits.get(ProtschTxtimeOverheadField.F0_UseEntry);
		}

		/**
		 * The field covers bits 1-15 only. For 0x00030003 that field holds 1, while the low
		 * half-word as a whole is 3, because bit 0 belongs to the flag.
		 */
		public int getTxOnTimeOverhead() {
			return this.bits
					.get(ProtschTxtimeOverheadField.F1_TX_ON_time_overhead);
		}

		/**
		 * Reads bit 16, the flag that belongs to the TX OFF value, just as getUseEntry reads bit 0
		 * for the TX ON value.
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
			return this.bits.getValue();
		}

		/**
		 * Address 139 (0x008B).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox008B_OEMCFGADDR_PROTSCH_TXTIME_OVHD;
		}

	}

	/**
	 * Carries a use flag and a one-byte default link profile at address 140.
	 */
	public static final class DefaultLinkProfileConfig extends OemCfgEntryFactory {

		DefaultLinkProfileConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * Reached from createDefaultLinkProfile with four ints. The reserved bits 1-7 come second,
		 * between the flag and the profile.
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
		 * Flag in bit 0, reserved 1-7, profile 8-15, reserved 16-31. The word 0x00000301 sets the
		 * flag and holds profile 3.
		 */
		public static enum DefaultLinkProfileField implements BitField {

			F0_UseEntry(BitRange.of(0, 0)),

			F1_reserved_7_1(BitRange.of(1, 7)),

			F2_Default_Link_Profile(BitRange.of(8, 15)),

			F3_reserved_31_16(BitRange.of(16, 31)),

			;

			private final BitRange range;

			private DefaultLinkProfileField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<DefaultLinkProfileField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		/**
		 * Address 140 (0x008C).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox008C_OEMCFGADDR_DEFAULT_LINK_PROFILE;
		}

	}

	/**
	 * A reserved word at address 141, kept as one 32-bit field. It has only the raw-word
	 * constructor, which createReserved08D also reaches because it passes one int.
	 */
	public static final class Reserved08DConfig extends OemCfgEntryFactory {

		Reserved08DConfig(int value) {
			bits.setValue(value);
		}

		/**
		 * One field, bits 0-31.
		 */
		public static enum Reserved08DField implements BitField {

			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private Reserved08DField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08DField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox008D_OEMCFGADDR_RESERVED_08D;
		}

	}

	/**
	 * Reserved word at address 142, structured the same way as Reserved08DConfig.
	 */
	public static final class Reserved08EConfig extends OemCfgEntryFactory {

		Reserved08EConfig(int value) {
			bits.setValue(value);
		}

		public static enum Reserved08EField implements BitField {

			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private Reserved08EField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08EField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox008E_OEMCFGADDR_RESERVED_08E;
		}

	}

	/**
	 * Reserved word at address 143.
	 */
	public static final class Reserved08FConfig extends OemCfgEntryFactory {

		Reserved08FConfig(int value) {
			bits.setValue(value);
		}

		public static enum Reserved08FField implements BitField {

			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private Reserved08FField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved08FField> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox008F_OEMCFGADDR_RESERVED_08F;
		}

	}

	/**
	 * Reserved word at address 144 (0x0090). Its single-int constructor serves both
	 * createByRegister and createReserved090.
	 */
	public static final class Reserved090Config extends OemCfgEntryFactory {

		Reserved090Config(int value) {
			bits.setValue(value);
		}

		public static enum Reserved090Field implements BitField {

			F0_reserved_31_0(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private Reserved090Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<Reserved090Field> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0090_OEMCFGADDR_RESERVED_090;
		}

	}

	/**
	 * Stores the value at address 145 as one whole word. Nothing in this class scales or converts
	 * it.
	 */
	public static final class RfcalFwdPwrA2Config extends OemCfgEntryFactory {

		RfcalFwdPwrA2Config(int value) {
			bits.setValue(value);
		}

		/**
		 * The single field spans bits 0-31, so getRfcalFwdpwrA2 and getValue cover the same bits.
		 */
		public static enum RfcalFwdpwrA2Field implements BitField {

			F0_rfcal_fwdpwr_a2(BitRange.of(0, 31)),

			;

			private final BitRange range;

			private RfcalFwdpwrA2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}

		}

		private static final FieldSet<RfcalFwdpwrA2Field> TEMPLATE = BitFieldSupport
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
			return this.bits.getValue();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0091_OEMCFGADDR_RFCAL_FWDPWR_A2;
		}

	}

	/**
	 * Address 146 counterpart of RfcalFwdPwrA2Config, with the enum declared before the fields.
	 */
	public static final class RfcalFwdPwrA1Config extends OemCfgEntryFactory {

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

		/**
		 * Uses newFieldSet and the static layout declared lower down. Static initialisation has
		 * finished by the time this instance initialiser runs.
		 */
		private final FieldSet<RfcalFwdpwrA1Field> bits = newFieldSet();

		/**
		 * The only constructor; createRfcalFwdPwrA1 reaches it through instantiate with one int.
		 */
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

		private static final FieldSet<RfcalFwdpwrA1Field> layout = BitFieldSupport.buildSpec(RfcalFwdpwrA1Field.values());

		private static FieldSet<RfcalFwdpwrA1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0092_OEMCFGADDR_RFCAL_FWDPWR_A1;
		}
	}

	/**
	 * Address 147 counterpart, laid out the same way.
	 */
	public static final class RfcalFwdPwrA0Config extends OemCfgEntryFactory {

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

		/**
		 * One layout per class, which newFieldSet copies for each instance.
		 */
		private static final FieldSet<RfcalFwdpwrA0Field> layout = BitFieldSupport.buildSpec(RfcalFwdpwrA0Field.values());

		private static FieldSet<RfcalFwdpwrA0Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0093_OEMCFGADDR_RFCAL_FWDPWR_A0;
		}
	}

	/**
	 * Whole-word entry at address 148. Its only field is named F0_reserved_31_0, even though the
	 * getter is named for the gain value.
	 */
	public static final class GgainNeg7Address extends OemCfgEntryFactory {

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

		/**
		 * Returns the single 0-31 field, which is the whole word.
		 */
		public int getGgainNeg7() {
			return bits.get(GgainNeg7Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<GgainNeg7Field> layout = BitFieldSupport.buildSpec(GgainNeg7Field.values());

		private static FieldSet<GgainNeg7Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0094_OEMCFGADDR_GGAIN_NEG7_X;
		}
	}

	/**
	 * Address 149 entry with the same one-field layout.
	 */
	public static final class GgainNeg5Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainNeg5Field> layout = BitFieldSupport.buildSpec(GgainNeg5Field.values());

		private static FieldSet<GgainNeg5Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0095_OEMCFGADDR_GGAIN_NEG5_X;
		}
	}

	/**
	 * Address 150 entry with the same one-field layout.
	 */
	public static final class GgainNeg3Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainNeg3Field> layout = BitFieldSupport.buildSpec(GgainNeg3Field.values());

		private static FieldSet<GgainNeg3Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0096_OEMCFGADDR_GGAIN_NEG3_X;
		}
	}

	/**
	 * Address 151, the last of the four Neg entries.
	 */
	public static final class GgainNeg1Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainNeg1Field> layout = BitFieldSupport.buildSpec(GgainNeg1Field.values());

		private static FieldSet<GgainNeg1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0097_OEMCFGADDR_GGAIN_NEG1_X;
		}
	}

	/**
	 * Address 152, the first of the Plus entries.
	 */
	public static final class GgainPlus1Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainPlus1Field> layout = BitFieldSupport.buildSpec(GgainPlus1Field.values());

		private static FieldSet<GgainPlus1Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0098_OEMCFGADDR_GGAIN_PLUS1_X;
		}
	}

	/**
	 * Address 153.
	 */
	public static final class GgainPlus3Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainPlus3Field> layout = BitFieldSupport.buildSpec(GgainPlus3Field.values());

		private static FieldSet<GgainPlus3Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0099_OEMCFGADDR_GGAIN_PLUS3_X;
		}
	}

	/**
	 * Address 154.
	 */
	public static final class GgainPlus5Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainPlus5Field> layout = BitFieldSupport.buildSpec(GgainPlus5Field.values());

		private static FieldSet<GgainPlus5Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox009A_OEMCFGADDR_GGAIN_PLUS5_X;
		}
	}

	/**
	 * Address 155, the last of the eight consecutive gain words that start at 148.
	 */
	public static final class GgainPlus7Address extends OemCfgEntryFactory {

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

		private static final FieldSet<GgainPlus7Field> layout = BitFieldSupport.buildSpec(GgainPlus7Field.values());

		private static FieldSet<GgainPlus7Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox009B_OEMCFGADDR_GGAIN_PLUS7_X;
		}
	}

	/**
	 * Address 156: a threshold byte at the bottom of the word, with the remaining 24 bits
	 * reserved.
	 */
	public static final class RssiThresholdAddress extends OemCfgEntryFactory {

		/**
		 * Byte 0-7 and reserved 8-31. The word 0x000000C8 yields a threshold field of 0xC8.
		 */
		public enum RssiThresholdField implements BitField {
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
		 * Two-int form for createRssiThreshold: threshold first, reserved bits second.
		 */
		RssiThresholdAddress(int F0_rssi_threshold, int F1_reserved_31_8) {
			bits.set(RssiThresholdField.F0_rssi_threshold, F0_rssi_threshold);
			bits.set(RssiThresholdField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRssiThreshold() {
			return bits.get(RssiThresholdField.F0_rssi_threshold);
		}

		public int getReservedBits() {
			return bits.get(RssiThresholdField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RssiThresholdField> layout = BitFieldSupport.buildSpec(RssiThresholdField.values());

		private static FieldSet<RssiThresholdField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox009C_OEMCFGADDR_RSSI_THRESHOLD;
		}
	}

	/**
	 * Address 157, holding a region selector that fills the whole word.
	 */
	public static final class RegulatoryRegionAddress extends OemCfgEntryFactory {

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

		/**
		 * Reads the 32-bit F0_region_sel field. With one field covering every bit, it equals
		 * getValue.
		 */
		public int getRegulatoryRegion() {
			return bits.get(RegulatoryRegionField.F0_region_sel);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<RegulatoryRegionField> layout = BitFieldSupport.buildSpec(RegulatoryRegionField.values());

		private static FieldSet<RegulatoryRegionField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox009D_OEMCFGADDR_REGULATORY_REGION;
		}
	}

	/**
	 * Address 158, one 32-bit field.
	 */
	public static final class HwOptionsFormatAddress extends OemCfgEntryFactory {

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

		private static final FieldSet<HwOptionsFormatField> layout = BitFieldSupport.buildSpec(HwOptionsFormatField.values());

		private static FieldSet<HwOptionsFormatField> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox009E_OEMCFGADDR_HW_OPTIONS_FORMAT;
		}
	}

	/**
	 * Address 159, split into nine option fields.
	 */
	public static final class HwOptions0Address extends OemCfgEntryFactory {

		/**
		 * Widths 4, 4, 3, 1, 4, 4, 4, 4 and 4 bits sum to 32, so the ranges tile the word. The
		 * only odd-sized pair is the 3-bit DRM filter field at 8-10, followed by the single GPO
		 * level bit 11. The word 0x00000A00 puts 2 in the filter field and sets bit 11.
		 */
		public enum HwOptions0Field implements BitField {
			F0_Forward_power_control_options(BitRange.of(0, 3)),
			F1_Reverse_power_detection_options(BitRange.of(4, 7)),
			F2_DRM_Filter_options(BitRange.of(8, 10)),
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
		 * Nine int parameters. instantiate looks constructors up by their count of int parameters,
		 * so createHwOptions0 and this signature must change together if a field is added or
		 * removed.
		 */
		HwOptions0Address(int F0_Forward_power_control_options, int F1_Reverse_power_detection_options, int F2_DRM_Filter_options,
				int F3_External_DRM_Filter_GPO_Level_Option, int F4_PA_Temperature_Sensor_options, int F5_Ambient_temperature_sensor_options,
				int F6_Transceiver_temperature_sensor_options, int F7_Antenna_sense_detection_options,
				int F8_Enhanced_Transmit_Gain_Programming_options) {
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

		private static final FieldSet<HwOptions0Field> layout = BitFieldSupport.buildSpec(HwOptions0Field.values());

		private static FieldSet<HwOptions0Field> newFieldSet() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			// Address 159 (0x009F), the first of the sixteen HW_OPTIONS words.
			return Ox009F_OEMCFGADDR_HW_OPTIONS0;
		}
	}

	/**
	 * Address 160. Only the bottom nibble is used, for the communication port.
	 */
	public static final class HwOptions1 extends OemCfgEntryFactory {
		public enum HwOptions1Field implements BitField {
			/**
			 * Port in 0-3 and reserved 4-31. The word 0x00000002 holds port value 2.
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

		/**
		 * Named register in this group of classes, but filled the same way, from a copy of the
		 * static layout.
		 */
		private final FieldSet<HwOptions1Field> register = createRegister();

		HwOptions1(int value) {
			this.register.setValue(value);
		}

		/**
		 * Two-int form for createHwOptions1.
		 */
		HwOptions1(int F0_Communication_Port, int F1_reserved_31_4) {
			this.register.set(HwOptions1Field.F0_Communication_Port,
					F0_Communication_Port);
			this.register.set(HwOptions1Field.F1_reserved_31_4,
					F1_reserved_31_4);
		}

		public int getCommunicationPort() {
			return register.get(HwOptions1Field.F0_Communication_Port);

		}

		public int getReserved31To4() {
			return register.get(HwOptions1Field.F1_reserved_31_4);

		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions1Field> layout = BitFieldSupport
				.buildSpec(HwOptions1Field.values());

		private static FieldSet<HwOptions1Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A0_OEMCFGADDR_HW_OPTIONS1;
		}
	}

	/**
	 * Address 161: two four-bit option fields and a reserved remainder.
	 */
	public static final class HwOptions2 extends OemCfgEntryFactory {
		public enum HwOptions2Field implements BitField {
			/**
			 * Compensation in 0-3, PA bias DAC control in 4-7, reserved 8-31. The word 0x00000021
			 * gives 1 and 2 respectively.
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

		private final FieldSet<HwOptions2Field> register = createRegister();

		HwOptions2(int value) {
			this.register.setValue(value);
		}

		/**
		 * Three ints in field order, as createHwOptions2 passes them.
		 */
		HwOptions2(int F0_Forward_Power_Detector_Compensation,
				int F1_PA_Bias_DAC_Control, int F2_reserved_31_8) {
			this.register.set(HwOptions2Field.F0_Forward_Power_Detector_Compensation,
					F0_Forward_Power_Detector_Compensation);
			this.register.set(HwOptions2Field.F1_PA_Bias_DAC_Control,
					F1_PA_Bias_DAC_Control);
			this.register.set(HwOptions2Field.F2_reserved_31_8,
					F2_reserved_31_8);
		}

		public int getForwardPowerDetectorCompensation() {
			return register.get(HwOptions2Field.F0_Forward_Power_Detector_Compensation);
		}

		public int getPaBiasDacControl() {
			return register.get(HwOptions2Field.F1_PA_Bias_DAC_Control);
		}

		public int getReserved31To8() {
			return register.get(HwOptions2Field.F2_reserved_31_8);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions2Field> layout = BitFieldSupport
				.buildSpec(HwOptions2Field.values());

		private static FieldSet<HwOptions2Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A1_OEMCFGADDR_HW_OPTIONS2;
		}
	}

	/**
	 * Address 162: a four-bit enable field, a four-bit value, a one-bit level option and reserved
	 * bits.
	 */
	public static final class HwOptions3 extends OemCfgEntryFactory {
		public enum HwOptions3Field implements BitField {
			/**
			 * Ranges 0-3, 4-7, 8 and 9-31. The word 0x00000151 puts 1 in the enable field and 5 in
			 * the value field, and sets bit 8.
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

		private final FieldSet<HwOptions3Field> register = createRegister();

		HwOptions3(int value) {
			this.register.setValue(value);
		}

		/**
		 * Four-int form for createHwOptions3.
		 */
		HwOptions3(int F0_Custom_Rx_LO_Selection_Enable,
				int F1_Custom_Rx_LO_Selection_Value,
				int F2_External_Low_Gain_Enable_GPO_Level_Option,
				int F3_reserved_31_9) {
			this.register.set(HwOptions3Field.F0_Custom_Rx_LO_Selection_Enable,
					F0_Custom_Rx_LO_Selection_Enable);
			this.register.set(HwOptions3Field.F1_Custom_Rx_LO_Selection_Value,
					F1_Custom_Rx_LO_Selection_Value);
			this.register.set(HwOptions3Field.F2_External_Low_Gain_Enable_GPO_Level_Option,
					F2_External_Low_Gain_Enable_GPO_Level_Option);
			this.register.set(HwOptions3Field.F3_reserved_31_9,
					F3_reserved_31_9);
		}

		public int getCustomRxLoSelectionEnable() {
			return register.get(HwOptions3Field.F0_Custom_Rx_LO_Selection_Enable);
		}

		public int getCustomRxLoSelectionValue() {
			return register.get(HwOptions3Field.F1_Custom_Rx_LO_Selection_Value);
		}

		public int getExternalLowGainEnableGpoLevelOption() {
			return register
					.get(HwOptions3Field.F2_External_Low_Gain_Enable_GPO_Level_Option);
		}

		public int getReserved31To9() {
			return register.get(HwOptions3Field.F3_reserved_31_9);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions3Field> layout = BitFieldSupport
				.buildSpec(HwOptions3Field.values());

		private static FieldSet<HwOptions3Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A2_OEMCFGADDR_HW_OPTIONS3;
		}
	}

	/**
	 * Address 163; the platform value takes the whole word.
	 */
	public static final class HwOptions4 extends OemCfgEntryFactory {
		public enum HwOptions4Field implements BitField {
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

		private final FieldSet<HwOptions4Field> register = createRegister();

		HwOptions4(int value) {
			this.register.setValue(value);
		}

		public int getPlatform() {
			return register.get(HwOptions4Field.F0_platform);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions4Field> layout = BitFieldSupport
				.buildSpec(HwOptions4Field.values());

		private static FieldSet<HwOptions4Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A3_OEMCFGADDR_HW_OPTIONS4;
		}
	}

	/**
	 * Address 164. The baud-rate field takes the whole word, so the value is stored as one 32-bit
	 * number.
	 */
	public static final class HwOptions5 extends OemCfgEntryFactory {
		public enum HwOptions5Field implements BitField {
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

		private final FieldSet<HwOptions5Field> register = createRegister();

		HwOptions5(int value) {
			this.register.setValue(value);
		}

		public int getBaudRate() {
			return register.get(HwOptions5Field.F0_baud_rate);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions5Field> layout = BitFieldSupport
				.buildSpec(HwOptions5Field.values());

		private static FieldSet<HwOptions5Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A4_OEMCFGADDR_HW_OPTIONS5;
		}
	}

	/**
	 * Address 165, reserved as a single 32-bit field. Like HwOptions7 to HwOptionsF, it has only
	 * the raw-word constructor.
	 */
	public static final class HwOptions6 extends OemCfgEntryFactory {
		public enum HwOptions6Field implements BitField {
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

		private final FieldSet<HwOptions6Field> register = createRegister();

		HwOptions6(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptions6Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions6Field> layout = BitFieldSupport
				.buildSpec(HwOptions6Field.values());

		private static FieldSet<HwOptions6Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A5_OEMCFGADDR_HW_OPTIONS6;
		}
	}

	/**
	 * Address 166, a reserved whole word.
	 */
	public static final class HwOptions7 extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptions7Field> register = createRegister();

		HwOptions7(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptions7Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions7Field> layout = BitFieldSupport
				.buildSpec(HwOptions7Field.values());

		private static FieldSet<HwOptions7Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A6_OEMCFGADDR_HW_OPTIONS7;
		}
	}

	/**
	 * Address 167.
	 */
	public static final class HwOptions8 extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptions8Field> register = createRegister();

		HwOptions8(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptions8Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions8Field> layout = BitFieldSupport
				.buildSpec(HwOptions8Field.values());

		private static FieldSet<HwOptions8Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A7_OEMCFGADDR_HW_OPTIONS8;
		}
	}

	/**
	 * Address 168.
	 */
	public static final class HwOptions9 extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptions9Field> register = createRegister();

		HwOptions9(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptions9Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptions9Field> layout = BitFieldSupport
				.buildSpec(HwOptions9Field.values());

		private static FieldSet<HwOptions9Field> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A8_OEMCFGADDR_HW_OPTIONS9;
		}
	}

	/**
	 * Address 169. The class name ends in hex digit A, as its constant
	 * Ox00A9_OEMCFGADDR_HW_OPTIONSA does.
	 */
	public static final class HwOptionsA extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsAField> register = createRegister();

		HwOptionsA(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsAField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsAField> layout = BitFieldSupport
				.buildSpec(HwOptionsAField.values());

		private static FieldSet<HwOptionsAField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00A9_OEMCFGADDR_HW_OPTIONSA;
		}
	}

	/**
	 * Address 170.
	 */
	public static final class HwOptionsB extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsBField> register = createRegister();

		HwOptionsB(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsBField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsBField> layout = BitFieldSupport
				.buildSpec(HwOptionsBField.values());

		private static FieldSet<HwOptionsBField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00AA_OEMCFGADDR_HW_OPTIONSB;
		}
	}

	/**
	 * Address 171.
	 */
	public static final class HwOptionsC extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsCField> register = createRegister();

		HwOptionsC(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsCField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsCField> layout = BitFieldSupport
				.buildSpec(HwOptionsCField.values());

		private static FieldSet<HwOptionsCField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00AB_OEMCFGADDR_HW_OPTIONSC;
		}
	}

	/**
	 * Address 172.
	 */
	public static final class HwOptionsD extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsDField> register = createRegister();

		HwOptionsD(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsDField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsDField> layout = BitFieldSupport
				.buildSpec(HwOptionsDField.values());

		private static FieldSet<HwOptionsDField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00AC_OEMCFGADDR_HW_OPTIONSD;
		}

	}

	/**
	 * Address 173.
	 */
	public static final class HwOptionsE extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsEField> register = createRegister();

		HwOptionsE(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsEField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsEField> layout = BitFieldSupport
				.buildSpec(HwOptionsEField.values());

		private static FieldSet<HwOptionsEField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00AD_OEMCFGADDR_HW_OPTIONSE;
		}
	}

	/**
	 * Address 174, the last of the sixteen HW_OPTIONS words that start at 159.
	 */
	public static final class HwOptionsF extends OemCfgEntryFactory {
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

		private final FieldSet<HwOptionsFField> register = createRegister();

		HwOptionsF(int value) {
			this.register.setValue(value);
		}

		public int getReserved31To0() {
			return register.get(HwOptionsFField.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return register.getValue();
		}

		private final static FieldSet<HwOptionsFField> layout = BitFieldSupport
				.buildSpec(HwOptionsFField.values());

		private static FieldSet<HwOptionsFField> createRegister() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00AE_OEMCFGADDR_HW_OPTIONSF;
		}
	}

    /**
     * Address 175: a 31-bit coefficient, with its sign kept in a separate top bit.
     */
    public static final class RfcalFwdPwrTempCompC0 extends OemCfgEntryFactory {

        /**
         * Coefficient in 0-30 and Sign_Bit in 31. Because the sign sits apart from the magnitude,
         * getValue read as a Java int is negative whenever bit 31 is set. The word 0x80000005
         * reads as -2147483643, while its bits 0-30 hold 5 and bit 31 holds 1.
         */
        public enum RfcalFwdPwrTempCompC0Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;
            private final BitRange range;

            RfcalFwdPwrTempCompC0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrTempCompC0Field> register = newRegister();

        RfcalFwdPwrTempCompC0(int value) {
            this.register.setValue(value);
        }

        /**
         * Two-int form for createRfcalFwdPwrTempCompC0: the bits 0-30 value first, the sign bit
         * second.
         */
        RfcalFwdPwrTempCompC0(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrTempCompC0Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrTempCompC0Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrTempCompC0Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrTempCompC0Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrTempCompC0Field> layout = buildSpec(RfcalFwdPwrTempCompC0Field.values());

        private static FieldSet<RfcalFwdPwrTempCompC0Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00AF_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C0;
        }

    }

    /**
     * Address 176, with the same split as C0. Its coefficient field is also named F0_coeff0.
     */
    public static final class RfcalFwdPwrTempCompC1 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrTempCompC1Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrTempCompC1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrTempCompC1Field> register = newRegister();

        RfcalFwdPwrTempCompC1(int value) {
            this.register.setValue(value);
        }

        /**
         * Used by createRfcalFwdPwrTempCompC1 with two ints.
         */
        RfcalFwdPwrTempCompC1(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrTempCompC1Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrTempCompC1Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrTempCompC1Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrTempCompC1Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrTempCompC1Field> layout = buildSpec(RfcalFwdPwrTempCompC1Field.values());

        private static FieldSet<RfcalFwdPwrTempCompC1Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B0_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C1;
        }

    }

    /**
     * Address 177, a reserved whole word following the two temperature coefficients.
     */
    public static final class RfcalFwdPwrTempCompRfu extends OemCfgEntryFactory {
        public enum RfcalFwdPwrTempCompRfuField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            RfcalFwdPwrTempCompRfuField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrTempCompRfuField> register = newRegister();

        RfcalFwdPwrTempCompRfu(int value) {
            this.register.setValue(value);
        }

        public int getReserved31To0() {
            return this.register.get(RfcalFwdPwrTempCompRfuField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrTempCompRfuField> layout = buildSpec(RfcalFwdPwrTempCompRfuField.values());

        private static FieldSet<RfcalFwdPwrTempCompRfuField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B1_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_RFU;
        }
    }

    /**
     * Address 178. It has the same 31-bit field plus separate top bit as the temperature
     * coefficient at 175.
     */
    public static final class RfcalFwdPwrFreqCompC0 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrFreqCompC0Field implements BitField {
            /**
             * The word 0x00000064 holds 100 in bits 0-30, with the top bit clear.
             */
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrFreqCompC0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrFreqCompC0Field> register = newRegister();

        RfcalFwdPwrFreqCompC0(int value) {
            this.register.setValue(value);
        }

        RfcalFwdPwrFreqCompC0(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrFreqCompC0Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrFreqCompC0Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrFreqCompC0Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrFreqCompC0Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrFreqCompC0Field> layout = buildSpec(RfcalFwdPwrFreqCompC0Field.values());

        private static FieldSet<RfcalFwdPwrFreqCompC0Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B2_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C0;
        }

    }

    /**
     * Address 179, with the same layout as C0.
     */
    public static final class RfcalFwdPwrFreqCompC1 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrFreqCompC1Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrFreqCompC1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrFreqCompC1Field> register = newRegister();

        RfcalFwdPwrFreqCompC1(int value) {
            this.register.setValue(value);
        }

        RfcalFwdPwrFreqCompC1(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrFreqCompC1Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrFreqCompC1Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrFreqCompC1Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrFreqCompC1Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrFreqCompC1Field> layout = buildSpec(RfcalFwdPwrFreqCompC1Field.values());

        private static FieldSet<RfcalFwdPwrFreqCompC1Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B3_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C1;
        }

    }

    /**
     * Address 180, a reserved word.
     */
    public static final class RfcalFwdPwrFreqCompRfu extends OemCfgEntryFactory {
        public enum RfcalFwdPwrFreqCompRfuField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            RfcalFwdPwrFreqCompRfuField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RfcalFwdPwrFreqCompRfuField> register = newRegister();

        RfcalFwdPwrFreqCompRfu(int value) {
            this.register.setValue(value);
        }

        public int getReserved31To0() {
            return this.register.get(RfcalFwdPwrFreqCompRfuField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<RfcalFwdPwrFreqCompRfuField> layout = buildSpec(RfcalFwdPwrFreqCompRfuField.values());

        private static FieldSet<RfcalFwdPwrFreqCompRfuField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B4_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_RFU;
        }
    }

    /**
     * Address 181, laid out exactly like ProtschTxtimeOverheadRegister at 139: a flag and a 15-bit
     * time in each half.
     */
    public static final class ProtschTxTime extends OemCfgEntryFactory {
        /**
         * Bits 0 and 16 are the use flags; bits 1-15 and 17-31 hold the TX ON and TX OFF times.
         * The word 0x00C80065 sets only the low flag, with TX ON time 50 and TX OFF time 100.
         */
        public enum ProtschTxTimeField implements BitField {
            F0_UseEntry(BitRange.of(0, 0)),
            F1_TX_ON_time_(BitRange.of(1, 15)),
            F2_UseEntry(BitRange.of(16, 16)),
            F3_TX_OFF_time_(BitRange.of(17, 31)),;
            private final BitRange range;

            ProtschTxTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<ProtschTxTimeField> register = newRegister();

        ProtschTxTime(int value) {
            this.register.setValue(value);
        }

        /**
         * Four ints in bit order, passed straight through by createProtschTxTime.
         */
        ProtschTxTime(int F0_UseEntry,
                      int F1_TX_ON_time_,
                      int F2_UseEntry,
                      int F3_TX_OFF_time_) {
            this.register.set(ProtschTxTimeField.F0_UseEntry, F0_UseEntry);
            this.register.set(ProtschTxTimeField.F1_TX_ON_time_, F1_TX_ON_time_);
            this.register.set(ProtschTxTimeField.F2_UseEntry, F2_UseEntry);
            this.register.set(ProtschTxTimeField.F3_TX_OFF_time_, F3_TX_OFF_time_);
        }

        public int getUseEntry0() {
            return this.register.get(ProtschTxTimeField.F0_UseEntry);
        }

        public int getTxOnTime() {
            return this.register.get(ProtschTxTimeField.F1_TX_ON_time_);
        }

        public int getUseEntry2() {
            return this.register.get(ProtschTxTimeField.F2_UseEntry);
        }

        public int getTxOffTime() {
            return this.register.get(ProtschTxTimeField.F3_TX_OFF_time_);
        }


        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<ProtschTxTimeField> layout = buildSpec(ProtschTxTimeField.values());

        private static FieldSet<ProtschTxTimeField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B5_OEMCFGADDR_PROTSCH_TXTIME;
        }
    }

    /**
     * Address 182, a single 32-bit fallback time.
     */
    public static final class ProtschFallbackTime extends OemCfgEntryFactory {

        public enum ProtschFallbackTimeField implements BitField {
            F0_fallback_time(BitRange.of(0, 31)),;

            private final BitRange range;

            ProtschFallbackTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<ProtschFallbackTimeField> register = newRegister();

        ProtschFallbackTime(int value) {
            this.register.setValue(value);
        }

        public int getFallbackTime() {
            return this.register.get(ProtschFallbackTimeField.F0_fallback_time);
        }


        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<ProtschFallbackTimeField> layout = buildSpec(ProtschFallbackTimeField.values());

        private static FieldSet<ProtschFallbackTimeField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B6_OEMCFGADDR_PROTSCH_FTIME;
        }
    }

    /**
     * Reserved word at address 183. Reserved0BA and Reserved0BB, declared near the end of the
     * enum, complete the reserved run up to 187.
     */
    public static final class Reserved0B7 extends OemCfgEntryFactory {
        public enum Reserved0B7Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B7Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<Reserved0B7Field> register = newRegister();

        Reserved0B7(int value) {
            this.register.setValue(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B7Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<Reserved0B7Field> layout = buildSpec(Reserved0B7Field.values());

        private static FieldSet<Reserved0B7Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B7_OEMCFGADDR_RESERVED_0B7;
        }
    }

    /**
     * Address 184.
     */
    public static final class Reserved0B8 extends OemCfgEntryFactory {
        public enum Reserved0B8Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B8Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<Reserved0B8Field> register = newRegister();

        Reserved0B8(int value) {
            this.register.setValue(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B8Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<Reserved0B8Field> layout = buildSpec(Reserved0B8Field.values());

        private static FieldSet<Reserved0B8Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B8_OEMCFGADDR_RESERVED_0B8;
        }
    }

    /**
     * Address 185.
     */
    public static final class Reserved0B9 extends OemCfgEntryFactory {
        public enum Reserved0B9Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B9Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<Reserved0B9Field> register = newRegister();

        Reserved0B9(int value) {
            this.register.setValue(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B9Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<Reserved0B9Field> layout = buildSpec(Reserved0B9Field.values());

        private static FieldSet<Reserved0B9Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00B9_OEMCFGADDR_RESERVED_0B9;
        }
    }

    /**
     * The first of three words at 188-190: a use flag, a channel-enable flag and reserved bits.
     */
    public static final class FreqCfgChanInfo extends OemCfgEntryFactory {

        /**
         * Bit 0, bit 1, then bits 2-31. The word 0x00000003 sets both flags; 0x00000001 marks the
         * entry used but leaves the channel disabled.
         */
        public enum FreqCfgChanInfoField implements BitField {
            F0_UseEntry(BitRange.of(0, 0)),
            F1_Channel_Enable(BitRange.of(1, 1)),
            F2_reserved_31_2(BitRange.of(2, 31)),;
            private final BitRange range;

            FreqCfgChanInfoField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<FreqCfgChanInfoField> register = newRegister();

        FreqCfgChanInfo(int value) {
            this.register.setValue(value);
        }

        /**
         * Three ints for newFreqCfgChanInfo, flags first.
         */
        FreqCfgChanInfo(int F0_UseEntry,
                        int F1_Channel_Enable,
                        int F2_reserved_31_2) {
            this.register.set(FreqCfgChanInfoField.F0_UseEntry, F0_UseEntry);
            this.register.set(FreqCfgChanInfoField.F1_Channel_Enable, F1_Channel_Enable);
            this.register.set(FreqCfgChanInfoField.F2_reserved_31_2, F2_reserved_31_2);
        }

        public int getUseEntry0() {
            return this.register.get(FreqCfgChanInfoField.F0_UseEntry);
        }

        public int getChannelEnable() {
            return this.register.get(FreqCfgChanInfoField.F1_Channel_Enable);
        }

        public int getReserved31To2() {
            return this.register.get(FreqCfgChanInfoField.F2_reserved_31_2);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<FreqCfgChanInfoField> layout = buildSpec(FreqCfgChanInfoField.values());

        private static FieldSet<FreqCfgChanInfoField> newRegister() {
            return layout.copy();
        }

        /**
         * Always address 188, the first word of its run.
         */
        @Override
        public OemCfgAddress getRange() {
            return Ox00BC_OEMCFGADDR_FREQCFG_CHAN_INFO_Repeat;
        }
    }

    /**
     * Address 189: a multiply ratio, a divide ratio and reserved bits.
     */
    public static final class FreqCfgPllDivMult extends OemCfgEntryFactory {


        /**
         * Multiplier in 0-15 (16 bits), divider in 16-24 (9 bits), reserved 25-31. The word
         * 0x00140100 gives multiplier 0x0100 and divider 0x14.
         */
        public enum FreqCfgPllDivMultField implements BitField {
            F0_mult_rat(BitRange.of(0, 15)),
            F1_div_rat(BitRange.of(16, 24)),
            F2_reserved_31_25(BitRange.of(25, 31)),;
            private final BitRange range;

            FreqCfgPllDivMultField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<FreqCfgPllDivMultField> register = newRegister();

        FreqCfgPllDivMult(int value) {
            this.register.setValue(value);
        }

        /**
         * Three ints for newPllDivMult: multiplier, divider, reserved.
         */
        FreqCfgPllDivMult(int F0_mult_rat,
                          int F1_div_rat,
                          int F2_reserved_31_25) {
            this.register.set(FreqCfgPllDivMultField.F0_mult_rat, F0_mult_rat);
            this.register.set(FreqCfgPllDivMultField.F1_div_rat, F1_div_rat);
            this.register.set(FreqCfgPllDivMultField.F2_reserved_31_25, F2_reserved_31_25);
        }

        public int getMultRat() {
            return this.register.get(FreqCfgPllDivMultField.F0_mult_rat);
        }

        public int getDivRat() {
            return this.register.get(FreqCfgPllDivMultField.F1_div_rat);
        }

        public int getReserved31To25() {
            return this.register.get(FreqCfgPllDivMultField.F2_reserved_31_25);
        }

        @Override
        public int getValue() {
            return this.register.getValue();
        }

        private static final FieldSet<FreqCfgPllDivMultField> layout = buildSpec(FreqCfgPllDivMultField.values());

        private static FieldSet<FreqCfgPllDivMultField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return Ox00BD_OEMCFGADDR_FREQCFG_PLLDIVMULT_Repeat;
        }
    }

	/**
	 * Address 2 word with one 32-bit field. The getters and getRange are written before the
	 * fields, which changes nothing about the order of initialisation.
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

		@Override
		public OemCfgAddress getRange()
		{
			return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
		}

		/**
		 * Filled from the static layout at construction. Static fields are initialised before the
		 * first instance, whatever their position in the source.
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
		 * The explicit type argument on buildSpec names the enum the layout is built for;
		 * inference from the values() array would give the same type.
		 */
		private static final FieldSet<VendSiteCode1Field> layout = BitFieldSupport.<VendSiteCode1Field> buildSpec(VendSiteCode1Field.values());

		private static final FieldSet<VendSiteCode1Field> createBits()
		{
			return layout.copy();
		}

	}

	/**
	 * Address 3 counterpart of VendSiteCode1, with the same single-field layout.
	 */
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
		public OemCfgAddress getRange()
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

		/**
		 * Raw-word constructor. createVendSiteCode2 reaches it too, since it passes one int.
		 */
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
	 * Decodes any word of the PBA run that starts at address 4. The run continues up to 7, since
	 * the checksum constant is at 8.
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

		/**
		 * Always reports the start of the run, address 4.
		 */
		@Override
		public OemCfgAddress getRange()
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
	 * Address 8, a single 32-bit checksum word. Nothing in this class computes or checks it.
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
		public OemCfgAddress getRange()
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
	 * Address 9, a single 32-bit field.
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
		public OemCfgAddress getRange()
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
	 * Address 190, four one-byte band fields.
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
		public OemCfgAddress getRange()
		{
			return Ox00BE_OEMCFGADDR_FREQCFG_PLLDACCTL_Repeat;
		}

		private final FieldSet<FreqCfgPllDacCtlField> register = newFieldSet();

		/**
		 * Min band 0-7, affinity 8-15, max band 16-23, guard band 24-31. The word 0x0A203010 gives
		 * min 0x10, affinity 0x30, max 0x20 and guard 0x0A.
		 */
		public enum FreqCfgPllDacCtlField implements BitField
		{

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
		 * Four ints for newPllDacCtl, lowest byte first.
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

	/**
	 * Decodes the words of the LBT_CORDIC run at 338, each made of two 16-bit values.
	 */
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
		public OemCfgAddress getRange()
		{
			return Ox0152_OEMCFGADDR_LBT_CORDIC_Repeat;
		}

		private final FieldSet<LbtCordicField> register = newFieldSet();

		/**
		 * Low value in 0-15 and high value in 16-31. The word 0x02000100 gives low 0x0100 and high
		 * 0x0200.
		 */
		public enum LbtCordicField implements BitField
		{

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
		 * Two ints for newLbtCordic, low then high.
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
	 * Reserved words of the run at 343, kept whole.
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
		public OemCfgAddress getRange()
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
	 * Words of the run starting at 348: a 16-bit data value, a 12-bit register address and a valid
	 * flag in the top bit.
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
		public OemCfgAddress getRange()
		{
			return Ox015C_OEMCFGADDR_LBT_REGCFG_Repeat;
		}

		private final FieldSet<LbtRegCfgField> register = newFieldSet();

		/**
		 * Data in 0-15, address in 16-27, reserved 28-30, valid flag in 31. The word 0x80123456
		 * carries data 0x3456, address 0x012 and the valid bit; with bit 31 set, getValue is a
		 * negative int.
		 */
		public enum LbtRegCfgField implements BitField
		{

			F0_Indy_Register_Data(BitRange.of(0, 15)),
			F1_Indy_Register_Address(BitRange.of(16, 27)),
			F2_reserved_30_28(BitRange.of(28, 30)),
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
		 * Four ints for newLbtRegCfg in bit order, with the valid flag last.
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
	 * Reserved words of the run at 728.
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
		public OemCfgAddress getRange()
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

	/**
	 * Address 963: two enable flags, two reserved single bits, a two-bit channel, a gain bit and a
	 * reserved remainder.
	 */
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
		public OemCfgAddress getRange()
		{
			return Ox03C3_OEMCFGADDR_LBT_CFGOPTS1;
		}

		private final FieldSet<LbtCfgOpts1Field> register = newFieldSet();

		/**
		 * Ranges 0, 1, 2, 3, 4-5, 6 and 7-31. The word 0x00000023 sets both enable flags and puts
		 * 2 in the channel field at bits 4-5, with the gain bit clear.
		 */
		public enum LbtCfgOpts1Field implements BitField
		{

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
		 * Seven ints for newLbtCfgOpts1, one per field from bit 0 upward, including the two
		 * reserved single bits.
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

	/**
	 * Address 964: a four-bit shell delay, two single-bit debug switches and reserved bits.
	 */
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
		public OemCfgAddress getRange()
		{
			return Ox03C4_OEMCFGADDR_BOOTOPTS;
		}

		private final FieldSet<BootOptsField> register = newFieldSet();

		/**
		 * Delay in 0-3, switches in bit 4 and bit 5, reserved 6-31. The word 0x00000035 gives
		 * delay 5 with both switches set.
		 */
		public enum BootOptsField implements BitField
		{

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
		 * Four ints for newBootOpts.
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

	/**
	 * Address 965: an enable bit, three four-bit scan settings, an RSSI reporting bit and two RFU
	 * fields.
	 */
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
		public OemCfgAddress getRange()
		{
			return Ox03C5_OEMCFGADDR_SJC_CFG;
		}

		private final FieldSet<SjcCfgField> register = newFieldSet();

		/**
		 * Ranges 0, 1-3, 4-7, 8-11, 12-15, 16 and 17-31. The word 0x00012341 sets enable, scan
		 * size 4, step size 3, matrix count 2 and RSSI reporting, with both RFU fields zero.
		 */
		public enum SjcCfgField implements BitField
		{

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
		 * Seven ints for newSjcCfg in bit order; RFU_0 is the second argument.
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
	 * Address 966, one 32-bit word.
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
		public OemCfgAddress getRange()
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
	 * Address 967, laid out like RfcalRevPwrA2Config.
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
		public OemCfgAddress getRange()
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

	/**
	 * @see #Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0
	 */
	public static final class RfcalRevPwrA0Config extends OemCfgEntryFactory {

		/**
		 * This class and those after it up to CalPaCurrentA1Config name their layout enum plain
		 * Field. Outside the class it must be qualified, e.g. RfcalRevPwrA0Config.Field, because
		 * several classes share the name.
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

		/**
		 * The only constructor, taking the raw word. newRfcalRevpwrA0 passes one int, so
		 * instantiate resolves here too.
		 */
		RfcalRevPwrA0Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * rfcal revpwr a0
		 */
		public int getRfcalRevPwrA0() {
			return bits.get(Field.F0_rfcal_revpwr_a0);
		}

		/**
		 * Declared after the constructor and getter; instance initialisers still run before the
		 * constructor body.
		 */
		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03C8_OEMCFGADDR_RFCAL_REVPWR_A0;
		}
	}

	/**
	 * @see #Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2
	 */
	public static final class CalAmbientTempA2Config extends OemCfgEntryFactory {

		/**
		 * Address 969, one whole-word field.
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

		/**
		 * Target of newCalAmbientTempA2 and of createByRegister.
		 */
		CalAmbientTempA2Config(final int value) {
			bits.setValue(value);
		}

		/**
		 * Cal Ambient Temp A2
		 */
		public int getCalAmbientTempA2() {
			return bits.get(Field.F0_cal_ambient_temp_a2);
		}

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03C9_OEMCFGADDR_CAL_AMBIENT_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1
	 */
	public static final class CalAmbientTempA1Config extends OemCfgEntryFactory {

		/**
		 * Address 970.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CA_OEMCFGADDR_CAL_AMBIENT_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0
	 */
	public static final class CalAmbientTempA0Config extends OemCfgEntryFactory {

		/**
		 * Address 971.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CB_OEMCFGADDR_CAL_AMBIENT_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2
	 */
	public static final class CalXcvrTempA2Config extends OemCfgEntryFactory {

		/**
		 * Address 972.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CC_OEMCFGADDR_CAL_XCVR_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1
	 */
	public static final class CalXcvrTempA1Config extends OemCfgEntryFactory {

		/**
		 * Address 973.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CD_OEMCFGADDR_CAL_XCVR_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0
	 */
	public static final class CalXcvrTempA0Config extends OemCfgEntryFactory {

		/**
		 * Address 974.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CE_OEMCFGADDR_CAL_XCVR_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2
	 */
	public static final class CalAntSenseA2Config extends OemCfgEntryFactory {

		/**
		 * Address 975.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03CF_OEMCFGADDR_CAL_ANT_SENSE_A2;
		}
	}

	/**
	 * @see #Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1
	 */
	public static final class CalAntSenseA1Config extends OemCfgEntryFactory {

		/**
		 * Address 976.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D0_OEMCFGADDR_CAL_ANT_SENSE_A1;
		}
	}

	/**
	 * @see #Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0
	 */
	public static final class CalAntSenseA0Config extends OemCfgEntryFactory {

		/**
		 * Address 977.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D1_OEMCFGADDR_CAL_ANT_SENSE_A0;
		}
	}

	/**
	 * @see #Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG
	 */
	public static final class XcvrHealthCheckCfgConfig extends OemCfgEntryFactory {

		/**
		 * Enable in bit 0, a two-bit handler option in 1-2, a reserved bit 3, a 12-bit address in
		 * 4-15 and 16-bit data in 16-31. The word 0xABCD1235 sets enable, option 2, address 0x123
		 * and data 0xABCD.
		 */
		public enum Field implements BitField {
			F0_Enable(BitField.BitRange.of(0, 0)),
			F1_Health_Check_Handler_Option(BitField.BitRange.of(1, 2)),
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

		XcvrHealthCheckCfgConfig(final int value) {
			bits.setValue(value);
		}

		/**
		 * Five ints for newXcvrHealthCheckCfg, in bit order.
		 */
		XcvrHealthCheckCfgConfig(//
		final int F0_Enable, //
				final int F1_Health_Check_Handler_Option, final int F2_Reserved, //
				final int F3_Health_Check_Address, final int F4_Health_Check_Data_ //
		) {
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		/**
		 * Address 978 (0x03D2).
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox03D2_OEMCFGADDR_XCVR_HEALTH_CHECK_CFG;
		}
	}

	/**
	 * @see #Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2
	 */
	public static final class CalPaTempA2Config extends OemCfgEntryFactory {

		/**
		 * Address 979.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D3_OEMCFGADDR_CAL_PA_TEMP_A2;
		}
	}

	/**
	 * @see #Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1
	 */
	public static final class CalPaTempA1Config extends OemCfgEntryFactory {

		/**
		 * Address 980.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D4_OEMCFGADDR_CAL_PA_TEMP_A1;
		}
	}

	/**
	 * @see #Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0
	 */
	public static final class CalPaTempA0Config extends OemCfgEntryFactory {

		/**
		 * Address 981.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D5_OEMCFGADDR_CAL_PA_TEMP_A0;
		}
	}

	/**
	 * @see #Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2
	 */
	public static final class CalPaCurrentA2Config extends OemCfgEntryFactory {

		/**
		 * Address 982.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D6_OEMCFGADDR_CAL_PA_CURRENT_A2;
		}
	}

	/**
	 * @see #Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1
	 */
	public static final class CalPaCurrentA1Config extends OemCfgEntryFactory {

		/**
		 * Address 983.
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

		private final FieldSet<Field> bits = createBits();

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		private static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox03D7_OEMCFGADDR_CAL_PA_CURRENT_A1;
		}
	}

    /**
     * CAL_PA_CURRENT_A0 entry (0x03D8). PA Cal PA Current at A0
     */
    public static final class CalPaCurrentA0Config extends OemCfgEntryFactory {
        /**
         * The layout enum for address 984. It and the classes after it write BitRange as
         * BitFieldSupport.BitField.BitRange, the same type the imports name directly.
         */
        public enum CalPaCurrentA0Field implements BitFieldSupport.BitField {
            F0_cal_pa_current_a0(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CalPaCurrentA0Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        /**
         * Initialised from newBits before the constructor body runs.
         */
        private final FieldSet<CalPaCurrentA0Field> bits = newBits();

        CalPaCurrentA0Config(int value) {
            bits.setValue(value);
        }

        public int getCalPaCurrentA0() {
            return bits.get(CalPaCurrentA0Field.F0_cal_pa_current_a0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CalPaCurrentA0Field> layout =BitFieldSupport.buildSpec(CalPaCurrentA0Field.values());

        private static FieldSet<CalPaCurrentA0Field> newBits() {
            return layout.copy();
        }


        /**
         * Address 984 (0x03D8).
         */
        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03D8_OEMCFGADDR_CAL_PA_CURRENT_A0;
        }


    }

    /**
     * CAL_PA_BIAS_DAC entry (0x03D9). PA Cal PA Bias DAC
     */
    public static final class CalPaBiasDacConfig extends OemCfgEntryFactory {
        /**
         * DAC value in 0-15, reserved 16-31. The word 0x00000400 gives a DAC field of 0x400.
         */
        public enum CalPaBiasDacField implements BitFieldSupport.BitField {
            F0_pa_bias_dac(BitFieldSupport.BitField.BitRange.of(0, 15)),
            F1_reserved_31_16(BitFieldSupport.BitField.BitRange.of(16, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CalPaBiasDacField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CalPaBiasDacField> bits = newBits();

        CalPaBiasDacConfig(int value) {
            bits.setValue(value);
        }

        /**
         * Two-int form for newCalPaBiasDac.
         */
        CalPaBiasDacConfig(int F0_pa_bias_dac, int F1_reserved_31_16) {
            this.bits.set(CalPaBiasDacField.F0_pa_bias_dac, F0_pa_bias_dac);
            this.bits.set(CalPaBiasDacField.F1_reserved_31_16, F1_reserved_31_16);
        }

        public int getPaBiasDac() {
            return this.bits.get(CalPaBiasDacField.F0_pa_bias_dac);
        }

        public int getReserved31_16() {
            return this.bits.get(CalPaBiasDacField.F1_reserved_31_16);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CalPaBiasDacField> layout =BitFieldSupport.buildSpec(CalPaBiasDacField.values());

        private static FieldSet<CalPaBiasDacField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03D9_OEMCFGADDR_CAL_PA_BIAS_DAC;
        }


    }

    /**
     * AUTO_LOW_POWER_CONFIG entry (0x03DA). Auto Low Power Config
     */
    public static final class AutoLowPowerConfigConfig extends OemCfgEntryFactory {
        /**
         * Boot flag in bit 0, reserved 1-31. The word 0x00000001 sets only the flag.
         */
        public enum AutoLowPowerConfigField implements BitFieldSupport.BitField {
            F0_boot(BitFieldSupport.BitField.BitRange.of(0, 0)),
            F1_reserved(BitFieldSupport.BitField.BitRange.of(1, 31));


            private final BitFieldSupport.BitField.BitRange range;

            AutoLowPowerConfigField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<AutoLowPowerConfigField> bits = newBits();

        AutoLowPowerConfigConfig(int value) {
            bits.setValue(value);
        }

        /**
         * Two-int form for newAutoLowPowerConfig.
         */
        AutoLowPowerConfigConfig(int F0_boot, int F1_reserved) {
            this.bits.set(AutoLowPowerConfigField.F0_boot, F0_boot);
            this.bits.set(AutoLowPowerConfigField.F1_reserved, F1_reserved);
        }

        public int getBootFlag() {
            return this.bits.get(AutoLowPowerConfigField.F0_boot);
        }

        public int getReserved() {
            return this.bits.get(AutoLowPowerConfigField.F1_reserved);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AutoLowPowerConfigField> layout =BitFieldSupport.buildSpec(AutoLowPowerConfigField.values());

        private static FieldSet<AutoLowPowerConfigField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DA_OEMCFGADDR_AUTO_LOW_POWER_CONFIG;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_0 entry (0x03DB).
     *
     * This is the first auto low power command.
     */
    public static final class AutoLowPowerCmd0Config extends OemCfgEntryFactory {
        /**
         * A whole-word command at 987. The three command words occupy 987, 988 and 989.
         */
        public enum AutoLowPowerCmd0Field implements BitFieldSupport.BitField {
            F0_cmd_0(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            AutoLowPowerCmd0Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<AutoLowPowerCmd0Field> bits = newBits();

        AutoLowPowerCmd0Config(int value) {
            bits.setValue(value);
        }

        public int getCmd0() {
            return bits.get(AutoLowPowerCmd0Field.F0_cmd_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AutoLowPowerCmd0Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd0Field.values());

        private static FieldSet<AutoLowPowerCmd0Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DB_OEMCFGADDR_AUTO_LOW_POWER_CMD_0;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_1 entry (0x03DC).
     *
     * This is the second auto low power command.
     */
    public static final class AutoLowPowerCmd1Config extends OemCfgEntryFactory {
        /**
         * Command word at 988.
         */
        public enum AutoLowPowerCmd1Field implements BitFieldSupport.BitField {
            F0_cmd_1(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            AutoLowPowerCmd1Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<AutoLowPowerCmd1Field> bits = newBits();

        AutoLowPowerCmd1Config(int value) {
            bits.setValue(value);
        }

        public int getCmd1() {
            return bits.get(AutoLowPowerCmd1Field.F0_cmd_1);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AutoLowPowerCmd1Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd1Field.values());

        private static FieldSet<AutoLowPowerCmd1Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DC_OEMCFGADDR_AUTO_LOW_POWER_CMD_1;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_2 entry (0x03DD).
     *
     * This is the third auto low power command.
     */
    public static final class AutoLowPowerCmd2Config extends OemCfgEntryFactory {
        /**
         * Command word at 989.
         */
        public enum AutoLowPowerCmd2Field implements BitFieldSupport.BitField {
            F0_cmd_2(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            AutoLowPowerCmd2Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<AutoLowPowerCmd2Field> bits = newBits();

        AutoLowPowerCmd2Config(int value) {
            bits.setValue(value);
        }

        public int getCmd2() {
            return bits.get(AutoLowPowerCmd2Field.F0_cmd_2);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AutoLowPowerCmd2Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd2Field.values());

        private static FieldSet<AutoLowPowerCmd2Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DD_OEMCFGADDR_AUTO_LOW_POWER_CMD_2;
        }


    }

    /**
     * CAL_EPC_RSSI entry (0x03DE). RSSI calibration value.
     */
    public static final class CalEpcRssiConfig extends OemCfgEntryFactory {
        /**
         * Whole-word value at 990.
         */
        public enum CalEpcRssiField implements BitFieldSupport.BitField {
            F0_epc_rssi_ref(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CalEpcRssiField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CalEpcRssiField> bits = newBits();

        CalEpcRssiConfig(int value) {
            bits.setValue(value);
        }

        public int getEpcRssiRef() {
            return bits.get(CalEpcRssiField.F0_epc_rssi_ref);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CalEpcRssiField> layout =BitFieldSupport.buildSpec(CalEpcRssiField.values());

        private static FieldSet<CalEpcRssiField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DE_OEMCFGADDR_CAL_EPC_RSSI;
        }


    }

    /**
     * EXPANSION_0_Repeat entry (0x03DF). Reserved word.
     */
    public static final class Expansion0Config extends OemCfgEntryFactory {
        /**
         * One 32-bit field. Every word of the run from 991 decodes through this class and reports
         * 991.
         */
        public enum Expansion0Field implements BitFieldSupport.BitField {
            F0_reserved_31_0(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            Expansion0Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<Expansion0Field> bits = newBits();

        Expansion0Config(int value) {
            bits.setValue(value);
        }

        public int getReserved31_0() {
            return bits.get(Expansion0Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Expansion0Field> layout =BitFieldSupport.buildSpec(Expansion0Field.values());

        private static FieldSet<Expansion0Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03DF_OEMCFGADDR_EXPANSION_0_Repeat;
        }


    }

    /**
     * BL_SERIAL_NUMBER_OPTIONS entry (0x03FE).
     */
    public static final class BlSerialNumberOptionsConfig extends OemCfgEntryFactory {
        /**
         * Bit 0 is the string source, bit 1 the prepend flag, and bits 2-31 are reserved. The word
         * 0x00000002 sets only the prepend flag.
         */
        public enum BlSerialNumberOptionsField implements BitFieldSupport.BitField {
            F0_string_source(BitFieldSupport.BitField.BitRange.of(0, 0)),
            F1_string_prepend(BitFieldSupport.BitField.BitRange.of(1, 1)),
            F2_reserved_31_2(BitFieldSupport.BitField.BitRange.of(2, 31));

            private final BitFieldSupport.BitField.BitRange range;

            BlSerialNumberOptionsField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<BlSerialNumberOptionsField> bits = newBits();

        BlSerialNumberOptionsConfig(int value) {
            bits.setValue(value);
        }

        /**
         * Three ints for newBlSerialNumberOptions.
         */
        BlSerialNumberOptionsConfig(int F0_string_source, int F1_string_prepend, int F2_reserved_31_2) {
            this.bits.set(BlSerialNumberOptionsField.F0_string_source, F0_string_source);
            this.bits.set(BlSerialNumberOptionsField.F1_string_prepend, F1_string_prepend);
            this.bits.set(BlSerialNumberOptionsField.F2_reserved_31_2, F2_reserved_31_2);
        }

        public int getStringSource() {
            return bits.get(BlSerialNumberOptionsField.F0_string_source);
        }

        public int getStringPrepend() {
            return bits.get(BlSerialNumberOptionsField.F1_string_prepend);

        }

        public int getReserved31_2() {
            return bits.get(BlSerialNumberOptionsField.F2_reserved_31_2);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<BlSerialNumberOptionsField> layout =BitFieldSupport.buildSpec(BlSerialNumberOptionsField.values());

        private static FieldSet<BlSerialNumberOptionsField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03FE_OEMCFGADDR_BL_SERIAL_NUMBER_OPTIONS;
        }


    }

    /**
     * GROSSGAIN_CONFIG entry (0x03FF).
     */
    public static final class GrossgainConfigConfig extends OemCfgEntryFactory {
        /**
         * Minimum index in 0-7, maximum in 8-15, reserved 16-31. The word 0x00001F02 gives min 2
         * and max 0x1F (31).
         */
        public  enum GrossgainConfigField implements BitFieldSupport.BitField {
            F0_min_index(BitFieldSupport.BitField.BitRange.of(0, 7)),
            F1_max_index(BitFieldSupport.BitField.BitRange.of(8, 15)),
            F2_reserved_31_16(BitFieldSupport.BitField.BitRange.of(16, 31));



            private final BitFieldSupport.BitField.BitRange range;

            GrossgainConfigField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<GrossgainConfigField> bits = newBits();

        GrossgainConfigConfig(int value) {
            bits.setValue(value);
        }


        /**
         * Three ints for newGrossgainConfig, minimum first.
         */
        GrossgainConfigConfig(int F0_min_index, int F1_max_index, int F2_reserved_31_16) {
            this.bits.set(GrossgainConfigField.F0_min_index,F0_min_index);
            this.bits.set(GrossgainConfigField.F1_max_index,F1_max_index);
            this.bits.set(GrossgainConfigField.F2_reserved_31_16,F2_reserved_31_16);

        }

        public  int getMinIndex() {
            return bits.get(GrossgainConfigField.F0_min_index);
        }



        public int getMaxIndex() {
            return bits.get(GrossgainConfigField.F1_max_index);
        }

        public int getReserved31_16() {
      return bits.get(GrossgainConfigField.F2_reserved_31_16);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<GrossgainConfigField> layout =BitFieldSupport.buildSpec(GrossgainConfigField.values());

        private static FieldSet<GrossgainConfigField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox03FF_OEMCFGADDR_GROSSGAIN_CONFIG;
        }


    }

    /**
     * CAL_GROSSGAIN_VALUE_Repeat entry (0x0400).
     */
    public static final class CalGrossgainValueConfig extends OemCfgEntryFactory {
        /**
         * Whole-word values for the run that starts at 1024 and continues up to 1055.
         */
        public enum CalGrossgainValueField implements BitFieldSupport.BitField {
            F0_cal_values(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CalGrossgainValueField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CalGrossgainValueField> bits = newBits();

        CalGrossgainValueConfig(int value) {
            bits.setValue(value);
        }

        public int getCalValues() {
            return bits.get(CalGrossgainValueField.F0_cal_values);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CalGrossgainValueField> layout =BitFieldSupport.buildSpec(CalGrossgainValueField.values());

        private static FieldSet<CalGrossgainValueField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0400_OEMCFGADDR_CAL_GROSSGAIN_VALUE_Repeat;
        }


    }

    /**
     * EXPANSION_1_Repeat entry (0x0420). Reserved word.
     */
    public static final class Expansion1Config extends OemCfgEntryFactory {
        /**
         * The reserved run from 1056 to 1279.
         */
        public enum Expansion1Field implements BitFieldSupport.BitField {
            F0_reserved_31_0(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            Expansion1Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<Expansion1Field> bits = newBits();

        Expansion1Config(int value) {
            bits.setValue(value);
        }

        public int getReserved31_0() {
            return bits.get(Expansion1Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Expansion1Field> layout =BitFieldSupport.buildSpec(Expansion1Field.values());

        private static FieldSet<Expansion1Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0420_OEMCFGADDR_EXPANSION_1_Repeat;
        }


    }

    /**
     * CUSTOMER_Repeat entry (0x0500). Reserved area for customer specific data.
     */
    public static final class CustomerConfig extends OemCfgEntryFactory {
        /**
         * Words of the run from 1280 to 1535, each kept whole.
         */
        public enum CustomerField implements BitFieldSupport.BitField {
            F0_reserved_31_0(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CustomerField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CustomerField> bits = newBits();

        CustomerConfig(int value) {
            bits.setValue(value);
        }

        public int getReserved31_0() {
            return bits.get(CustomerField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CustomerField> layout =BitFieldSupport.buildSpec(CustomerField.values());

        private static FieldSet<CustomerField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0500_OEMCFGADDR_CUSTOMER_Repeat;
        }


    }

    /**
     * CUSTOM_LPROF0_HEADER_1 entry (0x0600).
     * Header word of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0Header1Config extends OemCfgEntryFactory {
        /**
         * Register-entry count in 0-15, VREG count in 16-30, valid flag in 31. The word 0x80030010
         * gives 16 register entries, 3 VREG entries and the valid flag; because the flag is bit
         * 31, setting it makes getValue negative.
         */
        public enum CustomLprofHeader1Field implements BitFieldSupport.BitField {
            F0_Number_of_Indy_register_Entries(BitFieldSupport.BitField.BitRange.of(0, 15)),
            F1_Number_of_VREG_Entries(BitFieldSupport.BitField.BitRange.of(16, 30)),
            F2_Valid_Flag(BitFieldSupport.BitField.BitRange.of(31, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CustomLprofHeader1Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CustomLprofHeader1Field> bits = newBits();

        CustomLprof0Header1Config(int value) {
            bits.setValue(value);
        }

        /**
         * Three ints for newCustomLprof0Header1: the two counts first, the flag last.
         */
        CustomLprof0Header1Config(int F0_Number_of_Indy_register_Entries, int F1_Number_of_VREG_Entries, int F2_Valid_Flag) {
            this.bits.set(CustomLprofHeader1Field.F0_Number_of_Indy_register_Entries, F0_Number_of_Indy_register_Entries);
            this.bits.set(CustomLprofHeader1Field.F1_Number_of_VREG_Entries, F1_Number_of_VREG_Entries);
            this.bits.set(CustomLprofHeader1Field.F2_Valid_Flag, F2_Valid_Flag);

        }

        public int getNumberOfIndyRegisterEntries() {
            return bits.get(CustomLprofHeader1Field.F0_Number_of_Indy_register_Entries);
        }

        public int getNumberOfVregEntries() {
            return bits.get(CustomLprofHeader1Field.F1_Number_of_VREG_Entries);
        }

        public int getValidFlag() {
            return bits.get(CustomLprofHeader1Field.F2_Valid_Flag);

        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CustomLprofHeader1Field> layout =BitFieldSupport.buildSpec(CustomLprofHeader1Field.values());

        private static FieldSet<CustomLprofHeader1Field> newBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0600_OEMCFGADDR_CUSTOM_LPROF0_HEADER_1;
        }




    }

    /**
     * CUSTOM_LPROF0_HEADER_2 entry (0x0601).
     * Second header word of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0Header2Config extends OemCfgEntryFactory {
        /**
         * Stepping byte in 0-7, revision byte in 8-15, reserved 16-31.
         */
        public enum CustomLprofHeader2Field implements BitFieldSupport.BitField {
            F0_Indy_chip_stepping(BitFieldSupport.BitField.BitRange.of(0, 7)),
            F1_Indy_chip_revision(BitFieldSupport.BitField.BitRange.of(8, 15)),
            F2_reserved_31_16(BitFieldSupport.BitField.BitRange.of(16, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CustomLprofHeader2Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<CustomLprofHeader2Field> bits = newBits();

        CustomLprof0Header2Config(int value) {
           bits.setValue(value);
        }

        /**
         * Three ints for newCustomLprof0Header2.
         */
        CustomLprof0Header2Config(int F0_Indy_chip_stepping, int F1_Indy_chip_revision, int F2_reserved_31_16) {
            this.bits.set(CustomLprofHeader2Field.F0_Indy_chip_stepping, F0_Indy_chip_stepping);
            this.bits.set(CustomLprofHeader2Field.F1_Indy_chip_revision, F1_Indy_chip_revision);
            this.bits.set(CustomLprofHeader2Field.F2_reserved_31_16, F2_reserved_31_16);
        }

        public int getIndyChipStepping() {
            return bits.get(CustomLprofHeader2Field.F0_Indy_chip_stepping);
        }

        public int getIndyChipRevision() {
            return bits.get(CustomLprofHeader2Field.F1_Indy_chip_revision);
        }

        public int getReserved31_16() {
            return bits.get(CustomLprofHeader2Field.F2_reserved_31_16);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CustomLprofHeader2Field> layout =BitFieldSupport.buildSpec(CustomLprofHeader2Field.values());

        private static FieldSet<CustomLprofHeader2Field> newBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0601_OEMCFGADDR_CUSTOM_LPROF0_HEADER_2;
        }


    }

    /**
     * CUSTOM_LPROF0_MAC_Repeat entry (0x0602).
     * Register values of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0MacConfig extends OemCfgEntryFactory {
        /**
         * Whole-word register values for the run from 1538 up to 1583.
         */
        public enum CustomLprofMacField implements BitFieldSupport.BitField {
            F0_Register_Value(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            CustomLprofMacField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CustomLprofMacField> bits = newBits();

        CustomLprof0MacConfig(int value) {
            this.bits.setValue(value);
        }

        public int getRegisterValue() {
            return this.bits.get(CustomLprofMacField.F0_Register_Value);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<CustomLprofMacField> layout =BitFieldSupport.buildSpec(CustomLprofMacField.values());

        private static FieldSet<CustomLprofMacField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddress getRange() {
            return OemCfgAddress.Ox0602_OEMCFGADDR_CUSTOM_LPROF0_MAC_Repeat;
        }


    }

    /**
     * Address 10 (0x000A), a single 32-bit code.
     */
    public static final class OemCodeConfig
            extends OemCfgEntryFactory {
        public enum OemCodeField implements BitField {
            F0_oem_code(BitRange.of(0,31));
            private final BitRange range;
            private OemCodeField(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        private final FieldSet<OemCodeField> bits = createBits();

	/**
	 * Raw-word constructor, also reached by createOemCode.
	 */
	OemCodeConfig(int value) {
            bits.setValue(value);
	}

        /** 0..31        oem_code */
        public int getOemCode() {
            return bits.get(OemCodeField.F0_oem_code);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        private static final FieldSet<OemCodeField> layout = BitFieldSupport.buildSpec(OemCodeField.values());

        private static FieldSet<OemCodeField> createBits() {
            return layout.copy();
	}

        @Override
        public OemCfgAddress getRange() {
            return Ox000A_OEMCFGADDR_OEM_CODE;
	}
    }

	/**
	 * addr(0x630) 
	 */
	public final static class CustomLprof0IndyConfig extends OemCfgEntryFactory {
		/**
		 * @enum CustomLprof0IndyField	<BR>
		 * addr(0x630) 
		 */
		public enum CustomLprof0IndyField implements BitField {
			F0_Indy_Register_Value(BitRange.of(0, 15)),		// indy 寄存器值
			F1_Indy_Register_Address(BitRange.of(16, 27)),	// indy 寄存器单元地址
			F2_reserved_31_28(BitRange.of(28, 31)),			//预留参数
			;

			private final BitRange range;

			private CustomLprof0IndyField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * Filled from newLayout before either constructor body runs.
		 */
		private final FieldSet<CustomLprof0IndyField> fields = newLayout();

		CustomLprof0IndyConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * Three ints for newCustomLprof0Indy: the 16-bit value, the 12-bit address and the top
		 * four reserved bits. Passing 0x1234, 0x123 and 0 packs to the word 0x01231234.
		 */
		CustomLprof0IndyConfig(int F0,int F1,int F2) {
			this.fields.set(CustomLprof0IndyField.F0_Indy_Register_Value,F0);
			this.fields.set(CustomLprof0IndyField.F1_Indy_Register_Address,F1);
			this.fields.set(CustomLprof0IndyField.F2_reserved_31_28,F2);
		}
		
		
		/**
		 * indy 寄存器值
		 */
		public int getIndyRegisterValue() {
			return fields.get(CustomLprof0IndyField.F0_Indy_Register_Value);
		}
		
		/**
		 * indy 寄存器单元地址
		 */
		public int getIndyRegisterAddress() {
			return fields.get(CustomLprof0IndyField.F1_Indy_Register_Address);
		}
		
		/**
		 *预留参数
		 */
		public int getReserved31_28() {
			return fields.get(CustomLprof0IndyField.F2_reserved_31_28);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof0IndyField> layout = BitFieldSupport
				.buildSpec(CustomLprof0IndyField.values());
		private static FieldSet<CustomLprof0IndyField> newLayout() {
			return layout.copy();
		}

		/**
		 * Address 1584 for every word of this run, which extends up to 2351.
		 */
		@Override
		public OemCfgAddress getRange() {
			return Ox0630_OEMCFGADDR_CUSTOM_LPROF0_INDY_Repeat;
		}
	}

	public final static class CustomLprof1Header1Config extends OemCfgEntryFactory {
		
		/**
		 * Same layout as the LPROF0 header at 1536, which lies 816 addresses lower.
		 */
		public enum CustomLprof1Header1Field implements BitField {
			F0_Number_of_Indy_register_Entries(BitRange.of(0, 15)),
			F1_Number_of_VREG_Entries(BitRange.of(16, 30)),
			F2_Valid_Flag(BitRange.of(31, 31)),
			;

			private final BitRange range;

			private CustomLprof1Header1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1Header1Field> fields = newLayout();

		CustomLprof1Header1Config(int value) {
			fields.setValue(value);
		}
		/**
		 * Three ints for newCustomLprof1Header1; the parameters here are named only F0 to F2.
		 */
		CustomLprof1Header1Config(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1Header1Field.F0_Number_of_Indy_register_Entries,F0);
			this.fields.set(CustomLprof1Header1Field.F1_Number_of_VREG_Entries,F1);
			this.fields.set(CustomLprof1Header1Field.F2_Valid_Flag,F2);
		}
		
		/**
		 * 指定INDY Entry 个数
		 */
		public int getNumberOfIndyRegisterEntries() {
			return fields.get(CustomLprof1Header1Field.F0_Number_of_Indy_register_Entries);
		}
		
		/**
		 * 指定HW VREG Entry 个数
		 */
		public int getNumberOfVregEntries() {
			return fields.get(CustomLprof1Header1Field.F1_Number_of_VREG_Entries);
		}
		
		/**
		 *bit31 为valid flag
		 */
		public int getValidFlag() {
			return fields.get(CustomLprof1Header1Field.F2_Valid_Flag);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1Header1Field> layout = BitFieldSupport
				.buildSpec(CustomLprof1Header1Field.values());

		private static FieldSet<CustomLprof1Header1Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0930_OEMCFGADDR_CUSTOM_LPROF1_HEADER_1;
		}
	}

	public final static class CustomLprof1Header2Config extends OemCfgEntryFactory {
		
		/**
		 * Same layout as CustomLprof0Header2Config: a stepping byte, a revision byte and a
		 * reserved half-word.
		 */
		public enum CustomLprof1Header2Field implements BitField {
			F0_Indy_chip_stepping(BitRange.of(0, 7)),
			F1_Indy_chip_revision(BitRange.of(8, 15)),
			F2_reserved_31_16(BitRange.of(16, 31)),
			;

			private final BitRange range;

			private CustomLprof1Header2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1Header2Field> fields = newLayout();

		CustomLprof1Header2Config(int value) {
			fields.setValue(value);
		}
		CustomLprof1Header2Config(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1Header2Field.F0_Indy_chip_stepping,F0);
			this.fields.set(CustomLprof1Header2Field.F1_Indy_chip_revision,F1);
			this.fields.set(CustomLprof1Header2Field.F2_reserved_31_16,F2);
		}
		
		/**
		 * Indy Chip Stepping
		 */
		public int getIndyChipStepping() {
			return fields.get(CustomLprof1Header2Field.F0_Indy_chip_stepping);
		}
		
		/**
		 * Indy Chip Revision
		 */
		public int getIndyChipRevision() {
			return fields.get(CustomLprof1Header2Field.F1_Indy_chip_revision);
		}
		
		/**
		 * Reserved
		 */
		public int getReserved31_16() {
			return fields.get(CustomLprof1Header2Field.F2_reserved_31_16);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1Header2Field> layout = BitFieldSupport
				.buildSpec(CustomLprof1Header2Field.values());

		private static FieldSet<CustomLprof1Header2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0931_OEMCFGADDR_CUSTOM_LPROF1_HEADER_2;
		}
	}

	public final static class CustomLprof1MacConfig extends OemCfgEntryFactory {
		
		/**
		 * Whole-word register values for the run from 2354 up to 2399.
		 */
		public enum CustomLprof1MacField implements BitField {
			F0_Register_Value(BitRange.of(0, 31)),
			;

			private final BitRange range;

			private CustomLprof1MacField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<CustomLprof1MacField> fields = newLayout();

		CustomLprof1MacConfig(int value) {
			fields.setValue(value);
		}
		
		/**
		 * MAC register values
		 */
		public int getRegisterValue() {
			return fields.get(CustomLprof1MacField.F0_Register_Value);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1MacField> layout = BitFieldSupport
				.buildSpec(CustomLprof1MacField.values());

		private static FieldSet<CustomLprof1MacField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0932_OEMCFGADDR_CUSTOM_LPROF1_MAC_Repeat;
		}
	}

	/**
	 * addr(0x960) 
	 */
	public final static class CustomLprof1IndyConfig extends OemCfgEntryFactory {
		/**
		 * @enum CustomLprof1IndyField	<BR>
		 * addr(0x960) 
		 */
		public enum CustomLprof1IndyField implements BitField {
			F0_Indy_Register_Value(BitRange.of(0, 15)),		// indy 寄存器值
			F1_Indy_Register_Address(BitRange.of(16, 27)),	// indy 寄存器单元地址
			F2_reserved_31_28(BitRange.of(28, 31)),			//预留参数
			;

			private final BitRange range;

			private CustomLprof1IndyField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * Filled from newLayout before the constructor body.
		 */
		private final FieldSet<CustomLprof1IndyField> fields = newLayout();

		CustomLprof1IndyConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * Three ints for newCustomLprof1Indy, in the same order as the LPROF0 register entry.
		 */
		CustomLprof1IndyConfig(int F0,int F1,int F2) {
			this.fields.set(CustomLprof1IndyField.F0_Indy_Register_Value,F0);
			this.fields.set(CustomLprof1IndyField.F1_Indy_Register_Address,F1);
			this.fields.set(CustomLprof1IndyField.F2_reserved_31_28,F2);
		}
		
		/**
		 * indy 寄存器值
		 */
		public int getIndyRegisterValue() {
			return fields.get(CustomLprof1IndyField.F0_Indy_Register_Value);
		}
		
		/**
		 * indy 寄存器单元地址
		 */
		public int getIndyRegisterAddress() {
			return fields.get(CustomLprof1IndyField.F1_Indy_Register_Address);
		}
		
		/**
		 *预留参数
		 */
		public int getReserved31_28() {
			return fields.get(CustomLprof1IndyField.F2_reserved_31_28);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<CustomLprof1IndyField> layout = BitFieldSupport
				.buildSpec(CustomLprof1IndyField.values());
		private static FieldSet<CustomLprof1IndyField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0960_OEMCFGADDR_CUSTOM_LPROF1_INDY_Repeat;
		}
	}

	public final static class RegInitCtrlConfig extends OemCfgEntryFactory {
		
		/**
		 * Address 0-11 (12 bits), type 12-14 (3 bits), bit shift 15-19 (5 bits), bank 20-27 (8
		 * bits), reserved 28-31. The word 0x00A2B123 gives address 0x123, type 3, shift 5 and bank
		 * 0x0A.
		 */
		public enum RegInitCtrlField implements BitField {
			F0_address(BitRange.of(0, 11)),
			F1_type(BitRange.of(12, 14)),
			F2_bit_shift(BitRange.of(15, 19)),
			F3_bank(BitRange.of(20, 27)),
			F4_reserved(BitRange.of(28, 31)),
			;

			private final BitRange range;

			private RegInitCtrlField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<RegInitCtrlField> fields = newLayout();

		RegInitCtrlConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * Five ints for newRegInitCtrl, in bit order.
		 */
		RegInitCtrlConfig(int F0,int F1,int F2,int F3,int F4) {
			fields.set(RegInitCtrlField.F0_address, F0);
			fields.set(RegInitCtrlField.F1_type, F1);
			fields.set(RegInitCtrlField.F2_bit_shift, F2);
			fields.set(RegInitCtrlField.F3_bank, F3);
			fields.set(RegInitCtrlField.F4_reserved, F4);
		}
		
		public int getAddress() {
			return this.fields.get(RegInitCtrlField.F0_address);
		}
		
		public int getType() {
			return this.fields.get(RegInitCtrlField.F1_type);
		}
		
		public int getBitShift() {
			return this.fields.get(RegInitCtrlField.F2_bit_shift);
		}
		
		public int getBank() {
			return this.fields.get(RegInitCtrlField.F3_bank);
		}
		
		public int getReserved() {
			return this.fields.get(RegInitCtrlField.F4_reserved);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<RegInitCtrlField> layout = BitFieldSupport
				.buildSpec(RegInitCtrlField.values());
		private final static FieldSet<RegInitCtrlField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			// Address 3168 for every control word of the run; the data constant sits at 3169.
			return Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat;
		}
	}

	public final static class RegInitDataConfig extends OemCfgEntryFactory {
		
		public enum RegInitDataField implements BitField {
			F0_data_0(BitRange.of(0, 15)),			// Data value to be set.
			F1_data_1(BitRange.of(16, 31)),
			;

			private final BitRange range;

			private RegInitDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * Filled from newLayout; the two 16-bit halves are independent fields.
		 */
		private final FieldSet<RegInitDataField> fields = newLayout();

		RegInitDataConfig(int value) {
			fields.setValue(value);
		}
		/**
		 * Two ints for newRegInitData, low half first.
		 */
		RegInitDataConfig(int F0,int F1) {
			fields.set(RegInitDataField.F0_data_0, F0);//Data value to be set.
			fields.set(RegInitDataField.F1_data_1, F1);
		}
		
		public int getData0() {
			return this.fields.get(RegInitDataField.F0_data_0);
		}
		
		public int getData1() {
			return this.fields.get(RegInitDataField.F1_data_1);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<RegInitDataField> layout = BitFieldSupport
				.buildSpec(RegInitDataField.values());
		private final static FieldSet<RegInitDataField> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0C61_OEMCFGADDR_REG_INIT_DATA_Repeat;
		}
	}

	public final static class Expansion2Config extends OemCfgEntryFactory {
		
		/**
		 * One whole-word field. Words from 3680 up to 8181 decode through this class.
		 */
		public enum Expansion2Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31)),
			;

			private final BitRange range;

			private Expansion2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Expansion2Field> fields = newLayout();

		Expansion2Config(int value) {
			fields.setValue(value);
		}
		
		public int getReserved31_0() {
			return this.fields.get(Expansion2Field.F0_reserved_31_0);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<Expansion2Field> layout = BitFieldSupport
				.buildSpec(Expansion2Field.values());
		private final static FieldSet<Expansion2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox0E60_OEMCFGADDR_EXPANSION_2_Repeat;
		}
	}

	public final static class OemAutoInit1Config extends OemCfgEntryFactory {
		
		/**
		 * Address 8182, a single 32-bit field.
		 */
		public enum OemAutoInit1Field implements BitField {
			F0_oem_auto_init_1(BitRange.of(0,31)),
			;

			private final BitRange range;

			private OemAutoInit1Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAutoInit1Field> fields = newLayout();

		OemAutoInit1Config(int value) {
			fields.setValue(value);
		}
		
		public int getOemAutoInit1() {
			return this.fields.get(OemAutoInit1Field.F0_oem_auto_init_1);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<OemAutoInit1Field> layout = BitFieldSupport
				.buildSpec(OemAutoInit1Field.values());
		private final static FieldSet<OemAutoInit1Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox1FF6_OEMCFGADDR_OEM_AUTO_INIT_1;
		}
	}

	public final static class OemAutoInit2Config extends OemCfgEntryFactory {
		
		/**
		 * Address 8183, the highest constant.
		 */
		public enum OemAutoInit2Field implements BitField {
			F0_oem_auto_init_2(BitRange.of(0,31)),
			;

			private final BitRange range;

			private OemAutoInit2Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAutoInit2Field> fields = newLayout();

		OemAutoInit2Config(int value) {
			fields.setValue(value);
		}
		
		public int getOemAutoInit2() {
			return this.fields.get(OemAutoInit2Field.F0_oem_auto_init_2);
		}
		
		@Override
		public int getValue() {
			return fields.getValue();
		}

		private final static FieldSet<OemAutoInit2Field> layout = BitFieldSupport
				.buildSpec(OemAutoInit2Field.values());
		private final static FieldSet<OemAutoInit2Field> newLayout() {
			return layout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2;
		}
	}

	/**
	 * Base class of every entry. Subclasses supply the address constant and the packed word, and
	 * the static methods below build entries either from a raw word or from individual field
	 * values.
	 */
	public abstract static class OemCfgEntryFactory {
		/**获取寄存器工作地址
		 */
		public abstract OemCfgAddress getRange();
		/**获取寄存器工作值
		 */
		public abstract int getValue();

		/**
		 * Class.cast returns this same object when it is an instance of c, and throws
		 * ClassCastException otherwise. castTo therefore narrows a result of createByAddress
		 * without copying it.
		 */
		@SuppressWarnings("unchecked")
		public final <TypeOfDescriptor extends OemCfgEntryFactory> TypeOfDescriptor castTo(
				Class<TypeOfDescriptor> c) {
			return c.cast(this);
		}

		/**
		 * Looks the address up through fromAddress, then decodes value with that constant's class.
		 * An address inside a repeated run but not at its start, such as 5, has no constant to
		 * find.
		 */
		public static final OemCfgEntryFactory createByAddress(int address, int value) {
			return createByRegister(OemCfgAddress.fromAddress(address), value);
		}

		/**
		 * 通过寄存器描述符类的 (int) 构造器按原始值创建描述符
		 */
		public static final OemCfgEntryFactory createByRegister(OemCfgAddress mac,
				int value) {
			// Calls the class's declared (int) constructor, which stores the word whole. The
			// package-private constructors are reachable because getDeclaredConstructor does not
			// require public access and the caller sits in the same package.
			try {
				return mac.dataClass.getDeclaredConstructor(int.class).newInstance(
						value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Reached only after one of the caught exceptions has been printed. The exception
			// thrown carries no message or cause, and a NullPointerException from a null mac is
			// not among the caught types, so it passes straight out.
			throw new IllegalArgumentException();
		}

		/**
		 * 通过参数个数相同的 int 构造器按各字段值创建描述符
		 */
		@SuppressWarnings("unchecked")
		private final static <TypeOfDescriptor extends OemCfgEntryFactory> TypeOfDescriptor instantiate(
				Class<TypeOfDescriptor> c, OemCfgAddress mac, int... value) {
			// Builds a parameter-type array of value.length copies of int.class, so the
			// constructor chosen is the one whose int parameter count equals the number of values.
			// Four values, as from createLedAvail, resolve LedAvailConfig(int, int, int, int); one
			// value resolves the raw-word (int) constructor.
			try {
				Class<?>[] ps = new Class[value.length];
				Arrays.fill(ps, int.class);
				Object[] args = new Object[value.length];
				// Boxes each int into an Integer, the form Constructor.newInstance expects for int
				// parameters.
				for (int i = 0; i < value.length; i++) {
					args[i] = value[i];
				}
				// c.cast throws ClassCastException, which is not caught, if the class registered
				// for mac is not c. Every factory below passes a class together with the constant
				// that names it.
				return (TypeOfDescriptor) c.cast(mac.dataClass.getDeclaredConstructor(ps).newInstance(
						args));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// No message; the printed stack trace above is the only detail of the failure.
			throw new IllegalArgumentException();
		}

		/**
		 * Wraps the arguments in an array that instantiate receives as its varargs. The order
		 * year, work week, reserved selects and fills the three-int constructor.
		 */
		public final static WwYearConfig createWorkWeekYear(int year,int work_week,int reserved_31_24) {
			return instantiate(WwYearConfig.class, Ox0000_OEMCFGADDR_WW_YEAR, new int[]{year,work_week,reserved_31_24});
		}
		
		public final static MonDayMinSecConfig createMonthDaySecond(int month,int day,int minute,int second,int reserved_31_28) {
			return instantiate(MonDayMinSecConfig.class, Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC,
					new int[]{month,day,minute,second,reserved_31_28});
		}

		/**
		 * One value selects the (int) constructor, which stores the word whole rather than setting
		 * the single field by name.
		 */
		public final static VendSiteCode1 createVendSiteCode1(int vend_site_code1) {
			return instantiate(VendSiteCode1.class,
					Ox0002_OEMCFGADDR_VEND_SITE_CODE1, new int[]{vend_site_code1});
		}

		public final static VendSiteCode2 createVendSiteCode2(int vend_site_code2) {
			return instantiate(VendSiteCode2.class,
					Ox0003_OEMCFGADDR_VEND_SITE_CODE2, new int[]{vend_site_code2});
		}
		
		/**
		 * 创建pba码
		 */
		public final static PbaNumRegister createPbaNum(int pba_num
				) {
			// Builds an entry for the run start at 4; the word becomes the PBA field unchanged.
			return instantiate(PbaNumRegister.class, Ox0004_OEMCFGADDR_PBA_NUM_Repeat,
					new int[]{pba_num});
		}
		
		/**	创建配置校验和
		 */
		public final static Checksum createChecksum(int checksum
				) {
			// Wraps the given checksum as the word at address 8 without computing anything.
			return instantiate(Checksum.class, Ox0008_OEMCFGADDR_CHECKSUM,
					new int[]{checksum});
		}
	

        /**
         * The factories from here on are indented differently but work the same way: each names
         * its class and constant and forwards the field values.
         */
        public static final SkuCapCodeRegister createSkuCapCode(int F0_sku_cap_code) {
            return instantiate(SkuCapCodeRegister.class, Ox0009_OEMCFGADDR_SKU_CAP_CODE, new int[]{F0_sku_cap_code});
	}

        public static final OemCodeConfig createOemCode(int F0_oem_code) {
            return instantiate(OemCodeConfig.class, Ox000A_OEMCFGADDR_OEM_CODE, new int[]{F0_oem_code});
	}

        public static final OemVersion createOemVersion(int F0_oem_version) {
            return instantiate(OemVersion.class, Ox000B_OEMCFGADDR_OEM_VERSION, new int[]{F0_oem_version});
	}

        public static final OemContentId createOemContentId(int F0_oem_content_id) {
            return instantiate(OemContentId.class, Ox000C_OEMCFGADDR_OEM_CONTENT_ID, new int[]{F0_oem_content_id});
	}

        public static final UsbVid createUsbVid(int F0_usb_vid) {
            return instantiate(UsbVid.class, Ox000D_OEMCFGADDR_USB_VID, new int[]{F0_usb_vid});
	}

        public static final UsbPid createUsbPid(int F0_usb_pid) {
            return instantiate(UsbPid.class, Ox000E_OEMCFGADDR_USB_PID, new int[]{F0_usb_pid});
	}

        /**
         * Passes the four values directly as varargs instead of an explicit array; instantiate
         * receives the same int[] either way.
         */
        public static final MfgNameHeader createMfgNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_MfgName_Character1, int F3_MfgName_Character1) {
            return instantiate(MfgNameHeader.class, Ox000F_OEMCFGADDR_MFG_NAME_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_MfgName_Character1, F3_MfgName_Character1);
	}

        public static final MfgNameString createMfgNameString(int F0_MfgName_CharacterN_1, int F1_MfgName_CharacterN_1, int F2_MfgName_CharacterN_2, int F3_MfgName_CharacterN_2) {
            return instantiate(MfgNameString.class, Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat, F0_MfgName_CharacterN_1, F1_MfgName_CharacterN_1, F2_MfgName_CharacterN_2, F3_MfgName_CharacterN_2);
	}

        public static final ProdNameHeader createProdNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_ProdName_Character1, int F3_ProdName_Character1) {
            return instantiate(ProdNameHeader.class, Ox0037_OEMCFGADDR_PROD_NAME_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_ProdName_Character1, F3_ProdName_Character1);
	}

        public static final ProdNameString createProdNameString(int F0_ProdName_CharacterN_1, int F1_ProdName_CharacterN_1, int F2_ProdName_CharacterN_2, int F3_ProdName_CharacterN_2) {
            return instantiate(ProdNameString.class, Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat, F0_ProdName_CharacterN_1, F1_ProdName_CharacterN_1, F2_ProdName_CharacterN_2, F3_ProdName_CharacterN_2);
	}

        public static final SerialNumHeader createSerialNumHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_SerialNum_Character1, int F3_SerialNum_Character1) {
            return instantiate(SerialNumHeader.class, Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_SerialNum_Character1, F3_SerialNum_Character1);
	}

        public static final SerialNumString createSerialNumString(int F0_SerialNum_CharacterN_1, int F1_SerialNum_CharacterN_1, int F2_SerialNum_CharacterN_2, int F3_SerialNum_CharacterN_2) {
            return instantiate(SerialNumString.class, Ox0060_OEMCFGADDR_SERIAL_NUM_STRING_Repeat, F0_SerialNum_CharacterN_1, F1_SerialNum_CharacterN_1, F2_SerialNum_CharacterN_2, F3_SerialNum_CharacterN_2);
	}

        /**
         * Five values resolve the five-int constructor of AntAvailConfig: the flags for antennas
         * 0-3 first, the reserved bits last.
         */
        public static final AntAvailConfig createAntAvail(int F0_antenna_0, int F1_antenna_1, int F2_antenna_2, int F3_antenna_3, int F4_reserved_31_4) {
            return instantiate(AntAvailConfig.class, Ox0087_OEMCFGADDR_ANT_AVAIL, new int[]{F0_antenna_0, F1_antenna_1, F2_antenna_2, F3_antenna_3, F4_reserved_31_4});
	}

        public static final GpioAvailConfig createGpioAvail(int F0_gpio_0, int F1_gpio_1, int F2_gpio_2, int F3_gpio_3, int F4_reserved_31_4) {
            return instantiate(GpioAvailConfig.class, Ox0088_OEMCFGADDR_GPIO_AVAIL, new int[]{F0_gpio_0, F1_gpio_1, F2_gpio_2, F3_gpio_3, F4_reserved_31_4});
	}

        public static final LedAvailConfig createLedAvail(int F0_LED_0, int F1_LED_1, int F2_LED_2, int F3_reserved_31_3) {
            return instantiate(LedAvailConfig.class, Ox0089_OEMCFGADDR_LED_AVAIL, F0_LED_0, F1_LED_1, F2_LED_2, F3_reserved_31_3);
	}

        public static final DcOffsetCoeffConfig createDcOffsetCoeff(int F0_DC_Offset_Coefficient, int F1_DC_Offset_Adjustment_Enable, int F2_reserved_31_17) {
            return instantiate(DcOffsetCoeffConfig.class, Ox008A_OEMCFGADDR_DC_OFFSET_COEFF, new int[]{F0_DC_Offset_Coefficient, F1_DC_Offset_Adjustment_Enable, F2_reserved_31_17});
	}

        public static final ProtschTxtimeOverheadRegister createProtschTxtimeOverhead(int F0_UseEntry, int F1_TX_ON_time_overhead, int F2_UseEntry, int F3_TX_OFF_time_overhead) {
            // Its four values fill the two flag-and-overhead halves of the word at 139, in bit
            // order.
            return instantiate(ProtschTxtimeOverheadRegister.class, Ox008B_OEMCFGADDR_PROTSCH_TXTIME_OVHD, F0_UseEntry, F1_TX_ON_time_overhead, F2_UseEntry, F3_TX_OFF_time_overhead);
	}

        public static final DefaultLinkProfileConfig createDefaultLinkProfile(int F0_UseEntry, int F1_reserved_7_1, int F2_Default_Link_Profile,
                int F3_reserved_31_16) {
            return instantiate(DefaultLinkProfileConfig.class, Ox008C_OEMCFGADDR_DEFAULT_LINK_PROFILE, F0_UseEntry, F1_reserved_7_1, F2_Default_Link_Profile, F3_reserved_31_16);
	}

        public static final Reserved08DConfig createReserved08D(int F0_reserved_31_0) {
            return instantiate(Reserved08DConfig.class, Ox008D_OEMCFGADDR_RESERVED_08D, new int[]{F0_reserved_31_0});
	}

        public static final Reserved08EConfig createReserved08E(int F0_reserved_31_0) {
            return instantiate(Reserved08EConfig.class, Ox008E_OEMCFGADDR_RESERVED_08E, new int[]{F0_reserved_31_0});
	}

        public static final Reserved08FConfig createReserved08F(int F0_reserved_31_0) {
            return instantiate(Reserved08FConfig.class, Ox008F_OEMCFGADDR_RESERVED_08F, new int[]{F0_reserved_31_0});
	}

        public static final Reserved090Config createReserved090(int F0_reserved_31_0) {
            return instantiate(Reserved090Config.class, Ox0090_OEMCFGADDR_RESERVED_090, new int[]{F0_reserved_31_0});
	}

        public static final RfcalFwdPwrA2Config createRfcalFwdPwrA2(int F0_rfcal_fwdpwr_a2) {
            return instantiate(RfcalFwdPwrA2Config.class, Ox0091_OEMCFGADDR_RFCAL_FWDPWR_A2, new int[]{F0_rfcal_fwdpwr_a2});
	}

        public static final RfcalFwdPwrA1Config createRfcalFwdPwrA1(int F0_rfcal_fwdpwr_a1) {
            return instantiate(RfcalFwdPwrA1Config.class, Ox0092_OEMCFGADDR_RFCAL_FWDPWR_A1, new int[]{F0_rfcal_fwdpwr_a1});
	}

        public static final RfcalFwdPwrA0Config createRfcalFwdPwrA0(int F0_rfcal_fwdpwr_a0) {
            return instantiate(RfcalFwdPwrA0Config.class, Ox0093_OEMCFGADDR_RFCAL_FWDPWR_A0, new int[]{F0_rfcal_fwdpwr_a0});
	}

        public static final GgainNeg7Address createGgainNeg7(int F0_reserved_31_0) {
            return instantiate(GgainNeg7Address.class, Ox0094_OEMCFGADDR_GGAIN_NEG7_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg5Address createGgainNeg5(int F0_reserved_31_0) {
            return instantiate(GgainNeg5Address.class, Ox0095_OEMCFGADDR_GGAIN_NEG5_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg3Address createGgainNeg3(int F0_reserved_31_0) {
            return instantiate(GgainNeg3Address.class, Ox0096_OEMCFGADDR_GGAIN_NEG3_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg1Address createGgainNeg1(int F0_reserved_31_0) {
            return instantiate(GgainNeg1Address.class, Ox0097_OEMCFGADDR_GGAIN_NEG1_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus1Address createGgainPlus1(int F0_reserved_31_0) {
            return instantiate(GgainPlus1Address.class, Ox0098_OEMCFGADDR_GGAIN_PLUS1_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus3Address createGgainPlus3(int F0_reserved_31_0) {
            return instantiate(GgainPlus3Address.class, Ox0099_OEMCFGADDR_GGAIN_PLUS3_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus5Address createGgainPlus5(int F0_reserved_31_0) {
            return instantiate(GgainPlus5Address.class, Ox009A_OEMCFGADDR_GGAIN_PLUS5_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus7Address createGgainPlus7(int F0_reserved_31_0) {
            return instantiate(GgainPlus7Address.class, Ox009B_OEMCFGADDR_GGAIN_PLUS7_X, new int[]{F0_reserved_31_0});
	}

        public static final RssiThresholdAddress createRssiThreshold(int F0_rssi_threshold, int F1_reserved_31_8) {
            return instantiate(RssiThresholdAddress.class, Ox009C_OEMCFGADDR_RSSI_THRESHOLD, new int[]{F0_rssi_threshold, F1_reserved_31_8});
	}

        public static final RegulatoryRegionAddress createRegulatoryRegion(int F0_region_sel) {
            return instantiate(RegulatoryRegionAddress.class, Ox009D_OEMCFGADDR_REGULATORY_REGION, new int[]{F0_region_sel});
	}

        public static final HwOptionsFormatAddress createHwOptionsFormat(int F0_hw_options_format) {
            return instantiate(HwOptionsFormatAddress.class, Ox009E_OEMCFGADDR_HW_OPTIONS_FORMAT, new int[]{F0_hw_options_format});
	}

        public static final HwOptions0Address createHwOptions0(int F0_Forward_power_control_options, int F1_Reverse_power_detection_options,
                int F2_DRM_Filter_options, int F3_External_DRM_Filter_GPO_Level_Option, int F4_PA_Temperature_Sensor_options,
                int F5_Ambient_temperature_sensor_options, int F6_Transceiver_temperature_sensor_options,
                int F7_Antenna_sense_detection_options, int F8_Enhanced_Transmit_Gain_Programming_options) {
            // Nine values, in the order of the nine-int constructor of HwOptions0Address.
            return instantiate(HwOptions0Address.class, Ox009F_OEMCFGADDR_HW_OPTIONS0,
                    F0_Forward_power_control_options, F1_Reverse_power_detection_options, F2_DRM_Filter_options,
                    F3_External_DRM_Filter_GPO_Level_Option, F4_PA_Temperature_Sensor_options,
                    F5_Ambient_temperature_sensor_options, F6_Transceiver_temperature_sensor_options,
                    F7_Antenna_sense_detection_options, F8_Enhanced_Transmit_Gain_Programming_options);
	}

        public static final HwOptions1 createHwOptions1(int F0_Communication_Port, int F1_reserved_31_4) {
            return instantiate(HwOptions1.class, Ox00A0_OEMCFGADDR_HW_OPTIONS1, new int[]{F0_Communication_Port, F1_reserved_31_4});
	}

        public static final HwOptions2 createHwOptions2(int F0_Forward_Power_Detector_Compensation, int F1_PA_Bias_DAC_Control,
                int F2_reserved_31_8) {
            return instantiate(HwOptions2.class, Ox00A1_OEMCFGADDR_HW_OPTIONS2, new int[]{F0_Forward_Power_Detector_Compensation, F1_PA_Bias_DAC_Control, F2_reserved_31_8});
	}

        public static final HwOptions3 createHwOptions3(int F0_Custom_Rx_LO_Selection_Enable, int F1_Custom_Rx_LO_Selection_Value,
                int F2_External_Low_Gain_Enable_GPO_Level_Option, int F3_reserved_31_9) {
            return instantiate(HwOptions3.class, Ox00A2_OEMCFGADDR_HW_OPTIONS3, F0_Custom_Rx_LO_Selection_Enable, F1_Custom_Rx_LO_Selection_Value, F2_External_Low_Gain_Enable_GPO_Level_Option, F3_reserved_31_9);
	}

        public static final HwOptions4 createHwOptions4(int F0_platform) {
            return instantiate(HwOptions4.class, Ox00A3_OEMCFGADDR_HW_OPTIONS4, new int[]{F0_platform});
	}

        public static final HwOptions5 createHwOptions5(int F0_baud_rate) {
            return instantiate(HwOptions5.class, Ox00A4_OEMCFGADDR_HW_OPTIONS5, new int[]{F0_baud_rate});
	}

        public static final HwOptions6 createHwOptions6(int F0_reserved_31_0) {
            return instantiate(HwOptions6.class, Ox00A5_OEMCFGADDR_HW_OPTIONS6, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions7 createHwOptions7(int F0_reserved_31_0) {
            return instantiate(HwOptions7.class, Ox00A6_OEMCFGADDR_HW_OPTIONS7, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions8 createHwOptions8(int F0_reserved_31_0) {
            return instantiate(HwOptions8.class, Ox00A7_OEMCFGADDR_HW_OPTIONS8, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions9 createHwOptions9(int F0_reserved_31_0) {
            return instantiate(HwOptions9.class, Ox00A8_OEMCFGADDR_HW_OPTIONS9, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsA createHwOptionsA(int F0_reserved_31_0) {
            return instantiate(HwOptionsA.class, Ox00A9_OEMCFGADDR_HW_OPTIONSA, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsB createHwOptionsB(int F0_reserved_31_0) {
            return instantiate(HwOptionsB.class, Ox00AA_OEMCFGADDR_HW_OPTIONSB, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsC createHwOptionsC(int F0_reserved_31_0) {
            return instantiate(HwOptionsC.class, Ox00AB_OEMCFGADDR_HW_OPTIONSC, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsD createHwOptionsD(int F0_reserved_31_0) {
            return instantiate(HwOptionsD.class, Ox00AC_OEMCFGADDR_HW_OPTIONSD, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsE createHwOptionsE(int F0_reserved_31_0) {
            return instantiate(HwOptionsE.class, Ox00AD_OEMCFGADDR_HW_OPTIONSE, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsF createHwOptionsF(int F0_reserved_31_0) {
            return instantiate(HwOptionsF.class, Ox00AE_OEMCFGADDR_HW_OPTIONSF, new int[]{F0_reserved_31_0});
	}

        /**
         * Passes the bits 0-30 value and the top bit as two separate ints to the two-int
         * constructor.
         */
        public static final RfcalFwdPwrTempCompC0 createRfcalFwdPwrTempCompC0(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrTempCompC0.class, Ox00AF_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C0, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrTempCompC1 createRfcalFwdPwrTempCompC1(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrTempCompC1.class, Ox00B0_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C1, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrTempCompRfu createRfcalFwdPwrTempCompRfu(int F0_reserved_31_0) {
            return instantiate(RfcalFwdPwrTempCompRfu.class, Ox00B1_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_RFU, new int[]{F0_reserved_31_0});
	}

        public static final RfcalFwdPwrFreqCompC0 createRfcalFwdPwrFreqCompC0(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrFreqCompC0.class, Ox00B2_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C0, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrFreqCompC1 createRfcalFwdPwrFreqCompC1(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrFreqCompC1.class, Ox00B3_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C1, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrFreqCompRfu createRfcalFwdPwrFreqCompRfu(int F0_reserved_31_0) {
            return instantiate(RfcalFwdPwrFreqCompRfu.class, Ox00B4_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_RFU, new int[]{F0_reserved_31_0});
	}

        public static final ProtschTxTime createProtschTxTime(int F0_UseEntry, int F1_TX_ON_time_, int F2_UseEntry, int F3_TX_OFF_time_) {
            return instantiate(ProtschTxTime.class, Ox00B5_OEMCFGADDR_PROTSCH_TXTIME, F0_UseEntry, F1_TX_ON_time_, F2_UseEntry, F3_TX_OFF_time_);
	}

        public static final ProtschFallbackTime createProtschFallbackTime(int F0_fallback_time) {
            return instantiate(ProtschFallbackTime.class, Ox00B6_OEMCFGADDR_PROTSCH_FTIME, new int[]{F0_fallback_time});
	}

        public static final Reserved0B7 createReserved0B7(int F0_reserved_31_0) {
            return instantiate(Reserved0B7.class, Ox00B7_OEMCFGADDR_RESERVED_0B7, new int[]{F0_reserved_31_0});
	}

        public static final Reserved0B8 createReserved0B8(int F0_reserved_31_0) {
            return instantiate(Reserved0B8.class, Ox00B8_OEMCFGADDR_RESERVED_0B8, new int[]{F0_reserved_31_0});
	}

        public static final Reserved0B9 createReserved0B9(int F0_reserved_31_0) {
            return instantiate(Reserved0B9.class, Ox00B9_OEMCFGADDR_RESERVED_0B9, new int[]{F0_reserved_31_0});
	}



		/**
		 * Here the parameters are declared final and the value is passed without an array. With
		 * one int, instantiate resolves the (int) constructor of Reserved0BA, which stores the
		 * word whole.
		 */
		public static final Reserved0BA newReserved0Ba(final int F0_reserved_31_0) {
			return instantiate(Reserved0BA.class, Ox00BA_OEMCFGADDR_RESERVED_0BA, F0_reserved_31_0);
		}

		public static final Reserved0BB newReserved0Bb(final int F0_reserved_31_0) {
			return instantiate(Reserved0BB.class, Ox00BB_OEMCFGADDR_RESERVED_0BB, F0_reserved_31_0);
		}

		/**
		 * From here on, return types are spelled OemCfgAddress.FreqCfgChanInfo and so on, which
		 * names the same nested classes.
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
		 * Seven values, one per field of the word at 963, including the two reserved single bits
		 * at 2 and 3.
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

		/**
		 * Five values for the word at 978, in bit order: enable, handler option, reserved bit,
		 * address, data.
		 */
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
		 * Three values for the header at 1536; the LPROF1 header factory below builds the same
		 * layout for 2352.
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

		/**
		 * Five values for a control word of the run at 3168: address, type, bit shift, bank,
		 * reserved.
		 */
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

		/**
		 * Builds the word at 8183, the highest address in the table.
		 */
		public static final OemCfgAddress.OemAutoInit2Config newOemAutoInit2(final int F0_oem_auto_init_2) {
			return instantiate(OemAutoInit2Config.class, Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2, F0_oem_auto_init_2);
		}
}

	/**
	 * Word address within the configuration area, the decimal form of the hex in the constant's
	 * name.
	 */
	private final int address;

	/**
	 * Class whose (int) constructor decodes the word at this address. createByRegister and
	 * instantiate both read it directly.
	 */
	private final Class<? extends OemCfgEntryFactory> dataClass;

	/**
	 * Enum constructors run while the constants are being created, before the static block at the
	 * end that fills BY_ADDRESS.
	 */
	OemCfgAddress(final int address, final Class<? extends OemCfgEntryFactory> dataClass) {
		this.address = address;
		this.dataClass = dataClass;
	}

	public int getAddress() {
		return address;
	}

	/**
	 * Exposes the same class that createByRegister instantiates.
	 */
	public Class<? extends OemCfgEntryFactory> getDescriptorClass() {
		return dataClass;
	}

	/**
	 * Declared without an initialiser and assigned once, in the static block at the bottom, after
	 * every constant exists.
	 */
	private static final HashMap<Integer, OemCfgAddress> BY_ADDRESS;

	/**
	 * Boxes the address for the map lookup. Any address without its own constant, including words
	 * inside a repeated run, yields null, which is handed to Preconditions.requireNonNullArg.
	 */
	public static OemCfgAddress fromAddress(final int address) {
		return (OemCfgAddress) Preconditions.requireNonNullArg(BY_ADDRESS.get(address));
	}

	public enum AccessMode {
		Normal, NormalReadOnly
	}

	/**
	 * Address 186 reserved word, declared after the enum's own members. Its position in the file
	 * does not matter to the constant Ox00BA, which refers to it by class literal.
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
		 * Filled from newFieldSet, which copies fieldLayout; the static block below has run before
		 * any instance exists.
		 */
		private final FieldSet<Reserved0BAField> fieldValues = newFieldSet();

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

		/**
		 * Assigned in a static block rather than by an initialiser; either way it is assigned
		 * once, when the class is initialised.
		 */
		private static final FieldSet<Reserved0BAField> fieldLayout;

		static {
			fieldLayout = BitFieldSupport.<Reserved0BAField> buildSpec(Reserved0BAField.values());
		}

		private static FieldSet<Reserved0BAField> newFieldSet() {
			return fieldLayout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00BA_OEMCFGADDR_RESERVED_0BA;
		}

	}

	/**
	 * Address 187, the last reserved word before the words at 188.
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

		private final FieldSet<Reserved0BBField> fieldValues = newFieldSet();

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

		private static final FieldSet<Reserved0BBField> fieldLayout;

		static {
			fieldLayout = BitFieldSupport.<Reserved0BBField> buildSpec(Reserved0BBField.values());
		}

		private static FieldSet<Reserved0BBField> newFieldSet() {
			return fieldLayout.copy();
		}

		@Override
		public OemCfgAddress getRange() {
			return Ox00BB_OEMCFGADDR_RESERVED_0BB;
		}

	}

	// index of all entries by their configuration address
	static {
		// Builds the address index after all constants exist; enum constants are created before
		// any other static initialiser of the enum runs.
		final HashMap<Integer, OemCfgAddress> byAddress = new HashMap<Integer, OemCfgAddress>();
		for (final OemCfgAddress item : OemCfgAddress.values()) {
			// Addresses are unique, so each constant gets its own key. If two constants ever
			// shared an address, the later one would replace the earlier in the map.
			byAddress.put(item.getAddress(), item);
		}
		// The final field is assigned only after the loop has added every constant.
		BY_ADDRESS = byAddress;
	}
}
