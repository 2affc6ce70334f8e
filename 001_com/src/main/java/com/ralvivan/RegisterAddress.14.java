package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitFieldUtil.Fields.FieldSet;

enum RegisterAddress {
    ;

    /**
     * Numbers 13 and 14 have no constant, and HostCommandBlock is 240 (0xF0). The register
     * constants in this file pair the high byte of their hex names with these numbers. For
     * example, Ox0003GeneralBlock_MAC_DBG1 carries 0x00 for GeneralBlock(0), and
     * Ox0B14RftcBlock_... carries 0x0B for RFTCBlock(11).
     */
    public enum BlockType {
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
        ReservedCustomerBlock(15),
        HostCommandBlock(240);
        private final int block;

        BlockType(int block) {
            this.block = block;
        }

        /**
         * @return the block number
         */
        public int getRange() {
            return block;
        }
    }

    /**
     * MAC_DBG1 register in the general block. The whole word is one reserved field, and there is
     * only a raw-value constructor.
     */
    public static final class MacDbg1Register extends Register {

        /**
         * A single field covers bits 0..31, so getReserved and getValue read the same 32 bits. A
         * raw value with bit 31 set comes back negative as a Java int.
         */
        public static enum Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            private Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * This initializer runs before the constructor body, so setValue always has a FieldSet to
         * write into. The static layout below is declared later but is already set by then,
         * because class initialization finishes before any instance is created.
         */
        private final FieldSet<Field> bits = createBits();

        MacDbg1Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.getField(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Built once per class from Field.values(), so layoutOf receives the fields in declaration
         * order. Adding or reordering a constant changes the layout for every instance of this
         * class.
         */
        private static final FieldSet<Field> layout = BitFieldSupport.layoutOf(Field.values());

        /**
         * Instances never hold layout itself. Each takes the FieldSet returned by copy(), so
         * setValue and setField calls go to that per-instance object rather than to the shared
         * layout.
         */
        static final FieldSet<Field> createBits() {
            return layout.copy();
        }

        /**
         * The address is fixed per class, not per instance. Every MacDbg1Register reports the same
         * constant.
         */
        @Override
        public RegisterAddress getRegister() {
            return Ox0003GeneralBlock_MAC_DBG1;
        }

    }

    /**
     * Same shape as MacDbg1Register; only the address returned by getRegister differs.
     */
    public static final class MacDbg2Register extends Register {

        public static enum Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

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

        MacDbg2Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.getField(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.layoutOf(Field.values());

        static final FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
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
            this.bits.setField(RftcLastAnarxGainField.F0_ifagc_gain, F0_ifagc_gain);
            this.bits.setField(RftcLastAnarxGainField.F1_iflna_gain, F1_iflna_gain);
            this.bits.setField(RftcLastAnarxGainField.F2_rflna_gain, F2_rflna_gain);
            this.bits.setField(RftcLastAnarxGainField.F3_rflna_high_comp, F3_rflna_high_comp);
            this.bits.setField(RftcLastAnarxGainField.F4_reserved_31_9, F4_reserved_31_9);
        }

        public int getF0IfagcGain() {
            return bits.getField(RftcLastAnarxGainField.F0_ifagc_gain);
        }

        public int getF1IflnaGain() {
            return bits.getField(RftcLastAnarxGainField.F1_iflna_gain);
        }

        public int getF2RflnaGain() {
            return bits.getField(RftcLastAnarxGainField.F2_rflna_gain);
        }

        public int getF3RflnaHighComp() {
            return bits.getField(RftcLastAnarxGainField.F3_rflna_high_comp);
        }

        public int getF4Reserved() {
            return bits.getField(RftcLastAnarxGainField.F4_reserved_31_9);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcLastAnarxGainField> FIELDS = BitFieldSupport.layoutOf(RftcLastAnarxGainField.values());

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
            this.bits.setField(RftcOpenLoopPwrCtrlField.F0_power_scalar_gain, F0_power_scalar_gain);
            this.bits.setField(RftcOpenLoopPwrCtrlField.F1_pa_ssb, F1_pa_ssb);
            this.bits.setField(RftcOpenLoopPwrCtrlField.F2_txmix_pwr, F2_txmix_pwr);
            this.bits.setField(RftcOpenLoopPwrCtrlField.F3_pa_pwr, F3_pa_pwr);
            this.bits.setField(RftcOpenLoopPwrCtrlField.F4_pa_mid_match, F4_pa_mid_match);
            this.bits.setField(RftcOpenLoopPwrCtrlField.F5_ext_pa_enable, F5_ext_pa_enable);

        }

        public int getF0PowerScalarGain() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F0_power_scalar_gain);
        }

