package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：注册参数，GPON SN前缀读取
 */
public class SnPrefixReader implements RequestBuilder, MapParser, ManagerInitializer {

	private static final String TAG = SnPrefixReader.class.getSimpleName();

	public SnPrefixReader() {
		super();
	}

	@Override
	public void bindManager(OnuManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CommandType.G_GET_SN_PREFIX.ordinal());
			cmd.setCmdName(CommandType.G_GET_SN_PREFIX.toString());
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
		String cmd = "setmac 2 2176";
		
		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String cmd) throws Exception {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		if ((cmd != null) && (!TextUtils.isEmpty(cmd))) {
			LogUtil.debug(TAG, cmd);
			cmd = cmd.replace("\r\n", " "); 
			int pos1 = cmd.indexOf("get tag:");
			int pos2 = cmd.indexOf("tag end");
			if (pos1 > -1 && pos2 > -1) {
				LogUtil.debug(TAG, cmd);
				String temp = cmd.substring(pos1 + "get tag:".length(), pos2);
				LogUtil.debug(TAG, "pos1:" + pos1 + ",pos2:" + pos2);
				LogUtil.debug(TAG, temp);
				temp = temp.trim();
				LogUtil.debug(TAG, "before decode:" + temp);
				String prefix = ShellUtil.hexToString(temp);
				LogUtil.debug(TAG, "SN Prefix:" + prefix);
				ret.put("key_param_gpon_sn_prefix", prefix);
			}
		} else {
			throw new Exception("命令没有返回");
		}
		return ret;
	}

}
