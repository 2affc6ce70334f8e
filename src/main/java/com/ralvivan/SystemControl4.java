/*
 * Assembles the device's hardware handles: one each for barcode, fingerprint, UHF and low
 * frequency. They are created once with this object and handed out through getDeviceBase and an
 * anonymous ModuleRegistry. getFunctions reports which functions currently block a given one,
 * using the shared function state.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SystemControl4 extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm8953QingdaoS917V9";

    private final BarcodeHandle6 barcodeHandle = new BarcodeHandle6();

    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        return barcodeHandle;
    }


    private final FingerPrintHandle8 fingerPrintHandle = new FingerPrintHandle8();

    private final UhfHandle8 uhfHandle = new UhfHandle8();

    private final LfHandle9 lfHandle = new LfHandle9();


    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        return handles;
    }

    /**
     * The registry returns the same handle instances on every call, so all callers work on the
     * same handle objects.
     */
    private final ProductSdk.ModuleRegistry handles = new ProductSdk.ModuleRegistry() {

        @Override
        public LowFreqModule getLowFreqModule() {
            return lfHandle;
        }

        @Override
        public UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public FingerPrintModule getFingerPrintModule() {
            return fingerPrintHandle;
        }

    };


    @Override
    public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {
        HashSet<ProductSdk.FunctionType> ret = new HashSet<ProductSdk.FunctionType>();
        // This only checks; nothing is claimed. The result is empty when this process already
        // holds powerType, and any type outside the four handled ones throws.
        final Set<FunctionStatement4> fss = FunctionStatement4.conflictsOf(powerType);
        for (FunctionStatement4 statement : fss) {
            ret.add(statement.getPowerType());
        }
        return Collections.unmodifiableSet(ret);
    }
}
