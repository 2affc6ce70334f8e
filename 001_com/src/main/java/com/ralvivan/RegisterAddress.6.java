package com.ralvivan;

import com.ralvivan.RegisterSupport.BitFieldSupport;
import com.ralvivan.RegisterSupport.BitFieldSupport.BitField;
import com.ralvivan.RegisterSupport.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.BitUtil.Fields.FieldSet;

/**
 * Acts as the namespace for the register classes and as the type getRegister() returns; each
 * nested class ties one 32-bit field layout to one address constant.
 */
enum RegisterAddress {
    ;

    /**
     * In the address constant names used below, the high byte of the address is this block code:
     * Ox0301ProtocolSchedulerBlock_... belongs to ProtocolSchedulerBlock (0x0003), and
     * Ox0202PlatformControlBlock_... belongs to PlatformControlBlock (0x0002). Codes 0x000D,
     * 0x000E and 0x0010 to 0x00EF have no constant here.
     */
    public enum BlockType {// 数据块的类型
        GeneralBlock(0x0000),
        TestBlock(0x0001),

        PlatformControlBlock(0x0002),//平台控制块
        ProtocolSchedulerBlock(0x0003),
        MACBypassBlock(0x0004),
        OEMConfigBlock(0x0005),
        GPIOBlock(0x0006),
        AntennaBlock(0x0007),
        TagSelectBlock(0x0008),
        InventoryBlock(0x0009),
        TagAccessBlock(0x000A),

        RFTCBlock(0x000B),
        FrequencyBlock(0x000C),

        ReservedCustomerBlock(0x000F),

        HostCommandBlock(0x00F0);

        private final int block;

        BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the code given to the constant, for example 0x00F0 for HostCommandBlock.
         */
        public int getRange() {
            return block;
        }
    }

    /**
     * Registers made of a single full-width field take only the raw-word constructor. Those with
     * several fields further down also take one argument per field.
     */
    public static final class MacDbg1Register extends Register {

        public enum Field implements BitField {
            /**
             * BitRange.of takes the low bit first, then the high bit, and both ends are inclusive.
             * So (0, 31) covers all 32 bits, and the getter reads the whole word.
             */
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
         * The static layout below is set when the class is initialized, before any constructor
         * runs, so this initializer does not see it as null even though it comes later in the
         * text. A static field placed above layout that built an instance would see null here.
         */
        private final FieldSet<Field> bits = createBits();

        /**
         * Package-private, so only code in com.ralvivan builds these, from a raw 32-bit word.
         */
        MacDbg1Register (int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Built once per class from Field.values(). Instances never write into it: they set and
         * read only the FieldSet that createBits() returns.
         */
        private static final FieldSet<Field> layout = BitFieldSupport.layoutOf(Field.values());

        static FieldSet<Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // MAC_DBG1 and MAC_DBG2 have identical field layouts. The address returned here is the
            // only thing that tells them apart.
            return Ox0003GeneralBlock_MAC_DBG1;
        }
    }

    public static final class MacDbg2Register extends Register {

        public enum MacDebug2Field implements BitField {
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

        /**
         * Relies on layout being set at class initialization, as in MacDbg1Register.
         */
        private final FieldSet<MacDebug2Field> bits = createBits();

        MacDbg2Register (int value) {
            bits.setValue(value);
        }

        public int getReserved() {
            return bits.get(MacDebug2Field.F0_reserved_31_0);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<MacDebug2Field> layout = BitFieldSupport.layoutOf(MacDebug2Field.values());

        static FieldSet<MacDebug2Field> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0004GeneralBlock_MAC_DBG2;
        }
    }

    public static final class XcvrHealthFailCount extends Register {

        public enum XcvrHealthFailCountField implements BitField {
            F0_fail_count(BitRange.of(0, 31));

            private final BitRange range;

            XcvrHealthFailCountField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<XcvrHealthFailCountField> bits = createBits();

        XcvrHealthFailCount(int value) {
            bits.setValue(value);
        }

