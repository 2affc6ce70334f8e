package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Infrared thermometer handle on ttyHSL1. A power sequence exists only for the
 * DefaultAsJacketAsInfraredThermometerInRs485Place build mode.
 */
final class InfraredThermometerHandle5 extends ProductSdk.ModuleRegistry.InfraredModule {

    @Override
    public void relinquish() {
        // Unlocks only while locked, so calling this twice, or without obtain(), does nothing.
        if (FunctionPowerStatement4.InfraredThermometer.isLocked())
            FunctionPowerStatement4.InfraredThermometer.unlock();
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement4.InfraredThermometer.obtain();
    }

    @Override
    public boolean isObtained() {
        return FunctionPowerStatement4.InfraredThermometer.isLocked();
    }

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    @Override
    public void powerOn() {
        // The build mode is read on every call. Any other mode throws IllegalStateException before
        // any pin or UART routing changes.
        switch (ProductSdk.getInstance().open().getInfraredModule().getModeControl().getBuildModeAccessor().getMode()) {
            case DefaultAsJacketAsInfraredThermometerInRs485Place:
                UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                SysfsPin4.xt_reserved_rfid_io1.setEnabled(false);
                // rfid_io2 is held high while the 3.3V and uhf rails come up. After 100 ms it
                // drops, and a 15 ms settle follows before returning.
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(true);
                SysfsPin4.xt_reserved_io_3v3_en.setEnabled(true);
                SysfsPin4.xt_uhf_en.setEnabled(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(false);
                SystemClock.sleep(15);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void powerOff() {
        switch (ProductSdk.getInstance().open().getInfraredModule().getModeControl().getBuildModeAccessor().getMode()) {
            case DefaultAsJacketAsInfraredThermometerInRs485Place:
                // Waits 20 ms before the UART is routed back to Top.
                SystemClock.sleep(20);
                UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                // rfid_io2 is raised before both rails are cut, then cleared last with rfid_io1,
                // so all four pins end disabled.
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(true);
                SysfsPin4.xt_uhf_en.setEnabled(false);
                SysfsPin4.xt_reserved_io_3v3_en.setEnabled(false);
                SysfsPin4.xt_reserved_rfid_io1.setEnabled(false);
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(false);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public ModeAccessor getModeControl() {
        return modeControl;
    }

    ModeAccessor modeControl = new ModeAccessor() {

        @Override
        public BuildModeAccessor getBuildModeAccessor() {
            return buildModeControl;
        }

    };
    ;
    private final ModeAccessor.BuildModeAccessor buildModeControl = new ModeAccessor.BuildModeAccessor() {

        @Override
        public LfSpec getMode() {
            return BuildModeTable.infraredThermometerMode.get();
        }

        @Override
        public void setMode(LfSpec infraredThermometerBuildMode) throws IOException {
            BuildModeTable.infraredThermometerMode.set(infraredThermometerBuildMode);
        }

        @Override
        public boolean isAvailable() {
            return BuildModeTable.infraredThermometerMode.isAvailable();
        }

    };
}
