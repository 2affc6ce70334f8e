/*
 * Maps three serial port names to fixed /dev paths, which getPath returns.
 */
package com.ralvivan;

enum TtyPort4 {
    ttyHSL1("/dev/ttyHSL1"),
    ttyHSL2("/dev/ttyHSL2"),
    ttyHSL3("/dev/ttyHSL3");

    private final String path;

    final public String getPath() {
        return path;
    }

    TtyPort4(String path) {
        this.path = path;
    }

}
