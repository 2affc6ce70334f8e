package com.ralvivan;

import com.ralvivan.DeviceFactory.PowerType;

import java.io.IOException;
import java.util.Set;

/**
 * The build mode is read from the registry on every call, not cached. If the mode changes between
 * powerOn and powerOff, powerOff switches the other mode's pins.
 */
class UhfHandle11 extends DeviceFactory.DeviceHandleSet.UhfModule {
	private static final String logTag = "HandleOfUhf";

	UhfHandle11() {
	}

	@Override
	public String getDevicePath() {
		// DefaultAsBuildOut uses ttysWK2, the node named for UHF and FarIr, and BuildIn uses
		// ttysWK1. Any other mode throws IllegalStateException.
		switch (DeviceFactory.getInstance().getModuleRegistry()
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
		switch (DeviceFactory.getInstance().getModuleRegistry()
				.getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			GpioPin2.XT_DC_IN_EN.setEnabled(true);
			GpioPin2.XT_VBAT_OUT_EN.setEnabled(true);
			// XT_GPIO_112 is driven low here, and powerOff leaves it as it is.
			GpioPin2.XT_GPIO_112.setEnabled(false);
			if (Logger.isLoggable()) {
				Logger.debug(logTag, "uhfHandle:powerOn");
			}
			break;
		case BuildIn:
			GpioPin2.XT_VCC_3V3_EN.setEnabled(true);
			break;
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
	}

	@Override
	public synchronized void powerOff() {
		switch (DeviceFactory.getInstance().getModuleRegistry()
				.getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			// On KitKat, GpioPin2 ignores the request to turn XT_VBAT_OUT_EN off, so only
			// XT_DC_IN_EN drops there.
			GpioPin2.XT_DC_IN_EN.setEnabled(false);
			GpioPin2.XT_VBAT_OUT_EN.setEnabled(false);
			if (Logger.isLoggable()) {
				Logger.debug(logTag, "uhfHandle:powerOff");
			}
			break;
		case BuildIn:
			GpioPin2.XT_VCC_3V3_EN.setEnabled(false);
			break;
		default:
			throw new IllegalStateException(
					"Unknown uhf build mode ,update sdk please");
		}
	}

	@Override
	public synchronized Set<PowerType> obtain() {

		// An empty set means the claim is held. A non-empty set lists the conflicting power types.
		Set<PowerType> functions = PowerFunction.Uhf.obtain();

		if (Logger.isLoggable()) {
			Logger.debug(logTag, "uhfHandle:obtainOrCollision:", functions);
		}

		return functions;
	}

	@Override
	public synchronized void relinquish() {
		if (Logger.isLoggable()) {
			Logger.debug(logTag, "uhfHandle:relinquish");
		}
		// Without a lock this does nothing, so repeated calls only log.
		if (PowerFunction.Uhf.isLocked()) {
			PowerFunction.Uhf.relinquish();
			if (Logger.isLoggable()) {
				Logger.debug(logTag,
						"uhfHandle:relinquish:isObtainedHere==true,relinquish");
			}
		} else {
			if (Logger.isLoggable()) {
				Logger.debug(logTag,
						"uhfHandle:relinquish:isObtainedHere==false,do nothing");
			}
		}

	}

	@Override
	public synchronized boolean isObtained() {

		boolean isObtainedHere = PowerFunction.Uhf.isLocked();
		if (Logger.isLoggable()) {
			Logger.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;

	}

	@Override
	public UhfConfig getConfig() {
		return uhfModule;
	}

	/**
	 * uhfConfig is declared below, so it is still null while this field initialises. getModeHolder
	 * reads it at call time, after construction.
	 */
	private final DeviceFactory.DeviceHandleSet.UhfModule.UhfConfig uhfModule = new UhfConfig() {
		@Override
		public UhfConfig.UhfModeHolder getModeHolder() {
			return uhfConfig;
		}

		@Override
		public UhfConfig.UhfModelHolder getModelHolder() {
			// This module has no model holder, so callers get null.
			return null;
		}
	};

	private final DeviceFactory.DeviceHandleSet.UhfModule.UhfConfig.UhfModeHolder uhfConfig = new UhfConfig.UhfModeHolder() {

		@Override
		public UhfConfiguration get() {
			return BuildModes.uhfBuildMode.get();
		}

		@Override
		public void set(UhfConfiguration uhfConfiguration) throws IOException {
			BuildModes.uhfBuildMode.set(uhfConfiguration);
		}

		@Override
		public boolean hasId() {
			return BuildModes.uhfBuildMode.hasId();
		}

		@Override
		public Set<UhfConfiguration> getValidValues() {
			return null;
		}
	};

}
