/*
 * Sets the WAN type to GPON or EPON. encode builds the command from an OnuType in the parameters,
 * bindManager registers it with a 15000 wait time, and parseResult judges the reply by looking for
 * a set-success line.
 */
package com.ralvivan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RdpaWanTypeSetter implements CommandListener, CommandParser, CommandBuilder {
    @Override
    public void bindManager(CommandManager commandManager) throws Exception {
        if (commandManager != null) {
            CommandInfo cmdInfo = new CommandInfo();
            cmdInfo.setCmdId(CmdType.EG_SET_PSP_SET_RDPAWANTYPE.ordinal());
            cmdInfo.setCmdName(CmdType.EG_SET_PSP_SET_RDPAWANTYPE.toString());
            cmdInfo.setCmdAttr(197122);
            cmdInfo.setWaitTime(15000);
            cmdInfo.setCmdComb(this);
            cmdInfo.setCmdParser(this);
            try {
                commandManager.addCmd(cmdInfo);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmdInfo.getCmdName());
            }
        }
    }

    @Override
    public String encode(Map<String, Object> paramsMap) throws Exception {
        //锁定业务: psp set RdpaWanType EPON/GPON
        if (paramsMap != null && paramsMap.containsKey("key_param_broadcom_partition")) {
            // The value must be an OnuType. Another type fails the cast with ClassCastException,
            // and a null value makes the switch throw NullPointerException.
            OnuType partition = (OnuType) paramsMap.get("key_param_broadcom_partition");
            switch (partition) {
                case GPON:
                    return "psp set RdpaWanType GPON";
                case EPON:
                    return "psp set RdpaWanType EPON";
                // Any other OnuType, a null map or a missing key all end in the no-partition
                // exception below.
                default:
                    break;
            }
        }
        throw new Exception("没有分区信息");
    }

    @Override
    public HashMap<String, Object> parseResult(String cmd) throws Exception {
        if (!TextUtils.isEmpty(cmd)) {
            String[] endStrArr = cmd.split("\r\n");
            for (String l : endStrArr) {
                // If any line contains "key set success", the whole reply goes to
                // CmdUtils.checkResult; otherwise the result comes from CmdUtils.execExpectSuccess
                // with "FAIL".
                if (!TextUtils.isEmpty(l) && l.contains("key set success")) {
                    return CmdUtils.checkResult(cmd, "key set success");
                }
            }
            return CmdUtils.execExpectSuccess("FAIL");
        } else {
            throw new Exception("命令没有返回");
        }
    }
}
