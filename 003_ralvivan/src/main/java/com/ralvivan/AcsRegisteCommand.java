/*
 * Registers the ACS registration-status query with a CommandManager. The registered Command uses
 * this object as both its encoder and its parser. encode supplies fixed command text and ignores
 * params, and parseResult turns a reply into a key/value map.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;
import com.ralvivan.support.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AcsRegisteCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = AcsRegisteCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		// A null manager is ignored and nothing is registered.
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_ACS_REGISTE.ordinal());
		cmd.setCmdName(CommandType.EG_GET_ACS_REGISTE.toString());
		cmd.setCmdAttr(131329);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			// Rethrows with the cause's text and the command name appended, so the failing
			// registration is named.
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}

	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 othertest tr069test showregist";
		return cmd;
	}

	/*
	 * 按":"拆分后，每段中的值属于前一段的字段名
	 */
	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			LogUtil.debug(TAG, cmd);
			// Example: the segment ' 1\r\nRegisterStatus' loses its label and whitespace and
			// becomes '1', stored under key_param_acs_registe_result. Only the first label that
			// matches in the else-if chain is used for a segment, and a segment that is empty
			// after trimming adds nothing.
			String[] line = cmd.split(":");
			for (String temp : line) {
				if (temp.contains("Result")) {
					temp = temp.replace("Result", "");
					temp = temp.trim();
					if (StringUtil.isNotEmpty(temp)) {
						ret.put("key_param_acs_registe_status", temp);
					}
				} else if(temp.contains("RegisterStatus")){
					temp = temp.replace("RegisterStatus", "");
					temp = temp.trim();
					if (StringUtil.isNotEmpty(temp)) {
						ret.put("key_param_acs_registe_result", temp);
					}
				} else if(temp.contains("ErrorCode")){
					temp = temp.replace("ErrorCode", "");
					temp = temp.trim();
					if (StringUtil.isNotEmpty(temp)) {
						ret.put("key_param_acs_registe_register_status", temp);
					}
				} else if(temp.contains("/ #")){
					temp = temp.replace("/ #", "");
					temp = temp.trim();
					if (StringUtil.isNotEmpty(temp)) {
						ret.put("key_param_acs_registe_errcode", temp);
					}
				}
			}
		} else {
			// Null or empty replies throw here instead of returning an empty map.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
