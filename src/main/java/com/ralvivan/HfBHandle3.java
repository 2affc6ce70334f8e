/*
 * Runs the HfB module on ttyHS3 at 115200 baud. It uses the same pin steps and the same 100 ms
 * wait as the fingerprint handle. Because of that, the two handles cannot be told apart by their
 * power or port settings.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.ProductSdk.ModuleRegistry.HfBModule;
import com.ralvivan.support.util.CommandTransceiver;
import com.ralvivan.support.util.SerialPort;

import android.os.SystemClock;

import java.util.Set;

@SuppressWarnings("Duplicates")
final class HfBHandle3 extends HfBModule {
    private static final String TAG = "HandleOfHfB";


    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(TtyPort3.ttyHS3.getPath(),
                115200, 0x00000182);
    }


    @Override
    public synchronized void powerOn() {
        // Same three pins and levels as FingerPrintHandle4.powerOn, including senter_uart_sw
        // driven high.
        PinControl3.senter_vcc_uart_en.forcePowerOn();
        PinControl3.senter_uart_sw.forcePowerOn();
        PinControl3.senter_vcc_3p3_en.forcePowerOn();
        // Blocks for 100 ms while holding the monitor before returning.
        SystemClock.sleep(100);

    }

    @Override
    public synchronized void powerOff() {
        // Only two supplies drop; senter_uart_sw stays high.
        PinControl3.senter_vcc_uart_en.forcePowerOff();
        PinControl3.senter_vcc_3p3_en.forcePowerOff();

    }

    /**
     * Claims DeviceRegistry.FingerPrint, the same entry the fingerprint handle uses. isObtainedHere
     * here therefore also reports true while that handle holds it.
     */
    @Override
    public synchronized Set<FunctionType> obtain() {
        CommandTransceiver.Preconditions.checkState(!isObtainedHere(), "FingerPrint want to obtain but had obtained here");
        return DeviceRegistry.FingerPrint.obtain();
    }


    @Override
    public synchronized void relinquish() {
        // The check passes whenever the shared FingerPrint entry is held, so this also releases a
        // claim that the fingerprint handle took.
        CommandTransceiver.Preconditions.checkState(isObtainedHere(), "FingerPrint want to relinquish but not obtained here");
        DeviceRegistry.FingerPrint.release();
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return DeviceRegistry.FingerPrint.isObtained();
    }

}
