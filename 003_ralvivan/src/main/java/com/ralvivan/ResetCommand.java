/*
 * Registers EG_RESET with a CommandManager, with a wait time of 15 * 1000 and this object as
 * builder and parser. encode returns one fixed command for any params.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class ResetCommand implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_RESET.ordinal());
        cmd.setCmdName(CommandType.EG_RESET.toString());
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
        String cmd = "sendcmd 1 DB rreset";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {


        // The reply goes unchanged to ResultParser.execExpectPrompt, and its map, or any exception
        // it throws, goes straight back to the caller.
        return ResultParser.execExpectPrompt(cmd);
    }
}
