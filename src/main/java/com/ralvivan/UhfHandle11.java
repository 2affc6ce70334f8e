/*
 * Drives the UHF module, choosing its serial path and power pins from the UHF build mode read
 * through ProductSdk on each call. DefaultAsBuildOut uses /dev/ttysWK2 with XT_DC_IN_EN and
 * XT_VBAT_OUT_EN, and BuildIn uses /dev/ttysWK1 with XT_VCC_3V3_EN. Pins go through GpioPinSt917
 * and claims through PowerFunctionSt917.Uhf, unlike the other handles in this package. The
 * uhfConfig holder stores the mode via BuildModes.uhfBuildMode.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

class UhfHandle11 extends ProductSdk.ModuleRegistry.UhfModule {
	private static final String logTag = "HandleOfUhf";

	UhfHandle11() {
	}

	@Override
	public String getPath() {
		// Any other mode throws IllegalStateException, and a null mode throws NullPointerException
		// from the switch.
		switch (ProductSdk.getInstance().getModuleRegistry()
				.getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			return SerialDevice.ttysWK2_Uhf_FarIr.getDevicePath();
		case BuildIn:
			return SerialDevice.ttysWK1_FingerPrintOnly.getDevicePath();
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
	}


	@Override
	public synchronized void powerOn() {
		// The mode is read again here and in powerOff, so changing it between the two calls makes
		// powerOff switch a different set of pins from those powerOn raised.
		switch (ProductSdk.getInstance().getModuleRegistry()
				.getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			GpioPinSt917.XT_DC_IN_EN.set(true);
			GpioPinSt917.XT_VBAT_OUT_EN.set(true);
			GpioPinSt917.XT_GPIO_112.set(false);
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag, "uhfHandle:powerOn");
			}
			break;
		case BuildIn:
			GpioPinSt917.XT_VCC_3V3_EN.set(true);
			break;
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
		// Set only after the switch, so an unknown mode leaves powered unchanged.
		powered = true;
	}

	@Override
	public synchronized void powerOff() {
		switch (ProductSdk.getInstance().getModuleRegistry()
				.getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			// On KitKat, GpioPinSt917 ignores the request to turn XT_VBAT_OUT_EN off, so only
			// XT_DC_IN_EN drops there.
			GpioPinSt917.XT_DC_IN_EN.set(false);
			GpioPinSt917.XT_VBAT_OUT_EN.set(false);
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag, "uhfHandle:powerOff");
			}
			break;
		case BuildIn:
			GpioPinSt917.XT_VCC_3V3_EN.set(false);
			break;
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
		powered = false;
	}

	@Override
	public synchronized Set<FunctionType> obtain() {

		Set<FunctionType> functions = PowerFunctionSt917.Uhf.obtain();

		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", functions);
		}

		return functions;
	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:relinquish");
		}
		// Uses isLocked, the same test isObtainedHere reports, so a relinquish with no lock held
		// only logs.
		if (PowerFunctionSt917.Uhf.isLocked()) {
			PowerFunctionSt917.Uhf.relinquish();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag,
						"uhfHandle:relinquish:isObtainedHere==true,relinquish");
			}
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag,
						"uhfHandle:relinquish:isObtainedHere==false,do nothing");
			}
		}

	}

	@Override
	public synchronized boolean isObtainedHere() {

		boolean isObtainedHere = PowerFunctionSt917.Uhf.isLocked();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;

	}

	@Override
	public UhfConfig getConfig() {
		return uhfModule;
	}

	private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig uhfModule = new UhfConfig() {
		@Override
		public UhfConfig.UhfModeHolder getModeHolder() {
			return uhfConfig;
		}

		@Override
		public UhfConfig.UhfModelHolder getModelHolder() {
			// Returns null; only the mode holder is offered.
			return null;
		}
	};

	/**
	 * get, set and hasId forward to BuildModes.uhfBuildMode; getValidValues returns null.
	 */
	private final ProductSdk.ModuleRegistry.UhfModule.UhfConfig.UhfModeHolder uhfConfig = new UhfConfig.UhfModeHolder() {

		@Override
		public UhfMode get() {
			return BuildModes.uhfBuildMode.get();
		}

		@Override
		public void set(UhfMode uhfConfiguration) throws IOException {
			BuildModes.uhfBuildMode.set(uhfConfiguration);
		}

		@Override
		public boolean hasId() {
			return BuildModes.uhfBuildMode.hasId();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return null;
		}
	};

}
