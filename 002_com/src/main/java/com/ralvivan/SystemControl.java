package com.ralvivan;

import com.ralvivan.DeviceFactory.BarcodeHandleBase;
import com.ralvivan.DeviceFactory.DeviceHandleSet;
import com.ralvivan.DeviceFactory.PowerType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each device handle is created once per instance, and the getters always return that same object.
 */
public class SystemControl extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm636S917Os90";

    private final BarcodeHandle stateA = new BarcodeHandle();


    @Override
    public BarcodeHandleBase getStatusProvider() {
        return stateA;
    }


    private final HfBHandle2 stateB = new HfBHandle2();


    private final UhfHandle3 stateC = new UhfHandle3();

    private final LfHandle3 stateD = new LfHandle3();
    private final FarIrHandle3 stateE = new FarIrHandle3();
    private final FingerPrintHandle3 stateF = new FingerPrintHandle3();

    private final InfraredThermometerHandle3 stateG = new InfraredThermometerHandle3();


    @Override
    public DeviceHandleSet getControlSet() {
        return controlSet;
    }

    /**
     * controlSet is declared before stateH. getLaserRanging reads stateH only when it is called,
     * after construction, so it does not return null.
     */
    private final DeviceHandleSet controlSet = new DeviceHandleSet() {
        @Override
        public DeviceHandleSet.UhfModule getUhf() {
            return stateC;
        }

        @Override
        public DeviceHandleSet.LfHandleBase getLf() {
            return stateD;
        }


        @Override

        public DeviceHandleSet.FarIrHandleBase getFarIr() {
            return stateE;
        }


        @Override
        public DeviceHandleSet.FingerPrintModule getFingerPrint() {
            return stateF;
        }

        @Override
        public DeviceHandleSet.InfraredThermometerModule getInfraredThermometer() {
            return stateG;
        }

        @Override
        public DeviceHandleSet.HfBHandleBase getHfB() {
            return stateB;
        }

        @Override
        public DeviceHandleSet.LaserRangingModule getLaserRanging() {
            return stateH;
        }
    };
    private final LaserRangingHandle3 stateH = new LaserRangingHandle3();


    @Override
    public Set<PowerType> getPowerTypesOf(PowerType powerType) {
        HashSet<PowerType> ret = new HashSet<>();
        Set<FunctionPowerStatement2> fss=FunctionPowerStatement2.obtainConflicts(powerType);
        for (FunctionPowerStatement2 f:fss
             ) {
            PowerType t = f.getPowerType();

            ret.add(t);
        }
        return Collections.unmodifiableSet(ret);
    }


}
