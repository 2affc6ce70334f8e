/*
 * Builds and registers the command that adds a routed PPPoE WAN connection. encode reads a
 * WanConfig from params under key_param_wan_instance. It joins its business types into a
 * service-mode string and takes the uplink name from the ONU type held by the OnuState singleton.
 * It then formats one "ctwan add" line. parseResult hands the device reply to
 * CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.OnuConst.BusinessType;
import com.ralvivan.OnuConst.VlanMode;
import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PppoeWanCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = PppoeWanCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();

			cmd.setCmdId(CmdType.EG_SET_WAN_PPPOE.ordinal());
			cmd.setCmdName(CmdType.EG_SET_WAN_PPPOE.toString());
			cmd.setCmdAttr(197122);
			// Allows 15000 ms for the device to apply the WAN configuration.
			cmd.setWaitTime(1000 * 15);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	// ctwan add --uplink UPLINK --mode NETWORK --waniptype WANIPTYPE --vlan
	// VLANID --username PPPOEUSER --password PPPOEPASSWORD --servicemode
	// SERVICEMODE
	// SERVICEMODE=INTERNET_VOIP_TR069_Other
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		// Stays empty when the VLAN mode matches none of the three handled cases, and the empty
		// string is then returned.
		String cmd = "";
		if ((params != null) && (params.containsKey("key_param_wan_instance"))) {
			WanConfig instance = (WanConfig) params
					.get("key_param_wan_instance");
			if (instance instanceof WanConfig) {
				VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanId();
				String user = instance.getPppoeUser();
				String pwd = instance.getPppoePwd();

				List<BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Modes are joined with "_" in list order. For example, [INTERNET, VOIP] gives
				// "INTERNET_VOIP". An empty list leaves the service mode empty.
				for (BusinessType tMode : business_mode) {

					if (str_business_mode.length() > 0) {
						str_business_mode += "_";
					}
					switch (tMode) {
					case ONU_BUSINESS_INTERNET:
						str_business_mode += "INTERNET";
						break;
					case ONU_BUSINESS_VOIP:
						str_business_mode += "VOIP";
						break;
					case ONU_BUSINESS_TR069:
						str_business_mode += "TR069";
						break;
					case ONU_BUSINESS_OTHER:
						str_business_mode += "Other";
						break;
					default:
						break;
					}
				}
				String onuMode = "unknow";
				// The uplink name follows the ONU type. UNKNOWN logs an error but still builds the
				// command with "unknow" as the uplink.
				switch (OnuState.getInstance().getOnuType()) {
				case EPON:
					onuMode = "epon";
					break;
				case GPON:
					onuMode = "gpon";
					break;
				case UNKNOWN:
					onuMode = "unknow";
					LogUtil.error(TAG, "不能获取onu系统类型");
					break;
				default:
					break;
				}
				// Untagged and transparent modes set vlan_id to -1 and fall through into the
				// tagged case, so a single format call serves all three. For example, untagged
				// gives "--vlan -1".
				switch (vlan_mode) {
				case ONU_VLAN_UNTAG:
				case ONU_VLAN_TRANSPARENT:
					vlan_id = -1;
				case ONU_VLAN_TAG:
					// Each ' is replaced with '\'' so the value stays inside its single quotes.
					// For example, ab'c becomes 'ab'\''c'. String.valueOf turns a null user or
					// password into "null".
					cmd = String
							.format("ctwan add --uplink %s --mode route --waniptype pppoe --vlan %s --username '%s' --password '%s' --servicemode %s",
									onuMode, vlan_id, String.valueOf(user).replace("'", "'\\''"),
									String.valueOf(pwd).replace("'", "'\\''"),
									str_business_mode);
					break;
				default:
					break;
				}
				return cmd;
			} else {
				LogUtil.debug(TAG, "参数不是有效的wan instance"
						+ instance);
				// A missing params map or missing key, handled below, also throws, so encode never
				// returns a command without a WanConfig.
				throw new Exception("参数不是有效的wan instance");
			}
		} else {
			LogUtil.debug(TAG, "参数为空或没有wan instance");
			throw new Exception("参数为空或没有wan instance");
		}
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return CmdUtils.execExpectSuccess(cmd);
	}

}
