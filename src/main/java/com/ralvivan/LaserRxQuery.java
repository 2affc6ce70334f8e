/*
 * Reads received optical power with "laser power --rxread" and turns the first line containing
 * "dBm" into display text. A missing signal becomes "-- dBm". Other readings are reformatted to
 * three decimals with a "dBm" suffix.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class LaserRxQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_LASER_RX.ordinal());
            cmd.setCmdName(CmdId.EG_GET_LASER_RX.toString());
            cmd.setCmdAttr(196865);
            // Unlike most queries here, this one sets an explicit wait time on the command.
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            // addBean is called without a try block, so any exception reaches the caller
            // unchanged, with no command name appended.
            onuCmdManager.addBean(cmd);
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "laser power --rxread";
    }

    @Override
    public HashMap<String, Object>  parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            String result[] = response.split("\r\n");
            if (result.length > 0) {
                for (String l : result) {
                    if (l.contains("dBm")) {
                        // Every '=' and "dBm" is removed and the rest trimmed, so "= -18.5 dBm"
                        // becomes "-18.5". Any other leftover text makes parseFloat throw
                        // NumberFormatException, which is not a ParseException.
                        String valueRx = l.replace("=","").replace("dBm","").trim();
                        // Any value whose text contains "inf" or "-40", such as -40.0 or -40.7, is
                        // shown as "-- dBm" instead of a number.
                        if (valueRx.contains("inf") || valueRx.contains("-40")) {
                            valueRx = "-- dBm";
                        } else {
                            float f = Float.parseFloat(valueRx);
                            // The pattern keeps at least one integer digit and exactly three
                            // decimals. For example, -18.5 gives "-18.500 dBm" and 0.25 gives
                            // "0.250 dBm".
                            DecimalFormat decimalFormat=new DecimalFormat("##0.000 dBm");
                            valueRx = decimalFormat.format(f);
                        }
                        ret.put("key_param_rx_power", valueRx);
                        break;
                    }
                }
            }
        } else {
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }



}
