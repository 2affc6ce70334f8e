/*
 * Drives the barcode scanner through two GPIO lines and the shared PowerFunction2.Barcode lock,
 * and exposes its reader model setting. A caller obtains the lock, powers on, uses trigOn and
 * trigOff, then powers off and relinquishes. trigOn and trigOff both require the lock, but powerOn
 * and powerOff do not check it. The serial path and a fixed 9600 baud are reported for opening the
 * port. The powered flag only records this instance's last powerOn or powerOff call, and isPowered
 * reads it back.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModeHolder;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeModel;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

final class BarcodeHandle8 extends ProductSdk.DeviceBase {

	private static final String TAG = "HandleOfBarcodeScanner";
	Configurations.ConfigurationBase<BarcodeModel> modelHolder;

	BarcodeHandle8() {
		modelHolder = OptionSets.readerTypes;
	}

	private boolean powerOn;

	{
		powerOn = false;
	}

	@Override
	public String getPath() {
		return SerialPortNames.ttyHSL2_Barcode.getPath();
	}

	@Override
	public int getBaudRate() {
		return 9600;
	}

	/**
	 * Raises the trigger line before the input line, with a 5 ms gap. The trigger therefore starts
	 * high, the same level trigOff sets, so the engine begins switched off.
	 */
	@Override
	public synchronized void powerOn() {
		GpioPins2.scan_trig_xt.setHigh();
		SystemClock.sleep(5);
		GpioPins2.scan_in.setHigh();
		this.powerOn = true;
	}

	@Override
	public synchronized boolean isPowered() {
		return this.powerOn;
	}

	/**
	 * Lowers the lines in the reverse order of powerOn, and clears the flag even if powerOn was
	 * never called.
	 */
	@Override
	public synchronized void powerOff() {
		GpioPins2.scan_in.setLow();
		GpioPins2.scan_trig_xt.setLow();
		this.powerOn = false;
		if (DebugLog.isEnabled()) {
			DebugLog.info(TAG, "barcode power off");
		}
	}

	/**
	 * 关闭扫描引擎
	 */
	@Override
	public synchronized void trigOff() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"barcode want to trigOff but not obtained here");

		GpioPins2.scan_trig_xt.setHigh();
	}

	/**
	 * 打开扫描引擎
	 */
	@Override
	public synchronized void trigOn() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"barcode want to trigOn but not obtained here");

		GpioPins2.scan_trig_xt.setLow();
	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"barcode want to obtain but had obtained here");

		return PowerFunction2.Barcode.obtain();
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public synchronized boolean isObtainedHere() {
		return PowerFunction2.Barcode.isLockedHere();
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"barcode want to relinquish but not obtained here");

		PowerFunction2.Barcode.release();
	}

	@Override
	public BarcodeConfig getConfig() {
		return this.handleAdapter;
	}
	/**
	 * Model get and set go to the shared OptionSets.readerTypes, so every instance sees the
	 * same setting.
	 */
	BarcodeConfig handleAdapter = new BarcodeConfig() {

		@Override
		public BarcodeModelHolder getModelHolder() {
			return modelAdapter;
		}

		@Override
		public BarcodeModeHolder getModeHolder() {
			// No mode holder is provided, so callers of getModeHolder receive null.
			return null;
		}

	};

	BarcodeModelHolder modelAdapter = new BarcodeModelHolder() {

		@Override
		public BarcodeModel get() {
			return modelHolder.get();
		}

		@Override
		public void set(BarcodeModel barcodeModuleModel) throws IOException {
			modelHolder.set(barcodeModuleModel);
		}

		@Override
		public boolean hasId() {
			return modelHolder.hasId();
		}

		@Override
		public void clear() {
			modelHolder.clear();
		}

		@Override
		public Set<BarcodeModel> getValidValues() {
			return modelHolder.getValidValues();
		}
	};
}
