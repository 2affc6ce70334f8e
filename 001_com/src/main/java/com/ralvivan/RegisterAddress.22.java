package com.ralvivan;
import java.util.HashMap;

import com.ralvivan.RegisterFields.SpecBuilder;
import com.ralvivan.RegisterFields.SpecBuilder.Rangeable;
import com.ralvivan.RegisterFields.SpecBuilder.Rangeable.Range;
import com.ralvivan.support.util.common.BitFields.FieldStore;
import com.ralvivan.support.util.common.Check;

/**
 * Register addresses, each tied to the block it belongs to and to the
 * descriptor class that holds its value.
 */
enum RegisterAddress {
    ;

    /**
     * Block numbers are not contiguous: 13 and 14 are skipped, and the last two are 15 and 240. In
     * the constant names used in this file, each number equals the high byte of its register
     * addresses. For example, 0x0B40 >> 8 = 0x0B = 11 for RFTCBlock, 0x0C01 >> 8 = 0x0C = 12 for
     * FrequencyBlock, and 0xF000 >> 8 = 0xF0 = 240 for HostCommandBlock.
     */
    public static enum BlockType {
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
        HostCommandBlock(240);

        private BlockType(int block) {
            this.block = block;
        }

        /**
         * Returns the block number, the same value that getBlockType compares with the register's
         * stored block.
         */
        public int getRange() {
            return block;
        }

        private final int block;
    }

    /**
     * The first argument is the block number and the second is the register address within the
     * register map. The descriptor is the class that holds this register's value.
     */
    RegisterAddress(int block, int address,
            Class<? extends Register> descriptor) {
        // The field named address keeps the block number and address2 keeps the register address.
        // getBlockType matches on the first and getRegister returns the second, so swapping these
        // two assignments breaks both methods.
        this.address = block;
        this.address2 = address;
        this.descriptor = descriptor;
    }

    private final int address;
    private final int address2;

    /**
     * Returns the register address held in address2, not the block number.
     */
    public int getRegister() {
        return address2;
    };


    /**
     * HST_TEST_RFPOWER (register 0x0114): RF power level, one field over
     * bits 31..0.
     */
    public static final class RfPowerBlock extends Register {
        public static enum PowerRange implements Rangeable {
            F0_power(Range.of(0, 31));

            private final Range range;

            private PowerRange(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        /**
         * The only field covers bits 0..31, so the argument is written as the whole raw register
         * value rather than through the field.
         */
        RfPowerBlock(int power) {
            bits.setValue(power);
        }

        /**
         * RF power level.
         */
        public int getPower() {
            // Reads the single field spanning bits 0..31, which covers the whole register.
            return bits.get(PowerRange.F0_power);
        }

        /**
         * Raw 32-bit value of the register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Instance field initializers run before the constructor body, so bits is already set when
         * the constructor calls setValue. The static layout it copies from is ready even earlier,
         * at class initialization, although it is declared below this line.
         */
        private final FieldStore<PowerRange> bits = createRegister();
        /**
         * buildSpec receives the fields in declaration order, since values() returns enum
         * constants in that order.
         */
        private static final FieldStore<PowerRange> layout = SpecBuilder
                .buildSpec(PowerRange.values());

        static FieldStore<PowerRange> createRegister() {
            // Every instance gets its store from copy() on the shared static layout. Nothing in
            // this class writes to layout itself, so it stays the template for each new instance.
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0114TestBlock_HST_TEST_RFPOWER;
        }
    }

    /**
     * HST_INJECT_RANDOM_TX_COUNT (register 0x0115): inject random tx count,
     * one field over bits 31..0.
     */
    public static final class InjectRandomTxCount extends Register {
        public static enum CountRange implements Rangeable {
            F0_count(Range.of(0, 31));

            private final Range range;

