/*
 * Drives the barcode scanner as a DeviceBase: it names the serial device and baud rate, switches
 * the scanner supply and trigger pins, and takes or returns the Barcode hold in
 * FunctionPowerStatement3. A caller must obtain the hold before trigOn, trigOff or relinquish,
 * because each of those checks isObtainedHere first, while obtain checks the opposite. Power state
 * lives in the powered flag, which only powerOn and powerOff change. Configuration is read and
 * written through two holder objects that forward every call to settings kept in UsbConstants.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.CommandTransceiver;

import java.io.IOException;
import java.util.Set;

final class BarcodeHandle4 extends DeviceBase {


    private final static String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return TtyPort4.ttyHSL2.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // The trigger line is driven off before the supply comes up, so the scanner starts
        // untriggered; trigOn and trigOff later toggle this same pin.
        SenterPin2.xt_uart_start.powerOff();
        SenterPin2.xt_scan_3v3_en.powerOn();
        powered = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return powered;
    }

    @Override
    public synchronized void powerOff() {
        powered = false;
        SenterPin2.xt_scan_3v3_en.powerOff();
        if (DebugLog.isEnabled())
            DebugLog.info(TAG, "barcode power off");
    }

    @Override
    public synchronized void trigOff() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "barcode want to trigOff but not obtained here");
        SenterPin2.xt_uart_start.powerOff();

    }

    @Override
    public synchronized void trigOn() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "barcode want to trigOn but not obtained here");
        SenterPin2.xt_uart_start.powerOn();
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "barcode want to obtain but had obtained here");
        // An empty set means the hold was taken, or was already held in this process; a non-empty
        // set names the function types that blocked it. The Barcode entry is used here whatever
        // model the model holder reports.
        return FunctionPowerStatement3.Barcode.obtain();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement3.Barcode.isHeldHere();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "barcode want to relinquish but not obtained here");
        FunctionPowerStatement3.Barcode.release();
    }

    @Override
    public BarcodeConfig getConfig() {
        return moduleHandle;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------下方为private功能
    private boolean powered;


    Configurations.ConfigurationBase<ProductSdk.ModuleRegistry.LowFreqModule.LowFreqMode> buildModeRef = UsbConstants.defaultDisplay;
    /**
     * Backs moduleModelHandle; its get, set, hasId, clear and getValidValues all go straight to
     * this reference.
     */
    Configurations.ConfigurationBase<BarcodeModel> moduleRef = UsbConstants.triggerType;


    /**
     * Returned by getConfig; it hands out the two holders below, so every caller gets the same
     * holder of each kind for this handle.
     */
    BarcodeConfig moduleHandle = new BarcodeConfig() {
        @Override
        public BarcodeConfig.BarcodeModelHolder getModelHolder() {
            return moduleModelHandle;
        }


        @Override
        public BarcodeConfig.BarcodeModeHolder getModeHolder() {
            return buildModeHandle;
        }
    };


    //Hardware Build Mode
    BarcodeConfig.BarcodeModeHolder buildModeHandle = new BarcodeConfig.BarcodeModeHolder() {

        @Override
        public BarcodeBuildMode get() {
            // Reads and writes go to UsbConstants.powerOnMode directly; unlike the model holder
            // there is no clear operation.
            return UsbConstants.powerOnMode.get();
        }

        @Override
        public void set(BarcodeBuildMode barcodeBuildMode) throws IOException {
            UsbConstants.powerOnMode.set(barcodeBuildMode);
        }

        @Override
        public boolean hasId() {
            return UsbConstants.powerOnMode.hasId();
        }

        @Override
        public Set<BarcodeBuildMode> getValidValues() {
            return UsbConstants.powerOnMode.getValidValues();
        }
    };


    BarcodeConfig.BarcodeModelHolder moduleModelHandle = new BarcodeConfig.BarcodeModelHolder() {

        @Override
        public BarcodeModel get() {
            return moduleRef.get();
        }

        @Override
        public void set(BarcodeModel barcodeModuleModel) throws IOException {
            moduleRef.set(barcodeModuleModel);
        }

        @Override
        public boolean hasId() {
            return moduleRef.hasId();
        }

        @Override
        public void clear() {
            moduleRef.clear();
        }

        @Override
        public Set<BarcodeModel> getValidValues() {
            return moduleRef.getValidValues();
        }

    };

}
