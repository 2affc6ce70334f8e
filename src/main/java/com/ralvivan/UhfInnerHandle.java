/*
 * Powers a laser IR meter on the jacket serial port through four PinControllerV60 pins and claims
 * the LaserIrMeter entry of FunctionStatementV60 for it. getPortConfig supplies the fixed settings
 * the port is opened with. Power and claim methods lock the handle, and unlike the UHF handles,
 * nothing here logs or sets powered.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

/**
 * Laser infrared meter on the jacket port, framed like FarIr at 1200 baud 8E1.
 */
final class UhfInnerHandle extends ProductSdk.ModuleRegistry.LaserIrMeterModule {


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // The port path is the one UhfHandleV60 also returns.
        return SerialPort.PortConfig.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // bb2 high and bb3 low is the same select pattern as LaserRangingHandle. The two differ
        // only in baud rate and settle time.
        PinControllerV60.gpio_bb2.powerOn();
        PinControllerV60.gpio_bb3.powerOff();
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();
        // Waits 500 ms after power, against 100 ms for laser ranging.
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        // Power goes off first and the select lines last; gpio_bb3 is driven low again though
        // powerOn already left it low.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain throws before LaserIrMeter is touched, and the conflict set is passed
        // through unlogged.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionStatementV60.LaserIrMeter.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionStatementV60.LaserIrMeter.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatementV60.LaserIrMeter.isHeldHere();
    }


}
