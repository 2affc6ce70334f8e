/*
 * Queues a fixed command that turns OAM tracing off; it needs no parameters, and its reply is read
 * by ResponseParser.parseHashPrompt rather than parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class TraceOamOffCommand implements OnuCommand {

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if (null != cmdManager) {
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_TRACE_OAM_OFF.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_TRACE_OAM_OFF.toString());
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
		return "sendcmd 71 trace oam off";
	}

	@Override
	public HashMap<String, Object> parseResult(String result)
			throws ParseException {
		return ResponseParser.parseHashPrompt(result);
	}

}
