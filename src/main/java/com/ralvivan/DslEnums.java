/*
 * Constants shared across the modem code. It holds feature flags and chipset names, enums whose
 * constants carry numeric codes with fromValue lookups, and CLI command strings with option
 * fragments meant for concatenation. It also holds field-name keys, nested string tables paired
 * with index enums, default telnet connection settings, and one mutable counter.
 */
package com.ralvivan;

/**
 * 保存有各种枚举变量以及dsl的一些字段。
 */
public class DslEnums {

	public static final boolean ENABLE_LOGGING = true;
	public static final boolean ENABLE_AUTO_DETECT = true;
	public static final boolean ENABLE_EXPERIMENTAL = false;

	/**
	 * These must match exactly, case included, the strings ModemConnector.detectChipset assigns,
	 * because ModemDriver.create compares them with equals.
	 */
	public static final String CHIPSET_BROADCOM = "Broadcom";
	public static final String CHIPSET_CONEXANT = "Conexant";
	public static final String CHIPSET_BROADCOM_VD = "Broadcom_VD";

	public static final String MODEM_TYPE_KEY = "MODEM_TYPE";

	/**
	 * Every constant except UnkownData is a distinct single bit, from 0x1 for Time up to 0x1000
	 * for QLNinfo. fromValue matches only exact values, so a combined mask such as 0x3 (Time and
	 * Condtion) maps to UnkownData.
	 */
	public enum InfoType {
		UnkownData(0x00000000), Time(0x00000001), Condtion(0x00000002), Params(
				0x00000004), ErrorStatistics(0x00000008), ChannelBits(
				0x00000010), Pvc(0x00000020), Report(0x00000040), PbParam(
				0x00000080), ModemMode(0x00000100), DsLAN(0x00000200), SNRinfo(
				0x00000400), HLOGinfo(0x00000800), QLNinfo(0x00001000);

		private InfoType(long value) {
			this.value = value;
		}

		/**
		 * The initializer runs before the constructor body, which then overwrites it, so each
		 * constant ends with its declared value.
		 */
		private long value = 0;

		public long getValue() {
			return value;
		}

		/**
		 * This is a linear scan over values(), which returns a fresh array on each call, so the
		 * first constant with an equal value is returned.
		 */
		public static InfoType fromValue(long value) {
			for (InfoType var : values()) {
				if (var.getValue() == value) {
					return var;
				}
			}
			return UnkownData;
		}

	}

	/**
	 * Each constant is a distinct single bit, from 0x1 for Eight_a to 0x8000 for G_Dmt.
	 */
	public enum AdslStandard {
		Eight_a(0x00000001), Eight_b(0x00000002), Eight_c(0x00000004), Eight_d(
				0x00000008), twelve_a(0x00000010), twelve_b(0x00000020), seventeen_a(
				0x00000040), thirty_a(0x00000080), VDSL2(0x00000100), AnnexM(
				0x00000200), AnnexL(0x00000400), ADSL2Add(0x00000800), ADSL2(
				0x00001000), T_one_lite(0x00002000), G_lite(0x00004000), G_Dmt(
				0x00008000);

		private AdslStandard(long value) {
			this.value = value;
		}

		private long value = 0;

		public long getValue() {
			return value;
		}

		/**
		 * A value matching no constant, such as 0 or a mask like 0x3, returns VDSL2 (0x100), so
		 * the result alone does not tell a real match from the fallback.
		 */
		public static AdslStandard fromValue(long value) {
			for (AdslStandard var : values()) {
				if (var.getValue() == value) {
					return var;
				}
			}
			return VDSL2;
		}

	}

	public enum TrainingMode {
		KeyAimMode, Multimode, Adsl2PlusAuto
	}

	public enum ConnectionField {
		Name, Vci, Vpi, Username, Password
	};

	/**
	 * Commands are complete lines. Names ending in _PREFIX expect the rest of the token appended
	 * directly, and _OPTION fragments begin with a space so they can follow it. For example,
	 * CMD_WAN_ADD_ATM_INTERFACE_PREFIX + "1" + ATM_EOA_LINKTYPE_OPTION yields "wan add interface
	 * atm 0.1 --linktype eoa".
	 */
	public static final String CMD_ADSL_STATS = "adsl info --stats";
	public static final String CMD_ADSL_BITS = "adsl info --Bits";
	public static final String CMD_WAN_SHOW = "wan show";
	public static final String BROADCOM_DSL_ERR_KEY = "BROADCOM_COMM_DSL_ERR";
	public static final String BROADCOM_DSL_CONDITION_KEY = "BROADCOM_COMM_DSL_MODEM_CONDITION";
	public static final String CMD_WAN_DELETE_ATM_SERVICE = "wan delete service atm";
	public static final String CMD_WAN_DELETE_ATM_INTERFACE_PREFIX = "wan delete interface atm 0.";
	public static final String CMD_WAN_ADD_ATM_INTERFACE_PREFIX = "wan add interface atm 0.";
	public static final String ATM_EOA_LINKTYPE_OPTION = " --linktype eoa";
	public static final String CMD_WAN_ADD_ATM_SERVICE = "wan add service atm";
	public static final String ATM_BRIDGE_PROTOCOL_OPTION = " --protocol bridge";

