/*
 * Registers one Command for EG_SET_SIP_REGISTER_SERVER with a CommandManager, this instance acting
 * as the command's builder and parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class SipRegisterServerCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		// With a null manager nothing is registered and no error is thrown.
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_SIP_REGISTER_SERVER.ordinal());
			cmd.setCmdName(CommandType.EG_SET_SIP_REGISTER_SERVER.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// Rethrows an addCmd failure as a new Exception naming the command after ":".
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return null;
	}

}
