package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 恢复出厂设置
 */
class RestoreDefaultCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_RESET.ordinal());
            cmd.setCmdName(CmdId.EG_RESET.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(15 * 1000);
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
        return "restoredefault";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        HashMap<String, Object> ret = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("The system shell is being reset. Please wait...")) {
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
