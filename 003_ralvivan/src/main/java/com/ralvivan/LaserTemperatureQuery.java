/*
 * Reads the laser temperature. bindManager registers this object as builder and parser with a
 * 15000 wait time, encode returns the fixed read command, and parseResult turns the reply into a
 * display string under key_param_trans_temperature.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
         * 属性: 超时时间 15s
         *
         */
public class LaserTemperatureQuery implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_TEMPERATURE.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_TEMPERATURE.toString());
            cmdInfo.setCmdAttr(196865);
            cmdInfo.setWaitTime(15000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            // Unlike the wrapped registrations in the other commands, an exception from addCmd
            // propagates here without the command name appended.
            commandManager.addCmd(cmdInfo);
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "laser temperature --read";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            //温度的计算：lasercmd = “laser temperature --read”
            //回复：temperature = 13.31c
            String[] endStrArr = cmd.split("\r\n");
            for (String l : endStrArr) {
                // Only the first non-empty line containing a lowercase c is used, and without one
                // the map comes back empty. If the value CmdUtils.extractValue takes at "=" is
                // "13.31c", every c is replaced, giving "13.31°c".
                if (!TextUtils.isEmpty(l) && l.contains("c")) {
                    //温度
                    resultMap.put("key_param_trans_temperature",
                            CmdUtils.extractValue(l, "=").replace("c", "°c"));
                    break;
                }
            }
        } else {
            throw new Exception("命令没有返回");
        }
        return resultMap;
    }
}
