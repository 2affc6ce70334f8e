/*
 * Registers the EG_SET_TRACE_ENABLE command, builds a trace telnet on shell line from a host IP
 * and port, and runs a given line through ShellUtil.execExpectPrompt. The instance is both
 * combiner and parser of its Command; encode and parseResult each log the line at debug under TAG.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开trace
 */
public class TraceEnableCmd implements CommandListener,CommandParser, CommandBuilder {

	private static final String TAG = TraceEnableCmd.class.getSimpleName();

	@Override
	public void bindManager(CommandManager manager) throws Exception {
		if (manager != null) {
			Command cmd = new Command();
			cmd.setCmdId(EGponAuthCmdType.EG_SET_TRACE_ENABLE
					.ordinal());
			cmd.setCmdName(EGponAuthCmdType.EG_SET_TRACE_ENABLE
					.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((CommandParser) this);
			try {
				manager.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		String cmd = "";
		String IP = "";
		String Port = "";
		// Nested checks reject a null map, then a missing IP key, then a missing port key, logging
		// before each throw.
		if (params != null) {
			if (params.containsKey("key_param_trace_host_ip")) {
				IP = (String) params.get("key_param_trace_host_ip");
				if (params.containsKey("key_param_trace_host_port")) {
					Port = (String) params.get("key_param_trace_host_port");
					// Both values are single-quoted, so IP x and port 2323 yield sendcmd 71 trace
					// telnet on 'x' '2323'.
					cmd = String.format("sendcmd 71 trace telnet on %s %s",
							shellQuote(IP), shellQuote(Port));
					LogUtil.debug(TAG, "SetTraceEnable:" + cmd);
					return cmd;
				} else {
					LogUtil.debug(TAG, "没有Port参数");
					throw new Exception("没有Port参数");
				}
			} else {
				LogUtil.debug(TAG, "没有IP参数");
				throw new Exception("没有IP参数");
			}
		} else {
			LogUtil.debug(TAG, "参数为空");
			throw new Exception("参数为空");
		}
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		LogUtil.debug(TAG, "ret___SetTraceEnable:" + cmd);
		return ShellUtil.execExpectPrompt(cmd);
	}

	/**
	 * Each inner single quote becomes '\'' so the value cannot end the quoted word early.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

}
