/*
 * Registers the TR-069 ACS connection query, with this object as both encoder and parser.
 * parseResult turns the reply into the ACS URL, user name and password. Each reply line is logged
 * unless it mentions Password, and is then matched by its label.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Tr069AcsInfoCommand implements CommandListener, CommandParser,
		CommandBuilder {

	private static final String TAG = Tr069AcsInfoCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_TR069ACS_INFO.ordinal());
		cmd.setCmdName(CommandType.EG_GET_TR069ACS_INFO.toString());
		cmd.setCmdAttr(197121);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}

	}

	/*
	 * 获取TR069 ACS信息接口
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 othertest tr069test showitmsconn";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String[] line = cmd.split("\r\n");
			if (line.length > 0) {
				for (String t : line) {
					// 密码行不写入日志
					if (!t.contains("Password"))
						LogUtil.debug(TAG, "TR069 ACS:" + t);
					// An empty line splits into a single empty piece and matches nothing.
					String[] tC = t.split(":");
					if (tC[0].contains("tURL")) {
						if (tC.length > 1) {
							int pos = t.indexOf(":");
							if (pos > 0) {
								String url = t.substring(pos + 1);
								ret.put("key_param_tr069_acs_url", url.trim());
							}
						} else {
							ret.put("key_param_tr069_acs_url", "");
						}
					} else if (tC[0].contains("tUserName")) {
						// User name and password keep only the text between the first and second
						// colon, trimmed. Missing values become empty strings.
						if (tC.length > 1) {
							ret.put(
									"key_param_tr069_acs_user",
									tC[1].trim());
						} else {
							ret.put("key_param_tr069_acs_user",
									"");
						}

					} else if (tC[0].contains("tUserPassword")) {
						if (tC.length > 1) {
							ret.put(
									"key_param_tr069_acs_pwd",
									tC[1].trim());
						} else {
							ret.put("key_param_tr069_acs_pwd", "");
						}

					}
				}
			}
		} else {
			// Null or empty replies throw.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
