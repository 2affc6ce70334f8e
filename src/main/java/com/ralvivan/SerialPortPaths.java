/*
 * Maps each named serial port to a fixed device-node path, exposed through getPath.
 */
package com.ralvivan;

enum SerialPortPaths {
    ttyMSM0("/dev/ttyMSM0"), ttyMSM1("/dev/ttyMSM1"), ttyMSM2_Jecket("/dev/ttyMSM2"), ttyXRM0_Rfid("/dev/ttyXRM0");


    private final String path;

    public final String getPath() {
        return this.path;
    }


    SerialPortPaths(String path) {
        this.path = path;
    }
}
