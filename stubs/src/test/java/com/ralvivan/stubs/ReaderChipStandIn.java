package com.ralvivan.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the register-based reader chip behind the model-F UHF reader (the chip 001's
 * InterrogatorFReader reaches through UhfRfidCommander, IndyRegisters and ReaderRegisters), on the
 * far side of a pty (PtyDevice).
 * <p>
 * It answers the 8-byte host register frames: a read (first byte 0) gets a register response
 * (0, 0, address, value; bit 0x1000 of the address word for register info), a write (first byte 1)
 * sets the register, and a write to HST_CMD (0xF000) runs a host command, answered with standard
 * frames (1, flags, type, length in words, 0, 0, payload): CommandBegin, the inventory and tag
 * access frames of each tag, CommandEnd with the MAC status. Registers are kept in a map; the
 * banked ones per bank of their selector, and a selector written past its banks leaves
 * HOSTIF_ERR_SELECTORBNDS in MAC_ERROR until CMD_CLRERR. Host commands: inventory of the tags a
 * test puts in the field, read and write of tag memory, lock, kill; failNextCommand makes the next
 * command end with the MAC error a test gives. Control frames (0x40, code) for cancel, reset and
 * abort get no answer.
 */
public final class ReaderChipStandIn extends PtyDevice {

    private static final int MAC_ERROR = 0x0005;
    private static final int HST_CMD = 0xF000;
    private static final int HOSTIF_ERR_SELECTORBNDS = 0x010E;

    private static final int INV = 0x0F, READ = 0x10, WRITE = 0x11, LOCK = 0x12, KILL = 0x13, CLRERR = 0x15;

    private static final int T_COMMAND_BEGIN = 0x0000, T_COMMAND_END = 0x0001, T_INVENTORY = 0x0005,
            T_TAG_ACCESS = 0x0006;

    /** Selector address, first and last banked address, number of banks. */
    private static final int[][] BANKED = {
            {0x0701, 0x0702, 0x0707, 8},
            {0x0800, 0x0801, 0x080C, 8},
            {0x0902, 0x0903, 0x0906, 4},
            {0x0A08, 0x0A09, 0x0A18, 8},
            {0x0B61, 0x0B62, 0x0B77, 4},
            {0x0C01, 0x0C02, 0x0C06, 50},
    };

    private final List<DFamilyReaderStandIn.Tag> field = new ArrayList<>();
    private final Map<Integer, Integer> registers = new HashMap<>();
    private final Map<Long, Integer> bankedRegisters = new HashMap<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private Integer nextCommandError;
    private int commandCount;

    public ReaderChipStandIn() {
        registers.put(0x0000, 0x02060101); // MAC version 2.6.1.1
        registers.put(0x0001, 0x2);        // target build: R2000
        registers.put(0x000F, 0x01000000);
        registers.put(MAC_ERROR, 0);
        for (int port = 0; port < 8; port++) {
            bankedRegisters.put(key(0x0702, port), port == 0 ? 1 : 0);
            bankedRegisters.put(key(0x0706, port), 300);
        }
    }

    public synchronized void putTag(DFamilyReaderStandIn.Tag tag) {
        field.add(tag);
    }

    /** The next host command ends with this MAC error and touches no tag. */
    public synchronized void failNextCommand(int macErrorCode) {
        nextCommandError = macErrorCode;
    }

    /** The register value of a plain register, or of the bank its selector points at now. */
    public synchronized int register(int address) {
        return read(address);
    }

    @Override
    protected synchronized void onReceived(byte[] chunk) throws IOException {
        pending.write(chunk);
        byte[] all = pending.toByteArray();
        int used = 0;
        while (all.length - used >= 8) {
            byte[] frame = new byte[8];
            System.arraycopy(all, used, frame, 0, 8);
            used += 8;
            onFrame(frame);
        }
        pending.reset();
        pending.write(all, used, all.length - used);
    }

