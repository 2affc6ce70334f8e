/*
 * Received bytes pile up until onReceived finds a 5A 55 start and a later 6A 69 end. The frame
 * between them is checked against the byte sum of its wire bytes, then unescaped, and its command
 * is logged for commands(). Bad frames are dropped without an answer. answer handles setting
 * commands and inventory itself, either storing and returning the values or listing every tag in
 * the field. The tag commands 0x12 to 0x17 and 0x5001 are wrapped in begin and end frames and run
 * by access on the first tag only, and any other command gets an error report. reply builds every
 * outgoing frame with its escaping and sum. All state is guarded by the object's lock.
 */
package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UHF module of model C (the one 001's UhfModelCDriver talks to through
 * HikRfm101Device's frames), on the far side of a pty (PtyDevice). A frame is 5A 55, then LENGTH (2,
 * low byte first, counting LENGTH to CRC unescaped), PORT 0D, CMD (2, low byte first) and PAYLOAD,
 * these escaped (5A, 99, 6A become 99 A5, 99 66, 99 95), then CRC (the byte sum of what precedes it
 * on the wire) and 6A 69.
 * <p>
 * It holds the tags a test puts in its field (DFamilyReaderStandIn.Tag): an inventory answers
 * CommandBegin, one inventory frame per tag and CommandEnd; a tag access (read, write, TID and user
 * read, passwords, lock, kill) works on the first tag: CommandBegin, its inventory frame, the tag
 * access frame(s), CommandEnd. Antenna parameters, mask, singulation, session and link profile are
 * kept as set and given back. Cancel gets no answer.
 */
public final class UhfModuleCStandIn extends PtyDevice {
    // response types
    private static final int BEGIN = 0, END = 1, INVENTORY = 5, TAG_ACCESS = 6;

    private final List<DFamilyReaderStandIn.Tag> field = new ArrayList<DFamilyReaderStandIn.Tag>();
    private final List<Integer> commands = new ArrayList<Integer>();
    private final List<Byte> buf = new ArrayList<Byte>();
    private final Map<Integer, byte[]> antennas = new HashMap<Integer, byte[]>();
    private byte[] mask;
    private byte[] singulation = {0, 4, 3, 0, 1, 0, 15, 4};
    private byte session = 0, linkProfile = 1;

    public synchronized void setField(DFamilyReaderStandIn.Tag... tags) {
        field.clear();
        field.addAll(Arrays.asList(tags));
    }

