/*
 * Runs the barcode module on the shared ttyMSM2_Jecket serial line at 9600 baud. Claims go to one
 * of two FunctionPowerStatement2 constants, chosen from the device's configured barcode model.
 * Power drives PinControl2 pins and records the result in a powered flag. The power, trigger and
 * claim methods are synchronized on the handle, so calls from different threads run one at a time.
 * Triggering and relinquishing check that the claim is held, so obtain has to come first.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Set;

final class BarcodeHandle extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return SerialPortPath.ttyMSM2_Jecket.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    /**
     * Sets gpio_bb2 low and gpio_bb3 high. The handles sharing this port differ in these two
     * levels: FarIrHandle3 sets both low and UhfHandle3 sets both high. powered is set before the
     * 200 ms sleep, so isPowered already reads true while the module settles. No claim is checked
     * before powering.
     */
    @Override
    public synchronized void powerOn() {
        com.ralvivan.PinControl2.bb_ctrl_on.powerOnIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOn();
        com.ralvivan.PinControl2.switch_vbat.powerOnIfNeeded();
        powered = true;
        SystemClock.sleep(200);
    }

    /**
     * Written only by powerOn and powerOff under the handle's monitor; it records what this handle
     * last did, not a reading of the pins.
     */
    private boolean powered = false;

    @Override
    public synchronized boolean isPowered() {
        return powered;
    }

    /**
     * Lets switch_vbat and bb_ctrl_on go through the IfNeeded calls but forces both gpio pins low;
     * the claim is neither checked nor released here.
     */
    @Override
    public synchronized void powerOff() {
        com.ralvivan.PinControl2.switch_vbat.powerOffIfNeeded();
        com.ralvivan.PinControl2.bb_ctrl_on.powerOffIfNeeded();
        com.ralvivan.PinControl2.gpio_bb2.powerOff();
        com.ralvivan.PinControl2.gpio_bb3.powerOff();
        powered = false;
        if (DebugLog.isEnabled()) DebugLog.info(TAG, "barcode power off");
    }

    /**
     * trigOff and trigOn only check that the claim is held here and fail through checkState
     * otherwise; neither touches a pin.
     */
    @Override
    public synchronized void trigOff() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOff but not obtained here");
    }

    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to trigOn but not obtained here");
    }

    /**
     * Fails if the claim is already held here. The model case matched in the switch uses
     * BarcodeOf2100; every other model falls through to Barcode. An empty result means the claim
     * was taken; a non-empty one lists the conflicting types, and nothing is held.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "barcode want to obtain but had obtained here");
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionPowerStatement2.BarcodeOf2100.obtain();
        }
        return FunctionPowerStatement2.Barcode.obtain();
    }

    /**
     * Uses the same model switch as obtain and relinquish, so the model must not change while the
     * claim is held. After a change this would read the other constant and report false, and
     * relinquish would then fail its check.
     */
    @Override
    public synchronized boolean isObtainedHere() {
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                return FunctionPowerStatement2.BarcodeOf2100.isHeldHere();
        }
        return FunctionPowerStatement2.Barcode.isHeldHere();
    }

    /**
     * Fails unless the claim is held here; the return in the matched case keeps Barcode.release
     * from also running.
     */
    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "barcode want to relinquish but not obtained here");
        switch (ProductSdk.getInstance().getDeviceBase().getConfig().getModelHolder().get()) {
            case ZebraSE2100:
                FunctionPowerStatement2.BarcodeOf2100.release();
                return;
        }
        FunctionPowerStatement2.Barcode.release();
    }

    @Override
    public BarcodeConfig getConfig() {
        return moduleAccess;
    }

    Configurations.ConfigurationBase<BarcodeModel> modelHolder = ModuleOptionSets.barcodeModels;
    /**
     * moduleAccess reads the modelAccess field only when getModelHolder is called, so declaring
     * modelAccess after it causes no null. getModeHolder returns null, so callers must check the
     * mode holder before use.
     */
    BarcodeConfig moduleAccess = new BarcodeConfig() {
        @Override
        public BarcodeModelHolder getModelHolder() {
            return modelAccess;
        }

        @Override
        public BarcodeModeHolder getModeHolder() {
            return null;
        }
    };
    /**
     * Every method forwards unchanged to modelHolder, which is ModuleOptionSets.barcodeModels; set
     * can throw IOException from that store.
     */
    BarcodeConfig.BarcodeModelHolder modelAccess = new BarcodeConfig.BarcodeModelHolder() {
        @Override
        public BarcodeModel get() {
            return modelHolder.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
            modelHolder.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return modelHolder.hasId();
        }

        @Override
        public void clear() {
            modelHolder.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return modelHolder.getValidValues();
        }
    };
}
