/*
 * Registers a heartbeat command on an OnuCmdManager that sends a lone carriage return and hands
 * the reply to CmdUtils.parseSeparated. A null manager is ignored, and a registration failure is
 * rethrown with the command name appended.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class HeartbeatCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_HEARTBEAT.ordinal());
            bean.setCmdName(CmdId.EG_HEARTBEAT.toString());
            bean.setCmdAttr(0x30000);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                packet.addBean(bean);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        // The args map is ignored, and the command is a bare carriage return with no query text.
        return "\r";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        return CmdUtils.parseSeparated(msg);
    }
}
