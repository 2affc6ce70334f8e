/*
 * Runs "active show" and turns the first line containing "Active:" into an OnuType under
 * key_param_broadcom_partition. That is the same key ActivePartitionCmd.encode reads to choose its
 * command.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetActiveShowCmd implements CommandListener,
        CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_GET_ACTIVE_SHOW.ordinal());
            cmd.setCmdName(CmdType.EG_GET_ACTIVE_SHOW.toString());
            cmd.setCmdAttr(197121);
            cmd.setWaitTime(15000);
            cmd.setCmdComb((CommandListener) this);
            cmd.setCmdParser((CommandParser) this);

            try {
                mnger.addCmd(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        return "active show";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(cmd)) {
            // The reply is split on CRLF only; a reply using bare LF stays a single line.
            String[] lines = cmd.split("\r\n");
            for (String l : lines) {
                // The match is case-sensitive, so a "Real active:" line does not match here. The
                // break at the end of the body stops the loop at the first matching line, even
                // when its value names neither type, which leaves the map empty. Example: "Active:
                // GPON" gives GPON.
                if (TextUtils.isEmpty(l) || !l.contains("Active:")) continue;
                String s = CmdUtils.extractValue(l, ":");
                if (!TextUtils.isEmpty(s)) {
                    // GPON is tested first, so a value containing both names maps to GPON.
                    if (s.contains("GPON")) {
                        ret.put("key_param_broadcom_partition", OnuState.OnuType.GPON);
                    } else if (s.contains("EPON")) {
                        ret.put("key_param_broadcom_partition", OnuState.OnuType.EPON);
                    }
                }
                break;
            }
        } else {
            // A null or empty reply throws. A non-empty reply with no matching line returns an
            // empty map instead.
            throw new Exception("命令没有返回");
        }
        return ret;
    }
}
