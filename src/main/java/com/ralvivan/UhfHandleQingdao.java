/*
 * Drives a UHF module on a fixed serial node. powerOn and powerOff switch five GpioPins and track
 * the inherited powered flag. obtain and relinquish claim and free the Uhf entry of
 * FunctionStatement, where the claim state lives, and getConfig exposes mode and model holders
 * backed by FunctionModelLists. Power and claim methods are synchronized on the handle, so they
 * never interleave on one instance.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

/**
 * Uses ttyMSM2, the same node as the Lf and SamCard handles, and the same pins as SamCardHandle.
 */
final class UhfHandleQingdao extends ProductSdk.ModuleRegistry.UhfModule {

    /**
     * The same tag as UhfHandleV60, so both handles log under one name.
     */
    private static final String logTag = "HandleOfUhf";

    @Override
    public String getPath() {
        // Returns the path only; opening the port is left to the caller.
        return PortNames.ttyMSM2_Jecket.getPath();
    }

    @Override
    public synchronized void powerOn() {
        // Unlike LfHandle (200 ms) and SamCardHandle (100 ms), this returns with no settle delay
        // after the last pin.
        GpioPins.xt_usb_dcdc_2A5_en.powerOn();
        // Both select lines, gpio_bb2 and gpio_bb3, go high for this function.
        GpioPins.xt_gpio_bb2.powerOn();
        GpioPins.xt_gpio_bb3.powerOn();
        GpioPins.xt_ldo_bb_en.powerOn();

        GpioPins.xt_switch_vbat_1A5_en.powerOn();
        // Set only after the last pin call returns, so a pin call that throws leaves the previous
        // value.
        powered = true;
    }

    @Override
    public synchronized void powerOff() {
        // The USB DC-DC is cut first, then the rest in reverse of power-on. None of these pins is
        // use-counted, so this cuts them for Lf and SamCard users too.
        GpioPins.xt_usb_dcdc_2A5_en.powerOff();
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
        powered = false;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain from this holder fails the precondition. The returned set comes straight
        // from FunctionStatement.Uhf and is only logged here.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");

        final Set<ProductSdk.FunctionType> conflicts = FunctionStatement.Uhf.obtain();
        // Each log is guarded by isEnabled so the call and its arguments are skipped when logging
        // is off.
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", conflicts);
        }
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {

        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "uhfHandle:relinquish");
        }

        // Relinquishing a claim not held here throws after the first log line has already been
        // written.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");

        // Reached only when the check passed, so the log after it always follows a real release
        // call.
        FunctionStatement.Uhf.release();

        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {

        // Obtain and relinquish call this too, so each of them logs an extra isObtainedHere line.
        boolean isObtainedHere = FunctionStatement.Uhf.isHeldHere();

        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;

    }

    @Override
    public UhfConfig getConfig() {
        // The same view object on every call; it holds no values of its own.
        return uhfSettings;
    }


    /**
     * Stateless view: every get and set goes to FunctionModelLists, and set can throw IOException
     * from there.
     */
    private final UhfConfig uhfSettings = new UhfConfig() {

        @Override
        public UhfModeHolder getModeHolder() {
            // The holder fields are declared after uhfSettings but read only when a getter runs,
            // by which time construction has assigned them.
            return uhfBuildModeStore;
        }

        @Override
        public UhfModelHolder getModelHolder() {
            return uhfModelStore;
        }

    };


    /**
     * Each method forwards to FunctionModelLists.UhfBuildModes, so every reader of that list sees
     * a mode set here.
     */
    private final UhfConfig.UhfModeHolder uhfBuildModeStore = new UhfConfig.UhfModeHolder() {

        @Override
        public UhfMode get() {
            return FunctionModelLists.UhfBuildModes.get();
        }

        @Override
        public void set(UhfMode uhfConfiguration) throws IOException {
            FunctionModelLists.UhfBuildModes.set(uhfConfiguration);
        }

        @Override
        public boolean hasId() {
            return FunctionModelLists.UhfBuildModes.hasId();
        }

        @Override
        public Set<UhfMode> getValidValues() {
            return FunctionModelLists.UhfBuildModes.getValidValues();
        }

    };


    /**
     * Forwards to FunctionModelLists.UhfModels, which is kept apart from the mode list.
     */
    private final UhfConfig.UhfModelHolder uhfModelStore = new UhfConfig.UhfModelHolder() {

        @Override
        public UhfModel get() {
            return FunctionModelLists.UhfModels.get();
        }

        @Override
        public void set(UhfModel uhfModuleModel) throws IOException {
            FunctionModelLists.UhfModels.set(uhfModuleModel);
        }

        @Override
        public boolean hasId() {
            return FunctionModelLists.UhfModels.hasId();
        }

        @Override
        public Set<UhfModel> getValidValues() {
            return FunctionModelLists.UhfModels.getValidValues();
        }

    };


}
