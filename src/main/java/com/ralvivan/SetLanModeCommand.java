/*
 * Queues the EG_SET_LANMODE command and builds a wancdbg setbindmode line from the OnuDefs.LanMode
 * stored under key_param_lan_mode, then hands the device reply to ResponseParser.parseSuccess. A
 * null map or a missing key is logged at debug level and then raised as a RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * LAN口模式设置
 *
 */
class SetLanModeCommand implements OnuCommand {
    /**
     * Log tag for the debug message written when the LAN mode parameter is missing.
     */
    private static final String TAG = SetLanModeCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_LANMODE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_LANMODE.toString());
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
            OnuDefs.LanMode mode = (OnuDefs.LanMode) params.get("key_param_lan_mode");
            // Only INTERNET, IPTV and NONE have cases, so any other constant, UNKNOWN among them,
            // leaves cmd as the empty string that is returned; a null value makes the switch throw
            // NullPointerException.
            switch (mode) {
                case INTERNET:
                    // The number goes through %s, so INTERNET gives "sendcmd 71 wancdbg
                    // setbindmode 1", the same text SetBindModeCommand builds.
                    cmd = String.format("sendcmd 71 wancdbg setbindmode %s", 1);
                    break;
                case IPTV:
                    cmd = String.format("sendcmd 71 wancdbg setbindmode %s", 2);
                    break;
                case NONE:
                    cmd = String.format("sendcmd 71 wancdbg setbindmode %s", 0);
                    break;
            }
            return cmd;
        } else {
            LogUtil.debug(TAG, "没有找到设置的LAN口模式 参数值");
            throw new RuntimeException("没有找到设置的LAN口模式 参数值");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

}
