package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the ONU (the PON optical modem on the tester's own network): a loopback telnet
 * server on 127.0.0.1:23 where the code looks for the ONU once the setting onu.ip points there.
 * ZTE: banner with X460 (EPON) or X660 (GPON), login root/Zte521, prompt "/ #". Broadcom: banner
 * "BCM96838 Broadband Router", login admin/admin, prompt " > ". It answers the shell commands the
 * ONU commands send ("sendcmd 71 pondbg ...", "setmac 1|2 tag ...", "sendcmd 71 wancdbg ...",
 * "sendcmd 71 othertest tr069test ...", swversion, addr, ctwan add|showstatus|delete, wan show, gpon status,
 * mdm getpv|setpv of the SN, password, AccessType and LOID AuthenticationStates, loid, laser power --rxread,
 * testmode, save) in the form
 * their parseResult reads, from the state below: what a command sets is what the next query
 * reads. Telnet option negotiation from the client is read and ignored; nothing is echoed.
 */
public final class OnuStandIn implements Closeable {

    public enum Chip { ZTE_EPON, ZTE_GPON, BROADCOM }

    /** One WAN connection of the ONU. */
    public static final class Wan {
        public String instId;
        public String name;
        /** PPPoE, DHCP, Static or Bridge, as "showtestwan" prints it */
        public String mode;
        /** Tag, Untag or Transparent */
        public String vlanMode;
        public String vlanId = "0";
        public String user = "";
        public String pwd = "";
        /** e.g. "INTERNET" or "INTERNET,TR069" */
        public String servlist = "";
        public String connState = "Connected";
    }

    private final Chip chip;
    private final ServerSocket server;
    private final Thread acceptor;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    public volatile String user;
    public volatile String password;
    /** Broadcom: the partition running, EPON (11E) or GPON (11G) */
    public volatile boolean eponPartition = false;
    /** the software version getdevinfo/swversion report */
    public volatile String softwareVersion = "V1.0.10";
    /** GPON SN vendor prefix (4 chars) and the SN (8 chars), kept as text */
    public volatile String snPrefix = "ZTEG";
    public volatile String sn = "1A2B3C4D";
    public volatile String snPwd = "";
    /** the EPON MAC (ZTE) or base MAC (Broadcom) */
    public volatile String mac = "00:1A:2B:3C:4D:5E";
    public volatile String loid = "";
    public volatile String loidPwd = "";
    /** bind mode of the LAN ports: 0 none, 1 internet, 2 iptv (Broadcom "testmode": 0 internet, 1 iptv) */
    public volatile int lanMode = 1;
    public volatile String rxPower = "-18.50(dbm)";
    /** 0 normal, 1 loss of signal */
    public volatile int lossInfo = 0;
    /** GPON O-state 1..8 as "gpon Onu RegState" prints it (Broadcom: "gpon status", O1..O8) */
    public volatile int gponRegState = 5;
    /** GPON LOID state 0..5 as "gpon Onu LoidState" prints it (Broadcom: the LOID AuthenticationStates value) */
    public volatile int gponLoidState = 1;
    /** EPON "Onu AuthState": 0 registered and authenticated, 1 registered only, 2 neither */
    public volatile int eponAuthState = 0;
    public final List<Wan> wans = Collections.synchronizedList(new ArrayList<Wan>());
    /**
     * Registration progress the ONU reports to "showregist", one entry per query (the last one
     * stays): {Status, Result, RegisterStatus, ErrorCode}, -1 leaving a field out.
     */
    public final ConcurrentLinkedQueue<int[]> registerProgress = new ConcurrentLinkedQueue<int[]>();
    private volatile int[] lastProgress = {-1, -1, 2, 0};
    /** every value a command set, by the command's own name (setoui, setitmsconn, regist ...) */
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** every command line received after login, in order */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private int nextInstId = 1;

    public OnuStandIn(Chip chip) throws IOException {
        this.chip = chip;
        boolean zte = chip != Chip.BROADCOM;
        user = zte ? "root" : "admin";
        password = zte ? "Zte521" : "admin";
        server = new ServerSocket();
        server.setReuseAddress(true);
        bindRetrying(server, new InetSocketAddress(InetAddress.getLoopbackAddress(), 23));
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        clients.add(s);
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "onu-session");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "onu-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Binds, retrying for up to 10 s: a process the code under test spawns can hold the last
     * stand-in's listening socket for a moment after it was closed.
     */
    public static void bindRetrying(ServerSocket server, InetSocketAddress address) throws IOException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                server.bind(address);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    public Wan addWan(String mode, String vlanMode, String vlanId, String user, String pwd, String servlist) {
        Wan w = new Wan();
        synchronized (wans) {
            w.instId = String.valueOf(nextInstId++);
        }
        w.name = w.instId + "_" + servlist.replace(',', '_') + "_R_VID_" + vlanId;
        w.mode = mode;
        w.vlanMode = vlanMode;
        w.vlanId = vlanId;
        w.user = user;
        w.pwd = pwd;
        w.servlist = servlist;
        wans.add(w);
        return w;
    }

    private String prompt() {
        return chip == Chip.BROADCOM ? " > " : "/ # ";
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String banner = chip == Chip.BROADCOM ? "BCM96838 Broadband Router\r\nLogin: "
                    : "\r\nZXHN F" + (chip == Chip.ZTE_GPON ? "660 X660 GPON" : "460 X460 EPON") + " ONU\r\nLogin: ";
            write(out, banner);
            String u = readLine(in);
            write(out, "Password: ");
            String p = readLine(in);
            if (u == null || p == null || !u.equals(user) || !p.equals(password)) {
                write(out, "\r\nLogin incorrect\r\n");
                s.close();
                return;
            }
            write(out, "\r\n\r\nBusyBox built-in shell (ash)\r\n" + prompt());
            String line;
            while ((line = readLine(in)) != null) {
                received.add(line);
                write(out, answer(line.trim()) + prompt());
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** a line of the client, telnet commands (IAC ...) taken out; null at the end of the stream */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == 255) {
                int cmd = in.read();
                if (cmd >= 251 && cmd <= 254) {
                    in.read();
                } else if (cmd == 250) {
                    int prev = 0;
                    int b;
                    while ((b = in.read()) != -1 && !(prev == 255 && b == 240)) {
                        prev = b;
                    }
                } else if (cmd == 255) {
                    buf.write(255);
                }
                continue;
            }
            if (c == '\n') {
                return buf.toString("UTF-8");
            }
            if (c != '\r' && c != 0) {
                buf.write(c);
            }
        }
        return buf.size() > 0 ? buf.toString("UTF-8") : null;
    }

    private static final String OK = "fttxcmd success\r\n";
    /** what the Broadcom ONU's tools print when a setting is taken */
    private static final String BCM_OK = "[ 0] SUCCESS\r\n";

    private String answer(String cmd) {
        String[] a = cmd.split("\\s+");
        if (cmd.isEmpty() || cmd.equals("redir p")) {
            return "";
        }
        if (chip == Chip.BROADCOM) {
            return answerBroadcom(cmd);
        }
        if (cmd.equals("sendcmd 71 pondbg getdevinfo")) {
            return "ModelName:F660\r\nManufacturerOUI:001A06\r\nSoftwareVersion:" + softwareVersion
                    + "\r\nSoftwareVerExtent:B01\r\n";
        }
        if (cmd.equals("sendcmd 71 pondbg getponlinkstate")) {
            return "ConnectState:1\r\nOnu LossInfo:" + lossInfo + "\r\nMpcpRegState:1\r\nOamLinkState:1\r\n"
                    + "Onu AuthState:" + eponAuthState + "\r\nOnu FECState:0\r\nOptical TxPower:2.10(dbm)\r\n"
                    + "Optical RxPower:" + rxPower + "\r\nOptical Temperature:450/C\r\n"
                    + "Optical SupplyVoltage:3.30(V)\r\nOptical BiasCurrent:12(mA)\r\n"
                    + "gpon Onu RegState:" + gponRegState + "\r\ngpon Onu LoidState:" + gponLoidState + "\r\n";
        }
        if (a.length >= 3 && a[0].equals("setmac")) {
            return setmac(a);
        }
        if (cmd.equals("sendcmd 71 pondbg getloidinfo")) {
            return "Onu Loid:" + loid + "\r\nOnu LoidPwd:" + loidPwd + "\r\nOnu LoidState:" + gponLoidState + "\r\n";
        }
        if (cmd.startsWith("sendcmd 71 pondbg setloid ")) {
            loid = unquote(cmd.substring("sendcmd 71 pondbg setloid ".length()));
            return OK;
        }
        if (cmd.startsWith("sendcmd 71 pondbg setloidpwd ")) {
            loidPwd = unquote(cmd.substring("sendcmd 71 pondbg setloidpwd ".length()));
            return OK;
        }
        if (cmd.startsWith("sendcmd 71 wancdbg ")) {
            return wancdbg(a);
        }
        if (cmd.startsWith("sendcmd 71 othertest tr069test ")) {
            if (a[4].equals("showregist")) {
                int[] p = registerProgress.poll();
                if (p != null) {
                    lastProgress = p;
                } else {
                    p = lastProgress;
                }
                StringBuilder sb = new StringBuilder();
                String[] names = {"Status", "Result", "RegisterStatus", "ErrorCode"};
                for (int i = 0; i < 4; i++) {
                    if (p[i] >= 0) {
                        sb.append(names[i]).append(':').append(p[i]).append("\r\n");
                    }
                }
                return sb.toString();
            }
            settings.put(a[4], cmd.substring(cmd.indexOf(a[4]) + a[4].length()).trim());
            return OK;
        }
        if (cmd.equals("sendcmd 1 DB rreset")) {
            // back to the factory settings
            wans.clear();
            loid = "";
            loidPwd = "";
            lanMode = 1;
            return "DB reset\r\n";
        }
        if (cmd.equals("sendcmd 1 DB save")) {
            settings.put("DB save", "done");
            return "DB saved\r\n";
        }
        return "sh: " + a[0] + ": not found\r\n";
    }

    private String setmac(String[] a) {
        String tag = a[2];
        if (a[1].equals("1")) {
            String v = a.length > 3 ? a[3] : "";
            if (tag.equals("2176")) {
                snPrefix = v;
            } else if (tag.equals("2177")) {
                sn = v;
            } else if (tag.equals("2178")) {
                snPwd = v;
            } else if (tag.equals("32769")) {
                mac = v;
            } else {
                return "set tag fail\r\n";
            }
            return "set tag success\r\n";
        }
        String bytes;
        if (tag.equals("32769")) {
            bytes = mac.replace(":", " ").toLowerCase();
        } else {
            String text = tag.equals("2176") ? snPrefix : tag.equals("2177") ? sn : snPwd;
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                sb.append(sb.length() > 0 ? " " : "").append(String.format("%02x", (int) c));
            }
            bytes = sb.toString();
        }
        return "get tag: " + bytes + " \r\ntag end\r\n";
    }

    private String wancdbg(String[] a) {
        String op = a[3];
        if (op.equals("lsttestwan")) {
            StringBuilder sb = new StringBuilder();
            synchronized (wans) {
                for (Wan w : wans) {
                    sb.append("WAN InstID:").append(w.instId).append("\r\n");
                }
            }
            return sb.toString();
        }
        if (op.equals("showtestwan")) {
            Wan w = find(a.length > 4 ? a[4] : "");
            if (w == null) {
                return "fttxcmd failed\r\n";
            }
            return "WANC Name:" + w.name + "\r\nmode:" + w.mode + "\r\nNAT Enabled:1\r\nVlan mode:" + w.vlanMode
                    + "\r\nVLAN ID:" + w.vlanId + "\r\nconn_status:" + w.connState + "\r\nIP Address:0.0.0.0\r\n"
                    + "SubnetMask:0.0.0.0\r\nGateWay:0.0.0.0\r\nDNS1:0.0.0.0,DNS2:0.0.0.0\r\nUsername:" + w.user
                    + "\r\nPwd:" + w.pwd + "\r\nServlist:" + w.servlist + "\r\n";
        }
        if (op.equals("deltestwan")) {
            Wan w = find(a.length > 4 ? a[4] : "");
            if (w == null) {
                return "fttxcmd failed\r\n";
            }
            wans.remove(w);
            return OK;
        }
        if (op.equals("addtestwanppp") || op.equals("addtestwandhcp")) {
            // vlan mode 0 untag, 1 transparent, 2 tag (followed by the VLAN id)
            int i = 4;
            String vm = a[i++];
            String vid = "0";
            String vlanMode = vm.equals("2") ? "Tag" : vm.equals("1") ? "Transparent" : "Untag";
            if (vm.equals("2")) {
                vid = a[i++];
            }
            if (op.equals("addtestwanppp")) {
                addWan("PPPoE", vlanMode, vid, unquote(a[i]), unquote(a[i + 1]), a.length > i + 2 ? a[i + 2] : "");
            } else {
                addWan("DHCP", vlanMode, vid, "", "", a.length > i ? a[i] : "");
            }
            return OK;
        }
        if (op.equals("getbindmode")) {
            String[] modes = {"bindmode 0 none", "bindmode 1 internet", "bindmode 2 iptv"};
            return "fttxcmd success\r\n" + modes[lanMode] + "\r\n";
        }
        if (op.equals("setbindmode")) {
            lanMode = Integer.parseInt(a[4]);
            return OK;
        }
        return "fttxcmd failed\r\n";
    }

    private Wan find(String instId) {
        synchronized (wans) {
            for (Wan w : wans) {
                if (w.instId.equals(instId)) {
                    return w;
                }
            }
        }
        return null;
    }

    private String answerBroadcom(String cmd) {
        if (cmd.equals("swversion")) {
            return "Customer Version: ZXHN-" + (eponPartition ? "11E" : "11G") + "-" + softwareVersion
                    + "\r\nBuild Timestamp: 200101_0000\r\nHardware Version: V2.0\r\n";
        }
        if (cmd.equals("addr show")) {
            return "base mac address:\r\n" + mac + "\r\n";
        }
        String[] a = cmd.split(" ");
        if (a[0].equals("addr") && a.length == 2) {
            mac = a[1];
            return BCM_OK;
        }
        if (cmd.startsWith("ctwan add ")) {
            // ctwan add --uplink .. --mode route --waniptype pppoe|dhcp --vlan V [--username U --password P] --servicemode S
            Map<String, String> o = new LinkedHashMap<String, String>();
            for (int i = 2; i + 1 < a.length; i += 2) {
                o.put(a[i].substring(2), unquote(a[i + 1]));
            }
            String type = "pppoe".equals(o.get("waniptype")) ? "PPPoE" : "DHCP";
            String vid = o.containsKey("vlan") ? o.get("vlan") : "-1";
            addWan(type, vid.equals("-1") ? "Untag" : "Tag", vid, o.containsKey("username") ? o.get("username") : "",
                    o.containsKey("password") ? o.get("password") : "", o.containsKey("servicemode") ? o.get("servicemode") : "");
            return BCM_OK;
        }
        if (cmd.startsWith("ctwan delete ")) {
            synchronized (wans) {
                for (Wan w : wans) {
                    if (iface(w).equals(a[2])) {
                        wans.remove(w);
                        return BCM_OK;
                    }
                }
            }
            return "ctwan delete FAIL: no " + a[2] + "\r\n";
        }
        if (cmd.equals("wan show")) {
            StringBuilder sb = new StringBuilder("Con. Name  Interface  Proto.  Status\r\n");
            synchronized (wans) {
                for (Wan w : wans) {
                    sb.append(w.name).append("  ").append(iface(w)).append("  ").append(w.mode)
                            .append("  ").append(w.connState).append("\r\n");
                }
            }
            return sb.toString();
        }
        if (cmd.equals("ctwan showstatus")) {
            StringBuilder sb = new StringBuilder();
            synchronized (wans) {
                for (Wan w : wans) {
                    sb.append("index:").append(w.instId).append("\r\nname:").append(iface(w))
                            .append("\r\nservicemode:").append(w.servlist).append("\r\nmode:route\r\nwaniptype:")
                            .append(w.mode.equals("PPPoE") ? "pppoe" : "dhcp").append("\r\nvid:").append(w.vlanId)
                            .append("\r\nusername:").append(w.user).append("\r\npassword:").append(w.pwd)
                            .append("\r\nstatus:").append(w.connState).append("\r\n");
                }
            }
            return sb.length() == 0 ? "no wan connection\r\n" : sb.toString();
        }
        if (cmd.equals("gpon status")) {
            return "ONU state: O" + gponRegState + "\r\n";
        }
        if (cmd.equals("mdm getpv InternetGatewayDevice.X_ITU_T_ORG.G_984_4.EquipmentManagement.LOID.AuthenticationStates")) {
            return "Param value=" + gponLoidState + "\r\n";
        }
        if (cmd.equals("mdm getpv InternetGatewayDevice.X_CT-COM_UserInfo.SnName")) {
            return "Param value=" + snPrefix + sn + "\r\n";
        }
        if (cmd.startsWith("mdm setpv InternetGatewayDevice.X_CT-COM_UserInfo.SnName ")) {
            String v = unquote(cmd.substring(cmd.indexOf('\'')));
            snPrefix = v.substring(0, 4);
            sn = v.substring(4);
            return BCM_OK;
        }
        if (cmd.startsWith("mdm setpv InternetGatewayDevice.X_CT-COM_UserInfo.Password ")) {
            // "..." with \ before " \ $ and ` undone
            String v = cmd.substring(cmd.indexOf('"') + 1, cmd.length() - 1);
            snPwd = v.replaceAll("\\\\(.)", "$1");
            return BCM_OK;
        }
        if (cmd.startsWith("mdm setpv InternetGatewayDevice.ManagementServer.")) {
            // the value as the shell hands it over: one quoted word undone, else the first word
            String v = cmd.substring(("mdm setpv " + a[2]).length()).trim();
            settings.put(a[2].substring("InternetGatewayDevice.".length()), v.startsWith("'") ? unquote(v) : a[3]);
            return BCM_OK;
        }
        if (cmd.equals("mdm getpv InternetGatewayDevice.DeviceInfo.AccessType")) {
            return "Param value=" + (eponPartition ? "EPON" : "GPON") + "\r\n";
        }
        if (cmd.equals("loid show")) {
            return "LOID: " + loid + "\r\nPassword: " + loidPwd + "\r\n";
        }
        if (a[0].equals("loid") && a.length >= 3 && a[1].equals("--loid")) {
            loid = a[2];
            if (a.length >= 5 && a[3].equals("--password")) {
                loidPwd = a[4];
            }
            return BCM_OK;
        }
        if (cmd.equals("laser power --rxread")) {
            return "= " + rxPower.replace("(dbm)", "") + " dBm\r\n";
        }
        if (cmd.equals("testmode")) {
            return "testmode: " + (lanMode == 2 ? 1 : 0) + "\r\n";
        }
        if (a[0].equals("testmode") && a.length == 2) {
            lanMode = a[1].equals("1") ? 2 : 1;
            return "";
        }
        if (cmd.equals("save")) {
            settings.put("save", "done");
            return "config saved\r\n";
        }
        return "cmd not found\r\n";
    }

    /** the interface a Broadcom WAN runs on, the name ctwan gives it */
    private static String iface(Wan w) {
        return (w.mode.equals("PPPoE") ? "ppp0." : "veip0.") + w.instId;
    }

    /** the shell's quoting undone: 'a'\''b' -> a'b */
    private static String unquote(String s) {
        if (s.startsWith("'") && s.endsWith("'") && s.length() >= 2) {
            return s.substring(1, s.length() - 1).replace("'\\''", "'");
        }
        return s;
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
        }
    }
}