	// ATM, PPPoA
	public static final String CMD_WAN_DELETE_PPPOA_SERVICE = "wan delete service pppoa";
	public static final String CMD_WAN_DELETE_PPPOA_INTERFACE_PREFIX = "wan delete interface pppoa 0.";
	/**
	 * This text is identical to CMD_WAN_ADD_ATM_INTERFACE_PREFIX; only the PPPOA option fragments
	 * appended after it make the result a PPPoA interface.
	 */
	public static final String CMD_WAN_ADD_PPPOA_INTERFACE_PREFIX = "wan add interface atm 0.";
	public static final String PPPOA_LINKTYPE_OPTION = " --linktype PPPoA  --encap llc";
	/**
	 * The fragment ends with a space so the user name can be appended right after. Appending "u"
	 * gives " --protocol pppoa --username u", and PPPOA_PASSWORD_OPTION works the same way for the
	 * password.
	 */
	public static final String PPPOA_PROTOCOL_USER_OPTION = " --protocol pppoa --username ";
	public static final String PPPOA_PASSWORD_OPTION = " --password ";
	public static final String PPPOA_FIREWALL_NAT_OPTION = " --firewall enable --nat enable --connid 0";

	// ADSL
	public static final String CMD_ADSL_STATE = "adsl info --state";
	public static final String CMD_ADSL_PB_PARAMS = "adsl info --pbParams";
	public static final String CMD_ADSL_SNR = "adsl info --SNR";
	public static final String CMD_ADSL_VENDOR = "adsl info --vendor";
	public static final String CMD_ADSL_PROFILE_SHOW = "adsl profile --show";
	public static final String CMD_ADSL_PROFILE_SAVE = "adsl profile --save";
	public static final String CMD_ADSL_CONFIGURE_PROFILE_PREFIX = "adsl configure --profile ";
	public static final String CMD_ADSL_CONFIGURE_MOD_PREFIX = "adsl configure --mod ";

	public static final String CMD_ADSL_HLOG = "adsl info --Hlog";
	public static final String CMD_ADSL_QLN = "adsl info --QLN";

	public static final String CMD_CHANGE_PVC = "changepvc";

	// PTM
	public static final String CMD_PTM_DELETE_SERVICE = "wan delete service ptm0";
	public static final String CMD_PTM_DELETE_INTERFACE = "wan delete interface ptm 0 --priority both";

	public static final String CMD_PTM_ADD_INTERFACE = "wan add interface ptm 0 --priority normal";

	public static final String PTM_VLAN_MUX_OPTION = " --vlanMux   enable";
	public static final String CMD_PTM_ADD_SERVICE = "wan add service ptm0/ --protocol bridge";
	/**
	 * Like the PPPoA fragments, this ends with a space and expects the VLAN value appended
	 * directly.
	 */
	public static final String PTM_VLAN_OPTION = "  --vlan ";

	public static final String CMD_GET_DSL_PARAMS = "get dsl params";
	public static final String CMD_GET_DSL_STATS_COUNTERS = "get dsl stats cntrs";
	public static final String CMD_GET_DSL_CONFIG = "get dsl config";
	public static final String CMD_GET_DSL_ROUTE = "get dsl route";
	public static final String CMD_GET_ATM_VC_INTERFACE = "get atm vc intf";
	public static final String CMD_MODIFY_ATM_VC_IFNAME_PREFIX = "modify atm vc intf ifname ";

	/**
	 * The nested classes group string constants by the kind of record they name and hold no state.
	 * Several groups reuse the same key text, for example "phy_name" and "name".
	 */
	public static class DslFieldNames {

		public static class PhyStatsNames {

			public static class PhyRateNames {

