/*
 * Runs "addr show" and stores the line that looks like a MAC address under five PON MAC keys and
 * the EPON MAC key, all with the same trimmed value. No wait time is set at registration, so
 * whatever CommandInfo holds by default applies.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GetBaseMacCmd implements CommandListener, CommandParser,
        CommandBuilder {
    private static final String TAG = GetBaseMacCmd.class.getSimpleName();

    public GetBaseMacCmd() {
    }

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_GET_BASE_MAC.ordinal());
            cmd.setCmdName(CmdType.EG_GET_BASE_MAC.toString());
            cmd.setCmdAttr(197121);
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
        String cmd = "addr show";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] line = cmd.split("\r\n");
            for (String t : line) {
                // Every line is logged, including lines that are skipped below.
                LogUtil.debug(TAG, "wan mac:" + t);
                // A line is treated as a MAC when splitting on ':' gives exactly six pieces, as
                // with "00:11:22:33:44:55". Lines with any other count are skipped.
                if (TextUtils.isEmpty(t) || t.split(":").length != 6) continue;
                // There is no break, so when several lines qualify, the last one overwrites all
                // six keys. When none qualify, the map is empty.
                ret.put("key_param_pon_mac1", t.trim());
                ret.put("key_param_pon_mac2", t.trim());
                ret.put("key_param_pon_mac3", t.trim());
                ret.put("key_param_pon_mac4", t.trim());
                ret.put("key_param_pon_mac5", t.trim());
                ret.put("key_param_epon_mac", t.trim());
            }
        } else {
            // A null or empty reply throws instead of returning an empty map.
            throw new Exception("命令没有返回");
        }
        return ret;
    }
}
