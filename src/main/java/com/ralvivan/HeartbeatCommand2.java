/*
 * Registers a heartbeat command with the manager. This object serves as both the command builder
 * and the reply parser, so the manager later calls back into it for the text to send and for
 * parsing the reply.
 */
package com.ralvivan;

import com.ralvivan.support.onu.bean.OnuCmd;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends only a carriage return and leaves interpretation of the reply entirely to
 * ResponseParser.parseHashPrompt.
 */
class HeartbeatCommand2 implements OnuCommand
{
    @Override
    public void execute(OnuCmdManager cmdManager) throws Exception
    {
        // A null manager queues nothing and raises no error.
        if (cmdManager != null)
        {
            OnuCmd cmd = new OnuCmd();
            cmd.setCmdID(OnuCommandId.EG_HEARTBEAT.ordinal());
            cmd.setCmdName(OnuCommandId.EG_HEARTBEAT.toString());
            cmd.setCmdAttr(196608);
            cmd.setCmdComb(this);
            cmd.setCmdParser(this);
            try
            {
                cmdManager.addBean(cmd);
            }
            catch (Exception e)
            {
                // Only the cause's text survives, with the command name appended. The cause is not
                // chained.
                throw new Exception(e.toString() + ":" + cmd.getCmdName());
            }
        }
    }

    @Override
    public String buildCommand(Map<String, Object> params)
    {
        // The params map is ignored, so any map, including null, gives this same text.
        return "\r";
    }

    @Override
    public HashMap<String, Object> parseResult(String result) throws ParseException
    {
        return ResponseParser.parseHashPrompt(result);
    }
}
