package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry;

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
    public DeviceBase getDeviceBase() {
        return stateA;
    }


    private final HfBHandle2 stateB = new HfBHandle2();


    private final UhfHandle3 stateC = new UhfHandle3();

    private final LfHandle3 stateD = new LfHandle3();
    private final FarIrHandle3 stateE = new FarIrHandle3();
    private final FingerPrintHandle3 stateF = new FingerPrintHandle3();

    private final InfraredThermometerHandle3 stateG = new InfraredThermometerHandle3();


    @Override
    public ModuleRegistry getModuleRegistry() {
        return controlSet;
    }

    /**
     * controlSet is declared before stateH. getLaserRanging reads stateH only when it is called,
     * after construction, so it does not return null.
     */
    private final ModuleRegistry controlSet = new ModuleRegistry() {
        @Override
        public ModuleRegistry.UhfModule getUhfModule() {
            return stateC;
        }

        @Override
        public ModuleRegistry.LowFreqModule getLowFreqModule() {
            return stateD;
        }


        @Override

        public ModuleRegistry.FarIrModule getFarIrModule() {
            return stateE;
        }


        @Override
        public ModuleRegistry.FingerPrintModule getFingerPrintModule() {
            return stateF;
        }

        @Override
        public ModuleRegistry.InfraredThermometerModule getInfraredThermometerModule() {
            return stateG;
        }

        @Override
        public ModuleRegistry.HfBModule getHfBModule() {
            return stateB;
        }

        @Override
        public ModuleRegistry.LaserRangingModule getLaserRangingModule() {
            return stateH;
        }
    };
    private final LaserRangingHandle3 stateH = new LaserRangingHandle3();


    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        HashSet<FunctionType> ret = new HashSet<>();
        Set<FunctionPowerStatement2> fss=FunctionPowerStatement2.obtainConflicts(powerType);
        for (FunctionPowerStatement2 f:fss
             ) {
            FunctionType t = f.getPowerType();

            ret.add(t);
        }
        return Collections.unmodifiableSet(ret);
    }


}
