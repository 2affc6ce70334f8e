/*
 * Drives the HfB module on the ttyHSL1 path at 115200 baud, powering it with XT_LF_EN and wake
 * state ttysWk3 and restoring ttysWk0 on powerOff. Claims go through FunctionPowerStatement6.HfB,
 * whose ConflictConfig2 row exists even though ConflictConfig2 declares no HfB constant.
 */
package com.ralvivan;

import com.ralvivan.ProductSdk.FunctionType;
import com.ralvivan.support.util.SerialPort;

import java.util.Set;

final class HfbHandle3 extends ProductSdk.ModuleRegistry.HfBModule {

    HfbHandle3()
    {
        super();
    }

    private static final String logTag = "HandleOfHfB";
    /**
     * Built once per handle and returned by every getPortConfig call.
     */
    private final SerialPort.PortConfig serialSettings = SerialPort.PortConfig.of(SerialPort2.ttyHSL1.getPath(), 115200, 0x182);


    @Override
    public SerialPort.PortConfig getPortConfig() {
        return serialSettings;
    }


    @Override
    public synchronized void powerOn() {
        PowerPin3.XT_LF_EN.set(true);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk3);
    }

    @Override
    public synchronized void powerOff() {
        PowerPin3.XT_LF_EN.set(false);
        SerialPort2.ttyHSL1.applyWakeState(SerialPort2.WakeState.ttysWk0);
    }

    @Override
    public synchronized Set<FunctionType> obtain() {
        return FunctionPowerStatement6.HfB.obtain();
    }

    @Override
    public synchronized void relinquish() {
        // Guarded so a relinquish without a held claim does nothing.
        if (FunctionPowerStatement6.HfB.isObtained()) {
            FunctionPowerStatement6.HfB.relinquish();
        }
    }

    @Override
    public synchronized boolean isObtainedHere() {
        return FunctionPowerStatement6.HfB.isObtained();
    }
}
