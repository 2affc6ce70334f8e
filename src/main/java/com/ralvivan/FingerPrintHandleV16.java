/*
 * Powers a fingerprint module by raising ldo_fb_en and opening channel2 with OTG enabled, and
 * undoes both in powerOff. No serial port config is given: getPortConfig returns null. Ownership
 * goes through PowerFunction.FingerPrint with paired state checks. The model is kept in
 * DeviceModuleSettings.FINGER_PRINT_MODELS behind modelConfig and config.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.Channel.ChannelId;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintModel;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule.FingerPrintConfig.FingerPrintModelHolder;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

/**
 * Fingerprint module on channel2. ldo_fb_en is also driven by UhfHandle2, and with no counter,
 * either powerOff cuts it for both.
 */
final class FingerPrintHandleV16 extends FingerPrintModule {
	/**
	 * Shared settings list; modelConfig forwards every call to it at call time.
	 */
	Configurations.ConfigurationBase<FingerPrintModel> models = DeviceModuleSettings.FINGER_PRINT_MODELS;

	@Override
	public SerialPort.PortConfig getPortConfig() {
		return null;
	}

	/**
	 * Holds the channel from the last powerOn and is touched only inside the synchronized power
	 * methods.
	 */
	private Channel channel=null;
	
	/**
	 * Rail first, then channel2 is opened and OTG is enabled on it.
	 */
	@Override
	public  synchronized void powerOn() {
		// The rail is raised before the channel is opened, so the module has power when OTG is
		// enabled.
		CountedGpioPin.ldo_fb_en.powerOn();
		channel=Channel.open(ChannelId.channel2);
		// Checked only when assertions are enabled.
		assert channel!=null;
		channel.enableOtg();
	}

	@Override
	public synchronized void powerOff() {
		// The rail drops before the channel is closed, the same order as powerOn rather than its
		// reverse.
		CountedGpioPin.ldo_fb_en.powerOff();
		// The channel is null until powerOn runs. It is not cleared after closing, so a second
		// powerOff closes it again.
		if (channel!=null) {
			channel.closeWithDeviceFallback();			
		}
	}

	@Override
	public FingerPrintConfig getConfig() {
		return config;
	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		// Obtaining twice, or relinquishing without holding, fails these checks.
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "FingerPrint want to obtain but had obtained here");
		return PowerFunction.FingerPrint.obtain();
	}

	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
		PowerFunction.FingerPrint.release();
	}

	@Override
	public synchronized boolean isObtainedHere() {
		return PowerFunction.FingerPrint.isLocked();
	}
	
	/**
	 * Forwards get, set, hasId and getValidValues to models; there is no clear.
	 */
	FingerPrintModelHolder modelConfig = new FingerPrintModelHolder() {
		@Override
		public FingerPrintModel get() {
			return models.get();
		}

		@Override
		public void set(FingerPrintModel fpModuleModel) throws IOException {
			models.set(fpModuleModel);
		}

		@Override
		public boolean hasId() {
			return models.hasId();
		}

		@Override
		public Set<FingerPrintModel> getValidValues() {
			return models.getValidValues();
		}

	};
	
	
	
	/**
	 * Declared after modelConfig, so getModelHolder returns a holder that is already set.
	 */
	FingerPrintConfig config = new FingerPrintConfig() {
		@Override
		public FingerPrintModelHolder getModelHolder() {
			return modelConfig;
		}
	};
}
