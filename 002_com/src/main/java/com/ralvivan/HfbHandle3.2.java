package com.ralvivan;

import com.ralvivan.DeviceFactory.PowerType;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class HfbHandle3 extends DeviceFactory.DeviceHandleSet.HfBHandleBase {

    HfbHandle3()
    {
        super();
    }

    private static final String logTag = "HandleOfHfB";
    /**
     * Built once per instance and returned on every call.
     */
    private final SerialPort.PortSettings serialSettings = SerialPort.PortSettings.of(SerialPort2.ttyHSL1.getPath(), 115200, 0x182);


    @Override
    public SerialPort.PortSettings getPortSettings() {
        return serialSettings;
    }


    @Override
    public synchronized void powerOn() {
        PowerPin3.XT_LF_EN.setEnabled(true);
        // XT_LF_EN with wake state ttysWk3; powerOff clears the pin and returns to ttysWk0.
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk3);
    }

    @Override
    public synchronized void powerOff() {
        PowerPin3.XT_LF_EN.setEnabled(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
    }

    @Override
    public synchronized Set<PowerType> obtain() {
        // Uses the HfB constant directly; fromPowerType has no HfB case.
        return FunctionPowerStatement6.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        if (FunctionPowerStatement6.HfB.isObtained()) {
            FunctionPowerStatement6.HfB.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionPowerStatement6.HfB.isObtained();
    }
}
