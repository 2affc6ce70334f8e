/*
 * Ties this device's hardware handles together. The barcode scanner is exposed as the device base,
 * and the fingerprint, low-frequency and UHF handles are exposed through an anonymous
 * ModuleRegistry. Each handle is created once per instance and returned as-is on every call.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SystemControl3 extends BaseSystemControl {

	private static final String tag = "SystemCtlMsm8953QingdaoS917V9GMS";

	private final BarcodeScannerHandle3 barcodeHandle = new BarcodeScannerHandle3();

	private final LdoFbHandleV16Gms ldoHandle = new LdoFbHandleV16Gms();

	private final LfHandle5 lfHandle = new LfHandle5();

	private final UhfS917Handle uhfHandle = new UhfS917Handle();

	@Override
	public DeviceBase getDeviceBase() {
		return barcodeHandle;
	}

    @Override
	public Set<FunctionType> getFunctions(FunctionType parent) {
		// No functions are listed for any parent, and the empty set is wrapped so callers cannot
		// add to it.
		final Set<FunctionType> ret = new HashSet<FunctionType>();
		return Collections.unmodifiableSet(ret);
	}

	@Override
	public ModuleRegistry getModuleRegistry() {
		return handles;
	}

	private final ModuleRegistry handles = new ModuleRegistry() {

		@Override
		public ModuleRegistry.FingerPrintModule getFingerPrintModule() {
			return ldoHandle;
		}

		@Override
		public ModuleRegistry.LowFreqModule getLowFreqModule() {
			return lfHandle;
		}

		@Override
		public ModuleRegistry.UhfModule getUhfModule() {
			return uhfHandle;
		}
	};
}
