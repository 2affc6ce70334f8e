/*
 * Queues the EG_PPPOE_STOP command, which sends a fixed pppoeSimuStop line; replies are not
 * parsed, since parseResult returns null for any input.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 停止 PPPOE 拨号
 *
 */
class PppoeStopCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // Without a manager nothing is queued and no exception is thrown.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is the enum ordinal, so reordering OnuCommandId changes it.
            cmd.setCmdID(OnuCommandId.EG_PPPOE_STOP.ordinal());
            cmd.setCmdName(OnuCommandId.EG_PPPOE_STOP.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The rethrown exception carries the caught one's text joined by a colon to the
                // command name, without the original as its cause.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // The text is fixed; the params map, even a null one, is never read.
        return "sendcmd 71 wancdbg pppoeSimuStop 0";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }

}
