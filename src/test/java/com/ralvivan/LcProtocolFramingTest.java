/*
 * Writes hand-built frames to the server's socket name over a raw LocalSocket, so only the
 * server's frame reader is tested. frame() lays out a start marker, a 4-byte zero field, the
 * payload length, the payload, a 2-byte checksum and an end marker. The test writes noise, a frame
 * with a spoiled checksum, a good frame split over two writes, and a second good frame. onData
 * puts each delivered payload on a queue, and the asserts poll that queue in order.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local channel's frames as the server takes them from a raw socket: noise before a frame and a
 * frame whose checksum is wrong are skipped, a frame split across writes is joined.
 */
@RunWith(RobolectricTestRunner.class)
public class LcProtocolFramingTest {
    private static final byte[] START = {1, 3, 7, 0xf, 0x1f, 0x3f, 0x7f, (byte) 0xff};
    private static final byte[] END = {(byte) 0xff, 0x7f, 0x3f, 0x1f, 0xf, 7, 3, 1};

    private static byte[] frame(String text, boolean goodChecksum) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // The checksum is ByteUtils.arrayHashCode of the payload, kept as 2 bytes.
        byte[] sum = ByteUtils.toBytesHi2Low(ByteUtils.arrayHashCode(data), 2);
        if (!goodChecksum)
            sum[0] ^= 0x55;
        // For "hello" this comes to 8 + 4 + 4 + 5 + 2 + 8 = 31 bytes.
        return ByteUtils.concat(START, ByteUtils.toBytesLow2Hi(0, 4), ByteUtils.toBytesLow2Hi(data.length, 4), data, sum, END);
    }

    @Test
    public void onlyWholeFramesWithTheirChecksumReachTheListener() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        LcProtocol.LcServer server = LcProtocol.LcServer.create("framing", new LocalChannels.LcServer.ServerCallback() {
            public void onConnected(int id) {
            }

            public void onData(int id, byte[] bs) {
                got.add(new String(bs, StandardCharsets.UTF_8));
            }

            public void onDisconnected(int id) {
            }

            public void onError(Exception e) {
            }
        });
        server.connect();
        LocalSocket raw = new LocalSocket();
        try {
            raw.connect(new LocalSocketAddress("com.ralvivan.lc.services.framing"));
            OutputStream out = raw.getOutputStream();
            // The last two noise bytes match the first two of the start marker, so the reader
            // meets a false beginning right before the real marker.
            out.write(new byte[] {9, 9, 1, 3});
            out.write(frame("forged", false));
            byte[] split = frame("hello", true);
            // The first 12 bytes are the start marker and the zero field, so the cut falls just
            // before the length.
            out.write(ByteUtils.subBytes(split, 0, 12));
            out.flush();
            // The pause lets the server read the first part on its own, so it has to keep that
            // part and wait for the rest.
            Thread.sleep(300);
            out.write(ByteUtils.subBytes(split, 12, split.length));
            out.write(frame("world", true));
            assertEquals("hello", got.poll(10, TimeUnit.SECONDS));
            assertEquals("world", got.poll(10, TimeUnit.SECONDS));
            // Nothing more arrives, so neither the noise nor the forged frame produced data.
            assertEquals(null, got.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            raw.close();
            server.close();
        }
    }
}