    private void onFrame(byte[] f) throws IOException {
        int word = (f[2] & 0xFF) | ((f[3] & 0xFF) << 8);
        int value = le(f, 4);
        if (f[0] == 0x40)
            return; // cancel, reset, abort: what runs here has already ended
        if (f[0] == 1 && word == HST_CMD) {
            command(value);
            return;
        }
        int address = word & 0x0FFF;
        boolean info = (word & 0x1000) != 0;
        if (f[0] == 0) {
            int v = info ? info(address) : read(address);
            send(new byte[] {0, 0, (byte) address, (byte) ((address >> 8) | (info ? 0x10 : 0)), (byte) v,
                    (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
        } else if (f[0] == 1) {
            write(address, value);
        }
    }

    private static long key(int address, int bank) {
        return ((long) address << 16) | bank;
    }

    private static int[] bankedBy(int address) {
        for (int[] b : BANKED)
            if (address >= b[1] && address <= b[2])
                return b;
        return null;
    }

    private static int[] selector(int address) {
        for (int[] b : BANKED)
            if (address == b[0])
                return b;
        return null;
    }

    private int read(int address) {
        int[] b = bankedBy(address);
        if (b != null) {
            Integer v = bankedRegisters.get(key(address, read(b[0])));
            return v == null ? 0 : v;
        }
        Integer v = registers.get(address);
        return v == null ? 0 : v;
    }

    private void write(int address, int value) {
        int[] s = selector(address);
        if (s != null && (value < 0 || value >= s[3])) {
            registers.put(MAC_ERROR, HOSTIF_ERR_SELECTORBNDS);
            return;
        }
        int[] b = bankedBy(address);
        if (b != null)
            bankedRegisters.put(key(address, read(b[0])), value);
        else
            registers.put(address, value);
    }

    /** Type in bits 0-3 (0 normal, 1 banked, 2 selector), bank count in 8-15, selector in 16-31. */
    private static int info(int address) {
        int[] s = selector(address);
        if (s != null)
            return 2 | (s[3] << 8);
        int[] b = bankedBy(address);
        if (b != null)
            return 1 | ((b[0] & 0xFF) << 16);
        return 0;
    }

    private void command(int code) throws IOException {
        commandCount++;
        frame(T_COMMAND_BEGIN, 0, concat(le(code), le(commandCount)));
        int status = 0;
        if (nextCommandError != null) {
            status = nextCommandError;
            nextCommandError = null;
        } else if (code == CLRERR) {
            registers.put(MAC_ERROR, 0);
        } else if (code == INV || code == READ || code == WRITE || code == LOCK || code == KILL) {
            int stopCount = (read(0x0901) >> 6) & 0xFF;
            int done = 0;
            for (DFamilyReaderStandIn.Tag tag : new ArrayList<>(field)) {
                if (tag.killed)
                    continue;
                frame(T_INVENTORY, 0, concat(le(commandCount), new byte[8], uiiWithCrc(tag)));
                if (code != INV)
                    access(code, tag);
                if (stopCount != 0 && ++done >= stopCount)
                    break;
            }
        }
        frame(T_COMMAND_END, 0, concat(le(commandCount), le(status)));
    }

    /** Runs one tag access and sends its tag access frame. */
    private void access(int code, DFamilyReaderStandIn.Tag tag) throws IOException {
        int bank = read(0x0A02) & 0x3;
        int pointer = read(0x0A03);
        int count = read(0x0A04) & 0xFF;
        int accessPassword = read(0x0A06);
        boolean secured = password(tag, 2) == 0 || password(tag, 2) == accessPassword;
        int tagError = 0, macError = 0, written = 0;
        byte[] data = new byte[0];
        // Any access here, even a read of the EPC or TID bank, ends with MAC error 0x04 when the
        // tag has a nonzero access password that differs from the one in 0x0A06. An EPC Gen2 tag
        // in the open state, by contrast, still answers reads of memory that is not locked against
        // reading.
        if (password(tag, 2) != 0 && accessPassword != password(tag, 2)) {
            macError = 0x04; // invalid password
        } else if (code == READ) {
            // A read here never checks lock bits, so a kill or access password locked against
            // reading is still returned. In EPC Gen2, a password whose pwd-read/write and
            // permalock bits are both set can never be read.
            byte[] b = tag.banks[bank];
            if ((pointer + count) * 2 > b.length) {
                tagError = 0x03;
            } else {
                data = new byte[count * 2];
                System.arraycopy(b, pointer * 2, data, 0, data.length);
            }
        } else if (code == WRITE) {
            int pairs = count;
            for (int i = 0; i < pairs && tagError == 0; i++) {
                int slot = bankedRegisters.getOrDefault(key(0x0A09 + i % 16, i / 16), 0);
                int wordAddress = (slot >>> 16) & 0xFFFF;
                int lockPair = bank == 0 ? (wordAddress < 2 ? 8 : 6) : bank == 1 ? 4 : bank == 2 ? 2 : 0;
                byte[] b = tag.banks[bank];
                int lock = (tag.lockBits >> lockPair) & 3; // pwd-write bit, permalock bit
                if (lock == 3 || (lock == 2 && !secured)) {
                    tagError = 0x04;
                } else if (wordAddress * 2 + 2 > b.length) {
                    tagError = 0x03;
                } else {
                    b[wordAddress * 2] = (byte) (slot >> 8);
                    b[wordAddress * 2 + 1] = (byte) slot;
                    written++;
                }
            }
            if (bank == 1)
                tag.updateCrc();
        } else if (code == LOCK) {
            int lock = read(0x0A05);
            int action = lock & 0x3FF, mask = (lock >> 10) & 0x3FF;
            tag.lockBits = (tag.lockBits & ~mask) | (action & mask);
        } else if (code == KILL) {
            if (password(tag, 0) == 0)
                macError = 0x05; // zero kill password
            else if (password(tag, 0) != read(0x0A07))
                macError = 0x04;
            else
                tag.killed = true;
        }
        int flags = (macError != 0 ? 1 : 0) | (tagError != 0 ? 2 : 0);
        byte[] head = concat(le(commandCount), new byte[] {(byte) (0xC2 + accessType(code)), (byte) tagError,
                (byte) macError, (byte) (macError >> 8), (byte) written, (byte) (written >> 8), 0, 0});
        frame(T_TAG_ACCESS, flags, concat(head, data));
    }

    private static int accessType(int code) {
        switch (code) {
            case READ: return 0;
            case WRITE: return 1;
            case KILL: return 2;
            default: return 3;
        }
    }

    /** A standard frame: the payload padded to whole words, the padding count in flag bits 6-7. */
    private void frame(int type, int flags, byte[] payload) throws IOException {
        int pad = (4 - payload.length % 4) % 4;
        int words = (payload.length + pad) / 4;
        byte[] f = new byte[8 + words * 4];
        f[0] = 1;
        f[1] = (byte) (flags | (pad << 6));
        f[2] = (byte) type;
        f[3] = (byte) (type >> 8);
        f[4] = (byte) words;
        f[5] = (byte) (words >> 8);
        System.arraycopy(payload, 0, f, 8, payload.length);
        send(f);
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xFF) | ((b[at + 1] & 0xFF) << 8) | ((b[at + 2] & 0xFF) << 16) | ((b[at + 3] & 0xFF) << 24);
    }

    private static byte[] le(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** The kill (word 0) or access (word 2) password of a tag, big-endian. */
    private static int password(DFamilyReaderStandIn.Tag t, int wordOffset) {
        return ByteBuffer.wrap(t.banks[0], wordOffset * 2, 4).getInt();
    }

    /** PC + EPC + CRC, as the inventory frame carries them. */
    private static byte[] uiiWithCrc(DFamilyReaderStandIn.Tag t) {
        return concat(t.uii(), t.crc());
    }
}
