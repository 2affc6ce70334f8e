/*
 * Queues a command that turns telnet tracing off for one host, taking the host and port from
 * key_param_trace_host_ip and key_param_trace_host_port. execute registers this object as combiner
 * and parser of a new OnuCmd, and replies are read by ResponseParser.parseHashPrompt.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class TraceTelnetDisableCommand implements OnuCommand {

	private final static String TAG = TraceTelnetEnableCommand.class.getSimpleName();
	
	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if (null != cmdManager) {
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_TRACE_DISABLE.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_TRACE_DISABLE.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
			cmd.setCmdComb(this);
			cmd.setCmdParser(this);
			try {
				cmdManager.addBean(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString()+":"+cmd.getCmdName());
			}
		}
	}

	@Override
	public String buildCommand(Map<String, Object> params) {
		//sendcmd 71 trace telnet off <host ip> <host port>
		String cmd = "";
		String IP = "";
		String Port = "";
		if (null == params) {
			LogUtil.error(TAG, "参数为空");
			throw new RuntimeException("参数为空");
		}
		if (params.containsKey("key_param_trace_host_ip")) {
			IP = (String) params.get("key_param_trace_host_ip");
		}else {
			LogUtil.error(TAG, "没有IP参数");
			throw new RuntimeException("没有IP参数");
		}
		if(params.containsKey("key_param_trace_host_port")) {
			Port = (String) params.get("key_param_trace_host_port");
		}else {
			LogUtil.error(TAG, "没有Port参数");
			throw new RuntimeException("没有Port参数");
		}
		
		cmd = String.format("sendcmd 71 trace telnet off %s %s",IP,Port);
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result)
			throws ParseException {
		return ResponseParser.parseHashPrompt(result);
	}

}