        public int getFailCount() {
            return bits.get(XcvrHealthFailCountField.F0_fail_count);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<XcvrHealthFailCountField> layout = BitFieldSupport.layoutOf(XcvrHealthFailCountField.values());

        static FieldSet<XcvrHealthFailCountField> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0008GeneralBlock_MAC_XCVR_HEALTH_CHECK_FAIL_COUNT_Ro;
        }
    }

    public static final class LastCommandDurationRegister extends Register {

        public enum LastCommandDurationField implements BitField {
            F0_duration_ms(BitRange.of(0, 31));

            private final BitRange range;

            LastCommandDurationField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<LastCommandDurationField> bits = createBits();

        LastCommandDurationRegister(int value) {
            bits.setValue(value);
        }

        public int getDurationMs() {
            return bits.get(LastCommandDurationField.F0_duration_ms);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<LastCommandDurationField> layout = BitFieldSupport.layoutOf(LastCommandDurationField.values());

        static FieldSet<LastCommandDurationField> createBits() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0009GeneralBlock_MAC_LAST_COMMAND_DURATION_Ro;
        }
    }

    public static final class TraceControlRegister extends Register {

        /**
         * Fields must tile bits 0 to 31 in ascending order with no gap and no overlap. Widening or
         * adding a field means shrinking a reserved range by the same number of bits.
         */
        public enum TraceControlField implements BitField {
            F0_en_trace(BitRange.of(0, 0)),
            /**
             * Names give the high bit first, while BitRange.of takes the low bit first.
             * reserved_3_1 spans bits 1 to 3, three bits, so it holds 0 to 7.
             */
            F1_reserved_3_1(BitRange.of(1, 3)),
            F2_en_vreg_local(BitRange.of(4, 4)),
            F3_en_vreg_host(BitRange.of(5, 5)),
            F4_en_vreg_pre_memdump(BitRange.of(6, 6)),
            F5_en_vreg_post_memdump(BitRange.of(7, 7)),
            F6_en_indy_local(BitRange.of(8, 8)),
            F7_en_indy_host(BitRange.of(9, 9)),
            F8_en_indy_pre_memdump(BitRange.of(10, 10)),
            F9_en_indy_post_memdump(BitRange.of(11, 11)),
            F10_en_indy_pre_protocol_memdump(BitRange.of(12, 12)),
            F11_en_indy_pre_lbt_memdump(BitRange.of(13, 13)),
            F12_reserved_31_14(BitRange.of(14, 31));

            private final BitRange range;

            TraceControlField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        /**
         * FIELD_SET is set at class initialization, before this instance initializer can run.
         */
        private final FieldSet<TraceControlField> bits = createFieldSet();

        TraceControlRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Arguments follow field order from bit 0 upward, and each is a field value, not shifted
         * into place. Passing F6_en_indy_local = 1 sets bit 8, which adds 0x100 to getValue(). The
         * reserved ranges are written too, so callers supply them explicitly.
         */
        TraceControlRegister (
                int F0_en_trace,
                int F1_reserved_3_1,
                int F2_en_vreg_local,
                int F3_en_vreg_host,
                int F4_en_vreg_pre_memdump,
                int F5_en_vreg_post_memdump,
                int F6_en_indy_local,
                int F7_en_indy_host,
                int F8_en_indy_pre_memdump,
                int F9_en_indy_post_memdump,
                int F10_en_indy_pre_protocol_memdump,
                int F11_en_indy_pre_lbt_memdump,
                int F12_reserved_31_14) {
            bits.set(TraceControlField.F0_en_trace, F0_en_trace);
            bits.set(TraceControlField.F1_reserved_3_1, F1_reserved_3_1);
            bits.set(TraceControlField.F2_en_vreg_local, F2_en_vreg_local);
            bits.set(TraceControlField.F3_en_vreg_host, F3_en_vreg_host);
            bits.set(TraceControlField.F4_en_vreg_pre_memdump, F4_en_vreg_pre_memdump);
            bits.set(TraceControlField.F5_en_vreg_post_memdump, F5_en_vreg_post_memdump);
            bits.set(TraceControlField.F6_en_indy_local, F6_en_indy_local);
            bits.set(TraceControlField.F7_en_indy_host, F7_en_indy_host);
            bits.set(TraceControlField.F8_en_indy_pre_memdump, F8_en_indy_pre_memdump);
            bits.set(TraceControlField.F9_en_indy_post_memdump, F9_en_indy_post_memdump);
            bits.set(TraceControlField.F10_en_indy_pre_protocol_memdump, F10_en_indy_pre_protocol_memdump);
            bits.set(TraceControlField.F11_en_indy_pre_lbt_memdump, F11_en_indy_pre_lbt_memdump);
            bits.set(TraceControlField.F12_reserved_31_14, F12_reserved_31_14);
        }

