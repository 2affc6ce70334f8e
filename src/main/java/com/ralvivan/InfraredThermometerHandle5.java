/*
 * Powers the infrared thermometer that is reached through the shared ttyHSL1 UART, and guards that
 * power with the shared FunctionPowerStatement4.InfraredThermometer lock. A caller first obtains
 * the lock, then powers on, then powers off, then relinquishes. Both power methods read the build
 * mode on each call, through the config holder, from BuildModeTable.infraredThermometerMode, and
 * only one mode is supported. The pins this code drives (xt_uhf_en, the reserved 3.3 V rail and
 * the two rfid io lines) are also driven by Rs485Handle and LfHandle10. Powering two of these
 * modules at once therefore makes them fight over the same lines.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class InfraredThermometerHandle5 extends ProductSdk.ModuleRegistry.InfraredThermometerModule {

    /**
     * Unlocks only when the lock is currently held, so calling this without a prior obtain does
     * nothing.
     */
    @Override
    public void relinquish() {
        if (FunctionPowerStatement4.InfraredThermometer.isLocked())
            FunctionPowerStatement4.InfraredThermometer.unlock();
    }

    /**
     * Passes through the set that the shared statement's obtain returns. The result is not checked
     * here.
     */
    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement4.InfraredThermometer.obtain();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionPowerStatement4.InfraredThermometer.isLocked();
    }

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    @Override
    public void powerOn() {
        // The mode is read fresh on each call, so a stored mode change takes effect on the next
        // power-on. Steps, in order: route the UART to Out, set io1 low and io2 high, enable the
        // 3.3 V rail and xt_uhf_en, wait 100 ms, drop io2, then wait 15 ms. The call returns about
        // 115 ms after it starts.
        switch (ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().getConfig().getBuildModeHolder().get()) {
            case DefaultAsJacketAsInfraredThermometerInRs485Place:
                UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                SysfsPin4.xt_reserved_rfid_io1.set(false);
                SysfsPin4.xt_reserved_rfid_io2.set(true);
                SysfsPin4.xt_reserved_io_3v3_en.set(true);
                SysfsPin4.xt_uhf_en.set(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_rfid_io2.set(false);
                SystemClock.sleep(15);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void powerOff() {
        // Waits 20 ms before touching anything. It then routes the UART back to Top and raises io2
        // before cutting xt_uhf_en and the 3.3 V rail. Both io lines end low. A mode other than
        // DefaultAsJacketAsInfraredThermometerInRs485Place throws, even when the module was
        // powered under that mode.
        switch (ProductSdk.getInstance().getModuleRegistry().getInfraredThermometerModule().getConfig().getBuildModeHolder().get()) {
            case DefaultAsJacketAsInfraredThermometerInRs485Place:
                SystemClock.sleep(20);
                UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                SysfsPin4.xt_reserved_rfid_io2.set(true);
                SysfsPin4.xt_uhf_en.set(false);
                SysfsPin4.xt_reserved_io_3v3_en.set(false);
                SysfsPin4.xt_reserved_rfid_io1.set(false);
                SysfsPin4.xt_reserved_rfid_io2.set(false);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public InfraredThermometerConfig getConfig() {
        return modeControl;
    }

    /**
     * Package-visible config object whose only override returns the build-mode holder below.
     */
    InfraredThermometerConfig modeControl = new InfraredThermometerConfig() {

        @Override
        public InfraredThermometerConfig.InfraredThermometerBuildModeHolder getBuildModeHolder() {
            return buildModeControl;
        }

    };
    ;
    /**
     * Delegates get, set and hasId to BuildModeTable.infraredThermometerMode. The powerOn and
     * powerOff switches reach this get() through getConfig(). set may throw IOException from the
     * table.
     */
    private final InfraredThermometerConfig.InfraredThermometerBuildModeHolder buildModeControl = new InfraredThermometerConfig.InfraredThermometerBuildModeHolder() {

        @Override
        public InfraredThermometerBuildMode get() {
            return BuildModeTable.infraredThermometerMode.get();
        }

        @Override
        public void set(InfraredThermometerBuildMode infraredThermometerBuildMode) throws IOException {
            BuildModeTable.infraredThermometerMode.set(infraredThermometerBuildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModeTable.infraredThermometerMode.hasId();
        }

    };
}
