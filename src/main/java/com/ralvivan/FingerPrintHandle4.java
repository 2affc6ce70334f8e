/*
 * Runs the fingerprint module on ttyHS3 at 115200 baud. It raises three direct pins, then blocks
 * 100 ms before powerOn returns. Exclusive use goes through DeviceRegistry.FingerPrint, and
 * getConfig yields null.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.FingerPrintModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

@SuppressWarnings("Duplicates")
final class FingerPrintHandle4 extends FingerPrintModule {

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(TtyPort3.ttyHS3.getPath(),
                115200, 0x00000182);
    }


    @Override
    public synchronized void powerOn() {
        PinControl3.senter_vcc_uart_en.forcePowerOn();
        // senter_uart_sw goes high here, the opposite level to the UHF, LF and FarIr handles.
        PinControl3.senter_uart_sw.forcePowerOn();
        PinControl3.senter_vcc_3p3_en.forcePowerOn();
        // Blocks the caller, while holding this object's monitor, for 100 ms before powerOn
        // returns.
        SystemClock.sleep(100);

    }

    @Override
    public synchronized void powerOff() {
        // senter_uart_sw is left high after power-off.
        PinControl3.senter_vcc_uart_en.forcePowerOff();
        PinControl3.senter_vcc_3p3_en.forcePowerOff();

    }

    @Override
    public FingerPrintConfig getConfig() {
        // Callers receive null here, not a config object, and must handle it.
        return null;
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        // HfBHandle3 claims this same registry entry.
        return DeviceRegistry.FingerPrint.obtain();
    }


    @Override
    public synchronized void relinquish() {
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        DeviceRegistry.FingerPrint.release();
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return DeviceRegistry.FingerPrint.isObtained();
    }

}
