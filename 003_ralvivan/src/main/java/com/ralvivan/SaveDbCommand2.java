/*
 * Registers EG_SET_SAVE_DB and sends the fixed line "sendcmd 1 DB save". The reply is parsed with
 * ResultParser.parseSaveResult, not parseSetResult.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class SaveDbCommand2 implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_SAVE_DB.ordinal());
			cmd.setCmdName(CommandType.EG_SET_SAVE_DB.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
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
		// params are never read, so any map, even null, gives the same line.
		String cmd = "sendcmd 1 DB save";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ResultParser.parseSaveResult(cmd);
	}

}
