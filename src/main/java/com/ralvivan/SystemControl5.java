/*
 * Builds this system's hardware handles once per instance and hands them out: getDeviceBase
 * returns the barcode handle, and getModuleRegistry returns a registry whose getters return the
 * other six handle fields. getFunctions turns a power type into the power types that
 * PowerFunctionSt917.conflictsOf reports for it. isKitKatDevice reports whether the device runs
 * API level 19.
 */
package com.ralvivan;

import android.os.Build;

import com.ralvivan.ProductSdk.FunctionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates one instance of each handle per SystemControl5. The handle set below returns these same
 * instances on every call.
 */
public class SystemControl5 extends Msm8916SystemControl {
    private static final String logTag = "SystemCtlSt917Os44OrOs51WithSerialportExpander";

    /**
     * Field initialisers run after the superclass constructor, so a getter called from inside
     * Msm8916SystemControl's constructor would still see null in these fields.
     */
    private ProductSdk.DeviceBase barcodeHandle = new BarcodeHandle7();
    private final ProductSdk.ModuleRegistry.UhfModule uhfHandle = new UhfHandle11();
    private final ProductSdk.ModuleRegistry.LowFreqModule lfHandle = new LfHandle12();
    private final ProductSdk.ModuleRegistry.FarIrModule farIrHandle = new FarIrHandle7();
    private final ProductSdk.ModuleRegistry.FingerPrintModule fingerPrintHandle = new FingerPrintHandle9();
    private final ProductSdk.ModuleRegistry.HfBModule hfbHandle = new HfbHandle2();
    private final ProductSdk.ModuleRegistry.IdcardModule idcardHandle = new IdcardHandle5();

    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        return barcodeHandle;
    }

    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        return handles;
    }

    /**
     * Each getter reads its handle field at call time. The registry keeps no copy of its own, so
     * it always returns the instances held by this object.
     */
    private final ProductSdk.ModuleRegistry handles = new ProductSdk.ModuleRegistry() {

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
        public HfBModule getHfBModule() {
            return hfbHandle;
        }

        @Override
        public IdcardModule getIdcardModule() {
            return idcardHandle;
        }
    };

    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        // Collects the FunctionType of each entry conflictsOf reports. Callers get a read-only set.
        HashSet<FunctionType> ret = new HashSet<FunctionType>();
        // Entries that share one FunctionType collapse into a single element of ret. An empty
        // result from conflictsOf gives an empty set.
        Set<PowerFunctionSt917> statements = PowerFunctionSt917.conflictsOf(powerType);
        for (PowerFunctionSt917 f : statements) {
            ret.add(f.power);
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * API 19 is Android 4.4 KitKat. Every other level returns false, including 22 (Android 5.1).
     * GpioPinSt917 relies on this to keep XT_VBAT_OUT_EN on.
     */
    static boolean isKitKatDevice() {
        switch (Build.VERSION.SDK_INT) {
            case 19:
                return true;
            case 22:
                return false;
            default:
                return false;
        }
    }
}
