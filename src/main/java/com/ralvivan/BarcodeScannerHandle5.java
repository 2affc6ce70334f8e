/*
 * Drives a barcode scanner on the ttyHSL1 serial path at 9600 baud. powerOn raises XT_SCAN_EN and
 * selects wake state ttysWk0, trigOn and trigOff toggle XT_UART1_START, and the started flag is
 * what isPowered reports. Claims go through FunctionPowerStatement6.Barcode, and the model holder
 * forwards to BuildModeRegistry.barcodeModels. XT_SCAN_EN is also raised by FarIrHandle8, so each
 * side's powerOff checks the other's statement before dropping it.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;

import java.io.IOException;
import java.util.Set;

final class BarcodeScannerHandle5 extends ProductSdk.DeviceBase {


    BarcodeScannerHandle5() {
        super();
    }

    private static final String logTag = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return SerialPort2.ttyHSL1.getPath();
    }


    @Override
    public int getBaudRate() {
        return 9600;
    }

    /**
     * Tracks only this object's powerOn and powerOff calls, not the pin level, so it reads false
     * after powerOff even when XT_SCAN_EN stays high for FarIr.
     */
    private boolean started = false;

    @Override
    public void powerOn() {
        PowerPin3.XT_SCAN_EN.set(true);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
        started = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return started;
    }

    @Override
    public void powerOff() {
        // While FarIr is locked the pin is left high, because FarIrHandle8.powerOn raises the same
        // XT_SCAN_EN line.
        if (!FunctionPowerStatement6.FarIr.isLocked()) {
            PowerPin3.XT_SCAN_EN.set(false);
        }
        started = false;
    }

    @Override
    public void trigOff() {
        PowerPin3.XT_UART1_START.set(false);
    }

    @Override
    public void trigOn() {
        PowerPin3.XT_UART1_START.set(true);
    }

    @Override
    public Set<FunctionType> obtain() {
        return FunctionPowerStatement6.Barcode.obtain();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionPowerStatement6.Barcode.isObtained();
    }

    @Override
    public void relinquish() {
        // Skipping the call when nothing is held makes repeated relinquish calls do nothing.
        if (FunctionPowerStatement6.Barcode.isObtained()) {
            FunctionPowerStatement6.Barcode.relinquish();
        }
    }

    @Override
    public BarcodeConfig getConfig() {
        return moduleHolder;
    }

    ProductSdk.DeviceBase.BarcodeConfig moduleHolder = new ProductSdk.DeviceBase.BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return barcodeConfig;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            // Returns null; only the barcode model is configurable through this device.
            return null;
        }
    };

    /**
     * Each method forwards to the static BuildModeRegistry.barcodeModels, so a value set here is
     * what every other reader of that field sees; set may throw IOException from that store.
     */
    ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder barcodeConfig = new ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder() {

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
