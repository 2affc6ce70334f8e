/*
 * Powers and claims the low-frequency reader. It uses the same serial path as the inner UHF module
 * and the same three power pins: ldo_fb_en is counted across processes, and the other two are
 * switched directly. Its claim goes through the Lf function state, which ConflictConfig marks as
 * clashing with Uhf_Inner.
 */
package com.ralvivan;

import java.util.Set;

final class LfHandle9 extends ProductSdk.ModuleRegistry.LowFreqModule {
    private static final String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return TtyPath2.ttyHSL0_Uhf.getPath();
    }

    @Override
    public LfConfig getConfig() {
        return null;
    }

    @Override
    public void powerOn(LowFreqModel model) {
        PowerCountedPin2.ldo_fb_en.obtain();
        PowerCountedPin2.switch_05a_en3.turnOn();
        PowerCountedPin2.usb_dcdc_15a_en.turnOn();
    }
    @Override
    public void powerOff() {
        PowerCountedPin2.ldo_fb_en.release();
        PowerCountedPin2.switch_05a_en3.turnOff();
        PowerCountedPin2.usb_dcdc_15a_en.turnOff();
    }




    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        Set<ProductSdk.FunctionType> mayBeHitedFunctions = FunctionStatement4.Lf.obtain();  //返回与低频冲突的功能
        return mayBeHitedFunctions;
    }

    @Override
    public void relinquish() {
        FunctionStatement4.Lf.release();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionStatement4.Lf.isObtainedHere();
    }

}
