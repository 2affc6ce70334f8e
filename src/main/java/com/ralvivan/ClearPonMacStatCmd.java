/*
 * Queues the clear-PON-MAC-statistics command on the manager passed to execute, with this object
 * registered as both the builder of the command text and the parser of its reply. Both
 * buildCommand and parseResult return null, so this class supplies no command text and no parsed
 * fields for the queued bean.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

class ClearPonMacStatCmd implements OnuCommand {

 
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception {
        if(cmdManager != null){
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.E_CLR_PON_MAC_STAT.ordinal());
            cmd.setCmdName(OnuCommandId.E_CLR_PON_MAC_STAT.toString());
            cmd.setCmdAttr(131330);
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
    public String buildCommand(Map<String ,Object>  params) {
        return null;       
    }

    @Override
    public HashMap<String ,Object>  parseResult(String result) throws ParseException {
        return null;
    }
}
