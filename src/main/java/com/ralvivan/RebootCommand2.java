/*
 * Queues the EG_REBOOT command as a fixed pondbg reboot line, with this object as builder and
 * parser; parseResult returns null whatever the device replies.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备重启
 *
 */
class RebootCommand2 implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_REBOOT.ordinal());
            cmd.setCmdName(OnuCommandId.EG_REBOOT.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // No parameters are used, so any map, including null, gives this same line.
        return "sendcmd 71 pondbg reboot";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        // A null result is returned for every reply, including an empty or null one.
        return null;
    }

}
