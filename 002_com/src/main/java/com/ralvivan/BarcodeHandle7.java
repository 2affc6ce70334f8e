package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode power uses XT_SCAN_EN, which FarIrHandle7 also drives.
 */
class BarcodeHandle7 extends ProductSdk.BarcodeModule {


    private boolean scanning = false;

    @Override
    public String getSerialPortName() {
        return SerialDevice.ttysWK0_BarcodeOnly.getDevicePath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public void powerOn() {
        GpioPin2.XT_SCAN_EN.set(true);
        scanning = true;
    }

    @Override
    public synchronized boolean isEnabled() {
        return scanning;
    }

    @Override
    public void powerOff() {
        // XT_SCAN_EN also powers FarIr, so it stays on while FarIr is locked. scanning is cleared
        // in either case.
        if (!PowerFunction.FarIr.isLocked()) {
            GpioPin2.XT_SCAN_EN.set(false);
        }
        scanning = false;
    }

    @Override
    public void open() {
        // open drives XT_UART1_START false, and close drives it true.
        GpioPin2.XT_UART1_START.set(false);
    }

    @Override
    public void close() {
        GpioPin2.XT_UART1_START.set(true);
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return PowerFunction.Barcode.obtain();
    }

    @Override
    public boolean isObtained() {
        // Reports only a claim made by this process.
        return PowerFunction.Barcode.isLockedHere();
    }

    @Override
    public void relinquish() {
        // Does nothing unless this process holds the barcode claim.
        if (PowerFunction.Barcode.isLockedHere()) {
            PowerFunction.Barcode.relinquish();
        }
    }

    @Override
    public ProductSdk.BarcodeModule.DeviceState getState() {
        return moduleHolder;
    }

    ProductSdk.BarcodeModule.DeviceState moduleHolder = new ProductSdk.BarcodeModule.DeviceState() {


        @Override
        public FunctionSlot getFunctionSlot() {
            return barcodeModelControl;
        }

        @Override
        public ModeSlot getModeSlot() {
            // This device offers no mode slot, so callers get null.
            return null;
        }

    };


    /**
     * Reads and writes the persisted BuildModes.barcodeModelMode, and set may throw IOException.
     */
    ProductSdk.BarcodeModule.DeviceState.FunctionSlot barcodeModelControl = new ProductSdk.BarcodeModule.DeviceState.FunctionSlot() {
        @Override
        public ScannerModel get() {
            return BuildModes.barcodeModelMode.get();
        }

        @Override
        public void set(ScannerModel barcodeModuleModel) throws IOException {
            BuildModes.barcodeModelMode.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return BuildModes.barcodeModelMode.hasId();
        }

        @Override
        public void clear() {
            BuildModes.barcodeModelMode.clear();
        }

        @Override
        public Set<ProductSdk.BarcodeModule.ScannerModel> getValidValues() {
            return BuildModes.barcodeModelMode.getValidValues();
        }
    };


}
