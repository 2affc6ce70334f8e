/*
 * Holds default configuration entries for the barcode, low-frequency, UHF and far-IR modules. Each
 * entry is built by Configurations.ConfigurationBase.createDefault from a number, a preset value
 * and an array of allowed enum values.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.ModuleRegistry;

final class UsbConstants {

	/**
	 * Uses number 0. The preset is also the first entry of its choices, as in triggerType and
	 * defaultDisplay.
	 */
	static final Configurations.ConfigurationBase<DeviceBase.BarcodeBuildMode> powerOnMode = Configurations.ConfigurationBase.createDefault(0, DeviceBase.BarcodeBuildMode.DefaultAsBuildIn,
			new DeviceBase.BarcodeBuildMode[]{DeviceBase.BarcodeBuildMode.DefaultAsBuildIn,
			DeviceBase.BarcodeBuildMode.BuildOut}
	);

	/**
	 * Uses number 1 with the TriggedByPin preset. The numbers rise by one for each field, down to
	 * rmuType at 5.
	 */
	static final Configurations.ConfigurationBase<DeviceBase.BarcodeModel> triggerType = Configurations.ConfigurationBase.createDefault(1,
			DeviceBase.BarcodeModel.TriggedByPin,
			new DeviceBase.BarcodeModel[]{DeviceBase.BarcodeModel.TriggedByPin,
			DeviceBase.BarcodeModel.HoneywellN6603}

	);

	/*low freq module*/

	static final Configurations.ConfigurationBase<LowFreqModule.LowFreqMode> defaultDisplay = Configurations.ConfigurationBase.createDefault(2,
			LowFreqModule.LowFreqMode.DefaultAsBuildIn,
			new LowFreqModule.LowFreqMode[]{LowFreqModule.LowFreqMode.DefaultAsBuildIn,
			LowFreqModule.LowFreqMode.BuildOut}
	);

	/**
	 * Passes null as the preset, as boardType and rmuType also do, and lists four low-frequency
	 * models as choices.
	 */
	static final Configurations.ConfigurationBase<LowFreqModule.LowFreqModel> modelType = Configurations.ConfigurationBase.createDefault(3, null,
			new LowFreqModule.LowFreqModel[]{LowFreqModule.LowFreqModel.ModelA_134k6900,
			LowFreqModule.LowFreqModel.ModelB2_134k6830,
			LowFreqModule.LowFreqModel.ModelC_125k6930,
			LowFreqModule.LowFreqModel.ModelD_134kSmcHrm20}

	);

	/*  uhf module*/
	static final Configurations.ConfigurationBase<UhfModule.UhfMode> boardType = Configurations.ConfigurationBase.createDefault(4, null,
			new UhfModule.UhfMode[]{UhfModule.UhfMode.DefaultAsBuildOut,
			UhfModule.UhfMode.BuildIn}

	);

	/*  uhf module*/
	static final Configurations.ConfigurationBase<UhfModule.UhfModel> rmuType = Configurations.ConfigurationBase.createDefault(5, null,
			new UhfModule.UhfModel[]{UhfModule.UhfModel.RMU900Plus,
			UhfModule.UhfModel.Rlm300,
			UhfModule.UhfModel.HikRfm101,
			UhfModule.UhfModel.M500,
			UhfModule.UhfModel.M2600,
			UhfModule.UhfModel.NANO,
			UhfModule.UhfModel.Rlm600});

	/**
	 * Passes null for both the number and the preset, with an empty choice array.
	 */
	static final Configurations.ConfigurationBase<ModuleRegistry.FarIrModule.FarIrBuildMode> emptyType = Configurations.ConfigurationBase.createDefault(
			null,
			null,
			new ModuleRegistry.FarIrModule.FarIrBuildMode[0]
	);

}
