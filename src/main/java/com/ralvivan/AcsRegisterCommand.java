package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * ACS注册命令
 */
class AcsRegisterCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_ACS_REGISTE.ordinal());
            cmd.setCmdName(CmdId.EG_SET_ACS_REGISTE.toString());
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
        if (params != null && params.containsKey("key_param_epon_loid") &&
                params.containsKey("key_param_onu_loid_pwd")) {
            String loid = (String) params.get("key_param_epon_loid");
            String pwd = (String) params.get("key_param_onu_loid_pwd");
            loid = checkArgument(loid.trim());
            pwd = checkArgument(pwd.trim());
            if (!TextUtils.isEmpty(loid) && !TextUtils.isEmpty(pwd)) {
                cmd = String.format("register %s %s", loid, pwd);
            } else {
                cmd = "register";
            }
        } else {
            throw new RuntimeException("参数为空或没有loid/pwd");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String s) throws ParseException {
        return CmdUtils.parseSeparated(s);
    }

    private static String checkArgument(String value) {
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                if (Character.isISOControl(value.charAt(i))) {
                    throw new RuntimeException("参数包含非法字符");
                }
            }
        }
        return value;
    }

}
