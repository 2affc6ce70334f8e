package com.ralvivan;

/**
 * Each entry is made from a number, a default and an array of accepted values. The numbers 0, 1
 * and 2 are distinct, and each default appears in its own array.
 */
final class BuildModes {


    /**
     * LfHandle12 chooses its serial port and power pins from this value, which defaults to
     * DefaultAsBuildIn.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildMode
            = Configurations.ConfigurationBase.create(0, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut});



    /**
     * The default, TriggedByPin, is the last of the listed models.
     */
    static final Configurations.ConfigurationBase<ProductSdk.BarcodeModule.ScannerModel> barcodeModelMode
            = Configurations.ConfigurationBase.create(
            1,
            ProductSdk.BarcodeModule.ScannerModel.TriggedByPin,
            new ProductSdk.BarcodeModule.ScannerModel[]{
            ProductSdk.BarcodeModule.ScannerModel.MotorolaSE655,
            ProductSdk.BarcodeModule.ScannerModel.MotorolaSE955,
            ProductSdk.BarcodeModule.ScannerModel.HoneywellN4313,
            ProductSdk.BarcodeModule.ScannerModel.NewLandEm3070,
            ProductSdk.BarcodeModule.ScannerModel.NewLandEm3096,
            ProductSdk.BarcodeModule.ScannerModel.MindeouE966,
            ProductSdk.BarcodeModule.ScannerModel.ZebraEm1350,
            ProductSdk.BarcodeModule.ScannerModel.TriggedByPin});

    /**
     * UHF defaults to DefaultAsBuildOut, with BuildIn as the only other accepted value.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfBuildMode
            = Configurations.ConfigurationBase.create(2, ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut
            , new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut

            , ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn});

    /**
     * FarIr passes null in place of a number and an empty array, so no value is listed besides the
     * default.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrBuildMode
            = Configurations.ConfigurationBase.create(null,
            ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode.DefaultAsBuildOut,
            new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]);


}
