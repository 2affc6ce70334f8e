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
 * blocks; two characters match when their correlation (score 0..100) reaches 50. Characters and
 * images go up and down in data packets (id 2, the last id 8); an image travels as 4-bit pixels,
 * two to a byte.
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
    private int securityLevel = 3, packetSize = 1, baudFactor = 12;
    /** Where data packets go: a character buffer (1, 2) or the image (0); -1 when none is due. */
    private int receiving = -1;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** Puts a finger (its 256x360 grey image) on the sensor; null lifts it. */
    public synchronized void placeFinger(byte[] greyImage) {
        finger = greyImage == null ? null : greyImage.clone();
    }

    public synchronized void setPassword(byte[] fourBytes) {
        password = fourBytes.clone();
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
        return FingerprintModuleAStandIn.score(a, b, CELLS);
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
            if ((sum & 0xffff) != carried) {
                ack(PACKAGE_ERROR);
            } else if ((packet[6] == 0x02 || packet[6] == 0x08) && receiving >= 0) {
                incoming.write(packet, 9, whole - 11);
                if (packet[6] == 0x08)
                    received();
            } else if (packet[6] == 0x01) {
                answer(packet[9] & 0xff, Arrays.copyOfRange(packet, 10, whole - 2));
            } else {
                ack(PACKAGE_ERROR);
            }
        }
        pending.reset();
        pending.write(buf, at, buf.length - at);
    }

    /** The last data packet came: the bytes go to their buffer. */
    private void received() {
        byte[] d = incoming.toByteArray();
        if (receiving == 0) {
            image = new byte[WIDTH * HEIGHT];
            for (int i = 0; i < d.length && 2 * i + 1 < image.length; i++) {
                image[2 * i] = (byte) (d[i] & 0xF0);
                image[2 * i + 1] = (byte) ((d[i] & 0x0F) << 4);
            }
        } else {
            buffers[receiving] = Arrays.copyOf(d, 512);
        }
        receiving = -1;
        incoming.reset();
    }

    /** Sends bytes in data packets of 128, the last as an end packet. */
    private void sendData(byte[] d) throws IOException {
        for (int i = 0; i < d.length; i += 128) {
            byte[] p = Arrays.copyOfRange(d, i, Math.min(d.length, i + 128));
            send(packet(i + 128 >= d.length ? 0x08 : 0x02, p));
        }
    }

    /** A packet of the module's protocol (the library's shadow sends the same to the module). */
    static byte[] packet(int id, byte[] p) {
        int length = p.length + 2;
        int sum = id + (length >> 8) + (length & 0xff);
        for (byte b : p)
            sum += b & 0xff;
        return concat(new byte[]{(byte) 0xEF, 0x01, -1, -1, -1, -1, (byte) id, (byte) (length >> 8), (byte) length}, p,
                new byte[]{(byte) (sum >> 8), (byte) sum});
    }

    private void ack(int status, byte[]... data) throws IOException {
        send(packet(0x07, concat(new byte[]{(byte) status}, concat(data))));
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
            case 0x08: // upload a character buffer
                if (badBuffer(d) || buffers[d[0]] == null) {
                    ack(READ_ERR);
                } else {
                    ack(OK);
                    sendData(buffers[d[0]]);
                }
                break;
            case 0x09: // download into a character buffer
                if (badBuffer(d)) {
                    ack(PACKAGE_ERROR);
                } else {
                    receiving = d[0];
                    ack(OK);
                }
                break;
            case 0x0A: { // upload the image, 4-bit pixels
                if (image == null) {
                    ack(INVALID_IMAGE);
                    break;
                }
                byte[] packed = new byte[image.length / 2];
                for (int i = 0; i < packed.length; i++)
                    packed[i] = (byte) ((image[2 * i] & 0xF0) | ((image[2 * i + 1] & 0xF0) >> 4));
                ack(OK);
                sendData(packed);
                break;
            }
            case 0x0B: // download the image
                receiving = 0;
                ack(OK);
                break;
            case 0x0F: // system parameters
                // Apart from the three registers that 0x0E sets, these system parameters are fixed
                // values in this stub. The stored packetSize and baudFactor change nothing else
                // here: sendData always cuts 128-byte packets and the pty's speed stays as it is,
                // whereas on a module such registers set the data packet size and the serial
                // speed.
                ack(OK, two(0), two(0x0009), two(1000), two(securityLevel), new byte[]{-1, -1, -1, -1},
                        two(packetSize), two(baudFactor));
                break;
            case 0x0E: // set a system parameter: register, value
                if (d.length != 2 || d[0] < 4 || d[0] > 6) {
                    ack(0x1A);
                } else {
                    if (d[0] == 4)
                        baudFactor = d[1];
                    else if (d[0] == 5)
                        securityLevel = d[1];
                    else
                        packetSize = d[1];
                    ack(OK);
                }
                break;
            default:
                ack(PACKAGE_ERROR);
        }
    }
}