				public static final String PHY_NAME = "phy_name";
				public static final String FAST_CHANNEL_RATE = "NameVl_FastChannelRate";
				public static final String INTERLEAVED_RATE = "NameVl_InterleavedRate";
				public static final String MAX_SPEED = "NameVl_MaxSpeed";
				public static final String BI = "NameVl_Bi";
				public static final String SNR_MARGIN = "NameVl_SnrMargin";
				public static final String LINE_ATTN = "NameVl_LineAttn";
				public static final String TX_POWER = "NameVl_TxPower";
				public static final String YWZL = "NameVl_YWZL";
				public static final String VDSL2_PROFILE = "NameVl_VDSL2profile";
				public static final String LINK_MODE = "NAMEVL_LINKMODE";
				public static final String PHY_UP = "phy_up";
				public static final String QOS_PERFECT = "keyUpStream_Qos_Perfect";
				public static final String QOS_GOOD = "keyUpStream_Qos_Good";
				public static final String QOS_NORMAL = "keyUpStream_Qos_Normal";
				public static final String QOS_BAD = "keyUpStream_Qos_Bad";
				public static final String QOS_UNKNOWN = "keyUpStream_Qos_Unknown";
				public static final String PHY_DOWN = "phy_down";
			}
		}

		public static class ErrorCounterNames {

			public static class ErrorCounterFieldNames {

				public static final String PHY_NAME = "phy_name";
				public static final String CRC = "NameVl_CRC";
				public static final String HEC = "NameVl_HEC";
				public static final String FEC = "NameVl_FEC";
				public static final String OCD = "NameVl_OCD";
				public static final String NCD = "NameVl_NCD";
				public static final String SFERR = "NameVl_SFERR";
				public static final String INP = "NameVl_INP";
				public static final String UAS = "NameVl_UAS";
				public static final String ES = "NameVl_ES";
				public static final String SES = "NameVl_SES";
				public static final String LOS = "NameVl_LOS";
				public static final String LOF = "NameVl_LOF";
				public static final String LCD = "NameVl_LCD";
				public static final String PHY_UP = "phy_up";
				public static final String PHY_DOWN = "phy_down";
			}
		}

		public static class VcNames {

			public static class VcFieldNames {

				public static final String NAME = "name";
				public static final String VPI = "VPI";
				public static final String VCI = "VCI";
			}

		}

		public static class FrequencyNames {

			public static class FrequencyFieldNames {

				public static final String NAME = "name";
				public static final String FREQUENCY = "Frequnce";
				public static final String VALUE = "Value";
			}
		}

		public static class KeyValueNames {

			public static class KeyNames {

				public static final String KEY_NAME = "KeyName";
				public static final String KEY_VALUE = "KeyValue";
			}
		}

		public static class BandNames {

			public static class BandFieldNames {
				public static final String NAME = "name";
				public static final String BAND_ATTENUATION = "BandAttenuation";
				public static final String BAND_SNR = "BandSNR";
				public static final String TX_POWER = "TxPower";
			}
		}

		public static class AdslParamNames {

			/**
			 * There is one name per ActivedTimesId constant, in the same order, so index 0 pairs
			 * with idActivedTimes.
			 */
			public static final String[] ACTIVED_TIMES_NAMES = {
					"ActivedTimes" };

			public enum ActivedTimesId {
				idActivedTimes
			}

			/**
			 * There are 40 labels at indexes 0 to 39. Entry i matches the AdslParamId constant
			 * with ordinal i; for example, index 8 "TxAttenuation(dB)" matches idTxAttenuation_dB.
			 * The arrays and the enum stay paired only while their order and length change
			 * together.
			 */
			public static final String[] PARAM_NAMES = {
					"Whip", // == 0
					"Annex Type",
					"Standard",
					"Trellis coding",
					"Conn Standard", // == 4
					"Max Down Rate",
					"ExpExchSeq",
					"Framing structure",
					"TxAttenuation(dB)", // == 8
					"Coding Gain",
					"TxBinAdjust",
					"RxBinAdjust",
					"TxStartBin", // == 12
					"TxEndBin",
					"RxStartBin",
					"RxEndBin",
					"Fast Retrain", // == 16
					"Esc Fast Retrain",
					"MaxBits/bin On Rx",
					"Bit Swap",
					"Dual Latency", // == 20
					"Pmode",
					"Pilot Request",
					"Last Failed Status",
					"Oper Status", // == 24
					"Startup Progress",
					"AC Mode item",
					"AC Ttr R Offset",
					"AC Pilot Request", // == 28
					"EC Fdm Mode",
					"Auto SRA",
					"AutoSRA Sec/CRC",
					"AutoSRA Sec/FEC", // == 32
					"AutoSRA UpShftPerd",
					"SRA Pwr Mgmt Mode",
					"AutoSRA DnShftPerd",
					"Profile", // == 36
					"Adv Capability",
					"UpstreamBitswap",
					"Memory Mode" // == 39
			};

