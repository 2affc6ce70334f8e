/*
 * Describes the SAM card module: where its serial port is, how its power lines are switched, and
 * how it claims and frees the SamCard function. The claim state lives in
 * FunctionStatementV60.SamCard. obtain and relinquish check that state first, so calls must
 * alternate: obtain, then relinquish.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

public class SamHandle extends ProductSdk.ModuleRegistry.SamModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Serial device path with 19200 baud.
        return SerialPort.PortConfig.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 19200, 386);
    }

    @Override
    public void powerOn() {

        PinControllerV60.bb_5v_on.powerOn();
        PinControllerV60.gpio_bb2.powerOn();
        PinControllerV60.gpio_bb3.powerOn();
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();
        // Waits 100 ms after all five lines are switched on before powerOn returns.
        SystemClock.sleep(100);

    }

    @Override
    public void powerOff() {
        PinControllerV60.bb_5v_on.powerOff();
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        // A second obtain without relinquish fails here, before the claim is taken again.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "SamCard want to obtain but had obtained here");
        return FunctionStatementV60.SamCard.obtain();
    }

    @Override
    public void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "SamCard want to relinquish but not obtained here");
        FunctionStatementV60.SamCard.release();
    }

    @Override
    public boolean isObtainedHere() {
        // Reads the shared SamCard state, not a field of this object.
        return FunctionStatementV60.SamCard.isHeldHere();
    }


}
