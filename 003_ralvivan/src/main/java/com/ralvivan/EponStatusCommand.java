/*
 * Registers the EPON link-status query with a CommandManager and acts as both its builder and
 * parser. encode always returns the fixed text "epon status". parseResult reduces the device's
 * CRLF-separated reply to a single LinkState stored under key_param_epon_reg_state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuConst.LinkState;

import java.util.HashMap;
import java.util.Map;

public class EponStatusCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();

			cmd.setCmdId(CmdType.E_GET_EPON_REG.ordinal());
			cmd.setCmdName(CmdType.E_GET_EPON_REG.toString());
			cmd.setCmdAttr(131329);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// Appending the command name makes a registration failure show which command it
				// came from.
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "epon status";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String line[] = cmd.split("\r\n");
			// Stays NoLink when no line holds a known keyword, and a later matching line
			// overwrites an earlier one, so the last match wins.
			LinkState r_state = LinkState.NoLink;
			for (String t : line) {
				if (!TextUtils.isEmpty(t)) {
					// Within one line, "Up" is tested first, so a line holding both "Up" and
					// "Error" yields Up.
					if (t.contains("Up")) {
						r_state = LinkState.Up;
					} else if (t.contains("NoLink")) {
						r_state = LinkState.NoLink;
					} else if (t.contains("Error")) {
						r_state = LinkState.Error;
					} else if (t.contains("Disabled")) {
						r_state = LinkState.Disabled;
					}
				}
			}
			ret.put("key_param_epon_reg_state", r_state);
		} else {
			// A null or empty reply throws instead of returning a map.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
