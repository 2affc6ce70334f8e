/*
 * Powers and reserves the UHF radio on the shared ttysWK2 port. powerOn raises the DC-in and
 * battery-out enables and drives GPIO 112 low. Reservation goes to PowerFunction.Uhf, so obtain
 * can report a collision with FarIr, the one other function FunctionConflict does not pair with
 * Uhf.
 */
package com.ralvivan;

import com.ralvivan.SystemManager.ModuleFunction;

import java.util.Set;

class ModemDriverImpl
    extends SystemManager.Peripherals.ModemDriver
{
    ModemDriverImpl(SystemPeripherals self)
    {
        outer = self;
    }

    @Override
    public String getDevicePath()
    {
        return SystemControl.TtyDevice.ttysWK2_Uhf_FarIr.getPath();
    }

    @Override
    public synchronized void powerOn()
    {
        SystemControl.GpioPin.XT_DC_IN_EN.setEnabled(true);
        SystemControl.GpioPin.XT_VBAT_OUT_EN.setEnabled(true);
        // SerialDriverImpl.powerOn drives this same pin high, so the two drivers leave it in
        // opposite states.
        SystemControl.GpioPin.XT_GPIO_112.setEnabled(false);
    }

    @Override
    public synchronized void powerOff()
    {
        // Only DC-in actually drops here, because GpioPin.setEnabled ignores a request to disable
        // XT_VBAT_OUT_EN.
        SystemControl.GpioPin.XT_DC_IN_EN.setEnabled(false);
        SystemControl.GpioPin.XT_VBAT_OUT_EN.setEnabled(false);
    }

    @Override
    public synchronized Set<ModuleFunction> obtain()
    {
        return SystemControl.PowerFunction.Uhf.obtain();
    }

    @Override
    public synchronized void release()
    {
        if (SystemControl.PowerFunction.Uhf.isLocked())
            SystemControl.PowerFunction.Uhf.release();
    }

    @Override
    public synchronized boolean isLocked()
    {
        return SystemControl.PowerFunction.Uhf.isLocked();
    }

    final SystemPeripherals outer;
}
