package com.ralvivan;

/**
 * Module settings that the handles read and write through get, set, isSet, reset and getAvailable.
 * A set call can throw IOException.
 */
final class BuildModeTable {


	/**
	 * This choice decides the UHF statement in fromPowerType. DefaultAsBuildOut gives UhfOuter and
	 * any other value gives UhfInner.
	 */
	static final ModelHolder.ModelList<UhfModule.UhfConfiguration> uhfBuildMode = ModelHolder.ModelList.of(0, UhfModule.UhfConfiguration.DefaultAsBuildOut,
			new UhfModule.UhfConfiguration[]{UhfModule.UhfConfiguration.DefaultAsBuildOut, UhfModule.UhfConfiguration.BuildIn}
	);

	/**
	 * getBaudRate, powerOn, powerOff and the choice of barcode power statement all switch on the
	 * model read from here.
	 */
	static final ModelHolder.ModelList<BarcodeHandleBase.BarcodeModel> barcodeModuleMode = ModelHolder.ModelList.of(1, BarcodeHandleBase.BarcodeModel.St908NoSelected,
			new BarcodeHandleBase.BarcodeModel[]{BarcodeHandleBase.BarcodeModel.MotorolaSE955, BarcodeHandleBase.BarcodeModel.HoneywellN4313,
					BarcodeHandleBase.BarcodeModel.HoneywellN3680, BarcodeHandleBase.BarcodeModel.ZebraEm1350, BarcodeHandleBase.BarcodeModel.ZebraSE4710,
					BarcodeHandleBase.BarcodeModel.NewLandEm3096, BarcodeHandleBase.BarcodeModel.HoneywellN6603, BarcodeHandleBase.BarcodeModel.NewLandEm3096_115200}
	);

	/**
	 * FarIr powerOn and powerOff pick their pins and serial place from this value.
	 */
	static final ModelHolder.ModelList<FarIrHandleBase.FarIrBuildMode> farIrBuildMode = ModelHolder.ModelList.of(2, FarIrHandleBase.FarIrBuildMode.DefaultAsBuildIn,
			new FarIrHandleBase.FarIrBuildMode[]{FarIrHandleBase.FarIrBuildMode.DefaultAsBuildIn, FarIrHandleBase.FarIrBuildMode.JacketAsFarIrWithRs485}
	);

	static final ModelHolder.ModelList<RfidHandleBase.RfidBuildMode> jacketMode = ModelHolder.ModelList.of(3, RfidHandleBase.RfidBuildMode.DefaultAsNon,
			new RfidHandleBase.RfidBuildMode[]{RfidHandleBase.RfidBuildMode.DefaultAsNon, RfidHandleBase.RfidBuildMode.JacketAsFarIrWithRs485}
	);

	/**
	 * Only one choice is listed.
	 */
	static final ModelHolder.ModelList<InfraredThermometerModule.InfraredThermometerBuildMode> infraredThermometerMode = ModelHolder.ModelList.of(4, InfraredThermometerModule.InfraredThermometerBuildMode.DefaultAsJacketAsInfraredThermometerInRs485Place,
			new InfraredThermometerModule.InfraredThermometerBuildMode[]{InfraredThermometerModule.InfraredThermometerBuildMode.DefaultAsJacketAsInfraredThermometerInRs485Place}
	);

	static final ModelHolder.ModelList<LfHandleBase.LfBuildMode> lfBuildMode = ModelHolder.ModelList.of(5, LfHandleBase.LfBuildMode.DefaultAsBuildIn,
			new LfHandleBase.LfBuildMode[]{LfHandleBase.LfBuildMode.DefaultAsBuildIn, LfHandleBase.LfBuildMode.BuildOut}
	);

}
