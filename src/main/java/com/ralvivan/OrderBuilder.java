/*
 * Builds checksummed command frames around a JSON or empty payload. Each public method picks a
 * command byte and hands it to buildFrame, which lays out the eight-byte header, copies the
 * payload, appends a two-byte checksum from PacketUtil.checksum16 and closes with 0xEE 0xFF.
 * Header bytes 1 and 2 come from the shared TestType.protocolType and TestType.detailedVersion, so
 * those must already hold the right values when a frame is built.
 */
package com.ralvivan;

public class OrderBuilder {

	/**
	 * 
	 * @param orderString
	 *            JSON 格式命令
	 * @return 返回网络包
	 */
	public static byte[] buildNetworkOrder(String orderString) {
		byte[] order_byte = null;
		order_byte = buildFrame((byte) 0XA6, orderString);
		return order_byte;
	}

	public static byte[] buildSpeedTestOrder(String orderString) {
		byte[] order_byte = null;
		order_byte = buildFrame(((byte) 0x0C), orderString);
		return order_byte;
	}

	public static byte[] buildStopOrder() {
		byte[] order_byte = null;
		order_byte = buildFrame(((byte) 0XA8), "");
		return order_byte;
	}

	public static byte[] buildRebootOrder() {
		byte[] order_byte = null;
		order_byte = buildFrame(((byte) 0X1E), "");
		return order_byte;
	}

	public static byte[] buildCurrentTimeOrder(String currentTimeJson) {
		byte[] order_byte = null;
		order_byte = buildFrame(((byte) 0XC1), currentTimeJson);
		return order_byte;
	}

	public static byte[] buildMeidOrder(String meidJson) {
		byte[] order_byte = null;
		order_byte = buildFrame(((byte) 0X0E), meidJson);
		return order_byte;
	}

	/**
	 * The escaped slashes of the JSON ("\/") are unescaped before sizing; other escapes stay, so the
	 * JSON stays valid. The header is 8 bytes and byte 7 holds the command.
	 */
	private static byte[] buildFrame(byte command, String JsonString) {
		String sendString = JsonString.replace("\\/", "/");
		byte[] order_byte;
		int orderlen = 8 + sendString.getBytes().length;
		order_byte = new byte[orderlen];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = TestType.detailedVersion;
		order_byte[3] = 0x00;
		order_byte[4] = 0x00;
		// The length field counts the whole frame, including checksum and tail. A two-byte payload
		// "{}" gives orderlen 10 and len 14, so bytes 5 and 6 are 0x00 and 0x0E; an empty payload
		// gives 12.
		int len = orderlen + 4;
		order_byte[5] = (byte) ((len >> 8) & 0xff);
		order_byte[6] = (byte) (len & 0xff);
		order_byte[7] = command;

		if (!sendString.equals("")) {
			byte[] order_temp = sendString.trim().getBytes();
			System.arraycopy(order_temp, 0, order_byte, 8, order_temp.length);
		}

		byte[] check = new byte[2];
		// The checksum covers only the header and payload, so it has to come after both are filled
		// and before the tail is appended.
		check = PacketUtil.checksum16(order_byte);

		byte[] order_with_tail = new byte[orderlen + 4];
		System.arraycopy(order_byte, 0, order_with_tail, 0, orderlen);
		order_with_tail[orderlen] = check[0];
		order_with_tail[orderlen + 1] = check[1];
		order_with_tail[orderlen + 2] = (byte) 0xee;
		order_with_tail[orderlen + 3] = (byte) 0xff;
		return order_with_tail;
	}
}
