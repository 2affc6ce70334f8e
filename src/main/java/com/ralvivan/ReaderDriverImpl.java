/*
 * Drives the reader side, which shares the ttyMSM2 device with the scanner. setModel and reset
 * power the hardware up and down through the scanner driver plus the VBAT rail. The enabled flag
 * is set by getFunctions, cleared by release and read by isAvailable, and is never tied to the
 * power state.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.ReaderDriver;
import com.ralvivan.BarcodeControl.FunctionType;

import java.util.HashSet;
import java.util.Set;

class ReaderDriverImpl extends ReaderDriver {

    final DeviceDriverImpl driver;
    private boolean enabled;

    ReaderDriverImpl(DeviceDriverImpl deviceDriverImpl) {
        driver = deviceDriverImpl;
    }

    private final TransceiverHandle transceiverHandle = new TransceiverHandleImpl(this);

    @Override
    public String getName() {

        return SystemCtlMsm8625.SerialDevice.ttyMSM2.getPath();
    }

    /**
     * The model argument is not read. Opening the scanner driver runs powerOnUhf, which already
     * enables VBAT, and VBAT is then enabled again here.
     */
    @Override
    synchronized public void setModel(TransceiverModel transceiverModel) {
        driver.scannerDriver.open();
        SystemCtlMsm8625.PowerPin.VBAT_EN.setEnabled(true);
    }

    @Override
    synchronized public void reset() {
        // reset reverses setModel: the scanner is closed first, then VBAT is dropped. Cutting VBAT
        // also removes that rail for any other function the board still powers from it.
        driver.scannerDriver.close();
        SystemCtlMsm8625.PowerPin.VBAT_EN.setEnabled(false);
    }

    @Override
    synchronized public Set<FunctionType> getFunctions() {
        if (!enabled)
            enabled = true;

        return new HashSet<FunctionType>();
    }

    @Override
    synchronized public void release() {
        if (enabled)
            enabled = false;
    }

    @Override
    synchronized public boolean isAvailable() {
        return enabled;
    }

    @Override
    public TransceiverHandle getHandle() {
        return transceiverHandle;
    }

}
