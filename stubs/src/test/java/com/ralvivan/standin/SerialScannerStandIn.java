package com.ralvivan.standin;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for a serial barcode engine (the scanner module on the far side of the barcode tty).
 * It listens on loopback for the pty bridge (socat pty,link=&lt;tty&gt; tcp:127.0.0.1:&lt;port&gt;).
 * On a trigger it sends the next barcode a test put before it, then CR LF: the trigger is either
 * the command its driver writes on the tty, or the trigger pin (a pin file) going to its active
 * level. With no barcode before it, a trigger sends nothing.
 */
public final class SerialScannerStandIn implements Closeable {

    private final ServerSocket server;
    private final byte[] triggerCommand;
    private final LinkedBlockingQueue<byte[]> barcodes = new LinkedBlockingQueue<byte[]>();
    private volatile OutputStream toDriver;
    private volatile boolean closed;
    private volatile int triggers;

    /**
     * @param triggerCommand the bytes the driver writes to trigger a scan, or null when only the
     *                       trigger pin triggers it
     */
    public SerialScannerStandIn(byte[] triggerCommand) throws IOException {
        this.triggerCommand = triggerCommand == null ? null : triggerCommand.clone();
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "serial-scanner-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Puts a barcode before the scanner: the next trigger reads it. */
    public void present(String barcode) {
        present(barcode.getBytes(StandardCharsets.UTF_8));
    }

    public void present(byte[] barcode) {
        barcodes.add(barcode.clone());
    }

    /** How many triggers reached the scanner. */
    public int getTriggerCount() {
        return triggers;
    }

    /**
     * Watches a trigger pin file: each time its content turns to activeLevel ("0" or "1") the
     * scanner is triggered.
     */
    public void watchTriggerPin(final File pin, final String activeLevel) {
        Thread t = new Thread(() -> {
            String last = read(pin);
            while (!closed) {
                String now = read(pin);
                if (activeLevel.equals(now) && !activeLevel.equals(last)) {
                    trigger();
                }
                last = now;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "serial-scanner-trigger-pin");
        t.setDaemon(true);
        t.start();
    }

    private static String read(File pin) {
        try {
            return new String(Files.readAllBytes(pin.toPath()), StandardCharsets.US_ASCII).trim();
        } catch (IOException e) {
            return null;
        }
    }

    private void serve() {
        while (!closed) {
            try (Socket s = server.accept()) {
                toDriver = s.getOutputStream();
                InputStream in = s.getInputStream();
                byte[] window = new byte[triggerCommand == null ? 0 : triggerCommand.length];
                int filled = 0;
                int b;
                while ((b = in.read()) >= 0) {
                    if (window.length == 0) {
                        continue;
                    }
                    if (filled < window.length) {
                        window[filled++] = (byte) b;
                    } else {
                        System.arraycopy(window, 1, window, 0, window.length - 1);
                        window[window.length - 1] = (byte) b;
                    }
                    if (filled == window.length && Arrays.equals(window, triggerCommand)) {
                        filled = 0;
                        trigger();
                    }
                }
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            } finally {
                toDriver = null;
            }
        }
    }

    private synchronized void trigger() {
        triggers++;
        byte[] code = barcodes.poll();
        OutputStream out = toDriver;
        if (code == null || out == null) {
            return;
        }
        try {
            out.write(code);
            out.write(new byte[]{'\r', '\n'});
            out.flush();
        } catch (IOException e) {
            // the bridge went away; the driver then reads nothing, as with a real engine unplugged
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        server.close();
    }
}
