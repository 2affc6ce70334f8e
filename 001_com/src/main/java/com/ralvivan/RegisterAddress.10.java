package com.ralvivan;

/**
 * Holder for the register classes below. Each class wraps one 32-bit word and names its address
 * through getRegister().
 */
enum RegisterAddress {
    ;

    /**
     * Functional blocks of the register map. The codes are not contiguous: nothing sits at 0x0D or
     * 0x0E, and the last code is 0xF0. So ordinal() is not the code, and finding a block by code
     * means scanning values().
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
        /**
         * The hex prefix of the address constants follows these codes, e.g. GeneralBlock 0x00 for
         * Ox0003 and InventoryBlock 0x09 for Ox0911.
         */
        HostCommandBlock(0xF0);
        private final int block;

        BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the single block code given at the constant, not a span of addresses.
         */
        public int getRange() {
            return block;
        }
    }


    /**
     * Read-only view of one 32-bit word. The constructor loads the raw value, and the class offers
     * no setter.
     */
    public static final class MacDbg1Register extends Register {

        public enum Field implements RegisterBits.BitFieldSupport.BitField {


            /**
             * A single field covering bits 0 through 31, so getReserved() returns the whole word.
             */
            F0_reserved_31_0(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        /**
         * Initialised from the static layout, which is safe because static fields are set when the
         * class is initialised, before any constructor runs. If layout were made an instance
         * field, it would still be null at this point, since it is declared after bits.
         */
        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> bits = createBits();

        MacDbg1Register(int value) {
            // The field set starts from a copy of the layout and is then filled from value.
            bits.load(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.value();
        }


        /**
         * Built once per class from Field.values(). Adding a constant to Field changes the layout
         * every instance starts from.
         */
        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> layout = RegisterBits.BitFieldSupport.createLayout(Field.values());

        /**
         * Every instance starts from layout.copy() rather than from layout itself.
         */
        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }


    /**
     * Same shape as MacDbg1Register, bound to Ox0004 instead of Ox0003.
     */
    public static final class MacDbg2Register extends Register {

        public enum Field implements RegisterBits.BitFieldSupport.BitField {


            F0_reserved_31_0(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> bits = createBits();

        MacDbg2Register(int value) {
            bits.load(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }


        @Override
        public int getValue() {
            return bits.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> layout = RegisterBits.BitFieldSupport.createLayout(Field.values());

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
        }
    }


    /**
     * One word of EPC match settings, built either from a raw value or from its five fields one by
     * one.
     */
    public static final class InventoryEpcMatchConfig extends Register {

        public enum EpcMatchField implements RegisterBits.BitFieldSupport.BitField {


            /**
             * Bounds are inclusive at both ends. The five ranges 0-0, 1-1, 2-10, 11-19 and 20-31
             * cover bits 0..31 with no gap or overlap, and any edit must keep it that way.
             */
            F0_match_enabled(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 0)),
            F1_match_type(RegisterBits.BitFieldSupport.BitField.BitRange.of(1, 1)),
            /**
             * Nine bits wide (2 through 10), so the length holds 0..511.
             */
            F2_match_length(RegisterBits.BitFieldSupport.BitField.BitRange.of(2, 10)),
            /**
             * Nine bits wide, so 0..511. With each field placed at its range's low bit, enabled=1,
             * type=0, length=96 and offset=32 give 1 + (96 << 2) + (32 << 11) = 0x10181.
             */
            F3_match_offset(RegisterBits.BitFieldSupport.BitField.BitRange.of(11, 19)),
            /**
             * Twelve bits, 20 through 31. This field contains the sign bit of the int returned by
             * getValue().
             */
            F4_reserved_31_20(RegisterBits.BitFieldSupport.BitField.BitRange.of(20, 31));


            EpcMatchField(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        /**
         * Declared before defaultFields but still safe, because the static field is ready before
         * any instance is built.
         */
        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcMatchField> fields = createFields();

        InventoryEpcMatchConfig(int value){
            fields.load(value);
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
            return fields.value();
        }


        /**
         * Built from EpcMatchField.values(), so a field added to the enum also enters this layout
         * and every new instance.
         */
        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcMatchField> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcMatchField.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcMatchField> createFields() {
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

        public enum EpcData0To3Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData0To3Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData0To3Field> fieldSet = createFields();

        /**
         * Loads the raw word. These data classes have no per-field constructor, so a raw int is
         * the only way to build one.
         */
        EpcData0To3Param(int value) {
            fieldSet.load(value);
        }

        public int getData() {
            // The full word comes back as a Java int, so a word with bit 31 set reads as negative.
            // Use Integer.toUnsignedLong when an unsigned value is needed.
            return fieldSet.get(EpcData0To3Field.F0_data);
        }

        @Override
        public int getValue() {
            return fieldSet.value();
        }

        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData0To3Field>
                defaultFields = RegisterBits.BitFieldSupport.createLayout(EpcData0To3Field.values());

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData0To3Field> createFields() {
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


        public enum EpcData4To7Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData4To7Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData4To7Field> fields = createFields();

        EpcData4To7Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData4To7Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData4To7Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData4To7Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData4To7Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0913InventoryBlock_HST_INV_EPCDAT_4_7;
        }
    }

    public static final class EpcData8To11Param extends Register {


        public enum EpcData8To11Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData8To11Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData8To11Field> fields = createFields();

        EpcData8To11Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData8To11Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData8To11Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData8To11Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData8To11Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0914InventoryBlock_HST_INV_EPCDAT_8_11;
        }
    }


    public static final class EpcData12To15Param extends Register {


        public enum EpcData12To15Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData12To15Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData12To15Field> fields = createFields();

        EpcData12To15Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData12To15Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData12To15Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData12To15Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData12To15Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0915InventoryBlock_HST_INV_EPCDAT_12_15;
        }
    }


    public static final class EpcData16To19Param extends Register {


        public enum EpcData16To19Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData16To19Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData16To19Field> fields = createFields();

        EpcData16To19Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData16To19Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData16To19Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData16To19Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData16To19Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0916InventoryBlock_HST_INV_EPCDAT_16_19;
        }
    }

    public static final class EpcData20To23Param extends Register {


        public enum EpcData20To23Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData20To23Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData20To23Field> fields = createFields();

        EpcData20To23Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData20To23Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData20To23Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData20To23Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData20To23Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0917InventoryBlock_HST_INV_EPCDAT_20_23;
        }
    }


    public static final class EpcData24To27Param extends Register {


        public enum EpcData24To27Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData24To27Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData24To27Field> fields = createFields();

        EpcData24To27Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData24To27Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData24To27Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData24To27Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData24To27Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0918InventoryBlock_HST_INV_EPCDAT_24_27;
        }
    }


    public static final class EpcData28To31Param extends Register {


        public enum EpcData28To31Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData28To31Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData28To31Field> fields = createFields();

        EpcData28To31Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData28To31Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData28To31Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData28To31Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData28To31Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0919InventoryBlock_HST_INV_EPCDAT_28_31;
        }
    }

    public static final class EpcData32To35Param extends Register {


        public enum EpcData32To35Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData32To35Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData32To35Field> fields = createFields();

        EpcData32To35Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData32To35Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData32To35Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData32To35Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData32To35Field> createFields() {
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


        public enum EpcData36To39Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData36To39Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData36To39Field> fields = createFields();

        EpcData36To39Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData36To39Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData36To39Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData36To39Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData36To39Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091BInventoryBlock_HST_INV_EPCDAT_36_39;
        }
    }

    public static final class EpcData40To43Param extends Register {


        public enum EpcData40To43Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData40To43Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData40To43Field> fields = createFields();

        EpcData40To43Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData40To43Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData40To43Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData40To43Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData40To43Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091CInventoryBlock_HST_INV_EPCDAT_40_43;
        }
    }

    public static final class EpcData44To47Param extends Register {


        public enum EpcData44To47Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData44To47Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData44To47Field> fields = createFields();

        EpcData44To47Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData44To47Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData44To47Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData44To47Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData44To47Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091DInventoryBlock_HST_INV_EPCDAT_44_47;
        }
    }


    public static final class EpcData48To51Param extends Register {


        public enum EpcData48To51Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData48To51Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData48To51Field> fields = createFields();

        EpcData48To51Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData48To51Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData48To51Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData48To51Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData48To51Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091EInventoryBlock_HST_INV_EPCDAT_48_51;
        }
    }


    public static final class EpcData52To55Param extends Register {


        public enum EpcData52To55Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData52To55Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData52To55Field> fields = createFields();

        EpcData52To55Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData52To55Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData52To55Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData52To55Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData52To55Field> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox091FInventoryBlock_HST_INV_EPCDAT_52_55;
        }
    }

    public static final class EpcData56To59Param extends Register {


        public enum EpcData56To59Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData56To59Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData56To59Field> fields = createFields();

        EpcData56To59Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData56To59Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData56To59Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData56To59Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData56To59Field> createFields() {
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


        public enum EpcData60To63Field implements RegisterBits.BitFieldSupport.BitField {


            F0_data(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            EpcData60To63Field(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData60To63Field> fields = createFields();

        EpcData60To63Param(int value) {
            fields.load(value);
        }

        public int getData() {
            return fields.get(EpcData60To63Field.F0_data);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData60To63Field> defaultFields = RegisterBits.BitFieldSupport.createLayout(
                EpcData60To63Field.values()
        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<EpcData60To63Field> createFields() {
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


        public enum InventoryStatsDurationField implements RegisterBits.BitFieldSupport.BitField {


            F0_duration_ms(RegisterBits.BitFieldSupport.BitField.BitRange.of(0,31));


            InventoryStatsDurationField(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsDurationField> fields = createFields();

        InventoryStatsDurationParam(int value) {
            fields.load(value);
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
            return fields.value();
        }


        /**
         * Declared after the instance field, relying on the same static-before-instance rule as
         * MacDbg1Register.
         */
        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsDurationField>
                defaultFields = RegisterBits.BitFieldSupport
                .createLayout(InventoryStatsDurationField.values());

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsDurationField> createFields() {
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


        public enum InventoryStatsQueryField implements RegisterBits.BitFieldSupport.BitField {


            F0_count(RegisterBits.BitFieldSupport.BitField.BitRange.of(0,31));


            InventoryStatsQueryField (RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsQueryField> fields = createFields();

        InventoryStatsQueryParam(int value) {
            fields.load(value);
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
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsQueryField> defaultFields = RegisterBits.BitFieldSupport.createLayout(

                InventoryStatsQueryField.values()

        );

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsQueryField> createFields() {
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


        public enum InventoryStatsRn16RcvField implements RegisterBits.BitFieldSupport.BitField {


            F0_count(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            InventoryStatsRn16RcvField(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16RcvField> fields = createFields();

        InventoryStatsRn16RcvParam(int value) {
            fields.load(value);
        }

        public int getCount() {
            return fields.get(InventoryStatsRn16RcvField.F0_count);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16RcvField> defaultFields
                = RegisterBits.BitFieldSupport.createLayout(InventoryStatsRn16RcvField.values());

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16RcvField> createFields() {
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


        public enum InventoryStatsRn16ToField implements RegisterBits.BitFieldSupport.BitField {


            F0_count(RegisterBits.BitFieldSupport.BitField.BitRange.of(0, 31));


            InventoryStatsRn16ToField(RegisterBits.BitFieldSupport.BitField.BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }

            private final RegisterBits.BitFieldSupport.BitField.BitRange range;

        }

        private final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16ToField> fields = createFields();

        InventoryStatsRn16ToParam(int value) {
            fields.load(value);
        }

        public int getCount() {
            return fields.get(InventoryStatsRn16ToField.F0_count);
        }


        @Override
        public int getValue() {
            return fields.value();
        }


        private static final com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16ToField> defaultFields
                = RegisterBits.BitFieldSupport.createLayout(InventoryStatsRn16ToField.values());

        static com.ralvivan.support.util.BitUtils.Fields.FieldValues<InventoryStatsRn16ToField> createFields() {
            return defaultFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0933InventoryBlock_HST_INV_STATS_RN16TO_Ro;
        }
    }

}
