/*
 * Registers one Command for EG_SET_SIP_SERVER with a CommandManager, setting this instance as the
 * builder and parser the command uses.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置SIP服务器
 *
 */
public class SipServerCommand implements CommandListener,
		CommandParser, CommandBuilder {
	
	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		   // A null manager makes this a no-op.
		   if (mnger != null) {
		       Command cmd = new Command();
		       cmd.setCmdId(CommandType.EG_SET_SIP_SERVER.ordinal());
		       cmd.setCmdName(CommandType.EG_SET_SIP_SERVER.toString());
		       cmd.setCmdAttr(197122);
		       cmd.setWaitTime(15000);
		       cmd.setCmdComb(this);
		       cmd.setCmdParser(this);
		       try {
		           mnger.addCmd(cmd);
		       } catch (Exception e) {
		           // An addCmd failure becomes a plain Exception with the original's text, ":" and
		           // the command name, without the original as cause.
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
