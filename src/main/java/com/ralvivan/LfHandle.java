/*
 * Serves the low-frequency module: it gives /dev/ttyXRM0 as its port and switches the lf_3v3_en
 * pin on and off. powerOn ignores its model argument and raises the same pin for any model.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;

import java.util.Set;

final class LfHandle
        extends LowFreqModule {
    private static final String TAG = "HandleOfLf_S917v18GMS";

    @Override
    public String getPath() {
        return TtyDevice.ttyXRM0_Lf.getPath();
    }

    @Override
    public void powerOn(LowFreqModel transceiverModel) {
        PinController.lf_3v3_en.on();
    }

    @Override
    public void powerOff() {
        PinController.lf_3v3_en.off();
    }

    @Override
    public LfConfig getConfig() {
        return null;
    }

    @Override
    public Set<FunctionType> obtain() {
        return null;
    }

    @Override
    public void relinquish() {

    }

    @Override
    public boolean isObtainedHere() {
        return false;
    }

}
