package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class UhfHandle7 extends ModuleRegistry.UhfModule {

	private boolean obtainedFlag;

	/**
	 * This is the same table that configHandle reads and writes. A mode set through d() therefore
	 * changes which port a() returns and which pins b() and c() drive.
	 */
	ModelList<UhfMode> buildMode = ModelTables.UHF_BUILD_MODES;
	UhfHelper helper;

	/**
	 * Returns the serial device path for the current build mode. An unlisted mode throws
	 * IllegalStateException, and a null mode makes the switch throw NullPointerException.
	 */
	@Override
	public String a() {
		switch (buildMode.get()) {
		case DefaultAsBuildOut:
			if (DebugLog.a()) {
				DebugLog.f(logTag, "uhfHandle:serialportName:DefaultAsBuildOut");
			}
			return TtyPath.ttyHSL0_BB.getPath();
		case BuildIn:
			if (DebugLog.a()) {
				DebugLog.f(logTag, "uhfHandle:serialportName:BuildIn");
			}
			return TtyPath.ttyHSL1_InnerUhf_FarIR.getPath();
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}

	}

	/**
	 * ldo_fb_en, usb_dcdc_25a_en and ldo_bb_en are counted pins and must use powerOn and powerOff
	 * in pairs. gpio_fb2 and uart_sel1_en have no counter and accept only the force calls. A mode
	 * with no case here powers nothing.
	 */
	@Override
	public synchronized void b() {
		switch (buildMode.get()) {
		case DefaultAsBuildOut:
			PowerCountedPin.usb_dcdc_25a_en.powerOn();
			PowerCountedPin.ldo_bb_en.powerOn();
			break;
		case BuildIn:
			PowerCountedPin.uart_sel1_en.forcePowerOff();

			PowerCountedPin.ldo_fb_en.powerOn();
			PowerCountedPin.gpio_fb2.forcePowerOn();
			PowerCountedPin.usb_dcdc_25a_en.powerOn();
			break;
		}

	}

	/**
	 * Undoes the counted powerOn calls that b() made for the same mode. Run it only after b() in
	 * that mode, because powerOff requires counter.size() to be above zero.
	 */
	@Override
	public synchronized void c() {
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

	}

	private static final String logTag = "HandleOfUhf";

	/**
	 * Must not be called while g() reports obtained here; f() requires the opposite.
	 */
	@Override
	public synchronized Set<FunctionType> e() {
		CommandTransceiver.Preconditions.checkState(!g(), "uhfHandle want to obtain but had obtained here");

		Set<FunctionType> sf = FunctionStatus.Uhf.obtain();
		if (DebugLog.a())
			DebugLog.debug(logTag, "uhfHandle:obtainOrCollision:", sf);
		return sf;

	}

	@Override
	public synchronized void f() {
		if (DebugLog.a())
			DebugLog.debug(logTag, "uhfHandle:relinquish");
		CommandTransceiver.Preconditions.checkState(g(), "uhfHandle want to relinquish but not obtained here");

		FunctionStatus.Uhf.relinquish();
		if (DebugLog.a())
			DebugLog.debug(logTag, "uhfHandle:relinquish:isObtainedHere==true,relinquish");
	}

	@Override
	public synchronized boolean g() {
		boolean isObtainedHere = FunctionStatus.Uhf.isObtainedHere();
		if (DebugLog.a())
			DebugLog.debug(logTag, "uhfHandle:isObtainedHere==", isObtainedHere);
		return isObtainedHere;
	}

	@Override
	public UhfConfig d() {
		return handles;
	}

	private final UhfConfig handles = new UhfConfig() {

		@Override
		public UhfModeHolder a() {
			return configHandle;
		}

		@Override
		public UhfModelHolder b() {
			return moduleHandle;
		}
	};

	private final UhfConfig.UhfModeHolder configHandle = new UhfConfig.UhfModeHolder() {
		@Override
		public UhfMode a() {
			return ModelTables.UHF_BUILD_MODES.get();
		}

		@Override
		public void a(UhfMode modeValue) throws IOException {
			ModelTables.UHF_BUILD_MODES.set(modeValue);
		}

		@Override
		public boolean b() {
			return ModelTables.UHF_BUILD_MODES.hasId();
		}

		@Override
		public Set<UhfMode> c() {
			return ModelTables.UHF_BUILD_MODES.getValidValues();
		}
	};

	private final UhfConfig.UhfModelHolder moduleHandle = new UhfConfig.UhfModelHolder() {
		@Override
		public UhfModel a() {
			return ModelTables.UHF_MODELS.get();
		}

		@Override
		public void a(UhfModel modelValue) throws IOException {
			ModelTables.UHF_MODELS.set(modelValue);
		}

		@Override
		public boolean b() {
			return ModelTables.UHF_MODELS.hasId();
		}

		@Override
		public Set<UhfModel> c() {
			return ModelTables.UHF_MODELS.getValidValues();
		}
	};

}
