/*
 * Power and ownership handle for the ID-card module on the V60 product. getPortConfig names the
 * serial device and speed, and powerOn and powerOff switch three control pins in a fixed order.
 * obtain and relinquish claim and release the Idcard entry of FunctionStatementV60, whose held
 * state isObtainedHere reports. Every method except getPortConfig is synchronized on the handle,
 * so one thread's power or ownership change finishes before another starts.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class RfidHandle extends ProductSdk.ModuleRegistry.IdcardModule {


    private static final String TAG = "HandleOfIdcard";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        int flags = 386;
        SerialPort.PortConfig portSettings = SerialPort.PortConfig
                .of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 115200, flags, null, null, null);
        return portSettings;
    }

    @Override
    public synchronized void powerOn() {

        // Adds bb_5v_on and leaves gpio_bb2 and gpio_bb3 as the previous handle set them.
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.bb_5v_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();

        // The calling thread is blocked for 100 ms after the rails switch on, so callers reach the
        // module only after that delay.
        SystemClock.sleep(100);
    }

    @Override
    public synchronized void powerOff() {
        // The 5 V rail goes off first, and the select lines are untouched here as well.
        PinControllerV60.bb_5v_on.powerOff();
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
    }


    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // obtain and relinquish must alternate, because each checks isObtainedHere before doing
        // anything.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");
        // The set comes straight from FunctionStatementV60 and is only logged here before being
        // returned.
        Set<ProductSdk.FunctionType> ret = FunctionStatementV60.Idcard.obtain();
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "HandleOfIdcard:obtainOrCollision:", ret);
        return ret;
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "HandleOfIdcard want to relinquish but not obtained here");
        // The entry is resolved from Power.Idcard and released only if held here; otherwise this
        // returns quietly.
        FunctionStatementV60 productIDCardDistribution = FunctionStatementV60.fromPowerType(ProductSdk.FunctionType.Idcard);
        if (productIDCardDistribution.isHeldHere()) {
            productIDCardDistribution.release();
        }

    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatementV60.Idcard.isHeldHere();
    }


}
