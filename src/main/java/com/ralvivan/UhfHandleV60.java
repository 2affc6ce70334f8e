/*
 * Drives a UHF reader through five PinControllerV60 pins and claims the Uhf entry of
 * FunctionStatementV60, whose obtain reports the conflicting functions. Mode and model are read
 * and written through holders over the ModuleOptionsV60 lists. Power and claim methods lock the
 * handle and keep the inherited powered flag in step with the last power call.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

/**
 * UHF reader on the jacket port. Its mode and model are stored in the rfid registry lists.
 */
final class UhfHandleV60 extends ProductSdk.ModuleRegistry.UhfModule {

    private static final String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        // UhfInnerHandle builds its port config on this same port path.
        return SerialPortPaths.ttyMSM2_Jecket.getPath();
    }

    @Override
    public synchronized void powerOn() {
        // Switches on all five pins with both select lines high, without the settle wait that
        // SamHandle adds for the same pattern.
        PinControllerV60.bb_5v_on.powerOn();
        PinControllerV60.gpio_bb2.powerOn();
        PinControllerV60.gpio_bb3.powerOn();
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();
        // Set only after all five pins have been switched.
        powered = true;
    }

    @Override
    public synchronized void powerOff() {
        // The 5 V rail goes off first, matching SamHandle.
        PinControllerV60.bb_5v_on.powerOff();
        // After the rail, switch_vbat and bb_ctrl_on go off in reverse of power-on, and the two
        // select lines go off last.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
        // Cleared only after every pin call has returned.
        powered = false;
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {

        // Obtaining twice is rejected here before the entry is touched.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");
        // FunctionStatementV60 also holds the LaserIrMeter entry that UhfInnerHandle claims.
        Set<ProductSdk.FunctionType> conflicts = FunctionStatementV60.Uhf.obtain();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }


    @Override
    public synchronized void relinquish() {
        // This logs before the check, so it appears even when relinquish then throws.
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "uhfHandle:relinquish");
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        // Runs only after the check confirms the entry is held here.
        FunctionStatementV60.Uhf.release();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }


    @Override
    public synchronized boolean isObtainedHere() {
        // Logs every call, including the ones made from the obtain and relinquish preconditions.
        boolean isObtainedHere = FunctionStatementV60.Uhf.isHeldHere();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "uhfHandle:isObtainedHere==", (isObtainedHere));
        return isObtainedHere;
    }


    @Override
    public UhfConfig getConfig() {
        // Returns the same view object each time; it stores nothing itself.
        return config;
    }

    /**
     * The mode is stored in ModuleOptionsV60.rfidMounts, and set may throw IOException.
     */
    private final UhfConfig.UhfModeHolder modeHolder = new UhfConfig.UhfModeHolder() {
        @Override
        public UhfMode get() {
            // Reads the current mode from the shared list, not from a copy kept here.
            return ModuleOptionsV60.rfidMounts.get();
        }

        @Override
        public void set(UhfMode uhfConfiguration) throws IOException {
            ModuleOptionsV60.rfidMounts.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionsV60.rfidMounts.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return ModuleOptionsV60.rfidMounts.getValidValues();
        }
    };
    /**
     * The model is stored in ModuleOptionsV60.rfidModels, separate from the mode list.
     */
    private final UhfConfig.UhfModelHolder modelHolder = new UhfConfig.UhfModelHolder() {
        @Override
        public UhfModel get() {
            return ModuleOptionsV60.rfidModels.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            ModuleOptionsV60.rfidModels.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionsV60.rfidModels.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return ModuleOptionsV60.rfidModels.getValidValues();
        }
    };
    /**
     * Declared after both holders, so they are already assigned when this view is built, though
     * its getters read them only on call anyway.
     */
    private final UhfConfig config = new UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return modeHolder;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return modelHolder;
        }
    };
}
