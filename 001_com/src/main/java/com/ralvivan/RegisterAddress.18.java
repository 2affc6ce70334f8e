package com.ralvivan;

import com.ralvivan.RegisterBits.BitFieldSupport;
import com.ralvivan.RegisterBits.BitFieldSupport.BitField;
import com.ralvivan.RegisterBits.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitPacking.Fields.PackedFields;

enum RegisterAddress {
    ;

    /**
     * Register blocks and their block ids.
     */
    public enum Block {
        /**
         * In the register constants returned by getRegister below, the high byte of the hex prefix
         * equals the id of the named block. For example, Ox0003GeneralBlock has 0x00 = 0,
         * Ox0B83RftcBlock has 0x0B = 11 for RFTCBlock, and Ox0C01FrequencyBlock has 0x0C = 12 for
         * FrequencyBlock.
         */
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
         * Ids are not ordinals: from here on ordinal() and getId() part ways (this constant has
         * ordinal 13 but id 15, HostCommandBlock has ordinal 14 but id 240). Ids 13 and 14 have no
         * constant at all.
         */
        ReservedCustomerBlock(15),
        /**
         * 240 is 0xF0, so this id is the only one here that does not fit in four bits.
         */
        HostCommandBlock(240);

        private final int id;

        Block(int block) {
            id = block;
        }

        /**
         * Any mapping between a block and its numeric id must go through this value, never through
         * ordinal() or the position in values(), because the ids skip 13 and 14 and jump to 240.
         */
        public int getId() {
            return id;
        }
    }

    /**
     * Value of the MAC_DBG1 register.
     */
    public static final class MacDbg1Register extends Register {

        /**
         * One constant spans bits 0..31, the whole register word. buildSpec receives the constants
         * through values(), which is their declaration order.
         */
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

        /**
         * The field initializer runs before the constructor body, so bits already exists when
         * setRaw is called below.
         */
        private final PackedFields<Field> bits = createBits();

