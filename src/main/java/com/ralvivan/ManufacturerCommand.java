package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置厂商
 */
class ManufacturerCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_CPE_MANUFACTURER.ordinal());
            cmd.setCmdName(CmdId.EG_SET_CPE_MANUFACTURER.toString());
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
        String manufacturer = "ACME";
        cmd = String.format("mdm setpv InternetGatewayDevice.DeviceInfo.Manufacturer %s", manufacturer);
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess(result);
    }
}
