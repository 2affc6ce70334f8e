package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode scanner handle on the shared jacket serial port. It drives the same baseband pins as the
 * other jacket handles.
 */
final class BarcodeHandle extends DeviceFactory.BarcodeHandleBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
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
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOn();
        PinController.bb_ctrl_on.powerOn();
        PinController.switch_vbat.powerOn();

        // isEnabled reports only this flag and never reads the pins.
        isPowered = true;

        SystemClock.sleep(200);
    }

    @Override
    public synchronized boolean isEnabled() {
        return isPowered;
    }

    @Override
    public synchronized void powerOff() {
        Set<FunctionStatement> products = FunctionStatement.collectProductsAndConflicts(FunctionStatement.Barcode);
        if (Logger.isEnabled()) Logger.print(TAG, "冲突的功能模块个数-->" + products.size());
        // The flag is cleared even when the pins stay on because another feature still holds them.
        isPowered = false;
        if (Logger.isEnabled()) Logger.print(TAG, "barcode power off");
        // other functions still hold the shared pins
        if (products != null && products.size() > 0) return;

        // Pins are switched off in the reverse of the powerOn order: supply, then control, then
        // the select lines.
        PinController.switch_vbat.powerOff();
        PinController.bb_ctrl_on.powerOff();
        PinController.gpio_bb2.powerOff();
        PinController.gpio_bb3.powerOff();

    }

    @Override
    public synchronized void triggerOff() {
        // Triggering only checks ownership and drives no pin.
        Preconditions.checkState(isObtained(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void triggerOn() {
        Preconditions.checkState(isObtained(), "barcode want to trigOn but not obtained here");
    }

    @Override
    public synchronized Set<DeviceFactory.Power> obtain() {
        Preconditions.checkState(!isObtained(), "barcode want to obtain but had obtained here");
        // ZebraSE2100 claims its own entry, and every other model claims Barcode. obtain,
        // isObtained and relinquish each switch on the current model, so changing the model while
        // obtained makes relinquish check the other entry.
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getFunctionSlot().get()) {
            case ZebraSE2100:
                return FunctionStatement.BarcodeOf2100.obtain();
            default:
                return FunctionStatement.Barcode.obtain();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getFunctionSlot().get()) {
            case ZebraSE2100:
                return FunctionStatement.BarcodeOf2100.isHeldHere();
            default:
                return FunctionStatement.Barcode.isHeldHere();
        }
    }

    @Override
    public synchronized void relinquish() {
        Preconditions.checkState(isObtained(), "barcode want to relinquish but not obtained here");
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getFunctionSlot().get()) {
            case ZebraSE2100:
                FunctionStatement.BarcodeOf2100.release();
                break;
            default:
                FunctionStatement.Barcode.release();
                break;
        }
    }

    private boolean isPowered = false;
    /**
     * The function slot reads and writes this shared registry list directly.
     */
    ModelHolder.ModelList<BarcodeModel> models = ModuleRegistry.scannerModels;

    @Override
    public BarcodeConfig getState() {
        return state;
    }

    BarcodeConfig state = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getFunctionSlot() {
            return functionSlot;
        }

        @Override
        public BarcodeModeHolder getModeSlot() {
            // There is no mode slot, so callers get null.
            return null;
        }
    };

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
