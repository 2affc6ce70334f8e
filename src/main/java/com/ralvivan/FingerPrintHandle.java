/*
 * Placeholder fingerprint handle: it offers no port and no config, refuses to power on, and takes
 * part only in the shared FunctionStatement.FingerPrint locking.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class FingerPrintHandle extends ProductSdk.ModuleRegistry.FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {
        // Throws on every call, so holding the lock does not make the module usable.
        throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
    }

    @Override
    public synchronized void powerOff() {
    }

    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    /**
     * FingerPrint has no row in FunctionConflictTable, so every pair with it stays false, and any
     * function locked by any process makes this obtain return that function's type.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        return FunctionStatement.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        FunctionStatement.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.FingerPrint.isHeldHere();
    }
}
