/*
 * Fingerprint handle that only switches the fingerprint supply pin and its USB path. It has no
 * ownership registry, so obtain returns null and relinquish does nothing.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * UhfS917Handle also writes ldo_fb_en directly, so either handle's powerOff drives the shared pin
 * off.
 */
final class LdoFbHandleV16Gms extends FingerPrintModule {

	/**
	 * Tracks only this handle's own calls, not the pin's actual state.
	 */
	private boolean powered = false;

	@Override
	public synchronized void powerOn() {
		CountedGpioPinV16Gms.ldo_fb_en.powerOn();
        // USB OTG is prepared after the supply is on, and powerOff releases USB only after the
        // supply is off.
        UsbControl2.prepareOtg();
        powered = true;
	}

	@Override
	public synchronized void powerOff() {
		CountedGpioPinV16Gms.ldo_fb_en.powerOff();
		UsbControl2.releaseFingerPrint();
		powered = false;
	}

    @Override
    public synchronized void relinquish() {

    }

    @Override
	public synchronized boolean isObtainedHere() {
		// Follows the last power call made here, so it is true between powerOn and powerOff
		// without any obtain.
		return powered;
	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		return null;
	}

	@Override
	public FingerPrintModule.FingerPrintConfig getConfig() {
		return null;
	}

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }
}
