/*
 * Powers a far-infrared module on the shared jacket port and reports a 1200 baud, even-parity port
 * config. powerOn sets both select lines low, enables the shared control and battery pins and
 * waits. powerOff drives all four pins low at once. Ownership goes through
 * FunctionStatementV60.FarIr with obtain and relinquish checks, and the build mode is read and
 * written through ModuleOptionsV60.farIrSpecs.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Far infrared handle on the jacket port.
 */
final class FarIrHandleV60 extends ProductSdk.ModuleRegistry.FarIrModule {

    /**
     * A new PortConfig is built on every call, whereas D2Handle keeps one in a field.
     */
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Uses 1200 baud, 8 data bits, even parity (Parity.Event) and 1 stop bit.
        return SerialPort.PortConfig.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    /**
     * The 500 ms sleep at the end keeps this object's monitor, so other synchronized calls on this
     * handle block until it ends.
     */
    @Override
    public synchronized void powerOn() {
        // Both select lines are low, the same pattern LfHandle uses.
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();

        // Waits 500 ms, longer than the 200 ms barcode and Lf wait.
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        // Unlike BarcodeHandle, this cuts the shared pins without checking for other holders.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain without relinquish throws here.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FarIr want to obtain but had obtained here");
        return FunctionStatementV60.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FarIr want to relinquish but not obtained here");
        FunctionStatementV60.FarIr.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatementV60.FarIr.isHeldHere();
    }

    /**
     * Offers only get, set and hasId, with no clear or list of valid values.
     */
    private final FarIrConfig.FarIrBuildModeHolder buildModeAccessor = new FarIrConfig.FarIrBuildModeHolder() {

        @Override
        public FarIrBuildMode get() {
            // The build mode is stored in ModuleOptionsV60.farIrSpecs, so writes land there and
            // may throw IOException.
            return ModuleOptionsV60.farIrSpecs.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            ModuleOptionsV60.farIrSpecs.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleOptionsV60.farIrSpecs.hasId();
        }
    };

    /**
     * Declared after buildModeAccessor, so that accessor is already set when config is built; both
     * fields are final.
     */
    private final FarIrConfig config = new FarIrConfig() {

        @Override
        public FarIrBuildModeHolder getBuildModeHolder() {
            return buildModeAccessor;
        }

    };

    @Override
    public FarIrConfig getConfig() {
        return config;
    }
}
