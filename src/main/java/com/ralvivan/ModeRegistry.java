/*
 * Declares the configuration option sets for barcode build mode and model, low-frequency mode and
 * model, UHF mode and model, and the far-IR build mode. Each one is made by
 * ConfigurationBase.createDefault from a distinct number, a value from its list or null, and the
 * array of allowed values.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeBuildMode;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;

 final class ModeRegistry {

     /**
      * Holds BarcodeBuildMode values under number 0. The field names in this class do not follow
      * their element types, so look these sets up by type.
      */
     static final Configurations.ConfigurationBase<BarcodeBuildMode> powerSourceOptions = Configurations.ConfigurationBase.createDefault(0, BarcodeBuildMode.DefaultAsBuildIn,
             new BarcodeBuildMode[]{BarcodeBuildMode.DefaultAsBuildIn, BarcodeBuildMode.BuildOut});

     static final Configurations.ConfigurationBase<BarcodeModel> powerTypeOptions = Configurations.ConfigurationBase.createDefault(1, BarcodeModel.TriggedByPin,
             new BarcodeModel[]{BarcodeModel.TriggedByPin, BarcodeModel.HoneywellN6603});

     static final Configurations.ConfigurationBase<LowFreqMode> powerSwitchOptions = Configurations.ConfigurationBase.createDefault(2, LowFreqMode.DefaultAsBuildIn,
             new LowFreqMode[]{LowFreqMode.DefaultAsBuildIn, LowFreqMode.BuildOut});

     /**
      * This set and the two UHF sets below pass null in place of a listed value.
      */
     static final Configurations.ConfigurationBase<LowFreqModel> modelOptions = Configurations.ConfigurationBase.createDefault(3, null,
             new LowFreqModel[]{
             LowFreqModel.ModelA_134k6900,
             LowFreqModel.ModelB2_134k6830,
             LowFreqModel.ModelC_125k6930,
             LowFreqModel.ModelD_134kSmcHrm20});



     static final Configurations.ConfigurationBase<UhfMode> rangeOptions = Configurations.ConfigurationBase.createDefault(4, null,
             new UhfMode[]{
             UhfMode.DefaultAsBuildOut,
             UhfMode.BuildIn});

     static final Configurations.ConfigurationBase<UhfModel> moduleOptions = Configurations.ConfigurationBase.createDefault(5, null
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
      * The far-IR set passes null for both the number and the value and has an empty array of
      * allowed values.
      */
     static final Configurations.ConfigurationBase<FarIrBuildMode> emptyOptions = Configurations.ConfigurationBase.createDefault(null, null, new FarIrBuildMode[0]);


}