    public synchronized List<Integer> commands() {
        return new ArrayList<Integer>(commands);
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) throws IOException {
        for (byte b : chunk)
            buf.add(b);
        while (true) {
            int sof = indexOf(0x5a, 0x55, 0);
            if (sof < 0)
                return;
            int eof = indexOf(0x6a, 0x69, sof + 2);
            if (eof < 0)
                return;
            List<Byte> wire = new ArrayList<Byte>(buf.subList(sof, eof));
            buf.subList(0, eof + 2).clear();
            int sum = 0;
            for (int i = 0; i < wire.size() - 1; i++)
                sum += wire.get(i);
            if ((byte) sum != wire.get(wire.size() - 1))
                continue;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 2; i < wire.size() - 1; i++) {
                byte b = wire.get(i);
                if (b == (byte) 0x99) {
                    byte n = wire.get(++i);
                    body.write(n == (byte) 0xa5 ? 0x5a : n == 0x66 ? 0x99 : 0x6a);
                } else {
                    body.write(b);
                }
            }
            byte[] f = body.toByteArray();
            int cmd = (f[3] & 0xff) | (f[4] & 0xff) << 8;
            commands.add(cmd);
            answer(cmd, Arrays.copyOfRange(f, 5, f.length));
        }
    }

    private int indexOf(int b0, int b1, int from) {
        for (int i = from; i + 1 < buf.size(); i++)
            if (buf.get(i) == (byte) b0 && buf.get(i + 1) == (byte) b1)
                return i;
        return -1;
    }

    private void answer(int cmd, byte[] p) throws IOException {
        switch (cmd) {
            case 0x01: // cancel
                return;
            case 0x02: reply(16, 1); return;
            case 0x03: reply(17, 1); return;
            case 0x06: reply(15, 1, 0x20, 0x21, 0x22, 0x23); return;
            case 0x18: antennas.put(p[0] & 0xff, Arrays.copyOfRange(p, 1, 13)); reply(18, 1); return;
            case 0x19: {
                byte[] a = antennas.get(p[0] & 0xff);
                reply(19, a == null ? new byte[]{0} : concat(new byte[]{1}, a));
                return;
            }
            case 0x1d: reply(24, 1, linkProfile); return;
            case 0x1e: linkProfile = p[0]; reply(23, 1); return;
            case 0x1f: session = p[0]; reply(25, 1); return;
            case 0x20: reply(26, 1, session); return;
            case 0x21: singulation = p.clone(); reply(27, 1); return;
            case 0x22: reply(28, concat(new byte[]{1}, singulation)); return;
            case 0x23: mask = Arrays.copyOf(p, 71); reply(30, 1); return;
            case 0x24: mask = null; reply(30, 1); return;
            case 0x25: reply(31, mask == null ? new byte[]{1, 0} : concat(new byte[]{1, 1}, mask)); return;
            case 0x11: // inventory
                reply(BEGIN, begin());
                for (DFamilyReaderStandIn.Tag t : field)
                    reply(INVENTORY, inventoried(t));
                reply(END, end());
                return;
            default:
                break;
        }
        if (cmd < 0x12 || cmd > 0x17 && cmd != 0x5001) {
            reply(32, 0, 1); // error report: unknown command
            return;
        }
        reply(BEGIN, begin());
        if (!field.isEmpty()) {
            DFamilyReaderStandIn.Tag t = field.get(0);
            reply(INVENTORY, inventoried(t));
            access(cmd, p, t);
        }
        reply(END, end());
    }

    /** Answers the tag access frame(s) of a command on tag t. */
    private void access(int cmd, byte[] p, DFamilyReaderStandIn.Tag t) throws IOException {
        byte[] access = Arrays.copyOfRange(t.banks[0], 4, 8);
        boolean open = Arrays.equals(access, new byte[4]);
        if (cmd == 0x5001) { // TID, then user words: user index (2), count (2), password
            if (!open && !Arrays.equals(access, Arrays.copyOfRange(p, 4, 8))) {
                reply(TAG_ACCESS, accessResult(false, 0, new byte[0]));
                return;
            }
            reply(TAG_ACCESS, accessResult(true, 0, t.banks[2].clone()));
            int from = word(p, 0) * 2, n = word(p, 2) * 2;
            reply(TAG_ACCESS, accessResult(true, 0, Arrays.copyOfRange(t.banks[3], from, from + n)));
            return;
        }
        if (cmd == 0x14) { // kill: access password, kill password
            boolean ok = Arrays.equals(Arrays.copyOfRange(t.banks[0], 0, 4), Arrays.copyOfRange(p, 4, 8));
            if (ok) {
                t.killed = true;
                field.remove(t);
            }
            reply(TAG_ACCESS, accessResult(ok, 0, new byte[0]));
            return;
        }
        if (cmd == 0x15) { // lock: five lock bytes, access password
            boolean ok = open || Arrays.equals(access, Arrays.copyOfRange(p, 5, 9));
            reply(TAG_ACCESS, accessResult(ok, 0, new byte[0]));
            return;
        }
        if (cmd == 0x16 || cmd == 0x17) { // get / set password: type (0 access, 1 kill), password[, new]
            int at = p[0] == 0 ? 4 : 0;
            boolean ok = open || Arrays.equals(access, Arrays.copyOfRange(p, 1, 5));
            if (ok && cmd == 0x17)
                System.arraycopy(p, 5, t.banks[0], at, 4);
            reply(TAG_ACCESS, accessResult(ok, cmd == 0x17 && ok ? 2 : 0,
                    ok && cmd == 0x16 ? Arrays.copyOfRange(t.banks[0], at, at + 4) : new byte[0]));
            return;
        }
        // read / write: bank, word index (2), word count (2), password[, words, each low byte first]
        byte[] bank = t.banks[p[0]];
        int from = word(p, 1) * 2, n = word(p, 3) * 2;
        boolean ok = (open || Arrays.equals(access, Arrays.copyOfRange(p, 5, 9))) && from + n <= bank.length;
        if (!ok) {
            reply(TAG_ACCESS, accessResult(false, 0, new byte[0]));
        } else if (cmd == 0x12) {
            reply(TAG_ACCESS, accessResult(true, 0, Arrays.copyOfRange(bank, from, from + n)));
        } else {
            for (int i = 0; i < n; i += 2) {
                bank[from + i] = p[9 + i + 1];
                bank[from + i + 1] = p[9 + i];
            }
            if (p[0] == 1)
                t.updateCrc();
            reply(TAG_ACCESS, accessResult(true, n / 2, new byte[0]));
        }
    }

    private static int word(byte[] p, int at) {
        return (p[at] & 0xff) | (p[at + 1] & 0xff) << 8;
    }

    private static byte[] begin() {
        return new byte[]{1, 0, 0, 0, 0, 1, 0, 0, 0};
    }

    private static byte[] end() {
        return new byte[]{1, 0, 0, 0, 0, 2, 0, 0, 0};
    }

    /** flags, antenna, time (4), RSSI (2), EPC length (2), EPC, PC. */
    private static byte[] inventoried(DFamilyReaderStandIn.Tag t) {
        byte[] uii = t.uii();
        int n = uii.length - 2;
        return concat(new byte[]{0, 1, 0, 0, 0, 0, (byte) 0xc0, 0, (byte) n, (byte) (n >> 8)},
                Arrays.copyOfRange(uii, 2, uii.length), Arrays.copyOfRange(uii, 0, 2));
    }

    /** status (0 ok), time (4), command, error, MAC error (2), words written (2), data. */
    private static byte[] accessResult(boolean ok, int written, byte[] data) {
        return concat(new byte[]{(byte) (ok ? 0 : 1), 0, 0, 0, 0, 0, (byte) (ok ? 0 : 3), 0, 0,
                (byte) written, (byte) (written >> 8)}, data);
    }

    private void reply(int type, int... payload) throws IOException {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++)
            p[i] = (byte) payload[i];
        reply(type, p);
    }

    private void reply(int type, byte[] payload) throws IOException {
        int len = 2 + 1 + 2 + payload.length + 1;
        byte[] body = concat(new byte[]{(byte) len, (byte) (len >> 8), 0x0d, (byte) type, (byte) (type >> 8)}, payload);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x5a);
        o.write(0x55);
        for (byte b : body) {
            if (b == 0x5a)
                o.write(new byte[]{(byte) 0x99, (byte) 0xa5});
            else if (b == (byte) 0x99)
                o.write(new byte[]{(byte) 0x99, 0x66});
            else if (b == 0x6a)
                o.write(new byte[]{(byte) 0x99, (byte) 0x95});
            else
                o.write(b);
        }
        int sum = 0;
        for (byte b : o.toByteArray())
            sum += b;
        o.write(sum);
        o.write(0x6a);
        o.write(0x69);
        send(o.toByteArray());
    }
}
