package com.ralvivan;

import android.os.Build;

import com.ralvivan.DeviceFactory.PowerType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates one instance of each handle per SystemControl5. The handle set below returns these same
 * instances on every call.
 */
public class SystemControl5 extends Msm8916SystemControl {
    private static final String logTag = "SystemCtlSt917Os44OrOs51WithSerialportExpander";

    private DeviceFactory.BarcodeHandleBase barcodeHandle = new BarcodeHandle7();
    private final DeviceFactory.DeviceHandleSet.UhfModule uhfHandle = new UhfHandle11();
    private final DeviceFactory.DeviceHandleSet.LfHandleBase lfHandle = new LfHandle12();
    private final DeviceFactory.DeviceHandleSet.FarIrHandleBase farIrHandle = new FarIrHandle7();
    private final DeviceFactory.DeviceHandleSet.FingerPrintModule fingerPrintHandle = new FingerPrintHandle9();
    private final DeviceFactory.DeviceHandleSet.HfBHandleBase hfbHandle = new HfbHandle2();
    private final DeviceFactory.DeviceHandleSet.IdcardHandleBase idcardHandle = new IdcardHandle5();

    @Override
    public DeviceFactory.BarcodeHandleBase getDeviceBase() {
        return barcodeHandle;
    }

    @Override
    public DeviceFactory.DeviceHandleSet getHandleSet() {
        return handles;
    }

    private final DeviceFactory.DeviceHandleSet handles = new DeviceFactory.DeviceHandleSet() {

        @Override
        public UhfModule getUhfModule() {
            return uhfHandle;
        }

        @Override
        public LfHandleBase getSerialModule() {
            return lfHandle;
        }

        @Override
        public FarIrHandleBase getScannerModule2() {
            return farIrHandle;
        }

        @Override
        public FingerPrintModule getScannerModule() {
            return fingerPrintHandle;
        }

        @Override
        public HfBHandleBase getLaserModule() {
            return hfbHandle;
        }

        @Override
        public IdcardHandleBase getUsbModule() {
            return idcardHandle;
        }
    };

    @Override
    public Set<PowerType> getFunctions(PowerType powerType) {
        // Collects the PowerType of each entry conflictsOf reports. Callers get a read-only set.
        HashSet<PowerType> ret = new HashSet<PowerType>();
        Set<PowerFunction> statements = PowerFunction.conflictsOf(powerType);
        for (PowerFunction f : statements) {
            ret.add(f.power);
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * API 19 is Android 4.4 KitKat. Every other level returns false, including 22 (Android 5.1).
     * GpioPin2 relies on this to keep XT_VBAT_OUT_EN on.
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
