/*
 * Sends the same "laser power --rxread" command as LaserRxQuery but reduces the reading to a link
 * state, "Los" or "Up". It parses no number, so the reply text cannot trigger a format error.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class OpticalStateQuery implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager onuCmdManager) throws Exception
	{
		if (onuCmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(CmdId.EG_GET_OPTICAL_STATE.ordinal());
			cmd.setCmdName(CmdId.EG_GET_OPTICAL_STATE.toString());
			cmd.setCmdAttr(196865);
			// Carries the same explicit wait time as LaserRxQuery.
			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			// There is no try block, so an addBean failure propagates without the command name.
			onuCmdManager.addBean(cmd);
		}
	}

	@Override
	public String buildCommand(Map<String, Object> paramsMap)
	{
		return "laser power --rxread";
	}

	@Override
	public HashMap<String, Object> parseResult(String response) throws ParseException
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(response))
		{
			String result[] = response.split("\r\n");
			if (result.length > 0)
			{
				for (String l : result)
				{
					if (l.contains("dBm"))
					{
						String valueRx = l.replace("=", "").replace("dBm", "").trim();
						// This uses the same threshold text as LaserRxQuery: "inf" or "-40"
						// anywhere in the value means "Los", and anything else means "Up". Only
						// the first "dBm" line counts, and a reply without one leaves the map
						// empty.
						if (valueRx.contains("inf") || valueRx.contains("-40"))
						{
							ret.put("key_param_loss_info", "Los");
							break;
						}
						else
						{
							ret.put("key_param_loss_info", "Up");
							break;
						}
					}
				}
			}
		}
		else
		{
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}

}
