package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置productclass
 */
class ProductClassCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_SET_CPE_PRODUCTCLASS.ordinal());
            cmd.setCmdName(CmdId.EG_SET_CPE_PRODUCTCLASS.toString());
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
        String productClass = null;
        if (OnuState.getInstance().getOnuType() == OnuState.OnuType.GPON) {
            productClass = "X610";
        } else {
            productClass = "X410";
        }
        cmd = String.format("mdm setpv InternetGatewayDevice.DeviceInfo.ProductClass %s", productClass);
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return CmdUtils.parseSuccess(result);
    }

}
