/*
 * Registers EG_SET_OPTICAL_MAPPING_TO_LAN and always builds the fixed line "ifconfig mirror add
 * nbif0 eth1".
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 从光口映射数据包到LAN口
 *
 */
public class OpticalMappingToLanCommand implements CommandListener,
	CommandParser, CommandBuilder {
	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			Command cmd = new Command();
			cmd.setCmdId(CommandType.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
			cmd.setCmdName(CommandType.EG_SET_OPTICAL_MAPPING_TO_LAN
					.toString());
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
		// params are never read, so a null or empty map still produces this same line.
		String cmd = "ifconfig mirror add nbif0 eth1";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		// The reply text is ignored; the result always comes from parsing the literal "success",
		// whatever the device returned.
		return ResultParser.parseSetResult("success");
	}
}
