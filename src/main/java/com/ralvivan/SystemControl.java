/*
 * Supplies the platform's device base and module registry from handle objects created as fields of
 * each instance. The module registry is an anonymous class whose getters hand back those fields
 * when called. getFunctions takes the statements that FunctionPowerStatement2.obtainConflicts
 * reports for a given type and returns the set of their power types.
 */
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

    private final BarcodeHandle barcodeHandle = new BarcodeHandle();


    /**
     * Callers asking for the device base get the barcode handle object itself.
     */
    @Override
    public DeviceBase getDeviceBase() {
        return barcodeHandle;
    }


    private final HfBHandle2 hfBHandle = new HfBHandle2();


    private final UhfHandle3 uhfHandle = new UhfHandle3();

    private final LfHandle3 lfHandle = new LfHandle3();
    private final FarIrHandle3 farIrHandle = new FarIrHandle3();
    private final FingerPrintHandle3 fingerPrintHandle = new FingerPrintHandle3();

    private final InfraredThermometerHandle3 infraredThermometerHandle = new InfraredThermometerHandle3();


    /**
     * Returns the single anonymous registry built below for this instance.
     */
    @Override
    public ModuleRegistry getModuleRegistry() {
        return controlSet;
    }

    /**
     * controlSet is declared before laserRangingHandle. getLaserRanging reads laserRangingHandle only when it is called,
     * after construction, so it does not return null.
     */
    private final ModuleRegistry controlSet = new ModuleRegistry() {
        @Override
        public ModuleRegistry.UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public ModuleRegistry.LowFreqModule getLowFreqModule() {
            return lfHandle;
        }


        @Override

        public ModuleRegistry.FarIrModule getFarIrModule() {
            return farIrHandle;
        }


        @Override
        public ModuleRegistry.FingerPrintModule getFingerPrintModule() {
            return fingerPrintHandle;
        }

        @Override
        public ModuleRegistry.InfraredThermometerModule getInfraredThermometerModule() {
            return infraredThermometerHandle;
        }

        @Override
        public ModuleRegistry.HfBModule getHfBModule() {
            return hfBHandle;
        }

        @Override
        public ModuleRegistry.LaserRangingModule getLaserRangingModule() {
            return laserRangingHandle;
        }
    };
    private final LaserRangingHandle3 laserRangingHandle = new LaserRangingHandle3();


    /**
     * Each statement is reduced to its power type, and statements that share a type collapse to
     * one entry. The result can therefore hold fewer items than the statement set, and callers
     * cannot change it.
     */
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
