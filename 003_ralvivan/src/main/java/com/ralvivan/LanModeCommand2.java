/*
 * Builds the bind-mode line from a WanMode in the params map, formatting the mode's number through
 * %s. A missing parameter is logged and thrown. The command is registered under EG_SET_LANMODE
 * with this object as builder and parser, and replies go through ResultParser.parseSetResult.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Lan口模式设置
 *
 */
public class LanModeCommand2 implements CommandListener, CommandParser,
	CommandBuilder {
	/**
	 * Log tag for error messages, taken from the simple class name.
	 */
	private static final String TAG = LanModeCommand2.class.getSimpleName();

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_LANMODE.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_LANMODE.toString());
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
   // A null map or a missing key is logged under TAG and then thrown, so the caller gets no
   // command string.
   if (params != null
               && params
                       .containsKey("key_param_lan_mode")) {
			
		   // A value that is not a WanMode fails the cast with ClassCastException, and a null
		   // value throws NullPointerException at the switch.
		   GponAuthConstants.WanMode mode = (GponAuthConstants.WanMode) params.get("key_param_lan_mode");
		   
		   switch (mode) {
		
			case NONE:
				
				// NONE, INTERNET and IPTV become 0, 1 and 2. For example, INTERNET yields "sendcmd
				// 71 wancdbg setbindmode 1".
				cmd = String
						.format("sendcmd 71 wancdbg setbindmode %s", Integer.valueOf(0));
			
				break;
			case INTERNET:
				cmd = String
						.format("sendcmd 71 wancdbg setbindmode %s", Integer.valueOf(1));
				
				break;
			case IPTV:
				cmd = String
						.format("sendcmd 71 wancdbg setbindmode %s", Integer.valueOf(2));
				
				break;

			// Any mode not listed above, UNKNOWN included, leaves cmd empty, and "" is returned
			// without error, unlike LanBindModeCommand.
			default:
				break;
		}
	}else{
		LogUtil.error(TAG, "没有找到设置的LAN口模式 参数值");
		throw new Exception("没有找到设置的LAN口模式 参数值");
	}
        return cmd;
    }

@Override
public HashMap<String, Object> parseResult(String cmd) throws Exception {
	return ResultParser.parseSetResult(cmd);
}
}
