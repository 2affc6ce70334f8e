/*
 * Powers an RS-485 link that shares ttyHSL1 and the reserved module pins with the infrared
 * thermometer. The sequence is chosen by the mode that BuildModeTable.jacketMode holds at each
 * call. Ownership is taken and released through the shared FunctionPowerStatement4.Rs485 lock,
 * with obtain before power-on and relinquish after power-off.
 */
package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class Rs485Handle extends ProductSdk.ModuleRegistry.Rs485Module {

    @Override
    public void relinquish() {
        if (FunctionPowerStatement4.Rs485.isLocked())
            FunctionPowerStatement4.Rs485.unlock();
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement4.Rs485.obtain();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionPowerStatement4.Rs485.isLocked();
    }

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    @Override
    public void powerOn() {
        // DefaultAsNon and any unknown mode both throw, so JacketAsFarIrWithRs485 is the only mode
        // that powers anything. Within it: route the UART to Out, set io1 low and io2 high, enable
        // 3.3 V, wait 100 ms, enable xt_uhf_en, wait 100 ms, drop io2, then wait 10 ms. That comes
        // to about 210 ms in all.
        switch (ProductSdk.getInstance().getModuleRegistry().getRs485Module().getConfig().getBuildModeHolder().get()) {
            default:
            case DefaultAsNon:
                throw new IllegalStateException();

            case JacketAsFarIrWithRs485:
                UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                SysfsPin4.xt_reserved_rfid_io1.set(false);
                SysfsPin4.xt_reserved_rfid_io2.set(true);
                SysfsPin4.xt_reserved_io_3v3_en.set(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_uhf_en.set(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_rfid_io2.set(false);
                SystemClock.sleep(10);
                break;
        }
    }

    @Override
    public void powerOff() {
        // Reverses the power-on steps. The UART goes to Top first, io2 is raised, then xt_uhf_en
        // and the 3.3 V rail are cut with 20, 100 and 10 ms gaps. Both io lines end low.
        switch (ProductSdk.getInstance().getModuleRegistry().getRs485Module().getConfig().getBuildModeHolder().get()) {
            default:
            case DefaultAsNon:
                throw new IllegalStateException();

            case JacketAsFarIrWithRs485:
                UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                SysfsPin4.xt_reserved_rfid_io2.set(true);
                SystemClock.sleep(20);
                SysfsPin4.xt_uhf_en.set(false);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_io_3v3_en.set(false);
                SystemClock.sleep(10);
                SysfsPin4.xt_reserved_rfid_io1.set(false);
                SysfsPin4.xt_reserved_rfid_io2.set(false);
                break;
        }
    }

    @Override
    public Rs485Config getConfig() {
        return powerControl;
    }

    private final Rs485Config powerControl = new Rs485Config() {

        @Override
        public Rs485Config.Rs485BuildModeHolder getBuildModeHolder() {
            return buildModeControl;
        }

    };
    /**
     * Delegates get, set and hasId to BuildModeTable.jacketMode, which is the value both power
     * switches read.
     */
    private final Rs485Config.Rs485BuildModeHolder buildModeControl = new Rs485Config.Rs485BuildModeHolder() {

        @Override
        public Rs485BuildMode get() {
            return BuildModeTable.jacketMode.get();
        }

        @Override
        public void set(Rs485BuildMode rs485BuildMode) throws IOException {
            BuildModeTable.jacketMode.set(rs485BuildMode);
        }

        @Override
        public boolean hasId() {
            return BuildModeTable.jacketMode.hasId();
        }

    };
}
