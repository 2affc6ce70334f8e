/*
 * Switches ONU power through the ModemMonitor driver and mirrors the result in the shared
 * OnuState. BROADCOM units use their own driver calls; every other manufacturer, UNKNOWN included,
 * uses the default pair.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

public class OnuPower {
    private static final String tag = OnuPower.class.getSimpleName();

    private static ModemMonitor onuDriver = null;

    private static OnuState onuState = OnuState.getInstance();

    public static void powerOn(OnuState.Manufacturer manufacture) {
        // With no driver available the call does nothing and the powered flag keeps its old value.
        if (isReady()) {
            LogUtil.info(tag, "ONU加电。。。。。。。。。。。");
            if (OnuState.Manufacturer.BROADCOM == manufacture) {
                onuDriver.powerOnBroadcomOnu();
            } else {
                onuDriver.powerOnOnu();
            }
            onuState.setPowered(true);
        }
    }

    public static void powerOff(OnuState.Manufacturer manufacture) {
        if (isReady()) {
            LogUtil.info(tag, "ONU掉电。。。。。。。。。。。");
            if (OnuState.Manufacturer.BROADCOM == manufacture) {
                onuDriver.powerOffBroadcomOnu();
            } else {
                onuDriver.powerOffOnu();
            }
            onuState.setPowered(false);
        }
    }

    /**
     * Fetches the driver again on every call. True when a driver exists to switch the power.
     */
    public static boolean isReady() {
        return loadDriver();
    }

    /**
     * Stores the fetched instance in the static field so the power methods use it right after
     * isReady.
     */
    private static boolean loadDriver() {
        onuDriver = ModemMonitor.getInstance();
        return onuDriver == null ? false : true;
    }
}
