/*
 * Runs the swversion command and collects device facts from its reply lines. From the "Customer
 * Version" line it derives the ONU type (GPON, EPON or UNKNOWN) and the software version. Build
 * timestamp and hardware version come from their own labelled lines, and the whole reply is logged
 * before parsing.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class DevInfoQuery implements OnuCommand {

    private static final String TAG = DevInfoQuery.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_DEV_INFO.ordinal());
            cmd.setCmdName(CmdId.EG_GET_DEV_INFO.toString());
            cmd.setCmdAttr(196865);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                onuCmdManager.addBean(cmd);
            } catch (Exception e) {
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "swversion";
    }

    @Override
    public HashMap<String, Object>  parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            // The complete raw reply goes to LogUtil.error under TAG before any line is examined.
            LogUtil.error(TAG, response);
            String result[] = response.split("\r\n");
            for (String s : result) {
                // This loop has no break, so every line is examined. When a label repeats, the
                // later line overwrites the earlier value.
                if (s.contains("Customer Version")) {
                    // The type marker is searched inside the version text, "-11G-" first. A line
                    // "Customer Version: A-11G-B" gives GPON, "A-11E-B" gives EPON, and any other
                    // text gives UNKNOWN.
                    if (s.contains("-11G-")) {
                        ret.put("key_param_dev_info_onutype", OnuState.OnuType.GPON);
                    } else if (s.contains("-11E-")) {
                        ret.put("key_param_dev_info_onutype", OnuState.OnuType.EPON);
                    } else {
                        ret.put("key_param_dev_info_onutype", OnuState.OnuType.UNKNOWN);
                    }
                    // Here the separator is ':', unlike the '=' used with mdm getpv replies in the
                    // other queries.
                    ret.put("key_param_dev_info_software_version", CmdUtils.extractValue(s, ":"));
                } else if (s.contains("Build Timestamp")) {
                    ret.put("key_param_dev_info_software_ver_extent", CmdUtils.extractValue(s, ":"));
                } else if (s.contains("Hardware Version")) {
                    ret.put("key_param_dev_info_hardware_version", CmdUtils.extractValue(s, ":"));
                }
            }
        } else {
            // An empty reply raises a ParseException at offset 0.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }



}
