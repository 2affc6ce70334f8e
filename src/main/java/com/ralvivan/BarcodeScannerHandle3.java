/*
 * Drives the barcode scanner on a serial tty at 9600 baud by switching the scan_trig and
 * scan_in_en GPIO lines. powerOn raises them in that order and powerOff lowers them in reverse.
 * The power and trigger methods synchronize on the handle, and the claim and config methods hold
 * no state.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Set;

//
// /dev/ttyHS3
//

final class BarcodeScannerHandle3 extends DeviceBase {
	private static final String tag = "HandleOfBarcodeScanner";

	@Override
	public String getPath() {
		return TtyDeviceV16Gms.ttyHS3_Barcode.getPath();
	}


	@Override
	public int getBaudRate() {
		return 9600;
	}

	@Override
	public synchronized void powerOn() {
		CountedGpioPinV16Gms.scan_trig.powerOn();
		CountedGpioPinV16Gms.scan_in_en.powerOn();
	}

	@Override
	public synchronized boolean isPowered() {
		return false;
	}


	@Override
	public synchronized void powerOff() {
		// Lowering scan_trig here also ends a trigger started by trigOn, because both use the same
		// line.
		CountedGpioPinV16Gms.scan_in_en.powerOff();
		CountedGpioPinV16Gms.scan_trig.powerOff();
	}

	/**
	 * The trigger is the same scan_trig pin that powerOn raises, so trigOff lowers that line
	 * too.
	 */
	@Override
	public synchronized void trigOn() {
		CountedGpioPinV16Gms.scan_trig.powerOn();
	}

	@Override
	public synchronized void trigOff() {
		CountedGpioPinV16Gms.scan_trig.powerOff();
	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		return null;
	}

    @Override
    public synchronized boolean isObtainedHere() {
        return false;
    }

    @Override
    public synchronized void relinquish() {
    }

    @Override
    public DeviceBase.BarcodeConfig getConfig() {
        return null;
    }
}
