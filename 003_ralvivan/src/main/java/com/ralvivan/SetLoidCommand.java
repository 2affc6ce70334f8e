/*
 * Builds "sendcmd 71 pondbg setloid" with the LOID from the params map, quoted as a shell
 * argument. The command is registered under EG_SET_LOID with this object as builder and parser,
 * and the reply goes through ResultParser.parseSetResult.
 */
package com.ralvivan;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置Loid
 *
 */
public class SetLoidCommand implements CommandListener, CommandParser,
	CommandBuilder {
	private static final String TAG = SetLoidCommand.class.getSimpleName();

@Override
public void bindManager(CommandManager mnger) throws Exception {
	   if (mnger != null) {
	       Command cmd = new Command();
	       cmd.setCmdId(CommandType.EG_SET_LOID.ordinal());
	       cmd.setCmdName(CommandType.EG_SET_LOID.toString());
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
   // A null map or a missing key is logged under TAG and thrown. A key that is present with a null
   // value still passes this check.
   if (params != null
               && params
                       .containsKey("key_param_epon_loid")) {
	   
	   String loid = (String) params
			.get("key_param_epon_loid");

		// quoteArg hands back a null value unchanged, and it is formatted as "null". An empty
		// value leaves the argument blank after "setloid ".
		cmd = String
				.format("sendcmd 71 pondbg setloid %s", quoteArg(loid));

	}else{
		LogUtil.error(TAG, "没有找到设置的loid参数值");
		throw new Exception("没有找到设置的loid参数值");
	}
        return cmd;
    }

@Override
public HashMap<String, Object> parseResult(String cmd) throws Exception {
	return ResultParser.parseSetResult(cmd);
}

/**
 * Single quotes keep spaces inside one argument, and each inner ' becomes '\''. For example, ab'c
 * becomes 'ab'\''c'. Null and empty values come back unquoted.
 */
private static String quoteArg(String value) {
	if (value == null || value.isEmpty()) {
		return value;
	}
	return "'" + value.replace("'", "'\\''") + "'";
}
}
