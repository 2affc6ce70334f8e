/*
 * Drives the Idcard module: it gives the serial settings, powers the module through the shared
 * supply pins, and takes or returns the Idcard hold in FunctionPowerStatement3, logging the obtain
 * result when debugging is on. Its power-on matches the Uhf handle's pin sequence plus a 100 ms
 * wait.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class IdcardHandle3 extends IdcardModule{

    private static final String TAG="HandleOfIdcard";


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Passes null for data bits, parity and stop bits, unlike the FarIr handle, which names
        // all three for the same device.
        return SerialPort.PortConfig.of(TtyPort4.ttyHSL3.getPath(), 115200, 386,null,null,null);
    }


    @Override
    public synchronized void powerOn() {
        SenterPin2.senter_gpio_3p3_en.powerOn();
        SenterPin2.senter_dc_in_en.acquire();
        SenterPin2.senter_vbatt_en.acquire();
        SenterPin2.senter_gpio_22.powerOff();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        SenterPin2.senter_gpio_3p3_en.powerOff();
        SenterPin2.senter_dc_in_en.release();
        SenterPin2.senter_vbatt_en.release();
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");
        Set<FunctionType> ret=FunctionPowerStatement3.Idcard.obtain();
        if (DebugLog.isEnabled())
            DebugLog.debug(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "HandleOfIdcard want to relinquish but not obtained here");
        //只有占用为自己才可以释放
        FunctionPowerStatement3 statement=FunctionPowerStatement3.fromPowerType(FunctionType.Idcard);
        // fromPowerType always maps Idcard to the Idcard entry, so this releases the same hold
        // that obtain took, and only if it is still held here.
        if (statement.isHeldHere()) {
            statement.release();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement3.Idcard.isHeldHere();
    }

}
