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
		return TtyDevice.ttyHS3_Barcode.getPath();
	}


	@Override
	public int getBaudRate() {
		return 9600;
	}

	/**
	 * Raises scan_trig before scan_in_en, and powerOff lowers them in reverse order. These are
	 * direct pin writes with no use counting.
	 */
	@Override
	public synchronized void powerOn() {
		CountedGpioPin.scan_trig.powerOn();
		CountedGpioPin.scan_in_en.powerOn();
	}

	@Override
	public synchronized boolean isEnabled() {
		return false;
	}


	@Override
	public synchronized void powerOff() {
		CountedGpioPin.scan_in_en.powerOff();
		CountedGpioPin.scan_trig.powerOff();
	}

	/**
	 * The trigger is the same scan_trig pin that powerOn raises, so triggerOff lowers that line
	 * too.
	 */
	@Override
	public synchronized void triggerOn() {
		CountedGpioPin.scan_trig.powerOn();
	}

	@Override
	public synchronized void triggerOff() {
		CountedGpioPin.scan_trig.powerOff();
	}

	@Override
	public synchronized Set<FunctionType> supportedPowerTypes() {
		return null;
	}

    @Override
    public synchronized boolean isReady() {
        return false;
    }

    @Override
    public synchronized void reset() {
    }

    @Override
    public DeviceBase.BarcodeConfig getConfig() {
        return null;
    }
}
