/*
 * Powers the ID card reader and takes or releases its Idcard slot in FunctionPowerStatement5.
 * Before each obtain or relinquish, it checks that the slot is in the opposite state. The reader's
 * serial settings point at ttyHSL1 at 115200 baud.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class IdcardHandle4 extends ProductSdk.ModuleRegistry.IdcardModule {

	private static final String logTag = "HandleOfIdcard";

	@Override
	public SerialPort.PortConfig getPortConfig() {
		// The three trailing nulls leave data bits, parity and stop bits unset, where
		// SecurityUnitHandle2 passes explicit values in the same positions.
		return SerialPort.PortConfig.of(TtyPort5.ttyHSL1.getPath(), 115200, 386,
				null, null, null);
	}

	@Override
	public synchronized void powerOn() {
		PowerPin2.cgp_on.powerOn();
		// cgp_switch_vbat and cgp_vbus_5v are use-counted pins that UhfHandle10, and LfHandle11 in
		// BuildOut mode, also raise, so each increase here needs the matching decrease in
		// powerOff.
		PowerPin2.cgp_switch_vbat.increaseUseCount();
		PowerPin2.cgp_uart_switch.powerOff();
		PowerPin2.cgp_vbus_5v.increaseUseCount();
		SystemClock.sleep(100);
	}

	@Override
	public synchronized void powerOff() {
		PowerPin2.cgp_vbus_5v.decreaseUseCount();
		PowerPin2.cgp_on.powerOff();
		PowerPin2.cgp_switch_vbat.decreaseUseCount();
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "HandleOfIdcard want to obtain but had obtained here");
		Set<ProductSdk.FunctionType> ret = FunctionPowerStatement5.Idcard.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "HandleOfIdcard:obtainOrCollision:", ret);
		}
		return ret;
	}

	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "HandleOfIdcard want to relinquish but not obtained here");
		// fromPowerType(Idcard) returns the Idcard constant, the same statement that
		// isObtainedHere checks.
		FunctionPowerStatement5 statement = FunctionPowerStatement5
				.fromPowerType(ProductSdk.FunctionType.Idcard);
		if (statement.isObtainedHere()) {
			statement.relinquish();
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		return FunctionPowerStatement5.Idcard.isObtainedHere();
	}

}
