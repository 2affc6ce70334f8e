/*
 * Registers the WAN-instance delete command with a wait time of 15000. encode builds the command
 * text from the instance name in params. parseResult hands the reply to
 * ResultParser.execExpectSuccess, which produces the result map.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WanDeleteCommand implements CommandListener, CommandParser,
		CommandBuilder {
	private static final String TAG = WanDeleteCommand.class.getSimpleName();

	@Override
	public void bindManager(CommandManager m) throws Exception {
		if (m == null) {
			return;
		}

		// 组合命令，1到多分析命令和把命令编码类
		Command cmd = new Command();
		cmd.setCmdId(CommandType.EG_DEL_WAN_INSTANCE.ordinal());
		cmd.setCmdName(CommandType.EG_DEL_WAN_INSTANCE.toString());
		cmd.setCmdAttr(197122);
		cmd.setWaitTime(15000);
		cmd.setCmdComb(this);
		cmd.setCmdParser(this);
		try {
			m.addCmd(cmd);
		} catch (Exception e) {
			throw new Exception(e.toString() + ":" + cmd.getCmdName());
		}
		
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		// params must be non-null and hold key_param_wan_instance_name. Otherwise the error is
		// logged and an exception is thrown, and no command is built. Example: 'wan1' gives
		// 'sendcmd 71 wancdbg deltestwan wan1'.
		if (params != null
				&& params.containsKey("key_param_wan_instance_name")) {
			String instance = (String) params
					.get("key_param_wan_instance_name");
			cmd = String.format("sendcmd 71 wancdbg deltestwan %s",
					instance);

		} else {
			LogUtil.error(TAG, "没有找到设置的网络连接参数值");
			throw new Exception("没有找到设置的网络连接参数值");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = ResultParser.execExpectSuccess(cmd);
		return ret;
	}

}