            private CountRange(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        /**
         * With one field over bits 0..31, setValue stores the count as the entire register value.
         */
        InjectRandomTxCount(int count) {
            bits.setValue(count);
        }

        public int getCount() {
            return bits.get(CountRange.F0_count);
        }

        /**
         * Raw 32-bit value of the register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Set per instance from createFieldStore() before the constructor body runs. The static
         * layout it copies is initialized first, at class initialization.
         */
        private final FieldStore<CountRange> bits = createFieldStore();
        private static final FieldStore<CountRange> layout = SpecBuilder
                .buildSpec(CountRange.values());

        /**
         * Hands each instance its own store through copy(). The static layout is never written
         * here.
         */
        static FieldStore<CountRange> createFieldStore() {
            return layout.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            return Ox0115TestBlock_HST_INJECT_RANDOM_TX_COUNT;
        }
    }

    /**
     * HST_RFTC_FRQHOPMODE (register 0x0B40): RFTC frequency hopping mode,
     * one field over bits 31..0.
     */
    public static final class FrqHopModeRegister extends Register {
        public static enum FrqHopModeBits implements Rangeable {
            F0_reserved_31_0(Range.of(0, 31));

            private final Range range;

            private FrqHopModeBits(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        /**
         * The single field spans the full 32 bits, so the argument becomes the whole register
         * value.
         */
        FrqHopModeRegister(int reserved) {
            bits.setValue(reserved);
        }

        /**
         * Frequency hopping mode.
         */
        public int getFrqHopMode() {
            // The field is named reserved, but this getter returns its value as the hopping mode.
            // Both cover bits 0..31.
            return bits.get(FrqHopModeBits.F0_reserved_31_0);
        }

        /**
         * Raw 32-bit value of the register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Set per instance from createBits() before the constructor body runs. LAYOUT is a static
         * field, so it is ready at class initialization even though it is declared afterwards.
         */
        private final FieldStore<FrqHopModeBits> bits = createBits();
        private static final FieldStore<FrqHopModeBits> LAYOUT = SpecBuilder
                .buildSpec(FrqHopModeBits.values());

        static FieldStore<FrqHopModeBits> createBits() {
            return LAYOUT.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The same constant that Register.newFrqHopMode passes to instantiate. Keep the two in
            // step if the address changes.
            return Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE;
        }
    }

    /**
     * HST_RFTC_FRQHOPENTRYCNT (register 0x0B41): RFTC frequency hopping entry
     * count, one field over bits 31..0.
     */
    public static final class FrqHopEntryCntRegister extends Register {
        public static enum FrqHopEntryCntBits implements Rangeable {
            F0_reserved_31_0(Range.of(0, 31));

            private final Range range;

            private FrqHopEntryCntBits(Range range) {
                this.range = range;
            }

            @Override
            public Range getRange() {
                return range;
            }
        }

        /**
         * The single field spans bits 0..31, so setValue writes the argument as the whole
         * register.
         */
        FrqHopEntryCntRegister(int reserved) {
            bits.setValue(reserved);
        }

        /**
         * Frequency hopping entry count.
         */
        public int getFrqHopEntryCount() {
            return bits.get(FrqHopEntryCntBits.F0_reserved_31_0);
        }

        /**
         * Raw 32-bit value of the register.
         */
        @Override
        public int getValue() {
            return bits.getValue();
        }

        /**
         * Set per instance from createBits() before the constructor body runs. The static LAYOUT
         * is initialized earlier, at class initialization.
         */
        private final FieldStore<FrqHopEntryCntBits> bits = createBits();
        private static final FieldStore<FrqHopEntryCntBits> LAYOUT = SpecBuilder
                .buildSpec(FrqHopEntryCntBits.values());

        static FieldStore<FrqHopEntryCntBits> createBits() {
            return LAYOUT.copy();
        }

        @Override
        public RegisterAddress getRegister() {
            // The same constant that Register.newFrqHopEntryCount passes to instantiate. Keep the
            // two in step if the address changes.
            return Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT;
        }
    }

    /**
     * Base type for register value classes. Each static factory pairs one descriptor class with
     * one RegisterAddress constant and passes the field values in parameter order.
     */
    public abstract static class Register {

        /**
         * The argument order of the int array follows the parameter order; here there is a single
         * value.
         */
        public final static FrqHopModeRegister newFrqHopMode(int reserved) {
            return instantiate(FrqHopModeRegister.class,
                    RegisterAddress.Ox0B40RftcBlock_HST_RFTC_FRQHOPMODE,
                    new int[]{reserved});
        }

