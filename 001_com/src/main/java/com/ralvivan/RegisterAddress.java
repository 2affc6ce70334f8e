package com.ralvivan;

import com.ralvivan.RegisterSupport.BitFields;
import com.ralvivan.RegisterSupport.BitFields.BitField;
import com.ralvivan.RegisterSupport.BitFields.BitField.BitRange;
import com.ralvivan.support.util.BitUtils.Fields.FieldSet;

// Register addresses of the reader's MAC. Each constant carries its block number, its
// address and the register class that maps the raw value to its bit fields.
enum RegisterAddress {
    // --- General Block ---
    Ox0000GeneralBlock_MAC_VER_Ro(0x00, 0x0000, MacVerRo.class),
    /**
     * In every constant the block number equals the address shifted right by 8, e.g. 0x000A >> 8 =
     * 0x00, 0x0B94 >> 8 = 0x0B and 0xF000 >> 8 = 0xF0. The hex digits after Ox in each name repeat
     * the address, so a new entry has to keep all three in step.
     */
    Ox0001GeneralBlock_MAC_INFO_Ro(0x00, 0x0001, MacInfoRo.class),
    Ox0002GeneralBlock_MAC_RFTRANSINFO_Ro(0x00, 0x0002, MacRftransinfoRo.class),
    Ox0003GeneralBlock_MAC_DBG1(0x00, 0x0003, MacDbg1Register.class),
    Ox0004GeneralBlock_MAC_DBG2(0x00, 0x0004, MacDbg2Register.class),
    Ox0005GeneralBlock_MAC_ERROR_Ro(0x00, 0x0005, MacErrorRo.class),
    Ox0006GeneralBlock_MAC_LAST_ERROR_Ro(0x00, 0x0006, MacLastErrorRo.class),
    Ox0007GeneralBlock_MAC_STATE_Ro(0x00, 0x0007,MacStateRo.class),
    Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro(0x00, 0x0008, XcvrHealthFailCount.class),
    Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro(0x00, 0x0009, LastCommandDurationRegister.class),
    Ox000AGeneralBlock_MAC_KEY_Ro(0x00, 0x000A, KeyRegister.class),
    Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector(0x00, 0x000B, MacErrorDiagnosticSelSelector.class),
    Ox000CGeneralBlock_MAC_ERROR_DIAGNOSTIC_BankedRo(0x00, 0x000C, MacErrorDiagnosticBankedRo.class),
    Ox000DGeneralBlock_MAC_FW_DEFAULT_VALUE_SOURCE_Ro(0x00, 0x000D, MacFwDefaultValueSourceRo.class),
    Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL(0x00, 0x000E, MacNvUpdateControl.class),
    Ox000FGeneralBlock_MAC_BL_VER_Ro(0x00, 0x000F, MacBlVerRo.class),
    Ox0010GeneralBlock_MAC_ACTIVE_FW_Ro(0x00, 0x0010, MacActiveFwRo.class),
    Ox0011GeneralBlock_MAC_FW_CRC_Ro(0x00, 0x0011, MacFwCrcRo.class),
    Ox0012GeneralBlock_MAC_MICROPROCESSOR_ID_Ro(0x00, 0x0012, MacMicroprocessorIdRo.class),

    // --- Test Block ---
    Ox0100TestBlock_HST_ENGTEST_ARG0(0x01, 0x0100, HstEngtestArg0.class),
    Ox0101TestBlock_HST_ENGTEST_ARG1(0x01, 0x0101, HstEngtestArg1.class),
    Ox0102TestBlock_HST_DBG1(0x01, 0x0102, HstDbg1.class),
    Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION(0x01, 0x0104, HstTxRandomDataDuration.class),
    Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL(0x01, 0x0105, HstTxRandomDataControl.class),
    Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME(0x01, 0x0106, HstTxRandomDataOnTime.class),
    Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME(0x01, 0x0107, HstTxRandomDataOffTime.class),
    Ox0108TestBlock_HST_SET_FREQUENCY_CFG(0x01, 0x0108, HstSetFrequencyCfg.class),
    Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL(0x01, 0x0109, HstSetFrequencyChannel.class),
    Ox010ATestBlock_HST_SET_FREQUENCY_KHZ(0x01, 0x010A, HstSetFrequencyKhz.class),
    Ox010BTestBlock_HST_SET_FREQUENCY_PLLDIVMULT_Ro(0x01, 0x010B, HstSetFrequencyPlldivmultRo.class),
    Ox010CTestBlock_HST_SET_FREQUENCY_PLLDACCTL_Ro(0x01, 0x010C, HstSetFrequencyPlldacctlRo.class),
    Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT(0x01, 0x010D, HstTestFrequencyPlldivmult.class),
    Ox010ETestBlock_HST_TEST_FREQUENCY_PLLDACCTL(0x01, 0x010E, HstTestFrequencyPlldacctl.class),
    Ox0110TestBlock_HST_TEST_INVENTORY_CFG(0x01, 0x0110, HstTestInventoryCfg.class),
    /**
     * Each _Selector entry is followed at the next address by the _Banked or _BankedRo entries
     * sharing its prefix, here 0x0111 then 0x0112.
     */
    Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector(0x01, 0x0111, HstEngtestResultSelSelector.class),
    Ox0112TestBlock_HST_ENGTEST_RESULT_BankedRo(0x01, 0x0112, HstEngtestResultBankedRo.class),
    Ox0113TestBlock_HST_TEST_ANTENNA(0x01, 0x0113, HstTestAntenna.class),
    Ox0114TestBlock_HST_TEST_RFPOWER(0x01, 0x0114, HstTestRfpower.class),
    Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT(0x01, 0x0115, HstInjectRandomTxCount.class),

