/*
 * Powers the UhfModule on and off by switching PowerPin3 supply lines and the ttyHSL1 wake state
 * according to the UhfMode read through ProductSdk. Claim handling is passed to
 * FunctionPowerStatement6. Unlike LfHandle13 it records no model; the inherited powered flag
 * changes only after a power switch completes. getConfig exposes a mode holder that forwards to
 * BuildModeRegistry.uhfBuildModes.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.FunctionType;

final class UhfHandle12 extends  ModuleRegistry.UhfModule {
	private static final String TAG = "HandleOfUhf";
	@Override
	public String getPath() {
		// Both modes use the same device. An unknown mode throws IllegalStateException, and a null
		// mode makes the switch throw NullPointerException.
		switch (ProductSdk.getInstance().getModuleRegistry().getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:serialportName:DefaultAsBuildOut");}
			return SerialPort2.ttyHSL1.getPath();

		case BuildIn:
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:serialportName:BuildIn");}

			return SerialPort2.ttyHSL1.getPath();

		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");

		}
	}

	@Override
	public synchronized void powerOn() {
		switch (ProductSdk.getInstance().getModuleRegistry().getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			// LfHandle13 also drives XT_DC_IN_EN and XT_VBAT_OUT_EN in BuildOut, and PowerPin3
			// counts holders of XT_VBAT_OUT_EN across processes. ttysWk2 raises only xt_uart_b,
			// while BuildIn's ttysWk1 raises only xt_uart_a.
			PowerPin3.XT_DC_IN_EN.set(true);
			PowerPin3.XT_VBAT_OUT_EN.set(true); 
			PowerPin3.XT_GPIO_112.set(false);
			
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:powerOn:DefaultAsBuildOut");}
			break;
		case BuildIn:
			PowerPin3.XT_VCC_3V3_EN.set(true);
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk1);
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:powerOn:BuildIn");}
			break;
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}
		// Set after the pins, so an exception from an unknown mode leaves powered unchanged.
		powered = true;
	}

	@Override
	public synchronized void powerOff() {
		switch (ProductSdk.getInstance().getModuleRegistry().getUhfModule().getConfig().getModeHolder().get()) {
		case DefaultAsBuildOut:
			// Releases the lines powerOn raised for this mode; XT_VBAT_OUT_EN stays high while
			// PowerPin3 still counts another holder.
			PowerPin3.XT_DC_IN_EN.set(false);
			PowerPin3.XT_VBAT_OUT_EN.set(false); 
			// ttysWk0 drops both uart pins, including any that LfHandle13 raised, since both
			// handles drive the same pins.
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:powerOff:DefaultAsBuildOut");}

			break;
		case BuildIn:
			PowerPin3.XT_VCC_3V3_EN.set(false);
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
			if(DebugLog.isEnabled()){DebugLog.debug(TAG, "uhfHandle:powerOff:BuildIn");}
			break;
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}
		powered = false;
	}

	@Override
	public synchronized Set<FunctionType> obtain() {
		Set<FunctionType> conflicts = FunctionPowerStatement6.Uhf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "uhfHandle:obtainOrCollision:", conflicts);
		}
		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "uhfHandle:relinquish");
		}
		// Checked first, so relinquishing without a claim only logs.
		if (FunctionPowerStatement6.Uhf.isObtained()) {

			FunctionPowerStatement6.Uhf.relinquish();
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG,
						"uhfHandle:relinquish:isObtainedHere==true,relinquish");
			}
		} else {
			if (DebugLog.isEnabled()) {
				DebugLog.debug(TAG,
						"uhfHandle:relinquish:isObtainedHere==false,do nothing");
			}
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement6.Uhf
				.isObtained();
		if (DebugLog.isEnabled()) {
			DebugLog.debug(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
		}
		return isObtainedHere;
	}


	@Override
	public UhfConfig getConfig() {
		return powerControl;
	}
	private final UhfConfig powerControl=new UhfConfig() {
		
		@Override
		public UhfModelHolder getModelHolder() {
			return null;
		}
		
		@Override
		public UhfModeHolder getModeHolder() {
			return uhfPowerOps;
		}
	};
	/**
	 * Each method except getValidValues forwards to BuildModeRegistry.uhfBuildModes, and set lets
	 * its IOException through.
	 */
	private final UhfConfig.UhfModeHolder uhfPowerOps=new UhfConfig.UhfModeHolder() {
		
		@Override
		public boolean hasId() {
			return BuildModeRegistry.uhfBuildModes.hasId();
		}
		
		@Override
		public void set(UhfMode uhfConfiguration) throws IOException {
			BuildModeRegistry.uhfBuildModes.set(uhfConfiguration);
		}
		
		@Override
		public UhfMode get() {
			return BuildModeRegistry.uhfBuildModes.get();
		}

		@Override
		public Set<UhfMode> getValidValues() {
			return null;
		}
	};

	

}
