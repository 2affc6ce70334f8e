/*
 * Exposes the fingerprint module only for ownership: obtain, relinquish and isObtainedHere guard
 * and use the FingerPrint power statement, while powerOn always throws
 * UnsupportedOperationException and powerOff does nothing.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class FingerPrintHandle2 extends ProductSdk.ModuleRegistry.FingerPrintModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // getPortConfig and getConfig both return null.
        return null;
    }

    /**
     * Throws on every call, so even a caller that holds the statement cannot power the module
     * through this handle.
     */
    @Override
    public synchronized void powerOn() {
        throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
    }

    /**
     * Returns at once without touching any pin, so calling it before or without powerOn never
     * fails.
     */
    @Override
    public synchronized void powerOff() {
        return;
    }

    @Override
    public ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        return FunctionPowerStatement.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        FunctionPowerStatement.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement.FingerPrint.isLockedHere();
    }
}
