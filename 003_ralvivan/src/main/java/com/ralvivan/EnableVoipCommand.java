/*
 * Registers one Command for EG_SET_ENABLE_VOIP with a CommandManager, with this instance serving
 * as the command's builder and its parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *启用语音服务
 *
 */
public class EnableVoipCommand implements CommandListener, CommandParser,
	CommandBuilder {

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   // When the manager is null, nothing is registered and the call returns quietly.
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_ENABLE_VOIP.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_ENABLE_VOIP.toString());
	       cmd.setCmdAttr(197122);
	       cmd.setWaitTime(15000);
	       cmd.setCmdComb(this);
	       cmd.setCmdParser(this);
	       try {
	           mnger.addCmd(cmd);
	       } catch (Exception e) {
	           // Wraps any addCmd failure in a plain Exception whose message ends with ":" and the
	           // command name, so logs show which registration failed.
	           throw new Exception(e.toString() + ":" + cmd.getCmdName());
	       }
	   }
}

@Override
  public String encode(Map<String, Object> params) throws Exception {
	   String cmd = "";
   
        return cmd;
    }

@Override
public HashMap<String, Object> parseResult(String cmd) throws Exception {
	return null;
}
}
