/*
 * Controls the far-infrared module on ttyMSM2 with a fixed 1200-baud port config of eight data
 * bits, one stop bit and the parity constant named Event. Power follows the barcode handle's
 * pattern: the powered flag makes the two counted supply pins acquired once and released once per
 * cycle, while the direct pins bb2 and bb3 are both driven low on power on and off. Ownership goes
 * through the FarIr power statement with preconditions, but powerOn and powerOff do not check it.
 * The build mode holder reads and writes the static DeviceOptions.farIrBuildModeChoices.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle2 extends ProductSdk.ModuleRegistry.FarIrModule {


    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Builds a new PortConfig on every call; the values are fixed, so repeated calls describe
        // the same port.
        return SerialPort.PortConfig.of(
                TtyPort2.ttyMSM2_Jecket.getPath(),
                1200,
                386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                SerialPortOpener.TermiosConfigurator.Parity.Event,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1
        );
    }

    private boolean powered = false;

    /**
     * Unlike the barcode handle, both direct pins go low here, and the pause before returning is
     * 500 ms.
     */
    @Override
    public synchronized void powerOn() {
        if (!powered)
            PinControl.xt_ldo_bb_en.acquirePower();
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOff();
        if (!powered)
            PinControl.xt_switch_vbat_1A5_en.acquirePower();
        powered = true;
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        if (powered) {
            PinControl.xt_switch_vbat_1A5_en.releasePower();
            PinControl.xt_ldo_bb_en.releasePower();
        }
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOff();
        powered = false;
    }

    /**
     * Fails if this handle already holds the FarIr statement, and otherwise returns the set that
     * FunctionPowerStatement.FarIr.obtain produces.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionPowerStatement.FarIr.obtain();
    }

    /**
     * Relinquishing without holding the statement fails the precondition instead of being ignored.
     */
    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionPowerStatement.FarIr.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement.FarIr.isLockedHere();
    }

    @Override
    public ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig getConfig() {
        return handleFactory;
    }

    private final ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig handleFactory = new ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig() {
        @Override
        public ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeHolder;
        }
    };

    private final ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder buildModeHolder = new ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder() {
        @Override
        public ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode get() {
            // The build mode lives in the static DeviceOptions.farIrBuildModeChoices, so every instance sees
            // the same value.
            return DeviceOptions.farIrBuildModeChoices.get();
        }

        @Override
        public void set(ProductSdk.ModuleRegistry.FarIrModule.FarIrBuildMode farIrBuildMode) throws IOException {
            DeviceOptions.farIrBuildModeChoices.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return DeviceOptions.farIrBuildModeChoices.hasId();
        }
    };


}
