/*
 * Maps three serial device names to fixed /dev paths, returned by getPath.
 */
package com.ralvivan;

enum TtyPort5 {
    ttyHSL0("/dev/ttyHSL0"),
    ttyHSL1("/dev/ttyHSL1"),
    ttyHSL3("/dev/ttyHSL3");

    public final String getPath() {
        return path;
    }

    private final String path;

    TtyPort5(String path) {
        this.path = path;
    }
}
