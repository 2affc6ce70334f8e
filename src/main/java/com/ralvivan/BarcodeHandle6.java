/*
 * Drives the barcode scanner. Its serial link is ttyHSL3 at 9600 baud, and its power comes from
 * two uncounted pins that are switched directly. Claiming the scanner goes through the shared
 * Barcode function state, so conflicts with other modules are checked across processes.
 */
package com.ralvivan;

import java.util.Set;

final class BarcodeHandle6 extends ProductSdk.DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";


    /**
     * Changed only by this instance's powerOn and powerOff.
     */
    private boolean enabled = false;

    @Override
    public BarcodeConfig getConfig() {
        return null;
    }


    @Override
    public String getPath() {
        return TtyPath2.ttyHSL3_Barcode.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        // powerOn raises scan_trig before scan_in_en, and powerOff lowers them in the reverse
        // order.
        PowerCountedPin2.scan_trig.turnOn();
        PowerCountedPin2.scan_in_en.turnOn();
        enabled = true;
    }

    @Override
    public synchronized boolean isPowered() {
        return enabled;
    }  //不从底层读取状态，使用该方法不可靠

    @Override
    public synchronized void powerOff() {
        PowerCountedPin2.scan_in_en.turnOff();
        PowerCountedPin2.scan_trig.turnOff();
        enabled = false;
    }

    @Override
    public synchronized void trigOff() {
        // Puts scan_trig in the same on state that powerOn leaves it in; trigOn below switches it
        // off.
        PowerCountedPin2.scan_trig.turnOn();
    }

    @Override
    public synchronized void trigOn() {
        PowerCountedPin2.scan_trig.turnOff();
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        // An empty set means this process now holds the Barcode function. A non-empty set lists
        // the conflicting functions, and nothing was taken.
        return FunctionStatement4.Barcode.obtain();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionStatement4.Barcode.isObtainedHere();
    }


    @Override
    public synchronized void relinquish() {
        FunctionStatement4.Barcode.release();
    }
}
