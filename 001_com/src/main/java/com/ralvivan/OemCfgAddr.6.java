package com.ralvivan;

import com.ralvivan.BitFieldDefs.FieldLayout.BitField;
import com.ralvivan.BitFieldDefs.FieldLayout.BitField.BitRange;
import com.ralvivan.support.util.BitFieldUtil.Packing.PackedValue;

import static com.ralvivan.BitFieldDefs.FieldLayout.buildSpec;

/**
 * Holder for the OEM configuration entry classes. Each nested class wraps exactly one 32-bit
 * configuration word and names its address through getAddress.
 */
enum OemCfgAddr {

    ;

    /**
     * Single-field entry. The whole 32-bit word is vend_site_code1, so getVendSiteCode1 and
     * getValue return the same bits.
     */
    public static final class VendSiteCode1 extends OemCfgEntryFactory {


        /**
         * The constants are listed in bit order and handed to buildSpec through values(), which
         * makes them this entry's layout. BitRange bounds are inclusive: 0 to 31 is all 32 bits.
         */
        public enum VendSiteCode1Field implements BitField {
            F0_vend_site_code1(BitRange.of(0, 31)),;
            private final BitRange range;

            VendSiteCode1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        // each register works on its own copy of the shared field layout
        private final PackedValue<VendSiteCode1Field> bits = createBits();
        /**
         * Package-private, so entries are built only within com.ralvivan. The whole word is stored,
         * including bits that no field names.
         */
        VendSiteCode1(int value) {
            this.bits.setRaw(value);
        }

        /**
         * vend_site_code1
         */
        public int getVendSiteCode1() {
            // A stored word with bit 31 set comes back as a negative int, so 0xFFFFFFFF reads as
            // -1. Use Integer.toUnsignedLong when the unsigned value is needed.
            return this.bits.get(VendSiteCode1Field.F0_vend_site_code1);
        }

        @Override
        public int getValue() {
            return this.bits.getRaw();
        }

        /**
         * Built once when the class is initialised, before any instance exists. The instance
         * initializer above can therefore copy it, even though it is declared later in the source.
         */
        private static final PackedValue<VendSiteCode1Field> layout = buildSpec(VendSiteCode1Field.values());

        private static PackedValue<VendSiteCode1Field> createBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            // getAddress is the only link between this class and its address constant. A copied
            // entry class needs this line changed as well.
            return Ox0002_OEMCFGADDR_VEND_SITE_CODE1;
        }

    }

    public static final class VendSiteCode2 extends OemCfgEntryFactory {


        public enum VendSiteCode2Field implements BitField {
            F0_vend_site_code2(BitRange.of(0, 31)),;
            private final BitRange range;

            VendSiteCode2Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<VendSiteCode2Field> bits = createBits();
        VendSiteCode2(int value) {
            this.bits.setRaw(value);
        }

        /**
         * vend_site_code2
         */
        public int getVendSiteCode2() {
            return this.bits.get(VendSiteCode2Field.F0_vend_site_code2);
        }

        @Override
        public int getValue() {
            return this.bits.getRaw();
        }

        private static final PackedValue<VendSiteCode2Field> layout = buildSpec(VendSiteCode2Field.values());

        private static PackedValue<VendSiteCode2Field> createBits() {
            // Returns a fresh copy on every call. Writing into the shared layout itself would
            // carry one entry's value into every later entry of this type.
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
        }

    }

    /**
     * Same single 32-bit field shape as the vend site code entries; only the name and address
     * differ.
     */
    public static final class PbaNumRegister extends OemCfgEntryFactory {

        public enum PbaNumField implements BitField {
            F0_pba_num(BitRange.of(0, 31)),;

            private final BitRange range;

            PbaNumField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<PbaNumField> bits = createBits();

        PbaNumRegister(int value) {
            this.bits.setRaw(value);
        }

        /**
         * pba_num
         */
        public int getPbaNum() {
            return this.bits.get(PbaNumField.F0_pba_num);
        }

        @Override
        public int getValue() {
            return this.bits.getRaw();
        }

        private static final PackedValue<PbaNumField> layout = buildSpec(PbaNumField.values());

        private static PackedValue<PbaNumField> createBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
        }

    }

    /**
     * Holds the checksum word as given. Nothing here computes or verifies it.
     */
    public static final class Checksum extends OemCfgEntryFactory {

        public enum ChecksumField implements BitField {
            F0_checksum(BitRange.of(0, 31)),;

