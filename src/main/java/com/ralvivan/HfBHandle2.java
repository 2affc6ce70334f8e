/*
 * Gives the HfB module its serial settings on ttyXRM0_Rfid at 115200 baud, drives the single
 * rfid_on pin for power, and claims through FunctionPowerStatement2.HfB. It checks no
 * preconditions: obtain while already held returns an empty set, relinquish without a claim does
 * nothing, and the power calls ignore the claim.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class HfBHandle2 extends ProductSdk.ModuleRegistry.HfBModule {
    private static final String TAG = "HandleOfHfB";

    private final SerialPort.PortConfig serialPort = SerialPort.PortConfig.of(SerialPortPath.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return serialPort;
    }

    @Override
    public synchronized void powerOn() {
        PinControl2.rfid_on.powerOn();
    }

    @Override
    public synchronized void powerOff() {
        PinControl2.rfid_on.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement2.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        if (FunctionPowerStatement2.HfB.isHeldHere()) {
            FunctionPowerStatement2.HfB.release();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement2.HfB.isHeldHere();
    }
}
