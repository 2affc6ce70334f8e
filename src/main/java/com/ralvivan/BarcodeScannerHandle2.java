/*
 * Drives the barcode scanner on the ttyMSM2 port at 9600 baud. powerOn and powerOff switch two
 * counted supply pins and two direct GPIO pins, and the powered flag makes each counted pin
 * acquired once per on-off cycle. obtain, isObtainedHere and relinquish each pick one of two
 * FunctionPowerStatement entries from the current barcode model, which they read through
 * ProductSdk's device base config, and they guard ownership with preconditions. The model itself
 * lives in the shared barcodeModels configuration, which getConfig exposes through the
 * moduleHandle holder; getModeHolder returns null.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class BarcodeScannerHandle2 extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return TtyPort2.ttyMSM2_Jecket.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }


    /**
     * Holds the reference taken from the static DeviceOptions.barcodeModelChoices when this handle
     * is built, so every get and set through moduleHandle reads and writes that shared
     * configuration.
     */
    Configurations.ConfigurationBase<BarcodeModel> barcodeModels =
            DeviceOptions.barcodeModelChoices;


    /**
     * Only powerOn and powerOff change this flag, under the instance lock, and isPowered reports it.
     */
    private boolean powered = false;

    /**
     * The powered guard keeps each counted pin from being acquired twice, because each
     * acquirePower adds a hold that only one releasePower in powerOff removes. The direct pins are
     * written on every call (bb2 low, bb3 high), and the 200 ms pause also runs when the module is
     * already powered.
     */
    @Override
    public synchronized void powerOn() {
        if (!powered)
            PinControl.xt_ldo_bb_en.acquirePower();
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOn();
        if (!powered)
            PinControl.xt_switch_vbat_1A5_en.acquirePower();
        powered = true;
        SystemClock.sleep(200);

    }

    @Override
    public synchronized boolean isPowered() {
        return powered;
    }

    /**
     * Releases the counted pins only when this handle had acquired them, so a second powerOff does
     * not lower their counts again; the direct pins are driven low on every call.
     */
    @Override
    public synchronized void powerOff() {
        if (powered) {
            PinControl.xt_switch_vbat_1A5_en.releasePower();
            PinControl.xt_ldo_bb_en.releasePower();
        }
        PinControl.xt_gpio_bb2.powerOff();
        PinControl.xt_gpio_bb3.powerOff();
        powered = false;
        if (DebugLog.isEnabled())
            DebugLog.log(TAG, "barcode power off");
    }

    /**
     * Only verifies ownership and touches no pin or port, so trigOff and trigOn fail the
     * precondition without obtain and otherwise have no effect.
     */
    @Override
    public synchronized void trigOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
        // ZebraSE2100 uses its own statement, and every other model shares Barcode. Keep the model
        // unchanged while obtained, or isObtainedHere and relinquish will look at the other statement. A
        // null model makes this switch throw NullPointerException.
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionPowerStatement.BarcodeOf2100.obtain();
            default:
                return FunctionPowerStatement.Barcode.obtain();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionPowerStatement.BarcodeOf2100.isLockedHere();
            default:
                return FunctionPowerStatement.Barcode.isLockedHere();
        }
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                FunctionPowerStatement.BarcodeOf2100.release();
                break;
            default:
                FunctionPowerStatement.Barcode.release();
                break;
        }
    }

    @Override
    public BarcodeConfig getConfig() {
        return handleInfo;
    }

    BarcodeConfig handleInfo = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return moduleHandle;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            return null;
        }
    };

    /**
     * Forwards every call to barcodeModels; set can throw IOException from that configuration, and
     * getValidValues returns whatever set that configuration provides.
     */
    BarcodeConfig.BarcodeModelHolder moduleHandle = new BarcodeConfig.BarcodeModelHolder() {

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


}
