package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * RS485 jacket handle, exposed through the registry as the RFID module.
 */
final class Rs485Handle extends ProductSdk.ModuleRegistry.RfidModule {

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
    public boolean isObtained() {
        return FunctionPowerStatement4.Rs485.isLocked();
    }

    @Override
    public String getPath() {
        return UartPort.ttyHSL1.getPath();
    }

    @Override
    public void powerOn() {
        // DefaultAsNon and every other mode except JacketAsFarIrWithRs485 throw before any pin
        // changes.
        switch (ProductSdk.getInstance().open().getRfidModule().getPowerControl().getBuildModeControl().getMode()) {
            default:
            case DefaultAsNon:
                throw new IllegalStateException();

            case JacketAsFarIrWithRs485:
                UartPort.ttyHSL1.setPlace(UartPort.Place.Out);
                SysfsPin4.xt_reserved_rfid_io1.setEnabled(false);
                // rfid_io2 is held high through power-up. 3.3V comes first, then after 100 ms
                // uhf_en, then after another 100 ms rfid_io2 drops, with a 10 ms settle. The
                // caller is blocked for about 210 ms.
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(true);
                SysfsPin4.xt_reserved_io_3v3_en.setEnabled(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_uhf_en.setEnabled(true);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(false);
                SystemClock.sleep(10);
                break;
        }
    }

    @Override
    public void powerOff() {
        switch (ProductSdk.getInstance().open().getRfidModule().getPowerControl().getBuildModeControl().getMode()) {
            default:
            case DefaultAsNon:
                throw new IllegalStateException();

            case JacketAsFarIrWithRs485:
                // Reverse order: route to Top, raise rfid_io2, then after 20 ms cut uhf_en. After
                // 100 ms cut 3.3V, then after 10 ms clear both io pins. This blocks for about 130
                // ms.
                UartPort.ttyHSL1.setPlace(UartPort.Place.Top);
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(true);
                SystemClock.sleep(20);
                SysfsPin4.xt_uhf_en.setEnabled(false);
                SystemClock.sleep(100);
                SysfsPin4.xt_reserved_io_3v3_en.setEnabled(false);
                SystemClock.sleep(10);
                SysfsPin4.xt_reserved_rfid_io1.setEnabled(false);
                SysfsPin4.xt_reserved_rfid_io2.setEnabled(false);
                break;
        }
    }

    @Override
    public PowerControl getPowerControl() {
        return powerControl;
    }

    private final PowerControl powerControl = new PowerControl() {

        @Override
        public BuildModeControl getBuildModeControl() {
            return buildModeControl;
        }

    };
    private final PowerControl.BuildModeControl buildModeControl = new PowerControl.BuildModeControl() {

        @Override
        public Rs485BuildMode getMode() {
            return BuildModeTable.jacketMode.get();
        }

        @Override
        public void setMode(Rs485BuildMode rs485BuildMode) throws IOException {
            BuildModeTable.jacketMode.set(rs485BuildMode);
        }

        @Override
        public boolean isAvailable() {
            return BuildModeTable.jacketMode.isAvailable();
        }

    };
}
