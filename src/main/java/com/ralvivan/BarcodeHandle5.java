/*
 * Handles the barcode scanner. It reports a fixed serial path and a 9600 baud rate, switches power
 * through the scan_trig and scan_in_en pins, and passes cross-process ownership to
 * FunctionStatus.Barcode. The model configuration is reached through getConfig, whose model holder
 * forwards every call to the shared ModelTables.BARCODE_MODELS table.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class BarcodeHandle5 extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";
    /**
     * Points at the shared static table, so a model set through this handle is seen by any other
     * code that reads BARCODE_MODELS.
     */
    Configurations.ConfigurationBase<BarcodeModel> barcodeModel = ModelTables.BARCODE_MODELS;
    /**
     * Reflects only this instance's powerOn and powerOff calls and is not read back from the pins.
     */
    private boolean powered = false;

    @Override
    public String getPath() {
        return TtyPath.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // The trigger pin goes first, then scan_in_en; powerOff switches them in the reverse
        // order.
        PowerCountedPin.scan_trig.forcePowerOn();
        PowerCountedPin.scan_in_en.forcePowerOn();
        powered = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return powered;
    }

    @Override
    public synchronized void powerOff() {
        PowerCountedPin.scan_in_en.forcePowerOff();
        PowerCountedPin.scan_trig.forcePowerOff();
        powered = false;
    }

    /**
     * trigOff()/trigOn() switch only scan_trig and leave powered as it is.
     */
    @Override
    public synchronized void trigOff() {
        PowerCountedPin.scan_trig.forcePowerOn();
    }

    @Override
    public synchronized void trigOn() {
        PowerCountedPin.scan_trig.forcePowerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // An empty set means the function is now held here or already was. Otherwise the set names
        // the conflicting types and nothing is taken.
        return FunctionStatus.Barcode.obtain();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatus.Barcode.isObtainedHere();
    }

    @Override
    public synchronized void relinquish() {
        FunctionStatus.Barcode.relinquish();
    }

    @Override
    public BarcodeConfig getConfig() {
        return barcodeDevice;
    }

    BarcodeConfig barcodeDevice = new BarcodeConfig() {
        @Override
        public BarcodeConfig.BarcodeModelHolder getModelHolder() {
            // Reads the barcodeOps field when called, not when barcodeDevice is built, so
            // barcodeOps being declared later is fine once construction has finished.
            return barcodeOps;
        }

        @Override
        public BarcodeConfig.BarcodeModeHolder getModeHolder() {
            return null;
        }
    };

    BarcodeConfig.BarcodeModelHolder barcodeOps = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return barcodeModel.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
            barcodeModel.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return barcodeModel.hasId();
        }

        @Override
        public void clear() {
            barcodeModel.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return barcodeModel.getValidValues();
        }
    };
};
