/*
 * Registers one Command for the EG_SET_DISABLE_VOIP type with a CommandManager, giving this same
 * object to the command as both its builder and its result parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *禁用语音服务
 *
 */
public class DisableVoipCommand implements CommandListener, CommandParser,
	CommandBuilder {

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   // A null manager makes the call a no-op: nothing is registered and no error is raised.
	   if (mnger != null) {
	       Command cmd = new Command();
	       // The id is the enum ordinal, so reordering the CommandType constants changes the
	       // registered id.
	       cmd.setCmdId(CommandType.EG_SET_DISABLE_VOIP.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_DISABLE_VOIP.toString());
	       cmd.setCmdAttr(197122);
	       cmd.setWaitTime(15000);
	       cmd.setCmdComb(this);
	       cmd.setCmdParser(this);
	       try {
	           mnger.addCmd(cmd);
	       } catch (Exception e) {
	           // An addCmd failure is rethrown as a new Exception holding only the original's
	           // toString text, then ":" and the command name.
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
