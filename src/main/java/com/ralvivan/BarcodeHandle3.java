/*
 * Drives a barcode scanner on a serial tty at 9600 baud, powering it through two ManagedPin lines
 * and guarding access with the shared FunctionStatement3.Barcode lock. powerOn and powerOff switch
 * both pins and keep the enabled flag that isPowered reports, while trigOn and trigOff move only
 * the trigger pin. obtain, isObtainedHere and relinquish forward to the Barcode lock without
 * checks of their own, and the config exposes only the barcode model, kept in ModuleOptions.
 */
package com.ralvivan;

import java.io.IOException;
import java.util.Set;

final class BarcodeHandle3 extends ProductSdk.DeviceBase {

    private static final String TAG = "HandleOfBarcodeScanner";

    Configurations.ConfigurationBase<BarcodeModel> barcodeModelOption;
    {
        // Binds the shared static option, so every handle reads and writes the same stored model.
        barcodeModelOption = ModuleOptions.barcodeModelOption;
    }

    /**
     * Tracks only calls made on this instance; it is not read back from the pins.
     */
    private boolean enabled = false;

    @Override
    public String getPath() {
        return TtyDevice2.ttyXRM3_Barcode.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        ManagedPin.scan_trig.powerOn();
        ManagedPin.scan_in_en.powerOn();
        enabled = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return enabled;
    }

    @Override
    public synchronized void powerOff() {
        // Releases the pins in the reverse order of powerOn.
        ManagedPin.scan_in_en.powerOff();
        ManagedPin.scan_trig.powerOff();
        enabled = false;
    }

    @Override
    public synchronized void trigOn() {
        // The trigger is active low: powerOn leaves it high (idle), trigOn lowers it whether or not
        // the handle is powered on.
        ManagedPin.scan_trig.powerOff();
    }

    @Override
    public synchronized void trigOff() {
        // Raising the trigger again returns it to the idle level that powerOn leaves.
        ManagedPin.scan_trig.powerOn();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // No precondition here: when the lock is already held here, obtain returns an empty set,
        // the same as a fresh success.
        return FunctionStatement3.Barcode.obtain();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement3.Barcode.isObtainedHere();
    }

    @Override
    public synchronized void relinquish() {
        // release does nothing when the count here is 0, so a second relinquish changes nothing.
        FunctionStatement3.Barcode.release();
    }


    @Override
    public BarcodeConfig getConfig() {
        return callbackHolder;
    }

    /**
     * getModeHolder returns null, so callers get no mode setting for this scanner.
     */
    BarcodeConfig callbackHolder = new BarcodeConfig() {

        @Override
        public BarcodeConfig.BarcodeModelHolder getModelHolder() {
            return modelAccessor;
        }

        @Override
        public BarcodeConfig.BarcodeModeHolder getModeHolder() {
            return null;
        }
    };

    BarcodeConfig.BarcodeModelHolder modelAccessor = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return barcodeModelOption.get();
        }

        @Override
        public void set(BarcodeModel barcodeModel) throws IOException {
            barcodeModelOption.set(barcodeModel);
        }

        @Override
        public boolean hasId() {
            return barcodeModelOption.hasId();
        }

        @Override
        public void clear() {
            barcodeModelOption.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return barcodeModelOption.getValidValues();
        }
    };

}
