/*
 * Powers and owns the low-frequency module on the ttyHSL0_BB serial path. powerOn records the
 * model and switches pins by model: ModelA_134k6900 needs none, the B, B2 and C models force
 * stm8_enable on and raise ldo_bb_en, and any other model throws. powerOff uses the stored model
 * to undo the same pins. Ownership goes through FunctionStatus.Lf with debug logging, and the
 * config returns no holders.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.util.Set;

final class LfHandle8 extends ProductSdk.ModuleRegistry.LowFreqModule {
    private static final String TAG = "HandleOfLf";
    /**
     * Set by powerOn and never cleared; it stays null until the first powerOn, which makes
     * powerOff do nothing until then.
     */
    private LowFreqModel model;
    @Override
    public String getPath() {
        return TtyPath.ttyHSL0_BB.getPath();
    }

    @Override
    public synchronized void powerOn(LowFreqModel model){
        // Stored before the switch, so a model that throws here is kept and the next powerOff
        // throws as well. A null model is stored and then makes the switch throw
        // NullPointerException.
        this.model=model;
        switch(this.model){
            case ModelA_134k6900:
                break;
            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
              PowerCountedPin.stm8_enable.forcePowerOn();
              PowerCountedPin.ldo_bb_en.powerOn();
                break;
            default:
                throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
        }
        // Waits 100 ms after every accepted model, including ModelA_134k6900 where no pin changes;
        // the throw in default skips the wait.
        SystemClock.sleep(100);
    }

    /**
     * Does nothing before any model is set. Otherwise it mirrors powerOn(model) for the stored
     * model, and an unknown stored model throws again.
     */
    @Override
    public synchronized void powerOff() {
        if (model == null)
            return;
        switch(model){
            case ModelA_134k6900:
                break;
            case ModelB_134k6830:
            case ModelB2_134k6830:
            case ModelC_125k6930:
                // Uses the same pins as powerOn, in the same order, with no delay afterwards.
                PowerCountedPin.stm8_enable.forcePowerOff();
                PowerCountedPin.ldo_bb_en.powerOff();
                break;
            default:
                throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
        }
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"lf want to obtain but had obtained here");
        // An empty set means Lf is now held here; a non-empty set lists the conflicting types.
        Set<ProductSdk.FunctionType> conflicts= FunctionStatus.Lf.obtain();
        if(DebugLog.isEnabled()) {
            DebugLog.debug(TAG,"lfHandle:obtainOrCollision:",conflicts);
        }
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"lf want to relinquish but not obtained here");
        FunctionStatus.Lf.relinquish();
        if(DebugLog.isEnabled()) {
            DebugLog.debug(TAG,"lfHandle:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        boolean isObtainedHere= FunctionStatus.Lf.isObtainedHere();
        if(DebugLog.isEnabled()) {
            DebugLog.debug(TAG,"lfHandle:isObtainedHere==",isObtainedHere);
        }
        return isObtainedHere;
    }

    @Override
    public LfConfig getConfig() {
        return lfBuildOps;
    }

    LfConfig lfBuildOps = new LfConfig() {

        @Override
        public LfModeHolder getModeHolder() {
            return null;
        }

        @Override
        public LfModelHolder getModelHolder() {
            return null;
        }
    };
}
