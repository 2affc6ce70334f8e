/*
 * Controls a barcode scanner on the HS3 port at 9600 baud through two CountedGpioPin lines.
 * powerOn raises both lines, powerOff drops both, and the trig methods move only scan_trig.
 * Ownership goes through PowerFunction.Barcode with no state checks. The scanner model lives in
 * DeviceModuleSettings.BARCODE_MODELS, exposed through config and modelHolder, which log on
 * access.
 */
package com.ralvivan;

import android.util.Log;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModeHolder;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode scanner on /dev/ttyHS3 at 9600 baud. Its pins have no counter, so they switch directly
 * with no sharing count.
 */
final class BarcodeScannerHandleV16 extends DeviceBase {
	private static final String TAG = "HandleOfBarcodeScanner";

	Configurations.ConfigurationBase<BarcodeModel> models = DeviceModuleSettings.BARCODE_MODELS;

	private boolean enabled = false;

	@Override
	public String getPath() {
		return TtyPort.ttyHS3_Barcode.getPath();
	}

	@Override
	public int getBaudRate() {
		return 9600;
	}

	@Override
	public synchronized void powerOn() {
		// powerOn raises scan_trig before scan_in_en, and powerOff drops them in the reverse order.
		CountedGpioPin.scan_trig.powerOn();
		CountedGpioPin.scan_in_en.powerOn();
		// No wait follows the pins, unlike the jacket handles.
		this.enabled = true;
	}

	@Override
	public synchronized boolean isPowered() {
		return this.enabled;
	}

	/**
	 * There is no holder check before the pins go down, and the flag is cleared whatever its
	 * earlier value.
	 */
	@Override
	public synchronized void powerOff() {
		CountedGpioPin.scan_in_en.powerOff();
		CountedGpioPin.scan_trig.powerOff();
		this.enabled = false;
	}

	/**
	 * trigOff and trigOn switch only scan_trig. The enabled flag changes only in powerOn and powerOff,
	 * so isPowered stays true after trigOn.
	 */
	@Override
	public synchronized void trigOff() {
		// trigOff drives scan_trig on, the level powerOn leaves it at.
		CountedGpioPin.scan_trig.powerOn();

	}

	@Override
	public synchronized void trigOn() {
		// trigOn drives scan_trig off, the level powerOff leaves it at.
		CountedGpioPin.scan_trig.powerOff();

	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		// With no precondition, a repeated obtain goes straight to PowerFunction.Barcode, and
		// relinquish likewise releases without asking isObtainedHere.
		return PowerFunction.Barcode.obtain();
	}

	@Override
	public synchronized boolean isObtainedHere() {
		return PowerFunction.Barcode.isLocked();
	}

	@Override
	public synchronized void relinquish() {
		PowerFunction.Barcode.release();
	}

	@Override
	public BarcodeConfig getConfig() {
		// Logs at debug level on every call, as getModelHolder and hasId also do.
		Log.d(TAG, "barcodeConfiguration: S917v16!!!!!!!!!!!!!");
		return config;
	}

	/**
	 * This is built before modelHolder, but getModelHolder reads that field only when called, so
	 * the field order is harmless.
	 */
	BarcodeConfig config = (new BarcodeConfig() {
		
		@Override
		public BarcodeModelHolder getModelHolder() {
			Log.d(TAG, "barcodeModuleModelConfiguration: S917v16!!!!!!!!!");
			return modelHolder;
		}

		@Override
		public BarcodeModeHolder getModeHolder() {
			return null;
		}
	});

	/**
	 * Forwards each call to models at call time, and set passes an IOException through.
	 */
	BarcodeModelHolder modelHolder = new BarcodeModelHolder() {
		@Override
		public BarcodeModel get() {
			return models.get();
		}

		@Override
		public void set(BarcodeModel barcodeModuleModel) throws IOException {
			models.set(barcodeModuleModel);
		}

		@Override
		public boolean hasId() {
			Log.d(TAG, "barcodeModuleModelRevisable: S917v16!!!!!!!!!!!!!!!!");
			return models.hasId();
		}

		@Override
		public void clear() {
			models.clear();
		}

		@Override
		public Set<BarcodeModel> getValidValues() {
			return models.getValidValues();
		}
	};
}
