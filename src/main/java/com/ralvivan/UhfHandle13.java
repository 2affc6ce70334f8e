/*
 * Drives the UHF reader in one of two build modes read from OptionSets.uhfBuildModes.
 * DefaultAsBuildOut uses the ttyHSL0 port, the ldo_bb_en supply and RF channel 3. BuildIn uses the
 * ttyHSL3_Fb port and ldo_fb_en, plus gpio_fb2 for the NANO model from OptionSets.uhfModels. Calls
 * must run obtain, powerOn, powerOff, relinquish in that order, and powerOn and powerOff require
 * the PowerFunction2.Uhf lock and the matching poweredOn state. Any other build mode throws
 * IllegalStateException, and any other BuildIn model throws UnsupportedOperationException.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfMode;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule.UhfModel;
import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

final class UhfHandle13 extends ProductSdk.ModuleRegistry.UhfModule {
	private static final String TAG = "HandleOfUhf";

	Configurations.ConfigurationBase<UhfMode> buildModeHolder;
	Configurations.ConfigurationBase<UhfModel> modelHolder;

	UhfHandle13() {
		buildModeHolder = OptionSets.uhfBuildModes;
		modelHolder = OptionSets.uhfModels;

	}

	@Override
	public String getPath() {
		// Reads the build mode on each call, so the path follows the current setting. With
		// DefaultAsBuildOut it is the port that IdcardHandle7 and SamCardHandle3 also configure.
		switch (buildModeHolder.get()) {
		case DefaultAsBuildOut: {
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:serialportName:DefaultAsBuildOut");
			return SerialPortNames.ttyHSL0_JecketAsUhf.getPath();
		}
		case BuildIn: {
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:serialportName:BuildIn");
			return SerialPortNames.ttyHSL3_Fb.getPath();
		}
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
	}

	/**
	 * Non-null only between powerOn and powerOff in DefaultAsBuildOut mode; BuildIn never touches
	 * it.
	 */
	RfChannel channelHandle;
	private boolean poweredOn;
	{
		poweredOn = false;
	}

	@Override
	public synchronized boolean isPowered() {
		return poweredOn;
	}

	@Override
	public synchronized void powerOn() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"uhf want to powerOn but not obtained here");
		CommandTransceiver.Preconditions.checkState(!poweredOn,
				"uhf want to powerOn but had poweredOnHere");

		switch (this.buildModeHolder.get()) {
		case DefaultAsBuildOut: {

			// A channel left over from an earlier power cycle fails this check instead of being
			// acquired twice.
			CommandTransceiver.Preconditions.checkState(
					this.channelHandle == null,
					"uhf want to powerOn but had usbControl");

			GpioPins2.ldo_bb_en.enable();
			this.channelHandle = RfChannel.acquire(RfChannel.Channel.channel3);

			this.channelHandle.enable();
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:powerOn:DefaultAsBuildOut");
			break;
		}
		case BuildIn: {
			switch (modelHolder.get()) {
			case Rlm300:
				// Rlm300 needs only ldo_fb_en. NANO enables gpio_fb2 before it, and powerOff
				// releases the two in reverse order.
				GpioPins2.ldo_fb_en.enable();
				break;
			case NANO:
				GpioPins2.gpio_fb2.enable();
				GpioPins2.ldo_fb_en.enable();
				break;
			default:
				throw new UnsupportedOperationException(
						"The current SDK version is too old,please contact company for updating the SDK");
			}
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:powerOn:BuildIn");
			break;
		}
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}

		// Reached only when a branch completed without throwing, so a failed powerOn leaves the
		// flag false and powerOff cannot run.
		this.poweredOn = true;

	}

	@Override
	public synchronized void powerOff() {

		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"uhf want to powerOff but not obtained here");
		CommandTransceiver.Preconditions.checkState(poweredOn,
				"uhf want to powerOff but not poweredOnHere");

		// Chooses its branch from the build mode at call time. For example, powering on in
		// DefaultAsBuildOut and off in BuildIn leaves channelHandle set, so a later
		// DefaultAsBuildOut powerOn fails its channel check.
		switch (this.buildModeHolder.get()) {
		case DefaultAsBuildOut: {
			CommandTransceiver.Preconditions.checkState(
					this.channelHandle != null,
					"uhf want to powerOn but not usbControl");

			// Turns the supply off first, then disables and drops the channel so the next powerOn
			// can acquire it again.
			GpioPins2.ldo_bb_en.disable();
			channelHandle.disable();
			channelHandle = null;
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:powerOff:DefaultAsBuildOut");
			break;
		}
		case BuildIn: {
			switch (modelHolder.get()) {
			case Rlm300:
				GpioPins2.ldo_fb_en.disable();
				break;
			case NANO:
				GpioPins2.ldo_fb_en.disable();
				GpioPins2.gpio_fb2.disable();
				break;
			default:
				throw new UnsupportedOperationException(
						"The current SDK version is too old,please contact company for updating the SDK");
			}
			if (DebugLog.isEnabled())
				DebugLog.info(TAG, "uhfHandle:powerOff:BuildIn");
			break;
		}
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}

		poweredOn = false;
	}

	/**
	 * 占用配置的功能对象
	 * 
	 * @return 导致冲突的类型
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(),
				"uhfHandle want to obtain but had obtained here");
		// Returns the conflict set from PowerFunction2 unchanged after logging it.
		Set<FunctionType> conflicts = PowerFunction2.Uhf.obtain();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", conflicts);

		return conflicts;
	}

	/**
	 * 释放配置的功能对象
	 */
	@Override
	public synchronized void relinquish() {
		// Logs before the lock check, so this line appears even when the precondition then fails.
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "uhfHandle:relinquish");
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(),
				"uhfHandle want to relinquish but not obtained here");
		PowerFunction2.Uhf.release();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
	}

	/**
	 * 查询是否占用配置的功能对象
	 * 
	 * @return 是否占用
	 */
	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = PowerFunction2.Uhf.isLockedHere();
		if (DebugLog.isEnabled())
			DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
		return isObtainedHere;
	}

	@Override
	public UhfConfig getConfig() {
		return this.handleAdapter;
	}

	/**
	 * The holders use OptionSets directly, the same objects the constructor stores in
	 * buildModeHolder and modelHolder. A value set here therefore changes what getPath and the
	 * power methods see on their next call.
	 */
	private final UhfConfig handleAdapter = new UhfConfig() {
		@Override
		public UhfModeHolder getModeHolder() {
			return buildModeAdapter;
		}

		@Override
		public UhfModelHolder getModelHolder() {
			return modelAdapter;
		}
	};
	private final UhfModeHolder buildModeAdapter = new UhfModeHolder() {
		@Override
		public UhfMode get() {
			return OptionSets.uhfBuildModes.get();
		}

		@Override
		public void set(UhfMode uhfConfiguration) throws IOException {
			OptionSets.uhfBuildModes.set(uhfConfiguration);
		}

		@Override
		public boolean hasId() {
			return OptionSets.uhfBuildModes.hasId();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return OptionSets.uhfBuildModes.getValidValues();
		}

	};
	private final UhfModelHolder modelAdapter = new UhfModelHolder() {
		@Override
		public UhfModel get() {
			return OptionSets.uhfModels.get();
		}

		@Override
		public void set(UhfModel uhfModuleModel) throws IOException {
			OptionSets.uhfModels.set(uhfModuleModel);
		}

		@Override
		public boolean hasId() {
			return OptionSets.uhfModels.hasId();
		}

		@Override
		public Set<UhfModel> getValidValues() {
			return OptionSets.uhfModels.getValidValues();
		}
	};

}
