/*
 * Drives the fingerprint module. powerOn and powerOff switch its supply pin. obtain,
 * isObtainedHere and relinquish pass through to the FingerPrint entry of PowerFunctionSt917.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

/**
 * Fingerprint module on its own port at 115200, powered by XT_VCC_3V3_EN alone.
 */
class FingerPrintHandle9 extends ProductSdk.ModuleRegistry.FingerPrintModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Only the path, the baud rate and 386 are passed, with no data-bit, parity or stop-bit
        // settings, unlike the FarIr port.
        return SerialPort.PortConfig.of(SerialDevice.ttysWK1_FingerPrintOnly.getDevicePath(), 115200, 386);
    }

    @Override
    public synchronized void powerOn() {
        GpioPinSt917.XT_VCC_3V3_EN.set(true);
    }

    @Override
    public synchronized void powerOff() {
        GpioPinSt917.XT_VCC_3V3_EN.set(false);
    }

    @Override
    public FingerPrintConfig getConfig() {
        // No configuration is offered, so callers get null and must check for it before use.
        return null;
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return PowerFunctionSt917.FingerPrint.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Releases only a claim held by this process.
        if (PowerFunctionSt917.FingerPrint.isLockedHere()) {
            PowerFunctionSt917.FingerPrint.relinquish();
        }

    }

    @Override
    public synchronized boolean isObtainedHere() {
        return PowerFunctionSt917.FingerPrint.isLockedHere();
    }
}
