/*
 * Powers the low-frequency module by raising lf_3v3_en and then uart_sel_en, and lowers them in
 * reverse order. The claim and config methods hold no state.
 */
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
		// Shares the ttyHS1 path with UhfS917Handle, whose powerOn lowers uart_sel_en.
		return TtyDeviceV16Gms.ttyHS1_Uhf.getPath();
	}

	@Override
	public void powerOn(LowFreqModule.LowFreqModel transceiverModel) {
		CountedGpioPinV16Gms.lf_3v3_en.powerOn();
		CountedGpioPinV16Gms.uart_sel_en.powerOn();
	}

	@Override
	public void powerOff() {
		CountedGpioPinV16Gms.uart_sel_en.powerOff();
		CountedGpioPinV16Gms.lf_3v3_en.powerOff();
	}

	@Override
	public Set<FunctionType> obtain() {
		return null;
	}

	@Override
	public void relinquish() {

	}

	@Override
	public boolean isObtainedHere() {
		return false;
	}

	@Override
	public LowFreqModule.LfConfig getConfig() {
		return null;
	}
}
