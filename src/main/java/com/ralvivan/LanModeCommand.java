package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * LAN转发模式
 */
class LanModeCommand implements OnuCommand {
    private static final String TAG = LanModeCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_LANMODE.ordinal());
            cmd.setCmdName(CmdId.EG_SET_LANMODE.toString());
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
            switch (mode) {
                case NONE:
                    cmd = "testmode 0";
                    break;
                case INTERNET:
                    cmd = "testmode 0";
                    break;
                case IPTV:
                    cmd = "testmode 1";
                    break;
                case UNKNOWN:
                    cmd = "testmode 0";
                    break;

            }
            return cmd;
        }
        LogUtil.debug(TAG, "没有找到设置的LAN口模式 参数值");
        throw new RuntimeException("没有找到设置的LAN口模式 参数值");
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSeparated(result);
    }

}
