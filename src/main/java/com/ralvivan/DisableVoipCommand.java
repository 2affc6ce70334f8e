/*
 * Queues a single device command under the EG_SET_DISABLE_VOIP id and acts as its own command
 * builder and reply parser. execute fills an OnuCmd and hands it to the manager. buildCommand
 * reads no parameters and yields an empty string, and parseResult returns null for any reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 禁用VOIP
 *
 */
class DisableVoipCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager makes execute return without queuing anything and without an error.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is ordinal-based and changes if OnuCommandId is reordered.
            cmd.setCmdID(OnuCommandId.EG_SET_DISABLE_VOIP.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_DISABLE_VOIP.toString());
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
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }

}
