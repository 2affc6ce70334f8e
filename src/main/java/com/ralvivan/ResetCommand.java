/*
 * Queues the EG_RESET command, which sends a fixed DB rreset line, and reads the device reply
 * through ResponseParser.parseHashPrompt.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 恢复出厂设置
 *
 */
class ResetCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // With a null manager the method returns quietly and nothing is queued.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is ordinal-based, so reordering OnuCommandId changes it.
            cmd.setCmdID(OnuCommandId.EG_RESET.ordinal());
            cmd.setCmdName(OnuCommandId.EG_RESET.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // Only the caught exception's text and the command name survive in the new
                // exception; the original is not chained as its cause.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        // The line ignores params, so it is the same for every call.
        return "sendcmd 1 DB rreset";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseHashPrompt(result);
    }

}
