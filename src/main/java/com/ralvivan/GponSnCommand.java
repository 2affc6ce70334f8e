/*
 * Queues one OnuCmd whose builder and parser are this object, so the command text comes from
 * buildCommand and the reply is handed to parseResult. The reply is scanned line by line for the
 * first value line, and a 12-character value yields the prefix and serial keys.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the GPON serial number and splits it into a prefix and the remaining serial.
 */
class GponSnCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager queues nothing and raises no error.
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_GPON_SN.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_GPON_SN.toString());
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
            // An empty or null reply is an error, not an empty result.
            throw new ParseException("命令没有返回", 0);
        }

        String[] lines = response.split("\r\n");
        for (String l : lines) {
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            if (l.contains("Param value=")) {
                String sn = CmdUtils.extractValue(l, "=");
                // sn是12位的
                if (sn.length() == 12) {
                    // Example: value ABCD12345678 gives prefix ABCD and serial 12345678; any other
                    // length writes neither key.
                    ret.put("key_param_gpon_sn_prefix", sn.substring(0, 4));
                    ret.put("key_param_gpon_sn", sn.substring(4));
                }

                // The loop stops at the first "Param value=" line even when its length check
                // failed.
                break;
            }
        }

        // The map is empty when no line matched or the length check failed.
        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        return "mdm getpv InternetGatewayDevice.X_CT-COM_UserInfo.SnName";
    }
}
