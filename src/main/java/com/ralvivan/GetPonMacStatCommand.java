/*
 * Queries PON MAC statistics from the ONU and copies each recognised key=value line of the reply
 * into a map of strings. Unlike the GEM statistics command, values are neither parsed as numbers,
 * summed nor trimmed: the text after '=' is stored as is, and a later matching line replaces an
 * earlier one.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetPonMacStatCommand implements OnuCommand
{

	private static final String TAG = GetPonMacStatCommand.class
			.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.E_GET_PON_MAC_STAT.ordinal());
			cmd.setCmdName(OnuCommandId.E_GET_PON_MAC_STAT.toString());
			cmd.setCmdAttr(131329);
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
		return "sendcmd 71 pondbg  getponmacstat";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		// Only keys whose lines appear are present, with nothing defaulted to zero. The
		// received-packets key is spelled key_param_apckets_received, the same as in the GEM
		// statistics parser.
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (TextUtils.isEmpty(result) == false)
		{
			String[] line = result.split("\r\n");
			LogUtil.error(TAG, "总行数：" + line.length);
			for (String t : line)
			{
				// Only the part between the first and second '=' is kept, so 'FECErrors = 3'
				// stores " 3" with its leading space; lines lacking '=' are skipped.
				String[] temp = t.split("=");
				if (temp != null && temp.length > 1)
				{
					if (temp[0].contains("PacketsSent"))
					{
						ret.put("key_param_packets_sent", temp[1]);
					} else if (temp[0].contains("PacketsReceived"))
					{
						ret.put("key_param_apckets_received", temp[1]);
					} else if (temp[0].contains("DropPackets"))
					{
						ret.put("key_param_packets_droped", temp[1]);
					} else if (temp[0].contains("BytesSent"))
					{
						ret.put("key_param_bytes_sent", temp[1]);
					} else if (temp[0].contains("BytesReceived"))
					{
						ret.put("key_param_bytes_received", temp[1]);
					} else if (temp[0].contains("FECErrors"))
					{
						ret.put("key_param_fec_err", temp[1]);
					} else if (temp[0].contains("FCSErrors"))
					{
						ret.put("key_param_fcs_err", temp[1]);
					} else if (temp[0].contains("HECError"))
					{
						ret.put("key_param_hec_err", temp[1]);
					}
				}
			}
		} else
		{
			// A null or empty reply throws ParseException at offset 0.
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}

}
