/*
 * Takes and returns the FingerPrint claim through FunctionPowerStatement2.FingerPrint. obtain and
 * relinquish both check isObtainedHere first, so a second obtain or a release with no claim here
 * throws instead of passing silently.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Tracks the FingerPrint claim like the other handles, but powerOn always throws and powerOff does
 * nothing, so holding the claim never powers anything.
 */
final class FingerPrintHandle3 extends ProductSdk.ModuleRegistry.FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // No serial port is described for this module, so callers must handle a null config.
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
    public FingerPrintConfig getConfig() {
        // getConfig is null too, unlike the FarIr and Uhf handles.
        return null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),
                "FingerPrint want to obtain but had obtained here");
        return FunctionPowerStatement2.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "FingerPrint want to relinquish but not obtained here");
        FunctionPowerStatement2.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement2.FingerPrint.isHeldHere();
    }
}
