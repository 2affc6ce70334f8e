package com.ralvivan;

import com.ralvivan.BuildConfigurations.ConfigurationBase;
import com.ralvivan.DeviceFactory.BarcodeHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FingerPrintModule.FingerPrintModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.InfraredThermometerHandleBase.InfraredThermometerBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfModel;

final class OptionSets {

	 /**
	  * The second argument, St908NoSelected, is not among the listed options.
	  */
	 static final ConfigurationBase<BarcodeHandleBase.BarcodeModel> readerTypes=ConfigurationBase.createDefault(0,
			BarcodeHandleBase.BarcodeModel.St908NoSelected,
			new BarcodeHandleBase.BarcodeModel[]{
			BarcodeHandleBase.BarcodeModel.MotorolaSE955,
			BarcodeHandleBase.BarcodeModel.ZebraSE4710,
			BarcodeHandleBase.BarcodeModel.HoneywellN3680,
			BarcodeHandleBase.BarcodeModel.HoneywellN4313,
			BarcodeHandleBase.BarcodeModel.NewLandEm3096,
			BarcodeHandleBase.BarcodeModel.ZebraEm1350,
			BarcodeHandleBase.BarcodeModel.HoneywellN6603,
			BarcodeHandleBase.BarcodeModel.ZebraSE4750});
	
	 /**
	  * These are exactly the two modes LfHandle13 switches on. Any other mode reaching it makes
	  * powerOn, powerOff and getSerialPortName throw.
	  */
	 static final ConfigurationBase<LfBuildMode> lfBuildModes=ConfigurationBase.createDefault(1, null,
			new LfBuildMode[]{LfBuildMode.DefaultAsBuildIn,LfBuildMode.BuildOut});
	
	
	 /**
	  * Only models A, C and B2 are offered here, although LfHandle13 also handles ModelB_134k6830
	  * and ModelD_134kSmcHrm20.
	  */
	 static final ConfigurationBase<LfModel> lfModels=ConfigurationBase.createDefault(2, null,
			new LfModel[]{LfModel.ModelA_134k6900, LfModel.ModelC_125k6930   , LfModel.ModelB2_134k6830 });
	
	 /**
	  * These are the two modes UhfHandle12 handles. Any other value makes its methods throw
	  * IllegalStateException.
	  */
	 static final ConfigurationBase<UhfConfiguration> uhfBuildModes=ConfigurationBase.createDefault(3, null,
			new UhfConfiguration[]{UhfConfiguration.DefaultAsBuildOut,UhfConfiguration.BuildIn});
	
	 static final  ConfigurationBase<UhfModel> uhfModels=ConfigurationBase.createDefault(4, null,
			new UhfModel[]{UhfModel.RMU900Plus, UhfModel.Rlm300  , UhfModel.HikRfm101     , UhfModel.M500  , UhfModel.M2600 ,UhfModel.NANO
					 ,UhfModel.Rlm600});
	
	/**
	 * Despite its name, this set holds FingerPrintModel values. ModelC_FBI is both the second
	 * argument and one of the options.
	 */
	static final  ConfigurationBase<FingerPrintModel> barcodeModels=ConfigurationBase.createDefault(5, FingerPrintModel.ModelC_FBI,
			new FingerPrintModel[]{FingerPrintModel.ModelB_Zhiang_USB_LD8800M,FingerPrintModel.ModelC_FBI,FingerPrintModel.ModelD_DiAnJie_TLK1NC02});
	
	/**
	 * The far-IR set and the thermometer set take null for the first argument and an empty options
	 * array, so neither offers any choice.
	 */
	static final ConfigurationBase<FarIrBuildMode> farIrBuildModes=ConfigurationBase.createDefault(null, 
								null, new FarIrBuildMode[0]
								);
	static final ConfigurationBase<InfraredThermometerBuildMode> thermometerBuildModes=ConfigurationBase.createDefault(null, 
			null, new InfraredThermometerBuildMode[0]
			);
	
}
