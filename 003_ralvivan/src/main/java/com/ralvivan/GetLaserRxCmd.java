/*
 * Reads received optical power with "laser power --rxread" and stores the first line containing
 * "dBm" as a display string under key_param_rx_power.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GetLaserRxCmd implements CommandListener, CommandParser,
        CommandBuilder {

    public GetLaserRxCmd() {

    }

    @Override
    public void bindManager(CommandManager mnger) throws Exception {
        if (mnger != null) {
            CommandInfo cmd = new CommandInfo();
            cmd.setCmdId(CmdType.EG_GET_LASER_RX.ordinal());
            cmd.setCmdName(CmdType.EG_GET_LASER_RX.toString());
            cmd.setCmdAttr(196865);
            cmd.setWaitTime(15000);
            cmd.setCmdComb((CommandListener) this);
            cmd.setCmdParser((CommandParser) this);

            // Unlike most of the other commands, a registration failure here propagates as is,
            // without the command name added.
            mnger.addCmd(cmd);
        }
    }

    @Override
    public String encode(Map<String, Object> params) throws Exception {
        return "laser power --rxread";
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(cmd)) {
            String[] lines = cmd.split("\r\n");

            String valueRx;
            if (lines.length > 0) {
                for (String l : lines) {
                    if (l.contains("dBm")) {
                        // Removes "=" and "dBm" and then trims: "= -18.5 dBm" becomes "-18.5",
                        // which the pattern below formats as "-18.500 dBm".
                        valueRx = l.replace("=", "").replace("dBm", "").trim();
                        // "inf", or any value containing the substring "-40" (for example
                        // "-40.2"), is shown as the placeholder "-- dBm" instead of a number.
                        if (valueRx.contains("inf") || valueRx.contains("-40")) {
                            valueRx = "-- dBm";
                        } else {
                            // Anything besides the number left after stripping, such as a label
                            // before the "=", makes parseFloat throw NumberFormatException, which
                            // escapes parseResult.
                            float f = Float.parseFloat(valueRx);
                            DecimalFormat df = new DecimalFormat("##0.000 dBm");
                            valueRx = df.format(f);
                        }
                        ret.put("key_param_rx_power", valueRx);
                        // Only the first line containing "dBm" is used; a reply without one
                        // returns an empty map.
                        break;
                    }
                }
            }
        } else {
            throw new Exception("命令没有返回");
        }
        return ret;
    }
}
