package com.ralvivan;

final class ModuleRegistry {
	/**
	 * The first argument differs for each list, and the model entries follow it. Unlike the other
	 * lists, scannerModels has no null entry.
	 */
	static final ModelHolder.ModelList<DeviceFactory.BarcodeHandleBase.BarcodeModel> scannerModels =
			ModelHolder.ModelList.createDefault(
					0
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.St908NoSelected
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN4313
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.HoneywellN3680
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.NewLandEm3096
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraEm1350
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.ZebraSE2100
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.SC2D03V4
					, DeviceFactory.BarcodeHandleBase.BarcodeModel.XHZC
			);

	/**
	 * Holds LfBuildMode values, with null listed before the two build modes.
	 */
	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode> antennaMounts =
			ModelHolder.ModelList.createDefault(
					1
					, null
					, DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.DefaultAsBuildIn
					, DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode.BuildOut
			);

	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel> antennaModels =
			ModelHolder.ModelList.createDefault(
					2
					, null
					, DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelA_134k6900
					, DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelC_125k6930
					, DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel.ModelB2_134k6830
			);

	/**
	 * Holds UhfConfiguration values, with null first and DefaultAsBuildOut next.
	 */
	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration> rfidMounts =
			ModelHolder.ModelList.createDefault(
					3
					, null
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.DefaultAsBuildOut
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration.BuildIn
			);

	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.UhfModule.UhfModel> rfidModels =
			ModelHolder.ModelList.createDefault(
					4
					, null
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.RMU900Plus
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm300
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.HikRfm101
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M500
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.M2600
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.NANO
					, DeviceFactory.DeviceHandleSet.UhfModule.UhfModel.Rlm600
			);

	/**
	 * Holds FarIrBuildMode values but is built from two nulls only. fingerSpecs below is built the
	 * same way with InfraredThermometerBuildMode.
	 */
	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode> barcodeSpecs =
			ModelHolder.ModelList.createDefault(
					null
					, null
			);

	static final ModelHolder.ModelList<DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode> fingerSpecs =
			ModelHolder.ModelList.createDefault(
					null
					, null
			);
}
