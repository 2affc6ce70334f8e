/*
 * Powers a USB fingerprint reader on USB channel 2 and guards access with the
 * FunctionStatement3.FingerPrint lock. The power steps depend on the model read from the shared
 * option at each call: ModelF_XinQiHang_USB uses the channel's OTG power, and
 * ModelE_Zhiang_USB_A360 also drives the ldo_fb_en pin and switches the channel between OTG and
 * device. Any other model only opens the channel. Obtain and relinquish check that the lock is in
 * the expected state before changing it.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

final class FingerPrintHandle5 extends ProductSdk.ModuleRegistry.FingerPrintModule {
    Configurations.ConfigurationBase<FingerPrintModel> fpModelOption;

    public FingerPrintHandle5() {
        fpModelOption = ModuleOptions.fingerPrintModelOption;
    }

    private UsbChannelHandle2 fpPower = null;

    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Returns null: no serial port settings are given for this module.
        return null;
    }

    @Override
    public synchronized void powerOn() {
        fpPower = UsbChannelHandle2.open(UsbChannelHandle2.Channel.channel2);
        assert fpPower != null;
        // The model is read again in powerOff, so changing it between the two calls runs the other
        // model's off steps; a null model makes this switch throw NullPointerException.
        switch (fpModelOption.get()) {
            case ModelF_XinQiHang_USB:
                fpPower.enableOtgPower();
                break;
            case ModelE_Zhiang_USB_A360:
                ManagedPin.ldo_fb_en.powerOn();
                fpPower.switchToOtg();
                break;
            default:
        }
    }

    @Override
    public synchronized void powerOff() {
        // fpPower stays null until the first powerOn, so an earlier powerOff does nothing.
        if (null != fpPower)
            switch (fpModelOption.get()) {
                case ModelF_XinQiHang_USB:
                    fpPower.shutdown();
                    break;
                case ModelE_Zhiang_USB_A360:
                    ManagedPin.ldo_fb_en.powerOff();
                    fpPower.switchToDevice();
                    break;
                default:
            }
    }

    @Override
    public FingerPrintConfig getConfig() {
        return fpCallback;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Rejects a second obtain while the lock is held here, unlike BarcodeHandle3; a non-empty
        // result lists the colliding function types.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        return FunctionStatement3.FingerPrint.obtain();
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        FunctionStatement3.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement3.FingerPrint.isObtainedHere();
    }

    FingerPrintConfig fpCallback = new FingerPrintConfig() {

        @Override
        public FingerPrintConfig.FingerPrintModelHolder getModelHolder() {
            return fpModelAccessor;
        }
    };

    /**
     * Each method forwards to fpModelOption; set can fail with IOException from the option store.
     */
    FingerPrintConfig.FingerPrintModelHolder fpModelAccessor = new FingerPrintConfig.FingerPrintModelHolder() {
        @Override
        public FingerPrintModel get() {
            return fpModelOption.get();
        }

        @Override
        public void set(FingerPrintModel fpModuleModel) throws IOException {
            fpModelOption.set(fpModuleModel);
        }

        @Override
        public boolean hasId() {
            return fpModelOption.hasId();
        }

        @Override
        public Set<FingerPrintModel> getValidValues() {
            return fpModelOption.getValidValues();
        }
    };
}
