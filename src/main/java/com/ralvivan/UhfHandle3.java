/*
 * Runs the Uhf module on ttyMSM2_Jecket: claims go through FunctionPowerStatement2.Uhf, and power
 * drives five PinControl2 pins, guarded by a poweredOn flag. powerOn and powerOff both require the
 * claim and check the flag, so the working order is obtain, powerOn, powerOff, then relinquish.
 * Mode and model settings forward to ModuleOptionSets.uhfBuildModes and uhfModels.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle3 extends ProductSdk.ModuleRegistry.UhfModule {
    private static final String TAG = "HandleOfUhf";
    /**
     * Set only after every pin call in powerOn has returned, and cleared at the end of powerOff.
     * relinquish leaves it unchanged, so a powered handle must be powered off before
     * relinquishing.
     */
    private boolean poweredOn;

    @Override
    public String getPath() {
        return SerialPortPath.ttyMSM2_Jecket.getPath();
    }

    /**
     * Drives gpio_bb2 and gpio_bb3 both high, unlike the barcode handle (bb2 low, bb3 high) and
     * FarIrHandle3 (both low) on the same port, and adds bb_5v_on, which those handles don't use.
     * If a pin call throws, poweredOn stays false.
     */
    @Override
    public synchronized void powerOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "uhf want to powerOn but not obtained here");
        CommandTransceiver.Preconditions.checkState(!poweredOn,
                "uhf want to powerOn but had poweredOnHere");
        com.ralvivan.PinControl2.bb_5v_on.powerOnIfNeeded();
        com.ralvivan.PinControl2.bb_ctrl_on.powerOnIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOn();
        com.ralvivan.PinControl2.gpio_bb3.powerOn();
        com.ralvivan.PinControl2.switch_vbat.powerOnIfNeeded();
        poweredOn = true;
    }

    /**
     * Turns pins off in a different order from powerOn, with bb_ctrl_on last. bb_5v_on,
     * switch_vbat and bb_ctrl_on go through the IfNeeded calls, while the gpio pins are forced
     * low.
     */
    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "uhf want to powerOff but not obtained here");
        CommandTransceiver.Preconditions.checkState(poweredOn,
                "uhf want to powerOff but not poweredOnHere");
        com.ralvivan.PinControl2.bb_5v_on.powerOffIfNeeded();
        com.ralvivan.PinControl2.switch_vbat.powerOffIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
        com.ralvivan.PinControl2.bb_ctrl_on.powerOffIfNeeded();
        poweredOn = false;
    }

    @Override
    public synchronized boolean isPowered() {
        return poweredOn;
    }

    /**
     * Fails if the claim is already held. An empty result means the claim was taken. A non-empty
     * one lists the blocking types; for example, it contains Barcode while Barcode is locked,
     * because the conflict table lets Uhf run only alongside BarcodeOf2100.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),
                "uhfHandle want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement2.Uhf.obtain();
        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }

    /**
     * Logs before the check, so a failing call still leaves a trace when logging is on; poweredOn
     * is not touched.
     */
    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "uhfHandle:relinquish");
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "uhfHandle want to relinquish but not obtained here");
        FunctionPowerStatement2.Uhf.release();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean uhfIsHeldHere = FunctionPowerStatement2.Uhf.isHeldHere();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "uhfHandle:isObtainedHere==", uhfIsHeldHere);
        return uhfIsHeldHere;
    }

    @Override
    public UhfConfig getConfig() {
        return moduleAccess;
    }

    /**
     * moduleAccess reads buildModeAccess and modelAccess only when its getters run, so declaring
     * them afterwards causes no null.
     */
    private final UhfConfig moduleAccess = new UhfConfig() {
        @Override
        public UhfModeHolder getModeHolder() {
            return buildModeAccess;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return modelAccess;
        }
    };

    /**
     * Every method forwards to the static ModuleOptionSets.uhfBuildModes; set may throw
     * IOException from that store.
     */
    private final UhfConfig.UhfModeHolder buildModeAccess = new UhfConfig.UhfModeHolder() {
        @Override
        public UhfMode get() {
            return ModuleOptionSets.uhfBuildModes.get();
        }

        @Override
        public void set(UhfMode uhfConfiguration) throws IOException {
            ModuleOptionSets.uhfBuildModes.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionSets.uhfBuildModes.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return ModuleOptionSets.uhfBuildModes.getValidValues();
        }
    };

    /**
     * Every method forwards to the static ModuleOptionSets.uhfModels, so every handle instance
     * shares one stored model; set may throw IOException.
     */
    private final UhfConfig.UhfModelHolder modelAccess = new UhfConfig.UhfModelHolder() {

        @Override
        public UhfModel get() {
            return ModuleOptionSets.uhfModels.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            ModuleOptionSets.uhfModels.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionSets.uhfModels.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return ModuleOptionSets.uhfModels.getValidValues();
        }
    };
}
