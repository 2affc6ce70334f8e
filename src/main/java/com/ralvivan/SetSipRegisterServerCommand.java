/*
 * Queues the EG_SET_SIP_REGISTER_SERVER command with this object as both builder and parser; the
 * command text is empty for any params and every reply parses to null.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * SIP注册服务器设置
 *
 */
class SetSipRegisterServerCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager leaves the method with nothing queued and no exception.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_SIP_REGISTER_SERVER.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_SIP_REGISTER_SERVER.toString());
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
        // No key is read from params, so even a null map is accepted.
        return "";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return null;
    }

}
