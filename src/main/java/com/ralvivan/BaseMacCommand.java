package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置基础mac
 */
class BaseMacCommand implements OnuCommand {
    private static final String TAG = BaseMacCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_BASE_MAC.ordinal());
            cmd.setCmdName(CmdId.EG_SET_BASE_MAC.toString());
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
        String cmd = "";
        if (map != null && map.containsKey("key_param_epon_mac")) {
            String mac = CmdUtils.eponToBaseMac(map.get("key_param_epon_mac").toString());
            cmd = String.format("addr %s", mac);
        } else {
            LogUtil.error(TAG, "参数为空");
            throw new RuntimeException("参数为空");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess(result);
    }
}
