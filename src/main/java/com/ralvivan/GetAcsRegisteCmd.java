/*
 * Queues a registration status query on the command manager. The same object supplies the fixed
 * command text and parses the reply, which is passed whole to ResponseParser, so this class does
 * no line scanning itself.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed query that ignores params. Unlike the clear and delete commands, execute sets no wait
 * time here.
 */
class GetAcsRegisteCmd implements OnuCommand {

    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_GET_ACS_REGISTE.ordinal());
            cmd.setCmdName(OnuCommandId.EG_GET_ACS_REGISTE.toString());
            cmd.setCmdAttr(131329);
            // Registering this instance as both combiner and parser ties buildCommand and
            // parseResult to the one queued command.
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
    public String buildCommand(Map<String ,Object>  params) {
        return "sendcmd 71 othertest tr069test showregist";
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        // ResponseParser interprets the registration progress.
        return ResponseParser.parseRegisterProgress(result);
    }
}
