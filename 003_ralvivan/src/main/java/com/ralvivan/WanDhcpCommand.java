/*
 * Registers the EG_SET_WAN_DHCP command with a CommandManager and builds its device command line
 * from a WanConfig. encode() joins the config's business types and picks the argument layout from
 * its VLAN mode. parseResult() passes the device reply to ResultParser.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.OnuTypes.BusinessType;
import com.ralvivan.OnuTypes.VlanMode;
import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WanDhcpCommand implements CommandListener, CommandParser,
		CommandBuilder {
	//EG_SET_WAN_DHCP

    private static final String TAG = WanDhcpCommand.class.getSimpleName();


	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		// A null manager does nothing. An addCmd error is rethrown with this command's name
		// appended.
		if (mnger != null) {
			Command cmd = new Command();
			
			cmd.setCmdId(CommandType.EG_SET_WAN_DHCP.ordinal());
			cmd.setCmdName(CommandType.EG_SET_WAN_DHCP.toString());
			cmd.setCmdAttr(0x030202);
			cmd.setWaitTime(15000);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// Command : addCmd fail
				throw new Exception("" + e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		// A null map, or one without key_param_wan_instance, throws instead of returning a
		// command.
		if (params != null && params.containsKey("key_param_wan_instance") ) {
			WanConfig instance = (WanConfig) params.get("key_param_wan_instance");
			if (instance instanceof WanConfig) {
				VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanId();
				List<BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Names are joined with commas in list order, so [INTERNET, VOIP] gives
				// "INTERNET,VOIP". An empty list leaves the last field empty.
				for(BusinessType tMode: business_mode){
					if(str_business_mode.length()>0){
						str_business_mode +=",";
					}
					switch(tMode){
					case ONU_BUSINESS_INTERNET:
						str_business_mode += "INTERNET";
						break;
					case ONU_BUSINESS_OTHER:
						str_business_mode += "Other";
						break;
					case ONU_BUSINESS_TR069:
						str_business_mode += "TR069";
						break;
					case ONU_BUSINESS_VOIP:
						str_business_mode += "VOIP";
						break;
					}
				}
				
				// Tagged sends mode 2 followed by the VLAN id; untagged sends 0 and transparent
				// sends 1, both without the id. Example: tagged, VLAN 100, INTERNET gives "sendcmd
				// 71 wancdbg addtestwandhcp 2 100 INTERNET". A mode outside these cases leaves cmd
				// as the empty string.
				switch(vlan_mode){
				case ONU_VLAN_TAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s %s","2",vlan_id+"",str_business_mode);
					break;
				case ONU_VLAN_UNTAG:
					cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s","0",str_business_mode);
					break;
				case ONU_VLAN_TRANSPARENT:
					// This transparent form ends with a space after the business field.
					cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s ","1",str_business_mode);
					break;
				}

			} else {
				// 参数不是有效的wan instance
				LogUtil.debug(
						TAG,
						"参数不是有效的wan instance" + instance.toString());
				throw new Exception("参数不是有效的wan instance");
			}
		} else {
			// 参数为空或没有wan instance
			LogUtil.debug(TAG, "参数为空或没有wan instance");
			throw new Exception("参数为空或没有wan instance");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ResultParser.execExpectSuccess(cmd);
	}

}
