/*
 * Static facade for network card control: static or DHCP addressing, PPPoE dialing, card state,
 * MAC address and traffic counters. Configuration and dialing requests go to NetworkConfigHelper
 * together with a caller-supplied IHandlerLikeNotify. Enabling and disabling the card goes through
 * NetCardManager. Live status and traffic figures are read from the BarcodeControl singleton.
 * Lookups that find nothing come back as empty strings or null instead of exceptions.
 */
package com.ralvivan.support.openapi;

import com.ralvivan.BarcodeControl;
import com.ralvivan.NetCardException;
import com.ralvivan.NetCardManager;
import com.ralvivan.NetworkConfigHelper;

public final class StNetMnger {

	/**
	 * The private constructor blocks instantiation; everything here is reached statically.
	 */
	private StNetMnger() {
	}

	/**
	 * 设置网卡静态IP
	 *
	 * @param cfg
	 * @param notify
	 */
	public static void setStaticIP(StNetCfgInfo cfg, IHandlerLikeNotify notify) {

		NetworkConfigHelper.setStaticIp(cfg, notify);
	}

	/**
	 * 启动DHCP
	 */
	
	public static boolean startDHCP(IHandlerLikeNotify handlerLike) {
		boolean bRet = false;
		
		NetworkConfigHelper.requestDhcp(handlerLike);
		return bRet;
	}

	/**
	 * 获取网卡状态
	 *
	 * @return
	 */
	public static boolean getNCardState() {
		// The card state is whatever the BarcodeControl singleton reports as its connection state.
		return BarcodeControl.getInstance().isConnected();
	}

	
	public static void startPPPoEDial(String userName, String password, IHandlerLikeNotify handlerLike) {

		// The credentials go through unchanged. The outcome is reported through handlerLike, not
		// through a return value.
		NetworkConfigHelper.dialPppoe(userName, password, handlerLike);
	}

	
	public static boolean stopPPPoEDial() {
		return NetworkConfigHelper.hangUpPppoe();
	}

	/**
	 * 获得网卡属性
	 *
	 * @return
	 */
	public static StNetCfgInfo getNCardProp() {

		StNetCfgInfo n = new StNetCfgInfo();

		// If the current config cannot be loaded, all five address fields are set to "" so callers
		// get empty strings rather than whatever StNetCfgInfo holds by default.
		if (!NetworkConfigHelper.loadCurrentNetConfig(n)) {
			n.setIP("");
			n.setNetmask("");
			n.setGateway("");
			n.setDNS1("");
			n.setDNS2("");
		}

		return n;
	}

	/**
	 * 获得PPPoE属性
	 *
	 * @return
	 */
	
	public static StNetCfgInfo getPPPoEProp() {
		return NetworkConfigHelper.getPppoeConfig();
	}

	/**
	 * 网卡的mac地址
	 *
	 * @return
	 */
	
	public static String getNetcardMAC() {
		String mac = NetworkConfigHelper.getMacAddress();
		// A null MAC from the helper is turned into "", so callers never get null here.
		return mac != null ? mac : "";
	}

	/**
	 * 获取PPPoE状态
	 *
	 * @return
	 */
	public static int getPPPoEState() {
		return BarcodeControl.getInstance().getDialStatusCode();
	}

	/**
	 * 禁用网卡
	 */
	public static void disableNcard() {
		NetCardManager.resetBuiltInNetwork();
	}

	/**
	 * 启用网卡
	 */
	public static void enableNcard() {
		try {
			// A NetCardException is printed and then swallowed, so callers cannot tell whether the
			// card actually became ready.
			NetCardManager.ensureNCardReady();
		} catch (NetCardException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The constant names match the interface names eth0 and ppp0 and are passed to BarcodeControl
	 * to choose which interface's traffic to read.
	 */
	public static enum NetworkNode {
		eth0,
		ppp0;
	}

	/**
	 * Holds an immutable pair of byte counters. The constructor is private, so only this facade
	 * creates instances.
	 */
	public static final class NetworkNodeTraffic {
		private final long rx;
		private final long tx;

		private NetworkNodeTraffic(long rx, long tx) {
			this.rx = rx;
			this.tx = tx;
		}

		public long getRxByByte() {
			return rx;
		}

		public long getTxByByte() {
			return tx;
		}

		@Override
		public String toString() {
			return "NetworkNodeTraffic{" +
					"rx=" + rx +
					", tx=" + tx +
					'}';
		}
	}

	@Deprecated
	public static final class PPPoETraffic {
		private final long rx;
		private final long tx;

		private PPPoETraffic(long rx, long tx) {
			this.rx = rx;
			this.tx = tx;
		}

		public long getRxByByte() {
			return rx;
		}

		public long getTxByByte() {
			return tx;
		}
	}

	public static final class PPPoEAccount {
		private final String userName;
		private final String password;

		private PPPoEAccount(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		public String getUserName() {
			return userName;
		}

		public String getPassWord() {
			return password;
		}
	}
    public static NetworkNodeTraffic getNetworkNodeCurrentTraffic(NetworkNode item){
        long[] ls= BarcodeControl.getInstance().getNetworkTraffic(item);
        // Element 0 of the returned array is read as received bytes and element 1 as transmitted
        // bytes. A null array gives a null result.
        return ls!=null?new NetworkNodeTraffic(ls[0],ls[1]):null;
    }
    
    @Deprecated
    public static PPPoETraffic getPPPoECurrentTraffic(){
        long[] ls=BarcodeControl.getInstance().getPppoeTraffic();
        return ls!=null?new PPPoETraffic(ls[0],ls[1]):null;
    }
    public static PPPoEAccount getPPPoELatestAccount(){
        String[] ss= BarcodeControl.getInstance().getSupportedOptions();
        // Elements 0 and 1 of the returned array become the user name and the password. A null
        // array gives null.
        return ss!=null?new PPPoEAccount(ss[0],ss[1]):null;
    }
}
