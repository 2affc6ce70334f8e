/*
 * Controls the UHF module: it picks the serial port and power pins from the build mode stored in
 * ModelTables, and hands obtain, relinquish and ownership queries to FunctionStatus.Uhf. Power
 * goes through PowerCountedPin, so shared rails are counted while gpio_fb2 and uart_sel1_en are
 * driven directly. getConfig exposes mode and model holders backed by the same ModelTables
 * entries, so a mode change affects the next getPath, powerOn or powerOff call. powerOn, powerOff,
 * obtain, relinquish and isObtainedHere are synchronized on this handle.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle7 extends ProductSdk.ModuleRegistry.UhfModule {

	private boolean obtainedFlag;

	/**
	 * This is the same table that configHandle reads and writes. A mode set through getConfig() therefore
	 * changes which port getPath() returns and which pins powerOn() and powerOff() drive.
	 */
	Configurations.ConfigurationBase<UhfMode> buildMode = ModelTables.UHF_BUILD_MODES;

	@Override
	public String getPath() {
		// The mode is read on each call, not cached; DefaultAsBuildOut maps to /dev/ttyHSL0,
		// BuildIn to /dev/ttyHSL1, and any other mode throws.
		switch (buildMode.get()) {
		case DefaultAsBuildOut:
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag, "uhfHandle:serialportName:DefaultAsBuildOut");
			}
			return TtyPath.ttyHSL0_BB.getPath();
		case BuildIn:
			if (DebugLog.isEnabled()) {
				DebugLog.debug(logTag, "uhfHandle:serialportName:BuildIn");
			}
			return TtyPath.ttyHSL1_InnerUhf_FarIR.getPath();
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}

	}

	@Override
	public synchronized void powerOn() {
		switch (buildMode.get()) {
		case DefaultAsBuildOut:
			PowerCountedPin.usb_dcdc_25a_en.powerOn();
			PowerCountedPin.ldo_bb_en.powerOn();
			break;
		case BuildIn:
			// uart_sel1_en is forced off before any BuildIn rail is powered.
			PowerCountedPin.uart_sel1_en.forcePowerOff();

			PowerCountedPin.ldo_fb_en.powerOn();
			PowerCountedPin.gpio_fb2.forcePowerOn();
			PowerCountedPin.usb_dcdc_25a_en.powerOn();
			break;
		}

		// Set only after every pin call has returned, so an exception from a pin leaves it
		// unchanged.
		powered = true;
	}

	/**
	 * Undoes the counted powerOn calls that powerOn() made for the same mode. Run it only after powerOn() in
	 * that mode, because powerOff requires counter.size() to be above zero.
	 */
	@Override
	public synchronized void powerOff() {
		// Mirrors powerOn pin by pin, except uart_sel1_en, which stays as powerOn left it.
		switch (buildMode.get()) {
		case DefaultAsBuildOut:
			PowerCountedPin.usb_dcdc_25a_en.powerOff();
			PowerCountedPin.ldo_bb_en.powerOff();
			break;
		case BuildIn:
			PowerCountedPin.ldo_fb_en.powerOff();
			PowerCountedPin.gpio_fb2.forcePowerOff();
			PowerCountedPin.usb_dcdc_25a_en.powerOff();
			break;
		}

		powered = false;
	}

	private static final String logTag = "HandleOfUhf";

	/**
	 * Must not be called while isObtainedHere() reports obtained here; relinquish() requires the opposite.
	 */
	@Override
	public synchronized Set<FunctionType> obtain() {
		CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "uhfHandle want to obtain but had obtained here");

		// The conflict set from FunctionStatus.Uhf is returned unchanged and only logged here.
		Set<FunctionType> conflicts = FunctionStatus.Uhf.obtain();
		if (DebugLog.isEnabled())
			DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", conflicts);
		return conflicts;

	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled())
			DebugLog.debug(logTag, "uhfHandle:relinquish");
		// The check follows the debug log, so the log line appears even when the check fails.
		CommandTransceiver.Preconditions.checkState(isObtainedHere(), "uhfHandle want to relinquish but not obtained here");

		FunctionStatus.Uhf.relinquish();
		if (DebugLog.isEnabled())
			DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionStatus.Uhf.isObtainedHere();
		if (DebugLog.isEnabled())
			DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		return isObtainedHere;
	}

	@Override
	public UhfConfig getConfig() {
		// Always the same UhfConfig instance, created with this handle.
		return handles;
	}

	/**
	 * Each holder delegates all four of its methods to a ModelTables entry; set can fail with an
	 * IOException from the table.
	 */
	private final UhfConfig handles = new UhfConfig() {

		@Override
		public UhfModeHolder getModeHolder() {
			return configHandle;
		}

		@Override
		public UhfModelHolder getModelHolder() {
			return moduleHandle;
		}
	};

	/**
	 * Backed by UHF_BUILD_MODES, while moduleHandle below uses UHF_MODELS, which the power and
	 * port logic here never reads.
	 */
	private final UhfConfig.UhfModeHolder configHandle = new UhfConfig.UhfModeHolder() {
		@Override
		public UhfMode get() {
			return ModelTables.UHF_BUILD_MODES.get();
		}

		@Override
		public void set(UhfMode modeValue) throws IOException {
			ModelTables.UHF_BUILD_MODES.set(modeValue);
		}

		@Override
		public boolean hasId() {
			return ModelTables.UHF_BUILD_MODES.hasId();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return ModelTables.UHF_BUILD_MODES.getValidValues();
		}
	};

	private final UhfConfig.UhfModelHolder moduleHandle = new UhfConfig.UhfModelHolder() {
		@Override
		public UhfModel get() {
			return ModelTables.UHF_MODELS.get();
		}

		@Override
		public void set(UhfModel modelValue) throws IOException {
			ModelTables.UHF_MODELS.set(modelValue);
		}

		@Override
		public boolean hasId() {
			return ModelTables.UHF_MODELS.hasId();
		}

		@Override
		public Set<UhfModel> getValidValues() {
			return ModelTables.UHF_MODELS.getValidValues();
		}
	};

}