    Ox0116TestBlock_HST_TEST_MANUAL_OVERRIDE(0x01, 0x0116, HstTestManualOverride.class),
    Ox0120TestBlock_HST_FORMAT_OEM_CONFIGURATION(0x01, 0x0120, HstFormatOemConfiguration.class),
    Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK(0x01, 0x0121, HstFormatOemKeyCheck.class),
    Ox0123TestBlock_HST_CALIBRATION_CONTROL(0x01, 0x0123, HstCalibrationControl.class),
    Ox0124TestBlock_HST_CAL_PA_BIAS_CONFIG(0x01, 0x0124,HstCalPaBiasConfig.class),
    Ox0125TestBlock_HST_CAL_PA_BIAS_MEASUREMENT(0x01, 0x0125, HstCalPaBiasMeasurement.class),
    Ox0126TestBlock_HST_CAL_PA_BIAS_TARGET_CURRENT(0x01, 0x0126, HstCalPaBiasTargetCurrent.class),
    Ox0127TestBlock_HST_CAL_PA_BIAS_CURRENT_PER_LSB(0x01, 0x0127, HstCalPaBiasCurrentPerLsb.class),
    Ox0128TestBlock_HST_CAL_GROSSGAIN_CONFIG(0x01, 0x0128, HstCalGrossgainConfig.class),

    // --- Platform Control Block ---
    Ox0200PlatformControlBlock_HST_PWRMGMT(0x02, 0x0200, HstPwrmgmt.class),
    Ox0201PlatformControlBlock_HST_CMNDIAGS(0x02, 0x0201, HstCmndiags.class),
    Ox0202PlatformControlBlock_HST_TRACE(0x02, 0x0202, HstTrace.class),
    Ox0203PlatformControlBlock_HST_IMPINJ_EXTENSIONS(0x02, 0x0203, HstImpinjExtensions.class),
    Ox0204PlatformControlBlock_HST_PWRMGMT_STATUS_Ro(0x02, 0x0204, HstPwrmgmtStatusRo.class),
    Ox0205PlatformControlBlock_HST_INVENTORY_PACKET_CONTROL(0x02, 0x0205, HstInventoryPacketControl.class),

    // --- Protocol Scheduler Block ---
    Ox0300ProtocolSchedulerBlock_HST_REGULATORY_REGION_Ro(0x03, 0x0300, HstRegulatoryRegionRo.class),
    Ox0301ProtocolSchedulerBlock_HST_PROTSCH_LBTCFG(0x03, 0x0301, HstProtschLbtcfg.class),
    Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME(0x03, 0x0303, HstProtschFtime.class),
    Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON(0x03, 0x0306, HstProtschTxtimeOn.class),
    Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF(0x03, 0x0307, HstProtschTxtimeOff.class),
    Ox030AProtocolSchedulerBlock_HST_PROTSCH_ADJCW(0x03, 0x030A, HstProtschAdjcw.class),
    Ox030CProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON_OVHD(0x03, 0x030C, HstProtschTxtimeOnOvhd.class),
    Ox030DProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF_OVHD(0x03, 0x030D, HstProtschTxtimeOffOvhd.class),
    Ox030EProtocolSchedulerBlock_HST_PROTSCH_LBTRSSI(0x03, 0x030E, HstProtschLbtrssi.class),

    // --- MAC Bypass Block ---
    Ox0400MacBypassBlock_HST_MBP_ADDR(0x04, 0x0400, HstMbpAddr.class),
    Ox0401MacBypassBlock_HST_MBP_DATA(0x04, 0x0401, HstMbpData.class),
    Ox0408MacBypassBlock_HST_LPROF_SEL(0x04, 0x0408, HstLprofSel.class),
    Ox0409MacBypassBlock_HST_LPROF_ADDR(0x04, 0x0409, HstLprofAddr.class),
    Ox040AMacBypassBlock_HST_LPROF_DATA(0x04, 0x040A, HstLprofData.class),

