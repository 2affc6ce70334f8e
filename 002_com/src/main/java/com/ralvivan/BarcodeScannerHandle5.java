package com.ralvivan;

import com.ralvivan.DeviceFactory.PowerType;

import java.io.IOException;
import java.util.Set;

/**
 * Drives the barcode pins and serial wake state, and holds the Barcode claim.
 */
final class BarcodeScannerHandle5 extends DeviceFactory.BarcodeHandleBase {


    BarcodeScannerHandle5() {
        super();
    }

    private static final String logTag = "HandleOfBarcodeScanner";

    @Override
    public String getCode() {
        return SerialPort2.ttyHSL1.getPath();
    }


    @Override
    public int getCode2() {
        return 9600;
    }

    private boolean started = false;

    @Override
    public void reset() {
        // reset powers XT_SCAN_EN, returns the wake state to ttysWk0 and marks the handle started.
        PowerPin3.XT_SCAN_EN.setEnabled(true);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
        started = true;
    }

    @Override
    public synchronized boolean isEnabled() {
        return started;
    }

    @Override
    public void enable() {
        // FarIrHandle8.powerOn also drives XT_SCAN_EN, so the pin stays on while FarIr is locked.
        // started is cleared either way.
        if (!FunctionPowerStatement6.FarIr.isLocked()) {
            PowerPin3.XT_SCAN_EN.setEnabled(false);
        }
        started = false;
    }

    @Override
    public void open() {
        PowerPin3.XT_UART1_START.setEnabled(false);
    }

    @Override
    public void close() {
        PowerPin3.XT_UART1_START.setEnabled(true);
    }

    @Override
    public Set<PowerType> supportedFunctions() {
        // An empty set means the Barcode claim is held. Otherwise it lists the conflicting power
        // types.
        return FunctionPowerStatement6.Barcode.obtain();
    }

    @Override
    public boolean isReady() {
        return FunctionPowerStatement6.Barcode.isObtained();
    }

    @Override
    public void initialize() {
        // Does nothing if no claim is held.
        if (FunctionPowerStatement6.Barcode.isObtained()) {
            FunctionPowerStatement6.Barcode.relinquish();
        }
    }

    @Override
    public BarcodeConfig getState() {
        return moduleHolder;
    }

    /**
     * barcodeConfig is declared below; getModelHolder reads it at call time, after construction.
     * The mode holder is always null.
     */
    DeviceFactory.BarcodeHandleBase.BarcodeConfig moduleHolder = new DeviceFactory.BarcodeHandleBase.BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return barcodeConfig;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            return null;
        }
    };

    DeviceFactory.BarcodeHandleBase.BarcodeConfig.BarcodeModelHolder barcodeConfig = new DeviceFactory.BarcodeHandleBase.BarcodeConfig.BarcodeModelHolder() {

        @Override
        public BarcodeModel get() {
            return BuildModeRegistry.barcodeModels.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel)
                throws IOException {
            BuildModeRegistry.barcodeModels.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return BuildModeRegistry.barcodeModels.hasId();
        }

        @Override
        public void clear() {
            BuildModeRegistry.barcodeModels.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return BuildModeRegistry.barcodeModels.getValidValues();
        }
    };

}
