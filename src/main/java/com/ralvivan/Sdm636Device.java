/*
 * Device-specific system control that creates one handle per module when the object is built and
 * hands out those same instances. Repeated lookups therefore share each handle's state.
 * getDeviceBase returns the barcode handle, and getModuleRegistry returns an anonymous registry
 * whose getters return the handle fields. getFunctions turns the FunctionStatement collisions
 * reported for a power type into a set of FunctionTypes.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Sdm636Device extends BaseSystemControl {

    private static final String logTag = "SystemCtlSdm636CityS917Os81_AcmeDevice";

    /**
     * The barcode handle also serves as the device base returned by getDeviceBase.
     */
    private final BarcodeScannerHandleQingdao barcodeHandle = new BarcodeScannerHandleQingdao();

    private final HfbHandle hfbHandle = new HfbHandle();
    private final UhfHandleQingdao uhfHandle = new UhfHandleQingdao();
    private final SamCardHandle samCardHandle = new SamCardHandle();
    private final LfHandleQingdao lfHandle = new LfHandleQingdao();
    private final FarIrHandle farIrHandle = new FarIrHandle();
    private final FingerPrintHandle fingerPrintHandle = new FingerPrintHandle();
    private final InfraredThermometerHandle infraredThermometerHandle = new InfraredThermometerHandle();

    private final LaserRangingHandle laserRangingHandle = new LaserRangingHandle();
    private final IdcardHandle idcardHandle = new IdcardHandle();
    private final LaserIrMeterHandle laserHandle = new LaserIrMeterHandle();
    private final SecurityUnitHandle securityHandle = new SecurityUnitHandle();

    @Override
    public ProductSdk.DeviceBase getDeviceBase() {
        return barcodeHandle;
    }

    @Override
    public ProductSdk.ModuleRegistry getModuleRegistry() {
        return deviceAccessor;
    }

    /**
     * The anonymous registry reads the outer handle fields when each getter is called. Its
     * declaration order after those fields therefore does not affect what it returns.
     */
    private final ProductSdk.ModuleRegistry deviceAccessor = new ProductSdk.ModuleRegistry() {

        @Override
        public ProductSdk.ModuleRegistry.UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.LowFreqModule getLowFreqModule() {
            return lfHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.FarIrModule getFarIrModule() {
            return farIrHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.FingerPrintModule getFingerPrintModule() {
            return fingerPrintHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.InfraredThermometerModule getInfraredThermometerModule() {
            return infraredThermometerHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.HfBModule getHfBModule() {
            return hfbHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.LaserRangingModule getLaserRangingModule() {
            return laserRangingHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.IdcardModule getIdcardModule() {
            return idcardHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.SamModule getSamModule() {
            return samCardHandle;
        }

        @Override
        public ProductSdk.ModuleRegistry.LaserIrMeterModule getLaserIrMeterModule() {
            return laserHandle;
        }

        // The security getter returns SecurityUnitHandle under the SecurityUnitModule type, while
        // getIdcardModule returns the separate IdcardHandle.
        @Override
        public ProductSdk.ModuleRegistry.SecurityUnitModule getSecurityUnitModule() {
            return securityHandle;
        }

    };

    @Override
    public Set<ProductSdk.FunctionType> getFunctions(ProductSdk.FunctionType powerType) {
        // Each collision is reduced to its power type. Statements sharing a type collapse to one
        // entry, and the caller gets an unmodifiable copy.
        final HashSet<ProductSdk.FunctionType> ret = new HashSet<>();
        Set<FunctionStatement> fss = FunctionStatement.collisionsFor(powerType);
        for (FunctionStatement f : fss) {
            ret.add(f.getPowerType());
        }
        return Collections.unmodifiableSet(ret);
    }

}
