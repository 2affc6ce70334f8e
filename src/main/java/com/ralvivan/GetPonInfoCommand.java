/*
 * Queues the getponinfo debug command for the ONU through OnuCmdManager, with this object as both
 * builder and parser and the default wait time set on the command. The command text is fixed
 * regardless of params, and parseResult returns null for every reply, so no fields are read from
 * it.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetPonInfoCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.E_GET_PON_INFO.ordinal());
			cmd.setCmdName(OnuCommandId.E_GET_PON_INFO.toString());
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
		return "sendcmd 71 pondbg getponinfo";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		return null;
	}

}
