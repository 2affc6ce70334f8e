package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Low-frequency handle on the jacket port. Its mode and model live in separate registry lists.
 */
final class LfHandle extends DeviceFactory.DeviceHandleSet.LfHandleBase {

    private static final String TAG = "HandleOfLf";

    @Override
    public String getPath() {
        return SerialPortPaths.ttyMSM2_Jecket.getPath();
    }

    /**
     * The model argument is ignored, so every LfModel gets the same pins and delay.
     */
    @Override
    public synchronized void powerOn(LfModel info) {
        // Both select lines are low, the same pattern FarIrHandle uses.
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();

        // Waits 200 ms after the supply is switched on.
        SystemClock.sleep(200);
    }

    @Override
    public synchronized void powerOff() {
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
    }


    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "lf want to obtain but had obtained here");
        Set<DeviceFactory.Power> sf = FunctionStatement.Lf.obtain();
        if (Logger.isEnabled()) Logger.log(TAG, "lfHandle:obtainOrCollision:", sf);
        return sf;
    }


    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "lf want to relinquish but not obtained here");
        // The precondition above guarantees the entry was held, so this log line is always
        // accurate.
        FunctionStatement.Lf.release();
        if (Logger.isEnabled()) Logger.log(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtained() {
        // This also runs inside the obtain and relinquish preconditions, so each of those calls
        // logs it once more.
        boolean isObtainedHere = FunctionStatement.Lf.isHeldHere();
        if (Logger.isEnabled()) Logger.log(TAG, "lfHandle:isObtainedHere==", (isObtainedHere));
        return isObtainedHere;
    }


    @Override
    public LfConfig getConfig() {
        return config;
    }

    /**
     * The mode is stored in ModuleRegistry.antennaMounts, and set may throw IOException.
     */
    private final LfConfig.LfModeHolder modeHolder = new LfConfig.LfModeHolder() {
        @Override
        public LfBuildMode get() {
            return ModuleRegistry.antennaMounts.get();
        }

        @Override
        public void set(LfBuildMode lfBuildMode) throws IOException {
            ModuleRegistry.antennaMounts.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleRegistry.antennaMounts.hasId();
        }

        @Override
        public Set<LfBuildMode> getValidValues() {
            return ModuleRegistry.antennaMounts.getValidValues();
        }
    };
    /**
     * The model is stored in ModuleRegistry.antennaModels, separate from the mode list.
     */
    LfConfig.LfModelHolder modelHolder = new LfConfig.LfModelHolder() {
        @Override
        public LfModel get() {
            return ModuleRegistry.antennaModels.get();
        }

        @Override
        public void set(LfModel lfBuildMode) throws IOException {
            ModuleRegistry.antennaModels.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleRegistry.antennaModels.hasId();
        }

        @Override
        public Set<LfModel> getValidValues() {
            return ModuleRegistry.antennaModels.getValidValues();
        }
    };
    /**
     * Both holders are returned as-is, so config edits go straight to the registry.
     */
    LfConfig config = new LfConfig() {
        @Override
        public LfModeHolder getModeHolder() {
            return modeHolder;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return modelHolder;
        }
    };
}
