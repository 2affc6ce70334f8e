package com.ralvivan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class DeviceStatus {

	/** 判断wifi是否真的可用(即网关是否为192.168.1.1) */
	public static boolean isWifiReady(Context context) {
		// Any exception from the service lookup or its calls is printed, and the method returns
		// false.
		try {
			WifiManager connManager = (WifiManager) context
					.getSystemService(context.WIFI_SERVICE);
			int stat = connManager.getWifiState(); // WIFI_STATE_ENABLED = 3
			if (stat != WifiManager.WIFI_STATE_ENABLED) {
				return false;
			}
			DhcpInfo di = connManager.getDhcpInfo();
			// DhcpInfo holds the address low byte first, so 0x0101a8c0 reads c0.a8.01.01, which is
			// 192.168.1.1.
			if (di == null || di.gateway != 0x0101a8c0) {// 如果网关为192.168.1.1，为当前有效网络。
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 判断猫是否可以使用 */
	public static boolean isModemAvailable() {
		return ModemMonitor.getInstance().isNetcardAvailable();
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
}
