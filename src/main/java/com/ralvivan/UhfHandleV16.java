/*
 * Drives a UHF module on a serial path. powerOn switches two CountedGpioPin pins and opens a power
 * channel, and powerOff releases them. obtain and relinquish claim the Uhf entry of PowerFunction,
 * and getConfig exposes holders over DeviceModuleSettings. The channel opened by powerOn is stored
 * in a field that powerOff uses, so powerOff must follow a powerOn. Power and claim methods lock
 * the handle.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.Channel.ChannelId;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

/**
 * UHF module on /dev/ttyHS1, powered through ldo_fb_en and channel2, both shared with
 * FingerPrintHandle.
 */
final class UhfHandleV16 extends UhfModule {
	private static final String TAG = "HandleOfUhf_S917v16";
	/**
	 * Points at the same UHF_CONFIGS object that the mode holder reads, though the holders go to
	 * DeviceModuleSettings directly.
	 */
	Configurations.ConfigurationBase<UhfMode> configs = DeviceModuleSettings.UHF_CONFIGS;


	@Override
	public String getPath() {
		return TtyPort.ttyHS1_InnerUhf_LF.getPath();
	}

	/**
	 * Reassigned by each powerOn and never cleared, so after powerOff it still refers to the
	 * released channel.
	 */
	Channel channel;
	private boolean enabled;
	
	/**
	 * Order: uart_sel_en off, ldo_fb_en on, open channel2, then VBUS and DCDC. Turning uart_sel_en
	 * off cancels what LfHandle2.setModel raised for C, B and B2.
	 */
	@Override
	public synchronized void powerOn() {

		CountedGpioPin.uart_sel_en.powerOff();
		CountedGpioPin.ldo_fb_en.powerOn();
		channel=Channel.open(ChannelId.channel2);
		// Checked only when assertions are enabled.
		assert channel!=null;
		// VBUS and DCDC are switched through the channel, so this must come after Channel.open.
		channel.enableVbusAndDcdc();
		// Set only once every step above has returned.
		powered = true;
	}

	/**
	 * Needs a prior powerOn, because channel is only assigned there.
	 */
	@Override
	public synchronized void powerOff() {
		CountedGpioPin.ldo_fb_en.powerOff();
		// Unlike powerOn, this does not touch uart_sel_en, so that pin stays off after power-down.
		channel.releaseAllPower();
		powered = false;
	}

	
	@Override
	public synchronized Set<FunctionType> obtain() {
		// Obtaining twice fails this check. relinquish logs first, then fails if this process does
		// not hold Uhf.
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "uhfHandle want to obtain but had obtained here");
		// The conflicts come from PowerFunction.Uhf and are logged at verbose level before being
		// handed back unchanged.
		Set<FunctionType> conflicts=PowerFunction.Uhf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "uhfHandle:obtainOrCollision:", conflicts);						
		}
		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "uhfHandle:relinquish");						
		}
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
		PowerFunction.Uhf.release();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		// isLocked stands where isHeldHere does in the other UHF handles. The answer is logged on
		// every call, including calls from the obtain and relinquish checks.
		boolean isObtainedHere=PowerFunction.Uhf.isLocked();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);						
		}
		return isObtainedHere;
	}


	@Override
	public UhfConfig getConfig() {
		return config;
	}

	/**
	 * config is declared before both holders. Its getters read them only on call, so they are
	 * never seen as null.
	 */
	private final UhfConfig config = new UhfConfig() {
		@Override
		public UhfModeHolder getModeHolder() {
			return modeHolder;
		}

		@Override
		public UhfModelHolder getModelHolder() {
			return modelHolder;
		}
	};

	/**
	 * Reads and writes the shared static lists directly, so changes made here reach any other user
	 * of UHF_CONFIGS or UHF_MODELS.
	 */
	private final UhfModeHolder modeHolder = new UhfModeHolder() {
		// Holds no state of its own; the model holder below does the same for UHF_MODELS.
		@Override
		public UhfMode get() {
			return DeviceModuleSettings.UHF_CONFIGS.get();
		}

		@Override
		public void set(UhfMode value) throws IOException {
			DeviceModuleSettings.UHF_CONFIGS.set(value);
		}

		@Override
		public boolean hasId() {
			return DeviceModuleSettings.UHF_CONFIGS.hasId();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return DeviceModuleSettings.UHF_CONFIGS.getValidValues();
		}
	};
	private final UhfModelHolder modelHolder = new UhfModelHolder() {
		@Override
		public com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel get() {
			return DeviceModuleSettings.UHF_MODELS.get();
		}

		@Override
		public void set(UhfModel uhfModuleModel) throws IOException {
			DeviceModuleSettings.UHF_MODELS.set(uhfModuleModel);
		}

		@Override
		public boolean hasId() {
			return DeviceModuleSettings.UHF_MODELS.hasId();
		}

		@Override
		public Set<UhfModel> getValidValues() {
			return DeviceModuleSettings.UHF_MODELS.getValidValues();
		}
	};

}
