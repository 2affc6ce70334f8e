/*
 * Drives the ID card module on the ttyHSL1 path at 115200 baud through
 * FunctionPowerStatement6.Idcard. Unlike the other handles, obtain and relinquish enforce strict
 * pairing: obtain fails its state check if a claim is already held, and relinquish fails if none
 * is.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class IdcardHandle6 extends ProductSdk.ModuleRegistry.IdcardModule {
    IdcardHandle6()
    {
        super();
    }

    private static final String logTag = "HandleOfIdcard";


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Passes null for the data bits, parity and stop bits that FarIrHandle8 sets explicitly.
        return SerialPort.PortConfig.of(SerialPort2.ttyHSL1.getPath(), 115200, 0x182,null,null,null);
    }

    @Override
    public synchronized void powerOn() {
        PowerPin3.XT_DC_IN_EN.set(true);
        PowerPin3.XT_VBAT_OUT_EN.set(true);
        // XT_GPIO_112 goes low here, while FarIrHandle8.powerOn drives it high with the same wake
        // state ttysWk2.
        PowerPin3.XT_GPIO_112.set(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
        // Sleeps 100 ms before returning, with this object's monitor still held, so any other
        // synchronized call on the handle waits too.
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        PowerPin3.XT_DC_IN_EN.set(false);
        PowerPin3.XT_VBAT_OUT_EN.set(false);
        // Leaves the port in ttysWk1 rather than the ttysWk0 that the other handles restore.
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk1);
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"HandleOfIdcard want to obtain but had obtained here");
        Set<FunctionType> ret = FunctionPowerStatement6.Idcard.obtain();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "HandleOfIdcard:obtainOrCollision:", ret);
        }
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"HandleOfIdcard want to relinquish but not obtained here");
        FunctionPowerStatement6 statement = FunctionPowerStatement6.Idcard;
        if (statement.isObtained()) {
            statement.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement6.Idcard.isObtained();
    }
}
