/*
 * Controls the fingerprint module: power is the single xt_lf_en pin, and exclusive use goes
 * through the FingerPrint variant of FunctionPowerStatement4, with optional debug logging on each
 * lock operation.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class FingerPrintFunctionHandle extends FingerPrintModule {
    private static final String handleTag = "FunctionHandleOfFingerPrint";


    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {
        // xt_lf_en is shared with the far-IR built-in mode, and the conflict table marks
        // FingerPrint and FarIr as conflicting, so obtain reports one while the other is held
        // elsewhere.
        SysfsPin4.xt_lf_en.set(true);
    }

    @Override
    public synchronized void powerOff() {
        SysfsPin4.xt_lf_en.set(false);

    }


    @Override
    public FingerPrintConfig getConfig() {
        return null;
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(handleTag, "fingerPrintHandle:obtainOrCollision");
        }

        // fromPowerType maps FingerPrint straight to its variant without reading any model
        // setting.
        final FunctionPowerStatement4 uhfFunctionStatement = FunctionPowerStatement4.fromPowerType(FunctionType.FingerPrint);

        return uhfFunctionStatement.obtain();

    }

    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(handleTag, "fingerPrintHandle:relinquish");
        }

        final FunctionPowerStatement4 uhfFunctionStatement = FunctionPowerStatement4.fromPowerType(FunctionType.FingerPrint);
        if (uhfFunctionStatement.isLocked()) {
            uhfFunctionStatement.unlock();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(handleTag, "fingerPrintHandle:isObtainedHere");
        }

        return FunctionPowerStatement4.fromPowerType(FunctionType.FingerPrint).isLocked();
    }
}