        public final static FrqHopEntryCntRegister newFrqHopEntryCount(
                int reserved) {
            return instantiate(FrqHopEntryCntRegister.class,
                    RegisterAddress.Ox0B41RftcBlock_HST_RFTC_FRQHOPENTRYCNT,
                    new int[]{reserved});
        }

        public final static FrqHopTableIndexRegister newFrqHopTableIndex(
                int reserved) {
            return instantiate(FrqHopTableIndexRegister.class,
                    RegisterAddress.Ox0B42RftcBlock_HST_RFTC_FRQHOPTABLEINDEX,
                    new int[]{reserved});
        }

        public final static HopCountRegister newHopCount(int reserved) {
            return instantiate(HopCountRegister.class,
                    RegisterAddress.Ox0B43RftcBlock_MAC_RFTC_HOPCNT,
                    new int[]{reserved});
        }

        public final static MinHopDurRegister newMinHopDuration(int reserved) {
            return instantiate(MinHopDurRegister.class,
                    RegisterAddress.Ox0B44RftcBlock_HST_RFTC_MINHOPDUR,
                    new int[]{reserved});
        }

        public final static MaxHopDurRegister newMaxHopDuration(int reserved) {
            return instantiate(MaxHopDurRegister.class,
                    RegisterAddress.Ox0B45RftcBlock_HST_RFTC_MAXHOPDUR,
                    new int[]{reserved});
        }

        public final static FrqHopRandSeedRegister newFrqHopRandSeed(
                int reserved) {
            return instantiate(FrqHopRandSeedRegister.class,
                    RegisterAddress.Ox0B46RftcBlock_HST_RFTC_FRQHOPRANDSEED,
                    new int[]{reserved});
        }

        public final static FrqHopShiftRegValRegister newFrqHopShiftRegVal(
                int reserved) {
            return instantiate(FrqHopShiftRegValRegister.class,
                    RegisterAddress.Ox0B47RftcBlock_MAC_RFTC_FRQHOPSHFTREGVAL,
                    new int[]{reserved});
        }

        public final static FrqHopRandNumCntRegister newFrqHopRandNumCount(
                int reserved) {
            return instantiate(FrqHopRandNumCntRegister.class,
                    RegisterAddress.Ox0B48RftcBlock_MAC_RFTC_FRQHOPRANDNUMCNT,
                    new int[]{reserved});
        }

        public final static FrqChIndexRegister newFrqChIndex(int reserved) {
            return instantiate(FrqChIndexRegister.class,
                    RegisterAddress.Ox0B49RftcBlock_HST_RFTC_FRQCHINDEX,
                    new int[]{reserved});
        }

        public final static HstPllLockTimeoutRegister newPllLockTimeout(
                int timeout) {
            return instantiate(HstPllLockTimeoutRegister.class,
                    RegisterAddress.Ox0B4ARftcBlock_HST_RFTC_PLLLOCKTIMEOUT,
                    new int[]{timeout});
        }

        public final static HstBerReadDelayRegister newBerReadDelay(int delay) {
            return instantiate(HstBerReadDelayRegister.class,
                    RegisterAddress.Ox0B4ERftcBlock_HST_RFTC_BERREADDELAY,
                    new int[]{delay});
        }

        public final static MacFwdRfPwrRawAdcRegister newFwdRfPwrRawAdc(
                int adc) {
            return instantiate(MacFwdRfPwrRawAdcRegister.class,
                    RegisterAddress.Ox0B50RftcBlock_MAC_RFTC_FWDRFPWRRAWADC,
                    new int[]{adc});
        }

        public final static MacRevRfPwrRawAdcRegister newRevRfPwrRawAdc(
                int adc) {
            return instantiate(MacRevRfPwrRawAdcRegister.class,
                    RegisterAddress.Ox0B51RftcBlock_MAC_RFTC_REVRFPWRRAWADC,
                    new int[]{adc});
        }

        public final static MacAntSenseRawAdcRegister newAntSenseRawAdc(
                int adc) {
            return instantiate(MacAntSenseRawAdcRegister.class,
                    RegisterAddress.Ox0B52RftcBlock_MAC_RFTC_ANTSENSERAWADC,
                    new int[]{adc});
        }

