package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Shares ttyHSL1 and the cgp power pins with Idcard, which collides with Uhf in the matrix. Lf and
 * Uhf may be claimed together.
 */
final class UhfHandle10 extends ProductSdk.ModuleRegistry.UhfModule {
	private static final String logTag = "HandleOfUhf";

	private boolean powered;

	@Override
	public String getSerialPortName() {
		return TtyPort5.ttyHSL1.getPath();
	}

	@Override
	public synchronized void powerOn() {
		// Same four-pin order as Idcard, but without the 100 ms pause.
		PowerPin2.cgp_on.setHigh();
		PowerPin2.cgp_switch_vbat.switchOn();
		PowerPin2.cgp_uart_switch.setLow();
		PowerPin2.cgp_vbus_5v.switchOn();
		powered = true;
	}

	@Override
	public synchronized void powerOff() {
		// The 5 V bus goes off first, then cgp_on and the battery switch.
		PowerPin2.cgp_vbus_5v.switchOff();
		PowerPin2.cgp_on.setLow();
		PowerPin2.cgp_switch_vbat.switchOff();
		powered = false;
	}

	@Override
	public synchronized Set<ProductSdk.FunctionType> obtain() {
		// Obtaining twice from this handle fails the check.
		Checks.require(!isObtained(), "uhfHandle want to obtain but had obtained here");
		Set<ProductSdk.FunctionType> sf = FunctionPowerStatement5.Uhf.obtain();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "uhfHandle:obtainOrCollision:", sf);
		}
		return sf;
	}

	@Override
	public synchronized void relinquish() {
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "uhfHandle:relinquish");
		}
		// The log comes first, so a failed relinquish is still logged.
		Checks.require(isObtained(), "uhfHandle want to relinquish but not obtained here");
		FunctionPowerStatement5.Uhf.relinquish();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");

		}

	}

	@Override
	public synchronized boolean isObtained() {
		boolean isObtainedHere = FunctionPowerStatement5.Uhf.isObtainedHere();
		if (SdkLog.isEnabled()) {
			SdkLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}

	@Override
	public ProductSdk.ModuleRegistry.UhfModule.UhfState getModuleAdapter() {
		return handleAdapter;
	}

	/**
	 * Mode and model reads and writes go to the shared ChoiceTables entries, not to per-handle
	 * state.
	 */
	private final ProductSdk.ModuleRegistry.UhfModule.UhfState handleAdapter = new UhfState() {

		@Override
		public UhfModeHolder modeHolder() {
			return buildModeAdapter;
		}

		@Override
		public UhfModelHolder modelHolder() {
			return modelAdapter;
		}

	};
	private final ProductSdk.ModuleRegistry.UhfModule.UhfState.UhfModeHolder buildModeAdapter = new UhfState.UhfModeHolder() {

		@Override
		public UhfConfiguration get() {
			return ChoiceTables.uhfConfigurations.get();
		}

		@Override
		public void set(UhfConfiguration uhfConfiguration) throws IOException {
			ChoiceTables.uhfConfigurations.set(uhfConfiguration);
		}

		@Override
		public boolean isUserConfigured() {
			return ChoiceTables.uhfConfigurations.hasId();
		}

		@Override
		public Set<UhfConfiguration> getValidValues() {
			return ChoiceTables.uhfConfigurations.getValidValues();
		}

	};

	private final ProductSdk.ModuleRegistry.UhfModule.UhfState.UhfModelHolder modelAdapter = new UhfState.UhfModelHolder() {

		@Override
		public UhfModel get() {
			return ChoiceTables.uhfModels.get();
		}

		@Override
		public void set(UhfModel uhfModuleModel) throws IOException {
			ChoiceTables.uhfModels.set(uhfModuleModel);
		}

		@Override
		public boolean isUserConfigured() {
			return ChoiceTables.uhfModels.hasId();
		}

		@Override
		public Set<UhfModel> getValidValues() {
			return ChoiceTables.uhfModels.getValidValues();
		}

	};

}
