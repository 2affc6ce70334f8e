/*
 * Drives the far infrared module over ttyHSL1 at 1200 baud with 8 data bits, Event parity and one
 * stop bit. powerOn raises XT_SCAN_EN, XT_VBAT_OUT_EN and XT_GPIO_112 and selects wake state
 * ttysWk2. Claims go through FunctionPowerStatement6.FarIr, whose lock BarcodeScannerHandle5
 * checks before dropping XT_SCAN_EN, and the build mode is kept in
 * BuildModeRegistry.farIrBuildModes.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle8 extends ProductSdk.ModuleRegistry.FarIrModule {

    FarIrHandle8() {
        super();
    }

    private static final String logTag = "HandleOfFarIr";

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(SerialPort2.ttyHSL1.getPath(), 1200, 0x182,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8, SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);

    }

    @Override
    public synchronized void powerOn() {
        // Raised without checking Barcode, so it may already be high from
        // BarcodeScannerHandle5.powerOn.
        PowerPin3.XT_SCAN_EN.set(true);
        PowerPin3.XT_VBAT_OUT_EN.set(true);
        // FarIr drives XT_GPIO_112 high, while IdcardHandle6.powerOn sets it low.
        PowerPin3.XT_GPIO_112.set(true);
        // ttysWk2 is also the wake state IdcardHandle6.powerOn selects.
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
    }


    @Override
    public synchronized void powerOff() {
        // Leaves XT_VBAT_OUT_EN as it is. XT_SCAN_EN also powers the barcode scanner, so it stays
        // on while Barcode is locked, as BarcodeScannerHandle5 keeps it for FarIr. The wake state
        // returns to ttysWk0.
        if (!FunctionPowerStatement6.Barcode.isLocked()) {
            PowerPin3.XT_SCAN_EN.set(false);
        }
        PowerPin3.XT_GPIO_112.set(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        return FunctionPowerStatement6.FarIr.obtain();
    }


    @Override
    public synchronized void relinquish() {
        // Checked first so relinquish does nothing when no FarIr claim is held.
        if (FunctionPowerStatement6.FarIr.isObtained()) {
            FunctionPowerStatement6.FarIr.relinquish();
        }
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement6.FarIr.isObtained();
    }

    @Override
    public FarIrConfig getConfig() {
        return farIrModule;
    }

    private final FarIrConfig farIrModule = new ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig() {

        @Override
        public ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return farIrConfig;
        }
    };

    /**
     * get, set and hasId forward to the static BuildModeRegistry.farIrBuildModes; set may throw
     * IOException from that store.
     */
    private final FarIrConfig.FarIrBuildModeHolder farIrConfig = new ProductSdk.ModuleRegistry.FarIrModule.FarIrConfig.FarIrBuildModeHolder() {

        @Override
        public FarIrBuildMode get() {
            return BuildModeRegistry.farIrBuildModes.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode)
                throws IOException
        {
            BuildModeRegistry.farIrBuildModes.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModeRegistry.farIrBuildModes.hasId();
        }
    };

}
