package com.ralvivan;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode handle on the shared jacket port. Model-dependent calls use BarcodeOf2100 for
 * ZebraSE2100 and Barcode for every other model.
 */
final class BarcodeScannerHandle extends DeviceFactory.BarcodeHandleBase {
    private static final String TAG = "HandleOfBarcodeScanner";
    StoredSettings.ModelList<BarcodeModel> barcodeModelHolder = FunctionModelLists.BarcodeModels;
    private boolean powered = false;

    @Override
    public String getCode() {
        return PortNames.ttyMSM2_Jecket.getPath();
    }

    @Override
    public int getCode2() {
        return 9600;
    }

    @Override
    public synchronized void reset() {
        // Barcode drives bb2 low and bb3 high before enabling the shared rails; FarIr uses low/low
        // and the laser modules use high/low. Waits 200 ms afterwards.
        GpioPins.xt_gpio_bb2.setLow();
        GpioPins.xt_gpio_bb3.setHigh();
        GpioPins.xt_ldo_bb_en.setHigh();
        GpioPins.xt_switch_vbat_1A5_en.setHigh();

        powered = true;
        SystemClock.sleep(200L);
    }

    @Override
    public synchronized boolean isEnabled() {

        return powered;
    }

    @Override
    public synchronized void enable() {
        // This powers the module off. Conflicts are looked up for Barcode, and the result is empty
        // while Barcode is held here, so the pins are then always driven low.
        Set<FunctionStatement> list = FunctionStatement.collidingWith(FunctionStatement.Barcode);
        if (Logger.isEnabled())
            Logger.info(TAG, "冲突的功能模块个数-->" + list.size());
        // Cleared before the early return, so isEnabled reports false even when the rails stay on.
        powered = false;
        if (Logger.isEnabled())
            Logger.info(TAG, "barcode power off");
        // other modules still powered on the shared supply keep it on
        if (list != null && list.size() > 0) {
            return;
        }
        GpioPins.xt_switch_vbat_1A5_en.setLow();
        GpioPins.xt_ldo_bb_en.setLow();
        GpioPins.xt_gpio_bb2.setLow();
        GpioPins.xt_gpio_bb3.setLow();
    }

    @Override
    public synchronized void open() {
        // Only checks that the function is held here; open and close drive no pins.
        Preconditions.checkState(isReady(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void close() {
        Preconditions.checkState(isReady(), "barcode want to trigOn but not obtained here");
    }

    @Override
    public synchronized Set<DeviceFactory.PowerType> supportedFunctions() {
        // Obtaining twice throws. An empty result means the function is now held; a non-empty one
        // lists the blocking power types.
        Preconditions.checkState(!isReady(), "barcode want to obtain but had obtained here");
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getModelHolder().getModel()) {
            case ZebraSE2100:
                return FunctionStatement.BarcodeOf2100.obtain();
            default:
                return FunctionStatement.Barcode.obtain();
        }
    }

    /**
     * obtain by here handle
     */
    @Override
    public synchronized boolean isReady() {

        // Follows the current model, so changing the model while held switches which statement is
        // checked.
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getModelHolder().getModel()) {
            case ZebraSE2100:
                return FunctionStatement.BarcodeOf2100.isHeldHere();
        }

        return FunctionStatement.Barcode.isHeldHere();
    }

    @Override
    public synchronized void initialize() {
        Preconditions.checkState(isReady(), "barcode want to relinquish but not obtained here");
        switch (DeviceFactory.getInstance().getBarcodeHandle().getState().getModelHolder().getModel()) {
            case ZebraSE2100:
                FunctionStatement.BarcodeOf2100.release();
                break;
            default:
                FunctionStatement.Barcode.release();
        }

    }

    @Override
    public BarcodeConfig getState() {
        return moduleAccessor;
    }

    BarcodeConfig moduleAccessor = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return barcodeModelAccessor;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            return null;
        }
    };
    BarcodeConfig.BarcodeModelHolder barcodeModelAccessor = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel getModel() {
            return barcodeModelHolder.get();
        }

        @Override
        public void setModel(BarcodeModel barcodeModuleModel) throws IOException {
            barcodeModelHolder.set(barcodeModuleModel);

        }

        @Override
        public boolean hasModel() {
            return barcodeModelHolder.isSet();
        }

        @Override
        public void clearModel() {
            barcodeModelHolder.clear();
        }

        @Override
        public Set<BarcodeModel> getValidModels() {
            return barcodeModelHolder.validValues();
        }
    };
}
