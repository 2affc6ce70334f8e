package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.Bits.Layout.PackedValue;

enum RegisterAddress {
    ;

    /**
     * In the address constant names used below, the first two hex digits match this code. For
     * example, Ox0301ProtocolSchedulerBlock pairs with ProtocolSchedulerBlock(3).
     */
    public enum Block {
        GeneralBlock(0),
        TestBlock(1),
        PlatformControlBlock(2),
        ProtocolSchedulerBlock(3),
        MACBypassBlock(4),
        OEMConfigBlock(5),
        GPIOBlock(6),
        AntennaBlock(7),
        TagSelectBlock(8),
        InventoryBlock(9),
        TagAccessBlock(10),
        RFTCBlock(11),
        FrequencyBlock(12),
        /**
         * Codes are not contiguous: 13 and 14 are unused and HostCommandBlock jumps to 240.
         * ordinal() therefore differs from the code from ReservedCustomerBlock on, so compare and
         * store getCode(), not ordinal().
         */
        ReservedCustomerBlock(15),
        HostCommandBlock(240);

        private final int code;

        Block(int block) {
            code = block;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Holds one 32-bit word for the duration register. Its only field takes the full word, so
     * getDurationMs reads back the whole value passed to the constructor.
     */
    public static final class LastCommandDurationRegister extends Register {
        public enum LastCommandDurationField implements BitField {
            /**
             * This one field covers bits 0-31, the whole word, so any further field would overlap
             * it. The comma before the semicolon is legal Java.
             */
            F0_duration_ms(BitRange.of(0, 31)),;

            private final BitRange range;

            LastCommandDurationField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        /**
         * Instance initializers run before the constructor body, so bits exists when set(value) is
         * called. The static layout further down is set when the class is initialized, before any
         * instance, so declaring it later is fine.
         */
        private final PackedValue<LastCommandDurationField> bits = createBits();

        LastCommandDurationRegister(int value) {
            this.bits.set(value);
        }

        public int getDurationMs() {
            return this.bits.get(LastCommandDurationField.F0_duration_ms);
        }

        @Override
        public int getValue() {
            return this.bits.toInt();
        }

        /**
         * Must stay static. The bits field above is initialized before this line in textual order,
         * so an instance field here would still be null when createBits runs.
         */
        private static final PackedValue<LastCommandDurationField> layout = BitFieldSupport.layoutOf(LastCommandDurationField.values());

        // Each register instance works on its own copy of the shared field layout.
        static PackedValue<LastCommandDurationField> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro;
        }
    }

    /**
     * Same pattern as LastCommandDurationRegister. A single 32-bit F0_key field holds the whole
     * word.
     */
    public static final class KeyRegister extends Register {
        public enum Fields implements BitField {
            F0_key(BitRange.of(0, 31)),;

            private final BitRange range;

            Fields(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

        }

        private final PackedValue<Fields> bits = createBits();

        KeyRegister(int value) {
            this.bits.set(value);
        }

        public int getKey() {
            return this.bits.get(Fields.F0_key);
        }

        @Override
        public int getValue() {
            return this.bits.toInt();
        }

        private static final PackedValue<Fields> layout = BitFieldSupport.layoutOf(Fields.values());

        static PackedValue<Fields> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox000AGeneralBlock_MAC_KEY_Ro;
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

        private final PackedValue<CountRange> bits;

        /**
         * The field is final and assigned here rather than at its declaration. The assignment must
         * stay ahead of set(value), which would otherwise run on null.
         */
        InjectRandomTxCount(int value) {
            this.bits = createBits();
            this.bits.set(value);
        }

        public int getCount() {
            return this.bits.get(CountRange.F0_count);
        }

        @Override
        public int getValue() {
            return this.bits.toInt();
        }

        private static final PackedValue<CountRange> layout = BitFieldSupport.layoutOf(CountRange.values());

        static PackedValue<CountRange> createBits() {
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

        private final PackedValue<FormatOemKeyCheckField> fields;

        /**
         * Same ordering rule as the other constructors: the store is created before set(value)
         * writes into it. createFieldStore plays the part createBits plays in the sibling classes.
         */
        FormatOemKeyCheckBlock(int value) {
            this.fields = createFieldStore();
            this.fields.set(value);
        }

        public int getKey() {
            return this.fields.get(FormatOemKeyCheckField.F0_key);
        }

        @Override
        public int getValue() {
            return this.fields.toInt();
        }

        private static final PackedValue<FormatOemKeyCheckField> layout = BitFieldSupport.layoutOf(FormatOemKeyCheckField.values());

        static PackedValue<FormatOemKeyCheckField> createFieldStore() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK;
        }
    }

    /**
     * Base of the typed register wrappers. Each subclass exposes its raw word through getValue and
     * its address through getRegister. The static factories below build one from individual field
     * values.
     */
    public abstract static class Register {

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
    }
}
