/*
 * Registers the EG_SET_TR069REQUEST_INFO command with a CommandManager, builds a
 * setitmsconnrequest shell line from a user and password pair, and runs a given line through
 * ShellUtil.execExpectSuccess. The instance is both combiner and parser of the Command it
 * registers.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class Tr069RequestCmd implements CommandListener, CommandParser,
		CommandBuilder {

	public static final String TAG = Tr069RequestCmd.class.getSimpleName();

	@Override
	public void bindManager(CommandManager manager) throws Exception {
		// With a null manager nothing is registered; a failing addCmd is rethrown with the command
		// name appended to its message.
		if (manager != null) {
			Command cmd = new Command();
			cmd.setCmdId(EGponAuthCmdType.EG_SET_TR069REQUEST_INFO
					.ordinal());
			cmd.setCmdName(EGponAuthCmdType.EG_SET_TR069REQUEST_INFO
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
		// Both keys must be present or the method throws; user u and password p give
		// setitmsconnrequest 'u' 'p', two separate quoted words.
		if (params != null && params.containsKey("key_param_tr069_request_user")
				&& params.containsKey("key_param_tr069_request_pwd")) {
			String user = (String) params.get("key_param_tr069_request_user");
			String pwd = (String) params.get("key_param_tr069_request_pwd");
			cmd = String.format(
					"sendcmd 71 othertest tr069test setitmsconnrequest %s %s",
					shellQuote(user), shellQuote(pwd));
			return cmd;
		} else {
			throw new Exception("参数信息不全");
		}
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ShellUtil.execExpectSuccess(cmd);
	}

	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
