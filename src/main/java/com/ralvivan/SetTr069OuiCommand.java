/*
 * Queues a command that sets the TR-069 OUI on the ONU. execute registers this object as both the
 * command combiner and the parser of a new OnuCmd, buildCommand inserts the key_param_cpe_oui
 * value into a sendcmd line, and parseResult checks the reply with ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetTr069OuiCommand implements OnuCommand {

	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if (null != cmdManager) {
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_TR069_OUI.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_TR069_OUI.toString());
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
		
		String cmd = "";
		
		// e.g. sendcmd 71 othertest tr069test setoui 1A1B
		if (null != params && params.containsKey("key_param_cpe_oui")){
			// The value is cast to String, so a value of another type fails with
			// ClassCastException; a present key holding null yields "... setoui null".
			String oui = (String) params.get("key_param_cpe_oui");
			cmd = String.format("sendcmd 71 othertest tr069test setoui %s",oui);
		}else{
			throw new RuntimeException("参数为空或没有oui地址");
		}
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException {
		return ResponseParser.parseSuccess(result);
	}

}
