/*
 * Controls the low-frequency module on the jacket serial port. powerOn sets four V60 pins in a
 * fixed order and waits; powerOff switches the supply off first and leaves the select lines low.
 * obtain, relinquish and isObtainedHere run under the instance monitor and guard the Lf entry of
 * FunctionStatementV60. getConfig exposes mode and model holders that read and write the
 * antennaMounts and antennaModels lists of ModuleOptionsV60, so a chosen build mode or model is
 * stored through this handle.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Low-frequency handle on the jacket port. Its mode and model live in separate registry lists.
 */
final class LfHandleV60 extends ProductSdk.ModuleRegistry.LowFreqModule {

    private static final String TAG = "HandleOfLf";

    @Override
    public String getPath() {
        return SerialPortPaths.ttyMSM2_Jecket.getPath();
    }

    /**
     * The model argument is ignored, so every LowFreqModel gets the same pins and delay.
     */
    @Override
    public synchronized void powerOn(LowFreqModel info) {
        // Both select lines are low, the same pattern FarIrHandle uses.
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
        // bb_ctrl_on comes up before switch_vbat, and powerOff reverses the pair, switch_vbat
        // first; keep the two methods mirrored when changing either.
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();

        // Waits 200 ms after the supply is switched on.
        SystemClock.sleep(200);
    }

    @Override
    public synchronized void powerOff() {
        // Switching the supply off comes first. The select lines end low, the same state powerOn
        // put them in.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");
        // The conflict set from FunctionStatementV60.Lf.obtain is passed back unchanged, so the
        // caller decides what a non-empty set means.
        Set<ProductSdk.FunctionType> conflicts = FunctionStatementV60.Lf.obtain();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "lfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");
        // The precondition above guarantees the entry was held, so this log line is always
        // accurate.
        FunctionStatementV60.Lf.release();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtainedHere() {
        // This also runs inside the obtain and relinquish preconditions, so each of those calls
        // logs it once more.
        boolean isObtainedHere = FunctionStatementV60.Lf.isHeldHere();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "lfHandle:isObtainedHere==", (isObtainedHere));
        return isObtainedHere;
    }


    @Override
    public LfConfig getConfig() {
        // The same config instance is returned each time, and its holders are the two fields
        // below.
        return config;
    }

    /**
     * The mode is stored in ModuleOptionsV60.antennaMounts, and set may throw IOException.
     */
    private final LfConfig.LfModeHolder modeHolder = new LfConfig.LfModeHolder() {
        @Override
        public LowFreqMode get() {
            // Each call reads the registry list afresh, so this handle caches no mode.
            return ModuleOptionsV60.antennaMounts.get();
        }

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            ModuleOptionsV60.antennaMounts.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionsV60.antennaMounts.hasId();
        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            // ModuleOptionsV60 builds antennaMounts from null, DefaultAsBuildIn and BuildOut.
            return ModuleOptionsV60.antennaMounts.getValidValues();
        }
    };
    /**
     * The model is stored in ModuleOptionsV60.antennaModels, separate from the mode list.
     */
    LfConfig.LfModelHolder modelHolder = new LfConfig.LfModelHolder() {
        @Override
        public LowFreqModel get() {
            return ModuleOptionsV60.antennaModels.get();
        }

        @Override
        public void set(LowFreqModel lfBuildMode) throws IOException {
            // The parameter is a LowFreqModel; it is written to antennaModels, not to the mode
            // list.
            ModuleOptionsV60.antennaModels.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionsV60.antennaModels.hasId();
        }

        @Override
        public Set<LowFreqModel> getValidValues() {
            // antennaModels is built from null, ModelA_134k6900, ModelC_125k6930 and
            // ModelB2_134k6830, so ModelB_134k6830 is not among its values.
            return ModuleOptionsV60.antennaModels.getValidValues();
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
