/*
 * Registers the command that creates a bridge-mode WAN instance, building its "ctwan add" line
 * from a WanConfig passed under key_param_wan_instance. encode gathers three inputs in turn: the
 * service list from the config's business types, the uplink type from the OnuState singleton, and
 * the VLAN from the config's VLAN mode and id. bindManager uses this object as both encoder and
 * parser, and replies are checked by CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetWanBridgeCommand implements CommandListener, MapParser, CommandBuilder {

	private static final String TAG = SetWanBridgeCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_WAN_BRIDGE.ordinal());
			cmd.setCmdName(CmdType.EG_SET_WAN_BRIDGE.toString());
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
	 * 生成创建bridge模式ctwan实例的命令
	 * <p>ctwan add --uplink uplink --mode bridge --vlan vlan --servicemode service_list
	 *	PARA: uplink: uplink port type epon or gpon
	 *		  vlan: -1 if untag or transparent
	 *		  service_list: INTERNET,Other ...
	 *
	 * @return 生成的命令
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (null != params
				&& params.containsKey("key_param_wan_instance")) {
			// A value that is not a WanConfig fails here with ClassCastException. A null value
			// under the key passes the cast but fails the instanceof test, so it takes the
			// exception branch below.
			WanConfig instance = (WanConfig) params.get("key_param_wan_instance");
			/*如果不是WanConfig实例，则抛出异常*/
			if (instance instanceof WanConfig) {

				int vlan_id = instance.getVlanId();
				List<GponAuthConstants.BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				for (GponAuthConstants.BusinessType tmp : business_mode) {
					// A comma goes in only before INTERNET or OTHER, and only once text exists;
					// other types add nothing. So [TR069, INTERNET, VOIP, OTHER] gives
					// "INTERNET,Other", and a list of only TR069 gives "".
					if (str_business_mode.length() > 0
							&& (tmp == GponAuthConstants.BusinessType.ONU_BUSINESS_INTERNET
							|| tmp == GponAuthConstants.BusinessType.ONU_BUSINESS_OTHER)) {
						str_business_mode += ",";
					}
					// TR069和VOIP业务不加入业务列表
					switch (tmp) {
						case ONU_BUSINESS_INTERNET: {str_business_mode += "INTERNET";break;}
						case ONU_BUSINESS_OTHER: {str_business_mode += "Other";break;}
						default: break;
					}
				}

				String onu_mode = "unknow";
                // An unknown ONU type is logged but does not stop the command, and "unknow" is
                // then sent as the uplink.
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

                GponAuthConstants.VlanMode vlan_mode = instance.getVlanMode();
				// Tagged mode sends the configured VLAN id, while untagged and transparent both
				// send -1. Any other mode leaves cmd as the empty string, which is returned.
				switch (vlan_mode) {
					case ONU_VLAN_TAG: cmd = String.format("ctwan add --uplink %s --mode bridge --vlan %s --servicemode %s",
							onu_mode, vlan_id, str_business_mode);
						break;
					case ONU_VLAN_UNTAG: cmd = String.format("ctwan add --uplink %s --mode bridge --vlan %s --servicemode %s",
							onu_mode, "-1", str_business_mode);
						break;
					case ONU_VLAN_TRANSPARENT: cmd = String.format("ctwan add --uplink %s --mode bridge --vlan %s --servicemode %s",
							onu_mode, "-1", str_business_mode);
						break;
					default: break;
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
