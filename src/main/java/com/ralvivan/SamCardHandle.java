/*
 * Powers the SAM card module by switching GPIO pins directly and claims its use through
 * FunctionStatement.SamCard. Callers obtain before use and relinquish afterward. Each of those
 * calls checks isObtainedHere first, so obtaining twice, or relinquishing without holding, fails a
 * precondition instead of passing silently. powerOn and powerOff switch the same five pins.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

/**
 * Unlike the other handles, none of these methods takes a lock.
 */
public class SamCardHandle extends ProductSdk.ModuleRegistry.SamModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Same ttyMSM2 node as the Lf and Uhf handles, at 19200 baud.
        return SerialPort.PortConfig.of(PortNames.ttyMSM2_Jecket.getPath(), 19200, 386);
    }

    @Override
    public void powerOn() {
        // Same pin sequence as UhfHandle.powerOn, followed by a 100 ms wait.
        GpioPins.xt_usb_dcdc_2A5_en.powerOn();

        GpioPins.xt_gpio_bb2.powerOn();

        GpioPins.xt_gpio_bb3.powerOn();

        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();

        SystemClock.sleep(100);
    }

    @Override
    public void powerOff() {

        // The DC-DC enable pin goes off first, just as it comes on first in powerOn. The other
        // four pins follow in a different order.
        GpioPins.xt_usb_dcdc_2A5_en.powerOff();

        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();

        GpioPins.xt_gpio_bb3.powerOff();
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {

        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "SamCard want to obtain but had obtained here");
        // The returned set is whatever FunctionStatement.SamCard.obtain reports, unchanged.
        return FunctionStatement.SamCard.obtain();
    }

    @Override
    public void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "SamCard want to relinquish but not obtained here");
        FunctionStatement.SamCard.release();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionStatement.SamCard.isHeldHere();
    }

}
