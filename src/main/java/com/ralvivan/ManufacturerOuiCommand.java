package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置OUI
 */
class ManufacturerOuiCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_CPE_MANUFACTUREROUI.ordinal());
            cmd.setCmdName(CmdId.EG_SET_CPE_MANUFACTUREROUI.toString());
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
        if (params != null && params.containsKey("key_param_cpe_oui")) {
            String oui = (String) params.get("key_param_cpe_oui");
            // the passed value is ignored, a fixed OUI is always written
            oui = "001A06";
            cmd = String.format("mdm setpv InternetGatewayDevice.DeviceInfo.ManufacturerOUI %s", oui);
        } else {
            throw new RuntimeException("参数为空或没有oui地址");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess(result);
    }
}
