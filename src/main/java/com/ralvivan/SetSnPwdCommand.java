package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the GPON command that writes the SN password. buildCommand formats
 * key_param_gpon_sn_pwd into a setmac line, or omits the argument for values that are too short.
 * parseResult judges the reply with ResponseParser.parseSuccess.
 */
class SetSnPwdCommand implements OnuCommand {
    @Override
    public void execute(final OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.G_SET_SN_PWD.ordinal());
            cmd.setCmdName(OnuCommandId.G_SET_SN_PWD.toString());
            // GPON | CONFIG | SET
            cmd.setCmdAttr(66050);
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
        if (params != null && params.containsKey("key_param_gpon_sn_pwd")) {
            String snPwd = (String) params.get("key_param_gpon_sn_pwd");
            // Trimming first means a value of only spaces counts as empty. A null value under the
            // key throws NullPointerException here.
            snPwd = snPwd.trim();
            // Only values longer than one character are appended. For example, " x " trims to "x",
            // so the bare "setmac 1 2178" is sent, as it is for an empty value.
            if(snPwd.length()>1) {
                cmd = String.format("setmac 1 2178 %s", snPwd);
            }
            else {
                cmd = String.format("setmac 1 2178");
            }
        } else {
            throw new RuntimeException("参数为空sn pwd");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }
}
