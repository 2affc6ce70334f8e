/*
 * Handles the HfB module on ttyXRM0 at 115200 baud, powered by the single direct pin rfid_on with
 * a 100 ms pause after power on. Unlike the other handles, obtain has no precondition, and
 * relinquish releases the HfB statement only if it is held here, so a relinquish without ownership
 * does nothing.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class HfBHandle extends ProductSdk.ModuleRegistry.HfBModule {

    private static final String TAG = "HandleOfHfB";

    /**
     * Built once per instance, so getPortConfig returns the same object every time.
     */
    private final SerialPort.PortConfig port = SerialPort.PortConfig.of(
            TtyPort2.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return port;
    }


    @Override
    public synchronized void powerOn() {
        PinControl.rfid_on.powerOn();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        PinControl.rfid_on.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        if (FunctionPowerStatement.HfB.isLockedHere()) {
            FunctionPowerStatement.HfB.release();
        }

    }


    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement.HfB.isLockedHere();
    }

}
