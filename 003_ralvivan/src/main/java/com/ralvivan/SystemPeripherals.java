/*
 * Holds one modem, transceiver, serial and serial-connector driver, each created once per instance
 * and returned by the getters. The field initializers run before the constructor body, so each
 * driver receives this while outer is still unset; the drivers here only store the reference.
 */
package com.ralvivan;

class SystemPeripherals
    extends SystemManager.Peripherals
{

    @Override
    public ModemDriver getModemDriver()
    {
        return modemDriver;
    }

    @Override
    public TransceiverDriver getTransceiverDriver()
    {
        return transceiverDriver;
    }

    @Override
    public SystemManager.Peripherals.SerialDriver getSerialDriver()
    {
        return serialDriver;
    }

    @Override
    public SystemManager.Peripherals.SerialConnector getSerialConnector()
    {
        return serialConnector;
    }

    SystemPeripherals(SystemControl outer)
    {
        this.outer = outer;
    }

    private final ModemDriver modemDriver = new ModemDriverImpl(this);

    private final TransceiverDriver transceiverDriver =
        new TransceiverDriverImpl(this);

    private final SerialDriver serialDriver = new SerialDriverImpl(this);

    private final SerialConnector serialConnector =
        new SerialConnectorImpl(this);

    final SystemControl outer;
}
