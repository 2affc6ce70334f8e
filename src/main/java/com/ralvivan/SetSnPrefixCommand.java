package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the GPON command that writes the SN prefix. buildCommand formats
 * key_param_gpon_sn_prefix into a setmac line, and parseResult judges the reply with
 * ResponseParser.parseSuccess.
 */
class SetSnPrefixCommand implements OnuCommand {
    @Override
    public void execute(final OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.G_SET_SN_PREFIX.ordinal());
            cmd.setCmdName(OnuCommandId.G_SET_SN_PREFIX.toString());
            // GPON | CONFIG | SET
            cmd.setCmdAttr(66050);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try {
                cmdManager.addBean(cmd);
            } catch (Exception e) {
                // The manager's error is rethrown with the command name appended, so a rejected ID
                // is traceable to this command.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params) {
        String cmd = "";
        // A missing map or key throws without logging first, unlike SetSnCommand.
        if (params != null && params.containsKey("key_param_gpon_sn_prefix")) {
            String snPrefix = (String) params.get("key_param_gpon_sn_prefix");
            // For example, prefix "ABCD" yields "setmac 1 2176 ABCD". A non-String value under the
            // key fails at the cast.
            cmd = String.format("setmac 1 2176 %s", snPrefix);
        } else {
            throw new RuntimeException("参数为空sn prefix");
        }
        return cmd;
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseSuccess(result);
    }
}
