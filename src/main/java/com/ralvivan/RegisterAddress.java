package com.ralvivan;

import static com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange.of;
import static com.ralvivan.RegisterFields.BitFieldSupport.buildSpec;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.RegisterFields.FieldSet;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.LogUtil;

// Register addresses of the reader's MAC. Each constant carries its block number, its
// address and the register class that maps the raw value to its bit fields.
enum RegisterAddress {
    // --- General Block ---
    Ox0000GeneralBlock_MAC_VER_Ro(0x00, 0x0000, MacVersionRegister.class),
    /**
     * In every constant the block number equals the address shifted right by 8, e.g. 0x000A >> 8 =
     * 0x00, 0x0B94 >> 8 = 0x0B and 0xF000 >> 8 = 0xF0. The hex digits after Ox in each name repeat
     * the address, so a new entry has to keep all three in step.
     */
    Ox0001GeneralBlock_MAC_INFO_Ro(0x00, 0x0001, BootConfigRegister.class),
    Ox0002GeneralBlock_MAC_RFTRANSINFO_Ro(0x00, 0x0002, GpioRegister.class),
    Ox0003GeneralBlock_MAC_DBG1(0x00, 0x0003, MacDbg1Register.class),
    Ox0004GeneralBlock_MAC_DBG2(0x00, 0x0004, MacDbg2Register.class),
    Ox0005GeneralBlock_MAC_ERROR_Ro(0x00, 0x0005, ErrorRegister.class),
    Ox0006GeneralBlock_MAC_LAST_ERROR_Ro(0x00, 0x0006, MacLastErrorRegister.class),
    Ox0007GeneralBlock_MAC_STATE_Ro(0x00, 0x0007,MacStateRegister.class),
    Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro(0x00, 0x0008, XcvrHealthFailCount.class),
    Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro(0x00, 0x0009, LastCommandDurationRegister.class),
    Ox000AGeneralBlock_MAC_KEY_Ro(0x00, 0x000A, KeyRegister.class),
    Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector(0x00, 0x000B, ErrorDiagnosticSelDescriptor.class),
    Ox000CGeneralBlock_MAC_ERROR_DIAGNOSTIC_BankedRo(0x00, 0x000C, ErrorDiagnosticBankedRegister.class),
    Ox000DGeneralBlock_MAC_FW_DEFAULT_VALUE_SOURCE_Ro(0x00, 0x000D, FwDefaultValueSourceRegister.class),
    Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL(0x00, 0x000E, DefaultRegister.class),
    Ox000FGeneralBlock_MAC_BL_VER_Ro(0x00, 0x000F, BootloaderVersionBlock.class),
    Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro(0x00, 0x0010, ActiveFirmwareBlock.class),
    Ox0011GeneralBlock_MAC_FW_CRC_Ro(0x00, 0x0011, FirmwareCrcBlock.class),
    Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro(0x00, 0x0012, MicroprocessorIdBlock.class),

    // --- Test Block ---
    Ox0100TestBlock_HST_ENGTEST_ARG0(0x01, 0x0100, EngTestArg0Block.class),
    Ox0101TestBlock_HST_ENGTEST_ARG1(0x01, 0x0101, EngTestArg1Block.class),
    Ox0102TestBlock_HST_DBG1(0x01, 0x0102, HostDebug1Block.class),
    Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION(0x01, 0x0104, TxRandomDataDurationBlock.class),
    Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL(0x01, 0x0105, TxRandomDataControlBlock.class),
    Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME(0x01, 0x0106, TxRandomDataOnTimeBlock.class),
    Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME(0x01, 0x0107, TxRandomDataOffTimeBlock.class),
    Ox0108TestBlock_HST_SET_FREQUENCY_CFG(0x01, 0x0108, SetFrequencyConfigBlock.class),
    Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL(0x01, 0x0109, SetFrequencyChannelBlock.class),
    Ox010ATestBlock_HST_SET_FREQUENCY_KHZ(0x01, 0x010A, SetFrequencyKhzBlock.class),
    Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro(0x01, 0x010B, SetFrequencyPllDivMultBlock.class),
    Ox010CTestBlock_HST_SET_FREQUENCY_PLLDACCTL_Ro(0x01, 0x010C, PllDacCtlRoBlock.class),
    Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT(0x01, 0x010D, TestPllDivMultBlock.class),
    Ox010ETestBlock_HST_TEST_FREQUENCY_PLLDACCTL(0x01, 0x010E, TestPllDacCtlBlock.class),
    Ox0110TestBlock_HST_TEST_INVENTORY_CFG(0x01, 0x0110, InventoryConfigBlock.class),
    /**
     * Each _Selector entry is followed at the next address by the _Banked or _BankedRo entries
     * sharing its prefix, here 0x0111 then 0x0112.
     */
    Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector(0x01, 0x0111, EngTestSelectorBlock.class),
    Ox0112TestBlock_HST_ENGTEST_RESULT_BankedRo(0x01, 0x0112, EngTestResultBlock.class),
    Ox0113TestBlock_HST_TEST_ANTENNA(0x01, 0x0113, AntennaTestBlock.class),
    Ox0114TestBlock_HST_TEST_RFPOWER(0x01, 0x0114, RfPowerBlock.class),
    Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT(0x01, 0x0115, InjectRandomTxCount.class),

    Ox0116TestBlock_HST_TEST_MANUAL_OVERRIDE(0x01, 0x0116, ManualOverrideBlock.class),
    Ox0120TestBlock_HST_FORMAT_OEM_CONFIGURATION(0x01, 0x0120, OemConfigBlock.class),
    Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK(0x01, 0x0121, FormatOemKeyCheckBlock.class),
    Ox0123TestBlock_HST_CALIBRATION_CONTROL(0x01, 0x0123, CalibrationControlRegister.class),
    Ox0124TestBlock_HST_CAL_PA_BIAS_CONFIG(0x01, 0x0124,PaBiasConfigRegister.class),
    Ox0125TestBlock_HST_CAL_PA_BIAS_MEASUREMENT(0x01, 0x0125, PaBiasMeasurementRegister.class),
    Ox0126TestBlock_HST_CAL_PA_BIAS_TARGET_CURRENT(0x01, 0x0126, PaBiasTargetCurrentRegister.class),
    Ox0127TestBlock_HST_CAL_PA_BIAS_CURRENT_PER_LSB(0x01, 0x0127, PaBiasCurrentPerLsbRegister.class),
    Ox0128TestBlock_HST_CAL_GROSSGAIN_CONFIG(0x01, 0x0128, GrossGainConfigRegister.class),

    // --- Platform Control Block ---
    Ox0200PlatformControlBlock_HST_PWRMGMT(0x02, 0x0200, PwrMgmtRegister.class),
    Ox0201PlatformControlBlock_HST_CMNDIAGS(0x02, 0x0201, CmnDiagsRegister.class),
    Ox0202PlatformControlBlock_HST_TRACE(0x02, 0x0202, TraceControlRegister.class),
    Ox0203PlatformControlBlock_HST_IMPINJ_EXTENSIONS(0x02, 0x0203, ImpinjExtensionsRegister.class),
    Ox0204PlatformControlBlock_HST_PWRMGMT_STATUS_Ro(0x02, 0x0204, PwrMgmtStatusRegister.class),
    Ox0205PlatformControlBlock_HST_INVENTORY_PACKET_CONTROL(0x02, 0x0205, InventoryPacketRegister.class),

    // --- Protocol Scheduler Block ---
    Ox0300ProtocolSchedulerBlock_HST_REGULATORY_REGION_Ro(0x03, 0x0300, RegulatoryRegionRegister.class),
    Ox0301ProtocolSchedulerBlock_HST_PROTSCH_LBTCFG(0x03, 0x0301, LbtConfigRegister.class),
    Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME(0x03, 0x0303, FallbackTimeRegister.class),
    Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON(0x03, 0x0306, TxTimeOnRegister.class),
    Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF(0x03, 0x0307, TxTimeOffRegister.class),
    Ox030AProtocolSchedulerBlock_HST_PROTSCH_ADJCW(0x03, 0x030A, AdjCwRegister.class),
    Ox030CProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON_OVHD(0x03, 0x030C, TxTimeOnOvhdBlock.class),
    Ox030DProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF_OVHD(0x03, 0x030D, TxTimeOffOvhdBlock.class),
    Ox030EProtocolSchedulerBlock_HST_PROTSCH_LBTRSSI(0x03, 0x030E, LbtRssiBlock.class),

    // --- MAC Bypass Block ---
    Ox0400MacBypassBlock_HST_MBP_ADDR(0x04, 0x0400, MacBypassAddrBlock.class),
    Ox0401MacBypassBlock_HST_MBP_DATA(0x04, 0x0401, MacBypassDataBlock.class),
    Ox0408MacBypassBlock_HST_LPROF_SEL(0x04, 0x0408, LprofSelBlock.class),
    Ox0409MacBypassBlock_HST_LPROF_ADDR(0x04, 0x0409, LprofAddrBlock.class),
    Ox040AMacBypassBlock_HST_LPROF_DATA(0x04, 0x040A, LprofDataBlock.class),

    // --- OEM Config Block ---
    Ox0500OemConfigBlock_HST_OEM_ADDR(0x05, 0x0500, OemAddrBlock.class),
    Ox0501OemConfigBlock_HST_OEM_DATA(0x05, 0x0501, OemDataBlock.class),
    Ox0502OemConfigBlock_HST_OEM_STRING_TYPE(0x05, 0x0502, OemStringTypeBlock.class),
    Ox0503OemConfigBlock_HST_OEM_STRING_LENGTH(0x05, 0x0503, OemStringLengthBlock.class),
    Ox0504OemConfigBlock_HST_OEM_STRING_CHAR_SEL_Selector(0x05, 0x0504, OemStringCharSelBlock.class),
    Ox0505OemConfigBlock_HST_OEM_STRING_CHAR_Banked(0x05, 0x0505, OemStringCharBankedBlock.class),

    // --- GPIO Block ---
    Ox0600GpioBlock_HST_GPIO_INMSK(0x06, 0x0600, GpioInMaskBlock.class),
    Ox0601GpioBlock_HST_GPIO_OUTMSK(0x06, 0x0601, GpioOutMaskBlock.class),
    Ox0602GpioBlock_HST_GPIO_OUTVAL(0x06, 0x0602, GpioOutValBlock.class),
    Ox0603GpioBlock_HST_GPIO_CFG(0x06, 0x0603, GpioCfgBlock.class),

    // --- Antenna Block ---
    Ox0700AntennaBlock_HST_ANT_CYCLES(0x07, 0x0700, AntennaCyclesRegister.class),
    Ox0701AntennaBlock_HST_ANT_DESC_SEL_Selector(0x07, 0x0701, AntennaDescSelRegister.class),
    Ox0702AntennaBlock_HST_ANT_DESC_CFG_Banked(0x07, 0x0702, AntennaDescCfgRegister.class),
    Ox0703AntennaBlock_MAC_ANT_DESC_STAT_BankedRo(0x07, 0x0703, AntennaDescStatRegister.class),
    Ox0704AntennaBlock_HST_ANT_DESC_PORTDEF_Banked(0x07, 0x0704, AntennaPortDefRegister.class),
    Ox0705AntennaBlock_HST_ANT_DESC_DWELL_Banked(0x07, 0x0705, AntennaDwellRegister.class),
    Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked(0x07, 0x0706, AntennaRfPowerRegister.class),
    Ox0707AntennaBlock_HST_ANT_DESC_INV_CNT_Banked(0x07, 0x0707, AntennaInvCountRegister.class),

    // --- Tag Select Block ---
    Ox0800TagSelectBlock_HST_TAGMSK_DESC_SEL_Selector(0x08, 0x0800, TagMaskDescSelRegister.class),
    Ox0801TagSelectBlock_HST_TAGMSK_DESC_CFG_Banked(0x08, 0x0801, TagMaskDescCfgRegister.class),
    Ox0802TagSelectBlock_HST_TAGMSK_BANK_Banked(0x08, 0x0802, TagMaskBankRegister.class),
    Ox0803TagSelectBlock_HST_TAGMSK_PTR_Banked(0x08, 0x0803, TagMaskPtrRegister.class),
    Ox0804TagSelectBlock_HST_TAGMSK_LEN_Banked(0x08, 0x0804, TagMaskLengthRegister.class),
    /**
     * The same pattern as EPCDAT: the run starting at k is at 0x0805 + k / 4, e.g. 20_23 at 0x0805
     * + 5 = 0x080A. Eight entries cover 0 to 31.
     */
    Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked(0x08, 0x0805, TagMaskData03Register.class),
    Ox0806TagSelectBlock_HST_TAGMSK_4_7_Banked(0x08, 0x0806, TagMaskData47Register.class),
    Ox0807TagSelectBlock_HST_TAGMSK_8_11_Banked(0x08, 0x0807, TagMaskData811Register.class),
    Ox0808TagSelectBlock_HST_TAGMSK_12_15_Banked(0x08, 0x0808, TagMaskData1215Register.class),
    Ox0809TagSelectBlock_HST_TAGMSK_16_19_Banked(0x08, 0x0809, TagSelectMask16Descriptor.class),
    Ox080ATagSelectBlock_HST_TAGMSK_20_23_Banked(0x08, 0x080A, TagSelectMask20Descriptor.class),
    Ox080BTagSelectBlock_HST_TAGMSK_24_27_Banked(0x08, 0x080B, TagSelectMask24Descriptor.class),
    Ox080CTagSelectBlock_HST_TAGMSK_28_31_Banked(0x08, 0x080C, TagSelectMask28Descriptor.class),

    // --- Inventory Block ---
    Ox0900InventoryBlock_HST_QUERY_CFG(0x09, 0x0900, InventoryQueryDescriptor.class),
    Ox0901InventoryBlock_HST_INV_CFG(0x09, 0x0901, InventoryConfigDescriptor.class),
    Ox0902InventoryBlock_HST_INV_SEL_Selector(0x09, 0x0902, InventorySelectorDescriptor.class),
    Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked(0x09, 0x0903, InventoryAlgParm0Descriptor.class),
    Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked(0x09, 0x0904, InventoryAlgParm1Descriptor.class),
    Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked(0x09, 0x0905, InventoryAlgParm2Descriptor.class),
    Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked(0x09, 0x0906, AlgParam3.class),

    Ox0907InventoryBlock_HST_INV_RSSI_FILTERING_CONFIG(0x09, 0x0907, RssiFilteringConfigDescriptor.class),
    Ox0908InventoryBlock_HST_INV_RSSI_FILTERING_THRESHOLD(0x09, 0x0908, RssiFilteringThresholdDescriptor.class),
    Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT(0x09, 0x0909, RssiFilterCount.class),

    Ox0911InventoryBlock_HST_INV_EPC_MATCH_CFG(0x09, 0x0911, InventoryEpcMatchConfig.class),
    /**
     * Each EPCDAT entry names a run of four indices, and the address rises by one per run: the run
     * starting at k is at 0x0912 + k / 4, e.g. 40_43 at 0x0912 + 10 = 0x091C. Sixteen entries
     * cover 0 to 63.
     */
    Ox0912InventoryBlock_HST_INV_EPCDAT_0_3(0x09, 0x0912, EpcData0To3Param.class),
    Ox0913InventoryBlock_HST_INV_EPCDAT_4_7(0x09, 0x0913, EpcData4To7Param.class),
    Ox0914InventoryBlock_HST_INV_EPCDAT_8_11(0x09, 0x0914, EpcData8To11Param.class),
    Ox0915InventoryBlock_HST_INV_EPCDAT_12_15(0x09, 0x0915, EpcData12To15Param.class),
    Ox0916InventoryBlock_HST_INV_EPCDAT_16_19(0x09, 0x0916, EpcData16To19Param.class),
    Ox0917InventoryBlock_HST_INV_EPCDAT_20_23(0x09, 0x0917, EpcData20To23Param.class),
    Ox0918InventoryBlock_HST_INV_EPCDAT_24_27(0x09, 0x0918, EpcData24To27Param.class),
    Ox0919InventoryBlock_HST_INV_EPCDAT_28_31(0x09, 0x0919, EpcData28To31Param.class),
    Ox091AInventoryBlock_HST_INV_EPCDAT_32_35(0x09, 0x091A, EpcData32To35Param.class),
    Ox091BInventoryBlock_HST_INV_EPCDAT_36_39(0x09, 0x091B, EpcData36To39Param.class),
    Ox091CInventoryBlock_HST_INV_EPCDAT_40_43(0x09, 0x091C, EpcData40To43Param.class),
    Ox091DInventoryBlock_HST_INV_EPCDAT_44_47(0x09, 0x091D, EpcData44To47Param.class),
    Ox091EInventoryBlock_HST_INV_EPCDAT_48_51(0x09, 0x091E, EpcData48To51Param.class),
    Ox091FInventoryBlock_HST_INV_EPCDAT_52_55(0x09, 0x091F, EpcData52To55Param.class),
    Ox0920InventoryBlock_HST_INV_EPCDAT_56_59(0x09, 0x0920, EpcData56To59Param.class),
    Ox0921InventoryBlock_HST_INV_EPCDAT_60_63(0x09, 0x0921, EpcData60To63Param.class),

    Ox0930InventoryBlock_HST_INV_STATS_DURATION_Ro(0x09, 0x0930, InventoryStatsDurationParam.class),
    Ox0931InventoryBlock_HST_INV_STATS_QUERY_Ro(0x09, 0x0931, InventoryStatsQueryParam.class),
    Ox0932InventoryBlock_HST_INV_STATS_RN16RCV_Ro(0x09, 0x0932, InventoryStatsRn16RcvParam.class),
    Ox0933InventoryBlock_HST_INV_STATS_RN16TO_Ro(0x09, 0x0933, InventoryStatsRn16ToParam.class),
    Ox0934InventoryBlock_HST_INV_STATS_EPCTO_Ro(0x09, 0x0934, InventoryStatsEpcTimeout.class),
    Ox0935InventoryBlock_HST_INV_STATS_TAGREADS_Ro(0x09, 0x0935, InventoryStatsTagReads.class),
    Ox0936InventoryBlock_HST_INV_STATS_EPCCRC_Ro(0x09, 0x0936, InventoryStatsEpcCrc.class),
    Ox0937InventoryBlock_HST_LBT_STATS_INTF_DURATION_Ro(0x09, 0x0937, LbtStatsIntfDuration.class),
    Ox0938InventoryBlock_HST_LBT_STATS_INTF_COUNT_Ro(0x09, 0x0938, LbtStatsIntfCount.class),

    // --- Tag Access Block ---
    Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG(0x0A, 0x0A01, TagAccessDescCfg.class),

    Ox0A02TagAccessBlock_HST_TAGACC_BANK(0x0A, 0x0A02, TagAccessBank.class),
    Ox0A03TagAccessBlock_HST_TAGACC_PTR(0x0A, 0x0A03, TagAccessPtr.class),
    Ox0A04TagAccessBlock_HST_TAGACC_CNT(0x0A, 0x0A04, TagAccessCnt.class),
    Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG(0x0A, 0x0A05, TagAccessLockCfg.class),
    Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD(0x0A, 0x0A06, TagAccessAccPwd.class),
    Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD(0x0A, 0x0A07, TagAccessKillPwd.class),
    Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector(0x0A, 0x0A08, TagWriteDataSelector.class),
    /**
     * The sixteen TAGWRDAT_n entries sit at 0x0A09 + n, e.g. TAGWRDAT_10 at 0x0A09 + 10 = 0x0A13,
     * with n running 0 to 15 and the selector one address below.
     */
    Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked(0x0A, 0x0A09, TagWriteData0Banked.class),
    Ox0A0ATagAccessBlock_HST_TAGWRDAT_1_Banked(0x0A, 0x0A0A, TagWriteData1Banked.class),
    Ox0A0BTagAccessBlock_HST_TAGWRDAT_2_Banked(0x0A, 0x0A0B, TagWriteData2Banked.class),
    Ox0A0CTagAccessBlock_HST_TAGWRDAT_3_Banked(0x0A, 0x0A0C, TagWriteData3Banked.class),
    Ox0A0DTagAccessBlock_HST_TAGWRDAT_4_Banked(0x0A, 0x0A0D, TagAccessWord4.class),
    Ox0A0ETagAccessBlock_HST_TAGWRDAT_5_Banked(0x0A, 0x0A0E, TagAccessWord5.class),
    Ox0A0FTagAccessBlock_HST_TAGWRDAT_6_Banked(0x0A, 0x0A0F, TagAccessWord6.class),
    Ox0A10TagAccessBlock_HST_TAGWRDAT_7_Banked(0x0A, 0x0A10, TagAccessWord7.class),
    Ox0A11TagAccessBlock_HST_TAGWRDAT_8_Banked(0x0A, 0x0A11, TagAccessWord8.class),
    Ox0A12TagAccessBlock_HST_TAGWRDAT_9_Banked(0x0A, 0x0A12, TagAccessWord9.class),
    Ox0A13TagAccessBlock_HST_TAGWRDAT_10_Banked(0x0A, 0x0A13, TagAccessWord10.class),
    Ox0A14TagAccessBlock_HST_TAGWRDAT_11_Banked(0x0A, 0x0A14, TagAccessWord11.class),
    Ox0A15TagAccessBlock_HST_TAGWRDAT_12_Banked(0x0A, 0x0A15, TagAccessWord12.class),
    Ox0A16TagAccessBlock_HST_TAGWRDAT_13_Banked(0x0A, 0x0A16, TagAccessWord13.class),
    Ox0A17TagAccessBlock_HST_TAGWRDAT_14_Banked(0x0A, 0x0A17, TagAccessWord14.class),
    Ox0A18TagAccessBlock_HST_TAGWRDAT_15_Banked(0x0A, 0x0A18, TagAccessWord15.class),
    Ox0A19TagAccessBlock_HST_TAGQTDAT(0x0A, 0x0A19, TagQtData.class),

    // --- RFTC Block ---
    Ox0B00RftcBlock_MAC_RFTC_PAPWRLEV_Ro(0x0B, 0x0B00, RftcPowerLevel.class),
    Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN(0x0B, 0x0B01, PGainRegister.class),
    Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN(0x0B, 0x0B02, IGainRegister.class),
    Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro(0x0B, 0x0B04, ReversePowerLevelRegister.class),
    Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH(0x0B, 0x0B05, PowerThresholdRegister.class),
    Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro(0x0B, 0x0B06, AmbientTempRegister.class),
    Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH(0x0B, 0x0B07, AmbientTempThresholdRegister.class),
    Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro(0x0B, 0x0B08, TransceiverTempRegister.class),
    Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH(0x0B, 0x0B09, TransceiverTempThresholdRegister.class),
    Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro(0x0B, 0x0B0A, PaTempRegister.class),
    Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH(0x0B, 0x0B0B, PaTempThresholdRegister.class),
    Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY(0x0B, 0x0B0D, AiwDelayRegister.class),
    Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0(0x0B, 0x0B0E, Stat0Register.class),
    Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1(0x0B, 0x0B0F, Stat1Register.class),
    Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2(0x0B, 0x0B10, Stat2Register.class),
    Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3(0x0B, 0x0B11, Stat3Register.class),
    Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH(0x0B, 0x0B12, AntennaSensorThresholdRegister.class),
    Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE(0x0B, 0x0B13, IflnaAgcRangeRegister.class),
    Ox0B14RftcBlock_MAC_RFTC_LAST_ANARXGAINNORM(0x0B, 0x0B14, RftcLastAnarxGainRegister.class),
    Ox0B15RftcBlock_HST_RFTC_OPENLOOPPWRCTRL(0x0B, 0x0B15, RftcOpenLoopPwrCtrlRegister.class),
    Ox0B16RftcBlock_HST_RFTC_SJC_CFG(0x0B, 0x0B16, RftcSjcCfgRegister.class),
    Ox0B1ARftcBlock_HST_RFTC_DC_OFFSET_COEFF(0x0B, 0x0B1A, RftcDcOffsetCoeffRegister.class),
    Ox0B1BRftcBlock_HST_RFTC_CAL_PA_BIAS_DAC(0x0B, 0x0B1B, RftcCalPaBiasDacRegister.class),

    Ox0B1CRftcBlock_HST_RFTC_GROSSGAIN_CONFIG_Ro(0x0B, 0x0B1C, RftcGrossgainConfigRegister.class),
    Ox0B1DRftcBlock_HST_RFTC_CAL_GROSSGAIN_SEL_Selector(0x0B, 0x0B1D, RftcCalGrossgainSelRegister.class),
    Ox0B1ERftcBlock_HST_RFTC_CAL_GROSSGAIN_VALUE_BankedRo(0x0B, 0x0B1E, RftcCalGrossgainValueRegister.class),
    /**
     * Eight entries for GGNEG7 up to GGPLUS7 take consecutive addresses 0x0B20 to 0x0B27, while
     * the name steps by 2.
     */
    Ox0B20RftcBlock_HST_RFTC_CAL_GGNEG7_X_Ro(0x0B, 0x0B20, RftcCalGgneg7Register.class),
    Ox0B21RftcBlock_HST_RFTC_CAL_GGNEG5_X_Ro(0x0B, 0x0B21, RftcCalGgneg5Register.class),
    Ox0B22RftcBlock_HST_RFTC_CAL_GGNEG3_X_Ro(0x0B, 0x0B22, RftcCalGgneg3Register.class),
    Ox0B23RftcBlock_HST_RFTC_CAL_GGNEG1_X_Ro(0x0B, 0x0B23, RftcCalGgneg1Register.class),
    Ox0B24RftcBlock_HST_RFTC_CAL_GGPLUS1_X_Ro(0x0B, 0x0B24, RftcCalGgplus1Register.class),
    Ox0B25RftcBlock_HST_RFTC_CAL_GGPLUS3_X_Ro(0x0B, 0x0B25, RftcCalGgplus3Register.class),
    Ox0B26RftcBlock_HST_RFTC_CAL_GGPLUS5_X_Ro(0x0B, 0x0B26, GgPlus5Register.class),
    Ox0B27RftcBlock_HST_RFTC_CAL_GGPLUS7_X_Ro(0x0B, 0x0B27, GgPlus7Register.class),
    /**
     * The coefficient triples are listed A2, A1, A0 at rising addresses, so A0 always has the
     * highest address of its three, e.g. 0x0B2B here.
     */
    Ox0B29RftcBlock_HST_RFTC_CAL_RFFWDPWR_A2(0x0B, 0x0B29, RfFwdPwrA2Register.class),
    Ox0B2ARftcBlock_HST_RFTC_CAL_RFFWDPWR_A1(0x0B, 0x0B2A, RfFwdPwrA1Register.class),
    Ox0B2BRftcBlock_HST_RFTC_CAL_RFFWDPWR_A0(0x0B, 0x0B2B, RfFwdPwrA0Register.class),
    Ox0B2CRftcBlock_HST_RFTC_FWDPWRTHRSH(0x0B, 0x0B2C, FwdPwrThresholdRegister.class),

    Ox0B30RftcBlock_HST_RFTC_CLKDBLR_CFG(0x0B, 0x0B30, ClkDblrCfgRegister.class),
    Ox0B31RftcBlock_HST_RFTC_CLKDBLR_SEL_Selector(0x0B, 0x0B31, ClkDblrSelRegister.class),
    Ox0B32RftcBlock_HST_RFTC_CLKDBLR_LUTENTRY_Banked(0x0B, 0x0B32, ClkDblrLutEntryRegister.class),

    Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE(0x0B, 0x0B40, FrqHopModeRegister.class),
    Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT(0x0B, 0x0B41, FrqHopEntryCntRegister.class),
    Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX(0x0B, 0x0B42, FrqHopTableIndexRegister.class),
    Ox0B43RftcBlock_MAC_RFTC_HOPCNT(0x0B, 0x0B43, HopCountRegister.class),
    Ox0B44RftcBlock_HST_RFTC_MINHOPDUR(0x0B, 0x0B44, MinHopDurRegister.class),
    Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR(0x0B, 0x0B45, MaxHopDurRegister.class),
    Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED(0x0B, 0x0B46, FrqHopRandSeedRegister.class),
    Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL(0x0B, 0x0B47, FrqHopShiftRegValRegister.class),
    Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT(0x0B, 0x0B48, FrqHopRandNumCntRegister.class),
    Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX(0x0B, 0x0B49, FrqChIndexRegister.class),
    Ox0B4ARftcBlock_HST_RFTC_PLLLOCKTIMEOUT(0x0B, 0x0B4A, HstPllLockTimeoutRegister.class),

    Ox0B4ERftcBlock_HST_RFTC_BERREADDELAY(0x0B, 0x0B4E, HstBerReadDelayRegister.class),

    Ox0B50RftcBlock_MAC_RFTC_FWDRFPWRRAWADC(0x0B, 0x0B50, MacFwdRfPwrRawAdcRegister.class),
    Ox0B51RftcBlock_MAC_RFTC_REVRFPWRRAWADC(0x0B, 0x0B51, MacRevRfPwrRawAdcRegister.class),
    Ox0B52RftcBlock_MAC_RFTC_ANTSENSERAWADC(0x0B, 0x0B52, MacAntSenseRawAdcRegister.class),
    Ox0B53RftcBlock_MAC_RFTC_AMBTEMPRAWADC(0x0B, 0x0B53, MacAmbTempRawAdcRegister.class),
    Ox0B54RftcBlock_MAC_RFTC_PATEMPRAWADC(0x0B, 0x0B54, MacPaTempRawAdcRegister.class),
    Ox0B55RftcBlock_MAC_RFTC_XCVRTEMPRAWADC(0x0B, 0x0B55, MacXcvrTempRawAdcRegister.class),
    Ox0B56RftcBlock_MAC_RFTC_PACURRENT_Ro(0x0B, 0x0B56, MacPaCurrentRegister.class),
    Ox0B57RftcBlock_MAC_RFTC_PACURRENTADC(0x0B, 0x0B57, MacPaCurrentAdcRegister.class),

    Ox0B5FRftcBlock_HST_RFTC_ACTIVE_PROFILE_Ro(0x0B, 0x0B5F, HstActiveProfileRegister.class),
    Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE(0x0B, 0x0B60, HstCurrentProfileRegister.class),

    /**
     * The selector at 0x0B61 is followed by twenty-two PROF _Banked entries at 0x0B62 through
     * 0x0B77 (0x77 - 0x62 + 1 = 22).
     */
    Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector(0x0B, 0x0B61, HstProfileSelectorRegister.class),
    Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked(0x0B, 0x0B62, MacProfCfgBankedRegister.class),
    Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked(0x0B, 0x0B63, MacProfIdHighBankedRegister.class),
    Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked(0x0B, 0x0B64, MacProfIdLowBankedRegister.class),
    Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked(0x0B, 0x0B65, MacProfIdVerBankedRegister.class),
    Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked(0x0B, 0x0B66, MacProfProtocolBankedRegister.class),
    Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked(0x0B, 0x0B67, MacProfR2tModTypeBankedRegister.class),
    Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked(0x0B, 0x0B68, RftcProfTariRegister.class),
    Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked(0x0B, 0x0B69, RftcProfXRegister.class),
    Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked(0x0B, 0x0B6A, RftcProfPwRegister.class),
    Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked(0x0B, 0x0B6B, RftcProfRtcalRegister.class),
    Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked(0x0B, 0x0B6C, RftcProfTrcalRegister.class),
    Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked(0x0B, 0x0B6D, RftcProfDivideRatioRegister.class),
    Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked(0x0B, 0x0B6E, RftcProfMillerNumRegister.class),
    Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked(0x0B, 0x0B6F, RftcProfT2rLinkFreqRegister.class),
    Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked(0x0B, 0x0B70, RftcProfVarT2DelayRegister.class),
    Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked(0x0B, 0x0B71, RftcProfRxDelayRegister.class),
    Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked(0x0B, 0x0B72, RftcProfMinTotT2DelayRegister.class),
    Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked(0x0B, 0x0B73, RftcProfTxPropDelayRegister.class),
    Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked(0x0B, 0x0B74, RftcProfRssiAveCfgRegister.class),
    Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked(0x0B, 0x0B75, RftcProfPreamCmdRegister.class),
    Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked(0x0B, 0x0B76, RftcProfFsyncCmdRegister.class),
    Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked(0x0B, 0x0B77, RftcProfT2WaitCmdRegister.class),

    Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2(0x0B, 0x0B80, HstRftcCalRfRevPwrA2Register.class),
    Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1(0x0B, 0x0B81, HstRftcCalRfRevPwrA1Register.class),
    Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0(0x0B, 0x0B82, HstRftcCalRfRevPwrA0Register.class),
    Ox0B83RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A2(0x0B, 0x0B83, AmbientTempA2Register.class),
    Ox0B84RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A1(0x0B, 0x0B84, AmbientTempA1Register.class),
    Ox0B85RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A0(0x0B, 0x0B85, AmbientTempA0Register.class),
    Ox0B86RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A2(0x0B, 0x0B86, XcvrTempA2Register.class),
    Ox0B87RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A1(0x0B, 0x0B87, XcvrTempA1Register.class),
    Ox0B88RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A0(0x0B, 0x0B88, XcvrTempA0Register.class),
    Ox0B89RftcBlock_HST_RFTC_CAL_ANT_SENSE_A2(0x0B, 0x0B89, AntSenseA2Register.class),
    Ox0B8ARftcBlock_HST_RFTC_CAL_ANT_SENSE_A1(0x0B, 0x0B8A, AntSenseA1Register.class),
    Ox0B8BRftcBlock_HST_RFTC_CAL_ANT_SENSE_A0(0x0B, 0x0B8B, AntSenseA0Register.class),
    Ox0B8CRftcBlock_HST_RFTC_SJC_EXTERNALLOTHRSH(0x0B, 0x0B8C, SjcExternalLothrshRegister.class),
    Ox0B8DRftcBlock_HST_RFTC_PA_CURRENT_TRIM(0x0B, 0x0B8D, PaCurrentTrimRegister.class),
    Ox0B8ERftcBlock_HST_RFTC_CAL_PA_TEMP_A2(0x0B, 0x0B8E, PaTempA2Register.class),
    Ox0B8FRftcBlock_HST_RFTC_CAL_PA_TEMP_A1(0x0B, 0x0B8F, PaTempA1Register.class),
    Ox0B90RftcBlock_HST_RFTC_CAL_PA_TEMP_A0(0x0B, 0x0B90, PaTempA0Register.class),
    Ox0B91RftcBlock_HST_RFTC_CAL_PA_CURRENT_A2(0x0B, 0x0B91, PaCurrentA2Register.class),
    Ox0B92RftcBlock_HST_RFTC_CAL_PA_CURRENT_A1(0x0B, 0x0B92, PaCurrentA1Register.class),
    Ox0B93RftcBlock_HST_RFTC_CAL_PA_CURRENT_A0(0x0B, 0x0B93, PaCurrentA0Register.class),
    Ox0B94RftcBlock_HST_RFTC_CAL_EPC_RSSI(0x0B, 0x0B94, EpcRssiRegister.class),

    // --- Frequency Block ---
    Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector(0x0C, 0x0C01, FrequencyChannelSelectRegister.class),
    Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked(0x0C, 0x0C02, RftcFrqchCfgBankedDescriptor.class),
    Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked(0x0C, 0x0C03, FrqchDescPllDivMultDescriptor.class),
    Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked(0x0C, 0x0C04, FrqchDescPllDacctlDescriptor.class),
    Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked(0x0C, 0x0C05, FrqchDescPllLockStat0Descriptor.class),
    Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked(0x0C, 0x0C06, FrqchDescPllLockStat1Descriptor.class),

    Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART(0x0C, 0x0C08, FrqchCmdStartDescriptor.class),
    Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ(0x0C, 0x0C09, PllLastLockFreqDescriptor.class),

    // --- Reserved Customer Block ---
    Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER(0x0F, 0x0F00, ReservedCustomerDescriptor.class),

    // --- Host Command Block ---
    OxF000HostCommandBlock_HST_CMD(0xF0, 0xF000, HstCmdDescriptor.class);

        /**
         * Holds one value of Ox0003GeneralBlock_MAC_DBG1 as a single reserved field spanning the
         * whole 32 bits. The constructor has no modifier, so only code in package com.ralvivan can
         * build one.
         */
        public static final class MacDbg1Register extends Register {
        /**
         * Models: Ox0003GeneralBlock_MAC_DBG1
         */
        MacDbg1Register(int value) {
            // bits is already assigned by its field initializer, which Java runs before the
            // constructor body, so setValue has an instance to write into here.
            bits.setValue(value);
        }

        /**
         * Only the constructor writes to this set, so an instance keeps the value it was built
         * with for its whole life.
         */
        private final FieldSet<Field> bits = createBits();

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Static, so it is built once when the class is initialized, before any constructor can
         * reach createBits. Its place below the instance field bits therefore does not matter.
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        public enum Field implements BitField {
            /**
             * One field covering bits 0 through 31, the whole int. An int with bit 31 set reads
             * negative, e.g. 0xFFFFFFFF comes back as -1, so callers needing the unsigned count
             * must widen with & 0xFFFFFFFFL.
             */
            F0_reserved_31_0(BitRange.of(0,31));

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        static FieldSet<Field> createBits() {
            // Instances call setValue on what layout.copy() returns and never on layout itself.
            // Handing out layout here would let one instance's value land in the shared layout.
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Must name the constant that lists MacDbg1Register as its class, so that address and
            // class map to each other both ways. A copied class that keeps this line would report
            // the wrong register.
            return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
        }

    }

    /**
     * Holds one value of Ox0004GeneralBlock_MAC_DBG2. It is laid out field for field like
     * MacDbg1Register, but it keeps its own layout and reports its own address.
     */
    public static final class MacDbg2Register extends Register {
        /**
         * Models: Ox0004GeneralBlock_MAC_DBG2
         */
        MacDbg2Register(int value) {
            bits.setValue(value);
        }

        private final FieldSet<Field> bits = createBits();

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        public enum Field implements BitField {
            /**
             * Also a single field over bits 0 through 31. A value with bit 31 set comes back
             * negative from getReserved and getValue alike.
             */
            F0_reserved_31_0(BitRange.of(0,31));

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        static FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Has to stay Ox0004GeneralBlock_MAC_DBG2; this and the class named in that constant
            // are the two halves of one mapping.
            return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
        }

    }

    /**
     * Holds one value of Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro as one 32-bit
     * count field.
     */
    public static final class XcvrHealthFailCount extends Register {
        /**
         * Models: Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro
         */
        XcvrHealthFailCount(int value) {
            bits.setValue(value);
        }

        private final FieldSet<Field> bits = createBits();

        public int getFailCount() {
            return bits.get(Field.F0_fail_count);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        public enum Field implements BitField {
            /**
             * The count fills the whole int, so counts of 0x80000000 or more read as negative
             * numbers.
             */
            F0_fail_count(BitRange.of(0, 31));

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        static FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The name resolves without the RegisterAddress prefix because this class is nested in
            // the enum. It is the same constant the other classes spell out in full.
            return Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro;
        }
    }

    /**
     * Holds one value of Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro as one 32-bit duration
     * field.
     */
    public static final class LastCommandDurationRegister extends Register {
        /**
         * Models: Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro
         */
        LastCommandDurationRegister(int value) {
            bits.setValue(value);
        }

        private final FieldSet<Field> bits = createBits();

        public int getDurationMs() {
            // The raw field is returned as it stands, with no scaling or unit conversion in this
            // class.
            return bits.get(Field.F0_duration_ms);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        public enum Field implements BitField {
            /**
             * Bits 0 through 31; any duration at or above 0x80000000 turns negative in the int.
             */
            F0_duration_ms(BitRange.of(0, 31));

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        static FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro;
        }
    }

    /**
     * Holds one value of Ox000AGeneralBlock_MAC_KEY_Ro as one 32-bit field.
     */
    public static final class KeyRegister extends Register {
        /**
         * Models: Ox000AGeneralBlock_MAC_KEY_Ro
         */
        KeyRegister(int value) {
            bits.setValue(value);
        }

        private final FieldSet<Field> bits = createBits();

        public int getKey() {
            // The raw 32 bits are returned as an int. A negative result only means bit 31 is set,
            // not a faulty value.
            return bits.get(Field.F0_key);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        public enum Field implements BitField {
            F0_key(BitRange.of(0, 31));

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        static FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Keeps this class tied to Ox000AGeneralBlock_MAC_KEY_Ro; both sides must change
            // together.
            return RegisterAddress.Ox000AGeneralBlock_MAC_KEY_Ro;
        }
    }

	/**
	 * Filled once by the static block below. If two constants share an address, HashMap.put keeps
	 * the one declared later.
	 */
	private static final HashMap<Integer, RegisterAddress> addressMap = new HashMap<Integer, RegisterAddress>();

	/**
	 * Keyed by descriptor class. If two constants name the same class, the one declared later
	 * wins.
	 */
	private static final HashMap<Class<? extends Register>, RegisterAddress> byDescriptor = new HashMap<Class<? extends Register>, RegisterAddress>();

	// Lookup tables by register address and by descriptor class.
	static {
		// Enum constants are built before this block runs, so values() is complete here. Both maps
		// are declared above the block, so they already exist when it runs. An enum constructor
		// cannot use them because they are still null at that point.
		for (final RegisterAddress register : RegisterAddress.values()) {
			addressMap.put(register.getRegister(), register);
		}
		for (final RegisterAddress register : RegisterAddress.values()) {
			byDescriptor.put(register.getValue(), register);
		}
	}

	/**
	 * Codes 0x0 to 0xc are contiguous, and no constant uses 0xd or 0xe. HostCommandBlock's 0xf0
	 * needs more than four bits, so code that packs a block code into a nibble cannot hold it.
	 */
	public static enum BlockType {
		GeneralBlock(0), TestBlock(1), PlatformControlBlock(2), ProtocolSchedulerBlock(3), MACBypassBlock(4), OEMConfigBlock(5), GPIOBlock(
				6), AntennaBlock(7), TagSelectBlock(8), InventoryBlock(9), TagAccessBlock(0xa), RFTCBlock(
						0xb), FrequencyBlock(0xc), ReservedCustomerBlock(0xf), HostCommandBlock(0xf0);
		private BlockType(final int block) {
			this.block = block;
		}

		public int getCode() {
			return block;
		}

		private final int block;
	}

	/**
	 * Splits the 32-bit version word into four byte-wide fields, with the release number in the
	 * lowest byte. For example, raw 0x01020304 gives major 1, minor 2, maintenance 3 and release
	 * 4.
	 */
	public static final class MacVersionRegister extends Register {
		public static enum VersionField implements BitFieldSupport.BitField {
			F0_release_number(BitRange.of(0, 7)), F1_maintenance_version(
					BitRange.of(8, 15)), F2_minor_version(BitRange.of(16, 23)), F3_major_version(BitRange.of(24, 31));

			private VersionField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		/**
		 * Each instance takes its own FieldSet from newFields() instead of sharing defaultFields,
		 * because both constructors write into it.
		 */
		private final FieldSet<VersionField> fields = newFields();

		MacVersionRegister(final int value) {
			fields.setValue(value);
		}

		/**
		 * The four fields do not overlap, so the order of these set calls does not change the
		 * packed result.
		 */
		MacVersionRegister(int F0_release_number, int F1_maintenance_version,
				int F2_minor_version, int F3_major_version) {
			this.fields.set(VersionField.F0_release_number, F0_release_number);
			this.fields.set(VersionField.F1_maintenance_version, F1_maintenance_version);
			this.fields.set(VersionField.F2_minor_version, F2_minor_version);
			this.fields.set(VersionField.F3_major_version, F3_major_version);
		}

		public int getReleaseNumber() {
			return fields.get(VersionField.F0_release_number);
		}

		public int getMaintenanceVersion() {
			return fields.get(VersionField.F1_maintenance_version);
		}

		public int getMinorVersion() {
			return fields.get(VersionField.F2_minor_version);
		}

		public int getMajorVersion() {
			return fields.get(VersionField.F3_major_version);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		/**
		 * This is declared below the instance field that uses it, but static fields are set during
		 * class initialization, before any constructor runs.
		 */
		private static final FieldSet<VersionField> defaultFields = BitFieldSupport
				.buildSpec(VersionField.values());

		static FieldSet<VersionField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0000GeneralBlock_MAC_VER_Ro;
		}
	}

	/**
	 * Bit ranges tile the whole word with no gaps: 4, 4, 4, 1, 1, 2, 4, 4 and 8 bits. F3 and F4
	 * are single bits, so they read back as 0 or 1, and each 4-bit field reads 0 to 15. For
	 * example, raw 0x00123456 gives target build 6, host MAC interface type 5, boot delay 4,
	 * splash screen 1, boot loader info 1, reserved 15_14 0, target platform 2 and transceiver
	 * chip 1.
	 */
	public static final class BootConfigRegister extends Register {
		public static enum BootConfigField implements BitFieldSupport.BitField {
			F0_target_build(BitRange.of(0, 3)), F1_host_mac_interface_type(
					BitRange.of(4, 7)), F2_debug_shell_boot_delay(BitRange.of(8, 11)), F3_boot_splash_screen(
							BitRange.of(12, 12)), F4_boot_loader_info(BitRange.of(13, 13)), F5_reserved_15_14(
									BitRange.of(14, 15)), F6_target_platform(
											BitRange.of(16, 19)), F7_transceiver_chip(
													BitRange.of(20, 23)), F8_reserved_31_24(BitRange.of(24, 31));

			private BootConfigField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<BootConfigField> fields = newFields();

		BootConfigRegister(int value) {
			fields.setValue(value);
		}

		/**
		 * The parameters follow the bit order from low to high, so swapping two adjacent int
		 * arguments still compiles but writes them into the wrong ranges.
		 */
		BootConfigRegister(int F0_target_build,
				int F1_host_mac_interface_type, int F2_debug_shell_boot_delay,
				int F3_boot_splash_screen, int F4_boot_loader_info,
				int F5_reserved_15_14, int F6_target_platform,
				int F7_transceiver_chip, int F8_reserved_31_24) {
			this.fields.set(BootConfigField.F0_target_build, F0_target_build);
			this.fields.set(BootConfigField.F1_host_mac_interface_type,
					F1_host_mac_interface_type);
			this.fields.set(BootConfigField.F2_debug_shell_boot_delay,
					F2_debug_shell_boot_delay);
			this.fields.set(BootConfigField.F3_boot_splash_screen,
					F3_boot_splash_screen);
			this.fields.set(BootConfigField.F4_boot_loader_info, F4_boot_loader_info);
			this.fields.set(BootConfigField.F5_reserved_15_14, F5_reserved_15_14);
			this.fields.set(BootConfigField.F6_target_platform, F6_target_platform);
			this.fields.set(BootConfigField.F7_transceiver_chip, F7_transceiver_chip);
			this.fields.set(BootConfigField.F8_reserved_31_24, F8_reserved_31_24);
		}

		public int getTargetBuild() {
			return fields.get(BootConfigField.F0_target_build);
		}

		public int getHostMacInterfaceType() {
			return fields.get(BootConfigField.F1_host_mac_interface_type);
		}

		public int getDebugShellBootDelay() {
			return fields.get(BootConfigField.F2_debug_shell_boot_delay);
		}

		public int getBootSplashScreen() {
			return fields.get(BootConfigField.F3_boot_splash_screen);
		}

		public int getBootLoaderInfo() {
			return fields.get(BootConfigField.F4_boot_loader_info);
		}

		public int getReserved1514() {
			return fields.get(BootConfigField.F5_reserved_15_14);
		}

		public int getTargetPlatform() {
			return fields.get(BootConfigField.F6_target_platform);
		}

		public int getTransceiverChip() {
			return fields.get(BootConfigField.F7_transceiver_chip);
		}

		public int getReserved3124() {
			return fields.get(BootConfigField.F8_reserved_31_24);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<BootConfigField> defaultFields = BitFieldSupport
				.buildSpec(BootConfigField.values());

		static FieldSet<BootConfigField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0001GeneralBlock_MAC_INFO_Ro;
		}
	}

	/**
	 * F0_chip_rev takes the low 16 bits and F1_ctl_blk_rev the high 16. Raw 0x00020001 gives chip
	 * rev 1 and ctl blk rev 2. getRegister returns the RFTRANSINFO constant, not a GPIO one.
	 */
	public static final class GpioRegister extends Register {
		public static enum RevisionField implements BitFieldSupport.BitField {
			F0_chip_rev(BitRange.of(0, 15)), F1_ctl_blk_rev(BitRange.of(16, 31));

			private RevisionField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<RevisionField> fields = newFields();

		GpioRegister(final int value) {
			fields.setValue(value);
		}

		GpioRegister(int F0_chip_rev, int F1_ctl_blk_rev) {
			fields.set(RevisionField.F0_chip_rev, F0_chip_rev);
			fields.set(RevisionField.F1_ctl_blk_rev, F1_ctl_blk_rev);
		}

		public int getChipRev() {
			return fields.get(RevisionField.F0_chip_rev);
		}

		public int getCtlBlkRev() {
			return fields.get(RevisionField.F1_ctl_blk_rev);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<RevisionField> defaultFields = BitFieldSupport
				.buildSpec(RevisionField.values());

		static FieldSet<RevisionField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0002GeneralBlock_MAC_RFTRANSINFO_Ro;
		}
	}

	/**
	 * The code occupies bits 0 to 15, so it ranges from 0 to 65535. Raw 0x0001002A gives code 42
	 * and reserved 31_16 equal to 1.
	 */
	public static final class ErrorRegister extends Register {
		public static enum ErrorField implements BitFieldSupport.BitField {
			F0_code(BitRange.of(0, 15)), F1_reserved_31_16(BitRange.of(16, 31));

			private ErrorField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<ErrorField> fields = newFields();

		ErrorRegister(final int value) {
			fields.setValue(value);
		}

		ErrorRegister(int F0_code, int F1_reserved_31_16) {
			fields.set(ErrorField.F0_code, F0_code);
			fields.set(ErrorField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCode() {
			return fields.get(ErrorField.F0_code);
		}

		public int getReserved3116() {
			return fields.get(ErrorField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<ErrorField> defaultFields = BitFieldSupport
				.buildSpec(ErrorField.values());

		static FieldSet<ErrorField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0005GeneralBlock_MAC_ERROR_Ro;
		}
	}

	/**
	 * Same layout as ErrorRegister, but with its own field enum, and it reports the LAST_ERROR
	 * constant from getRegister.
	 */
	public static final class MacLastErrorRegister extends Register {
		public static enum LastErrorField implements BitFieldSupport.BitField {
			F0_code(BitRange.of(0, 15)), F1_reserved_31_16(BitRange.of(16, 31));

			private LastErrorField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<LastErrorField> fields = newFields();

		MacLastErrorRegister(final int value) {
			fields.setValue(value);
		}

		MacLastErrorRegister(int F0_code, int F1_reserved_31_16) {
			fields.set(LastErrorField.F0_code, F0_code);
			fields.set(LastErrorField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCode() {
			return fields.get(LastErrorField.F0_code);
		}

		public int getReserved3116() {
			return fields.get(LastErrorField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<LastErrorField> defaultFields = BitFieldSupport
				.buildSpec(LastErrorField.values());

		static FieldSet<LastErrorField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0006GeneralBlock_MAC_LAST_ERROR_Ro;
		}
	}

	/**
	 * Bits 0 to 1 hold the state, so it is one of 0, 1, 2 or 3. The other 30 bits go to
	 * F1_reserved_31_2. Raw 0x00000006 gives state 2 and reserved 1.
	 */
	public static final class MacStateRegister extends Register {
		public static enum StateField implements BitFieldSupport.BitField {
			F0_state(BitRange.of(0, 1)), F1_reserved_31_2(BitRange.of(2, 31));

			private StateField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<StateField> fields = newFields();

		MacStateRegister(final int value) {
			fields.setValue(value);
		}

		MacStateRegister(int F0_state, int F1_reserved_31_2) {
			fields.set(StateField.F0_state, F0_state);
			fields.set(StateField.F1_reserved_31_2, F1_reserved_31_2);
		}

		public int getState() {
			return fields.get(StateField.F0_state);
		}

		public int getReserved312() {
			return fields.get(StateField.F1_reserved_31_2);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<StateField> defaultFields = BitFieldSupport
				.buildSpec(StateField.values());

		static FieldSet<StateField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0007GeneralBlock_MAC_STATE_Ro;
		}
	}

	/**
	 * One 32-bit field holds the bank, so getBank equals getValue. getRegister returns the
	 * selector constant, while ErrorDiagnosticBankedRegister returns the banked one.
	 */
	public static final class ErrorDiagnosticSelDescriptor extends Register {
		public static enum ErrorDiagnosticSelFields implements BitFieldSupport.BitField {
			F0_bank(BitRange.of(0, 31));

			private ErrorDiagnosticSelFields(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<ErrorDiagnosticSelFields> fields = newFields();

		ErrorDiagnosticSelDescriptor(final int value) {
			fields.setValue(value);
		}

		public int getBank() {
			return fields.get(ErrorDiagnosticSelFields.F0_bank);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<ErrorDiagnosticSelFields> allFields = BitFieldSupport
				.buildSpec(ErrorDiagnosticSelFields.values());

		static FieldSet<ErrorDiagnosticSelFields> newFields() {
			return allFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector;
		}
	}

	/**
	 * The whole word is the diagnostic code, so getDiagCode and getValue return the same int.
	 */
	public static final class ErrorDiagnosticBankedRegister extends Register {
		public static enum DiagCodeField implements BitFieldSupport.BitField {
			F0_diag_code(BitRange.of(0, 31));

			private DiagCodeField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<DiagCodeField> bits = newBits();

		ErrorDiagnosticBankedRegister(final int value) {
			bits.setValue(value);
		}

		public int getDiagCode() {
			return bits.get(DiagCodeField.F0_diag_code);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<DiagCodeField> defaultFields = BitFieldSupport
				.buildSpec(DiagCodeField.values());

		static FieldSet<DiagCodeField> newBits() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000CGeneralBlock_MAC_ERROR_DIAGNOSTIC_BankedRo;
		}
	}

	/**
	 * Bits 0 to 9 are one flag each, read as 0 or 1, and bits 10 to 31 are reserved. For example,
	 * raw 0x205 sets rffwdpwr (bit 0), ambient temp (bit 2) and gross gain (bit 9), and all other
	 * flags read 0.
	 */
	public static final class FwDefaultValueSourceRegister extends Register {
		public static enum RftcCalField implements BitFieldSupport.BitField {
			F0_rftc_cal_rffwdpwr(BitRange.of(0, 0)), F1_rftc_cal_rfrevpwr(
					BitRange.of(1, 1)), F2_rftc_cal_ambient_temp(BitRange.of(2, 2)), F3_rftc_cal_xcvr_temp(
							BitRange.of(3, 3)), F4_rftc_cal_ant_sense(BitRange.of(4, 4)), F5_rftc_cal_pa_temp(
									BitRange.of(5, 5)), F6_rftc_cal_pa_current(
											BitRange.of(6, 6)), F7_rftc_cal_pa_bias_dac(BitRange.of(7, 7)), F8_rftc_cal_epc_rssi(
													BitRange.of(8, 8)), F9_rftc_cal_gross_gain(BitRange.of(9, 9)), F10_reserved_31_10(
															BitRange.of(10, 31));

			private RftcCalField(final BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}

			private final BitRange range;
		}

		private final FieldSet<RftcCalField> fields = newFields();

		FwDefaultValueSourceRegister(final int value) {
			fields.setValue(value);
		}

		/**
		 * Arguments map to bits 0 through 9 in order, then the 22-bit reserved field. The ranges
		 * do not overlap, so the order of the set calls does not affect the packed value.
		 */
		FwDefaultValueSourceRegister(int F0_rftc_cal_rffwdpwr,
				int F1_rftc_cal_rfrevpwr, int F2_rftc_cal_ambient_temp,
				int F3_rftc_cal_xcvr_temp, int F4_rftc_cal_ant_sense,
				int F5_rftc_cal_pa_temp, int F6_rftc_cal_pa_current,
				int F7_rftc_cal_pa_bias_dac, int F8_rftc_cal_epc_rssi,
				int F9_rftc_cal_gross_gain, int F10_reserved_31_10) {
			this.fields.set(RftcCalField.F0_rftc_cal_rffwdpwr,
					F0_rftc_cal_rffwdpwr);
			this.fields.set(RftcCalField.F1_rftc_cal_rfrevpwr,
					F1_rftc_cal_rfrevpwr);
			this.fields.set(RftcCalField.F2_rftc_cal_ambient_temp,
					F2_rftc_cal_ambient_temp);
			this.fields.set(RftcCalField.F3_rftc_cal_xcvr_temp,
					F3_rftc_cal_xcvr_temp);
			this.fields.set(RftcCalField.F4_rftc_cal_ant_sense,
					F4_rftc_cal_ant_sense);
			this.fields.set(RftcCalField.F5_rftc_cal_pa_temp, F5_rftc_cal_pa_temp);
			this.fields.set(RftcCalField.F6_rftc_cal_pa_current,
					F6_rftc_cal_pa_current);
			this.fields.set(RftcCalField.F7_rftc_cal_pa_bias_dac,
					F7_rftc_cal_pa_bias_dac);
			this.fields.set(RftcCalField.F8_rftc_cal_epc_rssi, F8_rftc_cal_epc_rssi);
			this.fields.set(RftcCalField.F9_rftc_cal_gross_gain,
					F9_rftc_cal_gross_gain);
			this.fields.set(RftcCalField.F10_reserved_31_10, F10_reserved_31_10);
		}

		public int getRftcCalRffwdpwr() {
			return fields.get(RftcCalField.F0_rftc_cal_rffwdpwr);
		}

		public int getRftcCalRfrevpwr() {
			return fields.get(RftcCalField.F1_rftc_cal_rfrevpwr);
		}

		public int getRftcCalAmbientTemp() {
			return fields.get(RftcCalField.F2_rftc_cal_ambient_temp);
		}

		public int getRftcCalXcvrTemp() {
			return fields.get(RftcCalField.F3_rftc_cal_xcvr_temp);
		}

		public int getRftcCalAntSense() {
			return fields.get(RftcCalField.F4_rftc_cal_ant_sense);
		}

		public int getRftcCalPaTemp() {
			return fields.get(RftcCalField.F5_rftc_cal_pa_temp);
		}

		public int getRftcCalPaCurrent() {
			return fields.get(RftcCalField.F6_rftc_cal_pa_current);
		}

		public int getRftcCalPaBiasDac() {
			return fields.get(RftcCalField.F7_rftc_cal_pa_bias_dac);
		}

		public int getRftcCalEpcRssi() {
			return fields.get(RftcCalField.F8_rftc_cal_epc_rssi);
		}

		public int getRftcCalGrossGain() {
			return fields.get(RftcCalField.F9_rftc_cal_gross_gain);
		}

		public int getReserved3110() {
			return fields.get(RftcCalField.F10_reserved_31_10);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<RftcCalField> defaultFields = BitFieldSupport
				.buildSpec(RftcCalField.values());

		static FieldSet<RftcCalField> newFields() {
			return defaultFields.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox000DGeneralBlock_MAC_FW_DEFAULT_VALUE_SOURCE_Ro;
		}
	}

    /**
     *  <h2>Register Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL</h2>
     */
    public static final class DefaultRegister extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Update Mode  */
            F0_update_mode(BitRange.of(0, 1)),
            /** Reserved  */
            F1_reserved_15_2(BitRange.of(2, 15)),
            /** Unlock Sector 0  */
            F2_unlock_sector_0(BitRange.of(16, 31));

            /**
             * The ranges 0-1, 2-15 and 16-31 together cover all 32 bits. Resizing one field means
             * shifting its neighbour so that no bit is left uncovered or shared.
             */
            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        DefaultRegister(int uValue) {
            // The raw word fills all three fields at once. For example, 0xABCD0001 splits into
            // update mode 1, reserved 0 and unlock sector 0xABCD.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        DefaultRegister( int F0_update_mode,
                                 int F1_reserved_15_2,
                                 int F2_unlock_sector_0) {
            // The three ranges do not overlap, so these calls can run in any order without one
            // overwriting another. For example, 1, 0 and 0xABCD give the word 0xABCD0001.
            bits.set(Field.F0_update_mode,   F0_update_mode  );
            bits.set(Field.F1_reserved_15_2, F1_reserved_15_2);
            bits.set(Field.F2_unlock_sector_0, F2_unlock_sector_0);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_update_mode (1-0)
         *
         * @return value of this field.
         */
        public int getUpdateMode() {
            // This field is 2 bits wide, bits 0 to 1, so the result lies from 0 to 3.
            return bits.get(Field.F0_update_mode);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_reserved_15_2 (15-2)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // This field is 14 bits wide, bits 2 to 15, so the result lies from 0 to 16383.
            return bits.get(Field.F1_reserved_15_2);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_unlock_sector_0 (31-16)
         *
         * @return value of this field.
         */
        public int getUnlockSector0() {
            // This is the upper half-word, bits 16 to 31, so the result lies from 0 to 65535. The
            // word 0xABCD0001 yields 0xABCD.
            return bits.get(Field.F2_unlock_sector_0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL;}
    }

    /**
     *  <h2>Register Ox000FGeneralBlock_MAC_BL_VER_Ro</h2>
     */
    public static final class BootloaderVersionBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Release Number  */
            F0_release_number(BitRange.of(0, 7)),
            /** Maintenance Version  */
            F1_maintenance_version(BitRange.of(8, 15)),
            /** Minor Version  */
            F2_minor_version(BitRange.of(16, 23)),
            /** Major Version  */
            F3_major_version(BitRange.of(24, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        BootloaderVersionBlock(int uValue) {
            // Each byte of the word is one version part. For example, 0x01020304 reads as major 1,
            // minor 2, maintenance 3 and release 4.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        BootloaderVersionBlock( int F0_release_number,
                                        int F1_maintenance_version,
                                        int F2_minor_version,
                                        int F3_major_version) {
            // One byte per field, from low to high: release, maintenance, minor, major. The
            // arguments 4, 3, 2 and 1 build 0x01020304.
            bits.set(Field.F0_release_number,     F0_release_number    );
            bits.set(Field.F1_maintenance_version,F1_maintenance_version);
            bits.set(Field.F2_minor_version,      F2_minor_version     );
            bits.set(Field.F3_major_version,      F3_major_version     );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_release_number (7-0)
         *
         * @return value of this field.
         */
        public int getReleaseNumber() {
            // This is the low byte, bits 0 to 7, so 0x01020304 gives 4.
            return bits.get(Field.F0_release_number);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_maintenance_version (15-8)
         *
         * @return value of this field.
         */
        public int getMaintenanceVersion() {
            return bits.get(Field.F1_maintenance_version);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_minor_version (23-16)
         *
         * @return value of this field.
         */
        public int getMinorVersion() {
            return bits.get(Field.F2_minor_version);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_major_version (31-24)
         *
         * @return value of this field.
         */
        public int getMajorVersion() {
            // This is the top byte, bits 24 to 31, so 0x01020304 gives 1.
            return bits.get(Field.F3_major_version);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox000FGeneralBlock_MAC_BL_VER_Ro;}
    }

    /**
     *  <h2>Register Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro</h2>
     */
    public static final class ActiveFirmwareBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Active FW  */
            F0_active_fw(BitRange.of(0, 0)),
            /** Reserved.  */
            F1_reserved_31_1(BitRange.of(1, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        ActiveFirmwareBlock(int uValue) {
            // Bit 0 is active_fw and bits 1 to 31 are reserved. The word 0x00000003 reads as
            // active_fw 1 and reserved 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        ActiveFirmwareBlock( int F0_active_fw,
                                     int F1_reserved_31_1) {
            // active_fw is a single bit, so only 0 or 1 fits in it. The reserved field takes the
            // other 31 bits.
            bits.set(Field.F0_active_fw,   F0_active_fw  );
            bits.set(Field.F1_reserved_31_1, F1_reserved_31_1);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_active_fw (0-0)
         *
         * @return value of this field.
         */
        public int getActiveFw() {
            // This is a single bit, so the result is 0 or 1.
            return bits.get(Field.F0_active_fw);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_reserved_31_1 (31-1)
         *
         * @return value of this field.
         */
        public int getReserved() {
            // These are bits 1 to 31 taken on their own, so 0x00000003 gives 1.
            return bits.get(Field.F1_reserved_31_1);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro;}
    }

    /**
     *  <h2>Register Ox0011GeneralBlock_MAC_FW_CRC_Ro</h2>
     */
    public static final class FirmwareCrcBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** CRC  */
            F0_crc(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        FirmwareCrcBlock(int uValue) {
            // The CRC fills the whole word. Field and word are the same, so there is no per-field
            // constructor.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_crc (31-0)
         *
         * @return value of this field.
         */
        public int getCrc() {
            return bits.get(Field.F0_crc);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0011GeneralBlock_MAC_FW_CRC_Ro;}
    }

    /**
     *  <h2>Register Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro</h2>
     */
    public static final class MicroprocessorIdBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Chip ID  */
            F0_chip_id(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue uValue of this register.
         */
        MicroprocessorIdBlock(int uValue) {
            // The chip ID fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_chip_id (31-0)
         *
         * @return value of this field.
         */
        public int getChipId() {
            return bits.get(Field.F0_chip_id);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro;}
    }

    /**
     *  <h2>Register Ox0100TestBlock_HST_ENGTEST_ARG0</h2>
     */
    public static final class EngTestArg0Block extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Sub Command  */
            F0_sub_command(BitRange.of(0, 7)),
            /** Arg0  */
            F1_arg0(BitRange.of(8, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        EngTestArg0Block(int uValue) {
            // The low byte is the sub command and the upper 24 bits are arg0. For example,
            // 0x34567812 splits into 0x12 and 0x345678.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        EngTestArg0Block( int F0_sub_command,
                                  int F1_arg0) {
            // sub_command takes values 0 to 255 and arg0 takes 0 to 16,777,215. The arguments 0x12
            // and 0x345678 build 0x34567812.
            bits.set(Field.F0_sub_command,   F0_sub_command  );
            bits.set(Field.F1_arg0, F1_arg0);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_sub_command (7-0)
         *
         * @return value of this field.
         */
        public int getSubCommand() {
            // This is bits 0 to 7, one byte.
            return bits.get(Field.F0_sub_command);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_arg0 (31-8)
         *
         * @return value of this field.
         */
        public int getArg0() {
            // This is bits 8 to 31, so 0x34567812 gives 0x345678.
            return bits.get(Field.F1_arg0);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0100TestBlock_HST_ENGTEST_ARG0;}
    }

    /**
     *  <h2>Register Ox0102TestBlock_HST_DBG1</h2>
     */
    public static final class HostDebug1Block extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** print_access  */
            F0_print_access(BitRange.of(0, 0)),
            /** print_protocol  */
            F1_print_protocol(BitRange.of(1, 1)),
            /** invert_rn16  */
            F2_invert_rn16(BitRange.of(2, 2)),
            /** Reserved  */
            F3_reserved_31_3(BitRange.of(3, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        HostDebug1Block(int uValue) {
            // The three low bits are independent flags, and bits 3 to 31 are reserved. For
            // example, 0x5 reads as print_access 1, print_protocol 0 and invert_rn16 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        HostDebug1Block( int F0_print_access,
                                 int F1_print_protocol,
                                 int F2_invert_rn16,
                                 int F3_reserved_31_3) {
            // The first three fields are one bit each and take 0 or 1. The arguments 1, 0, 1 and 0
            // build 0x5.
            bits.set(Field.F0_print_access,  F0_print_access );
            bits.set(Field.F1_print_protocol, F1_print_protocol);
            bits.set(Field.F2_invert_rn16,  F2_invert_rn16 );
            bits.set(Field.F3_reserved_31_3,  F3_reserved_31_3 );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_print_access (0-0)
         *
         * @return value of this field.
         */
        public int getPrintAccess() {
            // This is bit 0, so 0x5 gives 1.
            return bits.get(Field.F0_print_access);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_print_protocol (1-1)
         *
         * @return value of this field.
         */
        public int getPrintProtocol() {
            // This is bit 1, so 0x5 gives 0.
            return bits.get(Field.F1_print_protocol);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_invert_rn16 (2-2)
         *
         * @return value of this field.
         */
        public int getInvertRn16() {
            // This is bit 2, so 0x5 gives 1.
            return bits.get(Field.F2_invert_rn16);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_reserved_31_3 (31-3)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.get(Field.F3_reserved_31_3);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0102TestBlock_HST_DBG1;}
    }

    /**
     *  <h2>Register Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION</h2>
     */
    public static final class TxRandomDataDurationBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Duration  */
            F0_duration(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataDurationBlock(int uValue) {
            // The duration fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_duration (31-0)
         *
         * @return value of this field.
         */
        public int getDuration() {
            return bits.get(Field.F0_duration);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION;}
    }

    /**
     *  <h2>Register Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL</h2>
     */
    public static final class TxRandomDataControlBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Control  */
            F0_control(BitRange.of(0, 0)),
            /** Random  */
            F1_random(BitRange.of(1, 1)),
            /** Reserved  */
            F2_reserved_31_2(BitRange.of(2, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataControlBlock(int uValue) {
            // Bit 0 is control, bit 1 is random, and bits 2 to 31 are reserved. The word 0x3 sets
            // both flags.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        TxRandomDataControlBlock( int F0_control,
                                          int F1_random,
                                          int F2_reserved_31_2) {
            // control and random are single bits and take 0 or 1. The arguments 1, 1 and 0 build
            // 0x3.
            bits.set(Field.F0_control,  F0_control );
            bits.set(Field.F1_random,  F1_random );
            bits.set(Field.F2_reserved_31_2,  F2_reserved_31_2 );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_control (0-0)
         *
         * @return value of this field.
         */
        public int getControl() {
            return bits.get(Field.F0_control);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_random (1-1)
         *
         * @return value of this field.
         */
        public int getRandom() {
            return bits.get(Field.F1_random);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_reserved_31_2 (31-2)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.get(Field.F2_reserved_31_2);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL;}
    }

    /**
     *  <h2>Register Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME</h2>
     */
    public static final class TxRandomDataOnTimeBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** On Time  */
            F0_on_time(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataOnTimeBlock(int uValue) {
            // The on time fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_on_time (31-0)
         *
         * @return value of this field.
         */
        public int getOnTime() {
            return bits.get(Field.F0_on_time);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME;}
    }

    /**
     *  <h2>Register Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME</h2>
     */
    public static final class TxRandomDataOffTimeBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Off Time  */
            F0_off_time(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        TxRandomDataOffTimeBlock(int uValue) {
            // The off time fills all 32 bits. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_off_time (31-0)
         *
         * @return value of this field.
         */
        public int getOffTime() {
            return bits.get(Field.F0_off_time);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME;}
    }

    /**
     *  <h2>Register Ox0108TestBlock_HST_SET_FREQUENCY_CFG</h2>
     */
    public static final class SetFrequencyConfigBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Action  */
            F0_action(BitRange.of(0, 7)),
            /** Type  */
            F1_type(BitRange.of(8, 15)),
            /** Index  */
            F2_index(BitRange.of(16, 23)),
            /** Reserved  */
            F3_reserved(BitRange.of(24, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyConfigBlock(int uValue) {
            // The word holds four byte-wide fields. For example, 0x00030201 reads as action 1,
            // type 2, index 3 and reserved 0.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyConfigBlock( int F0_action,
                                         int F1_type,
                                         int F2_index,
                                         int F3_reserved) {
            // action is bits 0 to 7, type 8 to 15, index 16 to 23 and reserved 24 to 31, and each
            // takes 0 to 255. The arguments 1, 2, 3 and 0 build 0x00030201.
            bits.set(Field.F0_action,  F0_action );
            bits.set(Field.F1_type,  F1_type );
            bits.set(Field.F2_index,  F2_index );
            bits.set(Field.F3_reserved,  F3_reserved );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_action (7-0)
         *
         * @return value of this field.
         */
        public int getAction() {
            return bits.get(Field.F0_action);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_type (15-8)
         *
         * @return value of this field.
         */
        public int getType() {
            return bits.get(Field.F1_type);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F2_index (23-16)
         *
         * @return value of this field.
         */
        public int getIndex() {
            return bits.get(Field.F2_index);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F3_reserved (31-24)
         *
         * @return value of this field.
         */
        public int getReserved() {
            return bits.get(Field.F3_reserved);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0108TestBlock_HST_SET_FREQUENCY_CFG;}
    }

    /**
     *  <h2>Register Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL</h2>
     */
    public static final class SetFrequencyChannelBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Region  */
            F0_region(BitRange.of(0, 15)),
            /** Channel Index  */
            F1_channel_index(BitRange.of(16, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyChannelBlock(int uValue) {
            // The low half-word is the region and the high half-word is the channel index. For
            // example, 0x00050001 reads as region 1 and channel index 5.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyChannelBlock( int F0_region,
                                          int F1_channel_index) {
            // Both fields are 16 bits wide and take 0 to 65535. The arguments 1 and 5 build
            // 0x00050001.
            bits.set(Field.F0_region,  F0_region );
            bits.set(Field.F1_channel_index,  F1_channel_index );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_region (15-0)
         *
         * @return value of this field.
         */
        public int getRegion() {
            return bits.get(Field.F0_region);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_channel_index (31-16)
         *
         * @return value of this field.
         */
        public int getChannelIndex() {
            return bits.get(Field.F1_channel_index);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL;}
    }

    /**
     *  <h2>Register Ox010ATestBlock_HST_SET_FREQUENCY_KHZ</h2>
     */
    public static final class SetFrequencyKhzBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** Frequency  */
            F0_frequency(BitRange.of(0, 19)),
            /** Resolution  */
            F1_resolution(BitRange.of(20, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyKhzBlock(int uValue) {
            // The low 20 bits are the frequency and the top 12 bits are the resolution. For
            // example, 0x00112345 reads as frequency 0x12345 and resolution 1.
            bits.setValue(uValue);
        }

        /**
         * Constructor from the value of each field of this register.
         */
        SetFrequencyKhzBlock( int F0_frequency,
                                      int F1_resolution) {
            // frequency takes 0 to 1,048,575 and resolution takes 0 to 4095. The arguments 0x12345
            // and 1 build 0x00112345.
            bits.set(Field.F0_frequency,  F0_frequency );
            bits.set(Field.F1_resolution,  F1_resolution );
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_frequency (19-0)
         *
         * @return value of this field.
         */
        public int getFrequency() {
            // This is bits 0 to 19 only, so the result never exceeds 1,048,575.
            return bits.get(Field.F0_frequency);
        }


        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F1_resolution (31-20)
         *
         * @return value of this field.
         */
        public int getResolution() {
            // This is bits 20 to 31, so 0x00112345 gives 1.
            return bits.get(Field.F1_resolution);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox010ATestBlock_HST_SET_FREQUENCY_KHZ;}
    }

    /**
     *  <h2>Register Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro</h2>
     */
    public static final class SetFrequencyPllDivMultBlock extends Register {

        /**
         * Data Field Range Table
         */
        public enum Field implements BitField {

            /** PllDivMult  */
            F0_plldivmult(BitRange.of(0, 31));

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

        }

        /**
         * bits holder.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Constructor.
         * @param uValue value of this register.
         */
        SetFrequencyPllDivMultBlock(int uValue) {
            // The single field is the entire word. Only the whole-word constructor exists.
            bits.setValue(uValue);
        }

        /**
         * <h2>Get the value of the field.</h2>
         * Data Field: F0_plldivmult (31-0)
         *
         * @return value of this field.
         */
        public int getPlldivmult() {
            return bits.get(Field.F0_plldivmult);
        }

        /**
         * <h2>Get the uValue of this register.</h2>
         * @return value of this register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * bits container
         */
        private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

        /**
         * Generate bits holder.
         * @return bits holder.
         */
        static FieldSet<Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {return RegisterAddress.Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro;}
    }

    //0x010C HST_SET_FREQUENCY_PLLDACCTL RO
    public static final class PllDacCtlRoBlock extends Register {
        /**
         * Like the other single-field wrappers, it has only the raw-word constructor, so the value
         * can only be set as a whole word.
         */
        public enum RegisterField implements BitField {

            F0_plldacctl(BitRange.of(0, 31));
            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = PllDacCtlRoBlock.createRegister();

        PllDacCtlRoBlock(int value) {
            register.setValue(value);
        }

        public int getPlldacctl() {
            return register.get(RegisterField.F0_plldacctl);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox010CTestBlock_HST_SET_FREQUENCY_PLLDACCTL_Ro;
        }
    }

    //0x010D	REG_HST_TEST_FREQUENCY_PLLDIVMULT
    public static final class TestPllDivMultBlock extends Register {
        public enum RegisterField implements BitField {
            F0_test_plldivmult(BitRange.of(0, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = TestPllDivMultBlock.createRegister();

        TestPllDivMultBlock(int value) {
            register.setValue(value);
        }

        public int getPlldivmult() {
            return register.get(RegisterField.F0_test_plldivmult);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT;
        }
    }

    //0x010E	REG_HST_TEST_FREQUENCY_PLLDACCTL
    public static final class TestPllDacCtlBlock extends Register {
        public enum RegisterField implements BitField {
            F0_test_plldacctl(BitRange.of(0, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = TestPllDacCtlBlock.createRegister();

        TestPllDacCtlBlock(int value) {
            register.setValue(value);
        }

        public int getPlldacctl() {
            return register.get(RegisterField.F0_test_plldacctl);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox010ETestBlock_HST_TEST_FREQUENCY_PLLDACCTL;
        }
    }

    //REG_HST_TEST_INVENTORY_CFG		0x0110
    public static final class InventoryConfigBlock extends Register {
        /**
         * Bit 0 is a one-bit flag (0 or 1). Range.of(0, 0) being one bit shows that ranges are
         * inclusive at both ends. Bits 1..31 are reserved.
         */
        public enum RegisterField implements BitField {
            F0_continous_tx(BitRange.of(0, 0)),
            F1_reserved_31_1(BitRange.of(1, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = InventoryConfigBlock.createRegister();

        InventoryConfigBlock(int value) {
            register.setValue(value);
        }

        /**
         * The two ranges cover bits 0..31 with no overlap, so each set() writes separate bits. For
         * example, (1, 0) puts 1 in bit 0 and zeros above it, and getValue() then reads 1.
         */
        InventoryConfigBlock(int F0_continous_tx,
                             int F1_reserved_31_1) {
            register.set(RegisterField.F0_continous_tx, F0_continous_tx);
            register.set(RegisterField.F1_reserved_31_1, F1_reserved_31_1);
        }

        public int getContinuousTx() {
            return register.get(RegisterField.F0_continous_tx);
        }

        public int getReserved31_1() {
            return register.get(RegisterField.F1_reserved_31_1);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0110TestBlock_HST_TEST_INVENTORY_CFG;
        }
    }

    // REG_HST_ENGTEST_RESULT_SEL	0x0111
    public static final class EngTestSelectorBlock extends Register {
        public enum RegisterField implements BitField {
            F0_bank(BitRange.of(0, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = EngTestSelectorBlock.createRegister();

        EngTestSelectorBlock(int value) {
            register.setValue(value);
        }

        public int getBank() {
            return register.get(RegisterField.F0_bank);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector;
        }
    }

    // REG_HST_ENGTEST_RESULT	0x0112
    public static final class EngTestResultBlock extends Register {
        public enum RegisterField implements BitField {
            F0_result(BitRange.of(0, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = EngTestResultBlock.createRegister();

        EngTestResultBlock(int value) {
            register.setValue(value);
        }

        public int getResult() {
            return register.get(RegisterField.F0_result);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0112TestBlock_HST_ENGTEST_RESULT_BankedRo;
        }
    }

    //REG_HST_TEST_ANTENNA	0x0113
    public static final class AntennaTestBlock extends Register {
        /**
         * tx_rx_port is two bits wide (bits 0..1), so it holds 0 to 3. Bits 2..31 are reserved.
         */
        public enum RegisterField implements BitField {
            F0_tx_rx_port(BitRange.of(0, 1)),
            F1_reserved_31_2(BitRange.of(2, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = AntennaTestBlock.createRegister();

        AntennaTestBlock(int value) {
            register.setValue(value);
        }

        /**
         * Arguments follow field order from the lowest bits upward. For example, (2, 0) gives the
         * word 2.
         */
        AntennaTestBlock(int F0_tx_rx_port,
                         int F1_reserved_31_2) {
            register.set(RegisterField.F0_tx_rx_port, F0_tx_rx_port);
            register.set(RegisterField.F1_reserved_31_2, F1_reserved_31_2);
        }

        public int getTxRxPort() {
            return register.get(RegisterField.F0_tx_rx_port);
        }

        public int getReserved31_2() {
            return register.get(RegisterField.F1_reserved_31_2);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0113TestBlock_HST_TEST_ANTENNA;
        }
    }

    // REG_HST_TEST_RFPOWER	0x0114
    public static final class RfPowerBlock extends Register {
        /**
         * One field spans the whole word, so getPower() returns the same 32 bits as getValue().
         */
        public enum PowerRange implements BitField {
            F0_power(BitRange.of(0, 31));

            private final BitRange range;

            private PowerRange(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<PowerRange> bits = RfPowerBlock.createRegister();

        RfPowerBlock(int value) {
            bits.setValue(value);
        }

        public int getPower() {
            return bits.get(PowerRange.F0_power);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<PowerRange> layout = BitFieldSupport.buildSpec(PowerRange.values());

        static FieldSet<PowerRange> createRegister() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0114TestBlock_HST_TEST_RFPOWER;
        }
    }

    //REG_HST_TEST_MANUAL_OVERRIDE		0x0116
    public static final class ManualOverrideBlock extends Register {
        /**
         * Bits 0 and 4 are one-bit flags. The reserved fields are bits 1..3 (three bits, 0 to 7)
         * and bits 5..31 (27 bits). Together the four ranges tile 0..31 without gaps.
         */
        public enum RegisterField implements BitField {
            F0_enable_external_vco(BitRange.of(0, 0)),
            F1_reserved_3_1(BitRange.of(1, 3)),
            F2_disable_txfilt_cap(BitRange.of(4, 4)),
            F3_reserved_31_5(BitRange.of(5, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = ManualOverrideBlock.createRegister();

        ManualOverrideBlock(int value) {
            register.setValue(value);
        }

        /**
         * Parameter order matches field order, from bit 0 upward.
         */
        ManualOverrideBlock(int F0_enable_external_vco,
                            int F1_reserved_3_1,
                            int F2_disable_txfilt_cap,
                            int F3_reserved_31_5) {
            this.register.set(RegisterField.F0_enable_external_vco, F0_enable_external_vco);
            this.register.set(RegisterField.F1_reserved_3_1, F1_reserved_3_1);
            this.register.set(RegisterField.F2_disable_txfilt_cap, F2_disable_txfilt_cap);
            this.register.set(RegisterField.F3_reserved_31_5, F3_reserved_31_5);
        }

        public int getEnableExternalVco() {
            return register.get(RegisterField.F0_enable_external_vco);
        }

        public int getReserved3_1() {
            return register.get(RegisterField.F1_reserved_3_1);
        }

        public int getDisableTxfiltCap() {
            return register.get(RegisterField.F2_disable_txfilt_cap);
        }

        public int getReserved31_5() {
            return register.get(RegisterField.F3_reserved_31_5);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0116TestBlock_HST_TEST_MANUAL_OVERRIDE;
        }
    }

    //REG_HST_FORMAT_OEM_CONFIGURATION	0x0120
    public static final class OemConfigBlock extends Register {
        /**
         * Layout from the lowest bit: enable at bit 0, reserved at 1..3, hostif at 4..7 (0 to 15),
         * region at 8..15 (0 to 255), platform at 16..19 (0 to 15), lbt_enable at bit 20, and
         * reserved at 21..31.
         */
        public enum RegisterField implements BitField {
            F0_enable(BitRange.of(0, 0)),
            F1_reserved_3_1(BitRange.of(1, 3)),
            F2_hostif(BitRange.of(4, 7)),
            F3_region(BitRange.of(8, 15)),
            F4_platform(BitRange.of(16, 19)),
            F5_lbt_enable(BitRange.of(20, 20)),
            F6_reserved_31_21(BitRange.of(21, 31));

            private final BitRange range;

            private RegisterField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final FieldSet<RegisterField> register = OemConfigBlock.createRegister();

        OemConfigBlock(int value) {
            register.setValue(value);
        }

        /**
         * Each value lands at its range's low bit. For example, enable 1, hostif 2, region 3,
         * platform 1, lbt_enable 1 and both reserved fields 0 give 0x1 + 0x20 + 0x300 + 0x10000 +
         * 0x100000 = 0x110321.
         */
        OemConfigBlock(int F0_enable,
                       int F1_reserved_3_1,
                       int F2_hostif,
                       int F3_region,
                       int F4_platform,
                       int F5_lbt_enable,
                       int F6_reserved_31_21) {
            this.register.set(RegisterField.F0_enable, F0_enable);
            this.register.set(RegisterField.F1_reserved_3_1, F1_reserved_3_1);
            this.register.set(RegisterField.F2_hostif, F2_hostif);
            this.register.set(RegisterField.F3_region, F3_region);
            this.register.set(RegisterField.F4_platform, F4_platform);
            this.register.set(RegisterField.F5_lbt_enable, F5_lbt_enable);
            this.register.set(RegisterField.F6_reserved_31_21, F6_reserved_31_21);
        }

        public int getEnable() {
            return register.get(RegisterField.F0_enable);
        }

        public int getReserved3_1() {
            return register.get(RegisterField.F1_reserved_3_1);
        }

        public int getHostif() {
            return register.get(RegisterField.F2_hostif);
        }

        public int getRegion() {
            return register.get(RegisterField.F3_region);
        }

        public int getPlatform() {
            return register.get(RegisterField.F4_platform);
        }

        public int getLbtEnable() {
            return register.get(RegisterField.F5_lbt_enable);
        }

        public int getReserved31_21() {
            return register.get(RegisterField.F6_reserved_31_21);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<RegisterField> layouts = BitFieldSupport.buildSpec(RegisterField.values());

        static FieldSet<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0120TestBlock_HST_FORMAT_OEM_CONFIGURATION;
        }
    }

    //0x0123	
    public static final class CalibrationControlRegister extends Register{
    	/**
    	 * The ranges tile bits 0 to 31 in order, with no gap and no overlap. Keep it that way when
    	 * a field is added or resized, so every bit of the 32-bit word belongs to exactly one
    	 * field.
    	 */
    	public enum CalibrationControlField implements BitField{
    		F0_gross_gain_oem_write(BitRange.of(0, 0)),
    		F1_reserved_3_1(BitRange.of(1, 3)),
    		F2_dc_offset_oem_write(BitRange.of(4, 4)),
    		/**
    		 * This field is 3 bits wide (bits 5 to 7), so it holds 0 to 7.
    		 */
    		F3_dc_offset_adc(BitRange.of(5, 7)),
    		F4_lbt_rssi_threshold_oem_write(BitRange.of(8, 8)),
    		/**
    		 * This field is 3 bits wide (bits 9 to 11), so it holds 0 to 7.
    		 */
    		F5_lbt_rssi_threshold_cordic(BitRange.of(9, 11)),
    		F6_pa_bias_dac_oem_write(BitRange.of(12, 12)),
    		F7_pa_current_coeff_write(BitRange.of(13, 13)),
    		/**
    		 * This field covers only bits 14 and 15, whatever its name and getter say. Bit 13
    		 * belongs to F7_pa_current_coeff_write, so widening this range to 13 would make the
    		 * two fields overlap.
    		 */
    		F8_reserved_15_13(BitRange.of(14, 15)),
    		F9_reserved_31_16(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private CalibrationControlField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<CalibrationControlField> bits=createBits();
    	CalibrationControlRegister(int value){
    		this.bits.setValue(value);
    	}
    	/**
    	 * This builds the word field by field, starting from the value createBits() returns. The
    	 * fields do not overlap, so the order of the set calls does not change the result. Each
    	 * argument is in the field's own units, not shifted into position. For example,
    	 * F3_dc_offset_adc = 5 ends up in bits 5 to 7.
    	 */
    	CalibrationControlRegister(
    	           int F0_gross_gain_oem_write, 
    	           int F1_reserved_3_1, 
    	           int F2_dc_offset_oem_write, 
    	           int F3_dc_offset_adc, 
    	           int F4_lbt_rssi_threshold_oem_write, 
    	           int F5_lbt_rssi_threshold_cordic, 
    	           int F6_pa_bias_dac_oem_write, 
    	           int F7_pa_current_coeff_write, 
    	           int F8_reserved_15_13, 
    	           int F9_reserved_31_16
    	){
    		this.bits.set(CalibrationControlField.F0_gross_gain_oem_write, F0_gross_gain_oem_write);
    		this.bits.set(CalibrationControlField.F1_reserved_3_1, F1_reserved_3_1);
    		this.bits.set(CalibrationControlField.F2_dc_offset_oem_write, F2_dc_offset_oem_write);
    		this.bits.set(CalibrationControlField.F3_dc_offset_adc, F3_dc_offset_adc);
    		this.bits.set(CalibrationControlField.F4_lbt_rssi_threshold_oem_write, F4_lbt_rssi_threshold_oem_write);
    		this.bits.set(CalibrationControlField.F5_lbt_rssi_threshold_cordic, F5_lbt_rssi_threshold_cordic);
    		this.bits.set(CalibrationControlField.F6_pa_bias_dac_oem_write, F6_pa_bias_dac_oem_write);
    		this.bits.set(CalibrationControlField.F7_pa_current_coeff_write, F7_pa_current_coeff_write);
    		this.bits.set(CalibrationControlField.F8_reserved_15_13, F8_reserved_15_13);
    		this.bits.set(CalibrationControlField.F9_reserved_31_16, F9_reserved_31_16);
    	}

		public int getGrossGainOemWrite(){
			return this.bits.get(CalibrationControlField.F0_gross_gain_oem_write);
		}
		public int getReservedBits3To1(){
			return this.bits.get(CalibrationControlField.F1_reserved_3_1);
		}
		public int getDcOffsetOemWrite(){
			return this.bits.get(CalibrationControlField.F2_dc_offset_oem_write);
		}
		public int getDcOffsetAdc(){
			return this.bits.get(CalibrationControlField.F3_dc_offset_adc);
		}
		public int getLbtRssiThresholdOemWrite(){
			return this.bits.get(CalibrationControlField.F4_lbt_rssi_threshold_oem_write);
		}
		public int getLbtRssiThresholdCordic(){
			return this.bits.get(CalibrationControlField.F5_lbt_rssi_threshold_cordic);
		}
		public int getPaBiasDacOemWrite(){
			return this.bits.get(CalibrationControlField.F6_pa_bias_dac_oem_write);
		}
		public int getPaCurrentCoeffWrite(){
			return this.bits.get(CalibrationControlField.F7_pa_current_coeff_write);
		}
		public int getReserved15To13(){
			return this.bits.get(CalibrationControlField.F8_reserved_15_13);
		}
		public int getReserved31To16(){
			return this.bits.get(CalibrationControlField.F9_reserved_31_16);
		}
		@Override
		public int getValue() {
			// This returns all ten fields packed back into one word, with reserved bits 1 to 3 and
			// 14 to 31 included as they were set.
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0123TestBlock_HST_CALIBRATION_CONTROL;
		}
		private final static FieldSet<CalibrationControlField> layout=BitFieldSupport.buildSpec(CalibrationControlField.values());
		static FieldSet<CalibrationControlField> createBits(){
			return layout.copy();
		}
    }

    //0x0124	
    public static final class PaBiasConfigRegister extends Register{
    	public enum PaBiasConfigField implements BitField{
    		F0_cal_pa_bias_dac(BitRange.of(0, 0)),
    		F1_cal_pa_current_coeff(BitRange.of(1, 1)),
    		F2_reserved_3_2(BitRange.of(2, 3)),
    		/**
    		 * This field is 4 bits wide (bits 4 to 7), so it holds 0 to 15.
    		 */
    		F3_search(BitRange.of(4, 7)),
    		/**
    		 * This field is 8 bits wide (bits 8 to 15), so it holds 0 to 255.
    		 */
    		F4_max_dac(BitRange.of(8, 15)),
    		F5_reserved_31_16(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private PaBiasConfigField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<PaBiasConfigField> bits=createBits();
    	PaBiasConfigRegister(int value){
    		this.bits.setValue(value);
    	}
    	PaBiasConfigRegister(
    	           int F0_cal_pa_bias_dac, 
    	           int F1_cal_pa_current_coeff, 
    	           int F2_reserved_3_2, 
    	           int F3_search, 
    	           int F4_max_dac, 
    	           int F5_reserved_31_16
    	){
    		this.bits.set(PaBiasConfigField.F0_cal_pa_bias_dac, F0_cal_pa_bias_dac);
    		this.bits.set(PaBiasConfigField.F1_cal_pa_current_coeff, F1_cal_pa_current_coeff);
    		this.bits.set(PaBiasConfigField.F2_reserved_3_2, F2_reserved_3_2);
    		this.bits.set(PaBiasConfigField.F3_search, F3_search);
    		this.bits.set(PaBiasConfigField.F4_max_dac, F4_max_dac);
    		this.bits.set(PaBiasConfigField.F5_reserved_31_16, F5_reserved_31_16);
    	}

		public int getCalPaBiasDac(){
			return this.bits.get(PaBiasConfigField.F0_cal_pa_bias_dac);
		}
		public int getCalPaCurrentCoeff(){
			return this.bits.get(PaBiasConfigField.F1_cal_pa_current_coeff);
		}
		public int getReserved3To2(){
			return this.bits.get(PaBiasConfigField.F2_reserved_3_2);
		}
		public int getSearch(){
			return this.bits.get(PaBiasConfigField.F3_search);
		}
		public int getMaxDac(){
			return this.bits.get(PaBiasConfigField.F4_max_dac);
		}
		public int getReserved31To16(){
			return this.bits.get(PaBiasConfigField.F5_reserved_31_16);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0124TestBlock_HST_CAL_PA_BIAS_CONFIG;
		}
		private final static FieldSet<PaBiasConfigField> layout=BitFieldSupport.buildSpec(PaBiasConfigField.values());
		static FieldSet<PaBiasConfigField> createBits(){
			return layout.copy();
		}
    }

    //0x0125	
    public static final class PaBiasMeasurementRegister extends Register{
    	public enum PaBiasMeasurementField implements BitField{
    		F0_averaging(BitRange.of(0, 7)),
    		F1_tolerance(BitRange.of(8, 15)),
    		/**
    		 * This field is 16 bits wide (bits 16 to 31), so it holds 0 to 65535.
    		 */
    		F2_delay(BitRange.of(16, 31));
    		
    		private final BitRange range;
    		private PaBiasMeasurementField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<PaBiasMeasurementField> bits=createBits();
    	PaBiasMeasurementRegister(int value){
    		this.bits.setValue(value);
    	}
    	PaBiasMeasurementRegister(
    	           int F0_averaging, 
    	           int F1_tolerance, 
    	           int F2_delay
    	){
    		this.bits.set(PaBiasMeasurementField.F0_averaging, F0_averaging);
    		this.bits.set(PaBiasMeasurementField.F1_tolerance, F1_tolerance);
    		this.bits.set(PaBiasMeasurementField.F2_delay, F2_delay);
    	}

		public int getAveraging(){
			return this.bits.get(PaBiasMeasurementField.F0_averaging);
		}
		public int getTolerance(){
			return this.bits.get(PaBiasMeasurementField.F1_tolerance);
		}
		public int getDelay(){
			return this.bits.get(PaBiasMeasurementField.F2_delay);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0125TestBlock_HST_CAL_PA_BIAS_MEASUREMENT;
		}
		private final static FieldSet<PaBiasMeasurementField> layout=BitFieldSupport.buildSpec(PaBiasMeasurementField.values());
		static FieldSet<PaBiasMeasurementField> createBits(){
			return layout.copy();
		}
    }

    //0x0126	
    public static final class PaBiasTargetCurrentRegister extends Register{
    	public enum PaBiasTargetCurrentField implements BitField{
    		/**
    		 * This single field spans the whole word, so the target current uses all 32 bits.
    		 */
    		F0_target_current(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private PaBiasTargetCurrentField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<PaBiasTargetCurrentField> bits=createBits();
    	PaBiasTargetCurrentRegister(int value){
    		this.bits.setValue(value);
    	}
		public int getTargetCurrent(){
			return this.bits.get(PaBiasTargetCurrentField.F0_target_current);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0126TestBlock_HST_CAL_PA_BIAS_TARGET_CURRENT;
		}
		private final static FieldSet<PaBiasTargetCurrentField> layout=BitFieldSupport.buildSpec(PaBiasTargetCurrentField.values());
		static FieldSet<PaBiasTargetCurrentField> createBits(){
			return layout.copy();
		}
    }

    //0x0127	
    public static final class PaBiasCurrentPerLsbRegister extends Register{
    	public enum PaBiasCurrentPerLsbField implements BitField{
    		/**
    		 * This single field spans the whole word, so the current per LSB uses all 32 bits.
    		 */
    		F0_current_per_lsb(BitRange.of(0, 31));
    		
    		private final BitRange range;
    		private PaBiasCurrentPerLsbField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<PaBiasCurrentPerLsbField> bits=createBits();
    	PaBiasCurrentPerLsbRegister(int value){
    		this.bits.setValue(value);
    	}
		public int getCurrentPerLsb(){
			return this.bits.get(PaBiasCurrentPerLsbField.F0_current_per_lsb);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0127TestBlock_HST_CAL_PA_BIAS_CURRENT_PER_LSB;
		}
		private final static FieldSet<PaBiasCurrentPerLsbField> layout=BitFieldSupport.buildSpec(PaBiasCurrentPerLsbField.values());
		static FieldSet<PaBiasCurrentPerLsbField> createBits(){
			return layout.copy();
		}
    }

    //0x0128	
    public static final class GrossGainConfigRegister extends Register{
    	public enum GrossGainConfigField implements BitField{
    		F0_min_index(BitRange.of(0, 7)),
    		F1_max_index(BitRange.of(8, 15)),
    		/**
    		 * This field is 12 bits wide (bits 16 to 27), so it holds 0 to 4095.
    		 */
    		F2_ps_set_point(BitRange.of(16, 27)),
    		F3_reserved_31_28(BitRange.of(28, 31));
    		
    		private final BitRange range;
    		private GrossGainConfigField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<GrossGainConfigField> bits=createBits();
    	/**
    	 * A raw word splits by byte and nibble. For example, 0x0FA03C05 gives min_index 0x05,
    	 * max_index 0x3C, ps_set_point 0xFA0 (4000) and reserved 0.
    	 */
    	GrossGainConfigRegister(int value){
    		this.bits.setValue(value);
    	}
    	GrossGainConfigRegister(
    	           int F0_min_index, 
    	           int F1_max_index, 
    	           int F2_ps_set_point, 
    	           int F3_reserved_31_28
    	){
    		this.bits.set(GrossGainConfigField.F0_min_index, F0_min_index);
    		this.bits.set(GrossGainConfigField.F1_max_index, F1_max_index);
    		this.bits.set(GrossGainConfigField.F2_ps_set_point, F2_ps_set_point);
    		this.bits.set(GrossGainConfigField.F3_reserved_31_28, F3_reserved_31_28);
    	}

		public int getMinIndex(){
			return this.bits.get(GrossGainConfigField.F0_min_index);
		}
		public int getMaxIndex(){
			return this.bits.get(GrossGainConfigField.F1_max_index);
		}
		public int getPsSetPoint(){
			return this.bits.get(GrossGainConfigField.F2_ps_set_point);
		}
		public int getReserved31To28(){
			return this.bits.get(GrossGainConfigField.F3_reserved_31_28);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0128TestBlock_HST_CAL_GROSSGAIN_CONFIG;
		}
		private final static FieldSet<GrossGainConfigField> layout=BitFieldSupport.buildSpec(GrossGainConfigField.values());
		static FieldSet<GrossGainConfigField> createBits(){
			return layout.copy();
		}
    }

    //0x0200	
    public static final class PwrMgmtRegister extends Register{
    	public enum PwrMgmtField implements BitField{
    		/**
    		 * This field is 3 bits wide (bits 0 to 2), so it holds 0 to 7. Bits 3 to 31 all fall
    		 * in the reserved field.
    		 */
    		F0_mode_set(BitRange.of(0, 2)),
    		F1_reserved_31_3(BitRange.of(3, 31));
    		
    		private final BitRange range;
    		private PwrMgmtField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<PwrMgmtField> bits=createBits();
    	PwrMgmtRegister(int value){
    		this.bits.setValue(value);
    	}
    	PwrMgmtRegister(
    	           int F0_mode_set, 
    	           int F1_reserved_31_3
    	){
    		this.bits.set(PwrMgmtField.F0_mode_set, F0_mode_set);
    		this.bits.set(PwrMgmtField.F1_reserved_31_3, F1_reserved_31_3);
    	}

		public int getModeSet(){
			return this.bits.get(PwrMgmtField.F0_mode_set);
		}
		public int getReserved31To3(){
			return this.bits.get(PwrMgmtField.F1_reserved_31_3);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			// In the constant names, the upper byte of the address matches the block number. For
			// example, 0x0200 is in PlatformControlBlock (2), 0x0123 is in TestBlock (1) and
			// 0x0003 is in GeneralBlock (0).
			return RegisterAddress.Ox0200PlatformControlBlock_HST_PWRMGMT;
		}
		private final static FieldSet<PwrMgmtField> layout=BitFieldSupport.buildSpec(PwrMgmtField.values());
		static FieldSet<PwrMgmtField> createBits(){
			return layout.copy();
		}
    }

    //0x0201	
    public static final class CmnDiagsRegister extends Register{
    	public enum CmnDiagsField implements BitField{
    		F0_en_diags(BitRange.of(0, 0)),
    		F1_en_status(BitRange.of(1, 1)),
    		F2_en_cycle(BitRange.of(2, 2)),
    		F3_en_round(BitRange.of(3, 3)),
    		F4_en_invresp(BitRange.of(4, 4)),
    		F5_en_cwdiags(BitRange.of(5, 5)),
    		F6_en_accessdiags(BitRange.of(6, 6)),
    		F7_en_randoncwdiags(BitRange.of(7, 7)),
    		F8_en_csmdiags(BitRange.of(8, 8)),
    		F9_en_commandactive(BitRange.of(9, 9)),
    		F10_reserved_31_10(BitRange.of(10, 31));
    		
    		private final BitRange range;
    		private CmnDiagsField(BitRange range) {
    			this.range=range;
    		}
			@Override
			final public BitRange getRange() {
				return range;
			}
    	};
    	private final FieldSet<CmnDiagsField> bits=createBits();
    	/**
    	 * Each enable flag is a single bit, and bit n is field Fn. For example, the raw value
    	 * 0x0003 sets en_diags and en_status and leaves every other flag 0. The value 0x0200 sets
    	 * only en_commandactive.
    	 */
    	CmnDiagsRegister(int value){
    		this.bits.setValue(value);
    	}
    	/**
    	 * Each flag argument fills a one-bit field, so only 0 and 1 have a distinct meaning.
    	 * F10_reserved_31_10 fills the remaining 22 bits.
    	 */
    	CmnDiagsRegister(
    	           int F0_en_diags, 
    	           int F1_en_status, 
    	           int F2_en_cycle, 
    	           int F3_en_round, 
    	           int F4_en_invresp, 
    	           int F5_en_cwdiags, 
    	           int F6_en_accessdiags, 
    	           int F7_en_randoncwdiags, 
    	           int F8_en_csmdiags, 
    	           int F9_en_commandactive, 
    	           int F10_reserved_31_10
    	){
    		this.bits.set(CmnDiagsField.F0_en_diags, F0_en_diags);
    		this.bits.set(CmnDiagsField.F1_en_status, F1_en_status);
    		this.bits.set(CmnDiagsField.F2_en_cycle, F2_en_cycle);
    		this.bits.set(CmnDiagsField.F3_en_round, F3_en_round);
    		this.bits.set(CmnDiagsField.F4_en_invresp, F4_en_invresp);
    		this.bits.set(CmnDiagsField.F5_en_cwdiags, F5_en_cwdiags);
    		this.bits.set(CmnDiagsField.F6_en_accessdiags, F6_en_accessdiags);
    		this.bits.set(CmnDiagsField.F7_en_randoncwdiags, F7_en_randoncwdiags);
    		this.bits.set(CmnDiagsField.F8_en_csmdiags, F8_en_csmdiags);
    		this.bits.set(CmnDiagsField.F9_en_commandactive, F9_en_commandactive);
    		this.bits.set(CmnDiagsField.F10_reserved_31_10, F10_reserved_31_10);
    	}

		public int getEnDiags(){
			return this.bits.get(CmnDiagsField.F0_en_diags);
		}
		public int getEnStatus(){
			return this.bits.get(CmnDiagsField.F1_en_status);
		}
		public int getEnCycle(){
			return this.bits.get(CmnDiagsField.F2_en_cycle);
		}
		public int getEnRound(){
			return this.bits.get(CmnDiagsField.F3_en_round);
		}
		public int getEnInvresp(){
			return this.bits.get(CmnDiagsField.F4_en_invresp);
		}
		public int getEnCwdiags(){
			return this.bits.get(CmnDiagsField.F5_en_cwdiags);
		}
		public int getEnAccessdiags(){
			return this.bits.get(CmnDiagsField.F6_en_accessdiags);
		}
		public int getEnRandoncwdiags(){
			return this.bits.get(CmnDiagsField.F7_en_randoncwdiags);
		}
		public int getEnCsmdiags(){
			return this.bits.get(CmnDiagsField.F8_en_csmdiags);
		}
		public int getEnCommandactive(){
			return this.bits.get(CmnDiagsField.F9_en_commandactive);
		}
		public int getReserved31To10(){
			return this.bits.get(CmnDiagsField.F10_reserved_31_10);
		}
		@Override
		public int getValue() {
			return this.bits.getValue();
		}
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0201PlatformControlBlock_HST_CMNDIAGS;
		}
		private final static FieldSet<CmnDiagsField> layout=BitFieldSupport.buildSpec(CmnDiagsField.values());
		static FieldSet<CmnDiagsField> createBits(){
			return layout.copy();
		}
    }

    public static final class TraceControlRegister extends Register {

        /**
         * Fields must tile bits 0 to 31 in ascending order with no gap and no overlap. Widening or
         * adding a field means shrinking a reserved range by the same number of bits.
         */
        public enum TraceControlField implements BitField {
            F0_en_trace(BitRange.of(0, 0)),
            /**
             * Names give the high bit first, while BitRange.of takes the low bit first.
             * reserved_3_1 spans bits 1 to 3, three bits, so it holds 0 to 7.
             */
            F1_reserved_3_1(BitRange.of(1, 3)),
            F2_en_vreg_local(BitRange.of(4, 4)),
            F3_en_vreg_host(BitRange.of(5, 5)),
            F4_en_vreg_pre_memdump(BitRange.of(6, 6)),
            F5_en_vreg_post_memdump(BitRange.of(7, 7)),
            F6_en_indy_local(BitRange.of(8, 8)),
            F7_en_indy_host(BitRange.of(9, 9)),
            F8_en_indy_pre_memdump(BitRange.of(10, 10)),
            F9_en_indy_post_memdump(BitRange.of(11, 11)),
            F10_en_indy_pre_protocol_memdump(BitRange.of(12, 12)),
            F11_en_indy_pre_lbt_memdump(BitRange.of(13, 13)),
            F12_reserved_31_14(BitRange.of(14, 31));

            private final BitRange range;

            TraceControlField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * FIELD_SET is set at class initialization, before this instance initializer can run.
         */
        private final FieldSet<TraceControlField> bits = createFieldSet();

        TraceControlRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Arguments follow field order from bit 0 upward, and each is a field value, not shifted
         * into place. Passing F6_en_indy_local = 1 sets bit 8, which adds 0x100 to getValue(). The
         * reserved ranges are written too, so callers supply them explicitly.
         */
        TraceControlRegister (
                int F0_en_trace,
                int F1_reserved_3_1,
                int F2_en_vreg_local,
                int F3_en_vreg_host,
                int F4_en_vreg_pre_memdump,
                int F5_en_vreg_post_memdump,
                int F6_en_indy_local,
                int F7_en_indy_host,
                int F8_en_indy_pre_memdump,
                int F9_en_indy_post_memdump,
                int F10_en_indy_pre_protocol_memdump,
                int F11_en_indy_pre_lbt_memdump,
                int F12_reserved_31_14) {
            bits.set(TraceControlField.F0_en_trace, F0_en_trace);
            bits.set(TraceControlField.F1_reserved_3_1, F1_reserved_3_1);
            bits.set(TraceControlField.F2_en_vreg_local, F2_en_vreg_local);
            bits.set(TraceControlField.F3_en_vreg_host, F3_en_vreg_host);
            bits.set(TraceControlField.F4_en_vreg_pre_memdump, F4_en_vreg_pre_memdump);
            bits.set(TraceControlField.F5_en_vreg_post_memdump, F5_en_vreg_post_memdump);
            bits.set(TraceControlField.F6_en_indy_local, F6_en_indy_local);
            bits.set(TraceControlField.F7_en_indy_host, F7_en_indy_host);
            bits.set(TraceControlField.F8_en_indy_pre_memdump, F8_en_indy_pre_memdump);
            bits.set(TraceControlField.F9_en_indy_post_memdump, F9_en_indy_post_memdump);
            bits.set(TraceControlField.F10_en_indy_pre_protocol_memdump, F10_en_indy_pre_protocol_memdump);
            bits.set(TraceControlField.F11_en_indy_pre_lbt_memdump, F11_en_indy_pre_lbt_memdump);
            bits.set(TraceControlField.F12_reserved_31_14, F12_reserved_31_14);
        }

        public int getEnTrace() {
            return bits.get(TraceControlField.F0_en_trace);
        }

        public int getReserved3To1() {
            return bits.get(TraceControlField.F1_reserved_3_1);
        }

        public int getEnVregLocal() {
            return bits.get(TraceControlField.F2_en_vreg_local);
        }

        public int getEnVregHost() {
            return bits.get(TraceControlField.F3_en_vreg_host);
        }

        public int getEnVregPreMemdump() {
            return bits.get(TraceControlField.F4_en_vreg_pre_memdump);
        }

        public int getEnVregPostMemdump() {
            return bits.get(TraceControlField.F5_en_vreg_post_memdump);
        }

        public int getEnIndyLocal() {
            return bits.get(TraceControlField.F6_en_indy_local);
        }

        public int getEnIndyHost() {
            return bits.get(TraceControlField.F7_en_indy_host);
        }

        public int getEnIndyPreMemdump() {
            return bits.get(TraceControlField.F8_en_indy_pre_memdump);
        }

        public int getEnIndyPostMemdump() {
            return bits.get(TraceControlField.F9_en_indy_post_memdump);
        }

        public int getEnIndyPreProtocolMemdump() {
            return bits.get(TraceControlField.F10_en_indy_pre_protocol_memdump);
        }

        public int getEnIndyPreLbtMemdump() {
            return bits.get(TraceControlField.F11_en_indy_pre_lbt_memdump);
        }

        public int getReserved31To14() {
            return bits.get(TraceControlField.F12_reserved_31_14);
        }

        /**
         * Returns the word as held in bits. With en_trace = 1 and en_indy_host = 1 and every other
         * field 0, the result is 0x201.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Plays the same role as layout and createBits in the classes above, under a different
         * name.
         */
        private static final FieldSet<TraceControlField> FIELD_SET = BitFieldSupport.buildSpec(TraceControlField.values());

        static FieldSet<TraceControlField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0202PlatformControlBlock_HST_TRACE;
        }
    }

    public static final class ImpinjExtensionsRegister extends Register {

        public enum ImpinjExtensionsField implements BitField {
            /**
             * blockwrite_mode is four bits (0 to 3), so it holds 0 to 15. tag_focus and fast_id
             * are single bits at positions 4 and 5.
             */
            F0_blockwrite_mode(BitRange.of(0, 3)),
            F1_tag_focus(BitRange.of(4, 4)),
            F2_fast_id(BitRange.of(5, 5)),
            F3_reserved_31_6(BitRange.of(6, 31));

            private final BitRange range;

            ImpinjExtensionsField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<ImpinjExtensionsField> bits = createFieldSet();

        ImpinjExtensionsRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Field values go in unshifted. blockwrite_mode = 2 with fast_id = 1 and the rest 0 gives
         * getValue() 0x22.
         */
        ImpinjExtensionsRegister (
                int F0_blockwrite_mode,
                int F1_tag_focus,
                int F2_fast_id,
                int F3_reserved_31_6) {
            bits.set(ImpinjExtensionsField.F0_blockwrite_mode, F0_blockwrite_mode);
            bits.set(ImpinjExtensionsField.F1_tag_focus, F1_tag_focus);
            bits.set(ImpinjExtensionsField.F2_fast_id, F2_fast_id);
            bits.set(ImpinjExtensionsField.F3_reserved_31_6, F3_reserved_31_6);
        }

        public int getBlockwriteMode() {
            return bits.get(ImpinjExtensionsField.F0_blockwrite_mode);
        }

        public int getTagFocus() {
            return bits.get(ImpinjExtensionsField.F1_tag_focus);
        }

        public int getFastId() {
            return bits.get(ImpinjExtensionsField.F2_fast_id);
        }

        public int getReserved31To6() {
            return bits.get(ImpinjExtensionsField.F3_reserved_31_6);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<ImpinjExtensionsField> FIELD_SET = BitFieldSupport.buildSpec(ImpinjExtensionsField.values());

        static FieldSet<ImpinjExtensionsField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0203PlatformControlBlock_HST_IMPINJ_EXTENSIONS;
        }
    }

    public static final class PwrMgmtStatusRegister extends Register {

        public enum PwrMgmtStatusField implements BitField {
            /**
             * mode_status spans bits 0 to 2, values 0 to 7. A raw word of 0x0000000D reads
             * mode_status 5 and reserved 1.
             */
            F0_mode_status(BitRange.of(0, 2)),
            F1_reserved_31_3(BitRange.of(3, 31));

            private final BitRange range;

            PwrMgmtStatusField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PwrMgmtStatusField> bits = createFieldSet();

        PwrMgmtStatusRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Also writes the reserved range from bit 3 up, so the caller supplies its value as well.
         */
        PwrMgmtStatusRegister (
                int F0_mode_status,
                int F1_reserved_31_3) {
            bits.set(PwrMgmtStatusField.F0_mode_status, F0_mode_status);
            bits.set(PwrMgmtStatusField.F1_reserved_31_3, F1_reserved_31_3);
        }

        public int getModeStatus() {
            return bits.get(PwrMgmtStatusField.F0_mode_status);
        }

        public int getReserved31To3() {
            return bits.get(PwrMgmtStatusField.F1_reserved_31_3);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<PwrMgmtStatusField> FIELD_SET = BitFieldSupport.buildSpec(PwrMgmtStatusField.values());

        static FieldSet<PwrMgmtStatusField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0204PlatformControlBlock_HST_PWRMGMT_STATUS_Ro;
        }
    }

    public static final class InventoryPacketRegister extends Register {

        public enum InventoryPacketField implements BitField {
            /**
             * info_option is the low 16 bits and phase is two bits, 0 to 3. A raw word of
             * 0x00020005 reads info_option 5 and phase 2.
             */
            F0_info_option(BitRange.of(0, 15)),
            F1_phase(BitRange.of(16, 17)),
            F2_reserved_31_18(BitRange.of(18, 31));

            private final BitRange range;

            InventoryPacketField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<InventoryPacketField> bits = createFieldSet();

        InventoryPacketRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Arguments run from bit 0 upward. info_option takes 0 to 0xFFFF and phase takes 0 to 3,
         * each unshifted.
         */
        InventoryPacketRegister (
                int F0_info_option,
                int F1_phase,
                int F2_reserved_31_18) {
            bits.set(InventoryPacketField.F0_info_option, F0_info_option);
            bits.set(InventoryPacketField.F1_phase, F1_phase);
            bits.set(InventoryPacketField.F2_reserved_31_18, F2_reserved_31_18);
        }

        public int getInfoOption() {
            return bits.get(InventoryPacketField.F0_info_option);
        }

        public int getPhase() {
            return bits.get(InventoryPacketField.F1_phase);
        }

        public int getReserved31To18() {
            return bits.get(InventoryPacketField.F2_reserved_31_18);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<InventoryPacketField> FIELD_SET = BitFieldSupport.buildSpec(InventoryPacketField.values());

        static FieldSet<InventoryPacketField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0205PlatformControlBlock_HST_INVENTORY_PACKET_CONTROL;
        }
    }

    public static final class RegulatoryRegionRegister extends Register {

        public enum RegulatoryRegionField implements BitField {
            /**
             * The region occupies the whole word, so there is only the raw-word constructor.
             */
            F0_region(BitRange.of(0, 31));

            private final BitRange range;

            RegulatoryRegionField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<RegulatoryRegionField> bits = createFieldSet();

        RegulatoryRegionRegister(int value) {
            bits.setValue(value);
        }

        public int getRegion() {
            return bits.get(RegulatoryRegionField.F0_region);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RegulatoryRegionField> FIELD_SET = BitFieldSupport.buildSpec(RegulatoryRegionField.values());

        static FieldSet<RegulatoryRegionField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0300ProtocolSchedulerBlock_HST_REGULATORY_REGION_Ro;
        }
    }

    public static final class LbtConfigRegister extends Register {

        public enum LbtConfigField implements BitField {
            F0_en_lbt(BitRange.of(0, 0)),
            F1_en_scan(BitRange.of(1, 1)),
            /**
             * Bits 2 and 3 are two separate one-bit reserved fields rather than one range, so each
             * has its own getter and its own constructor argument.
             */
            F2_reserved_2_2(BitRange.of(2, 2)),
            F3_reserved_3_3(BitRange.of(3, 3)),
            /**
             * lbt_chans spans bits 4 and 5, values 0 to 3. A raw word of 0x00000031 reads en_lbt
             * 1, en_scan 0, lbt_chans 3 and lbt_gain 0.
             */
            F4_lbt_chans(BitRange.of(4, 5)),
            F5_lbt_gain(BitRange.of(6, 6)),
            F6_reserved_31_7(BitRange.of(7, 31));

            private final BitRange range;

            LbtConfigField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<LbtConfigField> bits = createFieldSet();

        LbtConfigRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Seven arguments match the seven fields in order, including both single-bit reserved
         * fields and the range from bit 7 up.
         */
        LbtConfigRegister (
                int F0_en_lbt,
                int F1_en_scan,
                int F2_reserved_2_2,
                int F3_reserved_3_3,
                int F4_lbt_chans,
                int F5_lbt_gain,
                int F6_reserved_31_7) {
            bits.set(LbtConfigField.F0_en_lbt, F0_en_lbt);
            bits.set(LbtConfigField.F1_en_scan, F1_en_scan);
            bits.set(LbtConfigField.F2_reserved_2_2, F2_reserved_2_2);
            bits.set(LbtConfigField.F3_reserved_3_3, F3_reserved_3_3);
            bits.set(LbtConfigField.F4_lbt_chans, F4_lbt_chans);
            bits.set(LbtConfigField.F5_lbt_gain, F5_lbt_gain);
            bits.set(LbtConfigField.F6_reserved_31_7, F6_reserved_31_7);
        }

        public int getEnLbt() {
            return bits.get(LbtConfigField.F0_en_lbt);
        }

        public int getEnScan() {
            return bits.get(LbtConfigField.F1_en_scan);
        }

        public int getReserved2To2() {
            return bits.get(LbtConfigField.F2_reserved_2_2);
        }

        public int getReserved3To3() {
            return bits.get(LbtConfigField.F3_reserved_3_3);
        }

        public int getLbtChans() {
            return bits.get(LbtConfigField.F4_lbt_chans);
        }

        public int getLbtGain() {
            return bits.get(LbtConfigField.F5_lbt_gain);
        }

        public int getReserved31To7() {
            return bits.get(LbtConfigField.F6_reserved_31_7);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<LbtConfigField> FIELD_SET = BitFieldSupport.buildSpec(LbtConfigField.values());

        static FieldSet<LbtConfigField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0301ProtocolSchedulerBlock_HST_PROTSCH_LBTCFG;
        }
    }

    public static final class FallbackTimeRegister extends Register {

        public enum FallbackTimeField implements BitField {
            /**
             * The fallback time fills all 32 bits, with no reserved part.
             */
            F0_fallback_time(BitRange.of(0, 31));

            private final BitRange range;

            FallbackTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FallbackTimeField> bits = createFieldSet();

        FallbackTimeRegister(int value) {
            bits.setValue(value);
        }

        public int getFallbackTime() {
            return bits.get(FallbackTimeField.F0_fallback_time);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<FallbackTimeField> FIELD_SET = BitFieldSupport.buildSpec(FallbackTimeField.values());

        static FieldSet<FallbackTimeField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME;
        }
    }

    /**
     * tx_on_ms and tx_off_ms in the next class share one shape: 15 value bits and 17 reserved
     * bits.
     */
    public static final class TxTimeOnRegister extends Register {

        public enum TxTimeOnField implements BitField {
            /**
             * tx_on_ms is 15 bits, so its largest value is 32767. A raw word of 0x00008064 reads
             * tx_on_ms 100 and reserved 1.
             */
            F0_tx_on_ms(BitRange.of(0, 14)),
            F1_reserved_31_15(BitRange.of(15, 31));

            private final BitRange range;

            TxTimeOnField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TxTimeOnField> bits = createFieldSet();

        TxTimeOnRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Field values go in unshifted. tx_on_ms = 200 with reserved 0 gives getValue() 0xC8.
         */
        TxTimeOnRegister (
                int F0_tx_on_ms,
                int F1_reserved_31_15) {
            bits.set(TxTimeOnField.F0_tx_on_ms, F0_tx_on_ms);
            bits.set(TxTimeOnField.F1_reserved_31_15, F1_reserved_31_15);
        }

        public int getTxOnMs() {
            return bits.get(TxTimeOnField.F0_tx_on_ms);
        }

        public int getReserved31To15() {
            return bits.get(TxTimeOnField.F1_reserved_31_15);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<TxTimeOnField> FIELD_SET = BitFieldSupport.buildSpec(TxTimeOnField.values());

        static FieldSet<TxTimeOnField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON;
        }
    }

    public static final class TxTimeOffRegister extends Register {

        public enum TxTimeOffField implements BitField {
            /**
             * tx_off_ms is 15 bits, 0 to 32767. Bit 15 upward is reserved, as in TxTimeOnRegister.
             */
            F0_tx_off_ms(BitRange.of(0, 14)),
            F1_reserved_31_15(BitRange.of(15, 31));

            private final BitRange range;

            TxTimeOffField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TxTimeOffField> bits = createFieldSet();

        TxTimeOffRegister(int value) {
            bits.setValue(value);
        }

        TxTimeOffRegister (
                int F0_tx_off_ms,
                int F1_reserved_31_15) {
            bits.set(TxTimeOffField.F0_tx_off_ms, F0_tx_off_ms);
            bits.set(TxTimeOffField.F1_reserved_31_15, F1_reserved_31_15);
        }

        public int getTxOffMs() {
            return bits.get(TxTimeOffField.F0_tx_off_ms);
        }

        public int getReserved31To15() {
            return bits.get(TxTimeOffField.F1_reserved_31_15);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<TxTimeOffField> FIELD_SET = BitFieldSupport.buildSpec(TxTimeOffField.values());

        static FieldSet<TxTimeOffField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF;
        }
    }

    public static final class AdjCwRegister extends Register {

        public enum AdjCwField implements BitField {
            /**
             * adj_ms is the low 8 bits, 0 to 255. A raw word of 0x000001FF reads adj_ms 255 and
             * reserved 1.
             */
            F0_adj_ms(BitRange.of(0, 7)),
            F1_reserved_31_8(BitRange.of(8, 31));

            private final BitRange range;

            AdjCwField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AdjCwField> bits = createFieldSet();

        AdjCwRegister(int value) {
            bits.setValue(value);
        }

        /**
         * adj_ms = 10 with reserved 0 gives getValue() 0x0A.
         */
        AdjCwRegister (
                int F0_adj_ms,
                int F1_reserved_31_8) {
            bits.set(AdjCwField.F0_adj_ms, F0_adj_ms);
            bits.set(AdjCwField.F1_reserved_31_8, F1_reserved_31_8);
        }

        public int getAdjMs() {
            return bits.get(AdjCwField.F0_adj_ms);
        }

        public int getReserved31To8() {
            return bits.get(AdjCwField.F1_reserved_31_8);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AdjCwField> FIELD_SET = BitFieldSupport.buildSpec(AdjCwField.values());

        static FieldSet<AdjCwField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox030AProtocolSchedulerBlock_HST_PROTSCH_ADJCW;
        }
    }

    /**
     * TxTimeOnOvhd (0x030C). (Register: HST_PROTSCH_TXTIME_ON_OVHD)
     * 
     * Overhead per transmit on-time.
     */
	public static final class TxTimeOnOvhdBlock extends Register {
		/**
		 * F0_tx_on_ovhd_ms 14:0 Transmit on-time overhead in milliseconds. <br>
		 * 
		 * F1_reserved_31_15 31:15 reserved <br>
		 */
		public static enum TxTimeOnOvhdField implements BitField {
			/**
			 * BitRange.of takes the low bit first and the high bit second, both inclusive. That is
			 * the reverse of the "14:0" notation in the doc comment. This field is 15 bits wide,
			 * so it holds 0 to 32767 ms.
			 */
			F0_tx_on_ovhd_ms(BitRange.of(0, 14)),
			/**
			 * Together the two fields cover bits 0 to 31 with no gap or overlap, so every bit of a
			 * 32-bit word belongs to exactly one field. Keep that true when a range is changed.
			 */
			F1_reserved_31_15(BitRange.of(15, 31)),
			;
			private final BitRange range;

			private TxTimeOnOvhdField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		/**
		 * The static fieldDefs is declared further down but is set before this line runs. Class
		 * initialisation finishes before any constructor starts.
		 */
		private final FieldSet<TxTimeOnOvhdField> fields = createFields();

		/**
		 * Splits the whole 32-bit word into the fields, reserved bits included.
		 */
		TxTimeOnOvhdBlock(int value) {
			fields.setValue(value);
		}

		/**
		 * Reserved bits take whatever the caller passes and are not forced to zero. Passing
		 * getReservedBits() from an earlier read leaves them as they were.
		 */
		TxTimeOnOvhdBlock(int F0_tx_on_ovhd_ms, int F1_reserved_31_15) {
			fields.set(TxTimeOnOvhdField.F0_tx_on_ovhd_ms, F0_tx_on_ovhd_ms);
			fields.set(TxTimeOnOvhdField.F1_reserved_31_15, F1_reserved_31_15);
		}

		public int getTxOnOvhdMs() {
			return fields.get(TxTimeOnOvhdField.F0_tx_on_ovhd_ms);
		}

		public int getReservedBits() {
			return fields.get(TxTimeOnOvhdField.F1_reserved_31_15);
		}

		@Override
		public int getValue() {
			// Packs every field back into one word at its bit range. For example, F0_tx_on_ovhd_ms
			// = 100 and F1_reserved_31_15 = 1 give (1 << 15) | 100 = 32868, or 0x8064.
			return fields.getValue();
		}

		// template of the field layout; every instance works on its own copy
		private static final FieldSet<TxTimeOnOvhdField> fieldDefs = BitFieldSupport.buildSpec(TxTimeOnOvhdField.values());

		static FieldSet<TxTimeOnOvhdField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			// Must name the register at the address given in the class doc. A mismatch would tie
			// this value to the wrong register.
			return Ox030CProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON_OVHD;
		}
	}

    /**
	 * TxTimeOffOvhdBlock (0x030D). (Register: HST_PROTSCH_TXTIME_OFF_OVHD)
	 * 
	 * Overhead per transmit off-time.
	 */
	public static final class TxTimeOffOvhdBlock extends Register {
		/**
		 * F0_tx_off_ovhd_ms 14:0 Off-time overhead in milliseconds. <br>
		 * 
		 * F1_reserved_31_15 31:15 reserved <br>
		 */
		public static enum TxTimeOffOvhdField implements BitField {
			/**
			 * Same layout as HST_PROTSCH_TXTIME_ON_OVHD: 15 bits, so 0 to 32767 ms.
			 */
			F0_tx_off_ovhd_ms(BitRange.of(0, 14)),
			F1_reserved_31_15(BitRange.of(15, 31)),
			;
			private final BitRange range;

			private TxTimeOffOvhdField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<TxTimeOffOvhdField> fields = createFields();

		TxTimeOffOvhdBlock(int value) {
			fields.setValue(value);
		}

		/**
		 * As in the other two-field constructors, the reserved bits are stored as given.
		 */
		TxTimeOffOvhdBlock(int F0_tx_off_ovhd_ms, int F1_reserved_31_15) {
			fields.set(TxTimeOffOvhdField.F0_tx_off_ovhd_ms, F0_tx_off_ovhd_ms);
			fields.set(TxTimeOffOvhdField.F1_reserved_31_15, F1_reserved_31_15);
		}

		public int getTxOffOvhdMs() {
			return fields.get(TxTimeOffOvhdField.F0_tx_off_ovhd_ms);
		}

		public int getReservedBits() {
			return fields.get(TxTimeOffOvhdField.F1_reserved_31_15);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<TxTimeOffOvhdField> fieldDefs = BitFieldSupport.buildSpec(TxTimeOffOvhdField.values());

		static FieldSet<TxTimeOffOvhdField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox030DProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF_OVHD;
		}
	}

    /**
	 * LbtRssiBlock (0x030E). (Register: HST_PROTSCH_LBTRSSI)
	 * 
	 * RSSI threshold for Listen Before Talk (LBT).
	 */
	public static final class LbtRssiBlock extends Register {
		/**
		 * F0_rssi_threshold 7:0 Threshold RSSI level. <br>
		 * 
		 * F1_reserved_31_8 31:8 reserved <br>
		 */
		public static enum LbtRssiField implements BitField {
			/**
			 * Only 8 bits, so the threshold runs 0 to 255. The other 24 bits of the word are
			 * reserved.
			 */
			F0_rssi_threshold(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31)),
			;
			private final BitRange range;

			private LbtRssiField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<LbtRssiField> fields = createFields();

		LbtRssiBlock(int value) {
			fields.setValue(value);
		}

		LbtRssiBlock(int F0_rssi_threshold, int F1_reserved_31_8) {
			fields.set(LbtRssiField.F0_rssi_threshold, F0_rssi_threshold);
			fields.set(LbtRssiField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRssiThreshold() {
			return fields.get(LbtRssiField.F0_rssi_threshold);
		}

		public int getReservedBits() {
			return fields.get(LbtRssiField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<LbtRssiField> fieldDefs = BitFieldSupport.buildSpec(LbtRssiField.values());

		static FieldSet<LbtRssiField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox030EProtocolSchedulerBlock_HST_PROTSCH_LBTRSSI;
		}
	}

    /**
	 * MacBypassAddrBlock (0X0400). (Register: HST_MBP_ADDR)
	 * 
	 * Address of the MAC register accessed through HST_MBP_DATA.
	 */
	public static final class MacBypassAddrBlock extends Register {
		/**
		 * F0_reg_addr 11:0 Address of MAC register to access. <br>
		 * 
		 * F1_reserved_31_12 31:12 reserved <br>
		 */
		public static enum MacBypassAddrField implements BitField {
			/**
			 * 12 bits, so the MAC register address runs 0 to 0xFFF (4095). HST_MBP_DATA refers to
			 * whatever address this register holds, so this one has to be set before the data is
			 * read or written.
			 */
			F0_reg_addr(BitRange.of(0, 11)),
			F1_reserved_31_12(BitRange.of(12, 31)),
			;
			private final BitRange range;

			private MacBypassAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<MacBypassAddrField> fields = createFields();

		MacBypassAddrBlock(int value) {
			fields.setValue(value);
		}

		MacBypassAddrBlock(int F0_reg_addr, int F1_reserved_31_12) {
			fields.set(MacBypassAddrField.F0_reg_addr, F0_reg_addr);
			fields.set(MacBypassAddrField.F1_reserved_31_12, F1_reserved_31_12);
		}

		public int getRegAddr() {
			return fields.get(MacBypassAddrField.F0_reg_addr);
		}

		public int getReservedBits() {
			return fields.get(MacBypassAddrField.F1_reserved_31_12);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<MacBypassAddrField> fieldDefs = BitFieldSupport.buildSpec(MacBypassAddrField.values());

		static FieldSet<MacBypassAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0400MacBypassBlock_HST_MBP_ADDR;
		}
	}

    /**
	 * MacBypassDataBlock (0X0401). (Register: HST_MBP_DATA)
	 * 
	 * Content of the MAC register selected by HST_MBP_ADDR.
	 */
	public static final class MacBypassDataBlock extends Register {
		/**
		 * F0_data 31:0 Data of the MAC register. <br>
		 */
		public static enum MacBypassDataField implements BitField {
			/**
			 * The field fills the whole word, so there is no reserved part and no two-field
			 * constructor. Bit 31 is the int sign bit, so a word of 0x80000000 or more comes back
			 * negative from getData and getValue.
			 */
			F0_data(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private MacBypassDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<MacBypassDataField> fields = createFields();

		MacBypassDataBlock(int value) {
			fields.setValue(value);
		}

		public int getData() {
			return fields.get(MacBypassDataField.F0_data);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<MacBypassDataField> fieldDefs = BitFieldSupport.buildSpec(MacBypassDataField.values());

		static FieldSet<MacBypassDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0401MacBypassBlock_HST_MBP_DATA;
		}

	}

    /**
	 * LprofSelBlock (0X0408). (Register: HST_LPROF_SEL)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofSelBlock extends Register {
		/**
		 * F0_bank 7:0 Selects register bank to access through long profile
		 * buses. <br>
		 * 
		 * F1_reserved_31_8 31:8 reserved <br>
		 */
		public static enum LprofSelField implements BitField {
			/**
			 * 8 bits, so the bank number runs 0 to 255.
			 */
			F0_bank(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31)),
			;
			private final BitRange range;

			private LprofSelField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofSelField> fields = createFields();

		LprofSelBlock(int value) {
			fields.setValue(value);
		}

		LprofSelBlock(int F0_bank, int F1_reserved_31_8) {
			fields.set(LprofSelField.F0_bank, F0_bank);
			fields.set(LprofSelField.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getBank() {
			return fields.get(LprofSelField.F0_bank);
		}

		public int getReservedBits() {
			return fields.get(LprofSelField.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<LprofSelField> fieldDefs = BitFieldSupport.buildSpec(LprofSelField.values());

		static FieldSet<LprofSelField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0408MacBypassBlock_HST_LPROF_SEL;
		}
	}

    /**
	 * LprofAddrBlock (0X0409). (Register: HST_LPROF_ADDR)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofAddrBlock extends Register {
		/**
		 * F0_addr 11:0 Address of MAC register to access. <br>
		 * 
		 * F1_reserved_31_12 31:12 reserved <br>
		 */
		public static enum LprofAddrField implements BitField {
			/**
			 * 12 bits, so the address runs 0 to 0xFFF, the same width as F0_reg_addr of
			 * HST_MBP_ADDR.
			 */
			F0_addr(BitRange.of(0, 11)),
			F1_reserved_31_12(BitRange.of(12, 31)),
			;
			private final BitRange range;

			private LprofAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofAddrField> fields = createFields();

		LprofAddrBlock(int value) {
			fields.setValue(value);
		}

		LprofAddrBlock(int F0_addr, int F1_reserved_31_12) {
			fields.set(LprofAddrField.F0_addr, F0_addr);
			fields.set(LprofAddrField.F1_reserved_31_12, F1_reserved_31_12);
		}

		public int getAddr() {
			return fields.get(LprofAddrField.F0_addr);
		}

		public int getReservedBits() {
			return fields.get(LprofAddrField.F1_reserved_31_12);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<LprofAddrField> fieldDefs = BitFieldSupport.buildSpec(LprofAddrField.values());

		static FieldSet<LprofAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0409MacBypassBlock_HST_LPROF_ADDR;
		}
	}

    /**
	 * LprofDataBlock (0X040A). (Register: HST_LPROF_DATA)
	 * 
	 * Access to internal MAC registers using the long profile buses.
	 */
	public static final class LprofDataBlock extends Register {
		/**
		 * F0_data 15:0 Data of the MAC register. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum LprofDataField implements BitField {
			/**
			 * Only 16 data bits, unlike the 32-bit HST_MBP_DATA, so values run 0 to 0xFFFF. Bits
			 * 16 to 31 are reserved.
			 */
			F0_data(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private LprofDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<LprofDataField> fields = createFields();

		LprofDataBlock(int value) {
			fields.setValue(value);
		}

		LprofDataBlock(int F0_data, int F1_reserved_31_16) {
			fields.set(LprofDataField.F0_data, F0_data);
			fields.set(LprofDataField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getData() {
			return fields.get(LprofDataField.F0_data);
		}

		public int getReservedBits() {
			return fields.get(LprofDataField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<LprofDataField> fieldDefs = BitFieldSupport.buildSpec(LprofDataField.values());

		static FieldSet<LprofDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox040AMacBypassBlock_HST_LPROF_DATA;
		}
	}

    /**
	 * OemAddrBlock (0X0500). (Register: HST_OEM_ADDR)
	 * 
	 * Address in the OEM configuration space.
	 */
	public static final class OemAddrBlock extends Register {
		/**
		 * F0_oem_addr 15:0 OEM address of the word to be read or written. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum OemAddrField implements BitField {
			/**
			 * 16 bits, so the OEM address runs 0 to 0xFFFF. HST_OEM_DATA refers to the word at
			 * this address, so this register has to be set before the data is read or written.
			 */
			F0_oem_addr(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private OemAddrField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemAddrField> fields = createFields();

		OemAddrBlock(int value) {
			fields.setValue(value);
		}

		OemAddrBlock(int F0_oem_addr, int F1_reserved_31_16) {
			fields.set(OemAddrField.F0_oem_addr, F0_oem_addr);
			fields.set(OemAddrField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getOemAddr() {
			return fields.get(OemAddrField.F0_oem_addr);
		}

		public int getReservedBits() {
			return fields.get(OemAddrField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemAddrField> fieldDefs = BitFieldSupport.buildSpec(OemAddrField.values());

		static FieldSet<OemAddrField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0500OemConfigBlock_HST_OEM_ADDR;
		}
	}

    /**
	 * OemDataBlock (0X0501). (Register: HST_OEM_DATA)
	 * 
	 * Data at the address placed in HST_OEM_ADDR.
	 */
	public static final class OemDataBlock extends Register {
		/**
		 * F0_oem_data 31:0 The data at the indicated OEM address. <br>
		 */
		public static enum OemDataField implements BitField {
			/**
			 * The field fills the whole word, so a word with bit 31 set comes back negative from
			 * getOemData.
			 */
			F0_oem_data(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemDataField> fields = createFields();

		OemDataBlock(int value) {
			fields.setValue(value);
		}

		public int getOemData() {
			return fields.get(OemDataField.F0_oem_data);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemDataField> fieldDefs = BitFieldSupport.buildSpec(OemDataField.values());

		static FieldSet<OemDataField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0501OemConfigBlock_HST_OEM_DATA;
		}

	}

    /**
	 * OemStringTypeBlock (0X0502). (Register: HST_OEM_STRING_TYPE)
	 */
	public static final class OemStringTypeBlock extends Register {
		/**
		 * F0_type 31:0 OEM string type <br>
		 */
		public static enum OemStringTypeField implements BitField {
			/**
			 * The field fills the whole word, so there is no reserved part and no two-field
			 * constructor.
			 */
			F0_type(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringTypeField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringTypeField> fields = createFields();

		OemStringTypeBlock(int value) {
			fields.setValue(value);
		}

		public int getType() {
			return fields.get(OemStringTypeField.F0_type);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemStringTypeField> fieldDefs = BitFieldSupport.buildSpec(OemStringTypeField.values());

		static FieldSet<OemStringTypeField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0502OemConfigBlock_HST_OEM_STRING_TYPE;
		}

	}

    /**
	 * OemStringLengthBlock (0X0503).
	 * (Register: HST_OEM_STRING_LENGTH)
	 */
	public static final class OemStringLengthBlock extends Register {
		/**
		 * F0_length 31:0 Length of string to read or write.
		 */
		public static enum OemStringLengthField implements BitField {
			/**
			 * The field fills the int, so a length above 0x7FFFFFFF reads back negative from
			 * getLength.
			 */
			F0_length(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringLengthField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringLengthField> fields = createFields();

		OemStringLengthBlock(int value) {
			fields.setValue(value);
		}

		public int getLength() {
			return fields.get(OemStringLengthField.F0_length);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemStringLengthField> fieldDefs = BitFieldSupport.buildSpec(OemStringLengthField.values());

		static FieldSet<OemStringLengthField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0503OemConfigBlock_HST_OEM_STRING_LENGTH;
		}

	}

    /**
	 * OemStringCharSelBlock (0X0504).
	 * (Register: HST_OEM_STRING_CHAR_SEL)
	 */
	public static final class OemStringCharSelBlock extends Register {
		/**
		 * F0_bank 31:0 Selects the character bank.
		 */
		public static enum OemStringCharSelField implements BitField {
			/**
			 * Takes all 32 bits, unlike the 16-bit character field of HST_OEM_STRING_CHAR_Banked.
			 */
			F0_bank(BitRange.of(0, 31)),
			;
			private final BitRange range;

			private OemStringCharSelField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringCharSelField> fields = createFields();

		OemStringCharSelBlock(int value) {
			fields.setValue(value);
		}

		public int getBank() {
			return fields.get(OemStringCharSelField.F0_bank);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemStringCharSelField> fieldDefs = BitFieldSupport.buildSpec(OemStringCharSelField.values());

		static FieldSet<OemStringCharSelField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0504OemConfigBlock_HST_OEM_STRING_CHAR_SEL_Selector;
		}

	}

    /**
	 * OemStringCharBankedBlock (0X0505).
	 * (Register: HST_OEM_STRING_CHAR_Banked)
	 * 
	 * Character of the OEM string.
	 */
	public static final class OemStringCharBankedBlock extends Register {
		/**
		 * F0_character 15:0 Character to read or write. <br>
		 * 
		 * F1_reserved_31_16 31:16 reserved <br>
		 */
		public static enum OemStringCharField implements BitField {
			/**
			 * 16 bits per character, so values run 0 to 0xFFFF. Bits 16 to 31 are reserved.
			 */
			F0_character(BitRange.of(0, 15)),
			F1_reserved_31_16(BitRange.of(16, 31)),
			;
			private final BitRange range;

			private OemStringCharField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<OemStringCharField> fields = createFields();

		OemStringCharBankedBlock(int value) {
			fields.setValue(value);
		}

		OemStringCharBankedBlock(int F0_character, int F1_reserved_31_16) {
			fields.set(OemStringCharField.F0_character, F0_character);
			fields.set(OemStringCharField.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getCharacter() {
			return fields.get(OemStringCharField.F0_character);
		}

		public int getReservedBits() {
			return fields.get(OemStringCharField.F1_reserved_31_16);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<OemStringCharField> fieldDefs = BitFieldSupport.buildSpec(OemStringCharField.values());

		static FieldSet<OemStringCharField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0505OemConfigBlock_HST_OEM_STRING_CHAR_Banked;
		}
	}

    /**
	 * GpioInMaskBlock (0X0600).
	 * (Register: HST_GPIO_INMSK)
	 */
	public static final class GpioInMaskBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioInMaskField implements BitField {
			/**
			 * 4 bits, so values run 0 to 15. HST_GPIO_OUTMSK, HST_GPIO_OUTVAL and HST_GPIO_CFG use
			 * the same layout.
			 */
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioInMaskField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioInMaskField> fields = createFields();

		GpioInMaskBlock(int value) {
			fields.setValue(value);
		}

		GpioInMaskBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioInMaskField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioInMaskField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioInMaskField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioInMaskField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<GpioInMaskField> fieldDefs = BitFieldSupport.buildSpec(GpioInMaskField.values());

		static FieldSet<GpioInMaskField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0600GpioBlock_HST_GPIO_INMSK;
		}
	}

    /**
	 * GpioOutMaskBlock (0X0601).
	 * (Register: HST_GPIO_OUTMSK)
	 */
	public static final class GpioOutMaskBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioOutMaskField implements BitField {
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioOutMaskField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioOutMaskField> fields = createFields();

		GpioOutMaskBlock(int value) {
			fields.setValue(value);
		}

		GpioOutMaskBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioOutMaskField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioOutMaskField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioOutMaskField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioOutMaskField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<GpioOutMaskField> fieldDefs = BitFieldSupport.buildSpec(GpioOutMaskField.values());

		static FieldSet<GpioOutMaskField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0601GpioBlock_HST_GPIO_OUTMSK;
		}
	}

    /**
	 * GpioOutValBlock (0X0602).
	 * (Register: HST_GPIO_OUTVAL)
	 */
	public static final class GpioOutValBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO value. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioOutValField implements BitField {
			/**
			 * The doc calls this field the GPIO value, not a configuration. It has the same 4-bit
			 * layout, 0 to 15.
			 */
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioOutValField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioOutValField> fields = createFields();

		GpioOutValBlock(int value) {
			fields.setValue(value);
		}

		GpioOutValBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioOutValField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioOutValField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioOutValField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioOutValField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<GpioOutValField> fieldDefs = BitFieldSupport.buildSpec(GpioOutValField.values());

		static FieldSet<GpioOutValField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0602GpioBlock_HST_GPIO_OUTVAL;
		}
	}

    /**
	 * GpioCfgBlock (0X0603).
	 * (Register: HST_GPIO_CFG)
	 */
	public static final class GpioCfgBlock extends Register {
		/**
		 * F0_gpio_config 3:0 GPIO configuration. <br>
		 * 
		 * F1_reserved_31_4 31:4 reserved <br>
		 */
		public static enum GpioCfgField implements BitField {
			F0_gpio_config(BitRange.of(0, 3)),
			F1_reserved_31_4(BitRange.of(4, 31)),
			;
			private final BitRange range;

			private GpioCfgField(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<GpioCfgField> fields = createFields();

		GpioCfgBlock(int value) {
			fields.setValue(value);
		}

		GpioCfgBlock(int F0_gpio_config, int F1_reserved_31_4) {
			fields.set(GpioCfgField.F0_gpio_config, F0_gpio_config);
			fields.set(GpioCfgField.F1_reserved_31_4, F1_reserved_31_4);
		}

		public int getGpioConfig() {
			return fields.get(GpioCfgField.F0_gpio_config);
		}

		public int getReservedBits() {
			return fields.get(GpioCfgField.F1_reserved_31_4);
		}

		@Override
		public int getValue() {
			return fields.getValue();
		}

		private static final FieldSet<GpioCfgField> fieldDefs = BitFieldSupport.buildSpec(GpioCfgField.values());

		static FieldSet<GpioCfgField> createFields() {
			return fieldDefs.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0603GpioBlock_HST_GPIO_CFG;
		}
	}

//-----------	                    AntennaBlock                    	        //----	0X0700-07FF


    public static final class AntennaCyclesRegister extends Register {
        public static enum Field implements BitField {
            /**
             * 16 bits, so the cycle count is 0-65535. Bits 16-31 are reserved.
             */
            F0_cycles(BitField.BitRange.of(0, 15)),
            F1_reserved_31_16(BitField.BitRange.of(16, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Field> bits = newBits();

        AntennaCyclesRegister(int value) {
            bits.setValue(value);
        }

        /**
         * The two fields share no bits, so the order of the set calls does not change the result.
         * The reserved value is written as given, and getValue returns it in bits 16-31.
         */
        AntennaCyclesRegister(int F0_cycles, int F1_reserved_31_16) {
            this.bits.set(Field.F0_cycles, F0_cycles);
            this.bits.set(Field.F1_reserved_31_16, F1_reserved_31_16);
        }

        public int getCycles() {
            return bits.get(Field.F0_cycles);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_16);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0700AntennaBlock_HST_ANT_CYCLES;
        }
    }

    public static final class AntennaDescSelRegister extends Register {

        public static enum Field implements BitField {
            /**
             * Here the bank selector spans the whole word. TagMaskDescSelRegister limits its bank
             * to bits 0-2.
             */
            F0_bank(BitField.BitRange.of(0, 31)),
            ;
            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Field> bits = newBits();

        AntennaDescSelRegister(int value) {
            bits.setValue(value);
        }

        public int getBank() {
            return bits.get(Field.F0_bank);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0701AntennaBlock_HST_ANT_DESC_SEL_Selector;
        }


    }

    public static final class AntennaDescCfgRegister extends Register {
        public static enum Field implements BitField {
            /**
             * A single bit, so the enable flag is 0 or 1.
             */
            F0_enable(BitField.BitRange.of(0, 0)),
            F1_reserved_31_1(BitField.BitRange.of(1, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaDescCfgRegister(int value) {
            bits.setValue(value);
        }

        AntennaDescCfgRegister(int F0_enable, int F1_reserved_31_1) {
            this.bits.set(Field.F0_enable, F0_enable);
            this.bits.set(Field.F1_reserved_31_1, F1_reserved_31_1);
        }

        public int getEnable() {
            return bits.get(Field.F0_enable);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_1);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0702AntennaBlock_HST_ANT_DESC_CFG_Banked;
        }
    }

    public static final class AntennaDescStatRegister extends Register {
        public static enum Field implements BitField {
            /**
             * 20 bits, so resistance is 0-1048575 (0xFFFFF). For example, in 0x00100000 only bit
             * 20 is set: resistance is 0 and the reserved field is 1.
             */
            F0_ant_resistance(BitField.BitRange.of(0, 19)),
            F1_reserved_31_20(BitField.BitRange.of(20, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaDescStatRegister(int value) {
            bits.setValue(value);
        }

        AntennaDescStatRegister(int F0_ant_resistance, int F1_reserved_31_20) {
            this.bits.set(Field.F0_ant_resistance, F0_ant_resistance);
            this.bits.set(Field.F1_reserved_31_20, F1_reserved_31_20);
        }

        public int getAntResistance() {
            return bits.get(Field.F0_ant_resistance);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_20);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0703AntennaBlock_MAC_ANT_DESC_STAT_BankedRo;
        }
    }

    public static final class AntennaPortDefRegister extends Register {
        public static enum Field implements BitField {
            /**
             * TX and RX ports sit in the low two bits of each half-word. For example, in
             * 0x00010002 bits 0-1 hold 2 (tx_port) and bits 16-17 hold 1 (rx_port). Each port
             * therefore takes a value from 0 to 3.
             */
            F0_tx_port(BitField.BitRange.of(0, 1)),
            F1_reserved_15_2(BitField.BitRange.of(2, 15)),
            F2_rx_port(BitField.BitRange.of(16, 17)),
            F3_reserved_31_18(BitField.BitRange.of(18, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaPortDefRegister(int value) {
            bits.setValue(value);
        }

        /**
         * The four ranges are disjoint, so each argument lands only in its own bits whatever the
         * call order. Nonzero reserved arguments are kept in the word that getValue returns.
         */
        AntennaPortDefRegister(int F0_tx_port, int F1_reserved_15_2, int F2_rx_port, int F3_reserved_31_18) {
            this.bits.set(Field.F0_tx_port, F0_tx_port);
            this.bits.set(Field.F1_reserved_15_2, F1_reserved_15_2);
            this.bits.set(Field.F2_rx_port, F2_rx_port);
            this.bits.set(Field.F3_reserved_31_18, F3_reserved_31_18);
        }

        public int getTxPort() {
            return bits.get(Field.F0_tx_port);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_15_2);
        }

        public int getRxPort() {
            return bits.get(Field.F2_rx_port);
        }

        public int getReserved2() {
            return bits.get(Field.F3_reserved_31_18);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0704AntennaBlock_HST_ANT_DESC_PORTDEF_Banked;
        }

    }

    public static final class AntennaDwellRegister extends Register {
        public static enum Field implements BitField {
            /**
             * The field is the full 32 bits returned as a Java int. A word with bit 31 set, such
             * as 0x80000000, reads as -2147483648, so callers needing the unsigned value must
             * widen it themselves.
             */
            F0_time_ms(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaDwellRegister(int value) {
            bits.setValue(value);
        }

        public int getTimeMs() {
            return bits.get(Field.F0_time_ms);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0705AntennaBlock_HST_ANT_DESC_DWELL_Banked;
        }
    }

    public static final class AntennaRfPowerRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Full 32-bit field, so the same sign rule as the dwell time applies: bit 31 set gives
             * a negative int.
             */
            F0_power(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaRfPowerRegister(int value) {
            bits.setValue(value);
        }

        public int getPower() {
            return bits.get(Field.F0_power);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked;
        }

    }

    public static final class AntennaInvCountRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Full 32-bit field, so a count with bit 31 set reads back as a negative int.
             */
            F0_count(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        AntennaInvCountRegister(int value) {
            bits.setValue(value);
        }

        public int getCount() {
            return bits.get(Field.F0_count);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0707AntennaBlock_HST_ANT_DESC_INV_CNT_Banked;
        }
    }

//-----------	                    TagSelectBlock                         	//----	0X0800-08FF

    public static final class TagMaskDescSelRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Only bits 0-2 select the bank, giving 8 selectable values (0-7). Higher bits belong
             * to the reserved field.
             */
            F0_bank(BitField.BitRange.of(0, 2)),
            F1_reserved_31_3(BitField.BitRange.of(3, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskDescSelRegister(int value) {
            bits.setValue(value);
        }

        TagMaskDescSelRegister(int F0_bank, int F1_reserved_31_3) {
            this.bits.set(Field.F0_bank, F0_bank);
            this.bits.set(Field.F1_reserved_31_3, F1_reserved_31_3);
        }

        public int getBank() {
            return bits.get(Field.F0_bank);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_3);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0800TagSelectBlock_HST_TAGMSK_DESC_SEL_Selector;
        }
    }

    public static final class TagMaskDescCfgRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Worked layout: in 0xA3, bit 0 (enable) is 1, bits 1-3 (sel_target) are 1, bits 4-6
             * (sel_action) are 2 and bit 7 (trunk_en) is 1. That is 1 + (1 << 1) + (2 << 4) + (1
             * << 7) = 163 = 0xA3. Both sel_target and sel_action take values from 0 to 7.
             */
            F0_enable(BitField.BitRange.of(0, 0)),
            F1_sel_target(BitField.BitRange.of(1, 3)),
            F2_sel_action(BitField.BitRange.of(4, 6)),
            F3_trunk_en(BitField.BitRange.of(7, 7)),
            F4_reserved_31_8(BitField.BitRange.of(8, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskDescCfgRegister(int value) {
            bits.setValue(value);
        }

        /**
         * This is the only field-by-field constructor in this file that is public, so code outside
         * the package can build this register from its parts.
         */
        public TagMaskDescCfgRegister(int F0_enable, int F1_sel_target, int F2_sel_action, int F3_trunk_en, int F4_reserved_31_8) {
            this.bits.set(Field.F0_enable, F0_enable);
            this.bits.set(Field.F1_sel_target, F1_sel_target);
            this.bits.set(Field.F2_sel_action, F2_sel_action);
            this.bits.set(Field.F3_trunk_en, F3_trunk_en);
            this.bits.set(Field.F4_reserved_31_8, F4_reserved_31_8);
        }

        public int getEnable() {
            return bits.get(Field.F0_enable);
        }

        public int getSelTarget() {
            return bits.get(Field.F1_sel_target);
        }

        public int getSelAction() {
            return bits.get(Field.F2_sel_action);
        }

        public int getTrunkEn() {
            return bits.get(Field.F3_trunk_en);
        }

        public int getReserved() {
            return bits.get(Field.F4_reserved_31_8);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0801TagSelectBlock_HST_TAGMSK_DESC_CFG_Banked;
        }
    }

    public static final class TagMaskBankRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Two bits, so the mask bank is 0-3.
             */
            F0_mask_bank(BitField.BitRange.of(0, 1)),
            F1_reserved_31_2(BitField.BitRange.of(2, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskBankRegister(int value) {
            bits.setValue(value);
        }

        TagMaskBankRegister(int F0_mask_bank, int F1_reserved_31_2) {
            this.bits.set(Field.F0_mask_bank, F0_mask_bank);
            this.bits.set(Field.F1_reserved_31_2, F1_reserved_31_2);
        }

        public int getMaskBank() {
            return bits.get(Field.F0_mask_bank);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_2);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0802TagSelectBlock_HST_TAGMSK_BANK_Banked;
        }

    }

    public static final class TagMaskPtrRegister extends Register {
        public static enum Field implements BitField {
            F0_ptr(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskPtrRegister(int value) {
            bits.setValue(value);
        }

        public int getPtr() {
            return bits.get(Field.F0_ptr);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0803TagSelectBlock_HST_TAGMSK_PTR_Banked;
        }
    }

    public static final class TagMaskLengthRegister extends Register {
        public static enum Field implements BitField {
            /**
             * Eight bits, so the mask length is 0-255. Bits 8-31 are reserved.
             */
            F0_length(BitField.BitRange.of(0, 7)),
            F1_reserved_31_8(BitField.BitRange.of(8, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskLengthRegister(int value) {
            bits.setValue(value);
        }

        TagMaskLengthRegister(int F0_length, int F1_reserved_31_8) {
            this.bits.set(Field.F0_length, F0_length);
            this.bits.set(Field.F1_reserved_31_8, F1_reserved_31_8);
        }

        public int getLength() {
            return bits.get(Field.F0_length);
        }

        public int getReserved() {
            return bits.get(Field.F1_reserved_31_8);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0804TagSelectBlock_HST_TAGMSK_LEN_Banked;
        }
    }

    // One of four consecutive 32-bit mask data words, TagMaskData03 to TagMaskData1215. Each word
    // is held whole, with no subfields. Together they carry 4 × 32 = 128 bits of mask data.
    public static final class TagMaskData03Register extends Register {
        public static enum Field implements BitField {
            F0_mask_data(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskData03Register(int value) {
            bits.setValue(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Each of the four mask data classes must return its own constant here. They differ in
            // nothing else, so a wrong constant would go unnoticed in the field code.
            return Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked;
        }
    }

    public static final class TagMaskData47Register extends Register {
        public static enum Field implements BitField {
            F0_mask_data(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskData47Register(int value) {
            bits.setValue(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0806TagSelectBlock_HST_TAGMSK_4_7_Banked;
        }
    }

    public static final class TagMaskData811Register extends Register {
        public static enum Field implements BitField {
            F0_mask_data(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskData811Register(int value) {
            bits.setValue(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0807TagSelectBlock_HST_TAGMSK_8_11_Banked;
        }
    }

    public static final class TagMaskData1215Register extends Register {
        public static enum Field implements BitField {
            F0_mask_data(BitField.BitRange.of(0, 31)),
            ;

            private final BitRange range;

            Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<Field> bits = newBits();

        TagMaskData1215Register(int value) {
            bits.setValue(value);
        }


        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.buildSpec(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0808TagSelectBlock_HST_TAGMSK_12_15_Banked;
        }
    }

	/**
	 * The four tag mask descriptors map to consecutive addresses 0x0809 to 0x080C, and each
	 * carries one full 32-bit word.
	 */
	public static final class TagSelectMask16Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagSelectMask16Descriptor(int value) {
			bits.setValue(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0809TagSelectBlock_HST_TAGMSK_16_19_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask20Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagSelectMask20Descriptor(int value) {
			bits.setValue(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080ATagSelectBlock_HST_TAGMSK_20_23_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask24Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagSelectMask24Descriptor(int value) {
			bits.setValue(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080BTagSelectBlock_HST_TAGMSK_24_27_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class TagSelectMask28Descriptor extends Register {
		public enum Field implements BitField {
			F0_mask_data(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagSelectMask28Descriptor(int value) {
			bits.setValue(value);
		}

		public int getMaskData() {
			return bits.get(Field.F0_mask_data);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox080CTagSelectBlock_HST_TAGMSK_28_31_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class InventoryQueryDescriptor extends Register {
		public enum Field implements BitField {
			F0_reserved_3_0(BitRange.of(0, 3)),
			/**
			 * The target is the single bit 4, so it holds 0 or 1, while session and sel are 2 bits
			 * each and hold 0 to 3.
			 */
			F1_query_target(BitRange.of(4, 4)),
			F2_query_session(BitRange.of(5, 6)),
			F3_query_sel(BitRange.of(7, 8)),
			F4_reserved_31_9(BitRange.of(9, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryQueryDescriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * Together the five ranges cover bits 0 to 31 with no gaps or overlaps, so every bit of
		 * getValue comes from an argument. With inclusive ranges, target 1, session 2 and sel 3
		 * give 0x10 | 0x40 | 0x180 = 0x1D0.
		 */
		InventoryQueryDescriptor(int F0_reserved_3_0, int F1_query_target, int F2_query_session, int F3_query_sel, int F4_reserved_31_9) {
			this.bits.set(Field.F0_reserved_3_0, F0_reserved_3_0);
			this.bits.set(Field.F1_query_target, F1_query_target);
			this.bits.set(Field.F2_query_session, F2_query_session);
			this.bits.set(Field.F3_query_sel, F3_query_sel);
			this.bits.set(Field.F4_reserved_31_9, F4_reserved_31_9);
		}

		public int getReservedField() {
			return bits.get(Field.F0_reserved_3_0);
		}

		public int getQueryTarget() {
			return bits.get(Field.F1_query_target);
		}

		public int getQuerySession() {
			return bits.get(Field.F2_query_session);
		}

		public int getQuerySel() {
			return bits.get(Field.F3_query_sel);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_9);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0900InventoryBlock_HST_QUERY_CFG;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class InventoryConfigDescriptor extends Register {
		public enum Field implements BitField {
			F0_inv_algo(BitRange.of(0, 5)),
			/**
			 * match_rep starts at bit 6, just above the 6-bit inv_algo field. So a match_rep of 1
			 * alone packs to 0x40, and its 8 bits allow 0 to 255.
			 */
			F1_match_rep(BitRange.of(6, 13)),
			F2_auto_sel(BitRange.of(14, 14)),
			/**
			 * disable_inv and auto_sel are single bits at 15 and 14, so each holds 0 or 1.
			 */
			F3_disable_inv(BitRange.of(15, 15)),
			F4_reserved_31_16(BitRange.of(16, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryConfigDescriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * Unlike the other per-field constructors, this one is public. The two log calls bracket
		 * the field writes, so a begin entry with no matching completed entry shows that one of
		 * the set calls threw.
		 */
		public InventoryConfigDescriptor(int F0_inv_algo, int F1_match_rep, int F2_auto_sel, int F3_disable_inv, int F4_reserved_31_16) {
			LogUtil.logObjects("!!!!", new Object[]{"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!DescriptorOfOx0901InventoryBlock_HST_INV_CFG begain"});
			this.bits.set(Field.F0_inv_algo, F0_inv_algo);
			this.bits.set(Field.F1_match_rep, F1_match_rep);
			this.bits.set(Field.F2_auto_sel, F2_auto_sel);
			this.bits.set(Field.F3_disable_inv, F3_disable_inv);
			this.bits.set(Field.F4_reserved_31_16, F4_reserved_31_16);
			LogUtil.logObjects("!!!!", new Object[]{"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!DescriptorOfOx0901InventoryBlock_HST_INV_CFG completed"});
		}

		public int getInvAlgo() {
			return bits.get(Field.F0_inv_algo);
		}

		public int getMatchRep() {
			return bits.get(Field.F1_match_rep);
		}

		public int getAutoSel() {
			return bits.get(Field.F2_auto_sel);
		}

		public int getDisableInv() {
			return bits.get(Field.F3_disable_inv);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_16);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0901InventoryBlock_HST_INV_CFG;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class InventorySelectorDescriptor extends Register {
		public enum Field implements BitField {
			/**
			 * The bank field covers all 32 bits, so getBank returns the same value as getValue.
			 */
			F0_bank(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventorySelectorDescriptor(int value) {
			bits.setValue(value);
		}

		public int getBank() {
			return bits.get(Field.F0_bank);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0902InventoryBlock_HST_INV_SEL_Selector;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class InventoryAlgParm0Descriptor extends Register {
		public enum Field implements BitField {
			F0_start_q(BitRange.of(0, 3)),
			F1_max_q(BitRange.of(4, 7)),
			/**
			 * min_q sits at bits 8 to 11, so a min_q of 1 alone packs to 0x100.
			 */
			F2_min_q(BitRange.of(8, 11)),
			F3_tmult(BitRange.of(12, 19)),
			F4_reserved_31_20(BitRange.of(20, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryAlgParm0Descriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * Each Q field is 4 bits wide, so it holds 0 to 15, and tmult is 8 bits wide at bits 12 to
		 * 19. For example, start_q 4, max_q 15, min_q 0 and tmult 0 pack to 0x4 | 0xF0 = 0xF4.
		 */
		InventoryAlgParm0Descriptor(int F0_start_q, int F1_max_q, int F2_min_q, int F3_tmult, int F4_reserved_31_20) {
			this.bits.set(Field.F0_start_q, F0_start_q);
			this.bits.set(Field.F1_max_q, F1_max_q);
			this.bits.set(Field.F2_min_q, F2_min_q);
			this.bits.set(Field.F3_tmult, F3_tmult);
			this.bits.set(Field.F4_reserved_31_20, F4_reserved_31_20);
		}

		public int getStartQ() {
			return bits.get(Field.F0_start_q);
		}

		public int getMaxQ() {
			return bits.get(Field.F1_max_q);
		}

		public int getMinQ() {
			return bits.get(Field.F2_min_q);
		}

		public int getTmult() {
			return bits.get(Field.F3_tmult);
		}

		public int getReservedHigh() {
			return bits.get(Field.F4_reserved_31_20);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class InventoryAlgParm1Descriptor extends Register {
		public enum Field implements BitField {
			F0_retry(BitRange.of(0, 7)),
			F1_reserved_31_8(BitRange.of(8, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				// The retry range comes first in the enum and starts at bit 0. The other classes
				// keep the same low-to-high order.
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryAlgParm1Descriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * retry takes the low 8 bits, so it holds 0 to 255. Everything above bit 7 comes from the
		 * reserved argument.
		 */
		InventoryAlgParm1Descriptor(int F0_retry, int F1_reserved_31_8) {
			bits.set(Field.F0_retry, F0_retry);
			bits.set(Field.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getRetry() {
			return bits.get(Field.F0_retry);
		}

		public int getReservedHigh() {
			return bits.get(Field.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class InventoryAlgParm2Descriptor extends Register {
		public enum Field implements BitField {
			F0_ab_flip(BitRange.of(0, 0)),
			F1_run_till_zero(BitRange.of(1, 1)),
			F2_reserved_31_2(BitRange.of(2, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryAlgParm2Descriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * ab_flip and run_till_zero are single bits, so each holds 0 or 1. The remaining 30 bits
		 * come from the reserved argument.
		 */
		InventoryAlgParm2Descriptor(int F0_ab_flip, int F1_run_till_zero, int F2_reserved_31_2) {
			this.bits.set(Field.F0_ab_flip, F0_ab_flip);
			this.bits.set(Field.F1_run_till_zero, F1_run_till_zero);
			this.bits.set(Field.F2_reserved_31_2, F2_reserved_31_2);
		}

		public int getAbFlip() {
			return bits.get(Field.F0_ab_flip);
		}

		public int getRunTillZero() {
			return bits.get(Field.F1_run_till_zero);
		}

		public int getReservedHigh() {
			return bits.get(Field.F2_reserved_31_2);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class AlgParam3 extends Register {
		public enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		AlgParam3(int value) {
			bits.setValue(value);
		}

		/**
		 * This reads the one field spanning all 32 bits, so it always equals getValue.
		 */
		public int getParamValue() {
			return bits.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class RssiFilteringConfigDescriptor extends Register {
		public enum Field implements BitField {
			F0_type(BitRange.of(0, 3)),
			F1_option(BitRange.of(4, 7)),
			F2_reserved(BitRange.of(8, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		RssiFilteringConfigDescriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * type and option are 4 bits each, so each holds 0 to 15. Type 1 with option 2 packs to
		 * 0x21; the other 24 bits come from F2_reserved.
		 */
		RssiFilteringConfigDescriptor(int F0_type, int F1_option, int F2_reserved) {
			this.bits.set(Field.F0_type, F0_type);
			this.bits.set(Field.F1_option, F1_option);
			this.bits.set(Field.F2_reserved, F2_reserved);
		}

		public int getType() {
			return bits.get(Field.F0_type);
		}

		public int getOption() {
			return bits.get(Field.F1_option);
		}

		public int getReserved() {
			return bits.get(Field.F2_reserved);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0907InventoryBlock_HST_INV_RSSI_FILTERING_CONFIG;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

	public static final class RssiFilteringThresholdDescriptor extends Register {
		public enum Field implements BitField {
			/**
			 * Both thresholds are 16 bits wide, so each holds 0 to 65535 before packing.
			 */
			F0_threshold_1(BitRange.of(0, 15)),
			F1_threshold_2(BitRange.of(16, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		RssiFilteringThresholdDescriptor(int value) {
			bits.setValue(value);
		}

		/**
		 * threshold_1 fills the low 16 bits and threshold_2 the high 16, so 0x0010 and 0x0020 pack
		 * to 0x00200010. A threshold_2 of 0x8000 or more sets bit 31, which makes getValue
		 * negative as a Java int.
		 */
		RssiFilteringThresholdDescriptor(int F0_threshold_1, int F1_threshold_2) {
			bits.set(Field.F0_threshold_1, F0_threshold_1);
			bits.set(Field.F1_threshold_2, F1_threshold_2);
		}

		public int getThreshold1() {
			return bits.get(Field.F0_threshold_1);
		}

		public int getThreshold2() {
			return bits.get(Field.F1_threshold_2);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0908InventoryBlock_HST_INV_RSSI_FILTERING_THRESHOLD;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

	}

	public static final class RssiFilterCount extends Register {
		public enum Field implements BitField {
			F0_count(BitRange.of(0, 31));

			private final BitRange range;

			Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		RssiFilterCount(int value) {
			bits.setValue(value);
		}

		/**
		 * The count spans the whole word, so a value of 0x80000000 or more comes back negative.
		 */
		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT;
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}
	}

    /**
     * One word of EPC match settings, built either from a raw value or from its five fields one by
     * one.
     */
    public static final class InventoryEpcMatchConfig extends Register {

        public enum EpcMatchField implements BitField {


            /**
             * Bounds are inclusive at both ends. The five ranges 0-0, 1-1, 2-10, 11-19 and 20-31
             * cover bits 0..31 with no gap or overlap, and any edit must keep it that way.
             */
            F0_match_enabled(BitRange.of(0, 0)),
            F1_match_type(BitRange.of(1, 1)),
            /**
             * Nine bits wide (2 through 10), so the length holds 0..511.
             */
            F2_match_length(BitRange.of(2, 10)),
            /**
             * Nine bits wide, so 0..511. With each field placed at its range's low bit, enabled=1,
             * type=0, length=96 and offset=32 give 1 + (96 << 2) + (32 << 11) = 0x10181.
             */
            F3_match_offset(BitRange.of(11, 19)),
            /**
             * Twelve bits, 20 through 31. This field contains the sign bit of the int returned by
             * getValue().
             */
            F4_reserved_31_20(BitRange.of(20, 31));


            EpcMatchField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        /**
         * Declared before defaultFields but still safe, because the static field is ready before
         * any instance is built.
         */
        private final FieldSet<EpcMatchField> fields = createFields();

        InventoryEpcMatchConfig(int value){
            fields.setValue(value);
        }

        /**
         * Parameters follow field order, bit 0 first. Every field is set here, including the
         * reserved one, so the caller also chooses the reserved bits.
         */
        InventoryEpcMatchConfig(

                int F0_match_enabled,
                int F1_match_type,
                int F2_match_length,
                int F3_match_offset,
                int F4_reserved_31_20

        ) {

            //存在需要初始化的位域

            fields.set(EpcMatchField.F0_match_enabled, F0_match_enabled);
            fields.set(EpcMatchField.F1_match_type, F1_match_type);
            fields.set(EpcMatchField.F2_match_length, F2_match_length);
            fields.set(EpcMatchField.F3_match_offset, F3_match_offset);
            fields.set(EpcMatchField.F4_reserved_31_20, F4_reserved_31_20);

        }

        public int getMatchEnabled() {
            return fields.get(EpcMatchField.F0_match_enabled);
        }

        public int getMatchType() {
            return fields.get(EpcMatchField.F1_match_type);
        }

        public int getMatchLength() {
            return fields.get(EpcMatchField.F2_match_length);
        }

        public int getMatchOffset() {
            return fields.get(EpcMatchField.F3_match_offset);
        }

        /**
         * Returns bits 20..31 exactly as they were loaded or set. They are not forced to zero
         * here.
         */
        public int getReserved31_20() {
            return fields.get(EpcMatchField.F4_reserved_31_20);
        }



        @Override
        public int getValue() {
            return fields.getValue();
        }


        /**
         * Built from EpcMatchField.values(), so a field added to the enum also enters this layout
         * and every new instance.
         */
        private static final FieldSet<EpcMatchField> defaultFields = BitFieldSupport.buildSpec(
                EpcMatchField.values()
        );

        static FieldSet<EpcMatchField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0911InventoryBlock_HST_INV_EPC_MATCH_CFG;
        }
    }

    /**
     * First of sixteen 32-bit data words. Each EpcDataNToMParam class has a single 0..31 field and
     * differs from the others only in its address constant.
     */
    public static final class EpcData0To3Param extends Register {

        public enum EpcData0To3Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData0To3Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData0To3Field> fieldSet = createFields();

        /**
         * Loads the raw word. These data classes have no per-field constructor, so a raw int is
         * the only way to build one.
         */
        EpcData0To3Param(int value) {
            fieldSet.setValue(value);
        }

        public int getData() {
            // The full word comes back as a Java int, so a word with bit 31 set reads as negative.
            // Use Integer.toUnsignedLong when an unsigned value is needed.
            return fieldSet.get(EpcData0To3Field.F0_data);
        }

        @Override
        public int getValue() {
            return fieldSet.getValue();
        }

        private static final FieldSet<EpcData0To3Field>
                defaultFields = BitFieldSupport.buildSpec(EpcData0To3Field.values());

        static FieldSet<EpcData0To3Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The data words use consecutive constants from Ox0912 to Ox0921. After Ox0919 the
            // next one is Ox091A, not Ox0920, so follow hex order when pairing a class with its
            // address.
            return Ox0912InventoryBlock_HST_INV_EPCDAT_0_3;
        }
    }

    public static final class EpcData4To7Param extends Register {


        public enum EpcData4To7Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData4To7Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData4To7Field> fields = createFields();

        EpcData4To7Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData4To7Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData4To7Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData4To7Field.values()
        );

        static FieldSet<EpcData4To7Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0913InventoryBlock_HST_INV_EPCDAT_4_7;
        }
    }

    public static final class EpcData8To11Param extends Register {


        public enum EpcData8To11Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData8To11Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData8To11Field> fields = createFields();

        EpcData8To11Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData8To11Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData8To11Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData8To11Field.values()
        );

        static FieldSet<EpcData8To11Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0914InventoryBlock_HST_INV_EPCDAT_8_11;
        }
    }

    public static final class EpcData12To15Param extends Register {


        public enum EpcData12To15Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData12To15Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData12To15Field> fields = createFields();

        EpcData12To15Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData12To15Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData12To15Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData12To15Field.values()
        );

        static FieldSet<EpcData12To15Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0915InventoryBlock_HST_INV_EPCDAT_12_15;
        }
    }

    public static final class EpcData16To19Param extends Register {


        public enum EpcData16To19Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData16To19Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData16To19Field> fields = createFields();

        EpcData16To19Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData16To19Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData16To19Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData16To19Field.values()
        );

        static FieldSet<EpcData16To19Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0916InventoryBlock_HST_INV_EPCDAT_16_19;
        }
    }

    public static final class EpcData20To23Param extends Register {


        public enum EpcData20To23Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData20To23Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData20To23Field> fields = createFields();

        EpcData20To23Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData20To23Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData20To23Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData20To23Field.values()
        );

        static FieldSet<EpcData20To23Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0917InventoryBlock_HST_INV_EPCDAT_20_23;
        }
    }

    public static final class EpcData24To27Param extends Register {


        public enum EpcData24To27Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData24To27Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData24To27Field> fields = createFields();

        EpcData24To27Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData24To27Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData24To27Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData24To27Field.values()
        );

        static FieldSet<EpcData24To27Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0918InventoryBlock_HST_INV_EPCDAT_24_27;
        }
    }

    public static final class EpcData28To31Param extends Register {


        public enum EpcData28To31Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData28To31Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData28To31Field> fields = createFields();

        EpcData28To31Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData28To31Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData28To31Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData28To31Field.values()
        );

        static FieldSet<EpcData28To31Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0919InventoryBlock_HST_INV_EPCDAT_28_31;
        }
    }

    public static final class EpcData32To35Param extends Register {


        public enum EpcData32To35Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData32To35Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData32To35Field> fields = createFields();

        EpcData32To35Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData32To35Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData32To35Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData32To35Field.values()
        );

        static FieldSet<EpcData32To35Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // 0x091A is 0x0912 + 8, the ninth word, so its index range starts at 8 × 4 = 32, as in
            // the class name.
            return Ox091AInventoryBlock_HST_INV_EPCDAT_32_35;
        }
    }

    public static final class EpcData36To39Param extends Register {


        public enum EpcData36To39Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData36To39Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData36To39Field> fields = createFields();

        EpcData36To39Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData36To39Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData36To39Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData36To39Field.values()
        );

        static FieldSet<EpcData36To39Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091BInventoryBlock_HST_INV_EPCDAT_36_39;
        }
    }

    public static final class EpcData40To43Param extends Register {


        public enum EpcData40To43Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData40To43Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData40To43Field> fields = createFields();

        EpcData40To43Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData40To43Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData40To43Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData40To43Field.values()
        );

        static FieldSet<EpcData40To43Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091CInventoryBlock_HST_INV_EPCDAT_40_43;
        }
    }

    public static final class EpcData44To47Param extends Register {


        public enum EpcData44To47Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData44To47Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData44To47Field> fields = createFields();

        EpcData44To47Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData44To47Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData44To47Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData44To47Field.values()
        );

        static FieldSet<EpcData44To47Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091DInventoryBlock_HST_INV_EPCDAT_44_47;
        }
    }

    public static final class EpcData48To51Param extends Register {


        public enum EpcData48To51Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData48To51Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData48To51Field> fields = createFields();

        EpcData48To51Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData48To51Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData48To51Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData48To51Field.values()
        );

        static FieldSet<EpcData48To51Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091EInventoryBlock_HST_INV_EPCDAT_48_51;
        }
    }

    public static final class EpcData52To55Param extends Register {


        public enum EpcData52To55Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData52To55Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData52To55Field> fields = createFields();

        EpcData52To55Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData52To55Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData52To55Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData52To55Field.values()
        );

        static FieldSet<EpcData52To55Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091FInventoryBlock_HST_INV_EPCDAT_52_55;
        }
    }

    public static final class EpcData56To59Param extends Register {


        public enum EpcData56To59Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData56To59Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData56To59Field> fields = createFields();

        EpcData56To59Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData56To59Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData56To59Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData56To59Field.values()
        );

        static FieldSet<EpcData56To59Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // 0x0920 comes right after 0x091F. 0x0920 - 0x0912 = 14, and 14 × 4 = 56 gives the
            // start of this class's range.
            return Ox0920InventoryBlock_HST_INV_EPCDAT_56_59;
        }
    }

    public static final class EpcData60To63Param extends Register {


        public enum EpcData60To63Field implements BitField {


            F0_data(BitRange.of(0, 31));


            EpcData60To63Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<EpcData60To63Field> fields = createFields();

        EpcData60To63Param(int value) {
            fields.setValue(value);
        }

        public int getData() {
            return fields.get(EpcData60To63Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<EpcData60To63Field> defaultFields = BitFieldSupport.buildSpec(
                EpcData60To63Field.values()
        );

        static FieldSet<EpcData60To63Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Last data word: 0x0921 = 0x0912 + 15, so the range ends at 15 × 4 + 3 = 63.
            return Ox0921InventoryBlock_HST_INV_EPCDAT_60_63;
        }
    }

    /**
     * Read-only statistic word whose full 32 bits hold one duration value.
     */
    public static final class InventoryStatsDurationParam extends Register {


        public enum InventoryStatsDurationField implements BitField {


            F0_duration_ms(BitRange.of(0,31));


            InventoryStatsDurationField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<InventoryStatsDurationField> fields = createFields();

        InventoryStatsDurationParam(int value) {
            fields.setValue(value);
        }

        /**
         * Returned as a signed int, so a duration above 2147483647 ms (about 24.8 days) reads as
         * negative. Widen with Integer.toUnsignedLong if that range matters.
         */
        public int getDurationMs() {
            return fields.get(InventoryStatsDurationField.F0_duration_ms);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        /**
         * Declared after the instance field, relying on the same static-before-instance rule as
         * MacDbg1Register.
         */
        private static final FieldSet<InventoryStatsDurationField>
                defaultFields = BitFieldSupport
                .buildSpec(InventoryStatsDurationField.values());

        static FieldSet<InventoryStatsDurationField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The stats constants start here at 0x0930 and run on through 0x0933.
            return Ox0930InventoryBlock_HST_INV_STATS_DURATION_Ro;
        }
    }

    /**
     * The counter words 0x0931 through 0x0933 share this one-field shape and differ only in their
     * address constant.
     */
    public static final class InventoryStatsQueryParam extends Register {


        public enum InventoryStatsQueryField implements BitField {


            F0_count(BitRange.of(0,31));


            InventoryStatsQueryField (BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<InventoryStatsQueryField> fields = createFields();

        InventoryStatsQueryParam(int value) {
            fields.setValue(value);
        }

        /**
         * Same sign rule as getDurationMs(): a count above 2147483647 comes back negative as an
         * int.
         */
        public int getCount() {
            return fields.get(InventoryStatsQueryField.F0_count);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<InventoryStatsQueryField> defaultFields = BitFieldSupport.buildSpec(

                InventoryStatsQueryField.values()

        );

        static FieldSet<InventoryStatsQueryField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0931InventoryBlock_HST_INV_STATS_QUERY_Ro;
        }
    }

    /**
     * Same one-field counter shape as InventoryStatsQueryParam, bound to Ox0932.
     */
    public static final class InventoryStatsRn16RcvParam extends Register {


        public enum InventoryStatsRn16RcvField implements BitField {


            F0_count(BitRange.of(0, 31));


            InventoryStatsRn16RcvField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<InventoryStatsRn16RcvField> fields = createFields();

        InventoryStatsRn16RcvParam(int value) {
            fields.setValue(value);
        }

        public int getCount() {
            return fields.get(InventoryStatsRn16RcvField.F0_count);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<InventoryStatsRn16RcvField> defaultFields
                = BitFieldSupport.buildSpec(InventoryStatsRn16RcvField.values());

        static FieldSet<InventoryStatsRn16RcvField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0932InventoryBlock_HST_INV_STATS_RN16RCV_Ro;
        }
    }

    /**
     * Same one-field counter shape as InventoryStatsQueryParam, bound to Ox0933.
     */
    public static final class InventoryStatsRn16ToParam extends Register {


        public enum InventoryStatsRn16ToField implements BitField {


            F0_count(BitRange.of(0, 31));


            InventoryStatsRn16ToField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final BitRange range;

        }

        private final FieldSet<InventoryStatsRn16ToField> fields = createFields();

        InventoryStatsRn16ToParam(int value) {
            fields.setValue(value);
        }

        public int getCount() {
            return fields.get(InventoryStatsRn16ToField.F0_count);
        }


        @Override
        public int getValue() {
            return fields.getValue();
        }


        private static final FieldSet<InventoryStatsRn16ToField> defaultFields
                = BitFieldSupport.buildSpec(InventoryStatsRn16ToField.values());

        static FieldSet<InventoryStatsRn16ToField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0933InventoryBlock_HST_INV_STATS_RN16TO_Ro;
        }
    }

	/**
	 * This counter register has only a raw-value constructor. The tag access registers further
	 * down also have one that takes each field.
	 */
	public static final class InventoryStatsEpcTimeout extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryStatsEpcTimeout(int value) {
			bits.setValue(value);
		}

		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0934InventoryBlock_HST_INV_STATS_EPCTO_Ro;
		}

	}

	public static final class InventoryStatsTagReads extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryStatsTagReads(int value) {
			bits.setValue(value);
		}

		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0935InventoryBlock_HST_INV_STATS_TAGREADS_Ro;
		}

	}

	public static final class InventoryStatsEpcCrc extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		InventoryStatsEpcCrc(int value) {
			bits.setValue(value);
		}

		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0936InventoryBlock_HST_INV_STATS_EPCCRC_Ro;
		}

	}

	public static final class LbtStatsIntfDuration extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_duration_ms(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		LbtStatsIntfDuration(int value) {
			bits.setValue(value);
		}

		public int getDurationMs() {
			return bits.get(Field.F0_duration_ms);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0937InventoryBlock_HST_LBT_STATS_INTF_DURATION_Ro;
		}

	}

	public static final class LbtStatsIntfCount extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_count(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		LbtStatsIntfCount(int value) {
			bits.setValue(value);
		}

		public int getCount() {
			return bits.get(Field.F0_count);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0938InventoryBlock_HST_LBT_STATS_INTF_COUNT_Ro;
		}

	}

	/**
	 * Bits: 0 reserved, 1..3 retry, 4..31 reserved. The three inclusive ranges cover all 32 bits
	 * with no gap or overlap.
	 */
	public static final class TagAccessDescCfg extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_reserved_0_0(of(0, 0)),
			/**
			 * Three bits wide, so retry values run from 0 to 7.
			 */
			F1_retry(of(1, 3)),
			F2_reserved_31_4(of(4, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessDescCfg(int value) {
			bits.setValue(value);
		}

		/**
		 * Fields are written in declaration order into a fresh copy of the layout. Reserved bits
		 * take whatever the caller passes, like any other field.
		 */
		TagAccessDescCfg(int F0_reserved_0_0, int F1_retry, int F2_reserved_31_4) {
			this.bits.set(Field.F0_reserved_0_0, F0_reserved_0_0);
			this.bits.set(Field.F1_retry, F1_retry);
			this.bits.set(Field.F2_reserved_31_4, F2_reserved_31_4);
		}

		public int getReserved0() {
			return bits.get(Field.F0_reserved_0_0);
		}

		public int getRetry() {
			return bits.get(Field.F1_retry);
		}

		public int getReserved31_4() {
			return bits.get(Field.F2_reserved_31_4);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG;
		}

	}

	/**
	 * Bits 0..1 select the bank, so it holds 0 to 3. Bits 2..31 are reserved.
	 */
	public static final class TagAccessBank extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_acc_bank(of(0, 1)),
			F1_reserved_31_2(of(2, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessBank(int value) {
			bits.setValue(value);
		}

		TagAccessBank(int F0_acc_bank, int F1_reserved_31_2) {
			bits.set(Field.F0_acc_bank, F0_acc_bank);
			bits.set(Field.F1_reserved_31_2, F1_reserved_31_2);
		}

		public int getAccBank() {
			return bits.get(Field.F0_acc_bank);
		}

		public int getReserved31_2() {
			return bits.get(Field.F1_reserved_31_2);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A02TagAccessBlock_HST_TAGACC_BANK;
		}

	}

	public static final class TagAccessPtr extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_ptr(of(0, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessPtr(int value) {
			bits.setValue(value);
		}

		public int getPtr() {
			return bits.get(Field.F0_ptr);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A03TagAccessBlock_HST_TAGACC_PTR;
		}

	}

	/**
	 * Bits 0..7 hold the length (0 to 255). Bits 8..31 are reserved.
	 */
	public static final class TagAccessCnt extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_length(of(0, 7)),
			F1_reserved_31_8(of(8, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessCnt(int value) {
			bits.setValue(value);
		}

		/**
		 * A length above 255 does not fit the 8-bit field. Callers pass values within range.
		 */
		TagAccessCnt(int F0_length, int F1_reserved_31_8) {
			bits.set(Field.F0_length, F0_length);
			bits.set(Field.F1_reserved_31_8, F1_reserved_31_8);
		}

		public int getLength() {
			return bits.get(Field.F0_length);
		}

		public int getReserved31_8() {
			return bits.get(Field.F1_reserved_31_8);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A04TagAccessBlock_HST_TAGACC_CNT;
		}

	}

	/**
	 * Bits 0..9 hold the action and bits 10..19 the mask, each 10 bits wide (0 to 1023). The top
	 * 12 bits, 20..31, are reserved.
	 */
	public static final class TagAccessLockCfg extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_action(of(0, 9)),
			F1_mask(of(10, 19)),
			F2_reserved_31_20(of(20, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessLockCfg(int value) {
			bits.setValue(value);
		}

		/**
		 * Action, mask and reserved are set separately. Getting any one argument's width wrong
		 * puts bits in the wrong field only if setField lets them spill over, so keep each value
		 * within its width.
		 */
		TagAccessLockCfg(int F0_action, int F1_mask, int F2_reserved_31_20) {
			this.bits.set(Field.F0_action, F0_action);
			this.bits.set(Field.F1_mask, F1_mask);
			this.bits.set(Field.F2_reserved_31_20, F2_reserved_31_20);
		}

		public int getAction() {
			return bits.get(Field.F0_action);
		}

		public int getMask() {
			return bits.get(Field.F1_mask);
		}

		public int getReserved31_20() {
			return bits.get(Field.F2_reserved_31_20);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG;
		}

	}

	/**
	 * The 32-bit value is split into two 16-bit halves, with word 0 in the low half. A raw value
	 * of 0x12345678 reads as word 0 = 0x5678 and word 1 = 0x1234.
	 */
	public static final class TagAccessAccPwd extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_access_word_0(of(0, 15)),
			F1_access_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessAccPwd(int value) {
			bits.setValue(value);
		}

		/**
		 * Each argument fills one 16-bit half, so each ranges from 0 to 0xFFFF.
		 */
		TagAccessAccPwd(int F0_access_word_0, int F1_access_word_1) {
			bits.set(Field.F0_access_word_0, F0_access_word_0);
			bits.set(Field.F1_access_word_1, F1_access_word_1);
		}

		public int getAccessWord0() {
			return bits.get(Field.F0_access_word_0);
		}

		public int getAccessWord1() {
			return bits.get(Field.F1_access_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD;
		}

	}

	/**
	 * Same split as the access register: word 0 in bits 0..15 and word 1 in bits 16..31.
	 */
	public static final class TagAccessKillPwd extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_kill_word_0(of(0, 15)),
			F1_kill_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagAccessKillPwd(int value) {
			bits.setValue(value);
		}

		TagAccessKillPwd(int F0_kill_word_0, int F1_kill_word_1) {
			bits.set(Field.F0_kill_word_0, F0_kill_word_0);
			bits.set(Field.F1_kill_word_1, F1_kill_word_1);
		}

		public int getKillWord0() {
			return bits.get(Field.F0_kill_word_0);
		}

		public int getKillWord1() {
			return bits.get(Field.F1_kill_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD;
		}

	}

	/**
	 * Bits 0..2 hold the bank, 0 to 7. Bits 3..31 are reserved.
	 */
	public static final class TagWriteDataSelector extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_bank(of(0, 2)),
			F1_reserved_31_3(of(3, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagWriteDataSelector(int value) {
			bits.setValue(value);
		}

		TagWriteDataSelector(int F0_bank, int F1_reserved_31_3) {
			bits.set(Field.F0_bank, F0_bank);
			bits.set(Field.F1_reserved_31_3, F1_reserved_31_3);
		}

		public int getBank() {
			return bits.get(Field.F0_bank);
		}

		public int getReserved31_3() {
			return bits.get(Field.F1_reserved_31_3);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector;
		}

	}

	/**
	 * Two 16-bit words per register, with word 0 in the low half. The three classes that follow
	 * use the identical layout and differ only in the address returned by getRegister().
	 */
	public static final class TagWriteData0Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagWriteData0Banked(int value) {
			bits.setValue(value);
		}

		/**
		 * Word 0 is written first, then word 1. The two ranges do not overlap, so the order does
		 * not change the result.
		 */
		TagWriteData0Banked(int F0_word_0, int F1_word_1) {
			bits.set(Field.F0_word_0, F0_word_0);
			bits.set(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.get(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.get(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked;
		}

	}

	public static final class TagWriteData1Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagWriteData1Banked(int value) {
			bits.setValue(value);
		}

		TagWriteData1Banked(int F0_word_0, int F1_word_1) {
			bits.set(Field.F0_word_0, F0_word_0);
			bits.set(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.get(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.get(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0ATagAccessBlock_HST_TAGWRDAT_1_Banked;
		}

	}

	public static final class TagWriteData2Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagWriteData2Banked(int value) {
			bits.setValue(value);
		}

		TagWriteData2Banked(int F0_word_0, int F1_word_1) {
			bits.set(Field.F0_word_0, F0_word_0);
			bits.set(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.get(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.get(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0BTagAccessBlock_HST_TAGWRDAT_2_Banked;
		}

	}

	public static final class TagWriteData3Banked extends Register {
		public enum Field implements BitFieldSupport.BitField {
			F0_word_0(of(0, 15)),
			F1_word_1(of(16, 31));

			private final BitRange range;

			private Field(BitRange range) {
				this.range = range;
			}

			@Override
			public BitRange getRange() {
				return range;
			}
		}

		private final FieldSet<Field> bits = createBits();

		TagWriteData3Banked(int value) {
			bits.setValue(value);
		}

		TagWriteData3Banked(int F0_word_0, int F1_word_1) {
			bits.set(Field.F0_word_0, F0_word_0);
			bits.set(Field.F1_word_1, F1_word_1);
		}

		public int getWord0() {
			return bits.get(Field.F0_word_0);
		}

		public int getWord1() {
			return bits.get(Field.F1_word_1);
		}

		@Override
		public int getValue() {
			return bits.getValue();
		}

		private static final FieldSet<Field> layout = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> createBits() {
			return layout.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return Ox0A0CTagAccessBlock_HST_TAGWRDAT_3_Banked;
		}

	}

//XcvrHealthFailCount	

	/**
	 * TagAccessWord4 to TagAccessWord15 sit at consecutive addresses 0x0A09 + n, so word 4 is
	 * 0x0A0D and word 15 is 0x0A18. All twelve classes share the same two-halfword layout.
	 */
	public static final class TagAccessWord4 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord4(int value) {
				fields.setValue(value);
			}

		/**
		 * Each argument is meant for a 16-bit field, 0..65535. The two fields are disjoint, so the
		 * order of the two setField calls does not matter.
		 */
		TagAccessWord4(int word_0, int word_1) {
				fields.set(TagAccessWord4Field.F0_word_0, word_0);
				fields.set(TagAccessWord4Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord4Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord4Field.F1_word_1); }
		

		public  enum TagAccessWord4Field  implements BitField {

			/**
			 * word_0 is the low halfword and word_1 the high one. For the value 0x12345678, word_0
			 * holds the bits 0x5678 and word_1 the bits 0x1234.
			 */
			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord4Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord4Field
		/**
		 * Named fields here and bits in the first three classes; both play the same role, a
		 * per-instance copy of the static layout.
		 */
		private final FieldSet<TagAccessWord4Field> fields = createLayout();

		private static final FieldSet<TagAccessWord4Field> layout;

		final static FieldSet<TagAccessWord4Field> createLayout()
		{
			return layout.copy();
		}

		static {
		// Runs before the first instance is created, so the fields initializer never sees a null
		// layout.
		layout = BitFieldSupport.buildSpec(TagAccessWord4Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0DTagAccessBlock_HST_TAGWRDAT_4_Banked;
		}
	}

//TagAccessWord4	

	public static final class TagAccessWord5 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord5(int value) {
				fields.setValue(value);
			}

		/**
		 * Same rule as TagAccessWord4: two disjoint 16-bit halves, low then high.
		 */
		TagAccessWord5(int word_0, int word_1) {
				fields.set(TagAccessWord5Field.F0_word_0, word_0);
				fields.set(TagAccessWord5Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord5Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord5Field.F1_word_1); }
		

		public  enum TagAccessWord5Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord5Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord5Field
		/**
		 * Per-instance copy, so word values never leak between TagAccessWord5 instances.
		 */
		private final FieldSet<TagAccessWord5Field> fields = createLayout();

		private static final FieldSet<TagAccessWord5Field> layout;

		final static FieldSet<TagAccessWord5Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord5Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0ETagAccessBlock_HST_TAGWRDAT_5_Banked;
		}
	}

//TagAccessWord5	

	public static final class TagAccessWord6 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord6(int value) {
				fields.setValue(value);
			}

		TagAccessWord6(int word_0, int word_1) {
				fields.set(TagAccessWord6Field.F0_word_0, word_0);
				fields.set(TagAccessWord6Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord6Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord6Field.F1_word_1); }
		

		public  enum TagAccessWord6Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord6Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord6Field
		private final FieldSet<TagAccessWord6Field> fields = createLayout();

		private static final FieldSet<TagAccessWord6Field> layout;

		final static FieldSet<TagAccessWord6Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord6Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A0FTagAccessBlock_HST_TAGWRDAT_6_Banked;
		}
	}

//TagAccessWord6	

	public static final class TagAccessWord7 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord7(int value) {
				fields.setValue(value);
			}

		TagAccessWord7(int word_0, int word_1) {
				fields.set(TagAccessWord7Field.F0_word_0, word_0);
				fields.set(TagAccessWord7Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord7Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord7Field.F1_word_1); }
		

		public  enum TagAccessWord7Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord7Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord7Field
		private final FieldSet<TagAccessWord7Field> fields = createLayout();

		private static final FieldSet<TagAccessWord7Field> layout;

		final static FieldSet<TagAccessWord7Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord7Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A10TagAccessBlock_HST_TAGWRDAT_7_Banked;
		}
	}

//TagAccessWord7	

	public static final class TagAccessWord8 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord8(int value) {
				fields.setValue(value);
			}

		TagAccessWord8(int word_0, int word_1) {
				fields.set(TagAccessWord8Field.F0_word_0, word_0);
				fields.set(TagAccessWord8Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord8Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord8Field.F1_word_1); }
		

		public  enum TagAccessWord8Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord8Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord8Field
		private final FieldSet<TagAccessWord8Field> fields = createLayout();

		private static final FieldSet<TagAccessWord8Field> layout;

		final static FieldSet<TagAccessWord8Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord8Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A11TagAccessBlock_HST_TAGWRDAT_8_Banked;
		}
	}

//TagAccessWord8	

	public static final class TagAccessWord9 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord9(int value) {
				fields.setValue(value);
			}

		TagAccessWord9(int word_0, int word_1) {
				fields.set(TagAccessWord9Field.F0_word_0, word_0);
				fields.set(TagAccessWord9Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord9Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord9Field.F1_word_1); }
		

		public  enum TagAccessWord9Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord9Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord9Field
		private final FieldSet<TagAccessWord9Field> fields = createLayout();

		private static final FieldSet<TagAccessWord9Field> layout;

		final static FieldSet<TagAccessWord9Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord9Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A12TagAccessBlock_HST_TAGWRDAT_9_Banked;
		}
	}

//TagAccessWord9	

	public static final class TagAccessWord10 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord10(int value) {
				fields.setValue(value);
			}

		TagAccessWord10(int word_0, int word_1) {
				fields.set(TagAccessWord10Field.F0_word_0, word_0);
				fields.set(TagAccessWord10Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord10Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord10Field.F1_word_1); }
		

		public  enum TagAccessWord10Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord10Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord10Field
		private final FieldSet<TagAccessWord10Field> fields = createLayout();

		private static final FieldSet<TagAccessWord10Field> layout;

		final static FieldSet<TagAccessWord10Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord10Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A13TagAccessBlock_HST_TAGWRDAT_10_Banked;
		}
	}

//TagAccessWord10	

	public static final class TagAccessWord11 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord11(int value) {
				fields.setValue(value);
			}

		TagAccessWord11(int word_0, int word_1) {
				fields.set(TagAccessWord11Field.F0_word_0, word_0);
				fields.set(TagAccessWord11Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord11Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord11Field.F1_word_1); }
		

		public  enum TagAccessWord11Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord11Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord11Field
		private final FieldSet<TagAccessWord11Field> fields = createLayout();

		private static final FieldSet<TagAccessWord11Field> layout;

		final static FieldSet<TagAccessWord11Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord11Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A14TagAccessBlock_HST_TAGWRDAT_11_Banked;
		}
	}

//TagAccessWord11	

	public static final class TagAccessWord12 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord12(int value) {
				fields.setValue(value);
			}

		TagAccessWord12(int word_0, int word_1) {
				fields.set(TagAccessWord12Field.F0_word_0, word_0);
				fields.set(TagAccessWord12Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord12Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord12Field.F1_word_1); }
		

		public  enum TagAccessWord12Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord12Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord12Field
		private final FieldSet<TagAccessWord12Field> fields = createLayout();

		private static final FieldSet<TagAccessWord12Field> layout;

		final static FieldSet<TagAccessWord12Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord12Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A15TagAccessBlock_HST_TAGWRDAT_12_Banked;
		}
	}

//TagAccessWord12	

	public static final class TagAccessWord13 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord13(int value) {
				fields.setValue(value);
			}

		TagAccessWord13(int word_0, int word_1) {
				fields.set(TagAccessWord13Field.F0_word_0, word_0);
				fields.set(TagAccessWord13Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord13Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord13Field.F1_word_1); }
		

		public  enum TagAccessWord13Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord13Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord13Field
		private final FieldSet<TagAccessWord13Field> fields = createLayout();

		private static final FieldSet<TagAccessWord13Field> layout;

		final static FieldSet<TagAccessWord13Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord13Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A16TagAccessBlock_HST_TAGWRDAT_13_Banked;
		}
	}

//TagAccessWord13	

	public static final class TagAccessWord14 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord14(int value) {
				fields.setValue(value);
			}

		TagAccessWord14(int word_0, int word_1) {
				fields.set(TagAccessWord14Field.F0_word_0, word_0);
				fields.set(TagAccessWord14Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord14Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord14Field.F1_word_1); }
		

		public  enum TagAccessWord14Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord14Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord14Field
		private final FieldSet<TagAccessWord14Field> fields = createLayout();

		private static final FieldSet<TagAccessWord14Field> layout;

		final static FieldSet<TagAccessWord14Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord14Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A17TagAccessBlock_HST_TAGWRDAT_14_Banked;
		}
	}

//TagAccessWord14	

	public static final class TagAccessWord15 extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagAccessWord15(int value) {
				fields.setValue(value);
			}

		TagAccessWord15(int word_0, int word_1) {
				fields.set(TagAccessWord15Field.F0_word_0, word_0);
				fields.set(TagAccessWord15Field.F1_word_1, word_1);
			}

		public int getWord0() { return fields.get(TagAccessWord15Field.F0_word_0); }
		public int getWord1() { return fields.get(TagAccessWord15Field.F1_word_1); }
		

		public  enum TagAccessWord15Field  implements BitField {

			F0_word_0(BitRange.of(0, 15)),

			F1_word_1(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagAccessWord15Field(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagAccessWord15Field
		private final FieldSet<TagAccessWord15Field> fields = createLayout();

		private static final FieldSet<TagAccessWord15Field> layout;

		final static FieldSet<TagAccessWord15Field> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(TagAccessWord15Field.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A18TagAccessBlock_HST_TAGWRDAT_15_Banked;
		}
	}

//TagAccessWord15	

	/**
	 * Address 0x0A19 directly follows TagAccessWord15 at 0x0A18 in the same block.
	 */
	public static final class TagQtData extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		TagQtData(int value) {
				fields.setValue(value);
			}

		/**
		 * Arguments follow ascending bit order, F0 to F7. reserved_14_8 is written like any other
		 * field, so a caller sets its 7 bits explicitly. The fields are disjoint, so the order of
		 * the setField calls does not change the result.
		 */
		TagQtData(int opt_access_cmd, int qt_read_write, int qt_persistence, int qt_mem_map, int qt_short_range, int reserved_14_8, int qt_raw_enable, int qt_raw_ctrl) {
				this.fields.set(TagQtDataField.F0_opt_access_cmd , opt_access_cmd);
				
				this.fields.set(TagQtDataField.F1_qt_read_write , qt_read_write);
				
				this.fields.set(TagQtDataField.F2_qt_persistence , qt_persistence);
				
				this.fields.set(TagQtDataField.F3_qt_mem_map , qt_mem_map);
				
				this.fields.set(TagQtDataField.F4_qt_short_range , qt_short_range);
				
				this.fields.set(TagQtDataField.F5_reserved_14_8 , reserved_14_8);
				
				this.fields.set(TagQtDataField.F6_qt_raw_enable , qt_raw_enable);
				
				this.fields.set(TagQtDataField.F7_qt_raw_ctrl , qt_raw_ctrl);
				
			}

		public int getOptAccessCmd() { return fields.get(TagQtDataField.F0_opt_access_cmd); }
		public int getQtReadWrite() { return fields.get(TagQtDataField.F1_qt_read_write); }
		public int getQtPersistence() { return fields.get(TagQtDataField.F2_qt_persistence); }
		public int getQtMemMap() { return fields.get(TagQtDataField.F3_qt_mem_map); }
		public int getQtShortRange() { return fields.get(TagQtDataField.F4_qt_short_range); }
		/**
		 * Returns bits 8..14 as stored. The constructor lets callers write this field like any
		 * other.
		 */
		public int getReserved14To8() { return fields.get(TagQtDataField.F5_reserved_14_8); }
		public int getQtRawEnable() { return fields.get(TagQtDataField.F6_qt_raw_enable); }
		public int getQtRawCtrl() { return fields.get(TagQtDataField.F7_qt_raw_ctrl); }
		

		public  enum TagQtDataField  implements BitField {

			/**
			 * Widths are 4+1+1+1+1+7+1+16 = 32, so the fields tile bits 0..31 with no gap or
			 * overlap. opt_access_cmd holds 0..15, and each one-bit flag holds 0 or 1.
			 */
			F0_opt_access_cmd(BitRange.of(0, 3)),

			F1_qt_read_write(BitRange.of(4, 4)),

			F2_qt_persistence(BitRange.of(5, 5)),

			F3_qt_mem_map(BitRange.of(6, 6)),

			F4_qt_short_range(BitRange.of(7, 7)),

			F5_reserved_14_8(BitRange.of(8, 14)),

			F6_qt_raw_enable(BitRange.of(15, 15)),

			F7_qt_raw_ctrl(BitRange.of(16, 31)),

		;

			private final BitRange range;

			private TagQtDataField(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//TagQtDataField
		private final FieldSet<TagQtDataField> fields = createLayout();

		private static final FieldSet<TagQtDataField> layout;

		final static FieldSet<TagQtDataField> createLayout()
		{
			return layout.copy();
		}

		static {
		// buildSpec receives the constants in declaration order, which here is ascending bit
		// position. Reordering the enum changes the order buildSpec sees.
		layout = BitFieldSupport.buildSpec(TagQtDataField.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0A19TagAccessBlock_HST_TAGQTDAT;
		}
	}

//TagQtData	

	/**
	 * Address 0x0B00 places this register in block 11, RFTCBlock. Only a whole-value constructor
	 * is offered, so the power level is set through the raw 32-bit value.
	 */
	public static final class RftcPowerLevel extends Register {
		

		@Override
			public int getValue() {
				return fields.getValue();
			}

		RftcPowerLevel(int value) {
				fields.setValue(value);
			}

		/**
		 * The single field spans bits 0..31, so this reads the whole word. No unit or scaling is
		 * applied here.
		 */
		public int getPowerLevel() { return fields.get(RftcPowerLevelField.F0_power_level); }
		

		public  enum RftcPowerLevelField  implements BitField {

			F0_power_level(BitRange.of(0, 31)),

		;

			private final BitRange range;

			private RftcPowerLevelField(BitRange range) {
				this.range = range;
			}

			@Override
			public final BitRange getRange() {
				return range;
			}
		}//RftcPowerLevelField
		/**
		 * Per-instance copy of the one-field layout, built in the static block below before any
		 * instance exists.
		 */
		private final FieldSet<RftcPowerLevelField> fields = createLayout();

		private static final FieldSet<RftcPowerLevelField> layout;

		final static FieldSet<RftcPowerLevelField> createLayout()
		{
			return layout.copy();
		}

		static {
		layout = BitFieldSupport.buildSpec(RftcPowerLevelField.values());
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B00RftcBlock_MAC_RFTC_PAPWRLEV_Ro;
		}
	}

//RftcPowerLevel

    public static final class PGainRegister extends Register {

        /**
         * The gain is split into a 16-bit magnitude in bits 0-15 and a separate sign in bit 16,
         * with bits 17-31 reserved. Example: a word of 0x0001000A gives getProportionalGain() 10
         * and getSign() 1.
         */
        public enum PGainField implements BitField {

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * PropotionalGain
             */
            F0_propotional_gain(BitRange.of(0, 15)),

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * Sign
             */
            F1_sign(BitRange.of(16, 16)),

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * Reserved
             */
            F2_reserved_31_17(BitRange.of(17, 31)),;

            private final BitRange range;

            PGainField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PGainField> register = createRegister();

        /**
         * Decodes a raw word as read; use the three-argument form to build a word from separate
         * fields.
         */
        PGainRegister(int value) {
            register.setValue(value);
        }

        /**
         * Arguments must fit their ranges: up to 16 bits for the gain, 1 bit for the sign and 15
         * bits for the reserved part. What happens to wider values is up to FieldWord.set.
         */
        PGainRegister(int F0_propotional_gain,
                      int F1_sign,
                      int F2_reserved_31_17) {
            // The three ranges do not overlap, so the order of these set calls does not change the
            // assembled word.
            register.set(PGainField.F0_propotional_gain, F0_propotional_gain);
            register.set(PGainField.F1_sign, F1_sign);
            register.set(PGainField.F2_reserved_31_17, F2_reserved_31_17);
        }

        /**
         * Magnitude only: bit 16 is not applied here, so combine this with getSign() to get the
         * signed gain.
         */
        public int getProportionalGain() {
            return register.get(PGainField.F0_propotional_gain);
        }

        public int getSign() {
            return register.get(PGainField.F1_sign);
        }

        /**
         * Passing this back into the field-wise constructor keeps the reserved bits as they were
         * read.
         */
        public int getReserved17() {
            return register.get(PGainField.F2_reserved_31_17);
        }

        @Override
        public int getValue() {
            // Reassembles all three fields into one word, so sign and reserved bits are included,
            // not just the gain.
            return register.getValue();
        }

        private static final FieldSet<PGainField> fields = buildSpec(PGainField.values());

        static FieldSet<PGainField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN;
        }
    }

    public static final class IGainRegister extends Register {

        /**
         * Same layout as PGainField: a 16-bit magnitude, the sign at bit 16, and bits 17-31
         * reserved. The two registers differ only in the address they return.
         */
        public enum IGainField implements BitField {

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * IntegralGain
             */
            F0_integral_gain(BitRange.of(0, 15)),

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * Sign
             */
            F1_sign(BitRange.of(16, 16)),

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * Reserved
             */
            F2_reserved_31_17(BitRange.of(17, 31)),;

            private final BitRange range;

            IGainField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<IGainField> register = createRegister();

        IGainRegister(int value) {
            register.setValue(value);
        }

        /**
         * Widths as in PGainRegister: 16 bits for the gain, 1 for the sign, 15 for the reserved
         * part.
         */
        IGainRegister(int F0_integral_gain,
                      int F1_sign,
                      int F2_reserved_31_17) {
            register.set(IGainField.F0_integral_gain, F0_integral_gain);
            register.set(IGainField.F1_sign, F1_sign);
            register.set(IGainField.F2_reserved_31_17, F2_reserved_31_17);
        }

        /**
         * Magnitude only, as in PGainRegister; combine this with getSign() for the signed value.
         */
        public int getIntegralGain() {
            return register.get(IGainField.F0_integral_gain);
        }

        public int getSign() {
            return register.get(IGainField.F1_sign);
        }

        public int getReserved17() {
            return register.get(IGainField.F2_reserved_31_17);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<IGainField> fields = buildSpec(IGainField.values());

        static FieldSet<IGainField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN;
        }
    }

    public static final class ReversePowerLevelRegister extends Register {

        /**
         * A single field spans the whole word, so getReversePower() and getValue() cover the same
         * 32 bits.
         */
        public enum ReversePowerLevelField implements BitField {

            /**
             * Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro
             * ReversePowerLevelRegister
             * ReversePower
             */
            F0_reverse_power(BitRange.of(0, 31)),;

            private final BitRange range;

            ReversePowerLevelField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<ReversePowerLevelField> register = createRegister();

        ReversePowerLevelRegister(int value) {
            register.setValue(value);
        }

        /**
         * With all 32 bits in one int, a reading with bit 31 set comes back negative. Use
         * Integer.toUnsignedLong for an unsigned reading.
         */
        public int getReversePower() {
            return register.get(ReversePowerLevelField.F0_reverse_power);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<ReversePowerLevelField> fields = buildSpec(ReversePowerLevelField.values());

        static FieldSet<ReversePowerLevelField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro;
        }
    }

    public static final class PowerThresholdRegister extends Register {

        /**
         * Full-word field, the same single-field form as the other threshold registers in this
         * block.
         */
        public enum PowerThresholdField implements BitField {

            /**
             * Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH
             * PowerThresholdRegister
             * PowerThreshold
             */
            F0_power_threshold(BitRange.of(0, 31)),;

            private final BitRange range;

            PowerThresholdField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PowerThresholdField> register = createRegister();

        PowerThresholdRegister(int value) {
            register.setValue(value);
        }

        public int getPowerThreshold() {
            return register.get(PowerThresholdField.F0_power_threshold);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<PowerThresholdField> fields = buildSpec(PowerThresholdField.values());

        static FieldSet<PowerThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH;
        }
    }

    /**
     * Full-word field. No scaling or unit conversion is applied here; callers get the raw word.
     */
    public static final class AmbientTempRegister extends Register {

        public enum AmbientTempField implements BitField {

            /**
             * Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro
             * AmbientTempRegister
             * Temperature
             */
            F0_temperature(BitRange.of(0, 31)),;

            private final BitRange range;

            AmbientTempField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AmbientTempField> register = createRegister();

        AmbientTempRegister(int value) {
            register.setValue(value);
        }

        public int getTemperature() {
            return register.get(AmbientTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<AmbientTempField> fields = buildSpec(AmbientTempField.values());

        static FieldSet<AmbientTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro;
        }
    }

    public static final class AmbientTempThresholdRegister extends Register {

        public enum AmbientTempThresholdField implements BitField {

            /**
             * Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH
             * AmbientTempThresholdRegister
             * Threshold
             */
            F0_threshold(BitRange.of(0, 31)),;

            private final BitRange range;

            AmbientTempThresholdField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AmbientTempThresholdField> register = createRegister();

        AmbientTempThresholdRegister(int value) {
            register.setValue(value);
        }

        public int getThreshold() {
            return register.get(AmbientTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<AmbientTempThresholdField> fields = buildSpec(AmbientTempThresholdField.values());

        static FieldSet<AmbientTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH;
        }
    }

    public static final class TransceiverTempRegister extends Register {

        /**
         * Full-word field, read as a raw int like AmbientTempRegister.
         */
        public enum TransceiverTempField implements BitField {

            /**
             * Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro
             * TransceiverTempRegister
             * Temperature
             */
            F0_temperature(BitRange.of(0, 31)),;

            private final BitRange range;

            TransceiverTempField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TransceiverTempField> register = createRegister();

        TransceiverTempRegister(int value) {
            register.setValue(value);
        }

        public int getTemperature() {
            return register.get(TransceiverTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<TransceiverTempField> fields = buildSpec(TransceiverTempField.values());

        static FieldSet<TransceiverTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro;
        }
    }

    public static final class TransceiverTempThresholdRegister extends Register {

        public enum TransceiverTempThresholdField implements BitField {

            /**
             * Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH
             * TransceiverTempThresholdRegister
             * Threshold
             */
            F0_threshold(BitRange.of(0, 31)),;

            private final BitRange range;

            TransceiverTempThresholdField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TransceiverTempThresholdField> register = createRegister();

        TransceiverTempThresholdRegister(int value) {
            register.setValue(value);
        }

        public int getThreshold() {
            return register.get(TransceiverTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<TransceiverTempThresholdField> fields = buildSpec(TransceiverTempThresholdField.values());

        static FieldSet<TransceiverTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH;
        }
    }

    public static final class PaTempRegister extends Register {

        /**
         * Full-word field, read as a raw int like the other temperature registers.
         */
        public enum PaTempField implements BitField {

            /**
             * Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro
             * PaTempRegister
             * Temperature
             */
            F0_temperature(BitRange.of(0, 31)),;

            private final BitRange range;

            PaTempField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaTempField> register = createRegister();

        PaTempRegister(int value) {
            register.setValue(value);
        }

        public int getTemperature() {
            return register.get(PaTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<PaTempField> fields = buildSpec(PaTempField.values());

        static FieldSet<PaTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro;
        }
    }

    public static final class PaTempThresholdRegister extends Register {

        public enum PaTempThresholdField implements BitField {

            /**
             * Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH
             * PaTempThresholdRegister
             * Threshold
             */
            F0_threshold(BitRange.of(0, 31)),;

            private final BitRange range;

            PaTempThresholdField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaTempThresholdField> register = createRegister();

        PaTempThresholdRegister(int value) {
            register.setValue(value);
        }

        public int getThreshold() {
            return register.get(PaTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<PaTempThresholdField> fields = buildSpec(PaTempThresholdField.values());

        static FieldSet<PaTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH;
        }
    }

    /**
     * Full-word field; the delay comes back as the raw 32-bit word.
     */
    public static final class AiwDelayRegister extends Register {

        public enum AiwDelayField implements BitField {

            /**
             * Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY
             * AiwDelayRegister
             * AiwDelay
             */
            F0_aiw_delay(BitRange.of(0, 31)),;

            private final BitRange range;

            AiwDelayField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AiwDelayField> register = createRegister();

        AiwDelayRegister(int value) {
            register.setValue(value);
        }

        public int getAiwDelay() {
            return register.get(AiwDelayField.F0_aiw_delay);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<AiwDelayField> fields = buildSpec(AiwDelayField.values());

        static FieldSet<AiwDelayField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY;
        }
    }

    public static final class Stat0Register extends Register {

        /**
         * Two 16-bit halves: the ramp step count in bits 0-15 and time-to-90 in bits 16-31.
         * Example: 0x00640003 gives getRampStepCount() 3 and getTimeTo90() 100.
         */
        public enum Stat0Field implements BitField {

            /**
             * Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0
             * Stat0Register
             * RampStepCount
             */
            F0_ramp_step_count(BitRange.of(0, 15)),

            /**
             * Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0
             * Stat0Register
             * TimeTo90
             */
            F1_time_to_90(BitRange.of(16, 31)),;

            private final BitRange range;

            Stat0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Stat0Field> register = createRegister();

        Stat0Register(int value) {
            register.setValue(value);
        }

        /**
         * Each argument fills 16 bits; the two halves do not overlap, so set order is irrelevant.
         */
        Stat0Register(int F0_ramp_step_count,
                      int F1_time_to_90) {
            register.set(Stat0Field.F0_ramp_step_count, F0_ramp_step_count);
            register.set(Stat0Field.F1_time_to_90, F1_time_to_90);
        }

        public int getRampStepCount() {
            return register.get(Stat0Field.F0_ramp_step_count);
        }

        public int getTimeTo90() {
            return register.get(Stat0Field.F1_time_to_90);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<Stat0Field> fields = buildSpec(Stat0Field.values());

        static FieldSet<Stat0Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0;
        }
    }

    public static final class Stat1Register extends Register {

        /**
         * Same split as Stat0Field: achieved-90 in bits 0-15, time-to-settle in bits 16-31.
         */
        public enum Stat1Field implements BitField {

            /**
             * Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1
             * Stat1Register
             * Achieved90
             */
            F0_achieved_90(BitRange.of(0, 15)),

            /**
             * Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1
             * Stat1Register
             * TimeToSettle
             */
            F1_time_to_settle(BitRange.of(16, 31)),;

            private final BitRange range;

            Stat1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Stat1Field> register = createRegister();

        Stat1Register(int value) {
            register.setValue(value);
        }

        Stat1Register(int F0_achieved_90,
                      int F1_time_to_settle) {
            register.set(Stat1Field.F0_achieved_90, F0_achieved_90);
            register.set(Stat1Field.F1_time_to_settle, F1_time_to_settle);
        }

        public int getAchieved90() {
            return register.get(Stat1Field.F0_achieved_90);
        }

        public int getTimeToSettle() {
            return register.get(Stat1Field.F1_time_to_settle);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<Stat1Field> fields = buildSpec(Stat1Field.values());

        static FieldSet<Stat1Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1;
        }
    }

    public static final class Stat2Register extends Register {

        /**
         * Same split: percent overshoot in the low 16 bits, time of max overshoot in the high 16.
         */
        public enum Stat2Field implements BitField {

            /**
             * Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2
             * Stat2Register
             * PercentOvershoot
             */
            F0_percent_overshoot(BitRange.of(0, 15)),

            /**
             * Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2
             * Stat2Register
             * TimeMaxOvershoot
             */
            F1_time_max_overshoot(BitRange.of(16, 31)),;

            private final BitRange range;

            Stat2Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Stat2Field> register = createRegister();

        Stat2Register(int value) {
            register.setValue(value);
        }

        Stat2Register(int F0_percent_overshoot,
                      int F1_time_max_overshoot) {
            register.set(Stat2Field.F0_percent_overshoot, F0_percent_overshoot);
            register.set(Stat2Field.F1_time_max_overshoot, F1_time_max_overshoot);
        }

        public int getPercentOvershoot() {
            return register.get(Stat2Field.F0_percent_overshoot);
        }

        public int getTimeMaxOvershoot() {
            return register.get(Stat2Field.F1_time_max_overshoot);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<Stat2Field> fields = buildSpec(Stat2Field.values());

        static FieldSet<Stat2Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2;
        }
    }

    public static final class Stat3Register extends Register {

        /**
         * Same split: percent undershoot in the low 16 bits, time of max undershoot in the high
         * 16.
         */
        public enum Stat3Field implements BitField {

            /**
             * Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3
             * Stat3Register
             * PercentUndershoot
             */
            F0_percent_undershoot(BitRange.of(0, 15)),

            /**
             * Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3
             * Stat3Register
             * TimeMaxUndershoot
             */
            F1_time_max_undershoot(BitRange.of(16, 31)),;

            private final BitRange range;

            Stat3Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<Stat3Field> register = createRegister();

        Stat3Register(int value) {
            register.setValue(value);
        }

        Stat3Register(int F0_percent_undershoot,
                      int F1_time_max_undershoot) {
            register.set(Stat3Field.F0_percent_undershoot, F0_percent_undershoot);
            register.set(Stat3Field.F1_time_max_undershoot, F1_time_max_undershoot);
        }

        public int getPercentUndershoot() {
            return register.get(Stat3Field.F0_percent_undershoot);
        }

        public int getTimeMaxUndershoot() {
            return register.get(Stat3Field.F1_time_max_undershoot);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<Stat3Field> fields = buildSpec(Stat3Field.values());

        static FieldSet<Stat3Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3;
        }
    }

    public static final class AntennaSensorThresholdRegister extends Register {

        public enum AntennaSensorThresholdField implements BitField {

            /**
             * Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH
             * AntennaSensorThresholdRegister
             * Threshold
             */
            F0_threshold(BitRange.of(0, 31)),;

            private final BitRange range;

            AntennaSensorThresholdField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AntennaSensorThresholdField> register = createRegister();

        AntennaSensorThresholdRegister(int value) {
            register.setValue(value);
        }

        public int getThreshold() {
            return register.get(AntennaSensorThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<AntennaSensorThresholdField> fields = buildSpec(AntennaSensorThresholdField.values());

        static FieldSet<AntennaSensorThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH;
        }
    }

    /**
     * The only register here with sub-byte fields; all other multi-field registers split on 16-bit
     * or single-bit boundaries.
     */
    public static final class IflnaAgcRangeRegister extends Register {

        /**
         * Two 4-bit gains share the low byte: min in bits 0-3 and max in bits 4-7, with bits 8-31
         * reserved. Example: 0x00000052 gives getMinGain() 2 and getMaxGain() 5.
         */
        public enum IflnaAgcRangeField implements BitField {

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * IFLNAMinGain
             */
            F0_iflna_min_gain(BitRange.of(0, 3)),

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * IFLNAMaxGain
             */
            F1_iflna_max_gain(BitRange.of(4, 7)),

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * Reserved
             */
            F2_reserved_31_8(BitRange.of(8, 31)),;

            private final BitRange range;

            IflnaAgcRangeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<IflnaAgcRangeField> register = createRegister();

        IflnaAgcRangeRegister(int value) {
            register.setValue(value);
        }

        /**
         * Min and max each hold 0 to 15. Nothing here checks that min is not above max.
         */
        IflnaAgcRangeRegister(int F0_iflna_min_gain,
                              int F1_iflna_max_gain,
                              int F2_reserved_31_8) {
            register.set(IflnaAgcRangeField.F0_iflna_min_gain, F0_iflna_min_gain);
            register.set(IflnaAgcRangeField.F1_iflna_max_gain, F1_iflna_max_gain);
            register.set(IflnaAgcRangeField.F2_reserved_31_8, F2_reserved_31_8);
        }

        public int getMinGain() {
            return register.get(IflnaAgcRangeField.F0_iflna_min_gain);
        }

        public int getMaxGain() {
            return register.get(IflnaAgcRangeField.F1_iflna_max_gain);
        }

        /**
         * The reserved part is 24 bits wide; hand it back unchanged when rebuilding the word field
         * by field.
         */
        public int getReserved8() {
            return register.get(IflnaAgcRangeField.F2_reserved_31_8);
        }

        @Override
        public int getValue() {
            return register.getValue();
        }

        private static final FieldSet<IflnaAgcRangeField> fields = buildSpec(IflnaAgcRangeField.values());

        static FieldSet<IflnaAgcRangeField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE;
        }
    }

    /**
     * Register at Ox0B14 in the RFTC block. It can be built from the raw word or from its five
     * fields.
     */
    public static final class RftcLastAnarxGainRegister extends Register {

        /**
         * Ranges are inclusive low..high bit numbers and cover bits 0..31 with no gap or overlap:
         * 3+3+2+1+23 = 32. The widths bound the values: ifagc_gain and iflna_gain are 0..7,
         * rflna_gain is 0..3, and rflna_high_comp is one bit.
         */
        public static enum RftcLastAnarxGainField implements BitField {
            F0_ifagc_gain(BitRange.of(0, 2)),
            F1_iflna_gain(BitRange.of(3, 5)),
            F2_rflna_gain(BitRange.of(6, 7)),
            F3_rflna_high_comp(BitRange.of(8, 8)),
            F4_reserved_31_9(BitRange.of(9, 31));

            private final BitRange range;

            private RftcLastAnarxGainField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<RftcLastAnarxGainField> bits = createFields();

        /**
         * Raw-word constructor. For example, 0x1A5 (binary 1_1010_0101) gives ifagc_gain 5,
         * iflna_gain 4, rflna_gain 2, rflna_high_comp 1 and reserved 0.
         */
        RftcLastAnarxGainRegister(int value) {
            bits.setValue(value);
        }

        /**
         * The reserved bits 9..31 are an argument too, so the caller sets all 32 bits of the word
         * rather than leaving any to the starting layout.
         */
        RftcLastAnarxGainRegister(int F0_ifagc_gain, int F1_iflna_gain, int F2_rflna_gain, int F3_rflna_high_comp,
                                  int F4_reserved_31_9) {
            this.bits.set(RftcLastAnarxGainField.F0_ifagc_gain, F0_ifagc_gain);
            this.bits.set(RftcLastAnarxGainField.F1_iflna_gain, F1_iflna_gain);
            this.bits.set(RftcLastAnarxGainField.F2_rflna_gain, F2_rflna_gain);
            this.bits.set(RftcLastAnarxGainField.F3_rflna_high_comp, F3_rflna_high_comp);
            this.bits.set(RftcLastAnarxGainField.F4_reserved_31_9, F4_reserved_31_9);
        }

        public int getF0IfagcGain() {
            return bits.get(RftcLastAnarxGainField.F0_ifagc_gain);
        }

        public int getF1IflnaGain() {
            return bits.get(RftcLastAnarxGainField.F1_iflna_gain);
        }

        public int getF2RflnaGain() {
            return bits.get(RftcLastAnarxGainField.F2_rflna_gain);
        }

        public int getF3RflnaHighComp() {
            return bits.get(RftcLastAnarxGainField.F3_rflna_high_comp);
        }

        public int getF4Reserved() {
            return bits.get(RftcLastAnarxGainField.F4_reserved_31_9);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcLastAnarxGainField> FIELDS = BitFieldSupport.buildSpec(RftcLastAnarxGainField.values());

        static final FieldSet<RftcLastAnarxGainField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B14RftcBlock_MAC_RFTC_LAST_ANARXGAINNORM;
        }

    }

    /**
     * Register at Ox0B15 in the RFTC block. It can be built from the raw word or from its six
     * fields.
     */
    public static final class RftcOpenLoopPwrCtrlRegister extends Register {

        /**
         * Ranges match the comment below, read low..high inclusive: 12+4+4+6+5+1 = 32 bits, all
         * used. Value limits follow from the widths: power_scalar_gain 0..4095, pa_ssb and
         * txmix_pwr 0..15, pa_pwr 0..63, pa_mid_match 0..31.
         */
        public static enum RftcOpenLoopPwrCtrlField implements BitField {

            /*
              [11:0] - power_scalar_gain <br>
              [15:12] - pa_ssb <br>
              [19:16] - txmix_pwr <br>
              [25:20] - pa_pwr <br>
              [30:26] - pa_mid_match <br>
              [31] - ext_pa_enable <br>
              */
            F0_power_scalar_gain(BitRange.of(0, 11)),
            F1_pa_ssb(BitRange.of(12, 15)),
            F2_txmix_pwr(BitRange.of(16, 19)),
            F3_pa_pwr(BitRange.of(20, 25)),
            F4_pa_mid_match(BitRange.of(26, 30)),
            /**
             * Bit 31 is the int sign bit. A raw word with ext_pa_enable set, such as 0x80000000,
             * is negative as a Java int, and getValue returns it that way.
             */
            F5_ext_pa_enable(BitRange.of(31, 31));

            private final BitRange range;

            private RftcOpenLoopPwrCtrlField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<RftcOpenLoopPwrCtrlField> bits = createFields();

        RftcOpenLoopPwrCtrlRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Arguments are written in field declaration order, one per range. Since the ranges fill
         * the word, these six values decide every bit.
         */
        RftcOpenLoopPwrCtrlRegister(int F0_power_scalar_gain, int F1_pa_ssb, int F2_txmix_pwr, int F3_pa_pwr,
                                    int F4_pa_mid_match, int F5_ext_pa_enable) {
            this.bits.set(RftcOpenLoopPwrCtrlField.F0_power_scalar_gain, F0_power_scalar_gain);
            this.bits.set(RftcOpenLoopPwrCtrlField.F1_pa_ssb, F1_pa_ssb);
            this.bits.set(RftcOpenLoopPwrCtrlField.F2_txmix_pwr, F2_txmix_pwr);
            this.bits.set(RftcOpenLoopPwrCtrlField.F3_pa_pwr, F3_pa_pwr);
            this.bits.set(RftcOpenLoopPwrCtrlField.F4_pa_mid_match, F4_pa_mid_match);
            this.bits.set(RftcOpenLoopPwrCtrlField.F5_ext_pa_enable, F5_ext_pa_enable);

        }

        public int getF0PowerScalarGain() {
            return bits.get(RftcOpenLoopPwrCtrlField.F0_power_scalar_gain);
        }

        public int getF1PaSsb() {
            return bits.get(RftcOpenLoopPwrCtrlField.F1_pa_ssb);
        }

        public int getF2TxmixPwr() {
            return bits.get(RftcOpenLoopPwrCtrlField.F2_txmix_pwr);
        }

        public int getF3PaPwr() {
            return bits.get(RftcOpenLoopPwrCtrlField.F3_pa_pwr);
        }

        public int getF4PaMidMatch() {
            return bits.get(RftcOpenLoopPwrCtrlField.F4_pa_mid_match);
        }

        public int getF5ExtPaEnable() {
            return bits.get(RftcOpenLoopPwrCtrlField.F5_ext_pa_enable);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcOpenLoopPwrCtrlField> FIELDS = BitFieldSupport.buildSpec(RftcOpenLoopPwrCtrlField.values());

        static final FieldSet<RftcOpenLoopPwrCtrlField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B15RftcBlock_HST_RFTC_OPENLOOPPWRCTRL;
        }

    }

    /**
     * Register at Ox0B16 in the RFTC block. It can be built from the raw word or from its seven
     * fields.
     */
    public static final class RftcSjcCfgRegister extends Register {

        /**
         * The comment below skips bits 3..1; F1_reserved_3_1 fills that gap, so the ranges still
         * run 0..31 contiguously: 1+3+4+4+4+1+15 = 32.
         */
        public static enum RftcSjcCfgField implements BitField {
            /**
             * [0:0] - sjc_enable<br>
             * [7:4] - fullscan_scan_size<br>
             * [11:8] - fullscan_step_size<br>
             * [15:12] - matric_scan_cnt<br>
             * [16:16] - enable_rssi_reporting<br>
             **/
            F0_sjc_enable(BitRange.of(0, 0)),
            F1_reserved_3_1(BitRange.of(1, 3)),
            F2_fullscan_scan_size(BitRange.of(4, 7)),
            F3_fullscan_step_size(BitRange.of(8, 11)),
            F4_matric_scan_cnt(BitRange.of(12, 15)),
            F5_enable_rssi_reporting(BitRange.of(16, 16)),
            F6_reserved_31_17(BitRange.of(17, 31));

            private final BitRange range;

            private RftcSjcCfgField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcSjcCfgField> bits = createFields();

        /**
         * Raw-word constructor. For example, 0x00010001 gives sjc_enable 1 and
         * enable_rssi_reporting 1, with every other field 0.
         */
        RftcSjcCfgRegister(int value) {
            bits.setValue(value);
        }

        /**
         * The caller must also supply reserved bits 1..3 and 17..31, so every bit of the word
         * comes from an argument.
         */
        RftcSjcCfgRegister(int F0_sjc_enable, int F1_reserved_3_1, int F2_fullscan_scan_size, int F3_fullscan_step_size,
                           int F4_matric_scan_cnt, int F5_enable_rssi_reporting, int F6_reserved_31_17) {
            this.bits.set(RftcSjcCfgField.F0_sjc_enable, F0_sjc_enable);
            this.bits.set(RftcSjcCfgField.F1_reserved_3_1, F1_reserved_3_1);
            this.bits.set(RftcSjcCfgField.F2_fullscan_scan_size, F2_fullscan_scan_size);
            this.bits.set(RftcSjcCfgField.F3_fullscan_step_size, F3_fullscan_step_size);
            this.bits.set(RftcSjcCfgField.F4_matric_scan_cnt, F4_matric_scan_cnt);
            this.bits.set(RftcSjcCfgField.F5_enable_rssi_reporting, F5_enable_rssi_reporting);
            this.bits.set(RftcSjcCfgField.F6_reserved_31_17, F6_reserved_31_17);
        }


        public int getF0SjcEnable() {
            return bits.get(RftcSjcCfgField.F0_sjc_enable);
        }

        public int getF1Reserved() {
            return bits.get(RftcSjcCfgField.F1_reserved_3_1);
        }

        public int getF2FullscanScanSize() {
            return bits.get(RftcSjcCfgField.F2_fullscan_scan_size);

        }

        public int getF3FullscanStepSize() {
            return bits.get(RftcSjcCfgField.F3_fullscan_step_size);
        }

        public int getF4MatricScanCnt() {
            return bits.get(RftcSjcCfgField.F4_matric_scan_cnt);
        }

        public int getF5EnableRssiReporting() {
            return bits.get(RftcSjcCfgField.F5_enable_rssi_reporting);
        }

        public int getF6Reserved() {
            return bits.get(RftcSjcCfgField.F6_reserved_31_17);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcSjcCfgField> FIELDS = BitFieldSupport.buildSpec(RftcSjcCfgField.values());

        static final FieldSet<RftcSjcCfgField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B16RftcBlock_HST_RFTC_SJC_CFG;
        }

    }

    /**
     * Register at Ox0B1A in the RFTC block. It can be built from the raw word or from its three
     * fields.
     */
    public static final class RftcDcOffsetCoeffRegister extends Register {

        /**
         * 16+1+15 = 32 bits. dc_offset_coeff has 16 bits, enable has one bit, and bits 17..31 are
         * padding.
         */
        public static enum RftcDcOffsetCoeffField implements BitField {
            /**
             * [15:0] - dc_offset_coeff<br>
             * [16:16] - enable<br>
             * [31:17] - 没用了(放在这里是填充)<br>
             **/
            F0_dc_offset_coeff(BitRange.of(0, 15)),
            F1_enable(BitRange.of(16, 16)),
            F2_reserved_31_17(BitRange.of(17, 31));

            private final BitRange range;

            private RftcDcOffsetCoeffField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcDcOffsetCoeffField> bits = createFields();

        /**
         * Raw-word constructor. For example, 0x0001FFFF gives dc_offset_coeff 0xFFFF (65535) and
         * enable 1.
         */
        RftcDcOffsetCoeffRegister(int value) {
            bits.setValue(value);
        }

        RftcDcOffsetCoeffRegister(int F0_dc_offset_coeff, int F1_enable, int F2_reserved_31_17) {
            this.bits.set(RftcDcOffsetCoeffField.F0_dc_offset_coeff, F0_dc_offset_coeff);
            this.bits.set(RftcDcOffsetCoeffField.F1_enable, F1_enable);
            this.bits.set(RftcDcOffsetCoeffField.F2_reserved_31_17, F2_reserved_31_17);
        }


        public int getF0DcOffsetCoeff() {
            return bits.get(RftcDcOffsetCoeffField.F0_dc_offset_coeff);
        }

        public int getF1Enable() {
            return bits.get(RftcDcOffsetCoeffField.F1_enable);
        }

        public int getF2Reserved() {
            return bits.get(RftcDcOffsetCoeffField.F2_reserved_31_17);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcDcOffsetCoeffField> FIELDS = BitFieldSupport.buildSpec(RftcDcOffsetCoeffField.values());

        static final FieldSet<RftcDcOffsetCoeffField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B1ARftcBlock_HST_RFTC_DC_OFFSET_COEFF;
        }

    }

    /**
     * Register at Ox0B1B in the RFTC block. It can be built from the raw word or from its two
     * fields.
     */
    public static final class RftcCalPaBiasDacRegister extends Register {

        /**
         * The word splits into two 16-bit halves. For example, raw 0x00010200 gives pa_bias_dac
         * 0x0200 and reserved 0x0001.
         */
        public static enum RftcCalPaBiasDacField implements BitField {
            /**
             * [15:0] - pa_bias_dac<br>
             * [31:16] - 没用了(放在这里是填充)<br>
             **/
            F0_pa_bias_dac(BitRange.of(0, 15)),
            F1_reserved_31_16(BitRange.of(16, 31));

            private final BitRange range;

            private RftcCalPaBiasDacField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalPaBiasDacField> bits = createFields();

        RftcCalPaBiasDacRegister(int value) {
            bits.setValue(value);
        }

        RftcCalPaBiasDacRegister(int F0_pa_bias_dac, int F1_reserved_31_16) {
            this.bits.set(RftcCalPaBiasDacField.F0_pa_bias_dac, F0_pa_bias_dac);
            this.bits.set(RftcCalPaBiasDacField.F1_reserved_31_16, F1_reserved_31_16);
        }


        public int getF0PaBiasDac() {
            return bits.get(RftcCalPaBiasDacField.F0_pa_bias_dac);
        }

        public int getF1Reserved() {
            return bits.get(RftcCalPaBiasDacField.F1_reserved_31_16);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalPaBiasDacField> FIELDS = BitFieldSupport.buildSpec(RftcCalPaBiasDacField.values());

        static final FieldSet<RftcCalPaBiasDacField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B1BRftcBlock_HST_RFTC_CAL_PA_BIAS_DAC;
        }

    }

    /**
     * Register at Ox0B1C in the RFTC block. It can be built from the raw word or from its three
     * fields.
     */
    public static final class RftcGrossgainConfigRegister extends Register {

        /**
         * 8+8+16 = 32 bits, so min_index and max_index each hold 0..255. For example, raw
         * 0x00001F05 gives min_index 5 and max_index 31. Nothing here relates the two; the field
         * constructor accepts any pair.
         */
        public static enum RftcGrossgainConfigField implements BitField {
            /**
             * [7:0] - min_index<br>
             * [15:8] - max_index<br>
             * [31:16] - 没用了(放在这里是填充)<br>
             **/
            F0_min_index(BitRange.of(0, 7)),
            F1_max_index(BitRange.of(8, 15)),
            F2_reserved_31_16(BitRange.of(16, 31));

            private final BitRange range;

            private RftcGrossgainConfigField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcGrossgainConfigField> bits = createFields();

        RftcGrossgainConfigRegister(int value) {
            bits.setValue(value);
        }

        RftcGrossgainConfigRegister(int F0_min_index, int F1_max_index, int F2_reserved_31_16) {
            this.bits.set(RftcGrossgainConfigField.F0_min_index, F0_min_index);
            this.bits.set(RftcGrossgainConfigField.F1_max_index, F1_max_index);
            this.bits.set(RftcGrossgainConfigField.F2_reserved_31_16, F2_reserved_31_16);
        }


        public int getF0MinIndex() {
            return bits.get(RftcGrossgainConfigField.F0_min_index);
        }

        public int getF1MaxIndex() {
            return bits.get(RftcGrossgainConfigField.F1_max_index);
        }

        public int getF2Reserved() {
            return bits.get(RftcGrossgainConfigField.F2_reserved_31_16);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcGrossgainConfigField> FIELDS = BitFieldSupport.buildSpec(RftcGrossgainConfigField.values());

        static final FieldSet<RftcGrossgainConfigField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B1CRftcBlock_HST_RFTC_GROSSGAIN_CONFIG_Ro;
        }

    }

    /**
     * Register at Ox0B1D in the RFTC block. Unlike most RFTC registers here, it has only the
     * raw-value constructor.
     */
    public static final class RftcCalGrossgainSelRegister extends Register {

        /**
         * One field covers all 32 bits, so getBank returns the same number as getValue, including
         * a negative result when bit 31 is set.
         */
        public static enum RftcCalGrossgainSelField implements BitField {
            F0_bank(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGrossgainSelField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGrossgainSelField> bits = createFields();

        RftcCalGrossgainSelRegister(int value) {
            bits.setValue(value);
        }

        public int getBank() {
            return bits.get(RftcCalGrossgainSelField.F0_bank);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGrossgainSelField> FIELDS = BitFieldSupport.buildSpec(RftcCalGrossgainSelField.values());

        static final FieldSet<RftcCalGrossgainSelField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B1DRftcBlock_HST_RFTC_CAL_GROSSGAIN_SEL_Selector;
        }

    }

    /**
     * Register at Ox0B1E in the RFTC block. It can be built from the raw word or from its two
     * fields.
     */
    public static final class RftcCalGrossgainValueRegister extends Register {

        /**
         * The word holds two 16-bit halves. For example, raw 0x00640050 gives unity_pwr 0x0050
         * (80) and unity_minus_2db_pwr 0x0064 (100).
         */
        public static enum RftcCalGrossgainValueField implements BitField {
            /**
             * [15:0] - unity_pwr<br>
             * [31:16] - unity_minus_2db_pwr<br>
             **/
            F0_unity_pwr(BitRange.of(0, 15)),
            F1_unity_minus_2db_pwr(BitRange.of(16, 31));

            private final BitRange range;

            private RftcCalGrossgainValueField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGrossgainValueField> bits = createFields();

        RftcCalGrossgainValueRegister(int value) {
            bits.setValue(value);
        }

        RftcCalGrossgainValueRegister(int F0_unity_pwr, int F1_unity_minus_2db_pwr) {
            this.bits.set(RftcCalGrossgainValueField.F0_unity_pwr, F0_unity_pwr);
            this.bits.set(RftcCalGrossgainValueField.F1_unity_minus_2db_pwr, F1_unity_minus_2db_pwr);
        }


        public int getF0UnityPwr() {
            return bits.get(RftcCalGrossgainValueField.F0_unity_pwr);
        }

        public int getF1UnityMinus2dbPwr() {
            return bits.get(RftcCalGrossgainValueField.F1_unity_minus_2db_pwr);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGrossgainValueField> FIELDS = BitFieldSupport.buildSpec(RftcCalGrossgainValueField.values());

        static final FieldSet<RftcCalGrossgainValueField> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B1ERftcBlock_HST_RFTC_CAL_GROSSGAIN_VALUE_BankedRo;
        }

    }

    /**
     * Register at Ox0B20 in the RFTC block. As with the GGNEG5, GGNEG3, GGNEG1, GGPLUS1 and
     * GGPLUS3 classes below, the whole word is one reserved field and only a raw-value constructor
     * exists.
     */
    public static final class RftcCalGgneg7Register extends Register {


        /**
         * A single field over bits 0..31, so getReserved equals getValue, and a word with bit 31
         * set reads back negative.
         */
        public static enum RftcCalGgneg7Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgneg7Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgneg7Field> bits = createFields();

        RftcCalGgneg7Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgneg7Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg7Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgneg7Field.values());

        static final FieldSet<RftcCalGgneg7Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B20RftcBlock_HST_RFTC_CAL_GGNEG7_X_Ro;
        }

    }

    /**
     * Same shape as RftcCalGgneg7Register, at address Ox0B21.
     */
    public static final class RftcCalGgneg5Register extends Register {


        public static enum RftcCalGgneg5Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgneg5Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgneg5Field> bits = createFields();

        RftcCalGgneg5Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgneg5Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcCalGgneg5Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgneg5Field.values());

        static final FieldSet<RftcCalGgneg5Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B21RftcBlock_HST_RFTC_CAL_GGNEG5_X_Ro;
        }

    }

    /**
     * Same shape as RftcCalGgneg7Register, at address Ox0B22.
     */
    public static final class RftcCalGgneg3Register extends Register {


        public static enum RftcCalGgneg3Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgneg3Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgneg3Field> bits = createFields();

        RftcCalGgneg3Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgneg3Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg3Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgneg3Field.values());

        static final FieldSet<RftcCalGgneg3Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B22RftcBlock_HST_RFTC_CAL_GGNEG3_X_Ro;
        }

    }

    /**
     * Same shape as RftcCalGgneg7Register, at address Ox0B23.
     */
    public static final class RftcCalGgneg1Register extends Register {


        public static enum RftcCalGgneg1Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgneg1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgneg1Field> bits = createFields();

        RftcCalGgneg1Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgneg1Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg1Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgneg1Field.values());

        static final FieldSet<RftcCalGgneg1Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B23RftcBlock_HST_RFTC_CAL_GGNEG1_X_Ro;
        }

    }

    /**
     * Same shape as RftcCalGgneg7Register, at address Ox0B24.
     */
    public static final class RftcCalGgplus1Register extends Register {


        public static enum RftcCalGgplus1Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgplus1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgplus1Field> bits = createFields();

        RftcCalGgplus1Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgplus1Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }
        private static final FieldSet<RftcCalGgplus1Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgplus1Field.values());

        static final FieldSet<RftcCalGgplus1Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B24RftcBlock_HST_RFTC_CAL_GGPLUS1_X_Ro;
        }

    }

    /**
     * Same shape as RftcCalGgneg7Register, at address Ox0B25.
     */
    public static final class RftcCalGgplus3Register extends Register {


        public static enum RftcCalGgplus3Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private RftcCalGgplus3Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }


        private final FieldSet<RftcCalGgplus3Field> bits = createFields();

        RftcCalGgplus3Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(RftcCalGgplus3Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcCalGgplus3Field> FIELDS = BitFieldSupport.buildSpec(RftcCalGgplus3Field.values());

        static final FieldSet<RftcCalGgplus3Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B25RftcBlock_HST_RFTC_CAL_GGPLUS3_X_Ro;
        }

    }

	/**
	 * Read-only view (the constant ends in _Ro) with one reserved field over the full word.
	 */
	public static final class GgPlus5Register extends Register {
	
		public enum GgPlus5Bits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			GgPlus5Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<GgPlus5Bits> bits = createBits();
	
		GgPlus5Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(GgPlus5Bits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<GgPlus5Bits> LAYOUT = BitFieldSupport
				.buildSpec(GgPlus5Bits.values());
	
		static FieldSet<GgPlus5Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B26RftcBlock_HST_RFTC_CAL_GGPLUS5_X_Ro;
		}
	}

	/**
	 * Same single full-width field as GgPlus5Register, bound to the GGPLUS7 address.
	 */
	public static final class GgPlus7Register extends Register {
	
		public enum GgPlus7Bits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			GgPlus7Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<GgPlus7Bits> bits = createBits();
	
		GgPlus7Register(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(GgPlus7Bits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<GgPlus7Bits> LAYOUT = BitFieldSupport
				.buildSpec(GgPlus7Bits.values());
	
		static FieldSet<GgPlus7Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B27RftcBlock_HST_RFTC_CAL_GGPLUS7_X_Ro;
		}
	}

	/**
	 * One of three full-word coefficient registers, A2, A1 and A0, at consecutive addresses 0x0B29
	 * to 0x0B2B.
	 */
	public static final class RfFwdPwrA2Register extends Register {
	
		public enum RfFwdPwrA2Bits implements BitField {
			F0_a2(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA2Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<RfFwdPwrA2Bits> bits = createBits();
	
		RfFwdPwrA2Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field: when bit 31 is set the int is negative, and Integer.toUnsignedLong
		 * gives the unsigned reading.
		 */
		public int getA2() {
			return bits.get(RfFwdPwrA2Bits.F0_a2);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<RfFwdPwrA2Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA2Bits.values());
	
		static FieldSet<RfFwdPwrA2Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B29RftcBlock_HST_RFTC_CAL_RFFWDPWR_A2;
		}
	}

	public static final class RfFwdPwrA1Register extends Register {
	
		public enum RfFwdPwrA1Bits implements BitField {
			F0_a1(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA1Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<RfFwdPwrA1Bits> bits = createBits();
	
		RfFwdPwrA1Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field, so bit 31 set shows up as a negative int.
		 */
		public int getA1() {
			return bits.get(RfFwdPwrA1Bits.F0_a1);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<RfFwdPwrA1Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA1Bits.values());
	
		static FieldSet<RfFwdPwrA1Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2ARftcBlock_HST_RFTC_CAL_RFFWDPWR_A1;
		}
	}

	public static final class RfFwdPwrA0Register extends Register {
	
		public enum RfFwdPwrA0Bits implements BitField {
			F0_a0(BitRange.of(0,31));
	
			private final BitRange range;
	
			RfFwdPwrA0Bits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<RfFwdPwrA0Bits> bits = createBits();
	
		RfFwdPwrA0Register(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Full-width field, so bit 31 set shows up as a negative int.
		 */
		public int getA0() {
			return bits.get(RfFwdPwrA0Bits.F0_a0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<RfFwdPwrA0Bits> LAYOUT = BitFieldSupport
				.buildSpec(RfFwdPwrA0Bits.values());
	
		static FieldSet<RfFwdPwrA0Bits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2BRftcBlock_HST_RFTC_CAL_RFFWDPWR_A0;
		}
	}

	public static final class FwdPwrThresholdRegister extends Register {
	
		public enum FwdPwrThresholdBits implements BitField {
			F0_power_threshold(BitRange.of(0,31));
	
			private final BitRange range;
	
			FwdPwrThresholdBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FwdPwrThresholdBits> bits = createBits();
	
		FwdPwrThresholdRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Returns all 32 bits; bit 31 set shows up as a negative int.
		 */
		public int getPowerThreshold() {
			return bits.get(FwdPwrThresholdBits.F0_power_threshold);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FwdPwrThresholdBits> LAYOUT = BitFieldSupport
				.buildSpec(FwdPwrThresholdBits.values());
	
		static FieldSet<FwdPwrThresholdBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B2CRftcBlock_HST_RFTC_FWDPWRTHRSH;
		}
	}

	public static final class ClkDblrCfgRegister extends Register {
	
		/**
		 * The ranges 0..7, 8..15 and 16..31 meet without a gap only if both bounds are inclusive;
		 * together they cover each of the 32 bits once.
		 */
		public enum ClkDblrCfgBits implements BitField {
			F0_table_entries_in_use(BitRange.of(0,7)),
			F1_loop_cnt(BitRange.of(8,15)),
			F2_reserved_31_16(BitRange.of(16,31));
	
			private final BitRange range;
	
			ClkDblrCfgBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<ClkDblrCfgBits> bits = createBits();
	
		/**
		 * Loads the packed word; the three getters below split it back into its fields.
		 */
		ClkDblrCfgRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Sets each field through its own range instead of packing the word by hand. Example, with
		 * bit 0 as the least significant bit: table entries 3, loop count 2 and reserved 0 give
		 * getValue() 0x00000203.
		 */
		ClkDblrCfgRegister(int F0_table_entries_in_use, int F1_loop_cnt,
				int F2_reserved_31_16) {
			this.bits.set(ClkDblrCfgBits.F0_table_entries_in_use, F0_table_entries_in_use);
			this.bits.set(ClkDblrCfgBits.F1_loop_cnt, F1_loop_cnt);
			this.bits.set(ClkDblrCfgBits.F2_reserved_31_16, F2_reserved_31_16);
		}

		/**
		 * Bits 0..7, so the result lies in 0 to 255 when get returns the field unshifted.
		 */
		public int getTableEntriesInUse() {
			return bits.get(ClkDblrCfgBits.F0_table_entries_in_use);
		}
	
		/**
		 * Bits 8..15, returned as a separate 0 to 255 value rather than in place.
		 */
		public int getLoopCnt() {
			return bits.get(ClkDblrCfgBits.F1_loop_cnt);
		}
	
		public int getReserved31_16() {
			return bits.get(ClkDblrCfgBits.F2_reserved_31_16);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<ClkDblrCfgBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrCfgBits.values());
	
		static FieldSet<ClkDblrCfgBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B30RftcBlock_HST_RFTC_CLKDBLR_CFG;
		}
	}

	public static final class ClkDblrSelRegister extends Register {
	
		/**
		 * Two 16-bit halves: bank in the low half, reserved in the high half.
		 */
		public enum ClkDblrSelBits implements BitField {
			F0_bank(BitRange.of(0,15)),
			F1_reserved_31_16(BitRange.of(16,31));
	
			private final BitRange range;
	
			ClkDblrSelBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<ClkDblrSelBits> bits = createBits();
	
		/**
		 * Loads the packed word; getBank reads the low 16 bits.
		 */
		ClkDblrSelRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Example, with bit 0 as the least significant bit: bank 2 and reserved 0 give getValue()
		 * 0x00000002. The bank field is 16 bits wide, so 0 to 0xFFFF fits.
		 */
		ClkDblrSelRegister(int F0_bank, int F1_reserved_31_16) {
			bits.set(ClkDblrSelBits.F0_bank, F0_bank);
			bits.set(ClkDblrSelBits.F1_reserved_31_16, F1_reserved_31_16);
		}

		public int getBank() {
			return bits.get(ClkDblrSelBits.F0_bank);
		}
	
		public int getReserved31_16() {
			return bits.get(ClkDblrSelBits.F1_reserved_31_16);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<ClkDblrSelBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrSelBits.values());
	
		static FieldSet<ClkDblrSelBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B31RftcBlock_HST_RFTC_CLKDBLR_SEL_Selector;
		}
	}

	public static final class ClkDblrLutEntryRegister extends Register {
	
		/**
		 * Four byte-wide fields, 0..7, 8..15, 16..23 and 24..31, cover the word with no overlap.
		 */
		public enum ClkDblrLutEntryBits implements BitField {
			F0_override(BitRange.of(0,7)),
			F1_reference(BitRange.of(8,15)),
			F2_max_minus_min(BitRange.of(16,23)),
			F3_reserved_31_24(BitRange.of(24,31));
	
			private final BitRange range;
	
			ClkDblrLutEntryBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<ClkDblrLutEntryBits> bits = createBits();
	
		/**
		 * Loads the packed word; each getter reads one byte of it.
		 */
		ClkDblrLutEntryRegister(int value) {
			bits.setValue(value);
		}

		/**
		 * Example, with bit 0 as the least significant bit: override 0x10, reference 0x20, max
		 * minus min 0x05 and reserved 0 give getValue() 0x00052010.
		 */
		ClkDblrLutEntryRegister(int F0_override, int F1_reference,
				int F2_max_minus_min, int F3_reserved_31_24) {
			this.bits.set(ClkDblrLutEntryBits.F0_override, F0_override);
			this.bits.set(ClkDblrLutEntryBits.F1_reference, F1_reference);
			this.bits.set(ClkDblrLutEntryBits.F2_max_minus_min, F2_max_minus_min);
			this.bits.set(ClkDblrLutEntryBits.F3_reserved_31_24, F3_reserved_31_24);
		}

		public int getOverride() {
			return bits.get(ClkDblrLutEntryBits.F0_override);
		}
	
		public int getReference() {
			return bits.get(ClkDblrLutEntryBits.F1_reference);
		}
	
		/**
		 * Bits 16..23 of the entry.
		 */
		public int getMaxMinusMin() {
			return bits.get(ClkDblrLutEntryBits.F2_max_minus_min);
		}
	
		public int getReserved31_24() {
			return bits.get(ClkDblrLutEntryBits.F3_reserved_31_24);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<ClkDblrLutEntryBits> LAYOUT = BitFieldSupport
				.buildSpec(ClkDblrLutEntryBits.values());
	
		static FieldSet<ClkDblrLutEntryBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B32RftcBlock_HST_RFTC_CLKDBLR_LUTENTRY_Banked;
		}
	}

	/**
	 * The name suggests a mode, but the layout has one reserved field over the whole word.
	 */
	public static final class FrqHopModeRegister extends Register {
	
		public enum FrqHopModeBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopModeBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopModeBits> bits = createBits();
	
		FrqHopModeRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Reads the single full-width field, so the result equals getValue().
		 */
		public int getFrqHopMode() {
			return bits.get(FrqHopModeBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopModeBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopModeBits.values());
	
		static FieldSet<FrqHopModeBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE;
		}
	}

	/**
	 * Entry count kept as one full-width field.
	 */
	public static final class FrqHopEntryCntRegister extends Register {
	
		public enum FrqHopEntryCntBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopEntryCntBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopEntryCntBits> bits = createBits();
	
		FrqHopEntryCntRegister(int value) {
			bits.setValue(value);
		}
	
		/**
		 * Reads the single full-width field, so the result equals getValue().
		 */
		public int getFrqHopEntryCount() {
			return bits.get(FrqHopEntryCntBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopEntryCntBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopEntryCntBits.values());
	
		static FieldSet<FrqHopEntryCntBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT;
		}
	}

	/**
	 * Table index kept as one full-width field.
	 */
	public static final class FrqHopTableIndexRegister extends Register {
	
		public enum FrqHopTableIndexBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopTableIndexBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopTableIndexBits> bits = createBits();
	
		FrqHopTableIndexRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopTableIndexBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopTableIndexBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopTableIndexBits.values());
	
		static FieldSet<FrqHopTableIndexBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX;
		}
	}

	/**
	 * One full-width field at 0x0B43; this constant carries the MAC_ prefix instead of HST_.
	 */
	public static final class HopCountRegister extends Register {
	
		public enum HopCountBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			HopCountBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<HopCountBits> bits = createBits();
	
		HopCountRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(HopCountBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<HopCountBits> LAYOUT = BitFieldSupport
				.buildSpec(HopCountBits.values());
	
		static FieldSet<HopCountBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B43RftcBlock_MAC_RFTC_HOPCNT;
		}
	}

	/**
	 * Minimum and maximum hop durations sit at consecutive addresses 0x0B44 and 0x0B45, each one
	 * full-width field.
	 */
	public static final class MinHopDurRegister extends Register {
	
		public enum MinHopDurBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			MinHopDurBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<MinHopDurBits> bits = createBits();
	
		MinHopDurRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(MinHopDurBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<MinHopDurBits> LAYOUT = BitFieldSupport
				.buildSpec(MinHopDurBits.values());
	
		static FieldSet<MinHopDurBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B44RftcBlock_HST_RFTC_MINHOPDUR;
		}
	}

	public static final class MaxHopDurRegister extends Register {
	
		public enum MaxHopDurBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			MaxHopDurBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<MaxHopDurBits> bits = createBits();
	
		MaxHopDurRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(MaxHopDurBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<MaxHopDurBits> LAYOUT = BitFieldSupport
				.buildSpec(MaxHopDurBits.values());
	
		static FieldSet<MaxHopDurBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR;
		}
	}

	/**
	 * Seed word kept whole; no sub-fields are split out.
	 */
	public static final class FrqHopRandSeedRegister extends Register {
	
		public enum FrqHopRandSeedBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopRandSeedBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopRandSeedBits> bits = createBits();
	
		FrqHopRandSeedRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopRandSeedBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopRandSeedBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopRandSeedBits.values());
	
		static FieldSet<FrqHopRandSeedBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED;
		}
	}

	/**
	 * Shift register value kept whole at 0x0B47, under a MAC_ constant.
	 */
	public static final class FrqHopShiftRegValRegister extends Register {
	
		public enum FrqHopShiftRegValBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopShiftRegValBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopShiftRegValBits> bits = createBits();
	
		FrqHopShiftRegValRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopShiftRegValBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopShiftRegValBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopShiftRegValBits.values());
	
		static FieldSet<FrqHopShiftRegValBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL;
		}
	}

	/**
	 * Count kept whole at 0x0B48, under a MAC_ constant.
	 */
	public static final class FrqHopRandNumCntRegister extends Register {
	
		public enum FrqHopRandNumCntBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqHopRandNumCntBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqHopRandNumCntBits> bits = createBits();
	
		FrqHopRandNumCntRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqHopRandNumCntBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqHopRandNumCntBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqHopRandNumCntBits.values());
	
		static FieldSet<FrqHopRandNumCntBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT;
		}
	}

	/**
	 * Channel index kept whole at 0x0B49, the last address in this group.
	 */
	public static final class FrqChIndexRegister extends Register {
	
		public enum FrqChIndexBits implements BitField {
			F0_reserved_31_0(BitRange.of(0,31));
	
			private final BitRange range;
	
			FrqChIndexBits(BitRange range) {
				this.range = range;
			}
	
			@Override
			public BitRange getRange() {
				return this.range;
			}
		}
	
		private final FieldSet<FrqChIndexBits> bits = createBits();
	
		FrqChIndexRegister(int value) {
			bits.setValue(value);
		}
	
		public int getReserved31_0() {
			return bits.get(FrqChIndexBits.F0_reserved_31_0);
		}
	
		@Override
		public int getValue() {
			return bits.getValue();
		}
	
		private static final FieldSet<FrqChIndexBits> LAYOUT = BitFieldSupport
				.buildSpec(FrqChIndexBits.values());
	
		static FieldSet<FrqChIndexBits> createBits() {
			return LAYOUT.copy();
		}
	
		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX;
		}
	}

    public final static class HstPllLockTimeoutRegister extends Register {

        /**
         * The whole 32-bit word is the timeout field, so getTimeout returns a negative int when
         * bit 31 is set. Treat it as unsigned, for example with Integer.toUnsignedLong, before
         * comparing or doing arithmetic on it.
         */
        public static enum HstPllLockTimeoutFields implements BitField {
            /** [31:0] - |; r/w the maximum time to wait for PLL to lock during PLL calibration as four times the number of reference clock cycle. */
            F0_timeout(BitRange.of(0, 31));

            private final BitRange range;

            HstPllLockTimeoutFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<HstPllLockTimeoutFields> bits = newBits();

        HstPllLockTimeoutRegister(int value) {
            // setValue loads all 32 bits at once. The single field then holds the entire word.
            bits.setValue(value);
        }

        public int getTimeout() {
            return bits.get(HstPllLockTimeoutFields.F0_timeout);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<HstPllLockTimeoutFields> layout = BitFieldSupport.buildSpec(HstPllLockTimeoutFields.values());

        static FieldSet<HstPllLockTimeoutFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B4ARftcBlock_HST_RFTC_PLLLOCKTIMEOUT;
        }

    }

    public final static class HstBerReadDelayRegister extends Register {

        /**
         * The delay occupies all 32 bits. getDelay is negative for any value with bit 31 set, so
         * convert it with Integer.toUnsignedLong before using it as a cycle count.
         */
        public static enum HstBerReadDelayFields implements BitField {
            /** [31:0] - |; r/w delay between start of modulated data on Tx antenna 
            and start of Rx acquisition. Set this to the delay in clock cycles 
            between the start of modulated data on Tx antenna and the start 
            of Rx acquisition. */
            F0_delay(BitRange.of(0, 31));

            private final BitRange range;

            HstBerReadDelayFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<HstBerReadDelayFields> bits = newBits();

        HstBerReadDelayRegister(int value) {
            bits.setValue(value);
        }

        public int getDelay() {
            return bits.get(HstBerReadDelayFields.F0_delay);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<HstBerReadDelayFields> layout = BitFieldSupport.buildSpec(HstBerReadDelayFields.values());

        static FieldSet<HstBerReadDelayFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B4ERftcBlock_HST_RFTC_BERREADDELAY;
        }

    }

    /**
     * The field is the full word, and the raw ADC reading is passed through unscaled. An int with
     * bit 31 set reads as negative.
     */
    public final static class MacFwdRfPwrRawAdcRegister extends Register {

        public static enum MacFwdRfPwrRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the forward RF power sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacFwdRfPwrRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacFwdRfPwrRawAdcFields> bits = newBits();

        MacFwdRfPwrRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacFwdRfPwrRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacFwdRfPwrRawAdcFields> layout = BitFieldSupport.buildSpec(MacFwdRfPwrRawAdcFields.values());

        static FieldSet<MacFwdRfPwrRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B50RftcBlock_MAC_RFTC_FWDRFPWRRAWADC;
        }

    }

    /**
     * Same single full-word layout as the forward power register. Only the register named by
     * getRegister differs.
     */
    public final static class MacRevRfPwrRawAdcRegister extends Register {

        public static enum MacRevRfPwrRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the reverse RF power sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacRevRfPwrRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacRevRfPwrRawAdcFields> bits = newBits();

        MacRevRfPwrRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacRevRfPwrRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacRevRfPwrRawAdcFields> layout = BitFieldSupport.buildSpec(MacRevRfPwrRawAdcFields.values());

        static FieldSet<MacRevRfPwrRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B51RftcBlock_MAC_RFTC_REVRFPWRRAWADC;
        }

    }

    /**
     * One field covers bits 0 to 31. The reading is returned unscaled as a Java int, so bit 31
     * makes it negative.
     */
    public final static class MacAntSenseRawAdcRegister extends Register {

        public static enum MacAntSenseRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the antenna sense sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacAntSenseRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacAntSenseRawAdcFields> bits = newBits();

        MacAntSenseRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacAntSenseRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacAntSenseRawAdcFields> layout = BitFieldSupport.buildSpec(MacAntSenseRawAdcFields.values());

        static FieldSet<MacAntSenseRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B52RftcBlock_MAC_RFTC_ANTSENSERAWADC;
        }

    }

    /**
     * The raw ambient temperature reading is returned without any conversion to degrees. Bit 31
     * set gives a negative int.
     */
    public final static class MacAmbTempRawAdcRegister extends Register {

        public static enum MacAmbTempRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the ambient temperature sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacAmbTempRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacAmbTempRawAdcFields> bits = newBits();

        MacAmbTempRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacAmbTempRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacAmbTempRawAdcFields> layout = BitFieldSupport.buildSpec(MacAmbTempRawAdcFields.values());

        static FieldSet<MacAmbTempRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B53RftcBlock_MAC_RFTC_AMBTEMPRAWADC;
        }

    }

    /**
     * The raw PA temperature reading occupies the full word and is not converted.
     */
    public final static class MacPaTempRawAdcRegister extends Register {

        public static enum MacPaTempRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the PA temperature sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacPaTempRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacPaTempRawAdcFields> bits = newBits();

        MacPaTempRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacPaTempRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacPaTempRawAdcFields> layout = BitFieldSupport.buildSpec(MacPaTempRawAdcFields.values());

        static FieldSet<MacPaTempRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B54RftcBlock_MAC_RFTC_PATEMPRAWADC;
        }

    }

    /**
     * The raw transceiver temperature reading spans all 32 bits and is returned as read.
     */
    public final static class MacXcvrTempRawAdcRegister extends Register {

        public static enum MacXcvrTempRawAdcFields implements BitField {
            /** [31:0] - |; r the ADC value for the transceiver temperature sensor input. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacXcvrTempRawAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacXcvrTempRawAdcFields> bits = newBits();

        MacXcvrTempRawAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacXcvrTempRawAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacXcvrTempRawAdcFields> layout = BitFieldSupport.buildSpec(MacXcvrTempRawAdcFields.values());

        static FieldSet<MacXcvrTempRawAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B55RftcBlock_MAC_RFTC_XCVRTEMPRAWADC;
        }

    }

    /**
     * The whole word is one field, and getPaCurrent returns it without scaling.
     */
    public final static class MacPaCurrentRegister extends Register {

        public static enum MacPaCurrentFields implements BitField {
            /** [31:0] - |; r the PA current. */
            F0_pa_current(BitRange.of(0, 31));

            private final BitRange range;

            MacPaCurrentFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacPaCurrentFields> bits = newBits();

        MacPaCurrentRegister(int value) {
            bits.setValue(value);
        }

        public int getPaCurrent() {
            return bits.get(MacPaCurrentFields.F0_pa_current);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacPaCurrentFields> layout = BitFieldSupport.buildSpec(MacPaCurrentFields.values());

        static FieldSet<MacPaCurrentFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B56RftcBlock_MAC_RFTC_PACURRENT_Ro;
        }

    }

    /**
     * This is the raw ADC value behind the PA current, kept as the full 32-bit word.
     */
    public final static class MacPaCurrentAdcRegister extends Register {

        public static enum MacPaCurrentAdcFields implements BitField {
            /** [31:0] - |; r the raw ADC value for the PA current. */
            F0_adc_val(BitRange.of(0, 31));

            private final BitRange range;

            MacPaCurrentAdcFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacPaCurrentAdcFields> bits = newBits();

        MacPaCurrentAdcRegister(int value) {
            bits.setValue(value);
        }

        public int getAdcValue() {
            return bits.get(MacPaCurrentAdcFields.F0_adc_val);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacPaCurrentAdcFields> layout = BitFieldSupport.buildSpec(MacPaCurrentAdcFields.values());

        static FieldSet<MacPaCurrentAdcFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B57RftcBlock_MAC_RFTC_PACURRENTADC;
        }

    }

    /**
     * Hst_RFTC_ACTIVE_PROFILE_Ro
     */
    public static final class HstActiveProfileRegister extends Register {

        /**
         * Bit ranges are written low bit first and are inclusive. of(0, 7) is the 8-bit field
         * [7:0] and of(8, 31) is the 24-bit field [31:8]. Together they cover bits 0 to 31 once
         * each. For a word of 0x00000305, getProfile gives 5 and getReserved gives 3.
         */
        public static enum HstActiveProfileFields implements BitField {
            /** 0 [7:0]- | r Host read-accessible field that stores the profile which is currently active. */
            F0_profile(BitRange.of(0, 7)),
            /** 1 [31:8]- | reserved */
            F1_reserved_31_8(BitRange.of(8, 31));
            private final BitRange range;

            private HstActiveProfileFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<HstActiveProfileFields> bits = newBits();

        /**
         * Creates a Hst_RFTC_ACTIVE_PROFILE_Ro Register from 32-bit value.
         *
         * @param value 32 bits of value
         */
        HstActiveProfileRegister(int value) {
            // Both fields are loaded from the one word. For 0x00000305, profile is 5 and reserved
            // is 3.
            bits.setValue(value);
        }

        /**
         * Constructor
         *
         * @param F0_profile       F0_profile [7:0]: the profile which is currently active.
         * @param F1_reserved_31_8 F1_reserved [31:8]:
         */
        HstActiveProfileRegister(int F0_profile, int F1_reserved_31_8) {
            // The two ranges do not overlap, so the order of these set calls does not change the
            // resulting word. Both fields start from newBits(), so only the two arguments make up
            // the value.
            bits.set(HstActiveProfileFields.F0_profile, F0_profile);
            bits.set(HstActiveProfileFields.F1_reserved_31_8, F1_reserved_31_8);
        }

        /**
         * @return F0_profile [7:0]: the profile which is currently active. <8 bit>
         */
        public int getProfile() {
            return bits.get(HstActiveProfileFields.F0_profile);
        }

        /**
         * @return F1_reserved [31:8]: <24 bit>
         */
        public int getReserved() {
            // Bits 8 to 31 are returned shifted down to bit 0. For 0x00000305 this gives 3, not
            // 0x300.
            return bits.get(HstActiveProfileFields.F1_reserved_31_8);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<HstActiveProfileFields> layout = BitFieldSupport.buildSpec(HstActiveProfileFields.values());

        static FieldSet<HstActiveProfileFields> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B5FRftcBlock_HST_RFTC_ACTIVE_PROFILE_Ro;
        }
    }

    /**
     * Hst_RFTC_CURRENT_PROFILE
     */
    public static final class HstCurrentProfileRegister extends Register {

        /**
         * This has the same layout as HstActiveProfileRegister: an 8-bit profile in bits 0 to 7,
         * so 0 to 255, and 24 reserved bits above it.
         */
        public static enum HstCurrentProfileFields implements BitField {
            /** 0 [7:0]- | r/w Host read/write field that stores the current profile setting. */
            F0_profile(BitRange.of(0, 7)),
            /** 1 [31:8]- | reserved */
            F1_reserved_31_8(BitRange.of(8, 31));
            private final BitRange range;

            private HstCurrentProfileFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<HstCurrentProfileFields> bits = newBits();


        /**
         * Creates a Hst_RFTC_CURRENT_PROFILE Register from 32-bit value.
         *
         * @param value 32 bits of value
         */
        HstCurrentProfileRegister(int value) {
            // One int fills both the 8-bit profile and the 24-bit reserved field.
            bits.setValue(value);
        }

        /**
         * Constructor
         *
         * @param F0_profile       F0_profile [7:0]: Host r/w field that stores the current profile setting.
         * @param F1_reserved_31_8 F1_reserved [31:8]:
         */
        HstCurrentProfileRegister(int F0_profile, int F1_reserved_31_8) {
            // The ranges are disjoint, so swapping these two calls leaves the word unchanged.
            bits.set(HstCurrentProfileFields.F0_profile, F0_profile);
            bits.set(HstCurrentProfileFields.F1_reserved_31_8, F1_reserved_31_8);
        }

        /**
         * @return F0_profile [7:0]: Host r/w field that stores the current profile setting. <8 bit>
         */
        public int getProfile() {
            return bits.get(HstCurrentProfileFields.F0_profile);
        }

        /**
         * @return F1_reserved [31:8]: <24 bit>
         */
        public int getReserved() {
            // The reserved bits come back shifted to bit 0, so the value is below 2 to the power
            // 24.
            return bits.get(HstCurrentProfileFields.F1_reserved_31_8);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<HstCurrentProfileFields> layout = BitFieldSupport.buildSpec(HstCurrentProfileFields.values());

        static FieldSet<HstCurrentProfileFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE;
        }
    }

    /**
     * Hst_RFTC_PROF_SEL_Selector
     */
    public static final class HstProfileSelectorRegister extends Register {

        /**
         * The selector sits in bits 0 to 7, giving values 0 to 255. Bits 8 to 31 are reserved.
         */
        public static enum HstProfileSelectorFields implements BitField {
            /** 0 [7:0]- | r/w Host read/write field that determines which profile will be copied to the Active_Profile field. */
            F0_bank(BitRange.of(0, 7)),
            /** 1 [31:8]- | Reserved */
            F1_reserved_31_8(BitRange.of(8, 31));
            private final BitRange range;

            private HstProfileSelectorFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }



        private final FieldSet<HstProfileSelectorFields> bits = newBits();

        /**
         * Creates a Hst_RFTC_PROF_SEL_Selector Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        HstProfileSelectorRegister(int value) {
            // The bank value comes from bits 0 to 7 of the word, and bits 8 to 31 go to the
            // reserved field.
            bits.setValue(value);
        }

        /**
         * Constructor
         *
         * @param F0_bank          F0_bank [7:0]: Host r/w field that determines which profile will be copied to the Active_Profile field.
         * @param F1_reserved_31_8 F1_reserved [31:8]:
         */
        HstProfileSelectorRegister(int F0_bank, int F1_reserved_31_8) {
            // The field order of these calls is irrelevant because bits 0 to 7 and 8 to 31 never
            // overlap.
            bits.set(HstProfileSelectorFields.F0_bank, F0_bank);
            bits.set(HstProfileSelectorFields.F1_reserved_31_8, F1_reserved_31_8);
        }

        /**
         * @return F0_bank [7:0]: Host r/w field that determines which profile will be copied to the Active_Profile field. <8 bit>
         */
        public int getBank() {
            return bits.get(HstProfileSelectorFields.F0_bank);
        }

        /**
         * @return F1_reserved [31:8]: <24 bit>
         */
        public int getReserved() {
            // The upper 24 bits are returned shifted to the bottom of the int.
            return bits.get(HstProfileSelectorFields.F1_reserved_31_8);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<HstProfileSelectorFields> layout = BitFieldSupport.buildSpec(HstProfileSelectorFields.values());

        static FieldSet<HstProfileSelectorFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector;
        }
    }

    /**
     * MAC_RFTC_PROF_CFG_Banked
     */

    public static final class MacProfCfgBankedRegister extends Register {

        /**
         * This register has three single-bit fields at bits 0, 1 and 2, then 29 reserved bits from
         * 3 to 31. A word of 0x6 reads as status 0, drm 1, modified 1 and reserved 0. Each flag
         * getter yields 0 or 1.
         */
        public static enum MacProfCfgBankedFields implements BitField {
            /** 0 [0:0]- |; MAC r/w bit used by MAC to keep track when a bank entry is in use */
            F0_status(BitRange.of(0, 0)),
            /** 1 [1:1]- |; MAC r/w Dense Reader Mode support for this profile:
            0 = off,
            1 = supported on this profile */
            F1_drm(BitRange.of(1, 1)),
            /** 2 [2:2]- | MAC r/w bit used to inidcate to the MAC whenever this entry
            (and accompanying associated fields for this same bank) have been modified */
            F2_modified(BitRange.of(2, 2)),
            /** 3 [31:3]- | reserved */
            F3_reserved_31_3(BitRange.of(3, 31));
            private final BitRange range;

            private MacProfCfgBankedFields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacProfCfgBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_CFG_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfCfgBankedRegister(int value) {
            // The three flags come from bits 0 to 2, and the rest of the word fills the 29-bit
            // reserved field.
            bits.setValue(value);
        }

        /**
         * Constructor
         *
         * @param F0_status        Status [0:0]: MAC r/w bit used by MAC to keep track when a bank entry is in use:
         * @param F1_drm           DRM [1:1]: MAC r/w Dense Reader Mode support for this profile:            0 = off,            1 = supported on this profile:
         * @param F2_modified      Modified [2:2]: MAC r/w bit used to inidcate to the MAC whenever this entry            (and accompanying associated fields for this same bank) have been modified:
         * @param F3_reserved_31_3 F3_reserved [31:3]: Reserved
         */
        MacProfCfgBankedRegister(int F0_status, int F1_drm, int F2_modified, int F3_reserved_31_3) {
            // The four ranges are disjoint and together span bits 0 to 31, so the order of these
            // set calls does not affect getValue.
            bits.set(MacProfCfgBankedFields.F0_status, F0_status);
            bits.set(MacProfCfgBankedFields.F1_drm, F1_drm);
            bits.set(MacProfCfgBankedFields.F2_modified, F2_modified);
            bits.set(MacProfCfgBankedFields.F3_reserved_31_3, F3_reserved_31_3);
        }

        /**
         * @return F0_status [0:0]: MAC r/w bit used by MAC to keep track when a bank entry is in use: <1 bit>
         */
        public int getStatus() {
            // Bit 0 of the word gives 0 or 1.
            return bits.get(MacProfCfgBankedFields.F0_status);
        }

        /**
         * @return F1_DRM [1:1]: MAC r/w Dense Reader Mode support for this profile:            0 = off,            1 = supported on this profile: <1 bit>
         */
        public int getDrm() {
            // Bit 1 of the word: 0 means Dense Reader Mode is off for this profile and 1 means it
            // is supported.
            return bits.get(MacProfCfgBankedFields.F1_drm);
        }

        /**
         * @return F2_modified [2:2]: MAC r/w bit used to inidcate to the MAC whenever this entry            (and accompanying associated fields for this same bank) have been modified: <1 bit>
         */
        public int getModified() {
            // Bit 2 of the word gives 0 or 1.
            return bits.get(MacProfCfgBankedFields.F2_modified);
        }

        /**
         * @return F3_reserved [31:3]: <29 bit>
         */
        public int getReserved() {
            // Bits 3 to 31 are returned shifted down, so the value is below 2 to the power 29.
            return bits.get(MacProfCfgBankedFields.F3_reserved_31_3);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfCfgBankedFields> layout = BitFieldSupport.buildSpec(MacProfCfgBankedFields.values());

        static FieldSet<MacProfCfgBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked;
        }
    }

    /**
     * MAC_RFTC_PROF_ID_HIGH_Banked
     */
    public static final class MacProfIdHighBankedRegister extends Register {

        /**
         * This holds the upper 32 bits of the 64-bit profile identifier; the lower 32 bits are
         * held in MacProfIdLowBankedRegister. To join the halves, mask the low one: ((long) high
         * << 32) | (low & 0xFFFFFFFFL). With high 1 and low 0xFFFFFFFF that gives 0x1FFFFFFFF.
         * Without the mask, low is sign-extended to -1 and the result is -1 whatever high was.
         */
        public static enum MacProfIdHighBankedFields implements BitField {
            /** 0 [31:0]- |; MAC r/w upper 32 bits of a 64 bit identifier assigned to the profile by the MAC. */
            F0_id_high(BitRange.of(0, 31));

            private final BitRange range;

            MacProfIdHighBankedFields(BitRange range) {

                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacProfIdHighBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_ID_HIGH_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfIdHighBankedRegister(int value) {
            // Only the upper half of the identifier is held here. Pair it with the matching low
            // register to get all 64 bits.
            bits.setValue(value);
        }


        /**
         * @return F0_id_high [31:0]: MAC r/w upper 32 bits of a 64 bit identifier assigned to the profile by the MAC. <32 bit>
         */
        public int getIdHigh() {
            return bits.get(MacProfIdHighBankedFields.F0_id_high);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfIdHighBankedFields> layout = BitFieldSupport.buildSpec(MacProfIdHighBankedFields.values());

        static FieldSet<MacProfIdHighBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked;
        }

    }

    /**
     * MAC_RFTC_PROF_ID_LOW_Banked
     */

    public static final class MacProfIdLowBankedRegister extends Register {

        /**
         * This holds the lower 32 bits of the 64-bit profile identifier. getIdLow returns a
         * negative int whenever bit 31 is set, so mask it with 0xFFFFFFFFL before shifting or
         * OR-ing it with the upper half.
         */
        public static enum MacProfIdLowBankedFields implements BitField {
            /** 0 [31:0]- |; MAC r/w lower 32 bits of a 64 bit identifier assigned to the profile by the MAC. */
            F0_id_low(BitRange.of(0, 31));

            private final BitRange range;

            MacProfIdLowBankedFields(BitRange range) {

                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }



        private final FieldSet<MacProfIdLowBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_ID_LOW_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfIdLowBankedRegister(int value) {
            // Only the lower half of the identifier is held here, with bit 31 as the sign bit of
            // the Java int.
            bits.setValue(value);
        }


        /**
         * @return F0_id_low [31:0]: MAC r/w lower 32 bits of a 64 bit identifier assigned to the profile by the MAC. <32 bit>
         */
        public int getIdLow() {
            return bits.get(MacProfIdLowBankedFields.F0_id_low);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfIdLowBankedFields> layout = BitFieldSupport.buildSpec(MacProfIdLowBankedFields.values());

        static FieldSet<MacProfIdLowBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked;
        }

    }

    /**
     * MAC_RFTC_PROF_IDVER_Banked
     */
    public static final class MacProfIdVerBankedRegister extends Register {

        /**
         * The version occupies the full 32 bits. Compare two versions as unsigned if bit 31 may be
         * set.
         */
        public static enum MacProfIdVerBankedFields implements BitField {
            /** 0 [31:0]- |; MAC r/w version identifier for profile section of the database. */
            F0_id_ver(BitRange.of(0, 31));

            private final BitRange range;

            MacProfIdVerBankedFields(BitRange range) {

                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacProfIdVerBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_IDVER_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfIdVerBankedRegister(int value) {
            bits.setValue(value);
        }


        /**
         * @return F0_id_ver [31:0]: MAC r/w version identifier for profile section of the database. <32 bit>
         */
        public int getIdVer() {
            return bits.get(MacProfIdVerBankedFields.F0_id_ver);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfIdVerBankedFields> layout = BitFieldSupport.buildSpec(MacProfIdVerBankedFields.values());

        static FieldSet<MacProfIdVerBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked;
        }

    }

    /**
     * MAC_RFTC_PROF_PROTOCOL_Banked
     */
    public static final class MacProfProtocolBankedRegister extends Register {

        /**
         * The whole word is a reserved field, and getReserved returns it unchanged.
         */
        public static enum MacProfProtocolBankedFields implements BitField {
            /** 0 [31:0]- |; MAC r/w protocols supported by this profile. reserved at this time. */
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            MacProfProtocolBankedFields(BitRange range) {

                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }


        private final FieldSet<MacProfProtocolBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_PROTOCOL_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfProtocolBankedRegister(int value) {
            bits.setValue(value);
        }


        /**
         * @return F0_reserved [31:0]: MAC r/w protocols supported by this profile. reserved at this time. <32 bit>
         */
        public int getReserved() {
            return bits.get(MacProfProtocolBankedFields.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfProtocolBankedFields> layout = BitFieldSupport.buildSpec(MacProfProtocolBankedFields.values());

        static FieldSet<MacProfProtocolBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked;
        }

    }

    /**
     * MAC_RFTC_PROF_R2TMODTYPE_Banked
     */
    public static final class MacProfR2tModTypeBankedRegister extends Register {

        /**
         * The modulation type is the full 32-bit word, returned as a plain int without decoding.
         */
        public static enum MacProfR2tModTypeBankedFields implements BitField {
            /** 0 [31:0]- |; MAC r/w 32 bit field containing the reader to tag modulation type. */
            F0_r2t_mod_type(BitRange.of(0, 31));

            private final BitRange range;

            MacProfR2tModTypeBankedFields(BitRange range) {

                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<MacProfR2tModTypeBankedFields> bits = newBits();

        /**
         * Creates a MAC_RFTC_PROF_R2TMODTYPE_Banked Register from 32-bit value.
         *
         * @param value 32 bits of int value
         */
        MacProfR2tModTypeBankedRegister(int value) {
            bits.setValue(value);
        }

        /**
         * @return F0_r2t_mod_type [31:0]: MAC r/w 32 bit field containing the reader to tag modulation type. <32 bit>
         */
        public int getR2tModType() {
            return bits.get(MacProfR2tModTypeBankedFields.F0_r2t_mod_type);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private final static FieldSet<MacProfR2tModTypeBankedFields> layout = BitFieldSupport.buildSpec(MacProfR2tModTypeBankedFields.values());

        static FieldSet<MacProfR2tModTypeBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked;
        }
    }

	/**
	 * The RFTC profile registers run from 0x0B68 to 0x0B77 in address order, one class each. Each
	 * class's getRegister must name the address whose bits its Field layout describes, or a value
	 * read there is decoded with the wrong fields.
	 */
	public static final class RftcProfTariRegister extends Register {
		public static enum Field implements BitField {
			F0_tari(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfTariRegister.newFieldSet();

		RftcProfTariRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Tari fills the whole word, so this returns the same bits as getValue.
		 */
		public int getTari() {
			return this.fieldValues.get(Field.F0_tari);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfTariRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked;
		}
	}

	/**
	 * The name is used as it stands; the register is a single 32-bit field.
	 */
	public static final class RftcProfXRegister extends Register {
		public static enum Field implements BitField {
			F0_x(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfXRegister.newFieldSet();

		RftcProfXRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getX() {
			return this.fieldValues.get(Field.F0_x);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfXRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked;
		}
	}

	public static final class RftcProfPwRegister extends Register {
		public static enum Field implements BitField {
			F0_pw(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfPwRegister.newFieldSet();

		RftcProfPwRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getPw() {
			return this.fieldValues.get(Field.F0_pw);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfPwRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked;
		}
	}

	public static final class RftcProfRtcalRegister extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfRtcalRegister.newFieldSet();

		RftcProfRtcalRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfRtcalRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked;
		}
	}

	public static final class RftcProfTrcalRegister extends Register {
		public static enum Field implements BitField {
			F0_trcal(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfTrcalRegister.newFieldSet();

		RftcProfTrcalRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getTrcal() {
			return this.fieldValues.get(Field.F0_trcal);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfTrcalRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked;
		}
	}

	public static final class RftcProfDivideRatioRegister extends Register {
		public static enum Field implements BitField {
			/**
			 * BitRange.of takes inclusive bounds at both ends. So of(0, 0) is bit 0 alone and
			 * of(2, 31) spans 30 bits. A raw value of 0x6 therefore has dr clear, trext set, and
			 * bit 2 of the reserved span set.
			 */
			F0_dr(BitRange.of(0, 0)),
			F1_trext(BitRange.of(1, 1)),
			/**
			 * These 30 upper bits are kept as one field, so they survive a round trip through
			 * getValue unchanged.
			 */
			F2_Reserved(BitRange.of(2, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfDivideRatioRegister.newFieldSet();

		RftcProfDivideRatioRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Builds the word field by field instead of from one raw int. The arguments follow the
		 * Field declaration order, lowest bits first, and every field, the reserved span included,
		 * is given a value.
		 */
		RftcProfDivideRatioRegister(
				final int F0_dr,
				final int F1_trext,
				final int F2_Reserved
		) {
			this.fieldValues.set(Field.F0_dr, F0_dr);
			this.fieldValues.set(Field.F1_trext, F1_trext);
			this.fieldValues.set(Field.F2_Reserved, F2_Reserved);
		}

		/**
		 * Bit 0 only, so the result is 0 or 1.
		 */
		public int getDr() {
			return this.fieldValues.get(Field.F0_dr);
		}

		/**
		 * Bit 1 only, so the result is 0 or 1.
		 */
		public int getTrext() {
			return this.fieldValues.get(Field.F1_trext);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F2_Reserved);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfDivideRatioRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked;
		}
	}

	/**
	 * Miller number held as one 32-bit field with no sub-fields.
	 */
	public static final class RftcProfMillerNumRegister extends Register {
		public static enum Field implements BitField {
			F0_miller_num(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfMillerNumRegister.newFieldSet();

		RftcProfMillerNumRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getMillerNum() {
			return this.fieldValues.get(Field.F0_miller_num);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfMillerNumRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked;
		}
	}

	/**
	 * Link frequency held as one 32-bit field; any scaling is not applied here.
	 */
	public static final class RftcProfT2rLinkFreqRegister extends Register {
		public static enum Field implements BitField {
			F0_link_freq(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfT2rLinkFreqRegister.newFieldSet();

		RftcProfT2rLinkFreqRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getLinkFreq() {
			return this.fieldValues.get(Field.F0_link_freq);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfT2rLinkFreqRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked;
		}
	}

	public static final class RftcProfVarT2DelayRegister extends Register {
		public static enum Field implements BitField {
			F0_reserved_31_0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfVarT2DelayRegister.newFieldSet();

		RftcProfVarT2DelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getReserved() {
			return this.fieldValues.get(Field.F0_reserved_31_0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfVarT2DelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked;
		}
	}

	public static final class RftcProfRxDelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfRxDelayRegister.newFieldSet();

		RftcProfRxDelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfRxDelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked;
		}
	}

	public static final class RftcProfMinTotT2DelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfMinTotT2DelayRegister.newFieldSet();

		RftcProfMinTotT2DelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfMinTotT2DelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked;
		}
	}

	public static final class RftcProfTxPropDelayRegister extends Register {
		public static enum Field implements BitField {
			F0_delay(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfTxPropDelayRegister.newFieldSet();

		RftcProfTxPropDelayRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getDelay() {
			return this.fieldValues.get(Field.F0_delay);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfTxPropDelayRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked;
		}
	}

	public static final class RftcProfRssiAveCfgRegister extends Register {
		public static enum Field implements BitField {
			/**
			 * The seven ranges tile bits 0 to 31 with no gap or overlap, so a raw value splits
			 * into fields and reassembles whole. Widening or moving one range means shifting its
			 * neighbours too. Three-bit fields hold 0 to 7, and bit 6 is a one-bit flag: a raw
			 * 0x0040 sets only enable_rt_rssi.
			 */
			F0_ave_normal_wb(BitRange.of(0, 2)),
			F1_ave_normal_nb(BitRange.of(3, 5)),
			F2_enable_rt_rssi(BitRange.of(6, 6)),
			F3_ave_rt_wb(BitRange.of(7, 9)),
			F4_ave_rt_nb(BitRange.of(10, 12)),
			F5_ave_shift_on_to(BitRange.of(13, 15)),
			F6_reserved_31_16(BitRange.of(16, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfRssiAveCfgRegister.newFieldSet();

		RftcProfRssiAveCfgRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		/**
		 * Arguments run in the same order as Field, from bits 0-2 up to the reserved bits 16-31.
		 * Swapping two of the three-bit arguments still compiles but puts each value in the other
		 * field.
		 */
		RftcProfRssiAveCfgRegister(
				final int F0_ave_normal_wb,
				final int F1_ave_normal_nb,
				final int F2_enable_rt_rssi,
				final int F3_ave_rt_wb,
				final int F4_ave_rt_nb,
				final int F5_ave_shift_on_to,
				final int F6_reserved_31_16
		) {
			this.fieldValues.set(Field.F0_ave_normal_wb, F0_ave_normal_wb);
			this.fieldValues.set(Field.F1_ave_normal_nb, F1_ave_normal_nb);
			this.fieldValues.set(Field.F2_enable_rt_rssi, F2_enable_rt_rssi);
			this.fieldValues.set(Field.F3_ave_rt_wb, F3_ave_rt_wb);
			this.fieldValues.set(Field.F4_ave_rt_nb, F4_ave_rt_nb);
			this.fieldValues.set(Field.F5_ave_shift_on_to, F5_ave_shift_on_to);
			this.fieldValues.set(Field.F6_reserved_31_16, F6_reserved_31_16);
		}

		public int getAveNormalWb() {
			return this.fieldValues.get(Field.F0_ave_normal_wb);
		}

		public int getAveNormalNb() {
			return this.fieldValues.get(Field.F1_ave_normal_nb);
		}

		/**
		 * Bit 6 only, so the result is 0 or 1.
		 */
		public int getEnableRtRssi() {
			return this.fieldValues.get(Field.F2_enable_rt_rssi);
		}

		public int getAveRtWb() {
			return this.fieldValues.get(Field.F3_ave_rt_wb);
		}

		public int getAveRtNb() {
			return this.fieldValues.get(Field.F4_ave_rt_nb);
		}

		public int getAveShiftOnTo() {
			return this.fieldValues.get(Field.F5_ave_shift_on_to);
		}

		/**
		 * Upper 16 bits, 16 to 31, returned as one number.
		 */
		public int getReserved31_16() {
			return this.fieldValues.get(Field.F6_reserved_31_16);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfRssiAveCfgRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked;
		}
	}

	/**
	 * The three command registers from 0x0B75 to 0x0B77 share this single full-width layout and
	 * differ only in address.
	 */
	public static final class RftcProfPreamCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfPreamCmdRegister.newFieldSet();

		RftcProfPreamCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfPreamCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked;
		}
	}

	public static final class RftcProfFsyncCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfFsyncCmdRegister.newFieldSet();

		RftcProfFsyncCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfFsyncCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked;
		}
	}

	public static final class RftcProfT2WaitCmdRegister extends Register {
		public static enum Field implements BitField {
			F0_command(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = RftcProfT2WaitCmdRegister.newFieldSet();

		RftcProfT2WaitCmdRegister(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getCommand() {
			return this.fieldValues.get(Field.F0_command);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return RftcProfT2WaitCmdRegister.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked;
		}
	}

	/**
	 * Addressed 0x0B80 to 0x0B82, inside RFTCBlock's 0x0B range despite the HST prefix. A2, A1 and
	 * A0 are separate full-width words at consecutive addresses, with A2 at the lowest.
	 */
	public static final class HstRftcCalRfRevPwrA2Register extends Register {
		public static enum Field implements BitField {
			F0_a2(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = HstRftcCalRfRevPwrA2Register.newFieldSet();

		HstRftcCalRfRevPwrA2Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA2() {
			return this.fieldValues.get(Field.F0_a2);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA2Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2;
		}
	}

	/**
	 * Sits one address above A2, at 0x0B81.
	 */
	public static final class HstRftcCalRfRevPwrA1Register extends Register {
		public static enum Field implements BitField {
			F0_a1(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = HstRftcCalRfRevPwrA1Register.newFieldSet();

		HstRftcCalRfRevPwrA1Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA1() {
			return this.fieldValues.get(Field.F0_a1);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA1Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1;
		}
	}

	/**
	 * Last of the three words, at 0x0B82.
	 */
	public static final class HstRftcCalRfRevPwrA0Register extends Register {
		public static enum Field implements BitField {
			F0_a0(BitRange.of(0, 31));
			private final BitField.BitRange range;

			private Field(final BitField.BitRange range) {
				this.range = range;
			}

			@Override
			public BitField.BitRange getRange() {
				return this.range;
			}
		}

		private final FieldSet<Field> fieldValues = HstRftcCalRfRevPwrA0Register.newFieldSet();

		HstRftcCalRfRevPwrA0Register(final int value) {
			this.fieldValues.setValue(value);
		}

		public int getA0() {
			return this.fieldValues.get(Field.F0_a0);
		}

		@Override
		public int getValue() {
			return this.fieldValues.getValue();
		}

		private static final FieldSet<Field> fieldSet = BitFieldSupport.buildSpec(Field.values());

		static FieldSet<Field> newFieldSet() {
			return HstRftcCalRfRevPwrA0Register.fieldSet.copy();
		}

		@Override
		public RegisterAddress getRegister() {
			return RegisterAddress.Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0;
		}
	}

    /**
     * Value of the HST_RFTC_CAL_AMBIENT_TEMP_A2 register.
     */
    public static final class AmbientTempA2Register extends Register {
        /**
         * A2, A1 and A0 form a group of three single-field registers. In the constant names their
         * addresses run consecutively with A2 lowest: 0x0B83, 0x0B84, 0x0B85.
         */
        public enum AmbientTempA2Field implements BitField {

            /**
             * 31:0    F0_a2
             */
            F0_a2(BitRange.of(0, 31));

            private final BitRange range;

            AmbientTempA2Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * Each register gets its own result of createFields, so constructing several registers of
         * this type never mixes their words.
         */
        private final FieldSet<AmbientTempA2Field> fields = createFields();

        AmbientTempA2Register(int value) {
            fields.setValue(value);
        }

        /**
         * The field spans bits 0..31, so this returns the same 32 bits as getValue. A word with
         * bit 31 set reads as a negative int, and Integer.toUnsignedLong gives the unsigned
         * reading.
         */
        public int getA2() {
            return fields.get(AmbientTempA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        /**
         * Initialized with the class, before any constructor runs, so createFields above always
         * finds it set.
         */
        private static final FieldSet<AmbientTempA2Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA2Field.values());

        static FieldSet<AmbientTempA2Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B83RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A2;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_AMBIENT_TEMP_A1 register.
     */
    public static final class AmbientTempA1Register extends Register {

        public enum AmbientTempA1Field implements BitField {

            F0_a1(BitRange.of(0, 31));

            private final BitRange range;

            AmbientTempA1Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AmbientTempA1Field> fields = createFields();

        AmbientTempA1Register(int value) {
            fields.setValue(value);
        }

        public int getA1() {
            return fields.get(AmbientTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<AmbientTempA1Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA1Field.values());

        static FieldSet<AmbientTempA1Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B84RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A1;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_AMBIENT_TEMP_A0 register.
     */
    public static final class AmbientTempA0Register extends Register {

        public enum AmbientTempA0Field implements BitField {

            F0_a0(BitRange.of(0, 31));

            private final BitRange range;

            AmbientTempA0Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AmbientTempA0Field> fields = createFields();

        AmbientTempA0Register(int value) {
            fields.setValue(value);
        }

        public int getA0() {
            return fields.get(AmbientTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<AmbientTempA0Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA0Field.values());

        static FieldSet<AmbientTempA0Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B85RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A0;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_XCVR_TEMP_A2 register.
     */
    public static final class XcvrTempA2Register extends Register {

        /**
         * Same A2, A1, A0 grouping as the ambient registers, at 0x0B86, 0x0B87 and 0x0B88 in the
         * constant names.
         */
        public enum XcvrTempA2Field implements BitField {

            F0_a2(BitRange.of(0, 31));

            private final BitRange range;

            XcvrTempA2Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<XcvrTempA2Field> fields = createFields();


        XcvrTempA2Register(int value) {
            fields.setValue(value);
        }

        public int getA2() {
            return fields.get(XcvrTempA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<XcvrTempA2Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA2Field.values());

        static FieldSet<XcvrTempA2Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B86RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A2;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_XCVR_TEMP_A1 register.
     */
    public static final class XcvrTempA1Register extends Register {

        public enum XcvrTempA1Field implements BitField {

            F0_a1(BitRange.of(0, 31));

            private final BitRange range;

            XcvrTempA1Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<XcvrTempA1Field> fields = createFields();


        XcvrTempA1Register(int value) {
            fields.setValue(value);
        }

        public int getA1() {
            return fields.get(XcvrTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<XcvrTempA1Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA1Field.values());

        static FieldSet<XcvrTempA1Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B87RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A1;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_XCVR_TEMP_A0 register.
     */
    public static final class XcvrTempA0Register extends Register {

        public enum XcvrTempA0Field implements BitField {

            F0_a0(BitRange.of(0, 31));

            private final BitRange range;

            XcvrTempA0Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<XcvrTempA0Field> fields = createFields();


        XcvrTempA0Register(int value) {
            fields.setValue(value);
        }

        public int getA0() {
            return fields.get(XcvrTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<XcvrTempA0Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA0Field.values());

        static FieldSet<XcvrTempA0Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B88RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A0;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_ANT_SENSE_A2 register.
     */
    public static final class AntSenseA2Register extends Register {

        /**
         * Same grouping again, at 0x0B89, 0x0B8A and 0x0B8B.
         */
        public enum AntSenseA2Field implements BitField {

            F0_a2(BitRange.of(0, 31));

            private final BitRange range;

            AntSenseA2Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AntSenseA2Field> fields = createFields();

        /**
         * setRaw replaces all 32 bits. With a single full-width field there is no partial update
         * to worry about.
         */
        AntSenseA2Register(final int value) {
            fields.setValue(value);
        }

        public int getA2() {
            return fields.get(AntSenseA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<AntSenseA2Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA2Field.values());

        static FieldSet<AntSenseA2Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B89RftcBlock_HST_RFTC_CAL_ANT_SENSE_A2;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_ANT_SENSE_A1 register.
     */
    public static final class AntSenseA1Register extends Register {

        public enum AntSenseA1Field implements BitField {

            F0_a1(BitRange.of(0, 31));

            private final BitRange range;

            AntSenseA1Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AntSenseA1Field> fields = createFields();

        AntSenseA1Register(final int value) {
            fields.setValue(value);
        }

        public int getA1() {
            return fields.get(AntSenseA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<AntSenseA1Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA1Field.values());

        static FieldSet<AntSenseA1Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8ARftcBlock_HST_RFTC_CAL_ANT_SENSE_A1;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_ANT_SENSE_A0 register.
     */
    public static final class AntSenseA0Register extends Register {

        public enum AntSenseA0Field implements BitField {

            F0_a0(BitRange.of(0, 31));

            private final BitRange range;

            AntSenseA0Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AntSenseA0Field> fields = createFields();

        AntSenseA0Register(final int value) {
            fields.setValue(value);
        }

        public int getA0() {
            return fields.get(AntSenseA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<AntSenseA0Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA0Field.values());

        static FieldSet<AntSenseA0Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8BRftcBlock_HST_RFTC_CAL_ANT_SENSE_A0;
        }
    }

    /**
     * Value of the HST_RFTC_SJC_EXTERNALLOTHRSH register.
     */
    public static final class SjcExternalLothrshRegister extends Register {

        /**
         * The four fields tile the 32-bit word with no gap or overlap. Any new field must take its
         * bits out of a reserved range so the ranges still add up to exactly 32.
         */
        public enum SjcExternalLothrshField implements BitField {

            /**
             * 0   F0_enable
             */
            F0_enable(BitRange.of(0, 0)),

            /**
             * 7:1 F1_reserved_7_1
             */
            F1_reserved_7_1(BitRange.of(1, 7)),

            /**
             * 15:8    F2_threshold
             */
            F2_threshold(BitRange.of(8, 15)),

            /**
             * 31:16    F3_reserved_31_16
             */
            F3_reserved_31_16(BitRange.of(16, 31)),

            /**
             * The trailing comma before this semicolon is legal Java, so a field can be appended
             * above without editing the previous constant.
             */
            ;
            private final BitRange range;

            SjcExternalLothrshField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<SjcExternalLothrshField> fields = createFields();

        /**
         * Sets the whole word at once. Each field getter then reads its own bit range out of this
         * value.
         */
        SjcExternalLothrshRegister(int value) {
            fields.setValue(value);
        }

        /**
         * The four ranges cover bits 0, 1..7, 8..15 and 16..31 without overlap, so every bit of
         * the word is written by exactly one of these calls and their order does not matter. The
         * reserved fields are written like any other. A register rebuilt from parts keeps its
         * reserved bits only if the caller passes back what getReserved71 and getReserved3116
         * returned.
         */
        SjcExternalLothrshRegister(int F0_enable, int F1_reserved_7_1, int F2_threshold, int F3_reserved_31_16) {
            fields.set(SjcExternalLothrshField.F0_enable, F0_enable);
            fields.set(SjcExternalLothrshField.F1_reserved_7_1, F1_reserved_7_1);
            fields.set(SjcExternalLothrshField.F2_threshold, F2_threshold);
            fields.set(SjcExternalLothrshField.F3_reserved_31_16, F3_reserved_31_16);
        }

        public int getEnable() {
            return fields.get(SjcExternalLothrshField.F0_enable);
        }

        public int getReserved71() {
            return fields.get(SjcExternalLothrshField.F1_reserved_7_1);
        }

        /**
         * The threshold occupies bits 8..15, eight bits, so only 0..255 fit. A threshold of 10
         * with enable set appears in the raw word as (10 << 8) | 1 = 0x00000A01.
         */
        public int getThreshold() {
            return fields.get(SjcExternalLothrshField.F2_threshold);
        }

        public int getReserved3116() {
            return fields.get(SjcExternalLothrshField.F3_reserved_31_16);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<SjcExternalLothrshField> fieldDefs = BitFieldSupport.buildSpec(SjcExternalLothrshField.values());

        static FieldSet<SjcExternalLothrshField> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8CRftcBlock_HST_RFTC_SJC_EXTERNALLOTHRSH;
        }
    }

    /**
     * Value of the HST_RFTC_PA_CURRENT_TRIM register.
     */
    public static final class PaCurrentTrimRegister extends Register {

        /**
         * The six fields tile the word with no gap: 1 + 3 + 5 + 5 + 5 + 13 = 32 bits. The three
         * bias fields are each five bits wide.
         */
        public enum PaCurrentTrimField implements BitField {

            /**
             * 0   F0_enable
             */
            F0_enable(BitRange.of(0, 0)),

            /**
             * 3:1    F1_reserved_3_1
             */
            F1_reserved_3_1(BitRange.of(1, 3)),

            /**
             * 8:4    F2_pa_dvrbias<br/>
             * PA Driver Bias
             */
            F2_pa_dvrbias(BitRange.of(4, 8)),

            /**
             * 13:9    F3_pa_bufbias<br/>
             * PA Buffer Bias
             */
            F3_pa_bufbias(BitRange.of(9, 13)),

            /**
             * 18:14    F4_pa_pabias<br/>
             * PA Bias
             */
            F4_pa_pabias(BitRange.of(14, 18)),

            /**
             * 31:19    F5_reserved_31_19
             */
            F5_reserved_31_19(BitRange.of(19, 31)),
            ;

            private final BitRange range;

            PaCurrentTrimField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * The initializer runs before either constructor body, so both setRaw and the per-field
         * set calls work on this instance's own object.
         */
        private final FieldSet<PaCurrentTrimField> fields = createFields();

        PaCurrentTrimRegister(int value) {
            fields.setValue(value);
        }

        /**
         * These ranges also cover bits 0..31 exactly once, so the six calls together define the
         * whole word. Reserved bits 1..3 and 19..31 must be passed back from getReserved31 and
         * getReserved3119 to keep what the device reported.
         */
        PaCurrentTrimRegister(int F0_enable, int F1_reserved_3_1, int F2_pa_dvrbias, int F3_pa_bufbias, int F4_pa_pabias, int F5_reserved_31_19) {
            fields.set(PaCurrentTrimField.F0_enable, F0_enable);
            fields.set(PaCurrentTrimField.F1_reserved_3_1, F1_reserved_3_1);
            fields.set(PaCurrentTrimField.F2_pa_dvrbias, F2_pa_dvrbias);
            fields.set(PaCurrentTrimField.F3_pa_bufbias, F3_pa_bufbias);
            fields.set(PaCurrentTrimField.F4_pa_pabias, F4_pa_pabias);
            fields.set(PaCurrentTrimField.F5_reserved_31_19, F5_reserved_31_19);
        }

        public int getEnable() {
            return fields.get(PaCurrentTrimField.F0_enable);
        }

        public int getReserved31() {
            return fields.get(PaCurrentTrimField.F1_reserved_3_1);
        }

        /**
         * @return PA Driver Bias
         */
        public int getDvrBias() {
            // Bits 4..8 hold five bits, so the value spans 0..31. A value of 31 sits in the raw
            // word as 31 << 4 = 0x1F0.
            return fields.get(PaCurrentTrimField.F2_pa_dvrbias);
        }

        /**
         * @return PA buffer Bias
         */
        public int getBufBias() {
            // Bits 9..13: a value of 31 sits in the raw word as 31 << 9 = 0x3E00.
            return fields.get(PaCurrentTrimField.F3_pa_bufbias);
        }

        /**
         * @return PA Bias
         */
        public int getPaBias() {
            // Bits 14..18: a value of 31 sits in the raw word as 31 << 14 = 0x7C000.
            return fields.get(PaCurrentTrimField.F4_pa_pabias);
        }

        public int getReserved3119() {
            return fields.get(PaCurrentTrimField.F5_reserved_31_19);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaCurrentTrimField> fieldDefs = BitFieldSupport.buildSpec(PaCurrentTrimField.values());

        static FieldSet<PaCurrentTrimField> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8DRftcBlock_HST_RFTC_PA_CURRENT_TRIM;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_TEMP_A2 register.
     */
    public static final class PaTempA2Register extends Register {

        /**
         * Same grouping again, at 0x0B8E, 0x0B8F and 0x0B90. The PA current trim register at
         * 0x0B8D sits between this group and the antenna sense group.
         */
        public enum PaTempA2Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a2(BitRange.of(0, 31));

            private final BitRange range;

            PaTempA2Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaTempA2Field> fields = createFields();

        PaTempA2Register(int value) {
            fields.setValue(value);
        }

        public int getA2() {
            return fields.get(PaTempA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaTempA2Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA2Field.values());

        static FieldSet<PaTempA2Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8ERftcBlock_HST_RFTC_CAL_PA_TEMP_A2;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_TEMP_A1 register.
     */
    public static final class PaTempA1Register extends Register {

        public enum PaTempA1Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a1(BitRange.of(0, 31));

            private final BitRange range;

            PaTempA1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaTempA1Field> fields = createFields();

        PaTempA1Register(int value) {
            fields.setValue(value);
        }

        public int getA1() {
            return fields.get(PaTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaTempA1Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA1Field.values());

        static FieldSet<PaTempA1Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B8FRftcBlock_HST_RFTC_CAL_PA_TEMP_A1;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_TEMP_A0 register.
     */
    public static final class PaTempA0Register extends Register {

        public enum PaTempA0Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a0(BitRange.of(0, 31));

            private final BitRange range;

            PaTempA0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaTempA0Field> fields = createFields();

        PaTempA0Register(int value) {
            fields.setValue(value);
        }

        public int getA0() {
            return fields.get(PaTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaTempA0Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA0Field.values());

        static FieldSet<PaTempA0Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B90RftcBlock_HST_RFTC_CAL_PA_TEMP_A0;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_CURRENT_A2 register.
     */
    public static final class PaCurrentA2Register extends Register {

        /**
         * Same grouping again, at 0x0B91, 0x0B92 and 0x0B93.
         */
        public enum PaCurrentA2Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a2(BitRange.of(0, 31));

            private final BitRange range;

            PaCurrentA2Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaCurrentA2Field> fields = createFields();

        PaCurrentA2Register(int value) {
            fields.setValue(value);
        }

        public int getA2() {
            return fields.get(PaCurrentA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaCurrentA2Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA2Field.values());

        static FieldSet<PaCurrentA2Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B91RftcBlock_HST_RFTC_CAL_PA_CURRENT_A2;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_CURRENT_A1 register.
     */
    public static final class PaCurrentA1Register extends Register {

        public enum PaCurrentA1Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a1(BitRange.of(0, 31));

            private final BitRange range;

            PaCurrentA1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaCurrentA1Field> fields = createFields();

        PaCurrentA1Register(int value) {
            fields.setValue(value);
        }

        public int getA1() {
            return fields.get(PaCurrentA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaCurrentA1Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA1Field.values());

        static FieldSet<PaCurrentA1Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B92RftcBlock_HST_RFTC_CAL_PA_CURRENT_A1;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_PA_CURRENT_A0 register.
     */
    public static final class PaCurrentA0Register extends Register {

        public enum PaCurrentA0Field implements BitField {

            /**
             * F0    [31:0]
             */
            F0_a0(BitRange.of(0, 31));

            private final BitRange range;

            PaCurrentA0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PaCurrentA0Field> fields = createFields();

        PaCurrentA0Register(int value) {
            fields.setValue(value);
        }

        public int getA0() {
            return fields.get(PaCurrentA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<PaCurrentA0Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA0Field.values());

        static FieldSet<PaCurrentA0Field> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B93RftcBlock_HST_RFTC_CAL_PA_CURRENT_A0;
        }
    }

    /**
     * Value of the HST_RFTC_CAL_EPC_RSSI register.
     */
    public static final class EpcRssiRegister extends Register {

        /**
         * One field spans bits 0..31, so getRssiRef and getValue carry the same 32 bits.
         */
        public enum EpcRssiField implements BitField {

            F0_rssi_ref(BitRange.of(0, 31));

            private final BitRange range;

            EpcRssiField(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<EpcRssiField> fields = createFields();


        EpcRssiRegister(int value) {
            fields.setValue(value);
        }

        /**
         * The name and getter speak of a reference, but nothing here interprets the bits; they are
         * returned exactly as stored.
         */
        public int getRssiRef() {
            return fields.get(EpcRssiField.F0_rssi_ref);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<EpcRssiField> fieldDefs = BitFieldSupport.buildSpec(EpcRssiField.values());

        static FieldSet<EpcRssiField> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B94RftcBlock_HST_RFTC_CAL_EPC_RSSI;
        }
    }

    /**
     * Value of the HST_RFTC_FRQCH_SEL_Selector register, the index of a frequency channel.
     */
    public static final class FrequencyChannelSelectRegister extends Register {

        public enum FrequencyChannelField implements BitField {

            F0_freq_channel(BitRange.of(0, 31));

            private final BitRange range;

            FrequencyChannelField(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrequencyChannelField> fields = createFields();


        /**
         * This is the only public constructor among these registers, so code outside com.ralvivan
         * can build this value. The other registers can only be built inside the package.
         */
        public FrequencyChannelSelectRegister(int value) {
            fields.setValue(value);
        }

        /**
         * The channel index takes all 32 bits, so it equals getValue. A stored word with bit 31
         * set comes back as a negative int.
         */
        public int getFreqChannel() {
            return fields.get(FrequencyChannelField.F0_freq_channel);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final FieldSet<FrequencyChannelField> fieldDefs = BitFieldSupport.buildSpec(FrequencyChannelField.values());

        /**
         * As in the other registers, copy() keeps the shared fieldDefs from being written through
         * an instance.
         */
        static FieldSet<FrequencyChannelField> createFields() {
            return fieldDefs.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The Ox0C prefix ties this register to FrequencyBlock (id 12 = 0x0C), not to
            // RFTCBlock like the calibration registers above, despite the HST_RFTC part of its
            // name.
            return RegisterAddress.Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector;
        }
    }

    /**
     * Read reflectively by createFromRegister and instantiate. The class must extend Register and
     * declare the int constructors those methods look up.
     */
    private final Class<? extends Register> descriptor;

    public final static class EngTestArg1Block extends Register {
        public enum EngTestArg1Fields implements BitField {
            F0_arg1(BitRange.of(0, 31));

            private final BitRange range;

            EngTestArg1Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<EngTestArg1Fields> bits = createBits();

        EngTestArg1Block(final int value) {
            bits.setValue(value);
        }

        public int getArg1() {
            return bits.get(EngTestArg1Fields.F0_arg1);
        }

        @Override
        public int getValue() {
            return this.bits.getValue();
        }

        private final static FieldSet<EngTestArg1Fields> allFields = buildSpec(EngTestArg1Fields.values());

        static final FieldSet<EngTestArg1Fields> createBits() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0101TestBlock_HST_ENGTEST_ARG1;
        }
    }

    public final static class RftcFrqchCfgBankedDescriptor extends Register {
        public enum RftcFrqchCfgFields implements BitField {
            /**
             * BitRange ends are inclusive: of(0, 0) is the single status bit, so status is 0 or 1.
             * The reserved part covers the remaining 31 bits.
             */
            F0_status(BitRange.of(0, 0)), F1_reserved_31_1(BitRange.of(1, 31));

            private final BitRange range;

            RftcFrqchCfgFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<RftcFrqchCfgFields> fields = createFields();

        /**
         * Takes the raw 32-bit value; the two-int constructor below builds the register from its
         * fields instead.
         */
        public RftcFrqchCfgBankedDescriptor(final int value) {
            fields.setValue(value);
        }

        /**
         * Parameters follow the field declaration order F0, F1. instantiate passes its ints
         * positionally and matches the constructor by count only, so reordering these parameters
         * would silently swap fields.
         */
        RftcFrqchCfgBankedDescriptor(final int F0_status, final int F1_reserved_31_1) {
            this.fields.set(RftcFrqchCfgFields.F0_status, F0_status);
            this.fields.set(RftcFrqchCfgFields.F1_reserved_31_1, F1_reserved_31_1);
        }

        public int getStatus() {
            return fields.get(RftcFrqchCfgFields.F0_status);
        }

        public int getReserved() {
            return fields.get(RftcFrqchCfgFields.F1_reserved_31_1);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<RftcFrqchCfgFields> allFields = buildSpec(RftcFrqchCfgFields.values());

        static final FieldSet<RftcFrqchCfgFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked;
        }
    }

    public static final class FrqchDescPllDivMultDescriptor extends Register {
        public enum FrqchDescPllDivMultFields implements BitField {
            /**
             * The fields tile bits 0 to 31 with no gap or overlap. mult_rat is 16 bits (0 to
             * 65535), div_rat is the 9 bits 16 to 24 (0 to 511), and the reserved part is the top
             * 7 bits.
             */
            F0_mult_rat(BitRange.of(0, 15)), F1_div_rat(BitRange.of(16, 24)), F2_reserved_31_25(BitRange.of(25, 31));

            private final BitRange range;

            FrqchDescPllDivMultFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrqchDescPllDivMultFields> fields = createFields();

        FrqchDescPllDivMultDescriptor(final int value) {
            fields.setValue(value);
        }

        /**
         * Arguments go in field order: mult_rat, div_rat, then the reserved bits.
         */
        FrqchDescPllDivMultDescriptor(final int F0_mult_rat, final int F1_div_rat, final int F2_reserved_31_25) {
            this.fields.set(FrqchDescPllDivMultFields.F0_mult_rat, F0_mult_rat);
            this.fields.set(FrqchDescPllDivMultFields.F1_div_rat, F1_div_rat);
            this.fields.set(FrqchDescPllDivMultFields.F2_reserved_31_25, F2_reserved_31_25);
        }

        public int getMultRat() {
            return fields.get(FrqchDescPllDivMultFields.F0_mult_rat);
        }

        public int getDivRat() {
            return fields.get(FrqchDescPllDivMultFields.F1_div_rat);
        }

        public int getReserved() {
            return fields.get(FrqchDescPllDivMultFields.F2_reserved_31_25);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<FrqchDescPllDivMultFields> allFields = buildSpec(FrqchDescPllDivMultFields.values());

        static final FieldSet<FrqchDescPllDivMultFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked;
        }
    }

    public static final class FrqchDescPllDacctlDescriptor extends Register {
        public enum FrqchDescPllDacctlFields implements BitField {
            /**
             * Each field is one byte, so each holds 0 to 255: min_band bits 0 to 7, band_affinity
             * 8 to 15, max_band 16 to 23, guard_band 24 to 31.
             */
            F0_min_band(BitRange.of(0, 7)), F1_band_affinity(BitRange.of(8, 15)), F2_max_band(BitRange.of(16, 23)), F3_guard_band(BitRange.of(24, 31));

            private final BitRange range;

            FrqchDescPllDacctlFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrqchDescPllDacctlFields> fields = createFields();

        FrqchDescPllDacctlDescriptor(final int value) {
            fields.setValue(value);
        }

        FrqchDescPllDacctlDescriptor(final int F0_min_band, final int F1_band_affinity, final int F2_max_band, final int F3_guard_band) {
            this.fields.set(FrqchDescPllDacctlFields.F0_min_band, F0_min_band);
            this.fields.set(FrqchDescPllDacctlFields.F1_band_affinity, F1_band_affinity);
            this.fields.set(FrqchDescPllDacctlFields.F2_max_band, F2_max_band);
            this.fields.set(FrqchDescPllDacctlFields.F3_guard_band, F3_guard_band);
        }

        public int getMinBand() {
            return fields.get(FrqchDescPllDacctlFields.F0_min_band);
        }

        public int getBandAffinity() {
            return fields.get(FrqchDescPllDacctlFields.F1_band_affinity);
        }

        public int getMaxBand() {
            return fields.get(FrqchDescPllDacctlFields.F2_max_band);
        }

        public int getGuardBand() {
            return fields.get(FrqchDescPllDacctlFields.F3_guard_band);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<FrqchDescPllDacctlFields> allFields = buildSpec(FrqchDescPllDacctlFields.values());

        static final FieldSet<FrqchDescPllDacctlFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked;
        }
    }

    public static final class FrqchDescPllLockStat0Descriptor extends Register {
        public enum FrqchDescPllLockStat0Fields implements BitField {
            /**
             * Widths are pa_pabias 5 bits (0 to 31), vco_band 3 bits (0 to 7) and vco_bias 4 bits
             * (0 to 15). Bits 12 to 31, 20 bits, are reserved.
             */
            F0_pa_pabias(BitRange.of(0, 4)), F1_vco_band(BitRange.of(5, 7)), F2_vco_bias(BitRange.of(8, 11)), F3_reserved_31_12(BitRange.of(12, 31));

            private final BitRange range;

            FrqchDescPllLockStat0Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrqchDescPllLockStat0Fields> fields = createFields();

        FrqchDescPllLockStat0Descriptor(final int value) {
            fields.setValue(value);
        }

        FrqchDescPllLockStat0Descriptor(final int F0_pa_pabias, final int F1_vco_band, final int F2_vco_bias, final int F3_reserved_31_12) {
            this.fields.set(FrqchDescPllLockStat0Fields.F0_pa_pabias, F0_pa_pabias);
            this.fields.set(FrqchDescPllLockStat0Fields.F1_vco_band, F1_vco_band);
            this.fields.set(FrqchDescPllLockStat0Fields.F2_vco_bias, F2_vco_bias);
            this.fields.set(FrqchDescPllLockStat0Fields.F3_reserved_31_12, F3_reserved_31_12);
        }

        public int getPaPabias() {
            return fields.get(FrqchDescPllLockStat0Fields.F0_pa_pabias);
        }

        public int getVcoBand() {
            return fields.get(FrqchDescPllLockStat0Fields.F1_vco_band);
        }

        public int getVcoBias() {
            return fields.get(FrqchDescPllLockStat0Fields.F2_vco_bias);
        }

        public int getReserved() {
            return fields.get(FrqchDescPllLockStat0Fields.F3_reserved_31_12);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<FrqchDescPllLockStat0Fields> allFields = buildSpec(FrqchDescPllLockStat0Fields.values());

        static final FieldSet<FrqchDescPllLockStat0Fields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked;
        }
    }

    /**
     * duration spans all 32 bits, so values at or above 2^31 come back as negative ints.
     */
    public static final class FrqchDescPllLockStat1Descriptor extends Register {
        public enum FrqchDescPllLockStat1Fields implements BitField {
            F0_duration(BitRange.of(0, 31));

            private final BitRange range;

            FrqchDescPllLockStat1Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrqchDescPllLockStat1Fields> fields = createFields();

        FrqchDescPllLockStat1Descriptor(final int value) {
            fields.setValue(value);
        }

        public int getDuration() {
            return fields.get(FrqchDescPllLockStat1Fields.F0_duration);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<FrqchDescPllLockStat1Fields> allFields = buildSpec(FrqchDescPllLockStat1Fields.values());

        static final FieldSet<FrqchDescPllLockStat1Fields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked;
        }
    }

    public final static class FrqchCmdStartDescriptor extends Register {
        public enum FrqchCmdStartFields implements BitField {
            /**
             * chan_idx takes the low byte (0 to 255) and enable is the single bit 8 (0 or 1). Bits
             * 9 to 31 are reserved.
             */
            F0_chan_idx(BitRange.of(0, 7)), F1_enable(BitRange.of(8, 8)), F2_reserved_31_9(BitRange.of(9, 31));

            private final BitRange range;

            FrqchCmdStartFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FrqchCmdStartFields> fields = createFields();

        FrqchCmdStartDescriptor(final int value) {
            fields.setValue(value);
        }

        FrqchCmdStartDescriptor(final int F0_chan_idx, final int F1_enable, final int F2_reserved_31_9) {
            this.fields.set(FrqchCmdStartFields.F0_chan_idx, F0_chan_idx);
            this.fields.set(FrqchCmdStartFields.F1_enable, F1_enable);
            this.fields.set(FrqchCmdStartFields.F2_reserved_31_9, F2_reserved_31_9);
        }

        public int getChanIdx() {
            return fields.get(FrqchCmdStartFields.F0_chan_idx);
        }

        public int getEnable() {
            return fields.get(FrqchCmdStartFields.F1_enable);
        }

        public int getReserved() {
            return fields.get(FrqchCmdStartFields.F2_reserved_31_9);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<FrqchCmdStartFields> allFields = buildSpec(FrqchCmdStartFields.values());

        static final FieldSet<FrqchCmdStartFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART;
        }
    }

    /**
     * frequency spans all 32 bits, so values at or above 2^31 come back as negative ints.
     */
    public static final class PllLastLockFreqDescriptor extends Register {
        public enum PllLastLockFreqFields implements BitField {
            F0_frequency(BitRange.of(0, 31));

            private final BitRange range;

            PllLastLockFreqFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PllLastLockFreqFields> fields = createFields();

        PllLastLockFreqDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getFrequency() {
            return fields.get(PllLastLockFreqFields.F0_frequency);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<PllLastLockFreqFields> allFields = buildSpec(PllLastLockFreqFields.values());

        static final FieldSet<PllLastLockFreqFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ;
        }
    }

    public final static class ReservedCustomerDescriptor extends Register {
        public enum ReservedCustomerFields implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            ReservedCustomerFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<ReservedCustomerFields> fields = createFields();

        ReservedCustomerDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getReserved() {
            return fields.get(ReservedCustomerFields.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<ReservedCustomerFields> allFields = buildSpec(ReservedCustomerFields.values());

        static final FieldSet<ReservedCustomerFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER;
        }
    }

    /**
     * command spans all 32 bits, so the raw value is the command itself.
     */
    public final static class HstCmdDescriptor extends Register {
        public enum HstCmdFields implements BitField {
            F0_command(BitRange.of(0, 31));

            private final BitRange range;

            HstCmdFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<HstCmdFields> fields = createFields();

        HstCmdDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getCommand() {
            return fields.get(HstCmdFields.F0_command);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldSet<HstCmdFields> allFields = buildSpec(HstCmdFields.values());

        static final FieldSet<HstCmdFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.OxF000HostCommandBlock_HST_CMD;
        }
    }

    /**
     * Base of all register descriptors. A subclass returns its own constant from getRegister and
     * the whole 32-bit raw value from getValue. It also needs the int constructors that
     * createFromRegister and instantiate look up.
     */
    public static abstract class Register {
        public abstract RegisterAddress getRegister();

        /**
         * Returns the raw register value.
         */
        public abstract int getValue();

        /**
         * Casts this descriptor to the given descriptor type.
         */
        public final <TypeOfDescriptor extends Register> TypeOfDescriptor cast(Class<TypeOfDescriptor> targetClass) {
            // Throws ClassCastException if this descriptor is not an instance of targetClass.
            // Check getRegister first when the type is not known.
            return targetClass.cast(this);
        }

        /**
         * Creates the descriptor of the given register from its raw value.
         */
        public static final Register createFromRegister(RegisterAddress macRegister, int value) {
            try {
                // Every descriptor class bound to a constant must declare a constructor taking the
                // single int raw value. getDeclaredConstructor also finds package-private
                // constructors, and calling them works because this class is in the same package.
                // An exception thrown inside that constructor arrives wrapped as
                // InvocationTargetException.
                return macRegister.descriptor.getDeclaredConstructor(int.class).newInstance(value);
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
            // Reached only after one of the caught exceptions was printed. The thrown
            // IllegalArgumentException carries no message or cause, so the printed trace is the
            // only record of why creation failed. A null macRegister is not among the caught types
            // and throws NullPointerException at the field access.
            throw new IllegalArgumentException();
        }

        /**
         * Creates the descriptor of the register at the given address from its raw value.
         */
        public static final Register create(int address, int value) {
            // The address is first turned into a constant by forAddress. A descriptor that cannot
            // be built surfaces as IllegalArgumentException from createFromRegister.
            return createFromRegister(RegisterAddress.forAddress(address), value);
        }

        /**
         * Calls the descriptor's constructor that takes one int per field value.
         */
        private static final <TypeOfDescriptor extends Register> TypeOfDescriptor instantiate(Class<TypeOfDescriptor> descriptorClass, RegisterAddress mac, int... parameters) {
            try {
                // The lookup matches by count only: one int.class per argument. A descriptor
                // therefore needs a constructor taking exactly as many ints as the factory passes.
                // With no arguments the lookup asks for a no-argument constructor, which the
                // descriptors here do not declare, so the call ends in IllegalArgumentException.
                Class<?>[] paramTypes = new Class<?>[parameters.length];
                Arrays.fill(paramTypes, int.class);
                // newInstance takes Object arguments, so each int is boxed to Integer here and
                // unboxed again for the int parameters.
                Object[] args = new Object[parameters.length];
                for (int i = 0; i < args.length; i++)
                    args[i] = parameters[i];
                // The constructor is looked up on mac.descriptor, not on descriptorClass, which
                // only types the result. If the two disagree, Class.cast throws
                // ClassCastException. None of the catch clauses handle it, so it reaches the
                // caller.
                return descriptorClass.cast(mac.descriptor.getDeclaredConstructor(paramTypes).newInstance(args));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                // Also prints the exception thrown by the descriptor constructor itself, apart
                // from the wrapper's trace.
                if (e.getCause() != null)
                    e.getCause().printStackTrace();
                if (e.getTargetException() != null)
                    e.getTargetException().printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // As in createFromRegister, the failure is only printed; callers get an
            // IllegalArgumentException with no message or cause.
            throw new IllegalArgumentException();

        }

        /**
         * Creates a MAC_DBG1 descriptor.
         */
        public static final MacDbg1Register newDbg1(final int F0_reserved_31_0) {
            // MacDbg1Register has one field spanning bits 0 to 31, so a field constructor would
            // have the same (int) signature as the raw-value one. The one-int lookup therefore
            // lands on MacDbg1Register(int value). The same holds for newDbg2,
            // newErrorDiagnosticSel and newEngTestArg1.
            return instantiate(MacDbg1Register.class, RegisterAddress.Ox0003GeneralBlock_MAC_DBG1, F0_reserved_31_0);
        }

        /**
         * Creates a MAC_DBG2 descriptor.
         */
        public static final MacDbg2Register newDbg2(final int F0_reserved_31_0) {
            return instantiate(MacDbg2Register.class, RegisterAddress.Ox0004GeneralBlock_MAC_DBG2, F0_reserved_31_0);
        }

        /**
         * Creates a MAC_ERROR_DIAGNOSTIC_SEL descriptor selecting the given bank.
         */
        public static final ErrorDiagnosticSelDescriptor newErrorDiagnosticSel(final int F0_bank) {
            return instantiate(ErrorDiagnosticSelDescriptor.class, RegisterAddress.Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector, F0_bank);
        }

        /**
         * Creates a MAC_NV_UPDATE_CONTROL descriptor.
         */
        public static final DefaultRegister newNvUpdateControl(final int F0_update_mode, final int F1_reserved_15_2, final int F2_unlock_sector_0) {
            return instantiate(DefaultRegister.class, RegisterAddress.Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL, F0_update_mode, F1_reserved_15_2, F2_unlock_sector_0);
        }

        /**
         * Creates an HST_ENGTEST_ARG0 descriptor from a sub command and its argument.
         */
        public static final EngTestArg0Block newEngTestArg0(final int F0_sub_command, final int F1_arg0) {
            return instantiate(EngTestArg0Block.class, RegisterAddress.Ox0100TestBlock_HST_ENGTEST_ARG0, F0_sub_command, F1_arg0);
        }

        /**
         * Creates an HST_ENGTEST_ARG1 descriptor.
         */
        public static final EngTestArg1Block newEngTestArg1(final int F0_arg1) {
            return instantiate(EngTestArg1Block.class, RegisterAddress.Ox0101TestBlock_HST_ENGTEST_ARG1, F0_arg1);
        }

        /**
         * Creates an HST_DBG1 descriptor.
         */
        public static final HostDebug1Block newTestDbg1(final int F0_print_access, final int F1_print_protocol, final int F2_invert_rn16, final int F3_reserved_31_3) {
            return instantiate(HostDebug1Block.class, RegisterAddress.Ox0102TestBlock_HST_DBG1, F0_print_access, F1_print_protocol, F2_invert_rn16, F3_reserved_31_3);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_DURATION descriptor.
         */
        public static final TxRandomDataDurationBlock newTxRandomDataDuration(final int F0_duration) {
            return instantiate(TxRandomDataDurationBlock.class, RegisterAddress.Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION, F0_duration);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_CONTROL descriptor.
         */
        public static final TxRandomDataControlBlock newTxRandomDataControl(final int F0_control, final int F1_random, final int F2_reserved_31_2) {
            return instantiate(TxRandomDataControlBlock.class, RegisterAddress.Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL, F0_control, F1_random, F2_reserved_31_2);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_ON_TIME descriptor.
         */
        public static final TxRandomDataOnTimeBlock newTxRandomDataOnTime(final int F0_on_time) {
            return instantiate(TxRandomDataOnTimeBlock.class, RegisterAddress.Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME, F0_on_time);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_OFF_TIME descriptor.
         */
        public static final TxRandomDataOffTimeBlock newTxRandomDataOffTime(final int F0_off_time) {
            return instantiate(TxRandomDataOffTimeBlock.class, RegisterAddress.Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME, F0_off_time);
        }

        /**
         * Creates an HST_SET_FREQUENCY_CFG descriptor.
         */
        public static final SetFrequencyConfigBlock newSetFrequencyCfg(final int F0_action, final int F1_type, final int F2_index, final int F3_reserved) {
            return instantiate(SetFrequencyConfigBlock.class, RegisterAddress.Ox0108TestBlock_HST_SET_FREQUENCY_CFG, F0_action, F1_type, F2_index, F3_reserved);
        }

        /**
         * Creates an HST_SET_FREQUENCY_CHANNEL descriptor from a region and a channel index.
         */
        public static final SetFrequencyChannelBlock newSetFrequencyChannel(final int F0_region, final int F1_channel_index) {
            return instantiate(SetFrequencyChannelBlock.class, RegisterAddress.Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL, F0_region, F1_channel_index);
        }

        /**
         * Creates an HST_SET_FREQUENCY_KHZ descriptor from a frequency and its resolution.
         */
        public static final SetFrequencyKhzBlock newSetFrequencyKhz(final int F0_frequency, final int F1_resolution) {
            return instantiate(SetFrequencyKhzBlock.class, RegisterAddress.Ox010ATestBlock_HST_SET_FREQUENCY_KHZ, F0_frequency, F1_resolution);
        }

        /**
         * Creates an HST_TEST_FREQUENCY_PLLDIVMULT descriptor.
         */
        public static final TestPllDivMultBlock newTestFrequencyPllDivMult(final int F0_test_plldivmult) {
            return instantiate(TestPllDivMultBlock.class, RegisterAddress.Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT,
                    F0_test_plldivmult);
        }

        /**
         * Creates an HST_TEST_FREQUENCY_PLLDACCTL descriptor.
         */
        public static final TestPllDacCtlBlock newTestFrequencyPllDacCtl(final int F0_test_plldacctl) {
            return instantiate(TestPllDacCtlBlock.class, RegisterAddress.Ox010ETestBlock_HST_TEST_FREQUENCY_PLLDACCTL,
                    F0_test_plldacctl);
        }

        /**
         * Creates an HST_TEST_INVENTORY_CFG descriptor.
         */
        public static final InventoryConfigBlock newTestInventoryCfg(final int F0_continous_tx, final int F1_reserved_31_1) {
            return instantiate(InventoryConfigBlock.class, RegisterAddress.Ox0110TestBlock_HST_TEST_INVENTORY_CFG,
                    F0_continous_tx, F1_reserved_31_1);
        }

        /**
         * Creates an HST_ENGTEST_RESULT_SEL descriptor selecting the given bank.
         */
        public static final EngTestSelectorBlock newEngTestResultSel(final int F0_bank) {
            return instantiate(EngTestSelectorBlock.class, RegisterAddress.Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector, F0_bank);
        }

        /**
         * Creates an HST_TEST_ANTENNA descriptor.
         */
        public static final AntennaTestBlock newTestAntenna(final int F0_tx_rx_port, final int F1_reserved_31_2) {
            return instantiate(AntennaTestBlock.class, RegisterAddress.Ox0113TestBlock_HST_TEST_ANTENNA, F0_tx_rx_port,
                    F1_reserved_31_2);
        }

        /**
         * Creates an HST_TEST_RFPOWER descriptor.
         */
        public static final RfPowerBlock newTestRfPower(final int F0_power) {
            return instantiate(RfPowerBlock.class, RegisterAddress.Ox0114TestBlock_HST_TEST_RFPOWER, F0_power);
        }
    


        /**
         * Each factory passes instantiate the target class, its address constant and the field
         * values in F0..Fn order. Nothing here ties the address to the class, so keep both
         * pointing at the same register when adding or editing a factory.
         */
        public static final InjectRandomTxCount createInjectRandomTxCount(int F0_count) {
            return instantiate(InjectRandomTxCount.class, Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT, F0_count);
        }

        /**
         * Reserved parameter names give their bit span as high_low. Here F0 is bit 0 and
         * F1_reserved_3_1 covers bits 1-3. That leaves bit 4 for F2, and F3_reserved_31_5 covers
         * bits 5-31.
         */
        public static final ManualOverrideBlock createManualOverride(int F0_enable_external_vco, int F1_reserved_3_1, int F2_disable_txfilt_cap, int F3_reserved_31_5) {
            return instantiate(ManualOverrideBlock.class, Ox0116TestBlock_HST_TEST_MANUAL_OVERRIDE, F0_enable_external_vco, F1_reserved_3_1, F2_disable_txfilt_cap, F3_reserved_31_5);
        }

        /**
         * The factory is named after the FORMAT_OEM_CONFIGURATION address but returns
         * OemConfigBlock. Factory names here follow the address, not the class.
         */
        public static final OemConfigBlock createFormatOemConfiguration(int F0_enable, int F1_reserved_3_1, int F2_hostif, int F3_region, int F4_platform, int F5_lbt_enable, int F6_reserved_31_21) {
            return instantiate(OemConfigBlock.class, Ox0120TestBlock_HST_FORMAT_OEM_CONFIGURATION, F0_enable, F1_reserved_3_1, F2_hostif, F3_region, F4_platform, F5_lbt_enable, F6_reserved_31_21);
        }

        public static final FormatOemKeyCheckBlock createFormatOemKeyCheck(int F0_key) {
            return instantiate(FormatOemKeyCheckBlock.class, Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK, F0_key);
        }

        /**
         * This takes ten positional ints of one type. Swapping two still compiles, so match each
         * argument to its name.
         */
        public static final CalibrationControlRegister createCalibrationControl(int F0_gross_gain_oem_write, int F1_reserved_3_1, int F2_dc_offset_oem_write, int F3_dc_offset_adc, int F4_lbt_rssi_threshold_oem_write, int F5_lbt_rssi_threshold_cordic, int F6_pa_bias_dac_oem_write, int F7_pa_current_coeff_write, int F8_reserved_15_13, int F9_reserved_31_16) {
            return instantiate(CalibrationControlRegister.class, Ox0123TestBlock_HST_CALIBRATION_CONTROL, F0_gross_gain_oem_write, F1_reserved_3_1, F2_dc_offset_oem_write, F3_dc_offset_adc, F4_lbt_rssi_threshold_oem_write, F5_lbt_rssi_threshold_cordic, F6_pa_bias_dac_oem_write, F7_pa_current_coeff_write, F8_reserved_15_13, F9_reserved_31_16);
        }

        public static final PaBiasConfigRegister createCalPaBiasConfig(int F0_cal_pa_bias_dac, int F1_cal_pa_current_coeff, int F2_reserved_3_2, int F3_search, int F4_max_dac, int F5_reserved_31_16) {
            return instantiate(PaBiasConfigRegister.class, Ox0124TestBlock_HST_CAL_PA_BIAS_CONFIG, F0_cal_pa_bias_dac, F1_cal_pa_current_coeff, F2_reserved_3_2, F3_search, F4_max_dac, F5_reserved_31_16);
        }

        public static final PaBiasMeasurementRegister createCalPaBiasMeasurement(int F0_averaging, int F1_tolerance, int F2_delay) {
            return instantiate(PaBiasMeasurementRegister.class, Ox0125TestBlock_HST_CAL_PA_BIAS_MEASUREMENT, F0_averaging, F1_tolerance, F2_delay);
        }

        public static final PaBiasTargetCurrentRegister createCalPaBiasTargetCurrent(int F0_target_current) {
            return instantiate(PaBiasTargetCurrentRegister.class, Ox0126TestBlock_HST_CAL_PA_BIAS_TARGET_CURRENT, F0_target_current);
        }

        public static final PaBiasCurrentPerLsbRegister createCalPaBiasCurrentPerLsb(int F0_current_per_lsb) {
            return instantiate(PaBiasCurrentPerLsbRegister.class, Ox0127TestBlock_HST_CAL_PA_BIAS_CURRENT_PER_LSB, F0_current_per_lsb);
        }

        public static final GrossGainConfigRegister createCalGrossgainConfig(int F0_min_index, int F1_max_index, int F2_ps_set_point, int F3_reserved_31_28) {
            return instantiate(GrossGainConfigRegister.class, Ox0128TestBlock_HST_CAL_GROSSGAIN_CONFIG, F0_min_index, F1_max_index, F2_ps_set_point, F3_reserved_31_28);
        }

        public static final PwrMgmtRegister createPwrmgmt(int F0_mode_set, int F1_reserved_31_3) {
            return instantiate(PwrMgmtRegister.class, Ox0200PlatformControlBlock_HST_PWRMGMT, F0_mode_set, F1_reserved_31_3);
        }

        public static final CmnDiagsRegister createCmndiags(int F0_en_diags, int F1_en_status, int F2_en_cycle, int F3_en_round, int F4_en_invresp, int F5_en_cwdiags, int F6_en_accessdiags, int F7_en_randoncwdiags, int F8_en_csmdiags, int F9_en_commandactive, int F10_reserved_31_10) {
            return instantiate(CmnDiagsRegister.class, Ox0201PlatformControlBlock_HST_CMNDIAGS, F0_en_diags, F1_en_status, F2_en_cycle, F3_en_round, F4_en_invresp, F5_en_cwdiags, F6_en_accessdiags, F7_en_randoncwdiags, F8_en_csmdiags, F9_en_commandactive, F10_reserved_31_10);
        }

        public static final TraceControlRegister createTrace(int F0_en_trace, int F1_reserved_3_1, int F2_en_vreg_local, int F3_en_vreg_host, int F4_en_vreg_pre_memdump, int F5_en_vreg_post_memdump, int F6_en_indy_local, int F7_en_indy_host, int F8_en_indy_pre_memdump, int F9_en_indy_post_memdump, int F10_en_indy_pre_protocol_memdump, int F11_en_indy_pre_lbt_memdump, int F12_reserved_31_14) {
            return instantiate(TraceControlRegister.class, Ox0202PlatformControlBlock_HST_TRACE, F0_en_trace, F1_reserved_3_1, F2_en_vreg_local, F3_en_vreg_host, F4_en_vreg_pre_memdump, F5_en_vreg_post_memdump, F6_en_indy_local, F7_en_indy_host, F8_en_indy_pre_memdump, F9_en_indy_post_memdump, F10_en_indy_pre_protocol_memdump, F11_en_indy_pre_lbt_memdump, F12_reserved_31_14);
        }

        public static final ImpinjExtensionsRegister createImpinjExtensions(int F0_blockwrite_mode, int F1_tag_focus, int F2_fast_id, int F3_reserved_31_6) {
            return instantiate(ImpinjExtensionsRegister.class, Ox0203PlatformControlBlock_HST_IMPINJ_EXTENSIONS, F0_blockwrite_mode, F1_tag_focus, F2_fast_id, F3_reserved_31_6);
        }

        public static final InventoryPacketRegister createInventoryPacketControl(int F0_info_option, int F1_phase, int F2_reserved_31_18) {
            return instantiate(InventoryPacketRegister.class, Ox0205PlatformControlBlock_HST_INVENTORY_PACKET_CONTROL, F0_info_option, F1_phase, F2_reserved_31_18);
        }

        /**
         * F2_reserved_2_2 and F3_reserved_3_3 are single-bit fields, passed separately rather than
         * as one 2-bit span.
         */
        public static final LbtConfigRegister createProtschLbtcfg(int F0_en_lbt, int F1_en_scan, int F2_reserved_2_2, int F3_reserved_3_3, int F4_lbt_chans, int F5_lbt_gain, int F6_reserved_31_7) {
            return instantiate(LbtConfigRegister.class, Ox0301ProtocolSchedulerBlock_HST_PROTSCH_LBTCFG, F0_en_lbt, F1_en_scan, F2_reserved_2_2, F3_reserved_3_3, F4_lbt_chans, F5_lbt_gain, F6_reserved_31_7);
        }

        public static final FallbackTimeRegister createProtschFtime(int F0_fallback_time) {
            return instantiate(FallbackTimeRegister.class, Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME, F0_fallback_time);
        }

        /**
         * F1_reserved_31_15 leaves bits 0-14 for F0_tx_on_ms. That is 15 bits, so at most 32767 ms
         * fits.
         */
        public static final TxTimeOnRegister createProtschTxtimeOn(int F0_tx_on_ms, int F1_reserved_31_15) {
            return instantiate(TxTimeOnRegister.class, Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON, F0_tx_on_ms, F1_reserved_31_15);
        }

        public static final TxTimeOffRegister createProtschTxtimeOff(int F0_tx_off_ms, int F1_reserved_31_15) {
            return instantiate(TxTimeOffRegister.class, Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF, F0_tx_off_ms, F1_reserved_31_15);
        }

        public static final AdjCwRegister createProtschAdjcw(int F0_adj_ms, int F1_reserved_31_8) {
            return instantiate(AdjCwRegister.class, Ox030AProtocolSchedulerBlock_HST_PROTSCH_ADJCW, F0_adj_ms, F1_reserved_31_8);
        }

        public static final TxTimeOnOvhdBlock createProtschTxtimeOnOvhd(int F0_tx_on_ovhd_ms, int F1_reserved_31_15) {
            return instantiate(TxTimeOnOvhdBlock.class, Ox030CProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON_OVHD, F0_tx_on_ovhd_ms, F1_reserved_31_15);
        }

        public static final TxTimeOffOvhdBlock createProtschTxtimeOffOvhd(int F0_tx_off_ovhd_ms, int F1_reserved_31_15) {
            return instantiate(TxTimeOffOvhdBlock.class, Ox030DProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF_OVHD, F0_tx_off_ovhd_ms, F1_reserved_31_15);
        }

        public static final LbtRssiBlock createProtschLbtrssi(int F0_rssi_threshold, int F1_reserved_31_8) {
            return instantiate(LbtRssiBlock.class, Ox030EProtocolSchedulerBlock_HST_PROTSCH_LBTRSSI, F0_rssi_threshold, F1_reserved_31_8);
        }

        /**
         * F1_reserved_31_12 leaves 12 bits for F0_reg_addr, so values from 0 to 4095 (0xFFF) fit.
         */
        public static final MacBypassAddrBlock createMbpAddr(int F0_reg_addr, int F1_reserved_31_12) {
            return instantiate(MacBypassAddrBlock.class, Ox0400MacBypassBlock_HST_MBP_ADDR, F0_reg_addr, F1_reserved_31_12);
        }

        public static final MacBypassDataBlock createMbpData(int F0_data) {
            return instantiate(MacBypassDataBlock.class, Ox0401MacBypassBlock_HST_MBP_DATA, F0_data);
        }

        public static final LprofSelBlock createLprofSel(int F0_bank, int F1_reserved_31_8) {
            return instantiate(LprofSelBlock.class, Ox0408MacBypassBlock_HST_LPROF_SEL, F0_bank, F1_reserved_31_8);
        }

        public static final LprofAddrBlock createLprofAddr(int F0_addr, int F1_reserved_31_12) {
            return instantiate(LprofAddrBlock.class, Ox0409MacBypassBlock_HST_LPROF_ADDR, F0_addr, F1_reserved_31_12);
        }

        /**
         * F1_reserved_31_16 leaves F0_data the low 16 bits, a maximum of 65535.
         */
        public static final LprofDataBlock createLprofData(int F0_data, int F1_reserved_31_16) {
            return instantiate(LprofDataBlock.class, Ox040AMacBypassBlock_HST_LPROF_DATA, F0_data, F1_reserved_31_16);
        }

        public static final OemAddrBlock createOemAddr(int F0_oem_addr, int F1_reserved_31_16) {
            return instantiate(OemAddrBlock.class, Ox0500OemConfigBlock_HST_OEM_ADDR, F0_oem_addr, F1_reserved_31_16);
        }

        public static final OemDataBlock createOemData(int F0_oem_data) {
            return instantiate(OemDataBlock.class, Ox0501OemConfigBlock_HST_OEM_DATA, F0_oem_data);
        }

        public static final OemStringTypeBlock createOemStringType(int F0_type) {
            return instantiate(OemStringTypeBlock.class, Ox0502OemConfigBlock_HST_OEM_STRING_TYPE, F0_type);
        }

        public static final OemStringLengthBlock createOemStringLength(int F0_length) {
            return instantiate(OemStringLengthBlock.class, Ox0503OemConfigBlock_HST_OEM_STRING_LENGTH, F0_length);
        }

        /**
         * Per the constant suffixes, this _Selector address (0x0504) sits just before the _Banked
         * character address (0x0505) in the same block.
         */
        public static final OemStringCharSelBlock createOemStringCharSel(int F0_bank) {
            return instantiate(OemStringCharSelBlock.class, Ox0504OemConfigBlock_HST_OEM_STRING_CHAR_SEL_Selector, F0_bank);
        }

        public static final OemStringCharBankedBlock createOemStringChar(int F0_character, int F1_reserved_31_16) {
            return instantiate(OemStringCharBankedBlock.class, Ox0505OemConfigBlock_HST_OEM_STRING_CHAR_Banked, F0_character, F1_reserved_31_16);
        }

        /**
         * The four GPIO factories share one shape. F0_gpio_config takes bits 0-3 under
         * F1_reserved_31_4, so values 0 to 15 fit.
         */
        public static final GpioInMaskBlock createGpioInmsk(int F0_gpio_config, int F1_reserved_31_4) {
            return instantiate(GpioInMaskBlock.class, Ox0600GpioBlock_HST_GPIO_INMSK, F0_gpio_config, F1_reserved_31_4);
        }

        public static final GpioOutMaskBlock createGpioOutmsk(int F0_gpio_config, int F1_reserved_31_4) {
            return instantiate(GpioOutMaskBlock.class, Ox0601GpioBlock_HST_GPIO_OUTMSK, F0_gpio_config, F1_reserved_31_4);
        }

        public static final GpioOutValBlock createGpioOutval(int F0_gpio_config, int F1_reserved_31_4) {
            return instantiate(GpioOutValBlock.class, Ox0602GpioBlock_HST_GPIO_OUTVAL, F0_gpio_config, F1_reserved_31_4);
        }

        public static final GpioCfgBlock createGpioCfg(int F0_gpio_config, int F1_reserved_31_4) {
            return instantiate(GpioCfgBlock.class, Ox0603GpioBlock_HST_GPIO_CFG, F0_gpio_config, F1_reserved_31_4);
        }

        /**
         * F1_reserved_31_16 leaves F0_cycles 16 bits, a maximum of 65535.
         */
        public static final AntennaCyclesRegister createAntCycles(int F0_cycles, int F1_reserved_31_16) {
            return instantiate(AntennaCyclesRegister.class, Ox0700AntennaBlock_HST_ANT_CYCLES, F0_cycles, F1_reserved_31_16);
        }

        /**
         * The _Selector address 0x0701 precedes the _Banked descriptor addresses 0x0702 to 0x0707
         * in the antenna block. 0x0703 has no factory here.
         */
        public static final AntennaDescSelRegister createAntDescSel(int F0_bank) {
            return instantiate(AntennaDescSelRegister.class, Ox0701AntennaBlock_HST_ANT_DESC_SEL_Selector, F0_bank);
        }

        public static final AntennaDescCfgRegister createAntDescCfg(int F0_enable, int F1_reserved_31_1) {
            return instantiate(AntennaDescCfgRegister.class, Ox0702AntennaBlock_HST_ANT_DESC_CFG_Banked, F0_enable, F1_reserved_31_1);
        }

        /**
         * F0_tx_port sits below F1_reserved_15_2, and F2_rx_port starts at bit 16 below
         * F3_reserved_31_18. That gives each port two bits, values 0 to 3.
         */
        public static final AntennaPortDefRegister createAntDescPortdef(int F0_tx_port, int F1_reserved_15_2, int F2_rx_port, int F3_reserved_31_18) {
            return instantiate(AntennaPortDefRegister.class, Ox0704AntennaBlock_HST_ANT_DESC_PORTDEF_Banked, F0_tx_port, F1_reserved_15_2, F2_rx_port, F3_reserved_31_18);
        }

        public static final AntennaDwellRegister createAntDescDwell(int F0_time_ms) {
            return instantiate(AntennaDwellRegister.class, Ox0705AntennaBlock_HST_ANT_DESC_DWELL_Banked, F0_time_ms);
        }

        public static final AntennaRfPowerRegister createAntDescRfpower(int F0_power) {
            return instantiate(AntennaRfPowerRegister.class, Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked, F0_power);
        }

        public static final AntennaInvCountRegister createAntDescInvCnt(int F0_count) {
            return instantiate(AntennaInvCountRegister.class, Ox0707AntennaBlock_HST_ANT_DESC_INV_CNT_Banked, F0_count);
        }

        /**
         * The _Selector at 0x0800 precedes the _Banked mask addresses 0x0801 to 0x080C in the tag
         * select block.
         */
        public static final TagMaskDescSelRegister createTagmskDescSel(int F0_bank, int F1_reserved_31_3) {
            return instantiate(TagMaskDescSelRegister.class, Ox0800TagSelectBlock_HST_TAGMSK_DESC_SEL_Selector, F0_bank, F1_reserved_31_3);
        }

        public static final TagMaskDescCfgRegister createTagmskDescCfg(int F0_enable, int F1_sel_target, int F2_sel_action, int F3_trunk_en, int F4_reserved_31_8) {
            return instantiate(TagMaskDescCfgRegister.class, Ox0801TagSelectBlock_HST_TAGMSK_DESC_CFG_Banked, F0_enable, F1_sel_target, F2_sel_action, F3_trunk_en, F4_reserved_31_8);
        }

        /**
         * F1_reserved_31_2 leaves two bits for F0_mask_bank, values 0 to 3.
         */
        public static final TagMaskBankRegister createTagmskBank(int F0_mask_bank, int F1_reserved_31_2) {
            return instantiate(TagMaskBankRegister.class, Ox0802TagSelectBlock_HST_TAGMSK_BANK_Banked, F0_mask_bank, F1_reserved_31_2);
        }

        public static final TagMaskPtrRegister createTagmskPtr(int F0_ptr) {
            return instantiate(TagMaskPtrRegister.class, Ox0803TagSelectBlock_HST_TAGMSK_PTR_Banked, F0_ptr);
        }

        public static final TagMaskLengthRegister createTagmskLen(int F0_length, int F1_reserved_31_8) {
            return instantiate(TagMaskLengthRegister.class, Ox0804TagSelectBlock_HST_TAGMSK_LEN_Banked, F0_length, F1_reserved_31_8);
        }

        /**
         * This is the first of eight consecutive mask-data addresses, 0x0805 to 0x080C, each
         * taking one 32-bit F0_mask_data word. The name suffixes step by four: 0_3, 4_7 and so on
         * up to 28_31.
         */
        public static final TagMaskData03Register createTagmsk03(int F0_mask_data) {
            return instantiate(TagMaskData03Register.class, Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked, F0_mask_data);
        }

        public static final TagMaskData47Register createTagmsk47(int F0_mask_data) {
            return instantiate(TagMaskData47Register.class, Ox0806TagSelectBlock_HST_TAGMSK_4_7_Banked, F0_mask_data);
        }

        public static final TagMaskData811Register createTagmsk811(int F0_mask_data) {
            return instantiate(TagMaskData811Register.class, Ox0807TagSelectBlock_HST_TAGMSK_8_11_Banked, F0_mask_data);
        }

        public static final TagMaskData1215Register createTagmsk1215(int F0_mask_data) {
            return instantiate(TagMaskData1215Register.class, Ox0808TagSelectBlock_HST_TAGMSK_12_15_Banked, F0_mask_data);
        }

        /**
         * The class naming changes style here (TagSelectMask16Descriptor), but the factory name
         * still follows the address suffix 16_19.
         */
        public static final TagSelectMask16Descriptor createTagmsk1619(int F0_mask_data) {
            return instantiate(TagSelectMask16Descriptor.class, Ox0809TagSelectBlock_HST_TAGMSK_16_19_Banked, F0_mask_data);
        }

        public static final TagSelectMask20Descriptor createTagmsk2023(int F0_mask_data) {
            return instantiate(TagSelectMask20Descriptor.class, Ox080ATagSelectBlock_HST_TAGMSK_20_23_Banked, F0_mask_data);
        }

        public static final TagSelectMask24Descriptor createTagmsk2427(int F0_mask_data) {
            return instantiate(TagSelectMask24Descriptor.class, Ox080BTagSelectBlock_HST_TAGMSK_24_27_Banked, F0_mask_data);
        }

        public static final TagSelectMask28Descriptor createTagmsk2831(int F0_mask_data) {
            return instantiate(TagSelectMask28Descriptor.class, Ox080CTagSelectBlock_HST_TAGMSK_28_31_Banked, F0_mask_data);
        }

        /**
         * F0_reserved_3_0 sits at the bottom of the word, so query_target and the later fields
         * start at bit 4 or above.
         */
        public static final InventoryQueryDescriptor createQueryCfg(int F0_reserved_3_0, int F1_query_target, int F2_query_session, int F3_query_sel, int F4_reserved_31_9) {
            return instantiate(InventoryQueryDescriptor.class, Ox0900InventoryBlock_HST_QUERY_CFG, F0_reserved_3_0, F1_query_target, F2_query_session, F3_query_sel, F4_reserved_31_9);
        }

        public static final InventoryConfigDescriptor createInvCfg(int F0_inv_algo, int F1_match_rep, int F2_auto_sel, int F3_disable_inv, int F4_reserved_31_16) {
            return instantiate(InventoryConfigDescriptor.class, Ox0901InventoryBlock_HST_INV_CFG, F0_inv_algo, F1_match_rep, F2_auto_sel, F3_disable_inv, F4_reserved_31_16);
        }

        /**
         * The _Selector at 0x0902 precedes the _Banked algorithm parameters at 0x0903 and 0x0904.
         */
        public static final InventorySelectorDescriptor createInvSel(int F0_bank) {
            return instantiate(InventorySelectorDescriptor.class, Ox0902InventoryBlock_HST_INV_SEL_Selector, F0_bank);
        }

        public static final InventoryAlgParm0Descriptor createInvAlgParm0(int F0_start_q, int F1_max_q, int F2_min_q, int F3_tmult, int F4_reserved_31_20) {
            return instantiate(InventoryAlgParm0Descriptor.class, Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked, F0_start_q, F1_max_q, F2_min_q, F3_tmult, F4_reserved_31_20);
        }

        public static final InventoryAlgParm1Descriptor createInvAlgParm1(int F0_retry, int F1_reserved_31_8) {
            return instantiate(InventoryAlgParm1Descriptor.class, Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked, F0_retry, F1_reserved_31_8);
        }



        public static final InventoryAlgParm2Descriptor createInventoryAlgParam2(int F0_ab_flip,
                                                                                 int F1_run_till_zero,
                                                                                 int F2_reserved_31_2) {
            // The array holds one entry per field, reserved fields included, in F0, F1, F2 order.
            // This is the same order as the parameter list, so each position lines up with the
            // parameter of the same F-number.
            return instantiate(InventoryAlgParm2Descriptor.class, Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked,
                    new int[]{F0_ab_flip, F1_run_till_zero, F2_reserved_31_2});
        }

        public static final AlgParam3 createInventoryAlgParam3(int F0_reserved_31_0
        ) {
            return instantiate(AlgParam3.class, Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked,
                    new int[]{F0_reserved_31_0});
        }

        /**
         * Config, threshold and count for RSSI filtering sit at consecutive addresses 0x0907,
         * 0x0908 and 0x0909.
         */
        public static final RssiFilteringConfigDescriptor createRssiFilterConfig(int F0_type,
                                                                                 int F1_option,
                                                                                 int F2_reserved) {
            return instantiate(RssiFilteringConfigDescriptor.class, Ox0907InventoryBlock_HST_INV_RSSI_FILTERING_CONFIG,
                    new int[]{F0_type, F1_option, F2_reserved});
        }

        public static final RssiFilteringThresholdDescriptor createRssiFilterThreshold(int F0_threshold_1,
                                                                                       int F1_threshold_2) {
            return instantiate(RssiFilteringThresholdDescriptor.class,
                    Ox0908InventoryBlock_HST_INV_RSSI_FILTERING_THRESHOLD, new int[]{F0_threshold_1, F1_threshold_2});

        }

        public static final RssiFilterCount createRssiFilterCount(int F0_count) {
            return instantiate(RssiFilterCount.class,
                    Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT, new int[]{F0_count});
        }


        /**
         * The match config at 0x0911 comes directly before the sixteen EPC data registers starting
         * at 0x0912. F2_match_length and F3_match_offset are passed through unchanged.
         */
        public static final InventoryEpcMatchConfig createEpcMatchConfig(int F0_match_enabled,
                                                                         int F1_match_type,
                                                                         int F2_match_length,
                                                                         int F3_match_offset,
                                                                         int F4_reserved_31_20) {
            return instantiate(InventoryEpcMatchConfig.class,
                    Ox0911InventoryBlock_HST_INV_EPC_MATCH_CFG, new int[]{
                            F0_match_enabled, F1_match_type, F2_match_length, F3_match_offset, F4_reserved_31_20});
        }
        /**
         * First of sixteen EPC data registers at consecutive addresses 0x0912 to 0x0921. Each
         * takes one 32-bit word, and the names step by four (0_3, 4_7, through 60_63), so the set
         * spans indices 0 to 63.
         */
        public static final EpcData0To3Param createEpcData0To3(int F0_data) {
            return instantiate(EpcData0To3Param.class,Ox0912InventoryBlock_HST_INV_EPCDAT_0_3,new int[]{F0_data});
        }

        public static final EpcData4To7Param createEpcData4To7(int F0_data) {
            return instantiate(EpcData4To7Param.class,Ox0913InventoryBlock_HST_INV_EPCDAT_4_7,new int[]{F0_data});
        }

        public static final EpcData8To11Param createEpcData8To11(int F0_data) {
            return instantiate(EpcData8To11Param.class,Ox0914InventoryBlock_HST_INV_EPCDAT_8_11,new int[]{F0_data});
        }

        public static final EpcData12To15Param createEpcData12To15(int F0_data) {
            return instantiate(EpcData12To15Param.class,Ox0915InventoryBlock_HST_INV_EPCDAT_12_15,new int[]{F0_data});
        }

        public static final EpcData16To19Param createEpcData16To19(int F0_data) {
            return instantiate(EpcData16To19Param.class,Ox0916InventoryBlock_HST_INV_EPCDAT_16_19,new int[]{F0_data});
        }

        public static final EpcData20To23Param createEpcData20To23(int F0_data) {
            return instantiate(EpcData20To23Param.class,Ox0917InventoryBlock_HST_INV_EPCDAT_20_23,new int[]{F0_data});
        }
        
        public static final EpcData24To27Param createEpcData24To27(int F0_data) {
            return instantiate(EpcData24To27Param.class,Ox0918InventoryBlock_HST_INV_EPCDAT_24_27,new int[]{F0_data});
        }

        public static final EpcData28To31Param createEpcData28To31(int F0_data) {
            return instantiate(EpcData28To31Param.class,Ox0919InventoryBlock_HST_INV_EPCDAT_28_31,new int[]{F0_data});
        }

        public static final EpcData32To35Param createEpcData32To35(int F0_data) {
            return instantiate(EpcData32To35Param.class,Ox091AInventoryBlock_HST_INV_EPCDAT_32_35,new int[]{F0_data});
        }

        public static final EpcData36To39Param createEpcData36To39(int F0_data) {
            return instantiate(EpcData36To39Param.class,Ox091BInventoryBlock_HST_INV_EPCDAT_36_39,new int[]{F0_data});
        }

        public static final EpcData40To43Param createEpcData40To43(int F0_data) {
            return instantiate(EpcData40To43Param.class,Ox091CInventoryBlock_HST_INV_EPCDAT_40_43,new int[]{F0_data});
        }

        public static final EpcData44To47Param createEpcData44To47(int F0_data) {
            return instantiate(EpcData44To47Param.class,Ox091DInventoryBlock_HST_INV_EPCDAT_44_47,new int[]{F0_data});
        }

        public static final EpcData48To51Param createEpcData48To51(int F0_data) {
            return instantiate(EpcData48To51Param.class,Ox091EInventoryBlock_HST_INV_EPCDAT_48_51,new int[]{F0_data});
        }

        public static final EpcData52To55Param createEpcData52To55(int F0_data) {
            return instantiate(EpcData52To55Param.class,Ox091FInventoryBlock_HST_INV_EPCDAT_52_55,new int[]{F0_data});
        }

        public static final EpcData56To59Param createEpcData56To59(int F0_data) {
            return instantiate(EpcData56To59Param.class,Ox0920InventoryBlock_HST_INV_EPCDAT_56_59,new int[]{F0_data});
        }

        public static final EpcData60To63Param createEpcData60To63(int F0_data) {
            return instantiate(EpcData60To63Param.class,Ox0921InventoryBlock_HST_INV_EPCDAT_60_63,new int[]{F0_data});
        }

        public static final TagAccessDescCfg createTagAccessDescConfig(int F0_reserved_0_0, int F1_retry, int F2_reserved_31_4) {
            return instantiate(TagAccessDescCfg.class,Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG,new int[]{F0_reserved_0_0,F1_retry,F2_reserved_31_4});
        }

        public static final TagAccessBank createTagAccessBank(int F0_acc_bank, int F1_reserved_31_2) {
            return instantiate(TagAccessBank.class, Ox0A02TagAccessBlock_HST_TAGACC_BANK, new int[]{F0_acc_bank, F1_reserved_31_2});
        }

        public static final TagAccessPtr createTagAccessPtr(int F0_ptr) {
            return instantiate(TagAccessPtr.class, Ox0A03TagAccessBlock_HST_TAGACC_PTR, new int[]{F0_ptr});
        }

        public static final TagAccessCnt createTagAccessCount(int F0_length, int F1_reserved_31_8) {
            return instantiate(TagAccessCnt.class, Ox0A04TagAccessBlock_HST_TAGACC_CNT, new int[]{F0_length, F1_reserved_31_8});
        }

        public static final TagAccessLockCfg createTagAccessLockConfig(int F0_action, int F1_mask, int F2_reserved_31_20) {
            return instantiate(TagAccessLockCfg.class, Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG, new int[]{F0_action, F1_mask, F2_reserved_31_20});
        }

        /**
         * The password is passed as two words, F0_access_word_0 first, then F1_access_word_1.
         */
        public static final TagAccessAccPwd createTagAccessPassword(int F0_access_word_0, int F1_access_word_1) {
            return instantiate(TagAccessAccPwd.class, Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD, new int[]{F0_access_word_0, F1_access_word_1});
        }

        /**
         * Same two-word layout as the access password, at the next address, 0x0A07.
         */
        public static final TagAccessKillPwd createTagAccessKillPassword(int F0_kill_word_0, int F1_kill_word_1) {
            return instantiate(TagAccessKillPwd.class, Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD, new int[]{F0_kill_word_0, F1_kill_word_1});
        }

        /**
         * Ox0A08 is the _Selector register. It is followed by sixteen _Banked write-data registers
         * at 0x0A09 to 0x0A18, and each of their factories takes two words.
         */
        public static final TagWriteDataSelector createTagWriteDataSelect(int F0_bank, int F1_reserved_31_3) {
            return instantiate(TagWriteDataSelector.class, Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector, new int[]{F0_bank, F1_reserved_31_3});
        }

        public static final TagWriteData0Banked createTagWriteData0(int F0_word_0, int F1_word_1) {
            return instantiate(TagWriteData0Banked.class, Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagWriteData1Banked createTagWriteData1(int F0_word_0, int F1_word_1) {
            return instantiate(TagWriteData1Banked.class, Ox0A0ATagAccessBlock_HST_TAGWRDAT_1_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagWriteData2Banked createTagWriteData2(int F0_word_0, int F1_word_1) {
            return instantiate(TagWriteData2Banked.class, Ox0A0BTagAccessBlock_HST_TAGWRDAT_2_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagWriteData3Banked createTagWriteData3(int F0_word_0, int F1_word_1) {
            return instantiate(TagWriteData3Banked.class, Ox0A0CTagAccessBlock_HST_TAGWRDAT_3_Banked, new int[]{F0_word_0, F1_word_1});
        }

        /**
         * From this point the return types are named TagAccessWordN instead of
         * TagWriteDataNBanked. The addresses keep stepping by one, from 0x0A0D for word 4 up to
         * 0x0A18 for word 15.
         */
        public static final TagAccessWord4 createTagWriteData4(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord4.class, Ox0A0DTagAccessBlock_HST_TAGWRDAT_4_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord5 createTagWriteData5(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord5.class, Ox0A0ETagAccessBlock_HST_TAGWRDAT_5_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord6 createTagWriteData6(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord6.class, Ox0A0FTagAccessBlock_HST_TAGWRDAT_6_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord7 createTagWriteData7(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord7.class, Ox0A10TagAccessBlock_HST_TAGWRDAT_7_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord8 createTagWriteData8(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord8.class, Ox0A11TagAccessBlock_HST_TAGWRDAT_8_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord9 createTagWriteData9(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord9.class, Ox0A12TagAccessBlock_HST_TAGWRDAT_9_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord10 createTagWriteData10(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord10.class, Ox0A13TagAccessBlock_HST_TAGWRDAT_10_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord11 createTagWriteData11(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord11.class, Ox0A14TagAccessBlock_HST_TAGWRDAT_11_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord12 createTagWriteData12(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord12.class, Ox0A15TagAccessBlock_HST_TAGWRDAT_12_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord13 createTagWriteData13(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord13.class, Ox0A16TagAccessBlock_HST_TAGWRDAT_13_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord14 createTagWriteData14(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord14.class, Ox0A17TagAccessBlock_HST_TAGWRDAT_14_Banked, new int[]{F0_word_0, F1_word_1});
        }

        public static final TagAccessWord15 createTagWriteData15(int F0_word_0, int F1_word_1) {
            return instantiate(TagAccessWord15.class, Ox0A18TagAccessBlock_HST_TAGWRDAT_15_Banked, new int[]{F0_word_0, F1_word_1});
        }

        /**
         * Eight fields share this one register. F5_reserved_14_8 sits between the lower fields and
         * the two raw fields, and it still needs a value in its slot.
         */
        public static final TagQtData createTagQtData(int F0_opt_access_cmd,
                                                       int F1_qt_read_write,
                                                       int F2_qt_persistence,
                                                       int F3_qt_mem_map,
                                                       int F4_qt_short_range,
                                                       int F5_reserved_14_8,
                                                       int F6_qt_raw_enable,
                                                       int F7_qt_raw_ctrl) {
            return instantiate(TagQtData.class, Ox0A19TagAccessBlock_HST_TAGQTDAT,
                    new int[]{F0_opt_access_cmd, F1_qt_read_write, F2_qt_persistence, F3_qt_mem_map, F4_qt_short_range, F5_reserved_14_8, F6_qt_raw_enable, F7_qt_raw_ctrl});
        }

        /**
         * Gain magnitude and F1_sign are separate fields, so the sign travels in its own argument
         * rather than in a negative F0.
         */
        public static final PGainRegister createPaPwrCtlPGain(int F0_propotional_gain, int F1_sign, int F2_reserved_31_17) {
            return instantiate(PGainRegister.class, Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN, new int[]{F0_propotional_gain, F1_sign, F2_reserved_31_17});
        }

        public static final IGainRegister createPaPwrCtlIGain(int F0_integral_gain, int F1_sign, int F2_reserved_31_17) {
            return instantiate(IGainRegister.class, Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN, new int[]{F0_integral_gain, F1_sign, F2_reserved_31_17});
        }

        public static final PowerThresholdRegister createRevPwrThreshold(int F0_power_threshold) {
            return instantiate(PowerThresholdRegister.class, Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH, new int[]{F0_power_threshold});
        }

        public static final AmbientTempThresholdRegister createAmbientTempThreshold(int F0_threshold) {
            return instantiate(AmbientTempThresholdRegister.class, Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH, new int[]{F0_threshold});
        }

        public static final TransceiverTempThresholdRegister createXcvrTempThreshold(int F0_threshold) {
            return instantiate(TransceiverTempThresholdRegister.class, Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH, new int[]{F0_threshold});
        }

        public static final PaTempThresholdRegister createPaTempThreshold(int F0_threshold) {
            return instantiate(PaTempThresholdRegister.class, Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH, new int[]{F0_threshold});
        }

        public static final AiwDelayRegister createPaPwrCtlAiwDelay(int F0_aiw_delay) {
            return instantiate(AiwDelayRegister.class, Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY, new int[]{F0_aiw_delay});
        }

        /**
         * Stat0 to Stat3 use MAC_ addresses 0x0B0E to 0x0B11, unlike the HST_ registers around
         * them. Each still has a factory of the same shape.
         */
        public static final Stat0Register createPaPwrCtlStat0(int F0_ramp_step_count, int F1_time_to_90) {
            return instantiate(Stat0Register.class, Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0, new int[]{F0_ramp_step_count, F1_time_to_90});
        }

        public static final Stat1Register createPaPwrCtlStat1(int F0_achieved_90, int F1_time_to_settle) {
            return instantiate(Stat1Register.class, Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1, new int[]{F0_achieved_90, F1_time_to_settle});
        }

        public static final Stat2Register createPaPwrCtlStat2(int F0_percent_overshoot, int F1_time_max_overshoot) {
            return instantiate(Stat2Register.class, Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2, new int[]{F0_percent_overshoot, F1_time_max_overshoot});
        }

        public static final Stat3Register createPaPwrCtlStat3(int F0_percent_undershoot, int F1_time_max_undershoot) {
            return instantiate(Stat3Register.class, Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3, new int[]{F0_percent_undershoot, F1_time_max_undershoot});
        }

        public static final AntennaSensorThresholdRegister createAntSensResThreshold(int F0_threshold) {
            return instantiate(AntennaSensorThresholdRegister.class, Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH, new int[]{F0_threshold});
        }

        public static final IflnaAgcRangeRegister createIflnaAgcRange(int F0_iflna_min_gain, int F1_iflna_max_gain, int F2_reserved_31_8) {
            return instantiate(IflnaAgcRangeRegister.class, Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE, new int[]{F0_iflna_min_gain, F1_iflna_max_gain, F2_reserved_31_8});
        }

        public static final RftcLastAnarxGainRegister createAnaRxGainNorm(int F0_ifagc_gain,
                                                                          int F1_iflna_gain,
                                                                          int F2_rflna_gain,
                                                                          int F3_rflna_high_comp,
                                                                          int F4_reserved_31_9) {
            return instantiate(RftcLastAnarxGainRegister.class, Ox0B14RftcBlock_MAC_RFTC_LAST_ANARXGAINNORM, new int[]{F0_ifagc_gain, F1_iflna_gain, F2_rflna_gain, F3_rflna_high_comp, F4_reserved_31_9});
        }

        public static final RftcOpenLoopPwrCtrlRegister createOpenLoopPwrCtrl(int F0_power_scalar_gain, int F1_pa_ssb, int F2_txmix_pwr, int F3_pa_pwr, int F4_pa_mid_match, int F5_ext_pa_enable) {
            return instantiate(RftcOpenLoopPwrCtrlRegister.class, Ox0B15RftcBlock_HST_RFTC_OPENLOOPPWRCTRL, new int[]{F0_power_scalar_gain, F1_pa_ssb, F2_txmix_pwr, F3_pa_pwr, F4_pa_mid_match, F5_ext_pa_enable});
        }

        public static final RftcSjcCfgRegister createSjcConfig(int F0_sjc_enable,
                                                               int F1_reserved_3_1,
                                                               int F2_fullscan_scan_size,
                                                               int F3_fullscan_step_size,
                                                               int F4_matric_scan_cnt,
                                                               int F5_enable_rssi_reporting,
                                                               int F6_reserved_31_17) {
            // Fields are passed here as separate arguments rather than in an explicit new
            // int[]{...}. They keep the same F0 to F6 order as the parameter list.
            return instantiate(RftcSjcCfgRegister.class, Ox0B16RftcBlock_HST_RFTC_SJC_CFG, F0_sjc_enable, F1_reserved_3_1, F2_fullscan_scan_size, F3_fullscan_step_size, F4_matric_scan_cnt, F5_enable_rssi_reporting, F6_reserved_31_17);
        }

        public static final RftcDcOffsetCoeffRegister createDcOffsetCoeff(int F0_dc_offset_coeff, int F1_enable, int F2_reserved_31_17) {
            return instantiate(RftcDcOffsetCoeffRegister.class, Ox0B1ARftcBlock_HST_RFTC_DC_OFFSET_COEFF, new int[]{F0_dc_offset_coeff, F1_enable, F2_reserved_31_17});
        }

        public static final RftcCalPaBiasDacRegister createPaBiasDac(int F0_pa_bias_dac, int F1_reserved_31_16) {
            return instantiate(RftcCalPaBiasDacRegister.class, Ox0B1BRftcBlock_HST_RFTC_CAL_PA_BIAS_DAC, new int[]{F0_pa_bias_dac, F1_reserved_31_16});
        }

        /**
         * Selector register with a single bank field.
         */
        public static final RftcCalGrossgainSelRegister createGrossGainSel(int F0_bank) {
            return instantiate(RftcCalGrossgainSelRegister.class, Ox0B1DRftcBlock_HST_RFTC_CAL_GROSSGAIN_SEL_Selector, new int[]{F0_bank});
        }

        /**
         * Coefficients A2, A1 and A0 occupy 0x0B29, 0x0B2A and 0x0B2B in that order, so the names
         * count down as the addresses count up.
         */
        public static final RfFwdPwrA2Register createRffwdPwrA2(int F0_a2) {
            return instantiate(RfFwdPwrA2Register.class, Ox0B29RftcBlock_HST_RFTC_CAL_RFFWDPWR_A2, new int[]{F0_a2});
        }

        public static final RfFwdPwrA1Register createRffwdPwrA1(int F0_a1) {
            return instantiate(RfFwdPwrA1Register.class, Ox0B2ARftcBlock_HST_RFTC_CAL_RFFWDPWR_A1, new int[]{F0_a1});
        }

        public static final RfFwdPwrA0Register createRffwdPwrA0(int F0_a0) {
            return instantiate(RfFwdPwrA0Register.class, Ox0B2BRftcBlock_HST_RFTC_CAL_RFFWDPWR_A0, new int[]{F0_a0});
        }

        public static final FwdPwrThresholdRegister createFwdPwrThreshold(int F0_power_threshold) {
            return instantiate(FwdPwrThresholdRegister.class, Ox0B2CRftcBlock_HST_RFTC_FWDPWRTHRSH, new int[]{F0_power_threshold});
        }

        public static final ClkDblrCfgRegister createClkDblrConfig(int F0_table_entries_in_use, int F1_loop_cnt, int F2_reserved_31_16) {
            return instantiate(ClkDblrCfgRegister.class, Ox0B30RftcBlock_HST_RFTC_CLKDBLR_CFG, new int[]{F0_table_entries_in_use, F1_loop_cnt, F2_reserved_31_16});
        }

        /**
         * Ox0B31 is the _Selector register and is immediately followed by the _Banked lookup-table
         * entry at 0x0B32.
         */
        public static final ClkDblrSelRegister createClkDblrSel(int F0_bank, int F1_reserved_31_16) {
            return instantiate(ClkDblrSelRegister.class, Ox0B31RftcBlock_HST_RFTC_CLKDBLR_SEL_Selector, new int[]{F0_bank, F1_reserved_31_16});
        }

        public static final ClkDblrLutEntryRegister createClkDblrLutEntry(int F0_override, int F1_reference, int F2_max_minus_min, int F3_reserved_31_24) {
            return instantiate(ClkDblrLutEntryRegister.class, Ox0B32RftcBlock_HST_RFTC_CLKDBLR_LUTENTRY_Banked, new int[]{F0_override, F1_reference, F2_max_minus_min, F3_reserved_31_24});
        }



        /**
         * The argument order of the int array follows the parameter order; here there is a single
         * value.
         */
        public final static FrqHopModeRegister newFrqHopMode(int reserved) {
            return instantiate(FrqHopModeRegister.class,
                    RegisterAddress.Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE,
                    new int[]{reserved});
        }

        public final static FrqHopEntryCntRegister newFrqHopEntryCount(
                int reserved) {
            return instantiate(FrqHopEntryCntRegister.class,
                    RegisterAddress.Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT,
                    new int[]{reserved});
        }

        public final static FrqHopTableIndexRegister newFrqHopTableIndex(
                int reserved) {
            return instantiate(FrqHopTableIndexRegister.class,
                    RegisterAddress.Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX,
                    new int[]{reserved});
        }

        public final static HopCountRegister newHopCount(int reserved) {
            return instantiate(HopCountRegister.class,
                    RegisterAddress.Ox0B43RftcBlock_MAC_RFTC_HOPCNT,
                    new int[]{reserved});
        }

        public final static MinHopDurRegister newMinHopDuration(int reserved) {
            return instantiate(MinHopDurRegister.class,
                    RegisterAddress.Ox0B44RftcBlock_HST_RFTC_MINHOPDUR,
                    new int[]{reserved});
        }

        public final static MaxHopDurRegister newMaxHopDuration(int reserved) {
            return instantiate(MaxHopDurRegister.class,
                    RegisterAddress.Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR,
                    new int[]{reserved});
        }

        public final static FrqHopRandSeedRegister newFrqHopRandSeed(
                int reserved) {
            return instantiate(FrqHopRandSeedRegister.class,
                    RegisterAddress.Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED,
                    new int[]{reserved});
        }

        public final static FrqHopShiftRegValRegister newFrqHopShiftRegVal(
                int reserved) {
            return instantiate(FrqHopShiftRegValRegister.class,
                    RegisterAddress.Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL,
                    new int[]{reserved});
        }

        public final static FrqHopRandNumCntRegister newFrqHopRandNumCount(
                int reserved) {
            return instantiate(FrqHopRandNumCntRegister.class,
                    RegisterAddress.Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT,
                    new int[]{reserved});
        }

        public final static FrqChIndexRegister newFrqChIndex(int reserved) {
            return instantiate(FrqChIndexRegister.class,
                    RegisterAddress.Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX,
                    new int[]{reserved});
        }

        public final static HstPllLockTimeoutRegister newPllLockTimeout(
                int timeout) {
            return instantiate(HstPllLockTimeoutRegister.class,
                    RegisterAddress.Ox0B4ARftcBlock_HST_RFTC_PLLLOCKTIMEOUT,
                    new int[]{timeout});
        }

        public final static HstBerReadDelayRegister newBerReadDelay(int delay) {
            return instantiate(HstBerReadDelayRegister.class,
                    RegisterAddress.Ox0B4ERftcBlock_HST_RFTC_BERREADDELAY,
                    new int[]{delay});
        }

        public final static MacFwdRfPwrRawAdcRegister newFwdRfPwrRawAdc(
                int adc) {
            return instantiate(MacFwdRfPwrRawAdcRegister.class,
                    RegisterAddress.Ox0B50RftcBlock_MAC_RFTC_FWDRFPWRRAWADC,
                    new int[]{adc});
        }

        public final static MacRevRfPwrRawAdcRegister newRevRfPwrRawAdc(
                int adc) {
            return instantiate(MacRevRfPwrRawAdcRegister.class,
                    RegisterAddress.Ox0B51RftcBlock_MAC_RFTC_REVRFPWRRAWADC,
                    new int[]{adc});
        }

        public final static MacAntSenseRawAdcRegister newAntSenseRawAdc(
                int adc) {
            return instantiate(MacAntSenseRawAdcRegister.class,
                    RegisterAddress.Ox0B52RftcBlock_MAC_RFTC_ANTSENSERAWADC,
                    new int[]{adc});
        }

        public final static MacAmbTempRawAdcRegister newAmbTempRawAdc(int adc) {
            return instantiate(MacAmbTempRawAdcRegister.class,
                    RegisterAddress.Ox0B53RftcBlock_MAC_RFTC_AMBTEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacPaTempRawAdcRegister newPaTempRawAdc(int adc) {
            return instantiate(MacPaTempRawAdcRegister.class,
                    RegisterAddress.Ox0B54RftcBlock_MAC_RFTC_PATEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacXcvrTempRawAdcRegister newXcvrTempRawAdc(
                int adc) {
            return instantiate(MacXcvrTempRawAdcRegister.class,
                    RegisterAddress.Ox0B55RftcBlock_MAC_RFTC_XCVRTEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacPaCurrentAdcRegister newPaCurrentAdc(int adc) {
            return instantiate(MacPaCurrentAdcRegister.class,
                    RegisterAddress.Ox0B57RftcBlock_MAC_RFTC_PACURRENTADC,
                    new int[]{adc});
        }

        /**
         * Two values go to instantiate in the order profile, then reserved.
         */
        public final static HstCurrentProfileRegister newCurrentProfile(
                int profile, int reserved) {
            return instantiate(HstCurrentProfileRegister.class,
                    RegisterAddress.Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE,
                    new int[]{profile, reserved});
        }

        public final static HstProfileSelectorRegister newProfSelector(
                int bank, int reserved) {
            return instantiate(HstProfileSelectorRegister.class,
                    RegisterAddress.Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector,
                    new int[]{bank, reserved});
        }

        /**
         * Four values in the order status, drm, modified, reserved.
         */
        public final static MacProfCfgBankedRegister newProfCfgBanked(
                int status, int drm, int modified, int reserved) {
            return instantiate(MacProfCfgBankedRegister.class,
                    RegisterAddress.Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked,
                    new int[]{status, drm, modified, reserved});
        }

        public final static MacProfIdHighBankedRegister newProfIdHigh(
                int high) {
            return instantiate(MacProfIdHighBankedRegister.class,
                    RegisterAddress.Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked,
                    new int[]{high});
        }

        public final static MacProfIdLowBankedRegister newProfIdLow(int low) {
            return instantiate(MacProfIdLowBankedRegister.class,
                    RegisterAddress.Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked,
                    new int[]{low});
        }

        public final static MacProfIdVerBankedRegister newProfIdVer(int ver) {
            return instantiate(MacProfIdVerBankedRegister.class,
                    RegisterAddress.Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked,
                    new int[]{ver});
        }

        public final static MacProfProtocolBankedRegister newProfProtocol(
                int reserved) {
            return instantiate(MacProfProtocolBankedRegister.class,
                    RegisterAddress.Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked,
                    new int[]{reserved});
        }

        public final static MacProfR2tModTypeBankedRegister newR2tModType(
                int type) {
            return instantiate(MacProfR2tModTypeBankedRegister.class,
                    RegisterAddress.Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked,
                    new int[]{type});
        }

        public final static RftcProfTariRegister newProfTari(int tari) {
            return instantiate(RftcProfTariRegister.class,
                    RegisterAddress.Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked,
                    new int[]{tari});
        }

        public final static RftcProfXRegister newProfX(int x) {
            return instantiate(RftcProfXRegister.class,
                    RegisterAddress.Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked,
                    new int[]{x});
        }

        public final static RftcProfPwRegister newProfPw(int pw) {
            return instantiate(RftcProfPwRegister.class,
                    RegisterAddress.Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked,
                    new int[]{pw});
        }

        public final static RftcProfRtcalRegister newProfRtcal(int reserved) {
            return instantiate(RftcProfRtcalRegister.class,
                    RegisterAddress.Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked,
                    new int[]{reserved});
        }

        public final static RftcProfTrcalRegister newProfTrcal(int trcal) {
            return instantiate(RftcProfTrcalRegister.class,
                    RegisterAddress.Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked,
                    new int[]{trcal});
        }

        /**
         * Three values in the order dr, trext, reserved.
         */
        public final static RftcProfDivideRatioRegister newProfDivideRatio(
                int dr, int trext, int reserved) {
            return instantiate(RftcProfDivideRatioRegister.class,
                    RegisterAddress.Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked,
                    new int[]{dr, trext, reserved});
        }

        public final static RftcProfMillerNumRegister newProfMillerNum(
                int miller) {
            return instantiate(RftcProfMillerNumRegister.class,
                    RegisterAddress.Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked,
                    new int[]{miller});
        }

        public final static RftcProfT2rLinkFreqRegister newProfT2RLinkFreq(
                int link) {
            return instantiate(RftcProfT2rLinkFreqRegister.class,
                    RegisterAddress.Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked,
                    new int[]{link});
        }

        public final static RftcProfVarT2DelayRegister newProfVarT2Delay(
                int reserved) {
            return instantiate(RftcProfVarT2DelayRegister.class,
                    RegisterAddress.Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked,
                    new int[]{reserved});
        }

        public final static RftcProfRxDelayRegister newProfRxDelay(int delay) {
            return instantiate(RftcProfRxDelayRegister.class,
                    RegisterAddress.Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfMinTotT2DelayRegister newProfMinTotT2Delay(
                int delay) {
            return instantiate(RftcProfMinTotT2DelayRegister.class,
                    RegisterAddress.Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfTxPropDelayRegister newProfTxPropDelay(
                int delay) {
            return instantiate(RftcProfTxPropDelayRegister.class,
                    RegisterAddress.Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfRssiAveCfgRegister newProfRssiAveCfg(
                int ave_normal_wb, int ave_normal_nb, int enable_rt_rssi,
                int ave_rt_wb, int ave_rt_nb, int ave_shift_on_to,
                int reserved) {
            return instantiate(RftcProfRssiAveCfgRegister.class,
                    RegisterAddress.Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked,
                    ave_normal_wb, ave_normal_nb, enable_rt_rssi, ave_rt_wb,
                    ave_rt_nb, ave_shift_on_to, reserved);
        }

        public final static RftcProfPreamCmdRegister newProfPreamCmd(
                int command) {
            return instantiate(RftcProfPreamCmdRegister.class,
                    RegisterAddress.Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked,
                    new int[]{command});
        }

        public final static RftcProfFsyncCmdRegister newProfFsyncCmd(
                int command) {
            return instantiate(RftcProfFsyncCmdRegister.class,
                    RegisterAddress.Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked,
                    new int[]{command});
        }

        public final static RftcProfT2WaitCmdRegister newProfT2WaitCmd(
                int command) {
            return instantiate(RftcProfT2WaitCmdRegister.class,
                    RegisterAddress.Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked,
                    new int[]{command});
        }

        public final static HstRftcCalRfRevPwrA2Register newRfRevPwrA2(int a2) {
            return instantiate(HstRftcCalRfRevPwrA2Register.class,
                    RegisterAddress.Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2,
                    new int[]{a2});
        }

        public final static HstRftcCalRfRevPwrA1Register newRfRevPwrA1(int a1) {
            return instantiate(HstRftcCalRfRevPwrA1Register.class,
                    RegisterAddress.Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1,
                    new int[]{a1});
        }

        public final static HstRftcCalRfRevPwrA0Register newRfRevPwrA0(int a0) {
            return instantiate(HstRftcCalRfRevPwrA0Register.class,
                    RegisterAddress.Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0,
                    new int[]{a0});
        }

        public final static AmbientTempA2Register newAmbientTempA2(int a2) {
            return instantiate(AmbientTempA2Register.class,
                    RegisterAddress.Ox0B83RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A2,
                    new int[]{a2});
        }

        public final static AmbientTempA1Register newAmbientTempA1(int a1) {
            return instantiate(AmbientTempA1Register.class,
                    RegisterAddress.Ox0B84RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A1,
                    new int[]{a1});
        }

        public final static AmbientTempA0Register newAmbientTempA0(int a0) {
            return instantiate(AmbientTempA0Register.class,
                    RegisterAddress.Ox0B85RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A0,
                    new int[]{a0});
        }

        public final static XcvrTempA2Register newXcvrTempA2(int a2) {
            return instantiate(XcvrTempA2Register.class,
                    RegisterAddress.Ox0B86RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A2,
                    new int[]{a2});
        }

        public final static XcvrTempA1Register newXcvrTempA1(int a1) {
            return instantiate(XcvrTempA1Register.class,
                    RegisterAddress.Ox0B87RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A1,
                    new int[]{a1});
        }

        public final static XcvrTempA0Register newXcvrTempA0(int a0) {
            return instantiate(XcvrTempA0Register.class,
                    RegisterAddress.Ox0B88RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A0,
                    new int[]{a0});
        }

        public final static AntSenseA2Register newAntSenseA2(int a2) {
            return instantiate(AntSenseA2Register.class,
                    RegisterAddress.Ox0B89RftcBlock_HST_RFTC_CAL_ANT_SENSE_A2,
                    new int[]{a2});
        }

        public final static AntSenseA1Register newAntSenseA1(int a1) {
            return instantiate(AntSenseA1Register.class,
                    RegisterAddress.Ox0B8ARftcBlock_HST_RFTC_CAL_ANT_SENSE_A1,
                    new int[]{a1});
        }

        public final static AntSenseA0Register newAntSenseA0(int a0) {
            return instantiate(AntSenseA0Register.class,
                    RegisterAddress.Ox0B8BRftcBlock_HST_RFTC_CAL_ANT_SENSE_A0,
                    new int[]{a0});
        }

        /**
         * Four values in the order enable, reserved1, threshold, reserved2.
         */
        public final static SjcExternalLothrshRegister newSjcExternalLoThrsh(
                int enable, int reserved1, int threshold, int reserved2) {
            return instantiate(SjcExternalLothrshRegister.class,
                    RegisterAddress.Ox0B8CRftcBlock_HST_RFTC_SJC_EXTERNALLOTHRSH,
                    new int[]{enable, reserved1, threshold, reserved2});
        }

        /**
         * Six values in the order enable, reserved1, pa_dvrbias, pa_bufbias, pa_pabias, reserved2.
         */
        public final static PaCurrentTrimRegister newPaCurrentTrim(int enable,
                int reserved1, int pa_dvrbias, int pa_bufbias, int pa_pabias,
                int reserved2) {
            return instantiate(PaCurrentTrimRegister.class,
                    RegisterAddress.Ox0B8DRftcBlock_HST_RFTC_PA_CURRENT_TRIM,
                    new int[]{enable, reserved1, pa_dvrbias, pa_bufbias,
                            pa_pabias, reserved2});
        }

        public final static PaTempA2Register newPaTempA2(int a2) {
            return instantiate(PaTempA2Register.class,
                    RegisterAddress.Ox0B8ERftcBlock_HST_RFTC_CAL_PA_TEMP_A2,
                    new int[]{a2});
        }

        public final static PaTempA1Register newPaTempA1(int a1) {
            return instantiate(PaTempA1Register.class,
                    RegisterAddress.Ox0B8FRftcBlock_HST_RFTC_CAL_PA_TEMP_A1,
                    new int[]{a1});
        }

        public final static PaTempA0Register newPaTempA0(int a0) {
            return instantiate(PaTempA0Register.class,
                    RegisterAddress.Ox0B90RftcBlock_HST_RFTC_CAL_PA_TEMP_A0,
                    new int[]{a0});
        }

        public final static PaCurrentA2Register newPaCurrentA2(int a2) {
            return instantiate(PaCurrentA2Register.class,
                    RegisterAddress.Ox0B91RftcBlock_HST_RFTC_CAL_PA_CURRENT_A2,
                    new int[]{a2});
        }

        public final static PaCurrentA1Register newPaCurrentA1(int a1) {
            return instantiate(PaCurrentA1Register.class,
                    RegisterAddress.Ox0B92RftcBlock_HST_RFTC_CAL_PA_CURRENT_A1,
                    new int[]{a1});
        }

        public final static PaCurrentA0Register newPaCurrentA0(int a0) {
            return instantiate(PaCurrentA0Register.class,
                    RegisterAddress.Ox0B93RftcBlock_HST_RFTC_CAL_PA_CURRENT_A0,
                    new int[]{a0});
        }

        public final static EpcRssiRegister newEpcRssi(int rssi_ref) {
            return instantiate(EpcRssiRegister.class,
                    RegisterAddress.Ox0B94RftcBlock_HST_RFTC_CAL_EPC_RSSI,
                    new int[]{rssi_ref});
        }

        public final static FrequencyChannelSelectRegister newFrqChSelector(
                int freq_channel) {
            return instantiate(FrequencyChannelSelectRegister.class,
                    RegisterAddress.Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector,
                    new int[]{freq_channel});
        }

        public final static RftcFrqchCfgBankedDescriptor newFrqChCfgBanked(
                int status, int reserved) {
            return instantiate(RftcFrqchCfgBankedDescriptor.class,
                    RegisterAddress.Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked,
                    new int[]{status, reserved});
        }

        public final static FrqchDescPllDivMultDescriptor newFrqChDescPllDivMult(
                int mult_rat, int div_rat, int reserved) {
            return instantiate(
                    FrqchDescPllDivMultDescriptor.class,
                    RegisterAddress.Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked,
                    new int[]{mult_rat, div_rat, reserved});
        }

        /**
         * Four values in the order min_band, band_affinity, max_band, guard_band.
         */
        public final static FrqchDescPllDacctlDescriptor newFrqChDescPllDacCtl(
                int min_band, int band_affinity, int max_band, int guard_band) {
            return instantiate(
                    FrqchDescPllDacctlDescriptor.class,
                    RegisterAddress.Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked,
                    new int[]{min_band, band_affinity, max_band, guard_band});
        }

        public final static FrqchDescPllLockStat0Descriptor newFrqChDescPllLockStat0(
                int pa_pabias, int vco_band, int vco_bias, int reserved) {
            return instantiate(
                    FrqchDescPllLockStat0Descriptor.class,
                    RegisterAddress.Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked,
                    new int[]{pa_pabias, vco_band, vco_bias, reserved});
        }

        public final static FrqchDescPllLockStat1Descriptor newFrqChDescPllLockStat1(
                int duration) {
            return instantiate(
                    FrqchDescPllLockStat1Descriptor.class,
                    RegisterAddress.Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked,
                    new int[]{duration});
        }

        /**
         * Three values in the order chan_idx, enable, reserved.
         */
        public final static FrqchCmdStartDescriptor newFrqChCmdStart(
                int chan_idx, int enable, int reserved) {
            return instantiate(FrqchCmdStartDescriptor.class,
                    RegisterAddress.Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART,
                    new int[]{chan_idx, enable, reserved});
        }

        public final static PllLastLockFreqDescriptor newPllLastLockFreq(
                int frequency) {
            return instantiate(PllLastLockFreqDescriptor.class,
                    RegisterAddress.Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ,
                    new int[]{frequency});
        }

        public final static ReservedCustomerDescriptor newReservedCustomer(
                int reserved) {
            return instantiate(ReservedCustomerDescriptor.class,
                    RegisterAddress.Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER,
                    new int[]{reserved});
        }

        public final static HstCmdDescriptor newHostCmd(int command) {
            return instantiate(HstCmdDescriptor.class,
                    RegisterAddress.OxF000HostCommandBlock_HST_CMD,
                    new int[]{command});
        }
}

    public static final class InjectRandomTxCount extends Register {
        public enum CountRange implements BitField {
            F0_count(BitRange.of(0, 31)),;

            private final BitRange range;

            CountRange(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<CountRange> bits;

        /**
         * The field is final and assigned here rather than at its declaration. The assignment must
         * stay ahead of set(value), which would otherwise run on null.
         */
        InjectRandomTxCount(int value) {
            this.bits = createBits();
            this.bits.setValue(value);
        }

        public int getCount() {
            return this.bits.get(CountRange.F0_count);
        }

        @Override
        public int getValue() {
            return this.bits.getValue();
        }

        private static final FieldSet<CountRange> layout = BitFieldSupport.buildSpec(CountRange.values());

        static FieldSet<CountRange> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT;
        }
    }

    public static final class FormatOemKeyCheckBlock extends Register {
        public enum FormatOemKeyCheckField implements BitField {
            F0_key(BitRange.of(0, 31)),;

            private final BitRange range;

            FormatOemKeyCheckField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        private final FieldSet<FormatOemKeyCheckField> fields;

        /**
         * Same ordering rule as the other constructors: the store is created before set(value)
         * writes into it. createFieldStore plays the part createBits plays in the sibling classes.
         */
        FormatOemKeyCheckBlock(int value) {
            this.fields = createFieldStore();
            this.fields.setValue(value);
        }

        public int getKey() {
            return this.fields.get(FormatOemKeyCheckField.F0_key);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private static final FieldSet<FormatOemKeyCheckField> layout = BitFieldSupport.buildSpec(FormatOemKeyCheckField.values());

        static FieldSet<FormatOemKeyCheckField> createFieldStore() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK;
        }
    }

    /**
     * The first argument is the block number and the second is the register address within the
     * register map. The descriptor is the class that holds this register's value.
     */
    RegisterAddress(int block, int address,
            Class<? extends Register> descriptor) {
        // The field named address keeps the block number and address2 keeps the register address.
        // getBlockType matches on the first and getRegister returns the second, so swapping these
        // two assignments breaks both methods.
        this.address = block;
        this.address2 = address;
        this.descriptor = descriptor;
    }

    private final int address;

    private final int address2;

    /**
     * Returns the register address held in address2, not the block number.
     */
    public int getRegister() {
        return address2;
    }

    public static enum AccessMode {
        Normal, NormalReadOnly, 
    }

    /**
     * The int is boxed to an Integer key for addressMap. An address with no entry gives null from
     * the map, and that null goes to Preconditions.requireNonNullArg, which throws IllegalArgumentException.
     */
    public static RegisterAddress forAddress(int address) {
        return Preconditions.requireNonNullArg(addressMap.get(address));
    }

    /**
     * Returns the descriptor class tied to this address, not a register value.
     */
    public Class<? extends Register> getValue() {
        return descriptor;
    }

    /**
     * Reverse lookup from descriptor class to address. A HashMap keeps one entry per key, so each
     * descriptor class resolves to at most one RegisterAddress. A class with no entry gives null,
     * which goes to Preconditions.requireNonNullArg.
     */
    public static RegisterAddress cast(Class<? extends Register> descriptor) {
        return Preconditions.requireNonNullArg(byDescriptor.get(descriptor));
    }

    /**
     * Block whose number matches this register's block number.
     */
    public BlockType getBlockType() {
        for (BlockType type : BlockType.values()) {
            // Compares against the block number stored in address, never against the register
            // address held in address2.
            if (type.block == this.address) {
                return type;
            }
        }
        // Reached when the stored block number has no BlockType, for example 13, 14 or any value
        // from 16 to 239. There is no fallback block, so callers get an exception rather than
        // null.
        throw new IllegalArgumentException();
    }
}
