/*
 * Reads device identifiers: the telephony device id through TelephonyManager, the IMEI and MEID by
 * running getprop through CommShell and parsing the output lines, and the Wi-Fi MAC address
 * through WifiManager. Each method is static and independent, and none keeps state.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommShell;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    
    static public String readDeviceId( Context ctx){
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);  // Context.TELEPHONY_SERVICE
        return telephonyManager.getDeviceId();
    }
    
    static public String readImei(){
        String strImei = "";

        // Matches a run of 5 to 20 digits. For the line [gsm.phone.imei]: [123456789012345] the
        // first match is the 15-digit value. The loop stops at the first line that yields a match;
        // if none does, "" is returned.
        Pattern pattern = Pattern.compile("[0-9]{5,20}");
        List<String> resTemp = CommShell.execShell("getprop | busybox grep \"gsm.phone.imei\"");
        for (String string :  resTemp) {
            if (string.contains("gsm.phone.imei")){

                Matcher matcher = pattern.matcher(string);
                if (matcher.find()){
                    strImei = matcher.group(0);
                    break;
                }
            }
        }
        return strImei;
    }
    
    static public String readMeid(){
        String meidString = "0";


        List<String> resTemp = CommShell.execShell("getprop | busybox grep \"gsm.phone.meid\"");
        // Unlike readImei there is no break, so the last matching line wins, and "0" stays when no
        // line matches.
        for (String string :  resTemp) {
            if (string.contains("gsm.phone.meid")) {
                // line format: [gsm.phone.meid]: [value]
                String[] meidco = string.split(":");
                String temp = meidco[1].trim();
                temp = temp.replace("[", "");
                temp = temp.replace("]", "");
                meidString = temp;
            }
        }

        return meidString;
    }
    
    static public String readMacAddress(Context context){
		String  macAddress = "\u200eBC:5F:F4:C8:54:B3";
		WifiInfo info = null;
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != info) {
				// Colons are removed and letters are upper-cased with an English locale, so
				// aa:bb:cc:dd:ee:0f becomes AABBCCDDEE0F. With no manager, no info, an empty
				// address or any exception, the initial value is returned.
				if (!TextUtils.isEmpty(info.getMacAddress()))
					macAddress = info.getMacAddress().replace(":","").toUpperCase(Locale.ENGLISH);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return macAddress;
	}
}
