/*
 * Registers the TR-069 OUI/SN query, with this object as both encoder and parser. parseResult
 * turns the reply into OUI and serial-number entries, and every reply line is logged before
 * parsing.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Tr069OuiSnCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = Tr069OuiSnCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_TR069_OUISN.ordinal());
		cmd.setCmdName(CommandType.EG_GET_TR069_OUISN.toString());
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
	 * 获取TR069 OUI/SN信息接口
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 othertest tr069test showouisn";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String[] line = cmd.split("\r\n");
			if (line.length > 0) {
				for (String t : line) {
					LogUtil.debug(TAG, "TR069 oui sn:" + t);
					String[] tC = t.split(":");
					// 'OUI' is tested first, so a label containing both 'OUI' and 'SN' fills only
					// the OUI entry.
					if (tC[0].contains("OUI")) {
						if (tC.length > 1) {
							// Backspace characters are removed from the OUI value, and the literal
							// '%s' is stored as an empty string. Values are not trimmed and stop
							// at a second colon.
							tC[1] = tC[1].replace("\b", "");
							if (tC[1].equals("%s")) {
								ret.put("key_param_tr069_oui", "");
							} else {
								ret.put("key_param_tr069_oui", tC[1]);
							}
						} else {
							ret.put("key_param_tr069_oui", "");
						}
					} else if (tC[0].contains("SN")) {
						if (tC.length > 1) {
							// The SN value gets the same '%s' check but keeps any backspace
							// characters. A label line with no colon stores an empty string.
							if (tC[1].equals("%s")) {
								ret.put("key_param_tr069_sn", "");
							} else {
								ret.put("key_param_tr069_sn", tC[1]);
							}
						} else {
							ret.put("key_param_tr069_sn", "");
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
