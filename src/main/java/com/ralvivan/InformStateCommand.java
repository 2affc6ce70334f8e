/*
 * Queues a TR-069 inform-state query and turns the device's text reply into one ReportState.
 * execute hands the manager an OnuCmd whose combiner and parser are both this object, which ties
 * the fixed query from buildCommand and the scan in parseResult to that bean. parseResult checks
 * the reply line by line against fixed tokens and returns a map with a single key. Null or empty
 * output throws ParseException instead of returning a map.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.ReportState;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the inform state text to a ReportState under "key_param_tr069_inform_state".
 */
class InformStateCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        // With a null manager nothing is queued and no error is raised.
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            // The id is the CmdId ordinal, so reordering that enum changes the id this bean
            // carries.
            bean.setCmdID(CmdId.EG_GET_TR069_STATUS_INFORM.ordinal());
            bean.setCmdName(CmdId.EG_GET_TR069_STATUS_INFORM.toString());
            bean.setCmdAttr(196865);
            bean.setCmdComb(this);
            bean.setCmdParser(this);
            try {
                // A failure here is rethrown as a plain Exception whose text is the original's
                // toString, a colon and the command name; the original is not kept as its cause.
                packet.addBean(bean);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + bean.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> args) {
        // The query text is fixed and args is never read, so any map, or null, gives the same
        // command.
        return "mdm getpv InternetGatewayDevice.X_BROADCOM_COM_AppCfg.Tr69cCfg.InformState";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            // Only CRLF splits lines; with bare LF endings the whole reply is one element, so the
            // first token in test order wins regardless of line order.
            String line[] = msg.split("\r\n");
            ReportState informState = null;
            // This default is returned when no line holds a known token, so the key is always
            // present on non-empty output.
            informState = ReportState.NO_REPORT_GATEWAY_IS_BOOTING;
            ret.put("key_param_tr069_inform_state", informState);
            for (String t : line) {

                // Trimming lets whitespace-only lines be skipped.
                t = t.trim();
                if (TextUtils.isEmpty(t)) {
                    continue;
                }
                // These are substring tests. The first matching line returns at once. Within a
                // line, earlier tests win, so "Inform_Success" is chosen only if the line holds
                // none of the other tokens.
                if (t.contains("Invalid_WANConn")) {
                    // For example, a line holding Invalid_WANConn returns
                    // NO_REPORT_NO_REMOTE_WAN_CONN, while one holding WANConn_Down returns
                    // NO_REPORT_REMOTE_WAN_IS_INVALID.
                    informState = ReportState.NO_REPORT_NO_REMOTE_WAN_CONN;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("WANConn_Down")) {
                    informState = ReportState.NO_REPORT_REMOTE_WAN_IS_INVALID;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("Invalid_Config")) {
                    informState = ReportState.NO_REPORT_INVALID_ACS_CONFIG;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("Resolve_Fail")) {
                    informState = ReportState.NO_REPORT_ACS_RESOLVE_FAIL;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("DNS_NULL")) {
                    informState = ReportState.NO_REPORT_WAN_DNS_IS_NULL;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("Auth_Fail")) {
                    informState = ReportState.REPORTED_AUTH_FAIL;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("No_Response")) {
                    informState = ReportState.REPORTED_NO_RESPONSE;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("SESSION_INT")) {
                    informState = ReportState.SESSION_INTERRUPT;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                } else if (t.contains("Inform_Success")) {
                    informState = ReportState.REPORTED_SUCCESS;
                    ret.put("key_param_tr069_inform_state", informState);
                    return ret;
                }
            }
            // Reached only when no line held a token; the map then carries the booting default.
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
