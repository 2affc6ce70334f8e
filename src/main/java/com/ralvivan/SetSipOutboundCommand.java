/*
 * Queues the EG_SET_SIP_OUTBOUND command with this object as builder and parser; buildCommand
 * returns an empty string without reading params, and parseResult returns null for any reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * SIP Outbound设置
 *
 */
class SetSipOutboundCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // If the manager is null the method does nothing and reports nothing.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is the enum ordinal, so it changes if OnuCommandId is reordered.
            cmd.setCmdID(OnuCommandId.EG_SET_SIP_OUTBOUND.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_SIP_OUTBOUND.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The rethrown Exception holds only the caught one's text and the command name,
                // joined by a colon; the cause is not chained.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }

}
