/*
 * Converts between longs and little-endian byte arrays, swaps two array entries, formats bytes as
 * hex, and copies half-open sub-ranges.
 */
package com.ralvivan;

public class ByteUtil {
	public static byte[] longToBytes(int bytesLength, long value) {
		if (bytesLength < 0) {
			throw new IllegalArgumentException();
		} else if (bytesLength == 0) {
			return new byte[0];
		}
		byte[] ret = new byte[bytesLength];
		for (int i = 0; i < ret.length; i++) {
			// Byte i takes bits 8i to 8i+7, so 0x1234 with length 2 becomes {0x34, 0x12}. Java
			// masks long shift counts to 6 bits, so byte 8 repeats byte 0 when the length exceeds
			// 8.
			ret[i] = (byte) (value >> (i * 8));
		}
		return ret;
	}

	public static long bytesToLong(byte... bs) {
		if (bs == null) {
			throw new IllegalArgumentException();
		}
		long ret = 0;
		for (int i = 0; i < bs.length; i++) {
			// Masking with 0xff undoes sign extension, so {0x34, 0x12} gives 0x1234 and
			// {(byte)0xff} gives 255. Beyond 8 bytes, the shift wraps and later bytes are added
			// onto the low bits.
			long l = bs[i];
			l &= 0xff;
			l <<= (i * 8);
			ret += l;
		}
		return ret;
	}

	public static void swapBytes(byte[] bs, int index1, int index2) {
		byte b1 = bs[index1];
		bs[index1] = bs[index2];
		bs[index2] = b1;
	}

	public static String toHexString(byte... bs) {
		StringBuilder sb = new StringBuilder();
		if (bs == null) {
			return "";
		}
		for (int i = 0; i < bs.length; i++) {
			// Each byte prints as two lowercase hex digits followed by a space, so a negative byte
			// shows its unsigned value. For example, {10, -1} gives "0a ff ".
			sb.append(String.format("%02x ", bs[i]));
		}
		return sb.toString();
	}

	/**
	 * take range:[begain,end)
	 * 
	 * @param bs
	 * @param begain
	 *            absolute value on byteArray{@code bs}
	 * @param end
	 *            absolute value on byteArray{@code bs}
	 * @return a new byteArray
	 */
	public static byte[] copyRange(byte[] bs, int begain, int end) {
		// begain equal to end is allowed and yields an empty array. A null bs throws
		// NullPointerException here.
		if (begain < 0 || end > bs.length || begain > end) {
			throw new IllegalArgumentException();
		}

		byte[] ret = new byte[end - begain];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = bs[begain + i];
		}
		return ret;
	}
}
