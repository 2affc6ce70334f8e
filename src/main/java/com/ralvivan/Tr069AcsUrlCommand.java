/*
 * Fetches the TR-069 ACS URL. execute registers one OnuCmd with this object as builder and parser,
 * and the command is a fixed mdm getpv of ManagementServer.URL. parseResult stores the text after
 * = on the first line containing Param value under key_param_tr069_acs_url.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class Tr069AcsUrlCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_TR069ACS_URL.ordinal());
            bean.setCmdName(CmdId.EG_GET_TR069ACS_URL.toString());
            bean.setCmdAttr(197121);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                packet.addBean(bean);
            } catch (Exception e) {
                // The failure is rethrown as a plain Exception whose message adds the command name
                // to the original text.
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "mdm getpv InternetGatewayDevice.ManagementServer.URL";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            String lines[] = msg.split("\r\n");
            for (String l : lines) {
                if (TextUtils.isEmpty(l))
                    continue;
                if (l.contains("Param value")) {
                    ret.put("key_param_tr069_acs_url", CmdUtils.extractValue(l, "="));
                    break;
                }
            }
            // If no line contains Param value, the map is returned empty instead of throwing; only
            // a null or empty reply throws.
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