            private final BitRange range;

            ChecksumField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<ChecksumField> bits = createBits();

        Checksum(int value) {
            this.bits.setRaw(value);
        }

        /**
         * checksum
         */
        public int getChecksum() {
            return this.bits.get(ChecksumField.F0_checksum);
        }

        @Override
        public int getValue() {
            return this.bits.getRaw();
        }

        private static final PackedValue<ChecksumField> layout = buildSpec(ChecksumField.values());

        private static PackedValue<ChecksumField> createBits() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox0008_OEMCFGADDR_CHECKSUM;
        }

    }

    /**
     * coeff0 is stored apart from its sign: bits 0-30 hold coeff0 and bit 31 is Sign_Bit. Raw
     * 0x80000005 gives getCoeff0() == 5 and getSignBit() == 1, and raw 0x00000005 gives 5 and 0.
     * Combining the two is up to the caller.
     */
    public static final class RfcalFwdPwrTempCompC0 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrTempCompC0Field implements BitField {
            /**
             * 31 bits wide, so coeff0 ranges from 0 to 0x7FFFFFFF.
             */
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;
            private final BitRange range;

            RfcalFwdPwrTempCompC0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrTempCompC0Field> register = newRegister();

        RfcalFwdPwrTempCompC0(int value) {
            this.register.setRaw(value);
        }

        /**
         * Builds the word from its parts. coeff0 must fit in 31 bits and the sign in one. The
         * ranges are disjoint, so the two set calls write separate bits and their order does not
         * matter.
         */
        RfcalFwdPwrTempCompC0(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrTempCompC0Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrTempCompC0Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrTempCompC0Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrTempCompC0Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrTempCompC0Field> layout = buildSpec(RfcalFwdPwrTempCompC0Field.values());

        private static PackedValue<RfcalFwdPwrTempCompC0Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00AF_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C0;
        }

    }

    /**
     * Same layout as RfcalFwdPwrTempCompC0, including the field name coeff0.
     */
    public static final class RfcalFwdPwrTempCompC1 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrTempCompC1Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrTempCompC1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrTempCompC1Field> register = newRegister();

        RfcalFwdPwrTempCompC1(int value) {
            this.register.setRaw(value);
        }

        RfcalFwdPwrTempCompC1(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrTempCompC1Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrTempCompC1Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrTempCompC1Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrTempCompC1Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrTempCompC1Field> layout = buildSpec(RfcalFwdPwrTempCompC1Field.values());

        private static PackedValue<RfcalFwdPwrTempCompC1Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B0_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C1;
        }

    }

    /**
     * The whole word is reserved. It is stored as given and returned unchanged by getValue.
     */
    public static final class RfcalFwdPwrTempCompRfu extends OemCfgEntryFactory {
        public enum RfcalFwdPwrTempCompRfuField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            RfcalFwdPwrTempCompRfuField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrTempCompRfuField> register = newRegister();

        RfcalFwdPwrTempCompRfu(int value) {
            this.register.setRaw(value);
        }

        public int getReserved31To0() {
            return this.register.get(RfcalFwdPwrTempCompRfuField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrTempCompRfuField> layout = buildSpec(RfcalFwdPwrTempCompRfuField.values());

        private static PackedValue<RfcalFwdPwrTempCompRfuField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B1_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_RFU;
        }
    }

    /**
     * Same coeff0 and sign split as the temperature compensation entries: bits 0-30 and bit 31.
     */
    public static final class RfcalFwdPwrFreqCompC0 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrFreqCompC0Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrFreqCompC0Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrFreqCompC0Field> register = newRegister();

        RfcalFwdPwrFreqCompC0(int value) {
            this.register.setRaw(value);
        }

        RfcalFwdPwrFreqCompC0(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrFreqCompC0Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrFreqCompC0Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrFreqCompC0Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrFreqCompC0Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrFreqCompC0Field> layout = buildSpec(RfcalFwdPwrFreqCompC0Field.values());

        private static PackedValue<RfcalFwdPwrFreqCompC0Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B2_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C0;
        }

    }

    public static final class RfcalFwdPwrFreqCompC1 extends OemCfgEntryFactory {

        public enum RfcalFwdPwrFreqCompC1Field implements BitField {
            F0_coeff0(BitRange.of(0, 30)),
            F1_Sign_Bit(BitRange.of(31, 31)),;

            private final BitRange range;

            RfcalFwdPwrFreqCompC1Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrFreqCompC1Field> register = newRegister();

