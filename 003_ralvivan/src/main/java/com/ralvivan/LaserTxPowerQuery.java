/*
 * Reads the laser transmit power. bindManager registers this object with a 15000 wait time, encode
 * returns the fixed txread command, and parseResult stores either a formatted dBm figure or a
 * no-reading marker under key_param_tx_power.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
         * 属性: 超时时间 15s
         *
         */
public class LaserTxPowerQuery implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_LASER_TX.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_LASER_TX.toString());
            cmdInfo.setCmdAttr(196865);
            cmdInfo.setWaitTime(15000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            commandManager.addCmd(cmdInfo);
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "laser power --txread";

        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            String[] endStrArr = cmd.split("\r\n");
            if (endStrArr.length > 0) {
                for (String l : endStrArr) {
                    // The first line containing dBm decides the result and the loop stops there;
                    // with no such line the map stays empty.
                    if (l.contains("dBm")) {
                        // Every "=" and the dBm unit are removed and the rest is trimmed, so a
                        // line "= -3.5dBm" leaves "-3.5".
                        String valueTx = l.replace("=", "").replace("dBm", "").trim();
                        // Readings containing "-inf" or "-40" are shown as "-- dBm" instead of a
                        // number.
                        if (valueTx.contains("-inf") || valueTx.contains("-40")) {
                            valueTx = "-- dBm";
                        } else {
                            // Any other text must parse as a float, or NumberFormatException
                            // leaves parseResult; -3.5 formats as "-3.500 dBm".
                            float power = Float.parseFloat(valueTx);
                            valueTx = new DecimalFormat("##0.000 dBm").format(power);
                        }
                        //发射功率
                        resultMap.put("key_param_tx_power", valueTx);
                        break;
                    }
                }
            }
        } else {
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }

}
