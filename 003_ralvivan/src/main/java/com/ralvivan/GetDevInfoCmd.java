/*
 * Runs "swversion" and picks three labelled lines from the reply into the dev-info keys that
 * DevInfoHandler copies into OnuState. The value after ':' on each line is taken through
 * CmdUtils.extractValue. No wait time is set at registration.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GetDevInfoCmd implements CommandListener, CommandParser,
        CommandBuilder {

    private static final String TAG = GetDevInfoCmd.class.getSimpleName();

    public GetDevInfoCmd() {

    }

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_GET_DEV_INFO.ordinal());
            cmd.setCmdName(CmdType.EG_GET_DEV_INFO.toString());
            cmd.setCmdAttr(196865);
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
        String cmd = "swversion";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(cmd)) {
            LogUtil.debug(TAG, cmd);
            // Lines are checked with else-if, so a line containing several labels fills only the
            // first matching key. A label that appears twice leaves the later value, because put
            // overwrites.
            String[] lines = cmd.split("\r\n");
            for (String line : lines) {
                // A reply without a "Customer Version" line still returns the other values.
                // DevInfoHandler, however, only updates OnuState when this software-version key is
                // present.
                if (line.contains("Customer Version")) {
                    ret.put("key_param_dev_info_software_version",
                            CmdUtils.extractValue(line, ":"));
                } else if (line.contains("Build Timestamp")) {
                    // The "Build Timestamp" line is stored under the ver_extent key, which
                    // DevInfoHandler saves as the extended system version.
                    ret.put("key_param_dev_info_software_ver_extent",
                            CmdUtils.extractValue(line, ":"));
                } else if (line.contains("Hardware Version")) {
                    ret.put("key_param_dev_info_hardware_version", CmdUtils.extractValue(line, ":"));
                }
            }
        } else {
            // A null or empty reply throws; a reply with no labelled lines returns an empty map.
            throw new Exception("命令没有返回");
        }
        return ret;
    }
}
