/*
 * Registers the command that writes the ONU LOID and an optional LOID password, building a "loid
 * --loid ..." line from the parameter map. The descriptor added in bindManager names this same
 * object as command builder and reply parser, and replies are judged by
 * CmdUtils.execExpectSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置onu LOID以及密码
 * <p>
 * key_param_epon_loid: LOID
 * key_param_onu_loid_pwd: LOID密码
 */
public class SetLoidPwdCommand implements CommandListener, MapParser, CommandBuilder {
	
	private static final String TAG = SetLoidPwdCommand.class.getSimpleName();
	
	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		if (mnger != null) {
			CommandInfo cmd = new CommandInfo();
			cmd.setCmdId(CmdType.EG_SET_LOID_PWD.ordinal());
			cmd.setCmdName(CmdType.EG_SET_LOID_PWD.toString());
			cmd.setCmdAttr(197122);
			cmd.setWaitTime(15000);
			cmd.setCmdComb((CommandListener) this);
			cmd.setCmdParser((MapParser) this);

			try {
				mnger.addCmd(cmd);
			} catch (Exception e) {
				throw new Exception(e.toString() + ":" + cmd.getCmdName());
			}
		}
	}

	@Override
	public String encode(Map<String, Object> params) throws Exception {
		// loid --loid <loid> --password <loid's password>
		String cmd = "";
		// The LOID key is required, and a null map or a missing key is logged and raised as an
		// exception. Values are cast to String, so a non-String value fails with
		// ClassCastException.
		if (params != null && params.containsKey("key_param_epon_loid")) {
			String loid = (String)params.get("key_param_epon_loid");
			if (params.containsKey("key_param_onu_loid_pwd")) {
				String pwd = (String)params.get("key_param_onu_loid_pwd");
				cmd = String.format("loid --loid %s --password %s", loid, pwd);
			} else {
				cmd = String.format("loid --loid %s", loid, "20202020202020202020");
			}
		} else {
			LogUtil.error(TAG, "没有找到设置的loid参数值");
			throw new Exception("没有找到设置的loid参数值");
		}

		return cmd;
	}

	@Override
	public HashMap<String, Object> parseResult(String res) throws Exception {
		return CmdUtils.execExpectSuccess(res);
	}
}
