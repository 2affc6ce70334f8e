/*
 * Holds the shared configuration tables for each module's model or build mode. Each table is made
 * once by Configurations.ConfigurationBase.createDefault from a first argument, a second argument
 * and an array of valid values. Handles that forward their holders' get, set, hasId or
 * getValidValues calls to one of these static fields all share that table's state.
 */
package com.ralvivan;

final class ModelTables {
    /**
     * Reading St908NoSelected and the other names through a null cast is static member access in
     * Java, so it raises no NullPointerException; those names must be static members of
     * BarcodeModel.
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> BARCODE_MODELS = Configurations.ConfigurationBase.createDefault(0, ((ProductSdk.DeviceBase.BarcodeModel) null).St908NoSelected,
            new ProductSdk.DeviceBase.BarcodeModel[]{
            ((ProductSdk.DeviceBase.BarcodeModel) null).TriggedByPin,
            ((ProductSdk.DeviceBase.BarcodeModel) null).ZebraSE4750,
            ((ProductSdk.DeviceBase.BarcodeModel) null).HoneywellN6603});
    /**
     * The first arguments run from 0 to 5 across six tables, each value used once. The LF and UHF
     * tables pass null as the second argument.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> LF_BUILD_MODES = Configurations.ConfigurationBase.createDefault(1, null,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut});
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> LF_MODELS = Configurations.ConfigurationBase.createDefault(2, null,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel[]{
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830
    });
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> UHF_BUILD_MODES = Configurations.ConfigurationBase.createDefault(3, null,
            new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{
            ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
            ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn});
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> UHF_MODELS = Configurations.ConfigurationBase.createDefault(4, null,
            new ProductSdk.ModuleRegistry.UhfModule.UhfModel[]{
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.RMU900Plus,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm300,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.HikRfm101,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M500,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M2600,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.NANO,
            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm600});

    /**
     * ModelC_FBI is passed as the second argument and is also one of the four valid values; the
     * trailing comma in the array is legal Java.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel> FINGER_MODELS = Configurations.ConfigurationBase.createDefault(5, ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelC_FBI,
            new ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel[]{
            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelB_Zhiang_USB_LD8800M,
            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelC_FBI,
            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelD_DiAnJie_TLK1NC02,
            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelE_Zhiang_USB_A360,});
    /**
     * The FarIr and infrared tables pass null for both leading arguments and an empty valid-value
     * array; FarIrHandle6 forwards its build-mode holder to FARIR_MODES.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> FARIR_MODES = Configurations.ConfigurationBase.createDefault(null, null, new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]);
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> INFRARED_MODES = Configurations.ConfigurationBase.createDefault(null, null, new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode[0]);
}
