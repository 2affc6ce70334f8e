/*
 * Reads the laser supply voltage. bindManager registers this object with a 15000 wait time, encode
 * returns the fixed read command, and parseResult converts the millivolt reading to volts under
 * key_param_supply_voltage.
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
public class LaserVoltageQuery implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_VOLTAGE.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_VOLTAGE.toString());
            cmdInfo.setCmdAttr(196865);
            cmdInfo.setWaitTime(15000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            commandManager.addCmd(cmdInfo);
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "laser voltage     --read";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            //电压的计算：lasercmd = “laser voltage     --read”
            //返回：Voltage      = xxxxxmV
            String[] endStrArr = cmd.split("\r\n");
            for (String l : endStrArr) {
                // Only the first non-empty line containing mV is used; if no line has it, the map
                // stays empty.
                if (!TextUtils.isEmpty(l) && l.contains("mV")) {
                    //电压
                    float voltage = Float.parseFloat(CmdUtils.extractValue(l, "=")
                            .replace("mV", "").trim()) / 1000f;

                    // The extracted value, with its mV unit removed, is parsed as a float and
                    // divided by 1000, so "3300mV" becomes 3.3 and is formatted here as "3.300 V".
                    // Non-numeric text throws NumberFormatException.
                    String voltageText = new DecimalFormat("##0.000 V").format(voltage);
                    resultMap.put("key_param_supply_voltage", voltageText);
                    break;
                }
            }
        } else {
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
