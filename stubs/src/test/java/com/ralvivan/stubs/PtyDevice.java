package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The far side of a serial device, for device stand-ins: start(path) has Debian's socat make a pty
 * whose slave is linked at the path the code opens (/dev/ttyHSL1 ...), joined over loopback TCP to
 * this object. Bytes the code writes arrive in onReceived (a stand-in answers its driver's frames
 * there, with send) and are also kept for await; send writes bytes the code then reads.
 */
public class PtyDevice implements Closeable {
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private ServerSocket server;
    private Socket link;
    private Process socat;
    private Thread reader;
    private Path path;

    public PtyDevice start(String devicePath) throws IOException {
        path = Paths.get(devicePath);
        Files.createDirectories(path.getParent());
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + devicePath,
                "tcp:127.0.0.1:" + server.getLocalPort())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // socat opens the pty (and makes the link) before it connects here
        link = server.accept();
        final InputStream in = link.getInputStream();
        reader = new Thread("pty " + devicePath) {
            @Override
            public void run() {
                byte[] buf = new byte[4096];
                try {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        byte[] chunk = Arrays.copyOf(buf, n);
                        synchronized (PtyDevice.this) {
                            received.write(chunk);
                            PtyDevice.this.notifyAll();
                        }
                        onReceived(chunk);
                    }
                } catch (IOException e) {
                    // the link closes with close()
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    /**
     * Called on the reader thread with each chunk the code wrote (a frame may come in pieces). A
     * stand-in answers here; the default keeps the bytes for await only.
     */
    protected void onReceived(byte[] chunk) throws IOException {
    }

    /** Waits for count bytes the code wrote and takes them; fewer after timeoutMs is an error. */
    public synchronized byte[] await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received.size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                throw new IllegalStateException("the code wrote " + received.size() + " of " + count
                        + " bytes to " + path);
            wait(left);
        }
        byte[] all = received.toByteArray();
        received.reset();
        received.write(all, count, all.length - count);
        return Arrays.copyOf(all, count);
    }

    /** Bytes the device sends; the code reads them from the port. */
    public void send(byte... bytes) throws IOException {
        OutputStream out = link.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    protected static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts)
            out.write(p, 0, p.length);
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (socat != null) {
            socat.destroy();
            try {
                socat.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (link != null)
            link.close();
        if (server != null)
            server.close();
        if (path != null)
            Files.deleteIfExists(path);
    }
}
