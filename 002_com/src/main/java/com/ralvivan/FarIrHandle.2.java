package com.ralvivan;

import android.os.SystemClock;

import com.ralvivan.support.util.SerialConstants;
import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

/**
 * Far infrared handle on the jacket port.
 */
final class FarIrHandle extends DeviceFactory.DeviceHandleSet.FarIrHandleBase {

    @Override
    public SerialPort.PortSettings getPortSettings() {
        // Uses 1200 baud, 8 data bits, even parity (Parity.Event) and 1 stop bit.
        return SerialPort.PortSettings.of(SerialPortPaths.ttyMSM2_Jecket.getPath(), 1200, 386, SerialConstants.Frame.CharSize.CSize8, SerialConstants.Frame.Parity.Event, SerialConstants.Frame.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn() {
        // Both select lines are low, the same pattern LfHandle uses.
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();

        // Waits 500 ms, longer than the 200 ms barcode and Lf wait.
        SystemClock.sleep(500);
    }

    @Override
    public synchronized void powerOff() {
        // Unlike BarcodeHandle, this cuts the shared pins without checking for other holders.
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();
    }

    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "FarIr want to obtain but had obtained here");
        return FunctionStatement.FarIr.obtain();
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "FarIr want to relinquish but not obtained here");
        FunctionStatement.FarIr.release();
    }

    @Override
    public synchronized boolean isObtained() {
        return FunctionStatement.FarIr.isHeldHere();
    }

    private final FarIrConfig.FarIrBuildModeAccessor buildModeAccessor = new FarIrConfig.FarIrBuildModeAccessor() {

        @Override
        public FarIrBuildMode get() {
            // The build mode is stored in ModuleRegistry.barcodeSpecs, so writes land there and
            // may throw IOException.
            return ModuleRegistry.barcodeSpecs.get();
        }

        @Override
        public void set(FarIrBuildMode farIrBuildMode) throws IOException {
            ModuleRegistry.barcodeSpecs.set(farIrBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModuleRegistry.barcodeSpecs.hasId();
        }
    };

    private final FarIrConfig config = new FarIrConfig() {

        @Override
        public FarIrBuildModeAccessor getBuildModeAccessor() {
            return buildModeAccessor;
        }

    };

    @Override
    public FarIrConfig getConfig() {
        return config;
    }
}
