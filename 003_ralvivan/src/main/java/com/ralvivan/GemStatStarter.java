package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：GPON统计信息开始
 */
public class GemStatStarter implements RequestBuilder, MapParser, ManagerInitializer {

	public GemStatStarter() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_GET_GEMSTAT_START.ordinal());
			cmd.setCmdName(CommandType.G_GET_GEMSTAT_START.toString());
			cmd.setCmdAttr(0x00010101);
			cmd.setCmdComb((RequestBuilder)this);
			cmd.setCmdParser((MapParser)this);
			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}

	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		return "sendcmd 71 pondbg  setgemstat 0";
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return null;
	}

}
