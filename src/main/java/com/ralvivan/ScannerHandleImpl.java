/*
 * Reports a fixed scanner configuration for ScannerDriverImpl. getConfig always returns
 * DefaultAsBuildOut, setConfig always throws UnsupportedOperationException, and isEnabled always
 * returns false, so no call on this handle changes any state.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver;

import java.io.IOException;

/**
 * Configuration is fixed at the built-in default.
 */
class ScannerHandleImpl extends ScannerDriver.ScannerHandle {

    /**
     * Set once in the constructor. ScannerDriverImpl passes itself when it creates its single
     * handle field, which getHandle returns on every call.
     */
    final ScannerDriverImpl driver;

    ScannerHandleImpl(ScannerDriverImpl scannerDriverImpl) {
        driver = scannerDriverImpl;
    }


    @Override
    public ScannerDriver.ScannerConfig getConfig() {
        return ScannerDriver.ScannerConfig.DefaultAsBuildOut;
    }

    @Override
    public void setConfig(ScannerDriver.ScannerConfig uhfBuildMode) throws IOException {
        // Always throws UnsupportedOperationException, matching isConfigurable returning false.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


}
