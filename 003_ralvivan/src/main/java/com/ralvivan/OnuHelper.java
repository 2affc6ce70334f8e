/*
 * Shared constants and enums for the ONU code, plus a builder for this device's default OnuInfo.
 * buildDeviceInfo takes the network-card MAC with its third octet replaced and uses the
 * upper-cased device ID as loid and as the source of the SN and SN password. It uses the Android
 * ID as the loid password. It then attaches the CTCC entry of a statically cached TR069 map built
 * on first use, and one TR069 WAN from buildWanConfig.
 */
package com.ralvivan;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralvivan.support.openapi.StNetMnger;
import com.ralvivan.support.util.DeviceIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OnuHelper {

	/**
	 * UNI_DIR and MOBILE_DIR are built from CUSTOMER_DIR, but TELE_DIR repeats the prefix as its
	 * own literal, so changing CUSTOMER_DIR does not move it.
	 */
	public static final String CUSTOMER_DIR = "/data/customer";
	public static final String TELE_DIR = "/data/customer/tele";
	public static final String UNI_DIR = CUSTOMER_DIR + "/uni";
	public static final String MOBILE_DIR = CUSTOMER_DIR + "/mobile";
	
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	
	
	public static final int BUFFER_SMALL = 256;
	public static final int BUFFER_MEDIUM = 512;
	public static final int BUFFER_LARGE = 1024 * 64;
	public static final int BUFFER_XLARGE = 1024 * 128;

	public static final int RETRY_COUNT = 10;

	/**
	 * These delays are in milliseconds, matching DELAY_1S = 1000 and TIMEOUT_5S = 5000.
	 */
	public static final int DELAY_SHORT = 100;
	public static final int DELAY_200MS = 200;
	public static final int DELAY_500MS = 500;
	public static final int DELAY_1S = 1000;
	public static final int DELAY_2S = 2000;
	
	public static final int TIMEOUT_5S = 5000;
	public static final int TIMEOUT_10S = 10000;
	public static final int TIMEOUT_15S = 15000;

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	/**
	 * 1000 * 60 * 15 gives 900,000, fifteen minutes in milliseconds; POLL_INTERVAL is 5,000, five
	 * seconds.
	 */
	public static final int HEARTBEAT_INTERVAL = 1000 * 60 * 15;
	public static final int POLL_INTERVAL = 1000 * 5;

	// 指令集合：
	public enum CmdCode {
		CMD_CODE_ALL_STATISTIC, 		// ONU所有链路统计信息
		CMD_CODE_ALL_CONFIG_GET, 		// 所有配置
		CMD_CODE_ALL_STOP, 				// 停止心跳包
	}
	
	// 指令类型
	public enum CmdExecType {
		CMD_EXEC_TYPE_BATCH,
		CMD_EXEC_TYPE_SIGLE
	}

	// ONU具体业务
	public enum BusinessType {
		ONU_BUSINESS_INTERNET, 		// 上网业务
		ONU_BUSINESS_VOIP, 			// VOIP业务
		ONU_BUSINESS_TR069, 		// TR069业务
		ONU_BUSINESS_OTHER, 		// 其它业务
	}

	// ONU的鉴权状态
	public enum AuthState {
		ONU_AUTHED,		// 已授权
		ONU_UNAUTH		// 未授权（有其它错误）
	}
	
	// ONU的链路状态
	public enum LinkState {
		Up, 			// 有载波
		NoLink,	// 无载波
		Error, 	// 链路错误（outOfService）
		Disabled,			// 链路不可用（不存在或连接器disconnected，适用于光纤连接、UTP）
	}
	
	/**
	 * ONU的注册状态：已注册且鉴权、已注册未授权、注册失败
	 */
	public enum RegState {
		ONU_REGISTED_AUTHED,
		ONU_REGISTED_UNAUTH,
		ONU_UNREGIST_UNAUTH
	}

	// ONU的鉴权错误类型
	public enum AuthStep {
		AUTH_INIT, 							// 未进行鉴权流程
		AUTH_SUCESS, 						// 鉴权成功
		AUTH_LOID_NOT_EXIST, 		// logic ID不存在
		AUTH_PASSWORD_ERROR, 		// 密码错误
		AUTH_LOID_CONFLICT, 		// 逻辑帐号冲突
		AUTH_REGISTER_COMPLETE, 	// 鉴权注册成功
	}
	
	// ONU的注册状态
	// 注册状态流程说明：REG_STANDBY -> REG_SN -> REG_RANGING 
	public enum RegStep {
		REG_INIT,
		REG_STANDBY,
		REG_SN,
		REG_RANGING,
		REG_OPERATION,
		REG_POPUP,
		REG_EMERGANCY_STOP,
		REG_INVALID_STATE
	}


	// eponwan服务类型
	// none:未指定服务类型
	// internet:internet服务
	// iptv:除internet外服务
	// unknow:未知
	public enum ServiceType {
		NONE,
		INTERNET,
		IPTV,
		UNKNOWN;
	};

	// WAN链路指定，与type相关
	// internet:可用服务为static/dhcp/pppoe/bridge
	// iptv:可用服务为static/dhcp/bridge
	// other:不关心
	public enum NetMode {
		ONU_NET_STATIC, 		// 静态IP业务
		ONU_NET_DHCP, 		// DHCP动态获取模式
		ONU_NET_PPPOE, 		// PPPOE拨号模式
		ONU_NET_BRIDGE 		// 网桥模式
	}
	
	// 命令结果码
	public enum ResultCode {
		NO_START,
		STARTING,
		SUCCESS,
		FAILED,
		NO_ERR,
		UNKNOWN,
		HW_NOT_SUPPORT,			// 硬件不支持			
		VLAN_NOT_EXSIT,			// vlan不存在
		PADI_TIMEOUT,			// pppoe分阶段超时
		PADR_TIMEOUT,
		LCP_FAILED,
		AUTH_FAILED,
		ADDR_FAILED
	}

	// VLAN应用的模式
	public enum VlanMode {
		ONU_VLAN_TAG, 			// 带tag模式
		ONU_VLAN_UNTAG, 		// 不带tag模式
		ONU_VLAN_TRANSPARENT 	// 透传模式
	}
	
	/**
	 * The MAC and SN fields are left unassigned when their source is missing or too short.
	 */
	public static OnuInfo buildDeviceInfo(Context ctx) {
		OnuInfo info = new OnuInfo();
		
		String macTemp = "";
		String mac = StNetMnger.getNetcardMAC();
		String macFormat = "";
		// The length check runs before trim, so a null MAC or one shorter than 17 characters (six
		// two-digit octets with colons) leaves macFormat empty.
		if (null != mac && mac.length() >= 17) {
			mac = mac.trim();
			String matchs[] = mac.split(":");
			if (matchs.length >= 6) {
				// The third octet becomes a %s placeholder: aa:bb:cc:dd:ee:ff gives
				// aa:bb:%s:dd:ee:ff, then aa:bb:06:dd:ee:ff after the format below. Any fields
				// beyond the sixth are dropped.
				macFormat = matchs[0].concat(":").concat(matchs[1])
						.concat(":").concat("%s").concat(":").concat(matchs[3])
						.concat(":").concat(matchs[4]).concat(":")
						.concat(matchs[5]);
			}
		}
		// Only a non-empty format is applied, so info.mac stays unassigned here when parsing
		// failed.
		if (null != macFormat && macFormat.length() > 1) {
			macTemp = String.format(macFormat, "06");
			info.mac = macTemp;
		}
		
		String loid = DeviceIdUtil.getDeviceId(ctx);
		// Locale.ENGLISH keeps upper-casing independent of the device locale.
		loid = loid.toUpperCase(Locale.ENGLISH);
		info.loid = loid;
		
		// The Android ID serves as the loid password.
		String pwd = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
		info.loidPwd = pwd;
		
		// android手机，SN码一直保持为大写
		String sn = DeviceIdUtil.getDeviceId(ctx).toUpperCase(Locale.ENGLISH);
		// The ID is read and upper-cased again for the SN. For a 12-character ID 0123456789AB, sn
		// is SENT456789AB (the last 8 characters) and snPwd is 23456789AB (the last 10).
		if (!TextUtils.isEmpty(sn) && sn.length() >= 9) {
			String gponSN = "SENT".concat(sn.substring(sn.length() - 8));
			info.sn = gponSN;
			info.snPwd = sn.substring(sn.length() - 10);
		}

		// Only the CTCC entry is used; the CUCC entry stays in the cached map.
		info.itmsConfig = getTr069Configs(ctx).get("CTCC");

		// 默认设置一个tr069业务
		ArrayList<WanConfig> wans = new ArrayList<WanConfig>();
		// One default WAN on VLAN 46: DHCP, tagged, with TR069 as its only business.
		wans.add(buildWanConfig(46));
		info.setWans(wans);

		return info;
	}
	
	/**
	 * 缓存TR069配置信息
	 */
	private static final HashMap<String, Tr069Config> TR069_CONFIGS = new HashMap<String, Tr069Config>();
	
	/**
	 * Fills the static map on the first call that finds it empty and returns the same map
	 * afterwards. The method is synchronized so that concurrent first calls build it once.
	 */
	public static synchronized HashMap<String, Tr069Config> getTr069Configs(Context ctx) {

		if (TR069_CONFIGS.isEmpty()) {
			// 厂商ID：SENT
			String tr069Oui = "53454E54";
			String sn8Num = DeviceIdUtil.getDeviceId(ctx).toUpperCase(Locale.ENGLISH);
			// Both entries share this last-8-character slice of the upper-cased device ID, which
			// must have at least 8 characters or substring throws.
			String tr069Sn = sn8Num.substring(sn8Num.length() - 8);

			Tr069Config ctcc = new Tr069Config();
			ctcc.name = "电信";
			ctcc.acsUrl = "http://acs.example:9090/ACS-server/ACS";
			ctcc.acsUser = "hgw";
			ctcc.acsPwd = "ACS_PASSWORD_PLACEHOLDER";
			ctcc.requestUser = "itms";
			ctcc.requestPwd = "REQUEST_PASSWORD_PLACEHOLDER";
			ctcc.tr069Oui = tr069Oui;
			ctcc.tr069Sn = tr069Sn;
			
			Tr069Config cucc = new Tr069Config();
			cucc.name = "联通";
			cucc.acsUrl = "http://rms.example:9090/RMS-server/RMS";
			cucc.acsUser = "cpe";
			cucc.acsPwd = "ACS_PASSWORD_PLACEHOLDER";
			cucc.requestUser = "rms";
			cucc.requestPwd = "REQUEST_PASSWORD_PLACEHOLDER";
			cucc.tr069Oui = tr069Oui;
			cucc.tr069Sn = tr069Sn;

			// buildDeviceInfo looks up the CTCC key.
			TR069_CONFIGS.put("CTCC", ctcc);
			TR069_CONFIGS.put("CUCC", cucc);
		}
		// The cached map itself is returned, so changes made by a caller affect every later call.
		return TR069_CONFIGS;
	}

	/**
	 * Creates a DHCP, VLAN-tagged WanConfig on the given VLAN whose business list holds only
	 * TR069.
	 */
	public static WanConfig buildWanConfig(int vlanId) {
		WanConfig instance = new WanConfig();
		instance.setNetMode(NetMode.ONU_NET_DHCP);
		instance.setVlanMode(VlanMode.ONU_VLAN_TAG);
		instance.setVlanId(vlanId);

		List<BusinessType> businessMode = new ArrayList<BusinessType>();
		businessMode.add(BusinessType.ONU_BUSINESS_TR069);
		instance.setBusinessMode(businessMode);
		return instance;
	}


}
