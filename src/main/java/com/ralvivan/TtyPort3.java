/*
 * Names three serial nodes; here ttyHS2 serves the barcode scanner and ttyHS3 every other handle.
 */
package com.ralvivan;

enum TtyPort3 {
    ttyHS1("/dev/ttyHS1"),                 //串口1
    ttyHS2("/dev/ttyHS2"),                 //条码
    ttyHS3("/dev/ttyHS3");                 //串口3

    private final String path;

    public final String getPath() {
        return path;
    }

    TtyPort3(String path) {
        this.path = path;
    }
}
