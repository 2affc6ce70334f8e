/*
 * Reads the ITMS configuration-issue result from the device. execute registers one OnuCmd using
 * this object as builder and parser. buildCommand returns a fixed mdm getpv query for the CT-COM
 * UserInfo result. parseResult turns the first numeric reply line into an ItmsConfigState under
 * key_param_tr069_service_status.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.OnuDefs.ItmsConfigState;
import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class ServiceStatusCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager packet) throws Exception {
        if (packet != null) {
            OnuCmd bean = new OnuCmd();
            bean.setCmdID(CmdId.EG_GET_TR069_STATUS_ISSUE.ordinal());
            bean.setCmdName(CmdId.EG_GET_TR069_STATUS_ISSUE.toString());
            bean.setCmdAttr(196865);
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
        return "mdm getpv InternetGatewayDevice.X_CT-COM_UserInfo.Result";
    }

    @Override
    public HashMap<String, Object> parseResult(String msg) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        ItmsConfigState issueResult = ItmsConfigState.ITMS_NOT_ISSUE_CONFIG;
        // ITMS_NOT_ISSUE_CONFIG is the default, so a reply without a numeric line still returns a
        // value. An empty reply still throws below.
        ret.put("key_param_tr069_service_status", issueResult);
        if (!TextUtils.isEmpty(msg)) {
            String line[] = msg.split("\r\n");
            for (String t : line) {
                t = t.trim();
                // Only the first line that HexUtils.isNumeric accepts is used. 0 means issuing, 1
                // means success, 99 means not issued, and any other number, for example 2, maps to
                // ITMS_ISSUED_FAIL.
                if (HexUtils.isNumeric(t)) {
                    int iState = Integer.parseInt(t);
                    switch (iState) {
                        case 0:
                            issueResult = ItmsConfigState.ITMS_IS_ISSUING_CONFIG;
                            ret.put("key_param_tr069_service_status", issueResult);
                            break;
                        case 1:
                            issueResult = ItmsConfigState.ITMS_ISSUED_SUCCESS;
                            ret.put("key_param_tr069_service_status", issueResult);
                            break;
                        case 99:
                            issueResult = ItmsConfigState.ITMS_NOT_ISSUE_CONFIG;
                            ret.put("key_param_tr069_service_status", issueResult);
                            break;
                        default:
                            issueResult = ItmsConfigState.ITMS_ISSUED_FAIL;
                            ret.put("key_param_tr069_service_status", issueResult);
                            break;
                    }
                    // This break leaves the line loop, not just the switch, so later numeric lines
                    // cannot overwrite the state.
                    break;
                }
            }
            return ret;
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
