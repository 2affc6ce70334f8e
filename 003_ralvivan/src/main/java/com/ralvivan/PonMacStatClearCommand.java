/*
 * Registers the clear-PON-MAC-statistics command with the manager and sets a wait time of 15000 on
 * it, with this object as both encoder and parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class PonMacStatClearCommand implements CommandListener,
		CommandParser, CommandBuilder {

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.E_CLR_PON_MAC_STAT.ordinal());
		cmd.setCmdName(CommandType.E_CLR_PON_MAC_STAT.toString());
		cmd.setCmdAttr(131330);
		cmd.setWaitTime(15000);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}

	}

	/**
	 * encode yields null instead of command text, and parseResult likewise returns null rather
	 * than a map, so this command provides no result keys.
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		return null;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return null;
	}

}
