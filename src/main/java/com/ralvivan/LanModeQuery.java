/*
 * Sends testmode and maps the reply to a LAN mode: INTERNET when a line contains "0", IPTV when it
 * contains "1". The result is a map with at most one entry.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class LanModeQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        // For a null manager the method returns without queuing anything.
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_LANMODE.ordinal());
            cmd.setCmdName(CmdId.EG_GET_LANMODE.toString());
            cmd.setCmdAttr(196865);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                onuCmdManager.addBean(cmd);
            } catch (Exception e) {
                // Rethrows with ":EG_GET_LANMODE" appended to the original exception's toString.
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }

    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "testmode";
    }

    @Override
    public HashMap<String, Object>  parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            String result[] = response.split("\r\n");
            if (result.length > 0) {
                for (String l : result) {
                    // Each line is tested for "0" before "1", and the first line containing either
                    // decides. A line such as "10" therefore gives INTERNET. Lines with neither
                    // digit are skipped, and if no line has one the map stays empty.
                    if (l.contains("0")) {
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.INTERNET);
                        break;
                    } else if (l.contains("1")) {
                        ret.put("key_param_lan_mode", OnuDefs.LanMode.IPTV);
                        break;
                    }
                }
            }
        } else {
            // A null or empty reply is rejected rather than mapped to a default mode.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }



}
