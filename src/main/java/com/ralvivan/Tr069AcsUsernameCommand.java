/*
 * Queues an ACS username read and returns the text after "=" on the first "Param value" line of
 * the reply. execute registers this object as the bean's combiner and parser, buildCommand
 * supplies the fixed mdm query, and parseResult fills a one-key map or throws ParseException on
 * null or empty output.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the ACS username; the text after "=" is returned under "key_param_tr069_acs_user".
 */
class Tr069AcsUsernameCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        // A null manager leaves nothing queued and raises no error.
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_TR069ACS_USERNAME.ordinal());
            bean.setCmdName(CmdId.EG_GET_TR069ACS_USERNAME.toString());
            bean.setCmdAttr(197121);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                // Failures come back as a new Exception with the command name appended to the
                // original's text, without the original as its cause.
                packet.addBean(bean);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        // args is never read, so the same query is sent every time.
        return "mdm getpv InternetGatewayDevice.ManagementServer.Username";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            String lines[] = msg.split("\r\n");
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                // Only the first "Param value" line counts; with none, the map comes back empty.
                if (l.contains("Param value")) {
                    ret.put("key_param_tr069_acs_user", CmdUtils.extractValue(l, "="));
                    break;
                }
            }
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
