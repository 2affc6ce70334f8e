package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialConstants;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Laser ranging handle on the jacket port.
 */
final class LaserRangingHandle extends DeviceFactory.DeviceHandleSet.LaserRangingModule {

    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortSettings getPortSettings() {
        int flags = 386;
        // Uses 19200 baud, 8 data bits, no parity (Parity.Non) and 1 stop bit.
        return SerialPort.PortSettings
                .of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 19200, flags, SerialConstants.Frame.CharSize.CSize8, SerialConstants.Frame.Parity.Non, SerialConstants.Frame.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {

        // The select pattern matches LaserIrMeterHandle, so only one of the two can be powered at
        // a time on these pins.
        PinController.gpio_bb2.powerOn();
        PinController.gpio_bb3.powerOff();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();
        // Waits 100 ms after the supply is switched on.
        SystemClock.sleep(100);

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
        Preconditions.checkState(!isObtained(), "LaserRanging want to obtain but had obtained here");
        // The set from FunctionStatement is logged and returned to the caller unchanged.
        Set<DeviceFactory.Power> ret = FunctionStatement.LaserRanging.obtain();
        if (Logger.isEnabled()) Logger.log(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }


    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "LaserRanging want to relinquish but not obtained here");
        // The entry is resolved from Power.LaserRanging and released only if held here, so a
        // non-held entry is skipped without error.
        FunctionStatement uhfFunctionStatement = FunctionStatement.fromPowerType(DeviceFactory.Power.LaserRanging);
        if (uhfFunctionStatement.isHeldHere()) {
            uhfFunctionStatement.release();
        }


    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.LaserRanging.isHeldHere();
    }


}
