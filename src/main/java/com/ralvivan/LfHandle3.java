/*
 * Manages the Lf module's claim and a power flag. The claim lives in FunctionPowerStatement2.Lf;
 * power is only recorded in poweredOnHere, with no pins driven, and getPath returns null. The
 * required order is obtain, powerOn with the configured model, powerOff, then relinquish; each
 * step checks the state left by the previous one and fails otherwise. Config access forwards to
 * ModuleOptionSets.buildInModes and lfModels.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class LfHandle3 extends ProductSdk.ModuleRegistry.LowFreqModule {

    private static final String TAG = "HandleOfLf";

    /**
     * True between a successful powerOn and powerOff. relinquish does not clear it, and powerOff
     * needs the claim, so powering off has to come before relinquishing.
     */
    private boolean poweredOnHere;

    Configurations.ConfigurationBase<LowFreqMode> buildModeHolder = ModuleOptionSets.buildInModes;
    Configurations.ConfigurationBase<LowFreqModel> modelHolder = ModuleOptionSets.lfModels;

    @Override
    public String getPath() {
        return null;
    }


    /**
     * Checks run in this order: claim held, not yet powered, then model. The model must be the
     * same constant as the stored lfModels value, which getConfig().getModelHolder() also reads
     * and writes. For example, with A stored, powerOn(B) fails and poweredOnHere stays false.
     */
    @Override
    public synchronized void powerOn(LowFreqModel model) {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "lf want to powerOn but not obtained here");
        CommandTransceiver.Preconditions.checkState(!poweredOnHere,
                "lf want to powerOn but had poweredOnHere");
        CommandTransceiver.Preconditions.checkArgument(model == modelHolder.get(),
                "LfModuleModel order error excepted " + modelHolder.get()
                        + " but:" + model);
        poweredOnHere = true;
    }


    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "lf want to powerOff but not obtained here");
        CommandTransceiver.Preconditions.checkState(poweredOnHere,
                "lf want to powerOff but not poweredOnHere");
        poweredOnHere = false;
    }


    /**
     * Fails if the claim is already held; the result is logged and returned unchanged, and an
     * empty set means the claim was taken.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),
                "lf want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement2.Lf.obtain();
        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "lfHandle:obtainOrCollision:", conflicts);

        return conflicts;
    }


    /**
     * Fails unless the claim is held; poweredOnHere is left as it is.
     */
    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "lf want to relinquish but not obtained here");
        FunctionPowerStatement2.Lf.release();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtainedHere() {
        boolean lfIsHeldHere = FunctionPowerStatement2.Lf.isHeldHere();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "lfHandle:isObtainedHere==", lfIsHeldHere);
        return lfIsHeldHere;
    }

    @Override
    public LfConfig getConfig() {
        return access;
    }

    /**
     * access reads buildModeAccess and modelAccess only when its getters run, so declaring them
     * afterwards causes no null.
     */
    LfConfig access = new LfConfig() {
        @Override
        public LfModeHolder getModeHolder() {
            return buildModeAccess;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return modelAccess;
        }
    };

    /**
     * Both holders forward to the static ModuleOptionSets stores; set may throw IOException from
     * them.
     */
    private final LfConfig.LfModeHolder buildModeAccess = new LfConfig.LfModeHolder() {
        @Override
        public LowFreqMode get() {
            return ModuleOptionSets.buildInModes.get();
        }

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            ModuleOptionSets.buildInModes.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionSets.buildInModes.hasId();
        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            return ModuleOptionSets.buildInModes.getValidValues();
        }
    };
    LfConfig.LfModelHolder modelAccess = new LfConfig.LfModelHolder() {
        @Override
        public LowFreqModel get() {
            return ModuleOptionSets.lfModels.get();
        }

        @Override
        public void set(LowFreqModel lfModuleModel) throws IOException {
            ModuleOptionSets.lfModels.set(lfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionSets.lfModels.hasId();
        }

        @Override
        public Set<LowFreqModel> getValidValues() {
            return ModuleOptionSets.lfModels.getValidValues();
        }
    };
}
