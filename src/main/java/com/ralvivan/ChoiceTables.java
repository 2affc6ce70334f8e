/*
 * Static tables of selectable options for the reader, low-frequency, UHF, far-infrared and
 * infrared-thermometer modules. Each table is built once, at class load, by
 * Configurations.ConfigurationBase.createDefault from three arguments: an integer (0 to 4, or null
 * for the last two tables), a default value (or null), and an array of the values that may be
 * chosen. The tables are final and shared. This file gives them no behaviour of their own;
 * anything that reads them sees the same instances.
 */
package com.ralvivan;

/**
 * 选择表
 */
final class ChoiceTables {
    /**
     * Barcode reader choices, with 0 as the first argument. The second argument, St908NoSelected,
     * is passed separately and is not among the six models in the array. A caller that expects the
     * default to be one of the listed models should not assume it is.
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> readerModules =
            Configurations.ConfigurationBase.createDefault(
                    0,
                    ProductSdk.DeviceBase.BarcodeModel.St908NoSelected,
                    new ProductSdk.DeviceBase.BarcodeModel[]{
                            ProductSdk.DeviceBase.BarcodeModel.HoneywellN4313,
                            ProductSdk.DeviceBase.BarcodeModel.HoneywellN3680,
                            ProductSdk.DeviceBase.BarcodeModel.NewLandEm3096,
                            ProductSdk.DeviceBase.BarcodeModel.ZebraEm1350,
                            ProductSdk.DeviceBase.BarcodeModel.HoneywellN6603,
                            ProductSdk.DeviceBase.BarcodeModel.SC2D03V4
                    }
            );

    /**
     * Low-frequency build modes, with 1 as the first argument and BuildOut as the default. Both
     * listed values are the two modes that LfHandle10's switches handle. Any other LowFreqMode
     * reaching those switches throws IllegalStateException there.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildModes =
            Configurations.ConfigurationBase.createDefault(
                    1,
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut,
                    new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut
                    }
            );

    /**
     * Low-frequency models, with 2 as the first argument and a null default. The array lists four
     * models. It leaves out ModelB_134k6830, although LfHandle10.powerOn still accepts that model
     * in its built-in branch.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> lfModels =
            Configurations.ConfigurationBase.createDefault(
                    2,
                    null,
                    new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel[]{
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830,
                            ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelD_134kSmcHrm20
                    }
            );

    /**
     * UHF modes, with 3 as the first argument and a null default. The array offers two choices,
     * DefaultAsBuildOut and BuildIn.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfConfigurations =
            Configurations.ConfigurationBase.createDefault(
                    3,
                    null,
                    new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{
                            ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
                            ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn
                    }
            );

    /**
     * UHF models, with 4 as the first argument and a null default. The array lists seven models.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> uhfModels =
            Configurations.ConfigurationBase.createDefault(
                    4,
                    null,
                    new ProductSdk.ModuleRegistry.UhfModule.UhfModel[]{
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.RMU900Plus,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm300,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.HikRfm101,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M500,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.M2600,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.NANO,
                            ProductSdk.ModuleRegistry.UhfModule.UhfModel.Rlm600
                    }
            );

    /**
     * Far-infrared build modes, with both leading arguments null and an empty array, so this table
     * offers no value to choose.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> peripheralOptions
            = Configurations.ConfigurationBase.createDefault(
            null,
            null,
            new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]
    );

    /**
     * Infrared thermometer build modes, set up the same way as the far-infrared table: null, null
     * and an empty array.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> infraredBuildModes =
            Configurations.ConfigurationBase.createDefault(
                    null,
                    null,
                    new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode[0]
            );
}
