package com.ralvivan;

/**
 * These are static, non-final lists shared by the whole process. Every handle that reads or sets a
 * mode sees the same list.
 */
final class BuildModeRegistry {

static ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode> idleBuildModes=ModelHolder.ModelList.create(
    0,
    DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.DefaultAsBuildIn,
    DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.DefaultAsBuildIn,
            DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.BuildOut);
/**
 * This backs the model holder of every BarcodeScannerHandle5, so set or clear on one instance
 * changes what all of them read.
 */
static ModelHolder.ModelList<DeviceFactory.BarcodeHandleBase.BarcodeModel> barcodeModels=ModelHolder.ModelList.create(
    1,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.TriggedByPin,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.MotorolaSE655,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.MotorolaSE955,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN4313,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.NewLandEm3070,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.NewLandEm3096,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.MindeouE966,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraEm1350,
    DeviceFactory.BarcodeHandleBase.BarcodeModel.TriggedByPin);
static ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration> uhfBuildModes=ModelHolder.ModelList.create(
    2,
    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.DefaultAsBuildOut,
    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.DefaultAsBuildOut,
    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.BuildIn);
static ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode> farIrBuildModes=ModelHolder.ModelList.create(
    null,
    DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode.DefaultAsBuildOut);
}