    // --- OEM Config Block ---
    Ox0500OemConfigBlock_HST_OEM_ADDR(0x05, 0x0500, HstOemAddr.class),
    Ox0501OemConfigBlock_HST_OEM_DATA(0x05, 0x0501, HstOemData.class),
    Ox0502OemConfigBlock_HST_OEM_STRING_TYPE(0x05, 0x0502, HstOemStringType.class),
    Ox0503OemConfigBlock_HST_OEM_STRING_LENGTH(0x05, 0x0503, HstOemStringLength.class),
    Ox0504OemConfigBlock_HST_OEM_STRING_CHAR_SEL_Selector(0x05, 0x0504, HstOemStringCharSelSelector.class),
    Ox0505OemConfigBlock_HST_OEM_STRING_CHAR_Banked(0x05, 0x0505, HstOemStringCharBanked.class),

    // --- GPIO Block ---
    Ox0600GpioBlock_HST_GPIO_INMSK(0x06, 0x0600, HstGpioInmsk.class),
    Ox0601GpioBlock_HST_GPIO_OUTMSK(0x06, 0x0601, HstGpioOutmsk.class),
    Ox0602GpioBlock_HST_GPIO_OUTVAL(0x06, 0x0602, HstGpioOutval.class),
    Ox0603GpioBlock_HST_GPIO_CFG(0x06, 0x0603, HstGpioCfg.class),

    // --- Antenna Block ---
    Ox0700AntennaBlock_HST_ANT_CYCLES(0x07, 0x0700, HstAntCycles.class),
    Ox0701AntennaBlock_HST_ANT_DESC_SEL_Selector(0x07, 0x0701, HstAntDescSelSelector.class),
    Ox0702AntennaBlock_HST_ANT_DESC_CFG_Banked(0x07, 0x0702, HstAntDescCfgBanked.class),
    Ox0703AntennaBlock_MAC_ANT_DESC_STAT_BankedRo(0x07, 0x0703, MacAntDescStatBankedRo.class),
    Ox0704AntennaBlock_HST_ANT_DESC_PORTDEF_Banked(0x07, 0x0704, HstAntDescPortdefBanked.class),
    Ox0705AntennaBlock_HST_ANT_DESC_DWELL_Banked(0x07, 0x0705, HstAntDescDwellBanked.class),
    Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked(0x07, 0x0706, HstAntDescRfpowerBanked.class),
    Ox0707AntennaBlock_HST_ANT_DESC_INV_CNT_Banked(0x07, 0x0707, HstAntDescInvCntBanked.class),

    // --- Tag Select Block ---
    Ox0800TagSelectBlock_HST_TAGMSK_DESC_SEL_Selector(0x08, 0x0800, HstTagmskDescSelSelector.class),
    Ox0801TagSelectBlock_HST_TAGMSK_DESC_CFG_Banked(0x08, 0x0801, HstTagmskDescCfgBanked.class),
    Ox0802TagSelectBlock_HST_TAGMSK_BANK_Banked(0x08, 0x0802, HstTagmskBankBanked.class),
    Ox0803TagSelectBlock_HST_TAGMSK_PTR_Banked(0x08, 0x0803, HstTagmskPtrBanked.class),
    Ox0804TagSelectBlock_HST_TAGMSK_LEN_Banked(0x08, 0x0804, HstTagmskLenBanked.class),
    /**
     * The same pattern as EPCDAT: the run starting at k is at 0x0805 + k / 4, e.g. 20_23 at 0x0805
     * + 5 = 0x080A. Eight entries cover 0 to 31.
     */
    Ox0805TagSelectBlock_HST_TAGMSK_0_3_Banked(0x08, 0x0805, HstTagmsk03Banked.class),
    Ox0806TagSelectBlock_HST_TAGMSK_4_7_Banked(0x08, 0x0806, HstTagmsk47Banked.class),
    Ox0807TagSelectBlock_HST_TAGMSK_8_11_Banked(0x08, 0x0807, HstTagmsk811Banked.class),
    Ox0808TagSelectBlock_HST_TAGMSK_12_15_Banked(0x08, 0x0808, HstTagmsk1215Banked.class),
    Ox0809TagSelectBlock_HST_TAGMSK_16_19_Banked(0x08, 0x0809, HstTagmsk1619Banked.class),
    Ox080ATagSelectBlock_HST_TAGMSK_20_23_Banked(0x08, 0x080A, HstTagmsk2023Banked.class),
    Ox080BTagSelectBlock_HST_TAGMSK_24_27_Banked(0x08, 0x080B, HstTagmsk2427Banked.class),
    Ox080CTagSelectBlock_HST_TAGMSK_28_31_Banked(0x08, 0x080C, HstTagmsk2831Banked.class),

    // --- Inventory Block ---
    Ox0900InventoryBlock_HST_QUERY_CFG(0x09, 0x0900, HstQueryCfg.class),
    Ox0901InventoryBlock_HST_INV_CFG(0x09, 0x0901, HstInvCfg.class),
    Ox0902InventoryBlock_HST_INV_SEL_Selector(0x09, 0x0902, HstInvSelSelector.class),
    Ox0903InventoryBlock_HST_INV_ALG_PARM_0_Banked(0x09, 0x0903, HstInvAlgParm0Banked.class),
    Ox0904InventoryBlock_HST_INV_ALG_PARM_1_Banked(0x09, 0x0904, HstInvAlgParm1Banked.class),
    Ox0905InventoryBlock_HST_INV_ALG_PARM_2_Banked(0x09, 0x0905, HstInvAlgParm2Banked.class),
    Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked(0x09, 0x0906, HstInvAlgParm3Banked.class),

