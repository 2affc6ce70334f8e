/*
 * Reports whether the optical receiver sees light. bindManager registers this object with a 15000
 * wait time, encode returns the rxread command, and parseResult maps the reading to "Los" or "Up"
 * under key_param_loss_info.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
         * 属性: 超时时间 15s
         *
         */
public class RxLossStateQuery implements CommandListener, CommandParser, CommandBuilder {

    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_GET_OPTICAL_STATE.ordinal());
            cmdInfo.setCmdName(CmdType.EG_GET_OPTICAL_STATE.toString());
            cmdInfo.setCmdAttr(196865);
            cmdInfo.setWaitTime(15000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            commandManager.addCmd(cmdInfo);
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        String cmd = "laser power --rxread";
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(cmd)) {
            //计算rx的值
            //Rx: = -40.00dBm
            String[] endStrArr = cmd.split("\r\n");
            if (endStrArr.length > 0) {
                for (String l : endStrArr) {
                    // Only the first line containing dBm is read; without one the map is left
                    // empty.
                    if (l.contains("dBm")) {
                        String valueRx = l.replace("=", "").replace("dBm", "").trim();
                        // The reading is tested only as text and never parsed. Anything containing
                        // "inf" or "-40", such as "-40.00" from the sample above, is reported as
                        // Los, and any other value as Up.
                        if (valueRx.contains("inf") || valueRx.contains("-40")) {
                            resultMap.put("key_param_loss_info", "Los");
                        } else {
                            resultMap.put("key_param_loss_info", "Up");
                        }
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
