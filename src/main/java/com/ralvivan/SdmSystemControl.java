/*
 * Supplies this system's module handles and reports which functions collide with a given one. Each
 * handle is built once as a final field. getDeviceBase returns the barcode handle, and
 * getModuleRegistry returns an anonymous registry whose getters return the other fields.
 * getFunctions asks FunctionPowerStatement5 for the statements colliding with a function type and
 * turns them into function types.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.ModuleRegistry.IdcardModule;
import com.ralvivan.ProductSdk.ModuleRegistry.InfraredThermometerModule;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule;
import com.ralvivan.ProductSdk.ModuleRegistry.SecurityUnitModule;
import com.ralvivan.ProductSdk.ModuleRegistry.UhfModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one handle per module, and each getter returns the same instance for the life of this
 * object.
 */
public class SdmSystemControl extends BaseSystemControl {
    private static final String TAG = "SystemCtlSdm450AcmeSt908V20";


    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        return barcodeModule;
    }

    /**
     * These are created with this object and never reassigned, so callers can compare handles by
     * identity.
     */
    private final BarcodeScannerHandle4 barcodeModule = new BarcodeScannerHandle4();
    private final UhfHandle10 uhfModule = new UhfHandle10();
    private final LfHandle11 lfModule = new LfHandle11();
    private final SecurityUnitHandle2 securityUnitModule = new SecurityUnitHandle2();
    private final IdcardHandle4 idcardModule = new IdcardHandle4();

    private final InfraredThermometerHandle6 infraredThermometerModule = new InfraredThermometerHandle6();


    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        return handles;
    }

    /**
     * Registry view over the fields above. The barcode handle is not in it and is reached through
     * getDeviceBase.
     */
    private final ProductSdk.ModuleRegistry handles = new ProductSdk.ModuleRegistry() {
        @Override
        public UhfModule getUhfModule() {
            return uhfModule;
        }

        @Override
        public LowFreqModule getLowFreqModule() {
            return lfModule;
        }

        @Override
        public SecurityUnitModule getSecurityUnitModule() {
            return securityUnitModule;
        }

        @Override
        public IdcardModule getIdcardModule() {
            return idcardModule;
        }

        @Override
        public InfraredThermometerModule getInfraredThermometerModule() {
            return infraredThermometerModule;
        }
    };


    @Override
    public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {
        // A HashSet, so two colliding statements with the same power type give a single entry.
        HashSet<ProductSdk.FunctionType> ret = new HashSet<>();
        Set<FunctionPowerStatement5> fss = FunctionPowerStatement5.getCollisions(powerType);
        for (FunctionPowerStatement5 f : fss) {
            ret.add(f.getPowerType());
        }
        // Read-only for callers. When nothing collides, the result is an empty set.
        return Collections.unmodifiableSet(ret);

    }

}
