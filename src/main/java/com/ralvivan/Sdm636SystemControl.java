/*
 * Builds one instance of each hardware handle and exposes them: getDeviceBase returns the barcode
 * handle, and the anonymous ModuleRegistry returns the UHF, LF, far-infrared, fingerprint,
 * infrared thermometer, HfB and laser ranging handles. Because the handles are final fields, every
 * call returns the same objects, so each handle's synchronized methods share one lock.
 * getFunctions maps the power statements that conflict with a power type to their power types.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Sdm636SystemControl extends BaseSystemControl {
	private static final String TAG = "SystemCtlSdm636AcmeS917Os81_AcmeDevice";

	@Override
	public ProductSdk.DeviceBase getDeviceBase() {
		return barcodeHandle;
	}

	private final BarcodeScannerHandle2 barcodeHandle = new BarcodeScannerHandle2();
	private final HfBHandle hfbHandle = new HfBHandle();
	private final UhfHandle2 uhfHandle = new UhfHandle2();
	private final LfHandle2 lfHandle = new LfHandle2();
	private final FarIrHandle2 farIrHandle = new FarIrHandle2();
	private final FingerPrintHandle2 fingerPrintHandle = new FingerPrintHandle2();
	private final InfraredThermometerHandle2 infraredHandle = new InfraredThermometerHandle2();
	private final LaserRangingHandle2 laserRangingHandle = new LaserRangingHandle2();

	@Override
	public ProductSdk.ModuleRegistry getModuleRegistry() {
		return deviceHandles;
	}


	/**
	 * Getter names and return types pair as written: getHfB returns the HfBModule-typed HfB
	 * handle, and getLaserRanging returns the LaserRangingModule-typed laser ranging handle.
	 */
	private final ProductSdk.ModuleRegistry deviceHandles = new ProductSdk.ModuleRegistry() {

		@Override
		public ProductSdk.ModuleRegistry.UhfModule getUhfModule() {
			return uhfHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.LowFreqModule getLowFreqModule() {
			return lfHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.FarIrModule getFarIrModule() {
			return farIrHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.FingerPrintModule getFingerPrintModule() {
			return fingerPrintHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.InfraredThermometerModule getInfraredThermometerModule() {
			return infraredHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.HfBModule getHfBModule() {
			return hfbHandle;
		}

		@Override
		public ProductSdk.ModuleRegistry.LaserRangingModule getLaserRangingModule() {
			return laserRangingHandle;
		}
	};

	/**
	 * The HashSet drops duplicates when two statements report the same power type, and an empty
	 * conflict set gives an empty result. The unmodifiable wrapper makes add or remove on the
	 * result throw UnsupportedOperationException.
	 */
	@Override
	public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {
		HashSet<ProductSdk.FunctionType> ret = new HashSet<>();
		Set<FunctionPowerStatement> fss = FunctionPowerStatement.findConflictsOf(powerType);
		for (FunctionPowerStatement s : fss) {
			ret.add(s.getPowerType());
		}

		return Collections.unmodifiableSet(ret);
	}

}
