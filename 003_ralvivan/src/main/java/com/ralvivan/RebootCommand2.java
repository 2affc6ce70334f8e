/*
 * Registers EG_REBOOT with a CommandManager, with a wait time of 15 * 1000 and this object as
 * builder and parser. encode always returns the same fixed reboot command and parseResult returns
 * null, so no reply is interpreted.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class RebootCommand2 implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager manager) throws Exception {
        if (manager == null)
            return;

        Command cmd = new Command();
        // The id comes from the enum ordinal, so it moves if CommandType constants are reordered.
        cmd.setCmdId(CommandType.EG_REBOOT.ordinal());
        cmd.setCmdName(CommandType.EG_REBOOT.toString());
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

        String cmd = "sendcmd 71 pondbg reboot";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {


        return null;
    }
}
