/*
 * Supplies the S917 V16 device's handles to the SDK: the barcode scanner as the device base, and a
 * fixed registry for the UHF, LF and fingerprint handles. All four handles are created with the
 * controller, and every call returns the same instances. getFunctions reports which function types
 * conflict with a given one by mapping PowerFunction.conflictsOf to their power types.
 */
package com.ralvivan;

import android.util.Log;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each controller creates its own handles, but their obtain state lives in the static
 * PowerFunction constants. Controllers in one process therefore share it.
 */
public class S917V16Device extends BaseSystemControl {
    private static final String TAG = "SystemCtlSM6125QingdaoS917V16";

	private final BarcodeScannerHandleV16 barcodeHandle = new BarcodeScannerHandleV16();
	private final UhfHandleV16 uhfHandle = new UhfHandleV16();
	private final LfHandleV16 lfHandle = new LfHandleV16();
	private final FingerPrintHandleV16 fingerPrintHandle = new FingerPrintHandleV16();
	
	@Override
	public DeviceBase getDeviceBase() {
		// Logs under the literal tag "TAG", not under the TAG field.
		Log.d("TAG", "getBarcodeScannerHandle: S917v16!!!!!!!!!!!!!!");
		return barcodeHandle;
	}

	@Override
	public ModuleRegistry getModuleRegistry() {
		return handleSet;
	}
	/**
	 * Although declared after getModuleRegistry, this field is initialized with the other fields
	 * at construction, after the three handles it returns, so the registry is ready before any
	 * call.
	 */
	private final ModuleRegistry handleSet= new ModuleRegistry() {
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
	
	@Override
	public Set<FunctionType> getFunctions(FunctionType powerType) {
		HashSet<FunctionType> ret=new HashSet<FunctionType>();
		Set<PowerFunction> fss=PowerFunction.conflictsOf(powerType);
		for (PowerFunction fps : fss) {
			ret.add(fps.getPowerType());
		}
		// The result is wrapped read-only, and an empty conflict set yields an empty set.
		return Collections.unmodifiableSet(ret);
	}
}
