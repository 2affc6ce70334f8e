/*
 * Registers a reboot command that sends the fixed text "reboot" with a 15000 wait time. Exceptions
 * from addCmd are rethrown with the command name appended.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class RebootCommand implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_REBOOT.ordinal());
            cmdInfo.setCmdName(CmdType.EG_REBOOT.toString());
            cmdInfo.setCmdAttr(197122);
            cmdInfo.setWaitTime(15000);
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
        String cmd = "reboot";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        // Returns null for every reply, so callers get no result map from this command and must
        // allow for a null result.
        return null;
    }
}
