/*
 * Reads device identifiers in three ways. The first asks the telephony system service. The other
 * two run getprop through busybox grep via CommShell and parse the output lines for the IMEI or
 * MEID property.
 */
package com.ralvivan.support.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdUtil {

	public static String getDeviceId(Context ctx) {
		TelephonyManager telephonemanage = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonemanage.getDeviceId();
	}

	public static String getImei() {
		List<String> resTemp = CommShell
				.execShell("getprop | busybox grep \"gsm.phone.imei\"");
		Iterator<String> it = resTemp.iterator();
		while (it.hasNext()) {
			String string = it.next();
			if (string.contains("gsm.phone.imei")) {
				// Only the first matching line that holds a run of 5 to 20 digits counts, and the
				// first such run is returned. For example, the line "[gsm.phone.imei]:
				// [123456789012345]" yields "123456789012345".
				Pattern pattern = Pattern.compile("[0-9]{5,20}");
				Matcher matcher = pattern.matcher(string);

				if (matcher.find()) {
					return matcher.group(0);
				}
			}
		}
		return "";

	}

	/**
	 * @return the value of the gsm.phone.meid property without brackets, or "0" if it is not set
	 */
	public static String getMeid() {
		String meidString = "0";
		List<String> resTemp = CommShell
				.execShell("getprop | busybox grep \"gsm.phone.meid\"");
		Iterator<String> it = resTemp.iterator();
		while (it.hasNext()) {
			String string = it.next();
			if (string.contains("gsm.phone.meid")) {
				// Index 1 is the text between the first and second colons. Every matching line
				// overwrites meidString, so the last match wins.
				String[] meidco = string.split(":");
				String temp = meidco[1].trim();
				temp = temp.replace("[", "");
				temp = temp.replace("]", "");
				meidString = temp;
			}
		}
		return meidString;

	}

}
