/*
 * Drives the ID card module on the ttysWK2 port at 115200 baud and claims it through the Idcard
 * power function. Before acting, obtain and relinquish check the lock state, failing on a double
 * obtain or an unmatched relinquish.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class IdcardHandle5 extends ProductSdk.ModuleRegistry.IdcardModule {
    private static final String TAG = "HandleOfIdcard";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Data bits, parity and stop bits are passed as null.
        return SerialPort.PortConfig.of(SerialDevice.ttysWK2_Uhf_FarIr.getDevicePath(), 115200, 386, null, null, null);
    }

    @Override
    public synchronized void powerOn() {
        GpioPinSt917.XT_DC_IN_EN.set(true);
        GpioPinSt917.XT_VBAT_OUT_EN.set(true);
        // XT_GPIO_112 is driven low here, while FarIrHandle7.powerOn drives it high; the 100 ms
        // sleep means powerOn returns only after that delay.
        GpioPinSt917.XT_GPIO_112.set(false);
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        GpioPinSt917.XT_DC_IN_EN.set(false);
        GpioPinSt917.XT_VBAT_OUT_EN.set(false);
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");

        Set<ProductSdk.FunctionType> ret = PowerFunctionSt917.Idcard.obtain();//可用则返回空集，否则返回冲突的功能集合
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        }
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "HandleOfIdcard want to relinquish but not obtained here");
        // Resolves the same Idcard function through toPowerFunction; the checkState above already
        // requires the lock to be held here.
        PowerFunctionSt917 statement = PowerFunctionSt917.toPowerFunction(ProductSdk.FunctionType.Idcard);
        if (statement.isLockedHere()) {
            statement.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return PowerFunctionSt917.Idcard.isLockedHere();
    }

}
