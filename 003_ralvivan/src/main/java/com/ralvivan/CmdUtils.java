/*
 * Static helpers for ONU command handling. Two wrappers run a command through execCommand with the
 * reply marker to wait for. One helper sorts telnet swversion output into GPON, EPON or unknown.
 * Others pull the value from a key/value line and regroup strings into fixed-width chunks joined
 * by a separator.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuState.OnuType;

import java.io.IOException;
import java.util.HashMap;

public class CmdUtils extends HexUtil {

	public static HashMap<String, Object> execExpectSuccess(String cmd) throws Exception {
		return execCommand(cmd, "SUCCESS");
	}

	public static HashMap<String, Object> execPrompt(String cmd) throws Exception {
		return execCommand(cmd, " > ");
	}

	public static OnuType parseSoftwareType(TelnetConnector connector) throws IOException, InterruptedException {
		String verStr = connector.exec("swversion", 1000);
		// Only the first "Customer Version" line is examined; if it holds neither tag, the loop
		// breaks and UNKNOWN is returned.
		for (String line : verStr.split("\r\n")) {
			if (line.contains("Customer Version")) {
				if (line.contains("-11G-")) {
					return OnuType.GPON;
				} else if (line.contains("-11E-")) {
					return OnuType.EPON;
				} else {
					break;
				}
			}
		}
		return OnuType.UNKNOWN;
	}

	public static String extractValue(String msg, String regularExpression) {
		// The second argument is a regex. Only the piece after the first match is kept, so
		// ("a:b:c", ":") gives "b"; no match gives "".
		String[] keyValue = msg.split(regularExpression);
		if (keyValue.length < 2) {
			return "";
		}
		return keyValue[1].trim();
	}

	public static String chunkAndJoin(String connStr, int jump, final String... args) {
		String resStr = "";
		if (args != null) {
			for (int j = 0; j < args.length; j++) {
				// Any empty argument, a non-positive width or a length that is not a multiple of
				// the width makes the whole result null. A null args array gives "".
				if (TextUtils.isEmpty(args[j]) || jump <= 0 || args[j].length() % jump != 0) {
					return null;
				}
				if (j > 0) {
					resStr = resStr + connStr;
				}
				// Example: (":", 2, "aabb", "cc") becomes "aa:bb" for the first string, then ":"
				// plus "cc", giving "aa:bb:cc".
				for (int i = 0; i + jump <= args[j].length(); i += jump) {
					if (i + jump == args[j].length()) {
						resStr = resStr + args[j].substring(i, i + jump);
					} else {
						resStr = resStr + args[j].substring(i, i + jump) + connStr;
					}
				}
			}
			return resStr;
		}
		return resStr;
	}
}