        public int getF1PaSsb() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F1_pa_ssb);
        }

        public int getF2TxmixPwr() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F2_txmix_pwr);
        }

        public int getF3PaPwr() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F3_pa_pwr);
        }

        public int getF4PaMidMatch() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F4_pa_mid_match);
        }

        public int getF5ExtPaEnable() {
            return bits.getField(RftcOpenLoopPwrCtrlField.F5_ext_pa_enable);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcOpenLoopPwrCtrlField> FIELDS = BitFieldSupport.layoutOf(RftcOpenLoopPwrCtrlField.values());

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
            this.bits.setField(RftcSjcCfgField.F0_sjc_enable, F0_sjc_enable);
            this.bits.setField(RftcSjcCfgField.F1_reserved_3_1, F1_reserved_3_1);
            this.bits.setField(RftcSjcCfgField.F2_fullscan_scan_size, F2_fullscan_scan_size);
            this.bits.setField(RftcSjcCfgField.F3_fullscan_step_size, F3_fullscan_step_size);
            this.bits.setField(RftcSjcCfgField.F4_matric_scan_cnt, F4_matric_scan_cnt);
            this.bits.setField(RftcSjcCfgField.F5_enable_rssi_reporting, F5_enable_rssi_reporting);
            this.bits.setField(RftcSjcCfgField.F6_reserved_31_17, F6_reserved_31_17);
        }


        public int getF0SjcEnable() {
            return bits.getField(RftcSjcCfgField.F0_sjc_enable);
        }

        public int getF1Reserved() {
            return bits.getField(RftcSjcCfgField.F1_reserved_3_1);
        }

        public int getF2FullscanScanSize() {
            return bits.getField(RftcSjcCfgField.F2_fullscan_scan_size);

        }

        public int getF3FullscanStepSize() {
            return bits.getField(RftcSjcCfgField.F3_fullscan_step_size);
        }

        public int getF4MatricScanCnt() {
            return bits.getField(RftcSjcCfgField.F4_matric_scan_cnt);
        }

        public int getF5EnableRssiReporting() {
            return bits.getField(RftcSjcCfgField.F5_enable_rssi_reporting);
        }

        public int getF6Reserved() {
            return bits.getField(RftcSjcCfgField.F6_reserved_31_17);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcSjcCfgField> FIELDS = BitFieldSupport.layoutOf(RftcSjcCfgField.values());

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
            this.bits.setField(RftcDcOffsetCoeffField.F0_dc_offset_coeff, F0_dc_offset_coeff);
            this.bits.setField(RftcDcOffsetCoeffField.F1_enable, F1_enable);
            this.bits.setField(RftcDcOffsetCoeffField.F2_reserved_31_17, F2_reserved_31_17);
        }


        public int getF0DcOffsetCoeff() {
            return bits.getField(RftcDcOffsetCoeffField.F0_dc_offset_coeff);
        }

        public int getF1Enable() {
            return bits.getField(RftcDcOffsetCoeffField.F1_enable);
        }

        public int getF2Reserved() {
            return bits.getField(RftcDcOffsetCoeffField.F2_reserved_31_17);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcDcOffsetCoeffField> FIELDS = BitFieldSupport.layoutOf(RftcDcOffsetCoeffField.values());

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
            this.bits.setField(RftcCalPaBiasDacField.F0_pa_bias_dac, F0_pa_bias_dac);
            this.bits.setField(RftcCalPaBiasDacField.F1_reserved_31_16, F1_reserved_31_16);
        }


        public int getF0PaBiasDac() {
            return bits.getField(RftcCalPaBiasDacField.F0_pa_bias_dac);
        }

        public int getF1Reserved() {
            return bits.getField(RftcCalPaBiasDacField.F1_reserved_31_16);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalPaBiasDacField> FIELDS = BitFieldSupport.layoutOf(RftcCalPaBiasDacField.values());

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
            this.bits.setField(RftcGrossgainConfigField.F0_min_index, F0_min_index);
            this.bits.setField(RftcGrossgainConfigField.F1_max_index, F1_max_index);
            this.bits.setField(RftcGrossgainConfigField.F2_reserved_31_16, F2_reserved_31_16);
        }


        public int getF0MinIndex() {
            return bits.getField(RftcGrossgainConfigField.F0_min_index);
        }

        public int getF1MaxIndex() {
            return bits.getField(RftcGrossgainConfigField.F1_max_index);
        }

        public int getF2Reserved() {
            return bits.getField(RftcGrossgainConfigField.F2_reserved_31_16);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcGrossgainConfigField> FIELDS = BitFieldSupport.layoutOf(RftcGrossgainConfigField.values());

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
            return bits.getField(RftcCalGrossgainSelField.F0_bank);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGrossgainSelField> FIELDS = BitFieldSupport.layoutOf(RftcCalGrossgainSelField.values());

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
            this.bits.setField(RftcCalGrossgainValueField.F0_unity_pwr, F0_unity_pwr);
            this.bits.setField(RftcCalGrossgainValueField.F1_unity_minus_2db_pwr, F1_unity_minus_2db_pwr);
        }


        public int getF0UnityPwr() {
            return bits.getField(RftcCalGrossgainValueField.F0_unity_pwr);
        }

        public int getF1UnityMinus2dbPwr() {
            return bits.getField(RftcCalGrossgainValueField.F1_unity_minus_2db_pwr);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGrossgainValueField> FIELDS = BitFieldSupport.layoutOf(RftcCalGrossgainValueField.values());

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
            return bits.getField(RftcCalGgneg7Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg7Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgneg7Field.values());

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
            return bits.getField(RftcCalGgneg5Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcCalGgneg5Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgneg5Field.values());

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
            return bits.getField(RftcCalGgneg3Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg3Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgneg3Field.values());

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
            return bits.getField(RftcCalGgneg1Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<RftcCalGgneg1Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgneg1Field.values());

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
            return bits.getField(RftcCalGgplus1Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }
        private static final FieldSet<RftcCalGgplus1Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgplus1Field.values());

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
            return bits.getField(RftcCalGgplus3Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RftcCalGgplus3Field> FIELDS = BitFieldSupport.layoutOf(RftcCalGgplus3Field.values());

        static final FieldSet<RftcCalGgplus3Field> createFields() {
            return FIELDS.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0B25RftcBlock_HST_RFTC_CAL_GGPLUS3_X_Ro;
        }

    }

}
