package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * Stands in for fingerprint module B (the serial module FingerprintModelB drives), on a pty made by
 * PtyDevice. It answers command packets (EF 01, 4-byte address, packet id 1, 2-byte length, command
 * and parameters, 2-byte sum of id, length and payload) with acknowledge packets (id 7) whose first
 * payload byte is the status. It holds the finger on the sensor (a 256x360 grey image a test
 * places), an image buffer, character buffers 1 and 2, a template library (index 0..999), the
 * password and 16 note pages. A character (512 bytes) holds the mean grey of the image's 16x16
 * blocks; two characters match when their correlation (score 0..100) reaches 50.
 */
public class FingerprintModuleBStandIn extends PtyDevice {
    public static final int WIDTH = 256, HEIGHT = 360;
    private static final int OK = 0x00, NO_FINGER = 0x02, NOT_MATCH = 0x08, NOT_SEARCHED = 0x09, MERGE_ERR = 0x0A,
            ADDRESS_OVER = 0x0B, READ_ERR = 0x0C, DEL_ERR = 0x10, BAD_PASSWORD = 0x13, INVALID_IMAGE = 0x15,
            NOTE_INDEX = 0x1C, PACKAGE_ERROR = 0x01;
    private static final int MATCH_SCORE = 50;

    private byte[] finger;
    private byte[] image;
    private final byte[][] buffers = new byte[3][];
    private final TreeMap<Integer, byte[]> library = new TreeMap<Integer, byte[]>();
    private final byte[][] notes = new byte[16][32];
    private byte[] password = {0, 0, 0, 0};
    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** Puts a finger (its 256x360 grey image) on the sensor; null lifts it. */
    public synchronized void placeFinger(byte[] greyImage) {
        finger = greyImage == null ? null : greyImage.clone();
    }

    public synchronized void setPassword(byte[] fourBytes) {
        password = fourBytes.clone();
    }

    /** Stores a character at index of the library. */
    public synchronized void putTemplate(int index, byte[] character) {
        library.put(index, character.clone());
    }

    public synchronized int librarySize() {
        return library.size();
    }

    /** The character the module makes of an image. */
    public static byte[] characterOf(byte[] greyImage) {
        byte[] c = new byte[512];
        int bx = WIDTH / 16;
        for (int by = 0; by < HEIGHT / 16; by++)
            for (int x = 0; x < bx; x++) {
                int sum = 0;
                for (int yy = by * 16; yy < by * 16 + 16; yy++)
                    for (int xx = x * 16; xx < x * 16 + 16; xx++)
                        sum += greyImage[yy * WIDTH + xx] & 0xff;
                c[by * bx + x] = (byte) (sum / 256);
            }
        return c;
    }

    private static final int CELLS = (WIDTH / 16) * (HEIGHT / 16);

