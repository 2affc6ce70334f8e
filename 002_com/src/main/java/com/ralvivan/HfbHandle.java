package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class HfbHandle extends DeviceFactory.DeviceHandleSet.HfBHandleBase {
    private static final String TAG = "HandleOfHfB";
    /**
     * HfB uses its own port, not the shared jacket port.
     */
    private final SerialPort.PortSettings serialConfig = SerialPort.PortSettings.of(PortNames.ttyXRM0_Rfid.getPath(), 115200, 386);

    @Override
    public SerialPort.PortSettings getSerialConfig() {
        return serialConfig;
    }

    @Override
    public synchronized void powerOn() {
        // Uses rfid_on where that pin is available, otherwise rfid_on_enable. powerOff makes the
        // same choice.
        if (GpioPins.rfid_on.isAvailable()) {
            GpioPins.rfid_on.setHigh();
        } else GpioPins.rfid_on_enable.setHigh();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        if (GpioPins.rfid_on.isAvailable()) {
            GpioPins.rfid_on.setLow();
        } else GpioPins.rfid_on_enable.setLow();
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        // No precondition here: calling again while held returns an empty set.
        return FunctionStatement.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Releasing when not held is a no-op rather than a failed check.
        if (FunctionStatement.HfB.isHeldHere())
            FunctionStatement.HfB.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.HfB.isHeldHere();
    }
}
