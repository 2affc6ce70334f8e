package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class IdcardHandle extends DeviceFactory.DeviceHandleSet.IdcardHandleBase {


    private static final String TAG = "HandleOfIdcard";

    @Override
    public SerialPort.PortSettings getPortSettings() {
        int flags = 386;
        SerialPort.PortSettings portSettings = SerialPort.PortSettings
                .of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 115200, flags, null, null, null);
        return portSettings;
    }

    @Override
    public synchronized void powerOn() {

        // Adds bb_5v_on and leaves gpio_bb2 and gpio_bb3 as the previous handle set them.
        PinController.bb_ctrl_on.powerOn();
        PinController.bb_5v_on.powerOn();
        PinController.switch_vbat.powerOn();

        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        // The 5 V rail goes off first, and the select lines are untouched here as well.
        PinController.bb_5v_on.powerOff();
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
    }


    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "HandleOfIdcard want to obtain but had obtained here");
        Set<DeviceFactory.Power> ret = FunctionStatement.Idcard.obtain();
        if (Logger.isEnabled()) Logger.log(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }


    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "HandleOfIdcard want to relinquish but not obtained here");
        // The entry is resolved from Power.Idcard and released only if held here; otherwise this
        // returns quietly.
        FunctionStatement productIDCardDistribution = FunctionStatement.fromPowerType(DeviceFactory.Power.Idcard);
        if (productIDCardDistribution.isHeldHere()) {
            productIDCardDistribution.release();
        }

    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.Idcard.isHeldHere();
    }


}