        public int getEnTrace() {
            return bits.get(TraceControlField.F0_en_trace);
        }

        public int getReserved3To1() {
            return bits.get(TraceControlField.F1_reserved_3_1);
        }

        public int getEnVregLocal() {
            return bits.get(TraceControlField.F2_en_vreg_local);
        }

        public int getEnVregHost() {
            return bits.get(TraceControlField.F3_en_vreg_host);
        }

        public int getEnVregPreMemdump() {
            return bits.get(TraceControlField.F4_en_vreg_pre_memdump);
        }

        public int getEnVregPostMemdump() {
            return bits.get(TraceControlField.F5_en_vreg_post_memdump);
        }

        public int getEnIndyLocal() {
            return bits.get(TraceControlField.F6_en_indy_local);
        }

        public int getEnIndyHost() {
            return bits.get(TraceControlField.F7_en_indy_host);
        }

        public int getEnIndyPreMemdump() {
            return bits.get(TraceControlField.F8_en_indy_pre_memdump);
        }

        public int getEnIndyPostMemdump() {
            return bits.get(TraceControlField.F9_en_indy_post_memdump);
        }

        public int getEnIndyPreProtocolMemdump() {
            return bits.get(TraceControlField.F10_en_indy_pre_protocol_memdump);
        }

        public int getEnIndyPreLbtMemdump() {
            return bits.get(TraceControlField.F11_en_indy_pre_lbt_memdump);
        }

        public int getReserved31To14() {
            return bits.get(TraceControlField.F12_reserved_31_14);
        }

        /**
         * Returns the word as held in bits. With en_trace = 1 and en_indy_host = 1 and every other
         * field 0, the result is 0x201.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Plays the same role as layout and createBits in the classes above, under a different
         * name.
         */
        private static final FieldSet<TraceControlField> FIELD_SET = BitFieldSupport.layoutOf(TraceControlField.values());

        static FieldSet<TraceControlField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0202PlatformControlBlock_HST_TRACE;
        }
    }

    public static final class ImpinjExtensionsRegister extends Register {

        public enum ImpinjExtensionsField implements BitField {
            /**
             * blockwrite_mode is four bits (0 to 3), so it holds 0 to 15. tag_focus and fast_id
             * are single bits at positions 4 and 5.
             */
            F0_blockwrite_mode(BitRange.of(0, 3)),
            F1_tag_focus(BitRange.of(4, 4)),
            F2_fast_id(BitRange.of(5, 5)),
            F3_reserved_31_6(BitRange.of(6, 31));

            private final BitRange range;

            ImpinjExtensionsField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<ImpinjExtensionsField> bits = createFieldSet();

        ImpinjExtensionsRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Field values go in unshifted. blockwrite_mode = 2 with fast_id = 1 and the rest 0 gives
         * getValue() 0x22.
         */
        ImpinjExtensionsRegister (
                int F0_blockwrite_mode,
                int F1_tag_focus,
                int F2_fast_id,
                int F3_reserved_31_6) {
            bits.set(ImpinjExtensionsField.F0_blockwrite_mode, F0_blockwrite_mode);
            bits.set(ImpinjExtensionsField.F1_tag_focus, F1_tag_focus);
            bits.set(ImpinjExtensionsField.F2_fast_id, F2_fast_id);
            bits.set(ImpinjExtensionsField.F3_reserved_31_6, F3_reserved_31_6);
        }

        public int getBlockwriteMode() {
            return bits.get(ImpinjExtensionsField.F0_blockwrite_mode);
        }

        public int getTagFocus() {
            return bits.get(ImpinjExtensionsField.F1_tag_focus);
        }

        public int getFastId() {
            return bits.get(ImpinjExtensionsField.F2_fast_id);
        }

