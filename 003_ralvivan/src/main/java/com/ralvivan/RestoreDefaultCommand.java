/*
 * Restores factory defaults by sending "restoredefault". parseResult reads the reply into
 * key_exec_result, and on failure also into key_exec_failed_detail, which holds the full reply.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RestoreDefaultCommand implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_RESET.ordinal());
            cmdInfo.setCmdName(CmdType.EG_RESET.toString());
            cmdInfo.setCmdAttr(197122);
            // The wait time is 5 * 1000, shorter than the 15000 used by the other commands here
            // that set one.
            cmdInfo.setWaitTime(5 * 1000);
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
        String cmd = "restoredefault";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            // The reset message is checked first, so a reply containing both it and FAIL counts as
            // success. A reply with neither gives an empty map with no key_exec_result.
            if (cmd.contains("The system shell is being reset. Please wait...")) {
                resultMap.put("key_exec_result", true);
            } else if (cmd.contains("FAIL")) {
                resultMap.put("key_exec_result", false);
                resultMap.put("key_exec_failed_detail", cmd);
            }
            return resultMap;
        } else {
            throw new Exception("没有返回值");
        }
    }
}
