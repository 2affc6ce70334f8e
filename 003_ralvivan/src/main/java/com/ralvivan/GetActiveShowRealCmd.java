/*
 * Runs "active showreal" and turns the first "Real active:" line into an OnuType under
 * key_param_broadcom_real_partition. That key differs from the one GetActiveShowCmd uses, so
 * merging the two result maps keeps both values.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetActiveShowRealCmd implements CommandListener,
        CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_GET_ACTIVE_SHOW_REAL.ordinal());
            cmd.setCmdName(CmdType.EG_GET_ACTIVE_SHOW_REAL.toString());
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
        return "active showreal";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] lines = cmd.split("\r\n");
            for (String l : lines) {
                // Case-sensitive match on "Real active:". Only the first matching line is used,
                // because the break below runs whether or not its value names a type.
                if (TextUtils.isEmpty(l) || !l.contains("Real active:")) continue;
                String s = CmdUtils.extractValue(l, ":");
                if (!TextUtils.isEmpty(s)) {
                    // The value only has to contain "GPON" or "EPON", with GPON tested first.
                    // "Real active: EPON" gives EPON, and an unrecognised value leaves the map
                    // empty.
                    if (s.contains("GPON")) {
                        ret.put("key_param_broadcom_real_partition", OnuState.OnuType.GPON);
                    } else if (s.contains("EPON")) {
                        ret.put("key_param_broadcom_real_partition", OnuState.OnuType.EPON);
                    }
                }
                break;
            }
        } else {
            // A null or empty reply throws; a reply with no matching line returns an empty map.
            throw new Exception("命令没有返回");
        }
        return ret;
    }
}
