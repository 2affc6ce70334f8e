/*
 * Registers EG_SET_TRACE_OAM_ON with a CommandManager, always encodes the fixed line sendcmd 71
 * trace oam on, and runs a given line through ShellUtil.execExpectPrompt; the one instance is both
 * combiner and parser of its Command.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class TraceOamOnCmd implements CommandListener,CommandParser,CommandBuilder {

	@Override
	public void bindManager(CommandManager manager) throws Exception {
		if (manager != null) {
			Command cmd = new Command();
			cmd.setCmdId(EGponAuthCmdType.EG_SET_TRACE_OAM_ON
					.ordinal());
			cmd.setCmdName(EGponAuthCmdType.EG_SET_TRACE_OAM_ON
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
		// The map is ignored, so any input, null included, yields this line.
		String cmd="sendcmd 71 trace oam on";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ShellUtil.execExpectPrompt(cmd);
	}

}
