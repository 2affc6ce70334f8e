/*
 * Builds one instance each of the scanner, reader, serial and connector drivers, each holding a
 * back-reference to this object, and hands them out through getters.
 */
package com.ralvivan;

class DeviceDriverImpl extends BarcodeControl.DeviceDriver {

    DeviceDriverImpl(SystemCtlMsm8625 systemCtl) {
        this.systemCtl = systemCtl;
    }


    /**
     * Package-visible because ReaderDriverImpl powers the reader through this scanner driver.
     * Field initializers run before the constructor body, so systemCtl is still null while the
     * sub-drivers are built; their constructors only store the reference.
     */
    final ScannerDriver scannerDriver = new ScannerDriverImpl(this);
    final SystemCtlMsm8625 systemCtl;

    @Override
    public ScannerDriver getScanner() {
        return scannerDriver;
    }

    private final ReaderDriver readerDriver = new ReaderDriverImpl(this);

    @Override
    public ReaderDriver getReader() {
        return readerDriver;
    }

    private final SerialDriver serialDriver = new SerialDriverImpl(this);

    @Override
    public SerialDriver getSerial() {
        // Only ST907, ST917, ST917Os51WithSeiralportExpander and ST908 get the serial driver. Any
        // other product falls out of the switch and gets IllegalStateException.
        switch (BarcodeControl.getInstance().getProduct()) {
            case ST907:
            case ST917:
            case ST917Os51WithSeiralportExpander:
            case ST908:
                return serialDriver;
        }
        throw new IllegalStateException();
    }

    private final ConnectorDriver connectorDriver = new ConnectorDriverImpl(this);

    @Override
    public ConnectorDriver getConnector() {
        return connectorDriver;
    }

}
