/*
 * Central table of fixed values for a DSL modem reached over a text session. It holds vendor
 * strings that select the client implementation, and command lines and option fragments that
 * callers join into a single line for sendCommand. It also has enums and parallel arrays that name
 * statistics and map keys, and enums with long codes, some of them bit flags. The stat enum, its
 * label array and its key array are matched by position, so they must change together.
 * pendingCount is the one mutable static, and modemIp and hostIp read system properties on every
 * call, so their results can change while running.
 */
package com.ralvivan;

public class DslConstants {
    public static final boolean DEBUG = true;
    public static final boolean ENABLE_RETRY = true;
    public static final boolean ENABLE_SHELL = false;
    /**
     * ModemClient.getInstance compares against these with exact, case-sensitive equals. The first
     * and third select SocketModemClient and the second selects ModemConnection; any other string
     * selects nothing.
     */
    public static final String BROADCOM_VENDOR = "Broadcom";
    public static final String CONEXANT_VENDOR = "Conexant";
    public static final String BROADCOM_VD_VENDOR = "Broadcom_VD";
    public static final String MODEM_TYPE_KEY = "MODEM_TYPE";
    /**
     * The only non-final field here, so it is one value shared across the process, starting at
     * zero; nothing in this class changes it.
     */
    public static int pendingCount = 0;

    /**
     * Holds only nested key and label tables, with no state of its own.
     */
    public static class DslNames {


        public static class StatNames {
            /**
             * Each constant's ordinal indexes StatLabels and StatKeys, which hold the same 40
             * entries in the same order. For example, idTxAttenuation_dB has ordinal 8, so
             * StatLabels[8] is "TxAttenuation(dB)" and StatKeys[8] is "TxAttenuation".
             */
            public static enum StatId {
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
                idMemoryMode,

            }

            /**
             * Display text indexed by StatId ordinal. Adding, removing or moving an entry without
             * the same change in StatId and StatKeys shifts every later label onto the wrong
             * statistic.
             */
            public static final String[] StatLabels = {
                    "Whip",
                    "Annex Type",
                    "Standard",
                    "Trellis coding",
                    "Conn Standard",
                    "Max Down Rate",
                    "ExpExchSeq",
                    "Framing structure",
                    "TxAttenuation(dB)",
                    "Coding Gain",
                    "TxBinAdjust",
                    "RxBinAdjust",
                    "TxStartBin",
                    "TxEndBin",
                    "RxStartBin",
                    "RxEndBin",
                    "Fast Retrain",
                    "Esc Fast Retrain",
                    "MaxBits/bin On Rx",
                    "Bit Swap",
                    "Dual Latency",
                    "Pmode",
                    "Pilot Request",
                    "Last Failed Status",
                    "Oper Status",
                    "Startup Progress",
                    "AC Mode item",
                    "AC Ttr R Offset",
                    "AC Pilot Request",
                    "EC Fdm Mode",
                    "Auto SRA",
                    "AutoSRA Sec/CRC",
                    "AutoSRA Sec/FEC",
                    "AutoSRA UpShftPerd",
                    "SRA Pwr Mgmt Mode",
                    "AutoSRA DnShftPerd",
                    "Profile",
                    "Adv Capability",
                    "UpstreamBitswap",
                    "Memory Mode",
            };

            /**
             * Same pairing on a smaller scale: the single constant's ordinal 0 indexes the single
             * entry of ActivedTimesLabels.
             */
            public static enum ActivedTimesId {
                idActivedTimes,
            }
            public static final String[] ActivedTimesLabels = {
                    "ActivedTimes",
            };

