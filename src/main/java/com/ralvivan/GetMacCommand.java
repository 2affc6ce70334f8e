/*
 * Reads the EPON MAC address from the ONU. execute queues a fixed setmac query through
 * OnuCmdManager, and parseResult turns the space-separated bytes between the reply's tag markers
 * into a colon-separated, upper-case MAC under key_param_epon_mac.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class GetMacCommand implements OnuCommand
{

	private static final String TAG = GetMacCommand.class.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.E_GET_MAC.ordinal());
			cmd.setCmdName(OnuCommandId.E_GET_MAC.toString());
			cmd.setCmdAttr(131585);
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
		return "setmac 2 32769";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (TextUtils.isEmpty(result) == false)
		{
			LogUtil.error(TAG, "CMD:" + result);
			String temp = result.replace("\r\n", " ");
			try
			{
				int begin = temp.indexOf("get tag:");
				int end = temp.indexOf("tag end");
				if (begin > -1 && end > -1)
				{
					String mac = temp.substring(begin + "get tag:".length(),
							end);
					mac = mac.trim();
					// Example: payload ' 00 1a 2b 3c 4d 5e ' trims and becomes
					// "00:1A:2B:3C:4D:5E"; runs of spaces would give empty groups such as
					// "00::1A".
					mac = mac.replace(" ", ":");
					// Locale.ENGLISH keeps the upper-casing the same whatever the device locale
					// is.
					mac = mac.toUpperCase(Locale.ENGLISH);
					ret.put("key_param_epon_mac", mac);
					LogUtil.error(TAG, "MAC:" + mac);
				}
			} catch (NullPointerException e)
			{
				LogUtil.error(TAG, e.getMessage());
			}
		} else
		{
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}

}
