/*
 * Holds the fixed choice lists for device configuration: the barcode model, the low-frequency and
 * UHF build mode and model, and the far-IR and thermometer build modes. Each list is built once,
 * when the class loads, by Configurations.ConfigurationBase.createDefault. Each call takes a
 * leading integer or null, a second value or null, and an array of enum constants. The five
 * non-empty lists use the integers 0 to 4, one each. The two build-mode lists with empty arrays
 * pass null for both leading arguments. The fields are static and final, so every caller shares
 * the same instances.
 */
package com.ralvivan;

final class DeviceOptions {

    /**
     * Barcode model list: it passes 0 and St908NoSelected as the leading arguments, then seven
     * concrete models. St908NoSelected is not one of the seven array entries.
     */
    static final Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModelChoices = Configurations.ConfigurationBase.createDefault(
            0,
            ProductSdk.DeviceBase.BarcodeModel.St908NoSelected,
            new ProductSdk.DeviceBase.BarcodeModel[]{
                    ProductSdk.DeviceBase.BarcodeModel.HoneywellN4313,
                    ProductSdk.DeviceBase.BarcodeModel.HoneywellN3680,
                    ProductSdk.DeviceBase.BarcodeModel.NewLandEm3096,
                    ProductSdk.DeviceBase.BarcodeModel.ZebraEm1350,
                    ProductSdk.DeviceBase.BarcodeModel.ZebraSE2100,
                    ProductSdk.DeviceBase.BarcodeModel.SC2D03V4,
                    ProductSdk.DeviceBase.BarcodeModel.XHZC
            }
    );

    /**
     * Low-frequency build mode list with leading integer 1, a null second argument, and two modes.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildModeChoices = Configurations.ConfigurationBase.createDefault(
            1,
            null,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode[]{
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.DefaultAsBuildIn,
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode.BuildOut
            }
    );
    /**
     * Low-frequency model list with leading integer 2, a null second argument, and three models.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> lfModelChoices = Configurations.ConfigurationBase.createDefault(
            2,
            null,
            new ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel[]{
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelA_134k6900,
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelC_125k6930,
                    ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel.ModelB2_134k6830
            }
    );


    /**
     * UHF build mode list with leading integer 3, a null second argument, and two modes. Compare
     * the default-named entries of the UHF and LF lists before reordering either one.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfMode> uhfBuildModeChoices = Configurations.ConfigurationBase.createDefault(
            3,
            null,
            new ProductSdk.ModuleRegistry.UhfModule.UhfMode[]{
                    ProductSdk.ModuleRegistry.UhfModule.UhfMode.DefaultAsBuildOut,
                    ProductSdk.ModuleRegistry.UhfModule.UhfMode.BuildIn
            }
    );

    /**
     * UHF model list with leading integer 4, a null second argument, and seven models in array
     * order.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.UhfModule.UhfModel> uhfModelChoices = Configurations.ConfigurationBase.createDefault(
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
     * Far-IR build mode list: both leading arguments are null and the array is empty, so it offers
     * no choices.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode> farIrBuildModeChoices = Configurations.ConfigurationBase.createDefault(
            null,
            null,
            new ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode[0]

    );

    /**
     * Thermometer build mode list: like the far-IR list, it has null leading arguments and an
     * empty array.
     */
    static final Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode> thermometerBuildModeChoices = Configurations.ConfigurationBase.createDefault(
            null,
            null,
            new ProductSdk.ModuleRegistry.InfraredThermometerModule.InfraredThermometerBuildMode[0]
    );


}