    Ox0907InventoryBlock_HST_INV_RSSI_FILTERING_CONFIG(0x09, 0x0907, HstInvRssiFilteringConfig.class),
    Ox0908InventoryBlock_HST_INV_RSSI_FILTERING_THRESHOLD(0x09, 0x0908, HstInvRssiFilteringThreshold.class),
    Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT(0x09, 0x0909, HstInvRssiFilteringCount.class),

    Ox0911InventoryBlock_HST_INV_EPC_MATCH_CFG(0x09, 0x0911, HstInvEpcMatchCfg.class),
    /**
     * Each EPCDAT entry names a run of four indices, and the address rises by one per run: the run
     * starting at k is at 0x0912 + k / 4, e.g. 40_43 at 0x0912 + 10 = 0x091C. Sixteen entries
     * cover 0 to 63.
     */
    Ox0912InventoryBlock_HST_INV_EPCDAT_0_3(0x09, 0x0912, HstInvEpcdat03.class),
    Ox0913InventoryBlock_HST_INV_EPCDAT_4_7(0x09, 0x0913, HstInvEpcdat47.class),
    Ox0914InventoryBlock_HST_INV_EPCDAT_8_11(0x09, 0x0914, HstInvEpcdat811.class),
    Ox0915InventoryBlock_HST_INV_EPCDAT_12_15(0x09, 0x0915, HstInvEpcdat1215.class),
    Ox0916InventoryBlock_HST_INV_EPCDAT_16_19(0x09, 0x0916, HstInvEpcdat1619.class),
    Ox0917InventoryBlock_HST_INV_EPCDAT_20_23(0x09, 0x0917, HstInvEpcdat2023.class),
    Ox0918InventoryBlock_HST_INV_EPCDAT_24_27(0x09, 0x0918, HstInvEpcdat2427.class),
    Ox0919InventoryBlock_HST_INV_EPCDAT_28_31(0x09, 0x0919, HstInvEpcdat2831.class),
    Ox091AInventoryBlock_HST_INV_EPCDAT_32_35(0x09, 0x091A, HstInvEpcdat3235.class),
    Ox091BInventoryBlock_HST_INV_EPCDAT_36_39(0x09, 0x091B, HstInvEpcdat3639.class),
    Ox091CInventoryBlock_HST_INV_EPCDAT_40_43(0x09, 0x091C, HstInvEpcdat4043.class),
    Ox091DInventoryBlock_HST_INV_EPCDAT_44_47(0x09, 0x091D, HstInvEpcdat4447.class),
    Ox091EInventoryBlock_HST_INV_EPCDAT_48_51(0x09, 0x091E, HstInvEpcdat4851.class),
    Ox091FInventoryBlock_HST_INV_EPCDAT_52_55(0x09, 0x091F, HstInvEpcdat5255.class),
    Ox0920InventoryBlock_HST_INV_EPCDAT_56_59(0x09, 0x0920, HstInvEpcdat5659.class),
    Ox0921InventoryBlock_HST_INV_EPCDAT_60_63(0x09, 0x0921, HstInvEpcdat6063.class),

    Ox0930InventoryBlock_HST_INV_STATS_DURATION_Ro(0x09, 0x0930, HstInvStatsDurationRo.class),
    Ox0931InventoryBlock_HST_INV_STATS_QUERY_Ro(0x09, 0x0931, HstInvStatsQueryRo.class),
    Ox0932InventoryBlock_HST_INV_STATS_RN16RCV_Ro(0x09, 0x0932, HstInvStatsRn16rcvRo.class),
    Ox0933InventoryBlock_HST_INV_STATS_RN16TO_Ro(0x09, 0x0933, HstInvStatsRn16toRo.class),
    Ox0934InventoryBlock_HST_INV_STATS_EPCTO_Ro(0x09, 0x0934, HstInvStatsEpctoRo.class),
    Ox0935InventoryBlock_HST_INV_STATS_TAGREADS_Ro(0x09, 0x0935, HstInvStatsTagreadsRo.class),
    Ox0936InventoryBlock_HST_INV_STATS_EPCCRC_Ro(0x09, 0x0936, HstInvStatsEpccrcRo.class),
    Ox0937InventoryBlock_HST_LBT_STATS_INTF_DURATION_Ro(0x09, 0x0937, HstLbtStatsIntfDurationRo.class),
    Ox0938InventoryBlock_HST_LBT_STATS_INTF_COUNT_Ro(0x09, 0x0938, HstLbtStatsIntfCountRo.class),

