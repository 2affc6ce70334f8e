package com.ralvivan;

import android.util.Log;

import com.ralvivan.DeviceFactory.BarcodeHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet;
import com.ralvivan.DeviceFactory.DeviceHandleSet.FingerPrintModule;
import com.ralvivan.DeviceFactory.DeviceHandleSet.LfHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet.UhfModule;
import com.ralvivan.DeviceFactory.PowerType;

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
	public BarcodeHandleBase getBarcodeScannerHandle() {
		Log.d("TAG", "getBarcodeScannerHandle: S917v16!!!!!!!!!!!!!!");
		return barcodeHandle;
	}

	@Override
	public DeviceHandleSet getHandleSet() {
		return handleSet;
	}
	private final DeviceHandleSet handleSet= new DeviceHandleSet() {
		@Override
		public UhfModule getUhfModule() {
			return uhfHandle;
		}
		
		@Override
		public LfHandleBase getLowFreqModule() {
			return lfHandle;
		}
		
		@Override
		public FingerPrintModule getFingerModule() {
			return fingerPrintHandle;
		}
	};
	
	@Override
	public Set<PowerType> getFunctions(PowerType powerType) {
		HashSet<PowerType> ret=new HashSet<PowerType>();
		Set<PowerFunction> fss=PowerFunction.conflictsOf(powerType);
		for (PowerFunction fps : fss) {
			ret.add(fps.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}
}
