/*
 * Static byte and string helpers for the frame protocol: the frame checksum, IPv4 parsing and
 * checking, byte-to-int packing and array joining. PacketUtil.running is also the stop condition
 * that FrameDispatcher's parse thread tests on every pass.
 */
package com.ralvivan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PacketUtil
{
	// IP转换
	public static byte[] ipToBytes(String ip)
	{
		byte[] bytes = new byte[4];
		String[] iptemp;
		iptemp = ip.split("\\.");
		// Each octet is parsed and narrowed to a byte, so 192 is stored as 0xC0 (-64); input with
		// fewer than four dotted parts throws ArrayIndexOutOfBoundsException.
		bytes[0] = (byte) Integer.parseInt(iptemp[0]);
		bytes[1] = (byte) Integer.parseInt(iptemp[1]);
		bytes[2] = (byte) Integer.parseInt(iptemp[2]);
		bytes[3] = (byte) Integer.parseInt(iptemp[3]);

		return bytes;
	}

	// 用于判断IP是否合法
	public static boolean isValidIp(String strIP)
	{
		boolean bRet = false;

		// 定义正则表达式
		String reg = "(([1-9])|([1-9]\\d)|([1]\\d{2})|([2][0-4]\\d)|([2][5][0-5]))(\\.((\\d)|([1-9]\\d)|([1]\\d{2})|([2][0-4]\\d)|([2][5][0-5]))){3}";

		// 判断ip地址是否与正则表达式匹配
		if (strIP != null)
		{
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(strIP);
			if (matcher.matches())
			{
				// 返回判断信息
				bRet = true;
			}
			else
			{
				// 返回判断信息
				bRet = false;
			}
		}
		return bRet;
	}

	// 判断字符串是否只含数字
	public static boolean isNumeric(String string)
	{
		boolean bRet = false;

		// The star lets an empty string count as numeric.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(string);

		if (isNum.matches())
		{
			bRet = true;
		}
		return bRet;
	}

	// 转码
	public static byte[] stringToBytes(String param)
	{
		byte[] bytes = new byte[param.length()];
		char[] chars = param.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			// Only the low 8 bits of each char are kept, so 'A' becomes 0x41 and chars above 0xFF
			// lose their high bits.
			bytes[i] = (byte) chars[i];
		}
		return bytes;
	}

	// 16位校验和
	public static byte[] checksum16Ints(int[] data)
	{
		int check = 0;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] < 0)
			{
				// Negative entries are masked in the caller's own array, so the input is changed.
				data[i] = data[i] & 0xff;
			}
			check = check + data[i];
		}
		check = check % 65535;
		check = check ^ 0xffff;
		check++;
		byte[] byCh = new byte[2];
		byCh[0] = (byte) (check >> 8);
		byCh[1] = (byte) check;
		return byCh;
	}

	// 按无符号字节计算
	public static byte[] checksum16(byte[] data)
	{
		int check = 0;
		for (int i = 0; i < data.length; i++)
		{
			check = check + toUnsigned(data[i]);
		}
		// The sum is reduced modulo 65535, then negated in 16 bits; a zero sum gives 0x10000,
		// which is written as 00 00.
		check = check % 65535;
		check = check ^ 0xffff;
		check++;
		byte[] byCh = new byte[2];
		byCh[0] = (byte) (check >> 8);
		byCh[1] = (byte) check;
		return byCh;
	}

	// 校验程序
	// 最后4字节不参加校验, 校验值位于倒数第4、3字节
	public static boolean verifyChecksum(byte[] data)
	{
		if (data == null)
		{
			return false;
		}
		else
		{
			// 默认失败
			boolean ifOk = false;
			int check = 0;
			int datalenth = data.length;
			// The last four bytes are skipped: two checksum bytes followed by the two-byte 0xEE
			// 0xFF tail.
			for (int i = 0; i < datalenth - 4; i++)
			{
				int temp = data[i];
				if (temp < 0)
				{
					temp = temp & 0xff;
				}
				check = check + temp;
			}

			// Example: bytes DD 01 sum to 0xDE; XOR 0xFFFF gives 0xFF21 and adding 1 gives 0xFF22,
			// so the frame must carry FF 22 just before the tail.
			check = check % 65536;
			check = check ^ 0xffff;
			check = check + 1;

			byte[] byCh = new byte[2];
			byCh[0] = (byte) (check >> 8);
			byCh[1] = (byte) check;
			if (byCh[0] == data[datalenth - 4] && byCh[1] == data[datalenth - 3])
			{
				ifOk = true;
			}
			else
			{
				ifOk = false;
			}
			return ifOk;
		}

	}
	
	
	public static int bytesToInt(byte[] bytes)
	{
		int int1 = 0;
		for (int i = 0; i < bytes.length; i++)
		{
			// The first byte lands in bits 24 to 31, so {0x01, 0x02} gives 0x01020000 and not
			// 0x0102.
			int1 += (0xFF & bytes[i]) << (8 * (3 - i));
		}
		return int1;
	}

	public static int toUnsigned(byte a)
	{
		int temp = a;
		if (temp < 0)
		{
			temp = temp & 0xff;
		}

		return temp;
	}

	/**
	 * 将多个byte[]数组没有间隔地连接起来
	 * 
	 * @param header
	 * @param content
	 * @return
	 */
	public static byte[] concatArrays(byte[] header, byte[]... content)
	{
		// 添加头
		if (header == null)
			header = new byte[0];
		int totalLength = header.length;
		for (byte[] array : content)
		{
			totalLength += array.length;
		}

		// Arrays.copyOf pads the header with zeros up to the total length; each content array is
		// then copied in after it, in order.
		byte[] result = Arrays.copyOf(header, totalLength);
		int offset = header.length;
		for (byte[] array : content)
		{
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}
	
	/**
	 * Volatile, so a change made on another thread is seen by the parse loop on its next check.
	 */
	public static volatile boolean running = false;
}
