/*
 * Powers an HF-B reader through the single rfid_on pin and exposes a port config for the RFID port
 * at 115200 baud, built once per handle. Ownership goes through FunctionStatementV60.HfB.
 * relinquish checks isHeldHere first, so it never releases an entry that is not held here.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * HF-B reader on the RFID port at 115200 baud. Only rfid_on switches it, and no jacket pin is
 * touched.
 */
final class D2Handle extends ProductSdk.ModuleRegistry.HfBModule {


    private static final String TAG = "HandleOfHfB";
    private final SerialPort.PortConfig portSettings = SerialPort.PortConfig.of(SerialPortPaths.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return portSettings;
    }

    @Override
    public synchronized void powerOn() {
        // No settle delay follows, unlike the jacket handles.
        PinControllerV60.rfid_on.powerOn();
    }

    @Override
    public synchronized void powerOff() {
        PinControllerV60.rfid_on.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // There is no precondition here, so a repeated obtain goes straight to
        // FunctionStatementV60.HfB.
        return FunctionStatementV60.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Releasing when not held here is silently ignored rather than rejected.
        if (FunctionStatementV60.HfB.isHeldHere())
            FunctionStatementV60.HfB.release();
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatementV60.HfB.isHeldHere();
    }

}
