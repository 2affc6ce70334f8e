/*
 * Queries the device's TR-069 connection-request state. execute registers one OnuCmd on the given
 * OnuCmdManager, with this object as both command builder and result parser. buildCommand returns
 * a fixed mdm getpv query and ignores its arguments. parseResult maps the reply to a ConnReqState
 * under key_param_tr069_conn_state.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.ConnReqState;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class ConnReqStateCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        // A null manager makes execute return quietly without registering anything.
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_TR069_STATUS_CONNREQSTATE.ordinal());
            bean.setCmdName(CmdId.EG_GET_TR069_STATUS_CONNREQSTATE.toString());
            bean.setCmdAttr(196865);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                packet.addBean(bean);
            } catch (Exception e) {
                // The failure is rethrown as a plain Exception whose message is the original
                // exception's text plus the command name, and the original is not kept as the
                // cause.
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        return "mdm getpv InternetGatewayDevice.X_BROADCOM_COM_AppCfg.Tr69cCfg.ConnReqState";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            String line[] = msg.split("\r\n");
            ConnReqState connReqState = null;
            // NO_REMOTE_REQ is stored before scanning, so a reply with no recognised line still
            // yields a value. The first line naming a state wins: lines "foo" then "CONN_REQ_FAIL"
            // return CONN_REQ_FAIL.
            connReqState = ConnReqState.NO_REMOTE_REQ;
            ret.put("key_param_tr069_conn_state", connReqState);
            for (String t : line) {
                t = t.trim();
                if (TextUtils.isEmpty(t)
                ) {
                    continue;
                }
                if (t.contains("CONN_REQ_SUCCESS")) {
                    connReqState = ConnReqState.CONN_REQ_SUCCESS;
                    ret.put("key_param_tr069_conn_state", connReqState);
                    return ret;
                } else if (t.contains("CONN_REQ_FAIL")) {
                    connReqState = ConnReqState.CONN_REQ_FAIL;
                    ret.put("key_param_tr069_conn_state", connReqState);
                    return ret;
                } else if (t.contains("SESSION_INT")) {
                    connReqState = ConnReqState.SESSION_INT;
                    ret.put("key_param_tr069_conn_state", connReqState);
                    return ret;
                }
            }
            return ret;
        } else {
            // A null or empty reply becomes a ParseException at offset 0 instead of an empty map.
            throw new ParseException("命令没有返回", 0);
        }
    }
}
