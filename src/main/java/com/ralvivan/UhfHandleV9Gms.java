/*
 * Controls power for a LowFreqModule on a fixed serial path: powerOn and powerOff switch three
 * CountedPin pins, and the model passed to powerOn is not read.
 */
package com.ralvivan;

import java.util.Set;

final class UhfHandleV9Gms extends ProductSdk.ModuleRegistry.LowFreqModule {
	
	private static final String handleName = "HandleOfUhf";
	
	@Override
	public String getPath() {
		// The same path is returned whatever model is powered.
		return SerialPortPath2.ttyHSL0_Uhf.getPath();
	}
	
	/**
	 * ldo_fb_en is counted and shared. The other two pins are switched directly without a count,
	 * so powerOff clears them at once.
	 */
	@Override
	public void powerOn(LowFreqModel moduleName) {
		CountedPin.ldo_fb_en.increaseUseCount();
		CountedPin.switch_05a_en3.powerOn();
		CountedPin.usb_dcdc_15a_en.powerOn();
	}

	@Override
	public void powerOff() {
		// Drops the count on ldo_fb_en first, in the same pin order as powerOn.
		CountedPin.ldo_fb_en.decreaseUseCount();
		CountedPin.switch_05a_en3.powerOff();
		CountedPin.usb_dcdc_15a_en.powerOff();
	}

	@Override
	public LfConfig getConfig() {
		return null;
	}

	@Override
	public Set<ProductSdk.FunctionType> obtain() {
		return null;
	}

    @Override
    public void relinquish() {}

    @Override
	public boolean isObtainedHere() {
		return false;
	}
}
