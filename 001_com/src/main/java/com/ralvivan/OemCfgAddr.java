package com.ralvivan;
import java.util.HashMap;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;

/**
 * Each constant pairs a word address with the entry class that decodes that word. The hex in the
 * name and the decimal argument must agree, e.g. Ox0037 is 55 and Ox03C3 is 963. A _Repeat
 * constant marks only the first word of a run that ends where the next constant starts: PBA_NUM at
 * 4 and CHECKSUM at 8 leave words 5 to 7 with no constant of their own.
 */
enum OemCfgAddr {/* The actual OEM configuration word addresses */
Ox0000_OEMCFGADDR_WW_YEAR(0, WwYearConfig.class),
Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC(1, MonDayMinSecConfig.class),
Ox0002_OEMCFGADDR_VEND_SITE_CODE1(2, VendSiteCode1.class),
Ox0003_OEMCFGADDR_VEND_SITE_CODE2(3, VendSiteCode2.class),
Ox0004_OEMCFGADDR_PBA_NUM_Repeat(4, PbaNumRegister.class),
Ox0008_OEMCFGADDR_CHECKSUM(8, Checksum.class),
Ox0009_OEMCFGADDR_SKU_CAP_CODE(9, SkuCapCodeRegister.class),
Ox000A_OEMCFGADDR_OEM_CODE(10, OemCodeConfig.class),
Ox000B_OEMCFGADDR_OEM_VERSION(11, OemVersion.class),
Ox000C_OEMCFGADDR_OEM_CONTENT_ID(12, OemContentId.class),
Ox000D_OEMCFGADDR_USB_VID(13, UsbVid.class),
Ox000E_OEMCFGADDR_USB_PID(14, UsbPid.class),
Ox000F_OEMCFGADDR_MFG_NAME_HEADER(15, MfgNameHeader.class),
Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat(16, MfgNameString.class),
Ox0037_OEMCFGADDR_PROD_NAME_HEADER(55, ProdNameHeader.class),
Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat(56, ProdNameString.class),
Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER(95, SerialNumHeader.class),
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
Ox00BC_OEMCFGADDR_FREQCFG_CHAN_INFO_Repeat(188, FreqCfgChanInfo.class),
Ox00BD_OEMCFGADDR_FREQCFG_PLLDIVMULT_Repeat(189, FreqCfgPllDivMult.class),
Ox00BE_OEMCFGADDR_FREQCFG_PLLDACCTL_Repeat(190, FreqCfgPllDacCtlReg.class),
Ox0152_OEMCFGADDR_LBT_CORDIC_Repeat(338, LbtCordicConfig.class),
Ox0157_OEMCFGADDR_LBT_RFU1_Repeat(343, LbtRfu1Config.class),
Ox015C_OEMCFGADDR_LBT_REGCFG_Repeat(348, LbtRegCfgEntry.class),
Ox02D8_OEMCFGADDR_LBT_RFU2_Repeat(728, LbtRfu2Config.class),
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
Ox03DF_OEMCFGADDR_EXPANSION_0_Repeat(991, Expansion0Config.class),
Ox03FE_OEMCFGADDR_BL_SERIAL_NUMBER_OPTIONS(1022, BlSerialNumberOptionsConfig.class),
Ox03FF_OEMCFGADDR_GROSSGAIN_CONFIG(1023, GrossgainConfigConfig.class),
Ox0400_OEMCFGADDR_CAL_GROSSGAIN_VALUE_Repeat(1024, CalGrossgainValueConfig.class),
Ox0420_OEMCFGADDR_EXPANSION_1_Repeat(1056, Expansion1Config.class),
Ox0500_OEMCFGADDR_CUSTOMER_Repeat(1280, CustomerConfig.class),
Ox0600_OEMCFGADDR_CUSTOM_LPROF0_HEADER_1(1536, CustomLprof0Header1Config.class),
Ox0601_OEMCFGADDR_CUSTOM_LPROF0_HEADER_2(1537, CustomLprof0Header2Config.class),
Ox0602_OEMCFGADDR_CUSTOM_LPROF0_MAC_Repeat(1538, CustomLprof0MacConfig.class),
Ox0630_OEMCFGADDR_CUSTOM_LPROF0_INDY_Repeat(1584, CustomLprof0IndyConfig.class),
Ox0930_OEMCFGADDR_CUSTOM_LPROF1_HEADER_1(2352, CustomLprof1Header1Config.class),
Ox0931_OEMCFGADDR_CUSTOM_LPROF1_HEADER_2(2353, CustomLprof1Header2Config.class),
Ox0932_OEMCFGADDR_CUSTOM_LPROF1_MAC_Repeat(2354, CustomLprof1MacConfig.class),
Ox0960_OEMCFGADDR_CUSTOM_LPROF1_INDY_Repeat(2400, CustomLprof1IndyConfig.class),
Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat(3168, RegInitCtrlConfig.class),
Ox0C61_OEMCFGADDR_REG_INIT_DATA_Repeat(3169, RegInitDataConfig.class),
Ox0E60_OEMCFGADDR_EXPANSION_2_Repeat(3680, Expansion2Config.class),
Ox1FF6_OEMCFGADDR_OEM_AUTO_INIT_1(8182, OemAutoInit1Config.class),
Ox1FF7_OEMCFGADDR_OEM_AUTO_INIT_2(8183, OemAutoInit2Config.class),
;

