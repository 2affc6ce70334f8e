package com.ralvivan.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The state that the shell stand-in (stubs/host/net/netshell) answers from: a powered network card
 * eth0, the lease its DHCP server hands out and the account its PPPoE peer takes. Loopback
 * addresses only.
 */
public final class NetShell {
    private static final Path STATE = Paths.get(System.getenv("NETSHELL_STATE"));
    /** Where the code writes the PPPoE account (SystemControlBase.pppoeConfigPath). */
    private static final File ACCOUNT_DIR = new File("/data/data/com.android.providers.telephony");

    private NetShell() {
    }

    /** Links this stand-in as the root agent the ST327 and ST917 shells go through. */
    public static void linkAsRootAgent() throws IOException {
        Path agent = Paths.get("/system/bin/senteragent");
        Files.createDirectories(agent.getParent());
        Files.deleteIfExists(agent);
        Files.createSymbolicLink(agent, Paths.get("stubs/host/net/netshell").toAbsolutePath());
    }

    /** A fresh device: eth0 powered without address, no properties, no routes, no ppp0. */
    public static void reset() throws IOException {
        if (Files.exists(STATE)) {
            try (Stream<Path> walk = Files.walk(STATE)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        write("if/eth0/hw", "00:11:22:33:44:55");
        ACCOUNT_DIR.mkdirs();
        new File(ACCOUNT_DIR, "aimInfo").delete();
    }

    public static void dhcpLease(String ip, String mask, String gateway, String dns1, String dns2) throws IOException {
        write("dhcp.lease", String.join(" ", ip, mask, gateway, dns1, dns2) + "\n");
    }

    public static void pppoePeer(String user, String password, String localIp, String remoteIp, String dns1, String dns2)
            throws IOException {
        write("pppoe.peer", String.join(" ", user, password, localIp, remoteIp, dns1, dns2) + "\n");
    }

    /** Byte counters of an interface that is up. */
    public static void traffic(String iface, long rx, long tx) throws IOException {
        write("if/" + iface + "/rx", Long.toString(rx));
        write("if/" + iface + "/tx", Long.toString(tx));
    }

    public static boolean hasInterface(String iface) {
        return Files.isDirectory(STATE.resolve("if/" + iface));
    }

    public static String prop(String key) throws IOException {
        Path p = STATE.resolve("props/" + key);
        return Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : "";
    }

    private static void write(String name, String text) throws IOException {
        Path p = STATE.resolve(name);
        Files.createDirectories(p.getParent());
        Files.write(p, text.getBytes(StandardCharsets.UTF_8));
    }
}
