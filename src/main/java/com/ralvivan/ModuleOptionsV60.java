/*
 * Holds the static configuration lists of the V60 device, each built once by
 * ConfigurationBase.createDefault from a leading argument followed by the values the list allows.
 * LfHandleV60 reads and writes antennaMounts and antennaModels through its holders. The lists are
 * class fields, so every user in the process shares them.
 */
package com.ralvivan;

/**
 * The class has only static fields and is used without creating an instance.
 */
final class ModuleOptionsV60 {
	/**
	 * The first argument differs for each list, and the model entries follow it. Unlike the other
	 * lists, scannerModels has no null entry.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> scannerModels =
			Configurations.ConfigurationBase.createDefault(
					0
					, ProductSdk.DeviceBase.BarcodeModel.St908NoSelected
					, ProductSdk.DeviceBase.BarcodeModel.HoneywellN4313
					, ProductSdk.DeviceBase.BarcodeModel.HoneywellN3680
					, ProductSdk.DeviceBase.BarcodeModel.NewLandEm3096
					, ProductSdk.DeviceBase.BarcodeModel.ZebraEm1350
					, ProductSdk.DeviceBase.BarcodeModel.ZebraSE2100
					, ProductSdk.DeviceBase.BarcodeModel.SC2D03V4
					, ProductSdk.DeviceBase.BarcodeModel.XHZC
			);

	/**
	 * Holds LowFreqMode values, with null listed before the two build modes.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> antennaMounts =
			Configurations.ConfigurationBase.createDefault(
					1
					, null
					, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn
					, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut
			);

	/**
	 * The leading arguments run 0 to 4 across the five typed lists and differ for each. Here 2 is
	 * followed by null and three LowFreqModel values, without ModelB_134k6830.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> antennaModels =
			Configurations.ConfigurationBase.createDefault(
					2
					, null
					, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900
					, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930
					, ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830
			);

	/**
	 * Holds UhfMode values, with null first and DefaultAsBuildOut next.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> rfidMounts =
			Configurations.ConfigurationBase.createDefault(
					3
					, null
					, ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut
					, ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn
			);

	/**
	 * null comes first, then seven UhfModel values in the order listed.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> rfidModels =
			Configurations.ConfigurationBase.createDefault(
					4
					, null
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.RMU900Plus
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm300
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.HikRfm101
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.M500
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.M2600
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.NANO
					, ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm600
			);

	/**
	 * Holds FarIrBuildMode values but is built from two nulls only. thermometerSpecs below is built the
	 * same way with InfraredThermometerBuildMode.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrSpecs =
			Configurations.ConfigurationBase.createDefault(
					null
					, null
			);

	/**
	 * The leading argument is null here, as in farIrSpecs, where the lists above pass an integer.
	 */
	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> thermometerSpecs =
			Configurations.ConfigurationBase.createDefault(
					null
					, null
			);
}
