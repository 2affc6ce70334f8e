package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

//设置GPON SN
class SetGponSnCmd implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.G_SET_GPON_SN.ordinal());
            cmd.setCmdName(CmdId.G_SET_GPON_SN.toString());
            // 66050 is 0x10202: the GPON (0x10000), CONFIG (0x200) and SET (2) bits that
            // CmdTable.getBeanList logs.
            cmd.setCmdAttr(66050);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The cause is flattened to its text, with the command name appended so a log
                // shows which registration failed.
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
            // The prefix and the SN are joined into one value and single-quoted, so spaces or
            // shell characters stay one argument.
            cmd = String.format("mdm setpv InternetGatewayDevice.X_CT-COM_UserInfo.SnName %s", quoteArg(snPrefix + sn));
        } else {
            throw new RuntimeException("参数为空sn prefix");
        }
        return cmd;
    }

    private static String quoteArg(String value) {
        // Each embedded quote closes the quote, adds an escaped quote and reopens it: a'b becomes
        // 'a'\''b'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        if (!TextUtils.isEmpty(result)) {
            String[] lines = result.split("\r\n");
            for (String l :
                    lines) {
                // Success needs any line containing "[ 0]". Output without it is a failure, and
                // empty output throws.
                if (!TextUtils.isEmpty(l) && l.contains("[ 0]")) {
                    return CmdUtils.successResult();
                }
            }
            return CmdUtils.failureResult();
        } else {
            throw new ParseException("命令没有返回", 0);
        }
    }
}