        RfcalFwdPwrFreqCompC1(int value) {
            this.register.setRaw(value);
        }

        RfcalFwdPwrFreqCompC1(int F0_coeff0, int F1_Sign_Bit) {
            this.register.set(RfcalFwdPwrFreqCompC1Field.F0_coeff0, F0_coeff0);
            this.register.set(RfcalFwdPwrFreqCompC1Field.F1_Sign_Bit, F1_Sign_Bit);
        }

        public int getCoeff0() {
            return this.register.get(RfcalFwdPwrFreqCompC1Field.F0_coeff0);
        }

        public int getSignBit() {
            return this.register.get(RfcalFwdPwrFreqCompC1Field.F1_Sign_Bit);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrFreqCompC1Field> layout = buildSpec(RfcalFwdPwrFreqCompC1Field.values());

        private static PackedValue<RfcalFwdPwrFreqCompC1Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B3_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C1;
        }

    }

    public static final class RfcalFwdPwrFreqCompRfu extends OemCfgEntryFactory {
        public enum RfcalFwdPwrFreqCompRfuField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            RfcalFwdPwrFreqCompRfuField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<RfcalFwdPwrFreqCompRfuField> register = newRegister();

        RfcalFwdPwrFreqCompRfu(int value) {
            this.register.setRaw(value);
        }

        public int getReserved31To0() {
            return this.register.get(RfcalFwdPwrFreqCompRfuField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<RfcalFwdPwrFreqCompRfuField> layout = buildSpec(RfcalFwdPwrFreqCompRfuField.values());

        private static PackedValue<RfcalFwdPwrFreqCompRfuField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B4_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_RFU;
        }
    }

    /**
     * Two 16-bit halves, each with a UseEntry flag in its lowest bit and a 15-bit time above it.
     * Bit 0 and bits 1-15 belong to TX on; bit 16 and bits 17-31 belong to TX off.
     */
    public static final class ProtschTxTime extends OemCfgEntryFactory {
        public enum ProtschTxTimeField implements BitField {
            F0_UseEntry(BitRange.of(0, 0)),
            /**
             * 15 bits wide, so the largest time is 32767. The same limit applies to the TX off
             * time.
             */
            F1_TX_ON_time_(BitRange.of(1, 15)),
            F2_UseEntry(BitRange.of(16, 16)),
            F3_TX_OFF_time_(BitRange.of(17, 31)),;
            private final BitRange range;

            ProtschTxTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<ProtschTxTimeField> register = newRegister();

        ProtschTxTime(int value) {
            this.register.setRaw(value);
        }

        /**
         * Argument order follows the bit order. Each value must fit its range: 1, 15, 1 and 15
         * bits.
         */
        ProtschTxTime(int F0_UseEntry,
                      int F1_TX_ON_time_,
                      int F2_UseEntry,
                      int F3_TX_OFF_time_) {
            this.register.set(ProtschTxTimeField.F0_UseEntry, F0_UseEntry);
            this.register.set(ProtschTxTimeField.F1_TX_ON_time_, F1_TX_ON_time_);
            this.register.set(ProtschTxTimeField.F2_UseEntry, F2_UseEntry);
            this.register.set(ProtschTxTimeField.F3_TX_OFF_time_, F3_TX_OFF_time_);
        }

        /**
         * getUseEntry0 and getUseEntry2 are named for the field indexes F0 and F2, which sit at
         * bits 0 and 16.
         */
        public int getUseEntry0() {
            return this.register.get(ProtschTxTimeField.F0_UseEntry);
        }

        /**
         * Raw 0x00070003 splits into a low half 0x0003 (UseEntry0 = 1, TX on time = 1) and a high
         * half 0x0007 (UseEntry2 = 1, TX off time = 3).
         */
        public int getTxOnTime() {
            return this.register.get(ProtschTxTimeField.F1_TX_ON_time_);
        }

        public int getUseEntry2() {
            return this.register.get(ProtschTxTimeField.F2_UseEntry);
        }

        public int getTxOffTime() {
            return this.register.get(ProtschTxTimeField.F3_TX_OFF_time_);
        }


        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<ProtschTxTimeField> layout = buildSpec(ProtschTxTimeField.values());

        private static PackedValue<ProtschTxTimeField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B5_OEMCFGADDR_PROTSCH_TXTIME;
        }
    }