    // --- Tag Access Block ---
    Ox0A01TagAccessBlock_HST_TAGACC_DESC_CFG(0x0A, 0x0A01, HstTagaccDescCfg.class),

    Ox0A02TagAccessBlock_HST_TAGACC_BANK(0x0A, 0x0A02, HstTagaccBank.class),
    Ox0A03TagAccessBlock_HST_TAGACC_PTR(0x0A, 0x0A03, HstTagaccPtr.class),
    Ox0A04TagAccessBlock_HST_TAGACC_CNT(0x0A, 0x0A04, HstTagaccCnt.class),
    Ox0A05TagAccessBlock_HST_TAGACC_LOCKCFG(0x0A, 0x0A05, HstTagaccLockcfg.class),
    Ox0A06TagAccessBlock_HST_TAGACC_ACCPWD(0x0A, 0x0A06, HstTagaccAccpwd.class),
    Ox0A07TagAccessBlock_HST_TAGACC_KILLPWD(0x0A, 0x0A07, HstTagaccKill.class),
    Ox0A08TagAccessBlock_HST_TAGWRDAT_SEL_Selector(0x0A, 0x0A08, HstTagwrdatSelSelector.class),
    /**
     * The sixteen TAGWRDAT_n entries sit at 0x0A09 + n, e.g. TAGWRDAT_10 at 0x0A09 + 10 = 0x0A13,
     * with n running 0 to 15 and the selector one address below.
     */
    Ox0A09TagAccessBlock_HST_TAGWRDAT_0_Banked(0x0A, 0x0A09, HstTagwrdat0Banked.class),
    Ox0A0ATagAccessBlock_HST_TAGWRDAT_1_Banked(0x0A, 0x0A0A, HstTagwrdat1Banked.class),
    Ox0A0BTagAccessBlock_HST_TAGWRDAT_2_Banked(0x0A, 0x0A0B, HstTagwrdat2Banked.class),
    Ox0A0CTagAccessBlock_HST_TAGWRDAT_3_Banked(0x0A, 0x0A0C, HstTagwrdat3Banked.class),
    Ox0A0DTagAccessBlock_HST_TAGWRDAT_4_Banked(0x0A, 0x0A0D, HstTagwrdat4Banked.class),
    Ox0A0ETagAccessBlock_HST_TAGWRDAT_5_Banked(0x0A, 0x0A0E, HstTagwrdat5Banked.class),
    Ox0A0FTagAccessBlock_HST_TAGWRDAT_6_Banked(0x0A, 0x0A0F, HstTagwrdat6Banked.class),
    Ox0A10TagAccessBlock_HST_TAGWRDAT_7_Banked(0x0A, 0x0A10, HstTagwrdat7Banked.class),
    Ox0A11TagAccessBlock_HST_TAGWRDAT_8_Banked(0x0A, 0x0A11, HstTagwrdat8Banked.class),
    Ox0A12TagAccessBlock_HST_TAGWRDAT_9_Banked(0x0A, 0x0A12, HstTagwrdat9Banked.class),
    Ox0A13TagAccessBlock_HST_TAGWRDAT_10_Banked(0x0A, 0x0A13, HstTagwrdat10Banked.class),
    Ox0A14TagAccessBlock_HST_TAGWRDAT_11_Banked(0x0A, 0x0A14, HstTagwrdat11Banked.class),
    Ox0A15TagAccessBlock_HST_TAGWRDAT_12_Banked(0x0A, 0x0A15, HstTagwrdat12Banked.class),
    Ox0A16TagAccessBlock_HST_TAGWRDAT_13_Banked(0x0A, 0x0A16, HstTagwrdat13Banked.class),
    Ox0A17TagAccessBlock_HST_TAGWRDAT_14_Banked(0x0A, 0x0A17, HstTagwrdat14Banked.class),
    Ox0A18TagAccessBlock_HST_TAGWRDAT_15_Banked(0x0A, 0x0A18, HstTagwrdat15Banked.class),
    Ox0A19TagAccessBlock_HST_TAGQTDAT(0x0A, 0x0A19, HstTagqtdat.class),

