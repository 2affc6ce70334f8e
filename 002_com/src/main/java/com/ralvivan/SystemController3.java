package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.ralvivan.DeviceFactory.BarcodeHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet;
import com.ralvivan.DeviceFactory.PowerType;

/**
 * Holds one instance of each device handle for the lifetime of the controller and hands them out
 * by type.
 */
public class
SystemController3 extends Msm8916SystemControl {
	
	private static final String TAG="SystemCtlMsm8916TsingtaoSt917WithoutSerialportExpander";
	
	private final HandleOfBarcodeScanner5 baseState=new HandleOfBarcodeScanner5();
	private final UhfHandle12 uhfHandle=new UhfHandle12();
	private final LfHandle13 lfHandle=new LfHandle13();
	/**
	 * The field names do not match their types: fingerprintHandle holds the far-IR handle and
	 * barcodeHandle holds the fingerprint handle. The getters below return each one by type.
	 */
	private final FarIrHandle8 fingerprintHandle=new FarIrHandle8();
	private final FingerPrintHandle10 barcodeHandle=new FingerPrintHandle10();
	private final DeviceHandleSet.HfBHandleBase samHandle=new HfbHandle3();
	private final DeviceHandleSet.IdcardHandleBase sensorHandle=new IdcardHandle6();

	@Override
	public BarcodeHandleBase getDeviceBase() {
		return baseState;
	}

	@Override
	public DeviceHandleSet getHandleSet() {
		return handleProvider;
	}
	private final DeviceHandleSet handleProvider=new DeviceHandleSet() {
		
		@Override
		public UhfModule getUhfHandle() {
			return uhfHandle;
		}
		
		@Override
		public FarIrHandleBase getFarIrHandle() {
			return fingerprintHandle;
		}
		
		@Override
		public FingerPrintModule getFingerPrintHandle() {
			return barcodeHandle;
		}

		@Override
		public LfHandleBase getLfHandle() {
			return lfHandle;
		}

		@Override
		public HfBHandleBase getHfBHandle() {
			return samHandle;
		}
		@Override
		public IdcardHandleBase getIdcardHandle() {
			return sensorHandle;
		}
	};

	/**
	 * Returns the power types of whatever findConflictsOf reports for powerType. The result is a
	 * read-only set, so duplicate types collapse to one entry.
	 */
	@Override
	public Set<PowerType> getFunctions(PowerType powerType) {
		HashSet<PowerType> ret=new HashSet<PowerType>();
		Set<FunctionPowerStatement6> fss=FunctionPowerStatement6.findConflictsOf(powerType);
		for(FunctionPowerStatement6 f:fss){
			ret.add(f.getPowerType());
		}
		
		return Collections.unmodifiableSet(ret);
	}


}
