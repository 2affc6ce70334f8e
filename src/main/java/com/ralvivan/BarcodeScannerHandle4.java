/*
 * Drives the barcode engine's serial line and power pins, and arbitrates its use through
 * FunctionPowerStatement5. The BarcodeOf6603 statement is picked when the model read from
 * ProductSdk's device config is HoneywellN6603, and the Barcode statement is picked otherwise.
 * obtain, isObtainedHere and relinquish each repeat that model switch, so the model should stay
 * unchanged while the scanner is held; otherwise the checks and the release look at a different
 * statement than the one obtained. trigOn and trigOff fail their state check unless the statement
 * is held here, so callers obtain first.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class BarcodeScannerHandle4 extends ProductSdk.DeviceBase {

	private static final String logTag = "HandleOfBarcodeScanner";

	@Override
	public String getPath() {
		return TtyPort5.ttyHSL3.getPath();
	}

	@Override
	public int getBaudRate() {
		// HoneywellN3680 runs at 115200 baud; every other model, HoneywellN6603 included, gets
		// 9600.
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN3680:
				return 115200;
			default:
				return 9600;
		}
	}

	@Override
	public synchronized void powerOn() {
		// Raising the trig pin here leaves the trigger in the same state that trigOff sets.
		PowerPin2.uartscanner_trig.powerOn();
		PowerPin2.uartscanner_on.powerOn();
		powered = true;
	}

	@Override
	public synchronized boolean isPowered() {
		return powered;
	}

	/**
	 * Only powerOn and powerOff change this flag, under the instance lock, so it reports the last
	 * call made through this handle rather than a pin reading.
	 */
	private boolean powered = false;

	@Override
	public synchronized void powerOff() {
		powered = false;

		PowerPin2.uartscanner_on.powerOff();

		if (DebugLog.isEnabled()) {
			DebugLog.warn(logTag, "barcode power off");
		}
	}

	Configurations.ConfigurationBase<ProductSdk.DeviceBase.BarcodeModel> barcodeModelHolder = ChoiceTables.readerModules;

	@Override
	public synchronized void trigOff() {
		// The trig pin is driven opposite to the method names: trigOff powers uartscanner_trig on
		// and trigOn powers it off.
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
		PowerPin2.uartscanner_trig.powerOn();
	}

	@Override
	public synchronized void trigOn() {
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
		PowerPin2.uartscanner_trig.powerOff();
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
		// The result is the chosen statement's obtain result: empty when the scanner is now held
		// here, otherwise the FunctionTypes blocking it, with nothing acquired.
		Set<ProductSdk.FunctionType> conflicts = null;
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				conflicts = FunctionPowerStatement5.BarcodeOf6603.obtain();
				break;
			default:
				conflicts = FunctionPowerStatement5.Barcode.obtain();
				break;
		}
		return conflicts;
	}

	@Override
	public synchronized boolean isObtainedHere() {
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				return FunctionPowerStatement5.BarcodeOf6603.isObtainedHere();
			default:
				return FunctionPowerStatement5.Barcode.isObtainedHere();
		}
	}

	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
		// This switch must match the one in obtain; with the model unchanged, it releases the same
		// statement the state check above found held.
		switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
			case HoneywellN6603:
				FunctionPowerStatement5.BarcodeOf6603.relinquish();
				break;
			default:
				FunctionPowerStatement5.Barcode.relinquish();
				break;
		}
	}

	@Override
	public BarcodeConfig getConfig() {
		return handleAdapter;
	}

	/**
	 * This is the config view handed out by getConfig; its model holder is modelAccessor.
	 */
	ProductSdk.DeviceBase.BarcodeConfig handleAdapter = new BarcodeConfig() {

		@Override
		public BarcodeModelHolder getModelHolder() {
			return modelAccessor;
		}

		@Override
		public BarcodeModeHolder getModeHolder() {
			return null;
		}

	};

	/**
	 * Each method passes straight through to barcodeModelHolder, and set propagates the
	 * IOException the configuration's set declares.
	 */
	ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder modelAccessor = new BarcodeConfig.BarcodeModelHolder() {

		@Override
		public BarcodeModel get() {
			return barcodeModelHolder.get();
		}

		@Override
		public void set(BarcodeModel barcodeModuleModel) throws IOException {
			barcodeModelHolder.set(barcodeModuleModel);
		}

		@Override
		public boolean hasId() {
			return barcodeModelHolder.hasId();
		}

		@Override
		public void clear() {
			barcodeModelHolder.clear();
		}

		@Override
		public Set<BarcodeModel> getValidValues() {
			return barcodeModelHolder.getValidValues();
		}

	};

}
