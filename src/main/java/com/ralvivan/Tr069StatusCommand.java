/*
 * Asks the device for its TR-069 status with a fixed command and turns the reply into three
 * states: connection request, inform, and configuration issue. The reply is read line by line. The
 * label before a line's first colon chooses which state the text after it updates, using substring
 * tests. All three keys are seeded with defaults before the loop, so a non-empty reply always
 * yields all three, while an empty or null reply raises ParseException.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class Tr069StatusCommand implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_TR069_STATUS.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_TR069_STATUS.toString());
            cmd.setCmdAttr(196865);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try
            {
                cmdManager.addBean(cmd);
            }
            catch (Exception e)
            {
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params)
    {
        return "sendcmd 71 othertest tr069test showtr069status";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(result))
        {
            // Lines are split on CRLF only. A reply with bare LF endings stays one line, and only
            // the label before its first colon is tested.
            String[] line = result.split("\r\n");
            // Each state variable lives across the whole loop. A line whose value matches no case
            // therefore stores again the value from an earlier line, or the default.
            OnuDefs.ConnReqState connReqState = OnuDefs.ConnReqState.NO_REMOTE_REQ;
            ret.put("key_param_tr069_conn_state", connReqState);
            OnuDefs.ReportState informState = OnuDefs.ReportState.NO_REPORT_GATEWAY_IS_BOOTING;
            ret.put("key_param_tr069_inform_state", informState);
            OnuDefs.ItmsConfigState issueResult = OnuDefs.ItmsConfigState.ITMS_NOT_ISSUE_CONFIG;
            ret.put("key_param_tr069_service_status", issueResult);
            for (String t : line)
            {
                // temp[1] holds only the text between the first and second colon, so anything
                // after a second colon is never examined.
                String[] temp = t.split(":");
                if (temp != null && temp.length > 1)
                {
                    if (temp[0].contains("ConnectStatus"))
                    {
                        // NOT_CONN is tested first, so a value containing it maps to NO_REMOTE_REQ
                        // whatever else it contains.
                        if (temp[1].contains("NOT_CONN"))
                        {
                            connReqState = OnuDefs.ConnReqState.NO_REMOTE_REQ;
                        }
                        else if (temp[1].contains("CONN_CANCEL"))
                        {
                            connReqState = OnuDefs.ConnReqState.SESSION_INT;
                        }
                        else if (temp[1].contains("CONN_SUCC"))
                        {
                            connReqState = OnuDefs.ConnReqState.CONN_REQ_SUCCESS;
                        }
                        ret.put("key_param_tr069_conn_state", connReqState);
                    }
                    else if (temp[0].contains("InformStatus"))
                    {
                        // The order is NOT_START, then INFORMING, FAIL and SUCC. For example, a
                        // value containing both NOT_START and NO_TR069_WAN gives
                        // NO_REPORT_NO_REMOTE_WAN_CONN.
                        if (temp[1].contains("NOT_START"))
                        {
                            // ISSTARTING and NO_ACS_INFO set nothing here, so the inform state
                            // keeps its earlier value.
                            if (temp[1].contains("ISSTARTING"))
                            {
                            }
                            else if (temp[1].contains("NO_REASON"))
                            {
                                informState = OnuDefs.ReportState.UNKNOWN_ERROR;
                            }
                            else if (temp[1].contains("NO_TR069_WAN"))
                            {
                                informState = OnuDefs.ReportState.NO_REPORT_NO_REMOTE_WAN_CONN;
                            }
                            else if (temp[1].contains("TR069_WAN_NOTON"))
                            {
                                informState = OnuDefs.ReportState.NO_REPORT_REMOTE_WAN_IS_INVALID;
                            }
                            else if (temp[1].contains("NO_TR069_DNS"))
                            {
                                informState = OnuDefs.ReportState.NO_REPORT_WAN_DNS_IS_NULL;
                            }
                            else if (temp[1].contains("NO_ACS_INFO"))
                            {
                            }
                        }
                        else if (temp[1].contains("INFORMING"))
                        {
                            informState = OnuDefs.ReportState.REPORTING;
                        }
                        else if (temp[1].contains("FAIL"))
                        {
                            // FAIL is tested before SUCC, so a value holding both counts as a
                            // failure. Inside this branch NORESPONSE wins over CANCEL, then
                            // AUTH_FAIL, then DNS_FAIL. A FAIL value matching none of these keeps
                            // the previous inform state.
                            if (temp[1].contains("NORESPONSE"))
                            {
                                informState = OnuDefs.ReportState.REPORTED_NO_RESPONSE;
                            }
                            else if (temp[1].contains("CANCEL"))
                            {
                                informState = OnuDefs.ReportState.SESSION_INTERRUPT;
                            }
                            else if (temp[1].contains("AUTH_FAIL"))
                            {
                                informState = OnuDefs.ReportState.NO_REPORT_INVALID_ACS_CONFIG;
                            }
                            else if (temp[1].contains("DNS_FAIL"))
                            {
                                informState = OnuDefs.ReportState.NO_REPORT_ACS_RESOLVE_FAIL;
                            }
                        }
                        else if (temp[1].contains("SUCC"))
                        {
                            informState = OnuDefs.ReportState.REPORTED_SUCCESS;
                        }
                        ret.put("key_param_tr069_inform_state", informState);
                    }
                    else if (temp[0].contains("ServiceStatus"))
                    {
                        // Tested in the order START, SUCCESS, FAIL, NO_RESULT. For example, a
                        // value containing SETCONFIG_FAIL sets ITMS_ISSUED_FAIL.
                        if (temp[1].contains("SETCONFIG_START"))
                        {
                            issueResult = OnuDefs.ItmsConfigState.ITMS_IS_ISSUING_CONFIG;
                        }
                        else if (temp[1].contains("SETCONFIG_SUCCESS"))
                        {
                            issueResult = OnuDefs.ItmsConfigState.ITMS_ISSUED_SUCCESS;
                        }
                        else if (temp[1].contains("SETCONFIG_FAIL"))
                        {
                            issueResult = OnuDefs.ItmsConfigState.ITMS_ISSUED_FAIL;
                        }
                        else if (temp[1].contains("NO_RESULT"))
                        {
                            issueResult = OnuDefs.ItmsConfigState.ITMS_NOT_ISSUE_CONFIG;
                        }
                        ret.put("key_param_tr069_service_status", issueResult);
                    }
                }
            }
        }
        else
        {
            // The ParseException uses offset 0 because no part of the reply was read.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }
}
