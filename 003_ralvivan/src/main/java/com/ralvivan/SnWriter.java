package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：GPON SN写入
 */
public class SnWriter implements RequestBuilder, MapParser, ManagerInitializer {
	
	private static final String TAG = SnWriter.class.getSimpleName();

	public SnWriter() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_SET_SN.ordinal());
			cmd.setCmdName(CommandType.G_SET_SN.toString());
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
		if ((params != null) && (params.containsKey("key_param_gpon_sn"))) {
			String sn = (String)params.get("key_param_gpon_sn");
			cmd = String.format("setmac 1 2177 %s", sn);
		} else {
			
			LogUtil.error(TAG, "没有找到设置的gpon sn参数值");
			throw new Exception("没有找到设置的gpon sn参数值");
		}
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String result) throws Exception {
		return ShellUtil.execExpectSuccess(result);
	}

}
