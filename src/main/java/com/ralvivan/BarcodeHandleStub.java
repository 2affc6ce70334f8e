/*
 * Drives the scanner's two pins through CountedPin, but reports no power state, holds no function
 * lock and offers no config. So powering the scanner here leaves function ownership untouched.
 */
package com.ralvivan;

import java.util.Set;

/**
 * Takes no FunctionStatement4 lock. isEnabled and isReady always return false, supportedFunctions
 * returns null and initialize does nothing, so callers must handle a null set.
 */
final class BarcodeHandleStub extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return SerialPortPath2.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // The trigger pin is raised before the input enable, and powerOff lowers them in the
        // reverse order.
        CountedPin.scan_trig.powerOn();
        CountedPin.scan_in_en.powerOn();
    }

    @Override
    public synchronized boolean isPowered() {
        // No state is stored, so this stays false even right after powerOn.
        return false;
    }

    @Override
    public synchronized void powerOff() {
        CountedPin.scan_in_en.powerOff();
        CountedPin.scan_trig.powerOff();
    }


    @Override
    public synchronized void trigOff() {
        // trigOff raises scan_trig and trigOn lowers it, so the pin level is the opposite of what
        // the method name says.
        CountedPin.scan_trig.powerOn();
    }

    @Override
    public synchronized void trigOn() {
        CountedPin.scan_trig.powerOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return null;
    }



    @Override
    public synchronized boolean isObtainedHere() {
        return false;
    }


    @Override
    public synchronized void relinquish() {

    }

    @Override
    public BarcodeConfig getConfig() {
        return null;
    }
}
