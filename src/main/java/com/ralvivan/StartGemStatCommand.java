/*
 * Builds one OnuCmd for the G_GET_GEMSTAT_START id, sets this object as its builder and parser,
 * and queues it with OnuCmdManager. buildCommand ignores its parameters.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends setgemstat 0, while StopGemStatCommand sends setgemstat 1. The reply is not parsed, and
 * parseResult returns null.
 */
class StartGemStatCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		// A null manager queues nothing and throws nothing.
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.G_GET_GEMSTAT_START.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_GEMSTAT_START.toString());
			cmd.setCmdAttr(65793);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try
			{
				cmdManager.addBean(cmd);
			} catch (Exception e)
			{
				// Only the failure's text survives, with the command name appended. The original
				// exception is not kept as the cause.
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params)
	{
		return "sendcmd 71 pondbg  setgemstat 0";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		return null;
	}

}
