package com.ralvivan;

import com.ralvivan.support.util.SerialConstants;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Powered by its own encrypt_on pin alone, so switching it leaves the rails of the Lf, Uhf and
 * SamCard handles untouched.
 */
final class SecurityUnitHandle extends DeviceFactory.DeviceHandleSet.IdCardModule {

    private static final String logTag = "HandleOfSecurityUnit";

    @Override
    public SerialPort.PortSettings getSerialConfig() {

        // ttyMSM0 at 115200 baud, 8 data bits, the Event parity option and one stop bit.
        return SerialPort.PortSettings.of(PortNames.ttyMSM0.getPath(), 115200, 386,
                SerialConstants.Options.CharSize.CSize8, SerialConstants.Options.Parity.Event, SerialConstants.Options.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        GpioPins.encrypt_on.powerOn();

    }

    @Override
    public synchronized void powerOff() {
        GpioPins.encrypt_on.powerOff();
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> obtain() {
        Preconditions.require(!isObtained(), "securityUnit want to obtain but had obtained here");

        final Set<DeviceFactory.PowerType> sf = FunctionStatement.SecurityUnit.obtain();
        if (Logger.isLoggable()) {
            Logger.debug(logTag, "securityUnit:obtainOrCollision:", sf);
        }
        return sf;
    }

    @Override
    public synchronized void relinquish() {
        // Logged before the precondition, so a failing relinquish still leaves a log line.
        if (Logger.isLoggable()) {
            Logger.debug(logTag, "securityUnit:relinquish");
        }
        Preconditions.require(isObtained(), "securityUnit want to relinquish but not obtained here");

        FunctionStatement.SecurityUnit.release();

        if (Logger.isLoggable()) {
            Logger.debug(logTag, "securityUnit:relinquish:isObtainedHere==true,relinquish");
        }
    }

    @Override
    public synchronized boolean isObtained() {
        final boolean isObtainedHere = FunctionStatement.SecurityUnit.isHeldHere();
        if (Logger.isLoggable()) {
            Logger.debug(logTag, "securityUnit:isObtainedHere==", isObtainedHere);
        }
        return isObtainedHere;
    }
}
