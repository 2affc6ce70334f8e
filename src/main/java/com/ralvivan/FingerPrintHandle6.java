/*
 * Drives the fingerprint module: it gives the serial settings, switches a single supply pin, and
 * takes or returns the FingerPrint hold in FunctionPowerStatement3. No configuration object is
 * offered, so getConfig returns null.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

final class FingerPrintHandle6 extends FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(TtyPort4.ttyHSL1.getPath(), 115200, 386);
    }

    @Override
    public synchronized void powerOn() {
        SenterPin2.senter_vcc_3p3_en.powerOn();
        // powerOn blocks the calling thread for 100 ms after enabling the supply, while still
        // holding this handle's monitor.
        SystemClock.sleep(100);//延迟
    }

    @Override
    public synchronized void powerOff() {
        SenterPin2.senter_vcc_3p3_en.powerOff();
    }

    @Override
    public FingerPrintConfig getConfig() {
        // Callers must handle null, as there is no fingerprint configuration holder.
        return null;
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!this.isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        // An empty result means the hold was taken or was already held here.
        return FunctionPowerStatement3.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(this.isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        FunctionPowerStatement3.FingerPrint.release();
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement3.FingerPrint.isHeldHere();
    }
}
