package com.ralvivan;

/**
 * These lists are static and shared. Every handle that reads one sees a value set through any
 * other handle.
 */
final class ModuleOptions {

    /**
     * 条码模块型号备选
     */
    static final ModelHolder.ModelList<DeviceFactory.BarcodeHandleBase.BarcodeModel> barcodeModelOption = ModelHolder.ModelList
            .create(Integer.valueOf(0), DeviceFactory.BarcodeHandleBase.BarcodeModel.St908NoSelected,
                    new DeviceFactory.BarcodeHandleBase.BarcodeModel[]{
                            DeviceFactory.BarcodeHandleBase.BarcodeModel.TriggedByPin,
                            DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraSE4750,
                            DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN6603});

    /**
     * LF模式备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode> lfConfigOption = ModelHolder.ModelList
            .create(Integer.valueOf(0), null,
                    new DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode[]{
                            DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.DefaultAsBuildIn});

    /**
     * LF模块型号备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel> lfModelOption = ModelHolder.ModelList
            .create(Integer.valueOf(2), null,
                    new DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel[]{
                            DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelA_134k6900,
                            DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelC_125k6930,
                            DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelB2_134k6830});

    /**
     * UHF模块备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration> uhfConfigOption
            = ModelHolder.ModelList.create(Integer.valueOf(3), null,
            new DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration[]{
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.DefaultAsBuildOut,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.BuildIn});

    /**
     * UHF模块型号备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfModel> uhfModelOption =
            ModelHolder.ModelList.create(Integer.valueOf(4), null,
                    new DeviceFactory.DeviceHandleSet.UhfModule.UhfModel[]{
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.RMU900Plus,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm300,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.HikRfm101,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M500,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M2600,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.NANO,
                            DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm600});

    /**
     * FingerPrint模块备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModuleModel> fingerPrintModelOption = ModelHolder.ModelList
            .create(Integer.valueOf(5), null,
                    new DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModuleModel[]{
                            DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModuleModel.ModelE_Zhiang_USB_A360,
                            DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModuleModel.ModelF_XinQiHang_USB});

    /**
     * 远红外模式备选
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode> reservedOptionB = ModelHolder.ModelList
            .create(null, null, new DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode[0]);


    /**
     * 体温
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode> reservedOptionF = ModelHolder.ModelList
            .create(null, null, new DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode[0]);


}
