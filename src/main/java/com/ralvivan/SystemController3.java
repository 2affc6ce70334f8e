/*
 * Builds each device handle once as a field and hands the same instances out on every call. The
 * barcode handle is returned as the device base, and the other handles come from an anonymous
 * registry. getFunctions passes conflict lookups to FunctionPowerStatement6.findConflictsOf and
 * turns the statements it returns into function types.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.ModuleRegistry;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.HfBModule;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.FunctionType;

/**
 * Holds one instance of each device handle for the lifetime of the controller and hands them out
 * by type.
 */
public class
SystemController3 extends Msm8916SystemControl {
	
	private static final String TAG="SystemCtlMsm8916TsingtaoSt917WithoutSerialportExpander";
	
	/**
	 * This handle is also the object getDeviceBase returns, so barcode access goes through it
	 * rather than through the registry.
	 */
	private final BarcodeScannerHandle5 barcodeHandle=new BarcodeScannerHandle5();
	private final UhfHandle12 uhfHandle=new UhfHandle12();
	private final LfHandle13 lfHandle=new LfHandle13();
	private final FarIrHandle8 farIrHandle=new FarIrHandle8();
	private final FingerPrintHandle10 fingerPrintHandle=new FingerPrintHandle10();
	private final HfBModule hfbHandle=new HfbHandle3();
	private final IdcardModule idcardHandle=new IdcardHandle6();

	@Override
	public DeviceBase getDeviceBase() {
		return barcodeHandle;
	}

	@Override
	public ModuleRegistry getModuleRegistry() {
		return handleProvider;
	}
	/**
	 * The registry reads the handle fields each time a getter runs, so every getter returns the
	 * instance built above. It has no barcode getter.
	 */
	private final ModuleRegistry handleProvider=new ModuleRegistry() {
		
		@Override
		public UhfModule getUhfModule() {
			return uhfHandle;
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
		public LowFreqModule getLowFreqModule() {
			return lfHandle;
		}

		@Override
		public HfBModule getHfBModule() {
			return hfbHandle;
		}
		@Override
		public IdcardModule getIdcardModule() {
			return idcardHandle;
		}
	};

	/**
	 * Returns the power types of whatever findConflictsOf reports for powerType. The result is a
	 * read-only set, so duplicate types collapse to one entry.
	 */
	@Override
	public Set<FunctionType> getFunctions(FunctionType powerType) {
		// A new set is built on each call, so two callers never share one result.
		HashSet<FunctionType> ret=new HashSet<FunctionType>();
		Set<FunctionPowerStatement6> fss=FunctionPowerStatement6.findConflictsOf(powerType);
		for(FunctionPowerStatement6 f:fss){
			ret.add(f.getPowerType());
		}
		
		return Collections.unmodifiableSet(ret);
	}


}
