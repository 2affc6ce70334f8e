/*
 * Registers the GPON command that writes the serial number. buildCommand formats the
 * key_param_gpon_sn parameter into a setmac line, and parseResult judges the reply through
 * ResponseParser.parseSuccess.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class SetSnCommand implements OnuCommand {

    private final static String TAG = SetSnCommand.class.getSimpleName();
    @Override
    public void execute(final OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.G_SET_SN.ordinal());
            cmd.setCmdName(OnuCommandId.G_SET_SN.toString());
            // GPON | CONFIG | SET
            cmd.setCmdAttr(66050);
            // Unlike the SN-password read command, this set command is given the default wait
            // time.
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
        // With no map or no key, the method logs and then throws an unchecked exception. A key
        // present with a null value is formatted as the text "null".
        if (params != null && params.containsKey("key_param_gpon_sn")) {
            String sn = (String) params.get("key_param_gpon_sn");
            // For example, sn "ABCD12345678" gives "setmac 1 2177 ABCD12345678".
            cmd = String.format("setmac 1 2177 %s", sn);
            return cmd;
        }
        LogUtil.debug(TAG, "没有找到设置的gpon sn参数值");
        throw new RuntimeException("没有找到设置的gpon sn参数值");
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }
}
