/*
 * Registers EG_PPPOE_STOP with a CommandManager, with a wait time of 15 * 1000 and this object as
 * builder and parser. encode returns one fixed stop command whatever the params, and parseResult
 * returns null for any reply.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class PppoeStopCommand implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        cmd.setCmdId(CommandType.EG_PPPOE_STOP.ordinal());
        cmd.setCmdName(CommandType.EG_PPPOE_STOP.toString());
        cmd.setCmdAttr(0x00030102);
        cmd.setWaitTime(15 * 1000);
        cmd.setCmdComb((CommandListener) this);
        cmd.setCmdParser((CommandParser) this);

        try {
            manager.addCmd(cmd);

        } catch (Exception e) {
            // The new exception carries the original's toString text followed by ':' and the
            // command name.
            throw new Exception(e.toString() + ":" + cmd.getCmdName());
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        String cmd = "sendcmd 71 wancdbg pppoeSimuStop 0";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {


        return null;
    }
}
