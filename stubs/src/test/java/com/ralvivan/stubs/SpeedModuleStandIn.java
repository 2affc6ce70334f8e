package com.ralvivan.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the speed-test module (the box that speaks the JSON protocols 3, 4 and 6). On the
 * handset's Ethernet it is, like the module, a TCP client of the handset's server (port 15566 on
 * loopback here); the ONU speed module is the same module on a serial port (a pty at the path the
 * code opens, see PtyDevice). Frames: 0xDD, protocol, version, 0, 0, two-byte total length, command, JSON,
 * checksum16, 0xEE 0xFF. It sends its 0xA9 board frame when it comes up; it answers the network order
 * (0xA6) with its verdict on the settings and the start order (0x0C), once the order's test time
 * ("testtime", seconds; none in protocols 4 and 6) has passed, with the result the test gave it,
 * and records every order it receives.
 */
public class SpeedModuleStandIn {
    private final byte protocol;
    private final String regionNo;
    private final String version;
    private final String mac;
    private final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<Integer> commands = Collections.synchronizedList(new ArrayList<Integer>());
    private volatile JSONObject testResult = new JSONObject();
    private Socket socket;
    private OutputStream out;
    private PtyDevice pty;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public SpeedModuleStandIn(int protocol, String regionNo, String version, String mac) {
        this.protocol = (byte) protocol;
        this.regionNo = regionNo;
        this.version = version;
        this.mac = mac;
    }

    /** The "param" object the module reports when a speed test is ordered. */
    public void setTestResult(JSONObject param) {
        testResult = param;
    }

    /** Connects (retrying while the handset's server is not up yet), then sends the board frame. */
    public void connect(int port, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        out = socket.getOutputStream();
        Thread reader = new Thread(this::readLoop, "speed-module-stand-in");
        reader.setDaemon(true);
        reader.start();
        sendBoard();
    }

    /** Puts the module on a serial port: a pty whose slave is linked at devicePath. */
    public void attachSerial(String devicePath) throws IOException {
        pty = new PtyDevice() {
            @Override
            protected void onReceived(byte[] chunk) throws IOException {
                try {
                    feed(chunk, chunk.length);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        }.start(devicePath);
    }

    /** The board frame (0xA9) the module sends when it comes up. */
    public void sendBoard() throws IOException, JSONException {
        JSONObject board = new JSONObject().put("regionNo", regionNo).put("ver", version).put("mac", mac);
        send(0xA9, new JSONObject().put("param", board).toString().getBytes("GB2312"));
    }

    public boolean isClosedByPeer() {
        return closedByPeer;
    }

    private volatile boolean closedByPeer = false;

    /** Commands received so far, in order. */
    public List<Integer> getCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Waits up to timeoutMs for an order with the given command; the last such order, or null. */
    public JSONObject awaitOrder(int command, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        JSONObject order;
        while ((order = lastOrder(command)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return order;
    }

    /** The last order received with the given command, or null. */
    public JSONObject lastOrder(int command) {
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (commands.get(i) == command) {
                    return orders.get(i);
                }
            }
        }
        return null;
    }

    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        if (pty != null) {
            pty.close();
        }
    }

    private void readLoop() {
        byte[] buf = new byte[512];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                feed(buf, n);
            }
        } catch (IOException | JSONException e) {
            // connection closed by the handset
        }
        closedByPeer = true;
    }

    private synchronized void feed(byte[] buf, int n) throws IOException, JSONException {
        pending.write(buf, 0, n);
        byte[] data = pending.toByteArray();
        int start = 0;
        while (true) {
            int head = indexOf(data, start, (byte) 0xDD);
            if (head < 0 || data.length - head < 8) {
                break;
            }
            int len = ((data[head + 5] & 0xff) << 8) | (data[head + 6] & 0xff);
            if (data.length - head < len) {
                break;
            }
            handle(copy(data, head, head + len));
            start = head + len;
        }
        pending.reset();
        pending.write(data, start, data.length - start);
    }

    private void handle(byte[] frame) throws IOException, JSONException {
        int len = frame.length;
        if (frame[len - 2] != (byte) 0xEE || frame[len - 1] != (byte) 0xFF || !checksumOk(frame)) {
            return;
        }
        int command = frame[7] & 0xff;
        String json = new String(frame, 8, len - 12, StandardCharsets.UTF_8);
        JSONObject param = json.isEmpty() ? new JSONObject() : new JSONObject(json).optJSONObject("param");
        orders.add(param == null ? new JSONObject() : param);
        commands.add(command);
        if (command == 0xA6) {
            send(0xA6, new byte[]{(byte) networkVerdict(param)});
        } else if (command == 0x0C) {
            final byte[] result = new JSONObject().put("param", testResult).toString().getBytes(StandardCharsets.UTF_8);
            final long testMillis = param.optLong("testtime") * 1000;
            Thread test = new Thread(() -> {
                try {
                    Thread.sleep(testMillis);
                    send(0x0C, result);
                } catch (InterruptedException | IOException e) {
                    // closed during the test
                }
            }, "speed-module-test");
            test.setDaemon(true);
            test.start();
        }
    }

    /** 1: applied; 0x11: PPPoE refused; 0x13: the static settings don't make a network. */
    private int networkVerdict(JSONObject param) {
        String mode = param.optString("networkMode");
        if ("0xC3".equals(mode)) {
            return param.optString("pppoeName").isEmpty() || param.optString("pppoePassword").isEmpty() ? 0x11 : 1;
        }
        if ("0xC1".equals(mode)) {
            long ip = ipv4(param.optString("staticIp"));
            long mask = ipv4(param.optString("staticMask"));
            long gateway = ipv4(param.optString("staticGateway"));
            if (ip < 0 || mask < 0 || gateway < 0 || ip == gateway || (ip & mask) != (gateway & mask)) {
                return 0x13;
            }
        }
        return 1;
    }

    private static long ipv4(String s) {
        String[] parts = s.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long v = 0;
        for (String p : parts) {
            v = (v << 8) | (Integer.parseInt(p) & 0xff);
        }
        return v;
    }

    private synchronized void send(int command, byte[] payload) throws IOException {
        int len = 8 + payload.length + 4;
        byte[] frame = new byte[len];
        frame[0] = (byte) 0xDD;
        frame[1] = protocol;
        frame[2] = 0;
        frame[5] = (byte) (len >> 8);
        frame[6] = (byte) len;
        frame[7] = (byte) command;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        int check = check(frame);
        frame[len - 4] = (byte) (check >> 8);
        frame[len - 3] = (byte) check;
        frame[len - 2] = (byte) 0xEE;
        frame[len - 1] = (byte) 0xFF;
        if (pty != null) {
            pty.send(frame);
        } else {
            out.write(frame);
            out.flush();
        }
    }

    private static boolean checksumOk(byte[] frame) {
        int check = check(frame);
        return frame[frame.length - 4] == (byte) (check >> 8) && frame[frame.length - 3] == (byte) check;
    }

    /** The checksum of the bytes before the last 4 (checksum and the EE FF tail). */
    private static int check(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 4; i++) {
            sum += frame[i] & 0xff;
        }
        return ((sum % 65536) ^ 0xffff) + 1;
    }

    private static int indexOf(byte[] data, int from, byte b) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] copy(byte[] data, int from, int to) {
        byte[] ret = new byte[to - from];
        System.arraycopy(data, from, ret, 0, ret.length);
        return ret;
    }
}
