/*
 * Holds one static ConfigurationBase per selectable hardware option: barcode reader model,
 * LowFreqMode and LowFreqModel, UhfMode and UhfModel, FingerPrintModel, FarIrBuildMode and
 * InfraredThermometerBuildMode. Each is built by ConfigurationBase.createDefault from an integer,
 * a second value and an array of permitted choices. The fields are final and shared across the
 * package.
 */
package com.ralvivan;

import com.ralvivan.Configurations.ConfigurationBase;
import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;

final class OptionSets {

	 /**
	  * The first arguments 0 to 5 differ from field to field. St908NoSelected is passed as the
	  * second argument but is not among the listed options.
	  */
	 static final ConfigurationBase<DeviceBase.BarcodeModel> readerTypes=ConfigurationBase.createDefault(0,
			DeviceBase.BarcodeModel.St908NoSelected,
			new DeviceBase.BarcodeModel[]{
			DeviceBase.BarcodeModel.MotorolaSE955,
			DeviceBase.BarcodeModel.ZebraSE4710,
			DeviceBase.BarcodeModel.HoneywellN3680,
			DeviceBase.BarcodeModel.HoneywellN4313,
			DeviceBase.BarcodeModel.NewLandEm3096,
			DeviceBase.BarcodeModel.ZebraEm1350,
			DeviceBase.BarcodeModel.HoneywellN6603,
			DeviceBase.BarcodeModel.ZebraSE4750});
	
	 static final ConfigurationBase<LowFreqMode> lfBuildModes=ConfigurationBase.createDefault(1, null,
			new LowFreqMode[]{LowFreqMode.DefaultAsBuildIn,LowFreqMode.BuildOut});
	
	
	 /**
	  * Lists three LowFreqModel constants. ModelB_134k6830 and ModelD_134kSmcHrm20, which
	  * LfHandle13 also switches on, are not offered here.
	  */
	 static final ConfigurationBase<LowFreqModel> lfModels=ConfigurationBase.createDefault(2, null,
			new LowFreqModel[]{LowFreqModel.ModelA_134k6900, LowFreqModel.ModelC_125k6930   , LowFreqModel.ModelB2_134k6830 });
	
	 static final ConfigurationBase<UhfMode> uhfBuildModes=ConfigurationBase.createDefault(3, null,
			new UhfMode[]{UhfMode.DefaultAsBuildOut,UhfMode.BuildIn});
	
	 static final  ConfigurationBase<UhfModel> uhfModels=ConfigurationBase.createDefault(4, null,
			new UhfModel[]{UhfModel.RMU900Plus, UhfModel.Rlm300  , UhfModel.HikRfm101     , UhfModel.M500  , UhfModel.M2600 ,UhfModel.NANO
					 ,UhfModel.Rlm600});
	
	/**
	 * ModelC_FBI is both the second argument and one of the options.
	 */
	static final  ConfigurationBase<FingerPrintModel> fingerPrintModels=ConfigurationBase.createDefault(5, FingerPrintModel.ModelC_FBI,
			new FingerPrintModel[]{FingerPrintModel.ModelB_Zhiang_USB_LD8800M,FingerPrintModel.ModelC_FBI,FingerPrintModel.ModelD_DiAnJie_TLK1NC02});
	
	/**
	 * The two trailing fields pass null for the integer and an empty options array, so they list
	 * no choices.
	 */
	static final ConfigurationBase<FarIrBuildMode> farIrBuildModes=ConfigurationBase.createDefault(null, 
								null, new FarIrBuildMode[0]
								);
	static final ConfigurationBase<InfraredThermometerBuildMode> thermometerBuildModes=ConfigurationBase.createDefault(null, 
			null, new InfraredThermometerBuildMode[0]
			);
	
}
