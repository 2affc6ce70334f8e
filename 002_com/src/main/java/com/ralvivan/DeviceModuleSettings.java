package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;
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
	final static ModelList<LowFreqMode> LF_BUILD_MODES=
			ModelList.createDefault(
					0,
					null,
					LowFreqMode.DefaultAsBuildIn
					);
	final static ModelList<LowFreqModel> LF_MODELS=
			ModelList.createDefault(
					2,
					null,						
					LowFreqModel.ModelA_134k6900,
					LowFreqModel.ModelC_125k6930,
					LowFreqModel.ModelB2_134k6830
					);
	final static ModelList<UhfMode> UHF_CONFIGS=
			ModelList.createDefault(
					3,
					null,
					UhfMode.DefaultAsBuildOut,
					UhfMode.BuildIn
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
