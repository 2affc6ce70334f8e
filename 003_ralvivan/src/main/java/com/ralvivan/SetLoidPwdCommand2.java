/*
 * Builds "sendcmd 71 pondbg setloidpwd" with the password from the params map, quoted as a shell
 * argument. The command is registered under EG_SET_LOID_PWD with this object as builder and
 * parser, and the reply is parsed by ResultParser.parseSetResult.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置Loid密码
 *
 */
public class SetLoidPwdCommand2 implements CommandListener, CommandParser,
    CommandBuilder {

	/**
	 * Log tag for the missing-parameter error, taken from the simple class name.
	 */
	private static final String TAG = SetLoidPwdCommand2.class.getSimpleName();

	@Override
	public void bindManager(CommandManager mnger) throws Exception {
		   if (mnger != null) {
		       Command cmd = new Command();
		       cmd.setCmdId(CommandType.EG_SET_LOID_PWD.ordinal());
		       cmd.setCmdName(CommandType.EG_SET_LOID_PWD.toString());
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
	   String cmd = "";
   // A null map or an absent key_param_onu_loid_pwd is logged and thrown; a present key with a
   // null value passes.
   if (params != null
               && params
                       .containsKey("key_param_onu_loid_pwd")) {
	   
	   String pwd = (String) params
			.get("key_param_onu_loid_pwd");

		// The value must be a String, or the cast throws. Null is formatted as "null", and empty
		// leaves the argument blank.
		cmd = String
				.format("sendcmd 71 pondbg setloidpwd %s", quoteArg(pwd));

	}
	else{
		LogUtil.error(TAG, "没有找到设置的loid pwd参数值");
		throw new Exception("没有找到设置的loid pwd参数值");
	}
        return cmd;
    }

@Override
public HashMap<String, Object> parseResult(String cmd) throws Exception {
	return ResultParser.parseSetResult(cmd);
}

/**
 * Wraps the value in single quotes and turns each inner ' into '\''. For example, p'w becomes
 * 'p'\''w'. Null and empty values are returned unchanged.
 */
private static String quoteArg(String value) {
	if (value == null || value.isEmpty()) {
		return value;
	}
	return "'" + value.replace("'", "'\\''") + "'";
}
}
