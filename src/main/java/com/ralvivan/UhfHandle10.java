/*
 * Powers the UHF reader on ttyHSL1 and takes or releases its Uhf slot in FunctionPowerStatement5.
 * State checks ensure obtain is called only while the slot is not held here, and relinquish only
 * while it is held. The handle tracks its own powered flag, and its mode and model holders forward
 * to ChoiceTables.uhfConfigurations and ChoiceTables.uhfModels.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle10 extends ProductSdk.ModuleRegistry.UhfModule {
	private static final String logTag = "HandleOfUhf";

	/**
	 * powerOn sets this flag and powerOff clears it, both under the instance lock. It reflects
	 * calls made through this handle, not a pin reading, and starts false.
	 */
	private boolean powered;

	@Override
	public String getPath() {
		return TtyPort5.ttyHSL1.getPath();
	}

	@Override
	public synchronized void powerOn() {
		// This is the same pin sequence as IdcardHandle4.powerOn, without the 100 ms wait.
		// cgp_switch_vbat and cgp_vbus_5v are use-counted, so powerOff must follow each powerOn
		// exactly once.
		PowerPin2.cgp_on.powerOn();
		PowerPin2.cgp_switch_vbat.increaseUseCount();
		PowerPin2.cgp_uart_switch.powerOff();
		PowerPin2.cgp_vbus_5v.increaseUseCount();
		powered = true;
	}

	@Override
	public synchronized void powerOff() {
		// Lowers the shared counts taken by powerOn.
		PowerPin2.cgp_vbus_5v.decreaseUseCount();
		PowerPin2.cgp_on.powerOff();
		PowerPin2.cgp_switch_vbat.decreaseUseCount();
		powered = false;
	}

	@Override
	public synchronized boolean isPowered() {
		return powered;
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");
		// An empty result means Uhf is now held. With this matrix, the only possible blockers are
		// Idcard, or Uhf locked by another process, each reported as its FunctionType.
		Set<ProductSdk.FunctionType> conflicts = FunctionPowerStatement5.Uhf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", conflicts);
		}
		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:relinquish");
		}
		// The first debug line is logged before this check, so a failed relinquish still leaves it
		// in the log.
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");
		FunctionPowerStatement5.Uhf.relinquish();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");

		}

	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement5.Uhf.isObtainedHere();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}

	@Override
	public ProductSdk.ModuleRegistry.UhfModule.UhfConfig getConfig() {
		return handleAdapter;
	}

	/**
	 * The holders named here are the adapter fields declared below, which are read only when these
	 * methods run, after construction has assigned them.
	 */
	private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig handleAdapter = new UhfConfig() {

		@Override
		public UhfModeHolder getModeHolder() {
			return buildModeAdapter;
		}

		@Override
		public UhfModelHolder getModelHolder() {
			return modelAdapter;
		}

	};
	private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder buildModeAdapter = new UhfConfig.UhfModeHolder() {

		@Override
		public UhfMode get() {
			return ChoiceTables.uhfConfigurations.get();
		}

		@Override
		public void set(UhfMode uhfConfiguration) throws IOException {
			ChoiceTables.uhfConfigurations.set(uhfConfiguration);
		}

		@Override
		public boolean hasId() {
			return ChoiceTables.uhfConfigurations.hasId();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return ChoiceTables.uhfConfigurations.getValidValues();
		}

	};

	private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModelHolder modelAdapter = new UhfConfig.UhfModelHolder() {

		@Override
		public UhfModel get() {
			return ChoiceTables.uhfModels.get();
		}

		@Override
		public void set(UhfModel uhfModuleModel) throws IOException {
			ChoiceTables.uhfModels.set(uhfModuleModel);
		}

		@Override
		public boolean hasId() {
			return ChoiceTables.uhfModels.hasId();
		}

		@Override
		public Set<UhfModel> getValidValues() {
			return ChoiceTables.uhfModels.getValidValues();
		}

	};

}
