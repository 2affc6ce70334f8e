/*
 * Powers the inner UHF module and claims it through the Uhf_Inner function state. Power on takes a
 * counted hold on ldo_fb_en and switches two uncounted pins on, and power off reverses this.
 * obtain checks that this process does not hold the function yet, and relinquish checks that it
 * does, so the two must alternate.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.util.Set;

final class UhfHandle8 extends ProductSdk.ModuleRegistry.UhfModule {
    private static final String TAG = "HandleOfUhf";

    @Override
    public String getPath() {
        return TtyPath2.ttyHSL0_Uhf.getPath();
    }

    @Override
    public synchronized void powerOn() {
        PowerCountedPin2.ldo_fb_en.obtain();
        PowerCountedPin2.switch_05a_en3.turnOn();
        PowerCountedPin2.usb_dcdc_15a_en.turnOn();
    	powered = true;
    }
    @Override
    public synchronized void powerOff() {
        // The release fails its precondition unless this process holds ldo_fb_en from an earlier
        // powerOn. The two direct pins go off here even while another module still holds
        // ldo_fb_en.
        PowerCountedPin2.ldo_fb_en.release();
        PowerCountedPin2.switch_05a_en3.turnOff();
        PowerCountedPin2.usb_dcdc_15a_en.turnOff();
    	powered = false;
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "uhfHandle want to obtain but had obtained here");
        // An empty set means the claim succeeded. Otherwise nothing was taken, for example {Lf}
        // while the low-frequency reader is held.
        Set<ProductSdk.FunctionType> conflicts = FunctionStatement4.Uhf_Inner.obtain();
        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "uhfHandle:obtainOrCollision:", conflicts);
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "uhfHandle:relinquish");
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
        FunctionStatement4.Uhf_Inner.release();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
    }

    @Override
    public synchronized boolean isObtainedHere() {
        final boolean isObtainedHere = FunctionStatement4.Uhf_Inner.isObtainedHere();
        if (DebugLog.isEnabled())
            DebugLog.verbose(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
        return isObtainedHere;
    }

    @Override
    public UhfConfig getConfig() {
        return null;
    }
}
