/*
 * Switches power and serial routing for the LowFreqModule. getPath names the serial device.
 * powerOn and powerOff set PowerPin3 lines and the ttyHSL1 wake state from the build mode read
 * through ProductSdk and from the requested LowFreqModel. obtain, relinquish and isObtainedHere
 * pass claim handling to FunctionPowerStatement6. currentModel is the only state: powerOn sets it,
 * and powerOff uses it to pick which pin to drop and then clears it.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.FunctionType;

final class LfHandle13 extends ModuleRegistry.LowFreqModule {
	private static final String TAG = "HandleOfHfB";
	/**
	 * Holds the model last powered on, or null when nothing is on.
	 */
	private  LowFreqModel currentModel=null;

	@Override
	public String getPath() {
		if(DebugLog.isEnabled()){DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());}
		// Both supported modes map to the same device. Any other mode throws, and a null mode
		// makes the enum switch throw NullPointerException.
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildIn:
			return SerialPort2.ttyHSL1.getPath();
		case BuildOut:
			return SerialPort2.ttyHSL1.getPath();
		default:
			throw new UnsupportedOperationException();
		}
	}
	@Override
	public synchronized void powerOn(final LowFreqModel transceiverModel) {
		if (transceiverModel==null) throw new IllegalArgumentException();
		// Switching models goes through powerOff first, so the previous model's pin is dropped by
		// its own mapping rather than the new one's.
		if(currentModel!=null) powerOff();
		// Recorded before the pins change, so if the switch below throws, currentModel still names
		// this model.
		currentModel=transceiverModel;
		if(DebugLog.isEnabled()){DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());}
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
		// In DefaultAsBuildIn the model does not matter: XT_LF_EN goes high and ttysWk3 raises
		// both uart pins.
		case DefaultAsBuildIn:
			PowerPin3.XT_LF_EN.set(true);
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk3);
			break;

		case BuildOut:
			// In BuildOut the supply pin depends on the model, and every case selects ttysWk2,
			// which raises only xt_uart_b.
			switch (transceiverModel) {
			case ModelA_134k6900:
				
				PowerPin3.XT_DC_IN_EN.set(true);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
				break;
			case ModelB_134k6830:
			case ModelB2_134k6830:
			case ModelC_125k6930:
				PowerPin3.XT_VBAT_OUT_EN.set(true);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
				 break;
			case ModelD_134kSmcHrm20:
				
				PowerPin3.XT_DC_IN_EN.set(true);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
				break;
			default:
				throw new IllegalStateException("unknown lf model");

			}

			break;

		default:
			throw new UnsupportedOperationException("unknown lf configuration");
		}
	}

	@Override
	public synchronized void powerOff() {
		// A powerOff before any powerOn, or a second one in a row, returns here without touching
		// any pin.
		if(currentModel==null) return;
		
		if(DebugLog.isEnabled()){DebugLog.debug(TAG, "当前低频配置为：", ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get());}
		switch (ProductSdk.getInstance().getModuleRegistry().getLowFreqModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildIn:
			// Every listed model drops the same XT_LF_EN pin, and ttysWk0 drives both uart pins
			// low.
			switch(currentModel){
			case ModelA_134k6900:
			case ModelB_134k6830:
			case ModelB2_134k6830:
				PowerPin3.XT_LF_EN.set(false);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			case ModelC_125k6930:
				PowerPin3.XT_LF_EN.set(false);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			case ModelD_134kSmcHrm20:
				PowerPin3.XT_LF_EN.set(false); 
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			default:
				throw new IllegalStateException("unknown lf model");
			
			}
			break;
		case BuildOut:
			// Mirrors the BuildOut pin choice in powerOn so the same line is released: ModelA and
			// ModelD use XT_DC_IN_EN, while ModelB, ModelB2 and ModelC use XT_VBAT_OUT_EN.
			switch(currentModel){
			case ModelA_134k6900:
				PowerPin3.XT_DC_IN_EN.set(false);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			case ModelB_134k6830:
			case ModelB2_134k6830:
			case ModelC_125k6930:
				// For XT_VBAT_OUT_EN, PowerPin3 keeps the line high while countStaleFiles is
				// non-zero and only gives up this process's hold.
				PowerPin3.XT_VBAT_OUT_EN.set(false);
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			case ModelD_134kSmcHrm20:
				PowerPin3.XT_DC_IN_EN.set(false); 
				SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
				break;
			default:
				throw new IllegalStateException("unknown lf model");
			
			}
			
			break;
		default:
			throw new UnsupportedOperationException("unknown lf configuration");
		}
		// Cleared only after the pins are switched; if a case throws, the model stays recorded and
		// a retry uses it again.
		currentModel=null;
	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		Set<FunctionType> conflicts = FunctionPowerStatement6.Lf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "lfHandle:obtainOrCollision:", conflicts);
		}
		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "lfHandle:relinquish");
		}
		// Checked first, so a relinquish without a prior claim only logs.
		if (FunctionPowerStatement6.Lf.isObtained()) {

			FunctionPowerStatement6.Lf.relinquish();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG,
						"lfHandle:relinquish:isObtainedHere==true,relinquish");
			}
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG,
						"lfHandle:relinquish:isObtainedHere==false,do nothing");
			}
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement6.Lf
				.isObtained();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "lfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}


	@Override
	public LfConfig getConfig() {
		return powerControl;
	}
	LfConfig powerControl=new LfConfig() {
		
		@Override
		public LfModelHolder getModelHolder() {
		return null;
		}
		
		@Override
		public LfModeHolder getModeHolder() {
			return lfPowerOps;
		}
	};
	/**
	 * The switches above read the build mode through ProductSdk, not through this holder
	 * directly.
	 */
	private final LfConfig.LfModeHolder lfPowerOps=new LfConfig.LfModeHolder() {
		
		@Override
		public boolean hasId() {
			return BuildModeRegistry.lfBuildModes.hasId();
		}
		
		@Override
		public void set(LowFreqMode lfBuildMode) throws IOException {
			// Passes the mode to BuildModeRegistry.lfBuildModes and lets its IOException through.
			BuildModeRegistry.lfBuildModes.set(lfBuildMode);
		}
		
		@Override
		public LowFreqMode get() {
			return BuildModeRegistry.lfBuildModes.get();
		}

		@Override
		public Set<LowFreqMode> getValidValues() {
			return BuildModeRegistry.lfBuildModes.getValidValues();
		}
	};

}
