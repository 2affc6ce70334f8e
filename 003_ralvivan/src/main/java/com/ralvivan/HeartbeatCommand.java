/*
 * Registers a heartbeat command with a CommandManager. bindManager fills a CommandInfo with this
 * object as both builder and parser, encode supplies the text to send, and parseResult hands the
 * reply to CmdUtils.execPrompt.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatCommand implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_HEARTBEAT.ordinal());
            cmdInfo.setCmdName(CmdType.EG_HEARTBEAT.toString());
            cmdInfo.setCmdAttr(196608);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                commandManager.addCmd(cmdInfo);
            } catch (Exception e) {
                // A registration failure is rethrown as a plain Exception whose message ends with
                // the command name, so the failing command can be identified.
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        // The whole command is a lone carriage return, and paramsMap is ignored.
        String cmd = "\r";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return CmdUtils.execPrompt(cmd);
    }
}
