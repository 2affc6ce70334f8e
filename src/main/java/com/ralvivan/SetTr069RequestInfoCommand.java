/*
 * Queues the EG_SET_TR069REQUEST_INFO command and builds a tr069test setitmsconnrequest line from
 * the request user and password, each shell-quoted. Replies go to ResponseParser.parseSuccess, and
 * a null map or a missing key throws a RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置TR069连接请求认证信息
 */
class SetTr069RequestInfoCommand implements OnuCommand {
    public static final String TAG = SetTr069RequestInfoCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_TR069REQUEST_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_TR069REQUEST_INFO.toString());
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
        String cmd = "";
        // Both keys are needed, but only their presence is tested, so null values get through and
        // are quoted as the text null.
        if (params != null && params.containsKey("key_param_tr069_request_user") && params.containsKey("key_param_tr069_request_pwd")) {
            String user = (String) params.get("key_param_tr069_request_user");
            String pwd = (String) params.get("key_param_tr069_request_pwd");
            // User comes before password; for example user u and an empty password give
            // setitmsconnrequest 'u' '', so an empty value still fills its argument slot.
            cmd = String.format("sendcmd 71 othertest tr069test setitmsconnrequest %s %s", shellQuote(user), shellQuote(pwd));
            return cmd;
        } else {
            throw new RuntimeException("参数信息不全");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

    /**
     * Wraps the value in single quotes, turning each ' inside into '\''.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
