/*
 * Turns a WanMode value from the params map into a "sendcmd 71 wancdbg setbindmode" line and reads
 * the reply through ResultParser.parseSetResult. bindManager registers the command under
 * EG_SET_AUTH_NAME, with this object as builder and parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *设置LAN口绑定模式
 *
 */
public class LanBindModeCommand implements CommandListener, CommandParser,
	CommandBuilder {

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_AUTH_NAME.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_AUTH_NAME.toString());
	       cmd.setCmdAttr(197122);
	       cmd.setWaitTime(15000);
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
  public String encode(Map<String, Object> params) throws Exception {
	   String cmd = "";
	// A null map or a missing key_param_lan_mode makes encode throw instead of returning a
	// command.
	if (params != null
               && params
                       .containsKey("key_param_lan_mode")) {
			
		   // The value must be a GponAuthConstants.WanMode, or the cast throws ClassCastException;
		   // a null value makes the switch throw NullPointerException.
		   GponAuthConstants.WanMode lanMode = (GponAuthConstants.WanMode) params.get("key_param_lan_mode");

		   switch (lanMode) {
		
			case NONE:
				
				// Each mode maps to a digit: NONE to 0, INTERNET to 1, IPTV to 2. For example,
				// IPTV gives "sendcmd 71 wancdbg setbindmode 2".
				cmd = String.format("sendcmd 71 wancdbg setbindmode 0");
			
				break;
			case INTERNET:
				cmd = String.format("sendcmd 71 wancdbg setbindmode 1");
				
				break;
			case IPTV:
				cmd = String.format("sendcmd 71 wancdbg setbindmode 2");
				
				break;
				
			case UNKNOWN:
				
				// UNKNOWN is rejected with an exception, while any constant not listed here falls
				// to default, and encode returns the empty string.
				throw new Exception("参数不应为UNKNOWN");
								
			default:
				break;
		}
	}else{
		throw new Exception("参数为空或没有LAN模式");
	}
        return cmd;
    }

@Override
public HashMap<String, Object> parseResult(String cmd) throws Exception {
	return ResultParser.parseSetResult(cmd);
}
}
