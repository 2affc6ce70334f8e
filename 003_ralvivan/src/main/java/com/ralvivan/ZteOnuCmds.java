/*
 * Implements the ONU command set by building a parameter map for each operation. Each map holds a
 * single-command execution type, a CmdType ordinal as the command id, and keys specific to the
 * operation. The map goes to checkResult for a success flag or to execute for a result map. Some
 * operations combine others. addWanInstance reads the existing WAN instances before adding and
 * saves the database on success. setTr069Server looks up the TR069 WAN interface first.
 * setActivePartition also sets the RDPA WAN type. Power cycling goes through OnuUtils, and
 * resetDevice updates OnuState's powered flag around it.
 */
package com.ralvivan;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralvivan.OnuConst.BusinessType;
import com.ralvivan.OnuConst.CmdExecType;
import com.ralvivan.OnuConst.NetMode;
import com.ralvivan.support.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ZteOnuCmds extends BaseOnuCommands {
	/**
	 * Log tag used with LogUtil in this class.
	 */
	private final String tag = "OnuCmdsUtilsZTE";

	@Override
	public boolean authLoid(String loid, String pwd) throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// An empty loid returns false without sending anything. The password key is added only
		// when a password is given, so the command can run with the loid alone.
		if (!TextUtils.isEmpty(loid)) {
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.EG_SET_LOID_PWD.ordinal());
			map.put("key_param_epon_loid", loid);
			if(!TextUtils.isEmpty(pwd)){
				map.put("key_param_onu_loid_pwd", pwd);
			}
			bRet = checkResult(map);
		}
		return bRet;
	}

	@Override
	public boolean setMacAddress(String mac) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// An empty mac returns false without sending; otherwise the command's own result is
		// returned.
		if (!TextUtils.isEmpty(mac)) {
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.EG_SET_BASE_MAC.ordinal());
			map.put("key_param_epon_mac", mac);
			return checkResult(map);
		}
		return false;
	}

	@Override
	public boolean setMacAtIndex(int index, String mac) throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(mac)) {
			map.clear();
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.EG_SET_BASE_MAC.ordinal());
			String Key = "";
			// Only index 1 is mapped to a named parameter key here.
			switch (index) {
			case 1:
				Key = "key_param_pon_mac1";
				break;
			}
			map.put(Key, mac);
			bRet = checkResult(map);
		}
		return bRet;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<WanConfig> getWanInstances() throws Exception {
		ArrayList<WanConfig> listRet = new ArrayList<WanConfig>();
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.clear();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_WAN_INFO.ordinal());
		HashMap<String, Object> temp = execute(map);
		// A null result gives an empty list rather than null, so callers can iterate it directly.
		if (temp != null) {
			listRet.addAll((Collection<WanConfig>) temp.get("key_param_wan_instance_list"));
		}
		return listRet;
	}

	@Override
	public boolean addWanInstance(WanConfig instance) throws Exception {
		if (instance == null) {
			return false;
		}
		NetMode mode = instance.getNetMode();

		// 验证模式合法性
		List<BusinessType> bModes = instance.getBusinessModes();
		// Bridge mode accepts only internet or "other" business types. A null business list skips
		// this check.
		if (bModes != null && mode == NetMode.ONU_NET_BRIDGE) {
			for (BusinessType m : bModes) {
				if (m != BusinessType.ONU_BUSINESS_INTERNET && m != BusinessType.ONU_BUSINESS_OTHER) {
					return false;
				}
			}
		}

		// Collects every business type already used by any existing WAN instance on the device.
		HashSet<BusinessType> hsMode = new HashSet<BusinessType>();
		ArrayList<WanConfig> wl = getWanInstances();
		for (WanConfig bi : wl) {
			List<BusinessType> lModes = bi.getBusinessModes();
			for (BusinessType m : lModes) {
				hsMode.add(m);
			}
		}

		// 验证业务模式是否重复
		List<BusinessType> lModes = instance.getBusinessModes();
		// HashSet.add returns false for a type already present, so a type already in use, or
		// listed twice in the new instance, rejects the add. Example: with an existing TR069 WAN,
		// a new instance with TR069 and INTERNET returns false.
		for (BusinessType m : lModes) {
			if (!hsMode.add(m)) {
				return false;
			}
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_param_wan_instance", instance);

		// The command id depends on the network mode: static, DHCP, PPPoE or bridge.
		switch (mode) {
		case ONU_NET_STATIC:
			map.put("key_cmd_id", CmdType.EG_SET_WAN_STATIC.ordinal());
			break;
		case ONU_NET_DHCP:
			map.put("key_cmd_id", CmdType.EG_SET_WAN_DHCP.ordinal());
			break;
		case ONU_NET_PPPOE:
			map.put("key_cmd_id", CmdType.EG_SET_WAN_PPPOE.ordinal());
			break;
		case ONU_NET_BRIDGE:
			map.put("key_cmd_id", CmdType.EG_SET_WAN_BRIDGE.ordinal());
			break;
		default:
			LogUtil.debug(tag, "没有wan连接类型");
			break;
		}

		// The database is saved only after the add succeeds, so a failed add is not persisted.
		boolean bRet = checkResult(map);
		if (bRet) {
			saveDb();
		}
		return bRet;
	}

	@Override
	public boolean deleteWanInstance(String instanceName) throws Exception {
		// An empty name throws instead of returning false, unlike the setters in this class.
		if (TextUtils.isEmpty(instanceName)) {
			throw new IllegalArgumentException();
		}

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		param.put("key_cmd_id", CmdType.EG_DEL_WAN_INSTANCE.ordinal());
		param.put("key_param_wan_instance_name", instanceName);

		return checkResult(param);
	}

	@Override
	public boolean setSerialNumber(String snPrefix, String sn, String snPwd) throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();

		// An empty prefix or SN returns false without sending. The password is optional, but if
		// given it must be exactly 10 characters or a RuntimeException is thrown.
		if (!TextUtils.isEmpty(snPrefix) && !TextUtils.isEmpty(sn)) {
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.G_SET_SN_PREFIX_SN_PWD.ordinal());
			map.put("key_param_gpon_sn_prefix", snPrefix);
			map.put("key_param_gpon_sn", sn);
			if(!TextUtils.isEmpty(snPwd)){
				if (snPwd.length()== 10) {
					map.put("key_param_gpon_sn_pwd", snPwd);
				}else{
					throw new RuntimeException("SN pwd 位数不合法");
				}
			}
			bRet = checkResult(map);
		}
		return bRet;
	}

	@Override
	public boolean setTr069Id(String tr069Oui, String tr069Sn) throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only the OUI is required; the SN is passed through as given, even when empty or null.
		if (!TextUtils.isEmpty(tr069Oui)) {
			map.clear();
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.EG_SET_TR069_OUI_SN.ordinal());
			map.put("key_param_tr069_oui", tr069Oui);
			map.put("key_param_tr069_sn", tr069Sn);
			bRet = checkResult(map);
		}
		return bRet;
	}

	@Override
	public boolean setTr069Server(String url, String user, String pwd, String fReqUser, String fReqPwd) throws Exception {

		// 在wan实例中查询到TR069数据业务的实例
		String wanInterfaceName = null;
		ArrayList<WanConfig> listWans = new ArrayList<WanConfig>();
		listWans.addAll(getWanInstances());
		// The labelled break stops at the first WAN that carries the TR069 business type and takes
		// its interface name.
		wanLoop:
		for (WanConfig beanOnuWanInstance : listWans) {
			for (BusinessType mode : beanOnuWanInstance.getBusinessModes()) {
				if (mode == BusinessType.ONU_BUSINESS_TR069) {
					wanInterfaceName = beanOnuWanInstance.getInterfaceName();
					break wanLoop;
				}
			}
		}
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(url)) {
			map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
			map.put("key_cmd_id", CmdType.EG_SET_TR069ACS_REQ_INFO.ordinal());
			// Without a TR069 WAN the call returns false before anything is sent. An empty url
			// also returns false, but only after the WAN lookup has run.
			if (TextUtils.isEmpty(wanInterfaceName)) {
				return false;
			}
			map.put("key_param_wan_instance_name", wanInterfaceName);
			map.put("key_param_tr069_acs_url", url);
			map.put("key_param_tr069_acs_user", user);
			map.put("key_param_tr069_acs_pwd", pwd);
			map.put("key_param_tr069_request_user", fReqUser);
			map.put("key_param_tr069_request_pwd", fReqPwd);
			bRet = checkResult(map);
		}
		return bRet;
	}

	@Override
	public boolean saveDb() throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_SET_SAVE_DB.ordinal());
		bRet = checkResult(map);
		return bRet;
	}

	@Override
	public boolean isOpticalLinkUp() throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_OPTICAL_STATE.ordinal());
		HashMap<String, Object> linkState = execute(map);
		// The link counts as up unless the loss info contains "Los"; a result without that key
		// gives false.
		if (linkState.containsKey("key_param_loss_info")) {
			String value = (String) linkState.get("key_param_loss_info");
			bRet = value.contains("Los") ? false : true;
		}
		return bRet;
	}

	/**
	 * 光猫，连接状态重启
	 */
	@Override
	public boolean toggleLinkState() throws Exception {
		// Power-cycles the ONU through OnuUtils instead of sending a command, and always reports
		// true.
		OnuUtils.powerOff();
		OnuUtils.powerOn();
		return true;
	}

	@Override
	public boolean resetDevice() throws Exception {
		boolean bRet = false;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_RESET.ordinal());
		// The returned value is the reset command's result, but the power cycle runs either way.
		// The call blocks for about 7.5 s: 5 s, then power off for 1 s, then power on and 1.5 s
		// before OnuState is marked powered again.
		bRet = checkResult(map);
		SystemClock.sleep(5000);
		OnuUtils.powerOff();
		OnuState.getInstance().setPowered(false);
		SystemClock.sleep(1000);
		OnuUtils.powerOn();
		SystemClock.sleep(1500);
		OnuState.getInstance().setPowered(true);
		return bRet;
	}

	@Override
	public HashMap<String, Object> getLoidInfo() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> resCollect = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_LOID_INFO.ordinal());
		// The reply is copied into a new map, so the caller gets its own HashMap. The getters
		// below follow the same pattern.
		resCollect.putAll(execute(map));
		return resCollect;
	}

	@Override
	public HashMap<String, Object> getBaseMac() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> resCollect = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_BASE_MAC.ordinal());
		resCollect.putAll(execute(map));
		return resCollect;
	}

	@Override
	public HashMap<String, Object> getGponSnInfo() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> resCollect = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.G_GET_SN_PREFIX_SN_PWD.ordinal());
		resCollect.putAll(execute(map));
		return resCollect;
	}

	@Override
	public HashMap<String, Object> getTr069AcsRequestInfo() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> resCollect = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_TR069ACS_REQ_INFO.ordinal());
		resCollect.putAll(execute(map));
		return resCollect;
	}

	@Override
	public HashMap<String, Object> getTr069OuiSn() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> resCollect = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_TR069_OUI_SN.ordinal());
		resCollect.putAll(execute(map));
		return resCollect;
	}

	@Override
	public HashMap<String, Object> getBaseInfo() throws Exception {
		// Adds nothing to the inherited behaviour.
		return super.getBaseInfo();
	}

	@Override
	public OnuState.OnuType getActivePartition() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_ACTIVE_SHOW.ordinal());
		// Reads the partition from the result under the broadcom partition key and casts it to
		// OnuType.
		return (OnuState.OnuType) execute(map).get("key_param_broadcom_partition");
	}

	@Override
	public OnuState.OnuType getActiveRealPartition() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_GET_ACTIVE_SHOW_REAL.ordinal());
		return (OnuState.OnuType) execute(map).get("key_param_broadcom_real_partition");
	}

	@Override
	public boolean setActivePartition(OnuState.OnuType type) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_ACTIVE_PARTITION.ordinal());
		map.put("key_param_broadcom_partition", type);
		// The activation result is ignored; the value returned is that of setRdpaWanType for the
		// same type.
		checkResult(map);
		return setRdpaWanType(type);
	}

	@Override
	public boolean tftpUpdateImage(OnuState.OnuType type, String imageName) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_TFTP_UPDATE_VERSION.ordinal());
		// The target partition and image name travel together in one TFTP update command.
		map.put("key_param_broadcom_partition", type);
		map.put("key_param_broadcom_update_image_name", imageName);
		return checkResult(map);
	}

	@Override
	public boolean setRdpaWanType(OnuState.OnuType type) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key_cmd_type", CmdExecType.CMD_EXEC_TYPE_SIGLE);
		map.put("key_cmd_id", CmdType.EG_SET_PSP_SET_RDPAWANTYPE.ordinal());
		map.put("key_param_broadcom_partition", type);
		return checkResult(map);
	}

}
