/*
 * Queues a command that adds a DHCP WAN connection, built from the BeanOnuWanInstance stored under
 * key_param_wan_instance. execute registers this object as combiner and parser of a new OnuCmd.
 * buildCommand joins the instance's business types with commas and picks an argument layout from
 * its VLAN mode. The reply goes to ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SetWanDhcpCommand2 implements OnuCommand {
	
	
	private final static String TAG = SetWanDhcpCommand2.class.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if (null != cmdManager) {		
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_WAN_DHCP.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_WAN_DHCP.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			try {
				cmdManager.addBean(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString()+":"+cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params) {
		
		String cmd = "";
		if (null == params || !params.containsKey("key_param_wan_instance")) {
			LogUtil.error(TAG, "参数为空或没有wan instance");
			throw new RuntimeException("参数为空或没有wan instance");
		}
		
		BeanOnuWanInstance instance = (BeanOnuWanInstance) params.get("key_param_wan_instance");
		if (!(instance instanceof BeanOnuWanInstance)) {
			LogUtil.error(TAG, "参数不是有效的wan instance"+instance);
			throw new RuntimeException("参数不是有效的wan instance");
		}
		
		OnuDefs.VlanMode vlan_mode = instance.getVlanMode();
		int vlan_id = instance.getVlanID();
		List<OnuDefs.BusinessType> business_mode = instance.getBusinessMode();
		// business types joined as a comma-separated list
		String str_business_mode = "";
		// Example: [TR069, INTERNET] gives "TR069,INTERNET"; an empty list gives "", and a type
		// not handled by the switch adds nothing but may leave a comma behind it.
		for(OnuDefs.BusinessType tMode :  business_mode){
			if(str_business_mode.length() > 0){
				str_business_mode += ",";
			}
			switch (tMode) {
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
			default:
				break;
			}
		}
		
		// vlan mode argument: 0 untag, 1 transparent, 2 tag (followed by the vlan id)
		switch (vlan_mode) {
		case ONU_VLAN_UNTAG:
			cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s",
					"0",str_business_mode);
			break;
		case  ONU_VLAN_TAG:
			// Tagged mode puts the VLAN id between the mode digit and the list, e.g. VLAN 46 with
			// [VOIP] gives "sendcmd 71 wancdbg addtestwandhcp 2 46 VOIP".
			cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s %s",
					"2" ,vlan_id + "",str_business_mode);
			break;
		case ONU_VLAN_TRANSPARENT:
			cmd = String.format("sendcmd 71 wancdbg addtestwandhcp %s %s ",
					"1",str_business_mode);
		default:
			break;
		}
		// The empty string is returned when the VLAN mode matches none of the three cases.
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException {
		return ResponseParser.parseSuccess(result);
	}
}