    // --- RFTC Block ---
    Ox0B00RftcBlock_MAC_RFTC_PAPWRLEV_Ro(0x0B, 0x0B00, MacRftcPapwrlevRo.class),
    Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN(0x0B, 0x0B01, HstRftcPapwrctlPgain.class),
    Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN(0x0B, 0x0B02, HstRftcPapwrctlIgain.class),
    Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro(0x0B, 0x0B04, MacRftcRevpwrlevRo.class),
    Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH(0x0B, 0x0B05, HstRftcRevpwrthrsh.class),
    Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro(0x0B, 0x0B06, MacRftcAmbienttempRo.class),
    Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH(0x0B, 0x0B07, HstRftcAmbienttempthrsh.class),
    Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro(0x0B, 0x0B08, MacRftcXcvrtempRo.class),
    Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH(0x0B, 0x0B09, HstRftcXcvrtempthresh.class),
    Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro(0x0B, 0x0B0A, MacRftcPatempRo.class),
    Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH(0x0B, 0x0B0B, HstRftcPatempthrsh.class),
    Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY(0x0B, 0x0B0D, HstRftcPapwrctlAiwdelay.class),
    Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0(0x0B, 0x0B0E, MacRftcPapwrctlStat0.class),
    Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1(0x0B, 0x0B0F, MacRftcPapwrctlStat1.class),
    Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2(0x0B, 0x0B10, MacRftcPapwrctlStat2.class),
    Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3(0x0B, 0x0B11, MacRftcPapwrctlStat3.class),
    Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH(0x0B, 0x0B12, HstRftcAntsensresthrsh.class),
    Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE(0x0B, 0x0B13, HstRftcIflnaagcrange.class),
    Ox0B14RftcBlock_MAC_RFTC_LAST_ANARXGAINNORM(0x0B, 0x0B14, MacRftcLastAnarxgainnorm.class),
    Ox0B15RftcBlock_HST_RFTC_OPENLOOPPWRCTRL(0x0B, 0x0B15, HstRftcOpenlooppwrctrl.class),
    Ox0B16RftcBlock_HST_RFTC_SJC_CFG(0x0B, 0x0B16, HstRftcSjcCfg.class),
    Ox0B1ARftcBlock_HST_RFTC_DC_OFFSET_COEFF(0x0B, 0x0B1A, HstRftcDcOffsetCoeff.class),
    Ox0B1BRftcBlock_HST_RFTC_CAL_PA_BIAS_DAC(0x0B, 0x0B1B, HstRftcCalPaBiasDac.class),

    Ox0B1CRftcBlock_HST_RFTC_GROSSGAIN_CONFIG_Ro(0x0B, 0x0B1C, HstRftcGrossgainConfigRo.class),
    Ox0B1DRftcBlock_HST_RFTC_CAL_GROSSGAIN_SEL_Selector(0x0B, 0x0B1D, HstRftcCalGrossgainSelSelector.class),
    Ox0B1ERftcBlock_HST_RFTC_CAL_GROSSGAIN_VALUE_BankedRo(0x0B, 0x0B1E, HstRftcCalGrossgainValueBankedRo.class),
    /**
     * Eight entries for GGNEG7 up to GGPLUS7 take consecutive addresses 0x0B20 to 0x0B27, while
     * the name steps by 2.
     */
    Ox0B20RftcBlock_HST_RFTC_CAL_GGNEG7_X_Ro(0x0B, 0x0B20, HstRftcCalGgneg7XRo.class),
    Ox0B21RftcBlock_HST_RFTC_CAL_GGNEG5_X_Ro(0x0B, 0x0B21, HstRftcCalGgneg5XRo.class),
    Ox0B22RftcBlock_HST_RFTC_CAL_GGNEG3_X_Ro(0x0B, 0x0B22, HstRftcCalGgneg3XRo.class),
    Ox0B23RftcBlock_HST_RFTC_CAL_GGNEG1_X_Ro(0x0B, 0x0B23, HstRftcCalGgneg1XRo.class),
    Ox0B24RftcBlock_HST_RFTC_CAL_GGPLUS1_X_Ro(0x0B, 0x0B24, HstRftcCalGgplus1XRo.class),
    Ox0B25RftcBlock_HST_RFTC_CAL_GGPLUS3_X_Ro(0x0B, 0x0B25, HstRftcCalGgplus3XRo.class),
    Ox0B26RftcBlock_HST_RFTC_CAL_GGPLUS5_X_Ro(0x0B, 0x0B26, HstRftcCalGgplus5XRo.class),
    Ox0B27RftcBlock_HST_RFTC_CAL_GGPLUS7_X_Ro(0x0B, 0x0B27, HstRftcCalGgplus7XRo.class),
    /**
     * The coefficient triples are listed A2, A1, A0 at rising addresses, so A0 always has the
     * highest address of its three, e.g. 0x0B2B here.
     */
    Ox0B29RftcBlock_HST_RFTC_CAL_RFFWDPWR_A2(0x0B, 0x0B29, HstRftcCalRffwdpwrA2.class),
    Ox0B2ARftcBlock_HST_RFTC_CAL_RFFWDPWR_A1(0x0B, 0x0B2A, HstRftcCalRffwdpwrA1.class),
    Ox0B2BRftcBlock_HST_RFTC_CAL_RFFWDPWR_A0(0x0B, 0x0B2B, HstRftcCalRffwdpwrA0.class),
    Ox0B2CRftcBlock_HST_RFTC_FWDPWRTHRSH(0x0B, 0x0B2C, HstRftcFwdpwrthrsh.class),

