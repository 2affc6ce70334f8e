/*
 * Registers the LAN bind-mode query, with this object as both encoder and parser. encode returns
 * fixed command text, and parseResult maps the reply to a WanMode value under key_param_lan_mode.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.FttxTypes.WanMode;

import java.util.HashMap;
import java.util.Map;

public class LanModeCommand implements CommandListener, CommandParser,
		CommandBuilder {


	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_GET_LANMODE.ordinal());
		cmd.setCmdName(CommandType.EG_GET_LANMODE.toString());
		cmd.setCmdAttr(196865);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}

	}

	/*
	 * 获取lan 信息接口
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "sendcmd 71 wancdbg getbindmode";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String[] lines = cmd.split("\r\n");
			if (lines.length > 0) {
				// Lines are read in order, and the first matching one decides. A failure line
				// gives UNKNOWN, the success line is skipped, and a 'bindmode N ...' line gives
				// NONE, INTERNET or IPTV. If no line matches, the map is returned without the key.
				for (String l : lines) {
					if (l.contains("fttxcmd failed")) {
						ret.put("key_param_lan_mode", WanMode.UNKNOWN);
						break;
					} else if (l.contains("fttxcmd success")) {
						continue;
					} else if(l.contains("bindmode 0 none")) {
						ret.put("key_param_lan_mode", WanMode.NONE);
						break;
					} else if(l.contains("bindmode 1 internet")) {
						ret.put("key_param_lan_mode", WanMode.INTERNET);
						break;
					} else if(l.contains("bindmode 2 iptv")) {
						ret.put("key_param_lan_mode", WanMode.IPTV);
						break;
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
