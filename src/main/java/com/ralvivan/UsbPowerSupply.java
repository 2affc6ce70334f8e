/*
 * Powers the module behind the registry's fingerprint slot by pairing a counted ldo_fb_en hold
 * with a USB role switch, and powerOff undoes both. Port config, config and obtain return null,
 * and isObtainedHere reports false.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class UsbPowerSupply extends
		ProductSdk.ModuleRegistry.FingerPrintModule {

	@Override
	public SerialPort.PortConfig getPortConfig() {
		return null;
	}

	/**
	 * Takes a counted hold on ldo_fb_en, which UhfHandle shares, before moving the USB port to OTG
	 * host.
	 */
	@Override
	public synchronized void powerOn() {
		CountedPin.ldo_fb_en.increaseUseCount();
		UsbControl4.switchToOtgHost();
	}

	@Override
	public synchronized void powerOff() {
		// Fails its precondition if this process holds no count, and switches the pin off only
		// when no holder remains; the port returns to device mode after it.
		CountedPin.ldo_fb_en.decreaseUseCount();
		UsbControl4.switchToDevice();
	}

	@Override
	public ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig getConfig() {
		return null;
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		return null;
	}

    @Override
    public synchronized void relinquish() {}

    @Override
	public synchronized boolean isObtainedHere() {
		return false;
	}
}
