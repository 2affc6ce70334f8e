/*
 * Controls the HfB reader on its own 115200-baud port, powers it through whichever rfid enable pin
 * the device exposes, and locks it through FunctionStatement.HfB.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class HfbHandle extends ProductSdk.ModuleRegistry.HfBModule {
    private static final String TAG = "HandleOfHfB";
    private final SerialPort.PortConfig serialConfig = SerialPort.PortConfig.of(PortNames.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return serialConfig;
    }

    @Override
    public synchronized void powerOn() {
        // Uses rfid_on when that pin is present and otherwise rfid_on_enable. powerOff makes the
        // same choice, so it switches off the same pin that powerOn set.
        if (GpioPins.rfid_on.isDevicePresent()) {
            GpioPins.rfid_on.powerOn();
        } else GpioPins.rfid_on_enable.powerOn();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        if (GpioPins.rfid_on.isDevicePresent()) {
            GpioPins.rfid_on.powerOff();
        } else GpioPins.rfid_on_enable.powerOff();
    }

    /**
     * There is no guard against a second obtain here. FunctionStatement.HfB.obtain itself returns
     * an empty set when HfB is already held here, and relinquish skips release when nothing is
     * held.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return FunctionStatement.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        if (FunctionStatement.HfB.isHeldHere())
            FunctionStatement.HfB.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.HfB.isHeldHere();
    }
}
