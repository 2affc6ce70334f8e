package com.ralvivan;

import com.ralvivan.DeviceFactory.BarcodeHandleBase.BarcodeBuildMode;
import com.ralvivan.DeviceFactory.BarcodeHandleBase.BarcodeModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfBuildMode;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase.LfModel;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfConfiguration;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule.UhfModel;
import com.ralvivan.Models.ModelList;

 final class ModeRegistry {

     /**
      * Each list gets a distinct first argument from 0 to 5. The first three pass one of their own
      * array's entries as the second argument, while the LF model and both UHF lists pass null
      * there.
      */
     static final ModelList<BarcodeBuildMode> powerSourceOptions = ModelList.of(0, BarcodeBuildMode.DefaultAsBuildIn,
             new BarcodeBuildMode[]{BarcodeBuildMode.DefaultAsBuildIn, BarcodeBuildMode.BuildOut});

     static final ModelList<BarcodeModel> powerTypeOptions = ModelList.of(1, BarcodeModel.TriggedByPin,
             new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.HoneywellN6603});

     static final ModelList<LfBuildMode> powerSwitchOptions = ModelList.of(2, LfBuildMode.DefaultAsBuildIn,
             new LfBuildMode[]{LfBuildMode.DefaultAsBuildIn, LfBuildMode.BuildOut});

     static final ModelList<LfModel> modelOptions = ModelList.of(3, null,
             new LfModel[]{
             LfModel.ModelA_134k6900,
             LfModel.ModelB2_134k6830,
             LfModel.ModelC_125k6930,
             LfModel.ModelD_134kSmcHrm20});



     static final ModelList<UhfConfiguration> rangeOptions = ModelList.of(4, null,
             new UhfConfiguration[]{
             UhfConfiguration.DefaultAsBuildOut,
             UhfConfiguration.BuildIn});

     static final ModelList<UhfModel> moduleOptions = ModelList.of(5, null
     ,new UhfModel[]{
      UhfModel.RMU900Plus
     ,UhfModel.Rlm300
     ,UhfModel.HikRfm101
     ,UhfModel.M500
     ,UhfModel.M2600
     ,UhfModel.NANO
     ,UhfModel.Rlm600
     });


     /**
      * This list offers no options. Both leading arguments are null and the array is empty.
      */
     static final ModelList<FarIrBuildMode> emptyOptions = ModelList.of(null, null, new FarIrBuildMode[0]);


}
