/*
 * Builds one static configuration per device module: barcode, low-frequency, UHF, fingerprint, far
 * infrared and infrared thermometer. Each comes from the same factory call, taking a leading
 * argument and then enum values of that module's type. The fields are static final and
 * package-private, so they are built once when the class initializes and are shared by code in the
 * same package.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;

/* 设置各个功能模块所预设的型号 */
final class DeviceModuleSettings{
	/**
	 * The leading integers rise by one per field, from 0 here to 5 for fingerprint. Barcode is one
	 * of only two lists whose second argument is an enum value rather than null.
	 */
	final static Configurations.ConfigurationBase<BarcodeModel> BARCODE_MODELS=
			Configurations.ConfigurationBase.createDefault(
					0,
					BarcodeModel.St908NoSelected,
					BarcodeModel.TriggedByPin,
					BarcodeModel.ZebraSE4750,
					BarcodeModel.HoneywellN6603
					);
	/**
	 * This list passes exactly one value after the null.
	 */
	final static Configurations.ConfigurationBase<LowFreqMode> LF_BUILD_MODES=
			Configurations.ConfigurationBase.createDefault(
					1,
					null,
					LowFreqMode.DefaultAsBuildIn
					);
	/**
	 * Three models follow the null second argument.
	 */
	final static Configurations.ConfigurationBase<LowFreqModel> LF_MODELS=
			Configurations.ConfigurationBase.createDefault(
					2,
					null,						
					LowFreqModel.ModelA_134k6900,
					LowFreqModel.ModelC_125k6930,
					LowFreqModel.ModelB2_134k6830
					);
	/**
	 * Two UHF modes follow the null second argument.
	 */
	final static Configurations.ConfigurationBase<UhfMode> UHF_CONFIGS=
			Configurations.ConfigurationBase.createDefault(
					3,
					null,
					UhfMode.DefaultAsBuildOut,
					UhfMode.BuildIn
					);
	/**
	 * At seven models, this is the longest list in the class.
	 */
	final static Configurations.ConfigurationBase<UhfModel> UHF_MODELS=
			Configurations.ConfigurationBase.createDefault(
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
	final static Configurations.ConfigurationBase<FingerPrintModel> FINGER_PRINT_MODELS=
			Configurations.ConfigurationBase.createDefault(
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
	final static Configurations.ConfigurationBase<FarIrBuildMode> FAR_IR_BUILD_MODES=
			Configurations.ConfigurationBase.createDefault(
					null,
					null
					);
	/**
	 * Neither of the last two fields passes a leading integer, so the 0–5 numbering covers only
	 * the six fields above.
	 */
	final static Configurations.ConfigurationBase<InfraredThermometerBuildMode> INFRARED_BUILD_MODES=
			Configurations.ConfigurationBase.createDefault(
					null,
					null
					);
}
