/*
 * Fingerprint handle whose power path is shut but whose ownership still runs through
 * FunctionStatementV60.FingerPrint. obtain and relinquish each check the local hold first and then
 * claim or release the entry, so the two calls must alternate: obtain, then relinquish.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Fingerprint is disabled: there are no port settings and no config, and powerOn always throws.
 */
final class FingerPrintHandleV60 extends ProductSdk.ModuleRegistry.FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {

        /******************此处禁用，因为sdk版本过旧不支持指纹接口，若要使用这个功能请来新增给工厂打电话*********************/

        throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");

    }

    /**
     * powerOff does nothing, so it does not fail after a powerOn that threw.
     */
    @Override
    public synchronized void powerOff() {

        /******************此处禁用，因为sdk版本过旧不支持指纹接口，若要使用这个功能请来新增给工厂打电话*********************/

    }

    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // obtain still claims the FingerPrint entry even though powering fails, so callers must
        // relinquish it.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        // Gives an empty set when the hold is taken, or else the conflicting power types. After a
        // non-empty result nothing is held, so relinquish would fail its check.
        return FunctionStatementV60.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        FunctionStatementV60.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        // Reads this process's count for the FingerPrint entry, which is 0 or 1.
        return FunctionStatementV60.FingerPrint.isHeldHere();
    }


}
