/*
 * Static helpers for little-endian packing of a long into a fixed number of bytes and back, plus
 * hex dumping, swapping and copying ranges of byte arrays.
 */
package com.ralvivan;

public class ByteUtils {
	public static byte[] toBytes(int bytesLength, long value) {
		if (bytesLength < 0) {
			throw new IllegalArgumentException();
		}
		if (bytesLength == 0) {
			return new byte[0];
		}
		byte[] ret = new byte[bytesLength];
		for (int i = 0; i < ret.length; i++) {
			// Byte i takes bits 8i to 8i+7, so toBytes(2, 0x1234) gives {0x34, 0x12}.
			ret[i] = (byte) (value >> (i*8));
		}
		return ret;
	}

	public static long fromBytes(byte... bytes) {
		if (bytes == null) {
			throw new IllegalArgumentException();
		}
		long ret = 0;
		for (int i = 0; i < bytes.length; i++) {
			long part = bytes[i];
			// Masking stops sign extension, so byte 0xFF adds 255 rather than -1.
			part &= 0xFF;
			part <<= (i * 8);
			ret += part;
		}
		return ret;
	}

	public static void swap(byte[] bytes, int index1, int index2) {
		byte tmp = bytes[index1];
		bytes[index1] = bytes[index2];
		bytes[index2] = tmp;
	}

	public static String toHex(byte... bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes == null) {
			return "";
		}
		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("%02x ", bytes[i]));
		}
		return sb.toString();
	}

	/**
	 * return range:[begin,end)
	 */
	public static byte[] copyRange(byte[] bytes, int begin, int end) {
		if (begin < 0 || end > bytes.length || begin > end) {
			throw new IllegalArgumentException();
		}
		byte[] ret = new byte[end - begin];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = bytes[begin + i];
		}
		return ret;
	}

}
