package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置rdpawantype
 */
class RdpaWanTypeCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_PSP_SET_RDPAWANTYPE.ordinal());
            cmd.setCmdName(CmdId.EG_SET_PSP_SET_RDPAWANTYPE.toString());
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
        if (params != null && params.containsKey("key_param_broadcom_partition")) {
            OnuState.OnuType t = (OnuState.OnuType) params.get("key_param_broadcom_partition");
            switch (t) {
                case GPON:
                    return "pspctl set RdpaWanType GPON";
                case EPON:
                    return "pspctl set RdpaWanType EPON";
            }
        }
        throw new RuntimeException("没有分区信息");
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        if (!TextUtils.isEmpty(result)) {
            return CmdUtils.parseSeparated(result);
        } else {
            throw new ParseException("命令没有返回",0);
        }
    }

}
