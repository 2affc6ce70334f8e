package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置ACS相关信息
 *
 */
public class Tr069AcsInfoCommand2 implements CommandListener,
		CommandParser, CommandBuilder {
	public static final String TAG = Tr069AcsInfoCommand2.class.getSimpleName();
	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_TR069ACS_INFO.ordinal());
			cmd.setCmdName(CommandType.EG_SET_TR069ACS_INFO.toString());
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
		// All three keys are required. Missing any of them throws instead of sending a partial
		// setitmsconn command.
		if (params != null && params.containsKey("key_param_tr069_acs_url")
				&& params.containsKey("key_param_tr069_acs_user")
				&& params.containsKey("key_param_tr069_acs_pwd")) {
			// sendcmd 71 othertest tr069test setitmsconn [url] [acsusername] [acspassword]
			   String url = (String) params.get("key_param_tr069_acs_url");
			   String user = (String) params.get("key_param_tr069_acs_user");
			   String pwd = (String) params.get("key_param_tr069_acs_pwd");
			// Each value is quoted on its own so spaces or quotes in the URL, user or password
			// stay within one argument. An empty value is sent as '', so the later values keep
			// their places.
			cmd = String.format("sendcmd 71 othertest tr069test setitmsconn %s %s %s", quoteArg(url),quoteArg(user),quoteArg(pwd));

		}else{
			throw new Exception("参数信息不全");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ResultParser.parseSetResult(cmd);
	}

	/**
	 * Wraps the value in single quotes, turning each inner quote into '\''. For example, p'w
	 * becomes 'p'\''w', and empty becomes ''. Null is returned unchanged.
	 */
	private static String quoteArg(String value) {
		if (value == null) {
			return value;
		}
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