    static int score(byte[] a, byte[] b) {
        double ma = 0, mb = 0;
        for (int i = 0; i < CELLS; i++) {
            ma += a[i] & 0xff;
            mb += b[i] & 0xff;
        }
        ma /= CELLS;
        mb /= CELLS;
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < CELLS; i++) {
            double x = (a[i] & 0xff) - ma, y = (b[i] & 0xff) - mb;
            ab += x * y;
            aa += x * x;
            bb += y * y;
        }
        return aa == 0 || bb == 0 ? 0 : (int) Math.max(0, Math.round(100 * ab / Math.sqrt(aa * bb)));
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) throws IOException {
        pending.write(chunk);
        byte[] buf = pending.toByteArray();
        int at = 0;
        while (buf.length - at >= 12) {
            if (buf[at] != (byte) 0xEF || buf[at + 1] != 0x01) {
                at++;
                continue;
            }
            int length = ((buf[at + 7] & 0xff) << 8) | (buf[at + 8] & 0xff);
            int whole = 9 + length;
            if (buf.length - at < whole)
                break;
            byte[] packet = Arrays.copyOfRange(buf, at, at + whole);
            at += whole;
            int sum = 0;
            for (int i = 6; i < whole - 2; i++)
                sum += packet[i] & 0xff;
            int carried = ((packet[whole - 2] & 0xff) << 8) | (packet[whole - 1] & 0xff);
            if (packet[6] != 0x01 || (sum & 0xffff) != carried) {
                ack(PACKAGE_ERROR);
                continue;
            }
            answer(packet[9] & 0xff, Arrays.copyOfRange(packet, 10, whole - 2));
        }
        pending.reset();
        pending.write(buf, at, buf.length - at);
    }

    private void ack(int status, byte[]... data) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(status);
        for (byte[] d : data)
            payload.write(d, 0, d.length);
        byte[] p = payload.toByteArray();
        int length = p.length + 2;
        int sum = 0x07 + (length >> 8) + (length & 0xff);
        for (byte b : p)
            sum += b & 0xff;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xEF, 0x01, -1, -1, -1, -1, 0x07, (byte) (length >> 8), (byte) length}, 0, 9);
        out.write(p, 0, p.length);
        out.write(sum >> 8 & 0xff);
        out.write(sum & 0xff);
        send(out.toByteArray());
    }

    private static byte[] two(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static int two(byte[] d, int at) {
        return ((d[at] & 0xff) << 8) | (d[at + 1] & 0xff);
    }

    private boolean badBuffer(byte[] d) {
        return d.length < 1 || (d[0] != 1 && d[0] != 2);
    }

    private void answer(int command, byte[] d) throws IOException {
        switch (command) {
            case 0x13: // verify password
                ack(d.length == 4 && Arrays.equals(d, password) ? OK : BAD_PASSWORD);
                break;
            case 0x12:
                if (d.length != 4) {
                    ack(PACKAGE_ERROR);
                } else {
                    password = d.clone();
                    ack(OK);
                }
                break;
            case 0x01: // capture the finger into the image buffer
                if (finger == null) {
                    ack(NO_FINGER);
                } else {
                    image = finger.clone();
                    ack(OK);
                }
                break;
            case 0x02: // image -> character buffer
                if (badBuffer(d))
                    ack(PACKAGE_ERROR);
                else if (image == null)
                    ack(INVALID_IMAGE);
                else {
                    buffers[d[0]] = characterOf(image);
                    ack(OK);
                }
                break;
            case 0x03: { // match buffers 1 and 2
                int s = buffers[1] == null || buffers[2] == null ? 0 : score(buffers[1], buffers[2]);
                ack(s >= MATCH_SCORE ? OK : NOT_MATCH, two(s));
                break;
            }
            case 0x05: // merge buffers 1 and 2 into the model (buffer 1, copied to 2)
                if (buffers[1] == null || buffers[2] == null || score(buffers[1], buffers[2]) < MATCH_SCORE) {
                    ack(MERGE_ERR);
                } else {
                    byte[] m = new byte[512];
                    for (int i = 0; i < 512; i++)
                        m[i] = (byte) (((buffers[1][i] & 0xff) + (buffers[2][i] & 0xff)) / 2);
                    buffers[1] = m;
                    buffers[2] = m.clone();
                    ack(OK);
                }
                break;
            case 0x06: // store a buffer at a library index
                if (badBuffer(d) || d.length != 3)
                    ack(PACKAGE_ERROR);
                else if (two(d, 1) > 999)
                    ack(ADDRESS_OVER);
                else if (buffers[d[0]] == null)
                    ack(READ_ERR);
                else {
                    library.put(two(d, 1), buffers[d[0]].clone());
                    ack(OK);
                }
                break;
            case 0x07: { // load a library index into a buffer
                byte[] c = badBuffer(d) || d.length != 3 ? null : library.get(two(d, 1));
                if (c == null) {
                    ack(READ_ERR);
                } else {
                    buffers[d[0]] = c.clone();
                    ack(OK);
                }
                break;
            }
            case 0x04: // search
            case 0x1B: {
                if (badBuffer(d) || d.length != 5 || buffers[d[0]] == null) {
                    ack(PACKAGE_ERROR);
                    break;
                }
                int start = two(d, 1), end = start + two(d, 3);
                int best = -1, bestScore = MATCH_SCORE - 1;
                for (Integer i : library.subMap(start, end).keySet()) {
                    int s = score(buffers[d[0]], library.get(i));
                    if (s > bestScore) {
                        best = i;
                        bestScore = s;
                    }
                }
                if (best < 0)
                    ack(NOT_SEARCHED, two(0), two(0));
                else
                    ack(OK, two(best), two(bestScore));
                break;
            }
            case 0x0C: { // delete count templates from start
                if (d.length != 4 || two(d, 0) + two(d, 2) > 1000) {
                    ack(DEL_ERR);
                } else {
                    library.subMap(two(d, 0), two(d, 0) + two(d, 2)).clear();
                    ack(OK);
                }
                break;
            }
            case 0x0D:
                library.clear();
                ack(OK);
                break;
            case 0x1D:
                ack(OK, two(library.size()));
                break;
            case 0x14: {
                byte[] r = new byte[4];
                random.nextBytes(r);
                ack(OK, r);
                break;
            }
            case 0x18: // write a note page: index, 32 bytes
                if (d.length != 33 || d[0] < 0 || d[0] > 15) {
                    ack(NOTE_INDEX);
                } else {
                    notes[d[0]] = Arrays.copyOfRange(d, 1, 33);
                    ack(OK);
                }
                break;
            case 0x19:
                if (d.length != 1 || d[0] < 0 || d[0] > 15)
                    ack(NOTE_INDEX);
                else
                    ack(OK, notes[d[0]]);
                break;
            default:
                ack(PACKAGE_ERROR);
        }
    }
}
