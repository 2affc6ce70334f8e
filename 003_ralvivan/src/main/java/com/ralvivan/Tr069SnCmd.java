/*
 * Registers the EG_SET_TR069_SN command with a CommandManager, builds a setsn shell line from the
 * serial-number parameter, and runs a given line through ShellUtil.execExpectSuccess, acting as
 * both combiner and parser of its Command.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class Tr069SnCmd implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager manager) throws Exception {
		if (manager != null) {
			Command cmd = new Command();
			cmd.setCmdId(EGponAuthCmdType.EG_SET_TR069_SN
					.ordinal());
			cmd.setCmdName(EGponAuthCmdType.EG_SET_TR069_SN
					.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((CommandParser) this);
			try {
				manager.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		// A null map or missing key throws; a present but non-String value fails the cast with
		// ClassCastException.
		if (params != null && params.containsKey("key_param_tr069_sn")) {
			String tr069SN = (String) params.get("key_param_tr069_sn");
			cmd = String.format("sendcmd 71 othertest tr069test setsn %s",
					shellQuote(tr069SN));
			return cmd;
		} else {
			throw new Exception("参数为空或没有tr069 sn");
		}

	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ShellUtil.execExpectSuccess(cmd);
	}

	/**
	 * Single quotes keep the serial number one shell word even if it holds spaces or quotes.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
