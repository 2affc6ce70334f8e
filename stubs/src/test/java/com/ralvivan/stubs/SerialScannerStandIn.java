package com.ralvivan.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for a serial barcode engine (the scanner module on the barcode tty), on a pty made by
 * PtyDevice. On a trigger it sends the next barcode a test put before it, then CR LF: the trigger is
 * the command its driver writes on the tty, or the trigger pin (a pin file) going to its active
 * level. It answers after its decode time, as an engine does, not at the instant of the trigger.
 * With no barcode before it, a trigger sends nothing.
 */
public class SerialScannerStandIn extends PtyDevice {

    private static final long DECODE_MS = 100;

    private final byte[] triggerCommand;
    private final LinkedBlockingQueue<byte[]> barcodes = new LinkedBlockingQueue<byte[]>();
    private byte[] window = new byte[0];
    private volatile boolean closed;

    /**
     * @param triggerCommand the bytes the driver writes to trigger a scan, or null when only the
     *                       trigger pin triggers it
     */
    public SerialScannerStandIn(byte[] triggerCommand) {
        this.triggerCommand = triggerCommand == null ? null : triggerCommand.clone();
    }

    /** Puts a barcode before the scanner: the next trigger reads it. */
    public void present(String barcode) {
        barcodes.add(barcode.getBytes(StandardCharsets.UTF_8));
    }

    public void present(byte[] barcode) {
        barcodes.add(barcode.clone());
    }

    @Override
    protected void onReceived(byte[] chunk) throws IOException {
        if (triggerCommand == null) {
            return;
        }
        for (byte b : chunk) {
            window = Arrays.copyOf(window, window.length + 1);
            window[window.length - 1] = b;
            if (window.length > triggerCommand.length) {
                window = Arrays.copyOfRange(window, 1, window.length);
            }
            if (Arrays.equals(window, triggerCommand)) {
                window = new byte[0];
                trigger();
            }
        }
    }

    /**
     * Watches a trigger pin file: each time its content turns to activeLevel ("0" or "1") the
     * scanner is triggered.
     */
    public void watchTriggerPin(final File pin, final String activeLevel) {
        Thread t = new Thread("trigger pin " + pin) {
            @Override
            public void run() {
                String last = read(pin);
                while (!closed) {
                    String now = read(pin);
                    if (activeLevel.equals(now) && !activeLevel.equals(last)) {
                        try {
                            trigger();
                        } catch (IOException e) {
                            return;
                        }
                    }
                    last = now;
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static String read(File pin) {
        try {
            // the code keeps the pin file open and writes each level after the last, as to a sysfs
            // node, which shows only the last write: the level is the last character
            String all = new String(Files.readAllBytes(pin.toPath()), StandardCharsets.US_ASCII).trim();
            return all.isEmpty() ? all : all.substring(all.length() - 1);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void trigger() throws IOException {
        byte[] code = barcodes.poll();
        if (code == null) {
            return;
        }
        try {
            Thread.sleep(DECODE_MS);
        } catch (InterruptedException e) {
            return;
        }
        byte[] out = Arrays.copyOf(code, code.length + 2);
        out[code.length] = '\r';
        out[code.length + 1] = '\n';
        send(out);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        super.close();
    }
}
