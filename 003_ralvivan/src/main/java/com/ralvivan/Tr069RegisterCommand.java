/*
 * Builds a "sendcmd 71 othertest tr069test regist" line from the LOID and password in the params
 * map, quoting each as a shell argument. The command is registered under EG_SET_ACS_REGISTE with
 * this object as builder and parser, and replies go through ResultParser.parseSetResult.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 给终端到ACS注册
 *
 */
public class Tr069RegisterCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_ACS_REGISTE.ordinal());
			cmd.setCmdName(CommandType.EG_SET_ACS_REGISTE.toString());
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
		String cmd = "";
		// Both keys must be present, or encode throws. A caller with no password must still supply
		// that key, for example as "".
		if (params != null
				&& params.containsKey("key_param_epon_loid")
				&& params
						.containsKey("key_param_onu_loid_pwd")) {

			String loid = (String) params
					.get("key_param_epon_loid");
			String pwd = (String) params
					.get("key_param_onu_loid_pwd");
			// An empty password drops the second argument, so LOID abc gives "sendcmd 71 othertest
			// tr069test regist 'abc'". A null password throws NullPointerException here.
			if (pwd.isEmpty()) {
				cmd = String.format("sendcmd 71 othertest tr069test regist %s",
						quoteArg(loid));
			} else {
				cmd = String.format(
						"sendcmd 71 othertest tr069test regist %s %s", quoteArg(loid),
						quoteArg(pwd));
			}
		} else {

			throw new Exception("参数为空或没有loid/pwd");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {

		return ResultParser.parseSetResult(cmd);
	}

	/**
	 * Each inner ' becomes '\'' inside single quotes, so a'b becomes 'a'\''b'. Null and empty
	 * values are returned unquoted.
	 */
	private static String quoteArg(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