        public int getReserved31To6() {
            return bits.get(ImpinjExtensionsField.F3_reserved_31_6);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<ImpinjExtensionsField> FIELD_SET = BitFieldSupport.layoutOf(ImpinjExtensionsField.values());

        static FieldSet<ImpinjExtensionsField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0203PlatformControlBlock_HST_IMPINJ_EXTENSIONS;
        }
    }

    public static final class PwrMgmtStatusRegister extends Register {

        public enum PwrMgmtStatusField implements BitField {
            /**
             * mode_status spans bits 0 to 2, values 0 to 7. A raw word of 0x0000000D reads
             * mode_status 5 and reserved 1.
             */
            F0_mode_status(BitRange.of(0, 2)),
            F1_reserved_31_3(BitRange.of(3, 31));

            private final BitRange range;

            PwrMgmtStatusField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<PwrMgmtStatusField> bits = createFieldSet();

        PwrMgmtStatusRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Also writes the reserved range from bit 3 up, so the caller supplies its value as well.
         */
        PwrMgmtStatusRegister (
                int F0_mode_status,
                int F1_reserved_31_3) {
            bits.set(PwrMgmtStatusField.F0_mode_status, F0_mode_status);
            bits.set(PwrMgmtStatusField.F1_reserved_31_3, F1_reserved_31_3);
        }

        public int getModeStatus() {
            return bits.get(PwrMgmtStatusField.F0_mode_status);
        }

        public int getReserved31To3() {
            return bits.get(PwrMgmtStatusField.F1_reserved_31_3);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<PwrMgmtStatusField> FIELD_SET = BitFieldSupport.layoutOf(PwrMgmtStatusField.values());

        static FieldSet<PwrMgmtStatusField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0204PlatformControlBlock_HST_PWRMGMT_STATUS_Ro;
        }
    }

    public static final class InventoryPacketRegister extends Register {

        public enum InventoryPacketField implements BitField {
            /**
             * info_option is the low 16 bits and phase is two bits, 0 to 3. A raw word of
             * 0x00020005 reads info_option 5 and phase 2.
             */
            F0_info_option(BitRange.of(0, 15)),
            F1_phase(BitRange.of(16, 17)),
            F2_reserved_31_18(BitRange.of(18, 31));

            private final BitRange range;

            InventoryPacketField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<InventoryPacketField> bits = createFieldSet();

        InventoryPacketRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Arguments run from bit 0 upward. info_option takes 0 to 0xFFFF and phase takes 0 to 3,
         * each unshifted.
         */
        InventoryPacketRegister (
                int F0_info_option,
                int F1_phase,
                int F2_reserved_31_18) {
            bits.set(InventoryPacketField.F0_info_option, F0_info_option);
            bits.set(InventoryPacketField.F1_phase, F1_phase);
            bits.set(InventoryPacketField.F2_reserved_31_18, F2_reserved_31_18);
        }

        public int getInfoOption() {
            return bits.get(InventoryPacketField.F0_info_option);
        }

        public int getPhase() {
            return bits.get(InventoryPacketField.F1_phase);
        }

        public int getReserved31To18() {
            return bits.get(InventoryPacketField.F2_reserved_31_18);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<InventoryPacketField> FIELD_SET = BitFieldSupport.layoutOf(InventoryPacketField.values());

        static FieldSet<InventoryPacketField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0205PlatformControlBlock_HST_INVENTORY_PACKET_CONTROL;
        }
    }

    public static final class RegulatoryRegionRegister extends Register {

        public enum RegulatoryRegionField implements BitField {
            /**
             * The region occupies the whole word, so there is only the raw-word constructor.
             */
            F0_region(BitRange.of(0, 31));

            private final BitRange range;

            RegulatoryRegionField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<RegulatoryRegionField> bits = createFieldSet();

        RegulatoryRegionRegister(int value) {
            bits.setValue(value);
        }

        public int getRegion() {
            return bits.get(RegulatoryRegionField.F0_region);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<RegulatoryRegionField> FIELD_SET = BitFieldSupport.layoutOf(RegulatoryRegionField.values());

        static FieldSet<RegulatoryRegionField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0300ProtocolSchedulerBlock_HST_REGULATORY_REGION_Ro;
        }
    }

