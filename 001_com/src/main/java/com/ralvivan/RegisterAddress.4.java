package com.ralvivan;

import com.ralvivan.RegisterSpecs.SpecBuilder;
import com.ralvivan.RegisterSpecs.SpecBuilder.Rangeable.Range;
import com.ralvivan.support.util.RegisterBits.Spec.Bits;

/**
 * Holder for the block codes and the register wrapper classes; every wrapper's getRegister()
 * returns one of this enum's constants.
 */
enum RegisterAddress {
    /**
     * The semicolon closes the constant list, which Java requires before any nested type or member
     * can be declared inside an enum.
     */
    ;

    /**
     * Block numbers for the register map. The constants used below pair 0x0003 with GeneralBlock
     * and 0x010C through 0x0121 with TestBlock (0x01).
     */
    public enum BlockType {
        GeneralBlock(0x0),          //常规块
        TestBlock(0x01),               //测试块
        PlatformControlBlock(0x2),     //平台控制块
        ProtocolSchedulerBlock(0x3),     //协议调度块
        MACBypassBlock(0x4),          //MAC旁路块
        OEMConfigBlock(0x5),          //OEM配置块
        GPIOBlock(0x06),           //GPIO块
        AntennaBlock(0x7),            //天线接口块
        TagSelectBlock(0x8),          //标签选择块
        InventoryBlock(0x9),          //盘点块
        TagAccessBlock(0xa),           //标签访问块
        RFTCBlock(0xB),               //RFTC块
        FrequencyBlock(0xC),          //频率块
        ReservedCustomerBlock(0xF),     //保留的客户区
        /**
         * 0xF0 is the only code here that does not fit in four bits.
         */
        HostCommandBlock(0xF0);        //主机命令块

        private final int block;

        private BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the plain block number as an int. Unlike the field enums' getRange(), it does
         * not return a Range.
         */
        public int getRange() {
            return this.block;
        }
    }

    //0x0003 MAC调试寄存器（1）
    public static final class MacDbg1Register extends Register {

        /**
         * A single field whose inclusive range 0..31 spans all 32 bits, so it holds the whole
         * register word.
         */
        public enum Field implements SpecBuilder.Rangeable {
            F0_reserved_31_0(Range.of(0, 31));

            private final Range range;

            private Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        /**
         * The static layout is declared further down but is still set first. Static initializers
         * run when the class initializes, before any instance field initializer can call
         * createBits().
         */
        private final Bits<Field> bits = MacDbg1Register.createBits();

        /**
         * Takes the raw 32-bit word as read or to be written; each field getter reads from this
         * word.
         */
        MacDbg1Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        /**
         * Returns the packed 32-bit word. For the field-by-field constructors, that is all fields
         * combined into one word.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Built once per class from every Field constant in declaration order. Adding or resizing
         * a constant changes how every instance splits the word.
         */
        private static final Bits<Field> layout = SpecBuilder.buildSpec(Field.values());

        /**
         * Each call returns a new copy(). The private static layout itself is never handed to an
         * instance.
         */
        static Bits<Field> createBits() {
            return layout.copy();
        }

