/*
 * Queues the EPON status query and reduces its text reply to a single link state. execute
 * registers an OnuCmd whose builder and parser are this object, and parseResult always puts
 * exactly one entry in the map, even when nothing in the reply is recognised.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Queries the EPON link state with "epon status" and reports it as an OnuDefs.LinkState under
 * key_param_epon_reg_state.
 */
class EponStatusCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null) {
            OnuCmd onuCmd = new OnuCmd();

            onuCmd.setCmdID(CmdId.E_GET_EPON_REG.ordinal());
            onuCmd.setCmdName(CmdId.E_GET_EPON_REG.toString());
            onuCmd.setCmdAttr(131329);
            onuCmd.setCmdComb(this); // 关联 命令转换器
            onuCmd.setCmdParser(this); // 关联 结果解析器

            try {
                cmdManager.addBean(onuCmd);
            } catch (Exception e) {
                // The rethrown message is the original's toString() text plus ':' and the command
                // name.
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
        // NoLink is the fallback when no line mentions any of the four states.
        OnuDefs.LinkState r_state = OnuDefs.LinkState.NoLink;

        for (String t : line) {
            if (TextUtils.isEmpty(t)) {
                continue;
            }

            // Each line is tested in the order Up, NoLink, Error, Disabled, so a line holding both
            // 'Up' and 'Error' counts as Up; across lines the last matching one decides the state.
            if (t.contains("Up")) {
                r_state = OnuDefs.LinkState.Up;
            } else if(t.contains("NoLink")) {
                r_state = OnuDefs.LinkState.NoLink;
            } else if(t.contains("Error")) {
                r_state = OnuDefs.LinkState.Error;
            } else if(t.contains("Disabled")) {
                r_state = OnuDefs.LinkState.Disabled;
            }
        }
        
        ret.put("key_param_epon_reg_state", r_state);

        return ret;
    }

    @Override
    public String buildCommand(Map<String, Object> params) {

        return "epon status";
    }
}
