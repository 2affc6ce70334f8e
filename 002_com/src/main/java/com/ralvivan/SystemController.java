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
public class SystemController extends BaseSystemControl {
    private static final String TAG = "SystemCtlSM6125QingdaoS917V16";

	private final BarcodeScannerHandle2 barcodeHandle = new BarcodeScannerHandle2();
	private final UhfHandle2 uhfHandle = new UhfHandle2();
	private final LfHandle2 lfHandle = new LfHandle2();
	private final FingerPrintHandle fingerPrintHandle = new FingerPrintHandle();
	
	@Override
	public DeviceBase getBarcodeScannerHandle() {
		Log.d("TAG", "getBarcodeScannerHandle: S917v16!!!!!!!!!!!!!!");
		return barcodeHandle;
	}

	@Override
	public ModuleRegistry getModuleRegistry() {
		return handleSet;
	}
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
		public FingerPrintModule getFingerModule() {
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
		return Collections.unmodifiableSet(ret);
	}
}
