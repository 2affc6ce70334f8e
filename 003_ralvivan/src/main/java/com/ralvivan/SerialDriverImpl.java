/*
 * Drives the FarIr serial function: it describes the port on ttysWK2, powers it through the scan,
 * battery-out and GPIO 112 lines, and reserves it through PowerFunction.FarIr.
 */
package com.ralvivan;

import com.ralvivan.SystemManager.ModuleFunction;
import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortUtil;

import java.util.Set;

class SerialDriverImpl
    extends SystemManager.Peripherals.SerialDriver
{
    @Override
    public SerialPort.Attribution getAttribution()
    {
        // Port settings are ttysWK2, 1200 baud, 8 data bits, Parity.Event and one stop bit, with
        // 386 passed through as given.
        return SerialPort.Attribution.newInstanceOf(SystemControl.TtyDevice.ttysWK2_Uhf_FarIr.getPath(),
                                         1200, 386, SerialPortUtil.Settings.DataBits.CSize8,
                                         SerialPortUtil.Settings.Parity.Event,
                                         SerialPortUtil.Settings.StopBits.StopBits1);
    }

    @Override
    public synchronized void powerOn()
    {
        SystemControl.GpioPin.XT_SCAN_EN.setEnabled(true);
        SystemControl.GpioPin.XT_VBAT_OUT_EN.setEnabled(true);
        SystemControl.GpioPin.XT_GPIO_112.setEnabled(true);
    }

    @Override
    public synchronized void powerOff()
    {
        // XT_SCAN_EN also powers the barcode scanner, so it stays on while PowerFunction.Barcode
        // is held. Holding FUNCTION_LOCK keeps the Barcode lock from changing between this check
        // and the pin write. Battery-out is left untouched, and GPIO 112 is dropped in every case.
        SystemControl.FUNCTION_LOCK.lock();
        try {
            if (!SystemControl.PowerFunction.Barcode.isHeld())
                SystemControl.GpioPin.XT_SCAN_EN.setEnabled(false);
            SystemControl.GpioPin.XT_GPIO_112.setEnabled(false);
        } finally {
            SystemControl.FUNCTION_LOCK.unlock();
        }
    }

    @Override
    public synchronized Set<ModuleFunction> obtain()
    {
        return SystemControl.PowerFunction.FarIr.obtain();
    }

    @Override
    public synchronized void release()
    {
        if (SystemControl.PowerFunction.FarIr.isLocked())
            SystemControl.PowerFunction.FarIr.release();
    }

    @Override
    public synchronized boolean isLocked()
    {
        return SystemControl.PowerFunction.FarIr.isLocked();
    }

    SerialDriverImpl(SystemPeripherals self)
    {
        outer = self;
    }

    final SystemPeripherals outer;
}
