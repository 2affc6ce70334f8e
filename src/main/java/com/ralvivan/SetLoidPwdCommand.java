/*
 * Queues the EG_SET_LOID_PWD command and builds a pondbg setloidpwd line from the password under
 * key_param_onu_loid_pwd, shell-quoted. Replies go to ResponseParser.parseSuccess, and a null map
 * or a missing key is logged and then thrown as a RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置LOIDPWD
 *
 */
class SetLoidPwdCommand implements OnuCommand {
    private static final String TAG = SetLoidPwdCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_LOID_PWD.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_LOID_PWD.toString());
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
        if (params != null && params.containsKey("key_param_onu_loid_pwd")) {
            // A non-String value fails the cast; a null one passes and becomes the word null
            // inside quotes, because String.valueOf turns null into that text.
            String pwd = (String) params.get("key_param_onu_loid_pwd");
            cmd = String.format("sendcmd 71 pondbg setloidpwd %s", shellQuote(pwd));
            return cmd;
        } else {
            LogUtil.debug(TAG, "没有找到设置的loid pwd参数值");
            throw new RuntimeException("没有找到设置的loid pwd参数值");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

    /**
     * Single-quotes the whole value, so an empty password becomes '' and the command still gets
     * one argument; each ' inside becomes '\''.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
