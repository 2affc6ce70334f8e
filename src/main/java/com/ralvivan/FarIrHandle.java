/*
 * Drives the far-infrared module: it describes its serial link, switches its power rails through
 * GPIO pins, and gates use through the cross-process FunctionStatement.FarIr lock. Callers obtain
 * first, which returns an empty set on success or the function types that block it, then power on
 * and use the port, and relinquish when done. obtain fails its state check while FarIr is already
 * held here, and relinquish fails it while FarIr is not held here. Build-mode reads and writes go
 * through getConfig, which forwards each call to FunctionModelLists.EmptyFarIrModes.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle extends ProductSdk.ModuleRegistry.FarIrModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Uses 1200 baud, 8 data bits and one stop bit on the shared jacket port.
        // LaserIrMeterHandle uses identical settings, so at power-on the two differ only in how
        // bb2 is driven.
        return SerialPort.PortConfig.of(PortNames.ttyMSM2_Jecket.getPath(), 1200, 386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);

    }

    @Override
    public synchronized void powerOn() {
        // Both select lines are driven low before the rails come up, whereas LaserIrMeter drives
        // bb2 high at this point.
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();
        // Waits 500 ms for the module to settle before the caller opens the port.
        SystemClock.sleep(500L);
    }

    @Override
    public synchronized void powerOff() {
        // The SE2100 barcode may run beside FarIr (FunctionConflictTable P2) on the same rails,
        // so they stay on while BarcodeOf2100 is locked; every other module on them conflicts
        // with FarIr.
        if (!FunctionStatement.BarcodeOf2100.isLocked()) {
            GpioPins.xt_switch_vbat_1A5_en.powerOff();
            GpioPins.xt_ldo_bb_en.powerOff();
        }
        // The select lines are lowered even while BarcodeOf2100 keeps the rails up.
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionStatement.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionStatement.FarIr.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement.FarIr.isHeldHere();
    }

    @Override
    public FarIrConfig getConfig() {
        return modeAccessor;
    }

    /**
     * getBuildModeHolder reads buildModeAccessor only when it is called, so pointing at the field
     * declared below is fine once construction has finished.
     */
    private final FarIrConfig modeAccessor = new FarIrConfig() {

        @Override
        public FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeAccessor;
        }
    };
    private final FarIrConfig.FarIrBuildModeHolder buildModeAccessor = new FarIrConfig.FarIrBuildModeHolder() {
        @Override
        public ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode get() {
            return FunctionModelLists.EmptyFarIrModes.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode farIrBuildMode) throws IOException {
            FunctionModelLists.EmptyFarIrModes.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return FunctionModelLists.EmptyFarIrModes.hasId();
        }
    };
}