            /**
             * Key form of the StatLabels entry at the same index. Spaces become underscores, a
             * slash becomes "-By-" and a parenthesised unit is dropped, so "AutoSRA Sec/CRC"
             * becomes "AutoSRA_Sec-By-CRC" and "TxAttenuation(dB)" becomes "TxAttenuation".
             */
            public static final String[] StatKeys = {
                    "Whip",
                    "Annex_Type",
                    "Standard",
                    "Trellis_coding",
                    "Conn_Standard",
                    "Max_Down_Rate",
                    "ExpExchSeq",
                    "Framing_structure",
                    "TxAttenuation",
                    "Coding_Gain",
                    "TxBinAdjust",
                    "RxBinAdjust",
                    "TxStartBin",
                    "TxEndBin",
                    "RxStartBin",
                    "RxEndBin",
                    "Fast_Retrain",
                    "Esc_Fast_Retrain",
                    "MaxBits-By-bin_On_Rx",
                    "Bit_Swap",
                    "Dual_Latency",
                    "Pmode",
                    "Pilot_Request",
                    "Last_Failed_Status",
                    "Oper_Status",
                    "Startup_Progress",
                    "AC_Mode_item",
                    "AC_Ttr_R_Offset",
                    "AC_Pilot_Request",
                    "EC_Fdm_Mode",
                    "Auto_SRA",
                    "AutoSRA_Sec-By-CRC",
                    "AutoSRA_Sec-By-FEC",
                    "AutoSRA_UpShftPerd",
                    "SRA_Pwr_Mgmt_Mode",
                    "AutoSRA_DnShftPerd",
                    "Profile",
                    "Adv_Capability",
                    "UpstreamBitswap",
                    "Memory_Mode",
            };
        }


        /**
         * Keys for the per-line rate and quality record. Most share the "NameVl_" prefix, but
         * LINK_MODE_KEY is spelled in upper case, so a case-sensitive lookup must use this
         * constant rather than a retyped prefix.
         */
        public static class PhyInfoKeys {
            public static class PhyRateKeys {
                public static final String PHY_NAME_KEY = "phy_name";
                public static final String FAST_CHANNEL_RATE_KEY = "NameVl_FastChannelRate";
                public static final String INTERLEAVED_RATE_KEY = "NameVl_InterleavedRate";
                public static final String MAX_SPEED_KEY = "NameVl_MaxSpeed";
                public static final String BI_KEY = "NameVl_Bi";
                public static final String SNR_MARGIN_KEY = "NameVl_SnrMargin";
                public static final String LINE_ATTN_KEY = "NameVl_LineAttn";
                public static final String TX_POWER_KEY = "NameVl_TxPower";
                public static final String YWZL_KEY = "NameVl_YWZL";
                public static final String VDSL2_PROFILE_KEY = "NameVl_VDSL2profile";
                public static final String LINK_MODE_KEY = "NAMEVL_LINKMODE";
                public static final String PHY_UP_KEY = "phy_up";
                /**
                 * Five quality grades from perfect to unknown, each under its own key with the
                 * shared "keyUpStream_Qos_" prefix.
                 */
                public static final String QOS_PERFECT_KEY = "keyUpStream_Qos_Perfect";
                public static final String QOS_GOOD_KEY = "keyUpStream_Qos_Good";
                public static final String QOS_NORMAL_KEY = "keyUpStream_Qos_Normal";
                public static final String QOS_BAD_KEY = "keyUpStream_Qos_Bad";
                public static final String QOS_UNKNOWN_KEY = "keyUpStream_Qos_Unknown";
                public static final String PHY_DOWN_KEY = "phy_down";
            }

        }


        /**
         * NAME_KEY here, in PvcKeys and in ToneKeys is the same literal, so rows of all three
         * kinds carry their label under one common key.
         */
        public static class BandInfoKeys {
            public static class BandKeys {
                public static final String NAME_KEY = "name";
                public static final String BAND_ATTENUATION_KEY = "BandAttenuation";
                public static final String BAND_SNR_KEY = "BandSNR";
                public static final String TX_POWER_BAND_KEY = "TxPower";
            }
        }

        /**
         * VPI and VCI together identify an ATM virtual circuit; these keys hold a circuit's two
         * numbers beside its name.
         */
        public static class PvcInfoKeys {
            public static class PvcKeys {
                public static final String NAME_KEY = "name";
                public static final String VPI_KEY = "VPI";
                public static final String VCI_KEY = "VCI";
            }
        }

