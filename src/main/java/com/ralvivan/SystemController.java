/*
 * Implements BaseSystemControl for one device. getDeviceBase returns the barcode handle, and
 * getFunctions reports conflicting function types. getModuleRegistry returns a single anonymous
 * ModuleRegistry whose getters return this controller's UHF, LF and fingerprint handle fields.
 */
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
  * Hands out the barcode handle and the UHF, LF and fingerprint handles. All four are
  * created once per controller.
  */
 public class SystemController extends BaseSystemControl {

	private static final String TAG = "SystemCtlSM6225QingDaoS917V18";

	private final BarcodeHandle3 barcodeHandle = new BarcodeHandle3();

	@SuppressLint("LongLogTag")
	@Override
	public ProductSdk.DeviceBase getDeviceBase() {

		return barcodeHandle;
	}

	@Override
	public Set<FunctionType> getFunctions(FunctionType type) {
		HashSet<FunctionType> ret = new HashSet<FunctionType>();

		// The result holds the power type of each FunctionStatement3 that findCollisionsByPower
		// returns for type, copied into an unmodifiable set; it is empty when none are found.
		Set<FunctionStatement3> collisions = FunctionStatement3.findCollisionsByPower(type);
		for (FunctionStatement3 s : collisions) {
			ret.add(s.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}

	private final UhfHandle5 uhfHandle = new UhfHandle5();
	private final LfHandle6 lfHandle = new LfHandle6();
	private final FingerPrintHandle5 fingerPrintHandle = new FingerPrintHandle5();

	@Override
	public ModuleRegistry getModuleRegistry() {

		return this.powerDelegate;
	}

	/**
	 * As an inner class of this instance, the registry reads the final handle fields, so repeated
	 * calls on one controller return the same three objects.
	 */
	private final ModuleRegistry powerDelegate = new ModuleRegistry() {

		@Override
		public UhfModule getUhfModule() {
			return uhfHandle;
		}

		@Override
		public LowFreqModule getLowFreqModule() {

			return lfHandle;
		}

		@Override
		public FingerPrintModule getFingerPrintModule() {

			return fingerPrintHandle;
		}
	};

}
