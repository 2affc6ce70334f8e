/*
 * Queues the EG_SET_DIGEST_NAME command with this object as builder and parser; the built text is
 * always empty and every reply parses to null.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 摘要认证宽带账户设置
 *
 */
class SetDigestNameCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // Nothing happens when the manager is null: no command is queued and no exception is
        // raised.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_DIGEST_NAME.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_DIGEST_NAME.toString());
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
        // params is never read, so null is accepted.
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }
}
