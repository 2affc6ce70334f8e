package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialParams;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class LaserRangingHandle extends DeviceFactory.DeviceHandleSet.LaserRangingModule {
    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortSettings getSerialConfig() {
        // 19200 baud, 8 data bits, no parity, one stop bit on the shared jacket port.
        return SerialPort.PortSettings.of(PortNames.ttyMSM2_Jecket.getPath(), 19200, 386, SerialParams.Format.CharSize.CSize8, SerialParams.Format.Parity.Non, SerialParams.Format.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // Same pin pattern as LaserIrMeter, but waits only 100 ms.
        GpioPins.xt_gpio_bb2.setHigh();
        GpioPins.xt_gpio_bb3.setLow();
        GpioPins.xt_ldo_bb_en.setHigh();
        GpioPins.xt_switch_vbat_1A5_en.setHigh();

        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        GpioPins.xt_switch_vbat_1A5_en.setLow();
        GpioPins.xt_ldo_bb_en.setLow();
        GpioPins.xt_gpio_bb2.setLow();
        GpioPins.xt_gpio_bb3.setLow();
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        Preconditions.checkState(!isObtained(), "LaserRanging want to obtain but had obtained here");
        // An empty set means the function is now held. Otherwise the set lists the conflicting
        // power types, and nothing was locked.
        final Set<DeviceFactory.PowerType> ret = FunctionStatement.LaserRanging.obtain();
        if (Logger.isEnabled())
            Logger.debug(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "LaserRanging want to relinquish but not obtained here");
        final FunctionStatement uhfFunctionStatement;
        // fromPowerType(LaserRanging) maps straight to LaserRanging. Releases only when held here.
        if ((uhfFunctionStatement = FunctionStatement.fromPowerType(DeviceFactory.PowerType.LaserRanging)).isHeldHere()) {
            uhfFunctionStatement.release();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.LaserRanging.isHeldHere();
    }
}
