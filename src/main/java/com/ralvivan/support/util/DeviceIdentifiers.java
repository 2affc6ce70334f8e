/*
 * Collects device identifiers from the telephony service, system properties read through a shell
 * getprop pipeline, Wi-Fi connection info and the network card helper. Each getter stands alone,
 * and the shell and Wi-Fi getters return a fallback string when their source yields nothing.
 */
package com.ralvivan.support.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvivan.support.openapi.StNetMnger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdentifiers {
	
	public static String getDeviceIdFromTelephony(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();
	}
	
	public static String getImei() {
		Iterator<String> iterator = CommShell.execShell("getprop | busybox grep \"gsm.phone.imei\"").iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			// The first output line that holds the key and a run of 5 to 20 digits decides the
			// result; later lines are not read.
			if (next.contains("gsm.phone.imei")) {
				Pattern compile = Pattern.compile("[0-9]{5,20}");
				Matcher matcher = compile.matcher(next);
				if (matcher.find())
					return matcher.group(0);
			}
		}
		return "";
	}
	
	public static String getMeid() {
		String meidString = "0";
		Iterator<String> iterator = CommShell.execShell("getprop | busybox grep \"gsm.phone.meid\"").iterator();
		// The loop has no break, so when several lines match, the last one's value is returned;
		// "0" remains only if none match.
		while (iterator.hasNext()) {
			String next = iterator.next();
			if (next.contains("gsm.phone.meid")) {
				// 将字符串["gsm.phone.meid": ['c6','a6','f','7','0','0','0','0']]分割获得8位M
				String[] meidco = next.split(":");
				String temp = meidco[1].trim();// 获得" ['c6','a6','f','7','0','0','0','0']"
				temp = temp.replace("[", "");
				temp = temp.replace("]", "");
				meidString = temp;
			}
		}
		
		return meidString;
		
	}
	
	public static String getWifiMacAddress(Context context) {
		String macAddress = "\u200eBC:5F:F4:C8:54:B3";
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = null == wifiMgr ? null : wifiMgr.getConnectionInfo();
			if (null == wifiInfo)
				return macAddress;
			// Colons are dropped and letters uppercased, so "aa:bb:cc:dd:ee:ff" becomes
			// "AABBCCDDEEFF"; any exception returns the default instead.
			if (!TextUtils.isEmpty(wifiInfo.getMacAddress()))
				macAddress = wifiInfo.getMacAddress().replace(":", "").toUpperCase(Locale.ENGLISH);
			return macAddress;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}
	
	public static String getNetcardMac() {
		String mac = null;
		String macDefault = "00:1A:06:";
		if (StNetMnger.getNCardState()) {
			mac = StNetMnger.getNetcardMAC();
		}
		if (TextUtils.isEmpty(mac)) {
			String uuid = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH).replace("-", "");
			char[] uuids;
			if (TextUtils.isEmpty(uuid) || uuid.length() < 7) {
				uuid = "DFA4952A1CE411E6B6BA3E1D05DEFE78";
			}
			uuids = uuid.toCharArray();
			// Characters 1 to 6 of the dashless uppercased UUID form the last three octets, so
			// "0ABCDEF..." gives the prefix plus "AB:CD:EF".
			mac = macDefault + uuids[1] + uuids[2] + ":" + uuids[3] + uuids[4] + ":" + uuids[5] + uuids[6];
		} else if (mac.length() >= 17) {
			mac = mac.trim();
			char[] macChars = mac.toCharArray();
			macChars[6] = '0';
			macChars[7] = '6';
			mac = new String(macChars);
		}
		return mac;
	}
}
