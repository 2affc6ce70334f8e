/*
 * Creates one of each device handle and exposes them. getDeviceBase returns the barcode handle,
 * and getModuleRegistry returns an anonymous registry serving the other six. getFunctions turns
 * the registry's conflict set for a power type into an unmodifiable set of FunctionType values.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.ProductSdk.ModuleRegistry.HfBModule;
import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;
import com.ralvivan.ProductSdk.ModuleRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SystemControl2 extends BaseSystemControl {
    private static final String TAG = "SystemCtlSm6125SenterS917V12";


    @Override
    public DeviceBase getDeviceBase() {
        return barcode;
    }

    @Override
    public ModuleRegistry getModuleRegistry() {
        return deviceHandles;
    }

    /**
     * Each handle is built once per SystemControl2, so every getter returns the same object on
     * every call.
     */
    private final BarcodeHandle2 barcode = new BarcodeHandle2();
    private final UhfHandle4 uhf = new UhfHandle4();
    private final LfHandle4 lf = new LfHandle4();
    private final FarIrHandle4 farIr = new FarIrHandle4();
    private final FingerPrintHandle4 fingerPrint = new FingerPrintHandle4();
    private final IdcardHandle2 idcard = new IdcardHandle2();
    private final HfBHandle3 hfB = new HfBHandle3();
    private final ModuleRegistry deviceHandles = new ModuleRegistry() {
        @Override
        public UhfModule getUhfModule() {
            return uhf;
        }

        @Override
        public LowFreqModule getLowFreqModule() {
            return lf;
        }

        // Not an override; it returns the concrete type and is what getHfBModule calls.
        public HfBHandle3 getHfBHandle() {
            return hfB;
        }

        @Override
        public FarIrModule getFarIrModule() {
            return farIr;
        }

        @Override
        public FingerPrintModule getFingerPrintModule() {
            return fingerPrint;
        }

        @Override
        public IdcardModule getIdcardModule() {
            return idcard;
        }

        @Override
        public HfBModule getHfBModule() {
            return getHfBHandle();
        }
    };


    /**
     * Each conflicting registry entry contributes its power type. Duplicates collapse in the
     * HashSet, and an empty conflict set yields an empty, unmodifiable set.
     */
    @Override
    public Set<FunctionType> getFunctions(FunctionType powerType) {
        HashSet<FunctionType> ret = new HashSet<>();
        Set<DeviceRegistry> fss = DeviceRegistry.conflictsOf(powerType);
        for (DeviceRegistry f : fss) {
            ret.add(f.getPowerType());
        }
        return Collections.unmodifiableSet(ret);
    }
}
