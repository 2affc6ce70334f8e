/*
 * Builds a fixed set of function handles once per manager and hands them out through two routes:
 * getDeviceBase returns the barcode handle, and getModuleRegistry returns a registry whose getters
 * map each module type to one handle field. getFunctions answers which power types stand in the
 * way of a new function by asking FunctionStatementV60 for conflicting statements and reducing
 * them to their types. The manager keeps no other state, and nothing here locks or powers a
 * function.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.HfBModule;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LaserIrMeterModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LaserRangingModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.ModuleRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One handle object per function, created with the manager. Each getter returns that same object,
 * so any state a handle keeps is shared by every caller.
 */
public class FunctionManager extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm450HisenseSt908V20";

    /**
     * Doubles as the DeviceBase, so barcode configuration and power go through this object rather
     * than through the module registry.
     */
    private final BarcodeHandleV60 barcodeAccess = new BarcodeHandleV60();
    private final D2Handle d2Handle = new D2Handle();
    private final UhfHandleV60 uhfHandle = new UhfHandleV60();
    private final LfHandleV60 lfHandle = new LfHandleV60();
    private final FarIrHandleV60 farIrHandle = new FarIrHandleV60();
    private final FingerPrintHandleV60 fingerPrintHandle = new FingerPrintHandleV60();
    private final InfraredThermometerHandleV60 infraredThermometerHandle = new InfraredThermometerHandleV60();
    private final LaserRangingHandleV60 laserRangingHandle = new LaserRangingHandleV60();
    private final SamHandle samHandle = new SamHandle();
    private final RfidHandle rfidHandle =new RfidHandle();
    private final UhfInnerHandle  uhfInnerHandle=new UhfInnerHandle();

    @Override
    public DeviceBase getDeviceBase() {
        return barcodeAccess;
    }

    @Override
    public ModuleRegistry getModuleRegistry() {
        return functionHandles;
    }

    /**
     * The getters read the outer final fields at call time and never construct a handle, so each
     * module getter keeps returning the same instance for the life of the manager.
     */
    private final ModuleRegistry functionHandles = new ModuleRegistry() {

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
        public InfraredThermometerModule getInfraredThermometerModule() {
            return infraredThermometerHandle;
        }

        @Override
        public HfBModule getHfBModule() {
            return d2Handle;
        }

        @Override
        public LaserRangingModule getLaserRangingModule() {
            return laserRangingHandle;
        }

        @Override
        public SamModule getSamModule() {
            return samHandle;
        }

        // The identity card module is served by the field named rfidHandle, and the getter below
        // serves its module through uhfInnerHandle; changing either field changes what callers of
        // these getters receive.
        @Override
        public IdcardModule getIdcardModule() {
            return rfidHandle;
        }

        @Override
        public LaserIrMeterModule getLaserIrMeterModule() {
            return uhfInnerHandle;
        }
    };

    /**
     * Collects the power types of the statements that conflict with newFunction. Several
     * statements can share one power type, and the set keeps each type once. The result is
     * read-only.
     */
    @Override
    public Set<FunctionType> getFunctions(FunctionType newFunction) {
        HashSet<FunctionType> ret = new HashSet<>();
        // Which statements conflict is decided entirely inside findConflicts; this method only
        // maps each one to its power type.
        final Set<FunctionStatementV60> fss = FunctionStatementV60.findConflicts(newFunction);
        for (final FunctionStatementV60 f : fss) {
            ret.add(f.getPowerType());
        }

        // An empty conflict set yields an empty set that is still wrapped, so callers get a
        // read-only set in every case and cannot add to it.
        return Collections.unmodifiableSet(ret);
    }

}
