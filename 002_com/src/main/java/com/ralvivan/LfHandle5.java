package com.ralvivan;

import com.ralvivan.Peripherals.DeviceHandleSet.LfHandleBase;
import com.ralvivan.Peripherals.PowerType;

import java.util.Set;

//
// /dev/ttyHS1
//
final class LfHandle5 extends LfHandleBase {

	private static final String tag = "HandleOfLf";

	@Override
	public String getPath() {
		return TtyDevice.ttyHS1_Uhf.getPath();
	}

	/**
	 * The model argument is not used. The 3v3 line is raised before the UART select, and powerOff
	 * reverses that order.
	 */
	@Override
	public void powerOn(LfHandleBase.LfModel transceiverModel) {
		CountedGpioPin.lf_3v3_en.powerOn();
		CountedGpioPin.uart_sel_en.powerOn();
	}

	@Override
	public void powerOff() {
		CountedGpioPin.uart_sel_en.powerOff();
		CountedGpioPin.lf_3v3_en.powerOff();
	}

	@Override
	public Set<PowerType> supportedPowerTypes() {
		return null;
	}

	@Override
	public void reset() {

	}

	/**
	 * Always returns false, whatever power calls were made.
	 */
	@Override
	public boolean isPowered() {
		return false;
	}

	@Override
	public LfHandleBase.LfConfig getConfig() {
		return null;
	}
}
