package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * Stands in for fingerprint module A (the serial module FingerprintController drives), on a pty made
 * by PtyDevice. It answers the controller's frames (STX, 2-byte length, command, sub-command, 0, 0,
 * data, XOR, ETX) with STX, 2-byte length, result code, command, data, XOR, ETX. It holds the finger
 * on the sensor (a 152x200 grey image a test places), an image buffer, a template buffer, a template
 * library (id -> user info + template) and 16 records. A template (256 bytes) is the mean grey of
 * the image's 16x16 blocks; two templates match when their correlation reaches 60 (score 0..100).
 */
public class FingerprintModuleAStandIn extends PtyDevice {
    public static final int WIDTH = 152, HEIGHT = 200;
    public static final int OK = 0x00, NO_FINGER = 0x01, NOT_FOUND = 0x02, BAD_PARAMETER = 0x03, NO_IMAGE = 0x04;
    private static final int MATCH_SCORE = 60;

    private byte[] finger;
    private byte[] image;
    private byte[] template;
    private final TreeMap<Integer, byte[][]> library = new TreeMap<Integer, byte[][]>();
    private final byte[][] records = new byte[16][32];
    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** Puts a finger (its 152x200 grey image) on the sensor; null lifts it. */
    public synchronized void placeFinger(byte[] greyImage) {
        finger = greyImage == null ? null : greyImage.clone();
    }

    /** Stores a template with its 64-byte user info at id, as the module's library holds them. */
    public synchronized void putTemplate(int id, byte[] userInfo, byte[] template) {
        library.put(id, new byte[][]{userInfo.clone(), template.clone()});
    }

    public synchronized int librarySize() {
        return library.size();
    }

    /** The template the module makes of an image. */
    public static byte[] templateOf(byte[] greyImage) {
        byte[] t = new byte[256];
        int bw = WIDTH / 16, bh = HEIGHT / 16;
        for (int by = 0; by < 16; by++)
            for (int bx = 0; bx < 16; bx++) {
                int sum = 0;
                for (int y = by * bh; y < (by + 1) * bh; y++)
                    for (int x = bx * bw; x < (bx + 1) * bw; x++)
                        sum += greyImage[y * WIDTH + x] & 0xff;
                t[by * 16 + bx] = (byte) (sum / (bw * bh));
            }
        return t;
    }

    /** 0..100: the correlation of two templates (negative counts as 0). */
    public static int score(byte[] a, byte[] b) {
        return score(a, b, 256);
    }

    /** The same over the first cells bytes (module B's characters are longer). */
    static int score(byte[] a, byte[] b, int cells) {
        double ma = 0, mb = 0;
        for (int i = 0; i < cells; i++) {
            ma += a[i] & 0xff;
            mb += b[i] & 0xff;
        }
        ma /= cells;
        mb /= cells;
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < cells; i++) {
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
        while (buf.length - at >= 9) {
            if (buf[at] != 0x02) {
                at++;
                continue;
            }
            int length = ((buf[at + 1] & 0xff) << 8) | (buf[at + 2] & 0xff);
            int whole = 1 + 2 + length + 1 + 1;
            if (buf.length - at < whole)
                break;
            byte[] frame = Arrays.copyOfRange(buf, at, at + whole);
            at += whole;
            if (frame[whole - 1] != 0x03 || xor(frame) != frame[whole - 2])
                continue;
            answer(frame[3] & 0xff, frame[4] & 0xff, Arrays.copyOfRange(frame, 7, whole - 2));
        }
        pending.reset();
        pending.write(buf, at, buf.length - at);
    }

    private static byte xor(byte[] frame) {
        byte x = 0;
        for (int i = 1; i < frame.length - 2; i++)
            x ^= frame[i];
        return x;
    }

    private void reply(int command, int result, byte[] data) throws IOException {
        byte[] f = new byte[1 + 2 + 2 + data.length + 2];
        int length = 2 + data.length;
        f[0] = 0x02;
        f[1] = (byte) (length >> 8);
        f[2] = (byte) length;
        f[3] = (byte) result;
        f[4] = (byte) command;
        System.arraycopy(data, 0, f, 5, data.length);
        f[f.length - 1] = 0x03;
        f[f.length - 2] = xor(f);
        send(f);
    }

