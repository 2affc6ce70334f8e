/*
 * Holds the shared configuration entries behind the handles' config holders: the LF build mode,
 * the barcode model, the UHF build mode and the far-infrared build mode. Each is created once when
 * the class loads from a first argument, a default value and an array of allowed values, and the
 * handles delegate get, set and hasId to it.
 */
package com.ralvivan;

/**
 * Only static fields; the class is final and holds no instance state.
 */
final class BuildModes {


    /**
     * LfHandle12 switches on this value to pick its serial path and power pins; the default is
     * DefaultAsBuildIn.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildMode
            = Configurations.ConfigurationBase.create(0, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut});



    /**
     * The default TriggedByPin is also the last of the eight allowed models.
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModelMode
            = Configurations.ConfigurationBase.create(
            1,
            ProductSdk.DeviceBase.BarcodeModel.TriggedByPin,
            new ProductSdk.DeviceBase.BarcodeModel[]{
            ProductSdk.DeviceBase.BarcodeModel.MotorolaSE655,
            ProductSdk.DeviceBase.BarcodeModel.MotorolaSE955,
            ProductSdk.DeviceBase.BarcodeModel.HoneywellN4313,
            ProductSdk.DeviceBase.BarcodeModel.NewLandEm3070,
            ProductSdk.DeviceBase.BarcodeModel.NewLandEm3096,
            ProductSdk.DeviceBase.BarcodeModel.MindeouE966,
            ProductSdk.DeviceBase.BarcodeModel.ZebraEm1350,
            ProductSdk.DeviceBase.BarcodeModel.TriggedByPin});

    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfBuildMode
            = Configurations.ConfigurationBase.create(2, ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut
            , new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut

            , ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn});

    /**
     * Unlike the others, it passes null as the first argument and an empty array of allowed
     * values.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrBuildMode
            = Configurations.ConfigurationBase.create(null,
            ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode.DefaultAsBuildOut,
            new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]);


}
