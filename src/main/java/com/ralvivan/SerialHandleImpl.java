/*
 * Reports a fixed serial configuration for SerialDriverImpl. getConfig always returns
 * DefaultAsBuildOut, setConfig always throws UnsupportedOperationException, and isEnabled always
 * returns false, so no call on this handle changes any state.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver;

import java.io.IOException;

/**
 * Configuration is fixed at the built-in default.
 */
class SerialHandleImpl extends SerialDriver.SerialHandle {

    /**
     * Set once in the constructor. SerialDriverImpl passes itself when it creates its single
     * serialHandle field, which getHandle returns on every call.
     */
    final SerialDriverImpl driver;

    SerialHandleImpl(SerialDriverImpl serialDriverImpl) {
        driver = serialDriverImpl;
    }


    @Override
    public SerialDriver.SerialConfig getConfig() {
        return SerialDriver.SerialConfig.DefaultAsBuildOut;
    }

    @Override
    public void setConfig(SerialDriver.SerialConfig farIrBuildMode) throws IOException {
        // Always throws UnsupportedOperationException, matching isConfigurable returning false.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


}
