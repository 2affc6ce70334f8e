package com.ralvivan;

import com.ralvivan.Peripherals.BarcodeHandleBase;
import com.ralvivan.Peripherals.DeviceHandleSet;
import com.ralvivan.Peripherals.PowerType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each handle is created once per instance, and the getters return the same objects on every call.
 */
public class SystemControl3 extends BaseSystemControl {

	private static final String tag = "SystemCtlMsm8953QingdaoS917V9GMS";

	private final BarcodeScannerHandle3 barcodeHandle = new BarcodeScannerHandle3();

	private final LdoFbHandle ldoHandle = new LdoFbHandle();

	private final LfHandle5 lfHandle = new LfHandle5();

	private final UhfS917Handle uhfHandle = new UhfS917Handle();

	@Override
	public BarcodeHandleBase getBarcodeHandle() {
		return barcodeHandle;
	}

    /**
     * Always returns an empty, unmodifiable set, whatever parent is given.
     */
    @Override
	public Set<PowerType> getPowerTypes(PowerType parent) {
		final Set<PowerType> ret = new HashSet<PowerType>();
		return Collections.unmodifiableSet(ret);
	}

	@Override
	public DeviceHandleSet getDeviceHandleSet() {
		return handles;
	}

	/**
	 * The anonymous set reads the handle fields when called, so it returns the same instances as
	 * the fields above.
	 */
	private final DeviceHandleSet handles = new DeviceHandleSet() {

		@Override
		public DeviceHandleSet.FingerPrintModule getFingerPrintModule() {
			return ldoHandle;
		}

		@Override
		public DeviceHandleSet.LfHandleBase getLfHandle() {
			return lfHandle;
		}

		@Override
		public DeviceHandleSet.UhfModule getUhfModule() {
			return uhfHandle;
		}
	};
}
