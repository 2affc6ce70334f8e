/*
 * Powers a low-frequency reader reached on its tty and guards access with the
 * FunctionStatement3.Lf lock. Models B, B2 and C are switched through the lf_3v3_en pin, model A
 * needs no pin, and any other model throws UnsupportedOperationException. The model given to
 * powerOn is kept for powerOff. Obtain, relinquish and isObtainedHere check the lock state and log
 * through DebugLog when it is enabled; the config offers no mode or model holder.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.util.Set;

final class LfHandle6 extends ProductSdk.ModuleRegistry.LowFreqModule {

    private static final String TAG = "HandleOfLf_S917v18";

    private LowFreqModel model;

    @Override
    public String getPath() {
        return TtyDevice2.ttyXRM0_Lf.getPath();
    }

    @Override
    public synchronized void powerOn(LowFreqModel lfModel) {
        // Stored before the switch, so an unsupported model is kept even though powerOn then
        // throws, and a later powerOff throws for it as well.
        this.model = lfModel;
        switch (model) {
            case ModelA_134k6900:
                break;
            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
                ManagedPin.lf_3v3_en.powerOn();
                break;
            default:
                throw new UnsupportedOperationException("The current SDK version is too old," +
                        "please contact company for updating the SDK");
        }
        // The 100 ms pause runs for every supported model, model A included, while this handle's
        // monitor is held.
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        // Returns quietly when powerOn has never been called.
        if (null == model) return;
        switch (model) {
            case ModelA_134k6900:
                break;
            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
                ManagedPin.lf_3v3_en.powerOff();
                break;
            default:
                throw new UnsupportedOperationException("The current SDK version is too old," +
                        "please contact company for updating the SDK");
        }
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");
        // An empty set means the lock is now held here; otherwise it lists the colliding function
        // types.
        Set<ProductSdk.FunctionType> conflicts = FunctionStatement3.Lf.obtain();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");
        FunctionStatement3.Lf.release();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere = FunctionStatement3.Lf.isObtainedHere();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "lfHandle:isObtainedHere==", isObtainedHere);
        return isObtainedHere;
    }


    @Override
    public LfConfig getConfig() {
        return callbackHolder;
    }

    LfConfig callbackHolder = new LfConfig() {
        @Override
        public LfConfig.LfModeHolder getModeHolder() {
            return null;
        }

        @Override
        public LfConfig.LfModelHolder getModelHolder() {
            return null;
        }
    };
}
