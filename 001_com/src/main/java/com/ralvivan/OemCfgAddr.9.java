package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.support.util.RegisterUtils.Fields.Bits;

/**
 * Each nested class models one 32-bit configuration word at the address given in its doc and
 * returned by getAddress(). A class keeps one static layout built from its field enum, and each
 * instance holds the word in its own Bits. getValue() returns the whole word, and the named
 * getters return single fields of it.
 */
enum OemCfgAddr {
    ;

    /**
     * VEND_SITE_CODE1 entry (0x0002).
     * 厂商自己定义的数据。
     *
     * This is vendor defined site code.
     */
    public static final class VendSiteCode1 extends OemCfgEntryFactory {

        /**
         * Each constant fixes one bit range with both ends inclusive. Other entries use
         * BitRange.of(0, 0) for a one-bit field, so BitRange.of(0, 31) covers all 32 bits of the
         * word.
         */
        public enum VendSiteCode1Field implements BitFieldSupport.BitField {
            /**
             * This single field spans bits 0 through 31, so the getter reads the same bits as
             * getValue(). Bit 31 is the sign bit of the returned int, so a word of 0x80000000 or
             * above comes back negative.
             */
            F0_vend_site_code1(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            VendSiteCode1Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        /**
         * The static layout is declared further down, but it is set when the class is initialised,
         * before any instance can exist, so it is in place when this initializer runs. Every
         * instance works on the result of its own copy() call, and set and setValue are only ever
         * called on that result, never on layout.
         */
        private final Bits<VendSiteCode1Field> bits = createBits();

        /**
         * Field initializers run before the constructor body, so bits already holds the copy of
         * layout here, and setValue then puts the raw word over it. No field is checked or masked
         * in this constructor.
         */
        VendSiteCode1(int value) {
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
         * Built once per class from values() and shared by every instance. No method in this class
         * writes to it after this point.
         */
        private static final Bits<VendSiteCode1Field> layout =BitFieldSupport.buildSpec(VendSiteCode1Field.values());

        /**
         * Only the instance-field initializer calls this, so each new entry gets its own Bits.
         */
        private static Bits<VendSiteCode1Field> createBits() {
            return  layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
                // Keep this constant in step with the address in the class doc, 0x0002 here. The
                // same pairing holds for every getAddress() below.
                return OemCfgAddr.Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
            }

       }

    /**
     * VEND_SITE_CODE2 entry (0x0003).
     *
     * This is second vendor defined site code
     */
    public static final class VendSiteCode2 extends OemCfgEntryFactory {

        public enum VendSiteCode2Field implements BitFieldSupport.BitField {
            F0_vend_site_code2(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            VendSiteCode2Field(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final Bits<VendSiteCode2Field> bits = createBits();

        VendSiteCode2(int value) {
            bits.setValue(value);
        }

        public int getVendSiteCode2() {
            return bits.get(VendSiteCode2Field.F0_vend_site_code2);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final Bits<VendSiteCode2Field> layout =BitFieldSupport.buildSpec(VendSiteCode2Field.values());

        private static Bits<VendSiteCode2Field> createBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
        }

    }




    /**
     * PBA_NUM_Repeat entry (0x0004).
     *
     * The PBA number of this unit.
     */
    public static final class PbaNumRegister extends OemCfgEntryFactory {

        public enum PbaNumField implements BitFieldSupport.BitField {
            F0_pba_num(BitFieldSupport.BitField.BitRange.of(0, 31));


            private final BitFieldSupport.BitField.BitRange range;

            PbaNumField(BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitFieldSupport.BitField.BitRange getRange() {
                return range;
            }

        }

        private final Bits<PbaNumField> bits = createBits();

        PbaNumRegister(int value) {
            this.bits.setValue(value);
        }

        public int getPbaNum() {
            return this.bits.get(PbaNumField.F0_pba_num);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final Bits<PbaNumField> layout =BitFieldSupport.buildSpec(PbaNumField.values());

        private static Bits<PbaNumField> createBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
        }


    }




    /**
     * CAL_PA_CURRENT_A0 entry (0x03D8). PA Cal PA Current at A0
     */
    public static final class CalPaCurrentA0Config extends OemCfgEntryFactory {
        public enum CalPaCurrentA0Field implements BitFieldSupport.BitField {
            /**
             * Like the other single-field entries, bits 0-31 make up one value, so
             * getCalPaCurrentA0() and getValue() carry the same bits.
             */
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

        private final Bits<CalPaCurrentA0Field> bits = newBits();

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

        private static final Bits<CalPaCurrentA0Field> layout =BitFieldSupport.buildSpec(CalPaCurrentA0Field.values());

        private static Bits<CalPaCurrentA0Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03D8_OEMCFGADDR_CAL_PA_CURRENT_A0;
        }


    }




    /**
     * CAL_PA_BIAS_DAC entry (0x03D9). PA Cal PA Bias DAC
     */
    public static final class CalPaBiasDacConfig extends OemCfgEntryFactory {
        public enum CalPaBiasDacField implements BitFieldSupport.BitField {
            /**
             * Bits 0-15 hold the DAC value, from 0 to 65535, and bits 16-31 form the reserved
             * upper half. For example, the word 0x00000123 gives getPaBiasDac() 0x123 = 291 and
             * getReserved31_16() 0.
             */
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

        private final Bits<CalPaBiasDacField> bits = newBits();

        CalPaBiasDacConfig(int value) {
            bits.setValue(value);
        }

        /**
         * Builds the word field by field instead of from a raw word. The two ranges do not
         * overlap, so the order of the set calls does not change the result. Each argument has to
         * fit its 16-bit range, from 0 to 65535.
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

        private static final Bits<CalPaBiasDacField> layout =BitFieldSupport.buildSpec(CalPaBiasDacField.values());

        private static Bits<CalPaBiasDacField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03D9_OEMCFGADDR_CAL_PA_BIAS_DAC;
        }


    }




    /**
     * AUTO_LOW_POWER_CONFIG entry (0x03DA). Auto Low Power Config
     */
    public static final class AutoLowPowerConfigConfig extends OemCfgEntryFactory {
        public enum AutoLowPowerConfigField implements BitFieldSupport.BitField {
            /**
             * Bit 0 stands alone, so getBootFlag() can only be 0 or 1, and the reserved field
             * takes the other 31 bits. For example, the word 0x00000003 gives a boot flag of 1 and
             * a reserved value of 1.
             */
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

        private final Bits<AutoLowPowerConfigField> bits = newBits();

        AutoLowPowerConfigConfig(int value) {
            bits.setValue(value);
        }

        /**
         * F0_boot is one bit wide, so only 0 or 1 can be stored in it. F1_reserved fills bits 1
         * through 31.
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

        private static final Bits<AutoLowPowerConfigField> layout =BitFieldSupport.buildSpec(AutoLowPowerConfigField.values());

        private static Bits<AutoLowPowerConfigField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DA_OEMCFGADDR_AUTO_LOW_POWER_CONFIG;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_0 entry (0x03DB).
     *
     * This is the first auto low power command.
     */
    public static final class AutoLowPowerCmd0Config extends OemCfgEntryFactory {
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

        private final Bits<AutoLowPowerCmd0Field> bits = newBits();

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

        private static final Bits<AutoLowPowerCmd0Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd0Field.values());

        private static Bits<AutoLowPowerCmd0Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DB_OEMCFGADDR_AUTO_LOW_POWER_CMD_0;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_1 entry (0x03DC).
     *
     * This is the second auto low power command.
     */
    public static final class AutoLowPowerCmd1Config extends OemCfgEntryFactory {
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

        private final Bits<AutoLowPowerCmd1Field> bits = newBits();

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

        private static final Bits<AutoLowPowerCmd1Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd1Field.values());

        private static Bits<AutoLowPowerCmd1Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DC_OEMCFGADDR_AUTO_LOW_POWER_CMD_1;
        }


    }

    /**
     * AUTO_LOW_POWER_CMD_2 entry (0x03DD).
     *
     * This is the third auto low power command.
     */
    public static final class AutoLowPowerCmd2Config extends OemCfgEntryFactory {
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

        private final Bits<AutoLowPowerCmd2Field> bits = newBits();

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

        private static final Bits<AutoLowPowerCmd2Field> layout =BitFieldSupport.buildSpec(AutoLowPowerCmd2Field.values());

        private static Bits<AutoLowPowerCmd2Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DD_OEMCFGADDR_AUTO_LOW_POWER_CMD_2;
        }


    }




    /**
     * CAL_EPC_RSSI entry (0x03DE). RSSI calibration value.
     */
    public static final class CalEpcRssiConfig extends OemCfgEntryFactory {
        public enum CalEpcRssiField implements BitFieldSupport.BitField {
            /**
             * One 32-bit field, so getEpcRssiRef() returns the whole word as a Java int, and bit
             * 31 becomes its sign.
             */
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

        private final Bits<CalEpcRssiField> bits = newBits();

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

        private static final Bits<CalEpcRssiField> layout =BitFieldSupport.buildSpec(CalEpcRssiField.values());

        private static Bits<CalEpcRssiField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DE_OEMCFGADDR_CAL_EPC_RSSI;
        }


    }




    /**
     * EXPANSION_0_Repeat entry (0x03DF). Reserved word.
     */
    public static final class Expansion0Config extends OemCfgEntryFactory {
        public enum Expansion0Field implements BitFieldSupport.BitField {
            /**
             * The whole word is a single reserved field, so getReserved31_0() returns the same
             * bits as getValue().
             */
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

        private final Bits<Expansion0Field> bits = newBits();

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

        private static final Bits<Expansion0Field> layout =BitFieldSupport.buildSpec(Expansion0Field.values());

        private static Bits<Expansion0Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03DF_OEMCFGADDR_EXPANSION_0_Repeat;
        }


    }

    /**
     * BL_SERIAL_NUMBER_OPTIONS entry (0x03FE).
     */
    public static final class BlSerialNumberOptionsConfig extends OemCfgEntryFactory {
        public enum BlSerialNumberOptionsField implements BitFieldSupport.BitField {
            /**
             * Three non-overlapping fields cover the word: bit 0, bit 1, and bits 2-31. For
             * example, the word 0x00000002 gives getStringSource() 0, getStringPrepend() 1 and
             * getReserved31_2() 0.
             */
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

        private final Bits<BlSerialNumberOptionsField> bits = newBits();

        BlSerialNumberOptionsConfig(int value) {
            bits.setValue(value);
        }

        /**
         * Both flags are one bit wide, so each of the first two arguments must be 0 or 1.
         * F2_reserved_31_2 takes the remaining 30 bits, and the arguments follow bit order from
         * low to high.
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

        private static final Bits<BlSerialNumberOptionsField> layout =BitFieldSupport.buildSpec(BlSerialNumberOptionsField.values());

        private static Bits<BlSerialNumberOptionsField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03FE_OEMCFGADDR_BL_SERIAL_NUMBER_OPTIONS;
        }


    }
    /**
     * GROSSGAIN_CONFIG entry (0x03FF).
     */
    public static final class GrossgainConfigConfig extends OemCfgEntryFactory {
        public  enum GrossgainConfigField implements BitFieldSupport.BitField {
            /**
             * Two 8-bit indices, each from 0 to 255, come before 16 reserved bits. For example,
             * the word 0x00001F03 gives getMinIndex() 3, getMaxIndex() 0x1F = 31 and
             * getReserved31_16() 0.
             */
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

        private final Bits<GrossgainConfigField> bits = newBits();

        GrossgainConfigConfig(int value) {
            bits.setValue(value);
        }


        /**
         * The arguments go to bits 0-7, 8-15 and 16-31 in that order. F0_min_index and
         * F1_max_index must each fit in 0 to 255, and the ranges do not overlap, so the order of
         * the set calls does not matter.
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

        private static final Bits<GrossgainConfigField> layout =BitFieldSupport.buildSpec(GrossgainConfigField.values());

        private static Bits<GrossgainConfigField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox03FF_OEMCFGADDR_GROSSGAIN_CONFIG;
        }


    }

    /**
     * CAL_GROSSGAIN_VALUE_Repeat entry (0x0400).
     */
    public static final class CalGrossgainValueConfig extends OemCfgEntryFactory {
        public enum CalGrossgainValueField implements BitFieldSupport.BitField {
            /**
             * Despite the plural name, this is one field covering bits 0-31, so getCalValues()
             * returns a single int.
             */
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

        private final Bits<CalGrossgainValueField> bits = newBits();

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

        private static final Bits<CalGrossgainValueField> layout =BitFieldSupport.buildSpec(CalGrossgainValueField.values());

        private static Bits<CalGrossgainValueField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0400_OEMCFGADDR_CAL_GROSSGAIN_VALUE_Repeat;
        }


    }




    /**
     * EXPANSION_1_Repeat entry (0x0420). Reserved word.
     */
    public static final class Expansion1Config extends OemCfgEntryFactory {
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

        private final Bits<Expansion1Field> bits = newBits();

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

        private static final Bits<Expansion1Field> layout =BitFieldSupport.buildSpec(Expansion1Field.values());

        private static Bits<Expansion1Field> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0420_OEMCFGADDR_EXPANSION_1_Repeat;
        }


    }




    /**
     * CUSTOMER_Repeat entry (0x0500). Reserved area for customer specific data.
     */
    public static final class CustomerConfig extends OemCfgEntryFactory {
        public enum CustomerField implements BitFieldSupport.BitField {
            /**
             * As in the expansion entries, the whole word is one reserved field, so
             * getReserved31_0() and getValue() return the same bits.
             */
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

        private final Bits<CustomerField> bits = newBits();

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

        private static final Bits<CustomerField> layout =BitFieldSupport.buildSpec(CustomerField.values());

        private static Bits<CustomerField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0500_OEMCFGADDR_CUSTOMER_Repeat;
        }


    }




    /**
     * CUSTOM_LPROF0_HEADER_1 entry (0x0600).
     * Header word of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0Header1Config extends OemCfgEntryFactory {
        public enum CustomLprofHeader1Field implements BitFieldSupport.BitField {
            /**
             * The Indy register count has 16 bits, from 0 to 65535, but the VREG count has only
             * 15, from 0 to 32767. Bit 31 is the valid flag and also the sign bit of the Java int,
             * so getValue() is negative whenever the flag is set. For example, the word 0x80020005
             * gives 5 Indy register entries, 2 VREG entries and a valid flag of 1.
             */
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

        private final Bits<CustomLprofHeader1Field> bits = newBits();

        CustomLprof0Header1Config(int value) {
            bits.setValue(value);
        }

        /**
         * The arguments follow bit order from low to high. A VREG count above 32767 does not fit
         * its 15 bits, and F2_Valid_Flag is one bit, so only 0 or 1 fits there.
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

        private static final Bits<CustomLprofHeader1Field> layout =BitFieldSupport.buildSpec(CustomLprofHeader1Field.values());

        private static Bits<CustomLprofHeader1Field> newBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0600_OEMCFGADDR_CUSTOM_LPROF0_HEADER_1;
        }




    }

    /**
     * CUSTOM_LPROF0_HEADER_2 entry (0x0601).
     * Second header word of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0Header2Config extends OemCfgEntryFactory {
        public enum CustomLprofHeader2Field implements BitFieldSupport.BitField {
            /**
             * Stepping sits in bits 0-7 and revision in bits 8-15, each from 0 to 255, and the top
             * 16 bits are reserved. For example, the word 0x00000201 gives stepping 1 and revision
             * 2.
             */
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

        private final Bits<CustomLprofHeader2Field> bits = newBits();

        CustomLprof0Header2Config(int value) {
           bits.setValue(value);
        }

        /**
         * The three ranges do not overlap and together cover all 32 bits. The first two arguments
         * must each fit in 0 to 255.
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

        private static final Bits<CustomLprofHeader2Field> layout =BitFieldSupport.buildSpec(CustomLprofHeader2Field.values());

        private static Bits<CustomLprofHeader2Field> newBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0601_OEMCFGADDR_CUSTOM_LPROF0_HEADER_2;
        }


    }




    /**
     * CUSTOM_LPROF0_MAC_Repeat entry (0x0602).
     * Register values of the custom LPROF0 section within Indy.
     */
    public static final class CustomLprof0MacConfig extends OemCfgEntryFactory {
        public enum CustomLprofMacField implements BitFieldSupport.BitField {
            /**
             * Each word of this entry carries one full 32-bit register value, so
             * getRegisterValue() and getValue() return the same bits.
             */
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

        private final Bits<CustomLprofMacField> bits = newBits();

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

        private static final Bits<CustomLprofMacField> layout =BitFieldSupport.buildSpec(CustomLprofMacField.values());

        private static Bits<CustomLprofMacField> newBits() {
            return layout.copy();
        }


        @Override
        public OemCfgAddr getAddress() {
            return OemCfgAddr.Ox0602_OEMCFGADDR_CUSTOM_LPROF0_MAC_Repeat;
        }


    }


}
