/*
 * Gives this board's device base and module registry. Each is backed by a handle held in a final
 * field, so repeated calls return the same object for the life of this instance. getFunctions()
 * turns the conflict statements from FunctionPowerStatement3 into a read-only set of function
 * types.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Board control that hands out one fixed handle per module. Each handle is created once per
 * instance.
 */
public class Sdm450SystemCtl extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm450SenterS917V3";

    private final BarcodeHandle4 barcodeHandle = new BarcodeHandle4();
    private final UhfHandle6 uhfHandle = new UhfHandle6();
    private final LfHandle7 lfHandle = new LfHandle7();
    private final FarIrHandle5 farIrHandle = new FarIrHandle5();
    private final FingerPrintHandle6 fingerPrintHandle = new FingerPrintHandle6();
    private final IdcardHandle3 idcardHandle = new IdcardHandle3();

    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        // The barcode handle also serves as the device base.
        return barcodeHandle;
    }



    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        // deviceHandle is a field that is set during construction, so it is already assigned when
        // this is called, even though it is declared below.
        return deviceHandle;
    }

    /**
     * Every getter returns the same handle on each call.
     */
    private final ProductSdk.ModuleRegistry deviceHandle = new ProductSdk.ModuleRegistry() {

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
        public IdcardModule getIdcardModule() {
            return idcardHandle;
        }
    };

    /**
     * Turns conflict statements into FunctionType values. The result is a read-only set, empty
     * when obtainConflictsOf returns nothing.
     */
    @Override
    public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {

        // Collecting into a HashSet means that statements sharing one power type give a single
        // entry.
        HashSet<ProductSdk.FunctionType> ret = new HashSet<>();

        Set<FunctionPowerStatement3> fss = FunctionPowerStatement3.obtainConflictsOf(powerType);
        for(FunctionPowerStatement3 f:fss) {
            ret.add(f.getPowerType());
        }

        // The set is wrapped read-only, so a caller's add or remove throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(ret);
    }
}
