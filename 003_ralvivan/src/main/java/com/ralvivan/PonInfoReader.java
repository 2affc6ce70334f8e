package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class PonInfoReader implements RequestBuilder, MapParser, ManagerInitializer
{
  public PonInfoReader()
  {
  }

  @Override
  public void bindManager(OnuManager mnger)
    throws Exception
  {
    if (mnger != null) {
		CommandInfo cmd = new CommandInfo();
	    cmd.setCmdId(CommandType.E_GET_PON_INFO.ordinal());
	    cmd.setCmdName(CommandType.E_GET_PON_INFO.toString());
	    cmd.setCmdAttr(131586);
	    cmd.setWaitTime(15000);
	    cmd.setCmdComb((RequestBuilder)this);
	    cmd.setCmdParser((MapParser)this);
	    try {
	        mnger.addCmd(cmd);
	        return;
	      }
	      catch (Exception e) {
	        throw new Exception(e.toString() + ":" + cmd.getCmdName());
	      } 
    }
  }

  @Override
  public String encode(Map<String, Object> params)
    throws Exception
  {
    String cmd = "sendcmd 71 pondbg getponinfo";
    return cmd;
  }

  @Override
  public HashMap<String, Object> parseResult(String cmd)
    throws Exception
  {
    return null;
  }
}
