/*
 * Registers the command that sets the device base MAC address. It builds "addr <mac>" from the
 * parameter map and reads the reply through the shared success check in CmdUtils.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置基础的MAC地址
 */
public class SetBaseMacCommand implements CommandListener, MapParser, CommandBuilder {

	private static final String TAG = SetBaseMacCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		// A null manager registers nothing and throws nothing. A failure in addCmd is rethrown as
		// a plain Exception with the command name appended.
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_BASE_MAC.ordinal());
			cmd.setCmdName(CmdType.EG_SET_BASE_MAC.toString());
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

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		if (params != null) {
			// key_param_pon_mac1 wins when both keys are present, so {pon_mac1=00:11:22:33:44:55}
			// gives "addr 00:11:22:33:44:55". With neither key, the empty string is returned
			// instead of an error.
			if (params.containsKey("key_param_pon_mac1")) {
				cmd = String.format("addr %s", params.get("key_param_pon_mac1"));
			} else if (params.containsKey("key_param_epon_mac")) {
				cmd = String.format("addr %s", params.get("key_param_epon_mac"));
			}
		} else {
			LogUtil.debug(TAG, "参数为空");
			throw new Exception("参数为空");
		}

		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		return CmdUtils.execExpectSuccess(res);
	}
}
