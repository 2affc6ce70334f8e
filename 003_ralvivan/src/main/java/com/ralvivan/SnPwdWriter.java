package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class SnPwdWriter implements RequestBuilder, MapParser, ManagerInitializer {

	public SnPwdWriter() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_SET_SN_PWD.ordinal());
			cmd.setCmdName(CommandType.G_SET_SN_PWD.toString());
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
		if ((params != null) && (params.containsKey("key_param_gpon_sn_pwd"))) {
			String snPwd = (String)params.get("key_param_gpon_sn_pwd");
			snPwd = snPwd.trim();
			if (snPwd.length() > 1)
				cmd = String.format("setmac 1 2178 %s", snPwd);
			else
				cmd = String.format("setmac 1 2178");
		} else {
			throw new Exception("参数为空sn pwd");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws Exception {
		return ShellUtil.execExpectSuccess(result);
	}

}
