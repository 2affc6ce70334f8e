package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialParams;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class LaserIrMeterHandle extends DeviceFactory.DeviceHandleSet.LaserIrMeterModule {
    @Override
    public SerialPort.PortSettings getSerialConfig() {
        // Same serial settings as FarIr on the shared jacket port.
        return SerialPort.PortSettings.of(PortNames.ttyMSM2_Jecket.getPath(), 1200, 386, SerialParams.Format.CharSize.CSize8, SerialParams.Format.Parity.Event, SerialParams.Format.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // bb2 high and bb3 low, as for LaserRanging. Waits 500 ms after power-up.
        GpioPins.xt_gpio_bb2.setHigh();
        GpioPins.xt_gpio_bb3.setLow();
        GpioPins.xt_ldo_bb_en.setHigh();
        GpioPins.xt_switch_vbat_1A5_en.setHigh();
        SystemClock.sleep(500L);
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
        Preconditions.checkState(!isObtained(), "FarIr want to obtain but had obtained here");
        // Allowed in parallel only with BarcodeOf2100, HfB and SecurityUnit. Any other held
        // function blocks this one.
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
