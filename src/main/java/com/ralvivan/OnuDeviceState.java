/*
 * Answers two yes-or-no questions by asking OnuState on each call: whether the ONU type is GPON,
 * and whether it is powered. Nothing is stored here.
 */
package com.ralvivan;

/**
 * The ONU's optical (PON) port as the GEM statistics need it: GEM ports are GPON's, and the port
 * is only there while the ONU is powered.
 */
final class OnuDeviceState {
    private static final OnuDeviceState INSTANCE = new OnuDeviceState();

    private OnuDeviceState() {
    }

    static OnuDeviceState getInstance() {
        return INSTANCE;
    }

    boolean isOpticalPort() {
        return OnuState.getInstance().getOnuType() == OnuState.OnuType.GPON;
    }

    boolean isOpticalReady() {
        return OnuState.getInstance().isPowered();
    }
}
