/*
 * Drives the low-frequency reader on the serial port it shares with the UHF module. powerOn
 * remembers the model, raises the rails that model needs and waits, and powerOff uses the
 * remembered model to drop the same rails. obtain, relinquish and isObtainedHere run under the
 * instance monitor and go through the Lf entry of PowerFunction, which holds the shared claim
 * state. getConfig hands out one fixed config object.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModeHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LfConfig.LfModelHolder;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqModel;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Set;

/**
 * Low-frequency reader, sharing /dev/ttyHS1 with the UHF handle.
 */
final class LfHandleV16 extends LowFreqModule {
	private static final String TAG = "HandleOfLf_S917v16";
	/**
	 * Written by every powerOn, even one that then throws, and read by powerOff to pick the rails
	 * to drop. It stays null until the first powerOn.
	 */
	private LowFreqModel currentModel;
	@Override
	public String getPath() {
		// Only returns the path of the shared ttyHS1 entry; nothing is opened or powered here.
		return  TtyPort.ttyHS1_InnerUhf_LF.getPath();
	}
	/**
	 * ModelA needs no rails. C, B and B2 raise lf_3v3_en and uart_sel_en. Every model then waits
	 * 100 ms. A null model throws at the switch. An unknown model throws after currentModel has
	 * been stored, so a later powerOff throws too.
	 */
	@Override
	public synchronized void powerOn(LowFreqModel model) {
		currentModel = model;
		switch (currentModel) {
		case ModelA_134k6900:
			break;
		case ModelC_125k6930:
		case ModelB_134k6830:
		case ModelB2_134k6830:
			CountedGpioPin.lf_3v3_en.powerOn();
			// UhfHandle2.powerOn drives uart_sel_en off, which undoes this for C, B and B2.
			CountedGpioPin.uart_sel_en.powerOn();
			break;
		default:
			throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
		}
		SystemClock.sleep(100);
	}

	@Override
	public synchronized void powerOff() {
		// Does nothing before any powerOn(model). currentModel is kept afterwards, so a repeated
		// powerOff drops the rails again.
		if (currentModel==null) {
			return;
		}
		switch (currentModel) {
		case ModelA_134k6900:
			break;
		case ModelC_125k6930:
		case ModelB_134k6830:
		case ModelB2_134k6830:
			CountedGpioPin.lf_3v3_en.powerOff();
			CountedGpioPin.uart_sel_en.powerOff();
			break;
		default:
			throw new UnsupportedOperationException("The current SDK version is too old,please contact company for updating the SDK");
		}
	}

	
	@Override
	public synchronized Set<FunctionType> obtain() {
		// Obtaining twice, or relinquishing without holding, fails these checks.
		CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "lf want to obtain but had obtained here");
		// The conflict set from PowerFunction.Lf.obtain is returned unchanged after logging, so
		// deciding what a non-empty set means is left to the caller.
		Set<FunctionType> conflicts=PowerFunction.Lf.obtain();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "lfHandle:obtainOrCollision:", conflicts);						
		}
		return conflicts;
	}

	@Override
	public synchronized void relinquish() {
		CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "lf want to relinquish but not obtained here");
		// The state check runs before the release, so a relinquish without a claim throws and
		// releases nothing.
		PowerFunction.Lf.release();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "lfHandle:relinquish:isObtainedHere==true,relinquish");
		}
	}

	@Override
	public synchronized boolean isObtainedHere() {
		// No local flag is kept: every answer comes from PowerFunction.Lf.isLocked, so it follows
		// whatever state PowerFunction holds.
		boolean isObtainedHere=PowerFunction.Lf.isLocked();
		if (DebugLog.isEnabled()) {
			DebugLog.verbose(TAG, "lfHandle:isObtainedHere==", isObtainedHere);						
		}
		return isObtainedHere;
	}


	@Override
	public LfConfig getConfig() {
		// The same lfConfig instance is returned on every call.
		return lfConfig;
	}

	/**
	 * Both holders return null, even though DeviceModuleSettings has an LF_MODELS list.
	 */
	LfConfig lfConfig = new LfConfig() {
		@Override
		public LfModeHolder getModeHolder() {
			return null;
		}
		@Override
		public LfModelHolder getModelHolder() {
			return null;
		}
	};
}
