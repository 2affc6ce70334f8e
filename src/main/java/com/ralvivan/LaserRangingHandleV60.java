/*
 * Laser ranging handle that powers its serial line through PinControllerV60 pins and claims the
 * LaserRanging entry of FunctionStatementV60. A caller obtains first and treats an empty returned
 * set as success, then powers on, and later powers off and relinquishes. The power methods do not
 * check ownership, so nothing here ties powering to holding the entry.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.util.Set;

/**
 * Laser ranging handle on the jacket port.
 */
final class LaserRangingHandleV60 extends ProductSdk.ModuleRegistry.LaserRangingModule {

    private static final String TAG = "HandleOfLaserRanging";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        int flags = 386;
        // Uses 19200 baud, 8 data bits, no parity (Parity.Non) and 1 stop bit.
        return SerialPort.PortConfig
                .of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 19200, flags, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Non, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {

        // The select pattern matches LaserIrMeterHandle, so only one of the two can be powered at
        // a time on these pins.
        PinControllerV60.gpio_bb2.powerOn();
        PinControllerV60.gpio_bb3.powerOff();
        PinControllerV60.bb_ctrl_on.powerOn();
        // The vbat switch is turned on last, after the select and control pins are set.
        PinControllerV60.switch_vbat.powerOn();
        // Waits 100 ms after the supply is switched on.
        SystemClock.sleep(100);

    }

    @Override
    public synchronized void powerOff() {
        // Switches the supply and control pins off before the select pins, the reverse of powerOn,
        // so both select pins end low.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain from here fails this check, rather than getting the empty set
        // FunctionStatementV60 returns for an existing local hold.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "LaserRanging want to obtain but had obtained here");
        // The set from FunctionStatementV60 is logged and returned to the caller unchanged.
        Set<ProductSdk.FunctionType> ret = FunctionStatementV60.LaserRanging.obtain();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "LaserRanging:obtainOrCollision:", ret);
        return ret;
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "LaserRanging want to relinquish but not obtained here");
        // The entry is resolved from Power.LaserRanging and released only if held here, so a
        // non-held entry is skipped without error.
        FunctionStatementV60 uhfFunctionStatement = FunctionStatementV60.fromPowerType(ProductSdk.FunctionType.LaserRanging);
        if (uhfFunctionStatement.isHeldHere()) {
            uhfFunctionStatement.release();
        }


    }

    @Override
    public synchronized boolean isObtainedHere() {
        // Reads the local count of the LaserRanging entry, which is 0 or 1.
        return FunctionStatementV60.LaserRanging.isHeldHere();
    }


}
