/*
 * Registers one Command for EG_SET_SIP_OUTBOUND with a CommandManager, with this instance serving
 * as both builder and parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class SipOutboundCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		// A null manager skips registration silently.
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_SIP_OUTBOUND.ordinal());
			cmd.setCmdName(CommandType.EG_SET_SIP_OUTBOUND.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// A failure in addCmd is rethrown with only its text plus ":" and the command
				// name.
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
