/*
 * Runs PPPoE dialing and hang-up, DHCP and static-IP setup for the network card, and reads back
 * current eth0 and PPPoE settings. Dialing, DHCP and static IP each start their own worker thread
 * and report through an IHandlerLikeNotify callback: arg1 is 0 on success and -1 on failure, and
 * arg2 carries the error code. The *WithHandler variants wrap that callback so that results reach
 * an Android Handler as messages. Boolean results are fixed before the thread runs, so callers
 * learn outcomes only from the callback. Readers copy values from static NetCardManager config
 * objects and check BarcodeControl's connection or dial status first.
 */
package com.ralvivan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvivan.support.openapi.IHandlerLikeNotify;
import com.ralvivan.support.openapi.StConst;
import com.ralvivan.support.openapi.StNetCfgInfo;

public class NetworkConfigHelper {

	/** PPPoE 挂断 */
	public static boolean hangUpPppoe() {
		boolean bRet = true;
		PppoeDialFlow.disconnectPppoe();
		return bRet;
	}

	/**
	 * PPPoE拨号，在后台线程中执行，结果通过notify回调
	 */
	public static boolean dialPppoe(final String strName, final String strPassword, final IHandlerLikeNotify notify) {
		// When the dial status code is 1 or 2, it returns true at once, starts no thread and never
		// calls notify.
		if ((BarcodeControl.getInstance().getDialStatusCode() == 2)
				|| (BarcodeControl.getInstance().getDialStatusCode() == 1)) {
			return true;
		}
		boolean bRet = false;

		// A local thread class can capture the final parameters, so each call dials on its own
		// fresh thread.
		class PppoeDialThread extends Thread {
			@Override
			public void run() {
				try {
					NetCardManager.ExitCode result = PppoeDialFlow.dialPppoe(strName, strPassword);
					// A null notify still dials; only the report is skipped.
					if (notify == null)
						return;
					if (result == NetCardManager.ExitCode.EXIT_OK) {
						notify.onNotify(IHandlerLikeNotify.WHAT_PPPOE, 0, 0, null);
					} else {
						DebugLog.log("NCOperUtil", "PPPOE拨号失败发出通知", result.ordinal());
						// arg2 is the ExitCode ordinal, so reordering ExitCode constants changes
						// the codes callers see.
						notify.onNotify(IHandlerLikeNotify.WHAT_PPPOE, -1, result.ordinal(), null);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NetCardException e) {
					e.printStackTrace();
					if (notify != null)
						notify.onNotify(IHandlerLikeNotify.WHAT_PPPOE, -1, StConst.E_NCARD_OPEN, null);
				}
			}
		}

		new PppoeDialThread().start();

		return bRet;
	}

	/**
	 * PPPoE拨号，结果通过handler发出
	 */
	public static boolean dialPppoeWithHandler(final String strName, final String strPassword, final Handler handler) {
		boolean bRet = false;

		IHandlerLikeNotify notify = new IHandlerLikeNotify() {

			@Override
			public void onNotify(int what, int arg1, int arg2, Object obj) {
				if (handler == null)
					return;
				// Only arg1 values -1 and 0 send messages. For example, arg1 -1 with arg2 5 sends
				// a message with what -1 and a Bundle whose "PPPoEError" entry is 5, while arg1 0
				// sends an empty message with what 0.
				switch (arg1) {
				case -1:
					Message msg = new Message();
					msg.what = -1;
					Bundle b = new Bundle();
					b.putInt("PPPoEError", arg2);
					msg.setData(b);
					handler.sendMessage(msg);
					break;
				case 0:
					handler.sendEmptyMessage(0);
					break;
				default:
					break;
				}
			}
		};

		// dialPppoe's return value is ignored; when dialing is skipped because of the dial status,
		// the handler receives nothing.
		dialPppoe(strName, strPassword, notify);

		return bRet;
	}

	/**
	 * 设置静态 IP
	 */
	public static boolean setStaticIpWithHandler(String strIP, String strNetmask, String strGateway, String strDNS1,
			String strDNS2, final Handler handler) {
		boolean bRet = false;

		StNetCfgInfo nci = new StNetCfgInfo(strIP, strNetmask, strGateway, strDNS1, strDNS2);
		// The handler gets arg1 as the message what (0 success, -1 failure); the specific error
		// code in arg2 is dropped.
		IHandlerLikeNotify notify = new IHandlerLikeNotify() {

			@Override
			public void onNotify(int what, int arg1, int arg2, Object obj) {

				if (handler != null)
					handler.sendEmptyMessage(arg1);
			}
		};
		bRet = setStaticIp(nci, notify);
		return false;
	}

	/**
	 * 动态IP获取
	 */
	public static boolean requestDhcpWithHandler(final Handler handler) {
		boolean bRet = false;
		IHandlerLikeNotify notify = new IHandlerLikeNotify() {
			@Override
			public void onNotify(int what, int arg1, int arg2, Object obj) {
				if (handler != null)
					handler.sendEmptyMessage(arg1);
			}
		};
		bRet = requestDhcp(notify);
		return bRet;
	}

	/**
	 * 动态IP获取,在后台线程中执行,结果通过notify回调
	 */
	public static boolean requestDhcp(final IHandlerLikeNotify notify) {
		boolean bRet = false;
		class DhcpRequestThread extends Thread {
			@Override
			public void run() {

				try {
					NetCardManager.DialResult result = DhcpDialFlow.runDhcp();
					if (notify == null)
						return;
					if (result == NetCardManager.DialResult.Success) {
						notify.onNotify(IHandlerLikeNotify.WHAT_DHCP, 0, 0, null);
					} else {

						// Every DialResult other than Success is reported as E_DHCP_TIMEOUT with a
						// text message in obj.
						notify.onNotify(IHandlerLikeNotify.WHAT_DHCP, -1, StConst.E_DHCP_TIMEOUT, "DHCP 超时");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NetCardException e) {
					e.printStackTrace();
					// A card failure reports E_NCARD_OPEN; unlike the PPPoE path, obj carries a
					// description.
					if (notify != null)
						notify.onNotify(IHandlerLikeNotify.WHAT_DHCP, -1, StConst.E_NCARD_OPEN, "网卡打开失败");
				}

			}
		}
		new DhcpRequestThread().start();

		return bRet;
	}

	/**
	 * 设置静态IP地址信息(在后台线程中执行,结果通过notify回调)
	 */
	public static boolean setStaticIp(final StNetCfgInfo nci, final IHandlerLikeNotify notify) {
		boolean bRet = false;

		class StaticIpConfigThread extends Thread {

			@Override
			public void run() {
				String ip = nci.getIP();
				String netmask = nci.getNetmask();
				String gateway = nci.getGateway();
				String dns1 = nci.getDNS1();
				String dns2 = nci.getDNS2();
				// An IP that is null or empty is rejected before the card is touched. All
				// static-IP reports use what 164.
				if (ip == null || ip.isEmpty()) {
					if (notify != null) {
						notify.onNotify(164, -1, StConst.E_INVALID_IP, null);
					}
					return;
				}
				if (netmask != null && netmask.isEmpty()) {
					netmask = "255.255.255.0";
				}

				try {
					NetCardManager.ConfigResult result = NetCardManager.setStaticIp(ip, netmask, gateway, dns1, dns2);
					if (notify == null)
						return;
					if (result == NetCardManager.ConfigResult.Success) {
						notify.onNotify(164, 0, 0, null);
					} else {
						// Each ConfigResult is mapped to a StConst code, and parameter-check and
						// process failures for the same field share one code. For example,
						// Error_Process_GatewayCannotSet becomes E_INVALID_GATEWAY, and any result
						// not listed falls back to E_INVALID_IP.
						int error = StConst.E_INVALID_IP;
						switch (result) {
						case Error_ParameterCheck_InvalidIp:
						case Error_Process_Eth0IPAndOrNetmaskCannotSet:
							error = StConst.E_INVALID_IP;
							break;
						case Error_ParameterCheck_InvalidNetmask:
							error = StConst.E_INVALID_SUBMASK;
							break;
						case Error_ParameterCheck_InvalidGateway:
						case Error_Process_GatewayCannotSet:
							error = StConst.E_INVALID_GATEWAY;
							break;
						case Error_ParameterCheck_InvalidDns1:
						case Error_Process_Dns1CannotSet:
							error = StConst.E_INVALID_DNS1;
							break;
						case Error_ParameterCheck_InvalidDns2:
						case Error_Process_Dns2CannotSet:
							error = StConst.E_INVALID_DNS2;
							break;
						default:
							error = StConst.E_INVALID_IP;
							break;
						}
						notify.onNotify(164, -1, error, null);
					}

				} catch (NetCardException e) {
					e.printStackTrace();
					if (notify != null)
						notify.onNotify(164, -1, StConst.E_NCARD_OPEN, null);
				}
			}

		}

		new StaticIpConfigThread().start();
		return bRet;
	}

	/**
	 * 获得当前网卡配置信息
	 */
	public static boolean loadCurrentNetConfig(StNetCfgInfo ni) {
		// All fields are cleared first, so when not connected the caller sees five nulls along
		// with the false result.
		ni.setIP(null);
		ni.setNetmask(null);
		ni.setGateway(null);
		ni.setDNS1(null);
		ni.setDNS2(null);
		if (!BarcodeControl.getInstance().isConnected()) {
			return false;
		}
		// Values are copied from the static NetCardManager.eth0Config at call time.
		ni.setIP(NetCardManager.eth0Config.getEth0Ip());
		ni.setNetmask(NetCardManager.eth0Config.getEth0Netmask());
		ni.setGateway(NetCardManager.eth0Config.getEth0Gateway());
		ni.setDNS1(NetCardManager.eth0Config.getIp());
		ni.setDNS2(NetCardManager.eth0Config.getNetmask());
		return true;
	}

	/**
	 * 获得网卡eth0的Mac地址
	 */
	public static final String getMacAddress() {
		return NetCardManager.eth0Config.getMacAddress();
	}

	/**
	 * 获取PPPoE信息
	 */
	public static StNetCfgInfo getPppoeConfig() {
		StNetCfgInfo nci = new StNetCfgInfo();
		if (BarcodeControl.getInstance().getDialStatusCode() == 1) {
			nci.setIP(NetCardManager.pppConfig.getIp());
			nci.setGateway(NetCardManager.pppConfig.getGateway());
			nci.setDNS1(NetCardManager.pppConfig.getDns1());
			nci.setDNS2(NetCardManager.pppConfig.getDns2());
			nci.setNetmask("255.255.255.0");
		}
		return nci;
	}

}
