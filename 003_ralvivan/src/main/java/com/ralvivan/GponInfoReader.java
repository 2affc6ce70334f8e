package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：获取GPON信息
 */
public class GponInfoReader implements RequestBuilder, MapParser, ManagerInitializer {

	public GponInfoReader() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_GET_PON_INFO.ordinal());
			cmd.setCmdName(CommandType.G_GET_PON_INFO.toString());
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
		String cmd = "sendcmd 71 pondbg getponinfo";
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		return null;
	}

}
