package com.ralvivan.standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the xDSL modem that the line test reaches by telnet (port 23 of the modem's
 * address). A loopback telnet server: its login banner names the chip (BCM96338 for Broadcom,
 * BCM963268 or BCM963381 for Broadcom VDSL, a Conexant banner otherwise), it asks for the login
 * and the password, echoes each command line and answers the commands the modem back ends send
 * ("adsl info --stats" on Broadcom chips; "get dsl config", "get dsl params", "get dsl stats
 * cntrs", "get atm vc intf" on Conexant) in the modem's text form, built from the values in
 * {@link #line}. Any other command gets the prompt only.
 */
public final class ModemStandIn implements Closeable {

    /** Line values the replies are built from; a test sets them before or while the modem runs. */
    public static final class Line {
        public volatile String status = "Showtime";
        public volatile String standard = "ADSL2+";
        public volatile String channel = "FAST";
        public volatile int maxUp = 1019, maxDown = 23824;
        public volatile int rateUp = 512, rateDown = 4096;
        public volatile String snrUp = "9.0", snrDown = "12.5";
        public volatile String attnUp = "10.5", attnDown = "20.0";
        public volatile String pwrUp = "12.1", pwrDown = "18.0";
        public volatile int crcUp, crcDown, hecUp, hecDown, fecUp, fecDown, ncdUp, ncdDown, ocdDown;
    }

    public final Line line = new Line();
    private final String chip;
    private final String user;
    private final String password;
    private final ServerSocket server;
    private final List<Socket> sessions = new ArrayList<Socket>();
    private volatile int logins;
    private int open;

    /** Listens on address:port (a loopback address); chip is the chip name the banner shows. */
    public ModemStandIn(String chip, String user, String password, String address, int port) throws IOException {
        this.chip = chip;
        this.user = user;
        this.password = password;
        server = new ServerSocket();
        server.setReuseAddress(true);
        com.ralvivan.stubs.OnuStandIn.bindRetrying(server, new java.net.InetSocketAddress(InetAddress.getByName(address), port));
        Thread t = new Thread(this::accept, "ModemStandIn");
        t.setDaemon(true);
        t.start();
    }

    /** Sessions that passed the login so far. */
    public int getLogins() {
        return logins;
    }

    /** Waits until no client holds a session (each has quit or closed); false on timeout. */
    public synchronized boolean awaitNoSessions(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (open > 0 && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return open == 0;
    }

    private synchronized void opened(int delta) {
        open += delta;
        notifyAll();
    }

    private boolean isConexant() {
        return !chip.startsWith("BCM");
    }

    private String prompt() {
        return isConexant() ? "$ " : " > ";
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                synchronized (sessions) {
                    sessions.add(s);
                }
                Thread t = new Thread(() -> serve(s), "ModemStandIn.session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        opened(1);
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String banner = isConexant() ? "Conexant ADSL Router" : chip + " ADSL Router";
            send(out, banner + "\r\nLogin: ");
            while (true) {
                String u = readLine(in);
                if (u == null) {
                    return;
                }
                send(out, "Password: ");
                String p = readLine(in);
                if (p == null) {
                    return;
                }
                if (u.equals(user) && p.equals(password)) {
                    break;
                }
                send(out, "\r\nLogin incorrect\r\nLogin: ");
            }
            logins++;
            send(out, "\r\n" + prompt());
            String cmd;
            while ((cmd = readLine(in)) != null) {
                if (cmd.equals("quit") || cmd.equals("exit")) {
                    // the session ends once the client has closed its side too
                    socket.shutdownOutput();
                    while (in.read() >= 0) {
                        // drain
                    }
                    return;
                }
                send(out, cmd + "\r\n" + reply(cmd) + prompt());
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            opened(-1);
        }
    }

    private String reply(String cmd) {
        if (!isConexant()) {
            return cmd.equals("adsl info --stats") ? broadcomStats() : "";
        }
        switch (cmd) {
            case "get dsl config":
                return conexantConfig();
            case "get dsl params":
                return conexantParams();
            case "get dsl stats cntrs":
                return conexantStats();
            case "get atm vc intf":
                return "LowIf           : atm-0       VPI      : 0           VCI      : 35\r\n"
                        + "VC IfName       : aal5-0      VC Type         : PVC\r\n"
                        + "Admin Status    : Up          Oper Status     : Up\r\n\r\n";
            default:
                return "";
        }
    }

    private String broadcomStats() {
        Line l = line;
        return "adsl: ADSL driver and PHY status\r\n"
                + "Status: " + l.status + "\r\n"
                + "Retrain Reason: 0\r\n"
                + "Max:    Upstream rate = " + l.maxUp + " Kbps, Downstream rate = " + l.maxDown + " Kbps\r\n"
                + "Channel:        " + l.channel + ", Upstream rate = " + l.rateUp + " Kbps, Downstream rate = "
                + l.rateDown + " Kbps\r\n\r\n"
                + "Link Power State:       L0\r\n"
                + "Mode:                   " + l.standard + "\r\n"
                + "Training Status:        " + l.status + "\r\n"
                + "                Down            Up\r\n"
                + row("SNR (dB):", l.snrDown, l.snrUp)
                + row("Attn(dB):", l.attnDown, l.attnUp)
                + row("Pwr(dBm):", l.pwrDown, l.pwrUp)
                + "                        Counters\r\n"
                + row("OCD:", l.ocdDown, 0)
                + row("HEC:", l.hecDown, l.hecUp)
                + row("FEC:", l.fecDown, l.fecUp)
                + row("CRC:", l.crcDown, l.crcUp)
                + "Latest 15 minutes time = 7 min 20 sec\r\n";
    }

    private static String row(String label, Object down, Object up) {
        return String.format(Locale.ENGLISH, "%-16s%-20s%s\r\n", label, down, up);
    }

    private static String pair(String k1, Object v1, String k2, Object v2) {
        return String.format(Locale.ENGLISH, "%-18s: %-22s%-19s: %s\r\n", k1, v1, k2, v2);
    }

    private String conexantConfig() {
        Line l = line;
        return "\r\n"
                + pair("Whip", "Disable", "Annex Type", "ADSL2/2+")
                + pair("Standard", "Adsl2PlusAuto", "Trellis coding", "Enable")
                + pair("Conn Standard", l.standard, "Max Down Rate", "0x1ff")
                + pair("Oper Status", l.status, "Startup Progress", "0x0")
                + "\r\n";
    }

    private String conexantParams() {
        Line l = line;
        return "\r\n"
                + String.format(Locale.ENGLISH, "%-21s: %-20s%-22s: %s\r\n", "Local Tx. Power(dB)", l.pwrUp, "Remote Tx.Power(dB)", l.pwrDown)
                + String.format(Locale.ENGLISH, "%-21s: %-20s%-22s: %s\r\n", "Local Line Atten(dB)", l.attnDown, "Remote Line Atten(dB)", l.attnUp)
                + String.format(Locale.ENGLISH, "%-21s: %-20s%-22s: %s\r\n", "Local SNR Margin(dB)", l.snrDown, "Remote SNR Margin(dB)", l.snrUp)
                + String.format(Locale.ENGLISH, "%-21s: %-20s%-22s: %s\r\n", "Tx Line Rate(kbps)", l.rateUp, "Rx Line Rate(kbps)", l.rateDown)
                + String.format(Locale.ENGLISH, "Rx Line Capability :  %d kbps        Tx Line Capability :   %d kbps\r\n", l.maxDown, l.maxUp);
    }

    private String conexantStats() {
        Line l = line;
        return "\r\n"
                + String.format(Locale.ENGLISH, "%-20s: %-15s%-14s: %s\r\n", "Local HEC0", l.hecDown, "Rmt HEC0", l.hecUp)
                + String.format(Locale.ENGLISH, "%-20s: %-15s%-14s: %s\r\n", "Local FEC0", l.fecDown, "Rmt FEC0", l.fecUp)
                + String.format(Locale.ENGLISH, "%-20s: %-15s%-14s: %s\r\n", "Local CRC0", l.crcDown, "Rmt CRC0", l.crcUp)
                + String.format(Locale.ENGLISH, "%-20s: %-15s%-14s: %s\r\n", "Local NCD0", l.ncdDown, "Rmt NCD0", l.ncdUp)
                + String.format(Locale.ENGLISH, "%-20s: %-15s%-14s: %s\r\n", "Local OCD0", l.ocdDown, "Rmt OCD0", 0);
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /**
     * One line of the client's input, without its end (CR, LF, CR LF or CR NUL). Telnet option
     * sequences (IAC ...) are skipped, and so are empty lines. Null at the end of the stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        while (true) {
            int c = in.read();
            if (c < 0) {
                return null;
            }
            if (c == 255) {
                int verb = in.read();
                if (verb >= 251 && verb <= 254) {
                    in.read();
                }
                continue;
            }
            if (c == '\r' || c == '\n' || c == 0) {
                if (b.size() > 0) {
                    return new String(b.toByteArray(), StandardCharsets.US_ASCII);
                }
                continue;
            }
            b.write(c);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (sessions) {
            for (Socket s : sessions) {
                s.close();
            }
        }
    }
}
