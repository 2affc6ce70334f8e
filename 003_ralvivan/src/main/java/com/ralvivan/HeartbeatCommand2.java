/*
 * Registers the EG_HEARTBEAT command with a CommandManager, with this one object serving as both
 * its builder and its parser. The encoded command is a lone carriage return whatever the params,
 * and any reply is handed to ResultParser.execExpectPrompt.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatCommand2 implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        // The id is the enum ordinal, so reordering CommandType constants changes it.
        cmd.setCmdId(CommandType.EG_HEARTBEAT.ordinal());
        cmd.setCmdName(CommandType.EG_HEARTBEAT.toString());
        cmd.setCmdAttr(0x00030000);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        return "\r";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return ResultParser.execExpectPrompt(cmd);
    }
}