        MacDbg1Register(final int value) {
            // setRaw takes the whole 32-bit word at once. With the single field covering bits
            // 0..31, getReserved and getValue carry the same bits.
            bits.setRaw(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getRaw();
        }

        /**
         * This is a static field, so it is built when the class is initialized, before any
         * constructor can run. createFields therefore never sees it unset, even though it is
         * declared below the instance field that calls createFields.
         */
        private static final PackedFields<Field> layout = BitFieldSupport.buildSpec(Field.values());

        static PackedFields<Field> createBits() {
            // Each instance gets the result of copy() instead of layout itself. If layout were
            // handed out directly, every register would share one object, and one instance's
            // setRaw would show up in all the others.
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Each register class returns one fixed constant, so the value and its address cannot
            // drift apart at run time.
            return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    /**
     * Value of the MAC_DBG2 register.
     */
    public static final class MacDbg2Register extends Register {
        /**
         * This Field enum is a separate type from MacDbg1Register.Field even though the layout is
         * identical. PackedFields<Field> here therefore accepts only these constants, and a field
         * of one register cannot be passed to the other's bits.
         */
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

        private final PackedFields<Field> bits = createBits();

        MacDbg2Register(final int value) {
            bits.setRaw(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getRaw();
        }

        private static final PackedFields<Field> layout = BitFieldSupport.buildSpec(Field.values());

        static PackedFields<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0004GeneralBlock_MAC_DBG2;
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
        private final PackedFields<AmbientTempA2Field> fields = createFields();

        AmbientTempA2Register(int value) {
            fields.setRaw(value);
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
            return fields.getRaw();
        }

        /**
         * Initialized with the class, before any constructor runs, so createFields above always
         * finds it set.
         */
        private static final PackedFields<AmbientTempA2Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA2Field.values());

        static PackedFields<AmbientTempA2Field> createFields() {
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

        private final PackedFields<AmbientTempA1Field> fields = createFields();

        AmbientTempA1Register(int value) {
            fields.setRaw(value);
        }

        public int getA1() {
            return fields.get(AmbientTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<AmbientTempA1Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA1Field.values());

        static PackedFields<AmbientTempA1Field> createFields() {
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

        private final PackedFields<AmbientTempA0Field> fields = createFields();

        AmbientTempA0Register(int value) {
            fields.setRaw(value);
        }

        public int getA0() {
            return fields.get(AmbientTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<AmbientTempA0Field> fieldDefs = BitFieldSupport.buildSpec(AmbientTempA0Field.values());

        static PackedFields<AmbientTempA0Field> createFields() {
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

        private final PackedFields<XcvrTempA2Field> fields = createFields();


        XcvrTempA2Register(int value) {
            fields.setRaw(value);
        }

        public int getA2() {
            return fields.get(XcvrTempA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<XcvrTempA2Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA2Field.values());

        static PackedFields<XcvrTempA2Field> createFields() {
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

        private final PackedFields<XcvrTempA1Field> fields = createFields();


        XcvrTempA1Register(int value) {
            fields.setRaw(value);
        }

        public int getA1() {
            return fields.get(XcvrTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<XcvrTempA1Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA1Field.values());

        static PackedFields<XcvrTempA1Field> createFields() {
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

        private final PackedFields<XcvrTempA0Field> fields = createFields();


        XcvrTempA0Register(int value) {
            fields.setRaw(value);
        }

        public int getA0() {
            return fields.get(XcvrTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<XcvrTempA0Field> fieldDefs = BitFieldSupport.buildSpec(XcvrTempA0Field.values());

        static PackedFields<XcvrTempA0Field> createFields() {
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

        private final PackedFields<AntSenseA2Field> fields = createFields();

        /**
         * setRaw replaces all 32 bits. With a single full-width field there is no partial update
         * to worry about.
         */
        AntSenseA2Register(final int value) {
            fields.setRaw(value);
        }

        public int getA2() {
            return fields.get(AntSenseA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<AntSenseA2Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA2Field.values());

        static PackedFields<AntSenseA2Field> createFields() {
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

        private final PackedFields<AntSenseA1Field> fields = createFields();

        AntSenseA1Register(final int value) {
            fields.setRaw(value);
        }

        public int getA1() {
            return fields.get(AntSenseA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<AntSenseA1Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA1Field.values());

        static PackedFields<AntSenseA1Field> createFields() {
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

        private final PackedFields<AntSenseA0Field> fields = createFields();

        AntSenseA0Register(final int value) {
            fields.setRaw(value);
        }

        public int getA0() {
            return fields.get(AntSenseA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<AntSenseA0Field> fieldDefs = BitFieldSupport.buildSpec(AntSenseA0Field.values());

        static PackedFields<AntSenseA0Field> createFields() {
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

        private final PackedFields<SjcExternalLothrshField> fields = createFields();

        /**
         * Sets the whole word at once. Each field getter then reads its own bit range out of this
         * value.
         */
        SjcExternalLothrshRegister(int value) {
            fields.setRaw(value);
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
            return fields.getRaw();
        }

        private static final PackedFields<SjcExternalLothrshField> fieldDefs = BitFieldSupport.buildSpec(SjcExternalLothrshField.values());

        static PackedFields<SjcExternalLothrshField> createFields() {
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
        private final PackedFields<PaCurrentTrimField> fields = createFields();

        PaCurrentTrimRegister(int value) {
            fields.setRaw(value);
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
            return fields.getRaw();
        }

        private static final PackedFields<PaCurrentTrimField> fieldDefs = BitFieldSupport.buildSpec(PaCurrentTrimField.values());

        static PackedFields<PaCurrentTrimField> createFields() {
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

        private final PackedFields<PaTempA2Field> fields = createFields();

        PaTempA2Register(int value) {
            fields.setRaw(value);
        }

        public int getA2() {
            return fields.get(PaTempA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaTempA2Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA2Field.values());

        static PackedFields<PaTempA2Field> createFields() {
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

        private final PackedFields<PaTempA1Field> fields = createFields();

        PaTempA1Register(int value) {
            fields.setRaw(value);
        }

        public int getA1() {
            return fields.get(PaTempA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaTempA1Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA1Field.values());

        static PackedFields<PaTempA1Field> createFields() {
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

        private final PackedFields<PaTempA0Field> fields = createFields();

        PaTempA0Register(int value) {
            fields.setRaw(value);
        }

        public int getA0() {
            return fields.get(PaTempA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaTempA0Field> fieldDefs = BitFieldSupport.buildSpec(PaTempA0Field.values());

        static PackedFields<PaTempA0Field> createFields() {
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

        private final PackedFields<PaCurrentA2Field> fields = createFields();

        PaCurrentA2Register(int value) {
            fields.setRaw(value);
        }

        public int getA2() {
            return fields.get(PaCurrentA2Field.F0_a2);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaCurrentA2Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA2Field.values());

        static PackedFields<PaCurrentA2Field> createFields() {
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

        private final PackedFields<PaCurrentA1Field> fields = createFields();

        PaCurrentA1Register(int value) {
            fields.setRaw(value);
        }

        public int getA1() {
            return fields.get(PaCurrentA1Field.F0_a1);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaCurrentA1Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA1Field.values());

        static PackedFields<PaCurrentA1Field> createFields() {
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

        private final PackedFields<PaCurrentA0Field> fields = createFields();

        PaCurrentA0Register(int value) {
            fields.setRaw(value);
        }

        public int getA0() {
            return fields.get(PaCurrentA0Field.F0_a0);
        }

        @Override
        public int getValue() {
            return fields.getRaw();
        }

        private static final PackedFields<PaCurrentA0Field> fieldDefs = BitFieldSupport.buildSpec(PaCurrentA0Field.values());

        static PackedFields<PaCurrentA0Field> createFields() {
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

        private final PackedFields<EpcRssiField> fields = createFields();


        EpcRssiRegister(int value) {
            fields.setRaw(value);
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
            return fields.getRaw();
        }

        private static final PackedFields<EpcRssiField> fieldDefs = BitFieldSupport.buildSpec(EpcRssiField.values());

        static PackedFields<EpcRssiField> createFields() {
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

        private final PackedFields<FrequencyChannelField> fields = createFields();


        /**
         * This is the only public constructor among these registers, so code outside com.ralvivan
         * can build this value. The other registers can only be built inside the package.
         */
        public FrequencyChannelSelectRegister(int value) {
            fields.setRaw(value);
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
            return fields.getRaw();
        }

        private static final PackedFields<FrequencyChannelField> fieldDefs = BitFieldSupport.buildSpec(FrequencyChannelField.values());

        /**
         * As in the other registers, copy() keeps the shared fieldDefs from being written through
         * an instance.
         */
        static PackedFields<FrequencyChannelField> createFields() {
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


}
