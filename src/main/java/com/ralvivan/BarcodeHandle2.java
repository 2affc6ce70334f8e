/*
 * Runs the barcode scanner on the ttyHS2 serial node at 9600 baud. Power and trigger are each
 * driven through one uncounted pin. Exclusive use goes through DeviceRegistry.Barcode, and trigOn,
 * trigOff and relinquish all require that entry to be held first. The config object hands out two
 * holders that read and write ModeRegistry option stores, so settings live in those stores and not
 * in this object.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModeHolder;
import com.ralvivan.ProductSdk.DeviceBase.BarcodeConfig.BarcodeModelHolder;
import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

@SuppressWarnings("Duplicates")
final class BarcodeHandle2 extends DeviceBase {
    /**
     * Log tag, used only for the power-off debug message.
     */
    private static final String TAG = "HandleOfBarcodeScanner";

    /**
     * Refers to ModeRegistry.powerSwitchOptions, the same store that LfHandle4's build-mode holder
     * reads and writes.
     */
    Configurations.ConfigurationBase<LowFreqMode> buildModeOptions = ModeRegistry.powerSwitchOptions;
    /**
     * Backing store for modelHolder; every model holder call goes through this reference to
     * ModeRegistry.powerTypeOptions.
     */
    Configurations.ConfigurationBase<BarcodeModel> barcodeModels = ModeRegistry.powerTypeOptions;


    @Override
    public String getPath() {
        return TtyPort3.ttyHS2.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // The trigger line is driven low before the supply is enabled, so powering on never keeps
        // a high trigger left by an earlier trigOn.
        PinControl3.xt_uart_start.forcePowerOff();
        PinControl3.xt_scan_3v3_en.forcePowerOn();
        // Only the synchronized powerOn and powerOff write this flag, so isPowered reports the
        // last call made, not the pin's actual level.
        this.powered = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return powered;
    }


    @Override
    public synchronized void powerOff() {
        // xt_uart_start is left as it is here; the next powerOn drives it low again.
        this.powered = false;
        PinControl3.xt_scan_3v3_en.forcePowerOff();
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "barcode power off");
    }


    @Override
    public synchronized void trigOff() {
        // The trigger line may move only while the Barcode registry entry is held.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
        PinControl3.xt_uart_start.forcePowerOff();
    }


    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
        PinControl3.xt_uart_start.forcePowerOn();
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        // The check rejects a second obtain while the entry is held; the returned set is whatever
        // DeviceRegistry.Barcode.obtain gives.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
        return DeviceRegistry.Barcode.obtain();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        // No state is kept here; the answer is whatever DeviceRegistry.Barcode reports.
        return DeviceRegistry.Barcode.isObtained();
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
        DeviceRegistry.Barcode.release();
    }


    @Override
    public BarcodeConfig getConfig() {
        return config;
    }

    /**
     * Fields initialise in textual order, so modelHolder and buildModes are still null when this
     * object is built; its getters read them at call time, which works once construction has
     * finished.
     */
    BarcodeConfig config = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return modelHolder;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            return buildModes;
        }
    };

    /**
     * Goes straight to ModeRegistry.powerSourceOptions rather than through a field of this class.
     */
    BarcodeModeHolder buildModes = new BarcodeModeHolder() {
        @Override
        public BarcodeBuildMode get() {
            return ModeRegistry.powerSourceOptions.get();
        }

        @Override
        public void set(BarcodeBuildMode barcodeBuildMode) throws IOException {
            ModeRegistry.powerSourceOptions.set(barcodeBuildMode);
        }

        @Override
        public boolean hasId() {
            return ModeRegistry.powerSourceOptions.hasId();
        }

        @Override
        public Set<BarcodeBuildMode> getValidValues() {
            return ModeRegistry.powerSourceOptions.getValidValues();
        }
    };

    /**
     * Of the two holders, only this one offers clear, which empties the model store through
     * barcodeModels.
     */
    BarcodeModelHolder modelHolder = new BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return barcodeModels.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
            barcodeModels.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return barcodeModels.hasId();
        }

        @Override
        public void clear() {
            barcodeModels.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return barcodeModels.getValidValues();
        }


    };

    /**
     * Starts false, so isPowered reports false until the first powerOn.
     */
    private boolean powered = false;

}
