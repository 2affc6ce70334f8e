/*
 * Runs the ID card module on ttyHS3 at 115200 baud. powerOn enables the 3.3 V GPIO supply, takes
 * counted claims on the DC-in and battery pins, drives senter_gpio_22 low and waits 100 ms.
 * Exclusive use goes through DeviceRegistry.Idcard.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

@SuppressWarnings("Duplicates")
final class IdcardHandle2 extends IdcardModule {
    private static final String TAG = "HandleOfIdcard";


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Data bits, parity and stop bits are passed as null here, where the FarIr handle supplies
        // explicit values.
        return SerialPort.PortConfig.of(TtyPort3.ttyHS3.getPath(),
                115200, 0x00000182,
                null,  //数据位
                null,
                null);
    }

    @Override
    public synchronized void powerOn() {
        // The UART enable and switch pins are not touched, unlike the UHF and FarIr handles.
        PinControl3.senter_gpio_3p3_en.forcePowerOn();
        PinControl3.senter_dc_in_en.powerOnIfNeeded();
        PinControl3.senter_vbatt_en.powerOnIfNeeded();
        PinControl3.senter_gpio_22.forcePowerOff();
        // Blocks for 100 ms while holding the monitor.
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        PinControl3.senter_gpio_3p3_en.forcePowerOff();
        // Returns the two counted claims; each pin falls only when its global count reaches zero.
        PinControl3.senter_dc_in_en.powerOffIfNeeded();
        PinControl3.senter_vbatt_en.powerOffIfNeeded();
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");
        Set<FunctionType> ret = DeviceRegistry.Idcard.obtain();
        // The returned set is logged only when debug logging is on.
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "HandleOfIdcard want to relinquish but not obtained here");
        {
            // The entry is looked up from FunctionType.Idcard and released only if it still
            // reports obtained, so this step does nothing when that entry is already free.
            DeviceRegistry statement = DeviceRegistry.fromPowerType(FunctionType.Idcard);
            if (statement.isObtained()) {
                statement.release();
            }
        }
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return DeviceRegistry.Idcard.isObtained();
    }

}
