/*
 * Drives the laser ranging module on the shared serial port. The claim goes through
 * FunctionPowerStatement2.LaserRanging, and both power methods throw unless that claim is held
 * here. The expected order is obtain, powerOn, use the port from getPortConfig, powerOff, then
 * relinquish. An empty set from obtain means the claim was taken; a non-empty set names the
 * functions that blocked it, and nothing is held.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

final class LaserRangingHandle3 extends ProductSdk.ModuleRegistry.LaserRangingModule {
    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Same port as barcode, FarIr and Uhf, at 19200 baud with ParityType.Non.
        return SerialPort.PortConfig.of(SerialPortPath.ttyMSM2_Jecket.getPath(), 19200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Non, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // Both power changes require the claim held here. Power-on ends with a 100 ms wait.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "HandleOfLaserRanging want to powerOn but not obtained here");
        com.ralvivan.PinControl2.bb_ctrl_on.powerOnIfNeeded();
        // gpio_bb2 on with gpio_bb3 off differs from FarIr, which turns both off, and from Uhf,
        // which turns both on.
        com.ralvivan.PinControl2.gpio_bb2.powerOn();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
        com.ralvivan.PinControl2.switch_vbat.powerOnIfNeeded();
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "HandleOfLaserRanging want to powerOff but not obtained here");
        // switch_vbat is dropped before bb_ctrl_on, the reverse of the power-on order, and both
        // gpio lines end off.
        com.ralvivan.PinControl2.switch_vbat.powerOffIfNeeded();
        com.ralvivan.PinControl2.bb_ctrl_on.powerOffIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Checked here because FunctionPowerStatement2.obtain would return an empty set for a
        // claim already held, which looks like a success.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),
                "LaserRanging want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> ret = FunctionPowerStatement2.LaserRanging.obtain();
        // The set is logged as returned, so a failed obtain shows its conflicting types.
        if (DebugLog.isEnabled()) DebugLog.verbose(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),
                "LaserRanging want to relinquish but not obtained here");
        // fromFunction maps LaserRanging to the same constant isObtainedHere checks, so this
        // releases the claim just verified.
        FunctionPowerStatement2 uhfFunctionStatement = FunctionPowerStatement2.fromFunction(ProductSdk.FunctionType.LaserRanging);
        if (uhfFunctionStatement.isHeldHere()) uhfFunctionStatement.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement2.LaserRanging.isHeldHere();
    }
}
