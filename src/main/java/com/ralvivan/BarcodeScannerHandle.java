/*
 * Controls the barcode scanner's power and trigger through the scan_trig and scan_in_en pins, and
 * gives /dev/ttyXRM3 at 9600 baud as its serial port. powerOn raises scan_trig before scan_in_en,
 * and powerOff lowers them in the opposite order. The trigger methods change only scan_trig.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.DeviceBase;
import com.ralvivan.ProductSdk.FunctionType;

import java.util.Set;

final class BarcodeScannerHandle
        extends DeviceBase {
    private static final String TAG = "HandleOfBarcodeScanner";

    @Override
    public String getPath() {
        return TtyDevice.ttyXRM3_Barcode.getPath();
    }

    @Override
    public int getBaudRate() {
        return 9600;
    }

    @Override
    public synchronized void powerOn() {
        PinController.scan_trig.on();
        PinController.scan_in_en.on();
    }

    @Override
    synchronized public boolean isPowered() {
        return false;
    }

    @Override
    synchronized public void powerOff() {
        PinController.scan_in_en.off();
        PinController.scan_trig.off();
    }

    @Override
    synchronized public void trigOff() {
        // Releasing the trigger drives scan_trig on. powerOn also leaves the pin at that level, so
        // after powerOn the trigger starts out released.
        PinController.scan_trig.on();
    }

    @Override
    synchronized public void trigOn() {
        PinController.scan_trig.off();
    }

    @Override
    synchronized public Set<FunctionType> obtain() {
        return null;
    }

    @Override
    synchronized public boolean isObtainedHere() {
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
