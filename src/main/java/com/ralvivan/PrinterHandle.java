/*
 * Powers the printer and gives the serial settings it is opened with, on the shared ttyHSL1 UART.
 * The shared FunctionPowerStatement4.Printer lock guards ownership, with the same obtain and
 * relinquish pattern as the other module handles.
 */
package com.ralvivan;

import com.ralvivan.support.util.SerialPort;
import com.ralvivan.support.util.SerialPortOpener;

import java.util.Set;

final class PrinterHandle extends ProductSdk.ModuleRegistry.PrinterModule {
    @Override
    public SerialPort.PortConfig getPortConfig() {
        // Describes 9600 baud, 8 data bits, no parity and 1 stop bit on ttyHSL1. The third
        // argument, 386, is passed through as given.
        return SerialPort.PortConfig.of(
                UartPort.ttyHSL1.getPath(),
                9600,
                386,
                SerialPortOpener.TermiosConfigurator.DataBits.CSize8,
                SerialPortOpener.TermiosConfigurator.Parity.Non,
                SerialPortOpener.TermiosConfigurator.StopBits.StopBits1
        );
    }

    @Override
    public void powerOn() {
        // Turns on the supply before switching the UART to Bottom.
        SysfsPin4.xt_dc_in_en.set(true);
        UartPort.ttyHSL1.setPlace(UartPort.Place.Bottom);
    }

    @Override
    public void powerOff() {
        // Only drops the supply. The UART stays routed at Bottom until another handle moves it.
        SysfsPin4.xt_dc_in_en.set(false);
    }

    @Override
    public Set<ProductSdk.FunctionType> obtain() {
        return FunctionPowerStatement4.Printer.obtain();
    }

    @Override
    public void relinquish() {
        if (FunctionPowerStatement4.Printer.isLocked())
            FunctionPowerStatement4.Printer.unlock();
    }

    @Override
    public boolean isObtainedHere() {
        return FunctionPowerStatement4.Printer.isLocked();
    }
}
