/*
 * Switches the fingerprint reader's power path according to its configured model, and ties the
 * module to the PowerFunction2.FingerPrint lock. For the two USB models, powerOn acquires RF
 * channel 2 and enables its USB path. For ModelC_FBI it also enables the ldo_fb_en supply and uses
 * the channel's FBI path. powerOff reads the model again and undoes the matching steps. Neither
 * power method checks the lock, unlike obtain and relinquish. getPortConfig supplies no serial
 * port configuration.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig.FingerPrintModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort.PortConfig;

import java.io.IOException;
import java.util.Set;

final class FingerPrintHandle11 extends FingerPrintModule {

	/**
	 * The fingerprint model is read from and written to OptionSets.fingerPrintModels.
	 */
	Configurations.ConfigurationBase<FingerPrintModel> modelHolder = OptionSets.fingerPrintModels;

	FingerPrintHandle11() {
	}

	@Override
	public PortConfig getPortConfig() {
		// Returns null, so callers must not expect a port config for this module.
		return null;
	}

	/**
	 * Holds the RF channel from powerOn until powerOff. It stays null if acquire returned null,
	 * and powerOff then skips the channel step.
	 */
	private RfChannel moduleHandle = null;

	@Override
	public synchronized void powerOn() {
		// The model is read through the ProductSdk singleton's fingerprint handle, and it
		// selects the power path. A null model throws NullPointerException at the switch. Unlisted
		// models do nothing.
		final FingerPrintModel moduleModel = ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().getConfig()
				.getModelHolder().get();
		switch (moduleModel) {
		case ModelB_Zhiang_USB_LD8800M:
		case ModelD_DiAnJie_TLK1NC02:
			moduleHandle = RfChannel.acquire(RfChannel.Channel.channel2);
			if (moduleHandle != null) {
				moduleHandle.enableFingerPrintUsb();
			}
			break;
		case ModelC_FBI:
			// The supply is switched on before the channel is acquired and stays on even when
			// acquire yields null. powerOff disables it unconditionally for this model.
			GpioPins2.ldo_fb_en.enable();
			moduleHandle = RfChannel.acquire(RfChannel.Channel.channel2);
			if (moduleHandle != null) {
				moduleHandle.enableFingerPrintFbi();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public synchronized void powerOff() {
		// The model is read again rather than remembered. Changing it between powerOn and powerOff
		// makes powerOff take a different branch from the one that powered up.
		final FingerPrintModel moduleModel = ProductSdk.getInstance().getModuleRegistry().getFingerPrintModule().getConfig()
				.getModelHolder().get();
		switch (moduleModel) {
		case ModelB_Zhiang_USB_LD8800M:
		case ModelD_DiAnJie_TLK1NC02:
			if (moduleHandle != null) {
				moduleHandle.disableFingerPrintUsb();
				moduleHandle = null;
			}
			break;
		case ModelC_FBI:
			GpioPins2.ldo_fb_en.disable();
			if (moduleHandle != null) {
				moduleHandle.disableFingerPrintFbi();
				moduleHandle = null;
			}
			break;
		default:
			break;

		}

	}

	FingerPrintConfig modeAdapter = new FingerPrintConfig() {

		@Override
		public FingerPrintModelHolder getModelHolder() {
			return FingerPrintHandle11.this.modelAdapter;
		}
	};

	@Override
	public FingerPrintConfig getConfig() {
		return this.modeAdapter;
	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"FingerPrint want to obtain but had obtained here");

		return PowerFunction2.FingerPrint.obtain();
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"FingerPrint want to relinquish but not obtained here");

		PowerFunction2.FingerPrint.release();
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public synchronized boolean isObtainedHere() {
		return PowerFunction2.FingerPrint.isLockedHere();
	}

	/**
	 * Forwards every call to the modelHolder field, which is initialised to
	 * OptionSets.fingerPrintModels.
	 */
	FingerPrintModelHolder modelAdapter = new FingerPrintModelHolder() {

		@Override
		public FingerPrintModel get() {
			return FingerPrintHandle11.this.modelHolder.get();
		}

		@Override
		public void set(FingerPrintModel fpModuleModel) throws IOException {
			FingerPrintHandle11.this.modelHolder.set(fpModuleModel);
		}

		@Override
		public boolean hasId() {
			return FingerPrintHandle11.this.modelHolder.hasId();
		}

		@Override
		public Set<FingerPrintModel> getValidValues() {
			return FingerPrintHandle11.this.modelHolder.getValidValues();
		}
	};

}
