package com.ralvivan;

import java.util.Set;

/**
 * Takes no FunctionStatement4 lock. isEnabled and isReady always return false, supportedFunctions
 * returns null and initialize does nothing, so callers must handle a null set.
 */
final class BarcodeHandleStub extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getCode() {
        return SerialPortPath2.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getCode2() {
        return 9600;
    }

    @Override
    public synchronized void reset() {
        CountedPin.scan_trig.powerOn();
        CountedPin.scan_in_en.powerOn();
    }

    @Override
    public synchronized boolean isEnabled() {
        return false;
    }

    @Override
    public synchronized void enable() {
        CountedPin.scan_in_en.powerOff();
        CountedPin.scan_trig.powerOff();
    }


    @Override
    public synchronized void open() {
        CountedPin.scan_trig.powerOn();
    }

    @Override
    public synchronized void close() {
        CountedPin.scan_trig.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> supportedFunctions() {
        return null;
    }



    @Override
    public synchronized boolean isReady() {
        return false;
    }


    @Override
    public synchronized void initialize() {

    }

    @Override
    public DeviceState getState() {
        return null;
    }
}