    /**
     * Single field covering all 32 bits, so getFallbackTime equals getValue.
     */
    public static final class ProtschFallbackTime extends OemCfgEntryFactory {

        public enum ProtschFallbackTimeField implements BitField {
            F0_fallback_time(BitRange.of(0, 31)),;

            private final BitRange range;

            ProtschFallbackTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<ProtschFallbackTimeField> register = newRegister();

        ProtschFallbackTime(int value) {
            this.register.setRaw(value);
        }

        public int getFallbackTime() {
            return this.register.get(ProtschFallbackTimeField.F0_fallback_time);
        }


        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<ProtschFallbackTimeField> layout = buildSpec(ProtschFallbackTimeField.values());

        private static PackedValue<ProtschFallbackTimeField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B6_OEMCFGADDR_PROTSCH_FTIME;
        }
    }

    /**
     * Reserved words 0B7 to 0BB share this shape: one reserved field over all 32 bits. The raw
     * word is stored and returned unchanged by getValue.
     */
    public static final class Reserved0B7 extends OemCfgEntryFactory {
        public enum Reserved0B7Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B7Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<Reserved0B7Field> register = newRegister();

        Reserved0B7(int value) {
            this.register.setRaw(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B7Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<Reserved0B7Field> layout = buildSpec(Reserved0B7Field.values());

        private static PackedValue<Reserved0B7Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B7_OEMCFGADDR_RESERVED_0B7;
        }
    }

    public static final class Reserved0B8 extends OemCfgEntryFactory {
        public enum Reserved0B8Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B8Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<Reserved0B8Field> register = newRegister();

        Reserved0B8(int value) {
            this.register.setRaw(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B8Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<Reserved0B8Field> layout = buildSpec(Reserved0B8Field.values());

        private static PackedValue<Reserved0B8Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B8_OEMCFGADDR_RESERVED_0B8;
        }
    }

    public static final class Reserved0B9 extends OemCfgEntryFactory {
        public enum Reserved0B9Field implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;
            private final BitRange range;

