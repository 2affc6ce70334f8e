/*
 * Holds the shared configuration entries for module models and build modes, each created once
 * through Configurations.ConfigurationBase.createDefault. The barcode, low-frequency and UHF
 * entries get the indexes 0 through 4 and an array of the values they accept. Only BarcodeModels
 * has a non-null default, St908NoSelected. The FarIr and InfraredThermometer entries have a null
 * index, a null default and an empty value array.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;

final class FunctionModelLists {
    static final Configurations.ConfigurationBase<BarcodeModel> BarcodeModels = Configurations.ConfigurationBase.createDefault(0, BarcodeModel.St908NoSelected,
            new BarcodeModel[]{BarcodeModel.HoneywellN4313, BarcodeModel.HoneywellN3680, BarcodeModel.NewLandEm3096,
            BarcodeModel.ZebraEm1350, BarcodeModel.ZebraSE2100, BarcodeModel.SC2D03V4, BarcodeModel.XHZC});
    static final Configurations.ConfigurationBase<LowFreqMode> RfidBuildModes = Configurations.ConfigurationBase.createDefault(1, null,
            new LowFreqMode[]{LowFreqMode.DefaultAsBuildIn, LowFreqMode.BuildOut});
    static final Configurations.ConfigurationBase<LowFreqModel> RfidModels = Configurations.ConfigurationBase.createDefault(2, null,
            new LowFreqModel[]{LowFreqModel.ModelA_134k6900, LowFreqModel.ModelC_125k6930, LowFreqModel.ModelB2_134k6830});
    static final Configurations.ConfigurationBase<UhfMode> UhfBuildModes = Configurations.ConfigurationBase.createDefault(3, null,
            new UhfMode[]{UhfMode.DefaultAsBuildOut, UhfMode.BuildIn});
    static final Configurations.ConfigurationBase<UhfModel> UhfModels = Configurations.ConfigurationBase.createDefault(4, null,
            new UhfModel[]{UhfModel.RMU900Plus, UhfModel.Rlm300, UhfModel.HikRfm101, UhfModel.M500, UhfModel.M2600,
            UhfModel.NANO, UhfModel.Rlm600});
    /**
     * FarIrHandle forwards get, set and hasId to EmptyFarIrModes, whereas
     * InfraredThermometerHandle answers those calls itself and never reads EmptyInfraredModes.
     */
    static final Configurations.ConfigurationBase<FarIrBuildMode> EmptyFarIrModes = Configurations.ConfigurationBase.createDefault(null, null, new FarIrBuildMode[0]);
    static final Configurations.ConfigurationBase<InfraredThermometerBuildMode> EmptyInfraredModes = Configurations.ConfigurationBase.createDefault(null, null, new InfraredThermometerBuildMode[0]);

}
