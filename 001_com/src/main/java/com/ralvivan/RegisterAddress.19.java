package com.ralvivan;

import static com.ralvivan.RegisterBits.FieldSpec.buildSpec;

import com.ralvivan.RegisterBits.FieldSpec.BitField;
import com.ralvivan.RegisterBits.FieldSpec.BitField.BitRange;
import com.ralvivan.support.util.Bits.Layout.FieldValues;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Registers of the reader, each bound to the descriptor class that decodes its value.
 */
enum RegisterAddress {
    ;

    /**
     * Numbers the register blocks. Each value matches the high byte of the addresses spelled in
     * the register names. For example, FrequencyBlock 12 is 0x0C in Ox0C02, TestBlock 1 is 0x01 in
     * Ox0101, and HostCommandBlock 0xF0 is the F0 in OxF000.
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
        /**
         * The numbering jumps from 12 to 0xF (15), leaving 13 and 14 unused, and then to 0xF0
         * (240).
         */
        ReservedCustomerBlock(0xF),
        HostCommandBlock(0xF0);

        private final int block;

        BlockType(final int block) {
            this.block = block;
        }

        /**
         * Returns the block number given to the constant, not a span of addresses.
         */
        public int getRange() {
            return block;
        }
    }

    /**
     * Read reflectively by createFromRegister and instantiate. The class must extend Register and
     * declare the int constructors those methods look up.
     */
    private final Class<? extends Register> descriptor;

    /**
     * Descriptor of MAC_DBG1. Its one field covers all 32 bits, so getReserved and getValue read
     * the same bits.
     */
    public static final class MacDbg1Register extends Register {
        public enum Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * Instance field initialisers run before the constructor body, so setValue in the
         * constructor always acts on the FieldValues returned by createBits.
         */
        private final FieldValues<Field> bits = createBits();

        MacDbg1Register(final int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.bits.getValue();
        }

        /**
         * Static fields are initialised when the class is initialised, before any constructor
         * runs. This is therefore already set when the instance field above calls createBits, even
         * though it is declared later. The same holds in every descriptor here.
         */
        private static final FieldValues<Field> layout = buildSpec(Field.values());

        static FieldValues<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Must return the constant bound to this class; otherwise
            // createFromRegister(getRegister(), getValue()) would build a different descriptor
            // type.
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    /**
     * Same layout as MacDbg1Register: a single field over bits 0 to 31, bound to MAC_DBG2.
     */
    public static final class MacDbg2Register extends Register {
        public enum MacDebug2Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            MacDebug2Field(final BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<MacDebug2Field> bits = createBits();

        MacDbg2Register(final int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(MacDebug2Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.bits.getValue();
        }

        private static final FieldValues<MacDebug2Field> layout = buildSpec(MacDebug2Field.values());

        static FieldValues<MacDebug2Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
        }
    }

    /**
     * The bank field covers all 32 bits, so the whole raw value is the selected bank.
     */
    public final static class ErrorDiagnosticSelDescriptor extends Register {
        public enum ErrorDiagnosticSelFields implements BitField {
            F0_bank(BitRange.of(0, 31));

            private final BitRange range;

            ErrorDiagnosticSelFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<ErrorDiagnosticSelFields> fields = createFields();

        ErrorDiagnosticSelDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getBank() {
            return fields.get(ErrorDiagnosticSelFields.F0_bank);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<ErrorDiagnosticSelFields> allFields = buildSpec(ErrorDiagnosticSelFields.values());

        static final FieldValues<ErrorDiagnosticSelFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector;
        }
    }

    public final static class EngTestArg1Block extends Register {
        public enum EngTestArg1Fields implements BitField {
            F0_arg1(BitRange.of(0, 31));

            private final BitRange range;

            EngTestArg1Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<EngTestArg1Fields> bits = createBits();

        EngTestArg1Block(final int value) {
            bits.setValue(value);
        }

        public int getArg1() {
            return bits.get(EngTestArg1Fields.F0_arg1);
        }

        @Override
        public int getValue() {
            return this.bits.getValue();
        }

        private final static FieldValues<EngTestArg1Fields> allFields = buildSpec(EngTestArg1Fields.values());

        static final FieldValues<EngTestArg1Fields> createBits() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0101TestBlock_HST_ENGTEST_ARG1;
        }
    }

    public final static class RftcFrqchCfgBankedDescriptor extends Register {
        public enum RftcFrqchCfgFields implements BitField {
            /**
             * BitRange ends are inclusive: of(0, 0) is the single status bit, so status is 0 or 1.
             * The reserved part covers the remaining 31 bits.
             */
            F0_status(BitRange.of(0, 0)), F1_reserved_31_1(BitRange.of(1, 31));

            private final BitRange range;

            RftcFrqchCfgFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<RftcFrqchCfgFields> fields = createFields();

        /**
         * Takes the raw 32-bit value; the two-int constructor below builds the register from its
         * fields instead.
         */
        public RftcFrqchCfgBankedDescriptor(final int value) {
            fields.setValue(value);
        }

        /**
         * Parameters follow the field declaration order F0, F1. instantiate passes its ints
         * positionally and matches the constructor by count only, so reordering these parameters
         * would silently swap fields.
         */
        RftcFrqchCfgBankedDescriptor(final int F0_status, final int F1_reserved_31_1) {
            this.fields.set(RftcFrqchCfgFields.F0_status, F0_status);
            this.fields.set(RftcFrqchCfgFields.F1_reserved_31_1, F1_reserved_31_1);
        }

        public int getStatus() {
            return fields.get(RftcFrqchCfgFields.F0_status);
        }

        public int getReserved() {
            return fields.get(RftcFrqchCfgFields.F1_reserved_31_1);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<RftcFrqchCfgFields> allFields = buildSpec(RftcFrqchCfgFields.values());

        static final FieldValues<RftcFrqchCfgFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked;
        }
    }

    public static final class FrqchDescPllDivMultDescriptor extends Register {
        public enum FrqchDescPllDivMultFields implements BitField {
            /**
             * The fields tile bits 0 to 31 with no gap or overlap. mult_rat is 16 bits (0 to
             * 65535), div_rat is the 9 bits 16 to 24 (0 to 511), and the reserved part is the top
             * 7 bits.
             */
            F0_mult_rat(BitRange.of(0, 15)), F1_div_rat(BitRange.of(16, 24)), F2_reserved_31_25(BitRange.of(25, 31));

            private final BitRange range;

            FrqchDescPllDivMultFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<FrqchDescPllDivMultFields> fields = createFields();

        FrqchDescPllDivMultDescriptor(final int value) {
            fields.setValue(value);
        }

        /**
         * Arguments go in field order: mult_rat, div_rat, then the reserved bits.
         */
        FrqchDescPllDivMultDescriptor(final int F0_mult_rat, final int F1_div_rat, final int F2_reserved_31_25) {
            this.fields.set(FrqchDescPllDivMultFields.F0_mult_rat, F0_mult_rat);
            this.fields.set(FrqchDescPllDivMultFields.F1_div_rat, F1_div_rat);
            this.fields.set(FrqchDescPllDivMultFields.F2_reserved_31_25, F2_reserved_31_25);
        }

        public int getMultRat() {
            return fields.get(FrqchDescPllDivMultFields.F0_mult_rat);
        }

        public int getDivRat() {
            return fields.get(FrqchDescPllDivMultFields.F1_div_rat);
        }

        public int getReserved() {
            return fields.get(FrqchDescPllDivMultFields.F2_reserved_31_25);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<FrqchDescPllDivMultFields> allFields = buildSpec(FrqchDescPllDivMultFields.values());

        static final FieldValues<FrqchDescPllDivMultFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked;
        }
    }

    public static final class FrqchDescPllDacctlDescriptor extends Register {
        public enum FrqchDescPllDacctlFields implements BitField {
            /**
             * Each field is one byte, so each holds 0 to 255: min_band bits 0 to 7, band_affinity
             * 8 to 15, max_band 16 to 23, guard_band 24 to 31.
             */
            F0_min_band(BitRange.of(0, 7)), F1_band_affinity(BitRange.of(8, 15)), F2_max_band(BitRange.of(16, 23)), F3_guard_band(BitRange.of(24, 31));

            private final BitRange range;

            FrqchDescPllDacctlFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<FrqchDescPllDacctlFields> fields = createFields();

        FrqchDescPllDacctlDescriptor(final int value) {
            fields.setValue(value);
        }

        FrqchDescPllDacctlDescriptor(final int F0_min_band, final int F1_band_affinity, final int F2_max_band, final int F3_guard_band) {
            this.fields.set(FrqchDescPllDacctlFields.F0_min_band, F0_min_band);
            this.fields.set(FrqchDescPllDacctlFields.F1_band_affinity, F1_band_affinity);
            this.fields.set(FrqchDescPllDacctlFields.F2_max_band, F2_max_band);
            this.fields.set(FrqchDescPllDacctlFields.F3_guard_band, F3_guard_band);
        }

        public int getMinBand() {
            return fields.get(FrqchDescPllDacctlFields.F0_min_band);
        }

        public int getBandAffinity() {
            return fields.get(FrqchDescPllDacctlFields.F1_band_affinity);
        }

        public int getMaxBand() {
            return fields.get(FrqchDescPllDacctlFields.F2_max_band);
        }

        public int getGuardBand() {
            return fields.get(FrqchDescPllDacctlFields.F3_guard_band);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<FrqchDescPllDacctlFields> allFields = buildSpec(FrqchDescPllDacctlFields.values());

        static final FieldValues<FrqchDescPllDacctlFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked;
        }
    }

    public static final class FrqchDescPllLockStat0Descriptor extends Register {
        public enum FrqchDescPllLockStat0Fields implements BitField {
            /**
             * Widths are pa_pabias 5 bits (0 to 31), vco_band 3 bits (0 to 7) and vco_bias 4 bits
             * (0 to 15). Bits 12 to 31, 20 bits, are reserved.
             */
            F0_pa_pabias(BitRange.of(0, 4)), F1_vco_band(BitRange.of(5, 7)), F2_vco_bias(BitRange.of(8, 11)), F3_reserved_31_12(BitRange.of(12, 31));

            private final BitRange range;

            FrqchDescPllLockStat0Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<FrqchDescPllLockStat0Fields> fields = createFields();

        FrqchDescPllLockStat0Descriptor(final int value) {
            fields.setValue(value);
        }

        FrqchDescPllLockStat0Descriptor(final int F0_pa_pabias, final int F1_vco_band, final int F2_vco_bias, final int F3_reserved_31_12) {
            this.fields.set(FrqchDescPllLockStat0Fields.F0_pa_pabias, F0_pa_pabias);
            this.fields.set(FrqchDescPllLockStat0Fields.F1_vco_band, F1_vco_band);
            this.fields.set(FrqchDescPllLockStat0Fields.F2_vco_bias, F2_vco_bias);
            this.fields.set(FrqchDescPllLockStat0Fields.F3_reserved_31_12, F3_reserved_31_12);
        }

        public int getPaPabias() {
            return fields.get(FrqchDescPllLockStat0Fields.F0_pa_pabias);
        }

        public int getVcoBand() {
            return fields.get(FrqchDescPllLockStat0Fields.F1_vco_band);
        }

        public int getVcoBias() {
            return fields.get(FrqchDescPllLockStat0Fields.F2_vco_bias);
        }

        public int getReserved() {
            return fields.get(FrqchDescPllLockStat0Fields.F3_reserved_31_12);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<FrqchDescPllLockStat0Fields> allFields = buildSpec(FrqchDescPllLockStat0Fields.values());

        static final FieldValues<FrqchDescPllLockStat0Fields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked;
        }
    }

    /**
     * duration spans all 32 bits, so values at or above 2^31 come back as negative ints.
     */
    public static final class FrqchDescPllLockStat1Descriptor extends Register {
        public enum FrqchDescPllLockStat1Fields implements BitField {
            F0_duration(BitRange.of(0, 31));

            private final BitRange range;

            FrqchDescPllLockStat1Fields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<FrqchDescPllLockStat1Fields> fields = createFields();

        FrqchDescPllLockStat1Descriptor(final int value) {
            fields.setValue(value);
        }

        public int getDuration() {
            return fields.get(FrqchDescPllLockStat1Fields.F0_duration);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<FrqchDescPllLockStat1Fields> allFields = buildSpec(FrqchDescPllLockStat1Fields.values());

        static final FieldValues<FrqchDescPllLockStat1Fields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked;
        }
    }

    public final static class FrqchCmdStartDescriptor extends Register {
        public enum FrqchCmdStartFields implements BitField {
            /**
             * chan_idx takes the low byte (0 to 255) and enable is the single bit 8 (0 or 1). Bits
             * 9 to 31 are reserved.
             */
            F0_chan_idx(BitRange.of(0, 7)), F1_enable(BitRange.of(8, 8)), F2_reserved_31_9(BitRange.of(9, 31));

            private final BitRange range;

            FrqchCmdStartFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<FrqchCmdStartFields> fields = createFields();

        FrqchCmdStartDescriptor(final int value) {
            fields.setValue(value);
        }

        FrqchCmdStartDescriptor(final int F0_chan_idx, final int F1_enable, final int F2_reserved_31_9) {
            this.fields.set(FrqchCmdStartFields.F0_chan_idx, F0_chan_idx);
            this.fields.set(FrqchCmdStartFields.F1_enable, F1_enable);
            this.fields.set(FrqchCmdStartFields.F2_reserved_31_9, F2_reserved_31_9);
        }

        public int getChanIdx() {
            return fields.get(FrqchCmdStartFields.F0_chan_idx);
        }

        public int getEnable() {
            return fields.get(FrqchCmdStartFields.F1_enable);
        }

        public int getReserved() {
            return fields.get(FrqchCmdStartFields.F2_reserved_31_9);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<FrqchCmdStartFields> allFields = buildSpec(FrqchCmdStartFields.values());

        static final FieldValues<FrqchCmdStartFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART;
        }
    }

    /**
     * frequency spans all 32 bits, so values at or above 2^31 come back as negative ints.
     */
    public static final class PllLastLockFreqDescriptor extends Register {
        public enum PllLastLockFreqFields implements BitField {
            F0_frequency(BitRange.of(0, 31));

            private final BitRange range;

            PllLastLockFreqFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<PllLastLockFreqFields> fields = createFields();

        PllLastLockFreqDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getFrequency() {
            return fields.get(PllLastLockFreqFields.F0_frequency);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<PllLastLockFreqFields> allFields = buildSpec(PllLastLockFreqFields.values());

        static final FieldValues<PllLastLockFreqFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ;
        }
    }

    public final static class ReservedCustomerDescriptor extends Register {
        public enum ReservedCustomerFields implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31));

            private final BitRange range;

            ReservedCustomerFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<ReservedCustomerFields> fields = createFields();

        ReservedCustomerDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getReserved() {
            return fields.get(ReservedCustomerFields.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<ReservedCustomerFields> allFields = buildSpec(ReservedCustomerFields.values());

        static final FieldValues<ReservedCustomerFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER;
        }
    }

    /**
     * command spans all 32 bits, so the raw value is the command itself.
     */
    public final static class HstCmdDescriptor extends Register {
        public enum HstCmdFields implements BitField {
            F0_command(BitRange.of(0, 31));

            private final BitRange range;

            HstCmdFields(BitRange bitRange) {
                this.range = bitRange;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldValues<HstCmdFields> fields = createFields();

        HstCmdDescriptor(final int value) {
            fields.setValue(value);
        }

        public int getCommand() {
            return fields.get(HstCmdFields.F0_command);
        }

        @Override
        public int getValue() {
            return this.fields.getValue();
        }

        private final static FieldValues<HstCmdFields> allFields = buildSpec(HstCmdFields.values());

        static final FieldValues<HstCmdFields> createFields() {
            return allFields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.OxF000HostCommandBlock_HST_CMD;
        }
    }

    /**
     * Base of all register descriptors. A subclass returns its own constant from getRegister and
     * the whole 32-bit raw value from getValue. It also needs the int constructors that
     * createFromRegister and instantiate look up.
     */
    public static abstract class Register {
        public abstract RegisterAddress getRegister();

        /**
         * Returns the raw register value.
         */
        public abstract int getValue();

        /**
         * Casts this descriptor to the given descriptor type.
         */
        public final <TypeOfDescriptor extends Register> TypeOfDescriptor cast(Class<TypeOfDescriptor> targetClass) {
            // Throws ClassCastException if this descriptor is not an instance of targetClass.
            // Check getRegister first when the type is not known.
            return targetClass.cast(this);
        }

        /**
         * Creates the descriptor of the given register from its raw value.
         */
        public static final Register createFromRegister(RegisterAddress macRegister, int value) {
            try {
                // Every descriptor class bound to a constant must declare a constructor taking the
                // single int raw value. getDeclaredConstructor also finds package-private
                // constructors, and calling them works because this class is in the same package.
                // An exception thrown inside that constructor arrives wrapped as
                // InvocationTargetException.
                return macRegister.descriptor.getDeclaredConstructor(int.class).newInstance(value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Reached only after one of the caught exceptions was printed. The thrown
            // IllegalArgumentException carries no message or cause, so the printed trace is the
            // only record of why creation failed. A null macRegister is not among the caught types
            // and throws NullPointerException at the field access.
            throw new IllegalArgumentException();
        }

        /**
         * Creates the descriptor of the register at the given address from its raw value.
         */
        public static final Register create(int address, int value) {
            // The address is first turned into a constant by forAddress. A descriptor that cannot
            // be built surfaces as IllegalArgumentException from createFromRegister.
            return createFromRegister(RegisterAddress.forAddress(address), value);
        }

        /**
         * Calls the descriptor's constructor that takes one int per field value.
         */
        private static final <TypeOfDescriptor extends Register> TypeOfDescriptor instantiate(Class<TypeOfDescriptor> descriptorClass, RegisterAddress mac, int... parameters) {
            try {
                // The lookup matches by count only: one int.class per argument. A descriptor
                // therefore needs a constructor taking exactly as many ints as the factory passes.
                // With no arguments the lookup asks for a no-argument constructor, which the
                // descriptors here do not declare, so the call ends in IllegalArgumentException.
                Class<?>[] paramTypes = new Class<?>[parameters.length];
                Arrays.fill(paramTypes, int.class);
                // newInstance takes Object arguments, so each int is boxed to Integer here and
                // unboxed again for the int parameters.
                Object[] args = new Object[parameters.length];
                for (int i = 0; i < args.length; i++)
                    args[i] = parameters[i];
                // The constructor is looked up on mac.descriptor, not on descriptorClass, which
                // only types the result. If the two disagree, Class.cast throws
                // ClassCastException. None of the catch clauses handle it, so it reaches the
                // caller.
                return descriptorClass.cast(mac.descriptor.getDeclaredConstructor(paramTypes).newInstance(args));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                // Also prints the exception thrown by the descriptor constructor itself, apart
                // from the wrapper's trace.
                if (e.getCause() != null)
                    e.getCause().printStackTrace();
                if (e.getTargetException() != null)
                    e.getTargetException().printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // As in createFromRegister, the failure is only printed; callers get an
            // IllegalArgumentException with no message or cause.
            throw new IllegalArgumentException();

        }

        /**
         * Creates a MAC_DBG1 descriptor.
         */
        public static final MacDbg1Register newDbg1(final int F0_reserved_31_0) {
            // MacDbg1Register has one field spanning bits 0 to 31, so a field constructor would
            // have the same (int) signature as the raw-value one. The one-int lookup therefore
            // lands on MacDbg1Register(int value). The same holds for newDbg2,
            // newErrorDiagnosticSel and newEngTestArg1.
            return instantiate(MacDbg1Register.class, RegisterAddress.Ox0003GeneralBlock_MAC_DBG1, F0_reserved_31_0);
        }

        /**
         * Creates a MAC_DBG2 descriptor.
         */
        public static final MacDbg2Register newDbg2(final int F0_reserved_31_0) {
            return instantiate(MacDbg2Register.class, RegisterAddress.Ox0004GeneralBlock_MAC_DBG2, F0_reserved_31_0);
        }

        /**
         * Creates a MAC_ERROR_DIAGNOSTIC_SEL descriptor selecting the given bank.
         */
        public static final ErrorDiagnosticSelDescriptor newErrorDiagnosticSel(final int F0_bank) {
            return instantiate(ErrorDiagnosticSelDescriptor.class, RegisterAddress.Ox000BGeneralBlock_MAC_ERROR_DIAGNOSTIC_SEL_Selector, F0_bank);
        }

        /**
         * Creates a MAC_NV_UPDATE_CONTROL descriptor.
         */
        public static final DefaultRegister newNvUpdateControl(final int F0_update_mode, final int F1_reserved_15_2, final int F2_unlock_sector_0) {
            return instantiate(DefaultRegister.class, RegisterAddress.Ox000EGeneralBlock_MAC_NV_UPDATE_CONTROL, F0_update_mode, F1_reserved_15_2, F2_unlock_sector_0);
        }

        /**
         * Creates an HST_ENGTEST_ARG0 descriptor from a sub command and its argument.
         */
        public static final EngTestArg0Block newEngTestArg0(final int F0_sub_command, final int F1_arg0) {
            return instantiate(EngTestArg0Block.class, RegisterAddress.Ox0100TestBlock_HST_ENGTEST_ARG0, F0_sub_command, F1_arg0);
        }

        /**
         * Creates an HST_ENGTEST_ARG1 descriptor.
         */
        public static final EngTestArg1Block newEngTestArg1(final int F0_arg1) {
            return instantiate(EngTestArg1Block.class, RegisterAddress.Ox0101TestBlock_HST_ENGTEST_ARG1, F0_arg1);
        }

        /**
         * Creates an HST_DBG1 descriptor.
         */
        public static final HostDebug1Block newTestDbg1(final int F0_print_access, final int F1_print_protocol, final int F2_invert_rn16, final int F3_reserved_31_3) {
            return instantiate(HostDebug1Block.class, RegisterAddress.Ox0102TestBlock_HST_DBG1, F0_print_access, F1_print_protocol, F2_invert_rn16, F3_reserved_31_3);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_DURATION descriptor.
         */
        public static final TxRandomDataDurationBlock newTxRandomDataDuration(final int F0_duration) {
            return instantiate(TxRandomDataDurationBlock.class, RegisterAddress.Ox0104TestBlock_HST_TX_RANDOM_DATA_DURATION, F0_duration);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_CONTROL descriptor.
         */
        public static final TxRandomDataControlBlock newTxRandomDataControl(final int F0_control, final int F1_random, final int F2_reserved_31_2) {
            return instantiate(TxRandomDataControlBlock.class, RegisterAddress.Ox0105TestBlock_HST_TX_RANDOM_DATA_CONTROL, F0_control, F1_random, F2_reserved_31_2);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_ON_TIME descriptor.
         */
        public static final TxRandomDataOnTimeBlock newTxRandomDataOnTime(final int F0_on_time) {
            return instantiate(TxRandomDataOnTimeBlock.class, RegisterAddress.Ox0106TestBlock_HST_TX_RANDOM_DATA_ON_TIME, F0_on_time);
        }

        /**
         * Creates an HST_TX_RANDOM_DATA_OFF_TIME descriptor.
         */
        public static final TxRandomDataOffTimeBlock newTxRandomDataOffTime(final int F0_off_time) {
            return instantiate(TxRandomDataOffTimeBlock.class, RegisterAddress.Ox0107TestBlock_HST_TX_RANDOM_DATA_OFF_TIME, F0_off_time);
        }

        /**
         * Creates an HST_SET_FREQUENCY_CFG descriptor.
         */
        public static final SetFrequencyConfigBlock newSetFrequencyCfg(final int F0_action, final int F1_type, final int F2_index, final int F3_reserved) {
            return instantiate(SetFrequencyConfigBlock.class, RegisterAddress.Ox0108TestBlock_HST_SET_FREQUENCY_CFG, F0_action, F1_type, F2_index, F3_reserved);
        }

        /**
         * Creates an HST_SET_FREQUENCY_CHANNEL descriptor from a region and a channel index.
         */
        public static final SetFrequencyChannelBlock newSetFrequencyChannel(final int F0_region, final int F1_channel_index) {
            return instantiate(SetFrequencyChannelBlock.class, RegisterAddress.Ox0109TestBlock_HST_SET_FREQUENCY_CHANNEL, F0_region, F1_channel_index);
        }

        /**
         * Creates an HST_SET_FREQUENCY_KHZ descriptor from a frequency and its resolution.
         */
        public static final SetFrequencyKhzBlock newSetFrequencyKhz(final int F0_frequency, final int F1_resolution) {
            return instantiate(SetFrequencyKhzBlock.class, RegisterAddress.Ox010ATestBlock_HST_SET_FREQUENCY_KHZ, F0_frequency, F1_resolution);
        }

        /**
         * Creates an HST_TEST_FREQUENCY_PLLDIVMULT descriptor.
         */
        public static final TestPllDivMultBlock newTestFrequencyPllDivMult(final int F0_test_plldivmult) {
            return instantiate(TestPllDivMultBlock.class, RegisterAddress.Ox010DTestBlock_HST_TEST_FREQUENCY_PLLDIVMULT,
                    F0_test_plldivmult);
        }

        /**
         * Creates an HST_TEST_FREQUENCY_PLLDACCTL descriptor.
         */
        public static final TestPllDacCtlBlock newTestFrequencyPllDacCtl(final int F0_test_plldacctl) {
            return instantiate(TestPllDacCtlBlock.class, RegisterAddress.Ox010ETestBlock_HST_TEST_FREQUENCY_PLLDACCTL,
                    F0_test_plldacctl);
        }

        /**
         * Creates an HST_TEST_INVENTORY_CFG descriptor.
         */
        public static final InventoryConfigBlock newTestInventoryCfg(final int F0_continous_tx, final int F1_reserved_31_1) {
            return instantiate(InventoryConfigBlock.class, RegisterAddress.Ox0110TestBlock_HST_TEST_INVENTORY_CFG,
                    F0_continous_tx, F1_reserved_31_1);
        }

        /**
         * Creates an HST_ENGTEST_RESULT_SEL descriptor selecting the given bank.
         */
        public static final EngTestSelectorBlock newEngTestResultSel(final int F0_bank) {
            return instantiate(EngTestSelectorBlock.class, RegisterAddress.Ox0111TestBlock_HST_ENGTEST_RESULT_SEL_Selector, F0_bank);
        }

        /**
         * Creates an HST_TEST_ANTENNA descriptor.
         */
        public static final AntennaTestBlock newTestAntenna(final int F0_tx_rx_port, final int F1_reserved_31_2) {
            return instantiate(AntennaTestBlock.class, RegisterAddress.Ox0113TestBlock_HST_TEST_ANTENNA, F0_tx_rx_port,
                    F1_reserved_31_2);
        }

        /**
         * Creates an HST_TEST_RFPOWER descriptor.
         */
        public static final RfPowerBlock newTestRfPower(final int F0_power) {
            return instantiate(RfPowerBlock.class, RegisterAddress.Ox0114TestBlock_HST_TEST_RFPOWER, F0_power);
        }
    }
}
