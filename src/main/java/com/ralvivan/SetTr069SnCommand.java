/*
 * Queues the EG_SET_TR069_SN command and builds a tr069test setsn line from the string under
 * key_param_cpe_sn, shell-quoted. The reply goes to ResponseParser.parseSuccess, and a null map or
 * a missing key throws a RuntimeException.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置TR069 SN
 *
 */
class SetTr069SnCommand implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        // A null manager makes the call a no-op.
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_TR069_SN.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_TR069_SN.toString());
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
        if (params != null && params.containsKey("key_param_cpe_sn")) {
            // A non-String value fails the cast with ClassCastException; null passes and is sent
            // as 'null'.
            String tr069SN = (String) params.get("key_param_cpe_sn");
            cmd = String.format("sendcmd 71 othertest tr069test setsn %s", shellQuote(tr069SN));
            return cmd;
        } else {
            throw new RuntimeException("参数为空或没有tr069 sn");
        }
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }

    /**
     * For example, serial AB'1 becomes 'AB'\''1', which a POSIX shell reads back as AB'1.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
