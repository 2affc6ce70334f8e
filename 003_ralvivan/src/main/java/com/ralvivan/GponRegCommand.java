/*
 * Registers the GPON registration-state query with a CommandManager and serves as both its builder
 * and parser. encode always sends "gpon status". parseResult scans the CRLF-separated reply for
 * the markers O1 through O8 and stores the matching RegStep under key_param_gpon_reg_state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuConst.RegStep;

import java.util.HashMap;
import java.util.Map;

public class GponRegCommand implements CommandListener, CommandParser,
		CommandBuilder {

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.G_GET_GPON_REG.ordinal());
			cmd.setCmdName(CmdType.G_GET_GPON_REG.toString());
			cmd.setCmdAttr(65793);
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
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cmd)) {
			String line[] = cmd.split("\r\n");
			// REG_INIT is the result when no line holds any marker.
			RegStep r_state = RegStep.REG_INIT;
			// Every non-empty line is checked and a later match replaces an earlier one. For
			// example, the lines "O2" then "O5" give REG_OPERATION.
			for (String t : line) {
				if (!TextUtils.isEmpty(t)) {
					// The markers are tested in order from O1 to O8, so a line holding both "O3"
					// and "O7" maps to REG_SN.
					if (t.contains("O1")) {
						r_state = RegStep.REG_INIT;
					} else if (t.contains("O2")) {
						r_state = RegStep.REG_STANDBY;
					} else if (t.contains("O3")) {
						r_state = RegStep.REG_SN;
					} else if (t.contains("O4")) {
						r_state = RegStep.REG_RANGING;
					} else if (t.contains("O5")) {
						r_state = RegStep.REG_OPERATION;
					} else if (t.contains("O6")) {
						r_state = RegStep.REG_POPUP;
					} else if (t.contains("O7")) {
						r_state = RegStep.REG_EMERGANCY_STOP;
					} else if (t.contains("O8")) {
						r_state = RegStep.REG_INVALID_STATE;
					}
				}
			}
			ret.put("key_param_gpon_reg_state", r_state);
		} else {
			// A null or empty reply throws rather than reporting a default state.
			throw new Exception("命令没有返回");
		}
		return ret;
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "gpon status";
		return cmd;
	}

}
