package com.ralvivan;

import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Set;

//
// /dev/ttyHS1
//
final class LfHandle5 extends LowFreqModule {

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
	public void powerOn(LowFreqModule.LowFreqModel transceiverModel) {
		CountedGpioPin.lf_3v3_en.powerOn();
		CountedGpioPin.uart_sel_en.powerOn();
	}

	@Override
	public void powerOff() {
		CountedGpioPin.uart_sel_en.powerOff();
		CountedGpioPin.lf_3v3_en.powerOff();
	}

	@Override
	public Set<FunctionType> supportedPowerTypes() {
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
	public LowFreqModule.LfConfig getConfig() {
		return null;
	}
}
