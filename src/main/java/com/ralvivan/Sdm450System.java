/*
 * Provides device-specific system control by extending BaseSystemControl. getDeviceBase returns
 * the barcode handle. getModuleRegistry returns an anonymous registry whose getters hand back the
 * module handle fields. getFunctions turns a power type into the power types of the FunctionStatus
 * entries that conflict with it.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 提供面向机型的系统控制方法<br>
*/

  public class Sdm450System extends BaseSystemControl {
	

	@SuppressWarnings("unused")
	private static final String logTag = "SystemCtlSdm450QingdaoS917V6Update";

	/**
	 * Each handle is created once per instance, and deviceFeatures always returns these same
	 * objects.
	 */
	private final BarcodeHandle5 primaryHandle = new BarcodeHandle5();
    
    
	@Override
    public DeviceBase getDeviceBase() {
		return primaryHandle;
	}

	private final UhfHandle7 uhfHandle = new UhfHandle7();

	private final LfHandle8 lfHandle = new LfHandle8();

	private final FarIrHandle6 farIrHandle = new FarIrHandle6();
	
	private final FingerPrintHandle7 fingerPrintHandle = new FingerPrintHandle7();
    
	private final InfraredThermometerHandle4 infraredThermometerHandle = new InfraredThermometerHandle4();
	
	private final SamCardHandle2 samCardHandle = new SamCardHandle2();
	

	@Override
	public ModuleRegistry getModuleRegistry() {
		return deviceFeatures;
	}

	/**
	 * The anonymous registry reads the outer instance's handle fields when each getter is called,
	 * so declaring it after those fields is not required for it to return them.
	 */
	private final ModuleRegistry deviceFeatures = new ModuleRegistry() {
		@Override
		public InfraredThermometerModule getInfraredThermometerModule() {
			return infraredThermometerHandle;
		}
		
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
		public SamModule getSamModule() {
			return samCardHandle;
		}
	};

	/**
	 * Maps each conflicting FunctionStatus to its power type. Duplicates collapse in the set, no
	 * conflicts give an empty set, and the caller gets a read-only view.
	 */
	@Override
	public Set<FunctionType> getFunctions(FunctionType powerType) {
		HashSet<FunctionType> ret = new HashSet<FunctionType>();
		// conflictsFor supplies the FunctionStatus entries that clash with powerType, and the loop
		// keeps only each entry's power type rather than the status itself.
		Set<FunctionStatus> fss = FunctionStatus.conflictsFor(powerType);
		for (FunctionStatus f : fss) {
			ret.add(f.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}

}
