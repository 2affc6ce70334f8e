package com.ralvivan;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode scanner: getCode() gives the ttyHSL3_Barcode path and getCode2() gives 9600.
 */
final class BarcodeHandle5 extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";
    Configurations.ConfigurationBase<ScannerModel> barcodeModel = ModelTables.BARCODE_MODELS;
    private boolean powered = false;

    @Override
    public String getCode() {
        return TtyPath.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getCode2() {
        return 9600;
    }

    /**
     * reset() turns scan_trig and then scan_in_en on and sets powered. enable() turns them off in
     * reverse order and clears powered.
     */
    @Override
    public synchronized void reset() {
        PowerCountedPin.scan_trig.forcePowerOn();
        PowerCountedPin.scan_in_en.forcePowerOn();
        powered = true;
    }

    @Override
    public synchronized boolean isEnabled() {
        return powered;
    }

    @Override
    public synchronized void enable() {
        PowerCountedPin.scan_in_en.forcePowerOff();
        PowerCountedPin.scan_trig.forcePowerOff();
        powered = false;
    }

    /**
     * open()/close() switch only scan_trig and leave powered as it is.
     */
    @Override
    public synchronized void open() {
        PowerCountedPin.scan_trig.forcePowerOn();
    }

    @Override
    public synchronized void close() {
        PowerCountedPin.scan_trig.forcePowerOff();
    }

    /**
     * An empty set means Barcode is held, now or already. Otherwise the set holds the conflicting
     * types and nothing was taken.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> supportedFunctions() {
        return FunctionStatus.Barcode.obtain();
    }

    @Override
    public synchronized boolean isReady() {
        return FunctionStatus.Barcode.isObtainedHere();
    }

    /**
     * Gives Barcode back; does nothing if this process does not hold it.
     */
    @Override
    public synchronized void initialize() {
        FunctionStatus.Barcode.relinquish();
    }

    @Override
    public DeviceState getState() {
        return barcodeDevice;
    }

    DeviceState barcodeDevice = new DeviceState() {
        @Override
        public FunctionSlot getFunctionSlot() {
            return barcodeOps;
        }

        // This device has no mode slot and always returns null.
        @Override
        public ModeSlot getModeSlot() {
            return null;
        }
    };

    /**
     * All model access goes to the shared BARCODE_MODELS table.
     */
    DeviceState.FunctionSlot barcodeOps = new DeviceState.FunctionSlot() {
        @Override
        public ScannerModel get() {
            return barcodeModel.get();
        }

        @Override
        public void set(ScannerModel barcodeModuleModel) throws IOException {
            barcodeModel.set(barcodeModuleModel);
        }

        @Override
        public boolean hasModel() {
            return barcodeModel.hasId();
        }

        @Override
        public void clear() {
            barcodeModel.clear();
        }

        @Override
        public Set<ScannerModel> getValidValues() {
            return barcodeModel.getValidValues();
        }
    };
};
