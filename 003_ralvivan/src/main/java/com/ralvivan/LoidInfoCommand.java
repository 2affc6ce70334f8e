/*
 * Registers the LOID query, with this object as both encoder and parser. parseResult turns the
 * reply into the LOID, its password and its state. The reply is logged with the password masked
 * before any parsing.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoidInfoCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = LoidInfoCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_LOID_INFO.ordinal());
		cmd.setCmdName(CommandType.EG_GET_LOID_INFO.toString());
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
	 * 获取loid 信息接口
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 pondbg getloidinfo";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		// The mask regex keeps 'LoidPwd' up to its first colon and replaces the rest of that line,
		// so 'Onu LoidPwd: abc' is logged as 'Onu LoidPwd:***'.
		if (!TextUtils.isEmpty(cmd)) {
			// 日志中隐藏LOID密码
			LogUtil.debug(TAG, cmd.replaceAll("(LoidPwd[^:\\r\\n]*:)[^\\r\\n]*", "$1***"));

			String[] lines = cmd.split("\r\n");
			if (lines.length > 0) {
				for (String l : lines) {
					String[] lt = l.split(":");
					if (lt.length > 1) {
						lt[1] = lt[1].trim();
						// endsWith keeps 'Onu Loid' from matching the 'Onu LoidPwd' or 'Onu
						// LoidState' labels. Values are trimmed, and any text after a second colon
						// is dropped.
						if (lt[0].endsWith("Onu Loid")) {
							ret.put("key_param_epon_loid", lt[1]);
						} else if (lt[0].endsWith("Onu LoidPwd")) {
							ret.put("key_param_onu_loid_pwd", lt[1]);
						} else if (lt[0].endsWith("Onu LoidState")) {
							ret.put("key_param_onu_loid_state", lt[1]);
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