    private static byte[] two(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /** The library entry whose template matches t best (at least MATCH_SCORE), or null. */
    private Integer search(byte[] t) {
        Integer best = null;
        int bestScore = MATCH_SCORE - 1;
        for (Integer id : library.keySet()) {
            int s = score(t, library.get(id)[1]);
            if (s > bestScore) {
                best = id;
                bestScore = s;
            }
        }
        return best;
    }

    private int freeId() {
        int id = 0;
        while (library.containsKey(id))
            id++;
        return id;
    }

    private void answer(int command, int sub, byte[] data) throws IOException {
        byte[] none = new byte[0];
        switch (command) {
            case 0x0C: // capture a template
            case 0x0B:
                if (finger == null) {
                    reply(command, NO_FINGER, none);
                } else {
                    template = templateOf(finger);
                    reply(command, OK, template);
                }
                break;
            case 0x11: // capture the image into the chip
                if (finger == null) {
                    reply(command, NO_FINGER, none);
                } else {
                    image = finger.clone();
                    reply(command, OK, none);
                }
                break;
            case 0x22: // upload the image
            case 0xA2:
                if (image == null)
                    reply(command, NO_IMAGE, none);
                else
                    reply(command, OK, image);
                break;
            case 0x21: // upload the template
                if (template == null)
                    reply(command, NO_IMAGE, none);
                else
                    reply(command, OK, template);
                break;
            case 0x23: // image to template: 1 makes it, 2 averages the new image in
                if (image == null) {
                    reply(command, NO_IMAGE, none);
                } else if (sub == 2 && template != null) {
                    byte[] t = templateOf(image);
                    for (int i = 0; i < 256; i++)
                        template[i] = (byte) (((template[i] & 0xff) + (t[i] & 0xff)) / 2);
                    reply(command, OK, none);
                } else {
                    template = templateOf(image);
                    reply(command, OK, none);
                }
                break;
            case 0x26: { // module parameters
                // The serial number, firmware version, maker string and the other parameter words
                // sent back here are fixed in this stub, whereas a real module reports its own.
                byte[] sn = Arrays.copyOf("SN-STANDIN-0001".getBytes("US-ASCII"), 16);
                byte[] sw = Arrays.copyOf("V1.0".getBytes("US-ASCII"), 16);
                byte[] maker = Arrays.copyOf("stand-in".getBytes("US-ASCII"), 32);
                reply(command, OK, concat(two(1), two(2), two(115200 / 9600), two(MATCH_SCORE), sn, sw, maker, two(0)));
                break;
            }
            case 0x25: { // random number
                byte[] r = new byte[4];
                random.nextBytes(r);
                reply(command, OK, new byte[]{(byte) (r[0] & 0x7f), r[1], r[2], r[3]});
                break;
            }
            case 0x31: // enrol the finger on the sensor with its user info
                if (finger == null || data.length != 64) {
                    reply(command, finger == null ? NO_FINGER : BAD_PARAMETER, none);
                } else {
                    int id = freeId();
                    library.put(id, new byte[][]{data, templateOf(finger)});
                    reply(command, OK, two(id));
                }
                break;
            case 0x32: { // search the library for the finger on the sensor
                Integer id = finger == null ? null : search(templateOf(finger));
                if (id == null)
                    reply(command, finger == null ? NO_FINGER : NOT_FOUND, none);
                else
                    reply(command, OK, concat(two(id), library.get(id)[0]));
                break;
            }
            case 0x33: // store id, user info, template
                if (data.length != 2 + 64 + 256) {
                    reply(command, BAD_PARAMETER, none);
                } else {
                    library.put(((data[0] & 0xff) << 8) | (data[1] & 0xff), new byte[][]{
                            Arrays.copyOfRange(data, 2, 66), Arrays.copyOfRange(data, 66, 322)});
                    reply(command, OK, none);
                }
                break;
            case 0x24: { // compare the template sent with the finger on the sensor
                if (finger == null || data.length != 256) {
                    reply(command, finger == null ? NO_FINGER : BAD_PARAMETER, none);
                    break;
                }
                int s = score(data, templateOf(finger));
                reply(command, s >= MATCH_SCORE ? OK : NOT_FOUND, two(s));
                break;
            }
            case 0x37: { // download a library entry
                byte[][] e = data.length == 2 ? library.get(((data[0] & 0xff) << 8) | (data[1] & 0xff)) : null;
                if (e == null)
                    reply(command, NOT_FOUND, none);
                else
                    reply(command, OK, concat(e[0], e[1]));
                break;
            }
            case 0x38: // register the template buffer with the user info
                if (template == null || data.length != 64) {
                    reply(command, template == null ? NO_IMAGE : BAD_PARAMETER, none);
                } else {
                    int id = freeId();
                    library.put(id, new byte[][]{data, template.clone()});
                    reply(command, OK, two(id));
                }
                break;
            case 0x34: { // delete
                Object gone = data.length == 2 ? library.remove(((data[0] & 0xff) << 8) | (data[1] & 0xff)) : null;
                reply(command, gone != null ? OK : NOT_FOUND, none);
                break;
            }
            case 0x35:
                reply(command, OK, two(library.size()));
                break;
            case 0x36:
                library.clear();
                reply(command, OK, none);
                break;
            case 0x29: // write a record
                if (data.length != 33 || (data[0] & 0xff) > 15) {
                    reply(command, BAD_PARAMETER, none);
                } else {
                    records[data[0] & 0xff] = Arrays.copyOfRange(data, 1, 33);
                    reply(command, OK, none);
                }
                break;
            case 0x28:
                if (data.length != 1 || (data[0] & 0xff) > 15)
                    reply(command, BAD_PARAMETER, none);
                else
                    reply(command, OK, records[data[0] & 0xff]);
                break;
            default:
                reply(command, BAD_PARAMETER, none);
        }
    }
}
