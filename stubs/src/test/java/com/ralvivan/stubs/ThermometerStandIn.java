/*
 * Collects every byte received and, the first time the collected bytes contain the start command,
 * starts one daemon thread that keeps sending frames of the latest set temperature until close
 * interrupts it or a send fails.
 */
package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stands in for the infrared thermometer module behind InfraredThermometer, on a pty (PtyDevice).
 * After the start command AA 00 00 E0 51 FF it measures every 100 ms and sends a 10-byte frame:
 * AA, protocol version 00, 00, the black-body temperature in degrees C (big-endian float), the
 * CRC-16 (polynomial 0xA001, start 0xFFFF, register high byte first) of those seven bytes, FF.
 * setTemperature sets what it measures.
 */
public class ThermometerStandIn extends PtyDevice {
    private static final byte[] START = {(byte) 0xAA, 0x00, 0x00, (byte) 0xE0, 0x51, (byte) 0xFF};
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private volatile float temperature;
    private Thread measuring;

    public void setTemperature(float degrees) {
        temperature = degrees;
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) {
        heard.write(chunk, 0, chunk.length);
        if (measuring == null && indexOf(heard.toByteArray(), START) >= 0) {
            measuring = new Thread("thermometer") {
                @Override
                public void run() {
                    try {
                        while (!isInterrupted()) {
                            send(frame(temperature));
                            Thread.sleep(100);
                        }
                    } catch (IOException | InterruptedException e) {
                        // the link closed
                    }
                }
            };
            measuring.setDaemon(true);
            measuring.start();
        }
    }

    static byte[] frame(float degrees) {
        byte[] f = new byte[10];
        f[0] = (byte) 0xAA;
        ByteBuffer.wrap(f, 3, 4).putFloat(degrees);
        int crc = 0xFFFF;
        for (int i = 0; i < 7; i++) {
            crc ^= f[i] & 0xFF;
            for (int j = 0; j < 8; j++)
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        f[7] = (byte) (crc >> 8);
        f[8] = (byte) crc;
        f[9] = (byte) 0xFF;
        return f;
    }

    private static int indexOf(byte[] in, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= in.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (in[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            if (measuring != null)
                measuring.interrupt();
        }
        super.close();
    }
}
