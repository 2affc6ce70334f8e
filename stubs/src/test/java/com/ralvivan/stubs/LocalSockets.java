package com.ralvivan.stubs;

import android.net.LocalSocketAddress;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.channels.Channel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;

/**
 * Where the LocalSocket shadows put a socket name (part of the LocalSocket stand-in): RESERVED
 * names in /dev/socket as on Android, FILESYSTEM names at their path, and ABSTRACT names (which
 * the JDK can't bind) as files in /dev/socket/abstract. /dev is private to each test run (see
 * stubs/host/bin/java).
 */
final class LocalSockets {
    private LocalSockets() {
    }

    static Path pathOf(LocalSocketAddress address) {
        String name = address.getName();
        switch (address.getNamespace()) {
            case FILESYSTEM:
                return Paths.get(name);
            case RESERVED:
                return Paths.get("/dev/socket", name);
            default:
                // Unlike Android, which binds an abstract name in the kernel with no file at all,
                // this stub stores it as a file named by the URL-encoded name, or by the hex SHA-1
                // of its UTF-8 bytes once that encoding exceeds 80 characters.
                String file = URLEncoder.encode(name, StandardCharsets.UTF_8);
                if (file.length() > 80)
                    file = sha1(name);
                return Paths.get("/dev/socket/abstract", file);
        }
    }

    private static String sha1(String name) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(name.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel's own descriptor (needs --add-opens java.base/sun.nio.ch). */
    static FileDescriptor fileDescriptorOf(Channel channel) {
        try {
            Field fd = channel.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            return (FileDescriptor) fd.get(channel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
