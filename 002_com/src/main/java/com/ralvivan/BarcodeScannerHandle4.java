package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * The claim goes through Barcode or BarcodeOf6603 by engine model. Every method here must choose
 * the same constant as fromPowerType.
 */
final class BarcodeScannerHandle4 extends ProductSdk.DeviceBase {

	private static final String logTag = "HandleOfBarcodeScanner";

	@Override
	public String getCode() {
		return TtyPort5.ttyHSL3.getPath();
	}

	@Override
	public int getCode2() {
		// HoneywellN3680 gets 115200; every other model gets 9600.
		switch (ProductSdk.getInstance().getDeviceInfo().getBarcodeInfo().getEngine().getModel()) {
			case HoneywellN3680:
				return 115200;
			default:
				return 9600;
		}
	}

	@Override
	public synchronized void reset() {
		// Raises the trigger pin and then the power pin, and leaves isEnabled true.
		PowerPin2.uartscanner_trig.setHigh();
		PowerPin2.uartscanner_on.setHigh();
		powered = true;
	}

	@Override
	public synchronized boolean isEnabled() {
		return powered;
	}

	private boolean powered = false;

	@Override
	public synchronized void enable() {
		// Powers the scanner off: clears the flag and drives uartscanner_on low, leaving the
		// trigger pin as it was.
		powered = false;

		PowerPin2.uartscanner_on.setLow();

		if (SdkLog.isEnabled()) {
			SdkLog.warn(logTag, "barcode power off");
		}
	}

	Configurations.ConfigurationBase<ProductSdk.DeviceBase.ScannerModel> barcodeModelHolder = ChoiceTables.readerModules;

	@Override
	public synchronized void open() {
		Checks.require(isReady(), "barcode want to trigOff but not obtained here");
		PowerPin2.uartscanner_trig.setHigh();
	}

	@Override
	public synchronized void close() {
		Checks.require(isReady(), "barcode want to trigOn but not obtained here");
		PowerPin2.uartscanner_trig.setLow();
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> supportedFunctions() {
		// Fails if the claim is already held here. The result lists the colliding types, or is
		// empty when the claim was taken.
		Checks.require(!isReady(), "barcode want to obtain but had obtained here");
		Set<ProductSdk.FunctionType> sf = null;
		switch (ProductSdk.getInstance().getDeviceInfo().getBarcodeInfo().getEngine().getModel()) {
			case HoneywellN6603:
				sf = FunctionPowerStatement5.BarcodeOf6603.obtain();
				break;
			default:
				sf = FunctionPowerStatement5.Barcode.obtain();
				break;
		}
		return sf;
	}

	@Override
	public synchronized boolean isReady() {
		switch (ProductSdk.getInstance().getDeviceInfo().getBarcodeInfo().getEngine().getModel()) {
			case HoneywellN6603:
				return FunctionPowerStatement5.BarcodeOf6603.isObtainedHere();
			default:
				return FunctionPowerStatement5.Barcode.isObtainedHere();
		}
	}

	@Override
	public synchronized void initialize() {
		// Fails unless the claim is held here, then releases the claim chosen by engine model.
		Checks.require(isReady(), "barcode want to relinquish but not obtained here");
		switch (ProductSdk.getInstance().getDeviceInfo().getBarcodeInfo().getEngine().getModel()) {
			case HoneywellN6603:
				FunctionPowerStatement5.BarcodeOf6603.relinquish();
				break;
			default:
				FunctionPowerStatement5.Barcode.relinquish();
				break;
		}
	}

	@Override
	public DeviceState getState() {
		return handleAdapter;
	}

	ProductSdk.DeviceBase.DeviceState handleAdapter = new DeviceState() {

		@Override
		public FunctionSlot functionSlot() {
			return modelAccessor;
		}

		@Override
		public ModeSlot modeSlot() {
			// There is no mode slot; callers get null.
			return null;
		}

	};

	ProductSdk.DeviceBase.DeviceState.FunctionSlot modelAccessor = new DeviceState.FunctionSlot() {

		@Override
		public ScannerModel get() {
			return barcodeModelHolder.get();
		}

		@Override
		public void set(ScannerModel barcodeModuleModel) throws IOException {
			barcodeModelHolder.set(barcodeModuleModel);
		}

		@Override
		public boolean isUserConfigured() {
			return barcodeModelHolder.hasId();
		}

		@Override
		public void clear() {
			barcodeModelHolder.clear();
		}

		@Override
		public Set<ScannerModel> getValidValues() {
			return barcodeModelHolder.getValidValues();
		}

	};

}
