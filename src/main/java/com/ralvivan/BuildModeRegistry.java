/*
 * Holds one static Configurations.ConfigurationBase per module setting: low frequency build mode,
 * barcode model, UHF build mode and far infrared build mode. Each create call takes a leading
 * argument (0, 1, 2, or null) followed by values of the setting's enum. BarcodeScannerHandle5 and
 * FarIrHandle8 forward their holder calls straight to these fields.
 */
package com.ralvivan;

final class BuildModeRegistry {

static Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildModes=Configurations.ConfigurationBase.create(
    0,
    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut);
/**
 * TriggedByPin is passed both right after the leading 1 and again as the last value.
 */
static Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModels=Configurations.ConfigurationBase.create(
    1,
    ProductSdk.DeviceBase.BarcodeModel.TriggedByPin,
    ProductSdk.DeviceBase.BarcodeModel.MotorolaSE655,
    ProductSdk.DeviceBase.BarcodeModel.MotorolaSE955,
    ProductSdk.DeviceBase.BarcodeModel.HoneywellN4313,
    ProductSdk.DeviceBase.BarcodeModel.NewLandEm3070,
    ProductSdk.DeviceBase.BarcodeModel.NewLandEm3096,
    ProductSdk.DeviceBase.BarcodeModel.MindeouE966,
    ProductSdk.DeviceBase.BarcodeModel.ZebraEm1350,
    ProductSdk.DeviceBase.BarcodeModel.TriggedByPin);
static Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfBuildModes=Configurations.ConfigurationBase.create(
    2,
    ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
    ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
    ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn);
/**
 * Passes null where the other three pass a number, and lists a single mode.
 */
static Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrBuildModes=Configurations.ConfigurationBase.create(
    null,
    ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode.DefaultAsBuildOut);
}
