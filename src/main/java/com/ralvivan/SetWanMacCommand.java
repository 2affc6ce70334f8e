/*
 * Queues a command that writes a MAC address through a setmac line. The address comes from the
 * first of five key_param_pon_mac entries found in the map. execute registers this object as
 * combiner and parser of a new OnuCmd, and replies are checked by ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetWanMacCommand implements OnuCommand {
	
	private final static String TAG = SetWanMacCommand.class.getSimpleName();
	
	@Override
	public void execute(OnuCmdManager cmdManager) throws Exception {
		if (null != cmdManager) {
			OnuCmd cmd = new OnuCmd();
			cmd.setCmdID(OnuCommandId.EG_SET_WAN_MAC.ordinal());
			cmd.setCmdName(OnuCommandId.EG_SET_WAN_MAC.toString());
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
		
		// only the first MAC parameter present (pon1..pon5, domains 256..260) is used
		String cmd = "";
		if (null != params) {
			if (params.containsKey("key_param_pon_mac1")) {
				cmd = String.format("setmac 1 256 %s",params.get("key_param_pon_mac1"));
			}else if (params.containsKey("key_param_pon_mac2")) {
				cmd = String.format("setmac 1 257 %s",params.get("key_param_pon_mac2"));
			}else if (params.containsKey("key_param_pon_mac3")) {
				cmd = String.format("setmac 1 258 %s",params.get("key_param_pon_mac3"));
			}else if (params.containsKey("key_param_pon_mac4")) {
				cmd = String.format("setmac 1 259 %s",params.get("key_param_pon_mac4"));
			}else if (params.containsKey("key_param_pon_mac5")) {
				cmd = String.format("setmac 1 260 %s",params.get("key_param_pon_mac5"));
			}
		}else {
			LogUtil.error(TAG, "参数为空");
			throw new RuntimeException("参数为空");
		}
	
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws ParseException {
		return ResponseParser.parseSuccess(result);
	}

}
