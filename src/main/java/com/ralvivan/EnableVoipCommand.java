/*
 * Queues the EG_SET_ENABLE_VOIP command with this object as both its builder and its parser; the
 * built command text is empty and every reply parses to null.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 启用VOIP
 *
 */
class EnableVoipCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_ENABLE_VOIP.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_ENABLE_VOIP.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The new exception keeps only the text of the caught exception plus the command
                // name, in the form "<exception text>:<name>"; the original is not attached as the
                // cause, so its stack trace is not carried along.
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
