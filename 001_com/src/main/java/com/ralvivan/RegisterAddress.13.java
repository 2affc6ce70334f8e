package com.ralvivan;

import com.ralvivan.RegisterFields.Spec.Rangeable;
import com.ralvivan.RegisterFields.Spec.Rangeable.Range;
import com.ralvivan.support.util.BitUtil.Fields.FieldWord;

import static com.ralvivan.RegisterFields.Spec.buildSpec;

enum RegisterAddress {
    ;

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

        HostCommandBlock(0xF0),;

        final private int block;

        BlockType(int block) {
            this.block = block;
        }

        /**
         * Use this, not ordinal(), for the numeric code. Ordinals stop matching after
         * FrequencyBlock: 0x0D and 0x0E have no constant, ReservedCustomerBlock is 0x0F and
         * HostCommandBlock is 0xF0.
         */
        public int getBlock() {
            return block;
        }
    }

    /**
     * One 32-bit word with a single field spanning bits 0-31, so the whole word is that one field.
     */
    public static final class MacDbg1Register extends Register {

        /**
         * Each Range names its first and last bit, both inclusive, as Range.of(16, 16) for a
         * one-bit sign elsewhere shows. Every layout in this enum covers bits 0 to 31 with no gap
         * or overlap; keep that when adding or resizing a field.
         */
        public enum Field implements Rangeable {
            
            /**
             * Ox0003GeneralBlock_MAC_DBG1
             * MacDbg1Register
             * Reserved
             */
            F0_reserved_31_0(Range.of(0, 31)),;

            private final Range range;

            Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        /**
         * This initializer runs before the constructor body, so bits exists when load is called.
         * It reads the static layout, which class initialization has already built even though it
         * is declared further down.
         */
        private final FieldWord<Field> bits = createBits();

        MacDbg1Register(int value) {
            // load takes the whole raw word. This register offers no field-wise constructor, since
            // its only field is the whole word.
            bits.load(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.toInt();
        }

        /**
         * Built once per class from Field.values(), so the enum's constants and their ranges alone
         * decide the layout. This class only ever copies the static instance; it never loads or
         * sets it.
         */
        private static final FieldWord<Field> layout = buildSpec(Field.values());

        static FieldWord<Field> createBits() {
            // Callers get copy(), never layout itself, so the shared spec stays the template for
            // every instance while load and set work on a per-register word.
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // Ties a decoded value back to its address constant; each register class returns
            // exactly one fixed constant.
            return RegisterAddress.Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    public static final class PGainRegister extends Register {

        /**
         * The gain is split into a 16-bit magnitude in bits 0-15 and a separate sign in bit 16,
         * with bits 17-31 reserved. Example: a word of 0x0001000A gives getProportionalGain() 10
         * and getSign() 1.
         */
        public enum PGainField implements Rangeable {

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * PropotionalGain
             */
            F0_propotional_gain(Range.of(0, 15)),

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * Sign
             */
            F1_sign(Range.of(16, 16)),

            /**
             * Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN
             * PGainRegister
             * Reserved
             */
            F2_reserved_31_17(Range.of(17, 31)),;

            private final Range range;

            PGainField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<PGainField> register = createRegister();

        /**
         * Decodes a raw word as read; use the three-argument form to build a word from separate
         * fields.
         */
        PGainRegister(int value) {
            register.load(value);
        }

        /**
         * Arguments must fit their ranges: up to 16 bits for the gain, 1 bit for the sign and 15
         * bits for the reserved part. What happens to wider values is up to FieldWord.set.
         */
        PGainRegister(int F0_propotional_gain,
                      int F1_sign,
                      int F2_reserved_31_17) {
            // The three ranges do not overlap, so the order of these set calls does not change the
            // assembled word.
            register.set(PGainField.F0_propotional_gain, F0_propotional_gain);
            register.set(PGainField.F1_sign, F1_sign);
            register.set(PGainField.F2_reserved_31_17, F2_reserved_31_17);
        }

        /**
         * Magnitude only: bit 16 is not applied here, so combine this with getSign() to get the
         * signed gain.
         */
        public int getProportionalGain() {
            return register.get(PGainField.F0_propotional_gain);
        }

        public int getSign() {
            return register.get(PGainField.F1_sign);
        }

        /**
         * Passing this back into the field-wise constructor keeps the reserved bits as they were
         * read.
         */
        public int getReserved17() {
            return register.get(PGainField.F2_reserved_31_17);
        }

        @Override
        public int getValue() {
            // Reassembles all three fields into one word, so sign and reserved bits are included,
            // not just the gain.
            return register.toInt();
        }

        private static final FieldWord<PGainField> fields = buildSpec(PGainField.values());

        static FieldWord<PGainField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B01RftcBlock_HST_RFTC_PAPWRCTL_PGAIN;
        }
    }

    public static final class IGainRegister extends Register {

        /**
         * Same layout as PGainField: a 16-bit magnitude, the sign at bit 16, and bits 17-31
         * reserved. The two registers differ only in the address they return.
         */
        public enum IGainField implements Rangeable {

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * IntegralGain
             */
            F0_integral_gain(Range.of(0, 15)),

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * Sign
             */
            F1_sign(Range.of(16, 16)),

            /**
             * Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN
             * IGainRegister
             * Reserved
             */
            F2_reserved_31_17(Range.of(17, 31)),;

            private final Range range;

            IGainField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<IGainField> register = createRegister();

        IGainRegister(int value) {
            register.load(value);
        }

        /**
         * Widths as in PGainRegister: 16 bits for the gain, 1 for the sign, 15 for the reserved
         * part.
         */
        IGainRegister(int F0_integral_gain,
                      int F1_sign,
                      int F2_reserved_31_17) {
            register.set(IGainField.F0_integral_gain, F0_integral_gain);
            register.set(IGainField.F1_sign, F1_sign);
            register.set(IGainField.F2_reserved_31_17, F2_reserved_31_17);
        }

        /**
         * Magnitude only, as in PGainRegister; combine this with getSign() for the signed value.
         */
        public int getIntegralGain() {
            return register.get(IGainField.F0_integral_gain);
        }

        public int getSign() {
            return register.get(IGainField.F1_sign);
        }

        public int getReserved17() {
            return register.get(IGainField.F2_reserved_31_17);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<IGainField> fields = buildSpec(IGainField.values());

        static FieldWord<IGainField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B02RftcBlock_HST_RFTC_PAPWRCTL_IGAIN;
        }
    }

    public static final class ReversePowerLevelRegister extends Register {

        /**
         * A single field spans the whole word, so getReversePower() and getValue() cover the same
         * 32 bits.
         */
        public enum ReversePowerLevelField implements Rangeable {

            /**
             * Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro
             * ReversePowerLevelRegister
             * ReversePower
             */
            F0_reverse_power(Range.of(0, 31)),;

            private final Range range;

            ReversePowerLevelField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<ReversePowerLevelField> register = createRegister();

        ReversePowerLevelRegister(int value) {
            register.load(value);
        }

        /**
         * With all 32 bits in one int, a reading with bit 31 set comes back negative. Use
         * Integer.toUnsignedLong for an unsigned reading.
         */
        public int getReversePower() {
            return register.get(ReversePowerLevelField.F0_reverse_power);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<ReversePowerLevelField> fields = buildSpec(ReversePowerLevelField.values());

        static FieldWord<ReversePowerLevelField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B04RftcBlock_MAC_RFTC_REVPWRLEV_Ro;
        }
    }

    public static final class PowerThresholdRegister extends Register {

        /**
         * Full-word field, the same single-field form as the other threshold registers in this
         * block.
         */
        public enum PowerThresholdField implements Rangeable {

            /**
             * Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH
             * PowerThresholdRegister
             * PowerThreshold
             */
            F0_power_threshold(Range.of(0, 31)),;

            private final Range range;

            PowerThresholdField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<PowerThresholdField> register = createRegister();

        PowerThresholdRegister(int value) {
            register.load(value);
        }

        public int getPowerThreshold() {
            return register.get(PowerThresholdField.F0_power_threshold);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<PowerThresholdField> fields = buildSpec(PowerThresholdField.values());

        static FieldWord<PowerThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B05RftcBlock_HST_RFTC_REVPWRTHRSH;
        }
    }

    /**
     * Full-word field. No scaling or unit conversion is applied here; callers get the raw word.
     */
    public static final class AmbientTempRegister extends Register {

        public enum AmbientTempField implements Rangeable {

            /**
             * Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro
             * AmbientTempRegister
             * Temperature
             */
            F0_temperature(Range.of(0, 31)),;

            private final Range range;

            AmbientTempField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<AmbientTempField> register = createRegister();

        AmbientTempRegister(int value) {
            register.load(value);
        }

        public int getTemperature() {
            return register.get(AmbientTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<AmbientTempField> fields = buildSpec(AmbientTempField.values());

        static FieldWord<AmbientTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B06RftcBlock_MAC_RFTC_AMBIENTTEMP_Ro;
        }
    }

    public static final class AmbientTempThresholdRegister extends Register {

        public enum AmbientTempThresholdField implements Rangeable {

            /**
             * Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH
             * AmbientTempThresholdRegister
             * Threshold
             */
            F0_threshold(Range.of(0, 31)),;

            private final Range range;

            AmbientTempThresholdField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<AmbientTempThresholdField> register = createRegister();

        AmbientTempThresholdRegister(int value) {
            register.load(value);
        }

        public int getThreshold() {
            return register.get(AmbientTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<AmbientTempThresholdField> fields = buildSpec(AmbientTempThresholdField.values());

        static FieldWord<AmbientTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B07RftcBlock_HST_RFTC_AMBIENTTEMPTHRSH;
        }
    }

    public static final class TransceiverTempRegister extends Register {

        /**
         * Full-word field, read as a raw int like AmbientTempRegister.
         */
        public enum TransceiverTempField implements Rangeable {

            /**
             * Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro
             * TransceiverTempRegister
             * Temperature
             */
            F0_temperature(Range.of(0, 31)),;

            private final Range range;

            TransceiverTempField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<TransceiverTempField> register = createRegister();

        TransceiverTempRegister(int value) {
            register.load(value);
        }

        public int getTemperature() {
            return register.get(TransceiverTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<TransceiverTempField> fields = buildSpec(TransceiverTempField.values());

        static FieldWord<TransceiverTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B08RftcBlock_MAC_RFTC_XCVRTEMP_Ro;
        }
    }

    public static final class TransceiverTempThresholdRegister extends Register {

        public enum TransceiverTempThresholdField implements Rangeable {

            /**
             * Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH
             * TransceiverTempThresholdRegister
             * Threshold
             */
            F0_threshold(Range.of(0, 31)),;

            private final Range range;

            TransceiverTempThresholdField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<TransceiverTempThresholdField> register = createRegister();

        TransceiverTempThresholdRegister(int value) {
            register.load(value);
        }

        public int getThreshold() {
            return register.get(TransceiverTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<TransceiverTempThresholdField> fields = buildSpec(TransceiverTempThresholdField.values());

        static FieldWord<TransceiverTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B09RftcBlock_HST_RFTC_XCVRTEMPTHRESH;
        }
    }

    public static final class PaTempRegister extends Register {

        /**
         * Full-word field, read as a raw int like the other temperature registers.
         */
        public enum PaTempField implements Rangeable {

            /**
             * Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro
             * PaTempRegister
             * Temperature
             */
            F0_temperature(Range.of(0, 31)),;

            private final Range range;

            PaTempField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<PaTempField> register = createRegister();

        PaTempRegister(int value) {
            register.load(value);
        }

        public int getTemperature() {
            return register.get(PaTempField.F0_temperature);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<PaTempField> fields = buildSpec(PaTempField.values());

        static FieldWord<PaTempField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0ARftcBlock_MAC_RFTC_PATEMP_Ro;
        }
    }

    public static final class PaTempThresholdRegister extends Register {

        public enum PaTempThresholdField implements Rangeable {

            /**
             * Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH
             * PaTempThresholdRegister
             * Threshold
             */
            F0_threshold(Range.of(0, 31)),;

            private final Range range;

            PaTempThresholdField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<PaTempThresholdField> register = createRegister();

        PaTempThresholdRegister(int value) {
            register.load(value);
        }

        public int getThreshold() {
            return register.get(PaTempThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<PaTempThresholdField> fields = buildSpec(PaTempThresholdField.values());

        static FieldWord<PaTempThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0BRftcBlock_HST_RFTC_PATEMPTHRSH;
        }
    }

    /**
     * Full-word field; the delay comes back as the raw 32-bit word.
     */
    public static final class AiwDelayRegister extends Register {

        public enum AiwDelayField implements Rangeable {

            /**
             * Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY
             * AiwDelayRegister
             * AiwDelay
             */
            F0_aiw_delay(Range.of(0, 31)),;

            private final Range range;

            AiwDelayField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<AiwDelayField> register = createRegister();

        AiwDelayRegister(int value) {
            register.load(value);
        }

        public int getAiwDelay() {
            return register.get(AiwDelayField.F0_aiw_delay);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<AiwDelayField> fields = buildSpec(AiwDelayField.values());

        static FieldWord<AiwDelayField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0DRftcBlock_HST_RFTC_PAPWRCTL_AIWDELAY;
        }
    }

    public static final class Stat0Register extends Register {

        /**
         * Two 16-bit halves: the ramp step count in bits 0-15 and time-to-90 in bits 16-31.
         * Example: 0x00640003 gives getRampStepCount() 3 and getTimeTo90() 100.
         */
        public enum Stat0Field implements Rangeable {

            /**
             * Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0
             * Stat0Register
             * RampStepCount
             */
            F0_ramp_step_count(Range.of(0, 15)),

            /**
             * Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0
             * Stat0Register
             * TimeTo90
             */
            F1_time_to_90(Range.of(16, 31)),;

            private final Range range;

            Stat0Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<Stat0Field> register = createRegister();

        Stat0Register(int value) {
            register.load(value);
        }

        /**
         * Each argument fills 16 bits; the two halves do not overlap, so set order is irrelevant.
         */
        Stat0Register(int F0_ramp_step_count,
                      int F1_time_to_90) {
            register.set(Stat0Field.F0_ramp_step_count, F0_ramp_step_count);
            register.set(Stat0Field.F1_time_to_90, F1_time_to_90);
        }

        public int getRampStepCount() {
            return register.get(Stat0Field.F0_ramp_step_count);
        }

        public int getTimeTo90() {
            return register.get(Stat0Field.F1_time_to_90);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<Stat0Field> fields = buildSpec(Stat0Field.values());

        static FieldWord<Stat0Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0ERftcBlock_MAC_RFTC_PAPWRCTL_STAT0;
        }
    }

    public static final class Stat1Register extends Register {

        /**
         * Same split as Stat0Field: achieved-90 in bits 0-15, time-to-settle in bits 16-31.
         */
        public enum Stat1Field implements Rangeable {

            /**
             * Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1
             * Stat1Register
             * Achieved90
             */
            F0_achieved_90(Range.of(0, 15)),

            /**
             * Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1
             * Stat1Register
             * TimeToSettle
             */
            F1_time_to_settle(Range.of(16, 31)),;

            private final Range range;

            Stat1Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<Stat1Field> register = createRegister();

        Stat1Register(int value) {
            register.load(value);
        }

        Stat1Register(int F0_achieved_90,
                      int F1_time_to_settle) {
            register.set(Stat1Field.F0_achieved_90, F0_achieved_90);
            register.set(Stat1Field.F1_time_to_settle, F1_time_to_settle);
        }

        public int getAchieved90() {
            return register.get(Stat1Field.F0_achieved_90);
        }

        public int getTimeToSettle() {
            return register.get(Stat1Field.F1_time_to_settle);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<Stat1Field> fields = buildSpec(Stat1Field.values());

        static FieldWord<Stat1Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B0FRftcBlock_MAC_RFTC_PAPWRCTL_STAT1;
        }
    }

    public static final class Stat2Register extends Register {

        /**
         * Same split: percent overshoot in the low 16 bits, time of max overshoot in the high 16.
         */
        public enum Stat2Field implements Rangeable {

            /**
             * Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2
             * Stat2Register
             * PercentOvershoot
             */
            F0_percent_overshoot(Range.of(0, 15)),

            /**
             * Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2
             * Stat2Register
             * TimeMaxOvershoot
             */
            F1_time_max_overshoot(Range.of(16, 31)),;

            private final Range range;

            Stat2Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<Stat2Field> register = createRegister();

        Stat2Register(int value) {
            register.load(value);
        }

        Stat2Register(int F0_percent_overshoot,
                      int F1_time_max_overshoot) {
            register.set(Stat2Field.F0_percent_overshoot, F0_percent_overshoot);
            register.set(Stat2Field.F1_time_max_overshoot, F1_time_max_overshoot);
        }

        public int getPercentOvershoot() {
            return register.get(Stat2Field.F0_percent_overshoot);
        }

        public int getTimeMaxOvershoot() {
            return register.get(Stat2Field.F1_time_max_overshoot);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<Stat2Field> fields = buildSpec(Stat2Field.values());

        static FieldWord<Stat2Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B10RftcBlock_MAC_RFTC_PAPWRCTL_STAT2;
        }
    }

    public static final class Stat3Register extends Register {

        /**
         * Same split: percent undershoot in the low 16 bits, time of max undershoot in the high
         * 16.
         */
        public enum Stat3Field implements Rangeable {

            /**
             * Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3
             * Stat3Register
             * PercentUndershoot
             */
            F0_percent_undershoot(Range.of(0, 15)),

            /**
             * Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3
             * Stat3Register
             * TimeMaxUndershoot
             */
            F1_time_max_undershoot(Range.of(16, 31)),;

            private final Range range;

            Stat3Field(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<Stat3Field> register = createRegister();

        Stat3Register(int value) {
            register.load(value);
        }

        Stat3Register(int F0_percent_undershoot,
                      int F1_time_max_undershoot) {
            register.set(Stat3Field.F0_percent_undershoot, F0_percent_undershoot);
            register.set(Stat3Field.F1_time_max_undershoot, F1_time_max_undershoot);
        }

        public int getPercentUndershoot() {
            return register.get(Stat3Field.F0_percent_undershoot);
        }

        public int getTimeMaxUndershoot() {
            return register.get(Stat3Field.F1_time_max_undershoot);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<Stat3Field> fields = buildSpec(Stat3Field.values());

        static FieldWord<Stat3Field> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B11RftcBlock_MAC_RFTC_PAPWRCTL_STAT3;
        }
    }

    public static final class AntennaSensorThresholdRegister extends Register {

        public enum AntennaSensorThresholdField implements Rangeable {

            /**
             * Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH
             * AntennaSensorThresholdRegister
             * Threshold
             */
            F0_threshold(Range.of(0, 31)),;

            private final Range range;

            AntennaSensorThresholdField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<AntennaSensorThresholdField> register = createRegister();

        AntennaSensorThresholdRegister(int value) {
            register.load(value);
        }

        public int getThreshold() {
            return register.get(AntennaSensorThresholdField.F0_threshold);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<AntennaSensorThresholdField> fields = buildSpec(AntennaSensorThresholdField.values());

        static FieldWord<AntennaSensorThresholdField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B12RftcBlock_HST_RFTC_ANTSENSRESTHRSH;
        }
    }

    /**
     * The only register here with sub-byte fields; all other multi-field registers split on 16-bit
     * or single-bit boundaries.
     */
    public static final class IflnaAgcRangeRegister extends Register {

        /**
         * Two 4-bit gains share the low byte: min in bits 0-3 and max in bits 4-7, with bits 8-31
         * reserved. Example: 0x00000052 gives getMinGain() 2 and getMaxGain() 5.
         */
        public enum IflnaAgcRangeField implements Rangeable {

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * IFLNAMinGain
             */
            F0_iflna_min_gain(Range.of(0, 3)),

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * IFLNAMaxGain
             */
            F1_iflna_max_gain(Range.of(4, 7)),

            /**
             * Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE
             * IflnaAgcRangeRegister
             * Reserved
             */
            F2_reserved_31_8(Range.of(8, 31)),;

            private final Range range;

            IflnaAgcRangeField(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        private final FieldWord<IflnaAgcRangeField> register = createRegister();

        IflnaAgcRangeRegister(int value) {
            register.load(value);
        }

        /**
         * Min and max each hold 0 to 15. Nothing here checks that min is not above max.
         */
        IflnaAgcRangeRegister(int F0_iflna_min_gain,
                              int F1_iflna_max_gain,
                              int F2_reserved_31_8) {
            register.set(IflnaAgcRangeField.F0_iflna_min_gain, F0_iflna_min_gain);
            register.set(IflnaAgcRangeField.F1_iflna_max_gain, F1_iflna_max_gain);
            register.set(IflnaAgcRangeField.F2_reserved_31_8, F2_reserved_31_8);
        }

        public int getMinGain() {
            return register.get(IflnaAgcRangeField.F0_iflna_min_gain);
        }

        public int getMaxGain() {
            return register.get(IflnaAgcRangeField.F1_iflna_max_gain);
        }

        /**
         * The reserved part is 24 bits wide; hand it back unchanged when rebuilding the word field
         * by field.
         */
        public int getReserved8() {
            return register.get(IflnaAgcRangeField.F2_reserved_31_8);
        }

        @Override
        public int getValue() {
            return register.toInt();
        }

        private static final FieldWord<IflnaAgcRangeField> fields = buildSpec(IflnaAgcRangeField.values());

        static FieldWord<IflnaAgcRangeField> createRegister() {
            return fields.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return RegisterAddress.Ox0B13RftcBlock_HST_RFTC_IFLNAAGCRANGE;
        }
    }
}
