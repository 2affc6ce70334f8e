package com.ralvivan;

import com.ralvivan.DeviceFactory.PowerType;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialConstants;

import java.io.IOException;
import java.util.Set;

final class FarIrHandle8 extends DeviceFactory.DeviceHandleSet.FarIrHandleBase {

    FarIrHandle8() {
        super();
    }

    private static final String logTag = "HandleOfFarIr";

    @Override
    public SerialPort.PortSettings getPortSettings() {
        // This uses the same path and 0x182 value as the FingerPrint, HfB and Idcard handles. Only
        // speed and character format differ.
        return SerialPort.PortSettings.of(SerialPort2.ttyHSL1.getPath(), 1200, 0x182,
                SerialConstants.Format.CharSize.CSize8, SerialConstants.Format.Parity.Event, SerialConstants.Format.StopBits.StopBits1);

    }

    @Override
    public synchronized void powerOn() {
        // XT_SCAN_EN is shared with BarcodeScannerHandle5. Pins are set before the wake state
        // switches to ttysWk2.
        PowerPin3.XT_SCAN_EN.setEnabled(true);
        PowerPin3.XT_VBAT_OUT_EN.setEnabled(true);
        PowerPin3.XT_GPIO_112.setEnabled(true);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk2);
    }


    @Override
    public synchronized void powerOff() {
        // Leaves XT_VBAT_OUT_EN as it is and turns XT_SCAN_EN off regardless of the barcode. The
        // wake state returns to ttysWk0.
        PowerPin3.XT_SCAN_EN.setEnabled(false);
        PowerPin3.XT_GPIO_112.setEnabled(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
    }


    @Override
    public synchronized Set<PowerType> obtain() {
        return FunctionPowerStatement6.FarIr.obtain();
    }


    @Override
    public synchronized void relinquish() {
        // Without a claim this does nothing.
        if (FunctionPowerStatement6.FarIr.isObtained()) {
            FunctionPowerStatement6.FarIr.relinquish();
        }
    }


    @Override
    public synchronized boolean isObtained() {
        return FunctionPowerStatement6.FarIr.isObtained();
    }

    @Override
    public FarIrConfig getConfig() {
        return farIrModule;
    }

    private final FarIrConfig farIrModule = new DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrConfig() {

        @Override
        public DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrConfig.FarIrBuildModeAccessor getAccessor() {
            return farIrConfig;
        }
    };

    /**
     * This reads the process-wide farIrBuildModes list, so every instance sees the same mode.
     */
    private final FarIrConfig.FarIrBuildModeAccessor farIrConfig = new DeviceFactory.DeviceHandleSet.FarIrHandleBase.FarIrConfig.FarIrBuildModeAccessor() {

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
