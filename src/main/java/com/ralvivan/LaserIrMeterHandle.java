/*
 * Runs the laser infrared meter on the shared jacket port at 1200 baud with the same settings as
 * FarIr, using the same rails and select pins. At power-on the only difference is that bb2 is
 * driven high instead of low. Access goes through FunctionStatement.LaserIrMeter, and its obtain
 * result is returned unchanged.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

final class LaserIrMeterHandle extends ProductSdk.ModuleRegistry.LaserIrMeterModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(PortNames.ttyMSM2_Jecket.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        GpioPins.xt_gpio_bb2.powerOn();
        GpioPins.xt_gpio_bb3.powerOff();
        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();
        // Waits 500 ms after the rails come up, as FarIr does, before the port is used.
        SystemClock.sleep(500L);
    }

    @Override
    public synchronized void powerOff() {
        // Switches off the rails and the select pins regardless of which other functions are
        // locked.
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionStatement.LaserIrMeter.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionStatement.LaserIrMeter.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.LaserIrMeter.isHeldHere();
    }
}
