/*
 * Registers the EG_SET_WAN_MAC command with a CommandManager, with this object serving as both the
 * command's string builder and its result parser. encode() turns one MAC parameter into a setmac
 * command line, and parseResult() hands the reply to ResultParser.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PonMacCommand implements CommandListener, CommandParser,
		CommandBuilder {
	// EG_SET_WAN_MAC

    private static final String TAG = PonMacCommand.class.getSimpleName();

    @Override
	public void bindManager(CommandManager mnger) throws Exception {
		// A null manager is skipped silently. An addCmd failure is rethrown with the command name
		// appended.
		if (mnger != null) {
			Command cmd = new Command();

			cmd.setCmdId(CommandType.EG_SET_WAN_MAC.ordinal());
			cmd.setCmdName(CommandType.EG_SET_WAN_MAC.toString());
			cmd.setCmdAttr(0x030202);
			cmd.setWaitTime(15000);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				// Command : addCmd fail
				throw new Exception("" + e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (params != null) {
			if (params.containsKey("key_param_pon_mac1") ) {
				cmd = String.format("setmac 1 256 %s",params.get("key_param_pon_mac1"));
			} else if (params.containsKey("key_param_pon_mac2")) {
				cmd = String.format("setmac 1 257 %s",params.get("key_param_pon_mac2"));
			} else if (params.containsKey("key_param_pon_mac3")) {
				cmd = String.format("setmac 1 258 %s",params.get("key_param_pon_mac3"));
			} else if (params.containsKey("key_param_pon_mac4")) {
				cmd = String.format("setmac 1 259 %s",params.get("key_param_pon_mac4"));
			} else if (params.containsKey("key_param_pon_mac5")) {
				cmd = String.format("setmac 1 260 %s",params.get("key_param_pon_mac5"));
			}
		} else {
			// 参数为空
			LogUtil.debug(TAG, "参数为空");
			throw new Exception("参数为空");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return ResultParser.execExpectSuccess(cmd);
	}
}
