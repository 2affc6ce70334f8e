/*
 * Queues the EG_SET_ACS_REGISTE command and builds a tr069test regist line from the LOID and LOID
 * password in params. Both values are shell-quoted, and the password argument is dropped when it
 * is empty. Replies go to ResponseParser.parseSuccess. Both keys must be present, or a
 * RuntimeException is thrown.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 手动发起tr069注册
 *
 */
class Tr069RegisterCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_ACS_REGISTE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_ACS_REGISTE.toString());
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
        if (params != null && params.containsKey("key_param_epon_loid") && params.containsKey("key_param_onu_loid_pwd")) {
            String loid = (String) params.get("key_param_epon_loid");
            String pwd = (String) params.get("key_param_onu_loid_pwd");
            // The password must be non-null here: a key mapped to null reaches isEmpty and throws
            // NullPointerException, unlike the loid, which String.valueOf turns into the text
            // null.
            if (pwd.isEmpty()) {
                // 如果密码为空，则注册时仅带loid
                cmd = String.format("sendcmd 71 othertest tr069test regist %s", shellQuote(loid));
            } else {
                // For example, loid L1 and password p give regist 'L1' 'p', while an empty
                // password gives just regist 'L1'.
                cmd = String.format("sendcmd 71 othertest tr069test regist %s %s", shellQuote(loid), shellQuote(pwd));
            }

            return cmd;
        } else {
            throw new RuntimeException("参数为空或没有loid/pwd");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
