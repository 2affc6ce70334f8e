/*
 * Drives the fingerprint module on the ttyHSL1 path at 115200 baud, switching XT_VCC_3V3_EN with
 * wake state ttysWk1 on power up and ttysWk0 on power down, with claims through
 * FunctionPowerStatement6.FingerPrint.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class FingerPrintHandle10 extends ProductSdk.ModuleRegistry.FingerPrintModule {

    FingerPrintHandle10() {
        super();
    }


    @Override
    public SerialPort.PortConfig getPortConfig() {
        return SerialPort.PortConfig.of(SerialPort2.ttyHSL1.getPath(), 115200, 0x182);
    }

    @Override
    public synchronized void powerOn() {
        PowerPin3.XT_VCC_3V3_EN.set(true);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk1);
    }


    @Override
    public synchronized void powerOff() {
        // Drops XT_VCC_3V3_EN without checking any other statement, unlike the shared XT_SCAN_EN
        // handling in the barcode and far infrared handles.
        PowerPin3.XT_VCC_3V3_EN.set(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
    }


    @Override
    public FingerPrintConfig getConfig() {
        // Returns null; no configuration holder is offered for this module.
        return null;
    }


    @Override
    public synchronized Set<FunctionType> obtain() {
        return FunctionPowerStatement6.FingerPrint.obtain();
    }


    @Override
    public synchronized void relinquish() {
        // Guarded so relinquishing with no claim held does nothing.
        if (FunctionPowerStatement6.FingerPrint.isObtained()) {
            FunctionPowerStatement6.FingerPrint.relinquish();
        }
    }


    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement6.FingerPrint.isObtained();
    }
}
