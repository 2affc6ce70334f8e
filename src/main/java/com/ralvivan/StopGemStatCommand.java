/*
 * Builds one OnuCmd for the G_GET_GEMSTAT_STOP id, sets this object as its builder and parser, and
 * queues it with OnuCmdManager. buildCommand needs no parameters, so a null map is accepted.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends setgemstat 1, the counterpart of StartGemStatCommand's 0. It also differs by attribute
 * 65794 and a 17000 wait. parseResult returns null.
 */
class StopGemStatCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		// Without a manager nothing is queued and no exception is raised.
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.G_GET_GEMSTAT_STOP.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_GEMSTAT_STOP.toString());
			cmd.setCmdAttr(65794);
			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try
			{
				cmdManager.addBean(cmd);
			} catch (Exception e)
			{
				// The wrapping keeps only the failure's text plus the command name, not the
				// original exception as cause.
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params)
	{
		return "sendcmd 71 pondbg  setgemstat 1";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		return null;
	}

}
