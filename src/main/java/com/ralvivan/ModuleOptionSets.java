/*
 * Defines static configuration sets, each made by Configurations.ConfigurationBase.createDefault
 * from an Integer, a single value and an array of choices. The sets cover the barcode model, LF
 * mode and model, UHF mode and model, and the far-infrared and infrared thermometer build modes.
 * The first five get the distinct Integers 0 to 4, while the last two pass null for both leading
 * arguments and an empty array. Only the barcode set passes a non-null second value,
 * St908NoSelected.
 */
package com.ralvivan;

final class ModuleOptionSets {
    /**
     * Lists six barcode models; each enum constant is reached through a typed null expression,
     * which Java resolves as a static access without dereferencing null.
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModels = Configurations.ConfigurationBase.createDefault(Integer.valueOf(0),
                ((ProductSdk.DeviceBase.BarcodeModel) null).St908NoSelected,
                new ProductSdk.DeviceBase.BarcodeModel[]{
                    ((ProductSdk.DeviceBase.BarcodeModel) null).HoneywellN4313,
                    ((ProductSdk.DeviceBase.BarcodeModel) null).HoneywellN3680,
                    ((ProductSdk.DeviceBase.BarcodeModel) null).NewLandEm3096,
                    ((ProductSdk.DeviceBase.BarcodeModel) null).ZebraEm1350,
                    ((ProductSdk.DeviceBase.BarcodeModel) null).ZebraSE2100,
                    ((ProductSdk.DeviceBase.BarcodeModel) null).SC2D03V4
                });
    /**
     * Choices are listed as DefaultAsBuildIn then BuildOut, while the UHF mode set below lists
     * DefaultAsBuildOut then BuildIn.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> buildInModes = Configurations.ConfigurationBase.createDefault(Integer.valueOf(1),
                        null,
                        new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
                        ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
                        ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut
                });
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> lfModels = Configurations.ConfigurationBase.createDefault(Integer.valueOf(2),
                        null,
                        new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel[]{
                        ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900,
                        ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930,
                        ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830});
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfBuildModes = Configurations.ConfigurationBase.createDefault(Integer.valueOf(3),
                        null,
                        new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{
                                ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
                                ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn});
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> uhfModels = Configurations.ConfigurationBase.createDefault(Integer.valueOf(4),
                    null,
                    new ProductSdk.ModuleRegistry.UhfModule.UhfModel[]{ProductSdk.ModuleRegistry.UhfModule.UhfModel.RMU900Plus, ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm300, ProductSdk.ModuleRegistry.UhfModule.UhfModel.HikRfm101, ProductSdk.ModuleRegistry.UhfModule.UhfModel.M500, ProductSdk.ModuleRegistry.UhfModule.UhfModel.M2600, ProductSdk.ModuleRegistry.UhfModule.UhfModel.NANO, ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm600});



    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrBuildModes =
            Configurations.ConfigurationBase.createDefault(null,null,new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]);
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> infraredBuildModes =
            Configurations.ConfigurationBase.createDefault(null,null,new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode[0]);

}
