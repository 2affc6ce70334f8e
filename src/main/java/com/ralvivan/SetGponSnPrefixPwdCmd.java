package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

//设置GPON SN前缀和密码
class SetGponSnPrefixPwdCmd implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.G_SET_SN_PREFIX_SN_PWD.ordinal());
            cmd.setCmdName(CmdId.G_SET_SN_PREFIX_SN_PWD.toString());
            // The same GPON, CONFIG and SET bits as the plain SN command (0x10202).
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
        if (params != null && params.containsKey("key_param_gpon_sn_prefix")) {
            String snPrefix = (String) params.get("key_param_gpon_sn_prefix");
            String sn = (String) params.get("key_param_gpon_sn");
            // joinHex cuts each part into 2-character groups joined by "-": "4142" and "0001" give
            // "41-42-00-01".
            String hexSnPrefix = CmdUtils.toHex(snPrefix);
            if (params.containsKey("key_param_gpon_sn_pwd")) {
                String snPwd = (String) params.get("key_param_gpon_sn_pwd");
                // The password must be exactly 10 characters. Anything else, including empty,
                // throws instead of sending a command.
                if (!TextUtils.isEmpty(snPwd) && snPwd.length() == 10) {
                    cmd = String.format("gponsn --sn %s --password %s",
                            quoteArg(CmdUtils.joinHex("-", 2, hexSnPrefix, sn)),
                            CmdUtils.joinHex("-", 2, CmdUtils.toHex(snPwd)));
                } else {
                    throw new RuntimeException("SN pwd 的位数必须是10位");
                }
            } else {
                // Without a password, ten "20" groups are sent, the same group count as a
                // 10-character password.
                cmd = String.format("gponsn --sn %s --password %s",
                        quoteArg(CmdUtils.joinHex("-", 2, hexSnPrefix, sn)),
                        "20-20-20-20-20-20-20-20-20-20");
            }
        } else {
            throw new RuntimeException("参数为空sn prefix");
        }
        return cmd;
    }

    private static String quoteArg(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        // Success is judged only by parseSuccess on the returned text.
        return CmdUtils.parseSuccess(result);
    }
}
