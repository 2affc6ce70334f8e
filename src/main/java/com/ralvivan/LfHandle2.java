/*
 * Tracks the low-frequency module with no port path and no pins: powerOn and powerOff only flip
 * the poweredOnHere flag after their checks, so they keep a record of state and enforce call
 * order. The required order is obtain, powerOn with the configured model, powerOff, then
 * relinquish, and each step taken out of order fails its precondition. The model passed to powerOn
 * must be the one lfModuleModels holds, while getConfig exposes mode and model holders that read
 * and write the static DeviceOptions lfBuildModeChoices and lfModelChoices. isObtainedHere runs in
 * every ownership precondition and logs its result when debug logging is on.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class LfHandle2 extends ProductSdk.ModuleRegistry.LowFreqModule {

    private static final String TAG = "HandleOfLf";

    @Override
    public String getPath() {
        return null;
    }

    private boolean poweredOnHere = false;

    /**
     * The model check uses reference equality against the configured model: with ModelA_134k6900
     * configured, powerOn(ModelC_125k6930) fails the argument check and leaves poweredOnHere
     * false.
     */
    @Override
    public synchronized void powerOn(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel model) {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to powerOn but not obtained here");
        CommandTransceiver.Preconditions.checkState(!poweredOnHere, "lf want to powerOn but had poweredOnHere");
        CommandTransceiver.Preconditions.checkArgument(model == lfModuleModels.get(), "LfModuleModel order error excepted " + lfModuleModels.get() + " but:" + model);
        poweredOnHere = true;
    }

    /**
     * powerOff must come before relinquish, since once ownership is gone this precondition fails
     * and poweredOnHere can no longer be cleared through it.
     */
    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to powerOff but not obtained here");
        CommandTransceiver.Preconditions.checkState(poweredOnHere, "lf want to powerOff but not poweredOnHere");
        poweredOnHere = false;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");

        Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement.Lf.obtain();

        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", conflicts);

        return conflicts;
    }

    /**
     * Neither checks nor clears poweredOnHere, so if it runs while powered, a later powerOn fails
     * its second precondition until powerOff runs again under ownership.
     */
    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");
        FunctionPowerStatement.Lf.release();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = FunctionPowerStatement.Lf.isLockedHere();

        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:isObtainedHere==",
                    isObtainedHere);

        return isObtainedHere;
    }


    Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> lfBuildModes =
            DeviceOptions.lfBuildModeChoices;
    /**
     * Keeps the reference to DeviceOptions.lfModelChoices taken at construction and is what
     * powerOn compares against; moduleHandle reads the same static field directly.
     */
    Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> lfModuleModels =
            DeviceOptions.lfModelChoices;

    @Override
    public ProductSdk.ModuleRegistry.LowFreqModule.LfConfig getConfig() {
        return handleInfo;
    }

    ProductSdk.ModuleRegistry.LowFreqModule.LfConfig handleInfo = new ProductSdk.ModuleRegistry.LowFreqModule.LfConfig() {
        @Override
        public LfModeHolder getModeHolder() {
            return buildModeHandle;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return moduleHandle;
        }
    };

    /**
     * Each method forwards to DeviceOptions.lfBuildModeChoices, and set can throw IOException from
     * it.
     */
    private final ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder buildModeHandle = new ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder() {
        @Override
        public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode get() {
            return DeviceOptions.lfBuildModeChoices.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode lfBuildMode) throws IOException {
            DeviceOptions.lfBuildModeChoices.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return DeviceOptions.lfBuildModeChoices.hasId();
        }

        @Override
        public Set<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> getValidValues() {
            return DeviceOptions.lfBuildModeChoices.getValidValues();
        }
    };
    ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder moduleHandle = new ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder() {
        @Override
        public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel get() {
            return DeviceOptions.lfModelChoices.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel lfBuildMode) throws IOException {
            DeviceOptions.lfModelChoices.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return DeviceOptions.lfModelChoices.hasId();
        }

        @Override
        public Set<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel> getValidValues() {
            return DeviceOptions.lfModelChoices.getValidValues();
        }
    };
}
