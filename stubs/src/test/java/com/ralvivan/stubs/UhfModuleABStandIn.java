package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the UHF modules of models A and B (the ones 001's UhfRmu900PlusInterrogator and
 * UhfTagOperator talk to through FrameCodec.Link), on the far side of a pty (PtyDevice). A request
 * is AA LEN CMD DATA.. 55 (LEN counts LEN..DATA; with bit 7 of CMD set a CRC-16/CCITT of LEN..DATA,
 * high byte first, stands before the 55); the answer is AA LEN CMD STATUS DATA.. 55, STATUS bit 7
 * set on failure, bit 0 set when an error code or a second block follows. Pointers in the data are
 * EBV-8, passwords 4 bytes, a UII is PC + EPC.
 * <p>
 * It holds the tags a test puts in its field (DFamilyReaderStandIn.Tag) and works on them: ready,
 * power, frequency (7 bytes, kept as set), version (the software part is as long as the test says:
 * 3 bytes for B), inventory (one answer, then each tag's UII), read, write, erase, lock and kill,
 * and filters (kept by index and read back).
 */
public final class UhfModuleABStandIn extends PtyDevice {
    private static final int ERROR_PASSWORD = 0x04;
    private static final int ERROR_NO_TAG = 0x09;

    private final List<DFamilyReaderStandIn.Tag> field = new ArrayList<DFamilyReaderStandIn.Tag>();
    private final List<Integer> commands = new ArrayList<Integer>();
    private final List<Byte> buf = new ArrayList<Byte>();
    private final TreeMap<Integer, byte[]> filters = new TreeMap<Integer, byte[]>();
    private final byte[] version;
    private int power = 20;
    private byte[] frequency = new byte[7];

    /** softwareVersionLength: 3 for a model B module, any other for model A. */
    public UhfModuleABStandIn(int softwareVersionLength) {
        version = new byte[6 + softwareVersionLength];
        for (int i = 0; i < version.length; i++)
            version[i] = (byte) (i + 1);
    }

    public synchronized void setField(DFamilyReaderStandIn.Tag... tags) {
        field.clear();
        field.addAll(Arrays.asList(tags));
    }

    /** The command codes received so far, in order. */
    public synchronized List<Integer> commands() {
        return new ArrayList<Integer>(commands);
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) throws IOException {
        for (byte b : chunk)
            buf.add(b);
        while (!buf.isEmpty()) {
            if (buf.get(0) != (byte) 0xaa || (buf.size() >= 2 && (buf.get(1) & 0xff) < 2)) {
                buf.remove(0);
                continue;
            }
            if (buf.size() < 3)
                return;
            int len = buf.get(1) & 0xff;
            boolean crc = (buf.get(2) & 0x80) != 0;
            int total = len + (crc ? 4 : 2);
            if (buf.size() < total)
                return;
            byte[] f = new byte[total];
            for (int i = 0; i < total; i++)
                f[i] = buf.get(i);
            if (f[total - 1] != 0x55 || (crc && crc16(f, 1, 1 + len) != ((f[1 + len] & 0xff) << 8 | (f[2 + len] & 0xff)))) {
                buf.remove(0);
                continue;
            }
            buf.subList(0, total).clear();
            int cmd = f[2] & 0x7f;
            commands.add(cmd);
            answer(cmd, crc, Arrays.copyOfRange(f, 3, 1 + len));
        }
    }

    private void answer(int cmd, boolean crc, byte[] d) throws IOException {
        Request r = new Request(d);
        switch (cmd) {
            case 0: // ready
            case 18: // stop
            case 57: case 59: case 80: // filters, sleep
                reply(cmd, crc, 0);
                return;
            case 56: // add filter: index, then target, action, bank, pointer, mask length, mask, truncate
                filters.put(d[0] & 0xff, d);
                reply(cmd, crc, 0);
                return;
            case 58: // filters from an index: the answer, then each record as index, a byte, then the filter
                reply(cmd, crc, 0);
                for (byte[] f : filters.subMap(d[0] & 0xff, (d[0] & 0xff) + (d[1] & 0xff)).values()) {
                    byte[] record = new byte[f.length + 1];
                    record[0] = f[0];
                    System.arraycopy(f, 1, record, 2, f.length - 1);
                    reply(cmd, crc, 0, record);
                }
                return;
            case 1:
                reply(cmd, crc, 0, (byte) power);
                return;
            case 2:
                power = d[1];
                reply(cmd, crc, 0);
                return;
            case 5:
                reply(cmd, crc, 0, frequency);
                return;
            case 6:
                frequency = d;
                reply(cmd, crc, 0);
                return;
            case 7:
                reply(cmd, crc, 0, version);
                return;
            case 16: case 17: // inventory: the answer, then the tags (one for single-tag)
                reply(cmd, crc, 0);
                for (DFamilyReaderStandIn.Tag t : field) {
                    reply(cmd, crc, 0, t.uii());
                    if (cmd == 16)
                        break;
                }
                return;
            case 24:
                if (field.isEmpty())
                    reply(cmd, crc, 0x81, (byte) ERROR_NO_TAG);
                else
                    reply(cmd, crc, 0, field.get(0).uii());
                return;
            default:
                break;
        }
        boolean byUii = cmd >= 19 && cmd <= 25;
        byte[] pwd = r.take(4);
        if (cmd == 22 || cmd == 35) { // lock: password, 3 lock bytes
            r.take(3);
            access(cmd, crc, r, byUii, pwd, false, null);
        } else if (cmd == 23 || cmd == 36) { // kill: kill password
            access(cmd, crc, r, byUii, pwd, true, null);
        } else { // bank, pointer, word count [, data]
            int bank = r.take(1)[0];
            int ptr = r.ebv();
            int cnt = r.take(1)[0] & 0xff;
            byte[] data = (cmd == 20 || cmd == 25 || cmd == 33 || cmd == 37) ? r.take(cnt * 2) : null;
            access(cmd, crc, r, byUii, pwd, false, new int[]{cmd, bank, ptr, cnt}, data);
        }
    }

    private void access(int cmd, boolean crc, Request r, boolean byUii, byte[] pwd, boolean kill, int[] op, byte[]... data)
            throws IOException {
        DFamilyReaderStandIn.Tag tag = null;
        if (byUii) {
            byte[] uii = r.uii();
            for (DFamilyReaderStandIn.Tag t : field)
                if (Arrays.equals(t.uii(), uii))
                    tag = t;
        } else if (!field.isEmpty()) {
            tag = field.get(0);
        }
        if (tag == null) {
            reply(cmd, crc, 0x81, (byte) ERROR_NO_TAG);
            return;
        }
        byte[] reserved = tag.banks[0];
        byte[] need = kill ? Arrays.copyOfRange(reserved, 0, 4) : Arrays.copyOfRange(reserved, 4, 8);
        boolean open = !kill && Arrays.equals(need, new byte[4]);
        if (!open && !Arrays.equals(need, pwd)) {
            reply(cmd, crc, 0x81, (byte) ERROR_PASSWORD);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (kill) {
            tag.killed = true;
            field.remove(tag);
        } else if (op != null) {
            byte[] bank = tag.banks[op[1]];
            int from = op[2] * 2;
            if (op[0] == 19 || op[0] == 32) { // read; a count of 0 reads to the end, after its length
                int to = op[3] == 0 ? bank.length : from + op[3] * 2;
                if (to > bank.length) {
                    reply(cmd, crc, 0x81, (byte) ERROR_NO_TAG);
                    return;
                }
                if (op[3] == 0)
                    out.write(new byte[]{(byte) ((to - from) >> 8), (byte) (to - from)});
                out.write(bank, from, to - from);
            } else { // write, or erase (zeros)
                byte[] w = data.length > 0 && data[0] != null ? data[0] : new byte[op[3] * 2];
                if (from + w.length > bank.length) {
                    reply(cmd, crc, 0x81, (byte) ERROR_NO_TAG);
                    return;
                }
                System.arraycopy(w, 0, bank, from, w.length);
                if (op[1] == 1)
                    tag.updateCrc();
            }
        }
        if (!byUii) // a single-tag command tells which tag it worked on
            out.write(tag.uii());
        reply(cmd, crc, 0, out.toByteArray());
    }

    private void reply(int cmd, boolean crc, int status, byte... data) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0xaa);
        o.write(3 + data.length);
        o.write(crc ? cmd | 0x80 : cmd);
        o.write(status);
        o.write(data);
        if (crc) {
            byte[] b = o.toByteArray();
            int c = crc16(b, 1, b.length);
            o.write(c >> 8);
            o.write(c);
        }
        o.write(0x55);
        send(o.toByteArray());
    }

    static int crc16(byte[] b, int from, int to) {
        int crc = 0xffff;
        for (int i = from; i < to; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xffff;
    }

    /** Reads the fields of a request in order. */
    private static final class Request {
        private final byte[] d;
        private int i;

        Request(byte[] d) {
            this.d = d;
        }

        byte[] take(int n) {
            byte[] ret = Arrays.copyOfRange(d, i, i + n);
            i += n;
            return ret;
        }

        int ebv() {
            int v = 0;
            byte b;
            do {
                b = d[i++];
                v = (v << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
            return v;
        }

        /** PC, then as many EPC bytes as the PC says. */
        byte[] uii() {
            int words = (d[i] & 0xff) >> 3;
            return take(2 + words * 2);
        }
    }
}
