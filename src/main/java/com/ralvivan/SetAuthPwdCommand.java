/*
 * Queues the EG_SET_AUTH_PWD command with this object as builder and parser. buildCommand returns
 * an empty string and parseResult returns null, so no parameters are read and no reply is
 * interpreted.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 宽带账户密码设置
 *
 */
class SetAuthPwdCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager skips the whole method, including the queuing, without reporting it.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is the EG_SET_AUTH_PWD ordinal, so reordering OnuCommandId changes it.
            cmd.setCmdID(OnuCommandId.EG_SET_AUTH_PWD.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_AUTH_PWD.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The new exception's message is the caught exception's toString, a colon and the
                // command name; the original is not kept as its cause.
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