			public enum AdslParamId {
				idWhip,
				idAnnexType,
				idStandard,
				idTrelliscoding,
				idConnStandard,
				idMaxDownRate,
				idExpExchSeq,
				idFramingstructure,
				idTxAttenuation_dB,
				idCodingGain,
				idTxBinAdjust,
				idRxBinAdjust,
				idTxStartBin,
				idTxEndBin,
				idRxStartBin,
				idRxEndBin,
				idFastRetrain,
				idEscFastRetrain,
				idMaxBits7binOnRx,
				idBitSwap,
				idDualLatency,
				idPmode,
				idPilotRequest,
				idLastFailedStatus,
				idOperStatus,
				idStartupProgress,
				idACModeitem,
				idACTtrROffset,
				idACPilotRequest,
				idECFdmMode,
				idAutoSRA,
				idAutoSRASec7CRC,
				idAutoSRASec7FEC,
				idAutoSRAUpShftPerd,
				idSRAPwrMgmtMode,
				idAutoSRADnShftPerd,
				idProfile,
				idAdvCapability,
				idUpstreamBitswap,
				idMemoryMode
			}

			/**
			 * This holds the same 40 positions as PARAM_NAMES in the alternate spelling. Spaces
			 * become underscores, '/' becomes "-By-" and "(dB)" is dropped, so "MaxBits/bin On Rx"
			 * at index 18 becomes "MaxBits-By-bin_On_Rx".
			 */
			public static final String[] PARAM_NAMES_ALT = {
					"Whip", // == 0
					"Annex_Type",
					"Standard",
					"Trellis_coding",
					"Conn_Standard", // == 4
					"Max_Down_Rate",
					"ExpExchSeq",
					"Framing_structure",
					"TxAttenuation", // == 8
					"Coding_Gain",
					"TxBinAdjust",
					"RxBinAdjust",
					"TxStartBin", // == 12
					"TxEndBin",
					"RxStartBin",
					"RxEndBin",
					"Fast_Retrain", // == 16
					"Esc_Fast_Retrain",
					"MaxBits-By-bin_On_Rx",
					"Bit_Swap",
					"Dual_Latency", // == 20
					"Pmode",
					"Pilot_Request",
					"Last_Failed_Status",
					"Oper_Status", // == 24
					"Startup_Progress",
					"AC_Mode_item", "AC_Ttr_R_Offset",
					"AC_Pilot_Request", // == 28
					"EC_Fdm_Mode", "Auto_SRA", "AutoSRA_Sec-By-CRC",
					"AutoSRA_Sec-By-FEC", // == 32
					"AutoSRA_UpShftPerd", "SRA_Pwr_Mgmt_Mode",
					"AutoSRA_DnShftPerd", "Profile", // == 36
					"Adv_Capability", "UpstreamBitswap",
					"Memory_Mode" // == 39
			};

		}

	}

	/**
	 * Unlike InfoType, these codes run 0 to 4 as plain numbers rather than bits, for example 0x3
	 * is InitSuccess. Any other value maps to UnkownReport.
	 */
	public enum ReportKind {
		UnkownReport(0x00000000), InitJustStart(0x00000001), InitError(
				0x00000002), InitSuccess(0x00000003), RunningError(0x00000004);

		private ReportKind(long value) {
			this.value = value;
		}

		private long value = 0;

		public long getValue() {
			return value;
		}

		public static ReportKind fromValue(long value) {
			for (ReportKind var : values()) {
				if (var.getValue() == value) {
					return var;
				}
			}
			return UnkownReport;
		}

		public final static String REPORT_KIND_TAG = "EnumReportKinds";

	}

	/**
	 * No value is attached, so each constant is identified only by its name and declaration order.
	 */
	public enum OperationType {
		UnknownOp, ChangeModemMode, ChangeModemPvc, Restorede, ChangeModemPtm, Delete6Pvc, ChangeModemPvcHaveRouteModeSwitch;

		public final static String OPERATION_TAG = "EnumXdslOperations";

	}
	
	/**
	 * ModemDriver copies these defaults into its protected constants. The telnet port equals
	 * ModemConnector's own DEFAULT_PORT of 23, but each class keeps its own copy.
	 */
	public static final String DEFAULT_GATEWAY_IP = "192.168.1.1";	
	public static final int DEFAULT_TELNET_PORT = 23;
	public static final String DEFAULT_USER = "admin";
	public static final String DEFAULT_PASSWORD = "admin";
	/**
	 * The only non-final field here: it starts at 0 when the class loads, and any code in the
	 * process can read or change it.
	 */
	public static int sequence = 0;
}
