package com.ralvivan;

/**
 * Choice lists for the configurable module models. Each is built from a leading number, a single
 * value and the array of choices. The leading numbers run 0 to 4 in declaration order and are null
 * for the two empty lists.
 */
final class DeviceOptions {

    /**
     * Despite the name, this list holds barcode models. St908NoSelected is passed separately and
     * is not among the choices.
     */
    static final ModelHolder.ModelList<DeviceFactory.BarcodeHandleBase.BarcodeModel> antennaChoices = ModelHolder.ModelList.createDefault(
            0,
            DeviceFactory.BarcodeHandleBase.BarcodeModel.St908NoSelected,
            new DeviceFactory.BarcodeHandleBase.BarcodeModel[]{
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN4313,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN3680,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.NewLandEm3096,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraEm1350,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraSE2100,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.SC2D03V4,
                    DeviceFactory.BarcodeHandleBase.BarcodeModel.XHZC
            }
    );

    /**
     * DefaultAsBuildIn is listed first here, while the UHF build mode list below starts with
     * DefaultAsBuildOut.
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode> lfBuildModeChoices = ModelHolder.ModelList.createDefault(
            1,
            null,
            new DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode[]{
                    DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.DefaultAsBuildIn,
                    DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.BuildOut
            }
    );
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel> lfModelChoices = ModelHolder.ModelList.createDefault(
            2,
            null,
            new DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel[]{
                    DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelA_134k6900,
                    DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelC_125k6930,
                    DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelB2_134k6830
            }
    );


    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration> uhfBuildModeChoices = ModelHolder.ModelList.createDefault(
            3,
            null,
            new DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration[]{
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.DefaultAsBuildOut,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.BuildIn
            }
    );

    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfModel> uhfModelChoices = ModelHolder.ModelList.createDefault(
            4,
            null,
            new DeviceFactory.DeviceHandleSet.UhfModule.UhfModel[]{
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.RMU900Plus,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm300,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.HikRfm101,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M500,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M2600,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.NANO,
                    DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm600
            }

    );


    /**
     * FarIr and InfraredThermometer build modes offer no choices at all, and both other arguments
     * are null.
     */
    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode> auxChoicesB = ModelHolder.ModelList.createDefault(
            null,
            null,
            new DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode[0]

    );

    static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode> auxChoicesF = ModelHolder.ModelList.createDefault(
            null,
            null,
            new DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode[0]
    );


}
