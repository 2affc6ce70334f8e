package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * powerOn always throws, and the serial and mode settings are null. Obtain and relinquish still
 * lock FingerPrint, which conflicts with every other function.
 */
final class FingerPrintHandle extends DeviceFactory.DeviceHandleSet.FingerPrintModule {

    @Override
    public SerialPort.PortSettings getSerialConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {
        throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
    }

    @Override
    public synchronized void powerOff() {
    }

    @Override
    public FingerPrintConfig getModeAccessor() {
        return null;
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        Preconditions.checkState(!isObtained(), "FingerPrint want to obtain but had obtained here");
        return FunctionStatement.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "FingerPrint want to relinquish but not obtained here");
        FunctionStatement.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.FingerPrint.isHeldHere();
    }
}
