/*
 * Serial connector that only switches the 3.3 V rail through XT_VCC_3V3_EN on powerOn and
 * powerOff; it offers no port settings, since getAttribution returns null.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;

class SerialConnectorImpl
    extends SystemManager.Peripherals.SerialConnector
{

    @Override
    public SerialPort.Attribution getAttribution()
    {
        return null;
    }

    @Override
    public synchronized void powerOn()
    {
        SystemControl.GpioPin.XT_VCC_3V3_EN.setEnabled(true);
    }

    @Override
    public synchronized void powerOff()
    {
        SystemControl.GpioPin.XT_VCC_3V3_EN.setEnabled(false);
    }

    SerialConnectorImpl(SystemPeripherals self)
    {
        outer = self;
    }

    final SystemPeripherals outer;
}
