/*
 * Drives the fingerprint module, which sits on USB channel 3 rather than on a serial port. powerOn
 * raises ldo_fb_en, takes the channel and enables OTG; powerOff lowers the pin and hands the
 * channel back to the device. Ownership goes through FunctionStatus.FingerPrint after a check on
 * this process's hold, and the model holder forwards to the shared ModelTables.FINGER_MODELS
 * table.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import com.ralvivan.support.util.SerialPort;

import java.io.IOException;
import java.util.Set;

final class FingerPrintHandle7 extends ProductSdk.ModuleRegistry.FingerPrintModule {
    Configurations.ConfigurationBase<FingerPrintModel> fpModels= ModelTables.FINGER_MODELS;

    /**
     * Null until the first powerOn; powerOff does not clear it.
     */
    private UsbChannelHandle3 fpPort = null;


    @Override
    public SerialPort.PortConfig getPortConfig() {
        return null;
    }

    @Override
    public synchronized void powerOn() {
        // The pin is raised before the USB channel is taken and OTG is enabled.
        PowerCountedPin.ldo_fb_en.powerOn();

        fpPort = UsbChannelHandle3.obtain(UsbChannelHandle3.ChannelId.channel3);
        fpPort.enableOtg();
    }

    @Override
    public synchronized void powerOff() {
        PowerCountedPin.ldo_fb_en.powerOff();

        // Skips the channel release when powerOn has never run.
        if(fpPort != null) {
            fpPort.releaseToDevice();
        }
    }

    @Override
    public FingerPrintConfig getConfig() {
        return fpDevice;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // Rejects obtaining twice from this process, a case FunctionStatus.obtain alone would
        // report as an empty set.
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(),"FingerPrint want to obtain but had obtained here");
        return FunctionStatus.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(),"FingerPrint want to relinquish but not obtained here");
        FunctionStatus.FingerPrint.relinquish();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatus.FingerPrint.isObtainedHere();
    }

    FingerPrintConfig fpDevice = new FingerPrintConfig() {


        @Override
        public FingerPrintConfig.FingerPrintModelHolder getModelHolder() {
            return fpOps;
        }
    };

    FingerPrintConfig.FingerPrintModelHolder fpOps = new FingerPrintConfig.FingerPrintModelHolder() {
        @Override
        public FingerPrintModel get() {
            return fpModels.get();
        }

        @Override
        public void set(FingerPrintModel fpModuleModel) throws IOException {
            fpModels.set(fpModuleModel);
        }

        @Override
        public boolean hasId() {
            return fpModels.hasId();
        }

        @Override
        public Set<FingerPrintModel> getValidValues() {
            return fpModels.getValidValues();
        }
    };
}
