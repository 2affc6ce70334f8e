package com.ralvivan;

import com.ralvivan.RegisterFields.BitFieldSupport;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField;
import com.ralvivan.RegisterFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtils.Fields.FieldSet;

/**
 * This enum groups the block numbers and one wrapper class per register. Each wrapper's
 * getRegister names the entry it belongs to.
 */
enum RegisterAddress {
    ;

    /**
     * Block numbers are set explicitly and differ from the ordinals. ReservedCustomerBlock has
     * ordinal 13 but number 15, and HostCommandBlock has ordinal 14 but number 0xf0. Reordering or
     * inserting constants leaves the numbers intact, so read them through getRange() and never
     * through ordinal(). The numbers 13 and 14 are not assigned to any block here.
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

        HostCommandBlock(0xf0);

        private final int block;

        private BlockType(int block) {
            this.block = block;
        }

        public int getRange() {
            // Only the low eight bits of the block number are returned. Every number declared here
            // already fits in eight bits, so none is changed; HostCommandBlock gives 0xf0, which
            // is 240. A later block number such as 0x1f0 would come back as 0xf0 and could not be
            // told apart from HostCommandBlock.
            return block & 0xff;
        }
    }


    /**
     * This wraps one 32-bit register whose single field is the whole word.
     */
    public final static class MacDbg1Register extends Register {
        public enum Field implements BitField {
            /** [31:0]- |; Host r/w reserved bits  */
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


        /**
         * The field initialiser runs before the constructor body, so bits is already a fresh
         * FieldSet when setValue is called. Each instance takes its own FieldSet from createBits()
         * and never writes into the static layout, which every later instance starts from.
         */
        private final FieldSet<Field> bits = createBits();

        MacDbg1Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            // The word is rebuilt from the FieldSet on each call rather than kept separately. Here
            // the one field spans bits 0 to 31, so every bit of the word passes through it.
            return bits.toValue();
        }


        /**
         * The static layout is built once from Field.values(), so declaration order in Field is
         * the field order. Static fields are initialised when the class is initialised, before any
         * constructor runs. That is why the instance field above can call createBits() even though
         * layout is declared below it.
         */
        private final static FieldSet<Field> layout = BitFieldSupport.create(Field.values());

        static FieldSet<Field> createBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            // The result is fixed for the class and does not depend on the value held. Two
            // wrappers of the same class always report the same register.
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }


    /**
     * Same single full-word layout as MacDbg1Register.
     */
    public final static class MacDbg2Register extends Register {

        public static enum MacDebug2Field implements BitField {
            /** [31:0]-  |; Host r/w reserved bits */
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            MacDebug2Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }



        private final FieldSet<MacDebug2Field> bits = createBits();

        MacDbg2Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(MacDebug2Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.toValue();
        }

        /**
         * The fully qualified name resolves to the same MacDebug2Field enum declared above.
         */
        private final static FieldSet<MacDebug2Field> layout = BitFieldSupport.create(RegisterAddress.MacDbg2Register.MacDebug2Field.values());

        static FieldSet<MacDebug2Field> createBits() {
            return layout.copy();
        }
        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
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
            return bits.toValue();
        }

        private final static FieldSet<HstPllLockTimeoutFields> layout = BitFieldSupport.create(HstPllLockTimeoutFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<HstBerReadDelayFields> layout = BitFieldSupport.create(HstBerReadDelayFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacFwdRfPwrRawAdcFields> layout = BitFieldSupport.create(MacFwdRfPwrRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacRevRfPwrRawAdcFields> layout = BitFieldSupport.create(MacRevRfPwrRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacAntSenseRawAdcFields> layout = BitFieldSupport.create(MacAntSenseRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacAmbTempRawAdcFields> layout = BitFieldSupport.create(MacAmbTempRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacPaTempRawAdcFields> layout = BitFieldSupport.create(MacPaTempRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacXcvrTempRawAdcFields> layout = BitFieldSupport.create(MacXcvrTempRawAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacPaCurrentFields> layout = BitFieldSupport.create(MacPaCurrentFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacPaCurrentAdcFields> layout = BitFieldSupport.create(MacPaCurrentAdcFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<HstActiveProfileFields> layout = BitFieldSupport.create(HstActiveProfileFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<HstCurrentProfileFields> layout = BitFieldSupport.create(HstCurrentProfileFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<HstProfileSelectorFields> layout = BitFieldSupport.create(HstProfileSelectorFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfCfgBankedFields> layout = BitFieldSupport.create(MacProfCfgBankedFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfIdHighBankedFields> layout = BitFieldSupport.create(MacProfIdHighBankedFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfIdLowBankedFields> layout = BitFieldSupport.create(MacProfIdLowBankedFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfIdVerBankedFields> layout = BitFieldSupport.create(MacProfIdVerBankedFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfProtocolBankedFields> layout = BitFieldSupport.create(MacProfProtocolBankedFields.values());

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
            return bits.toValue();
        }

        private final static FieldSet<MacProfR2tModTypeBankedFields> layout = BitFieldSupport.create(MacProfR2tModTypeBankedFields.values());

        static FieldSet<MacProfR2tModTypeBankedFields> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            return Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked;
        }
    }
}
