/*
 * Queues a write of the user-info password and reports whether the device accepted it. execute
 * registers an OnuCmd with the default wait time and this object as builder and parser;
 * buildCommand reads the new password from key_param_gpon_sn_pwd, quotes it with quoteArg and
 * places it in an mdm setpv line, and parseResult checks the reply for the '[ 0]' marker.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GponSetPasswordCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_SET_GPON_PASSWORD.ordinal());
            onuCmd.setCmdName(CmdId.G_SET_GPON_PASSWORD.toString());
            onuCmd.setCmdAttr(66050);
            onuCmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            try {
                cmdManager.addBean(onuCmd);
            } catch (Exception e) {
                throw new Exception(e.toString() + ":" + onuCmd.getCmdName());
            }
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException {
        if (TextUtils.isEmpty(response)) {
            throw new ParseException("命令没有返回", 0);
        }

        String[] lines = response.split("\r\n");
        for (String l : lines) {
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            //[ 0] SUCCESS
            if (l.contains("[ 0]")) {
                // Any non-empty line containing '[ 0]' counts as success; with no such line the
                // result is failureResult.
                return CmdUtils.successResult();
            }
        }

        return CmdUtils.failureResult();
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        String snPwd = (String) params.get("key_param_gpon_sn_pwd");
        if (TextUtils.isEmpty(snPwd)) {
            // A missing or empty password is sent as an empty pair of double quotes.
            snPwd = "";
        }

        return String.format("mdm setpv InternetGatewayDevice.X_CT-COM_UserInfo.Password %s", quoteArg(snPwd));
    }

    /**
     * Wraps the value in double quotes and puts a backslash before each double quote, backslash,
     * dollar sign and backtick, so a$b becomes "a\$b"; a control character below 0x20 or DEL
     * (0x7f) aborts with RuntimeException instead.
     */
    private static String quoteArg(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == 0x7f) {
                throw new RuntimeException("参数不正确");
            }
            if (c == '"' || c == '\\' || c == '$' || c == '`') {
                sb.append('\\');
            }
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }
}
