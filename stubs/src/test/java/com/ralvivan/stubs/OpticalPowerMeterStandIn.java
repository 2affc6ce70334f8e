package com.ralvivan.stubs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the optical power meter (PON) on the line-tool board's serial port, on a pty made
 * by PtyDevice. It takes 12-byte commands (AA, code, 9 payload bytes, BB): DD selects the function
 * (payload byte 0), AA sets the wavelength (id 0-5 = 850, 1300, 1310, 1490, 1550, 1625 nm), BA starts
 * reading, BC stops. Each is answered with 5 bytes, 55 code b0 b1 0D: DD echoes the function, AA
 * gives the range in bit 7 (set: down to -70 dBm) and the wavelength id in bits 6-3, or 55 55 .. for
 * an id it lacks. While reading it sends every 100 ms a 9-byte frame 55 BB, the power in dBm as a
 * little-endian float, two status bytes, 0D: the power a test set for the current wavelength.
 */
public class OpticalPowerMeterStandIn extends PtyDevice {
    private static final int[] WAVELENGTHS = {850, 1300, 1310, 1490, 1550, 1625};

    private final Map<Integer, Float> powers = new HashMap<Integer, Float>();
    private byte[] pending = new byte[0];
    private volatile int wavelengthId = 2;
    private volatile boolean reading;
    private volatile boolean closed;
    private byte function = (byte) 0xDE;

    public OpticalPowerMeterStandIn() {
        Thread t = new Thread("power meter readings") {
            @Override
            public void run() {
                while (!closed) {
                    try {
                        Thread.sleep(100);
                        if (reading)
                            sendReading();
                    } catch (InterruptedException | IOException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** The power the meter measures at this wavelength (nm). */
    public synchronized void setPower(int nanometers, float dbm) {
        powers.put(nanometers, dbm);
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) throws IOException {
        byte[] all = Arrays.copyOf(pending, pending.length + chunk.length);
        System.arraycopy(chunk, 0, all, pending.length, chunk.length);
        int at = 0;
        while (all.length - at >= 12) {
            if (all[at] != (byte) 0xAA || all[at + 11] != (byte) 0xBB) {
                at++;
                continue;
            }
            command(all[at + 1], all[at + 2]);
            at += 12;
        }
        pending = Arrays.copyOfRange(all, at, all.length);
    }

    private void command(byte code, byte p0) throws IOException {
        switch (code & 0xFF) {
            case 0xDD:
                function = p0;
                send((byte) 0x55, code, function, (byte) 0, (byte) 0x0D);
                break;
            case 0xAA:
                if (p0 < 0 || p0 >= WAVELENGTHS.length) {
                    send((byte) 0x55, (byte) 0x55, p0, (byte) 0, (byte) 0x0D);
                    break;
                }
                wavelengthId = p0;
                send((byte) 0x55, code, (byte) (0x80 | p0 << 3), (byte) 0, (byte) 0x0D);
                break;
            case 0xBA:
                send((byte) 0x55, code, (byte) 0, (byte) 0, (byte) 0x0D);
                reading = true;
                break;
            case 0xBC:
                reading = false;
                send((byte) 0x55, code, (byte) 0, (byte) 0, (byte) 0x0D);
                break;
            default:
                break;
        }
    }

    private synchronized void sendReading() throws IOException {
        Float dbm = powers.get(WAVELENGTHS[wavelengthId]);
        if (dbm == null || !reading)
            return;
        byte[] f = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(dbm).array();
        send((byte) 0x55, (byte) 0xBB, f[0], f[1], f[2], f[3], (byte) 0, (byte) 0, (byte) 0x0D);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        super.close();
    }
}
