package com.ralvivan.stubs;

import java.io.IOException;

/**
 * Stands in for the serial thermal printer behind PrinterA, on a pty (PtyDevice): it keeps every
 * byte it is sent (await takes them in order), and reports its paper status byte (1 loaded, 0
 * out) whenever the paper is loaded or runs out.
 */
public class PrinterStandIn extends PtyDevice {
    private boolean paperLoaded;

    public PrinterStandIn(boolean paperLoaded) {
        this.paperLoaded = paperLoaded;
    }

    public synchronized void setPaperLoaded(boolean loaded) throws IOException {
        if (loaded != paperLoaded) {
            paperLoaded = loaded;
            send((byte) (loaded ? 1 : 0));
        }
    }
}
