/*
 * Drives the barcode scanner, branching on the barcode model read through ProductSdk's device-base
 * config. For most models, power and trigger write sysfs pins directly. The two models that have
 * their own lock variants are rejected with IllegalStateException by every power and trigger
 * method. Exclusive use goes through one of three FunctionPowerStatement4 variants chosen by
 * model, and the model itself lives in BuildModeTable.barcodeModuleMode through the holder at the
 * bottom.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

/**
 * Every method re-reads the stored model. If the model changes between obtain and
 * relinquish, relinquish checks a different statement and the first stays locked.
 */
final class BarcodeFunctionHandle extends DeviceBase {
	/**
	 * Set by powerOn and cleared by powerOff on the pin-driven models only. isPowered returns it
	 * without reading any pin back, so it starts false even if the scan pin was left high.
	 */
	private boolean started=false;

	@Override
	public String getPath() {
		return UartPort.ttyHSL1.getPath();
	}

	@Override
	public int getBaudRate() {
		// Only the model constant suffixed _115200 gets 115200 baud; every other model, listed or
		// not, gets 9600.
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case NewLandEm3096_115200:
				return 115200;
			case HoneywellN6603:
				return 9600;
			case ZebraSE4710:
				return 9600;
			default:
				return 9600;
		}
	}

	@Override
	public void powerOn() {

		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				// The UART is moved to the Top place before xt_scan_en goes high; on the two
				// throwing models no pin or flag is touched.
				UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
				SysfsPin4.xt_scan_en.set(true);
				started=true;
		}
	}

	@Override
	synchronized public boolean isPowered() {
		return started;
	}

	@Override
	public void powerOff() {
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				// Only the scan-enable pin is lowered; the UART place set by powerOn is not
				// restored here.
				SysfsPin4.xt_scan_en.set(false);
				started=false;
		}
	}


	@Override
	public void trigOff() {

		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				// The trigger is the xt_uart1_start pin, and nothing checks that powerOn ran
				// first.
				SysfsPin4.xt_uart1_start.set(false);
		}


	}

	@Override
	public void trigOn() {

		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				SysfsPin4.xt_uart1_start.set(true);
		}
	}

	@Override
	public Set<FunctionType> obtain() {

		// Returns an empty set when the chosen variant is taken or already held here, otherwise
		// the FunctionTypes blocking it. With a default model and Printer held elsewhere, the
		// result is {Printer}, because Barcode conflicts with every variant.
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				return FunctionPowerStatement4.BarcodeOfHoneywellN6603.obtain();
			case ZebraSE4710:
				return FunctionPowerStatement4.BarcodeOfSe4710.obtain();
			default:

				return FunctionPowerStatement4.Barcode.obtain();
		}
	}

	@Override
	public boolean isObtainedHere() {
		// True only when this process holds the lock of the variant matching the current model.
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				return FunctionPowerStatement4.BarcodeOfHoneywellN6603.isLocked();
			case ZebraSE4710:
				return FunctionPowerStatement4.BarcodeOfSe4710.isLocked();
			default:
				return FunctionPowerStatement4.Barcode.isLocked();
		}
	}

	@Override
	public void relinquish() {

		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				// Checking isLocked first keeps unlock from being called on a lock this process
				// does not hold, so relinquish can be repeated.
				if(FunctionPowerStatement4.BarcodeOfHoneywellN6603.isLocked()) {
					FunctionPowerStatement4.BarcodeOfHoneywellN6603.unlock();
				}
				break;
			case ZebraSE4710:
				if(FunctionPowerStatement4.BarcodeOfSe4710.isLocked()) {
					FunctionPowerStatement4.BarcodeOfSe4710.unlock();
				}
				break;
			default:
				if(FunctionPowerStatement4.Barcode.isLocked()) {
					FunctionPowerStatement4.Barcode.unlock();
				}
				break;
		}
	}

	@Override
	public BarcodeConfig getConfig() {
		return barcodeModuleAccess;
	}


	BarcodeConfig barcodeModuleAccess = new BarcodeConfig() {

		@Override
		public BarcodeConfig.BarcodeModelHolder getModelHolder() {
			return BarcodeFunctionHandle.this.barcodeModuleModelAccess;
		}

		@Override
		public BarcodeConfig.BarcodeModeHolder getModeHolder() {
			return null;
		}
	};

	/**
	 * Every operation forwards to BuildModeTable.barcodeModuleMode (configuration id 1), so a
	 * value stored through set, which may throw IOException, is what every later branch reads.
	 */
	BarcodeConfig.BarcodeModelHolder barcodeModuleModelAccess = new BarcodeConfig.BarcodeModelHolder() {

		@Override
		public BarcodeModel get() {
			return BuildModeTable.barcodeModuleMode.get();
		}

		@Override
		public void set(BarcodeModel barcodeModel) throws IOException {
			BuildModeTable.barcodeModuleMode.set(barcodeModel);
		}

		@Override
		public boolean hasId() {
			return BuildModeTable.barcodeModuleMode.hasId();
		}

		@Override
		public void clear() {
			BuildModeTable.barcodeModuleMode.clear();
		}

		@Override
		public Set<BarcodeModel> getValidValues() {
			return BuildModeTable.barcodeModuleMode.getValidValues();
		}
	};

}
