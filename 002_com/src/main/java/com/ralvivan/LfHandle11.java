package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class LfHandle11 extends ProductSdk.ModuleRegistry.LowFreqModule {

	private static final String logTag = "HandleOfLf";

	@Override
	public String getSerialPortName() {
		// The port follows the current build mode: BuildOut uses ttyHSL1, DefaultAsBuildIn uses
		// ttyHSL0, and any other type gives null.
		switch (ProductSdk.getInstance().getModuleConfig().getLfConfig().getBuildModeInfo().getCurrent().getType()) {
			case BuildOut:
				return TtyPort5.ttyHSL1.getPath();
			case DefaultAsBuildIn:
				return TtyPort5.ttyHSL0.getPath();
			default:
				return null;
		}
	}

	@Override
	public synchronized void powerOn(LowFreqModel model) {

		// BuildOut switches the same cgp pins as Uhf and Idcard. DefaultAsBuildIn switches
		// encrypt_on and the 5 V bus, as InfraredThermometer does.
		switch (ProductSdk.getInstance().getModuleConfig().getLfConfig().getBuildModeInfo().getCurrent().getType()) {
			case BuildOut:
				PowerPin2.cgp_on.setHigh();
				PowerPin2.cgp_switch_vbat.switchOn();
				PowerPin2.cgp_uart_switch.setLow();
				PowerPin2.cgp_vbus_5v.switchOn();
				break;
			case DefaultAsBuildIn:
				PowerPin2.encrypt_on.setHigh();
				PowerPin2.cgp_vbus_5v.switchOn();
				break;
			default:
				break;
		}

		// The 100 ms pause runs for every mode, even when no pin was switched.
		SystemClock.sleep(100);
	}

	@Override
	public synchronized void powerOff() {
		// The build mode is read again here. If it changed after powerOn, a different pin set is
		// switched off than was switched on.
		switch (ProductSdk.getInstance().getModuleConfig().getLfConfig().getBuildModeInfo().getCurrent().getType()) {
			case BuildOut:
				PowerPin2.cgp_vbus_5v.switchOff();
				PowerPin2.cgp_on.setLow();
				PowerPin2.cgp_switch_vbat.switchOff();
				break;
			case DefaultAsBuildIn:
				PowerPin2.encrypt_on.setLow();
				PowerPin2.cgp_vbus_5v.switchOff();
				break;
			default:
				break;
		}

	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		// A non-empty result means a collision, and no claim was taken.
		Checks.require(!isObtained(), "lf want to obtain but had obtained here");
		Set<ProductSdk.FunctionType> sf = FunctionPowerStatement5.Lf.obtain();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "lfHandle:obtainOrCollision:", sf);
		}

		return sf;
	}

	@Override
	public synchronized void relinquish() {
		// Fails unless the claim is held here.
		Checks.require(isObtained(), "lf want to relinquish but not obtained here");
		FunctionPowerStatement5.Lf.relinquish();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "lfHandle:relinquish:isObtainedHere==true,relinquish");
		}
	}

	@Override
	public synchronized boolean isObtained() {
		boolean isObtainedHere = FunctionPowerStatement5.Lf.isObtainedHere();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "lfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}

	@Override
	public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqState getModuleAdapter() {
		return handleAdapter;
	}

	ProductSdk.ModuleRegistry.LowFreqModule.LowFreqState handleAdapter = new LowFreqState() {

		@Override
		public LfBuildModeControl buildModeControl() {
			return buildModeAdapter;
		}

		@Override
		public LfModelHolder modelHolder() {
			return modelAdapter;
		}

	};

	/**
	 * Both holders are shared ChoiceTables entries, so a change made through any handle is seen by
	 * all.
	 */
	Configurations.ConfigurationBase<LowFreqMode> buildModeHolder = ChoiceTables.lfBuildModes;
	Configurations.ConfigurationBase<LowFreqModel> modelHolder = ChoiceTables.lfModels;

	private final ProductSdk.ModuleRegistry.LowFreqModule.LowFreqState.LfBuildModeControl buildModeAdapter = new LowFreqState.LfBuildModeControl() {

		@Override
		public LowFreqMode get() {
			return buildModeHolder.get();
		}

		@Override
		public void set(LowFreqMode lfBuildMode) throws IOException {
			buildModeHolder.set(lfBuildMode);
		}

		@Override
		public boolean isUserConfigured() {
			return buildModeHolder.hasId();
		}

		@Override
		public Set<LowFreqMode> getValidValues() {
			return buildModeHolder.getValidValues();
		}

	};

	ProductSdk.ModuleRegistry.LowFreqModule.LowFreqState.LfModelHolder modelAdapter = new LowFreqState.LfModelHolder() {

		@Override
		public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel get() {
			return modelHolder.get();
		}

		@Override
		public void set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel lfBuildMode) throws IOException {
			modelHolder.set(lfBuildMode);
		}

		@Override
		public boolean isUserConfigured() {
			return modelHolder.hasId();
		}

		@Override
		public Set<LowFreqModel> getValidValues() {
			return modelHolder.getValidValues();
		}

	};
}
