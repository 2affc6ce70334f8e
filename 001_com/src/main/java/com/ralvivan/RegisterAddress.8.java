package com.ralvivan;

import com.ralvivan.RegisterBits.BitFieldSupport;
import com.ralvivan.RegisterBits.BitFieldSupport.BitField;
import com.ralvivan.support.util.BitUtils.Fields.FieldSet;

@SuppressWarnings({"UnusedDeclaration"})
enum RegisterAddress {
    ;

    /**
     * 表示register的类型，实际上是表示该地址属于哪一个逻辑功能块(block).
     */
    public enum BlockType {
        /**
         * Each code is the block number, which is the high byte of the register addresses in that
         * block. For example, AntennaBlock 0x7 owns 0x0700-0x07FF and TagSelectBlock 0x8 owns
         * 0x0800-0x08FF.
         */
        GeneralBlock(0x0), // 通用

        TestBlock(0x1),

        PlatformControlBlock(0x2), // 平台控制

        ProtocolSchedulerBlock(0x3), // 协议调度

        MACBypassBlock(0x4), // MAC BYPASS

        OEMConfigBlock(0x5), // OEM配置

        GPIOBlock(0x6), // 通用IO

        AntennaBlock(0x7), // 天线

        TagSelectBlock(0x8), // tag选择标签

        InventoryBlock(0x9), // 盘点

        TagAccessBlock(0xa), // tag标签

        RFTCBlock(0xb),

        FrequencyBlock(0xc),

        /**
         * Codes 0xd and 0xe are not assigned. 0xf is the last block code that fits in four bits.
         */
        ReservedCustomerBlock(0xf), // 一个给客户应用用的块范围0xf之内

        /**
         * This is the only block code above 0xf, so it cannot be treated as a single hex digit
         * like the others.
         */
        HostCommandBlock(0xf0),
        ;

        private final int block;

        BlockType(int range) {
            block = range;
        }

        /**
         * @return 该block的块编号.
         */
        public int getRange() {
            return block;
        }
    }

    //-----------	                GeneralBlock                		//----

    public static final class MacDbg1Register extends Register {
        /**
         * Each BitRange gives its lowest and highest bit, both included, so of(0, 31) is the whole
         * 32-bit word. Across every register in this file, the fields of one Field enum cover bits
         * 0-31 with no gaps or overlaps. A new field must therefore take its bits from a reserved
         * field.
         */
        public static enum Field implements BitField {
            F0_reserved_31_0(BitField.BitRange.of(0, 31)),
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


        /**
         * This instance initializer runs before the constructor body, so bits already exists when
         * the constructor calls set.
         */
        private final FieldSet<Field> bits = newBits();

        /**
         * Takes the raw 32-bit register word as read or to be written, and sets every field from
         * it at once.
         */
        MacDbg1Register(int value) {
            bits.set(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        /**
         * A static field is initialized when the class is initialized, before any instance exists.
         * So layout is already set when the instance initializer above calls newBits(), even
         * though it is declared further down.
         */
        private static final FieldSet<Field> layout = BitFieldSupport.create(Field.values());

        /**
         * Every instance works on what layout.copy() returns, never on layout itself. A register's
         * setters therefore never touch the shared template.
         */
        static FieldSet<Field> newBits() {
            return layout.copy();
        }


        @Override
        public RegisterAddress getRegister() {
            // These register classes are near copies of each other. When one is copied, this must
            // return the new class's own address constant, otherwise the value is bound to the
            // wrong register.
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    // Same layout as MacDbg1Register. Only the address returned by getRegister differs.
    public static final class MacDbg2Register extends Register {
        public static enum Field implements BitField {
            F0_reserved_31_0(BitField.BitRange.of(0, 31)),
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

        MacDbg2Register(int value) {
            bits.set(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> layout = BitFieldSupport.create(Field.values());

        static FieldSet<Field> newBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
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
            bits.set(value);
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

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getBank() {
            return bits.get(Field.F0_bank);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getTimeMs() {
            return bits.get(Field.F0_time_ms);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getPower() {
            return bits.get(Field.F0_power);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getCount() {
            return bits.get(Field.F0_count);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getPtr() {
            return bits.get(Field.F0_ptr);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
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


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }

        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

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
            bits.set(value);
        }


        public int getMaskData() {
            return bits.get(Field.F0_mask_data);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }


        private static final FieldSet<Field> fieldTemplate = BitFieldSupport.create(Field.values());

        static FieldSet<Field> newBits() {
            return fieldTemplate.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0808TagSelectBlock_HST_TAGMSK_12_15_Banked;
        }
    }
}
