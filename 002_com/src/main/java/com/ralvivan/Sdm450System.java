package com.ralvivan;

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
    public DeviceBase i() {
		return primaryHandle;
	}

	private final UhfHandle7 uhfHandle = new UhfHandle7();

	private final LfHandle8 secondHandle = new LfHandle8();

	private final FarIrHandle6 thirdHandle = new FarIrHandle6();
	
	private final FingerPrintHandle7 fourthHandle = new FingerPrintHandle7();
    
	private final InfraredThermometerHandle4 fifthHandle = new InfraredThermometerHandle4();
	
	private final SamCardHandle2 sixthHandle = new SamCardHandle2();
	

	@Override
	public ModuleRegistry m() {
		return deviceFeatures;
	}

	private final ModuleRegistry deviceFeatures = new ModuleRegistry() {
		@Override
		public InfraredThermometerModule g() {
			return fifthHandle;
		}
		
		@Override
		public UhfModule c() {
			return uhfHandle;
		}

		@Override
		public LowFreqModule b() {
			return secondHandle;
		}

		@Override
		public FarIrModule d() {
			return thirdHandle;
		}
		
		@Override
		public FingerPrintModule a() {
			return fourthHandle;
		}
		
		@Override
		public SamModule j() {
			return sixthHandle;
		}
	};

	/**
	 * Maps each conflicting FunctionStatus to its power type. Duplicates collapse in the set, no
	 * conflicts give an empty set, and the caller gets a read-only view.
	 */
	@Override
	public Set<FunctionType> a(FunctionType powerType) {
		HashSet<FunctionType> ret = new HashSet<FunctionType>();
		Set<FunctionStatus> fss = FunctionStatus.conflictsFor(powerType);
		for (FunctionStatus f : fss) {
			ret.add(f.getPowerType());
		}
		return Collections.unmodifiableSet(ret);
	}

}
