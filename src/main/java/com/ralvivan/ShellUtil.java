package com.ralvivan;

import java.util.HashMap;

public class ShellUtil extends HexUtil {

	/**
	 * 执行指定的命令,以 success 为预期结果, 并解析返回数据
	 * 
	 * @param command
	 *            待执行命令
	 * 
	 * @return 返回key/value值
	 */
	public static HashMap<String, Object> execExpectSuccess(
			final String command) throws Exception {
		// This literal is the same as DeviceConfig.resultSuccess.
		return checkResult(command, "success");
	}

	/**
	 * 执行指定的命令,以 # 提示符为预期结果, 并解析返回数据
	 * 
	 * @param command
	 *            待执行命令
	 * 
	 * @return 返回key/value值
	 */
	public static HashMap<String, Object> execExpectPrompt(
			final String command) throws Exception {
		return checkResult(command, "#");
	}

	/**
	 * Expects hex codes separated by single spaces, e.g. "41 42" becomes "AB". Empty input or a
	 * double space produces an empty token, and parseInt throws.
	 */
	public static String hexToString(String hexStr) throws Exception {
		hexStr = hexStr.trim();
		String[] sArry = hexStr.split(" ");
		char[] cArry = new char[sArry.length];
		int pos = 0;

		for (String s : sArry) {
			cArry[pos++] = (char) Integer.parseInt(s, 16);
		}

		return new String(cArry);
	}
}
