/*
 * Controls power and ownership of a barcode scanner on the jacket serial port at 9600 baud, using
 * the GpioPins rails and select lines. powerOn sets the select pattern, raises the shared rails
 * and waits. powerOff clears the powered flag and drops the pins only when
 * FunctionStatement.collidingWith reports no other module. obtain, isObtainedHere and relinquish
 * choose a FunctionStatement entry from the model in the SDK's device configuration. The model
 * itself lives in FunctionModelLists.BarcodeModels behind moduleAccessor and barcodeModelAccessor.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

/**
 * Barcode handle on the shared jacket port. Model-dependent calls use BarcodeOf2100 for
 * ZebraSE2100 and Barcode for every other model.
 */
final class BarcodeScannerHandleQingdao extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";
    /**
     * Shared model list; it is assigned before moduleAccessor and barcodeModelAccessor, which
     * forward to it at call time.
     */
    Configurations.ConfigurationBase<BarcodeModel> barcodeModelHolder = FunctionModelLists.BarcodeModels;
    private boolean powered = false;

    @Override
    public String getPath() {
        return PortNames.ttyMSM2_Jecket.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // Barcode drives bb2 low and bb3 high before enabling the shared rails; FarIr uses low/low
        // and the laser modules use high/low. Waits 200 ms afterwards.
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOn();
        GpioPins.xt_ldo_bb_en.powerOn();
        GpioPins.xt_switch_vbat_1A5_en.powerOn();

        powered = true;
        // The sleep keeps this object's monitor, so isPowered and the ownership calls on this
        // handle block for these 200 ms.
        SystemClock.sleep(200L);
    }

    @Override
    public synchronized boolean isPowered() {

        return powered;
    }

    /**
     * Conflicts are looked up for the Barcode entry even when the model is ZebraSE2100 and
     * BarcodeOf2100 is the entry held.
     */
    @Override
    public synchronized void powerOff() {
        // This powers the module off. Conflicts are looked up for Barcode, and the result is empty
        // while Barcode is held here, so the pins are then always driven low.
        Set<FunctionStatement> list = FunctionStatement.collidingWith(FunctionStatement.Barcode);
        if (DebugLog.isEnabled())
            DebugLog.info(TAG, "冲突的功能模块个数-->" + list.size());
        // Cleared before the early return, so isPowered reports false even when the rails stay on.
        powered = false;
        if (DebugLog.isEnabled())
            DebugLog.info(TAG, "barcode power off");
        // other modules still powered on the shared supply keep it on
        if (list != null && list.size() > 0) {
            return;
        }
        // The supply and enable rails are cut before the select lines, the reverse of the order
        // powerOn raises them.
        GpioPins.xt_switch_vbat_1A5_en.powerOff();
        GpioPins.xt_ldo_bb_en.powerOff();
        GpioPins.xt_gpio_bb2.powerOff();
        GpioPins.xt_gpio_bb3.powerOff();
    }

    @Override
    public synchronized void trigOff() {
        // Only checks that the function is held here; open and close drive no pins.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Obtaining twice throws. An empty result means the function is now held; a non-empty one
        // lists the blocking power types.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
        // This uses the same model source as isObtainedHere and relinquish: the SDK's current
        // device base config, not this handle's moduleAccessor.
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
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
    public synchronized boolean isObtainedHere() {

        // Follows the current model, so changing the model while held switches which statement is
        // checked.
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionStatement.BarcodeOf2100.isHeldHere();
        }

        // The switch has no default, so every model other than ZebraSE2100 falls through to here.
        return FunctionStatement.Barcode.isHeldHere();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                FunctionStatement.BarcodeOf2100.release();
                break;
            default:
                // This is the last case, so no break is needed.
                FunctionStatement.Barcode.release();
        }

    }

    @Override
    public BarcodeConfig getConfig() {
        return moduleAccessor;
    }

    /**
     * Built before barcodeModelAccessor in field order; getModelHolder returns that field only
     * when called, so it is set by then. getModeHolder always returns null.
     */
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
    /**
     * Forwards every call to barcodeModelHolder, and set passes an IOException through.
     */
    BarcodeConfig.BarcodeModelHolder barcodeModelAccessor = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return barcodeModelHolder.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
            barcodeModelHolder.set(barcodeModuleModel);

        }

        @Override
        public boolean hasId() {
            return barcodeModelHolder.hasId();
        }

        @Override
        public void clear() {
            barcodeModelHolder.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return barcodeModelHolder.getValidValues();
        }
    };
}