        public static class ToneInfoKeys {
            public static class ToneKeys {
                public static final String NAME_KEY = "name";
                public static final String FREQUENCY_KEY = "Frequnce";
                public static final String VALUE_KEY = "Value";
            }
        }

        public static class ErrorInfoKeys {
            public static class ErrorCounterKeys {
                /**
                 * Aliased to the rate key rather than retyped, so both records name the line by
                 * one key. PHY_UP_KEY and PHY_DOWN_KEY below repeat the rate-key literals instead,
                 * so they match only as long as both copies are edited together.
                 */
                public static final String PHY_NAME_KEY = PhyInfoKeys.PhyRateKeys.PHY_NAME_KEY;
                public static final String CRC_KEY = "NameVl_CRC";
                public static final String HEC_KEY = "NameVl_HEC";
                public static final String FEC_KEY = "NameVl_FEC";
                public static final String OCD_KEY = "NameVl_OCD";
                public static final String NCD_KEY = "NameVl_NCD";
                public static final String SFERR_KEY = "NameVl_SFERR";
                public static final String INP_KEY = "NameVl_INP";
                public static final String UAS_KEY = "NameVl_UAS";
                public static final String ES_KEY = "NameVl_ES";
                public static final String SES_KEY = "NameVl_SES";
                public static final String LOS_KEY = "NameVl_LOS";
                public static final String LOF_KEY = "NameVl_LOF";
                public static final String LCD_KEY = "NameVl_LCD";
                public static final String PHY_UP_KEY = "phy_up";
                public static final String PHY_DOWN_KEY = "phy_down";
            }
        }

        /**
         * Keys for a generic name/value pair, for settings outside the fixed records above.
         */
        public static class ConfigKeys {
            public static class KeyValueKeys {
                public static final String KEY_NAME = "KeyName";
                public static final String KEY_VALUE = "KeyValue";
            }
        }
    }

    public static final String BROADCOM_ERR_KEY = "BROADCOM_COMM_DSL_ERR";
    public static final String BROADCOM_CONDITION_KEY = "BROADCOM_COMM_DSL_MODEM_CONDITION";

    /**
     * Kinds of modem data as bit flags. Every kind except UnkownData is a distinct power of two,
     * so several fit in one long mask, e.g. Time | Params = 0x1 | 0x4 = 5.
     */
    public static enum DataKind {
        UnkownData(0x00000000L),
        Time(0x00000001L),
        Condtion(0x00000002L),
        Params(0x00000004L),
        ErrorStatistics(0x00000008L),
        ChannelBits(0x00000010L),
        Pvc(0x00000020L),
        Report(0x00000040L),
        PbParam(0x00000080L),
        ModemMode(0x00000100L),
        DsLAN(0x00000200L),
        SNRinfo(0x00000400L),
        HLOGinfo(0x00000800L),
        QLNinfo(0x00001000L);

        private long value = 0;

        public long getValue() {
            return value;
        }

        private DataKind(long value) {
            this.value = value;
        }

        /**
         * Linear scan for an exact code match, so only single flags resolve. 0x8 gives
         * ErrorStatistics, while a mask such as 5 or any unlisted code falls back to UnkownData.
         */
        public static DataKind fromValue(long value) {
            DataKind[] kindList = DataKind.values();
            for (int index = 0; index < kindList.length; index++) {
                if (kindList[index].getValue() == value) {
                    return kindList[index];
                }
            }
            return UnkownData;
        }
    }

    /**
     * Report stages with consecutive codes 0 to 4, not bit flags, so each code denotes exactly one
     * stage. KEY is the companion string name.
     */
    public static enum ReportKind {
        UnkownReport(0L),
        InitJustStart(1L),
        InitError(2L),
        InitSuccess(3L),
        RunningError(4L);

        public static final String KEY = "EnumReportKinds";

        private long value = 0;

        public long getValue() {
            return value;
        }

