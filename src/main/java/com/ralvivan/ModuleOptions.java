/*
 * Gathers the configuration options of the barcode, LF, UHF, fingerprint, far-infrared and
 * thermometer modules as static finals, so every handle that reads one shares the same instance
 * and stored value. Each is built by Configurations.ConfigurationBase.createDefault from an
 * Integer argument, a second argument and an array of allowed values. The barcode, fingerprint and
 * UHF handles forward get, set, hasId and getValidValues to these objects.
 */
package com.ralvivan;

/**
 * The Integer arguments run from 0 to 5 in field order, while the far-infrared and thermometer
 * options pass null there together with an empty array, so they offer no values to choose. Only
 * the barcode option passes a non-null second argument, St908NoSelected. The UHF options allow two
 * modes and seven models, the fingerprint option two models, and the LF model option three.
 */
final class ModuleOptions {

    /**
     * 条码模块型号备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModelOption = Configurations.ConfigurationBase
            .createDefault(Integer.valueOf(0), ProductSdk.DeviceBase.BarcodeModel.St908NoSelected,
                    new ProductSdk.DeviceBase.BarcodeModel[]{
                            ProductSdk.DeviceBase.BarcodeModel.TriggedByPin,
                            ProductSdk.DeviceBase.BarcodeModel.ZebraSE4750,
                            ProductSdk.DeviceBase.BarcodeModel.HoneywellN6603});

    /**
     * LF模式备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfConfigOption = Configurations.ConfigurationBase
            .createDefault(Integer.valueOf(1), null,
                    new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn});

    /**
     * LF模块型号备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> lfModelOption = Configurations.ConfigurationBase
            .createDefault(Integer.valueOf(2), null,
                    new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel[]{
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830});

    /**
     * UHF模块备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfConfigOption
            = Configurations.ConfigurationBase.createDefault(Integer.valueOf(3), null,
            new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{
                    ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
                    ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn});

    /**
     * UHF模块型号备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> uhfModelOption =
            Configurations.ConfigurationBase.createDefault(Integer.valueOf(4), null,
                    new ProductSdk.ModuleRegistry.UhfModule.UhfModel[]{
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.RMU900Plus,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm300,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.HikRfm101,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M500,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M2600,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.NANO,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm600});

    /**
     * FingerPrint模块备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel> fingerPrintModelOption = Configurations.ConfigurationBase
            .createDefault(Integer.valueOf(5), null,
                    new ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel[]{
                            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelE_Zhiang_USB_A360,
                            ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel.ModelF_XinQiHang_USB});

    /**
     * 远红外模式备选
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrConfigOption = Configurations.ConfigurationBase
            .createDefault(null, null, new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]);


    /**
     * 体温
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> thermometerConfigOption = Configurations.ConfigurationBase
            .createDefault(null, null, new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode[0]);


}
