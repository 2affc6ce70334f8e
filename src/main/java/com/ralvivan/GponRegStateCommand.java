/*
 * Queues the 'gpon status' query and reduces the reply to one registration state. execute
 * registers an OnuCmd with this object as builder and parser and rethrows addBean failures with
 * the command name appended; parseResult scans every non-empty line and always returns exactly one
 * key_param_gpon_reg_state entry.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the O1 to O8 state text from "gpon status" to OnuDefs.RegisterState under
 * key_param_gpon_reg_state.
 */
class GponRegStateCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.G_GET_GPON_REG.ordinal());
            onuCmd.setCmdName(CmdId.G_GET_GPON_REG.toString());
            onuCmd.setCmdAttr(65793);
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

        String[] line = response.split("\r\n");
        // REG_INIT is both the fallback when no line names a state and the value for O1.
        OnuDefs.RegisterState r_state = OnuDefs.RegisterState.REG_INIT;

        for (String t : line) {
            if (TextUtils.isEmpty(t)) {
                continue;
            }

            // The checks run from O1 to O8 and stop at the first hit, so a line mentioning both O3
            // and O5 yields REG_SN; across lines, the last line that matches any check sets the
            // result.
            if (t.contains("O1")) {
                r_state = OnuDefs.RegisterState.REG_INIT;
            } else if(t.contains("O2")) {
                r_state = OnuDefs.RegisterState.REG_STANDBY;
            } else if(t.contains("O3")) {
                r_state = OnuDefs.RegisterState.REG_SN;
            } else if(t.contains("O4")) {
                r_state = OnuDefs.RegisterState.REG_RANGING;
            } else if(t.contains("O5")) {
                r_state = OnuDefs.RegisterState.REG_OPERATION;
            } else if(t.contains("O6")) {
                r_state = OnuDefs.RegisterState.REG_POPUP;
            } else if(t.contains("O7")) {
                r_state = OnuDefs.RegisterState.REG_EMERGENCY_STOP;
            } else if(t.contains("O8")) {
                // Text with none of O1 to O8 leaves the state from earlier lines in place.
                r_state = OnuDefs.RegisterState.REG_INVALID_STATE;
            }
        }

        ret.put("key_param_gpon_reg_state", r_state);

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {

        return "gpon status";
    }
}
