/*
 * Queues the EG_SET_TR069ACS_INFO command and builds a tr069test setitmsconn line from three
 * strings, the ACS url, user and password, each shell-quoted and placed in that order. Replies go
 * to ResponseParser.parseSuccess. All three keys must be present, or a RuntimeException is thrown.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置TR069 ACS连接信息
 *
 */
class SetTr069AcsInfoCommand implements OnuCommand {
    public static final String TAG = SetTr069AcsInfoCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_TR069ACS_INFO.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_TR069ACS_INFO.toString());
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
        // Presence is checked by key only, so a key mapped to null passes and its value is later
        // quoted as the text null.
        if (params != null && params.containsKey("key_param_tr069_acs_url") && params.containsKey("key_param_tr069_acs_user") && params.containsKey("key_param_tr069_acs_pwd")) {
            String url = (String) params.get("key_param_tr069_acs_url");
            String user = (String) params.get("key_param_tr069_acs_user");
            String pwd = (String) params.get("key_param_tr069_acs_pwd");
            // Argument order is url, user, pwd; for example url a, user b and password c'd give
            // setitmsconn 'a' 'b' 'c'\''d'.
            cmd = String.format("sendcmd 71 othertest tr069test setitmsconn %s %s %s", shellQuote(url), shellQuote(user), shellQuote(pwd));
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
     * Puts single quotes around the value and writes each inner ' as '\''.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
