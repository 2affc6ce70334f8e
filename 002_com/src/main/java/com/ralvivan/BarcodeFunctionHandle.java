package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Every method re-reads the stored model. If the model changes between obtainOrCollision and
 * relinquish, relinquish checks a different statement and the first stays locked.
 */
final class BarcodeFunctionHandle extends BarcodeHandleBase {
	/**
	 * Set only by powerOn and cleared by powerOff; it is never read back from the pin.
	 */
	private boolean started=false;

	@Override
	public String getSerialPortPath() {
		return UartPort.ttyHSL1.getPath();
	}

	@Override
	public int getBaudRate() {
		// Only one model runs at 115200. Every other model, including any unlisted one, uses 9600.
		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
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

	/**
	 * The two models named first throw IllegalStateException. Any other model moves the UART to
	 * Top and raises the scan enable pin.
	 */
	@Override
	public void powerOn() {

		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
				SysfsPin4.xt_scan_en.setEnabled(true);
				started=true;
		}
	}

	@Override
	synchronized public boolean isPowerOn() {
		return started;
	}

	@Override
	public void powerOff() {
		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				SysfsPin4.xt_scan_en.setEnabled(false);
				started=false;
		}
	}


	@Override
	public void disableUartStart() {

		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				SysfsPin4.xt_uart1_start.setEnabled(false);
		}


	}

	@Override
	public void enableUartStart() {

		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
			case ZebraSE4710:
				throw new IllegalStateException();
			default:
				SysfsPin4.xt_uart1_start.setEnabled(true);
		}
	}

	/**
	 * Picks the statement that matches the stored model and returns the result of obtain, which is
	 * empty on success.
	 */
	@Override
	public Set<PowerType> obtainOrCollision() {

		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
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
		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
				return FunctionPowerStatement4.BarcodeOfHoneywellN6603.isLocked();
			case ZebraSE4710:
				return FunctionPowerStatement4.BarcodeOfSe4710.isLocked();
			default:
				return FunctionPowerStatement4.Barcode.isLocked();
		}
	}

	/**
	 * Unlocks only the statement this process holds for the current model. Otherwise it does
	 * nothing.
	 */
	@Override
	public void relinquish() {

		switch (DeviceFactory.getInstance().getBarcodeAccess().getBarcodeConfig().getModelHolder().getModel()) {
			case HoneywellN6603:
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
	public BarcodeConfig getBarcodeConfig() {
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

	BarcodeConfig.BarcodeModelHolder barcodeModuleModelAccess = new BarcodeConfig.BarcodeModelHolder() {

		@Override
		public BarcodeModel getModel() {
			return BuildModeTable.barcodeModuleMode.get();
		}

		@Override
		public void setModel(BarcodeModel barcodeModel) throws IOException {
			BuildModeTable.barcodeModuleMode.set(barcodeModel);
		}

		@Override
		public boolean isModelSet() {
			return BuildModeTable.barcodeModuleMode.isSet();
		}

		@Override
		public void resetModel() {
			BuildModeTable.barcodeModuleMode.reset();
		}

		@Override
		public Set<BarcodeModel> getAvailableModels() {
			return BuildModeTable.barcodeModuleMode.getAvailable();
		}
	};

}
