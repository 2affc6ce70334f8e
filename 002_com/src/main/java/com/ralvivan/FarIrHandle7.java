package com.ralvivan;

import com.ralvivan.support.util.SerialOptions;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

class FarIrHandle7 extends ProductSdk.ModuleRegistry.FarIrModule {
    @Override
    public SerialPort.PortConfig getSerialPortConfig() {
        // 1200 baud, 8 data bits, Parity.Event and 1 stop bit, on the port shared with UHF and
        // Idcard.
        return SerialPort.PortConfig.of(SerialDevice.ttysWK2_Uhf_FarIr.getDevicePath(), 1200, 386, SerialOptions.Format.CharSize.CSize8, SerialOptions.Format.Parity.Event, SerialOptions.Format.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // XT_SCAN_EN is shared with Barcode, XT_VBAT_OUT_EN with Idcard and build-out Lf, and
        // Idcard drives XT_GPIO_112 the other way.
        GpioPin2.XT_SCAN_EN.set(true);//供电
        GpioPin2.XT_VBAT_OUT_EN.set(true);
        GpioPin2.XT_GPIO_112.set(true);
    }

    @Override
    public synchronized void powerOff() {
        // Held so the Barcode claim cannot change between the check and cutting XT_SCAN_EN.
        PowerFunction.functionLock.acquire();
        try {
            //先判断条码是否使用
            if (!PowerFunction.Barcode.isLocked()) {
                GpioPin2.XT_SCAN_EN.set(false);//断电
            }
            GpioPin2.XT_GPIO_112.set(false);
        } finally {
            PowerFunction.functionLock.release();
        }

    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return PowerFunction.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Does nothing unless this process holds the FarIr claim.
        if (PowerFunction.FarIr.isLockedHere()) {
            PowerFunction.FarIr.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        return PowerFunction.FarIr.isLockedHere();
    }

    @Override
    public FarIrBuildModeHolder getBuildModeHolder() {
        return buildModeHolder;
    }

    /**
     * Exposes only the build mode control, which is backed by BuildModes.farIrBuildMode.
     */
    private final FarIrBuildModeHolder buildModeHolder = new FarIrBuildModeHolder() {
        @Override
        public FarIrBuildModeControl getBuildModeControl() {
            return buildModeControl;
        }
    };
    private final FarIrBuildModeHolder.FarIrBuildModeControl buildModeControl = new FarIrBuildModeHolder.FarIrBuildModeControl() {

        @Override
        public FarIrBuildMode get() {
            return BuildModes.farIrBuildMode.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            BuildModes.farIrBuildMode.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModes.farIrBuildMode.hasId();
        }

    };

}
