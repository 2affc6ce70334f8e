/*
 * Registers the command that creates a routed WAN instance with DHCP addressing, building "ctwan
 * add ... --waniptype dhcp" from a WanConfig under key_param_wan_instance. encode takes the
 * service list from the config's business types, the uplink from the ONU type in the OnuState
 * singleton, and the VLAN from the config's VLAN mode and id. Registration and the
 * CmdUtils.execExpectSuccess reply check follow the same pattern as the other commands.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetWanDhcpCommand implements CommandListener, MapParser, CommandBuilder {

	private static final String TAG = SetWanDhcpCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_WAN_DHCP.ordinal());
			cmd.setCmdName(CmdType.EG_SET_WAN_DHCP.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((MapParser) this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	/**
	 * 生成创建DHCP模式ctwan实例的命令
	 * <p>ctwan add --uplink uplink --mode route --waniptype dhcp --vlan vlan --servicemode service_list
	 *	PARA: uplink: uplink port type epon or gpon
	 *		  vlan: -1 if untag or transparent
	 *		  service_list: INTERNET_VOIP_TR069_Other ...
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (params != null && (params.containsKey("key_param_wan_instance"))) {
			// A value that is not a WanConfig throws ClassCastException at the cast. A null value
			// fails the instanceof test, so it is logged and raised as an exception.
			WanConfig instance = (WanConfig) params.get("key_param_wan_instance");
			if (instance instanceof WanConfig) {

				GponAuthConstants.VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanId();
				List<GponAuthConstants.BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Every business type is kept and joined with underscores in list order, so
				// [INTERNET, VOIP, TR069] gives "INTERNET_VOIP_TR069". An empty list gives an
				// empty service list.
				for (GponAuthConstants.BusinessType tmp : business_mode) {
					if (str_business_mode.length() > 0) {
						str_business_mode += "_";
					}
					switch (tmp) {
						case ONU_BUSINESS_INTERNET: {str_business_mode += "INTERNET";break;}
						case ONU_BUSINESS_VOIP: {str_business_mode += "VOIP";break;}
						case ONU_BUSINESS_TR069: {str_business_mode += "TR069";break;}
						case ONU_BUSINESS_OTHER: {str_business_mode += "Other";break;}
						default: break;
					}
				}

				String onu_mode = "unknow";
				// UNKNOWN is logged, but the command is still built with "unknow" as the uplink;
				// EPON and GPON map to "epon" and "gpon".
				switch (OnuState.getInstance().getOnuType()) {
					case UNKNOWN: {
						onu_mode = "unknow";
						LogUtil.error(TAG, "不能获取onu系统类型");
						break;
					}
					case EPON: {onu_mode = "epon";break;}
					case GPON: {onu_mode = "gpon";break;}
					default: break;
				}

				// A switch on a null VLAN mode throws NullPointerException. Tagged mode sends the
				// id as it is, so 100 gives "--vlan 100". Untagged and transparent send -1, and
				// any other mode returns the empty string.
				switch (vlan_mode) {
					case ONU_VLAN_TAG: {
						cmd = String.format("ctwan add --uplink %s --mode route --waniptype dhcp --vlan %s --servicemode %s",
								onu_mode, vlan_id, str_business_mode);
						break;
					}
					case ONU_VLAN_UNTAG: {
						cmd = String.format("ctwan add --uplink %s --mode route --waniptype dhcp --vlan %s --servicemode %s",
								onu_mode, "-1", str_business_mode);
						break;
					}
					case ONU_VLAN_TRANSPARENT: {
						cmd = String.format("ctwan add --uplink %s --mode route --waniptype dhcp --vlan %s --servicemode %s",
								onu_mode, "-1", str_business_mode);
						break;
					}
					default:
						break;
				}
			} else {
				LogUtil.debug(TAG, "参数不是有效的wan instance" + instance);
				throw new Exception("参数不是有效的wan instance");
			}
		} else {
			LogUtil.debug(TAG, "参数为空或没有wan instance");
			throw new Exception("参数为空或没有wan instance");
		}

		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		return CmdUtils.execExpectSuccess(res);
	}
}
