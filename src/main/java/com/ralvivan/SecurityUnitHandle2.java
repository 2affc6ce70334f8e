/*
 * Powers the security unit through the encrypt_on pin and takes or releases its SecurityUnit slot
 * in FunctionPowerStatement5. A state check fails when obtain is called while the slot is held
 * here, or relinquish while it is not. The port is ttyHSL0 at 115200 with 8 data bits, Event
 * parity and one stop bit.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.util.Set;

final class SecurityUnitHandle2 extends ProductSdk.ModuleRegistry.SecurityUnitModule {

	private final static String logTag = "HandleOfSecurityUnit";

	@Override
	public SerialPort.PortConfig getPortConfig() {
		return SerialPort.PortConfig.of(TtyPort5.ttyHSL0.getPath(), 115200, 386,
				SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event,
				SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);

	}

	@Override
	public synchronized void powerOn() {
		// encrypt_on is switched directly, not use-counted, and InfraredThermometerHandle6 and
		// LfHandle11 in DefaultAsBuildIn mode switch the same pin. The conflict matrix pairs
		// SecurityUnit with neither, so obtain on one reports the other while it is locked.
		PowerPin2.encrypt_on.powerOn();
	}

	@Override
	public synchronized void powerOff() {
		PowerPin2.encrypt_on.powerOff();
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(),
				"securityUnit want to obtain but had obtained here");
		// An empty result means the slot is now held; otherwise the set lists the FunctionTypes in
		// the way, and nothing was taken.
		Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement5.SecurityUnit.obtain();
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
		// The first log line is written before this check, so it appears even when relinquish then
		// fails.
		CommandTransceiver.Preconditions.checkState(isObtainedHere(),
				"securityUnit want to relinquish but not obtained here");
		FunctionPowerStatement5.SecurityUnit.relinquish();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "securityUnit:relinquish:isObtainedHere==true,relinquish");

		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement5.SecurityUnit.isObtainedHere();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "securityUnit:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}
}
