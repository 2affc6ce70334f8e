package com.ralvivan.stubs;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.BindException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for android.net.LocalServerSocket (its native LocalSocketImpl doesn't run under
 * Robolectric): a JDK Unix-domain server socket bound at the file LocalSockets maps the name to.
 * As on Android, binding a name that is bound (by any process of this run) fails with an
 * IOException; closing frees the name.
 */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private ServerSocketChannel channel;
    private LocalSocketAddress address;
    private Path path;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        address = new LocalSocketAddress(name);
        path = LocalSockets.pathOf(address);
        // Unlike Android, where a name given this way lives in the Linux abstract namespace with
        // no file behind it, this stub binds a file in the filesystem, making its folders first,
        // and close deletes that file.
        Files.createDirectories(path.getParent());
        ServerSocketChannel ch = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            ch.bind(UnixDomainSocketAddress.of(path), 50);
        } catch (IOException e) {
            ch.close();
            BindException be = new BindException("Address already in use: " + name);
            be.initCause(e);
            throw be;
        }
        channel = ch;
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        SocketChannel accepted = channel.accept();
        LocalSocket socket = new LocalSocket();
        ((ShadowLocalSocket) Shadow.extract(socket)).attach(accepted, address);
        return socket;
    }

    @Implementation
    protected LocalSocketAddress getLocalSocketAddress() {
        return address;
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        return LocalSockets.fileDescriptorOf(channel);
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null && channel.isOpen()) {
            channel.close();
            Files.deleteIfExists(path);
        }
    }
}