            Reserved0B9Field(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<Reserved0B9Field> register = newRegister();

        Reserved0B9(int value) {
            this.register.setRaw(value);
        }

        public int getReserved31To0() {
            return this.register.get(Reserved0B9Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<Reserved0B9Field> layout = buildSpec(Reserved0B9Field.values());

        private static PackedValue<Reserved0B9Field> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00B9_OEMCFGADDR_RESERVED_0B9;
        }
    }

    public static final class Reserved0BA extends OemCfgEntryFactory {


        public enum Reserved0BAField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;

            private final BitRange range;

            Reserved0BAField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        /**
         * Same copy-per-instance pattern as the other entries, under different member names.
         */
        private final PackedValue<Reserved0BAField> fieldValues = newFieldSet();

        Reserved0BA(int value) {
            this.fieldValues.setRaw(value);
        }

        public int getReserved31To0() {
            return this.fieldValues.get(Reserved0BAField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.fieldValues.getRaw();
        }

        /**
         * Static and built once, like layout in the other entries. newFieldSet must copy it rather
         * than hand it out.
         */
        private static final PackedValue<Reserved0BAField> fieldLayout = buildSpec(Reserved0BAField.values());

        private static PackedValue<Reserved0BAField> newFieldSet() {
            return fieldLayout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00BA_OEMCFGADDR_RESERVED_0BA;
        }
    }

    public static final class Reserved0BB extends OemCfgEntryFactory {


        public enum Reserved0BBField implements BitField {
            F0_reserved_31_0(BitRange.of(0, 31)),;

            private final BitRange range;

            Reserved0BBField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<Reserved0BBField> fieldValues = newFieldSet();

        Reserved0BB(int value) {
            this.fieldValues.setRaw(value);
        }

        public int getReserved31To0() {
            return this.fieldValues.get(Reserved0BBField.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return this.fieldValues.getRaw();
        }

        private static final PackedValue<Reserved0BBField> fieldLayout = buildSpec(Reserved0BBField.values());

        private static PackedValue<Reserved0BBField> newFieldSet() {
            return fieldLayout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00BB_OEMCFGADDR_RESERVED_0BB;
        }
    }

    /**
     * Bit 0 is UseEntry, bit 1 is Channel_Enable, and bits 2-31 are reserved. Raw 0x00000003 gives
     * 1, 1 and 0. Raw 0x00000002 gives UseEntry 0 with Channel_Enable 1.
     */
    public static final class FreqCfgChanInfo extends OemCfgEntryFactory {

        public enum FreqCfgChanInfoField implements BitField {
            F0_UseEntry(BitRange.of(0, 0)),
            F1_Channel_Enable(BitRange.of(1, 1)),
            /**
             * 30 bits wide, covering everything above the two flags.
             */
            F2_reserved_31_2(BitRange.of(2, 31)),;
            private final BitRange range;

            FreqCfgChanInfoField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<FreqCfgChanInfoField> register = newRegister();

        FreqCfgChanInfo(int value) {
            this.register.setRaw(value);
        }

        /**
         * The third argument fills the 30 reserved bits 2-31. It is stored as given and appears in
         * getValue.
         */
        FreqCfgChanInfo(int F0_UseEntry,
                        int F1_Channel_Enable,
                        int F2_reserved_31_2) {
            this.register.set(FreqCfgChanInfoField.F0_UseEntry, F0_UseEntry);
            this.register.set(FreqCfgChanInfoField.F1_Channel_Enable, F1_Channel_Enable);
            this.register.set(FreqCfgChanInfoField.F2_reserved_31_2, F2_reserved_31_2);
        }

        public int getUseEntry0() {
            return this.register.get(FreqCfgChanInfoField.F0_UseEntry);
        }

        public int getChannelEnable() {
            return this.register.get(FreqCfgChanInfoField.F1_Channel_Enable);
        }

        public int getReserved31To2() {
            return this.register.get(FreqCfgChanInfoField.F2_reserved_31_2);
        }

        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<FreqCfgChanInfoField> layout = buildSpec(FreqCfgChanInfoField.values());

        private static PackedValue<FreqCfgChanInfoField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00BC_OEMCFGADDR_FREQCFG_CHAN_INFO_Repeat;
        }
    }

    /**
     * mult_rat sits in bits 0-15 (0 to 65535), div_rat in bits 16-24 (0 to 511), and bits 25-31
     * are reserved. Raw 0x00030040 gives mult_rat 64, div_rat 3 and reserved 0. Raw 0x01020010
     * gives mult_rat 16 and div_rat 0x102 = 258.
     */
    public static final class FreqCfgPllDivMult extends OemCfgEntryFactory {


        public enum FreqCfgPllDivMultField implements BitField {
            F0_mult_rat(BitRange.of(0, 15)),
            /**
             * 9 bits wide. Only the low bit of the second byte of the upper half belongs to
             * div_rat; its upper seven bits are the reserved field.
             */
            F1_div_rat(BitRange.of(16, 24)),
            F2_reserved_31_25(BitRange.of(25, 31)),;
            private final BitRange range;

            FreqCfgPllDivMultField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return this.range;
            }
        }

        private final PackedValue<FreqCfgPllDivMultField> register = newRegister();

        FreqCfgPllDivMult(int value) {
            this.register.setRaw(value);
        }

        /**
         * div_rat must fit 9 bits, so values above 511 do not fit its range. mult_rat must fit 16
         * bits.
         */
        FreqCfgPllDivMult(int F0_mult_rat,
                          int F1_div_rat,
                          int F2_reserved_31_25) {
            this.register.set(FreqCfgPllDivMultField.F0_mult_rat, F0_mult_rat);
            this.register.set(FreqCfgPllDivMultField.F1_div_rat, F1_div_rat);
            this.register.set(FreqCfgPllDivMultField.F2_reserved_31_25, F2_reserved_31_25);
        }

        public int getMultRat() {
            return this.register.get(FreqCfgPllDivMultField.F0_mult_rat);
        }

        public int getDivRat() {
            return this.register.get(FreqCfgPllDivMultField.F1_div_rat);
        }

        public int getReserved31To25() {
            return this.register.get(FreqCfgPllDivMultField.F2_reserved_31_25);
        }

        /**
         * The word holds all three fields in place. mult_rat 64 and div_rat 3 with reserved 0 give
         * 0x00030040.
         */
        @Override
        public int getValue() {
            return this.register.getRaw();
        }

        private static final PackedValue<FreqCfgPllDivMultField> layout = buildSpec(FreqCfgPllDivMultField.values());

        private static PackedValue<FreqCfgPllDivMultField> newRegister() {
            return layout.copy();
        }

        @Override
        public OemCfgAddr getAddress() {
            return Ox00BD_OEMCFGADDR_FREQCFG_PLLDIVMULT_Repeat;
        }
    }

}
