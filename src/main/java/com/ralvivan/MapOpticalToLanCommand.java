/*
 * Queues the EG_SET_OPTICAL_MAPPING_TO_LAN command, whose shell text is a fixed ifconfig mirror
 * line, with this object also parsing the reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 光口映射到LAN口
 *
 */
class MapOpticalToLanCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_SET_OPTICAL_MAPPING_TO_LAN.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_OPTICAL_MAPPING_TO_LAN.toString());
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
        // Parameters are not read, so the same line is produced for any map, including null.
        return "ifconfig mirror add nbif0 eth1";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        // The device reply is ignored: a fixed string is passed to the parser, so the result does
        // not vary with what the device printed.
        return ResponseParser.parseSuccess("success");
    }

}
