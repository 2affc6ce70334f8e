package com.ralvivan;

import com.ralvivan.BitFields.BitFieldSupport;
import com.ralvivan.BitFields.BitFieldSupport.BitField;
import com.ralvivan.BitFields.BitFieldSupport.BitField.BitRange;
import com.ralvivan.support.util.Bits.Fields.FieldSet;

/**
 * Namespace for the OEM configuration registers. Each nested register class keeps one int word in
 * a FieldSet and reports its address through getAddress.
 */
enum OemCfgAddr {
    ;

    /**
     * Register for Ox0003_OEMCFGADDR_VEND_SITE_CODE2. It has one field over bits 0 to 31.
     * OemCfgEntryFactory has no create method for it, so instances come only from the
     * package-private constructor.
     */
    public static final class VendSiteCode2
            extends OemCfgEntryFactory {
        public enum VendSiteCode2Field implements BitField {
            /**
             * The only field spans bits 0 to 31, so the getter reads the same bit range that
             * setValue writes.
             */
            F0_vend_site_code2(BitRange.of(0,31));
            private final BitRange range;
            private VendSiteCode2Field(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        /**
         * Instance initializers run before the constructor body, so bits is ready when the
         * constructor calls setValue. createBits can read layout here because static fields are
         * set when the class initializes, before any instance exists.
         */
        private final FieldSet<VendSiteCode2Field> bits = createBits();

	/**
	 * Takes the raw register word. With a single 0..31 field, no bit of value is left outside a
	 * field.
	 */
	VendSiteCode2(int value) {
            bits.setValue(value);
	}

        /** 0..31        vend_site_code2 */
        public int getVendSiteCode2() {
            return bits.get(VendSiteCode2Field.F0_vend_site_code2);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        /**
         * Built once per class from the field enum values. Instances never write to layout
         * directly; they work on the result of layout.copy().
         */
        private static final FieldSet<VendSiteCode2Field> layout = BitFieldSupport.buildSpec(VendSiteCode2Field.values());

        private static FieldSet<VendSiteCode2Field> createBits() {
            return layout.copy();
	}

        /**
         * This constant is the only link between the object and its register address. It must stay
         * in step with any create method that builds this class.
         */
        @Override
        public OemCfgAddr getAddress() {
            return Ox0003_OEMCFGADDR_VEND_SITE_CODE2;
	}
    }

    /**
     * Register for Ox0004_OEMCFGADDR_PBA_NUM_Repeat, with one field over bits 0 to 31.
     * OemCfgEntryFactory has no create method for it, so it is built only through the
     * package-private constructor.
     */
    public static final class PbaNumRegister
            extends OemCfgEntryFactory {
        public enum PbaNumField implements BitField {
            F0_pba_num(BitRange.of(0,31));
            private final BitRange range;
            private PbaNumField(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        private final FieldSet<PbaNumField> bits = createBits();

	PbaNumRegister(int value) {
            bits.setValue(value);
	}

        /** 0..31        pba_num */
        public int getPbaNum() {
            return bits.get(PbaNumField.F0_pba_num);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        private static final FieldSet<PbaNumField> layout = BitFieldSupport.buildSpec(PbaNumField.values());

        private static FieldSet<PbaNumField> createBits() {
            return layout.copy();
	}

        @Override
        public OemCfgAddr getAddress() {
            return Ox0004_OEMCFGADDR_PBA_NUM_Repeat;
	}
    }

    /**
     * Register for Ox0008_OEMCFGADDR_CHECKSUM, with one field over bits 0 to 31. Like
     * VendSiteCode2, it has no create method in OemCfgEntryFactory.
     */
    public static final class Checksum
            extends OemCfgEntryFactory {
        public enum ChecksumField implements BitField {
            F0_checksum(BitRange.of(0,31));
            private final BitRange range;
            private ChecksumField(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        private final FieldSet<ChecksumField> bits = createBits();

	Checksum(int value) {
            bits.setValue(value);
	}

        /** 0..31        checksum */
        public int getChecksum() {
            return bits.get(ChecksumField.F0_checksum);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        private static final FieldSet<ChecksumField> layout = BitFieldSupport.buildSpec(ChecksumField.values());

        private static FieldSet<ChecksumField> createBits() {
            return layout.copy();
	}

        @Override
        public OemCfgAddr getAddress() {
            return Ox0008_OEMCFGADDR_CHECKSUM;
	}
    }

    /**
     * Register for Ox0009_OEMCFGADDR_SKU_CAP_CODE. createSkuCapCode builds it with the same
     * address.
     */
    public static final class SkuCapCodeRegister
            extends OemCfgEntryFactory {
        public enum SkuCapCodeField implements BitField {
            F0_sku_cap_code(BitRange.of(0,31));
            private final BitRange range;
            private SkuCapCodeField(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        private final FieldSet<SkuCapCodeField> bits = createBits();

	SkuCapCodeRegister(int value) {
            bits.setValue(value);
	}

        /** 0..31        sku_cap_code */
        public int getSkuCapCode() {
            return bits.get(SkuCapCodeField.F0_sku_cap_code);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        private static final FieldSet<SkuCapCodeField> layout = BitFieldSupport.buildSpec(SkuCapCodeField.values());

        private static FieldSet<SkuCapCodeField> createBits() {
            return layout.copy();
	}

        /**
         * Returns the same constant that createSkuCapCode passes to instantiate. Change both
         * together, or the object reports an address other than the one it was created for.
         */
        @Override
        public OemCfgAddr getAddress() {
            return Ox0009_OEMCFGADDR_SKU_CAP_CODE;
	}
    }

    /**
     * Register for Ox000A_OEMCFGADDR_OEM_CODE. createOemCode builds it with the same address.
     */
    public static final class OemCodeConfig
            extends OemCfgEntryFactory {
        public enum OemCodeField implements BitField {
            F0_oem_code(BitRange.of(0,31));
            private final BitRange range;
            private OemCodeField(BitRange r) { range = r; }
            @Override
            public BitRange getRange() { return range; }
	}

        private final FieldSet<OemCodeField> bits = createBits();

	OemCodeConfig(int value) {
            bits.setValue(value);
	}

        /** 0..31        oem_code */
        public int getOemCode() {
            return bits.get(OemCodeField.F0_oem_code);
	}

        @Override
        public int getValue() {
            return bits.getValue();
	}

        private static final FieldSet<OemCodeField> layout = BitFieldSupport.buildSpec(OemCodeField.values());

        private static FieldSet<OemCodeField> createBits() {
            return layout.copy();
	}

        /**
         * Must match the constant passed in createOemCode.
         */
        @Override
        public OemCfgAddr getAddress() {
            return Ox000A_OEMCFGADDR_OEM_CODE;
	}
    }

    /**
     * Abstract base of the register classes. It also holds one static create method per address.
     * Each method passes the target class, its address constant and the field values to
     * instantiate, in F0..Fn order. Because the methods are static final, a subclass cannot hide
     * them with a method of the same signature.
     */
    public abstract static class OemCfgEntryFactory {
        /**
         * The address passed here must equal SkuCapCodeRegister.getAddress, so that creation and
         * lookup agree on where the word belongs.
         */
        public static final SkuCapCodeRegister createSkuCapCode(int F0_sku_cap_code) {
            return instantiate(SkuCapCodeRegister.class, Ox0009_OEMCFGADDR_SKU_CAP_CODE, new int[]{F0_sku_cap_code});
	}

        public static final OemCodeConfig createOemCode(int F0_oem_code) {
            return instantiate(OemCodeConfig.class, Ox000A_OEMCFGADDR_OEM_CODE, new int[]{F0_oem_code});
	}

        public static final OemVersion createOemVersion(int F0_oem_version) {
            return instantiate(OemVersion.class, Ox000B_OEMCFGADDR_OEM_VERSION, new int[]{F0_oem_version});
	}

        public static final OemContentId createOemContentId(int F0_oem_content_id) {
            return instantiate(OemContentId.class, Ox000C_OEMCFGADDR_OEM_CONTENT_ID, new int[]{F0_oem_content_id});
	}

        public static final UsbVid createUsbVid(int F0_usb_vid) {
            return instantiate(UsbVid.class, Ox000D_OEMCFGADDR_USB_VID, new int[]{F0_usb_vid});
	}

        public static final UsbPid createUsbPid(int F0_usb_pid) {
            return instantiate(UsbPid.class, Ox000E_OEMCFGADDR_USB_PID, new int[]{F0_usb_pid});
	}

        /**
         * Takes the length, the descriptor indicator and then two character values, in that order.
         * All four are int, so a swapped pair still compiles and goes unnoticed.
         */
        public static final MfgNameHeader createMfgNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_MfgName_Character1, int F3_MfgName_Character1) {
            return instantiate(MfgNameHeader.class, Ox000F_OEMCFGADDR_MFG_NAME_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_MfgName_Character1, F3_MfgName_Character1);
	}

        /**
         * The four values follow the parameter order, so moving a parameter changes which field
         * gets each value.
         */
        public static final MfgNameString createMfgNameString(int F0_MfgName_CharacterN_1, int F1_MfgName_CharacterN_1, int F2_MfgName_CharacterN_2, int F3_MfgName_CharacterN_2) {
            return instantiate(MfgNameString.class, Ox0010_OEMCFGADDR_MFG_NAME_STRING_Repeat, F0_MfgName_CharacterN_1, F1_MfgName_CharacterN_1, F2_MfgName_CharacterN_2, F3_MfgName_CharacterN_2);
	}

        public static final ProdNameHeader createProdNameHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_ProdName_Character1, int F3_ProdName_Character1) {
            return instantiate(ProdNameHeader.class, Ox0037_OEMCFGADDR_PROD_NAME_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_ProdName_Character1, F3_ProdName_Character1);
	}

        public static final ProdNameString createProdNameString(int F0_ProdName_CharacterN_1, int F1_ProdName_CharacterN_1, int F2_ProdName_CharacterN_2, int F3_ProdName_CharacterN_2) {
            return instantiate(ProdNameString.class, Ox0038_OEMCFGADDR_PROD_NAME_STRING_Repeat, F0_ProdName_CharacterN_1, F1_ProdName_CharacterN_1, F2_ProdName_CharacterN_2, F3_ProdName_CharacterN_2);
	}

        public static final SerialNumHeader createSerialNumHeader(int F0_Length, int F1_String_Descriptor_Indicator, int F2_SerialNum_Character1, int F3_SerialNum_Character1) {
            return instantiate(SerialNumHeader.class, Ox005F_OEMCFGADDR_SERIAL_NUM_HEADER, F0_Length, F1_String_Descriptor_Indicator, F2_SerialNum_Character1, F3_SerialNum_Character1);
	}

        public static final SerialNumString createSerialNumString(int F0_SerialNum_CharacterN_1, int F1_SerialNum_CharacterN_1, int F2_SerialNum_CharacterN_2, int F3_SerialNum_CharacterN_2) {
            return instantiate(SerialNumString.class, Ox0060_OEMCFGADDR_SERIAL_NUM_STRING_Repeat, F0_SerialNum_CharacterN_1, F1_SerialNum_CharacterN_1, F2_SerialNum_CharacterN_2, F3_SerialNum_CharacterN_2);
	}

        /**
         * The reserved_31_4 value is a required argument like the antenna values, and the caller
         * chooses what goes there.
         */
        public static final AntAvailConfig createAntAvail(int F0_antenna_0, int F1_antenna_1, int F2_antenna_2, int F3_antenna_3, int F4_reserved_31_4) {
            return instantiate(AntAvailConfig.class, Ox0087_OEMCFGADDR_ANT_AVAIL, new int[]{F0_antenna_0, F1_antenna_1, F2_antenna_2, F3_antenna_3, F4_reserved_31_4});
	}

        public static final GpioAvailConfig createGpioAvail(int F0_gpio_0, int F1_gpio_1, int F2_gpio_2, int F3_gpio_3, int F4_reserved_31_4) {
            return instantiate(GpioAvailConfig.class, Ox0088_OEMCFGADDR_GPIO_AVAIL, new int[]{F0_gpio_0, F1_gpio_1, F2_gpio_2, F3_gpio_3, F4_reserved_31_4});
	}

        public static final LedAvailConfig createLedAvail(int F0_LED_0, int F1_LED_1, int F2_LED_2, int F3_reserved_31_3) {
            return instantiate(LedAvailConfig.class, Ox0089_OEMCFGADDR_LED_AVAIL, F0_LED_0, F1_LED_1, F2_LED_2, F3_reserved_31_3);
	}

        /**
         * The caller supplies the reserved_31_17 value along with the coefficient and the enable
         * flag.
         */
        public static final DcOffsetCoeffConfig createDcOffsetCoeff(int F0_DC_Offset_Coefficient, int F1_DC_Offset_Adjustment_Enable, int F2_reserved_31_17) {
            return instantiate(DcOffsetCoeffConfig.class, Ox008A_OEMCFGADDR_DC_OFFSET_COEFF, new int[]{F0_DC_Offset_Coefficient, F1_DC_Offset_Adjustment_Enable, F2_reserved_31_17});
	}

        /**
         * Two UseEntry values are passed, at positions 0 and 2, each ahead of a time value. All
         * four are int, so swapping one UseEntry with its neighbour compiles without complaint.
         */
        public static final ProtschTxtimeOverheadRegister createProtschTxtimeOverhead(int F0_UseEntry, int F1_TX_ON_time_overhead, int F2_UseEntry, int F3_TX_OFF_time_overhead) {
            return instantiate(ProtschTxtimeOverheadRegister.class, Ox008B_OEMCFGADDR_PROTSCH_TXTIME_OVHD, F0_UseEntry, F1_TX_ON_time_overhead, F2_UseEntry, F3_TX_OFF_time_overhead);
	}

        /**
         * The reserved_7_1 value sits between UseEntry and the profile. Dropping it or reordering
         * would shift the profile into the wrong field.
         */
        public static final DefaultLinkProfileConfig createDefaultLinkProfile(int F0_UseEntry, int F1_reserved_7_1, int F2_Default_Link_Profile,
                int F3_reserved_31_16) {
            return instantiate(DefaultLinkProfileConfig.class, Ox008C_OEMCFGADDR_DEFAULT_LINK_PROFILE, F0_UseEntry, F1_reserved_7_1, F2_Default_Link_Profile, F3_reserved_31_16);
	}

        public static final Reserved08DConfig createReserved08D(int F0_reserved_31_0) {
            return instantiate(Reserved08DConfig.class, Ox008D_OEMCFGADDR_RESERVED_08D, new int[]{F0_reserved_31_0});
	}

        public static final Reserved08EConfig createReserved08E(int F0_reserved_31_0) {
            return instantiate(Reserved08EConfig.class, Ox008E_OEMCFGADDR_RESERVED_08E, new int[]{F0_reserved_31_0});
	}

        public static final Reserved08FConfig createReserved08F(int F0_reserved_31_0) {
            return instantiate(Reserved08FConfig.class, Ox008F_OEMCFGADDR_RESERVED_08F, new int[]{F0_reserved_31_0});
	}

        public static final Reserved090Config createReserved090(int F0_reserved_31_0) {
            return instantiate(Reserved090Config.class, Ox0090_OEMCFGADDR_RESERVED_090, new int[]{F0_reserved_31_0});
	}

        public static final RfcalFwdPwrA2Config createRfcalFwdPwrA2(int F0_rfcal_fwdpwr_a2) {
            return instantiate(RfcalFwdPwrA2Config.class, Ox0091_OEMCFGADDR_RFCAL_FWDPWR_A2, new int[]{F0_rfcal_fwdpwr_a2});
	}

        public static final RfcalFwdPwrA1Config createRfcalFwdPwrA1(int F0_rfcal_fwdpwr_a1) {
            return instantiate(RfcalFwdPwrA1Config.class, Ox0092_OEMCFGADDR_RFCAL_FWDPWR_A1, new int[]{F0_rfcal_fwdpwr_a1});
	}

        public static final RfcalFwdPwrA0Config createRfcalFwdPwrA0(int F0_rfcal_fwdpwr_a0) {
            return instantiate(RfcalFwdPwrA0Config.class, Ox0093_OEMCFGADDR_RFCAL_FWDPWR_A0, new int[]{F0_rfcal_fwdpwr_a0});
	}

        /**
         * Although the register name carries GGAIN_NEG7, its only parameter is named
         * reserved_31_0. The same holds for the other Ggain methods down to createGgainPlus7.
         */
        public static final GgainNeg7Address createGgainNeg7(int F0_reserved_31_0) {
            return instantiate(GgainNeg7Address.class, Ox0094_OEMCFGADDR_GGAIN_NEG7_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg5Address createGgainNeg5(int F0_reserved_31_0) {
            return instantiate(GgainNeg5Address.class, Ox0095_OEMCFGADDR_GGAIN_NEG5_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg3Address createGgainNeg3(int F0_reserved_31_0) {
            return instantiate(GgainNeg3Address.class, Ox0096_OEMCFGADDR_GGAIN_NEG3_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainNeg1Address createGgainNeg1(int F0_reserved_31_0) {
            return instantiate(GgainNeg1Address.class, Ox0097_OEMCFGADDR_GGAIN_NEG1_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus1Address createGgainPlus1(int F0_reserved_31_0) {
            return instantiate(GgainPlus1Address.class, Ox0098_OEMCFGADDR_GGAIN_PLUS1_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus3Address createGgainPlus3(int F0_reserved_31_0) {
            return instantiate(GgainPlus3Address.class, Ox0099_OEMCFGADDR_GGAIN_PLUS3_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus5Address createGgainPlus5(int F0_reserved_31_0) {
            return instantiate(GgainPlus5Address.class, Ox009A_OEMCFGADDR_GGAIN_PLUS5_X, new int[]{F0_reserved_31_0});
	}

        public static final GgainPlus7Address createGgainPlus7(int F0_reserved_31_0) {
            return instantiate(GgainPlus7Address.class, Ox009B_OEMCFGADDR_GGAIN_PLUS7_X, new int[]{F0_reserved_31_0});
	}

        public static final RssiThresholdAddress createRssiThreshold(int F0_rssi_threshold, int F1_reserved_31_8) {
            return instantiate(RssiThresholdAddress.class, Ox009C_OEMCFGADDR_RSSI_THRESHOLD, new int[]{F0_rssi_threshold, F1_reserved_31_8});
	}

        public static final RegulatoryRegionAddress createRegulatoryRegion(int F0_region_sel) {
            return instantiate(RegulatoryRegionAddress.class, Ox009D_OEMCFGADDR_REGULATORY_REGION, new int[]{F0_region_sel});
	}

        public static final HwOptionsFormatAddress createHwOptionsFormat(int F0_hw_options_format) {
            return instantiate(HwOptionsFormatAddress.class, Ox009E_OEMCFGADDR_HW_OPTIONS_FORMAT, new int[]{F0_hw_options_format});
	}

        /**
         * Nine option values in a fixed order. The wrapped parameter list and the wrapped argument
         * list below must stay aligned one to one.
         */
        public static final HwOptions0Address createHwOptions0(int F0_Forward_power_control_options, int F1_Reverse_power_detection_options,
                int F2_DRM_Filter_options, int F3_External_DRM_Filter_GPO_Level_Option, int F4_PA_Temperature_Sensor_options,
                int F5_Ambient_temperature_sensor_options, int F6_Transceiver_temperature_sensor_options,
                int F7_Antenna_sense_detection_options, int F8_Enhanced_Transmit_Gain_Programming_options) {
            return instantiate(HwOptions0Address.class, Ox009F_OEMCFGADDR_HW_OPTIONS0,
                    F0_Forward_power_control_options, F1_Reverse_power_detection_options, F2_DRM_Filter_options,
                    F3_External_DRM_Filter_GPO_Level_Option, F4_PA_Temperature_Sensor_options,
                    F5_Ambient_temperature_sensor_options, F6_Transceiver_temperature_sensor_options,
                    F7_Antenna_sense_detection_options, F8_Enhanced_Transmit_Gain_Programming_options);
	}

        public static final HwOptions1 createHwOptions1(int F0_Communication_Port, int F1_reserved_31_4) {
            return instantiate(HwOptions1.class, Ox00A0_OEMCFGADDR_HW_OPTIONS1, new int[]{F0_Communication_Port, F1_reserved_31_4});
	}

        public static final HwOptions2 createHwOptions2(int F0_Forward_Power_Detector_Compensation, int F1_PA_Bias_DAC_Control,
                int F2_reserved_31_8) {
            return instantiate(HwOptions2.class, Ox00A1_OEMCFGADDR_HW_OPTIONS2, new int[]{F0_Forward_Power_Detector_Compensation, F1_PA_Bias_DAC_Control, F2_reserved_31_8});
	}

        public static final HwOptions3 createHwOptions3(int F0_Custom_Rx_LO_Selection_Enable, int F1_Custom_Rx_LO_Selection_Value,
                int F2_External_Low_Gain_Enable_GPO_Level_Option, int F3_reserved_31_9) {
            return instantiate(HwOptions3.class, Ox00A2_OEMCFGADDR_HW_OPTIONS3, F0_Custom_Rx_LO_Selection_Enable, F1_Custom_Rx_LO_Selection_Value, F2_External_Low_Gain_Enable_GPO_Level_Option, F3_reserved_31_9);
	}

        public static final HwOptions4 createHwOptions4(int F0_platform) {
            return instantiate(HwOptions4.class, Ox00A3_OEMCFGADDR_HW_OPTIONS4, new int[]{F0_platform});
	}

        public static final HwOptions5 createHwOptions5(int F0_baud_rate) {
            return instantiate(HwOptions5.class, Ox00A4_OEMCFGADDR_HW_OPTIONS5, new int[]{F0_baud_rate});
	}

        public static final HwOptions6 createHwOptions6(int F0_reserved_31_0) {
            return instantiate(HwOptions6.class, Ox00A5_OEMCFGADDR_HW_OPTIONS6, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions7 createHwOptions7(int F0_reserved_31_0) {
            return instantiate(HwOptions7.class, Ox00A6_OEMCFGADDR_HW_OPTIONS7, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions8 createHwOptions8(int F0_reserved_31_0) {
            return instantiate(HwOptions8.class, Ox00A7_OEMCFGADDR_HW_OPTIONS8, new int[]{F0_reserved_31_0});
	}

        public static final HwOptions9 createHwOptions9(int F0_reserved_31_0) {
            return instantiate(HwOptions9.class, Ox00A8_OEMCFGADDR_HW_OPTIONS9, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsA createHwOptionsA(int F0_reserved_31_0) {
            return instantiate(HwOptionsA.class, Ox00A9_OEMCFGADDR_HW_OPTIONSA, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsB createHwOptionsB(int F0_reserved_31_0) {
            return instantiate(HwOptionsB.class, Ox00AA_OEMCFGADDR_HW_OPTIONSB, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsC createHwOptionsC(int F0_reserved_31_0) {
            return instantiate(HwOptionsC.class, Ox00AB_OEMCFGADDR_HW_OPTIONSC, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsD createHwOptionsD(int F0_reserved_31_0) {
            return instantiate(HwOptionsD.class, Ox00AC_OEMCFGADDR_HW_OPTIONSD, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsE createHwOptionsE(int F0_reserved_31_0) {
            return instantiate(HwOptionsE.class, Ox00AD_OEMCFGADDR_HW_OPTIONSE, new int[]{F0_reserved_31_0});
	}

        public static final HwOptionsF createHwOptionsF(int F0_reserved_31_0) {
            return instantiate(HwOptionsF.class, Ox00AE_OEMCFGADDR_HW_OPTIONSF, new int[]{F0_reserved_31_0});
	}

        /**
         * The sign travels in its own argument, F1_Sign_Bit, next to F0_coeff0.
         */
        public static final RfcalFwdPwrTempCompC0 createRfcalFwdPwrTempCompC0(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrTempCompC0.class, Ox00AF_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C0, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        /**
         * Same parameter names as the C0 method. Only the class and the address constant differ,
         * so copy-edits must update both.
         */
        public static final RfcalFwdPwrTempCompC1 createRfcalFwdPwrTempCompC1(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrTempCompC1.class, Ox00B0_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_C1, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrTempCompRfu createRfcalFwdPwrTempCompRfu(int F0_reserved_31_0) {
            return instantiate(RfcalFwdPwrTempCompRfu.class, Ox00B1_OEMCFGADDR_RFCAL_FWDPWRTEMPCOMP_RFU, new int[]{F0_reserved_31_0});
	}

        public static final RfcalFwdPwrFreqCompC0 createRfcalFwdPwrFreqCompC0(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrFreqCompC0.class, Ox00B2_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C0, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrFreqCompC1 createRfcalFwdPwrFreqCompC1(int F0_coeff0, int F1_Sign_Bit) {
            return instantiate(RfcalFwdPwrFreqCompC1.class, Ox00B3_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_C1, new int[]{F0_coeff0, F1_Sign_Bit});
	}

        public static final RfcalFwdPwrFreqCompRfu createRfcalFwdPwrFreqCompRfu(int F0_reserved_31_0) {
            return instantiate(RfcalFwdPwrFreqCompRfu.class, Ox00B4_OEMCFGADDR_RFCAL_FWDPWRFREQCOMP_RFU, new int[]{F0_reserved_31_0});
	}

        /**
         * Same UseEntry, time, UseEntry, time layout as createProtschTxtimeOverhead, but for
         * Ox00B5_OEMCFGADDR_PROTSCH_TXTIME.
         */
        public static final ProtschTxTime createProtschTxTime(int F0_UseEntry, int F1_TX_ON_time_, int F2_UseEntry, int F3_TX_OFF_time_) {
            return instantiate(ProtschTxTime.class, Ox00B5_OEMCFGADDR_PROTSCH_TXTIME, F0_UseEntry, F1_TX_ON_time_, F2_UseEntry, F3_TX_OFF_time_);
	}

        public static final ProtschFallbackTime createProtschFallbackTime(int F0_fallback_time) {
            return instantiate(ProtschFallbackTime.class, Ox00B6_OEMCFGADDR_PROTSCH_FTIME, new int[]{F0_fallback_time});
	}

        public static final Reserved0B7 createReserved0B7(int F0_reserved_31_0) {
            return instantiate(Reserved0B7.class, Ox00B7_OEMCFGADDR_RESERVED_0B7, new int[]{F0_reserved_31_0});
	}

        public static final Reserved0B8 createReserved0B8(int F0_reserved_31_0) {
            return instantiate(Reserved0B8.class, Ox00B8_OEMCFGADDR_RESERVED_0B8, new int[]{F0_reserved_31_0});
	}

        public static final Reserved0B9 createReserved0B9(int F0_reserved_31_0) {
            return instantiate(Reserved0B9.class, Ox00B9_OEMCFGADDR_RESERVED_0B9, new int[]{F0_reserved_31_0});
	}
    }

}
