/*
 * Controls the laser ranging module on ttyMSM2 at 19200 baud with eight data bits, the parity
 * constant Non and one stop bit. Unlike the barcode and far-infrared handles, powerOn and powerOff
 * both require that this handle holds the LaserRanging power statement, so the calls must run in
 * the order obtain, powerOn, powerOff, relinquish. Power uses the same counted supply pins guarded
 * by the powered flag, with bb2 driven high and bb3 low.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

final class LaserRangingHandle2 extends ProductSdk.ModuleRegistry.LaserRangingModule {

    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(
                TtyPort2.ttyMSM2_Jecket.getPath(),
                19200,
                386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                SerialPortOpener.TermiosConfigurator.Parity.Non,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }


    private boolean powered = false;

    @Override
    public synchronized void powerOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "HandleOfLaserRanging want to powerOn but not obtained here");
        if (!powered)
            PinControl.xt_ldo_bb_en.acquirePower();
        PinControl.xt_gpio_bb2.powerOn();
        PinControl.xt_gpio_bb3.powerOff();
        if (!powered)
            PinControl.xt_switch_vbat_1A5_en.acquirePower();
        powered = true;
        // The 100 ms pause runs on every call, including when the module is already powered.
        SystemClock.sleep(100);

    }

    @Override
    public synchronized void powerOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "HandleOfLaserRanging want to powerOff but not obtained here");
        if (powered) {
            PinControl.xt_switch_vbat_1A5_en.releasePower();
            PinControl.xt_ldo_bb_en.releasePower();
        }
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOff();
        powered = false;
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "LaserRanging want to obtain but had obtained here");
        Set<ProductSdk.FunctionType> ret = FunctionPowerStatement.LaserRanging.obtain();
        if (DebugLog.isEnabled()) DebugLog.debug(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "LaserRanging want to relinquish but not obtained here");
        // The statement to release is looked up through fromPowerType, not taken directly from
        // FunctionPowerStatement.LaserRanging.
        FunctionPowerStatement statement = FunctionPowerStatement.fromPowerType(
                ((ProductSdk.FunctionType) null).LaserRanging);
        // The precondition above checked FunctionPowerStatement.LaserRanging; this second check
        // applies to whichever statement fromPowerType returned.
        if (statement.isLockedHere()) statement.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement.LaserRanging.isLockedHere();
    }
}
