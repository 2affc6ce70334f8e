/*
 * Queues the EG_SET_SIP_SERVER command with this object as its builder and parser; the built text
 * is empty and parseResult returns null for every reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * SIP ServerAddr
 *
 */
class SetSipServerCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // Nothing is queued and no error is raised when the manager is null.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is ordinal-based, so reordering OnuCommandId changes it.
            cmd.setCmdID(OnuCommandId.EG_SET_SIP_SERVER.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_SIP_SERVER.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The caught exception survives only as text ahead of a colon and the command
                // name.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // params, null included, is ignored.
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }

}
