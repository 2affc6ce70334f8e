package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存配置
 */
class SaveConfigCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_SAVE_DB.ordinal());
            cmd.setCmdName(CmdId.EG_SET_SAVE_DB.toString());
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
    public String buildCommand(Map<String, Object> map) {
        return "save";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("config saved")) {
                ret.put("key_exec_result", true);
            } else if (result.contains("FAIL")) {
                ret.put("key_exec_result", false);
                ret.put("key_exec_failed_detail", result);
            }
        } else {
            throw new ParseException("没有返回值",0);
        }
        return ret;
    }
}
