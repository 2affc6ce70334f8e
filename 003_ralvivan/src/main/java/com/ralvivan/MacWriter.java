package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：注册参数MAC地址写入；
 */
public class MacWriter implements RequestBuilder, MapParser, ManagerInitializer {

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.E_SET_MAC.ordinal());
			cmd.setCmdName(CommandType.E_SET_MAC.toString());
			cmd.setCmdAttr(0x00020202);
			cmd.setWaitTime(15000);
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
		String cmd = "";
		if ((params != null) && (params.containsKey("key_param_epon_mac"))) {
			String mac = (String)params.get("key_param_epon_mac");
			cmd = String.format("setmac 1 32769 %s", mac);
		} else {
			throw new Exception("参数为空或没有mac地址");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws Exception {
		return ShellUtil.execExpectSuccess(result);
	}

}
