package com.ralvivan.stubs;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Stand-in for android.net.LocalSocket (its native LocalSocketImpl doesn't run under Robolectric):
 * a JDK Unix-domain stream socket to the file LocalSockets maps the name to. The channel is kept
 * non-blocking so reads can honour setSoTimeout; the streams block as a socket's do.
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private SocketChannel channel;
    private Selector readable;
    private Selector writable;
    private LocalSocketAddress remote;
    private volatile int soTimeout;
    /** Bytes available() took off the channel, served first by read (as FIONREAD counts them). */
    private final ByteBuffer pending = ByteBuffer.allocate(64 * 1024).flip();
    private volatile boolean closed;
    private boolean inputShutdown;
    private boolean outputShutdown;

    @Implementation
    protected void __constructor__() {
    }

    /**
     * sockType is ignored: this stub always makes a stream socket, where Android also gives
     * datagram or seqpacket sockets for those types.
     */
    @Implementation
    protected void __constructor__(int sockType) {
    }

    void attach(SocketChannel connected, LocalSocketAddress address) throws IOException {
        connected.configureBlocking(false);
        readable = Selector.open();
        writable = Selector.open();
        connected.register(readable, SelectionKey.OP_READ);
        connected.register(writable, SelectionKey.OP_WRITE);
        channel = connected;
        remote = address;
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (closed)
            throw new IOException("socket closed");
        if (channel != null)
            throw new IOException("already connected");
        SocketChannel ch = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            ch.connect(UnixDomainSocketAddress.of(LocalSockets.pathOf(endpoint)));
        } catch (IOException e) {
            ch.close();
            throw e;
        }
        attach(ch, endpoint);
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint, int timeout) throws IOException {
        // The timeout is ignored and the connect goes ahead; Android's LocalSocket throws
        // UnsupportedOperationException from this overload.
        connect(endpoint);
    }

    private void checkConnected() throws IOException {
        if (channel == null)
            throw new IOException("not connected");
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        checkConnected();
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                int n = read(one, 0, 1);
                return n <= 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (len == 0)
                    return 0;
                ByteBuffer bb = ByteBuffer.wrap(b, off, len);
                synchronized (readable) {
                    if (pending.hasRemaining()) {
                        int n = Math.min(len, pending.remaining());
                        pending.get(b, off, n);
                        return n;
                    }
                    while (true) {
                        int n = channel.read(bb);
                        if (n != 0)
                            return n;
                        int timeout = soTimeout;
                        int ready = readable.select(timeout);
                        readable.selectedKeys().clear();
                        if (ready == 0 && timeout > 0)
                            throw new SocketTimeoutException("Read timed out");
                    }
                }
            }

            @Override
            public int available() throws IOException {
                synchronized (readable) {
                    if (!pending.hasRemaining()) {
                        pending.clear();
                        // At most the 64 KiB that pending holds is read ahead, so available()
                        // never reports more than that, where Android's FIONREAD counts every
                        // queued byte.
                        int n = channel.read(pending);
                        pending.flip();
                        if (n < 0)
                            return 0;
                    }
                    return pending.remaining();
                }
            }

            @Override
            public void close() throws IOException {
                ShadowLocalSocket.this.close();
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        checkConnected();
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(b, off, len);
                synchronized (writable) {
                    while (bb.hasRemaining()) {
                        if (channel.write(bb) == 0) {
                            writable.select();
                            writable.selectedKeys().clear();
                        }
                    }
                }
            }

            @Override
            public void close() throws IOException {
                ShadowLocalSocket.this.close();
            }
        };
    }

    @Implementation
    protected void close() throws IOException {
        closed = true;
        if (channel != null) {
            channel.close();
            readable.close();
            writable.close();
        }
    }

    @Implementation
    protected void shutdownInput() throws IOException {
        checkConnected();
        channel.shutdownInput();
        inputShutdown = true;
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        checkConnected();
        channel.shutdownOutput();
        outputShutdown = true;
    }

    @Implementation
    protected void setSoTimeout(int n) {
        // Only reads honour this timeout here, and writes wait with no limit, while Android sets
        // both the receive and the send timeout.
        soTimeout = n;
    }

    @Implementation
    protected int getSoTimeout() {
        return soTimeout;
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Implementation
    protected boolean isClosed() {
        // Android's LocalSocket throws UnsupportedOperationException from isClosed,
        // isInputShutdown and isOutputShutdown; this stub answers from its own flags.
        return closed;
    }

    @Implementation
    protected boolean isBound() {
        return channel != null;
    }

    @Implementation
    protected boolean isInputShutdown() {
        return inputShutdown;
    }

    @Implementation
    protected boolean isOutputShutdown() {
        return outputShutdown;
    }

    @Implementation
    protected LocalSocketAddress getRemoteSocketAddress() {
        return remote;
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        return channel == null ? null : LocalSockets.fileDescriptorOf(channel);
    }
}
