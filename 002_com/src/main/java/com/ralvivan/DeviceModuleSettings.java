package com.ralvivan;

import com.ralvivan.DeviceFactory.BarcodeHandleBase.BarcodeModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfModel;
import com.ralvivan.ModelHolder.ModelList;

/* 设置各个功能模块所预设的型号 */
final class DeviceModuleSettings{
	final static ModelList<BarcodeModel> BARCODE_MODELS=
			ModelList.createDefault(
					0,
					BarcodeModel.St908NoSelected,
					BarcodeModel.TriggedByPin,
					BarcodeModel.ZebraSE4750,
					BarcodeModel.HoneywellN6603
					);
	final static ModelList<LfBuildMode> LF_BUILD_MODES=
			ModelList.createDefault(
					0,
					null,
					LfBuildMode.DefaultAsBuildIn
					);
	final static ModelList<LfModel> LF_MODELS=
			ModelList.createDefault(
					2,
					null,						
					LfModel.ModelA_134k6900,
					LfModel.ModelC_125k6930,
					LfModel.ModelB2_134k6830
					);
	final static ModelList<UhfConfiguration> UHF_CONFIGS=
			ModelList.createDefault(
					3,
					null,
					UhfConfiguration.DefaultAsBuildOut,
					UhfConfiguration.BuildIn
					);
	final static ModelList<UhfModel> UHF_MODELS=
			ModelList.createDefault(
					4,
					null,
					UhfModel.RMU900Plus,
					UhfModel.Rlm300,
					UhfModel.HikRfm101,
					UhfModel.M500,
					UhfModel.M2600,
					UhfModel.NANO,
					UhfModel.Rlm600
					);
	/**
	 * ModelC_FBI appears both as the second argument and again among the listed models.
	 */
	final static ModelList<FingerPrintModel> FINGER_PRINT_MODELS=
			ModelList.createDefault(
					5,
					FingerPrintModel.ModelC_FBI,
					FingerPrintModel.ModelB_Zhiang_USB_LD8800M,
					FingerPrintModel.ModelC_FBI,
					FingerPrintModel.ModelD_DiAnJie_TLK1NC02,
					FingerPrintModel.ModelE_Zhiang_USB_A360
				);
	
	/**
	 * Both of these lists are given null twice and no model values at all.
	 */
	final static ModelList<FarIrBuildMode> FAR_IR_BUILD_MODES=
			ModelList.createDefault(
					null,
					null
					);
	final static ModelList<InfraredThermometerBuildMode> INFRARED_BUILD_MODES=
			ModelList.createDefault(
					null,
					null
					);
}
