package com.ralvivan;

import android.annotation.SuppressLint;

import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

 /**
  * Hands out one HostTable as the config and three tables as power-control modules. All four are
  * created once per controller.
  */
 public class SystemController extends BaseSystemControl {

	private static final String TAG = "SystemCtlSM6225QingDaoS917V18";

	private final HostTable pinTable = new HostTable();

	@SuppressLint("LongLogTag")
	@Override
	public ProductSdk.DeviceBase getConfig() {

		return pinTable;
	}

	@Override
	public Set<FunctionType> getSupportedDevices(FunctionType type) {
		// Duplicate PowerTypes from several mappings collapse in the set. The caller gets an
		// unmodifiable view.
		HashSet<FunctionType> ret = new HashSet<FunctionType>();

		Set<PowerTypeMapping> matpping = PowerTypeMapping.forPowerType(type);
		for (PowerTypeMapping s : matpping) {
			ret.add(s.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}

	private final ResetTable bootTable = new ResetTable();
	private final PowerTable resetTable = new PowerTable();
	private final ClockTable clockTable = new ClockTable();

	@Override
	public ModuleRegistry getPowerControl() {

		return this.powerDelegate;
	}

	/**
	 * Every getter returns the same field instance, so repeated calls share state.
	 */
	private final ModuleRegistry powerDelegate = new ModuleRegistry() {

		@Override
		public UhfModule getUhfModule() {
			return bootTable;
		}

		@Override
		public LowFreqModule getSerialModule() {

			return resetTable;
		}

		@Override
		public FingerPrintModule getScannerModule() {

			return clockTable;
		}
	};

}
