/*
 * Creates a PPPoE WAN connection on the ONU. execute queues this object, as builder and parser,
 * through OnuCmdManager with the default wait time. buildCommand turns the BeanOnuWanInstance
 * stored under key_param_wan_instance into an addtestwanppp command, quoting user and password
 * with shellQuote and joining the business list into one comma-separated word; parseResult leaves
 * the success check to ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.BeanOnuWanInstance;
import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PppoeWanCommand implements OnuCommand
{
	private static final String TAG = PppoeWanCommand.class.getSimpleName();
	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_WAN_PPPOE.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_WAN_PPPOE.toString());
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
				// A null VLAN mode makes the switch below throw NullPointerException.
				OnuDefs.VlanMode vlan_mode = instance.getVlanMode();
				int vlan_id = instance.getVlanID();
				String user = instance.getPppoeUser();
				String pwd = instance.getPppoePwd();
				List<OnuDefs.BusinessType> business_mode = instance.getBusinessMode();
				String str_business_mode = "";
				// Example: [ONU_BUSINESS_INTERNET, ONU_BUSINESS_VOIP] joins to "INTERNET,VOIP"; an
				// empty list gives "", leaving a trailing space in the command. A null list or
				// null entry throws NullPointerException.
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
				// Mode codes are untagged "0", transparent "1" and tagged "2". Only tagged mode
				// carries the VLAN id, e.g. id 100 gives "... 2 100 'user' 'pwd' INTERNET". A mode
				// with no case here returns an empty string.
				switch (vlan_mode)
				{
				case ONU_VLAN_UNTAG:
					cmd = String.format(
							"sendcmd 71 wancdbg addtestwanppp  %s %s %s %s",
							"0", shellQuote(user), shellQuote(pwd), str_business_mode);
					break;
				case ONU_VLAN_TAG:
					cmd = String.format(
							"sendcmd 71 wancdbg addtestwanppp  %s %s %s %s %s",
							"2", vlan_id + "", shellQuote(user), shellQuote(pwd), str_business_mode);
					break;
				case ONU_VLAN_TRANSPARENT:
					cmd = String
							.format("sendcmd 71 wancdbg addtestwanppp  %s %s %s %s",
									"1", shellQuote(user), shellQuote(pwd),str_business_mode);
					break;
				}
			} else
			{
				LogUtil.error(TAG, "参数不是有效的wan instance"
						+ instance);
				// A null stored value lands here; a missing key or null params take the outer
				// branch, both as unchecked RuntimeException.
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

	/**
	 * A null value goes through String.valueOf and is sent as the quoted literal 'null'.
	 */
	private static String shellQuote(String value)
	{
		// ab'c becomes 'ab'\''c', so the device shell takes each value as one literal argument.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
