/*
 * Controls the far-infrared module on UART ttyHSL1, configured at 1200 baud with 8 data bits, the
 * Event parity option and one stop bit. Power on and off read the far-IR build mode and switch the
 * UART place and the matching enable pins while holding the shared FunctionPowerStatement4.lock.
 * Exclusive use goes through the FarIr variant's lock via obtain, isObtainedHere and relinquish.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FarIrModule;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.io.IOException;
import java.util.Set;

final class FarIrFunctionHandle extends FarIrModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(UartPort.ttyHSL1.getPath(), 1200, 386, SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                SerialPortOpener.TermiosConfigurator.Parity.Event, SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // Pin changes run under the same shared lock that obtain and the collision checks take, so
        // they are serialized with them; the finally releases it even when the default branch
        // throws.
        FunctionPowerStatement4.lock.lock();
        try {
            switch (ProductSdk.getInstance().getModuleRegistry().getFarIrModule().getConfig().getBuildModeHolder().get()) {
                // Jacket build: the UART goes Out, and the UHF enable, RFID io1 and 3.3 V reserve
                // pins are raised.
                case JacketAsFarIrWithRs485:
                    UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                    SysfsPin4.xt_uhf_en.set(true);
                    SysfsPin4.xt_reserved_rfid_io1.set(true);
                    SysfsPin4.xt_reserved_io_3v3_en.set(true);
                    break;
                // Built-in build: the UART goes Inner and only xt_lf_en is raised, the same pin
                // FingerPrintFunctionHandle drives.
                case DefaultAsBuildIn:
                    UartPort.ttyHSL1.setPlace(UartPort.Place.Inner);
                    SysfsPin4.xt_lf_en.set(true);
                    break;
                default:
                    throw new IllegalStateException();
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    @Override
    public synchronized void powerOff() {
        FunctionPowerStatement4.lock.lock();
        try {
            switch (ProductSdk.getInstance().getModuleRegistry().getFarIrModule().getConfig().getBuildModeHolder().get()) {
                case JacketAsFarIrWithRs485:
                    // Both off paths return the UART to Top and lower exactly the pins their on
                    // path raised.
                    UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                    SysfsPin4.xt_uhf_en.set(false);
                    SysfsPin4.xt_reserved_rfid_io1.set(false);
                    SysfsPin4.xt_reserved_io_3v3_en.set(false);
                    break;
                case DefaultAsBuildIn:
                    UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                    SysfsPin4.xt_lf_en.set(false);
                    break;
                default:
                    throw new IllegalStateException();
            }
        } finally {
            FunctionPowerStatement4.lock.unlock();
        }
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        return FunctionPowerStatement4.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Unlocks only when held here, so relinquish can be called repeatedly.
        if (FunctionPowerStatement4.FarIr.isLocked()) {
            FunctionPowerStatement4.FarIr.unlock();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement4.FarIr.isLocked();
    }


    @Override
    public FarIrConfig getConfig() {
        return farIrAccess;

    }

    private final FarIrConfig farIrAccess = new FarIrConfig() {

        @Override
        public FarIrConfig.FarIrBuildModeHolder getBuildModeHolder() {
            return FarIrFunctionHandle.this.farIrModeAccess;
        }
    };

    /**
     * Delegates to BuildModeTable.farIrBuildMode (id 2), so powerOn and powerOff act on whatever
     * mode was last stored there.
     */
    private final FarIrConfig.FarIrBuildModeHolder farIrModeAccess = new FarIrConfig.FarIrBuildModeHolder() {

        @Override
        public FarIrBuildMode get() {
            return BuildModeTable.farIrBuildMode.get();
        }

        @Override
        public void set(FarIrBuildMode buildMode) throws IOException {
            BuildModeTable.farIrBuildMode.set(buildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModeTable.farIrBuildMode.hasId();
        }
    };
}
