/*
 * Queues the EG_SET_SAVE_DB command, a fixed DB save line, and passes the device output to
 * ResponseParser.parseHashPrompt, the same parser ResetCommand uses.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存 设备配置信息
 *
 */
class SaveDbCommand implements OnuCommand {
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if (cmdManager != null) {
            OnuCmd cmd = new OnuCmd();
            // The ID is the EG_SET_SAVE_DB ordinal, so it shifts if OnuCommandId is reordered.
            cmd.setCmdID(OnuCommandId.EG_SET_SAVE_DB.ordinal());
            cmd.setCmdName(OnuCommandId.EG_SET_SAVE_DB.toString());
            cmd.setCmdAttr(197122);
            cmd.setWaitTime(OnuCmd.DEFAULT_WAIT_TIME);
            // The same object is set as both combiner and parser, so the queued entry holds one
            // instance that supplies both buildCommand and parseResult.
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
        // params is not read; any map, including null, yields this line.
        return "sendcmd 1 DB save";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException {
        return ResponseParser.parseHashPrompt(result);
    }

}
