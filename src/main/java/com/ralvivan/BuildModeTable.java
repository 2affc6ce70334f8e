/*
 * Declares the module build-mode settings as static configuration entries. Each entry is created
 * with a distinct integer id from 0 to 5, a default value and the array of values it accepts.
 * Function handles read and write these through their config holders, and the stored value decides
 * which pins, UART place and lock variant a module uses, as the barcode and far-IR handles show.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;

final class BuildModeTable {


	/**
	 * When the UHF module's mode is DefaultAsBuildOut, fromPowerType picks UhfOuter, otherwise
	 * UhfInner.
	 */
	static final Configurations.ConfigurationBase<UhfModule.UhfMode> uhfBuildMode = Configurations.ConfigurationBase.create(0, UhfModule.UhfMode.DefaultAsBuildOut,
			new UhfModule.UhfMode[]{UhfModule.UhfMode.DefaultAsBuildOut, UhfModule.UhfMode.BuildIn}
	);

	/**
	 * Read and written by BarcodeFunctionHandle's model holder; the value picks baud rate, power
	 * path and lock variant.
	 */
	static final Configurations.ConfigurationBase<DeviceBase.BarcodeModel> barcodeModuleMode = Configurations.ConfigurationBase.create(1, DeviceBase.BarcodeModel.St908NoSelected,
			new DeviceBase.BarcodeModel[]{DeviceBase.BarcodeModel.MotorolaSE955, DeviceBase.BarcodeModel.HoneywellN4313,
					DeviceBase.BarcodeModel.HoneywellN3680, DeviceBase.BarcodeModel.ZebraEm1350, DeviceBase.BarcodeModel.ZebraSE4710,
					DeviceBase.BarcodeModel.NewLandEm3096, DeviceBase.BarcodeModel.HoneywellN6603, DeviceBase.BarcodeModel.NewLandEm3096_115200}
	);

	/**
	 * Read by FarIrFunctionHandle: JacketAsFarIrWithRs485 powers through the jacket pins,
	 * DefaultAsBuildIn through xt_lf_en.
	 */
	static final Configurations.ConfigurationBase<FarIrModule.FarIrBuildMode> farIrBuildMode = Configurations.ConfigurationBase.create(2, FarIrModule.FarIrBuildMode.DefaultAsBuildIn,
			new FarIrModule.FarIrBuildMode[]{FarIrModule.FarIrBuildMode.DefaultAsBuildIn, FarIrModule.FarIrBuildMode.JacketAsFarIrWithRs485}
	);

	static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode> jacketMode = Configurations.ConfigurationBase.create(3, ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode.DefaultAsNon,
			new ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode[]{ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode.DefaultAsNon, ProductSdk.ModuleRegistry.Rs485Module.Rs485BuildMode.JacketAsFarIrWithRs485}
	);

	/**
	 * Only one value is accepted, and it is also the default.
	 */
	static final Configurations.ConfigurationBase<InfraredThermometerModule.InfraredThermometerBuildMode> infraredThermometerMode = Configurations.ConfigurationBase.create(4, InfraredThermometerModule.InfraredThermometerBuildMode.DefaultAsJacketAsInfraredThermometerInRs485Place,
			new InfraredThermometerModule.InfraredThermometerBuildMode[]{InfraredThermometerModule.InfraredThermometerBuildMode.DefaultAsJacketAsInfraredThermometerInRs485Place}
	);

	static final Configurations.ConfigurationBase<LowFreqModule.LowFreqMode> lfBuildMode = Configurations.ConfigurationBase.create(5, LowFreqModule.LowFreqMode.DefaultAsBuildIn,
			new LowFreqModule.LowFreqMode[]{LowFreqModule.LowFreqMode.DefaultAsBuildIn, LowFreqModule.LowFreqMode.BuildOut}
	);

}
