/*
 * Powers the UHF scanner through the board controller held by the device driver. On ST907, open
 * also raises the 3.3 V UART3 rail and drives pin 130 low before powerOnUhf applies the Xdsl pin
 * states. close runs the steps in reverse. The powered flag is only a claim marker for
 * getFunctions, release and isAvailable, and it does not follow the hardware.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.ScannerDriver;
import com.ralvivan.BarcodeControl.FunctionType;

import java.util.HashSet;
import java.util.Set;

class ScannerDriverImpl extends ScannerDriver {

    final DeviceDriverImpl driver;
    private boolean powered;

    ScannerDriverImpl(DeviceDriverImpl deviceDriverImpl) {
        driver = deviceDriverImpl;
    }


    @Override
    synchronized public void open() {

        if (BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST907) {
            // Pin 130 is driven low here, but close leaves it alone. SerialDriverImpl.open drives
            // the same pin high, so the driver opened last decides its level.
            SystemCtlMsm8625.PowerPin.UART3_3V3_EN.setEnabled(true);
            SystemCtlMsm8625.GpioPin.Pin130.setEnabled(false);
        }


        driver.systemCtl.powerOnUhf();
    }

    @Override
    synchronized public void close() {
        if (DebugLog.isEnabled()) {
            DebugLog.error("SystemCtlMSM8625", "UHF powerOff");
        }
        // Power goes off before the UART3 rail, the reverse of the order in open.
        driver.systemCtl.powerOffUhf();
        if (BarcodeControl.getInstance().getProduct() == BarcodeControl.ProductModel.ST907) {

            SystemCtlMsm8625.PowerPin.UART3_3V3_EN.setEnabled(false);
        }
    }


    @Override
    public String getName() {

        return SystemCtlMsm8625.SerialDevice.ttyMSM2.getPath();
    }

    @Override
    synchronized public Set<FunctionType> getFunctions() {
        if (!powered)
            powered = true;

        return new HashSet<FunctionType>();
    }

    @Override
    synchronized public void release() {
        if (powered)
            powered = false;
    }

    @Override
    synchronized public boolean isAvailable() {
        return powered;
    }

    private final ScannerHandle handle = new ScannerHandleImpl(this);

    @Override
    public ScannerHandle getHandle() {
        return handle;
    }

}
