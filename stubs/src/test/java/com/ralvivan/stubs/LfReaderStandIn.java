package com.ralvivan.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the low-frequency (animal tag) reader modules behind StLf, on a pty (PtyDevice).
 * <ul>
 * <li>A: reads on its own; each tag that enters its field is reported as an ASCII frame
 * "$", type letter, country (3 decimal digits), id (12 decimal digits), the XOR of those 16
 * characters as 2 hex digits, "#". On "$R#" it searches again and reports every tag in its field;
 * on "$S#" the last tag repeats its frame.
 * <li>B, B2: on the trigger byte 0xAA it reports the tags in its field, one 8-byte frame each:
 * country (2 bytes, low first), id (5 bytes, low first), a check byte that makes the eight XOR to
 * 0x00 (B) or 0x3B (B2); on 0xBB it acknowledges with 0xB1.
 * <li>C: on 0xAA one 6-byte frame per tag: id (5 bytes, high first) and the XOR of those five; on
 * 0xBB it acknowledges with 0xB2.
 * <li>D: reads on its own; each tag that enters its field is reported as a 30-byte frame: STX,
 * 26 hex digits (id 10, country 4, data block flag 1, animal flag 1, reserved 4, extension 6,
 * each field least significant digit first), the XOR of those 26, its complement, ETX.
 * </ul>
 * Frames go out 100 ms apart, as separate reads. corruptNextFrame() spoils the check of the next
 * frame, as line noise would.
 */
public class LfReaderStandIn extends PtyDevice {
    public enum Model {
        A, B, B2, C, D
    }

    public static final class Tag {
        final char type;
        final int country;
        final long id;
        final boolean dataBlock;
        final boolean animal;
        final int reserved;
        final long extension;

        /** type is A's letter; dataBlock, animal, reserved and extension are D's. */
        public Tag(char type, int country, long id, boolean dataBlock, boolean animal, int reserved, long extension) {
            this.type = type;
            this.country = country;
            this.id = id;
            this.dataBlock = dataBlock;
            this.animal = animal;
            this.reserved = reserved;
            this.extension = extension;
        }

        public Tag(int country, long id) {
            this(' ', country, id, false, false, 0, 0);
        }
    }

    private final Model model;
    /**
     * In this stub a tag is read only when a test puts it here with putInField, and nothing ever
     * removes it, unlike a real reader, whose field holds whatever tags are near it at the time.
     */
    private final List<Tag> field = new ArrayList<>();
    private volatile boolean corruptNext;
    private final StringBuilder command = new StringBuilder();
    private volatile byte[] lastFrame;

    public LfReaderStandIn(Model model) {
        this.model = model;
    }

    /** A and D report the tags at once; B, B2 and C keep them for the next trigger. */
    public void putInField(Tag... tags) throws IOException {
        List<Tag> now = new ArrayList<>();
        synchronized (field) {
            for (Tag t : tags) {
                field.add(t);
                now.add(t);
            }
        }
        if (model == Model.A || model == Model.D)
            report(now);
    }

    public void corruptNextFrame() {
        corruptNext = true;
    }

    @Override
    protected void onReceived(byte[] chunk) throws IOException {
        if (model == Model.D)
            return;
        for (byte b : chunk) {
            if (model == Model.A) {
                command.append((char) b);
                if (b != '#')
                    continue;
                String c = command.toString();
                command.setLength(0);
                if (c.endsWith("$R#"))
                    report(inField());
                else if (c.endsWith("$S#") && lastFrame != null)
                    send(lastFrame);
            } else if (b == (byte) 0xAA) {
                report(inField());
            } else if (b == (byte) 0xBB) {
                send(model == Model.C ? (byte) 0xB2 : (byte) 0xB1);
            }
        }
    }

    private List<Tag> inField() {
        synchronized (field) {
            return new ArrayList<>(field);
        }
    }

    private void report(List<Tag> tags) throws IOException {
        for (Tag t : tags) {
            byte[] frame = frameOf(t);
            lastFrame = frame.clone();
            if (corruptNext) {
                corruptNext = false;
                int check = model == Model.A ? 17 : model == Model.D ? 27 : frame.length - 1;
                frame[check] ^= model == Model.A ? 0x01 : 0x5A;
            }
            send(frame);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private byte[] frameOf(Tag t) {
        switch (model) {
            case A: {
                String body = t.type + String.format(Locale.ROOT, "%03d%012d", t.country, t.id);
                int xor = 0;
                for (char c : body.toCharArray())
                    xor ^= c;
                return ("$" + body + String.format(Locale.ROOT, "%02X", xor) + "#").getBytes(StandardCharsets.US_ASCII);
            }
            case B:
            case B2: {
                byte[] f = new byte[8];
                f[0] = (byte) t.country;
                f[1] = (byte) (t.country >> 8);
                for (int i = 0; i < 5; i++)
                    f[2 + i] = (byte) (t.id >> (8 * i));
                byte xor = model == Model.B ? 0 : (byte) 0x3B;
                for (int i = 0; i < 7; i++)
                    xor ^= f[i];
                f[7] = xor;
                return f;
            }
            case C: {
                byte[] f = new byte[6];
                for (int i = 0; i < 5; i++) {
                    f[i] = (byte) (t.id >> (8 * (4 - i)));
                    f[5] ^= f[i];
                }
                return f;
            }
            default: {
                String digits = reversedHex(t.id, 10) + reversedHex(t.country, 4) + (t.dataBlock ? "1" : "0")
                        + (t.animal ? "1" : "0") + reversedHex(t.reserved, 4) + reversedHex(t.extension, 6);
                byte[] f = new byte[30];
                f[0] = 0x02;
                byte xor = 0;
                for (int i = 0; i < 26; i++) {
                    f[1 + i] = (byte) digits.charAt(i);
                    xor ^= f[1 + i];
                }
                f[27] = xor;
                f[28] = (byte) ~xor;
                f[29] = 0x03;
                return f;
            }
        }
    }

    private static String reversedHex(long v, int digits) {
        String hex = String.format(Locale.ROOT, "%0" + digits + "X", v);
        return new StringBuilder(hex).reverse().toString();
    }
}
