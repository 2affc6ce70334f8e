package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：EPON终端注册参数，MAC地址读取
 */
public class MacReader implements RequestBuilder, MapParser, ManagerInitializer {

	private static final String TAG = MacReader.class.getSimpleName();

	public MacReader() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.E_GET_MAC.ordinal());
			cmd.setCmdName(CommandType.E_GET_MAC.toString());
			cmd.setCmdAttr(0x00020201);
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
		String cmd = "setmac 2 32769";
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if ((cmd != null) && (!TextUtils.isEmpty(cmd))) {
			LogUtil.debug(TAG, "CMD:" + cmd);
			String temp = cmd.replace("\r\n", " "); 
			try {
				int begin = temp.indexOf("get tag:"), end = temp.indexOf("tag end");
				if (begin > -1 && end > -1) {
					String mac = temp.substring(begin + "get tag:".length(), end);
					mac = mac.trim();
					mac = mac.replace(" ", ":");
					mac = mac.toUpperCase(Locale.ENGLISH);
					ret.put("key_param_epon_mac", mac);
					LogUtil.debug(TAG, "MAC:" + mac);
				}
			} catch (NullPointerException e) {
				LogUtil.error(TAG, e.getMessage());
			}
			return ret;
		} else {
			throw new Exception("命令没有返回");
		}
	}

}