    Ox0B30RftcBlock_HST_RFTC_CLKDBLR_CFG(0x0B, 0x0B30, HstRftcClkdblrCfg.class),
    Ox0B31RftcBlock_HST_RFTC_CLKDBLR_SEL_Selector(0x0B, 0x0B31, HstRftcClkdblrSelSelector.class),
    Ox0B32RftcBlock_HST_RFTC_CLKDBLR_LUTENTRY_Banked(0x0B, 0x0B32, HstRftcClkdblrLutentryBanked.class),

    Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE(0x0B, 0x0B40, HstRftcFrqhopmode.class),
    Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT(0x0B, 0x0B41, HstRftcFrqhopentrycnt.class),
    Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX(0x0B, 0x0B42, HstRftcFrqhoptableindex.class),
    Ox0B43RftcBlock_MAC_RFTC_HOPCNT(0x0B, 0x0B43, MacRftcHopcnt.class),
    Ox0B44RftcBlock_HST_RFTC_MINHOPDUR(0x0B, 0x0B44, HstRftcMinhopdur.class),
    Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR(0x0B, 0x0B45, HstRftcMaxhopdur.class),
    Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED(0x0B, 0x0B46, HstRftcFrqhoprandseed.class),
    Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL(0x0B, 0x0B47, MacRftcFrqhopshftregval.class),
    Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT(0x0B, 0x0B48, MacRftcFrqhoprandnumcnt.class),
    Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX(0x0B, 0x0B49, HstRftcFrqchindex.class),
    Ox0B4ARftcBlock_HST_RFTC_PLLLOCKTIMEOUT(0x0B, 0x0B4A, HstRftcPlllocktimeout.class),

    Ox0B4ERftcBlock_HST_RFTC_BERREADDELAY(0x0B, 0x0B4E, HstRftcBerreaddelay.class),

    Ox0B50RftcBlock_MAC_RFTC_FWDRFPWRRAWADC(0x0B, 0x0B50, MacRftcFwdrfpwrrawadc.class),
    Ox0B51RftcBlock_MAC_RFTC_REVRFPWRRAWADC(0x0B, 0x0B51, MacRftcRevrfpwrrawadc.class),
    Ox0B52RftcBlock_MAC_RFTC_ANTSENSERAWADC(0x0B, 0x0B52, MacRftcAntsenserawadc.class),
    Ox0B53RftcBlock_MAC_RFTC_AMBTEMPRAWADC(0x0B, 0x0B53, MacRftcAmbtemprawadc.class),
    Ox0B54RftcBlock_MAC_RFTC_PATEMPRAWADC(0x0B, 0x0B54, MacRftcPatemprawadc.class),
    Ox0B55RftcBlock_MAC_RFTC_XCVRTEMPRAWADC(0x0B, 0x0B55, MacRftcXcvrtemprawadc.class),
    Ox0B56RftcBlock_MAC_RFTC_PACURRENT_Ro(0x0B, 0x0B56, MacRftcPacurrentRo.class),
    Ox0B57RftcBlock_MAC_RFTC_PACURRENTADC(0x0B, 0x0B57, MacRftcPacurrentadc.class),

    Ox0B5FRftcBlock_HST_RFTC_ACTIVE_PROFILE_Ro(0x0B, 0x0B5F, HstRftcActiveProfileRo.class),
    Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE(0x0B, 0x0B60, HstRftcCurrentProfile.class),

