/*
 * Produces fixed command frames and configuration orders for the speed-test module. The static
 * builders emit short frames made of 0xDD, the shared TestType.protocolType, a two-byte length
 * whose high byte is zero, one command byte, an optional payload and the 0xEE 0xFF tail, with no
 * checksum. The nested orders store a config object built in their constructors and serialize it
 * in buildOrder, where byte 4 is 0x0C and byte 5 selects static-IP (0xC1), URL (0xC2) or account
 * (0xC3) mode.
 */
package com.ralvivan;

import com.ralvivan.support.util.DeviceIdentifiers;
import com.ralvivan.support.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderGenerator {
	public static String TAG = "CommandGenerator";

	public static byte[] buildQueryOrder() {
		byte[] order_byte;
		order_byte = new byte[7];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		// Length 7 equals the array size, and the same payload-free layout is reused by the
		// restart, stop and heartbeat frames with their own command bytes.
		order_byte[3] = 0x07;
		order_byte[4] = (byte) 0xA9;
		order_byte[order_byte.length - 2] = (byte) 0xEE;
		order_byte[order_byte.length - 1] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildRestartOrder() {
		byte[] order_byte;
		order_byte = new byte[7];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = 0x07;
		order_byte[4] = (byte) 0xc3;
		order_byte[order_byte.length - 2] = (byte) 0xEE;
		order_byte[order_byte.length - 1] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildImeiOrder() {
		byte[] order_byte;
		String IMEI = DeviceIdentifiers.getImei();
		// Frame size is 7 plus the IMEI character count, and the length goes into byte 3 alone, so
		// it is exact only up to 255 bytes; a 15-digit IMEI gives 22. The copy relies on one byte
		// per character, as with digit strings.
		order_byte = new byte[7 + IMEI.length()];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = (byte) order_byte.length;
		order_byte[4] = 0x0E;
		byte[] imei_byte = IMEI.getBytes();
		System.arraycopy(imei_byte, 0, order_byte, 5, IMEI.length());
		order_byte[order_byte.length - 2] = (byte) 0xEE;
		order_byte[order_byte.length - 1] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildTimeOrder() {
		byte[] order_byte;
		// The 21 bytes are five header bytes, the 14 ASCII digits of the local time in
		// yyyyMMddHHmmss at indexes 5 to 18, and the tail at 19 and 20, which is why the length
		// byte is 0x15.
		order_byte = new byte[21];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = 0x15;
		order_byte[4] = (byte) 0xc1;
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(date);
		LogUtil.debug(TAG, "当前时间" + time);
		byte[] currenttime = time.getBytes();
		System.arraycopy(currenttime, 0, order_byte, 5, 14);
		order_byte[19] = (byte) 0xEE;
		order_byte[20] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildWanLanOrder(int WanLanType) {
		byte[] order_byte;
		order_byte = new byte[8];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = 0x08;
		order_byte[4] = 0x0D;
		// Only the low eight bits of WanLanType are sent, so 256 would go out as 0.
		order_byte[5] = (byte) WanLanType;
		order_byte[6] = (byte) 0xEE;
		order_byte[7] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildStopOrder(int orderZi) {
		byte[] order_byte;
		order_byte = new byte[7];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = 0x07;
		order_byte[4] = (byte) 0xa8;
		order_byte[order_byte.length - 2] = (byte) 0xEE;
		order_byte[order_byte.length - 1] = (byte) 0xFF;
		return order_byte;
	}

	public static byte[] buildHeartbeatOrder() {
		byte[] order_byte;
		order_byte = new byte[7];
		order_byte[0] = (byte) 0xDD;
		order_byte[1] = TestType.protocolType;
		order_byte[2] = 0x00;
		order_byte[3] = 0x07;
		order_byte[4] = 0x0b;
		order_byte[order_byte.length - 2] = (byte) 0xEE;
		order_byte[order_byte.length - 1] = (byte) 0xFF;
		return order_byte;
	}

	/**
	 * Re-declares both abstract methods, so every nested order must implement buildOrder and
	 * describe.
	 */
	public static abstract class BaseOrder extends NetConfigOrder {
		@Override
		public abstract byte[] buildOrder();

		@Override
		public abstract String describe();
	}

	public static class StaticIpOrder extends BaseOrder {

		private SpeedTestIpConfig config;

		/**
		 * Throws a bare Exception for any null or malformed address, fewer than one thread or a
		 * test time under 5, so a constructed order holds four valid addresses.
		 */
		public StaticIpOrder(String ip, String gateway, String mask, String dns,
				String url, int threadNum, long time) throws Exception {
			if (ip == null || gateway == null || mask == null || dns == null
					|| !PacketUtil.isValidIp(ip) || !PacketUtil.isValidIp(gateway)
					|| !PacketUtil.isValidIp(mask) || !PacketUtil.isValidIp(dns) || threadNum < 1
					|| time < 5) {
				throw new Exception();
			}
			config = new SpeedTestIpConfig(ip, gateway, mask, dns, url,
					threadNum, time);
		}

		@Override
		public byte[] buildOrder() {

			byte[] order_byte;
			int UrlLength = config.url.trim().length();
			// The constant 27 is 9 leading bytes, 16 address bytes and a 2-byte tail. A
			// 4-character URL gives 31 bytes, with the URL at 9 to 12, IP at 13 to 16, mask at 17
			// to 20, gateway at 21 to 24, DNS at 25 to 28 and the tail at 29 and 30.
			int totalLength = 27 + UrlLength;
			order_byte = new byte[totalLength];
			order_byte[0] = (byte) 0xDD;
			order_byte[1] = TestType.protocolType;
			order_byte[2] = (byte) (totalLength >> 8);
			order_byte[3] = (byte) totalLength;
			order_byte[4] = 0x0C;
			order_byte[5] = (byte) 0xC1;

			// Thread count and test time are each cut to one byte, so a time of 300 is sent as 44.
			order_byte[6] = (byte) config.openThreadCount;
			order_byte[7] = (byte) config.testTime;

			// The URL length occupies a single byte, so a 256-character URL would be announced as
			// 0.
			order_byte[8] = (byte) UrlLength;
			byte[] urlbyte = config.url.trim().getBytes();
			System.arraycopy(urlbyte, 0, order_byte, 9, UrlLength);

			byte[] ip = PacketUtil.ipToBytes(config.ip);
			order_byte[9 + UrlLength] = ip[0];
			order_byte[9 + UrlLength + 1] = ip[1];
			order_byte[9 + UrlLength + 2] = ip[2];
			order_byte[9 + UrlLength + 3] = ip[3];

			// The mask is written before the gateway, the reverse of the constructor's parameter
			// order.
			byte[] mask = PacketUtil.ipToBytes(config.subnetMask);
			order_byte[9 + UrlLength + 4] = mask[0];
			order_byte[9 + UrlLength + 5] = mask[1];
			order_byte[9 + UrlLength + 6] = mask[2];
			order_byte[9 + UrlLength + 7] = mask[3];

			byte[] gateway = PacketUtil.ipToBytes(config.gateway);
			order_byte[9 + UrlLength + 8] = gateway[0];
			order_byte[9 + UrlLength + 9] = gateway[1];
			order_byte[9 + UrlLength + 10] = gateway[2];
			order_byte[9 + UrlLength + 11] = gateway[3];

			byte[] dns = PacketUtil.ipToBytes(config.dnsServer);
			order_byte[9 + UrlLength + 12] = dns[0];
			order_byte[9 + UrlLength + 13] = dns[1];
			order_byte[9 + UrlLength + 14] = dns[2];
			order_byte[9 + UrlLength + 15] = dns[3];

			order_byte[totalLength - 2] = (byte) 0xEE;
			order_byte[totalLength - 1] = (byte) 0xFF;
			return order_byte;
		}

		@Override
		public String describe() {

			String genorder = "IP:" + config.ip + ";Gateway:" + config.gateway
					+ ";SubnetMask:" + config.subnetMask + "DNS:"
					+ config.dnsServer;
			return genorder;
		}

	}

	public static class UrlSpeedOrder extends BaseOrder {

		private SpeedTestUrlConfig config;

		/**
		 * This constructor adds no checks of its own beyond whatever SpeedTestUrlConfig does.
		 */
		public UrlSpeedOrder(String url, int threadNum, long time)
				throws Exception {
			config = new SpeedTestUrlConfig(url, threadNum, time);
		}

		@Override
		public byte[] buildOrder() {
			byte[] order_byte;
			int UrlLength = config.url.trim().length();
			// The constant 11 is 9 leading bytes plus the 2-byte tail; with no addresses in this
			// mode, the URL is the last field.
			int totalLength = 11 + UrlLength;
			order_byte = new byte[totalLength];
			order_byte[0] = (byte) 0xDD;
			order_byte[1] = TestType.protocolType;
			order_byte[2] = (byte) (totalLength >> 8);
			order_byte[3] = (byte) totalLength;
			order_byte[4] = 0x0C;
			order_byte[5] = (byte) 0xC2;

			order_byte[6] = (byte) config.openThreadCount;
			order_byte[7] = (byte) config.testTime;

			order_byte[8] = (byte) UrlLength;
			byte[] urlbyte = config.url.trim().getBytes();
			System.arraycopy(urlbyte, 0, order_byte, 9, UrlLength);
			order_byte[totalLength - 2] = (byte) 0xEE;
			order_byte[totalLength - 1] = (byte) 0xFF;
			return order_byte;
		}

		@Override
		public String describe() {
			// Returns null, so callers of describe get no text for URL orders.
			return null;
		}

	}

	public static class AccountSpeedOrder extends BaseOrder {

		private SpeedTestAccountConfig config;

		public AccountSpeedOrder(String username, String password, String url,
				int threadNumber, long time) throws Exception {
			// Username and password must be non-blank after trimming, with at least one thread and
			// a test time of at least 5; otherwise a bare Exception is thrown.
			if (null == username || null == password
					|| username.trim().equals("") || password.trim().equals("")
					|| threadNumber < 1 || time < 5) {
				throw new Exception();
			}
			config = new SpeedTestAccountConfig(username, password, url,
					threadNumber, time);
		}

		@Override
		public byte[] buildOrder() {
			byte[] order_byte;
			int usernameCount = config.username.trim().length();
			int passwordCount = config.password.trim().length();
			int urlLength = config.url.trim().length();
			// The constant 13 covers the 9 leading bytes, the two credential-length bytes and the
			// 2-byte tail. A 4-character URL, a 2-character username and a 3-character password
			// give 22 bytes, with the lengths at 13 and 14, the username at 15 to 16 and the
			// password at 17 to 19.
			int totalLength = 13 + usernameCount + passwordCount + urlLength;
			order_byte = new byte[totalLength];
			order_byte[0] = (byte) 0xDD;
			order_byte[1] = TestType.protocolType;
			order_byte[2] = (byte) (totalLength >> 8);
			order_byte[3] = (byte) totalLength;

			order_byte[4] = 0x0C;
			order_byte[5] = (byte) 0xc3;

			order_byte[6] = (byte) config.openThreadCount;
			order_byte[7] = (byte) config.testTime;

			order_byte[8] = (byte) urlLength;

			byte[] urlbyte = config.url.trim().getBytes();
			System.arraycopy(urlbyte, 0, order_byte, 9, urlLength);

			// Both length bytes come before both strings, so a reader needs the username length to
			// find where the password starts.
			order_byte[9 + urlLength] = (byte) usernameCount;
			order_byte[9 + urlLength + 1] = (byte) passwordCount;
			byte[] u = config.username.trim().getBytes();
			byte[] p = config.password.trim().getBytes();
			System.arraycopy(u, 0, order_byte, 9 + urlLength + 2, usernameCount);
			System.arraycopy(p, 0, order_byte, 9 + urlLength + 2 + usernameCount,
					passwordCount);

			order_byte[totalLength - 2] = (byte) 0xEE;
			order_byte[totalLength - 1] = (byte) 0xFF;
			return order_byte;
		}

		@Override
		public String describe() {
			return null;
		}

	}

}