        private ReportKind(long value) {
            this.value = value;
        }

        /**
         * Same exact-match lookup as DataKind.fromValue; a code such as 5 or -1 returns
         * UnkownReport.
         */
        public static ReportKind fromValue(long value) {
            ReportKind[] kindList = ReportKind.values();
            for (int index = 0; index < kindList.length; index++) {
                if (kindList[index].getValue() == value) {
                    return kindList[index];
                }
            }
            return UnkownReport;
        }
    }

    /**
     * Unlike the enums above, these carry no numeric code, so their only built-in identity is the
     * constant's name and position.
     */
    public static enum XdslOperation {
        UnknownOp,
        ChangeModemMode,
        ChangeModemPvc,
        Restorede,
        ChangeModemPtm,
        Delete6Pvc,
        ChangeModemPvcHaveRouteModeSwitch;

        public static final String KEY = "EnumXdslOperations";
    }

    public static enum ModemMode {
        KeyAimMode,
        Multimode,
        Adsl2PlusAuto
    }

    /**
     * Name, Vci and Vpi line up with PvcKeys entries; Username and Password have no key there.
     */
    public static enum PvcField {
        Name,
        Vci,
        Vpi,
        Username,
        Password
    }

    /**
     * Line profiles and standards as bit flags, one bit each from 0x1 to 0x8000, so a set of
     * profiles fits in one long.
     */
    public static enum DslProfile {
        Eight_a(0x00000001L),
        Eight_b(0x00000002L),
        Eight_c(0x00000004L),
        Eight_d(0x00000008L),
        twelve_a(0x00000010L),
        twelve_b(0x00000020L),
        seventeen_a(0x00000040L),
        thirty_a(0x00000080L),
        VDSL2(0x00000100L),
        AnnexM(0x00000200L),
        AnnexL(0x00000400L),
        ADSL2Add(0x00000800L),
        ADSL2(0x00001000L),
        T_one_lite(0x00002000L),
        G_lite(0x00004000L),
        G_Dmt(0x00008000L);

        private long value = 0;

        public long getValue() {
            return value;
        }

        private DslProfile(long value) {
            this.value = value;
        }

        /**
         * Unlike the other fromValue methods, this has no unknown constant. Any code without an
         * exact match, such as 0 or the mask Eight_a | Eight_b = 3, returns VDSL2, so a caller
         * cannot tell an unmatched code from a real 0x100.
         */
        public static DslProfile fromValue(long value) {
            DslProfile[] profileList = DslProfile.values();
            for (int index = 0; index < profileList.length; index++) {
                if (profileList[index].getValue() == value) {
                    return profileList[index];
                }
            }
            return VDSL2;
        }
    }
    /**
     * Each command goes out as one line through ModemClient.sendCommand. Complete commands are
     * sent as they are; the others are first joined with arguments or option fragments.
     */
    public static final String CMD_INFO_STATS = "adsl info --stats";
    public static final String CMD_INFO_BITS = "adsl info --Bits";

    public static final String CMD_WAN_SHOW = "wan show";

    public static final String CMD_DELETE_ATM_SERVICE = "wan delete service atm";
    /**
     * These end in "atm 0.", so the rest of the interface number must be appended before sending.
     * The PPPoA delete and add interface constants below hold the very same strings.
     */
    public static final String CMD_DELETE_ATM_INTERFACE = "wan delete interface atm 0.";
    public static final String CMD_ADD_ATM_INTERFACE = "wan add interface atm 0.";
    /**
     * Option fragments begin with a space so they concatenate straight onto a command, e.g.
     * CMD_ADD_ATM_SERVICE + BRIDGE_PROTOCOL_OPTION gives "wan add service atm --protocol bridge".
     */
    public static final String ATM_EOA_OPTION = " --linktype eoa";
    public static final String CMD_ADD_ATM_SERVICE = "wan add service atm";
    public static final String BRIDGE_PROTOCOL_OPTION = " --protocol bridge";

