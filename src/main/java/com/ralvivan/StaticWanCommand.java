/*
 * Creates a static-IP WAN connection on the ONU. buildCommand reads the BeanOnuWanInstance under
 * key_param_wan_instance and formats its address, mask, gateway and DNS servers into an
 * addtestwanstatic command. execute queues this object via OnuCmdManager with the default wait
 * time, and parseResult defers to ResponseParser.parseSuccess. Unlike the PPPoE command, field
 * values go into the command without quoting.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StaticWanCommand implements OnuCommand
{
	private static final String TAG = StaticWanCommand.class.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_WAN_STATIC.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_WAN_STATIC.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try
			{
				cmdManager.addBean(cmd);
			} catch (Exception e)
			{
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params)
	{
		String cmd = "";
		if (params != null
				&& params.containsKey("key_param_wan_instance"))
		{
			// A value of any other type throws ClassCastException here, before the instanceof test
			// is reached.
			BeanOnuWanInstance instance = (BeanOnuWanInstance) params
					.get("key_param_wan_instance");
			// fails only when the stored value is null
			if (instance instanceof BeanOnuWanInstance)
			{
				OnuDefs.VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanID();
				String ip = instance.getIp();
				String mask = instance.getMask();
				String gw = instance.getGate();
				String dns1 = instance.getDns1();
				String dns2 = instance.getDns2();
				String dns3 = "0.0.0.0";
				List<OnuDefs.BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Example: [ONU_BUSINESS_TR069, ONU_BUSINESS_OTHER] joins to "TR069,Other"; a null
				// list or null entry throws NullPointerException.
				for(OnuDefs.BusinessType tMode:business_mode){
					if(str_business_mode.length() > 0){
						str_business_mode += ",";
					}
					
					switch(tMode){
					case ONU_BUSINESS_INTERNET:
						str_business_mode += "INTERNET";
						break;
					case ONU_BUSINESS_TR069:
						str_business_mode += "TR069";
						break;
					case ONU_BUSINESS_VOIP:
						str_business_mode += "VOIP";
						break;
					case ONU_BUSINESS_OTHER:
						str_business_mode += "Other";
						break;
					}
				}
				switch (vlan_mode)
				{
				case ONU_VLAN_UNTAG:
					cmd = String
							.format("sendcmd 71 wancdbg addtestwanstatic %s %s %s %s %s %s %s %s",
									"0", ip, mask, gw, dns1, dns2, dns3,
									str_business_mode);
					break;
				case ONU_VLAN_TAG:
					cmd = String
							.format("sendcmd 71 wancdbg addtestwanstatic %s %s %s %s %s %s %s %s %s",
									"2", vlan_id + "", ip, mask, gw, dns1,
									dns2, dns3, str_business_mode);
					break;
				case ONU_VLAN_TRANSPARENT:
					cmd = String
							.format("sendcmd 71 wancdbg addtestwanstatic %s %s %s %s %s %s %s %s",
									"1", ip, mask, gw, dns1, dns2, dns3,
									str_business_mode);
					break;
				// Any other mode returns the empty string set above rather than throwing.
				default:
					break;
				}
			} else
			{
				LogUtil.error(TAG, "参数不是有效的wan instance"
						+ instance);
				throw new RuntimeException("参数不是有效的wan instance");
			}
		} else
		{
			LogUtil.error(TAG, "参数为空或没有wan instance");
			throw new RuntimeException("参数为空或没有wan instance");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		// Success is judged entirely by ResponseParser.parseSuccess on the raw reply text.
		return ResponseParser.parseSuccess(result);
	}
}
