/*
 * Registers the EG_LOWPOWER_ON command with a CommandManager, setting a wait time of 15 * 1000 and
 * using this object as builder and parser. encode yields an empty string and parseResult yields
 * null for every input.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class LowPowerOnCommand implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        // A null manager is skipped silently, so nothing is registered and no error is raised.
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_LOWPOWER_ON.ordinal());
        cmd.setCmdName(CommandType.EG_LOWPOWER_ON.toString());
        cmd.setCmdAttr(0x00030102);
        cmd.setWaitTime(15 * 1000);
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

        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {


        return null;
    }
}
