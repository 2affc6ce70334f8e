/*
 * Runs the FarIr module on the ttyMSM2_Jecket line with a fixed port configuration and pin
 * sequences for power, and keeps its claim in FunctionPowerStatement2.FarIr. It keeps no powered
 * flag, and its power methods don't check the claim, so powerOn and powerOff are accepted in any
 * order. Its config exposes only a build-mode holder backed by ModuleOptionSets.farIrBuildModes.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle3 extends ProductSdk.ModuleRegistry.FarIrModule {

    /**
     * Builds a new PortConfig on each call: ttyMSM2_Jecket at 1200 baud, eight data bits, the
     * Event parity constant and one stop bit.
     */
    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(SerialPortPath.ttyMSM2_Jecket.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    /**
     * Both gpio_bb2 and gpio_bb3 go low here, whereas the barcode and Uhf handles drive gpio_bb3
     * high. The 500 ms sleep comes after switch_vbat, so the call returns only after that wait.
     */
    @Override
    public synchronized void powerOn() {
        com.ralvivan.PinControl2.bb_ctrl_on.powerOnIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
        com.ralvivan.PinControl2.switch_vbat.powerOnIfNeeded();
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        com.ralvivan.PinControl2.switch_vbat.powerOffIfNeeded();
        com.ralvivan.PinControl2.bb_ctrl_on.powerOffIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
    }

    /**
     * Fails if the claim is already held here. An empty result means the claim was taken; a
     * non-empty one lists the conflicting types and leaves the claim untaken. The conflict table
     * lets FarIr run alongside BarcodeOf2100 only.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionPowerStatement2.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionPowerStatement2.FarIr.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement2.FarIr.isHeldHere();
    }

    @Override
    public FarIrConfig getConfig() {
        return modelAccess;
    }

    /**
     * Reads and writes go straight to the static ModuleOptionSets.farIrBuildModes, so every handle
     * instance sees the same stored mode.
     */
    private final FarIrConfig.FarIrBuildModeHolder buildModeAccess = new FarIrConfig.FarIrBuildModeHolder() {
        @Override
        public FarIrBuildMode get() {
            return ModuleOptionSets.farIrBuildModes.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            ModuleOptionSets.farIrBuildModes.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionSets.farIrBuildModes.hasId();
        }
    };

    private final FarIrConfig modelAccess = new FarIrConfig() {
        @Override
        public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeAccess;
        }
    };
}
