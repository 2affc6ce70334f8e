/*
 * Controls the barcode scanner: it reports its serial device path and 9600 baud, drives power and
 * trigger through GPIO pins, and takes or releases the shared Barcode power function. The
 * XT_SCAN_EN line is shared with the far-infrared module, so powerOff leaves it high while FarIr
 * is locked. Model settings pass straight through to BuildModes.barcodeModelMode.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

class BarcodeHandle7 extends ProductSdk.DeviceBase {


    /**
     * Records the last powerOn or powerOff call, not the pin itself; powerOff clears it even when
     * XT_SCAN_EN stays high for FarIr.
     */
    private boolean scanning = false;

    @Override
    public String getPath() {
        return SerialDevice.ttysWK0_BarcodeOnly.getDevicePath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public void powerOn() {
        GpioPinSt917.XT_SCAN_EN.set(true);
        scanning = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return scanning;
    }

    @Override
    public void powerOff() {
        // FarIrHandle7.powerOn also raises XT_SCAN_EN, so dropping it here while FarIr is locked
        // would cut that module's supply.
        if (!PowerFunctionSt917.FarIr.isLocked()) {
            GpioPinSt917.XT_SCAN_EN.set(false);
        }
        scanning = false;
    }

    @Override
    public void trigOff() {
        GpioPinSt917.XT_UART1_START.set(false);
    }

    @Override
    public void trigOn() {
        // The trigger is XT_UART1_START: trigOn raises it and trigOff lowers it, independent of
        // the power pin.
        GpioPinSt917.XT_UART1_START.set(true);
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return PowerFunctionSt917.Barcode.obtain();
    }

    @Override
    public boolean isObtainedHere() {
        return PowerFunctionSt917.Barcode.isLockedHere();
    }

    @Override
    public void relinquish() {
        // Calling relinquish without holding the Barcode lock here does nothing, rather than
        // releasing another holder's lock.
        if (PowerFunctionSt917.Barcode.isLockedHere()) {
            PowerFunctionSt917.Barcode.relinquish();
        }
    }

    @Override
    public ProductSdk.DeviceBase.BarcodeConfig getConfig() {
        return moduleHolder;
    }

    ProductSdk.DeviceBase.BarcodeConfig moduleHolder = new ProductSdk.DeviceBase.BarcodeConfig() {


        @Override
        public BarcodeConfig.BarcodeModelHolder getModelHolder() {
            return barcodeModelControl;
        }

        @Override
        public BarcodeConfig.BarcodeModeHolder getModeHolder() {
            // No mode holder exists for this scanner; callers get null.
            return null;
        }

    };


    ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder barcodeModelControl = new ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return BuildModes.barcodeModelMode.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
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
        public Set<ProductSdk.DeviceBase.BarcodeModel> getValidValues() {
            return BuildModes.barcodeModelMode.getValidValues();
        }
    };


}
