package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：GPON的SN前缀写入
 */
public class SnPrefixWriter implements RequestBuilder, MapParser, ManagerInitializer {

	public SnPrefixWriter() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_SET_SN_PREFIX.ordinal());
			cmd.setCmdName(CommandType.G_SET_SN_PREFIX.toString());
			cmd.setCmdAttr(0x00010202);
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
		if ((params != null) && (params.containsKey("key_param_gpon_sn_prefix"))) {
			String snPrefix = (String)params.get("key_param_gpon_sn_prefix");
			cmd = String.format("setmac 1 2176 %s", snPrefix);
		} else {
			throw new Exception("参数为空sn prefix");
		}
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws Exception {
		return ShellUtil.execExpectSuccess(result);
	}

}
