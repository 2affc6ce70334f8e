package com.ralvivan;

import java.io.IOException;
import java.util.Set;

import com.ralvivan.DeviceFactory.DeviceHandleSet;
import com.ralvivan.DeviceFactory.PowerType;

/**
 * Powers the UHF module and sets the uart wake lines according to the current build mode.
 */
final class UhfHandle12 extends  DeviceHandleSet.UhfModule {
	private static final String TAG = "HandleOfUhf";
	@Override
	public String getSerialPortName() {
		// Both build modes use the same serial device. Any other value throws
		// IllegalStateException.
		switch (DeviceFactory.getInstance().getDeviceHandleSet().getUhfHandle().getConfig().getModeHolder().getBuildMode()) {
		case DefaultAsBuildOut:
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:serialportName:DefaultAsBuildOut");}
			return SerialPort2.ttyHSL1.getPath();

		case BuildIn:
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:serialportName:BuildIn");}

			return SerialPort2.ttyHSL1.getPath();

		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");

		}
	}

	@Override
	public synchronized void powerOn() {
		switch (DeviceFactory.getInstance().getDeviceHandleSet().getUhfHandle().getConfig().getModeHolder().getBuildMode()) {
		case DefaultAsBuildOut:
			PowerPin3.XT_DC_IN_EN.setEnabled(true);
			// XT_VBAT_OUT_EN is reference counted across processes in PowerPin3, so this call adds
			// this process's count.
			PowerPin3.XT_VBAT_OUT_EN.setEnabled(true); 
			// XT_GPIO_112 is driven low here and is not touched again in powerOff.
			PowerPin3.XT_GPIO_112.setEnabled(false);
			
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:powerOn:DefaultAsBuildOut");}
			break;
		case BuildIn:
			// When built in, only the 3.3V enable is used, with ttysWk1, which turns on only uart
			// A.
			PowerPin3.XT_VCC_3V3_EN.setEnabled(true);
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk1);
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:powerOn:BuildIn");}
			break;
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}
	}

	@Override
	public synchronized void powerOff() {
		switch (DeviceFactory.getInstance().getDeviceHandleSet().getUhfHandle().getConfig().getModeHolder().getBuildMode()) {
		case DefaultAsBuildOut:
			PowerPin3.XT_DC_IN_EN.setEnabled(false);
			// For XT_VBAT_OUT_EN the pin itself goes low only when PowerPin3 finds no stale
			// counter files.
			PowerPin3.XT_VBAT_OUT_EN.setEnabled(false); 
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:powerOff:DefaultAsBuildOut");}

			break;
		case BuildIn:
			PowerPin3.XT_VCC_3V3_EN.setEnabled(false);
			SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
			if(LogUtil.isEnabled()){LogUtil.f(TAG, "uhfHandle:powerOff:BuildIn");}
			break;
		default:
			throw new IllegalStateException("Unknown uhf build mode ,update sdk please");
		}
	}

	@Override
	public synchronized Set<PowerType> obtainOrCollision() {
		Set<PowerType> sf = FunctionPowerStatement6.Uhf.obtain();
		if (LogUtil.isEnabled()) {
			LogUtil.d(TAG, "uhfHandle:obtainOrCollision:", sf);
		}
		return sf;
	}

	@Override
	public synchronized void relinquish() {
		if (LogUtil.isEnabled()) {
			LogUtil.d(TAG, "uhfHandle:relinquish");
		}
		if (FunctionPowerStatement6.Uhf.isObtained()) {

			FunctionPowerStatement6.Uhf.relinquish();
			if (LogUtil.isEnabled()) {
				LogUtil.d(TAG,
						"uhfHandle:relinquish:isObtainedHere==true,relinquish");
			}
		} else {
			if (LogUtil.isEnabled()) {
				LogUtil.d(TAG,
						"uhfHandle:relinquish:isObtainedHere==false,do nothing");
			}
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		boolean isObtainedHere = FunctionPowerStatement6.Uhf
				.isObtained();
		if (LogUtil.isEnabled()) {
			LogUtil.d(TAG, "uhfHandle:isObtainedHere==", isObtainedHere);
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
			// Callers must handle a null model holder.
			return null;
		}
		
		@Override
		public UhfModeHolder getModeHolder() {
			return uhfPowerOps;
		}
	};
	private final UhfConfig.UhfModeHolder uhfPowerOps=new UhfConfig.UhfModeHolder() {
		
		@Override
		public boolean isConfigurable() {
			return BuildModeRegistry.uhfBuildModes.isConfigurable();
		}
		
		@Override
		public void setBuildMode(UhfConfiguration uhfConfiguration) throws IOException {
			BuildModeRegistry.uhfBuildModes.setValue(uhfConfiguration);
		}
		
		@Override
		public UhfConfiguration getBuildMode() {
			return BuildModeRegistry.uhfBuildModes.getValue();
		}

		@Override
		public Set<UhfConfiguration> getSupportedBuildModes() {
			// This returns null rather than a set, so callers must check for null before using it.
			return null;
		}
	};

	

}
