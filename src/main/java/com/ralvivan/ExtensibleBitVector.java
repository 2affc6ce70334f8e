/*
 * Encodes a non-negative long as an extensible bit vector; negative values are rejected in the
 * constructor.
 */
package com.ralvivan;

/**
 * An EPC Gen2 extensible bit vector (EBV-8): the value is cut into 7-bit groups, most significant
 * group first, one group per byte; every byte but the last has its top bit set. 0x7f is one byte,
 * 0x80 is {0x81, 0x00}.
 */
public final class ExtensibleBitVector {
    private final long value;

    private ExtensibleBitVector(long value) {
        if (value < 0)
            throw new IllegalArgumentException("an extensible bit vector is never negative");
        this.value = value;
    }

    public static ExtensibleBitVector valueOf(long value) {
        return new ExtensibleBitVector(value);
    }

    public long getValue() {
        return value;
    }

    public byte[] toBytes() {
        // Counts the 7-bit groups first, and zero still needs one group. For 300, 300>>>7 is 2 and
        // 2>>>7 is 0, so there are two groups.
        int groups = 1;
        for (long v = value >>> 7; v != 0; v >>>= 7)
            groups++;
        byte[] ret = new byte[groups];
        long v = value;
        for (int i = groups - 1; i >= 0; i--) {
            // Fills from the last byte back. 300 gives 44 (0x2c) with no flag, then 2|0x80, so the
            // result is {0x82, 0x2c}.
            ret[i] = (byte) ((v & 0x7f) | (i == groups - 1 ? 0 : 0x80));
            v >>>= 7;
        }
        return ret;
    }
}
