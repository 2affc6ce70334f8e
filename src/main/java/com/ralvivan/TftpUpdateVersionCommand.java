/*
 * Queues a command that fetches a named file from OnuDefs.hostIp() with tftp -g, choosing the -t
 * value by PON type. execute registers an OnuCmd that this object both builds and parses, with its
 * own fixed wait time. buildCommand needs both the partition entry, which holds an
 * OnuState.OnuType, and the image file name. parseResult reports any output without FAIL as
 * success.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class TftpUpdateVersionCommand implements OnuCommand
{

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{

			OnuCmd cmd = new OnuCmd();

			cmd.setCmdID(CmdId.EG_TFTP_UPDATE_VERSION.ordinal());
			cmd.setCmdName(CmdId.EG_TFTP_UPDATE_VERSION.toString());
			cmd.setCmdAttr(197122);
			// Replaces OnuCmd.DEFAULT_WAIT_TIME with a fixed 102000 for this command only.
			cmd.setWaitTime(102000);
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
		if (params != null
				&& params.containsKey("key_param_broadcom_partition")
				&& params.containsKey("key_param_broadcom_update_image_name"))
		{
			OnuState.OnuType t = (OnuState.OnuType) params
					.get("key_param_broadcom_partition");
			String f = (String) params
					.get("key_param_broadcom_update_image_name");
			// GPON maps to -t ig and EPON to -t ie. Any other type breaks out to the
			// RuntimeException below, and so does a missing key. Example: EPON with file "a.img"
			// gives "tftp -g -t ie -f a.img " followed by the host IP.
			switch (t)
			{
			case GPON:
			{
				return String.format("tftp -g -t ig -f %s %s", f, OnuDefs.hostIp());
			}
			case EPON:
			{
				return String.format("tftp -g -t ie -f %s %s", f, OnuDefs.hostIp());
			}
			default:
			{
				break;
			}
			}
		}

		throw new RuntimeException("没有分区信息");

	}

	@Override
	public HashMap<String, Object> parseResult(String str)
			throws ParseException
	{
		// Only output reporting FAIL counts as a failure; any other output counts as success.
		return CmdUtils.parseSuccess(str != null && str.contains("FAIL") ? str : "SUCCESS");
	}
}
