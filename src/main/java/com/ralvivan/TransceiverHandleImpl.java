/*
 * Reports a fixed transceiver configuration for ReaderDriverImpl. getConfig always returns
 * BuildOut, setConfig always throws UnsupportedOperationException, and isEnabled always returns
 * false, so no call on this handle changes any state.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver;

import java.io.IOException;

/**
 * Configuration is fixed at BuildOut.
 */
class TransceiverHandleImpl extends ReaderDriver.TransceiverHandle {

    /**
     * Set once in the constructor. ReaderDriverImpl passes itself when it creates its single
     * transceiverHandle field, which getHandle returns on every call.
     */
    final ReaderDriverImpl driver;

    TransceiverHandleImpl(ReaderDriverImpl readerDriverImpl) {
        driver = readerDriverImpl;
    }


    @Override
    public ReaderDriver.TransceiverConfig getConfig() {
        return ReaderDriver.TransceiverConfig.BuildOut;
    }

    @Override
    public void setConfig(ReaderDriver.TransceiverConfig lfBuildMode) throws IOException {
        // Always throws UnsupportedOperationException, matching isConfigurable returning false.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


}
