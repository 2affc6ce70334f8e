/*
 * Drives the low-frequency reader, whose serial port and power pins depend on the LF mode read
 * from the SDK's registered low-frequency module. BuildOut uses ttyHSL1 and the cgp pins;
 * DefaultAsBuildIn uses ttyHSL0 and encrypt_on. getPath, powerOn and powerOff each re-read that
 * mode, so it must stay the same from powerOn to powerOff, or the release touches other pins than
 * the ones taken. Arbitration goes through the Lf statement in FunctionPowerStatement5, and mode
 * and model are stored in ChoiceTables.lfBuildModes and ChoiceTables.lfModels.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class LfHandle11 extends ProductSdk.ModuleRegistry.LowFreqModule {

	private static final String logTag = "HandleOfLf";

	@Override
	public String getPath() {
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
			case BuildOut:
				return TtyPort5.ttyHSL1.getPath();
			case DefaultAsBuildIn:
				return TtyPort5.ttyHSL0.getPath();
			default:
				// Any other mode has no port, so callers get null.
				return null;
		}
	}

	@Override
	public synchronized void powerOn(LowFreqModel model) {

		// BuildOut repeats the IdcardHandle4 and UhfHandle10 sequence. Both branches raise the
		// use-counted cgp_vbus_5v, which powerOff lowers in the matching branch.
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
			case BuildOut:
				PowerPin2.cgp_on.powerOn();
				PowerPin2.cgp_switch_vbat.increaseUseCount();
				PowerPin2.cgp_uart_switch.powerOff();
				PowerPin2.cgp_vbus_5v.increaseUseCount();
				break;
			case DefaultAsBuildIn:
				PowerPin2.encrypt_on.powerOn();
				PowerPin2.cgp_vbus_5v.increaseUseCount();
				break;
			// An unlisted mode changes no pin but still waits 100 ms below.
			default:
				break;
		}

		SystemClock.sleep(100);
	}

	@Override
	public synchronized void powerOff() {
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
			case BuildOut:
				// Lowers the counts taken by the BuildOut power-on, so they return to where
				// powerOn found them.
				PowerPin2.cgp_vbus_5v.decreaseUseCount();
				PowerPin2.cgp_on.powerOff();
				PowerPin2.cgp_switch_vbat.decreaseUseCount();
				break;
			case DefaultAsBuildIn:
				PowerPin2.encrypt_on.powerOff();
				PowerPin2.cgp_vbus_5v.decreaseUseCount();
				break;
			default:
				break;
		}

	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		// This throws when Lf is already held here, instead of taking the early-success path in
		// FunctionPowerStatement5.obtain.
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "lf want to obtain but had obtained here");
		// An empty result means Lf is now held. Otherwise the set names the blockers, which can
		// only be SecurityUnit, InfraredThermometer, or Lf held by another process, since the
		// matrix lets Lf run beside both barcodes, Uhf and Idcard.
		Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement5.Lf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "lfHandle:obtainOrCollision:", conflicts);
		}

		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "lf want to relinquish but not obtained here");
		FunctionPowerStatement5.Lf.relinquish();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "lfHandle:relinquish:isObtainedHere==true,relinquish");
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement5.Lf.isObtainedHere();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "lfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}

	@Override
	public ProductSdk.ModuleRegistry.LowFreqModule.LfConfig getConfig() {
		return handleAdapter;
	}

	/**
	 * The adapters named here are declared below, but they are read only when these methods run,
	 * after construction has assigned them.
	 */
	ProductSdk.ModuleRegistry.LowFreqModule.LfConfig handleAdapter = new LfConfig() {

		@Override
		public LfModeHolder getModeHolder() {
			return buildModeAdapter;
		}

		@Override
		public LfModelHolder getModelHolder() {
			return modelAdapter;
		}

	};

	/**
	 * The adapters below read these two fields on every call, so reassigning a field redirects
	 * later reads of the matching holder.
	 */
	Configurations.ConfigurationBase<LowFreqMode> buildModeHolder = ChoiceTables.lfBuildModes;
	Configurations.ConfigurationBase<LowFreqModel> modelHolder = ChoiceTables.lfModels;

	/**
	 * A pass-through to buildModeHolder; set propagates the IOException that the configuration's
	 * set declares.
	 */
	private final ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder buildModeAdapter = new LfConfig.LfModeHolder() {

		@Override
		public LowFreqMode get() {
			return buildModeHolder.get();
		}

		@Override
		public void set(LowFreqMode lfBuildMode) throws IOException {
			buildModeHolder.set(lfBuildMode);
		}

		@Override
		public boolean hasId() {
			return buildModeHolder.hasId();
		}

		@Override
		public Set<LowFreqMode> getValidValues() {
			return buildModeHolder.getValidValues();
		}

	};

	ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder modelAdapter = new LfConfig.LfModelHolder() {

		@Override
		public ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel get() {
			return modelHolder.get();
		}

		@Override
		public void set(ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel lfBuildMode) throws IOException {
			modelHolder.set(lfBuildMode);
		}

		@Override
		public boolean hasId() {
			return modelHolder.hasId();
		}

		@Override
		public Set<LowFreqModel> getValidValues() {
			return modelHolder.getValidValues();
		}

	};
}