        public final static MacAmbTempRawAdcRegister newAmbTempRawAdc(int adc) {
            return instantiate(MacAmbTempRawAdcRegister.class,
                    RegisterAddress.Ox0B53RftcBlock_MAC_RFTC_AMBTEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacPaTempRawAdcRegister newPaTempRawAdc(int adc) {
            return instantiate(MacPaTempRawAdcRegister.class,
                    RegisterAddress.Ox0B54RftcBlock_MAC_RFTC_PATEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacXcvrTempRawAdcRegister newXcvrTempRawAdc(
                int adc) {
            return instantiate(MacXcvrTempRawAdcRegister.class,
                    RegisterAddress.Ox0B55RftcBlock_MAC_RFTC_XCVRTEMPRAWADC,
                    new int[]{adc});
        }

        public final static MacPaCurrentAdcRegister newPaCurrentAdc(int adc) {
            return instantiate(MacPaCurrentAdcRegister.class,
                    RegisterAddress.Ox0B57RftcBlock_MAC_RFTC_PACURRENTADC,
                    new int[]{adc});
        }

        /**
         * Two values go to instantiate in the order profile, then reserved.
         */
        public final static HstCurrentProfileRegister newCurrentProfile(
                int profile, int reserved) {
            return instantiate(HstCurrentProfileRegister.class,
                    RegisterAddress.Ox0B60RftcBlock_HST_RFTC_CURRENT_PROFILE,
                    new int[]{profile, reserved});
        }

        public final static HstProfileSelectorRegister newProfSelector(
                int bank, int reserved) {
            return instantiate(HstProfileSelectorRegister.class,
                    RegisterAddress.Ox0B61RftcBlock_HST_RFTC_PROF_SEL_Selector,
                    new int[]{bank, reserved});
        }

        /**
         * Four values in the order status, drm, modified, reserved.
         */
        public final static MacProfCfgBankedRegister newProfCfgBanked(
                int status, int drm, int modified, int reserved) {
            return instantiate(MacProfCfgBankedRegister.class,
                    RegisterAddress.Ox0B62RftcBlock_MAC_RFTC_PROF_CFG_Banked,
                    new int[]{status, drm, modified, reserved});
        }

        public final static MacProfIdHighBankedRegister newProfIdHigh(
                int high) {
            return instantiate(MacProfIdHighBankedRegister.class,
                    RegisterAddress.Ox0B63RftcBlock_MAC_RFTC_PROF_ID_HIGH_Banked,
                    new int[]{high});
        }

        public final static MacProfIdLowBankedRegister newProfIdLow(int low) {
            return instantiate(MacProfIdLowBankedRegister.class,
                    RegisterAddress.Ox0B64RftcBlock_MAC_RFTC_PROF_ID_LOW_Banked,
                    new int[]{low});
        }

        public final static MacProfIdVerBankedRegister newProfIdVer(int ver) {
            return instantiate(MacProfIdVerBankedRegister.class,
                    RegisterAddress.Ox0B65RftcBlock_MAC_RFTC_PROF_IDVER_Banked,
                    new int[]{ver});
        }

        public final static MacProfProtocolBankedRegister newProfProtocol(
                int reserved) {
            return instantiate(MacProfProtocolBankedRegister.class,
                    RegisterAddress.Ox0B66RftcBlock_MAC_RFTC_PROF_PROTOCOL_Banked,
                    new int[]{reserved});
        }

        public final static MacProfR2tModTypeBankedRegister newR2tModType(
                int type) {
            return instantiate(MacProfR2tModTypeBankedRegister.class,
                    RegisterAddress.Ox0B67RftcBlock_MAC_RFTC_PROF_R2TMODTYPE_Banked,
                    new int[]{type});
        }

        public final static RftcProfTariRegister newProfTari(int tari) {
            return instantiate(RftcProfTariRegister.class,
                    RegisterAddress.Ox0B68RftcBlock_MAC_RFTC_PROF_TARI_Banked,
                    new int[]{tari});
        }

        public final static RftcProfXRegister newProfX(int x) {
            return instantiate(RftcProfXRegister.class,
                    RegisterAddress.Ox0B69RftcBlock_MAC_RFTC_PROF_X_Banked,
                    new int[]{x});
        }

        public final static RftcProfPwRegister newProfPw(int pw) {
            return instantiate(RftcProfPwRegister.class,
                    RegisterAddress.Ox0B6ARftcBlock_MAC_RFTC_PROF_PW_Banked,
                    new int[]{pw});
        }

        public final static RftcProfRtcalRegister newProfRtcal(int reserved) {
            return instantiate(RftcProfRtcalRegister.class,
                    RegisterAddress.Ox0B6BRftcBlock_MAC_RFTC_PROF_RTCAL_Banked,
                    new int[]{reserved});
        }

        public final static RftcProfTrcalRegister newProfTrcal(int trcal) {
            return instantiate(RftcProfTrcalRegister.class,
                    RegisterAddress.Ox0B6CRftcBlock_MAC_RFTC_PROF_TRCAL_Banked,
                    new int[]{trcal});
        }

        /**
         * Three values in the order dr, trext, reserved.
         */
        public final static RftcProfDivideRatioRegister newProfDivideRatio(
                int dr, int trext, int reserved) {
            return instantiate(RftcProfDivideRatioRegister.class,
                    RegisterAddress.Ox0B6DRftcBlock_MAC_RFTC_PROF_DIVIDERATIO_Banked,
                    new int[]{dr, trext, reserved});
        }

        public final static RftcProfMillerNumRegister newProfMillerNum(
                int miller) {
            return instantiate(RftcProfMillerNumRegister.class,
                    RegisterAddress.Ox0B6ERftcBlock_MAC_RFTC_PROF_MILLERNUM_Banked,
                    new int[]{miller});
        }

        public final static RftcProfT2rLinkFreqRegister newProfT2RLinkFreq(
                int link) {
            return instantiate(RftcProfT2rLinkFreqRegister.class,
                    RegisterAddress.Ox0B6FRftcBlock_MAC_RFTC_PROF_T2RLINKFREQ_Banked,
                    new int[]{link});
        }

        public final static RftcProfVarT2DelayRegister newProfVarT2Delay(
                int reserved) {
            return instantiate(RftcProfVarT2DelayRegister.class,
                    RegisterAddress.Ox0B70RftcBlock_MAC_RFTC_PROF_VART2DELAY_Banked,
                    new int[]{reserved});
        }

        public final static RftcProfRxDelayRegister newProfRxDelay(int delay) {
            return instantiate(RftcProfRxDelayRegister.class,
                    RegisterAddress.Ox0B71RftcBlock_MAC_RFTC_PROF_RXDELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfMinTotT2DelayRegister newProfMinTotT2Delay(
                int delay) {
            return instantiate(RftcProfMinTotT2DelayRegister.class,
                    RegisterAddress.Ox0B72RftcBlock_MAC_RFTC_PROF_MINTOTT2DELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfTxPropDelayRegister newProfTxPropDelay(
                int delay) {
            return instantiate(RftcProfTxPropDelayRegister.class,
                    RegisterAddress.Ox0B73RftcBlock_MAC_RFTC_PROF_TXPROPDELAY_Banked,
                    new int[]{delay});
        }

        public final static RftcProfRssiAveCfgRegister newProfRssiAveCfg(
                int ave_normal_wb, int ave_normal_nb, int enable_rt_rssi,
                int ave_rt_wb, int ave_rt_nb, int ave_shift_on_to,
                int reserved) {
            return instantiate(RftcProfRssiAveCfgRegister.class,
                    RegisterAddress.Ox0B74RftcBlock_MAC_RFTC_PROF_RSSIAVECFG_Banked,
                    ave_normal_wb, ave_normal_nb, enable_rt_rssi, ave_rt_wb,
                    ave_rt_nb, ave_shift_on_to, reserved);
        }

        public final static RftcProfPreamCmdRegister newProfPreamCmd(
                int command) {
            return instantiate(RftcProfPreamCmdRegister.class,
                    RegisterAddress.Ox0B75RftcBlock_MAC_RFTC_PROF_PREAMCMD_Banked,
                    new int[]{command});
        }

        public final static RftcProfFsyncCmdRegister newProfFsyncCmd(
                int command) {
            return instantiate(RftcProfFsyncCmdRegister.class,
                    RegisterAddress.Ox0B76RftcBlock_MAC_RFTC_PROF_FSYNCCMD_Banked,
                    new int[]{command});
        }

        public final static RftcProfT2WaitCmdRegister newProfT2WaitCmd(
                int command) {
            return instantiate(RftcProfT2WaitCmdRegister.class,
                    RegisterAddress.Ox0B77RftcBlock_MAC_RFTC_PROF_T2WAITCMD_Banked,
                    new int[]{command});
        }

        public final static HstRftcCalRfRevPwrA2Register newRfRevPwrA2(int a2) {
            return instantiate(HstRftcCalRfRevPwrA2Register.class,
                    RegisterAddress.Ox0B80RftcBlock_HST_RFTC_CAL_RFREVPWR_A2,
                    new int[]{a2});
        }

        public final static HstRftcCalRfRevPwrA1Register newRfRevPwrA1(int a1) {
            return instantiate(HstRftcCalRfRevPwrA1Register.class,
                    RegisterAddress.Ox0B81RftcBlock_HST_RFTC_CAL_RFREVPWR_A1,
                    new int[]{a1});
        }

        public final static HstRftcCalRfRevPwrA0Register newRfRevPwrA0(int a0) {
            return instantiate(HstRftcCalRfRevPwrA0Register.class,
                    RegisterAddress.Ox0B82RftcBlock_HST_RFTC_CAL_RFREVPWR_A0,
                    new int[]{a0});
        }

        public final static AmbientTempA2Register newAmbientTempA2(int a2) {
            return instantiate(AmbientTempA2Register.class,
                    RegisterAddress.Ox0B83RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A2,
                    new int[]{a2});
        }

        public final static AmbientTempA1Register newAmbientTempA1(int a1) {
            return instantiate(AmbientTempA1Register.class,
                    RegisterAddress.Ox0B84RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A1,
                    new int[]{a1});
        }

        public final static AmbientTempA0Register newAmbientTempA0(int a0) {
            return instantiate(AmbientTempA0Register.class,
                    RegisterAddress.Ox0B85RftcBlock_HST_RFTC_CAL_AMBIENT_TEMP_A0,
                    new int[]{a0});
        }

        public final static XcvrTempA2Register newXcvrTempA2(int a2) {
            return instantiate(XcvrTempA2Register.class,
                    RegisterAddress.Ox0B86RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A2,
                    new int[]{a2});
        }

        public final static XcvrTempA1Register newXcvrTempA1(int a1) {
            return instantiate(XcvrTempA1Register.class,
                    RegisterAddress.Ox0B87RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A1,
                    new int[]{a1});
        }

        public final static XcvrTempA0Register newXcvrTempA0(int a0) {
            return instantiate(XcvrTempA0Register.class,
                    RegisterAddress.Ox0B88RftcBlock_HST_RFTC_CAL_XCVR_TEMP_A0,
                    new int[]{a0});
        }

        public final static AntSenseA2Register newAntSenseA2(int a2) {
            return instantiate(AntSenseA2Register.class,
                    RegisterAddress.Ox0B89RftcBlock_HST_RFTC_CAL_ANT_SENSE_A2,
                    new int[]{a2});
        }

        public final static AntSenseA1Register newAntSenseA1(int a1) {
            return instantiate(AntSenseA1Register.class,
                    RegisterAddress.Ox0B8ARftcBlock_HST_RFTC_CAL_ANT_SENSE_A1,
                    new int[]{a1});
        }

        public final static AntSenseA0Register newAntSenseA0(int a0) {
            return instantiate(AntSenseA0Register.class,
                    RegisterAddress.Ox0B8BRftcBlock_HST_RFTC_CAL_ANT_SENSE_A0,
                    new int[]{a0});
        }

        /**
         * Four values in the order enable, reserved1, threshold, reserved2.
         */
        public final static SjcExternalLothrshRegister newSjcExternalLoThrsh(
                int enable, int reserved1, int threshold, int reserved2) {
            return instantiate(SjcExternalLothrshRegister.class,
                    RegisterAddress.Ox0B8CRftcBlock_HST_RFTC_SJC_EXTERNALLOTHRSH,
                    new int[]{enable, reserved1, threshold, reserved2});
        }

        /**
         * Six values in the order enable, reserved1, pa_dvrbias, pa_bufbias, pa_pabias, reserved2.
         */
        public final static PaCurrentTrimRegister newPaCurrentTrim(int enable,
                int reserved1, int pa_dvrbias, int pa_bufbias, int pa_pabias,
                int reserved2) {
            return instantiate(PaCurrentTrimRegister.class,
                    RegisterAddress.Ox0B8DRftcBlock_HST_RFTC_PA_CURRENT_TRIM,
                    new int[]{enable, reserved1, pa_dvrbias, pa_bufbias,
                            pa_pabias, reserved2});
        }

        public final static PaTempA2Register newPaTempA2(int a2) {
            return instantiate(PaTempA2Register.class,
                    RegisterAddress.Ox0B8ERftcBlock_HST_RFTC_CAL_PA_TEMP_A2,
                    new int[]{a2});
        }

        public final static PaTempA1Register newPaTempA1(int a1) {
            return instantiate(PaTempA1Register.class,
                    RegisterAddress.Ox0B8FRftcBlock_HST_RFTC_CAL_PA_TEMP_A1,
                    new int[]{a1});
        }

        public final static PaTempA0Register newPaTempA0(int a0) {
            return instantiate(PaTempA0Register.class,
                    RegisterAddress.Ox0B90RftcBlock_HST_RFTC_CAL_PA_TEMP_A0,
                    new int[]{a0});
        }

        public final static PaCurrentA2Register newPaCurrentA2(int a2) {
            return instantiate(PaCurrentA2Register.class,
                    RegisterAddress.Ox0B91RftcBlock_HST_RFTC_CAL_PA_CURRENT_A2,
                    new int[]{a2});
        }

        public final static PaCurrentA1Register newPaCurrentA1(int a1) {
            return instantiate(PaCurrentA1Register.class,
                    RegisterAddress.Ox0B92RftcBlock_HST_RFTC_CAL_PA_CURRENT_A1,
                    new int[]{a1});
        }

        public final static PaCurrentA0Register newPaCurrentA0(int a0) {
            return instantiate(PaCurrentA0Register.class,
                    RegisterAddress.Ox0B93RftcBlock_HST_RFTC_CAL_PA_CURRENT_A0,
                    new int[]{a0});
        }

        public final static EpcRssiRegister newEpcRssi(int rssi_ref) {
            return instantiate(EpcRssiRegister.class,
                    RegisterAddress.Ox0B94RftcBlock_HST_RFTC_CAL_EPC_RSSI,
                    new int[]{rssi_ref});
        }

        public final static FrequencyChannelSelectRegister newFrqChSelector(
                int freq_channel) {
            return instantiate(FrequencyChannelSelectRegister.class,
                    RegisterAddress.Ox0C01FrequencyBlock_HST_RFTC_FRQCH_SEL_Selector,
                    new int[]{freq_channel});
        }

        public final static RftcFrqchCfgBankedDescriptor newFrqChCfgBanked(
                int status, int reserved) {
            return instantiate(RftcFrqchCfgBankedDescriptor.class,
                    RegisterAddress.Ox0C02FrequencyBlock_HST_RFTC_FRQCH_CFG_Banked,
                    new int[]{status, reserved});
        }

        public final static FrqchDescPllDivMultDescriptor newFrqChDescPllDivMult(
                int mult_rat, int div_rat, int reserved) {
            return instantiate(
                    FrqchDescPllDivMultDescriptor.class,
                    RegisterAddress.Ox0C03FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDIVMULT_Banked,
                    new int[]{mult_rat, div_rat, reserved});
        }

        /**
         * Four values in the order min_band, band_affinity, max_band, guard_band.
         */
        public final static FrqchDescPllDacctlDescriptor newFrqChDescPllDacCtl(
                int min_band, int band_affinity, int max_band, int guard_band) {
            return instantiate(
                    FrqchDescPllDacctlDescriptor.class,
                    RegisterAddress.Ox0C04FrequencyBlock_HST_RFTC_FRQCH_DESC_PLLDACCTL_Banked,
                    new int[]{min_band, band_affinity, max_band, guard_band});
        }

        public final static FrqchDescPllLockStat0Descriptor newFrqChDescPllLockStat0(
                int pa_pabias, int vco_band, int vco_bias, int reserved) {
            return instantiate(
                    FrqchDescPllLockStat0Descriptor.class,
                    RegisterAddress.Ox0C05FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT0_Banked,
                    new int[]{pa_pabias, vco_band, vco_bias, reserved});
        }

        public final static FrqchDescPllLockStat1Descriptor newFrqChDescPllLockStat1(
                int duration) {
            return instantiate(
                    FrqchDescPllLockStat1Descriptor.class,
                    RegisterAddress.Ox0C06FrequencyBlock_MAC_RFTC_FRQCH_DESC_PLLLOCKSTAT1_Banked,
                    new int[]{duration});
        }

        /**
         * Three values in the order chan_idx, enable, reserved.
         */
        public final static FrqchCmdStartDescriptor newFrqChCmdStart(
                int chan_idx, int enable, int reserved) {
            return instantiate(FrqchCmdStartDescriptor.class,
                    RegisterAddress.Ox0C08FrequencyBlock_HST_RFTC_FRQCH_CMDSTART,
                    new int[]{chan_idx, enable, reserved});
        }

        public final static PllLastLockFreqDescriptor newPllLastLockFreq(
                int frequency) {
            return instantiate(PllLastLockFreqDescriptor.class,
                    RegisterAddress.Ox0C09FrequencyBlock_HST_RFTC_PLL_LAST_LOCK_FREQ,
                    new int[]{frequency});
        }

        public final static ReservedCustomerDescriptor newReservedCustomer(
                int reserved) {
            return instantiate(ReservedCustomerDescriptor.class,
                    RegisterAddress.Ox0F00ReservedCustomerBlock_RESERVED_CUSTOMER,
                    new int[]{reserved});
        }

        public final static HstCmdDescriptor newHostCmd(int command) {
            return instantiate(HstCmdDescriptor.class,
                    RegisterAddress.OxF000HostCommandBlock_HST_CMD,
                    new int[]{command});
        }
    }

    public static enum AccessMode {
        Normal, NormalReadOnly, 
    }

    private final Class<? extends Register> descriptor;

    /**
     * The int is boxed to an Integer key for addressMap. An address with no entry gives null from
     * the map, and that null goes to Check.notNull instead of being returned directly.
     */
    public static RegisterAddress forAddress(int address) {
        return (RegisterAddress) Check.notNull(addressMap.get(address));
    }

    /**
     * Returns the descriptor class tied to this address, not a register value.
     */
    public Class<? extends Register> getValue() {
        return descriptor;
    }

    /**
     * Reverse lookup from descriptor class to address. A HashMap keeps one entry per key, so each
     * descriptor class resolves to at most one RegisterAddress. A class with no entry gives null,
     * which goes to Check.notNull.
     */
    public static RegisterAddress cast(Class<? extends Register> descriptor) {
        return (RegisterAddress) Check.notNull(byDescriptor.get(descriptor));
    }

    /**
     * Block whose number matches this register's block number.
     */
    public BlockType getBlockType() {
        for (BlockType type : BlockType.values()) {
            // Compares against the block number stored in address, never against the register
            // address held in address2.
            if (type.block == this.address) {
                return type;
            }
        }
        // Reached when the stored block number has no BlockType, for example 13, 14 or any value
        // from 16 to 239. There is no fallback block, so callers get an exception rather than
        // null.
        throw new IllegalArgumentException();
    }

    /**
     * Keyed by the boxed int that forAddress receives.
     */
    private final static HashMap<Integer, RegisterAddress> addressMap;
    /**
     * Keyed by descriptor class for cast. It holds one address per class.
     */
    private final static HashMap<Class<? extends Register>, RegisterAddress> byDescriptor;

}
