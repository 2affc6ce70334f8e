/*
 * Security unit module that talks over ttyMSM0 and is powered through the encrypt_on pin. That pin
 * has no use counter, so power is switched directly. obtain and relinquish claim and release
 * FunctionStatement.SecurityUnit. Each is guarded by a state check, so obtaining twice, or
 * relinquishing without a hold, fails in this process. All of these operations are synchronized on
 * the handle.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.util.Set;

final class SecurityUnitHandle extends ProductSdk.ModuleRegistry.SecurityUnitModule {

    private static final String logTag = "HandleOfSecurityUnit";

    @Override
    public SerialPort.PortConfig getPortConfig() {

        // Port settings: ttyMSM0 at 115200 baud, with 386 as the third argument, 8 data bits, the
        // parity constant Event, and 1 stop bit.
        return SerialPort.PortConfig.of(PortNames.ttyMSM0.getPath(), 115200, 386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // encrypt_on is created without a counter, so direct powerOn and powerOff are allowed for
        // it.
        GpioPins.encrypt_on.powerOn();

    }

    @Override
    public synchronized void powerOff() {
        GpioPins.encrypt_on.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Obtaining again while already held here fails before FunctionStatement is touched.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "securityUnit want to obtain but had obtained here");

        // The set from FunctionStatement.SecurityUnit.obtain is returned unchanged to the caller.
        final Set<ProductSdk.FunctionType> conflicts = FunctionStatement.SecurityUnit.obtain();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "securityUnit:obtainOrCollision:", conflicts);
        }
        return conflicts;
    }

    @Override
    public synchronized void relinquish() {
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "securityUnit:relinquish");
        }
        // Relinquishing without a hold in this process fails the check, so release is only reached
        // for a held unit.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "securityUnit want to relinquish but not obtained here");

        FunctionStatement.SecurityUnit.release();

        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "securityUnit:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        final boolean isObtainedHere = FunctionStatement.SecurityUnit.isHeldHere();
        if (DebugLog.isEnabled()) {
            DebugLog.debug(logTag, "securityUnit:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;
    }
}
