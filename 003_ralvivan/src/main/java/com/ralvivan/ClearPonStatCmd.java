/*
 * Registers a fixed command that sends "ctwan resetstats" to reset the statistics counters, and
 * checks the reply with the shared success test. encode ignores its parameters.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.Map;

public class ClearPonStatCmd implements CommandListener, CommandParser,
        CommandBuilder {

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_CLR_PON_STAT.ordinal());
            cmd.setCmdName(CmdType.EG_CLR_PON_STAT.toString());
            cmd.setCmdAttr(131330);
            cmd.setWaitTime(15000);
            cmd.setCmdComb((CommandListener) this);
            cmd.setCmdParser((CommandParser) this);

            try {
                mnger.addCmd(cmd);
            } catch (Exception e) {
                // The registration failure is rethrown with the command name appended to the
                // message.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }

        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        // params is never read, so a null or empty map still yields the command.
        return "ctwan resetstats";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        return CmdUtils.execExpectSuccess(cmd);
    }
}
