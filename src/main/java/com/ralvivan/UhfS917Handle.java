/*
 * Powers the UHF module on the ttyHS1 line by raising ldo_fb_en, lowering uart_sel_en and powering
 * USB through UsbControl2, and records the result in powered.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Set;

//
// /dev/ttyHS1
//

final class UhfS917Handle extends UhfModule {

	private static final String tag = "HandleOfUhf_S917v16GMS";

	/**
	 * Only powerOn and powerOff change this field, so isPowered reflects the last of those calls
	 * rather than the pins.
	 */
	private boolean powered = false;

	@Override
	public String getPath() {
		return TtyDeviceV16Gms.ttyHS1_Uhf.getPath();
	}

	@Override
	public void powerOn() {
		CountedGpioPinV16Gms.ldo_fb_en.powerOn();
		// Takes back the line that LfHandle5 raises for the same tty; powerOff leaves it low.
		CountedGpioPinV16Gms.uart_sel_en.powerOff();
		UsbControl2.powerOnUsb();
		powered = true;
	}

	@Override
	public void powerOff() {
		CountedGpioPinV16Gms.ldo_fb_en.powerOff();
		UsbControl2.powerOffUsb();
		powered = false;
	}

	@Override
	public Set<FunctionType> obtain() {
		return null;
	}

	@Override
	public void relinquish() {

	}

	@Override
	public boolean isPowered() {
		return powered;
	}

	// No claim is taken here (obtain returns null), so none is held.
	@Override
	public boolean isObtainedHere() {
		return false;
	}

	@Override
	public UhfModule.UhfConfig getConfig() {
		return null;
	}
}
