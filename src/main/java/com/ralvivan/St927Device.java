/*
 * Holds one handle per hardware function for this device, created with the controller and handed
 * out from a fixed ModuleRegistry. The barcode handle also serves as the DeviceBase. getFunctions
 * turns the PowerFunction2 conflict list for a power type into a read-only set of function types.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ST927 (label ST-T005). One handle per function for the lifetime of the controller; the claims
 * and their conflicts are the PowerFunction2 set (PowerConflict table).
 */
public class St927Device extends BaseSystemControl {
	private static final String TAG = "SystemCtlSt927";

	private final BarcodeHandle8 barcodeHandle = new BarcodeHandle8();
	private final UhfHandle13 uhfHandle = new UhfHandle13();
	private final LfHandle14 lfHandle = new LfHandle14();
	private final FarIrHandle9 farIrHandle = new FarIrHandle9();
	private final FingerPrintHandle11 fingerPrintHandle = new FingerPrintHandle11();
	private final InfraredThermometerHandle7 thermometerHandle = new InfraredThermometerHandle7();
	private final SamCardHandle3 samHandle = new SamCardHandle3();
	private final IdcardHandle7 idcardHandle = new IdcardHandle7();

	@Override
	public DeviceBase getDeviceBase() {
		// The anonymous registry below has no barcode getter, so barcode access comes through this
		// method.
		return barcodeHandle;
	}

	@Override
	public ModuleRegistry getModuleRegistry() {
		return handles;
	}

	/**
	 * Each getter returns the same final handle on every call, so all callers share one handle per
	 * function.
	 */
	private final ModuleRegistry handles = new ModuleRegistry() {
		@Override
		public UhfModule getUhfModule() {
			return uhfHandle;
		}

		@Override
		public LowFreqModule getLowFreqModule() {
			return lfHandle;
		}

		@Override
		public FarIrModule getFarIrModule() {
			return farIrHandle;
		}

		@Override
		public FingerPrintModule getFingerPrintModule() {
			return fingerPrintHandle;
		}

		@Override
		public InfraredThermometerModule getInfraredThermometerModule() {
			return thermometerHandle;
		}

		@Override
		public SamModule getSamModule() {
			return samHandle;
		}

		@Override
		public IdcardModule getIdcardModule() {
			return idcardHandle;
		}
	};

	@Override
	public Set<FunctionType> getFunctions(FunctionType powerType) {
		// Duplicate power types collapse in the HashSet, the unmodifiable view stops callers
		// changing it, and an empty conflict list gives an empty set.
		HashSet<FunctionType> ret = new HashSet<FunctionType>();
		for (PowerFunction2 f : PowerFunction2.getConflicts(powerType)) {
			ret.add(f.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}
}
