/*
 * Queues a laser supply-voltage read with the default wait time and turns the millivolt reading
 * into a volts string. execute registers this object as the bean's combiner and parser;
 * parseResult picks the first line holding "mV" and stores the formatted value under
 * "key_param_supply_voltage". A reply with no such line returns an empty map, and null or empty
 * output throws ParseException.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class VoltageCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_VOLTAGE.ordinal());
            bean.setCmdName(CmdId.EG_GET_VOLTAGE.toString());
            bean.setCmdAttr(196865);
            bean.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            // An addBean failure propagates as is, without the command name appended.
            packet.addBean(bean);
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "laser voltage --read";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(msg)) {
            String lines[] = msg.split("\r\n");
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                // The value after "=" in the first "mV" line is turned into volts with three
                // decimals: "3300 mV" becomes 3.3 and then "3.300 V".
                if (l.contains("mV")) {
                    String formart = CmdUtils.extractValue(l, "=");
                    // The pattern keeps at least one integer digit and exactly three decimals, so
                    // 0.5 formats as "0.500 V".
                    DecimalFormat df = new DecimalFormat("##0.000 V");
                    String tmp = formart.replace("mV", "").trim();
                    // Non-numeric text throws an unchecked NumberFormatException here, not a
                    // ParseException.
                    float value = Float.parseFloat(tmp) / 1000;
                    formart = df.format(value);
                    ret.put("key_param_supply_voltage", formart);
                    break;
                }
            }
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
