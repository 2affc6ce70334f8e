/*
 * Controls power and ownership of a barcode scanner on the jacket serial port at 9600 baud.
 * powerOn drives the two select lines and the shared control and battery pins, then waits.
 * powerOff clears the powered flag but leaves the pins on while collectConflicts reports other
 * functions. obtain, isObtainedHere and relinquish pick a FunctionStatementV60 entry from the
 * model currently stored in the device configuration, and trigOn and trigOff only assert
 * ownership. The model is kept in ModuleOptionsV60.scannerModels and reached through the state and
 * functionSlot wrappers.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode scanner handle on the shared jacket serial port. It drives the same baseband pins as the
 * other jacket handles.
 */
final class BarcodeHandleV60 extends ProductSdk.DeviceBase {
    /**
     * The other barcode handles use the same tag, so their log lines cannot be told apart by tag.
     */
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        // FarIrHandleV60 returns this same path, and each handle supplies its own baud rate for
        // it.
        return SerialPortPaths.ttyMSM2_Jecket.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // The pin pattern is bb2 low and bb3 high. FarIr and Lf set both low, and the laser
        // handles set bb2 high and bb3 low.
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOn();
        PinControllerV60.bb_ctrl_on.powerOn();
        PinControllerV60.switch_vbat.powerOn();

        // isPowered reports only this flag and never reads the pins.
        isPowered = true;

        // SystemClock.sleep keeps this object's monitor, so isPowered and every other synchronized
        // call on this handle wait out the 200 ms.
        SystemClock.sleep(200);
    }

    @Override
    public synchronized boolean isPowered() {
        return isPowered;
    }

    @Override
    public synchronized void powerOff() {
        // Conflicts are always looked up for the Barcode entry, even when the model is ZebraSE2100
        // and BarcodeOf2100 is the entry held.
        Set<FunctionStatementV60> products = FunctionStatementV60.collectConflicts(FunctionStatementV60.Barcode);
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "冲突的功能模块个数-->" + products.size());
        // The flag is cleared even when the pins stay on because another feature still holds them.
        isPowered = false;
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "barcode power off");
        // other functions still hold the shared pins
        if (products != null && products.size() > 0) return;

        // Pins are switched off in the reverse of the powerOn order: supply, then control, then
        // the select lines.
        PinControllerV60.switch_vbat.powerOff();
        PinControllerV60.bb_ctrl_on.powerOff();
        PinControllerV60.gpio_bb2.powerOff();
        PinControllerV60.gpio_bb3.powerOff();

    }

    @Override
    public synchronized void trigOff() {
        // Triggering only checks ownership and drives no pin.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // A second obtain without relinquish fails this check and throws before any entry is
        // touched.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
        // ZebraSE2100 claims its own entry, and every other model claims Barcode. obtain,
        // isObtainedHere and relinquish each switch on the current model, so changing the model while
        // obtained makes relinquish check the other entry.
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionStatementV60.BarcodeOf2100.obtain();
            default:
                return FunctionStatementV60.Barcode.obtain();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        // The model is read through ProductSdk.getInstance().getDeviceBase().getConfig(), not
        // through this handle's own state field, so it follows whatever device base the SDK
        // returns.
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionStatementV60.BarcodeOf2100.isHeldHere();
            default:
                return FunctionStatementV60.Barcode.isHeldHere();
        }
    }

    @Override
    public synchronized void relinquish() {
        // Relinquishing when not held throws, so obtain and relinquish must be called in strict
        // pairs.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                FunctionStatementV60.BarcodeOf2100.release();
                break;
            default:
                FunctionStatementV60.Barcode.release();
                break;
        }
    }

    /**
     * Written only by powerOn and powerOff, both under this object's monitor.
     */
    private boolean isPowered = false;
    /**
     * The function slot reads and writes this shared registry list directly.
     */
    Configurations.ConfigurationBase<BarcodeModel> models = ModuleOptionsV60.scannerModels;

    @Override
    public BarcodeConfig getConfig() {
        return state;
    }

    /**
     * Fields are initialized in textual order, so functionSlot is still null while this object is
     * built; getModelHolder reads it only when called, after construction.
     */
    BarcodeConfig state = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return functionSlot;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            // There is no mode slot, so callers get null.
            return null;
        }
    };

    /**
     * Each method forwards to models at call time, so a set here is seen at once by every reader
     * of ModuleOptionsV60.scannerModels, and an IOException from set reaches the caller unchanged.
     */
    BarcodeConfig.BarcodeModelHolder functionSlot = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return models.get();
        }

        @Override
        public void set(BarcodeModel barcodeModel) throws IOException {
            models.set(barcodeModel);
        }

        @Override
        public boolean hasId() {
            return models.hasId();
        }

        @Override
        public void clear() {
            models.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return models.getValidValues();
        }

    };


}