        /**
         * Ties this wrapper to its address constant. Returning a different constant would label
         * the value with the wrong register.
         */
        @Override
        public RegisterAddress getRegister() {
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    //0x0004 MAC调试寄存器（2）
    public static final class MacDbg2Register extends Register {

        public enum MacDebug2Field implements SpecBuilder.Rangeable {
            F0_reserved_31_0(Range.of(0, 31));

            private final Range range;

            private MacDebug2Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<MacDebug2Field> bits = MacDbg2Register.createBits();

        MacDbg2Register(int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(MacDebug2Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final Bits<MacDebug2Field> layout = SpecBuilder.buildSpec(MacDebug2Field.values());

        static Bits<MacDebug2Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
        }
    }

    //0x010C HST_SET_FREQUENCY_PLLDACCTL RO
    public static final class PllDacCtlRoBlock extends Register {
        /**
         * Like the other single-field wrappers, it has only the raw-word constructor, so the value
         * can only be set as a whole word.
         */
        public enum RegisterField implements SpecBuilder.Rangeable {

            F0_plldacctl(Range.of(0, 31));
            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = PllDacCtlRoBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox010CTestBlock_HST_SET_FREQUENCY_PLLDACCTL_Ro;
        }
    }

    //0x010D	REG_HST_TEST_FREQUENCY_PLLDIVMULT
    public static final class TestPllDivMultBlock extends Register {
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_test_plldivmult(Range.of(0, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = TestPllDivMultBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT;
        }
    }

    //0x010E	REG_HST_TEST_FREQUENCY_PLLDACCTL
    public static final class TestPllDacCtlBlock extends Register {
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_test_plldacctl(Range.of(0, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = TestPllDacCtlBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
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
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_continous_tx(Range.of(0, 0)),
            F1_reserved_31_1(Range.of(1, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = InventoryConfigBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0110TestBlock_HST_TEST_INVENTORY_CFG;
        }
    }

    // REG_HST_ENGTEST_RESULT_SEL	0x0111
    public static final class EngTestSelectorBlock extends Register {
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_bank(Range.of(0, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = EngTestSelectorBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector;
        }
    }

    // REG_HST_ENGTEST_RESULT	0x0112
    public static final class EngTestResultBlock extends Register {
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_result(Range.of(0, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = EngTestResultBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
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
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_tx_rx_port(Range.of(0, 1)),
            F1_reserved_31_2(Range.of(2, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = AntennaTestBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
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
        public enum PowerRange implements SpecBuilder.Rangeable {
            F0_power(Range.of(0, 31));

            private final Range range;

            private PowerRange(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<PowerRange> bits = RfPowerBlock.createRegister();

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

        private static final Bits<PowerRange> layout = SpecBuilder.buildSpec(PowerRange.values());

        static Bits<PowerRange> createRegister() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0114TestBlock_HST_TEST_RFPOWER;
        }
    }

    // REG_HST_INJECT_RANDOM_TX_COUNT	0x0115
    public static final class InjectRandomTxCount extends Register {
        /**
         * The count spans all 32 bits of a Java int. A value with bit 31 set therefore reads back
         * as a negative int.
         */
        public enum CountRange implements SpecBuilder.Rangeable {
            F0_count(Range.of(0, 31));

            private final Range range;

            private CountRange(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<CountRange> bits = InjectRandomTxCount.createFieldStore();

        InjectRandomTxCount(int value) {
            bits.setValue(value);
        }

        public int getCount() {
            return bits.get(CountRange.F0_count);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final Bits<CountRange> layout = SpecBuilder.buildSpec(CountRange.values());

        static Bits<CountRange> createFieldStore() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT;
        }
    }

    //REG_HST_TEST_MANUAL_OVERRIDE		0x0116
    public static final class ManualOverrideBlock extends Register {
        /**
         * Bits 0 and 4 are one-bit flags. The reserved fields are bits 1..3 (three bits, 0 to 7)
         * and bits 5..31 (27 bits). Together the four ranges tile 0..31 without gaps.
         */
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_enable_external_vco(Range.of(0, 0)),
            F1_reserved_3_1(Range.of(1, 3)),
            F2_disable_txfilt_cap(Range.of(4, 4)),
            F3_reserved_31_5(Range.of(5, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = ManualOverrideBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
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
        public enum RegisterField implements SpecBuilder.Rangeable {
            F0_enable(Range.of(0, 0)),
            F1_reserved_3_1(Range.of(1, 3)),
            F2_hostif(Range.of(4, 7)),
            F3_region(Range.of(8, 15)),
            F4_platform(Range.of(16, 19)),
            F5_lbt_enable(Range.of(20, 20)),
            F6_reserved_31_21(Range.of(21, 31));

            private final Range range;

            private RegisterField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<RegisterField> register = OemConfigBlock.createRegister();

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

        private static final Bits<RegisterField> layouts = SpecBuilder.buildSpec(RegisterField.values());

        static Bits<RegisterField> createRegister() {
            return layouts.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0120TestBlock_HST_FORMAT_OEM_CONFIGURATION;
        }
    }

    // REG_HST_FORMAT_OEM_KEY_CHECK	0x0121
    public static final class FormatOemKeyCheckBlock extends Register {
        /**
         * The key is one field over all 32 bits, so getKey() and getValue() return the same word.
         */
        public enum FormatOemKeyCheckField implements SpecBuilder.Rangeable {
            F0_key(Range.of(0, 31));

            private final Range range;

            private FormatOemKeyCheckField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return this.range;
            }
        }

        private final Bits<FormatOemKeyCheckField> fields = FormatOemKeyCheckBlock.createFieldStore();

        FormatOemKeyCheckBlock(int value) {
            fields.setValue(value);
        }

        public int getKey() {
            return fields.get(FormatOemKeyCheckField.F0_key);
        }

        @Override
        public int getValue() {
            return fields.getValue();
        }

        private static final Bits<FormatOemKeyCheckField> layout = SpecBuilder.buildSpec(FormatOemKeyCheckField.values());

        static Bits<FormatOemKeyCheckField> createFieldStore() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0121TestBlock_HST_FORMAT_OEM_KEY_CHECK;
        }
    }
}
