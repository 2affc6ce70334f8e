/*
 * Registers one Command for EG_SET_DIGEST_NAME with a CommandManager, with this instance set as
 * the command's builder and its result parser.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *设置认证用户名
 *
 */
public class SetDigestNameCommand implements CommandListener, CommandParser,
	CommandBuilder {

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   // Nothing happens when the manager is null: no registration and no exception.
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_DIGEST_NAME.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_DIGEST_NAME.toString());
	       cmd.setCmdAttr(197122);
	       cmd.setWaitTime(15000);
	       cmd.setCmdComb(this);
	       cmd.setCmdParser(this);
	       try {
	           mnger.addCmd(cmd);
	       } catch (Exception e) {
	           // Any addCmd error becomes a plain Exception carrying the original's text plus ":"
	           // and the command name.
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
