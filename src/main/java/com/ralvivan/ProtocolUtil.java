/*
 * Static constants and helpers for the device link. It covers network-state checks through
 * ConnectivityManager, an asynchronous check that reports to a Handler, string storage in
 * SharedPreferences and running a shell command. It also has byte conversions and builders that
 * wrap a command into the framed layout sent over the serial port. Everything is static; the
 * public mutable fields act as shared state for callers.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ProtocolUtil
{
	public static long txBytes = 0;
	public static long rxBytes = 0;
	public static long[] timeBuffer = new long[1024];
	public static int sampleIndex = 0;
	private static Context appContext = null;

	public static String serverIp = "192.168.15.216";
	public static int serverPort = 10002;
	public static int connectState = 0;

	public static final int CMD_HEARTBEAT = 0x7706;
	public static final int CMD_HEARTBEAT_ACK = 0x7707;

	public static final int CMD_QUERY_BASE = 0x7710;
	public static final int CMD_SET_BASE = 0x7714;
	public static final int CMD_SET_MODE = 0x7711;
	public static final int CMD_SET_CHANNEL = 0x7712;
	public static final int CMD_QUERY_VERSION = 0x7713;
	// 与CMD_SET_BASE取值相同
	public static final int CMD_SET_BASE_ALIAS = 0x7714;

	public static final int CMD_READ_START = 0x7720;
	public static final int CMD_READ_DATA = 0x7721;
	public static final int CMD_READ_END = 0x7722;

	public static final int CMD_WRITE_START = 0x7723;
	public static final int CMD_WRITE_DATA = 0x7724;

	public static final int CMD_SCAN_START = 0x7740;
	public static final int CMD_SCAN_RESULT = 0x7741;
	public static final int CMD_SCAN_STOP = 0x7742;

	public static final int CMD_LINK_UP = 0x7743;
	public static final int CMD_LINK_DOWN = 0x7744;
	public static final int CMD_POWER_ON = 0x7745;
	public static final int CMD_POWER_OFF = 0x7746;
	public static final int CMD_RESET = 0x7747;

	public static final int CMD_CONFIG_READ = 0x7748;
	public static final int CMD_CONFIG_WRITE = 0x7749;
	// 用于发送断网的消息
	public static final int MSG_NETWORK_DOWN = 0x7715;
	public static final int MSG_NETWORK_UP = 0x7716;

	public static final int CMD_EXTENDED_BASE = 0x8811;

	public static class Tags
	{
		public static class NameValueKeys
		{
			public static final String NAME_TAG = "Name";
			public static final String VALUE_TAG = "Value";
		}
	}

	/**
	 * A null state counts as not connected; CONNECTING counts as connected.
	 */
	private static boolean isConnectedState(NetworkInfo.State state)
	{
		if ((NetworkInfo.State.CONNECTED == state)
				|| (NetworkInfo.State.CONNECTING == state))
		{
			return true;
		}

		return false;
	}

	public static boolean isWifiConnected(Context ct)
	{
		NetworkInfo.State wifiState = getWifiState(ct);

		if (isConnectedState(wifiState))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isMobileConnected(Context ct)
	{
		NetworkInfo.State mobileState = getMobileState(ct);
		if (isConnectedState(mobileState))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static NetworkInfo.State getMobileState(Context context)
	{
		if (null == context)
		{
			return null;
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network type 0 is ConnectivityManager.TYPE_MOBILE; a device without that network returns
		// null, and null passed on to isConnectedState means false.
		NetworkInfo mobileInfo = cManager.getNetworkInfo(0);
		if (null == mobileInfo)
		{
			return null;
		}
		return mobileInfo.getState();
	}

	public static boolean isBlank(String string)
	{
		// Returns true for null and for text made only of whitespace, such as "  ".
		if ((null == string) || (0 == string.trim().length())
				|| ("".equals(string.trim())))
		{
			return true;
		}

		return false;
	}

	public static String execShell(String cmd)
	{
		// The command runs through "sh -c", so pipes and redirects in cmd work.
		String[] cmdStrings = new String[] { "sh", "-c", cmd };
		String retString = "";
		try
		{
			Process process = Runtime.getRuntime().exec(cmdStrings);
			// stdOut
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()), 7777);
			BufferedReader errReader = new BufferedReader(
					new InputStreamReader(process.getErrorStream()), 7777);
			String line = null;
			// Because of the short-circuit, stderr is read only once stdout returns null, and the
			// loop ends when both are exhausted; blank lines are dropped, and on an exception the
			// text gathered so far is returned.
			while ((null != (line = bufferedReader.readLine()))
					|| (null != (line = errReader.readLine())))
			{
				if (false == isBlank(line))
				{
					retString += (line + '\n');
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return retString;
	}

	public static NetworkInfo.State getWifiState(Context context)
	{
		if (null == context)
		{
			return null;
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network type 1 is ConnectivityManager.TYPE_WIFI.
		NetworkInfo wifiInfo = cManager.getNetworkInfo(1);
		if (null == wifiInfo)
		{
			return null;
		}
		return wifiInfo.getState();
	}

	/**
	 * 检查网络是否可用..
	 */
	public static void checkNetworkAsync(final Context ct,
			final Handler handler)
	{
		// The check runs off the calling thread; the result comes back only as MSG_NETWORK_DOWN
		// when neither Wi-Fi nor mobile is connected or connecting, and as MSG_NETWORK_UP
		// otherwise.
		new Thread()
		{
			@Override
			public void run()
			{
				final boolean b_wifi = isWifiConnected(ct);
				final boolean b_3G = isMobileConnected(ct);

				if (b_3G == false && b_wifi == false)
				{
					/* 无网络时消息 */
					Log.d("ConstTool", "无网络");
					handler.sendEmptyMessage(MSG_NETWORK_DOWN);
				}
				else
				{
					/* 有网络时消息 */
					handler.sendEmptyMessage(MSG_NETWORK_UP);
					Log.d("ConstTool", "WIFI上网");
				}
			}
		}.start();
	}

	public static void saveString(Context ct, String strKey, String strValue)
	{
		// saveString and loadString must use the same preferences file name and mode to see each
		// other's values; commit writes synchronously and its result is ignored.
		SharedPreferences setting = ct.getSharedPreferences("YaXin",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(strKey, strValue);
		editor.commit();
	}

	public static String loadString(Context ct, String strKey)
	{
		SharedPreferences setting = ct.getSharedPreferences("YaXin",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// A missing key returns an empty string, not null.
		return setting.getString(strKey, "");
	}

	public static int bytesToIntBigEndian(byte[] bytes)
	{
		int int1 = 0;
		int i;
		int t;
		for (i = 0; i < bytes.length; i++)
		{
			t = 0xFF & bytes[i];
			// For four bytes {0x00, 0x00, 0x01, 0x02} this gives 0x0102 = 258; shorter arrays fill
			// only the high bytes.
			int1 += (0xFF & bytes[i]) << (8 * (3 - i));
		}
		return int1;
	}

	public static int bytesToIntLittleEndian(byte[] bytes)
	{
		int int1 = 0;
		int i;
		int t;
		for (i = 0; i < bytes.length; i++)
		{
			t = 0xFF & bytes[i];
			// Byte 0 is shifted by 8 and byte 1 by 0, so {0x12, 0x34} gives 0x1234.
			int1 += (0xFF & bytes[i]) << (8 * (1 - i));
		}

		return int1;
	}

	/**
	 * Each template is 71 bytes long, the size buildFrame produces for a short command (6 header
	 * bytes plus 65).
	 */
	public static final byte[] FRAME_TEMPLATE_A = { 0x00, 0x10, 0x41, 0x00,
			0x00, 0x00, 0x00, (byte) 0xAA, (byte) 0xAA, ((byte) 0xAA),
			((byte) 0x96), 0x69, 0x00, 0x03, 0x20, 0x01, 0x22,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public static final byte[] FRAME_TEMPLATE_B = { 0x01, 0x10, 0x41, 0x00,
			0x00, 0x00, 0x00, (byte) 0xAA, (byte) 0xAA, ((byte) 0xAA),
			((byte) 0x96), 0x69, 0x00, 0x03, 0x20, 0x02, 0x21,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public static final byte[] FRAME_TEMPLATE_C = { 0x01, 0x10, 0x41, 0x00,
			0x00, 0x00, 0x00, (byte) 0xAA, (byte) 0xAA, ((byte) 0xAA),
			((byte) 0x96), 0x69, 0x00, 0x03, 0x30, 0x01, 0x32,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	public static final short CMD_TYPE_SEGMENTED = 0x1001;

	public static final short CMD_TYPE_SINGLE = 0x1002;

	// 将原始命令封装成串口可以发送的格式.
	public static byte[] buildFrame(short flag, byte[] original_order_byte,
			int ty)
	{
		// The flag and the length fields are written low byte first by intToBytes.
		byte[] flagByte = intToBytes(flag, 2);
		short original_length = (short) (original_order_byte.length + 2);
		byte[] validByte = intToBytes(original_length, 2);
		int datalength = 0;
		// Example: a 3-byte command gives original_length 5 and cha 59, so the data area is 65
		// bytes and the frame 71; a 70-byte command gives original_length 72, so data is 73 and
		// the frame 79.
		int cha = 64 - original_length;
		// 不足64字节时数据区固定为65字节
		if (cha > 0)
		{
			datalength = 64 + 1;
		}
		else
		{
			datalength = original_length + 1;
		}
		// 前2字节是flag, 第2至5字节是数据长度
		byte[] returnbyteOrder = new byte[6 + datalength];
		// Bytes 2 to 5 hold the data-area length, low byte first; for 65 they are 41 00 00 00.
		byte[] orderlenthByte = intToBytes(datalength, 4);
		int i = 0;
		returnbyteOrder[i++] = flagByte[0];
		returnbyteOrder[i++] = flagByte[1];
		returnbyteOrder[i++] = orderlenthByte[0];
		returnbyteOrder[i++] = orderlenthByte[1];
		returnbyteOrder[i++] = orderlenthByte[2];
		returnbyteOrder[i++] = orderlenthByte[3];
		// 初始化包类型
		returnbyteOrder[i++] = 0;
		// Bytes 7 and 8 are 0F 00 for ty 1, 04 00 for ty 2, and original_length low byte first for
		// ty 0; for any other ty they stay zero.
		if (ty == 1)
		{
			returnbyteOrder[i++] = 0x0f;
			returnbyteOrder[i++] = 0;
		}
		else
		{
			if (ty == 2)
			{
				returnbyteOrder[i++] = 0x04;
				returnbyteOrder[i++] = 0;
			}
			else
			{
				if (ty == 0)
				{
					returnbyteOrder[i++] = validByte[0];
					returnbyteOrder[i++] = validByte[1];
				}
			}
		}
		// 初始化数据
		for (i = 9; i < original_length + 7; i++)
		{
			// The command is copied from index 9 up to original_length + 7, which is exactly its
			// own length.
			returnbyteOrder[i] = original_order_byte[i - 9];
		}
		// 初始化对齐
		if (cha > 0)
		{
			// New Java arrays are already zero, so this loop only restates the padding up to the
			// 65-byte minimum.
			for (i = original_length + 7; i < datalength + 6; i++)
			{
				returnbyteOrder[i] = 0;
			}
		}
		// 在日志输出打包后的命令
		String print = "";
		// Each byte is logged as unsigned hex without zero padding, at error level.
		int[] iprnt = new int[datalength + 6];
		for (i = 0; i < datalength + 6; i++)
		{
			iprnt[i] = returnbyteOrder[i];
			if (iprnt[i] < 0)
			{
				iprnt[i] = iprnt[i] & 0xff;
			}
			{
				print = print + Integer.toHexString(iprnt[i]) + "　";
			}
		}
		Log.e("ConstTool ", "打包后的命令 " + print);
		return returnbyteOrder;
	}

	// 将原始命令封装成串口可以发送的格式.(多桢)
	public static byte[] buildSegmentedFrame(short flag,
			byte[] original_order_byte, int ty)
	{

		byte[] flagByte = intToBytes(flag, 2);
		int datalength = 0;
		int segnum = 0;
		// Integer ceiling division: 100 bytes give 2 segments, a 130-byte data area and a 136-byte
		// frame, while an empty command gives a 6-byte header with length 0.
		segnum = (original_order_byte.length + 63) / 64;
		datalength = (64 + 1) * segnum;
		// 定义回应byte的长度
		byte[] returnbyteOrder = new byte[6 + datalength];
		byte[] orderlenthByte = intToBytes(datalength, 4);

		int i = 0;
		returnbyteOrder[i++] = flagByte[0];
		returnbyteOrder[i++] = flagByte[1];
		returnbyteOrder[i++] = orderlenthByte[0];
		returnbyteOrder[i++] = orderlenthByte[1];
		returnbyteOrder[i++] = orderlenthByte[2];
		returnbyteOrder[i++] = orderlenthByte[3];

		// 每段65字节: 1字节0加64字节数据, 最后一段不足补0
		for (i = 0; i < segnum; i++)
		{
			// Each 65-byte segment starts with a zero byte followed by 64 command bytes.
			returnbyteOrder[6 + i * (64 + 1)] = 0;
			if (i < segnum - 1)
			{
				for (int j = 0; j < 64; j++)
				{
					returnbyteOrder[6 + i * (64 + 1) + 1 + j] = original_order_byte[i
							* 64 + j];
				}
			}
			else
			{
				for (int j = 0; j < 64; j++)
				{

					// Only the bytes left for the last segment are copied; in the 100-byte example
					// that is 36 bytes, followed by 28 zero bytes.
					if (j < original_order_byte.length
							- (64 * (segnum - 1)))
					{
						returnbyteOrder[6 + i * (64 + 1) + 1 + j] = original_order_byte[i
								* 64 + j];
					}
					else
					{
						returnbyteOrder[6 + i * (64 + 1) + 1 + j] = 0;
					}

				}
			}
		}

		return returnbyteOrder;
	}

	/**
	 * High byte first, so 0x7706 gives 77 06; this is the opposite order to intToBytes.
	 */
	public static byte[] shortToBytes(int value)
	{
		byte[] reByte = new byte[2];

		// 高位在前
		int Vh = (value >> 8) & 0xFF;// 取出高8位
		int Vl = value & 0xFF;// 取出低8位

		reByte[0] = (byte) Vh;
		reByte[1] = (byte) Vl;

		return reByte;
	}

	/**
	 * Low byte first: with 2 bytes, 0x1001 gives 01 10, and with 4 bytes, 65 gives 41 00 00 00;
	 * any other count returns null.
	 */
	public static byte[] intToBytes(int value, int zijieshu)
	{
		byte[] reByte = null;
		if (zijieshu == 2)
		{
			reByte = new byte[2];

			// 低位在前 2字节
			int Vh = value & 0xFF;// 第0位到第7位
			int Vl = (value >> 8) & 0xFF;// 第8位至第15位

			reByte[0] = (byte) Vh;
			reByte[1] = (byte) Vl;

		}
		else
		{

			if (zijieshu == 4)
			{
				// 低位在前 4字节
				reByte = new byte[4];

				int Vh = value & 0xFF;// 第0位到第7位
				int Vhz = (value >> 8) & 0xFF;// 第8位至15位
				int Vlz = (value >> 16) & 0xFF;// 第16位至第23位
				int Vl = (value >> 24) & 0xFF;// 第24位至第31位
				reByte[0] = (byte) Vh;
				reByte[1] = (byte) Vhz;
				reByte[2] = (byte) Vlz;
				reByte[3] = (byte) Vl;
			}

		}

		return reByte;
	}

	/**
	 * Each byte becomes two lowercase hex digits followed by a full-width space, so 0x0A is shown
	 * as "0a".
	 */
	public static String toHexString(byte[] sendorder)
	{
		String print = "";
		int[] iprnt = new int[sendorder.length];

		for (int i = 0; i < sendorder.length; i++)
		{
			iprnt[i] = sendorder[i];
			if (iprnt[i] < 0)
			{
				iprnt[i] = iprnt[i] & 0xff;
			}

			if (iprnt[i] < 16)
			{
				print = print + "0" + Integer.toHexString(iprnt[i]) + "　";
			}
			else
			{
				print = print + Integer.toHexString(iprnt[i]) + "　";
			}

		}

		return print;

	}

	public static void logBytes(String Tag, byte[] bytes)
	{
		// The tag is logged twice, once as the tag and again at the start of the message.
		Log.d(Tag, Tag + CommandTransceiver.ByteUtils.toHexDump(bytes));
	}

	public static void logBytesWithPrompt(String Tag, String prompt,
			byte[] bytes)
	{
		Log.i(Tag,prompt + CommandTransceiver.ByteUtils.toHexDump(bytes));
	}
}
