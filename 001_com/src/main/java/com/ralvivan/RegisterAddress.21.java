package com.ralvivan;

/**
 * Holds the register address constants and the typed register views nested inside. The nested
 * types name those constants without qualification because they are in the enum's scope.
 */
enum RegisterAddress {
    /**
     * This semicolon closes the constant list. Java requires it before any field, method or nested
     * type in an enum body.
     */
    ;

    /**
     * Each block code is the high byte of a 16-bit register address, as the constant names show.
     * For example, Ox0906InventoryBlock_... is offset 0x06 in block 0x09, and
     * Ox0A19TagAccessBlock_... is offset 0x19 in block 0x0A. Codes 0x00 to 0x0C run without gaps,
     * followed by 0x0F and 0xF0.
     */
    public enum BlockType {
        GeneralBlock(0x00),
        TestBlock(0x01),
        PlatformControlBlock(0x02),
        ProtocolSchedulerBlock(0x03),
        MACBypassBlock(0x04),
        OEMConfigBlock(0x05),
        GPIOBlock(0x06),
        AntennaBlock(0x07),
        TagSelectBlock(0x08),
        InventoryBlock(0x09),
        TagAccessBlock(0x0A),
        RFTCBlock(0x0B),
        FrequencyBlock(0x0C),
        ReservedCustomerBlock(0x0F),
        HostCommandBlock(0xF0);
        /**
         * The code is set per constant and is independent of declaration order, so ordinal()
         * cannot stand in for it. ReservedCustomerBlock has ordinal 13 but code 0x0F, and
         * HostCommandBlock has ordinal 14 but code 0xF0 (240).
         */
        private final int block;

        BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the single block code, not a span: 0x0A for TagAccessBlock.
         */
        public int getRange() {
            return this.block;
        }
    }

    /**
     * Typed view of Ox0003GeneralBlock_MAC_DBG1, which is block 0x00, offset 0x03.
     */
    public static final class MacDbg1Register extends Register {
        public enum Field implements RegisterBits.Layout.FieldDef {
            /**
             * One field over bits 0 to 31 covers the whole 32-bit word.
             */
            F0_reserved_31_0(RegisterBits.Layout.FieldDef.BitRange.of(0, 31));

            private final RegisterBits.Layout.FieldDef.BitRange range;

            Field(RegisterBits.Layout.FieldDef.BitRange range) {
                this.range = range;
            }

            @Override
            public RegisterBits.Layout.FieldDef.BitRange range() {
                return range;
            }
        }

        /**
         * The static template further down is initialized when the class is initialized, before
         * any instance exists. That is why this instance initializer can call newValues() even
         * though template is declared after it.
         */
        private final com.ralvivan.support.util.bits.BitStruct.Values<Field> values = newValues();

        /**
         * Package-private, so only code in com.ralvivan builds one, passing the raw register word.
         */
        MacDbg1Register(int value) {
            // set is called on this instance's values, never on template directly.
            values.set(value);
        }

        public int getReserved() {
            return values.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return values.value();
        }

        /**
         * Built once per class from the Field constants. Every instance starts from newValues()
         * rather than from this object.
         */
        private static final com.ralvivan.support.util.bits.BitStruct.Values<Field> template = RegisterBits.Layout.build(Field.values());

        static com.ralvivan.support.util.bits.BitStruct.Values<Field> newValues() {
            return template.copy();
        }

        /**
         * Ties this view to its address. The constant returned here has to be the register whose
         * layout Field describes.
         */
        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    /**
     * Typed view of Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked, laid out as one full-width
     * field like MacDbg1Register.
     */
    public static final class AlgParam3 extends Register {
        public enum Field implements RegisterBits.Layout.FieldDef {
            F0_reserved_31_0(RegisterBits.Layout.FieldDef.BitRange.of(0, 31));

            private final RegisterBits.Layout.FieldDef.BitRange range;

            Field(RegisterBits.Layout.FieldDef.BitRange range) {
                this.range = range;
            }

            @Override
            public RegisterBits.Layout.FieldDef.BitRange range() {
                return range;
            }
        }

        private final com.ralvivan.support.util.bits.BitStruct.Values<Field> values = newValues();

        AlgParam3(int value) {
            values.set(value);
        }

        public int getReserved() {
            return values.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return values.value();
        }

        private static final com.ralvivan.support.util.bits.BitStruct.Values<Field> template = RegisterBits.Layout.build(Field.values());

        static com.ralvivan.support.util.bits.BitStruct.Values<Field> newValues() {
            return template.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0906InventoryBlock_HST_INV_ALG_PARM_3_Banked;
        }
    }

    /**
     * Typed view of Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT, with one count field over
     * all 32 bits.
     */
    public static final class RssiFilterCount extends Register {
        public enum Field implements RegisterBits.Layout.FieldDef {
            F0_count(RegisterBits.Layout.FieldDef.BitRange.of(0, 31));

            private final RegisterBits.Layout.FieldDef.BitRange range;

            Field(RegisterBits.Layout.FieldDef.BitRange range) {
                this.range = range;
            }

            @Override
            public RegisterBits.Layout.FieldDef.BitRange range() {
                return range;
            }
        }

        private final com.ralvivan.support.util.bits.BitStruct.Values<Field> values = newValues();

        RssiFilterCount(int value) {
            values.set(value);
        }

        public int getCount() {
            return values.get(Field.F0_count);
        }

        @Override
        public int getValue() {
            return values.value();
        }

        private static final com.ralvivan.support.util.bits.BitStruct.Values<Field> template = RegisterBits.Layout.build(Field.values());

        static com.ralvivan.support.util.bits.BitStruct.Values<Field> newValues() {
            return template.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0909InventoryBlock_HST_INV_RSSI_FILTERING_COUNT;
        }
    }

    /**
     * Typed view of Ox0912InventoryBlock_HST_INV_EPCDAT_0_3, the first of the sixteen EPC data
     * registers, with one data field over all 32 bits.
     */
    public static final class EpcData0To3Param extends Register {
        public enum Field implements RegisterBits.Layout.FieldDef {
            F0_data(RegisterBits.Layout.FieldDef.BitRange.of(0, 31));

            private final RegisterBits.Layout.FieldDef.BitRange range;

            Field(RegisterBits.Layout.FieldDef.BitRange range) {
                this.range = range;
            }

            @Override
            public RegisterBits.Layout.FieldDef.BitRange range() {
                return range;
            }
        }

        private final com.ralvivan.support.util.bits.BitStruct.Values<Field> values = newValues();

        EpcData0To3Param(int value) {
            values.set(value);
        }

        public int getData() {
            return values.get(Field.F0_data);
        }

        @Override
        public int getValue() {
            return values.value();
        }

        private static final com.ralvivan.support.util.bits.BitStruct.Values<Field> template = RegisterBits.Layout.build(Field.values());

        static com.ralvivan.support.util.bits.BitStruct.Values<Field> newValues() {
            return template.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0912InventoryBlock_HST_INV_EPCDAT_0_3;
        }
    }

    /**
     * Base of the typed register views. The static factories build each view from its field values
     * and its address, and pass every argument through without range checks. Because they are
     * static final, a subclass declaring a static method with the same signature fails to compile.
     */
    public static abstract class Register {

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
    }

}
