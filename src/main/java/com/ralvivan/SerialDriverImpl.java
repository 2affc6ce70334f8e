/*
 * Drives the external serial port on ttyMSM2. getAttributes gives 1200 baud, 8 data bits,
 * Parity.Event and one stop bit, plus an extra value of 386 that is passed on unchanged. open
 * raises the VBAT and 3.3 V UART3 rails and sets pin 130 high. close lowers UART3 and pin 130 and
 * leaves VBAT on. The enabled flag is set by getFunctions, cleared by release and read by
 * isAvailable.
 */
package com.ralvivan;

import com.ralvivan.BarcodeControl.DeviceDriver.SerialDriver;
import com.ralvivan.BarcodeControl.FunctionType;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.util.HashSet;
import java.util.Set;

class SerialDriverImpl extends SerialDriver {

    final DeviceDriverImpl driver;
    private boolean enabled;

    SerialDriverImpl(DeviceDriverImpl deviceDriverImpl) {
        driver = deviceDriverImpl;
    }


    @Override
    public SerialPort.PortConfig getAttributes() {

        return SerialPort.PortConfig.of(
                SystemCtlMsm8625.SerialDevice.ttyMSM2.getPath(),
                1200,
                386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                SerialPortOpener.TermiosConfigurator.Parity.Event,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1);
    }

    @Override
    synchronized public void open() {
        // VBAT is raised first so the board rail is up before the UART rail and pin 130.
        SystemCtlMsm8625.PowerPin.VBAT_EN.setEnabled(true);
        SystemCtlMsm8625.PowerPin.UART3_3V3_EN.setEnabled(true);
        SystemCtlMsm8625.GpioPin.Pin130.setEnabled(true);
    }

    @Override
    synchronized public void close() {
        // VBAT is not switched off here because other functions on this board also enable it.
        SystemCtlMsm8625.PowerPin.UART3_3V3_EN.setEnabled(false);
        SystemCtlMsm8625.GpioPin.Pin130.setEnabled(false);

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

    private final SerialHandle serialHandle = new SerialHandleImpl(this);

    @Override
    public SerialHandle getHandle() {
        return serialHandle;
    }

}
