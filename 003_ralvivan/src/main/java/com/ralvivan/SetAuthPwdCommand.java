/*
 * Registers one Command for EG_SET_AUTH_PWD with a CommandManager, supplying this instance as the
 * builder and parser that the manager will call.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *设置认证密码
 *
 */
public class SetAuthPwdCommand implements CommandListener, CommandParser,
	CommandBuilder {

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   // A null manager returns at once without registering anything.
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_AUTH_PWD.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_AUTH_PWD.toString());
	       cmd.setCmdAttr(197122);
	       cmd.setWaitTime(15000);
	       cmd.setCmdComb(this);
	       cmd.setCmdParser(this);
	       try {
	           mnger.addCmd(cmd);
	       } catch (Exception e) {
	           // An addCmd failure is rethrown as a new Exception whose message ends with ":" and
	           // the command name.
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
