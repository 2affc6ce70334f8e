package com.ralvivan;

import com.ralvivan.DeviceFactory.BarcodeHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule;
import com.ralvivan.ModelConfig.ModelList;

final class UsbConstants {

	/**
	 * Each list is built from a first argument, a default and the allowed choices.
	 */
	static final ModelList<BarcodeHandleBase.BarcodeBuildMode> powerOnMode = ModelList.createDefault(0, BarcodeHandleBase.BarcodeBuildMode.DefaultAsBuildIn,
			new BarcodeHandleBase.BarcodeBuildMode[]{BarcodeHandleBase.BarcodeBuildMode.DefaultAsBuildIn,
			BarcodeHandleBase.BarcodeBuildMode.BuildOut}
	);

	/**
	 * The first arguments run 0 through 5 in declaration order.
	 */
	static final ModelList<BarcodeHandleBase.BarcodeModel> triggerType = ModelList.createDefault(1,
			BarcodeHandleBase.BarcodeModel.TriggedByPin,
			new BarcodeHandleBase.BarcodeModel[]{BarcodeHandleBase.BarcodeModel.TriggedByPin,
			BarcodeHandleBase.BarcodeModel.HoneywellN6603}

	);

	/*low freq module*/

	static final ModelList<LfHandleBase.LfBuildMode> defaultDisplay = ModelList.createDefault(2,
			LfHandleBase.LfBuildMode.DefaultAsBuildIn,
			new LfHandleBase.LfBuildMode[]{LfHandleBase.LfBuildMode.DefaultAsBuildIn,
			LfHandleBase.LfBuildMode.BuildOut}
	);

	/**
	 * modelType, boardType and rmuType pass null as their default.
	 */
	static final ModelList<LfHandleBase.LfModel> modelType = ModelList.createDefault(3, null,
			new LfHandleBase.LfModel[]{LfHandleBase.LfModel.ModelA_134k6900,
			LfHandleBase.LfModel.ModelB2_134k6830,
			LfHandleBase.LfModel.ModelC_125k6930,
			LfHandleBase.LfModel.ModelD_134kSmcHrm20}

	);

	/*  uhf module*/
	static final ModelList<UhfModule.UhfConfiguration> boardType = ModelList.createDefault(4, null,
			new UhfModule.UhfConfiguration[]{UhfModule.UhfConfiguration.DefaultAsBuildOut,
			UhfModule.UhfConfiguration.BuildIn}

	);

	/*  uhf module*/
	static final ModelList<UhfModule.UhfModel> rmuType = ModelList.createDefault(5, null,
			new UhfModule.UhfModel[]{UhfModule.UhfModel.RMU900Plus,
			UhfModule.UhfModel.Rlm300,
			UhfModule.UhfModel.HikRfm101,
			UhfModule.UhfModel.M500,
			UhfModule.UhfModel.M2600,
			UhfModule.UhfModel.NANO,
			UhfModule.UhfModel.Rlm600});

	/**
	 * emptyType passes null for both the first argument and the default, with an empty choice
	 * array.
	 */
	static final ModelList<DeviceHandleSet.FarIrModule.FarIrBuildMode> emptyType = ModelList.createDefault(
			null,
			null,
			new DeviceHandleSet.FarIrModule.FarIrBuildMode[0]
	);

}
