/*
 * Registers the TR-069 connection-request query, with this object as both encoder and parser.
 * parseResult turns the reply into the connection-request user name and password. Lines that
 * mention Password are left out of the log but are still parsed.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Tr069RequestInfoCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = Tr069RequestInfoCommand.class
			.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_TR069REQUEST_INFO.ordinal());
		cmd.setCmdName(CommandType.EG_GET_TR069REQUEST_INFO.toString());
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
	 * 获取TR069 连接请求信息接口
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 othertest tr069test showitmsconnrequest";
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
					// Values are the text after the first colon, trimmed.
					String[] tC = t.split(":", 2);
					// With the split limit of 2, a value containing colons is kept whole:
					// 'tConnectionRequestUsername: a:b' gives 'a:b'. A label line with no colon
					// stores an empty string.
					if (tC[0].contains("tConnectionRequestUsername")) {
						if (tC.length > 1) {
							ret.put(
									"key_param_tr069_request_user",
									tC[1].trim());
						} else {
							ret.put(
									"key_param_tr069_request_user",
									"");
						}
					} else if (tC[0].contains("tConnectionRequestPassword")) {
						// The password line is matched the same way. If a label repeats, the last
						// value is kept.
						if (tC.length > 1) {
							ret.put(
									"key_param_tr069_request_pwd",
									tC[1].trim());
						} else {
							ret.put(
									"key_param_tr069_request_pwd",
									"");
						}
					}
				}
			}
		} else {
			// Null or empty replies throw instead of returning an empty map.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