	/**
	 * Word index into the OEM configuration area, not a byte offset.
	 */
	private final int address;
	/**
	 * Must name the class whose getAddr returns this same constant, or a lookup by address and by
	 * class will disagree.
	 */
	private final Class<? extends OemCfgEntryFactory> dataClass;
	
	/**
	 * Only the start address of each constant is a key, so looking up a word inside a _Repeat run,
	 * such as 5, yields null from HashMap.get. If two constants shared an address, the later one
	 * would silently replace the earlier.
	 */
	private static final HashMap<Integer,OemCfgAddr> byAddress = new HashMap<Integer, OemCfgAddr>();
	static {
		// Enum constants are built before the enum's static fields are initialized, so
		// constructors cannot register themselves here. The map has to be filled afterwards, in
		// this static block.
		for(OemCfgAddr addr: values()) {
			byAddress.put(addr.getAddress(), addr);
		}
	}

	/* OEM configuration entries */
	/**
	 * Work week and year
	 *
	 */
	static public final class WwYearConfig extends OemCfgEntryFactory {
		/**
		 * The ranges are contiguous and span bit 0 to bit 31: 16 bits of year, 8 of work week and
		 * 8 reserved. With this layout, year 5 and work week 3 give the word 0x00030005.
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
		 * Each instance gets its own copy of the shared template, so instances never share field
		 * state. The static template is initialized when the class loads, before this initializer
		 * runs for any instance, even though it is declared further down.
		 */
		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<WwYearField> bits = createBits();
		
		/**
		 * Takes the whole packed word, including the reserved bits, exactly as stored.
		 */
		WwYearConfig(int value) {
			bits.setRaw(value);
		}
		
		/**
		 * The three ranges do not overlap, so the order of the set calls does not change the
		 * result. The reserved field is passed explicitly so that a rebuilt word can carry the
		 * same upper byte as the one read.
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
		
		public int getReserved31To24() {
			return bits.get(WwYearField.F2_reserved_31_24);
		}
		
		/**
		 * Returns the packed 32-bit word built from all fields, in the same form the raw
		 * constructor accepts.
		 */
		@Override
		public int getValue() {return bits.getRaw();};


		/**
		 * Built once per class from the field enum. Only copies are handed to instances, so the
		 * template itself is never written.
		 */
		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<WwYearField> FIELD_TEMPLATE = BitFieldSupport
				.createTemplate(WwYearField.values());

		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<WwYearField> createBits() {
			return FIELD_TEMPLATE.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {
			return OemCfgAddr.Ox0000_OEMCFGADDR_WW_YEAR;
		}
	}
	public static final class MonDayMinSecConfig extends OemCfgEntryFactory {
		/**
		 * Field widths are 4 bits of month, 4 of day, 12 of minute, 8 of second and 4 reserved,
		 * which add up to 32.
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

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<MonDayMinSecField> bits = createBits();
		
		MonDayMinSecConfig(int value) {
			bits.setRaw(value);
		}
		
		/**
		 * Every field is written, including the reserved top nibble, so the packed word depends
		 * only on these five arguments.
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
		
		@Override
		public int getValue() {return bits.getRaw();};


		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<MonDayMinSecField> FIELD_TEMPLATE = BitFieldSupport
				.createTemplate(MonDayMinSecField.values());

		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<MonDayMinSecField> createBits() {
			return FIELD_TEMPLATE.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0001_OEMCFGADDR_MON_DAY_MIN_SEC;}
	}
	/**
	 * The single field covers the whole word, so getVendSiteCode1 and getValue read the same 32
	 * bits.
	 */
	public static final class VendSiteCode1 extends OemCfgEntryFactory {
		public static enum VendSiteCode1Field implements BitField {
			F0_vend_site_code1(BitRange.of(0, 31)),
			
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

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode1Field> bits = createBits();
		
		VendSiteCode1(int value) {
			bits.setRaw(value);
		}
		
		public int getVendSiteCode1() {
			return bits.get(VendSiteCode1Field.F0_vend_site_code1);
		}	
		@Override
		public int getValue() {return bits.getRaw();};
		
		

		/**
		 * Plays the same part as FIELD_TEMPLATE in the other entries: a shared layout that is only
		 * ever copied.
		 */
		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode1Field> layout = BitFieldSupport
				.createTemplate(VendSiteCode1Field.values());
		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode1Field> createBits() {
			return layout.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0002_OEMCFGADDR_VEND_SITE_CODE1;}
	}
	/**
	 * Same single-field layout as VendSiteCode1, tied to word 3 instead of word 2.
	 */
	public static final class VendSiteCode2 extends OemCfgEntryFactory {
		public static enum VendSiteCode2Field implements BitField {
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

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode2Field> bits = createBits();
		