    public static final class LbtConfigRegister extends Register {

        public enum LbtConfigField implements BitField {
            F0_en_lbt(BitRange.of(0, 0)),
            F1_en_scan(BitRange.of(1, 1)),
            /**
             * Bits 2 and 3 are two separate one-bit reserved fields rather than one range, so each
             * has its own getter and its own constructor argument.
             */
            F2_reserved_2_2(BitRange.of(2, 2)),
            F3_reserved_3_3(BitRange.of(3, 3)),
            /**
             * lbt_chans spans bits 4 and 5, values 0 to 3. A raw word of 0x00000031 reads en_lbt
             * 1, en_scan 0, lbt_chans 3 and lbt_gain 0.
             */
            F4_lbt_chans(BitRange.of(4, 5)),
            F5_lbt_gain(BitRange.of(6, 6)),
            F6_reserved_31_7(BitRange.of(7, 31));

            private final BitRange range;

            LbtConfigField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<LbtConfigField> bits = createFieldSet();

        LbtConfigRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Seven arguments match the seven fields in order, including both single-bit reserved
         * fields and the range from bit 7 up.
         */
        LbtConfigRegister (
                int F0_en_lbt,
                int F1_en_scan,
                int F2_reserved_2_2,
                int F3_reserved_3_3,
                int F4_lbt_chans,
                int F5_lbt_gain,
                int F6_reserved_31_7) {
            bits.set(LbtConfigField.F0_en_lbt, F0_en_lbt);
            bits.set(LbtConfigField.F1_en_scan, F1_en_scan);
            bits.set(LbtConfigField.F2_reserved_2_2, F2_reserved_2_2);
            bits.set(LbtConfigField.F3_reserved_3_3, F3_reserved_3_3);
            bits.set(LbtConfigField.F4_lbt_chans, F4_lbt_chans);
            bits.set(LbtConfigField.F5_lbt_gain, F5_lbt_gain);
            bits.set(LbtConfigField.F6_reserved_31_7, F6_reserved_31_7);
        }

        public int getEnLbt() {
            return bits.get(LbtConfigField.F0_en_lbt);
        }

        public int getEnScan() {
            return bits.get(LbtConfigField.F1_en_scan);
        }

        public int getReserved2To2() {
            return bits.get(LbtConfigField.F2_reserved_2_2);
        }

        public int getReserved3To3() {
            return bits.get(LbtConfigField.F3_reserved_3_3);
        }

        public int getLbtChans() {
            return bits.get(LbtConfigField.F4_lbt_chans);
        }

        public int getLbtGain() {
            return bits.get(LbtConfigField.F5_lbt_gain);
        }

        public int getReserved31To7() {
            return bits.get(LbtConfigField.F6_reserved_31_7);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<LbtConfigField> FIELD_SET = BitFieldSupport.layoutOf(LbtConfigField.values());

        static FieldSet<LbtConfigField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0301ProtocolSchedulerBlock_HST_PROTSCH_LBTCFG;
        }
    }

    public static final class FallbackTimeRegister extends Register {

        public enum FallbackTimeField implements BitField {
            /**
             * The fallback time fills all 32 bits, with no reserved part.
             */
            F0_fallback_time(BitRange.of(0, 31));

            private final BitRange range;

            FallbackTimeField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<FallbackTimeField> bits = createFieldSet();

        FallbackTimeRegister(int value) {
            bits.setValue(value);
        }

        public int getFallbackTime() {
            return bits.get(FallbackTimeField.F0_fallback_time);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<FallbackTimeField> FIELD_SET = BitFieldSupport.layoutOf(FallbackTimeField.values());

        static FieldSet<FallbackTimeField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0303ProtocolSchedulerBlock_HST_PROTSCH_FTIME;
        }
    }


    /**
     * tx_on_ms and tx_off_ms in the next class share one shape: 15 value bits and 17 reserved
     * bits.
     */
    public static final class TxTimeOnRegister extends Register {

