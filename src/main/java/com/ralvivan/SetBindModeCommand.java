/*
 * Queues an OnuCmd whose id and name come from EG_SET_AUTH_NAME, and builds a wancdbg setbindmode
 * line from the LAN mode stored under key_param_lan_mode. Each mode maps to one number: INTERNET
 * to 1, IPTV to 2 and NONE to 0. UNKNOWN, a null map or a missing key throw RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定模式设置
 *
 */
class SetBindModeCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_AUTH_NAME.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_AUTH_NAME.toString());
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
        String cmd = "";
        if (params != null && params.containsKey("key_param_lan_mode")) {
            // The stored value must be an OnuDefs.LanMode or the cast throws ClassCastException; a
            // key mapped to null passes the containsKey check and then makes the switch throw
            // NullPointerException.
            OnuDefs.LanMode lanMode = (OnuDefs.LanMode) params.get("key_param_lan_mode");
            switch (lanMode) {
                case INTERNET:
                    // String.format has no placeholders here, so the text is returned unchanged.
                    cmd = String.format("sendcmd 71 wancdbg setbindmode 1");
                    break;
                case IPTV:
                    cmd = String.format("sendcmd 71 wancdbg setbindmode 2");
                    break;
                case NONE:
                    cmd = String.format("sendcmd 71 wancdbg setbindmode 0");
                    break;
                case UNKNOWN:
                    throw new RuntimeException("参数不应为UNKNOWN");
            }
            return cmd;
        } else {
            throw new RuntimeException("参数为空或没有LAN模式");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

}
