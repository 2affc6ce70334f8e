package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

import java.util.Set;

class HfbHandle2 extends ProductSdk.ModuleRegistry.HfbModule {
    /**
     * Uses the ttysWK3_LfOnly port and XT_LF_EN, the same as built-in Lf. Lf and HfB are not
     * parallel in ConflictPolicy, so obtain keeps them apart.
     */
    private final SerialPort.PortConfig serialPortConfig = SerialPort.PortConfig.of(SerialDevice.ttysWK3_LfOnly.getDevicePath(), 115200, 386);

    @Override
    public SerialPort.PortConfig getSerialPortConfig() {
        return serialPortConfig;
    }

    @Override
    public synchronized void powerOn() {
        GpioPin2.XT_LF_EN.set(true);
    }

    @Override
    public synchronized void powerOff() {
        GpioPin2.XT_LF_EN.set(false);
    }

    @Override
    public synchronized Set<ProductSdk.FunctionType> obtain() {
        return PowerFunction.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Does nothing unless this process holds the HfB claim.
        if (PowerFunction.HfB.isLockedHere()) {
            PowerFunction.HfB.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtained() {
        return PowerFunction.HfB.isLockedHere();
    }
}