		VendSiteCode2(int value) {
			bits.setRaw(value);
		}
		
		public int getVendSiteCode2() {
			return bits.get(VendSiteCode2Field.F0_vend_site_code2);
		}	
		@Override
		public int getValue() {return bits.getRaw();};
		
		

		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode2Field> layout = BitFieldSupport
				.createTemplate(VendSiteCode2Field.values());
		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<VendSiteCode2Field> createBits() {
			return layout.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0003_OEMCFGADDR_VEND_SITE_CODE2;}
	}
	/**
	 * Tied to the start of the run at word 4. getAddr returns that start constant whichever word
	 * of the run the value came from, so the address alone does not identify the word.
	 */
	public static final class PbaNumRegister extends OemCfgEntryFactory {
		public static enum PbaNumField implements BitField {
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

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<PbaNumField> bits = createBits();
		
		/**
		 * Only a raw constructor exists because the single field is the whole word.
		 */
		PbaNumRegister(int value) {
			bits.setRaw(value);
		}
		
		public int getPbaNum() {
			return bits.get(PbaNumField.F0_pba_num);
		}	
		@Override
		public int getValue() {return bits.getRaw();};
		
		

		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<PbaNumField> layout = BitFieldSupport
				.createTemplate(PbaNumField.values());
		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<PbaNumField> createBits() {
			return layout.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0004_OEMCFGADDR_PBA_NUM_Repeat;}
	}
	/**
	 * Holds a stored 32-bit word at address 8, right after the PBA_NUM run. This class only
	 * carries the value and does not compute or check it.
	 */
	public static final class Checksum extends OemCfgEntryFactory {
		public static enum ChecksumField implements BitField {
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

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<ChecksumField> bits = createBits();
		
		Checksum(int value) {
			bits.setRaw(value);
		}
		
		public int getChecksum() {
			return bits.get(ChecksumField.F0_checksum);
		}	
		@Override
		public int getValue() {return bits.getRaw();};
		
		

		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<ChecksumField> layout = BitFieldSupport
				.createTemplate(ChecksumField.values());
		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<ChecksumField> createBits() {
			return layout.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0008_OEMCFGADDR_CHECKSUM;}
	}
	/**
	 * Single field spanning all 32 bits, tied to word 9.
	 */
	public static final class SkuCapCodeRegister extends OemCfgEntryFactory {
		public static enum SkuCapCodeField implements BitField {
			F0_sku_cap_code(BitRange.of(0, 31)),
			
			;
			
			private final BitRange range;
			
			private SkuCapCodeField(BitRange range) {
				this.range = range;
			}
			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<SkuCapCodeField> bits = createBits();
		
		SkuCapCodeRegister(int value) {
			bits.setRaw(value);
		}
		
		public int getSkuCapCode() {
			return bits.get(SkuCapCodeField.F0_sku_cap_code);
		}	
		@Override
		public int getValue() {return bits.getRaw();};
		
		

		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<SkuCapCodeField> layout = BitFieldSupport
				.createTemplate(SkuCapCodeField.values());
		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<SkuCapCodeField> createBits() {
			return layout.copy();
		}	
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox0009_OEMCFGADDR_SKU_CAP_CODE;}
	}
	/**
	 * Single field spanning all 32 bits, tied to word 10. This is the last entry class defined in
	 * this enum body.
	 */
	public static final class OemCodeConfig extends OemCfgEntryFactory {
		public static enum OemCodeField implements BitField {
			F0_oem_code(BitRange.of(0, 31)),
			;
			
			private final BitRange range;
			
			private OemCodeField(BitRange range) {
				this.range = range;
			}
			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final com.ralvivan.support.util.BitUtil.Fields.FieldValues<OemCodeField> bits = createBits();
		
		/**
		 * The constructor is package-private, so only code in com.ralvivan can build an entry from a
		 * raw word.
		 */
		OemCodeConfig(int value) {
			bits.setRaw(value);
		}
		
		public int getOemCode() {
			return bits.get(OemCodeField.F0_oem_code);
		}
		@Override
		public int getValue() {return bits.getRaw();};

		private static final com.ralvivan.support.util.BitUtil.Fields.FieldValues<OemCodeField> FIELD_TEMPLATE = BitFieldSupport
				.createTemplate(OemCodeField.values());

		private static com.ralvivan.support.util.BitUtil.Fields.FieldValues<OemCodeField> createBits() {
			return FIELD_TEMPLATE.copy();
		}
		
		@Override
		public OemCfgAddr getAddr() {return OemCfgAddr.Ox000A_OEMCFGADDR_OEM_CODE;}
	}
}
