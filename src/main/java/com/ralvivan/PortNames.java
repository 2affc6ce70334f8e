/*
 * Maps each serial port constant to the device node path under /dev that getPath returns.
 */
package com.ralvivan;

enum PortNames {
    ttyMSM0("/dev/ttyMSM0"),
    ttyMSM1("/dev/ttyMSM1"),
    ttyMSM2_Jecket("/dev/ttyMSM2"),
    ttyXRM0_Rfid("/dev/ttyXRM0"),;

    private final String path;

    PortNames(String path){
        this.path=path;
    }
    public final String getPath(){
        return path;
    }


}
