/*
 * Registers the PON traffic-statistics query with a CommandManager and acts as its builder and
 * parser. encode always sends "ctwan showstats". parseResult fills six counters from the
 * CRLF-separated reply. Values stay strings, taken as CmdUtils.extractValue returns them.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PonStatsCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_GET_PON_STAT.ordinal());
			cmd.setCmdName(CmdType.EG_GET_PON_STAT.toString());
			cmd.setCmdAttr(196865);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "ctwan showstats";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();

		// Every counter is seeded with "0", so callers always find all six keys, even when the
		// reply lacks some lines. The keys are used exactly as spelled here.
		ret.put("key_param_packets_sent", "0");
		ret.put("key_param_apckets_received", "0");
		ret.put("key_param_packets_droped_RX", "0");
		ret.put("key_param_packets_droped_TX", "0");
		ret.put("key_param_bytes_received", "0");
		ret.put("key_param_bytes_sent", "0");
		// The "0" defaults are returned only for a non-empty reply. A null or empty reply throws
		// instead.
		if (!TextUtils.isEmpty(cmd)) {
			String line[] = cmd.split("\r\n");

			for (String t : line) {
				if (!TextUtils.isEmpty(t)) {
					// The checks are else-if, so each line sets at most one counter. A line
					// "TxPackets: 120" stores the value extracted after ":" under
					// key_param_packets_sent.
					if (t.contains("TxPackets")) {
						ret.put("key_param_packets_sent",
								CmdUtils.extractValue(t, ":"));
					} else if (t.contains("RxPackets")) {
						ret.put("key_param_apckets_received",
								CmdUtils.extractValue(t, ":"));
					} else if (t.contains("RxDrops")) {
						ret.put("key_param_packets_droped_RX",
								CmdUtils.extractValue(t, ":"));
					} else if (t.contains("TxDrops")) {
						ret.put("key_param_packets_droped_TX",
								CmdUtils.extractValue(t, ":"));
					} else if (t.contains("RxBytes")) {
						ret.put("key_param_bytes_received",
								CmdUtils.extractValue(t, ":"));
					} else if (t.contains("TxBytes")) {
						ret.put("key_param_bytes_sent",
								CmdUtils.extractValue(t, ":"));
					}
				}
			}
		} else {
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
