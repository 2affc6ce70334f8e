package com.ralvivan.stubs;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Bluetooth speed box (SPP over RFCOMM, binary protocol 2). It talks over the
 * streams of the socket the handset opens to its address (see ShadowSpeedBoxDevice). Frames:
 * 0xDD, protocol, two-byte length, command, data, 0xEE 0xFF. It answers the query (0xA9) with its
 * board frame (state, region, version in tenths, MAC) and a speed order (0x0C) with the speeds the
 * test gave it, after its test time. When the handset closes the socket the box drops the link.
 */
public class SpeedBoxStandIn {
    private static final Map<String, SpeedBoxStandIn> boxes = new ConcurrentHashMap<>();

    private final String address;
    private final int region;
    private final int versionTenths;
    private final byte[] mac;
    private final List<byte[]> orders = Collections.synchronizedList(new ArrayList<byte[]>());
    private volatile int[] speeds = new int[8];
    private volatile byte grade = 0;

    public SpeedBoxStandIn(String address, int region, int versionTenths, byte[] mac) {
        this.address = address;
        this.region = region;
        this.versionTenths = versionTenths;
        this.mac = mac;
        boxes.put(address, this);
    }

    /** current, average, peak, minimum, bandwidth, assessed, cpu and memory of the next test. */
    public void setSpeeds(int[] speeds, int grade) {
        this.speeds = speeds;
        this.grade = (byte) grade;
    }

    public List<byte[]> getOrders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    public void remove() {
        boxes.remove(address);
    }

    static void socketOpened(String address, BluetoothSocket socket) {
        SpeedBoxStandIn box = boxes.get(address);
        if (box != null) {
            Thread t = new Thread(() -> box.serve(socket), "speed-box-stand-in");
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(BluetoothSocket socket) {
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        InputStream fromHandset = shadow.getOutputStreamSink();
        OutputStream toHandset = shadow.getInputStreamFeeder();
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        try {
            while (!socket.isConnected()) {
                Thread.sleep(10);
            }
            // the link lasts while the handset keeps its socket open
            while (socket.isConnected()) {
                int n = fromHandset.available();
                if (n == 0) {
                    Thread.sleep(10);
                    continue;
                }
                byte[] buf = new byte[n];
                fromHandset.read(buf);
                pending.write(buf);
                byte[] data = pending.toByteArray();
                int start = 0;
                while (data.length - start >= 4 && data[start] == (byte) 0xDD) {
                    int len = ((data[start + 2] & 0xff) << 8) | (data[start + 3] & 0xff);
                    if (len < 7 || data.length - start < len) {
                        break;
                    }
                    byte[] frame = new byte[len];
                    System.arraycopy(data, start, frame, 0, len);
                    start += len;
                    orders.add(frame);
                    answer(frame, toHandset);
                }
                pending.reset();
                pending.write(data, start, data.length - start);
            }
        } catch (IOException | InterruptedException e) {
            // link lost
        }
        // the box thread ends without a goodbye, as a dropped RFCOMM link does
    }

    private void answer(byte[] order, OutputStream out) throws IOException, InterruptedException {
        int command = order[4] & 0xff;
        if (command == 0xA9) {
            byte[] f = new byte[20];
            f[4] = (byte) 0xA9;
            putInt(f, 6, region);
            f[10] = (byte) (versionTenths >> 8);
            f[11] = (byte) versionTenths;
            System.arraycopy(mac, 0, f, 12, 6);
            send(f, out);
        } else if (command == 0x0C) {
            // the order's byte 7 is the test time in seconds: the stand-in runs a tenth of it
            Thread.sleep((order[7] & 0xff) * 100L);
            byte[] f = new byte[42];
            f[4] = 0x0C;
            f[5] = 1;
            for (int i = 0; i < 8; i++) {
                putInt(f, 6 + 4 * i, speeds[i]);
            }
            f[38] = 1;
            f[39] = grade;
            send(f, out);
        }
    }

    private void send(byte[] f, OutputStream out) throws IOException {
        f[0] = (byte) 0xDD;
        f[1] = 2;
        f[2] = (byte) (f.length >> 8);
        f[3] = (byte) f.length;
        f[f.length - 2] = (byte) 0xEE;
        f[f.length - 1] = (byte) 0xFF;
        out.write(f);
        out.flush();
    }

    private static void putInt(byte[] f, int at, int v) {
        f[at] = (byte) (v >> 24);
        f[at + 1] = (byte) (v >> 16);
        f[at + 2] = (byte) (v >> 8);
        f[at + 3] = (byte) v;
    }
}
