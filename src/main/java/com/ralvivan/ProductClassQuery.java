/*
 * Fetches DeviceInfo.ProductClass through a fixed mdm getpv command and returns it under a single
 * key. The serial number and software version queries share this shape, with cmd attribute 197122
 * and an explicit default wait time.
 */
package com.ralvivan;

import android.text.TextUtils;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class ProductClassQuery implements OnuCommand {

    @Override
    public void execute(OnuCmdManager onuCmdManager) throws Exception {
        // A null manager is ignored without any error.
        if (onuCmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(CmdId.EG_GET_CPE_PRODUCTCLASS.ordinal());
            cmd.setCmdName(CmdId.EG_GET_CPE_PRODUCTCLASS.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                onuCmdManager.addBean(cmd);
            } catch (Exception e) {
                // Rethrows with ":EG_GET_CPE_PRODUCTCLASS" appended to the original's toString.
                throw new Exception(e.toString()+":"+cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> paramsMap) {
        return "mdm getpv InternetGatewayDevice.DeviceInfo.ProductClass";
    }

    @Override
    public HashMap<String, Object> parseResult(String response) throws ParseException {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(response)) {
            String result[] = response.split("\r\n");
            for (String s : result) {
                if (!TextUtils.isEmpty(s)) {
                    // Takes the value from the first "Param value" line through
                    // CmdUtils.extractValue with "=" as separator, then stops. With no such line
                    // the map is empty.
                    if (s.contains("Param value")) {
                        ret.put("key_param_c_productclass", CmdUtils.extractValue(s, "="));
                        break;
                    }
                }
            }
        } else {
            // This is reached only for a null or empty reply.
            throw new ParseException("命令没有返回", 0);
        }
        return ret;
    }



}
