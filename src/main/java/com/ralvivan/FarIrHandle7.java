/*
 * Drives the far-infrared module on the ttysWK2 port at 1200 baud with 8 data bits, Event parity
 * and one stop bit. powerOn raises XT_SCAN_EN, XT_VBAT_OUT_EN and XT_GPIO_112. powerOff runs under
 * the shared functionLock and drops XT_SCAN_EN only when the Barcode function is not locked,
 * because the scanner uses that line too. Exclusive use goes through PowerFunctionSt917.FarIr, and
 * the build mode through BuildModes.farIrBuildMode.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPortOpener;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

class FarIrHandle7 extends ProductSdk.ModuleRegistry.FarIrModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(SerialDevice.ttysWK2_Uhf_FarIr.getDevicePath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        GpioPinSt917.XT_SCAN_EN.set(true);//供电
        GpioPinSt917.XT_VBAT_OUT_EN.set(true);
        GpioPinSt917.XT_GPIO_112.set(true);
    }

    @Override
    public synchronized void powerOff() {
        // The Barcode lock check and both pin writes run while functionLock is held; the finally
        // block releases it even if a write throws.
        PowerFunctionSt917.functionLock.acquire();
        try {
            //先判断条码是否使用
            if (!PowerFunctionSt917.Barcode.isLocked()) {
                GpioPinSt917.XT_SCAN_EN.set(false);//断电
            }
            GpioPinSt917.XT_GPIO_112.set(false);
        } finally {
            PowerFunctionSt917.functionLock.release();
        }

    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return PowerFunctionSt917.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Without the lock held here, relinquish does nothing.
        if (PowerFunctionSt917.FarIr.isLockedHere()) {
            PowerFunctionSt917.FarIr.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return PowerFunctionSt917.FarIr.isLockedHere();
    }

    @Override
    public FarIrConfig getConfig() {
        return buildModeHolder;
    }

    /**
     * buildModeControl is declared below, but this holder reads it only when getBuildModeHolder is
     * called, after construction has set it.
     */
    private final FarIrConfig buildModeHolder = new FarIrConfig() {
        @Override
        public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeControl;
        }
    };
    private final FarIrConfig.FarIrBuildModeHolder buildModeControl = new FarIrConfig.FarIrBuildModeHolder() {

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
