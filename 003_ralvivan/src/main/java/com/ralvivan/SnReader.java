package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：注册参数，GPON SN读取
 */
public class SnReader implements RequestBuilder, MapParser, ManagerInitializer {

	public SnReader() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_GET_SN.ordinal());
			cmd.setCmdName(CommandType.G_GET_SN.toString());
			cmd.setCmdAttr(0x00010201);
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
		String cmd = "setmac 2 2177";
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if ((cmd != null) && (!TextUtils.isEmpty(cmd))) {
			cmd = cmd.replace("\r\n", ""); 
			int pos1 = cmd.indexOf("get tag:");
			int pos2 = cmd.indexOf("tag end");
			if (pos1 > -1 && pos2 > -1) {
				String temp = cmd.substring(pos1 + "get tag:".length(), pos2);
				String prefix = ShellUtil.hexToString(temp);
				ret.put("key_param_gpon_sn", prefix);
			}
		} else {
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