    /**
     * The selector at 0x0B61 is followed by twenty-two PROF _Banked entries at 0x0B62 through
     * 0x0B77 (0x77 - 0x62 + 1 = 22).
     */
    Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector(0x0B, 0x0B61, HstRftcProfSelSelector.class),
    Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked(0x0B, 0x0B62, MacRftcProfCfgBanked.class),
    Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked(0x0B, 0x0B63, MacRftcProfIdHighBanked.class),
    Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked(0x0B, 0x0B64, MacRftcProfIdLowBanked.class),
    Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked(0x0B, 0x0B65, MacRftcProfIdverBanked.class),
    Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked(0x0B, 0x0B66, MacRftcProfProtocolBanked.class),
    Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked(0x0B, 0x0B67, MacRftcProfR2tmodtypeBanked.class),
    Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked(0x0B, 0x0B68, MacRftcProfTariBanked.class),
    Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked(0x0B, 0x0B69, MacRftcProfXBanked.class),
    Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked(0x0B, 0x0B6A, MacRftcProfPwBanked.class),
    Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked(0x0B, 0x0B6B, MacRftcProfRtcalBanked.class),
    Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked(0x0B, 0x0B6C, MacRftcProfTrcalBanked.class),
    Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked(0x0B, 0x0B6D, MacRftcProfDivideratioBanked.class),
    Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked(0x0B, 0x0B6E, MacRftcProfMillernumBanked.class),
    Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked(0x0B, 0x0B6F, MacRftcProfT2rlinkfreqBanked.class),
    Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked(0x0B, 0x0B70, MacRftcProfVart2delayBanked.class),
    Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked(0x0B, 0x0B71, MacRftcProfRxdelayBanked.class),
    Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked(0x0B, 0x0B72, MacRftcProfMintott2delayBanked.class),
    Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked(0x0B, 0x0B73, MacRftcProfTxpropdelayBanked.class),
    Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked(0x0B, 0x0B74, MacRftcProfRssiavecfgBanked.class),
    Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked(0x0B, 0x0B75, MacRftcProfPreamcmdBanked.class),
    Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked(0x0B, 0x0B76, MacRftcProfFsynccmdBanked.class),
    Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked(0x0B, 0x0B77, MacRftcProfT2waitcmdBanked.class),

    Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2(0x0B, 0x0B80, HstRftcCalRfrevpwrA2.class),
    Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1(0x0B, 0x0B81, HstRftcCalRfrevpwrA1.class),
    Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0(0x0B, 0x0B82, HstRftcCalRfrevpwrA0.class),
    Ox0B83RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A2(0x0B, 0x0B83, HstRftcCalAmbientTempA2.class),
    Ox0B84RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A1(0x0B, 0x0B84, HstRftcCalAmbientTempA1.class),
    Ox0B85RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A0(0x0B, 0x0B85, HstRftcCalAmbientTempA0.class),
    Ox0B86RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A2(0x0B, 0x0B86, HstRftcCalXcvrTempA2.class),
    Ox0B87RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A1(0x0B, 0x0B87, HstRftcCalXcvrTempA1.class),
    Ox0B88RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A0(0x0B, 0x0B88, HstRftcCalXcvrTempA0.class),
    Ox0B89RftcBlock_HST_RFTC_CAL_ANT_SENSE_A2(0x0B, 0x0B89, HstRftcCalAntSenseA2.class),
    Ox0B8ARftcBlock_HST_RFTC_CAL_ANT_SENSE_A1(0x0B, 0x0B8A, HstRftcCalAntSenseA1.class),
    Ox0B8BRftcBlock_HST_RFTC_CAL_ANT_SENSE_A0(0x0B, 0x0B8B, HstRftcCalAntSenseA0.class),
    Ox0B8CRftcBlock_HST_RFTC_SJC_EXTERNALLOTHRSH(0x0B, 0x0B8C, HstRftcSjcExternallothrsh.class),
    Ox0B8DRftcBlock_HST_RFTC_PA_CURRENT_TRIM(0x0B, 0x0B8D, HstRftcPaCurrentTrim.class),
    Ox0B8ERftcBlock_HST_RFTC_CAL_PA_TEMP_A2(0x0B, 0x0B8E, HstRftcCalPaTempA2.class),
    Ox0B8FRftcBlock_HST_RFTC_CAL_PA_TEMP_A1(0x0B, 0x0B8F, HstRftcCalPaTempA1.class),
    Ox0B90RftcBlock_HST_RFTC_CAL_PA_TEMP_A0(0x0B, 0x0B90, HstRftcCalPaTempA0.class),
    Ox0B91RftcBlock_HST_RFTC_CAL_PA_CURRENT_A2(0x0B, 0x0B91, HstRftcCalPaCurrentA2.class),
    Ox0B92RftcBlock_HST_RFTC_CAL_PA_CURRENT_A1(0x0B, 0x0B92, HstRftcCalPaCurrentA1.class),
    Ox0B93RftcBlock_HST_RFTC_CAL_PA_CURRENT_A0(0x0B, 0x0B93, HstRftcCalPaCurrentA0.class),
    Ox0B94RftcBlock_HST_RFTC_CAL_EPC_RSSI(0x0B, 0x0B94, HstRftcCalEpcRssi.class),

    // --- Frequency Block ---
    Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector(0x0C, 0x0C01, HstRftcFrqchSelSelector.class),
    Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked(0x0C, 0x0C02, HstRftcFrqchCfgBanked.class),
    Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked(0x0C, 0x0C03, HstRftcFrqchDescPlldivmultBanked.class),
    Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked(0x0C, 0x0C04, HstRftcFrqchDescPlldacctlBanked.class),
    Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked(0x0C, 0x0C05, MacRftcFrqchDescPlllockstat0Banked.class),
    Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked(0x0C, 0x0C06, MacRftcFrqchDescPlllockstat1Banked.class),

    Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART(0x0C, 0x0C08, HstRftcFrqchCmdstart.class),
    Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ(0x0C, 0x0C09, HstRftcPllLastLockFreq.class),

    // --- Reserved Customer Block ---
    Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER(0x0F, 0x0F00, ReservedCustomer.class),

    // --- Host Command Block ---
    OxF000HostCommandBlock_HST_CMD(0xF0, 0xF000, HstCmd.class);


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
        private static final FieldSet<Field> layout = BitFields.fieldSetOf(Field.values());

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

        private static final FieldSet<Field> layout = BitFields.fieldSetOf(Field.values());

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

        private static final FieldSet<Field> layout = BitFields.fieldSetOf(Field.values());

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

        private static final FieldSet<Field> layout = BitFields.fieldSetOf(Field.values());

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

        private static final FieldSet<Field> layout = BitFields.fieldSetOf(Field.values());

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

}
