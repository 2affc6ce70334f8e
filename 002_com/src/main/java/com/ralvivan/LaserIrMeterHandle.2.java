package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialConstants;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Laser infrared meter on the jacket port, framed like FarIr at 1200 baud 8E1.
 */
final class LaserIrMeterHandle extends DeviceFactory.DeviceHandleSet.LaserIrMeterModule {


    @Override
    public SerialPort.PortSettings getPortSettings() {
        return SerialPort.PortSettings.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 1200, 386, SerialConstants.Frame.CharSize.CSize8, SerialConstants.Frame.Parity.Event, SerialConstants.Frame.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // bb2 high and bb3 low is the same select pattern as LaserRangingHandle. The two differ
        // only in baud rate and settle time.
        PinController.gpio_bb2.powerOn();
        PinController.gpio_bb3.powerOff();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();
        // Waits 500 ms after power, against 100 ms for laser ranging.
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "FarIr want to obtain but had obtained here");
        return FunctionStatement.LaserIrMeter.obtain();
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "FarIr want to relinquish but not obtained here");
        FunctionStatement.LaserIrMeter.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.LaserIrMeter.isHeldHere();
    }


}
