/*
 * Queues a PON info query for the ONU by registering this object with OnuCmdManager as both its
 * builder and its parser. The command text is fixed and ignores params, and parseResult returns
 * null for any reply, so no values are extracted.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetGponInfoCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.G_GET_PON_INFO.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_PON_INFO.toString());
			cmd.setCmdAttr(65793);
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
		return "sendcmd 71 pondbg getponinfo";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		return null;
	}

}
