package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * HF-B reader on the RFID port at 115200 baud. Only rfid_on switches it, and no jacket pin is
 * touched.
 */
final class HfBHandle extends DeviceFactory.DeviceHandleSet.HfBHandleBase {


    private static final String TAG = "HandleOfHfB";
    private final SerialPort.PortSettings portSettings = SerialPort.PortSettings.of(SerialPortPaths.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortSettings getPortSettings() {
        return portSettings;
    }

    @Override
    public synchronized void powerOn() {
        PinController.rfid_on.powerOn();
    }

    @Override
    public synchronized void powerOff() {
        PinController.rfid_on.powerOff();
    }

    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        // There is no precondition here, so a repeated obtain goes straight to
        // FunctionStatement.HfB.
        return FunctionStatement.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Releasing when not held here is silently ignored rather than rejected.
        if (FunctionStatement.HfB.isHeldHere())
            FunctionStatement.HfB.release();
    }


    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.HfB.isHeldHere();
    }

}
