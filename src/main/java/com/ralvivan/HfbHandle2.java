/*
 * Drives the HfB module: its serial port config on ttysWK3_LfOnly at 115200 baud, power through
 * XT_LF_EN, and exclusive use through the HfB power function.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

class HfbHandle2 extends ProductSdk.ModuleRegistry.HfBModule {
    private final SerialPort.PortConfig serialPortConfig = SerialPort.PortConfig.of(SerialDevice.ttysWK3_LfOnly.getDevicePath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getPortConfig() {
        return serialPortConfig;
    }

    @Override
    public synchronized void powerOn() {
        // XT_LF_EN is the same pin LfHandle12 uses in built-in mode; powerOff here clears it
        // unconditionally.
        GpioPinSt917.XT_LF_EN.set(true);
    }

    @Override
    public synchronized void powerOff() {
        GpioPinSt917.XT_LF_EN.set(false);
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return PowerFunctionSt917.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Does nothing unless the HfB lock is held here.
        if (PowerFunctionSt917.HfB.isLockedHere()) {
            PowerFunctionSt917.HfB.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return PowerFunctionSt917.HfB.isLockedHere();
    }
}