    public static final String CMD_DELETE_PPPOA_SERVICE = "wan delete service pppoa";
    public static final String CMD_DELETE_PPPOA_INTERFACE = "wan delete interface atm 0.";
    public static final String CMD_ADD_PPPOA_INTERFACE = "wan add interface atm 0.";
    public static final String PPPOA_LLC_OPTION = " --linktype PPPoA  --encap llc";
    /**
     * Both end in a space, so the user name or password is appended directly after them with no
     * separator.
     */
    public static final String PPPOA_USERNAME_OPTION = " --protocol pppoa --username ";
    public static final String PPPOA_PASSWORD_OPTION = " --password ";
    public static final String PPPOA_NAT_OPTION = " --firewall enable --nat enable --connid 0";

    public static final String CMD_INFO_STATE = "adsl info --state";
    public static final String CMD_INFO_PBPARAMS = "adsl info --pbParams";
    public static final String CMD_INFO_SNR = "adsl info --SNR";
    public static final String CMD_INFO_VENDOR = "adsl info --vendor";
    public static final String CMD_PROFILE_SHOW = "adsl profile --show";
    public static final String CMD_PROFILE_SAVE = "adsl profile --save";
    /**
     * Trailing space again: the profile or modulation argument is appended right after it.
     */
    public static final String CMD_CONFIGURE_PROFILE = "adsl configure --profile ";
    public static final String CMD_CONFIGURE_MOD = "adsl configure --mod ";
    public static final String CMD_INFO_HLOG = "adsl info --Hlog";
    public static final String CMD_INFO_QLN = "adsl info --QLN";

    public static final String CMD_CHANGE_PVC = "changepvc";

    public static final String CMD_DELETE_PTM_SERVICE = "wan delete service ptm0";
    public static final String CMD_DELETE_PTM_INTERFACE = "wan delete interface ptm 0 --priority both";
    public static final String CMD_ADD_PTM_INTERFACE = "wan add interface ptm 0 --priority normal";
    /**
     * VLAN_MUX_OPTION is appended to the PTM interface command. VLAN_OPTION has two leading spaces
     * and one trailing space so a VLAN number can follow it directly.
     */
    public static final String VLAN_MUX_OPTION = " --vlanMux   enable";
    public static final String CMD_ADD_PTM_SERVICE = "wan add service ptm0/ --protocol bridge";
    public static final String VLAN_OPTION = "  --vlan ";

    /**
     * A second command set using get/modify wording instead of the adsl and wan forms above;
     * CMD_MODIFY_ATM_VC ends in a space so the interface name can be appended.
     */
    public static final String CMD_GET_DSL_PARAMS = "get dsl params";
    public static final String CMD_GET_DSL_STATS = "get dsl stats cntrs";
    public static final String CMD_GET_DSL_CONFIG = "get dsl config";
    public static final String CMD_GET_DSL_ROUTE = "get dsl route";
    public static final String CMD_GET_ATM_VC = "get atm vc intf";
    public static final String CMD_MODIFY_ATM_VC = "modify atm vc intf ifname ";


    /**
     * DEFAULT_HOST is also the fallback in modemIp. ModemClient declares its own copies of these
     * four values, and SocketModemClient uses those copies.
     */
    public static final String DEFAULT_HOST = "192.168.1.1";
    public static final int DEFAULT_PORT = 23;
    public static final String DEFAULT_USER = "admin";
    public static final String DEFAULT_PASSWORD = "admin";

    /**
     * The modem's address and the test card's own address. The system properties xdsl.modem.ip
     * and xdsl.host.ip, read on each call, point them elsewhere (127.0.0.1 for a local modem).
     */
    public static String modemIp() {
        // Since the property is read on every call, SocketModemClient.connect picks up a changed
        // value on its next reconnect.
        return android.os.SystemProperties.get("xdsl.modem.ip", DEFAULT_HOST);
    }

    public static String hostIp() {
        return android.os.SystemProperties.get("xdsl.host.ip", "192.168.1.28");
    }
}
