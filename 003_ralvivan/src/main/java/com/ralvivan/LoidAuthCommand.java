/*
 * Registers the LOID authentication-status query with a CommandManager and acts as its builder and
 * parser. encode always sends "loid showauthstatus". parseResult looks for "LOID Auth" lines and
 * maps their value to an AuthState under key_param_epon_auth_state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuConst.AuthState;

import java.util.HashMap;
import java.util.Map;

public class LoidAuthCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();

			cmd.setCmdId(CmdType.E_GET_LOID_AUTH.ordinal());
			cmd.setCmdName(CmdType.E_GET_LOID_AUTH.toString());
			cmd.setCmdAttr(131329);
			// Allows 15000 ms for the reply.
			cmd.setWaitTime(1000 * 15);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			// Unlike the other commands, an exception from addCmd propagates as is, without the
			// command name appended.
			mnger.addCmd(cmd);
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "loid showauthstatus";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String lines[] = cmd.split("\r\n");
			for (String l : lines) {
				if (!TextUtils.isEmpty(l)) {
					if (l.contains("LOID Auth")) {
						// Takes the part of the line that CmdUtils.extractValue returns for the
						// ":" separator.
						String vLoid = CmdUtils.extractValue(l, ":");
						// Any value other than FAIL or SUCCESS adds nothing, so the returned map
						// can be empty. A later matching line overwrites an earlier one.
						if ("FAIL".equals(vLoid)) {
							ret.put("key_param_epon_auth_state",
									AuthState.ONU_UNAUTH);
						} else if ("SUCCESS".equals(vLoid)) {
							ret.put("key_param_epon_auth_state",
									AuthState.ONU_AUTHED);
						}

					}
				}
			}
		} else {
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
