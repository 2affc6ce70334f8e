/*
 * Reads the GPON serial number from the ONU: a fixed setmac query is queued through OnuCmdManager
 * with this object as builder and parser. The reply's payload between 'get tag:' and 'tag end' is
 * decoded by ResponseParser.hexToString into key_param_gpon_sn.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetGponSnCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.G_GET_SN.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_SN.toString());
			cmd.setCmdAttr(66049);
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
		return "setmac 2 2177";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (TextUtils.isEmpty(result) == false)
		{
			// Line breaks are removed outright, not turned into spaces, so a payload split over
			// lines joins back together; it is not trimmed before decoding.
			result = result.replace("\r\n", "");
			int pos1 = result.indexOf("get tag:");
			int pos2 = result.indexOf("tag end");
			// If either marker is missing the map comes back empty; if 'tag end' comes before the
			// payload start, substring throws StringIndexOutOfBoundsException.
			if (pos1 > -1 && pos2 > -1)
			{
				String temp = result.substring(pos1 + "get tag:".length(), pos2);

				String prefix = ResponseParser.hexToString(temp);
				ret.put("key_param_gpon_sn", prefix);
			}
		} else
		{
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}

}
