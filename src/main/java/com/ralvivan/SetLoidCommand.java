/*
 * Queues the EG_SET_LOID command and builds a pondbg setloid line from the string under
 * key_param_epon_loid, quoting it for a shell first; the reply goes to
 * ResponseParser.parseSuccess. A null map or a missing key is logged and raised as a
 * RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;
import com.ralvivan.support.util.LogUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置LOID
 *
 */
class SetLoidCommand implements OnuCommand {
    private static final String TAG = SetLoidCommand.class.getSimpleName();

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_LOID.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_LOID.toString());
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
        if (params != null && params.containsKey("key_param_epon_loid")) {
            // The value must be a String or the cast throws ClassCastException; a key mapped to
            // null is not rejected and is quoted as the text null.
            String loid = (String) params.get("key_param_epon_loid");
            cmd = String.format("sendcmd 71 pondbg setloid %s", shellQuote(loid));
            return cmd;
        } else {
            LogUtil.debug(TAG, "没有找到设置的loid参数值");
            throw new RuntimeException("没有找到设置的loid参数值");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

    /**
     * Wraps the value in single quotes and turns each inner single quote into a sequence that
     * closes the quote, adds an escaped quote and reopens it; for example ab'c becomes 'ab'\''c'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
