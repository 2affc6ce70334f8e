/*
 * Queues a GEM statistics query to the ONU and turns its key=value text reply into a map of string
 * values. execute wraps this object in an OnuCmd as both command builder and reply parser and
 * hands it to OnuCmdManager. Packet and byte counters are summed over every matching line, while
 * error counters keep the last value seen.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GetGemStatCommand implements OnuCommand
{
	private static final String TAG = GetGemStatCommand.class.getSimpleName();

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception
	{
		if (cmdManager != null)
		{
			OnuCmd cmd = new OnuCmd();
			// The id is the enum ordinal, so reordering OnuCommandId changes the id sent with this
			// command.
			cmd.setCmdID(OnuCommandId.G_GET_GEMSTAT_INFO.ordinal());
			cmd.setCmdName(OnuCommandId.G_GET_GEMSTAT_INFO.toString());
			cmd.setCmdAttr(65793);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try
			{
				cmdManager.addBean(cmd);
			} catch (Exception e)
			{
				// Rethrown with the command name appended to the original's text so the failing
				// command can be identified; a null manager skips the whole block silently.
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params)
	{
		return "sendcmd 71 pondbg  getgemstat";
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (TextUtils.isEmpty(result) == false)
		{
			String[] line = result.split("\r\n");
			LogUtil.error(TAG, "总行数：" + line.length);
			int dropPackets = 0;
			int packetSent = 0;
			int packetRcv = 0;
			long bytesSent = 0;
			long bytesReceived = 0;
			for (String t : line)
			{
				// Only the text between the first and second '=' is used, and lines without '='
				// are skipped. The first matching name test wins, and a non-numeric counter value
				// throws NumberFormatException rather than ParseException.
				String[] temp = t.split("=");
				if (temp != null && temp.length > 1)
				{
					temp[1] = temp[1].trim();
					if (temp[0].contains("PacketsSent"))
					{
						if (temp[1].length() > 0)
							packetSent += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("PacketsReceived"))
					{
						if (temp[1].length() > 0)
							packetRcv += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("DropPackets"))
					{
						if (temp[1].length() > 0)
							dropPackets += Integer.parseInt(temp[1]);
					} else if (temp[0].contains("FECErrors"))
					{
						// Error counters are stored as trimmed text; when several lines match, the
						// later one overwrites the earlier.
						ret.put("key_param_fec_err", temp[1]);
					} else if (temp[0].contains("FCSErrors"))
					{
						ret.put("key_param_fcs_err", temp[1]);
					} else if (temp[0].contains("HECError"))
					{
						ret.put("key_param_hec_err", temp[1]);
					} else if (temp[0].contains("BytesSent"))
					{
						if (temp[1].length() > 0)
							bytesSent += Long.parseLong(temp[1]);
					} else if (temp[0].contains("BytesReceived"))
					{
						if (temp[1].length() > 0)
							bytesReceived += Long.parseLong(temp[1]);
					}
				}
			}
			// Counters are written even when no line matched, so absent statistics read as "0";
			// callers must read these exact key spellings.
			ret.put("key_param_packets_sent", packetSent + "");
			ret.put("key_param_apckets_received", packetRcv + "");
			ret.put("key_param_packets_droped", dropPackets + "");
			ret.put("key_param_bytes_sent", bytesSent + "");
			ret.put("key_param_bytes_received", bytesReceived + "");
		} else
		{
			// A null or empty reply throws ParseException at offset 0 instead of returning an
			// empty map.
			throw new ParseException("命令没有返回", 0);
		}
		return ret;
	}

}
