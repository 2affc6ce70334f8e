/*
 * Registers the command that sets the TR-069 ACS connection, producing one "tr069 setconnection"
 * line with six quoted arguments. bindManager puts this object in the descriptor as both encoder
 * and parser, and the reply goes through CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class SetTr069AcsCommand implements CommandListener, MapParser, CommandBuilder {

	public static final String TAG = SetTr069AcsCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_TR069ACS_REQ_INFO.ordinal());
			cmd.setCmdName(CmdType.EG_SET_TR069ACS_REQ_INFO.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((MapParser) this);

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
		// Only the URL, user and password keys are required. The WAN interface name and the
		// request credentials may be absent, which makes them null and, after quoting, the literal
		// text 'null'.
		if (null != params
				&& params.containsKey("key_param_tr069_acs_url")
				&& params.containsKey("key_param_tr069_acs_user")
				&& params.containsKey("key_param_tr069_acs_pwd")) {

			String wanInferface = (String) params.get("key_param_wan_instance_name");
			String url = (String) params.get("key_param_tr069_acs_url");
			String user = (String) params.get("key_param_tr069_acs_user");
			String pwd = (String) params.get("key_param_tr069_acs_pwd");
			String reqUser = (String)params.get("key_param_tr069_request_user");
			String reqPwd = (String)params.get("key_param_tr069_request_pwd");
			// The six arguments are positional and must stay in this order: WAN interface name,
			// ACS URL, ACS user, ACS password, request user, request password. Each is quoted alone.
			cmd = String.format("tr069 setconnection %s %s %s %s %s %s", shellQuote(wanInferface), shellQuote(url),
					shellQuote(user), shellQuote(pwd), shellQuote(reqUser), shellQuote(reqPwd));
		} else {
			throw new Exception("参数信息不全");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		return CmdUtils.execExpectSuccess(res);
	}

	/**
	 * Wraps a value in single quotes so that a shell reads it as one word. Each embedded quote
	 * becomes '\'' (close the quote, add an escaped quote, reopen). For example, it's becomes
	 * 'it'\''s', and null becomes 'null' through String.valueOf.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
