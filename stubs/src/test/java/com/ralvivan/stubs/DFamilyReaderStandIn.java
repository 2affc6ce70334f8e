/*
 * Reassembles frames from the pty byte stream: bytes before an A0 are dropped, a frame ends once
 * its length equals the length byte plus two, and a frame with a bad checksum is dropped without
 * an answer. Each good frame is logged for commands() and answered under the object's lock, and
 * each answer payload goes back in its own frame with address 0xFF and the same command code.
 * Killed tags stay in the field but drop out of every inventory and access. Write, lock and kill
 * give one record per live tag, while a bad bank, word count or lock field gives a single error
 * byte. Writing EPC words from word 1 on recomputes the CRC in word 0.
 */
package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a D-family UHF reader module (the one 001's UhfInterrogatorBase2.CommonCommander and
 * 012's UhfReaderManager.CommonCommander talk to), on the far side of a pty (PtyDevice). It answers
 * the frames the drivers send: A0, length, address, command, payload, checksum (two's complement of
 * the byte sum).
 * <p>
 * It holds the tags a test puts in its field (EPC bank = CRC, PC, EPC; reserved bank = kill and
 * access password) and works on them: firmware version, output power, frequency region, buffered
 * and real-time inventory, the buffer's tag count and reset, read, write, lock and kill. Reset (0x70)
 * gets no answer.
 */
public final class DFamilyReaderStandIn extends PtyDevice {

    private static final byte HEADER = (byte) 0xA0;
    private static final byte SUCCESS = 0x10;
    private static final byte FAIL = 0x11;
    private static final byte NO_TAG = 0x36;
    private static final byte ACCESS_OR_PASSWORD_ERROR = 0x40;
    private static final byte WORD_COUNT_TOO_LONG = 0x42;
    private static final byte MEMBANK_OUT_OF_RANGE = 0x43;
    private static final byte LOCK_REGION_OUT_OF_RANGE = 0x44;
    private static final byte OUTPUT_POWER_OUT_OF_RANGE = 0x48;
    private static final byte TAG_READ_ERROR = 0x32;
    private static final byte TAG_WRITE_ERROR = 0x33;
    private static final byte TAG_KILL_ERROR = 0x35;
    private static final byte RSSI = 0x50;

    /** One tag in the field: its four banks, as bytes. */
    public static final class Tag {
        final byte[][] banks = new byte[4][];
        final int[] locks = new int[6];
        int lockBits; // ReaderChipStandIn's lock bits (pwd-write, permalock per field)
        boolean killed;

        /** EPC of 2n bytes; reserved holds kill (words 0-1) and access (words 2-3) passwords. */
        public Tag(byte[] epc, byte[] reserved, byte[] tid, byte[] user) {
            byte[] epcBank = new byte[4 + epc.length];
            epcBank[2] = (byte) ((epc.length / 2) << 3);
            System.arraycopy(epc, 0, epcBank, 4, epc.length);
            banks[0] = reserved.clone();
            banks[1] = epcBank;
            banks[2] = tid.clone();
            banks[3] = user.clone();
            updateCrc();
        }

        void updateCrc() {
            byte[] b = banks[1];
            int crc = crc16(b, 2, b.length - 2);
            b[0] = (byte) (crc >> 8);
            b[1] = (byte) crc;
        }

        /** PC + EPC, as the reader reports a tag. */
        public byte[] uii() {
            return Arrays.copyOfRange(banks[1], 2, banks[1].length);
        }

        byte[] crc() {
            return Arrays.copyOfRange(banks[1], 0, 2);
        }

        byte[] accessPassword() {
            return Arrays.copyOfRange(banks[0], 4, 8);
        }

        byte[] killPassword() {
            return Arrays.copyOfRange(banks[0], 0, 4);
        }

        public byte[] bank(int i) {
            return banks[i].clone();
        }

        public int lockOf(int lockField) {
            return locks[lockField];
        }

        public boolean isKilled() {
            return killed;
        }
    }

    private final List<Tag> field = new ArrayList<Tag>();
    private final List<byte[]> received = new ArrayList<byte[]>();
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final byte major, minor;
    private int outputPower = 30;
    private byte[] region = {0x01, 0x00, 0x06};
    /** tags the buffered inventory (0x80) left in the module's buffer */
    private int buffered;

    public DFamilyReaderStandIn(int major, int minor) {
        this.major = (byte) major;
        this.minor = (byte) minor;
    }

    /** Puts these tags, and only these, in the reader's field. */
    public synchronized void setField(Tag... tags) {
        field.clear();
        field.addAll(Arrays.asList(tags));
    }

    /** The command codes received so far, in order. */
    public synchronized List<Integer> commands() {
        List<Integer> ret = new ArrayList<Integer>();
        for (byte[] f : received)
            ret.add(f[3] & 0xff);
        return ret;
    }

    @Override
    protected void onReceived(byte[] chunk) throws IOException {
        for (byte b : chunk) {
            if (buf.size() == 0 && b != HEADER)
                continue;
            buf.write(b);
            byte[] f = buf.toByteArray();
            if (f.length >= 2 && f.length == (f[1] & 0xff) + 2) {
                buf.reset();
                if (checksum(f, f.length - 1) != f[f.length - 1])
                    continue;
                List<byte[]> answers;
                synchronized (this) {
                    received.add(f);
                    answers = answer(f[3] & 0xff, Arrays.copyOfRange(f, 4, f.length - 1));
                }
                for (byte[] a : answers)
                    send(frame(f[3], a));
            }
        }
    }

    private List<byte[]> answer(int cmd, byte[] p) {
        List<byte[]> ret = new ArrayList<byte[]>();
        switch (cmd) {
            case 0x70: // reset: the module restarts and sends nothing
                break;
            case 0x72:
                ret.add(new byte[]{major, minor});
                break;
            case 0x76:
                if (p.length != 1 || p[0] < 0 || p[0] > 33) {
                    ret.add(new byte[]{OUTPUT_POWER_OUT_OF_RANGE});
                } else {
                    outputPower = p[0];
                    ret.add(new byte[]{SUCCESS});
                }
                break;
            case 0x77:
                ret.add(new byte[]{(byte) outputPower});
                break;
            case 0x78:
                if (p.length == 3 && (p[1] & 0xff) <= (p[2] & 0xff)) {
                    region = p.clone();
                    ret.add(new byte[]{SUCCESS});
                } else {
                    ret.add(new byte[]{FAIL});
                }
                break;
            case 0x79:
                ret.add(region.clone());
                break;
            case 0x80:
                inventory(ret, false);
                break;
            case 0x89:
                inventory(ret, true);
                break;
            case 0x92: // buffer tag count
                ret.add(new byte[]{(byte) (buffered >> 8), (byte) buffered});
                break;
            case 0x93: // buffer reset
                buffered = 0;
                ret.add(new byte[]{SUCCESS});
                break;
            case 0x81:
                read(ret, p);
                break;
            case 0x82:
                write(ret, p);
                break;
            case 0x83:
                lock(ret, p);
                break;
            case 0x84:
                kill(ret, p);
                break;
            default:
                ret.add(new byte[]{FAIL});
        }
        return ret;
    }

    private List<Tag> live() {
        List<Tag> ret = new ArrayList<Tag>();
        for (Tag t : field)
            if (!t.killed)
                ret.add(t);
        return ret;
    }

    private byte freqAnt() {
        return (byte) ((region[1] & 0x3f) << 2);
    }

    private void inventory(List<byte[]> ret, boolean realTime) {
        List<Tag> tags = live();
        if (tags.isEmpty() && !realTime) {
            ret.add(new byte[]{NO_TAG});
            return;
        }
        if (realTime) {
            for (Tag t : tags)
                ret.add(concat(new byte[]{freqAnt()}, t.uii(), new byte[]{RSSI}));
            // antenna, read rate (2), total reads (4)
            ret.add(new byte[]{0, 0, (byte) tags.size(), 0, 0, 0, (byte) tags.size()});
        } else {
            buffered = tags.size();
            // antenna, tag count (2), read rate (2), total reads (4)
            ret.add(new byte[]{0, 0, (byte) tags.size(), 0, (byte) tags.size(), 0, 0, 0, (byte) tags.size()});
        }
    }

    private boolean passwordOk(Tag t, byte[] pwd) {
        byte[] ap = t.accessPassword();
        return Arrays.equals(ap, new byte[4]) || Arrays.equals(ap, pwd);
    }

    private static byte[] tagHeader(int count, Tag t, int extra) {
        byte[] uii = t.uii();
        return concat(new byte[]{(byte) (count >> 8), (byte) count, (byte) (uii.length + 2 + extra)}, uii, t.crc());
    }

    private void read(List<byte[]> ret, byte[] p) {
        int bank = p[0], addr = p[1] & 0xff, cnt = p[2] & 0xff;
        byte[] pwd = Arrays.copyOfRange(p, 3, 7);
        if (bank < 0 || bank > 3) {
            ret.add(new byte[]{MEMBANK_OUT_OF_RANGE});
            return;
        }
        if (cnt == 0 || cnt > 120) {
            ret.add(new byte[]{WORD_COUNT_TOO_LONG});
            return;
        }
        List<Tag> tags = live();
        if (tags.isEmpty()) {
            ret.add(new byte[]{NO_TAG});
            return;
        }
        List<byte[]> tagFrames = new ArrayList<byte[]>();
        for (Tag t : tags) {
            byte[] mem = t.banks[bank];
            if ((addr + cnt) * 2 > mem.length || (bank == 0 && !passwordOk(t, pwd)))
                continue;
            byte[] data = Arrays.copyOfRange(mem, addr * 2, (addr + cnt) * 2);
            tagFrames.add(concat(tagHeader(0, t, data.length), data, new byte[]{(byte) cnt, freqAnt(), 1}));
        }
        if (tagFrames.isEmpty()) {
            ret.add(new byte[]{TAG_READ_ERROR});
            return;
        }
        for (byte[] f : tagFrames) {
            f[1] = (byte) tagFrames.size();
            ret.add(f);
        }
    }

    private void write(List<byte[]> ret, byte[] p) {
        byte[] pwd = Arrays.copyOfRange(p, 0, 4);
        int bank = p[4], addr = p[5] & 0xff, cnt = p[6] & 0xff;
        byte[] data = Arrays.copyOfRange(p, 7, p.length);
        if (bank < 0 || bank > 3) {
            ret.add(new byte[]{MEMBANK_OUT_OF_RANGE});
            return;
        }
        if (cnt == 0 || cnt * 2 != data.length) {
            ret.add(new byte[]{WORD_COUNT_TOO_LONG});
            return;
        }
        List<Tag> tags = live();
        if (tags.isEmpty()) {
            ret.add(new byte[]{NO_TAG});
            return;
        }
        int n = 0;
        for (Tag t : tags) {
            byte code = SUCCESS;
            byte[] mem = t.banks[bank];
            if ((addr + cnt) * 2 > mem.length) {
                code = TAG_WRITE_ERROR;
            } else if (!passwordOk(t, pwd)) {
                code = ACCESS_OR_PASSWORD_ERROR;
            } else {
                System.arraycopy(data, 0, mem, addr * 2, data.length);
                if (bank == 1 && addr >= 1)
                    t.updateCrc();
            }
            ret.add(concat(tagHeader(tags.size(), t, 0), new byte[]{code, freqAnt(), (byte) ++n}));
        }
    }

    private void lock(List<byte[]> ret, byte[] p) {
        byte[] pwd = Arrays.copyOfRange(p, 0, 4);
        int lockField = p[4], lockType = p[5];
        if (lockField < 1 || lockField > 5 || lockType < 0 || lockType > 3) {
            ret.add(new byte[]{LOCK_REGION_OUT_OF_RANGE});
            return;
        }
        List<Tag> tags = live();
        if (tags.isEmpty()) {
            ret.add(new byte[]{NO_TAG});
            return;
        }
        int n = 0;
        for (Tag t : tags) {
            byte code = SUCCESS;
            if (!passwordOk(t, pwd))
                code = ACCESS_OR_PASSWORD_ERROR;
            else
                t.locks[lockField] = lockType;
            ret.add(concat(tagHeader(tags.size(), t, 0), new byte[]{code, freqAnt(), (byte) ++n}));
        }
    }

    private void kill(List<byte[]> ret, byte[] p) {
        byte[] pwd = Arrays.copyOfRange(p, 0, 4);
        List<Tag> tags = live();
        if (tags.isEmpty()) {
            ret.add(new byte[]{NO_TAG});
            return;
        }
        int n = 0;
        for (Tag t : tags) {
            byte code = SUCCESS;
            // a tag with a zero kill password cannot be killed
            if (Arrays.equals(t.killPassword(), new byte[4]) || !Arrays.equals(t.killPassword(), pwd))
                code = TAG_KILL_ERROR;
            else
                t.killed = true;
            ret.add(concat(tagHeader(tags.size(), t, 0), new byte[]{code, freqAnt(), (byte) ++n}));
        }
    }

    private static byte[] frame(byte cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 5];
        f[0] = HEADER;
        f[1] = (byte) (payload.length + 3);
        f[2] = (byte) 0xFF;
        f[3] = cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 1] = checksum(f, f.length - 1);
        return f;
    }

    private static byte checksum(byte[] b, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++)
            sum += b[i];
        return (byte) -sum;
    }

    /** CRC-16 of EPC Gen2 (polynomial 0x1021, preset 0xFFFF, inverted). */
    static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return ~crc & 0xFFFF;
    }
}
