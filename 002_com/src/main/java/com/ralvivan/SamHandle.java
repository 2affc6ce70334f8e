package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Public and unsynchronized, unlike the other handles, so concurrent power calls are not
 * serialized by this object.
 */
public class SamHandle extends DeviceFactory.DeviceHandleSet.SamModule {

    @Override
    public SerialPort.PortSettings getPortSettings() {
        return SerialPort.PortSettings.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 19200, 386);
    }

    @Override
    public void powerOn() {

        // Switches on all five jacket pins, the same as UhfHandle, then waits 100 ms.
        PinController.bb_5v_on.powerOn();
        PinController.gpio_bb2.powerOn();
        PinController.gpio_bb3.powerOn();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();
        SystemClock.sleep(100);

    }

    @Override
    public void powerOff() {
        // The 5 V rail goes off first, then the supply, control and both select lines.
        PinController.bb_5v_on.powerOff();
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
    }

    @Override
    public Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "SamCard want to obtain but had obtained here");
        return FunctionStatement.SamCard.obtain();
    }

    @Override
    public void relinquish() {
        Preconditions.checkState(isObtained(), "SamCard want to relinquish but not obtained here");
        FunctionStatement.SamCard.release();
    }

    @Override
    public boolean isObtained() {
        return FunctionStatement.SamCard.isHeldHere();
    }


}
