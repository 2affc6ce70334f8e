package com.ralvivan;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each handle is created once, and the accessor below always returns the same instance. Several
 * field names do not match their handle types, so go by the declared type.
 */
public class Sdm636Device extends BaseSystemControl {

    private static final String logTag = "SystemCtlSdm636CityS917Os81_AcmeDevice";

    private final BarcodeScannerHandle baseController = new BarcodeScannerHandle();

    private final HfbHandle d2Handle = new HfbHandle();
    private final UhfHandle uhfHandle = new UhfHandle();
    private final SamCardHandle samCardHandle = new SamCardHandle();
    private final LfHandle lfHandle = new LfHandle();
    private final FarIrHandle batteryHandle = new FarIrHandle();
    private final FingerPrintHandle antennaHandle = new FingerPrintHandle();
    private final InfraredThermometerHandle fieldHandle = new InfraredThermometerHandle();

    private final LaserRangingHandle sensorHandle = new LaserRangingHandle();
    private final IdcardHandle thermalHandle = new IdcardHandle();
    private final LaserIrMeterHandle laserHandle = new LaserIrMeterHandle();
    private final SecurityUnitHandle securityHandle = new SecurityUnitHandle();

    @Override
    public DeviceFactory.BarcodeHandleBase getBarcodeHandle() {
        return baseController;
    }

    @Override
    public DeviceFactory.DeviceHandleSet getDeviceHandleSet() {
        return deviceAccessor;
    }

    /**
     * The anonymous set reads the handle fields when its getters are called, after construction.
     */
    private final DeviceFactory.DeviceHandleSet deviceAccessor = new DeviceFactory.DeviceHandleSet() {

        @Override
        public DeviceFactory.DeviceHandleSet.UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.LfHandleBase getLowFreqModule() {
            return lfHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.FarIrHandleBase getFarIrModule() {
            return batteryHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.FingerPrintModule getFingerPrintModule() {
            return antennaHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.InfraredThermometerModule getInfraredThermometerModule() {
            return fieldHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.HfBHandleBase getHfBModule() {
            return d2Handle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.LaserRangingModule getLaserRangingModule() {
            return sensorHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.IdcardHandleBase getIdcardModule() {
            return thermalHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.SamModule getSamModule() {
            return samCardHandle;
        }

        @Override
        public DeviceFactory.DeviceHandleSet.LaserIrMeterModule getLaserIrMeterModule() {
            return laserHandle;
        }

        // The security getter returns SecurityUnitHandle under the IdCardModule type, while
        // getIdcardModule returns the separate IdcardHandle.
        @Override
        public DeviceFactory.DeviceHandleSet.IdCardModule getSecurityModule() {
            return securityHandle;
        }

    };

    @Override
    public Set<DeviceFactory.PowerType> getConflictingPowerTypes(DeviceFactory.PowerType powerType) {
        // Collisions are collected as power types, so statements sharing one power type collapse
        // into one entry. The result is empty when nothing collides and cannot be modified.
        final HashSet<DeviceFactory.PowerType> ret = new HashSet<>();
        Set<FunctionStatement> fss = FunctionStatement.collisionsFor(powerType);
        for (FunctionStatement f : fss) {
            ret.add(f.getPowerType());
        }
        return Collections.unmodifiableSet(ret);
    }

}
