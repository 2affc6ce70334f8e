package com.ralvivan;

import com.ralvivan.DeviceFactory.BarcodeHandleBase.BarcodeModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.InfraredThermometerModule.InfraredThermometerBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfHandleBase.UhfConfiguration;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfHandleBase.UhfModel;

/**
 * Model lists behind each handle's stored model or build-mode setting. The first argument differs
 * per list (0 to 4), and the two empty lists pass null for it.
 */
final class FunctionModelLists {
    /**
     * ZebraSE2100 must stay in this list: the barcode handle and FunctionStatement switch to
     * BarcodeOf2100 only when this model is selected.
     */
    static final StoredSettings.ModelList<BarcodeModel> BarcodeModels = StoredSettings.ModelList.of(0, BarcodeModel.St908NoSelected,
            new BarcodeModel[]{BarcodeModel.HoneywellN4313, BarcodeModel.HoneywellN3680, BarcodeModel.NewLandEm3096,
            BarcodeModel.ZebraEm1350, BarcodeModel.ZebraSE2100, BarcodeModel.SC2D03V4, BarcodeModel.XHZC});
    static final StoredSettings.ModelList<LfBuildMode> RfidBuildModes = StoredSettings.ModelList.of(1, null,
            new LfBuildMode[]{LfBuildMode.DefaultAsBuildIn, LfBuildMode.BuildOut});
    static final StoredSettings.ModelList<LfModel> RfidModels = StoredSettings.ModelList.of(2, null,
            new LfModel[]{LfModel.ModelA_134k6900, LfModel.ModelC_125k6930, LfModel.ModelB2_134k6830});
    static final StoredSettings.ModelList<UhfConfiguration> UhfBuildModes = StoredSettings.ModelList.of(3, null,
            new UhfConfiguration[]{UhfConfiguration.DefaultAsBuildOut, UhfConfiguration.BuildIn});
    static final StoredSettings.ModelList<UhfModel> UhfModels = StoredSettings.ModelList.of(4, null,
            new UhfModel[]{UhfModel.RMU900Plus, UhfModel.Rlm300, UhfModel.HikRfm101, UhfModel.M500, UhfModel.M2600,
            UhfModel.NANO, UhfModel.Rlm600});
    /**
     * FarIrHandle reads and writes its build mode through this list, which has no valid values.
     */
    static final StoredSettings.ModelList<FarIrBuildMode> EmptyFarIrModes = StoredSettings.ModelList.of(null, null, new FarIrBuildMode[0]);
    static final StoredSettings.ModelList<InfraredThermometerBuildMode> EmptyInfraredModes = StoredSettings.ModelList.of(null, null, new InfraredThermometerBuildMode[0]);

}
