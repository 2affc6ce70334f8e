/*
 * Powers the SAM card module, gives its serial settings (ttyHSL0_BB at 19200 baud), and takes
 * ownership through FunctionStatus.SamCard after checking this process's hold. Unlike the other
 * handles, its methods are not synchronized.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

public class SamCardHandle2 extends ProductSdk.ModuleRegistry.SamModule  {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Uses the same device path as LfHandle8.
        return SerialPort.PortConfig.of(TtyPath.ttyHSL0_BB.getPath(),19200,386);
    }

    @Override
    public void powerOn() {
        // ldo_bb_en is also raised by LfHandle8 for the B, B2 and C models. powerOn waits 100 ms
        // after both pins are raised; powerOff does not wait.
        PowerCountedPin.ldo_bb_en.powerOn();
        PowerCountedPin.switch_vbat_15a_en.powerOn();
        SystemClock.sleep(100);
    }

    @Override
    public void powerOff() {
        PowerCountedPin.ldo_bb_en.powerOff();
        PowerCountedPin.switch_vbat_15a_en.powerOff();
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"SamCard want to obtain but had obtained here");
        return FunctionStatus.SamCard.obtain();
    }

    @Override
    public void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"SamCard want to relinquish but not obtained here");
        FunctionStatus.SamCard.relinquish();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionStatus.SamCard.isObtainedHere();
    }
}
