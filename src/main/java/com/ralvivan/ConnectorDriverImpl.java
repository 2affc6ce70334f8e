/*
 * Describes and switches the connector link. getAttributes gives a serial setup on ttyMSM0 at
 * 115200 baud with 8 data bits, null parity and one stop bit. open and close only set GPIO pin 77
 * on or off. The enabled flag is separate from the pin: getFunctions sets it, release clears it
 * and isAvailable reports it.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.ConnectorDriver;
import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.util.HashSet;
import java.util.Set;

class ConnectorDriverImpl extends ConnectorDriver {

    final DeviceDriverImpl driver;
    private boolean enabled;

    ConnectorDriverImpl(DeviceDriverImpl deviceDriverImpl) {
        driver = deviceDriverImpl;
    }


    @Override
    public SerialPort.PortConfig getAttributes() {

        return SerialPort.PortConfig.of(
                SystemCtlMsm8625.SerialDevice.ttyMSM0.getPath(),
                115200,
                258,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                null,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    synchronized public void open() {
        // open and close are independent of the enabled flag, so the pin can be driven whether or
        // not the connector has been claimed through getFunctions.
        SystemCtlMsm8625.GpioPin.Pin77.setEnabled(true);
    }

    @Override
    synchronized public void close() {
        SystemCtlMsm8625.GpioPin.Pin77.setEnabled(false);

    }

    @Override
    synchronized public Set<FunctionType> getFunctions() {
        // Claiming only sets the flag, and the result is always a new, empty set.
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


}
