/*
 * Queues a read of the stored user-info password and returns it as text. execute registers an
 * OnuCmd with the default wait time and this object as builder and parser, and rethrows an addBean
 * failure with the command name appended; parseResult then pulls the value from the reply.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class GponPasswordCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_GPON_PASSWORD.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_GPON_PASSWORD.toString());
            onuCmd.setCmdAttr(66049);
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
        HashMap<String, Object> ret = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            throw new ParseException("命令没有返回", 0);
        }

        String[] lines = response.split("\r\n");
        for (String l : lines) {
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            if (l.contains("Param value=")) {
                String password = CmdUtils.extractValue(l, "=");
                // Stored exactly as extractValue returns it, under the same key
                // GponSetPasswordCommand reads when building its set command.
                ret.put("key_param_gpon_sn_pwd", password);
                // Stops at the first 'Param value=' line; with none, the map has no password key.
                break;
            }
        }

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "mdm getpv InternetGatewayDevice.X_CT-COM_UserInfo.Password";
    }
}
