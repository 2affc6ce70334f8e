/*
 * Writes a new EPON MAC address to the ONU: buildCommand appends the string under
 * key_param_epon_mac to a fixed setmac write command, execute queues this object with the default
 * wait time, and parseResult defers to ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetMacCommand implements OnuCommand
{
	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.E_SET_MAC.ordinal());
			cmd.setCmdName(OnuCommandId.E_SET_MAC.toString());
			cmd.setCmdAttr(131586);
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
		if (params != null && params.containsKey("key_param_epon_mac"))
		{
			// The value is used verbatim with no format check; a null value yields "setmac 1 32769
			// null", and a non-String throws ClassCastException.
			String mac = (String) params.get("key_param_epon_mac");
			cmd = String.format("setmac 1 32769 %s", mac);
		} else
		{
			throw new RuntimeException("参数为空或没有mac地址");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		return ResponseParser.parseSuccess(result);
	}

}
