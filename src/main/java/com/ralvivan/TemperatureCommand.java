/*
 * Reads the laser temperature by registering a fixed read command. It stores the value taken from
 * the first reply line containing a lowercase c under key_param_trans_temperature.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class TemperatureCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_TEMPERATURE.ordinal());
            bean.setCmdName(CmdId.EG_GET_TEMPERATURE.toString());
            bean.setCmdAttr(196865);
            bean.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            // Failures from addBean propagate unchanged here, without the command name added.
            packet.addBean(bean);
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "laser temperature --read";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(msg)) {
            String[] lines = msg.split("\r\n");
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                // Lines are not trimmed here. The text after = has every c replaced with °c, so
                // 45c becomes 45°c. If no line contains c, the returned map is empty.
                if (l.contains("c")) {
                    ret.put("key_param_trans_temperature",
                            CmdUtils.extractValue(l, "=").replace("c", "°c"));
                    break;
                }

            }
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
