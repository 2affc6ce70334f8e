/*
 * Registers the EG_SET_WAN_BRIDGE command and turns a WanConfig under key_param_wan_instance into
 * a wancdbg addtestwanbr shell line, whose first argument is a mode code chosen from the VLAN mode
 * and whose last is the joined business list. parseResult runs a given line through
 * ShellUtil.execExpectSuccess, and the instance is both combiner and parser of its Command.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WanBridgeCmd implements CommandListener,CommandParser,CommandBuilder {

	private static final String TAG = WanBridgeCmd.class
			.getSimpleName();

	@Override
	public void bindManager(CommandManager manager) throws Exception {
		if (manager != null) {
			Command cmd = new Command();
			cmd.setCmdId(EGponAuthCmdType.EG_SET_WAN_BRIDGE
					.ordinal());
			cmd.setCmdName(EGponAuthCmdType.EG_SET_WAN_BRIDGE
					.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((CommandParser) this);
			try {
				manager.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		// A null map or missing key logs at debug and throws.
		if (params != null && params.containsKey("key_param_wan_instance")) {
			WanConfig instance = (WanConfig) params
					.get("key_param_wan_instance");
			if (instance instanceof WanConfig) {
				OnuTypes.VlanMode vlan_mode = instance.getVlanMode();

				int vlan_id = instance.getVlanId();

				List<OnuTypes.BusinessType> business_mode = instance.getBusinessMode();

				// comma-separated list of business names
				String str_business_mode = "";

				// A comma goes before every name but the first, so [INTERNET, VOIP] gives
				// INTERNET,VOIP and an empty list gives an empty string.
				for (OnuTypes.BusinessType tMode : business_mode) {
					if (str_business_mode.length() > 0) {
						str_business_mode = str_business_mode + ",";
					}
					switch (tMode) {
					case ONU_BUSINESS_INTERNET:
						str_business_mode = str_business_mode + "INTERNET";
						break;
					case ONU_BUSINESS_OTHER:
						// ONU_BUSINESS_OTHER is written in mixed case as Other, unlike the
						// upper-case names.
						str_business_mode = str_business_mode + "Other";
						break;
					case ONU_BUSINESS_TR069:
						str_business_mode = str_business_mode + "TR069";
						break;
					case ONU_BUSINESS_VOIP:
						str_business_mode = str_business_mode + "VOIP";
						break;
					}
				}

				// Tagged mode sends code 2 plus the VLAN id, untagged sends 0 and transparent
				// sends 1 with no id; tagged, id 100 and [TR069] give sendcmd 71 wancdbg
				// addtestwanbr  2 100 TR069.
				switch (vlan_mode) {
				case ONU_VLAN_TAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwanbr  %s %s %s", "2",String.valueOf(vlan_id),str_business_mode);
					break;
				case ONU_VLAN_UNTAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwanbr  %s %s", "0",str_business_mode);
					break;
				case ONU_VLAN_TRANSPARENT:
					cmd = String.format("sendcmd 71 wancdbg addtestwanbr  %s %s ", "1",str_business_mode);
					break;
				}
			} else {
				LogUtil.debug(TAG, "参数不是有效的wan instance" + instance.toString());
				throw new Exception("参数不是有效的wan instance");
			}
		} else {
			LogUtil.debug(TAG, "参数为空或没有wan instance");
			throw new Exception("参数为空或没有wan instance");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ShellUtil.execExpectSuccess(cmd);
	}

}
