/*
 * Manages the ID card reader on the shared jacket port at 115200 baud, passing null for data bits,
 * parity and stop bits. Powering on enables three rails, including the 2A5 DC-DC rail that the
 * other jacket modules here leave alone, then waits 100 ms. Use is gated by
 * FunctionStatement.Idcard. obtain logs the returned set, which is empty on success or lists the
 * blocking function types.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class IdcardHandle extends ProductSdk.ModuleRegistry.IdcardModule {
    private static final String TAG = "HandleOfIdcard";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(PortNames.ttyMSM2_Jecket.getPath(), 115200, 386, null, null, null);
    }

    @Override
    public synchronized void powerOn() {
        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_usb_dcdc_2A5_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        // Turns off all three rails without condition, unlike FarIr, which keeps the shared rails
        // up while BarcodeOf2100 is locked.
        GpioPins.xt_usb_dcdc_2A5_en.powerOff();
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");
        final Set<ProductSdk.FunctionType> ret = FunctionStatement.Idcard.obtain();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), TAG + " want to relinquish but not obtained here");
        final FunctionStatement fps;
        // fromPowerType(Idcard) resolves to Idcard, so this releases the same statement that
        // isObtainedHere checks.
        if ((fps = FunctionStatement.fromPowerType(ProductSdk.FunctionType.Idcard)).isHeldHere()) {
            fps.release();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.Idcard.isHeldHere();
    }
}
