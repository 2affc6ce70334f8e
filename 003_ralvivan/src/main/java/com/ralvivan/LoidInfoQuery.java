/*
 * Queries the LOID settings with "loid show". bindManager registers this object as builder and
 * parser, and wraps registration failures with the command name. parseResult splits the reply into
 * lines and copies the LOID, password and state values into separate keys.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoidInfoQuery implements CommandListener, CommandParser, CommandBuilder {

    private static final String logTag = LoidInfoQuery.class.getSimpleName();

    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_LOID_INFO.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_LOID_INFO.toString());
            cmdInfo.setCmdAttr(197121);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                commandManager.addCmd(cmdInfo);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "loid show";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            // the reply contains the LOID password, so only its length is logged
            LogUtil.debug(logTag, "receMsg length: " + cmd.length());
            String[] endStrArr = cmd.split("\r\n");
            if (endStrArr.length > 0) {
                // Every line is scanned with no break, so a label that appears more than once
                // keeps its last value; lines that match no label are ignored.
                for (String l : endStrArr) {
                    // Label tests are case-sensitive substring checks, so the "Onu LoidState" line
                    // is not caught by this "LOID:" test.
                    if (l.contains("LOID:")) {
                        resultMap.put("key_param_epon_loid", CmdUtils.extractValue(l, ":"));
                    } else if (l.contains("Password:")) {
                        resultMap.put("key_param_onu_loid_pwd", CmdUtils.extractValue(l, ":"));
                    } else if (l.contains("Onu LoidState")) {
                        resultMap.put("key_param_onu_loid_state", CmdUtils.extractValue(l, ":"));
                    }
                }
            }
        } else {
            // A null or empty reply is treated as a failure rather than as an empty result.
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