        public enum TxTimeOnField implements BitField {
            /**
             * tx_on_ms is 15 bits, so its largest value is 32767. A raw word of 0x00008064 reads
             * tx_on_ms 100 and reserved 1.
             */
            F0_tx_on_ms(BitRange.of(0, 14)),
            F1_reserved_31_15(BitRange.of(15, 31));

            private final BitRange range;

            TxTimeOnField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TxTimeOnField> bits = createFieldSet();

        TxTimeOnRegister(int value) {
            bits.setValue(value);
        }

        /**
         * Field values go in unshifted. tx_on_ms = 200 with reserved 0 gives getValue() 0xC8.
         */
        TxTimeOnRegister (
                int F0_tx_on_ms,
                int F1_reserved_31_15) {
            bits.set(TxTimeOnField.F0_tx_on_ms, F0_tx_on_ms);
            bits.set(TxTimeOnField.F1_reserved_31_15, F1_reserved_31_15);
        }

        public int getTxOnMs() {
            return bits.get(TxTimeOnField.F0_tx_on_ms);
        }

        public int getReserved31To15() {
            return bits.get(TxTimeOnField.F1_reserved_31_15);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<TxTimeOnField> FIELD_SET = BitFieldSupport.layoutOf(TxTimeOnField.values());

        static FieldSet<TxTimeOnField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0306ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_ON;
        }
    }

    public static final class TxTimeOffRegister extends Register {

        public enum TxTimeOffField implements BitField {
            /**
             * tx_off_ms is 15 bits, 0 to 32767. Bit 15 upward is reserved, as in TxTimeOnRegister.
             */
            F0_tx_off_ms(BitRange.of(0, 14)),
            F1_reserved_31_15(BitRange.of(15, 31));

            private final BitRange range;

            TxTimeOffField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<TxTimeOffField> bits = createFieldSet();

        TxTimeOffRegister(int value) {
            bits.setValue(value);
        }

        TxTimeOffRegister (
                int F0_tx_off_ms,
                int F1_reserved_31_15) {
            bits.set(TxTimeOffField.F0_tx_off_ms, F0_tx_off_ms);
            bits.set(TxTimeOffField.F1_reserved_31_15, F1_reserved_31_15);
        }

        public int getTxOffMs() {
            return bits.get(TxTimeOffField.F0_tx_off_ms);
        }

        public int getReserved31To15() {
            return bits.get(TxTimeOffField.F1_reserved_31_15);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<TxTimeOffField> FIELD_SET = BitFieldSupport.layoutOf(TxTimeOffField.values());

        static FieldSet<TxTimeOffField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0307ProtocolSchedulerBlock_HST_PROTSCH_TXTIME_OFF;
        }
    }

    public static final class AdjCwRegister extends Register {

        public enum AdjCwField implements BitField {
            /**
             * adj_ms is the low 8 bits, 0 to 255. A raw word of 0x000001FF reads adj_ms 255 and
             * reserved 1.
             */
            F0_adj_ms(BitRange.of(0, 7)),
            F1_reserved_31_8(BitRange.of(8, 31));

            private final BitRange range;

            AdjCwField(BitRange range) {
                this.range = range;
            }

            @Override
            public BitRange getRange() {
                return range;
            }
        }

        private final FieldSet<AdjCwField> bits = createFieldSet();

        AdjCwRegister(int value) {
            bits.setValue(value);
        }

        /**
         * adj_ms = 10 with reserved 0 gives getValue() 0x0A.
         */
        AdjCwRegister (
                int F0_adj_ms,
                int F1_reserved_31_8) {
            bits.set(AdjCwField.F0_adj_ms, F0_adj_ms);
            bits.set(AdjCwField.F1_reserved_31_8, F1_reserved_31_8);
        }

        public int getAdjMs() {
            return bits.get(AdjCwField.F0_adj_ms);
        }

        public int getReserved31To8() {
            return bits.get(AdjCwField.F1_reserved_31_8);
        }

        @Override
        public int getValue() {
            return bits.getValue();
        }

        private static final FieldSet<AdjCwField> FIELD_SET = BitFieldSupport.layoutOf(AdjCwField.values());

        static FieldSet<AdjCwField> createFieldSet() {
            return FIELD_SET.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox030AProtocolSchedulerBlock_HST_PROTSCH_ADJCW;
        }
    }
}
