/*
 * Queues a "laser power --txread" command and turns the reply into a display string under
 * key_param_tx_power. execute hands the same object to OnuCmd as both command builder and result
 * parser, so buildCommand's fixed text and parseResult's line scan belong together. parseResult
 * either marks the reading as "-- dBm" or reformats the number to three decimals.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * reads transmit optical power and formats it for display
 */
class LaserTxQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        // A null manager queues nothing and raises no error.
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_LASER_TX.ordinal());
            cmd.setCmdName(CmdId.EG_GET_LASER_TX.toString());
            cmd.setCmdAttr(196865);
            // The wait time is set explicitly to the OnuCmd default.
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            // an addBean failure propagates without the command name attached
            onuCmdManager.addBean(cmd);
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "laser power --txread";
    }

    @Override
    public HashMap<String, Object>  parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            String result[] = response.split("\r\n");
            if (result.length > 0) {
                for (String l : result) {
                    // Only the first line containing dBm is used; without one, key_param_tx_power
                    // stays absent and an empty map is returned.
                    if (l.contains("dBm")) {
                        // "= 2.1 dBm" becomes "2.1"
                        String valueTx = l.replace("=","").replace("dBm","").trim();
                        // only values containing "-inf" or "-40" count as no reading here
                        if (valueTx.contains("-inf") || valueTx.contains("-40")) {
                            valueTx = "-- dBm";
                        } else {
                            // leftover non-numeric text throws NumberFormatException, not
                            // ParseException
                            float f = Float.parseFloat(valueTx);
                            // At least one integer digit and exactly three decimals are kept, with
                            // dBm as a literal suffix: 0.5 becomes "0.500 dBm".
                            DecimalFormat decimalFormat=new DecimalFormat("##0.000 dBm");
                            // "2.1" becomes "2.100 dBm"; the decimal separator follows the default
                            // locale
                            valueTx = decimalFormat.format(f);
                        }
                        ret.put("key_param_tx_power", valueTx);
                        break;
                    }
                }
            }
        } else {
            // Null or empty output is an error, unlike a reply with no dBm line.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }

}
