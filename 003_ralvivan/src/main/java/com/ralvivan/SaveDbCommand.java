/*
 * Registers the command that tells the device to save its configuration, and turns the reply into
 * a result map. bindManager gives the CommandManager a descriptor that points back at this object
 * for both encoding and parsing, so encode and parseResult run on the same instance.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SaveDbCommand implements CommandListener, MapParser, CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_SAVE_DB.ordinal());
			cmd.setCmdName(CmdType.EG_SET_SAVE_DB.toString());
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
	
	/**
	 * 处理储存命令
	 */
	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "save";
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		
		if (! TextUtils.isEmpty(res)) {
			// Success is checked before failure, so a reply holding both "config saved" and FAIL
			// counts as success. A non-empty reply with neither yields an empty map.
			if (res.contains("config saved")) {
				ret.put("key_exec_result", true);
			} else if (res.contains("FAIL")) {
				ret.put("key_exec_result", false);
				ret.put("key_exec_failed_detail", res);
			}
		} else {
			throw new Exception("没有返回值");
		}
		
		return ret;
	}
}
