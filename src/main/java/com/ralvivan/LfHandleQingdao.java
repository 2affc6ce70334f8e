/*
 * Low-frequency reader handle. obtain and relinquish claim and free FunctionStatement.Lf, powerOn
 * and powerOff switch the board supplies through GpioPins, and getPath gives the serial device.
 * Both obtain and relinquish first test isObtainedHere, so each is refused when the local hold is
 * in the wrong state. getConfig exposes mode and model holders that forward every call to
 * FunctionModelLists, so the settings live there and not in this object.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Lf handle: power comes from the shared board pins, and ownership is tracked through
 * FunctionStatement.Lf.
 */
final class LfHandleQingdao extends ProductSdk.ModuleRegistry.LowFreqModule {

    private static final String logTag = "HandleOfLf";

    @Override
    public String getPath() {
        // Returns the device path only; this handle never opens the port itself.
        return PortNames.ttyMSM2_Jecket.getPath();
    }

    @Override
    public synchronized void powerOn(LowFreqModel model) {

        // Drives bb2 and bb3 low before enabling the supplies, whereas SamCardHandle and UhfHandle
        // drive both high. The model argument does not change this sequence.
        GpioPins.xt_gpio_bb2.powerOff();

        GpioPins.xt_gpio_bb3.powerOff();

        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();

        // Holds this handle's monitor for 200 ms after the supplies are enabled.
        SystemClock.sleep(200);

    }

    @Override
    public synchronized void powerOff() {
        // Cuts the vbat switch before the LDO, the reverse of power-on. These pins are switched
        // directly with no use count, so this also cuts them for any other handle using them.
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Obtaining twice from here fails the precondition instead of returning quietly.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");


        // The set from FunctionStatement.Lf.obtain is logged when debugging is on and returned
        // unchanged, with no retry.
        final Set<ProductSdk.FunctionType> conflicts = FunctionStatement.Lf.obtain();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "lfHandle:obtainOrCollision:", conflicts);
        }
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        // Relinquishing without a local hold fails here, before release is reached.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");
        {


            FunctionStatement.Lf.release();
        }

        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "lfHandle:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        // Logs every query when debugging is on, including the ones made inside obtain and
        // relinquish.
        final boolean isObtainedHere = FunctionStatement.Lf.isHeldHere();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "lfHandle:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;
    }

    @Override
    public LfConfig getConfig() {
        return lfSettings;
    }

    /**
     * Holds no state: both holders read and write FunctionModelLists on every call. It reads the
     * holder fields only when its getters run, so declaring them after it is fine.
     */
    LfConfig lfSettings = new LfConfig() {

        @Override
        public LfModeHolder getModeHolder() {
            return lfBuildModeStore;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return lfModelStore;
        }

    };

    /**
     * Private and final, unlike lfModelStore, which code in this package can replace.
     * getModelHolder reads that field on each call, so a replacement shows up at once.
     */
    private final LfConfig.LfModeHolder lfBuildModeStore = new LfConfig.LfModeHolder() {

        @Override
        public LowFreqMode get() {
            // Reads the shared store on every call, so a change made through any other path shows
            // up here at once.
            return FunctionModelLists.RfidBuildModes.get();
        }

        @Override
        public void set(LowFreqMode lfBuildMode) throws IOException {
            // An IOException from the store passes straight to the caller.
            FunctionModelLists.RfidBuildModes.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return FunctionModelLists.RfidBuildModes.hasId();
        }

        @Override
        public Set<LowFreqMode> getValidValues() {
            return FunctionModelLists.RfidBuildModes.getValidValues();
        }

    };

    LfConfig.LfModelHolder lfModelStore = new LfConfig.LfModelHolder() {

        @Override
        public LowFreqModel get() {
            // Same forwarding as the mode holder, against RfidModels instead of RfidBuildModes.
            return FunctionModelLists.RfidModels.get();
        }

        @Override
        public void set(LowFreqModel lfBuildMode) throws IOException {
            FunctionModelLists.RfidModels.set(lfBuildMode);
        }

        @Override
        public boolean hasId() {
            return FunctionModelLists.RfidModels.hasId();
        }

        @Override
        public Set<LowFreqModel> getValidValues() {
            // The valid set comes from the store unchanged, so this holder adds no filtering of
            // its own.
            return FunctionModelLists.RfidModels.getValidValues();
        }

    };

}
