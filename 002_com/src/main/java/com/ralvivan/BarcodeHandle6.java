package com.ralvivan;

import java.util.Set;

final class BarcodeHandle6 extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";


    private boolean enabled = false;

    @Override
    public DeviceState getState() {
        return null;
    }


    @Override
    public String getCode() {
        return TtyPath2.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getCode2() {
        return 9600;
    }

    @Override
    public synchronized void reset() {
        PowerCountedPin2.scan_trig.turnOn();
        PowerCountedPin2.scan_in_en.turnOn();
        enabled = true;
    }

    @Override
    public synchronized boolean isEnabled() {
        return enabled;
    }  //不从底层读取状态，使用该方法不可靠

    @Override
    public synchronized void enable() {
        PowerCountedPin2.scan_in_en.turnOff();
        PowerCountedPin2.scan_trig.turnOff();
        enabled = false;
    }

    @Override
    public synchronized void open() {
        PowerCountedPin2.scan_trig.turnOn();
    }

    @Override
    public synchronized void close() {
        PowerCountedPin2.scan_trig.turnOff();
    }

    /**
     * Tries to take the Barcode function. An empty set means it is held here; otherwise the set
     * lists the blocking functions.
     */
    @Override
    public synchronized Set<ProductSdk.FunctionType> supportedFunctions() {
        Set<ProductSdk.FunctionType> notTakenFunctionsIn = FunctionStatement4.Barcode.obtain();
        return notTakenFunctionsIn;
    }

    @Override
    public synchronized boolean isReady() {
        final boolean ret = FunctionStatement4.Barcode.isObtainedHere();
        return ret;
    }


    /**
     * Gives the Barcode function back. Nothing happens when it is not held here.
     */
    @Override
    public synchronized void initialize() {
        FunctionStatement4.Barcode.release();
    }
}
